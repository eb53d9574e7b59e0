package com.lormenix.superfan.rx.ui.mytab;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormenix.superfan.Constants;
import com.lormenix.superfan.view.activities.VideoActivity;

import java.net.URISyntaxException;

/**
 * The store page's web client: http and https pages stay in the WebView; any other scheme (the
 * payment gateway's intent:// links, card and bank apps, market://) is handed to the app that
 * handles it, or to the store page of its package when none is installed. In the video's
 * dictionary it also drives the page loading state: a finished dictionary search page is a word
 * that can be saved.
 */
public class PgWebClient extends WebViewClient {

    private final Activity activity;

    public PgWebClient(Activity activity, WebView webView) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (activity instanceof VideoActivity) {
            ((VideoActivity) activity).showWebViewLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity instanceof VideoActivity) {
            ((VideoActivity) activity).hideWebViewLoading(url.startsWith(Constants.NAVER_DICTIONARY("")));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (URISyntaxException e) {
            return true;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String packageName = intent.getPackage();
            if (packageName != null) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException ignored) {
                    // no app store on the device
                }
            }
        }
        return true;
    }
}
