/*
 * Shows a promotional card inside a horizontally laid-out set. bind picks one of six title, image
 * and text combinations at random, sizes the card and sets its margins from its position, and
 * makes the store button open a web page. app, pref and the view fields must all be assigned
 * before bind. The three arrays are indexed together by one random value, so they must keep the
 * same length and order.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;

import java.util.Random;

public class MediaRecommendBmDialogView extends FrameLayout {

    protected GlobalClass app;
    protected PreferenceUtil_ pref;
    protected TextView payAdTitle;
    protected ImageView payAdImage;
    protected TextView payAdText;
    protected TextView goToStore;
    protected View root;

    /**
     * Entry i here belongs to the same ad as entry i of randomImage and randomText.
     */
    private int[] randomTitle = {
            R.string.pay_ad_title00,
            R.string.pay_ad_title01,
            R.string.pay_ad_title02,
            R.string.pay_ad_title03,
            R.string.pay_ad_title04,
            R.string.pay_ad_title05
    };

    private int[] randomImage = {
            R.drawable.superfan_popup_pay_01,
            R.drawable.superfan_popup_pay_02,
            R.drawable.superfan_popup_pay_03,
            R.drawable.superfan_popup_pay_04,
            R.drawable.superfan_popup_pay_05,
            R.drawable.superfan_popup_pay_06
    };

    private int[] randomText = {
            R.string.pay_ad_text00,
            R.string.pay_ad_text01,
            R.string.pay_ad_text02,
            R.string.pay_ad_text03_01,
            R.string.pay_ad_text04,
            R.string.pay_ad_text05
    };

    private Context context;

    public MediaRecommendBmDialogView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(int index, boolean lastIndex) {
        // nextInt(6) yields 0 to 5, which matches the six entries of each array. A new Random per
        // call means repeated binds can show the same ad. At value 3 the text is built from two
        // parts with the stored nickname between them, or nothing between them if no nickname is
        // stored.
        int randomValue = new Random().nextInt(6);

        payAdTitle.setText(randomTitle[randomValue]);
        payAdImage.setImageResource(randomImage[randomValue]);
        // the fourth ad text embeds the user's nickname
        if (randomValue == 3)
            payAdText.setText(context.getString(R.string.pay_ad_text03_01) + pref.nickname().getOr("") + context.getString(R.string.pay_ad_text03_02));
        else
            payAdText.setText(randomText[randomValue]);

        // The gap that centres a 251-wide card on the screen. For example, if widthPixels is 1080
        // and dpTpPx(251) returns 753, the margin is (1080 - 753) / 2 = 163, with the half pixel
        // lost to integer division.
        int margin = (context.getResources().getDisplayMetrics().widthPixels - CommonUtil.dpTpPx(251, context)) / 2;

        FrameLayout.LayoutParams layoutParam;
        // The first card gets the centring margin on its left, the last card gets it on its right,
        // and a 20 gap faces each neighbour. index 0 is checked before lastIndex, so a single card
        // gets only the left centring margin.
        if (index == 0) {
            layoutParam = new FrameLayout.LayoutParams(CommonUtil.dpTpPx(251, context), CommonUtil.dpTpPx(322, context));
            layoutParam.leftMargin = margin;
            layoutParam.rightMargin = CommonUtil.dpTpPx(20, context);
        } else {
            if (lastIndex) {
                layoutParam = new FrameLayout.LayoutParams(CommonUtil.dpTpPx(251, context), CommonUtil.dpTpPx(322, context));
                layoutParam.rightMargin = margin;
                layoutParam.leftMargin = CommonUtil.dpTpPx(20, context);
            } else {
                layoutParam = new FrameLayout.LayoutParams(CommonUtil.dpTpPx(251, context), CommonUtil.dpTpPx(322, context));
                layoutParam.leftMargin = CommonUtil.dpTpPx(20, context);
                layoutParam.rightMargin = CommonUtil.dpTpPx(20, context);
            }
        }
        root.setLayoutParams(layoutParam);

        // The listener is replaced on every bind. The URL is built from the stored user id, -1 and
        // the app's device id when the button is tapped, not when bind runs.
        goToStore.setOnClickListener(view -> {
            WebViewPGActivity_
                    .intent(context)
                    .text(context.getString(R.string.goToStore))
                    .url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2()))
                    .start();
        });
    }

}
