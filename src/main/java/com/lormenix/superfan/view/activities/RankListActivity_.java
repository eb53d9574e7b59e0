/*
 * Starts the rank-list screen through the AndroidAnnotations library and passes the nickname and
 * user id. onCreate fills the preference helper, the presenter and the extras in init_. Setting
 * the layout then fires onViewChanged, which binds the views and the close button before calling
 * RankListActivity.init. So init's loadRankPlaylist uses the userId from the launch Intent.
 * IntentBuilder_ writes those extras under the same keys that injectExtras_ reads.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.ui.rankplaylist.RxRankPlaylistPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankListActivity_
    extends RankListActivity
    implements HasViews, OnViewChangedListener
{

    public final static String USER_NICKNAME_EXTRA = "userNickname";
    public final static String USER_ID_EXTRA = "userId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed as the current one only for init_ and
        // super.onCreate, so the listener registration in init_ lands on it. The previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the overridden setContentView, so
        // views are bound only after every field above is set.
        setContentView(R.layout.activity_ranklist);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is obtained with this activity as its context before the views exist, and
        // init attaches the view to it later.
        mPresenter = RxRankPlaylistPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload rebinds the views and calls init again, which reloads the playlist,
        // although the adapter is kept.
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

    public static RankListActivity_.IntentBuilder_ intent(Context context) {
        return new RankListActivity_.IntentBuilder_(context);
    }

    public static RankListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RankListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userNicknameTitle = ((TextView) hasViews.internalFindViewById(R.id.userNicknameTitle));
        usingCouponFrame = hasViews.internalFindViewById(R.id.usingCouponFrame);
        popupRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.popupRecycler));
        // root and progressBar are plain Views because the parent only changes their visibility.
        root = hasViews.internalFindViewById(R.id.root);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        {
            // If the layout has no close view, no listener is attached and the screen can still be
            // left with the system back action.
            View view = hasViews.internalFindViewById(R.id.close);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // finishAct goes through onBackPressed, so back and close follow the same
                        // exit path.
                        RankListActivity_.this.finishAct();
                    }

                }
                );
            }
        }
        init();
    }

    private void injectExtras_() {
        // A missing key leaves its field unchanged, null on first launch. So without a userId
        // extra, loadRankPlaylist receives null.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USER_NICKNAME_EXTRA)) {
                userNickname = extras_.getString(USER_NICKNAME_EXTRA);
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = extras_.getString(USER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are injected again from the new Intent, but the playlist is not reloaded here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RankListActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RankListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RankListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself. An Activity context starts for a result with
            // the stored options, and any other Context falls back to a plain start, which ignores
            // requestCode.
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

        /**
         * Stores the value under the key that injectExtras_ reads and returns the builder for
         * chaining.
         */
        public RankListActivity_.IntentBuilder_ userNickname(String userNickname) {
            return super.extra(USER_NICKNAME_EXTRA, userNickname);
        }

        public RankListActivity_.IntentBuilder_ userId(String userId) {
            return super.extra(USER_ID_EXTRA, userId);
        }

    }

}
