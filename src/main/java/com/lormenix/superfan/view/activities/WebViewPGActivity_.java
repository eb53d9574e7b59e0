/*
 * Opens a web page screen as a subclass of WebViewPGActivity, filling its fields before and after
 * the layout exists, and offers an intent builder for starting it. onCreate first sets the
 * preference helper, app instance, presenter and intent extras. setContentView then fires
 * onViewChanged, which binds views, attaches click handlers and finally calls init(). The builder
 * writes the url, text and fromThousandPopup extras under the same keys that injectExtras_ reads
 * back.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.ui.inapp.InAppPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewPGActivity_
        extends WebViewPGActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These three keys are written by IntentBuilder_ and read by injectExtras_, so a key renamed
     * on only one side leaves the matching field at its default when the screen opens.
     */
    public final static String URL_EXTRA = "url";

    public final static String TEXT_EXTRA = "text";

    public final static String FROM_THOUSAND_POPUP_EXTRA = "fromThousandPopup";

    /**
     * Per-activity notifier: listeners registered during init_ are attached here and are told
     * about the views on every setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier first makes the static
        // registerOnViewChangedListener call in init_ attach to it rather than to whichever
        // notifier was current; the previous one is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so pref, app, inAppPresenter and the extras are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so view fields are bound and init() runs only
        // inside this call, not during init_.
        setContentView(R.layout.activity_webview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);        app = GlobalClass_.getInstance();
        inAppPresenter = InAppPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds the view fields and calls init() again through
        // onViewChanged.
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

    public static WebViewPGActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewPGActivity_.IntentBuilder_(context);
    }

    public static WebViewPGActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebViewPGActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout come back null; the checks below only skip attaching their
        // listeners, and those fields stay null.
        webview = ((WebView) hasViews.internalFindViewById(R.id.webView));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        couponBtn = ((ImageView) hasViews.internalFindViewById(R.id.couponBtn));
        disablePage = hasViews.internalFindViewById(R.id.disablePage);
        goToIntercomBtnReal = hasViews.internalFindViewById(R.id.goToIntercomBtnReal);
        unReadMsgIv = ((ImageView) hasViews.internalFindViewById(R.id.unReadMsgIv));
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (disablePage!= null) {
            disablePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDisabledPage();
                }
            });
        }
        if (couponBtn!= null) {
            couponBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    couponBtnClicked();
                }
            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backClicked();
                }
            });
        }
        if (goToIntercomBtnReal!= null) {
            goToIntercomBtnReal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getIntercomChat();
                }
            });
        }
        // Called last so init() sees bound views and attached click handlers.
        init();
    }

    /**
     * Only keys present in the intent overwrite a field; a missing key keeps the previous value,
     * and a null bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(URL_EXTRA)) {
                url = (extras_.getString(URL_EXTRA));
            }
            if (extras_.containsKey(TEXT_EXTRA)) {
                text = (extras_.getString(TEXT_EXTRA));
            }
            if (extras_.containsKey(FROM_THOUSAND_POPUP_EXTRA)) {
                fromThousandPopup = (extras_.getBoolean(FROM_THOUSAND_POPUP_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading after the swap lets a replacement intent update url, text and
        // fromThousandPopup; views are not rebound here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WebViewPGActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewPGActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is created.
            super(fragmentSupport.getActivity(), WebViewPGActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment routes the result to the fragment's onActivityResult;
            // an Activity context receives the result itself with any stored options, and any
            // other context launches without a result, ignoring requestCode.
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
         * Stores the value under URL_EXTRA and returns the builder so calls chain, e.g.
         * intent(ctx).url(u).text(t).start().
         */
        public WebViewPGActivity_.IntentBuilder_ url(String url) {
            return ((WebViewPGActivity_.IntentBuilder_) super.extra(URL_EXTRA, url));
        }

        public WebViewPGActivity_.IntentBuilder_ text(String text) {
            return ((WebViewPGActivity_.IntentBuilder_) super.extra(TEXT_EXTRA, text));
        }

        /**
         * Stored as a boolean extra; if this is never called, injectExtras_ leaves
         * fromThousandPopup at its default.
         */
        public WebViewPGActivity_.IntentBuilder_ fromThousandPopup(boolean fromThousandPopup) {
            return ((WebViewPGActivity_.IntentBuilder_) super.extra(FROM_THOUSAND_POPUP_EXTRA, fromThousandPopup));
        }

    }

}
