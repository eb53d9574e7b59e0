/*
 * Wires AfterFeedActivity to its layout and dependencies, and offers a builder that starts it.
 * onCreate installs its own OnViewChangedNotifier while init_ creates the preferences and
 * presenter and registers this activity as a listener, and then restores the previous notifier.
 * setContentView then notifies listeners, and onViewChanged looks up every view by id before
 * calling init, so every field init uses is set first. Calling any setContentView overload again
 * would repeat the lookups and init.
 */
package com.lormenix.superfan.rx.ui.after_feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AfterFeedActivity_ extends AfterFeedActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so it can be put back once
        // this activity's listener has been registered on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps objects created later from registering with this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, and this call is what triggers
        // onViewChanged and therefore init.
        setContentView(R.layout.activity_afterfeed);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of the wrong type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance_ makes a new presenter, so each activity instance has its own.
        presenter = AfterFeedPresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify after the view tree is in place so that lookups in
        // onViewChanged find the views.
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

    public static AfterFeedActivity_.IntentBuilder_ intent(Context context) {
        return new AfterFeedActivity_.IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in activity_afterfeed; a missing one leaves its field null, and init
        // or showMyStar then fails on it.
        nicknameFeeding = (TextView) hasViews.internalFindViewById(R.id.nicknameFeeding);
        followAni = (ImageView) hasViews.internalFindViewById(R.id.followAni);
        profileThumbnail = (ImageView) hasViews.internalFindViewById(R.id.profileThumbnail);
        thumnailFrame01 = hasViews.internalFindViewById(R.id.thumnailFrame01);
        thumnailFrame02 = hasViews.internalFindViewById(R.id.thumnailFrame02);
        thumnailFrame03 = hasViews.internalFindViewById(R.id.thumnailFrame03);
        thumnailFrame04 = hasViews.internalFindViewById(R.id.thumnailFrame04);
        thumnailFrame05 = hasViews.internalFindViewById(R.id.thumnailFrame05);
        starThumbnail01 = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail01);
        starThumbnail02 = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail02);
        starThumbnail03 = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail03);
        starThumbnail04 = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail04);
        starThumbnail05 = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail05);
        // init runs last because it uses every field set above.
        init();
    }

    /**
     * Builds the intent for AfterFeedActivity_ and chooses how to launch it from the Context or
     * Fragment it was given.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<AfterFeedActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AfterFeedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so results can
            // be routed to it.
            super(fragment.getActivity(), AfterFeedActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launching through the fragment delivers the result to that fragment rather than to
            // its activity.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so it is started plainly and
                    // requestCode is ignored.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
