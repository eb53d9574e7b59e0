/*
 * Checks that the invitation screen shows the user's code, and that its share dialog sends the
 * code by SMS or copies it to the clipboard. The dialog closes after the SMS choice. The share
 * helper taps the share icon and returns the latest dialog Robolectric recorded.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InviteActivityTest extends ScreenTest {

    private static Dialog share(InviteActivity_ screen) {
        screen.findViewById(R.id.invitationShareIv).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheOwnCodeAndSharesItBySmsAndClipboard() {
        logIn();
        start(MainActivity_.class); // loads the user, with the invitation code
        InviteActivity_ screen = start(InviteActivity_.class);
        assertEquals("INV1", ((TextView) screen.findViewById(R.id.invitationCodeTv)).getText().toString());

        Dialog dialog = share(screen);
        dialog.findViewById(R.id.msgShareIv).performClick();
        Intent sms = nextScreen(screen);
        // The SMS choice fires an intent with the MMS/SMS directory type, and its body carries the
        // code.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").contains("초대 코드:INV1"));
        assertFalse(dialog.isShowing());

        // Each share tap opens a new dialog, used here for the clipboard choice.
        share(screen).findViewById(R.id.clipBoardShareIv).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text holds the code, and a toast confirms the copy.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("초대 코드:INV1"));
        assertEquals("클립보드에 복사되었습니다.", ShadowToast.getTextOfLatestToast());
    }
}
