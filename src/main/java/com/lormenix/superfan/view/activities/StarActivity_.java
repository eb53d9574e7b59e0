/*
 * Does the AndroidAnnotations wiring for StarActivity. onCreate fills the app, presenter and
 * adapter fields and reads the starId extra, and then setContentView triggers onViewChanged, which
 * looks up the views, hooks the back button and finally calls init. The order matters because init
 * uses the presenter, the adapter, starId and the views, so all of them must be set first.
 * IntentBuilder_ builds the launch intent, putting the id under the same key the activity reads,
 * and starts it from a fragment, an activity or a plain context.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.star.RxStarPresenter_;
import com.lormenix.superfan.view.adapters.star.StarAdapter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StarActivity_ extends StarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by injectExtras_ and IntentBuilder_.starId so the writer and the reader of the extra
     * use one key.
     */
    public final static String STAR_ID_EXTRA = "starId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed only while init_ registers the listener, then the
        // previous one is put back, so the registration lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set after super.onCreate; this call fires the notifier and so runs
        // onViewChanged and init.
        setContentView(R.layout.activity_star);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        presenter = RxStarPresenter_.getInstance_(this);
        adapter = StarAdapter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies the listeners after the layout is in place, so the lookups in
        // onViewChanged find the new views.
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

    public static StarActivity_.IntentBuilder_ intent(Context context) {
        return new StarActivity_.IntentBuilder_(context);
    }

    public static StarActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new StarActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up here rather than in onCreate because they exist only once
        // setContentView has inflated the layout.
        recyclerView = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.mediasRecycle));
        toolbar = hasViews.internalFindViewById(R.id.toolbarLayout);
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        {
            View view = hasViews.internalFindViewById(R.id.back);
            // If the layout has no back view, no click handler is set and the lookup result is
            // simply ignored.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        StarActivity_.this.backClicked();
                    }

                });
            }
        }
        // init runs last, once every view field has been assigned.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "starId" key, starId keeps its previous value, 0 on a fresh
        // activity.
        if (extras_!= null) {
            if (extras_.containsKey(STAR_ID_EXTRA)) {
                starId = ((int) extras_.getInt(STAR_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent re-reads the extra so starId follows it; init is not run again
        // here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StarActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StarActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context but keeps the fragment so a result can
            // be delivered to it.
            super(fragment.getActivity(), StarActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment first; otherwise an activity context starts with the request code and
            // options, and any other context does a plain startActivity where the request code is
            // not used.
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

        public StarActivity_.IntentBuilder_ starId(int starId) {
            return super.extra(STAR_ID_EXTRA, starId);
        }

    }

}
