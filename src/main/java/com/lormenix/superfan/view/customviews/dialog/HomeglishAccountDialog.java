/*
 * Shows an account-help dialog whose action button is labelled with findType. Tapping that button
 * opens one of two fixed account pages in an in-app web view, chosen by comparing findType with
 * two exact label strings. The cancel button only dismisses. The title gets bold NotoSans spans at
 * fixed character ranges.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.util.CustomTypefaceSpan;
import com.lormenix.superfan.view.activities.WebViewActivity_;

public class HomeglishAccountDialog extends Dialog {

    private Context c;
    /**
     * Serves as both the button label and the switch key, so the caller must pass exactly one of
     * the two strings tested in setView for the button to do anything.
     */
    private String findType;

    public HomeglishAccountDialog(Context context, String findType) {
        super(context);
        this.c = context;
        this.findType = findType;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }


    private void setView() {
        View titleDivider = this.findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_account_homeglish);

        TextView dialogCancel = findViewById(R.id.dialogCancel);
        TextView dialogWebView = findViewById(R.id.dialogWebView);
        TextView title = findViewById(R.id.mainHomeglishTitle);
        TextView subTitle = findViewById(R.id.subHomeglishTitle);

        // Bold fixed parts of the title text
        Typeface notoSansBold = Typeface.createFromAsset(c.getAssets(), "fonts/NotoSans-Bold.otf");
        SpannableStringBuilder mainStr = new SpannableStringBuilder(c.getString(R.string.find_account_main_title));
        // The offsets 27–37, 39–48 and 90–120 are fixed character indices into
        // find_account_main_title. The text must be at least 120 characters long in every locale
        // or setSpan throws, and editing the text moves the bold parts.
        mainStr.setSpan(new CustomTypefaceSpan(notoSansBold), 27, 37, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mainStr.setSpan(new CustomTypefaceSpan(notoSansBold), 39, 48, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mainStr.setSpan(new CustomTypefaceSpan(notoSansBold), 90, 120, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        title.setText(mainStr);

        dialogWebView.setText(findType);


        dialogCancel.setOnClickListener(v -> {
            dismiss();
        });
        dialogWebView.setOnClickListener(v -> {
            // This is an exact, case-sensitive equals; any other findType makes the click do
            // nothing, and neither branch dismisses the dialog.
            if (findType.equals("ID 찾기")) {
                WebViewActivity_.intent(c).url("https://account-service.example/account/find/id").start();

            } else if (findType.equals("비밀번호 찾기")) {
                WebViewActivity_.intent(c).url("https://account-service.example/account/find/password").start();
            }
        });

    }


}
