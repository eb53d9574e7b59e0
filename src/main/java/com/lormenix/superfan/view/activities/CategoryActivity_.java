/*
 * Connects CategoryActivity to its presenter, its launch extras and its layout, in a fixed order.
 * Before the base onCreate runs, init_ registers this activity for view-change callbacks, obtains
 * the category presenter and copies the fieldId and fieldName extras into the base fields. Setting
 * the content view then fires the notifier, which binds the five views, wires the back button and
 * calls init(). Callers build the launch intent with IntentBuilder_, whose extra keys are the same
 * constants injectExtras_ reads.
 */
package com.lormenix.superfan.view.activities;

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
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.category.RxCategoryPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects the presenter, the extras and the views into CategoryActivity. Start it through
 * intent().
 */
public final class CategoryActivity_ extends CategoryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys link IntentBuilder_ to injectExtras_; changing one string without the other makes
     * the extra read as absent.
     */
    public final static String FIELD_ID_EXTRA = "fieldId";
    public final static String FIELD_NAME_EXTRA = "fieldName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity on whatever notifier is current, so this activity's own
        // notifier must be swapped in first; the previous one is put back before the layout is
        // set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView notifies the listeners, so the views are bound and init() runs only after
        // this call, not during super.onCreate.
        setContentView(R.layout.activity_category);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = RxCategoryPresenter_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Each overload notifies after the base call, so every setContentView rebinds the view fields,
     * sets the back listener again and runs init() again.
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

    public static CategoryActivity_.IntentBuilder_ intent(Context context) {
        return new CategoryActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are found by id in the layout just set; an id missing from it leaves that field
        // null.
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        groupRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.groupRecyclerView));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CategoryActivity_.this.backClicked();
                }
            });
        }
        // Runs after all five fields are bound, and before setContentView returns to onCreate.
        init();
    }

    private void injectExtras_() {
        // A key absent from the extras leaves that field as it was; there is no fallback value
        // here.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FIELD_ID_EXTRA)) {
                fieldId = extras_.getInt(FIELD_ID_EXTRA);
            }
            if (extras_.containsKey(FIELD_NAME_EXTRA)) {
                fieldName = extras_.getString(FIELD_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // super.setIntent comes first because injectExtras_ reads getIntent(), which then returns
        // the new intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CategoryActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, CategoryActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can deliver a result; any other context starts the screen
            // plainly, and requestCode and lastOptions are dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored as an int so that injectExtras_ can read it back with getInt; a value of another
         * type under this key reads as 0.
         */
        public CategoryActivity_.IntentBuilder_ fieldId(int fieldId) {
            return super.extra(FIELD_ID_EXTRA, fieldId);
        }

        public CategoryActivity_.IntentBuilder_ fieldName(String fieldName) {
            return super.extra(FIELD_NAME_EXTRA, fieldName);
        }

    }

}
