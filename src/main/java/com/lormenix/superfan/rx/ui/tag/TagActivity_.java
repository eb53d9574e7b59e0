/*
 * Concrete TagActivity that performs the field wiring and startup order its annotations ask for.
 * onCreate fills app, presenter and the intent extras before the base onCreate, then inflates
 * activity_tag. Each setContentView variant notifies onViewChanged, which looks up the views,
 * attaches the click handlers and finally calls init. IntentBuilder_ creates intents carrying the
 * savedTagList and extraTag extras and starts the activity from a context or a support fragment.
 */
package com.lormenix.superfan.rx.ui.tag;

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
import com.lormenix.superfan.rx.data.model.rx_tag.TagModel;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagActivity_
        extends TagActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys equal the names of the fields they fill; the builder and injectExtras_ must use
     * the same constants.
     */
    public final static String SAVED_TAG_LIST_EXTRA = "savedTagList";
    public final static String EXTRA_TAG_EXTRA = "extraTag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped so that the registration in init_ lands on this
        // activity's notifier, and the previous one is put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation runs last, so extras and beans are already set when init runs from
        // onViewChanged.
        setContentView(R.layout.activity_tag);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of another class fails only when the result is assigned to
        // a typed field.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        presenter = TagPresenter_.getInstance_(this);
        injectExtras_();
    }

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

    public static TagActivity_.IntentBuilder_ intent(Context context) {
        return new TagActivity_.IntentBuilder_(context);
    }

    public static TagActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new TagActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Views missing from the layout stay null and get no click handler; init is called only after
     * all lookups, because it uses title and recyclerView.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = hasViews.internalFindViewById(R.id.title);
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        popularSortFrame = hasViews.internalFindViewById(R.id.popularSortFrame);
        latestSortFrame = hasViews.internalFindViewById(R.id.latestSortFrame);
        noTagResultRoot = hasViews.internalFindViewById(R.id.noTagResultRoot);
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (popularSortFrame != null) {
            popularSortFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagActivity_.this.setOrderByLatest();
                }
            });
        }
        if (latestSortFrame != null) {
            latestSortFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagActivity_.this.setOrderByPopular();
                }
            });
        }
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagActivity_.this.setBackBtn();
                }
            });
        }
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys present in the extras overwrite fields, so a missing key leaves its field as
        // it was.
        if (extras_!= null) {
            if (extras_.containsKey(SAVED_TAG_LIST_EXTRA)) {
                savedTagList = ((ArrayList<TagModel> ) extras_.getSerializable(SAVED_TAG_LIST_EXTRA));
            }
            if (extras_.containsKey(EXTRA_TAG_EXTRA)) {
                extraTag = extras_.getString(EXTRA_TAG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new extras are read into the fields, but the screen is not rebuilt here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<TagActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TagActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity is the context for the intent.
            super(fragment.getActivity(), TagActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start delivers the result to the fragment, and an activity context uses
            // ActivityCompat with any options. Any other context starts without a result, since
            // only an activity can receive one.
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
         * Serializable extra; the list and its TagModel entries are read back with
         * getSerializable.
         */
        public TagActivity_.IntentBuilder_ savedTagList(ArrayList<TagModel> savedTagList) {
            return super.extra(SAVED_TAG_LIST_EXTRA, savedTagList);
        }

        public TagActivity_.IntentBuilder_ extraTag(String extraTag) {
            return super.extra(EXTRA_TAG_EXTRA, extraTag);
        }
    }

}
