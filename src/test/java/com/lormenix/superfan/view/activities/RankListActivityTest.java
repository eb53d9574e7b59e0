/*
 * Opens RankListActivity_ for another user's id and nickname. It checks the playlist shown and the
 * tap through to a media's screen. It also checks the pass banner that appears under the list once
 * that user has taken a league reward, while the viewer has not purchased. Before each test, Rx
 * main-thread work is routed to the main looper.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.BrowseScreenTest;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.RxDataManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

@Config(qualifiers = "w400dp-h3000dp")
public class RankListActivityTest extends BrowseScreenTest {

    /**
     * The screen builds its list adapter after asking for the playlist, as the answer reaches the
     * main thread only later on a device: here too it is posted to the main looper.
     */
    @Before
    public void answersArriveLater() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
    }

    /**
     * The Intent comes from the intent builder of RankListActivity_, filled with userId and
     * userNickname.
     */
    private static RankListActivity_ open(String userId, String nickname) {
        return start(RankListActivity_.class,
                RankListActivity_.intent(RuntimeEnvironment.getApplication()).userId(userId).userNickname(nickname).get());
    }

    @Test
    public void aUsersRankedPlaylistShowsWhatTheyPlayedAndOpensIt() {
        logIn();
        RankListActivity_ screen = open("2", "하늘");
        String page = shown(screen);
        // The heading naming the user comes first in the collected text, and the titles follow in
        // the order checked by index.
        assertTrue(page, page.startsWith("하늘님이 재생한 영상\n"));
        assertTrue(page, page.indexOf("Launch Day") < page.indexOf("The Flower Shop"));
        // Without a reward the pass banner stays gone.
        assertEquals(View.GONE, screen.findViewById(R.id.usingCouponFrame).getVisibility());

        tap(screen, "The Flower Shop");
        // Tapping a row opens that media's screen with its id.
        assertEquals(1002, nextScreen(screen).getIntExtra("mediaId", 0));
    }

    @Test
    public void aNonPremiumViewerSeesTheStoreBannerUnderAPassHoldersList() {
        logIn();
        pref().edit().nickname().put("팬하나").apply();
        // 하늘 won yesterday's league and takes the free hours.
        RxDataManager.getInstance().getLeagueReward("2", LocalDate.now().minusDays(1).toString()).blockingFirst();
        RankListActivity_ screen = open("2", "하늘");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.usingCouponFrame).getVisibility());
        // The banner shows the pass's minutes and addresses the viewer by the nickname stored
        // above.
        assertTrue(shown(screen).contains("46.8분") && shown(screen).contains("팬하나님도 가능해요!"));

        ViewGroup rows = screen.findViewById(R.id.popupRecycler);
        // The store button sits in the last row of the popup list.
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.goToStoreBtn).performClick();
        Intent store = nextScreen(screen);
        assertEquals(WebViewPGActivity_.class.getName(), store.getComponent().getClassName());
        assertEquals("스토어", store.getStringExtra("text"));

        // Once the viewer is a purchaser, reopening the same list leaves the minutes out.
        pref().edit().purchaseUser().put(true).apply();
        assertFalse(shown(open("2", "하늘")).contains("46.8분"));
    }
}
