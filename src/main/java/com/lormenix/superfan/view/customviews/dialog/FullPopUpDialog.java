/*
 * Shows a full-screen notice popup built from a NoticeResult: its image is loaded with Glide, its
 * description is shown as text, and a close button dismisses it. Tapping the text splits the
 * notice link into an action word and a numeric id, and passes the id to CollectionInterceptor
 * together with the global app object. It then opens a collection screen, a media screen or an
 * in-app web page, and dismisses the popup. The app field is filled in onCreate and read only by
 * that click handler.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.interceptor.CollectionInterceptor;
import com.lormenix.superfan.model.rest.response.notice.NoticeResult;
import com.lormenix.superfan.rx.ui.collectionmedia.MediaCollectionActivity_;
import com.lormenix.superfan.view.activities.MainActivity;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;

import org.apache.commons.lang3.math.NumberUtils;

public class FullPopUpDialog extends Dialog {

    /**
     * Used for Glide and to start screens; the activity is kept separately because the collection
     * branch casts it to MainActivity.
     */
    private final Context context;
    private final NoticeResult result;
    /**
     * Read only when building the web page address through getFilteredLink.
     */
    private final String userId;
    private final Activity activity;
    GlobalClass app;

    public FullPopUpDialog(Activity activity, Context context, NoticeResult result, String userId) {
        super(context);
        this.context = context;
        this.result = result;
        this.userId = userId;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = GlobalClass_.getInstance();
        // Must run before setContentView inside setView, because Android requires window features
        // to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }

    private void setView() {
        Log.d("TEST","TEST");
        // Looks up the platform title divider by resource name; it may not exist on the running
        // platform, hence the null check.
        View titleDivider = this.findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
        // A transparent window background and MATCH_PARENT width and height make the layout fill
        // the screen without the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setContentView(R.layout.popup_main);
        ImageView mainImage = findViewById(R.id.fullPopUpImg);
        TextView mainText = findViewById(R.id.fullPopUpText);
        ImageView close = findViewById(R.id.close);
        Glide.with(context).load(result.getImage()).into(mainImage);
        mainText.setText(result.getDescription());
        close.setOnClickListener(v -> dismiss());
        mainText.setOnClickListener(v -> {
            // Link has the form "<action>:<id>"
            String[] txt = result.getLink().split(":");
            // With no colon, the whole link is both the action and the last element, so the id
            // falls to 0 and the web branch runs unless the link itself contains one of the action
            // words.
            String way = txt[0];
            // For example, "goMedia:42" gives way "goMedia" and id 42. A web link has no id: 0.
            int id = NumberUtils.toInt(txt[txt.length - 1]);
            // Stored on every branch, including the web branch where the id is usually 0.
            CollectionInterceptor.setCollection(app, id);
            // Uses contains, not equals, so any action part that includes the word matches;
            // goCollection is tested before goMedia.
            if (way.contains("goCollection")) {
                ((MainActivity) activity).tabChangeListener(1);
                // The collection screen opens only when the interceptor returns a title for it;
                // the popup is dismissed either way.
                if (CollectionInterceptor.getCollection(app) != null) {
                    MediaCollectionActivity_.intent(context).extraTitle(CollectionInterceptor.getCollection(app)).collectionId(id).start();
                }
                dismiss();
            } else if (way.contains("goMedia")) {
                MediaActivity_.intent(context).mediaId(id).start();
                dismiss();
            } else {
                // The web page gets the user-specific filtered link rather than the raw link, with
                // the description as its text.
                WebViewPGActivity_.intent(context).url(result.getFilteredLink(userId)).text(result.getDescription()).start();
                dismiss();
            }

        });
    }
}
