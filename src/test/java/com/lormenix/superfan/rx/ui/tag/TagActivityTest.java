/*
 * Robolectric tests of the tag screen, started either with one tag (extraTag) or with a list of
 * chips (savedTagList). They tap chips and the sort toggle and read the screen's text through
 * shown(). titles() reduces that text to the known media titles in screen order. Selected chips
 * move to the front, and the listed media must match every selected chip.
 */
package com.lormenix.superfan.rx.ui.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lormenix.superfan.BrowseScreenTest;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.rx_tag.TagModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A tall 3000dp screen gives room for every row, so all titles are present in the shown text.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class TagActivityTest extends BrowseScreenTest {

    /** The media titles the screen lists, in order. */
    private static String titles(TagActivity_ screen) {
        // Keeps only known titles, each followed by ';', so "Launch Day;Lost in Orbit;" means two
        // rows in that order; no match gives "".
        StringBuilder out = new StringBuilder();
        for (String line : shown(screen).split("\n")) {
            if (Arrays.asList("Launch Day", "The Flower Shop", "Who Ate My Pizza", "Cleaning Mode", "Lost in Orbit").contains(line)) {
                out.append(line).append(';');
            }
        }
        return out.toString();
    }

    @Test
    public void aTagFromAMediaRowListsItsMediaPopularOrLatest() {
        logIn();
        TagActivity_ screen = start(TagActivity_.class, TagActivity_.intent(RuntimeEnvironment.getApplication()).extraTag("우주").get());
        assertEquals("Launch Day;Cleaning Mode;Lost in Orbit;", titles(screen));

        // Tapping "인기순" switches the label to "최신순" and reverses the three titles; tapping again
        // restores the first order.
        tap(screen, "인기순");
        assertTrue(shown(screen).contains("최신순"));
        assertEquals("Lost in Orbit;Cleaning Mode;Launch Day;", titles(screen));

        tap(screen, "최신순");
        assertEquals("Launch Day;Cleaning Mode;Lost in Orbit;", titles(screen));

        // A media row's tag searches that tag in place.
        tap(screen, "인사");
        assertEquals("Launch Day;", titles(screen));
        // No new screen was opened, so the tag search stayed on this screen.
        assertEquals(null, nextScreen(screen));
    }

    @Test
    public void chipsAddedAndRemovedFilterTheMedia() {
        logIn();
        // Only 우주 starts selected; 모험 and 일상 are unselected chips.
        ArrayList<TagModel> chips = new ArrayList<>(Arrays.asList(new TagModel().setTagName("우주").setSelected(true),
                new TagModel().setTagName("모험"), new TagModel().setTagName("일상")));
        TagActivity_ screen = start(TagActivity_.class, TagActivity_.intent(RuntimeEnvironment.getApplication()).savedTagList(chips).get());
        assertTrue(shown(screen).startsWith("태그\n인기순\n우주\n모험\n일상\n"));
        assertEquals("Launch Day;Cleaning Mode;Lost in Orbit;", titles(screen));

        tap(screen, "모험");
        // Adding 모험 narrows the list to media carrying both tags: two of the three.
        assertEquals("Launch Day;Lost in Orbit;", titles(screen));

        tap(screen, "우주");
        // Deselecting 우주 moves it behind the selected 모험; the list still shows the 모험 media.
        assertTrue(shown(screen).startsWith("태그\n인기순\n모험\n우주\n일상\n"));
        assertEquals("Launch Day;Lost in Orbit;", titles(screen));

        // No media carries both 모험 and 일상, so the list is empty and the no-result view shows.
        tap(screen, "일상");
        assertEquals("", titles(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noTagResultRoot).getVisibility());

        // Deselecting both leaves no chip selected, which also yields an empty list.
        tap(screen, "모험");
        tap(screen, "일상");
        assertEquals("", titles(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noTagResultRoot).getVisibility());

        // Selecting 우주 alone brings back its three media and hides the no-result view.
        tap(screen, "우주");
        assertEquals("Launch Day;Cleaning Mode;Lost in Orbit;", titles(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.noTagResultRoot).getVisibility());
    }

    @Test
    public void onlyOneLevelChipIsSelectedAtATime() {
        logIn();
        TagActivity_ screen = start(TagActivity_.class, TagActivity_.intent(RuntimeEnvironment.getApplication()).extraTag("#초급").get());
        assertTrue(shown(screen).startsWith("태그\n인기순\n#초급\n#남자"));

        // Choosing another level chip replaces #초급 at the front rather than adding to it.
        tap(screen, "#중급");
        assertTrue(shown(screen).startsWith("태그\n인기순\n#중급\n#남자"));
        tap(screen, "#남자");
        // The gender chip #남자 joins the selected #중급 at the front; no media matches this pair.
        assertTrue(shown(screen).startsWith("태그\n인기순\n#남자\n#중급\n#여자"));
        assertFalse(shown(screen).contains("Launch Day"));
    }
}
