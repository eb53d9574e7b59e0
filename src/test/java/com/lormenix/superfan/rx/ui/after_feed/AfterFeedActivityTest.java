/*
 * Checks the screen shown after registration while the feed is made. It greets the stored
 * nickname, shows one picture frame per followed star, and after a delay opens MainActivity_ with
 * fromRegister set and finishes. Pressing back instead returns to the follow screen, and no main
 * screen follows.
 */
package com.lormenix.superfan.rx.ui.after_feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.rx.ui.follow.FollowActivity_;
import com.lormenix.superfan.view.activities.MainActivity_;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AfterFeedActivityTest extends ScreenTest {

    @Before
    public void answersOnTheMainLooper() {
        // the screen's answers arrive after its start, as on a device
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
    }

    @Test
    public void theFeedIsMadeWithTheUsersAndTheFollowedStarsPicturesThenTheMainScreenOpens() {
        logIn();
        pref().edit().userId().put("2").nickname().put("하늘").apply(); // user 2 follows two stars
        AfterFeedActivity_ screen = start(AfterFeedActivity_.class);
        assertTrue(texts(screen.findViewById(R.id.nicknameFeeding)).contains("하늘님만을 위한\n피드를 만들고 있어요"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.thumnailFrame01).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.thumnailFrame02).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.thumnailFrame03).getVisibility());
        // Nothing opens yet, because the move to the main screen is delayed.
        assertEquals(null, nextScreen(screen));

        // This advances the main looper's clock by 4 s, so the delayed step runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent main = nextScreen(screen);
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("fromRegister", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void goingBackToTheStarsCancelsTheMoveToTheMainScreen() {
        logIn();
        ActivityController<AfterFeedActivity_> controller = Robolectric.buildActivity(AfterFeedActivity_.class).setup();
        AfterFeedActivity_ screen = controller.get();
        // Back is pressed and the activity destroyed before the delay ends, so the pending move
        // must not fire once the 4 s pass.
        screen.onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(FollowActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
        // getNextStartedActivity consumes each intent, so null here shows that nothing besides the
        // follow screen was started.
        assertEquals(null, nextScreen(screen));
    }
}
