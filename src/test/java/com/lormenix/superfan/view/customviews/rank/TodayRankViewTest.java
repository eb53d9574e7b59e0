/*
 * Tests today's ranking list shown under the community tab's ranking section for a user who has
 * played today. It checks each row's rank, name, reward hours and heart count. Tapping another
 * user's row opens their playlist, and tapping one's own row opens the level info dialog.
 */
package com.lormenix.superfan.view.customviews.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.lormenix.superfan.BrowseScreenTest;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.communitytab.CommunityTabFragment_;
import com.lormenix.superfan.view.activities.RankListActivity_;
import com.lormenix.superfan.view.customviews.dialog.LevelInfoDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A very tall screen, so that all the ranking rows are laid out and can be read and tapped.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class TodayRankViewTest extends BrowseScreenTest {

    @Test
    public void todaysRankRowsShowRewardHoursAndOpenPlaylistsOrMyLevel() {
        logIn();
        pref().edit().userId().put("2").apply(); // 하늘, who has played today
        // A bare AppCompatActivity is enough to host the fragment; commitNow attaches it at once,
        // before the looper runs.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CommunityTabFragment_.builder().build()).commitNow();
        idle();
        tap(host, "랭킹");

        String page = shown(host);
        // The current user's row reads "나". The reward halves down the ranks, 24, 12 and then 6
        // hours, while the hearts go 6, 4 and 2.
        assertTrue(page, page.contains("1등\n나\n24시간 무료\n6\n하트\n2등\n바다\n12시간 무료\n4\n하트\n3등\n구름\n6시간 무료\n2\n하트\n"));

        tap(host, "바다");
        Intent playlist = nextScreen(host);
        assertEquals(RankListActivity_.class.getName(), playlist.getComponent().getClassName());
        // Another user's row passes that user's id and nickname to the playlist screen.
        assertEquals("3", playlist.getStringExtra("userId"));
        assertEquals("바다", playlist.getStringExtra("userNickname"));

        // Tapping one's own row opens the level dialog instead of a playlist.
        tap(host, "나");
        Dialog level = ShadowDialog.getLatestDialog();
        assertTrue(level instanceof LevelInfoDialog && level.isShowing());
    }
}
