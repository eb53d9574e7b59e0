/*
 * Robolectric checks of the ranking screen. The first test reads the page as served and taps a
 * podium name, a list row and the user's own entry. The second feeds showHofList hand-made lists
 * through answer, which runs them through HofResponse, then reads the rows under the podium with
 * rows, where a RankingEllipseView becomes "…".
 */
package com.lormenix.superfan.rx.ui.hof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.lormenix.superfan.BrowseScreenTest;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.hof.Hof;
import com.lormenix.superfan.rx.data.model.hof.HofResponse;
import com.lormenix.superfan.view.activities.RankListActivity_;
import com.lormenix.superfan.view.customviews.dialog.LevelInfoDialog;
import com.lormenix.superfan.view.customviews.leveltab.RankingEllipseView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A tall screen keeps every ranking row laid out, so the page text and row scans see all of them.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class HofActivityTest extends BrowseScreenTest {

    @Test
    public void theRankingOpensOthersPlaylistsAndMyLevel() {
        logIn();
        HofActivity_ screen = start(HofActivity_.class);
        // Drops the level and heart label lines so only ranks, names and numbers are compared.
        String page = shown(screen).replace("Lv.\n", "").replace("♥ \n", "").replace("♥\n", "");
        // The podium shows second, first (me) and third; the rows go on from the fourth.
        assertTrue(page, page.startsWith("명예의 전당\n2\n하늘\n1\n16\n1\n나\n2\n120\n3\n바다\n1\n11\n4등\n별빛\n1\n5\n5등\n구름\n1\n4\n6등\n바람\n"));

        tap(screen, "하늘");
        Intent playlist = nextScreen(screen);
        assertEquals(RankListActivity_.class.getName(), playlist.getComponent().getClassName());
        // Tapping another user's name opens their playlist screen with their id and nickname.
        assertEquals("2", playlist.getStringExtra("userId"));
        assertEquals("하늘", playlist.getStringExtra("userNickname"));
        tap(screen, "별빛");
        // A list row below the podium opens the same way, here for user 4.
        assertEquals("4", nextScreen(screen).getStringExtra("userId"));

        // Tapping the user's own entry shows a level dialog instead of a playlist.
        tap(screen, "나");
        Dialog level = ShadowDialog.getLatestDialog();
        assertTrue(level instanceof LevelInfoDialog && level.isShowing());
        assertTrue(shown(screen), texts(level.getWindow().getDecorView()).contains("팬하나"));
    }

    /** The list as the presenter hands it on: HofResponse marks the podium. */
    private static List<Hof> answer(int... ranks) {
        List<Hof> hofs = new ArrayList<>();
        // Each entry gets id 100+rank, nickname "n"+rank and level 1, so rows can be matched by
        // nickname.
        for (int rank : ranks) hofs.add(new Hof().setId(100 + rank).setNickname("n" + rank).setRank(rank).setLevel(1));
        HofResponse response = new HofResponse();
        response.setResult(hofs);
        // getMyList is what HofResponse returns after taking the entries, podium marks included.
        return response.getMyList();
    }

    /** The rows under the podium: ranks, and "…" for an ellipse. */
    private static String rows(HofActivity_ screen) {
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        StringBuilder out = new StringBuilder();
        // Starts after the first child, so only the rows below it are read.
        for (int i = 1; i < list.getChildCount(); i++) {
            // A ranking row's second text line is its nickname, e.g. "n4" under "4등".
            out.append(list.getChildAt(i) instanceof RankingEllipseView ? "…" : texts(list.getChildAt(i)).split("\n")[1]).append(' ');
        }
        return out.toString();
    }

    @Test
    public void ellipsesStandWhereRanksSkipAndAfterTheLastRun() {
        logIn();
        HofActivity_ screen = start(HofActivity_.class);
        // Ranks 4, 5, 11, 12 and 20 follow the podium with jumps after 5 and after 12.
        screen.showHofList(answer(1, 2, 3, 4, 5, 11, 12, 20));
        idle();
        // An ellipse goes into each jump: n4 n5 … n11 n12 … n20.
        assertEquals("n4 n5 … n11 n12 … n20 ", rows(screen));

        screen.showHofList(answer(1));
        idle();
        // With a single entry, "n1" still appears as the one row read.
        assertEquals("n1 ", rows(screen));
    }
}
