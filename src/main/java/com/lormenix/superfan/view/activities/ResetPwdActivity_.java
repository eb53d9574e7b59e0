/*
 * Builds the reset screen on top of ResetPwdActivity and wires it to its layout. onCreate installs
 * this activity's own OnViewChangedNotifier and runs init_, which registers the activity as a
 * listener and fetches the presenter. It then calls the base onCreate, restores the previous
 * notifier and sets the layout. Every setContentView variant fires the notifier, so onViewChanged
 * binds the views, attaches the reset and back handlers and ends by calling init. IntentBuilder_
 * starts the screen from a Context or a support Fragment.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.R;
import com.lormenix.superfan.presenter.ResetPwdPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResetPwdActivity_
    extends ResetPwdActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap lasts only through init_ and the base onCreate. That way
        // registerOnViewChangedListener in init_ registers this activity with its own notifier,
        // not with whichever one was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after init_ has assigned resetPwdPresenter, because the chain it
        // triggers ends in init, which calls the presenter.
        setContentView(R.layout.activity_reset_pwd);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view whose type differs from the caller's expected type fails
        // with ClassCastException where the result is assigned, and an id missing from the layout
        // gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        resetPwdPresenter = ResetPwdPresenter_.getInstance_(this);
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

    public static ResetPwdActivity_.IntentBuilder_ intent(Context context) {
        return new ResetPwdActivity_.IntentBuilder_(context);
    }

    public static ResetPwdActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ResetPwdActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        emailMessage = ((TextView) hasViews.internalFindViewById(R.id.emailMessage));
        resetBtn = ((TextView) hasViews.internalFindViewById(R.id.resetBtn));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        {
            View view = hasViews.internalFindViewById(R.id.resetBtn);
            // A layout without this id leaves the button without a handler instead of throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ResetPwdActivity_.this.resetClicked();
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
                        ResetPwdActivity_.this.backClicked();
                    }

                });
            }
        }
        // init runs only after every field above is bound, since it writes the toolbar title and
        // starts the presenter.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ResetPwdActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ResetPwdActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ResetPwdActivity_.class);
            // Keeping the fragment lets startForResult route the result to the fragment's
            // onActivityResult instead of the activity's.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first, then an Activity context with the stored options. A
            // plain Context cannot receive results, so it just starts the screen and requestCode
            // goes unused.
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
