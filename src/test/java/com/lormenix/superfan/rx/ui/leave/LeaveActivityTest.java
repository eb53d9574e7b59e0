/*
 * Robolectric checks of the account leave flow over three pages: the notice page, the reason list
 * and the goodbye page. openAndGoToReasons logs in and moves to the reasons, row finds a reason by
 * its text, and lastLeave reads the detail of the newest "leave" event the replacement server
 * recorded. The tests check that the next button needs a reason, what is sent, what happens after
 * a successful leave, and how a refused leave is shown.
 */
package com.lormenix.superfan.rx.ui.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.global.Action;
import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.view.activities.LoginActivity_;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LeaveActivityTest extends ScreenTest {

    /**
     * Set by openAndGoToReasons; every test must call it before using the helpers.
     */
    private LeaveActivity_ screen;

    private void openAndGoToReasons() {
        logIn();
        screen = start(LeaveActivity_.class);
        assertTrue(texts(screen.findViewById(R.id.pageOne)).startsWith("탈퇴하기 전에 꼭 확인해주세요."));
        screen.findViewById(R.id.nextBtnTv).performClick();
        idle();
        // The next button on the notice page moves to the reason page.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pageTwo).getVisibility());
    }

    /** The reason row showing this text. */
    private View row(String reason) {
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(reason)) return list.getChildAt(i);
        }
        throw new AssertionError(reason + " not in " + texts(list));
    }

    private String lastLeave() {
        // reduce keeps the last match, so an earlier leave attempt cannot be read; get() fails if
        // nothing was sent.
        return server.events().stream().filter(e -> e.get("type").getAsString().equals("leave"))
                .reduce((a, b) -> b).get().get("detail").getAsString();
    }

    @Test
    public void leavingWithAReasonClosesTheAccountAndTheChatAndOpensLogin() {
        List<ActionType> chat = new ArrayList<>();
        // Subscribes before the screen opens so the chat plugin's shutdown action is caught.
        Action.observable().subscribe(chat::add);
        openAndGoToReasons();
        // Next is disabled until a reason is picked.
        assertFalse(screen.findViewById(R.id.nextBtnTv).isEnabled());
        row("사용법이 어려워요").performClick();
        idle();
        screen.findViewById(R.id.nextBtnTv).performClick();
        idle();

        // The recorded detail for a picked reason with no text ends in "null".
        assertEquals("1 3 null", lastLeave());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pageThree).getVisibility());
        assertTrue(chat.contains(ActionType.SHUTDOWN));
        // A successful leave also clears the stored login flag.
        assertFalse(pref().login().get());
        // The login screen opens only after a delay, so the main looper's clock is moved one
        // second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOtherReasonNeedsTextWhichIsSent() {
        openAndGoToReasons();
        // The free-text reason alone is enough to enable next, and clearing it disables next
        // again.
        EditText other = screen.findViewById(R.id.reasonEtv);
        other.setText("시간이 없어요");
        assertTrue(screen.findViewById(R.id.nextBtnTv).isEnabled());
        other.setText("");
        assertFalse(screen.findViewById(R.id.nextBtnTv).isEnabled());
        other.setText("시간이 없어요");
        screen.findViewById(R.id.nextBtnTv).performClick();
        idle();
        // The typed text is sent as the end of the detail.
        assertEquals("1 1 시간이 없어요", lastLeave());
    }

    @Test
    public void aRefusedLeaveShowsTheServersMessageAndCanBeTriedAgain() throws Exception {
        openAndGoToReasons();
        row("가격이 부담돼요").performClick();
        idle();
        // the account was closed elsewhere meanwhile
        callServer("POST", "user/leave", "1", null);

        screen.findViewById(R.id.nextBtnTv).performClick();
        idle();
        assertEquals("가입되지 않은 회원입니다.", ShadowToast.getTextOfLatestToast());
        // Clearing the toast proves the second attempt raises a new one with the same message.
        ShadowToast.reset();
        screen.findViewById(R.id.nextBtnTv).performClick();
        idle();
        assertEquals("가입되지 않은 회원입니다.", ShadowToast.getTextOfLatestToast());
        // A refused leave keeps the reason page open for another try.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pageTwo).getVisibility());
    }
}
