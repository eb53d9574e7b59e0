/*
 * Wraps the login screen so that its dependencies, intent extras and view references are filled in
 * before the logic inherited from LoginActivity uses them. onCreate fills the injected fields,
 * runs the parent's onCreate, then sets the layout. Setting any content view fires onViewChanged,
 * which looks up every view and attaches click, focus and text listeners that forward to
 * LoginActivity methods. It then calls init(). Callers start the screen through IntentBuilder_,
 * which writes the media id under the same key that injectExtras_ reads back.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public final class LoginActivity_ extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's extraMediaId setter and injectExtras_; the value only arrives if
     * both sides use it.
     */
    public final static String EXTRA_MEDIA_ID_EXTRA = "extraMediaId";
    /**
     * Notifier owned by this instance; the setContentView overrides fire it so that onViewChanged
     * runs only once the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the listener registration inside
        // init_ attaches here; the notifier it returns is put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that pref, app, mPresenter and extraMediaId are already
        // set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored and goes through the override below, which binds the
        // views and ends in init().
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // HasViews lookup that onViewChanged uses; the view type comes from the cast at each call
        // site.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        // Registers onViewChanged on whichever notifier replaceNotifier installed, which during
        // onCreate is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        mPresenter = RxLoginPresenter_.getInstance_(this);
        // Reads extraMediaId from the launching intent as part of the setup that runs before the
        // parent's onCreate.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every call runs onViewChanged again, so setting another layout rebinds all view fields,
        // adds the listeners again and calls init() again; the two overloads below do the same.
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

    /**
     * Starts this screen from any Context; chain the extra setters and then call start or
     * startForResult.
     */
    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    /**
     * Variant for a support fragment, so that a result requested with startForResult goes back to
     * that fragment.
     */
    public static LoginActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the current layout has no such id, and the null checks below
        // then skip the matching listener.
        loginAni = ((ImageView) hasViews.internalFindViewById(R.id.loginAni));
        ivEmailError = ((ImageView) hasViews.internalFindViewById(R.id.ivEmailError));
        tvEmailMessage = ((TextView) hasViews.internalFindViewById(R.id.tvEmailMessage));
        etEmail = ((AppCompatEditText) hasViews.internalFindViewById(R.id.etEmail));
        ivEmailErase = ((ImageView) hasViews.internalFindViewById(R.id.ivEmailErase));
        ivPasswordError = ((ImageView) hasViews.internalFindViewById(R.id.ivPasswordError));
        tvPasswordMessage = ((TextView) hasViews.internalFindViewById(R.id.tvPasswordMessage));
        ivPasswordErase = ((ImageView) hasViews.internalFindViewById(R.id.ivPasswordErase));
        ivPasswordOn = ((ImageView) hasViews.internalFindViewById(R.id.ivPasswordOn));
        ivPasswordOff = ((ImageView) hasViews.internalFindViewById(R.id.ivPasswordOff));
        clPasswordOnOff = ((ConstraintLayout) hasViews.internalFindViewById(R.id.clPasswordOnOff));
        etPassword = ((AppCompatEditText) hasViews.internalFindViewById(R.id.etPassword));
        btnLogin = ((Button) hasViews.internalFindViewById(R.id.btnLogin));
        tvFindEmail = ((TextView) hasViews.internalFindViewById(R.id.tvFindEmail));
        tvFindPassword = ((TextView) hasViews.internalFindViewById(R.id.tvFindPassword));
        tvEmailRegister = ((TextView) hasViews.internalFindViewById(R.id.tvEmailRegister));
        // Each click listener forwards to one LoginActivity handler and ignores the clicked view.
        if (tvFindEmail!= null) {
            tvFindEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClickFindEmail();
                }
            });
        }
        if (tvFindPassword!= null) {
            tvFindPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClickFindPas();
                }
            });
        }
        if (tvEmailRegister!= null) {
            tvEmailRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClickEmailRegister();
                }
            });
        }
        if (ivEmailErase!= null) {
            ivEmailErase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onEmailErase();
                }
            });
        }
        if (ivPasswordErase!= null) {
            ivPasswordErase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onPasswordErase();
                }
            });
        }
        if (clPasswordOnOff!= null) {
            clPasswordOnOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onPasswordOnOff();
                }
            });
        }
        if (btnLogin!= null) {
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onLoginClick();
                }
            });
        }
        // Focus listeners pass only the new state: true when the field gains focus and false when
        // it loses it.
        if (etEmail!= null) {
            etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    LoginActivity_.this.emailFocus(hasFocus);
                }
            });
        }
        if (etPassword!= null) {
            etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    LoginActivity_.this.passwordFocus(hasFocus);
                }
            });
        }
        {
            // Looks up the email field again as a TextView only to attach the watcher; it is the
            // same view as etEmail.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etEmail));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only onTextChanged forwards; s holds the field's whole text after the
                        // edit, so typing "a" after "b" passes "ba".
                        LoginActivity_.this.emailTextChange(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etPassword));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same forwarding for the password field: the handler receives the whole
                        // current text, not just the inserted characters.
                        LoginActivity_.this.passwordTextChange(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        // Called last, after every view field and listener is set, so init() can rely on them.
        init();
    }

    private void injectExtras_() {
        // getIntent() gives the launching intent, or the one later passed to setIntent.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // If the key is absent, extraMediaId keeps its current value, which on first creation
            // is the field's default.
            if (extras_.containsKey(EXTRA_MEDIA_ID_EXTRA)) {
                extraMediaId = extras_.getInt(EXTRA_MEDIA_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again from the replacement intent; keys missing from it leave the
        // earlier values in place.
        injectExtras_();
    }

    /**
     * Builder around an Intent aimed at LoginActivity_; extras build up in that intent until one
     * of the start calls.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent and for the
            // returned PostActivityStarter.
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A builder made from a fragment starts through that fragment so that its
            // onActivityResult receives the result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // From an Activity, the request code and any options bundle held in lastOptions
                // are passed on.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so the request code is
                    // dropped and the screen is simply started.
                    context.startActivity(intent);
                }
            }
            // Wraps the launching context and is returned for calls made after the start.
            return new PostActivityStarter(context);
        }

        public LoginActivity_.IntentBuilder_ extraMediaId(int extraMediaId) {
            // Stores the id under EXTRA_MEDIA_ID_EXTRA; for example, extraMediaId(42) leads
            // injectExtras_ to set extraMediaId to 42 in the started activity.
            return super.extra(EXTRA_MEDIA_ID_EXTRA, extraMediaId);
        }

    }

}
