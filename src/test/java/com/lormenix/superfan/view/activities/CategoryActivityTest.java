/*
 * Robolectric test of the category screen for field 1 ("영화"). It reads the whole page text and
 * checks the NEW and BEST strips, the leaving out of media the seed user has played, and the star
 * order. It then checks the sort toggle, a genre chip filter, and the intents started from a star
 * and from the recommend button.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lormenix.superfan.BrowseScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets every strip and star row lay out, so shown() sees them all.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class CategoryActivityTest extends BrowseScreenTest {

    @Test
    public void aCategoryShowsMediaStarsAndGroupsSortsAndLeadsToTheRecommendation() {
        logIn();
        CategoryActivity_ screen = start(CategoryActivity_.class,
                CategoryActivity_.intent(RuntimeEnvironment.getApplication()).fieldId(1).fieldName("영화").get());

        String page = shown(screen);
        // The seed user has played Launch Day, so the strips leave it out; new stars lead the NEW strip.
        assertTrue(page, page.startsWith("영화\n애니메이션\n로맨스\nNEW\nNEW\nCaptain Comet\nNEW\nRobo Pal\n00:40\nLost in Orbit"));
        assertTrue(page, page.contains("BEST\n00:30\nCleaning Mode\nRobo Pal\n00:40\nLost in Orbit"));
        assertFalse(page, page.contains("Launch Day"));
        // In the default sort, Captain Comet is listed before Robo Pal.
        assertTrue(page, page.indexOf("Captain Comet\n코멧 선장") < page.indexOf("Robo Pal\n로보팔"));

        tap(screen, "인기순");
        page = shown(screen);
        // After "인기순" the label reads "가나다순" and Robo Pal moves ahead of Captain Comet.
        assertTrue(page, page.contains("가나다순") && page.indexOf("Robo Pal\n로보팔") < page.indexOf("Captain Comet\n코멧 선장"));

        tap(screen, "로맨스");
        page = shown(screen);
        // The 로맨스 chip shows Lily Park and drops Robo Pal.
        assertTrue(page, page.contains("Lily Park\n릴리") && !page.contains("Robo Pal"));

        tap(screen, "릴리");
        // Tapping the star's Korean name opens that star with starId 102.
        assertEquals(102, nextScreen(screen).getIntExtra("starId", 0));
        tap(screen, "스타 추천하기");
        assertEquals(RecommendStarActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
    }
}
