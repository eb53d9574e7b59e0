/*
 * Tests the welcome screen for a logged-in user with a saved nickname. It waits for the media
 * count to arrive, then checks the count, the greeting and the nickname message, and that
 * continuing opens the follow screen.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.rx.ui.follow.FollowActivity_;

import org.junit.Test;

public class WelcomeActivityTest extends ScreenTest {

    @Test
    public void showsTheNicknameAndMediaCountThenContinuesToFollow() throws Exception {
        logIn();
        pref().nickname().put("팬하나");
        WelcomeActivity_ screen = start(WelcomeActivity_.class);

        TextView count = screen.findViewById(R.id.mediaCount);
        // The count is filled in after the screen starts, so the test waits for any text before it
        // reads the count.
        until(() -> count.getText().length() > 0);
        assertEquals("5", count.getText().toString());
        assertEquals("어서와요 팬하나 :D", ((TextView) screen.findViewById(R.id.welcomeUser)).getText().toString());
        // The expected text is the format string welcome_new_message2 filled with the same
        // nickname.
        assertEquals(screen.getString(R.string.welcome_new_message2, "팬하나"),
                ((TextView) screen.findViewById(R.id.welcomeMsgWithUserNick)).getText().toString());

        screen.findViewById(R.id.continueBtn).performClick();
        assertEquals(FollowActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
    }
}
