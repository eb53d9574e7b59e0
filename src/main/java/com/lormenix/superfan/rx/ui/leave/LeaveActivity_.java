/*
 * Subclass that binds LeaveActivity to its layout through AndroidAnnotations. Before
 * `super.onCreate`, `init_` creates the preferences and presenter and registers this activity for
 * view-change notices. `setContentView` then fires `onViewChanged`, which looks up every view,
 * attaches the click handlers and finally calls `init`. The order is fixed because `init` needs
 * both the presenter and the views. IntentBuilder_ starts this screen from a Context or a
 * Fragment, with or without waiting for a result.
 */
package com.lormenix.superfan.rx.ui.leave;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaveActivity_
    extends LeaveActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance. Listeners registered while it is installed are the ones told when
     * the layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier so the registration in `init_` lands on it, then
        // restores the previous notifier afterwards so later objects do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout notifies this activity, so `onViewChanged` and then `init` run here,
        // after the presenter already exists.
        setContentView(R.layout.activity_leave);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = LeavePresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the layout is set, so the view fields are bound again
        // whichever overload is used.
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

    public static LeaveActivity_.IntentBuilder_ intent(Context context) {
        return new LeaveActivity_.IntentBuilder_(context);
    }

    public static LeaveActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LeaveActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks that id. Listeners are attached only to views
        // that were found, but `init` expects all of them to exist.
        back = hasViews.internalFindViewById(R.id.back);
        title = hasViews.internalFindViewById(R.id.title);
        pageOne = hasViews.internalFindViewById(R.id.pageOne);
        pageTwo = hasViews.internalFindViewById(R.id.pageTwo);
        pageThree = hasViews.internalFindViewById(R.id.pageThree);
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        nextBtnTv = hasViews.internalFindViewById(R.id.nextBtnTv);
        root = hasViews.internalFindViewById(R.id.root);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    setBackBtn();
                }

            });
        }
        if (nextBtnTv != null) {
            nextBtnTv.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    setNextBtn();
                }

            });
        }
        if (root != null) {
            root.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    setRoot();
                }

            });
        }
        // Runs last, after every field and click handler is in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LeaveActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor, so that results are delivered to the fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LeaveActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LeaveActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first, then an Activity context with the stored options. A
            // plain Context falls back to `startActivity`, which returns no result.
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

    }

}
