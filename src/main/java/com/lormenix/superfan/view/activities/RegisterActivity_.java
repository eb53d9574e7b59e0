/*
 * Prepares RegisterActivity around its own onCreate. Before super.onCreate, init_ fills pref, app
 * and the register presenter, then reads the extras and after them any saved state. Setting the
 * layout fires the view-change notifier, whose onViewChanged binds the form's views, wires the
 * click, touch and text listeners to the base class's handlers and then calls init().
 * onSaveInstanceState writes socialRegister back under the same key that
 * restoreSavedInstanceState_ reads, and IntentBuilder_ writes it under the key that injectExtras_
 * reads.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.app.SocialRegister;
import com.lormenix.superfan.rx.ui.registeruser.RxRegisterPresenter_;

import java.io.Serializable;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds field injection, view binding, listener wiring, extra parsing and instance state to
 * RegisterActivity. Every caller passes the SocialRegister as the "socialRegister" extra; the
 * saved instance state, when there is one, wins over it.
 */
public final class RegisterActivity_ extends RegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * onSaveInstanceState and restoreSavedInstanceState_ write the same string as a literal
     * instead of using this constant, so changing the constant alone would leave saved state under
     * the old key.
     */
    public final static String SOCIAL_REGISTER_EXTRA = "socialRegister";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the registration in init_ lands on this activity's
        // notifier. It is restored before setContentView notifies.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The views are bound, and init() runs, only after this call.
        setContentView(R.layout.activity_social_register);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Every field is filled before super.onCreate, so the base onCreate already sees pref,
        // app, the presenter and socialRegister.
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        registerPresenter = RxRegisterPresenter_.getInstance_(this);
        // Extras are read first and saved state second. When a saved bundle exists, its value
        // replaces the extra's, even if that value is null.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Every overload notifies after the base call, so each later setContentView runs onViewChanged
     * again: the views are rebound, all listeners are added again and init() runs again.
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

    public static RegisterActivity_.IntentBuilder_ intent(Context context) {
        return new RegisterActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // The key is always written, even when socialRegister is null, so a restore always
        // overwrites the value taken from the extra.
        bundle_.putSerializable("socialRegister", socialRegister);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so the value from the extra stands.
        if (savedInstanceState == null) {
            return;
        }
        socialRegister = ((SocialRegister) savedInstanceState.getSerializable("socialRegister"));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // root, emailFrame, privacyLayout and serviceLayout are kept as plain views. The rest are
        // cast to their widget types, so a view of another type under one of these ids throws
        // here.
        root = hasViews.internalFindViewById(R.id.root);
        nickName = ((EditText) hasViews.internalFindViewById(R.id.nickName));
        nickNameHint = ((TextView) hasViews.internalFindViewById(R.id.nickNameHint));
        emailEtv = ((EditText) hasViews.internalFindViewById(R.id.email));
        emailHint = ((TextView) hasViews.internalFindViewById(R.id.emailHint));
        emailFrame = hasViews.internalFindViewById(R.id.emailFrame);
        invitationCodeEtv = ((EditText) hasViews.internalFindViewById(R.id.invitationCode));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        profile = ((FrameLayout) hasViews.internalFindViewById(R.id.profile));
        profileImage = ((ImageView) hasViews.internalFindViewById(R.id.profileImage));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        register = ((TextView) hasViews.internalFindViewById(R.id.register));
        privacyLayout = hasViews.internalFindViewById(R.id.privacyLayout);
        privacyArrow = ((ImageView) hasViews.internalFindViewById(R.id.privacyArrow));
        privacyPolicyCB = ((CheckBox) hasViews.internalFindViewById(R.id.privacyPolicyCB));
        serviceLayout = hasViews.internalFindViewById(R.id.serviceLayout);
        termsArrow = ((ImageView) hasViews.internalFindViewById(R.id.termsArrow));
        termsOfPolicyCB = ((CheckBox) hasViews.internalFindViewById(R.id.termsOfPolicyCB));
        marketingPolicyCB = ((CheckBox) hasViews.internalFindViewById(R.id.marketingPolicyCB));
        marketingArrow = ((ImageView) hasViews.internalFindViewById(R.id.marketingArrow));
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.backClicked();
                }
            });
        }
        if (termsArrow!= null) {
            termsArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.termsWebview();
                }
            });
        }
        if (privacyArrow!= null) {
            privacyArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.privacyWebview();
                }
            });
        }
        if (marketingArrow!= null) {
            marketingArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.marketingWebview();
                }
            });
        }
        if (profile!= null) {
            profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.profileClicked();
                }
            });
        }
        if (register!= null) {
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.registerClicked();
                }
            });
        }
        // Both rows call the same handler with the tapped view, so checkLayoutClicked must tell
        // them apart by the view it receives.
        if (privacyLayout!= null) {
            privacyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.checkLayoutClicked(view);
                }
            });
        }
        if (serviceLayout!= null) {
            serviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.checkLayoutClicked(view);
                }
            });
        }
        if (root!= null) {
            // A void @Touch method counts as consuming the event.
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    RegisterActivity_.this.setRoot();
                    return true;
                }
            });
        }
        {
            // The email field is looked up again as a TextView, which an EditText is, so that the
            // watcher can be attached.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.email));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Called on every text change with the whole new text; the before and
                        // after hooks do nothing.
                        RegisterActivity_.this.setEmailEtv(s);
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
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.nickName));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        RegisterActivity_.this.setNickName(s);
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
        // Runs last, after every view is bound and every listener attached.
        init();
    }

    private void injectExtras_() {
        // A missing extra leaves socialRegister as it was; a value under this key that is not a
        // SocialRegister fails the cast.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SOCIAL_REGISTER_EXTRA)) {
                socialRegister = ((SocialRegister) extras_.getSerializable(SOCIAL_REGISTER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super comes first because injectExtras_ reads getIntent(), which now returns newIntent.
        // Saved state is not applied again here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RegisterActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, RegisterActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can deliver the result; other contexts start the screen without it,
            // dropping requestCode and lastOptions.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public RegisterActivity_.IntentBuilder_ socialRegister(SocialRegister socialRegister) {
            // The cast selects the Serializable form of extra(), which matches the getSerializable
            // call in injectExtras_.
            return super.extra(SOCIAL_REGISTER_EXTRA, ((Serializable) socialRegister));
        }

    }

}
