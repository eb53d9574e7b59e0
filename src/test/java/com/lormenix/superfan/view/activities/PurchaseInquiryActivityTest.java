/*
 * Fills the email and inquiry fields of the purchase inquiry form and checks four things: when
 * confirm is enabled, the email format check, the message the server records, and the confirmation
 * dialog that closes the screen. Sending completes asynchronously, so the test waits for a dialog
 * before reading the server's events.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseInquiryActivityTest extends ScreenTest {

    @Test
    public void anInquiryIsCheckedThenSentAndConfirmed() throws Exception {
        logIn();
        PurchaseInquiryActivity_ screen = start(PurchaseInquiryActivity_.class);
        EditText email = screen.findViewById(R.id.email);
        EditText inquiry = screen.findViewById(R.id.inquiry);

        email.setText("fan@example");
        // Confirm stays disabled while the inquiry is empty, even with an email present.
        assertFalse(screen.findViewById(R.id.confirm).isEnabled());
        inquiry.setText("결제했는데 이용권이 안 보여요");
        screen.findViewById(R.id.confirm).performClick();
        // With both fields filled the button works, but an address without a domain ending is
        // refused with email_invalid. The first recorded event is the later valid send, so this
        // attempt sends nothing.
        assertEquals(screen.getString(R.string.email_invalid), ShadowToast.getTextOfLatestToast());

        email.setText("fan@example.com");
        screen.findViewById(R.id.confirm).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.purchaseInquiryResponse), ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        // The event's detail is a JSON string: its title holds the email and its description holds
        // the inquiry text.
        JsonObject sent = com.google.gson.JsonParser.parseString(server.events().get(0).get("detail").getAsString()).getAsJsonObject();
        assertEquals("fan@example.com", sent.get("title").getAsString());
        assertEquals("결제했는데 이용권이 안 보여요", sent.get("description").getAsString());

        dialog.findViewById(R.id.dialogOkay).performClick();
        // Okay on the confirmation dialog finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void confirmStaysOffUntilBothFieldsHaveText() {
        logIn();
        PurchaseInquiryActivity_ screen = start(PurchaseInquiryActivity_.class);
        ((EditText) screen.findViewById(R.id.inquiry)).setText("환불 문의");
        assertFalse(screen.findViewById(R.id.confirm).isEnabled());
        ((EditText) screen.findViewById(R.id.email)).setText("fan@example.com");
        // Enabled only while both fields are non-empty; clearing the inquiry turns it off again.
        assertTrue(screen.findViewById(R.id.confirm).isEnabled());
        ((EditText) screen.findViewById(R.id.inquiry)).setText("");
        assertFalse(screen.findViewById(R.id.confirm).isEnabled());
    }
}
