/*
 * Fills the star recommendation form and checks that confirm is enabled only once both name and
 * reason are present. A sent recommendation closes the screen with a toast and reaches the
 * server's events. A click without a name is stopped before anything is sent.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lormenix.superfan.BrowseScreenTest;
import com.lormenix.superfan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecommendStarActivityTest extends BrowseScreenTest {

    @Test
    public void aStarIsRecommendedWithNameAndReasonThroughTheOlderClient() throws Exception {
        logIn();
        RecommendStarActivity_ screen = start(RecommendStarActivity_.class);
        assertTrue(shown(screen).contains("스타 추천하기"));

        ((EditText) screen.findViewById(R.id.starname)).setText("Dr. Nova");
        // A name alone is not enough; the reason is required too.
        assertFalse(screen.findViewById(R.id.confirm).isEnabled());
        ((EditText) screen.findViewById(R.id.reason)).setText("과학 이야기를 쉽게 해요");
        assertTrue(screen.findViewById(R.id.confirm).isEnabled());

        screen.findViewById(R.id.confirm).performClick();
        // Sending completes asynchronously, so the test waits until the screen is finishing.
        until(screen::isFinishing);

        assertEquals("추천 완료", ShadowToast.getTextOfLatestToast());
        String sent = server.events().get(0).get("detail").getAsString();
        // The recorded detail must hold both the name and the reason.
        assertTrue(sent, sent.contains("Dr. Nova") && sent.contains("과학 이야기를 쉽게 해요"));
    }

    @Test
    public void anEmptyRecommendationIsRefused() {
        logIn();
        RecommendStarActivity_ screen = start(RecommendStarActivity_.class);
        ((EditText) screen.findViewById(R.id.reason)).setText("이유만 있어요");
        assertFalse(screen.findViewById(R.id.confirm).isEnabled());

        // Even a click that got through is checked again before anything is sent.
        screen.findViewById(R.id.confirm).performClick();
        // performClick calls the listener even on a disabled view, which is how this click reaches
        // the screen's own check.
        idle();
        assertEquals("추천하는 스타의 이름을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No recorded events means no request was sent.
        assertTrue(server.events().isEmpty());
    }
}
