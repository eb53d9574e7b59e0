/*
 * Subclass that performs the field injection and view binding declared by
 * MediaCollectionActivity's annotations. onCreate sets up preferences, the application object, the
 * presenter and the intent extras before the parent's onCreate runs, and then sets the layout.
 * Every setContentView variant notifies the view-changed listener. onViewChanged then looks up the
 * views, attaches the three click handlers and finally calls init, so init runs only once the
 * views exist. The nested IntentBuilder_ writes the title and collection id under the same keys
 * that injectExtras_ reads back.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaCollectionActivity_
        extends MediaCollectionActivity
        implements HasViews, OnViewChangedListener {

    public final static String EXTRA_TITLE_EXTRA = "extraTitle";
    public final static String COLLECTION_ID_EXTRA = "collectionId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while init_ runs, so
        // registerOnViewChangedListener attaches this listener to it; the previous notifier is
        // restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that presenter, app and the extras are already set if the
        // parent's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the views and calls init; nothing
        // in init can run before this line.
        setContentView(R.layout.activity_latest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        presenter = MediaCollectionPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change re-runs onViewChanged, so the views are looked up again and init is
        // called again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        back = (ImageView) hasViews.internalFindViewById(R.id.back);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        koreanSortFrame = hasViews.internalFindViewById(R.id.koreanSortFrame);
        popularSortFrame = hasViews.internalFindViewById(R.id.popularSortFrame);
        sortPrimaryTv = (TextView) hasViews.internalFindViewById(R.id.sortPrimaryTv);
        sortSecondaryTv = (TextView) hasViews.internalFindViewById(R.id.sortSecondaryTv);
        // A click handler is attached only when its view exists in the current layout; a missing
        // id leaves the handler unset without error.
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaCollectionActivity_.this.setBackBtn();
                }
            });
        }
        View view_koreanSortFrame = hasViews.internalFindViewById(R.id.koreanSortFrame);
        if (view_koreanSortFrame != null) {
            view_koreanSortFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaCollectionActivity_.this.setSortByPopularity();
                }
            });
        }
        View view_popularSortFrame = hasViews.internalFindViewById(R.id.popularSortFrame);
        if (view_popularSortFrame != null) {
            view_popularSortFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaCollectionActivity_.this.setSortByKorean();
                }
            });
        }
        // Called last so that init sees every bound view.
        init();
    }

    /**
     * Only keys present in the bundle overwrite fields; with no extras, collectionId stays 0 and
     * extraTitle stays null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_TITLE_EXTRA)) {
                extraTitle = extras_.getString(EXTRA_TITLE_EXTRA);
            }
            if (extras_.containsKey(COLLECTION_ID_EXTRA)) {
                collectionId = extras_.getInt(COLLECTION_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras for a new intent. init is not re-run, so the shown list changes only on
        // the next load, such as a sort tap, which uses the new collectionId.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder for the launch intent; extras set here use the same keys that injectExtras_
     * looks for.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MediaCollectionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MediaCollectionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting from a fragment routes the result to that fragment. From an activity
            // context, the result goes to the activity with any options set. Any other context
            // starts the activity plainly, and requestCode has no effect.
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

        public IntentBuilder_ extraTitle(String extraTitle) {
            return super.extra(EXTRA_TITLE_EXTRA, extraTitle);
        }

        public IntentBuilder_ collectionId(int collectionId) {
            return super.extra(COLLECTION_ID_EXTRA, collectionId);
        }
    }
}
