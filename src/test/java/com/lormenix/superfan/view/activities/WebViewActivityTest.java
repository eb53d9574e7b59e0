/*
 * Tests the plain web screen. The intent builder's text becomes the header title and its url is
 * loaded in the WebView, and the back button closes the screen.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebViewActivityTest extends ScreenTest {

    @Test
    public void aPlainPageShowsItsTitleAndLoadsItsAddressAndBackCloses() {
        Intent intent = WebViewActivity_.intent(RuntimeEnvironment.getApplication()).url("https://terms.example/privacy").text("개인정보 처리방침").get();
        WebViewActivity_ screen = start(WebViewActivity_.class, intent);

        assertEquals("개인정보 처리방침", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // Robolectric's WebView shadow does not fetch pages; it records the address given to
        // loadUrl, so this checks what the screen asked for.
        assertEquals("https://terms.example/privacy", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
