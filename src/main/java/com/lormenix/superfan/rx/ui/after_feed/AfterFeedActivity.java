/*
 * Shows a short transitional screen: it greets the user by their stored nickname, loops a frame
 * animation, and shows the user's round profile picture and up to five round star pictures. After
 * four seconds it opens the main screen and closes itself. The AfterFeedActivity_ subclass binds
 * the views and the presenter and then calls init. init attaches this view to AfterFeedPresenter
 * and asks it for both images, which come back through showMyThumbnail, showMyStar or
 * networkError. onDestroy releases the pending timer, the presenter's subscriptions and the
 * animation.
 */
package com.lormenix.superfan.rx.ui.after_feed;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.rx.ui.follow.FollowActivity_;
import com.lormenix.superfan.view.activities.BaseActivity;
import com.lormenix.superfan.view.activities.MainActivity_;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AfterFeedActivity extends BaseActivity implements AfterFeedMvpView {

    TextView nicknameFeeding;
    ImageView followAni;
    ImageView profileThumbnail;
    View thumnailFrame01;
    View thumnailFrame02;
    View thumnailFrame03;
    View thumnailFrame04;
    View thumnailFrame05;

    protected ImageView starThumbnail01;
    protected ImageView starThumbnail02;
    protected ImageView starThumbnail03;
    protected ImageView starThumbnail04;
    protected ImageView starThumbnail05;
    AfterFeedPresenter presenter;
    PreferenceUtil_ pref;
    /**
     * Parallel arrays: slot i of thumbnailFrame is the frame around starThumbnail slot i, so
     * showMyStar can fill them with one index.
     */
    private ImageView[] starThumbnail;
    private View[] thumbnailFrame;

    private AnimationDrawable drawable;
    /**
     * Created with the activity, so it posts to the main looper and the delayed navigation runs on
     * the UI thread.
     */
    private final Handler handler = new Handler();

    protected void init() {
        presenter.attachView(this);
        presenter.loadMyStar();
        presenter.loadMyThumbnail();
        // Built after the load calls start, which is fine because results are delivered through
        // the main-thread scheduler and so only arrive after init returns.
        thumbnailFrame = new View[]{thumnailFrame01, thumnailFrame02, thumnailFrame03, thumnailFrame04, thumnailFrame05};
        starThumbnail = new ImageView[]{starThumbnail01, starThumbnail02, starThumbnail03, starThumbnail04, starThumbnail05};

        // getOr("") puts an empty name into the message when no nickname is stored.
        nicknameFeeding.setText(getString(R.string.feed_making_message, pref.nickname().getOr("")));

        // The background of followAni must be an AnimationDrawable or this cast throws;
        // setOneShot(false) makes it loop until onDestroy stops it.
        drawable = (AnimationDrawable) followAni.getBackground();
        drawable.setOneShot(false);
        drawable.start();
        // Move on to the main screen after the animation has run for a while
        handler.postDelayed(() -> {
            MainActivity_
                    .intent(this)
                    .fromRegister(true)
                    .start();
            // Closing this screen keeps it out of the back stack, so Back on the main screen does
            // not return here.
            finish();
        }, 4000);

    }

    /**
     * Back goes to FollowActivity_ instead of the default behaviour, since super is not called;
     * the pending main-screen task is dropped when onDestroy clears the handler.
     */
    @Override
    public void onBackPressed() {
        FollowActivity_
                .intent(this)
                .start();
        finish();
    }

    /**
     * Loading indicators are left empty; the animation plays regardless of the requests.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(String errorText) {
        // errorText is either the server's message or an exception message, so it may be null or
        // empty.
        Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, so the main screen is not started after
        // this activity is gone.
        handler.removeCallbacksAndMessages(null);
        presenter.detachView();

        // drawable stays null if init never ran, for example when the layout was never set.
        if (drawable != null) {
            drawable.stop();
            drawable = null;
        }
        followAni = null;
        thumbnailFrame = null;
        starThumbnail = null;
    }

    @Override
    public void showMyThumbnail(String thumbnail) {
        // Loads the picture square at 81 dp (via CommonUtil.dpTpPx), cropped into a circle, with
        // the original source kept in Glide's disk cache.
        Glide.with(this).load(thumbnail).placeholder(R.drawable.circle_placeholder)
                .centerCrop()
                .override(CommonUtil.dpTpPx(81, this), CommonUtil.dpTpPx(81, this))
                .bitmapTransform(new CropCircleTransformation(this))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(profileThumbnail);
    }

    @Override
    public void showMyStar(List<MyStarResult> result) {
        // Only five slots exist, so a list of 7 shows its first 5, and a list of 3 turns on frames
        // 1 to 3 and leaves 4 and 5 untouched.
        int size = result.size();
        if (size > 5) {
            size = 5;
        }
        for (int i = 0; i < size; i++) {
            thumbnailFrame[i].setVisibility(View.VISIBLE);
            // Uses getStarThumbnail0 when it is non-null and otherwise falls back to getThumbnail,
            // shown at 42 dp in a circle.
            Glide.with(this).load(result.get(i).getStarThumbnail0() != null ? result.get(i).getStarThumbnail0() : result.get(i).getThumbnail())
                    .placeholder(R.drawable.circle_placeholder)
                    .centerCrop()
                    .override(CommonUtil.dpTpPx(42, this), CommonUtil.dpTpPx(42, this))
                    .bitmapTransform(new CropCircleTransformation(this))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(starThumbnail[i]);
        }
    }
}
