/*
 * Wraps the main tabbed screen so that preferences, the app object, two presenters and three
 * intent extras are set before MainActivity's onCreate runs. The steps run in the same order as
 * for the login screen: fields are injected first, then the parent's onCreate runs, then the
 * layout is set. Setting the layout fires onViewChanged, which binds the tab, banner, coin and
 * progress views, wires the balloon text, and calls initContentView(). IntentBuilder_ writes the
 * login enum, media id and register flag under the keys that injectExtras_ reads back.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.enums.LoginEnum;
import com.lormenix.superfan.rx.ui.inapp.InAppPresenter_;
import com.lormenix.superfan.rx.ui.main.RxMainPresenter_;
import com.lormenix.superfan.view.customviews.banner.MainBannerView;
import com.lormenix.superfan.view.customviews.viewpager.CustomViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * The three keys are shared between the builder setters and injectExtras_; the media id key
     * has the same string as the login screen's.
     */
    public final static String LOGIN_ENUM_EXTRA = "loginEnum";
    public final static String EXTRA_MEDIA_ID_EXTRA = "extraMediaId";
    public final static String FROM_REGISTER_EXTRA = "fromRegister";
    /**
     * Fired by each setContentView override; onViewChanged is the only listener registered on it
     * here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the registration in init_ attaches to it; the previous
        // notifier is restored once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected fields and extras are ready when
        // MainActivity's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; this triggers onViewChanged, which ends in
        // initContentView().
        setContentView(R.layout.activity_main_new_tab);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        presenter = RxMainPresenter_.getInstance_(this);
        // Both presenters are obtained from this activity as context before any view exists.
        inAppPresenter = InAppPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every call rebinds all view fields and calls initContentView() again, the same as the
        // other two overloads.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Starts the main screen from a Context; extras are chained before start or startForResult.
     */
    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A field stays null when the layout lacks its id; only balloonTv is null-checked before use
     * here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((CustomViewPager) hasViews.internalFindViewById(R.id.viewpager));
        circularProgressbar = ((ProgressBar) hasViews.internalFindViewById(R.id.circularProgressbar));
        sentenceCount = ((TextView) hasViews.internalFindViewById(R.id.sentenceCount));
        myFeedTabIv = ((ImageView) hasViews.internalFindViewById(R.id.myFeedTabIv));
        myFeedTabTv = ((TextView) hasViews.internalFindViewById(R.id.myFeedTabTv));
        myFeedTab = ((LinearLayout) hasViews.internalFindViewById(R.id.myFeedTab));
        searchTabIv = ((ImageView) hasViews.internalFindViewById(R.id.searchTabIv));
        searchTabTv = ((TextView) hasViews.internalFindViewById(R.id.searchTabTv));
        searchTab = ((LinearLayout) hasViews.internalFindViewById(R.id.searchTab));
        scriptBoxTabIv = ((ImageView) hasViews.internalFindViewById(R.id.scriptBoxTabIv));
        scriptBoxTabTv = ((TextView) hasViews.internalFindViewById(R.id.scriptBoxTabTv));
        scriptBoxTab = ((FrameLayout) hasViews.internalFindViewById(R.id.scriptBoxTab));
        communityTabIv = ((ImageView) hasViews.internalFindViewById(R.id.communityTabIv));
        communityTabTv = ((TextView) hasViews.internalFindViewById(R.id.communityTabTv));
        communityTab = ((FrameLayout) hasViews.internalFindViewById(R.id.communityTab));
        myTabBg = ((ImageView) hasViews.internalFindViewById(R.id.myTabBg));
        myTab = ((FrameLayout) hasViews.internalFindViewById(R.id.myTab));
        unlimitedFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.unlimitedFrame));
        // Lookups without a cast take their type from the field they are assigned to.
        unLimitedCountDownFrame = hasViews.internalFindViewById(R.id.unLimitedCountDownFrame);
        unLimitedCountDownTv = ((TextView) hasViews.internalFindViewById(R.id.unLimitedCountDownTv));
        limitedFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.limitedFrame));
        limitedMinTv = ((TextView) hasViews.internalFindViewById(R.id.limitedMinTv));
        coinFullFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.coinFullFrame));
        coinLessThanTenTv = ((TextView) hasViews.internalFindViewById(R.id.coinLessThanTenTv));
        coinLessThanTenFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.coinLessThanTenFrame));
        balloonTv = ((TextView) hasViews.internalFindViewById(R.id.balloonTv));
        emptyCoinStatusIv = ((ImageView) hasViews.internalFindViewById(R.id.emptyCoinStatusIv));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        bannerView = ((MainBannerView) hasViews.internalFindViewById(R.id.bannerView));
        tabGraphFullIv = hasViews.internalFindViewById(R.id.tabGraphFullIv);
        limitedHourLayout = hasViews.internalFindViewById(R.id.limitedHourLayout);
        limitedHourTv = ((TextView) hasViews.internalFindViewById(R.id.limitedHourTv));
        // Tapping the balloon text calls closeBalloonText; no other view gets a listener here.
        if (balloonTv!= null) {
            balloonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.closeBalloonText();
                }
            });
        }
        // Runs after all view fields are assigned, so initContentView can use them.
        initContentView();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(LOGIN_ENUM_EXTRA)) {
                // Casts the serializable extra to LoginEnum; a value of another type under this
                // key would throw ClassCastException.
                loginEnum = ((LoginEnum) extras_.getSerializable(LOGIN_ENUM_EXTRA));
            }
            if (extras_.containsKey(EXTRA_MEDIA_ID_EXTRA)) {
                extraMediaId = extras_.getInt(EXTRA_MEDIA_ID_EXTRA);
            }
            // Each extra is read only when its key is present; otherwise the field keeps its
            // earlier value.
            if (extras_.containsKey(FROM_REGISTER_EXTRA)) {
                fromRegister = extras_.getBoolean(FROM_REGISTER_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-applies the extras from a replacement intent; keys it lacks leave the earlier values
        // unchanged.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so the
            // result can go back to it.
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the fragment when there is one, otherwise to the launching Activity
            // with the options in lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context cannot get a result, so the request code is not used on this
                    // path.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public MainActivity_.IntentBuilder_ loginEnum(LoginEnum loginEnum) {
            // Stored as a Serializable under LOGIN_ENUM_EXTRA and read back with getSerializable
            // in injectExtras_.
            return super.extra(LOGIN_ENUM_EXTRA, loginEnum);
        }

        public MainActivity_.IntentBuilder_ extraMediaId(int extraMediaId) {
            return super.extra(EXTRA_MEDIA_ID_EXTRA, extraMediaId);
        }

        public MainActivity_.IntentBuilder_ fromRegister(boolean fromRegister) {
            // For example, fromRegister(true) makes injectExtras_ set fromRegister to true in the
            // started activity.
            return super.extra(FROM_REGISTER_EXTRA, fromRegister);
        }

    }

}
