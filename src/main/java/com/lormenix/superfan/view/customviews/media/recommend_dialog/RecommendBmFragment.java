/*
 * Shows a promotional card in the recommendation dialog and sends the user to the store web page
 * on tap. After ButterKnife binds the four views in onCreateView, onViewCreated draws one random
 * index. It uses that index for the title, image and body text so the three match, and fills the
 * user's nickname into the variant at index 3. The store button builds a payment-server URL from
 * the stored user id and the device id and opens it in WebViewPGActivity.
 */
package com.lormenix.superfan.view.customviews.media.recommend_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;

import java.util.Random;

public class RecommendBmFragment extends Fragment {

    private static final String RECOMMEND_BM = "recommend_bm";

    @BindView(R.id.payAdImage) ImageView payAdImage;
    @BindView(R.id.payAdText) TextView payAdText;
    @BindView(R.id.payAdTitle) TextView payAdTitle;
    @BindView(R.id.goToStore) TextView goToStore;

    /**
     * The three arrays are indexed by the same random value, so they must keep the same length and
     * order; randomText entry 3 only keeps that alignment, because the index 3 text is composed in
     * onViewCreated.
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

    public static RecommendBmFragment newInstance() {
        RecommendBmFragment fragment = new RecommendBmFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_media_recommend_bm, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the application object is a GlobalClass; it supplies both the preferences and
        // the device id used below.
        GlobalClass globalVariable = (GlobalClass) getActivity().getApplicationContext();
        PreferenceUtil_ pref = globalVariable.getPref();
        Random rand = new Random();
        // nextInt(6) yields 0 to 5, one value per entry in each array.
        int n = rand.nextInt(6);
        payAdTitle.setText(randomTitle[n]);
        payAdImage.setImageResource(randomImage[n]);

        if (n == 3){
            // Splices the saved nickname, or an empty string when none is stored, between the two
            // string parts.
            payAdText.setText(getContext().getString(R.string.pay_ad_text03_01) + pref.nickname().getOr("") + getContext().getString(R.string.pay_ad_text03_02));
        }
        else {
            payAdText.setText(randomText[n]);
        }
        goToStore.setOnClickListener(v -> {
            int pgIndexValue = -1;
            // The user id is read when the button is tapped, not when the view is built, so the
            // URL uses the value stored at tap time.
            String url = Constants.getPgServerUrl(pref.userId().get(), pgIndexValue, globalVariable.getDeviceId_2());
            WebViewPGActivity_.intent(getContext())
                    .text(getContext().getString(R.string.goToStore)).url(url)
                    .start();
        });


    }
}
