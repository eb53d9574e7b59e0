/*
 * Extends DeepLinkActivity using AndroidAnnotations. It supplies the preferences, the app object
 * and both presenters before the parent's onCreate runs, and it provides launch helpers. No layout
 * is set here and no view listener is registered, so the notifier swap only keeps the standard
 * setup order. IntentBuilder_ starts the activity from a Context or from a Fragment.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.presenter.MarketingInstallPresenter_;
import com.lormenix.superfan.rx.ui.marketing.MarketingPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeepLinkActivity_
    extends DeepLinkActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate, because DeepLinkActivity.onCreate immediately uses pref,
        // app and marketingInstallPresenter.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's variable type decides the result type, and a mismatch only
        // fails where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        app = GlobalClass_.getInstance();
        marketingInstallPresenter = MarketingInstallPresenter_.getInstance_(this);
        marketingPresenter = MarketingPresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only if a layout is ever set. This class registers no view listener, so nothing
        // is bound as a result.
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

    public static DeepLinkActivity_.IntentBuilder_ intent(Context context) {
        return new DeepLinkActivity_.IntentBuilder_(context);
    }

    public static DeepLinkActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new DeepLinkActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * When built from a Fragment, the Fragment's activity is used as the context and the Fragment
     * is kept so results return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DeepLinkActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeepLinkActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DeepLinkActivity_.class);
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
