/*
 * Tests the login screen through logInAs, which starts a fresh screen, types an email and
 * password, taps login and lets the work finish. A known account opens the main screen and stores
 * the session. A wrong password, a malformed email or an empty email keeps the user here, and an
 * unknown account goes to sign-up. Other tests cover the find-id and find-password dialogs, the
 * update dialog the server can demand, and closing this screen when email sign-up returns its
 * result.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.model.app.SocialRegister;
import com.lormenix.superfan.model.enums.LoginEnum;
import com.lormenix.superfan.model.rest.request.login.LoginType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen: email and password login, account pages, the forced update and the way to sign-up. */
public class LoginActivityTest extends ScreenTest {

    static LoginActivity_ logInAs(String email, String password) {
        LoginActivity_ screen = start(LoginActivity_.class);
        ((EditText) screen.findViewById(R.id.etEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        idle();
        return screen;
    }

    @Test
    public void rightPasswordOpensMainAndStoresTheSession() {
        LoginActivity_ screen = logInAs("fan@example.com", "fanpass1");

        Intent next = nextScreen(screen);
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // The main screen gets LoginEnum.SIGNUP as its extra even for this plain login.
        assertEquals(LoginEnum.SIGNUP, next.getSerializableExtra(MainActivity_.LOGIN_ENUM_EXTRA));
        assertTrue(screen.isFinishing());
        assertTrue(pref().login().get());
        // The session keeps the user id "1" as a string, along with the account's nickname.
        assertEquals("1", pref().userId().get());
        assertEquals("팬하나", pref().nickname().get());
    }

    @Test
    public void wrongPasswordOrMalformedEmailKeepsTheUserHere() {
        LoginActivity_ screen = logInAs("fan@example.com", "wrongpass1");
        assertEquals("계정을 확인해주세요.", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(screen));

        // A malformed or empty email sends nothing: no answer, no token.
        screen = logInAs("fan@example", "fanpass1");
        // A malformed address shows the inline email message.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvEmailMessage).getVisibility());
        screen = logInAs("", "fanpass1");
        // An empty address leaves that message hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tvEmailMessage).getVisibility());
        // Only the wrong-password toast was shown; neither email case raised one.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(nextScreen(screen));
        // No access token was stored, so getOr returns the empty fallback.
        assertEquals("", pref().accessToken().getOr(""));
    }

    @Test
    public void findIdAndFindPasswordOpenTheAccountPages() {
        LoginActivity_ screen = start(LoginActivity_.class);

        screen.findViewById(R.id.tvFindEmail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView open = dialog.findViewById(R.id.dialogWebView);
        // Each link opens a dialog whose button starts the web view on an account page URL.
        assertEquals("ID 찾기", open.getText().toString());
        open.performClick();
        assertEquals("https://account-service.example/account/find/id", nextScreen(screen).getStringExtra(WebViewActivity_.URL_EXTRA));

        screen.findViewById(R.id.tvFindPassword).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogWebView).performClick();
        assertEquals("https://account-service.example/account/find/password", nextScreen(screen).getStringExtra(WebViewActivity_.URL_EXTRA));
    }

    @Test
    public void forcedUpdateShowsTheDialogWhoseButtonOpensTheStore() {
        LoginActivity_ screen = start(LoginActivity_.class);
        assertNull(ShadowDialog.getLatestDialog());

        // Once the server requires version 232, a newly started login screen shows the update
        // dialog.
        server.requireVersion(232);
        screen = start(LoginActivity_.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.update_alarm_message), ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        dialog.findViewById(R.id.dialogOkay).performClick();
        Intent store = nextScreen(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The dialog's okay button opens the store page for the app's package id.
        assertEquals("market://details?id=com.lormenix.superfan", store.getDataString());
    }

    @Test
    public void anAccountTheAppDoesNotKnowGoesToSignUp() {
        LoginActivity_ screen = logInAs("newbie@example.com", "newbie22");

        Intent next = nextScreen(screen);
        assertEquals(RegisterActivity_.class.getName(), next.getComponent().getClassName());
        SocialRegister social = (SocialRegister) next.getSerializableExtra(RegisterActivity_.SOCIAL_REGISTER_EXTRA);
        // A login the app has no account for goes to sign-up with the server's client id and the
        // HOMEGLISH type, and the login flag stays false.
        assertEquals("hg-2002", social.getClientId());
        assertEquals(LoginType.HOMEGLISH, social.getLoginType());
        assertFalse(pref().login().get());
    }

    @Test
    public void emailSignUpOpensForAResultThatClosesLogin() {
        LoginActivity_ screen = start(LoginActivity_.class);

        screen.findViewById(R.id.tvEmailRegister).performClick();

        Intent next = nextScreen(screen);
        assertEquals(EmailRegisterActivity_.class.getName(), next.getComponent().getClassName());
        // Feeding RESULT_FROM_REGISTER back as the result of the email sign-up screen finishes the
        // login screen.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(next, LoginActivity.RESULT_FROM_REGISTER, null);
        assertTrue(screen.isFinishing());
    }
}
