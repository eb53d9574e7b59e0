/*
 * Reaches the sign-up screen the way login does for an unknown account, then fills nickname,
 * email, terms and optionally a photo. It checks each refusal, a full registration and the web
 * pages behind the terms arrows. The photo path grants the asked permissions and answers the
 * permission callback by hand. It then returns a PNG written to the cache directory as the
 * chooser's result.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.kbeanie.imagechooser.api.ChooserType;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Completing sign-up after the login host answered "not registered". */
public class RegisterActivityTest extends ScreenTest {

    /** The sign-up screen as the login screen opens it for an account the app does not know. */
    private static RegisterActivity_ signUp() {
        // The Intent that login reports for this unregistered account is started as is, so the
        // sign-up screen receives whatever extras login passes.
        return start(RegisterActivity_.class, nextScreen(LoginActivityTest.logInAs("newbie@example.com", "newbie22")));
    }

    /**
     * Both fields are overwritten on every call, so each case starts from exactly the given pair.
     */
    private static void fill(RegisterActivity_ screen, String nickname, String email) {
        ((EditText) screen.findViewById(R.id.nickName)).setText(nickname);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
    }

    @Test
    public void signUpWithAPhotoOpensWelcome() throws Exception {
        RegisterActivity_ screen = signUp();
        fill(screen, "새싹", "newbie@example.com");
        ((EditText) screen.findViewById(R.id.invitationCode)).setText("INV1");
        // Tapping both layouts agrees to the privacy and service terms; without them, registration
        // is refused.
        screen.findViewById(R.id.privacyLayout).performClick();
        screen.findViewById(R.id.serviceLayout).performClick();

        // the photo: storage permission granted, then a picture picked in the chooser
        screen.findViewById(R.id.profile).performClick();
        // Robolectric records the request instead of showing it. The test therefore grants the
        // asked permissions in the shadow application and calls the callback itself with two
        // grants.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Once granted, the screen starts the chooser for a result under REQUEST_PICK_PICTURE.
        assertEquals(ChooserType.REQUEST_PICK_PICTURE, picker.requestCode);
        // Returns RESULT_OK with the PNG's file Uri as its data.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture(screen)));
        idle();

        screen.findViewById(R.id.register).performClick();
        idle();

        assertEquals("가입이 완료 되었습니다", ShadowToast.getTextOfLatestToast());
        assertEquals(WelcomeActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
        // The screen leaves result code 200 for whoever started it.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertTrue(pref().login().get());
        assertEquals("새싹", pref().nickname().get());
        // The saved social data must point at the uploaded photo under the server's base URL.
        assertTrue(pref().socialData().get().contains(server.baseUrl() + "uploads/0"));
    }

    @Test
    public void eachMissingFieldAndATakenNicknameAreRefused() {
        RegisterActivity_ screen = signUp();
        // Each row changes one input so that one rule fails, paired with the toast it expects:
        // empty email, malformed email, empty nickname, and valid fields without the terms.
        String[][] cases = {
                {"새싹", "", "이메일을 입력해주세요."},
                {"새싹", "newbie@", screen.getString(R.string.email_invalid)},
                {"", "newbie@example.com", "닉네임을 입력해주세요."},
                {"새싹", "newbie@example.com", "약관을 동의하셔야 가입이 진행됩니다."}};
        for (String[] c : cases) {
            fill(screen, c[0], c[1]);
            screen.findViewById(R.id.register).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        // This nickname is already taken, so registration is refused and no next screen is opened.
        fill(screen, "팬하나", "newbie@example.com");
        screen.findViewById(R.id.privacyLayout).performClick();
        screen.findViewById(R.id.serviceLayout).performClick();
        screen.findViewById(R.id.register).performClick();
        idle();
        assertEquals("닉네임 중복", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen(screen));
    }

    @Test
    public void termsPrivacyAndMarketingPagesOpen() {
        RegisterActivity_ screen = signUp();
        String[][] pages = {{"termsArrow", "guide"}, {"privacyArrow", "policy"}, {"marketingArrow", "marketing"}};
        for (String[] page : pages) {
            // Arrow ids are resolved by name at run time, and each arrow must open the web view
            // with a URL ending in its page's name.
            screen.findViewById(screen.getResources().getIdentifier(page[0], "id", screen.getPackageName())).performClick();
            assertEquals("https://api.fanapp.example/info/" + page[1], nextScreen(screen).getStringExtra(WebViewActivity_.URL_EXTRA));
        }
    }

    private static Uri picture(Activity screen) throws Exception {
        // A 40x40 PNG in the cache directory gives the chooser result a real file to point at; PNG
        // ignores the quality value of 100.
        File file = new File(screen.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
