/*
 * Wires up the profile screen as a subclass of RxProfileActivity that fills in its fields and
 * hooks up its click and text handlers. onCreate runs init_ to set preferences, the app object and
 * the presenter, and registers this instance with its own OnViewChangedNotifier. setContentView
 * then inflates activity_profile, and every setContentView overload fires that notifier.
 * onViewChanged then looks up the views, attaches listeners and finally calls init(). The nested
 * IntentBuilder_ builds the launching Intent from either a Context or a support Fragment.
 */
package com.lormenix.superfan.rx.ui.profileupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RxProfileActivity_ extends RxProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; init_ registers this activity on it, and each setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_;

    public RxProfileActivity_() {
        onViewChangedNotifier_ = new OnViewChangedNotifier();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ runs, so
        // registerOnViewChangedListener(this) attaches to it; the previous notifier is put back
        // right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored and, through the overridden setContentView, triggers
        // onViewChanged, so the view fields stay null until this line.
        setContentView(com.lormenix.superfan.R.layout.activity_profile);
    }

    /**
     * Launching through this form makes startForResult use an Activity context when one is given.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The Fragment form makes startForResult go through the fragment, so the result is delivered
     * to it.
     */
    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Casts to whatever type the caller assigns; a wrong type fails with ClassCastException at the
     * assignment, and an id missing from the layout gives null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Runs before super.onCreate, so pref, app and profileUpdatePresenter are already set while
     * the parent's onCreate executes.
     */
    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        profileUpdatePresenter = ProfileUpdatePresenter_.getInstance_(this);
    }

    /**
     * Each overload notifies only after the layout is in place, so onViewChanged runs once per
     * setContentView call.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Binds the view fields by id, then attaches listeners; any lookup can return null if the
     * layout lacks that id, so each listener is attached only after a null check.
     */
    public void onViewChanged(HasViews hasViews) {
        back = ((ImageView) hasViews.internalFindViewById(com.lormenix.superfan.R.id.back));
        title = ((TextView) hasViews.internalFindViewById(com.lormenix.superfan.R.id.title));
        profileEditText = ((EditText) hasViews.internalFindViewById(com.lormenix.superfan.R.id.profileEditText));
        profileText = ((TextView) hasViews.internalFindViewById(com.lormenix.superfan.R.id.profileText));
        profileImage = ((ImageView) hasViews.internalFindViewById(com.lormenix.superfan.R.id.profileImage));
        profileEditBtn = ((TextView) hasViews.internalFindViewById(com.lormenix.superfan.R.id.profileEditBtn));
        progressBar = hasViews.internalFindViewById(com.lormenix.superfan.R.id.progressBar);
        // Needed only for its click listener, so it is kept local instead of stored in a field.
        View view_profileThumbnail = hasViews.internalFindViewById(com.lormenix.superfan.R.id.profileThumbnail);
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    RxProfileActivity_.this.backClicked();
                }

            }
            );
        }
        if (profileEditBtn!= null) {
            profileEditBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    RxProfileActivity_.this.profileEditBtnClicked();
                }

            }
            );
        }
        if (view_profileThumbnail!= null) {
            view_profileThumbnail.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    RxProfileActivity_.this.profileClicked();
                }

            }
            );
        }
        // Looked up again as a TextView because only addTextChangedListener is needed; every
        // change forwards the new text to setProfileEditText, while the before and after callbacks
        // do nothing.
        TextView profileEditText = ((TextView) hasViews.internalFindViewById(com.lormenix.superfan.R.id.profileEditText));
        if (profileEditText!= null) {
            profileEditText.addTextChangedListener(new TextWatcher() {


                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    RxProfileActivity_.this.setProfileEditText(charSequence);
                }

                public void afterTextChanged(Editable editable) {
                }

            }
            );
        }
        // Called last, once all fields and listeners above are in place.
        init();
    }

    /**
     * Holds an optional support Fragment so that results can go back to it instead of to an
     * activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RxProfileActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RxProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the Context for building the Intent.
            super(fragment.getActivity(), RxProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // Picks how to start: the fragment if one was given, else ActivityCompat with the
            // stored options for an Activity context, else plain startActivity, where requestCode
            // is dropped and no result returns.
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
