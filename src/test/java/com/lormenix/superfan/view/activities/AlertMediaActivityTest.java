/*
 * Robolectric test of the report screen for a media. A confirm without a chosen reason gives a
 * toast and sends nothing. After a reason is chosen, the report goes to the server as an
 * alertMedia event and the screen closes.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AlertMediaActivityTest extends ScreenTest {

    @Test
    public void aBrokenMediaIsReportedWithItsStepAndReason() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertMediaActivity_.class)
                .putExtra("mediaId", 1001).putExtra("priority", 7);
        AlertMediaActivity_ screen = start(AlertMediaActivity_.class, intent);

        screen.findViewById(R.id.confirm).performClick(); // no reason chosen yet
        idle();
        assertEquals("신고 사유를 선택해주세요.", ShadowToast.getTextOfLatestToast());
        // The server got no event, so the refused confirm sent no request.
        assertEquals(0, server.events().size());

        ((RadioButton) screen.findViewById(R.id.reasonOtherVideo)).setChecked(true);
        screen.findViewById(R.id.confirm).performClick();
        idle();
        List<JsonObject> events = server.events();
        assertEquals("alertMedia", events.get(0).get("type").getAsString());
        String sent = events.get(0).get("detail").getAsString();
        // The detail is "mediaId/priority", a space, then a JSON body holding the reason.
        assertTrue(sent, sent.startsWith("1001/7 ") && sent.contains("\"reason\":\"2\""));
        assertEquals("신고가 접수되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
