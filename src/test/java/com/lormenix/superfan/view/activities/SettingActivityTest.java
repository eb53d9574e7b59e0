/*
 * Drives the settings screen under Robolectric: each test logs in, starts the screen, clicks one
 * of its rows, and then checks what follows. That can be the dialog that appears, the Intent
 * started next, the stored preferences, or the user record read back from the server. Logging out
 * is tried twice: a cancel that must leave the login in place, then a confirm. The switch test
 * sets both stored flags first, so it knows the starting state.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.rx.ui.leave.LeaveActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SettingActivityTest extends ScreenTest {

    /**
     * Casts the found view to TextView, so the id must name a text view inside that dialog or the
     * cast throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void logOutAsksThenClearsTheLoginAndOpensLogin() {
        logIn();
        SettingActivity_ screen = start(SettingActivity_.class);
        screen.findViewById(R.id.logoutLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("정말 로그아웃 하시겠어요?", text(dialog, R.id.dialogMessage));
        // Cancelling first proves nothing is cleared before the question is confirmed: the dialog
        // closes and the login flag stays true.
        dialog.findViewById(R.id.dialogCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(pref().login().get());

        // A second click builds a new dialog, so the latest dialog is fetched again rather than
        // reusing the dismissed one.
        screen.findViewById(R.id.logoutLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkay).performClick();
        Intent login = nextScreen(screen);
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is one bit of the flags, so masking it keeps the check true
        // whatever other flags the Intent carries.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(pref().login().get());
        assertEquals("", pref().userId().getOr(""));
        // Opening login is not enough: the settings screen itself must be finishing too.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leaveAsksThenOpensTheLeaveScreenAndClosesOnceTheAccountIsGone() {
        logIn();
        SettingActivity_ screen = start(SettingActivity_.class);
        screen.findViewById(R.id.leaveLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.quitMessage), text(dialog, R.id.dialogMessage));
        dialog.findViewById(R.id.dialogOkay).performClick();

        // The leave screen is started for a result; handing RESULT_OK back through the shadow is
        // what must make the settings screen finish.
        ShadowActivity.IntentForResult leave = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LeaveActivity_.class.getName(), leave.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(leave.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePasswordOpensItsScreen() {
        logIn();
        SettingActivity_ screen = start(SettingActivity_.class);
        screen.findViewById(R.id.changePwdLayout).performClick();
        assertEquals(ChangPwdActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void pushAndSoundSwitchesAreStoredAndSentToTheServer() throws Exception {
        logIn();
        // the main screen stores both from the server's user before the my tab opens settings
        pref().edit().getPushService().put(true).soundEffect().put(true).apply();
        SettingActivity_ screen = start(SettingActivity_.class);
        CompoundButton push = screen.findViewById(R.id.pushSwitch);
        CompoundButton sound = screen.findViewById(R.id.soundSwitch);
        // Both switches must reflect the stored true flags, so each click below turns exactly one
        // of them off.
        assertTrue(push.isChecked() && sound.isChecked());

        push.performClick();
        // Each click is followed by idle() before the server is queried, so the update it sends
        // has been handled; a switch turned off shows on the server as the matching disallow flag
        // set to true.
        idle();
        assertFalse(pref().getPushService().get());
        assertTrue(callServer("GET", "user", "1", null).getAsJsonObject("result").get("pushDisallow").getAsBoolean());
        sound.performClick();
        idle();
        assertFalse(pref().soundEffect().get());
        assertTrue(callServer("GET", "user", "1", null).getAsJsonObject("result").get("audioDisallow").getAsBoolean());

        // A second click turns push back on, so pushDisallow must flip back to false.
        push.performClick();
        idle();
        assertFalse(callServer("GET", "user", "1", null).getAsJsonObject("result").get("pushDisallow").getAsBoolean());
    }
}
