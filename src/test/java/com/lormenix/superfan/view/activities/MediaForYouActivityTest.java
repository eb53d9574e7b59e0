/*
 * Checks the list of media from the stars the user is a fan of: which titles it shows, their
 * order, and one title that must not appear. The test then unfans the only listed star through the
 * list's button and its confirmation dialog. After that the list gives way to an empty view whose
 * button opens FollowActivity_ and marks where the user came from.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lormenix.superfan.BrowseScreenTest;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.follow.FollowActivity_;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "w400dp-h3000dp")
public class MediaForYouActivityTest extends BrowseScreenTest {

    @Test
    public void mediaOfMyStarsThenUnfanningTheLastLeadsToFindingStars() {
        logIn();
        MediaForYouActivity_ screen = start(MediaForYouActivity_.class);
        String page = shown(screen);
        // Order is checked by index, so the first title must come before the second in the
        // collected text.
        assertTrue(page, page.contains("Captain Comet") && page.indexOf("Lost in Orbit") < page.indexOf("Launch Day"));
        assertTrue(page, !page.contains("Cleaning Mode"));

        // The first onFan inside the list belongs to the only listed star. Confirming leaves the
        // user a fan of no star, hence the empty view.
        screen.findViewById(R.id.recyclerView).findViewById(R.id.onFan).performClick();
        idle();
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.dialogOkay).performClick();
        idleFor(600);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerView).getVisibility());
        screen.findViewById(R.id.findStar).performClick();
        Intent follow = nextScreen(screen);
        assertEquals(FollowActivity_.class.getName(), follow.getComponent().getClassName());
        // The boolean extra defaults to false when absent, so this fails unless the screen sets
        // it.
        assertTrue(follow.getBooleanExtra("fromMediaForYou", false));
    }
}
