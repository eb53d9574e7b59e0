/*
 * Drives the password-change and reset-by-email screens under Robolectric against the test server.
 * The verify helper starts a fresh change screen, submits a current password and waits for either
 * of two outcomes: a new toast for a rejection, or the title switching to the new-password step.
 * Callers then assert which outcome happened. The tests run the second step with matching and with
 * differing new passwords, and take the reset screen through an empty, an unknown and a known
 * address.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.common.utils.CommonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** Changing the password (current one first, then the new one) and resetting it by email, over RestSource. */
public class ChangPwdActivityTest extends ScreenTest {

    /**
     * Casts the found view to EditText, so an id of any other view type fails with a
     * ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static ChangPwdActivity_ verify(String current) throws InterruptedException {
        ChangPwdActivity_ screen = start(ChangPwdActivity_.class);
        type(screen, R.id.password, current);
        // Counting toasts before the tap means only a toast raised by this submission ends the
        // wait, not one left from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.nextAndOkayBtn).performClick();
        TextView title = screen.findViewById(R.id.changePwdTitle);
        until(() -> ShadowToast.shownToastCount() > toasts
                || title.getText().toString().equals(screen.getString(R.string.email_new_password_title)));
        return screen;
    }

    @Test
    public void theCurrentPasswordThenTheNewOneChangesIt() throws Exception {
        logIn();
        ChangPwdActivity_ screen = verify("fanpass1");
        assertEquals("fan@example.com", ((EditText) screen.findViewById(R.id.email)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.passwordConfirm).getVisibility());
        // While the new-password fields are still empty, the button stays disabled.
        assertFalse(screen.findViewById(R.id.nextAndOkayBtn).isEnabled());

        type(screen, R.id.password, "newpass9");
        type(screen, R.id.passwordConfirm, "newpass9");
        screen.findViewById(R.id.nextAndOkayBtn).performClick();
        until(screen::isFinishing);

        assertEquals(screen.getString(R.string.email_password_changed), ShadowToast.getTextOfLatestToast());
        // The preference keeps the MD5 hash of the new password, not its text.
        assertEquals(CommonUtil.getMD5("newpass9"), pref().password().get());
        // The old password is now rejected, so verify returns on the mismatch toast instead of the
        // title change.
        verify("fanpass1");
        assertEquals("비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPasswordsThatDifferAreNotSent() throws Exception {
        logIn();
        ChangPwdActivity_ screen = verify("fanpass1");
        type(screen, R.id.password, "newpass9");
        type(screen, R.id.passwordConfirm, "newpass8");
        // The mismatch message is checked right after the tap with no wait, and the screen stays
        // open.
        screen.findViewById(R.id.nextAndOkayBtn).performClick();

        assertEquals(screen.getString(R.string.email_password_wrong), ((TextView) screen.findViewById(R.id.wrongPassword)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void resetByEmailMailsAKnownAddressOnly() throws Exception {
        logIn();
        ChangPwdActivity_ change = start(ChangPwdActivity_.class);
        change.findViewById(R.id.findPasswordBtn).performClick();
        // The tap only starts an intent; nextScreen reads it back and the reset screen is started
        // from it.
        ResetPwdActivity_ screen = start(ResetPwdActivity_.class, nextScreen(change));
        TextView message = screen.findViewById(R.id.emailMessage);

        type(screen, R.id.email, "");
        screen.findViewById(R.id.resetBtn).performClick();
        assertEquals(screen.getString(R.string.email_empty), message.getText().toString());

        type(screen, R.id.email, "nobody@example.com");
        screen.findViewById(R.id.resetBtn).performClick();
        // The unknown-address message comes from the server's answer, so this waits for it.
        until(() -> message.getText().toString().equals("가입되지 않은 이메일입니다"));

        type(screen, R.id.email, "fan@example.com");
        screen.findViewById(R.id.resetBtn).performClick();
        until(screen::isFinishing);
        assertEquals("비밀번호를 다시 정하는 메일을 보냈어요.", ShadowToast.getTextOfLatestToast());
        // The successful reset is the first event the server recorded, with the address as its
        // detail.
        assertEquals("resetPwd", server.events().get(0).get("type").getAsString());
        assertEquals("fan@example.com", server.events().get(0).get("detail").getAsString());
    }
}
