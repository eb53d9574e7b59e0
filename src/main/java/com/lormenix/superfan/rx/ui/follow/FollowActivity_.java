/*
 * Concrete activity that wires up FollowActivity through the AndroidAnnotations runtime. It
 * injects the preference helper, app instance, presenter and the fromMediaForYou extra, then binds
 * views. In onCreate, fields and extras are set before super.onCreate, and setContentView triggers
 * onViewChanged, which binds the views, attaches the complete-button click and runs init. A nested
 * builder creates the launch intent, optionally carrying the fromMediaForYou extra.
 */
package com.lormenix.superfan.rx.ui.follow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowActivity_
    extends FollowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by the builder's fromMediaForYou method and injectExtras_.
     */
    public final static String FROM_MEDIA_FOR_YOU_EXTRA = "fromMediaForYou";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the listener registered in init_ lands on it, then
        // restores the previous notifier once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout notifies the listener, which ends in onViewChanged and then init.
        setContentView(R.layout.activity_new_follow);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        presenter = FollowPresenter_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies after the new content is set, so views are rebound and
     * init runs again.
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static FollowActivity_ .IntentBuilder_ intent(Context context) {
        return new FollowActivity_ .IntentBuilder_(context);
    }

    public static FollowActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new FollowActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainTitle = hasViews.internalFindViewById(R.id.mainTitle);
        mainMessage = hasViews.internalFindViewById(R.id.mainMessage);
        completeBtn = hasViews.internalFindViewById(R.id.completeBtn);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        categoryRecyclerView = hasViews.internalFindViewById(R.id.categoryRecyclerView);
        groupFlowLayout = hasViews.internalFindViewById(R.id.groupFlowLayout);
        starRecyclerView = hasViews.internalFindViewById(R.id.starRecyclerView);
        if (completeBtn!= null) {
            completeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowActivity_ .this.goToAfterFeedAct();
                }
            });
        }
        init();
    }

    /**
     * fromMediaForYou is overwritten only when the key is present in the extras.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FROM_MEDIA_FOR_YOU_EXTRA)) {
                fromMediaForYou = extras_.getBoolean(FROM_MEDIA_FOR_YOU_EXTRA);
            }
        }
    }

    /**
     * Launch-intent builder; when built from a Fragment, a started-for-result activity reports
     * back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FollowActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FollowActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FollowActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * Stores the flag under FROM_MEDIA_FOR_YOU_EXTRA and returns the builder for chaining.
         */
        public FollowActivity_ .IntentBuilder_ fromMediaForYou(boolean fromMediaForYou) {
            return super.extra(FROM_MEDIA_FOR_YOU_EXTRA, fromMediaForYou);
        }

    }

}
