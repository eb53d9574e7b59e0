/*
 * Starts the play-result screen through the AndroidAnnotations library: it fills the injected
 * fields of PlayResultActivity, binds its views and passes launch data from the Intent. In
 * onCreate, init_ runs first and fills the preference helper, the app object, the presenter, the
 * adapter and the extras. Then setContentView inflates the layout, and the notifier calls
 * onViewChanged, which looks up the views and only then calls the parent's init(). IntentBuilder_
 * writes extras under the same keys that injectExtras_ reads, so the two must stay in step.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.ui.playresult.PlayResultPresenter_;
import com.lormenix.superfan.view.adapters.playresult.PlayResultAdapter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayResultActivity_
    extends PlayResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_ when it writes extras and by injectExtras_ when it
     * reads them back, so renaming one side alone silently drops the value.
     */
    public final static String MEDIA_ID_EXTRA = "mediaId";
    public final static String PRIORITY_EXTRA = "priority";
    public final static String HEART_COUNT_EXTRA = "heartCount";
    public final static String STAR_THUMBNAIL_EXTRA = "starThumbnail";
    public final static String YOUTUBE_ID_EXTRA = "youtubeId";
    /**
     * Each activity gets its own notifier, so only listeners registered during this activity's
     * init_ are told when its content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped to this activity's notifier before init_ runs, so
        // registerOnViewChangedListener attaches to it. The previous notifier is put back after
        // super.onCreate, so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after every injected field exists; the overridden setContentView
        // then fires onViewChanged.
        setContentView(R.layout.activity_playresult);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a layout view of the wrong type fails with ClassCastException
        // at the assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    /**
     * Extras are injected here, before super.onCreate, so mediaId, youtubeId and the other launch
     * values are set by the time init() runs.
     */
    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        presenter = PlayResultPresenter_.getInstance_(this);
        adapter = PlayResultAdapter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are rebound and init() runs again
        // whenever content is replaced.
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

    public static PlayResultActivity_.IntentBuilder_ intent(Context context) {
        return new PlayResultActivity_.IntentBuilder_(context);
    }

    public static PlayResultActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PlayResultActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // View fields are filled before init() is called at the end, so init() may use confirm,
        // recyclerView and the other views.
        confirm = ((TextView) hasViews.internalFindViewById(R.id.confirm));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.reviewList));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        defaultLayout = hasViews.internalFindViewById(R.id.defaultLayout);
        root = hasViews.internalFindViewById(R.id.root);
        init();
    }

    private void injectExtras_() {
        // A key that is missing leaves its field as it was. On first launch that means 0 for the
        // int fields and null for the String fields. With no extras at all, nothing is assigned.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MEDIA_ID_EXTRA)) {
                mediaId = extras_.getInt(MEDIA_ID_EXTRA);
            }
            if (extras_.containsKey(PRIORITY_EXTRA)) {
                priority = extras_.getInt(PRIORITY_EXTRA);
            }
            if (extras_.containsKey(HEART_COUNT_EXTRA)) {
                heartCount = extras_.getInt(HEART_COUNT_EXTRA);
            }
            if (extras_.containsKey(STAR_THUMBNAIL_EXTRA)) {
                starThumbnail = extras_.getString(STAR_THUMBNAIL_EXTRA);
            }
            if (extras_.containsKey(YOUTUBE_ID_EXTRA)) {
                youtubeId = extras_.getString(YOUTUBE_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent replaces only the keys it carries. For example, an Intent holding just
        // priority updates priority and keeps the earlier mediaId.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor, so that results go back to the fragment and not to
         * its host activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PlayResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PlayResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result is sent to the fragment first if there is one, otherwise to an Activity
            // context with the stored options. Any other Context cannot receive results, so it
            // falls back to a plain startActivity and ignores requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores under its matching key and returns the builder, so calls can be
         * chained before starting.
         */
        public PlayResultActivity_.IntentBuilder_ mediaId(int mediaId) {
            return super.extra(MEDIA_ID_EXTRA, mediaId);
        }

        public PlayResultActivity_.IntentBuilder_ priority(int priority) {
            return super.extra(PRIORITY_EXTRA, priority);
        }

        public PlayResultActivity_.IntentBuilder_ heartCount(int heartCount) {
            return super.extra(HEART_COUNT_EXTRA, heartCount);
        }

        public PlayResultActivity_.IntentBuilder_ starThumbnail(String starThumbnail) {
            return super.extra(STAR_THUMBNAIL_EXTRA, starThumbnail);
        }

        public PlayResultActivity_.IntentBuilder_ youtubeId(String youtubeId) {
            return super.extra(YOUTUBE_ID_EXTRA, youtubeId);
        }

    }

}
