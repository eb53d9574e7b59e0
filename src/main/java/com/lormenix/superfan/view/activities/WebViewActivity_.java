/*
 * Builds the web page screen on WebViewActivity and feeds it its address and title from intent
 * extras. init_ registers the activity with its own OnViewChangedNotifier and reads the extras
 * before the base onCreate runs. Setting the layout then fires the notifier, so onViewChanged
 * binds the WebView and title, hooks up the back button and calls init, which loads url.
 * IntentBuilder_ writes the same two extras through url and text and starts the screen from a
 * Context or a Fragment.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_
        extends WebViewActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These are the keys that both the builder setters write and injectExtras_ reads; renaming
     * only one side leaves the field unset.
     */
    public final static String URL_EXTRA = "url";

    public final static String TEXT_EXTRA = "text";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap spans init_ and the base onCreate, so the registration in init_ goes
        // to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here, ahead of setContentView, because the init that follows the layout
        // passes url to loadUrl and text to the toolbar.
        injectExtras_();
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

    public static WebViewActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewActivity_.IntentBuilder_(context);
    }

    public static WebViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebViewActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // backClicked goes through onBackPressed, so the back button first steps back
                    // in the page history before closing.
                    backClicked();
                }
            });
        }
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with a key absent, the field keeps its value, which is null on a
        // fresh launch.
        if (extras_ != null) {
            if (extras_.containsKey(URL_EXTRA)) {
                url = (extras_.getString(URL_EXTRA));
            }
            if (extras_.containsKey(TEXT_EXTRA)) {
                text = (extras_.getString(TEXT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading on setIntent keeps url and text matching the latest intent, but the page
        // already shown is not reloaded by this.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WebViewActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), WebViewActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the fragment when the builder was made from one, otherwise to an
            // Activity context with the stored options. A plain Context starts the screen without
            // a result.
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

        public WebViewActivity_.IntentBuilder_ url(String url) {
            // Chained as intent(context).url(u).text(t).start(). Each setter stores its value
            // under the key that injectExtras_ reads.
            return ((WebViewActivity_.IntentBuilder_) super.extra(URL_EXTRA, url));
        }

        public WebViewActivity_.IntentBuilder_ text(String text) {
            return ((WebViewActivity_.IntentBuilder_) super.extra(TEXT_EXTRA, text));
        }

    }

}
