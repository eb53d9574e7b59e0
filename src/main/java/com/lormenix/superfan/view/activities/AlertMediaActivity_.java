/*
 * Fills in AlertMediaActivity's application, int extras and views at runtime, and builds its
 * launch intent. onCreate registers this activity on its own notifier and injects the application
 * and extras before the base onCreate, then sets the layout. That calls onViewChanged, which binds
 * the five views, wires back and confirm, and calls init. The builder and injectExtras_ share the
 * two extra keys.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects the application, the extras and the views into AlertMediaActivity. Start it through
 * intent().
 */
public final class AlertMediaActivity_ extends AlertMediaActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key names shared by the builder methods and injectExtras_; if the two sides differ, the
     * field stays at 0.
     */
    public final static String MEDIA_ID_EXTRA = "mediaId";
    public final static String PRIORITY_EXTRA = "priority";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets only init_ and the base onCreate, so the registration lands
        // on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_alert_media);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Taken from the static slot that GlobalClass_ fills in its onCreate.
        app = GlobalClass_.getInstance();
        // Extras are read before the layout exists, so mediaId and priority are ready when init
        // and the click handlers run.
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

    public static AlertMediaActivity_.IntentBuilder_ intent(Context context) {
        return new AlertMediaActivity_.IntentBuilder_(context);
    }

    /**
     * The casts assume the layout's views have these types; a view of another type fails here with
     * ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        reasonGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.reasonGroup));
        confirm = ((TextView) hasViews.internalFindViewById(R.id.confirm));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        // Views absent from the layout stay null and get no click listener.
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertMediaActivity_.this.backClicked();
                }
            });
        }
        if (confirm!= null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertMediaActivity_.this.confirmClicked();
                }
            });
        }
        // Called after binding, so init can set the title view and attach the presenter.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or with a key missing, the field keeps its current value, which is 0 on
        // first creation.
        if (extras_!= null) {
            if (extras_.containsKey(MEDIA_ID_EXTRA)) {
                mediaId = extras_.getInt(MEDIA_ID_EXTRA);
            }
            if (extras_.containsKey(PRIORITY_EXTRA)) {
                priority = extras_.getInt(PRIORITY_EXTRA);
            }
        }
    }

    /**
     * A replacing intent is read again, but only the keys it contains overwrite the fields.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AlertMediaActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, AlertMediaActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context starts for a result with any stored options; another context
            // starts the activity plainly and requestCode is unused.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Example: intent(ctx).mediaId(42).priority(3).start() stores 42 and 3 under these keys,
         * and injectExtras_ reads them back into the fields.
         */
        public AlertMediaActivity_.IntentBuilder_ mediaId(int mediaId) {
            return super.extra(MEDIA_ID_EXTRA, mediaId);
        }

        public AlertMediaActivity_.IntentBuilder_ priority(int priority) {
            return super.extra(PRIORITY_EXTRA, priority);
        }

    }

}
