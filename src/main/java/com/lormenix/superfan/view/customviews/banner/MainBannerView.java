/*
 * Shows a banner image with a days/hours/minutes/seconds countdown and sends taps either to a
 * store page or to a web page. bind installs a countdown callback on the shared GlobalClass and
 * loads the image with Glide. The callback rewrites the time fields on each tick and hides the
 * whole banner when time runs out. The app, pref and view fields are filled in by MainBannerView_,
 * so bind and goToStore rely on an instance built through it.
 */
package com.lormenix.superfan.view.customviews.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.user.BannerCoupon;
import com.lormenix.superfan.view.activities.WebViewActivity_;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;
import com.lormenix.superfan.view.customviews.discountcoupon.TimerImpl;

public class MainBannerView extends FrameLayout {

    GlobalClass app;

    PreferenceUtil_ pref;

    ImageView bannerIv;

    TextView leftHourTv, leftMinTv, leftSecTv, leftDaysTv, leftDaysText;

    public MainBannerView(Context context) {
        super(context);
    }

    public MainBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
    set the timer, which is used as a counter
     */
    public void setTimer(){
        app.setTimerImpl(new TimerImpl() {
            @Override
            public void onTick(long l) {
                // The divisions treat l as milliseconds: l = 90061000 gives 1 day and 01:01:01.
                long daysLeft = l/(86400000);
                if(daysLeft>0){
                    leftDaysTv.setVisibility(VISIBLE);
                    leftDaysText.setVisibility(VISIBLE);
                    leftDaysTv.setText(String.valueOf(daysLeft));
                }else{
                    leftDaysTv.setVisibility(GONE);
                    leftDaysText.setVisibility(GONE);
                }
                //Converting timer into HH:MM:SS format
                String hour = String.valueOf((l/(3600000))%24);
                // Pads single digits so each field reads as two characters, for example 7 becomes
                // 07.
                if (hour.length()<2) hour = "0"+hour;
                leftHourTv.setText(hour);
                String mins = String.valueOf((l/(60000))%60);
                if (mins.length()<2) mins = "0"+mins;
                leftMinTv.setText(mins);
                String secs = String.valueOf((l/(1000))%60);
                if (secs.length()<2) secs = "0"+secs;
                leftSecTv.setText(secs);
            }
            @Override
            public void onFinish() {
                leftHourTv.setText("00");
                leftMinTv.setText("00");
                leftSecTv.setText("00");
                // Hides this whole banner, not only the countdown fields.
                setVisibility(GONE);
                app.stopTimer();
            }
        });
    }
    /*
    bind data, given banner coupon
     */
    public void bind(BannerCoupon banner) {
        setTimer();
        Glide.with(getContext()).load(banner.getMyfeedBanner()).centerCrop().into(bannerIv);
        bannerIv.setOnClickListener(v -> {
            // A missing banner link, or one containing the purchase path, opens the store page.
            // Anything else opens getLink(), which is a different field from the one checked.
            if (banner.getMyfeedBannerLink()==null){
                goToStore();
                return;
            } else if(banner.getMyfeedBannerLink().contains("superfan/purchase?uid=")){
                goToStore();
                return;
            }
            String url = banner.getLink();
            WebViewActivity_.intent(getContext()).url(url).start();

        });
    }
    /*
    Go to store page
     */
    private void goToStore(){
        // Opens the payment web view with the store title and a URL built from the saved user id,
        // -1 and the device id.
        WebViewPGActivity_
                .intent(getContext())
                .text(getContext().getResources().getString(R.string.goToStore))
                .url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2()))
                .start();
    }

}
