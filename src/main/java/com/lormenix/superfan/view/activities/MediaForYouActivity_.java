/*
 * Subclass of MediaForYouActivity that supplies its presenter and adapter, binds its views and is
 * launched through an intent builder, using the AndroidAnnotations view-change API. onCreate
 * creates the presenter and adapter, then sets the layout. Each setContentView overload fires
 * onViewChanged, which binds the views, wires the back and find-star clicks and calls init(). The
 * order matters, because init() uses mPresenter and mAdapter and must find them already created.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.mediaforyou.MediaForYouPresenter_;
import com.lormenix.superfan.view.adapters.mediaforyou.MainMediaForYouAdapter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaForYouActivity_
    extends MediaForYouActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that init_ registers the listener on
        // onViewChangedNotifier_; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, and through it init(), once the
        // dependencies exist.
        setContentView(R.layout.activity_media_for_you);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mPresenter = MediaForYouPresenter_.getInstance_(this);
        // Created before any view exists because init() hands mAdapter to the RecyclerView.
        mAdapter = MainMediaForYouAdapter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the superclass has set the content, so view lookups
        // see the new layout.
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

    public static MediaForYouActivity_.IntentBuilder_ intent(Context context) {
        return new MediaForYouActivity_.IntentBuilder_(context);
    }

    public static MediaForYouActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MediaForYouActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        // Kept as a plain View; showMediaForYou and showNoStar only change its visibility.
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        // findStar is not stored in a field; it is needed here only to attach its click handler.
        View view_findStar = hasViews.internalFindViewById(R.id.findStar);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MediaForYouActivity_.this.backPressed();
                }
            });
        }
        // Null when the layout has no findStar view, in which case no handler is attached.
        if (view_findStar!= null) {
            view_findStar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MediaForYouActivity_.this.goToFollowAct();
                }
            });
        }
        // Runs after all fields above are assigned, so init() can use them.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MediaForYouActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MediaForYouActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context; the fragment is kept so a result
            // goes back to it.
            super(fragment.getActivity(), MediaForYouActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Route: the fragment, then an Activity via ActivityCompat, otherwise a plain
            // startActivity on a non-Activity context, which delivers no result; lastOptions is
            // passed on in every branch.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
