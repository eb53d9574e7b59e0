/*
 * Supplies AgreeActivity's layout, view lookups and listener wiring at runtime, and adds a launch
 * builder. onCreate installs a notifier, registers this activity on it and runs the base onCreate,
 * and only then sets the layout. Setting any content view calls onViewChanged, which binds the two
 * checkboxes and the agree button, sends checkbox changes to checkedChanged and arrow and button
 * clicks to their handlers, and then calls init. IntentBuilder_ launches the screen from a context
 * or a support fragment.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgreeActivity_
    extends AgreeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as a view-change listener; it is notified each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's notifier; the previous
        // notifier is put back right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so the views are bound and init runs only
        // after the base onCreate has finished.
        setContentView(R.layout.activity_agree);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies, so any later content view also rebinds the fields, rewires the
     * listeners and reruns init.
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

    public static AgreeActivity_ .IntentBuilder_ intent(Context context) {
        return new AgreeActivity_ .IntentBuilder_(context);
    }

    public static AgreeActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new AgreeActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * termsArrow and privacyArrow are looked up only to attach click handlers and are not kept as
     * fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        termsCB = hasViews.internalFindViewById(R.id.termsCB);
        privacyCB = hasViews.internalFindViewById(R.id.privacyCB);
        agreeBtn = hasViews.internalFindViewById(R.id.agreeBtn);
        View termsArrow = hasViews.internalFindViewById(R.id.termsArrow);
        View privacyArrow = hasViews.internalFindViewById(R.id.privacyArrow);
        // One listener serves both boxes and any change recomputes the agree button: terms checked
        // with privacy unchecked leaves it disabled.
        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AgreeActivity_.this.checkedChanged();
            }

        };
        // A view missing from the layout stays null and simply gets no listener.
        if (termsCB!= null) {
            termsCB.setOnCheckedChangeListener(checkedListener);
        }
        if (privacyCB!= null) {
            privacyCB.setOnCheckedChangeListener(checkedListener);
        }
        if (termsArrow!= null) {
            termsArrow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AgreeActivity_.this.termsClicked();
                }

            });
        }
        if (privacyArrow!= null) {
            privacyArrow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AgreeActivity_.this.privacyClicked();
                }

            });
        }
        if (agreeBtn!= null) {
            agreeBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AgreeActivity_.this.agreeClicked();
                }

            });
        }
        // init runs last, so agreeBtn is already bound when it is disabled.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AgreeActivity_ .IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the fragment starts the activity and
         * receives the result.
         */
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, AgreeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AgreeActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Without a fragment, an Activity context starts for a result with any stored options;
            // any other context just starts the activity and requestCode is dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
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
