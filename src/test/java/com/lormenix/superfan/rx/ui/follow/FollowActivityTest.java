/*
 * Robolectric checks of the star picker shown in onboarding and from the media-for-you screen. fan
 * taps a star's fan button and drains the answer, fanFrame finds that button among the laid-out
 * rows, and count reads the title and message that report how many stars are picked. Tests step
 * through category tabs, fanning and unfanning stars, and check where "완료" and back lead in each
 * mode.
 */
package com.lormenix.superfan.rx.ui.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.BrowseScreenTest;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.after_feed.AfterFeedActivity_;
import com.lormenix.superfan.rx.ui.box.BoxFragmentTest;
import com.lormenix.superfan.view.activities.WelcomeActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A very tall screen lays out every star row at once, so fanFrame can find rows by scanning
 * children.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class FollowActivityTest extends BrowseScreenTest {

    /** Taps the fan button of the star shown under this name, and lets the answer arrive. */
    private static void fan(FollowActivity_ screen, String starName) {
        fanFrame(screen, starName).performClick();
        idle();
    }

    /**
     * Only rows already laid out are searched; a star scrolled out of view would fail with "no
     * star".
     */
    private static View fanFrame(FollowActivity_ screen, String starName) {
        RecyclerView stars = screen.findViewById(R.id.starRecyclerView);
        for (int i = 0; i < stars.getChildCount(); i++) {
            View row = stars.getChildAt(i);
            if (starName.contentEquals(((TextView) row.findViewById(R.id.starName)).getText())) {
                return row.findViewById(R.id.fanFrame);
            }
        }
        throw new AssertionError("no star " + starName);
    }

    private static String count(FollowActivity_ screen) {
        // Joins the two texts with one space, e.g. "2 스타를 3명 이상 골라 주세요".
        return ((TextView) screen.findViewById(R.id.mainTitle)).getText() + " " + ((TextView) screen.findViewById(R.id.mainMessage)).getText();
    }

    @Test
    public void pickingStarsByFieldAndGroupCountsThemAndFinishGoesOn() {
        logIn();
        pref().edit().nickname().put("팬하나").apply();
        FollowActivity_ screen = start(FollowActivity_.class);
        // The count starts at 1 and the first category's stars follow the tab names.
        assertTrue(shown(screen), shown(screen).startsWith("1\n스타를 3명 이상 골라 주세요\n영화\n드라마\n애니메이션\n로맨스\nCaptain Comet\nRobo Pal\n"));
        // The finish button stays hidden below three picked stars.
        assertEquals(View.GONE, screen.findViewById(R.id.completeBtn).getVisibility());

        fan(screen, "Robo Pal");
        assertEquals("2 스타를 3명 이상 골라 주세요", count(screen));

        tap(screen, "로맨스");
        fan(screen, "Lily Park");
        // Reaching three changes the message and shows the finish button.
        assertEquals("3 좋아요! 스타를 더 골라 볼까요?", count(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.completeBtn).getVisibility());

        tap(screen, "드라마");
        // Switching category replaces the star rows; only "The Roommates" is under "드라마".
        assertTrue(shown(screen), shown(screen).endsWith("영화\n드라마\nThe Roommates\n완료\n"));
        fan(screen, "The Roommates");
        assertEquals("4 피드가 점점 풍성해지고 있어요", count(screen));
        // A second tap on the same star unfans it and the count drops back to 3.
        fan(screen, "The Roommates");
        assertEquals("3 좋아요! 스타를 더 골라 볼까요?", count(screen));

        tap(screen, "완료");
        assertEquals(AfterFeedActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
        // Finishing opens the next screen and closes this one.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void twoTapsBeforeTheAnswersCountEachWayOnce() {
        logIn();
        FollowActivity_ screen = start(FollowActivity_.class);
        // Answers are held for the main looper, so both clicks go out before either answer is
        // handled.
        BoxFragmentTest.answersOnMainLooper();
        fanFrame(screen, "Robo Pal").performClick();
        fanFrame(screen, "Captain Comet").performClick();
        idle();
        // The count ends where it started, so one tap added a star and the other took one away,
        // neither applied twice.
        assertEquals("1 스타를 3명 이상 골라 주세요", count(screen));
    }

    @Test
    public void fromMediaForYouThereIsNoCountAndFinishOnlyCloses() {
        logIn();
        // Opened as from media-for-you, the screen drops the onboarding count.
        FollowActivity_ screen = start(FollowActivity_.class,
                FollowActivity_.intent(RuntimeEnvironment.getApplication()).fromMediaForYou(true).get());
        assertEquals(View.GONE, screen.findViewById(R.id.mainTitle).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.completeBtn).getVisibility());

        fan(screen, "Robo Pal");
        assertTrue(shown(screen).startsWith("영화\n드라마\n"));
        tap(screen, "완료");
        // Here finishing opens nothing and only closes the screen.
        assertNull(nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backInTheOnboardingReturnsToWelcome() {
        logIn();
        FollowActivity_ screen = start(FollowActivity_.class);
        // In onboarding, back leads to the welcome screen instead of just closing.
        screen.onBackPressed();
        assertEquals(WelcomeActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
