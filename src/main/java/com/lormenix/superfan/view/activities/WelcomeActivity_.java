/*
 * Concrete welcome screen that fills WelcomeActivity's fields and provides a way to start it.
 * onCreate creates the preference helper and the presenter before the parent's onCreate runs.
 * Setting the layout then triggers onViewChanged, which looks up the three text views, wires the
 * continue button to goToFeedAct and calls init(), so the presenter starts with its views ready.
 * IntentBuilder_ launches the screen with no extras.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.presenter.UserPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WelcomeActivity_
    extends WelcomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered during init_ and notifies them each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this the current notifier ensures the static registration in init_ targets it;
        // the prior notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View binding and the call to init() both happen inside this call, after init_ has
        // already set pref and userPresenter.
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through this activity's own hierarchy.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userPresenter = UserPresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each layout change rebinds the fields and calls init() again, which initializes the
        // presenter again.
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

    public static WelcomeActivity_.IntentBuilder_ intent(Context context) {
        return new WelcomeActivity_.IntentBuilder_(context);
    }

    public static WelcomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WelcomeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        welcomeUser = ((TextView) hasViews.internalFindViewById(R.id.welcomeUser));
        welcomeMsgWithUserNick = ((TextView) hasViews.internalFindViewById(R.id.welcomeMsgWithUserNick));
        mediaCount = ((TextView) hasViews.internalFindViewById(R.id.mediaCount));
        // The continue button is wired only when the layout contains it; otherwise nothing on this
        // screen triggers goToFeedAct.
        View view_continueBtn = hasViews.internalFindViewById(R.id.continueBtn);
        if (view_continueBtn!= null) {
            view_continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToFeedAct();
                }
            });
        }
        // Runs after binding so that success can write into the text views.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WelcomeActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WelcomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            // Uses the fragment's activity as the context, so a detached fragment gives a null
            // context.
            super(fragmentSupport.getActivity(), WelcomeActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch delivers the result to the fragment, an Activity context delivers
            // it to the activity with stored options, and any other context starts the screen with
            // no result.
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
