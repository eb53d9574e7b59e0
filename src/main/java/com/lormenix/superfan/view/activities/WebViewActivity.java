package com.lormenix.superfan.view.activities;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * A plain web page (terms, banners, partner and account pages, the dictionary) with a title and a
 * back button; links stay in the page, and back goes back in the page before closing.
 */
public class WebViewActivity extends BaseActivity {

    String url;
    String text;

    WebView webView;
    TextView title;

    @SuppressLint("SetJavaScriptEnabled")
    void init() {
        setToolbarWithoutHome(title, text);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);
    }

    void backClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
