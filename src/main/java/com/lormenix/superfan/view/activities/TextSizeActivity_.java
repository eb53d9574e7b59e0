/*
 * Does the AndroidAnnotations wiring for TextSizeActivity. onCreate creates the preference helper
 * and registers for view changes, then setContentView lets onViewChanged look up each view, attach
 * the back click and call init. pref is set before the layout is inflated, which init needs
 * because it reads the saved size right away. IntentBuilder_ starts the screen from a fragment, an
 * activity or another context, with no extras.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class TextSizeActivity_ extends TextSizeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in only around init_, so the listener registration
        // lands on it, then the previous notifier returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires notifyViewChanged, and through it onViewChanged and init.
        setContentView(R.layout.activity_text_size);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notify after inflation so the lookups see the views of the new layout.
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

    public static TextSizeActivity_.IntentBuilder_ intent(Context context) {
        return new TextSizeActivity_.IntentBuilder_(context);
    }

    public static TextSizeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TextSizeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups repeat after each content change; an id missing from the layout leaves its field
        // null.
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        thumbnail = ((ImageView) hasViews.internalFindViewById(R.id.thumbnail));
        koreanSub = ((TextView) hasViews.internalFindViewById(R.id.koreanSub));
        engSub = ((TextView) hasViews.internalFindViewById(R.id.engSub));
        level = ((ImageView) hasViews.internalFindViewById(R.id.level));
        comment = ((TextView) hasViews.internalFindViewById(R.id.comment));
        // Only an existing back view gets the click handler.
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TextSizeActivity_.this.setBackKey();
                }

            });
        }
        // Called after all fields are assigned, since init uses title, recyclerView, thumbnail and
        // the preview texts.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TextSizeActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TextSizeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Keeps the fragment so a result can return to it instead of to its activity.
            super(fragment.getActivity(), TextSizeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment first; otherwise an activity context gets a result request with options,
            // and any other context a plain start.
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
