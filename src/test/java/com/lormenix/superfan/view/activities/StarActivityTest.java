/*
 * Opens a star's page by its starId on a very tall screen and reads the page text with the
 * inherited shown and tap helpers. The first test checks the profile, media, groups and related
 * stars. It then checks where taps lead and which extras they carry. The other two tests cover
 * collapsing a group by its name and the fan toggle with its confirmation dialog.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lormenix.superfan.BrowseScreenTest;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.tag.TagActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A 3000dp height leaves room for the whole page, so rows far down can still be found and tapped
 * by their text.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class StarActivityTest extends BrowseScreenTest {

    /**
     * Logs in before starting, so each test sees the page as a signed-in user; the starId extra
     * picks which star is loaded.
     */
    private static StarActivity_ openStar(int starId) {
        logIn();
        return start(StarActivity_.class, StarActivity_.intent(RuntimeEnvironment.getApplication()).starId(starId).get());
    }

    @Test
    public void aStarsPageShowsProfileMediaGroupsAndRelatedStarsAndOpensMediaAndTags() {
        StarActivity_ screen = openStar(101);

        String page = shown(screen);
        assertTrue(page, page.contains("Captain Comet\n코멧 선장\n초급\n초급\n우주 | 모험\n우주를 누비는 선장"));
        assertTrue(page, page.contains("Lost in Orbit") && page.contains("Launch Day"));
        assertTrue(page, page.contains("시즌 1") && page.contains("Captain Comet 팬이 좋아하는 스타\nLily Park\nRobo Pal"));

        tap(screen, "Launch Day");
        Intent media = nextScreen(screen);
        assertEquals(MediaActivity_.class.getName(), media.getComponent().getClassName());
        // The media screen must receive the tapped item's id, 1001 for this title, not just open.
        assertEquals(1001, media.getIntExtra("mediaId", 0));

        tap(screen, "인사");
        Intent tag = nextScreen(screen);
        assertEquals(TagActivity_.class.getName(), tag.getComponent().getClassName());
        assertEquals("인사", tag.getStringExtra("extraTag"));

        tap(screen, "Robo Pal");
        assertEquals(104, nextScreen(screen).getIntExtra("starId", 0));
    }

    @Test
    public void aGroupCollapsesAndExpandsOnItsName() {
        StarActivity_ screen = openStar(102);
        // Counts the pieces left after splitting the page text on a title. Two occurrences give
        // three pieces, so one piece fewer after the tap means collapsing hid one copy, and the
        // count returns when the group expands again.
        int before = shown(screen).split("The Flower Shop").length;

        tap(screen, "첫 만남");
        assertEquals(before - 1, shown(screen).split("The Flower Shop").length);

        tap(screen, "첫 만남");
        assertEquals(before, shown(screen).split("The Flower Shop").length);
    }

    @Test
    public void becomingAFanAndLeavingAfterTheQuestion() {
        StarActivity_ screen = openStar(102);
        View onFan = screen.findViewById(R.id.onFan);
        assertEquals(View.GONE, onFan.getVisibility());

        screen.findViewById(R.id.offFan).performClick();
        // Waits 600 ms of looper time rather than just idling, and only then looks the view up
        // again before checking that it became visible.
        idleFor(600);
        onFan = screen.findViewById(R.id.onFan);
        assertEquals(View.VISIBLE, onFan.getVisibility());

        // Tapping the fan marker while already a fan only asks a question; the marker goes only
        // after the dialog's okay.
        onFan.performClick();
        idle();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        question.findViewById(R.id.dialogOkay).performClick();
        idleFor(600);
        assertFalse(question.isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.onFan).getVisibility());
    }
}
