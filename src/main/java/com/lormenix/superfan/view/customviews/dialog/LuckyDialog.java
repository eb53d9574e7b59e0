/*
 * Shows one full-screen promotion dialog in three variants, picked by which constructor is used.
 * LEVEL and TODAY show the lucky image with discount texts, and TODAY puts the count in its title.
 * STAR instead shows a round star thumbnail loaded with Glide, with texts naming the star and the
 * user. Close and go-to-store taps go to listeners supplied by the caller, and a back press also
 * reports to the close listener. setView binds the annotated views through ButterKnife right after
 * setContentView, then branches on mType.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class LuckyDialog extends Dialog {

    /**
     * These fields are filled by ButterKnife.bind in setView and stay null until onCreate has run.
     */
    @BindView(R.id.close) ImageView close;
    @BindView(R.id.luckyTitleTv) TextView luckyTitleTv;
    @BindView(R.id.luckyMessageTv) TextView luckyMessageTv;
    @BindView(R.id.goToStoreBtn) ImageView goToStoreBtn;
    @BindView(R.id.luckyIv) ImageView luckyIv;
    @BindView(R.id.starThumbnailIv) ImageView starThumbnailIv;
    @BindView(R.id.starThumbnailLayout) FrameLayout starThumbnailLayout;

    /**
     * Only setTodayType reads this; the TODAY constructor overwrites the default, and the other
     * variants never show it.
     */
    private int mTodayCount = 333;
    /**
     * Fixed by the constructor: the two-listener form gives LEVEL, the count form gives TODAY, and
     * the string form gives STAR.
     */
    private final int mType;
    /**
     * Set only by the STAR constructor; they stay null in the other variants, which never read
     * them.
     */
    private String mUserNickname;
    private String mStarName;
    private String mStarThumbnail;
    private final View.OnClickListener closeListener;
    private final View.OnClickListener goToStoreClick;

    /**
     * The possible values of mType, one per constructor.
     */
    public static final int LEVEL = 1;
    public static final int TODAY = 2;
    public static final int STAR = 3;


    public LuckyDialog(Context context, int todayCount, View.OnClickListener closeListener, View.OnClickListener goToStoreClick) {
        super(context);
        this.mType = TODAY;
        this.mTodayCount = todayCount;
        this.closeListener = closeListener;
        this.goToStoreClick = goToStoreClick;
    }

    public LuckyDialog(Context context, View.OnClickListener closeListener, View.OnClickListener goToStoreClick) {
        super(context);
        this.mType = LEVEL;
        this.closeListener = closeListener;
        this.goToStoreClick = goToStoreClick;
    }

    public LuckyDialog(Context context, String userNickname, String starName, String thumbnail, View.OnClickListener closeListener, View.OnClickListener goToStoreClick) {
        super(context);
        this.mUserNickname = userNickname;
        this.mStarName = starName;
        this.mStarThumbnail = thumbnail;
        this.mType = STAR;
        this.closeListener = closeListener;
        this.goToStoreClick = goToStoreClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }

    private void setView() {
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) divider.setBackgroundColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        setContentView(R.layout.dialog_lucky);
        // Must follow setContentView, because binding looks views up in the content just set;
        // until this line the annotated fields are null.
        ButterKnife.bind(this);
        close.setOnClickListener(closeListener);
        goToStoreBtn.setOnClickListener(goToStoreClick);
        switch (mType) {
            case LEVEL: setLevelType(); break;
            case TODAY: setTodayType(); break;
            case STAR: setStarType(); break;
        }
    }

    private void setLevelType() {
        luckyTitleTv.setText(getContext().getString(R.string.customized_discount_msg));
        luckyMessageTv.setText(getContext().getString(R.string.customized_discount_msg2));
        luckyIv.setVisibility(View.VISIBLE);
        starThumbnailLayout.setVisibility(View.GONE);
    }

    private void setTodayType() {
        // The count is turned into a string first, so the resource placeholder receives text.
        luckyTitleTv.setText(getContext().getString(R.string.lucky_today_title, String.valueOf(mTodayCount)));
        luckyMessageTv.setText(getContext().getString(R.string.customized_discount_msg2));
        luckyIv.setVisibility(View.VISIBLE);
        starThumbnailLayout.setVisibility(View.GONE);
    }
    private void setStarType() {
        // Star name then nickname are passed as format arguments, and their order must match the
        // placeholders in the resource.
        luckyTitleTv.setText(getContext().getString(R.string.lucky_star_title, mStarName, mUserNickname));
        luckyMessageTv.setText(getContext().getString(R.string.lucky_star_message, mStarName));
        luckyIv.setVisibility(View.GONE);
        starThumbnailLayout.setVisibility(View.VISIBLE);
        // Loads the thumbnail into a 98 dp square, converted to pixels by CommonUtil.dpTpPx,
        // center-cropped and then cut to a circle, with circle_placeholder shown until it arrives.
        Glide.with(getContext())
                .load(mStarThumbnail)
                .placeholder(R.drawable.circle_placeholder)
                .centerCrop()
                .override(CommonUtil.dpTpPx(98, getContext()), CommonUtil.dpTpPx(98, getContext()))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(starThumbnailIv);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and passes null as the view, so a close listener
        // shared with the close icon must not rely on its argument.
        closeListener.onClick(null);
    }
}
