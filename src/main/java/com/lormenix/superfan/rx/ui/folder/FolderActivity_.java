/*
 * Subclass that wires FolderActivity at runtime: it builds the preference helper and presenter,
 * looks up the views, attaches click handlers and then starts the screen through init. In onCreate
 * its own notifier is swapped in so the listener registration in init_ lands on it, and the
 * previous notifier is then restored. The later setContentView fires onViewChanged. Every
 * setContentView overload notifies only after the content is set, so view lookups see the new
 * layout. IntentBuilder_ starts this screen from a context or a support fragment.
 */
package com.lormenix.superfan.rx.ui.folder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderActivity_
    extends FolderActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this instance's notifier
        // must be in place before init_ and the old one put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the overridden setContentView notifies
        // onViewChangedNotifier_ directly, which triggers onViewChanged.
        setContentView(R.layout.activity_folder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each call creates a new presenter, so every activity instance has its own.
        presenter = FolderPresenter_.getInstance_(this);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
        emptyFolderIv = hasViews.internalFindViewById(R.id.emptyFolderIv);
        emptyFolderLayout = hasViews.internalFindViewById(R.id.emptyFolderLayout);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_addFolderIv = hasViews.internalFindViewById(R.id.addFolderIv);
        // Views absent from the layout come back null and simply get no click handler.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FolderActivity_ .this.setBack();
                }
            }
            );
        }
        // Tapping the empty-state area opens the same add dialog as the add icon.
        if (emptyFolderLayout!= null) {
            emptyFolderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FolderActivity_ .this.showAddFolderDialog();
                }
            }
            );
        }
        if (view_addFolderIv!= null) {
            view_addFolderIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FolderActivity_ .this.showAddFolderDialog();
                }
            }
            );
        }
        // Runs last because init uses recyclerView and presenter, and both are set by this point.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FolderActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FolderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FolderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A builder made from a fragment starts through that fragment so the result is
            // delivered to it. An Activity context starts with the builder's stored options. Any
            // other context cannot receive a result, so it starts plainly and requestCode goes
            // unused.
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

    }

}
