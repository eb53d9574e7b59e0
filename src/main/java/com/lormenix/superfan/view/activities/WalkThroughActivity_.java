/*
 * Subclass that does the wiring WalkThroughActivity depends on. In onCreate it builds the
 * preference helper and presenter and reads the media id extra, then sets the layout. Setting the
 * layout fires onViewChanged, which binds the views, hooks the button to nextPage and calls init.
 * The static intent methods let callers start the screen with the extra from a Context or a
 * support Fragment. showLoading is rerouted through UiThreadExecutor so player callbacks can
 * toggle the progress bar from any thread.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.ui.marketing.MarketingPresenter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WalkThroughActivity_ extends WalkThroughActivity implements HasViews, OnViewChangedListener {

    public static final String EXTRA_MEDIA_ID_EXTRA = "extraMediaId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier during init_ makes registerOnViewChangedListener
        // attach to it. The previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here runs onViewChanged, and through it init, before onCreate
        // returns.
        setContentView(R.layout.activity_walkthrough);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the result
        // is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        marketingPresenter = MarketingPresenter_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Every setContentView overload notifies, so each call rebinds the views and runs init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static WalkThroughActivity_.IntentBuilder_ intent(Context context) {
        return new WalkThroughActivity_.IntentBuilder_(context);
    }

    public static WalkThroughActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new WalkThroughActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null. Only walkBtn is checked before use.
        walkBtn = ((TextView) hasViews.internalFindViewById(R.id.walkBtn));
        firstPage = hasViews.internalFindViewById(R.id.firstPage);
        secondPage = hasViews.internalFindViewById(R.id.secondPage);
        thirdPage = hasViews.internalFindViewById(R.id.thirdPage);
        youtubePlayerView = ((YoutubePlayerView) hasViews.internalFindViewById(R.id.youtubePlayerView));
        loadingProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.loadingProgressBar));
        if (walkBtn != null) {
            walkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalkThroughActivity_.this.nextPage();
                }
            });
        }
        init();
    }

    /**
     * With no extras or no matching key, extraMediaId keeps its current value, 0 on first launch.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_MEDIA_ID_EXTRA)) {
                extraMediaId = extras_.getInt(EXTRA_MEDIA_ID_EXTRA);
            }
        }
    }

    /**
     * Re-reads extras so a replacement intent updates extraMediaId.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void showLoading(final boolean visible) {
        // Posts the base method to the main thread with zero delay, because the progress bar must
        // be changed there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WalkThroughActivity_.super.showLoading(visible);
            }
        }
                , 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WalkThroughActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WalkThroughActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WalkThroughActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts through the fragment when one was given, so the result returns to it. Otherwise
         * it starts through the activity with the stored options. A plain Context gets a start
         * with no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the id under the same key that injectExtras_ reads back.
         */
        public WalkThroughActivity_.IntentBuilder_ extraMediaId(int extraMediaId) {
            return super.extra(EXTRA_MEDIA_ID_EXTRA, extraMediaId);
        }

    }

}
