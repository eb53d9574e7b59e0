/*
 * Binds InviteActivity's views through the AndroidAnnotations view-change notifier and provides an
 * intent builder for starting the screen. onCreate installs its notifier, creates pref and
 * registers as a listener in init_, then restores the previous notifier. The setContentView call
 * that follows fires onViewChanged, which finds the three views and attaches the click handlers.
 * It calls init() last, after pref and invitationCodeTv are set.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteActivity_
    extends InviteActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the listener registration in init_ land on
        // it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_invite);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content changes, so calling setContentView again rebinds
     * the views and runs init() again.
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

    public static InviteActivity_ .IntentBuilder_ intent(Context context) {
        return new InviteActivity_ .IntentBuilder_(context);
    }

    public static InviteActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new InviteActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, and the checks below then skip its
        // click handler.
        closeIv = hasViews.internalFindViewById(R.id.closeIv);
        invitationCodeTv = hasViews.internalFindViewById(R.id.invitationCodeTv);
        invitationShareIv = hasViews.internalFindViewById(R.id.invitationShareIv);
        if (closeIv!= null) {
            closeIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InviteActivity_.this.setCloseIv();
                }

            });
        }
        if (invitationShareIv!= null) {
            invitationShareIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InviteActivity_.this.setInvitationShareIv();
                }

            });
        }
        // Runs after binding, so the code is shown as soon as the layout is set.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InviteActivity_ .IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, InviteActivity_.class);
        }

        /**
         * Uses the fragment's activity as context and keeps the fragment, so startForResult can
         * send the result back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InviteActivity_.class);
            this.fragment = fragment;
        }

        /**
         * A fragment is tried first, then an Activity context via ActivityCompat with lastOptions;
         * any other context gets a plain startActivity with no result.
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
