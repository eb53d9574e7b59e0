/*
 * Tests the first-run path. The agreement screen enables its button only once both boxes are
 * ticked, and agreeing sends an install event and reveals the walkthrough's first page. Three
 * clicks on the one walk button step through the pages and then open login. A second test checks
 * that the agreement's arrows open the web screen, passing the terms as text and the privacy
 * policy as an address.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;

import org.junit.Test;

/** First run: the terms agreement over the walkthrough, its three pages over the clip, then login. */
public class WalkThroughActivityTest extends ScreenTest {

    @Test
    public void agreeingThenThreePagesLeadToLogin() {
        // The walkthrough is started before the agreement so that it is already waiting underneath
        // when the agreement finishes.
        WalkThroughActivity_ walk = start(WalkThroughActivity_.class);
        AgreeActivity_ agree = start(AgreeActivity_.class);

        View agreeBtn = agree.findViewById(R.id.agreeBtn);
        ((CheckBox) agree.findViewById(R.id.termsCB)).setChecked(true);
        // With only the terms box ticked the button stays disabled, so both boxes are needed.
        assertFalse(agreeBtn.isEnabled());
        ((CheckBox) agree.findViewById(R.id.privacyCB)).setChecked(true);
        agreeBtn.performClick();
        assertTrue(agree.isFinishing());

        // the install ping went out and the clip is ready under the first page
        assertEquals("install", server.events().get(0).get("type").getAsString());
        // Reads the first event the test server recorded, so the install event must be the
        // earliest one sent.
        assertEquals("30000", server.events().get(0).get("detail").getAsString());
        // The progress bar is hidden only after loading ends, so the first page is checked after
        // agreeing and not before.
        assertEquals(View.GONE, walk.findViewById(R.id.loadingProgressBar).getVisibility());
        assertEquals(View.VISIBLE, walk.findViewById(R.id.firstPage).getVisibility());

        View next = walk.findViewById(R.id.walkBtn);
        next.performClick();
        assertEquals(View.VISIBLE, walk.findViewById(R.id.secondPage).getVisibility());
        next.performClick();
        assertEquals(View.VISIBLE, walk.findViewById(R.id.thirdPage).getVisibility());
        // The same button steps the pages, and on the third page it changes its label before it
        // leaves.
        assertEquals(walk.getString(R.string.walk_btn03), ((TextView) next).getText().toString());
        next.performClick();

        Intent login = nextScreen(walk);
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertTrue(walk.isFinishing());
    }

    @Test
    public void theTermsAndPrivacyPagesOpenFromTheAgreement() {
        AgreeActivity_ agree = start(AgreeActivity_.class);

        agree.findViewById(R.id.termsArrow).performClick();
        // The terms arrow passes text from a string resource, while the privacy arrow passes a web
        // address, so the two arrows use different extras.
        assertEquals(agree.getString(R.string.terms), nextScreen(agree).getStringExtra(WebViewActivity_.TEXT_EXTRA));
        agree.findViewById(R.id.privacyArrow).performClick();
        assertEquals("https://api.fanapp.example/info/policy", nextScreen(agree).getStringExtra(WebViewActivity_.URL_EXTRA));
    }
}
