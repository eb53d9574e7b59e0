/*
 * Binds EmailRegisterActivity's views and services through the AndroidAnnotations view-change
 * notifier and offers an intent builder for starting the screen. onCreate installs this instance's
 * notifier and calls init_, which creates pref, app and loginPresenter and registers this instance
 * as a listener; onCreate then restores the previous notifier. The setContentView call that
 * follows fires onViewChanged, which finds the views, attaches click, focus and text listeners and
 * finally calls start(). The order matters: loginPresenter must exist before start() attaches the
 * view.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.ui.login.RxLoginPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmailRegisterActivity_
    extends EmailRegisterActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static swap makes registerOnViewChangedListener in init_ register on this instance's
        // notifier; restoring it afterwards leaves other screens' notifiers as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below still notifies
        // onViewChangedNotifier_, which triggers onViewChanged and then start().
        setContentView(R.layout.activity_email_register);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs before super.onCreate, so pref, app and loginPresenter are already set when the base
     * class's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        loginPresenter = RxLoginPresenter_.getInstance_(this);
    }

    /**
     * Each overload notifies after the view tree is replaced, so any later setContentView call
     * rebinds every field and runs start() again.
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

    public static EmailRegisterActivity_ .IntentBuilder_ intent(Context context) {
        return new EmailRegisterActivity_ .IntentBuilder_(context);
    }

    public static EmailRegisterActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new EmailRegisterActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when the layout lacks its id, and the checks below then skip the
        // matching listener.
        title = hasViews.internalFindViewById(R.id.title);
        back = hasViews.internalFindViewById(R.id.back);
        email = hasViews.internalFindViewById(R.id.email);
        password = hasViews.internalFindViewById(R.id.password);
        passwordConfirm = hasViews.internalFindViewById(R.id.passwordConfirm);
        wrongPassword = hasViews.internalFindViewById(R.id.wrongPassword);
        registerBtn = hasViews.internalFindViewById(R.id.registerBtn);
        emailUnderline = hasViews.internalFindViewById(R.id.emailUnderline);
        passwordUnderline = hasViews.internalFindViewById(R.id.passwordUnderline);
        passwordConfirmUnderline = hasViews.internalFindViewById(R.id.passwordConfirmUnderline);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EmailRegisterActivity_.this.backClicked();
                }

            });
        }
        if (registerBtn!= null) {
            registerBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EmailRegisterActivity_.this.register();
                }

            });
        }
        if (email!= null) {
            email.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    EmailRegisterActivity_.this.focusChangedOnEmail(hasFocus);
                }

            });
        }
        if (password!= null) {
            password.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    EmailRegisterActivity_.this.focusChangedOnPassword(hasFocus);
                }

            });
        }
        if (passwordConfirm!= null) {
            passwordConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    EmailRegisterActivity_.this.focusChangedOnPasswordConfirm(hasFocus);
                }

            });
        }
        // passwordConfirm is looked up again as a TextView for the watcher; only onTextChanged
        // acts, calling setPasswordConfirm on each edit of the confirm field.
        TextView view_passwordConfirm = hasViews.internalFindViewById(R.id.passwordConfirm);
        if (view_passwordConfirm != null) {
            view_passwordConfirm.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    EmailRegisterActivity_.this.setPasswordConfirm();
                }

            });
        }
        // Runs last, so start() sees bound views and attached listeners.
        start();
    }

    /**
     * Builder over ActivityIntentBuilder; the Fragment constructor takes its context from
     * fragment.getActivity() and keeps the fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EmailRegisterActivity_ .IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, EmailRegisterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EmailRegisterActivity_.class);
            this.fragment = fragment;
        }

        /**
         * A fragment starts the activity itself, so the result returns to that fragment; an
         * Activity context uses ActivityCompat with lastOptions; any other context falls back to
         * startActivity, where requestCode is ignored and no result is delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
