/*
 * Renders the header of a media item and sends its play actions to the video screen. The header
 * holds tags, thumbnail, description, access icons and a step progress strip. bind must run first,
 * because it stores the MediaModel that every later action reads. Play actions go through
 * startVideo, which checks purchase info, access flags and coins. It ends in goToVideoAct, a
 * dialog, or the store web page. goToFullVideo uses its own check and launches mode 5 whenever it
 * does not send the user to the store.
 */
package com.lormenix.superfan.view.customviews.beforevideo;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.user.PurchaseInfo;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.VideoActivity_;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.dialog.FreeStartDialog;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import org.apache.commons.collections4.CollectionUtils;

public class BeforeVideoTopView extends LinearLayout {

    TextView videoDescription;

    ImageView thumbnail;
    ImageView freeIcon;
    TextView playtime;
    TextView keyIcon;
    FlexboxLayout tagLayout;

    View star;
    TextView starName;
    TextView starNickname;
    ImageView starThumbnail;

    View freeMediaLayout;
    View blackFrame;
    ImageView percentageImage;
    View stepLine;
    View stepBtnFrame;
    ImageView stepBtnIv;
    ImageView stepBonusOneIv;
    ImageView stepOneIv;
    TextView stepOneHeartCount;
    ImageView stepBonusTwoIv;
    ImageView stepTwoIv;
    TextView stepTwoHeartCount;
    ImageView stepThreeIv;
    TextView stepThreeHeartCount;
    LinearLayout steps;


    PreferenceUtil_ pref;


    GlobalClass app;

    private MediaModel mediaResult;

    private int mediaId;

    private BaseDialog baseDialog;
    private FreeStartDialog freeStartDialog;

    /**
     * Indexed by step, so setStepLayout never reads index 0. Steps 1 to 3 pick entries 1 to 3, and
     * step 4 reuses entry 3.
     */
    private int[] playBtn = {
            R.drawable.selector_step1_btn,
            R.drawable.selector_step1_btn,
            R.drawable.selector_step2_btn,
            R.drawable.selector_step3_btn};


    private Context context;

    public BeforeVideoTopView(Context context) {
        super(context);
        this.context = context;

    }

    public void bind(MediaModel item) {

        mediaResult = item;
        mediaId = mediaResult.getId();

        // Existing tag views are replaced only when the new list has tags.
        if (CollectionUtils.isNotEmpty(item.getMediaTag().getAllTags())) {
            tagLayout.removeAllViews();
            for (int i = 0; i < item.getMediaTag().getAllTags().size(); i++) {
                tagLayout.addView(TagTextView_.build(getContext(), item.getMediaTag().getAllTags().get(i)));
            }
        }

        int mediaStep = item.getStep();

        // Restricted media shows the black overlay and hides the step line and play button.
        // getVideo also refuses to start it.
        if (item.isRestricted()) {
            blackFrame.setVisibility(View.VISIBLE);
            stepLine.setVisibility(View.GONE);
            stepBtnFrame.setVisibility(View.GONE);
            stepBtnIv.setVisibility(View.GONE);
        } else {
            blackFrame.setVisibility(View.GONE);
            stepLine.setVisibility(View.VISIBLE);
            stepBtnFrame.setVisibility(View.VISIBLE);
            stepBtnIv.setVisibility(View.VISIBLE);
        }

        // Free media shows the free banner. Otherwise a play-permitted item gets the clip icon and
        // any other item gets the key icon.
        if (item.isFreeMedia()) {
            freeMediaLayout.setVisibility(View.VISIBLE);
            freeIcon.setVisibility(View.GONE);
            keyIcon.setVisibility(View.GONE);
        } else {
            if (item.isPlay()) {
                freeMediaLayout.setVisibility(View.GONE);
                freeIcon.setImageResource(R.drawable.clip_icon_have);
                freeIcon.setVisibility(View.VISIBLE);
                keyIcon.setVisibility(View.GONE);
            } else {
                freeMediaLayout.setVisibility(View.GONE);
                keyIcon.setVisibility(View.VISIBLE);
                freeIcon.setVisibility(View.GONE);

            }
        }

        videoDescription.setText(item.getDescription());

        Glide.with(getContext()).load(item.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnail);

        playtime.setText(item.getTime());

        setStepLayout(mediaStep, item);
    }

    /**
     * Heart counts and the second bonus icon are set for every step. The rest depends on step, and
     * a step outside 1 to 4 leaves those views as they were.
     */
    private void setStepLayout(int step, MediaModel item) {

        stepOneHeartCount.setText(item.getStepHeartCount(1));
        stepTwoHeartCount.setText(item.getStepHeartCount(2));
        stepThreeHeartCount.setText(item.getStepHeartCount(3));

        stepBonusTwoIv.setEnabled(true);

        switch (step) {
            // Step 1 animates stage one and shows stages two and three in their disabled images.
            case 1:
                stepBtnIv.setImageResource(playBtn[step]);
                stepOneIv.setBackgroundResource(R.drawable.anim_step1);
                stepBonusOneIv.setEnabled(false);
                stepTwoIv.setEnabled(false);
                stepTwoIv.setBackgroundResource(R.drawable.step_2_d);
                stepThreeIv.setEnabled(false);
                stepThreeIv.setBackgroundResource(R.drawable.step_3_d);
                setAnim(stepOneIv);
                stepTwoHeartCount.setSelected(false);
                stepThreeHeartCount.setSelected(false);
                break;
            case 2:
                stepBtnIv.setImageResource(playBtn[step]);
                stepOneIv.setBackgroundResource(R.drawable.step_1_ani01);
                stepBonusOneIv.setEnabled(true);
                stepTwoIv.setEnabled(true);
                stepTwoIv.setBackgroundResource(R.drawable.anim_step2);
                stepThreeIv.setEnabled(false);
                stepThreeIv.setBackgroundResource(R.drawable.step_3_d);
                setAnim(stepTwoIv);
                stepTwoHeartCount.setSelected(true);
                stepThreeHeartCount.setSelected(false);
                break;
            case 3:
                stepBtnIv.setImageResource(playBtn[step]);
                stepOneIv.setBackgroundResource(R.drawable.step_1_ani01);
                stepBonusOneIv.setEnabled(true);
                stepTwoIv.setEnabled(true);
                stepTwoIv.setBackgroundResource(R.drawable.step_2_ani01);
                stepThreeIv.setEnabled(true);
                stepThreeIv.setBackgroundResource(R.drawable.anim_step3);
                setAnim(stepThreeIv);
                stepTwoHeartCount.setSelected(true);
                stepThreeHeartCount.setSelected(true);
                break;
            // Step 4 looks like step 3 but starts no animation.
            case 4:
                stepBtnIv.setImageResource(playBtn[3]);
                stepOneIv.setBackgroundResource(R.drawable.step_1_ani01);
                stepBonusOneIv.setEnabled(true);
                stepTwoIv.setEnabled(true);
                stepTwoIv.setBackgroundResource(R.drawable.step_2_ani01);
                stepThreeIv.setEnabled(true);
                stepThreeIv.setBackgroundResource(R.drawable.anim_step3);
                stepTwoHeartCount.setSelected(true);
                stepThreeHeartCount.setSelected(true);
                break;

        }
    }

    /**
     * The background must be an AnimationDrawable. Each caller meets this by setting an anim_step
     * resource just before. setOneShot(false) makes the animation loop.
     */
    private void setAnim(ImageView view) {

        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    void getVideo() {
        if (!mediaResult.isRestricted()) {
            goToVideo();
        }
    }

    // Completed media (step 4) replays the last step
    void goToVideo() {
        // For example, step 2 starts mode 2 and step 4 starts mode 3.
        startVideo(mediaResult.getStep() <= 3 ? mediaResult.getStep() : 3);
    }

    void goToVideoNormal() {
        startVideo(1);
    }

    void goToVideoQuiz() {
        startVideo(2);
    }

    void goToVideoReview() {
        startVideo(3);
    }

    /**
     * Bypasses startVideo, so mode 4 launches with no purchase or script checks.
     */
    void goToCompleteVideo() {
        goToVideoAct(4);
    }

    void goToFullVideo() {

        // The last clause requires purchase info, so this branch runs only for a non-purchase user
        // at step 1 or 2 with at most 1 monthly minute left. For example, step 2 with 1 minute
        // left opens the store dialog, while 2 minutes left goes on to mode 5.
        if (!pref.purchaseUser().get() && mediaResult.getStep() <= 2 &&
                (mediaResult.getPurchaseInfo() == null || (mediaResult.getPurchaseInfo() != null &&
                        mediaResult.getPurchaseInfo().getMonthlyUserLeftMinutes() <= 1)) && mediaResult.getPurchaseInfo() != null) {
            baseDialog = new BaseDialog(context
                    , 22
                    , v -> {
                goToStore();
                baseDialog.dismiss();
            });
            baseDialog.show();
        } else {
            // Without purchase info, the free-start dialog must be confirmed before mode 5 starts.
            if (mediaResult.getPurchaseInfo() == null) {
                freeStartDialog = new FreeStartDialog(getContext(), v -> {
                    freeStartDialog.dismiss();
                    goToVideoAct(5);
                });
                freeStartDialog.show();
            } else {
                goToVideoAct(5);
            }
        }
    }

    /**
     * Callers pass 1 to 3 as the requested mode.
     */
    public void startVideo(int checkVideo) {
        final int mId = mediaResult.getId();

        // Without purchase info the requested mode is ignored. Confirming the free-start dialog
        // opens mode 1 with priority 6.
        if (mediaResult.getPurchaseInfo() == null) {
            freeStartDialog = new FreeStartDialog(getContext(), v -> {
                freeStartDialog.dismiss();

                VideoActivity_.intent(context)
                        .youtubeId(mediaResult.getYoutubeId())
                        .mediaId(mId)
                        .mode(1)
                        .priority(6)
                        .start();
            });
            freeStartDialog.show();
        } else {

            PurchaseInfo purchaseInfo = mediaResult.getPurchaseInfo();

            // Any one of these grants direct access. Mode 1 never needs scripts, while modes 2 and
            // 3 fall back to the no-script dialog when the list is empty.
            if (mediaResult.isPlay()
                    || mediaResult.isFreeMedia()
                    || purchaseInfo.getMonthlyUserLeftMinutes() > 0
                    || purchaseInfo.isMonthlyUser()
                    || pref.hasInvitionCoupon().get()
            ) {

                if (checkVideo == 1)
                    goToVideoAct(1);
                else {
                    if (CollectionUtils.isEmpty(mediaResult.getScripts())) {
                        noScriptDialog();
                    } else
                        goToVideoAct(checkVideo);
                }

            } else {
                // With coins left, the key dialog is shown, and a count of exactly 1 in either
                // coin count also stores 1 in tempFreeCoinCount.
                if (purchaseInfo.getFreeCoin() > 0 || purchaseInfo.getCoin() > 0) {
                    showUseKeyDialog();
                    if (purchaseInfo.getFreeCoin() == 1 || purchaseInfo.getCoin() == 1) {
                        pref.tempFreeCoinCount().put(1);
                    }
                } else {
                    // Users with no coins are sent to the store only when none of the three user
                    // flags is set; otherwise nothing happens.
                    if (!purchaseInfo.isCoinUser()
                            && !purchaseInfo.isFreeCoinUser()
                            && !purchaseInfo.isMonthlyUser() ) {
                        goToStore();
                    }
                }
            }
        }
    }

    private void goToStore() {
        // The store URL is built from the stored user id, -1 and the device id.
        WebViewPGActivity_.intent(context)
                .text(getResources().getString(R.string.goToStore))
                .url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2()))
                .start();
    }

    /**
     * Priority is mode plus 5. For example, mode 3 gives 8 and mode 5 gives 10, which matches the
     * mode 1 and priority 6 pair in startVideo.
     */
    private void goToVideoAct(int checkMode) {
        VideoActivity_.intent(context)
                .youtubeId(mediaResult.getYoutubeId())
                .mediaId(mediaId)
                .mode(checkMode)
                .priority(checkMode + 5)
                .start();
    }

    /**
     * Confirming the no-script dialog falls back to mode 1, which needs no scripts.
     */
    private void noScriptDialog() {
        baseDialog = new BaseDialog(context
                , 4
                , v -> {
            baseDialog.dismiss();
            goToVideoAct(1);
        });
        baseDialog.show();
    }

    private void showUseKeyDialog() {
        baseDialog = new BaseDialog(context
                , 11
                , v -> {
            // Launches the item's own step rather than the requested mode, so a step 4 item opens
            // mode 4 here.
            goToVideoAct(mediaResult.getStep());
            baseDialog.dismiss();
        });
        baseDialog.show();
    }
}
