/*
 * Adds view binding, listener wiring and launch helpers to ChangPwdActivity through
 * AndroidAnnotations. In onCreate, the fields are filled and this activity is registered with its
 * own notifier. After super.onCreate, the layout is set, and every setContentView overload
 * triggers onViewChanged. onViewChanged looks up each widget, attaches click, focus and text
 * listeners to the parent's handler methods, and then calls init. IntentBuilder_ starts the screen
 * from a Context or from a Fragment, with or without a request code.
 */
package com.lormenix.superfan.view.activities;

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
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.presenter.ChangPwdPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangPwdActivity_
    extends ChangPwdActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this activity. It collects the listener registered in init_ and
     * fires it when a layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is swapped in as the current one, registerOnViewChangedListener
        // inside init_ attaches to it. The previous notifier is restored afterwards, so other
        // components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means the fields from init_ already exist when onViewChanged
        // binds the views and calls init.
        setContentView(R.layout.activity_change_pwd);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type only fails with ClassCastException
        // where the caller assigns the result.
        return ((T) findViewById(id));
    }

    /**
     * Fills pref, app and changPwdPresenter before any view is bound, because init uses pref and
     * the presenter.
     */
    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        changPwdPresenter = ChangPwdPresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the layout is in place, so the lookups in onViewChanged can
        // find the views.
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

    public static ChangPwdActivity_.IntentBuilder_ intent(Context context) {
        return new ChangPwdActivity_.IntentBuilder_(context);
    }

    public static ChangPwdActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ChangPwdActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        password = ((EditText) hasViews.internalFindViewById(R.id.password));
        wrongPassword = ((TextView) hasViews.internalFindViewById(R.id.wrongPassword));
        nextAndOkayBtn = ((ImageView) hasViews.internalFindViewById(R.id.nextAndOkayBtn));
        findPasswordBtn = ((ImageView) hasViews.internalFindViewById(R.id.findPasswordBtn));
        changePwdTitle = ((TextView) hasViews.internalFindViewById(R.id.changePwdTitle));
        emailUnderline = hasViews.internalFindViewById(R.id.emailUnderline);
        passwordUnderline = hasViews.internalFindViewById(R.id.passwordUnderline);
        passwordConfirm = ((EditText) hasViews.internalFindViewById(R.id.passwordConfirm));
        passwordConfirmUnderline = hasViews.internalFindViewById(R.id.passwordConfirmUnderline);
        {
            // The action button runs setEmailLoginBtn, which serves both the verify step and the
            // new-password step.
            View view = hasViews.internalFindViewById(R.id.nextAndOkayBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangPwdActivity_.this.setEmailLoginBtn();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.findPasswordBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangPwdActivity_.this.findPwd();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangPwdActivity_.this.setBackBnt();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.email);
            if (view!= null) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        ChangPwdActivity_.this.focusChangedOnEmail(hasFocus);
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.password);
            if (view!= null) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        ChangPwdActivity_.this.focusChangedOnPassword(hasFocus);
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.passwordConfirm);
            if (view!= null) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        ChangPwdActivity_.this.focusChangedOnPasswordConfirm(hasFocus);
                    }

                });
            }
        }
        {
            // All three text fields route every keystroke to setPasswordTextChange, so the enabled
            // state of the button is recomputed on each edit. Only onTextChanged does any work
            // here.
            TextView view = hasViews.internalFindViewById(R.id.password);
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable editable) {
                    }


                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }


                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        ChangPwdActivity_.this.setPasswordTextChange();
                    }

                });
            }
        }
        {
            TextView view = hasViews.internalFindViewById(R.id.passwordConfirm);
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable editable) {
                    }


                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }


                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        ChangPwdActivity_.this.setPasswordTextChange();
                    }

                });
            }
        }
        {
            // The email field's watcher is attached before init, so init's email.setText already
            // runs setPasswordTextChange once.
            TextView view = hasViews.internalFindViewById(R.id.email);
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable editable) {
                    }


                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }


                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        ChangPwdActivity_.this.setPasswordTextChange();
                    }

                });
            }
        }
        // Called after all fields and listeners are set, because init reads widgets and changes
        // their text.
        init();
    }

    /**
     * Launch helper for this screen. When built from a Fragment, it uses the Fragment's activity
     * as the context and keeps the Fragment so results are delivered back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChangPwdActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChangPwdActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChangPwdActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
