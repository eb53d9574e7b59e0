package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.lormenix.superfan.ScreenTest;

import org.junit.Test;

import java.util.List;

public class DeepLinkActivityTest extends ScreenTest {

    @Test
    public void aCampaignLinkIsRecordedAndOpensLoading() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("superfan://open?utm_term=cookie7&utm_source=true&utm_medium=1002&mediaId=1003"));
        DeepLinkActivity_ screen = start(DeepLinkActivity_.class, link);

        assertEquals(LoadingActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(pref().fromDeepLink().get());
        // The media id 1003 from the query is stored as a number.
        assertEquals(1003, (int) pref().mediaIdFromDeepLink().get());
        assertTrue(pref().gclid().get());

        // The install report arrives asynchronously, so this waits for the first server event.
        until(() -> !server.events().isEmpty());
        List<JsonObject> events = server.events();
        assertTrue(events.get(0).get("type").getAsString().startsWith("marketing INSTALL"));
        assertTrue(events.get(0).get("detail").getAsString().startsWith("1003/cookie7/"));
    }

    @Test
    public void aCampaignLinkWithoutItsMediaStillOpensLoading() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("superfan://open?utm_source=true"));
        DeepLinkActivity_ screen = start(DeepLinkActivity_.class, link);

        assertEquals(LoadingActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
