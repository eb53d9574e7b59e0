/*
 * Tests the My feed tab inside the main screen: the order of its cards and where they lead, the
 * rule for the update card's "later" button, pull to refresh, loading the next page on scroll, and
 * closing the introduction card. openFeed logs in, starts a main screen and keeps the tab's list
 * in the two fields. Calling it again starts a fresh main screen, which is how the tests check
 * that a choice lasts after reopening. pull and dragToTheEnd drive the list with touch events and
 * small scrolls, and server.publish adds media before the feed is opened or reloaded.
 */
package com.lormenix.superfan.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.view.activities.MainActivity_;
import com.lormenix.superfan.view.activities.MainScreenTest;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.activities.StarActivity_;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyFeedFragmentTest extends MainScreenTest {

    /**
     * Both fields are set again on each openFeed call.
     */
    private MainActivity_ main;
    private RecyclerView feed;

    private void openFeed() {
        logIn();
        main = startMain();
        feed = tab(main, MyFeedFragment.class).findViewById(R.id.recyclerView);
    }

    @Test
    public void theFeedShowsItsCardsAndACardOpensItsMediaOrItsStar() {
        openFeed();
        String cards = listed(feed);
        String[] inOrder = {"내 스타 채널", "슈퍼팬이 추천하는 영상", "Who Ate My Pizza", "Lost in Orbit", "The Flower Shop",
                "이어서 학습하기", "Launch Day", "새로 올라온 영상 5개"};
        // Each card must be found at or after where the previous one was found; if indexOf gives
        // -1, that fails the >= check.
        int at = 0;
        for (String card : inOrder) {
            assertTrue(card, cards.indexOf(card, at) >= at);
            at = cards.indexOf(card, at);
        }

        // Only rows near the shown position are bound, so the list is scrolled back to the top
        // before the star card's thumbnail is looked up.
        feed.scrollToPosition(0);
        idle();
        feed.findViewById(R.id.starThumbnailIv).performClick();
        Intent star = nextScreen(main);
        assertEquals(StarActivity_.class.getName(), star.getComponent().getClassName());
        assertEquals(101, star.getIntExtra("starId", 0));

        // Brings the media cards into view so that "Lost in Orbit" has a bound row to tap.
        feed.scrollToPosition(3);
        idle();
        tap(withText(feed, "Lost in Orbit"));
        Intent media = nextScreen(main);
        assertEquals(MediaActivity_.class.getName(), media.getComponent().getClassName());
        assertEquals(1005, media.getIntExtra("mediaId", 0));
    }

    @Test
    public void theUpdateCardStaysAwayForTheDayAfterLater() {
        // The login found a newer version of the app.
        pref().edit().needToUpdate().put(true).apply();
        openFeed();
        assertTrue(texts(feed).contains("팬하나님, 새 버전이 나왔어요!"));

        // After "later", the card disappears from the same feed at once.
        withText(feed, "나중에").performClick();
        idle();
        assertFalse(texts(feed).contains("새 버전이 나왔어요"));

        // A new main screen still hides the card, so the "later" choice was kept.
        openFeed();
        assertFalse(texts(feed).contains("새 버전이 나왔어요"));
    }

    @Test
    public void theUpdateCardComesBackAYearAfterLater() {
        // "Later" was chosen last year, on the calendar day after today.
        Calendar laterDay = Calendar.getInstance();
        laterDay.add(Calendar.DAY_OF_MONTH, 1);
        // The saved value is only month and day, with no year; tomorrow's date then counts as last
        // year's choice and must not hide the card.
        pref().edit().needToUpdate().put(true)
                .updateLaterSavedTime().put(new SimpleDateFormat("MM:dd", Locale.KOREA).format(laterDay.getTime())).apply();
        openFeed();
        assertTrue(texts(feed).contains("팬하나님, 새 버전이 나왔어요!"));
    }

    /** Twelve new media make the feed two pages long; opens it. */
    private void openTwoPages() {
        // Twelve more media, added before the feed loads, so the new items fill more than one
        // page.
        for (int i = 1; i <= 12; i++) {
            server.publish(102, "Episode " + i, 0);
        }
        openFeed();
    }

    /** Pulls the feed down from its top. */
    private void pull() {
        feed.scrollToPosition(0);
        idle();
        View pull = tab(main, MyFeedFragment.class).findViewById(R.id.swipeRefreshLayout);
        long down = SystemClock.uptimeMillis();
        // A drag starting at y 50 moves to 120 and then to 400, 350 pixels in all, and lifts
        // there; the events are 50 ms apart with one shared down time.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {50, 120, 400, 400};
        for (int i = 0; i < actions.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, actions[i], 100, ys[i], 0));
        }
        idle();
    }

    /** A slow drag to the end of the feed, as a finger does. */
    private void dragToTheEnd() {
        // Scrolls 5 pixels at a time, as a finger would, and stops once the list can scroll no
        // further down; the cap is 2000 steps, or 10000 pixels.
        for (int i = 0; i < 2000 && feed.canScrollVertically(1); i++) {
            feed.scrollBy(0, 5);
        }
        idle();
    }

    @Test
    public void pullingTheFeedDownReloadsIt() {
        openFeed();
        server.publish(104, "Moon Walk", 5);
        assertFalse(listed(feed).contains("Moon Walk"));
        pull();
        assertTrue(listed(feed).contains("Moon Walk"));
    }

    @Test
    public void scrollingDownTheFeedLoadsTheNextPage() {
        openTwoPages();
        // The first page holds the 10 newest media.
        int rows = feed.getAdapter().getItemCount();
        dragToTheEnd();

        // Page two adds seven rows. "Episode 1" is the oldest new item, so it arrives only with
        // page two, and the newline keeps it from matching Episode 10 to 12.
        assertEquals(rows + 7, feed.getAdapter().getItemCount());
        String cards = listed(feed);
        assertTrue(cards.contains("The Flower Shop"));
        assertTrue(cards.contains("Episode 1\n"));
    }

    @Test
    public void afterAPullScrollingDownBringsPageTwoBack() {
        // Clearing the handler puts back the default main-thread scheduler, so results are posted
        // to the looper instead of arriving during the scroll.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null); // a page comes after the scroll that asked for it, as on a phone
        openTwoPages();
        int rows = feed.getAdapter().getItemCount();
        dragToTheEnd();
        assertEquals(rows + 7, feed.getAdapter().getItemCount());
        dragToTheEnd(); // past the last page: the empty page 3 is asked for
        assertEquals(rows + 7, feed.getAdapter().getItemCount());
        pull();
        // A pull reloads only the first page, so the list goes back to its first-page size.
        assertEquals(rows, feed.getAdapter().getItemCount());

        // After a pull, paging starts over, so scrolling asks for page two again instead of
        // stopping at the empty page three.
        dragToTheEnd();
        assertEquals(rows + 7, feed.getAdapter().getItemCount());
        assertTrue(listed(feed).contains("Episode 1\n"));
    }

    @Test
    public void closingTheIntroductionKeepsItClosed() {
        openFeed();
        assertTrue(texts(feed).contains("슈퍼팬이 추천하는 영상"));

        // Closing the introduction asks for confirmation in a BaseDialog; the card goes only after
        // the okay button is pressed.
        feed.findViewById(R.id.closeIv).performClick();
        idle();
        BaseDialog ask = showing(main, BaseDialog.class);
        ask.findViewById(R.id.dialogOkay).performClick();
        idle();
        assertFalse(listed(feed).contains("슈퍼팬이 추천하는 영상"));

        // The card stays away in a new main screen, so closing it is kept.
        openFeed();
        assertFalse(listed(feed).contains("슈퍼팬이 추천하는 영상"));
    }
}
