/*
 * Builds the screen around LikeMediaActivity. onCreate makes this activity's notifier current,
 * registers for view changes, creates the presenter, reads the forLikeMedia extra and then sets
 * the layout. Each setContentView variant fires the notifier, and onViewChanged then finds each
 * view, wires the back, delete and copy clicks, and finally calls init(). IntentBuilder_ starts
 * the screen from a Context or a support Fragment and carries the forLikeMedia flag as an extra.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LikeMediaActivity_ extends LikeMediaActivity implements HasViews, OnViewChangedListener {

    /**
     * Same key that injectExtras_ reads and forLikeMedia() writes.
     */
    public static final String FOR_LIKE_MEDIA_EXTRA = "forLikeMedia";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ goes to whichever notifier is current. This one is therefore
        // swapped in first, and the previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. The override below still fires this instance's own
        // notifier directly, which runs onViewChanged and then init().
        setContentView(R.layout.activity_like_media);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A new presenter for each activity instance; it has to exist before init() calls
        // attachView.
        presenter = LikeMediaPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the layout is attached, so onViewChanged can find its children; the
        // other two overloads do the same.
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

    public static LikeMediaActivity_.IntentBuilder_ intent(Context context) {
        return new LikeMediaActivity_.IntentBuilder_(context);
    }

    public static LikeMediaActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LikeMediaActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        back = (ImageView) hasViews.internalFindViewById(R.id.back);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        spinnerRoot = (FrameLayout) hasViews.internalFindViewById(R.id.spinnerRoot);
        copyTv = (TextView) hasViews.internalFindViewById(R.id.copyTv);
        deleteTv = (TextView) hasViews.internalFindViewById(R.id.deleteTv);
        reportTv = (TextView) hasViews.internalFindViewById(R.id.reportTv);
        root = hasViews.internalFindViewById(R.id.root);
        resultEmptyTv = (TextView) hasViews.internalFindViewById(R.id.resultEmptyTv);
        resultEmptyIv = (ImageView) hasViews.internalFindViewById(R.id.resultEmptyIv);
        noResultLayout = hasViews.internalFindViewById(R.id.noResultLayout);
        // Each listener is attached only if its view exists in the layout, so a missing id skips
        // that action instead of failing.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    setBack();
                }
            });
        }
        if (deleteTv != null) {
            deleteTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    setDeleteTv();
                }
            });
        }
        if (copyTv != null) {
            copyTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    setCopyTv();
                }
            });
        }
        // Runs last, after every field above is assigned and after injectExtras_ has set
        // forLikeMedia during onCreate.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Leaves forLikeMedia unchanged when there are no extras or the key is absent, so a plain
        // start of a new instance shows the comment list.
        if (extras_ != null) {
            if (extras_.containsKey("forLikeMedia")) {
                forLikeMedia = extras_.getBoolean("forLikeMedia");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps forLikeMedia in step with the replacement intent.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LikeMediaActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LikeMediaActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LikeMediaActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start routes the result to that fragment. Otherwise an Activity context
            // starts for a result with any stored options, and any other context can only start
            // the activity plainly, so requestCode goes unused.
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

        public LikeMediaActivity_.IntentBuilder_ forLikeMedia(boolean forLikeMedia) {
            return super.extra("forLikeMedia", forLikeMedia);
        }

    }

}
