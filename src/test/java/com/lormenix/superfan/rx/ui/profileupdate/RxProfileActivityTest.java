/*
 * Robolectric tests of the profile-edit screen. Each test logs in, stores the account's social
 * data and starts the screen, then works the nickname field, the save button or the thumbnail. It
 * then checks the latest toast, whether the screen is finishing, and what the test server returns
 * for user 1. The picture test grants both storage permissions first, so tapping the thumbnail
 * opens the content chooser at once. The last test leaves them ungranted and answers the screen's
 * request with denials.
 */
package com.lormenix.superfan.rx.ui.profileupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RxProfileActivityTest extends ScreenTest {

    /**
     * Set by openProfile, so every test calls openProfile before touching any view.
     */
    private RxProfileActivity_ screen;

    private void openProfile() {
        logIn();
        // what the login stores of the account
        pref().edit().socialData().put("{\"clientId\":\"hg-1001\",\"loginType\":\"HOMEGLISH\"}").apply();
        // Started only after the social data is written, so the preference is already in place
        // when the screen is created.
        screen = start(RxProfileActivity_.class);
    }

    private void typeNicknameAndSave(String nickname) {
        ((EditText) screen.findViewById(R.id.profileEditText)).setText(nickname);
        screen.findViewById(R.id.profileEditBtn).performClick();
        // idle() runs before returning, so callers can assert on the toast and the finishing state
        // straight after this call.
        idle();
    }

    @Test
    public void aNewNicknameIsSavedAndTheScreenCloses() throws Exception {
        openProfile();
        // The seed nickname for user 1; the refusal test checks that the server still holds it at
        // the end.
        assertEquals("팬하나", ((TextView) screen.findViewById(R.id.profileEditText)).getText().toString());
        typeNicknameAndSave("새로운팬");
        assertEquals("수정되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Reading user 1 back from the server proves the save reached the backend, not only the
        // screen.
        assertEquals("새로운팬", callServer("GET", "user", "1", null).getAsJsonObject("result").get("nickname").getAsString());
    }

    @Test
    public void anEmptyOrTakenNicknameIsRefused() throws Exception {
        openProfile();
        // An empty nickname gets a prompt toast, while "하늘" is already taken in the test data and
        // gets the duplicate toast.
        typeNicknameAndSave("");
        assertEquals("닉네임을 입력해 주세요", ShadowToast.getTextOfLatestToast());
        typeNicknameAndSave("하늘");
        assertEquals("닉네임 중복", ShadowToast.getTextOfLatestToast());
        // After both refusals the screen stays open and the stored nickname is unchanged.
        assertFalse(screen.isFinishing());
        assertEquals("팬하나", callServer("GET", "user", "1", null).getAsJsonObject("result").get("nickname").getAsString());
    }

    @Test
    public void aChosenPictureIsUploadedAndSavedWithTheProfile() throws Exception {
        // Granting both permissions up front skips the permission request, so the thumbnail click
        // goes straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openProfile();
        screen.findViewById(R.id.profileThumbnail).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());

        // A real 40x30 PNG is written, so the screen gets an image file it can read.
        File picture = File.createTempFile("profile", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Answers the chooser intent itself with RESULT_OK and the file URI, as a picker app
        // would.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // Saving with the unchanged nickname makes the picture the only change.
        typeNicknameAndSave("팬하나");

        assertEquals("수정되었습니다.", ShadowToast.getTextOfLatestToast());
        String thumbnail = callServer("GET", "user", "1", null).getAsJsonObject("result").get("thumbnail").getAsString();
        // The first upload the test server receives is stored under uploads/0.
        assertEquals(server.baseUrl() + "uploads/0", thumbnail);
        // Downloads the stored file and compares its byte count with the temp file's size.
        try (InputStream in = new URL(thumbnail).openStream()) {
            assertEquals(Files.size(picture.toPath()), in.readAllBytes().length);
        }
    }

    @Test
    public void withoutStoragePermissionThePictureIsNotChosen() {
        openProfile();
        screen.findViewById(R.id.profileThumbnail).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // One denial for each of the two storage permissions the request is expected to hold.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // The denial should open a dialog whose message explains why the permission is required.
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) why.findViewById(android.R.id.message)).getText().toString().startsWith("프로필 수정을 위해 반드시 필요한 권한입니다."));
        ((androidx.appcompat.app.AlertDialog) why).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the dialog's positive button, a toast reports that access was not possible.
        assertEquals("권한이 없어 접근 하지 못하였습니다.", ShadowToast.getTextOfLatestToast());
        // Drains every activity started for a result and checks that none is a content chooser.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertFalse(Intent.ACTION_GET_CONTENT.equals(next.intent.getAction()));
        }
    }
}
