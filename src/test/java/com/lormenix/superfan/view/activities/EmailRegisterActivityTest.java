/*
 * Tests email sign-up and login from the screen the login screen opens. The send helper fills the
 * three fields and submits with the keyboard's done action on the confirm field. signUp takes a
 * new address through the sign-up screen to the welcome screen, then clears the preferences so the
 * next send starts without a stored session. The tests log in after sign-up, keep two accounts on
 * one device apart, and check that each field mistake shows an inline message without opening
 * another screen.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.model.app.SocialRegister;
import com.lormenix.superfan.model.rest.request.login.LoginType;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Email sign-up, opened from the login screen: a new address goes on to sign-up, a known one logs in
 * with its password.
 */
public class EmailRegisterActivityTest extends ScreenTest {

    private static EmailRegisterActivity_ open() {
        LoginActivity_ login = start(LoginActivity_.class);
        login.findViewById(R.id.tvEmailRegister).performClick();
        // The register screen is started from the intent the login screen fired, so it gets
        // whatever extras the login screen sets.
        return start(EmailRegisterActivity_.class, nextScreen(login));
    }

    private static EmailRegisterActivity_ send(String email, String password, String confirm) {
        EmailRegisterActivity_ screen = open();
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        EditText passwordConfirm = screen.findViewById(R.id.passwordConfirm);
        passwordConfirm.setText(confirm);
        // The done action on the confirm field is what submits; no button is tapped.
        passwordConfirm.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        return screen;
    }

    /** A new address goes on to sign-up, which is filled in and sent. */
    private static void signUp(String email, String password, String nickname) {
        Intent register = nextScreen(send(email, password, password));
        // A new email address reaches sign-up as a SocialRegister of type LORMENIX.
        SocialRegister social = (SocialRegister) register.getSerializableExtra(RegisterActivity_.SOCIAL_REGISTER_EXTRA);
        assertEquals(LoginType.LORMENIX, social.getLoginType());
        RegisterActivity_ signUp = start(RegisterActivity_.class, register);
        // For this kind of sign-up the screen hides its email frame.
        assertEquals(View.GONE, signUp.findViewById(R.id.emailFrame).getVisibility());
        ((EditText) signUp.findViewById(R.id.nickName)).setText(nickname);
        // Both terms rows are tapped before register.
        signUp.findViewById(R.id.privacyLayout).performClick();
        signUp.findViewById(R.id.serviceLayout).performClick();
        signUp.findViewById(R.id.register).performClick();
        idle();
        assertEquals(WelcomeActivity_.class.getName(), nextScreen(signUp).getComponent().getClassName());
        pref().clear();
    }

    @Test
    public void aNewAddressSignsUpAndThenLogsIn() {
        signUp("mail@example.com", "secret77", "메일러");
        EmailRegisterActivity_ screen = send("mail@example.com", "secret77", "secret77");

        assertEquals(MainActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
        // The main screen starts, and this screen finishes with REQUEST_CODE as its result code.
        assertEquals(EmailRegisterActivity.REQUEST_CODE, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertEquals("메일러", pref().nickname().get());
        assertTrue(pref().emailLogin().get());

        // Sending the known address with another password shows the mismatch toast and opens
        // nothing.
        screen = send("mail@example.com", "secret78", "secret78");
        assertEquals("비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen(screen));
    }

    @Test
    public void twoAddressesSignedUpOnOneDeviceEachLogIntoTheirOwnAccount() {
        signUp("one@example.com", "secret77", "하나메일");
        signUp("two@example.com", "secret88", "둘메일");

        send("one@example.com", "secret77", "secret77");
        assertEquals("하나메일", pref().nickname().get());
        send("two@example.com", "secret88", "secret88");
        assertEquals("둘메일", pref().nickname().get());
    }

    @Test
    public void fieldMistakesAreShownAndNothingIsSent() {
        // Each row holds the email, the password, the confirmation and the name of the string
        // resource expected in the wrongPassword view. The five-letter password triggers the
        // length message.
        String[][] cases = {
                {"", "secret77", "secret77", "email_empty"},
                {"mail@", "secret77", "secret77", "email_invalid"},
                {"mail@example.com", "short", "short", "email_password_length"},
                {"mail@example.com", "secret77", "secret78", "email_password_wrong"}};
        for (String[] c : cases) {
            EmailRegisterActivity_ screen = send(c[0], c[1], c[2]);
            TextView message = screen.findViewById(R.id.wrongPassword);
            // getIdentifier turns the resource name into its id at run time; a misspelled name
            // gives 0, and getString then throws.
            int id = screen.getResources().getIdentifier(c[3], "string", screen.getPackageName());
            assertEquals(screen.getString(id), message.getText().toString());
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals(null, nextScreen(screen));
        }
    }
}
