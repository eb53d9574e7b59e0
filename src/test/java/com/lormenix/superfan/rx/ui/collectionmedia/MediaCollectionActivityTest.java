/*
 * Opens collection 1 as a logged-in user and checks that its media list switches between two
 * orders. It also checks that tapping a title opens that media and that a star thumbnail in the
 * top strip opens that star.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.lormenix.superfan.BrowseScreenTest;
import com.lormenix.superfan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall window lets every row lay out, so the shown text holds the whole list.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class MediaCollectionActivityTest extends BrowseScreenTest {

    @Test
    public void aCollectionListsItsMediaPopularOrNewUnderItsStars() {
        logIn();
        MediaCollectionActivity_ screen = start(MediaCollectionActivity_.class,
                MediaCollectionActivity_.intent(RuntimeEnvironment.getApplication()).collectionId(1).extraTitle("우주 모험").get());
        String page = shown(screen);
        assertTrue(page, page.startsWith("우주 모험\n인기순\nCaptain Comet\nRobo Pal\n"));
        assertTrue(page, page.indexOf("Launch Day") < page.indexOf("Cleaning Mode") && page.indexOf("Cleaning Mode") < page.indexOf("Lost in Orbit"));

        // Tapping the current sort label switches to the other order, and the three titles then
        // appear reversed.
        tap(screen, "인기순");
        page = shown(screen);
        assertTrue(page, page.startsWith("우주 모험\n최신순\nCaptain Comet\nRobo Pal\n"));
        assertTrue(page, page.indexOf("Lost in Orbit") < page.indexOf("Cleaning Mode") && page.indexOf("Cleaning Mode") < page.indexOf("Launch Day"));

        tap(screen, "Cleaning Mode");
        assertEquals(1004, nextScreen(screen).getIntExtra("mediaId", 0));
        // The outer list's first row holds the star strip; its second child is the star with id
        // 104.
        ViewGroup strip = ((ViewGroup) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.recyclerView);
        strip.getChildAt(1).findViewById(R.id.starThumbnail).performClick();
        assertEquals(104, nextScreen(screen).getIntExtra("starId", 0));
    }
}
