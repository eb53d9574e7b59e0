/*
 * Subclass of MediaActivity that supplies its dependencies, intent extras and views through the
 * AndroidAnnotations view-change API. onCreate installs a per-activity OnViewChangedNotifier. It
 * then creates the preference helper, app instance and presenter, and reads the mediaId and
 * restricted extras. After super.onCreate it sets the layout, and each setContentView override
 * then fires onViewChanged, which binds the views, attaches the back and fan click handlers and
 * finally calls init(). IntentBuilder_ is the matching launcher and writes the same two extra keys
 * into the Intent.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.ui.before_video.RxMediaPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaActivity_
    extends MediaActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by injectExtras_, which reads them, and IntentBuilder_, which writes them;
     * changing one string breaks the hand-off between launcher and activity.
     */
    public final static String MEDIA_ID_EXTRA = "mediaId";
    public final static String RESTRICTED_EXTRA = "restricted";
    /**
     * Per-instance notifier; the setContentView overrides notify it so that onViewChanged runs for
     * this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registerOnViewChangedListener
        // call inside init_ lands on onViewChangedNotifier_; the previous notifier is put back
        // once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so pref, app, presenter and the extras are already set when
        // the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes last so the listener is registered before notifyViewChanged fires; this call is
        // what triggers onViewChanged and therefore init().
        setContentView(R.layout.activity_new_media);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets HasViews callers look views up through Activity.findViewById; the result type T is
        // inferred at each call site.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        presenter = RxMediaPresenter_.getInstance_(this);
        // Keys absent from the Intent leave mediaId and restricted at their current values.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the superclass has set the content, so lookups in
        // onViewChanged see the new view hierarchy.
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

    public static MediaActivity_.IntentBuilder_ intent(Context context) {
        return new MediaActivity_.IntentBuilder_(context);
    }

    public static MediaActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MediaActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id; any the layout lacks come back null, which is why the click
        // handlers below are guarded.
        goToStarPage = ((ImageView) hasViews.internalFindViewById(R.id.goToStarPage));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        fanBtn = ((ImageView) hasViews.internalFindViewById(R.id.fanBtn));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MediaActivity_.this.backClicked();
                }
            });
        }
        if (fanBtn != null) {
            fanBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MediaActivity_.this.fanBecome();
                }
            });
        }
        // Runs only after every field above is bound, so init() can use them.
        init();
    }

    private void injectExtras_() {
        // getExtras() returns null when the Intent carries no extras, hence the guard.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MEDIA_ID_EXTRA)) {
                // Example: an Intent built with mediaId(42) stores 42 under "mediaId", and 42 is
                // read back here.
                mediaId = extras_.getInt(MEDIA_ID_EXTRA);
            }
            if (extras_.containsKey(RESTRICTED_EXTRA)) {
                restricted = extras_.getBoolean(RESTRICTED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so mediaId and restricted follow a replacement Intent; a new Intent
        // lacking a key keeps the older value.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MediaActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MediaActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context for the Intent; the fragment is kept so
            // startForResult can route the result back to it.
            super(fragment.getActivity(), MediaActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch route: the fragment first, then an Activity context via ActivityCompat with
            // the stored options, otherwise a plain startActivity, which returns no result.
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

        public MediaActivity_.IntentBuilder_ mediaId(int mediaId) {
            // Returns this builder so calls chain, e.g.
            // intent(ctx).mediaId(5).restricted(true).start().
            return super.extra(MEDIA_ID_EXTRA, mediaId);
        }

        public MediaActivity_.IntentBuilder_ restricted(boolean restricted) {
            return super.extra(RESTRICTED_EXTRA, restricted);
        }

    }

}
