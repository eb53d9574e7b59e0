/*
 * Robolectric checks of one folder's media screen, reached through the main screen and the folder
 * list for seed user 2's folder "출근길 영어". openFolder repeats that walk each time it is called, so
 * reopening shows what was stored rather than what the old screen held. touch feeds raw touch
 * events to the list to drive a handle drag. The tests cover reordering, expanding a row into its
 * scripts, deleting from the box, and the add and remove pickers.
 */
package com.lormenix.superfan.rx.ui.folder_media;

import static com.lormenix.superfan.rx.ui.box.BoxFragmentTest.confirm;
import static com.lormenix.superfan.rx.ui.box.BoxFragmentTest.longPress;
import static com.lormenix.superfan.rx.ui.box.BoxFragmentTest.near;
import static com.lormenix.superfan.rx.ui.box.BoxFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.rx.ui.box.BoxFragmentTest;
import com.lormenix.superfan.rx.ui.folder.FolderActivity_;
import com.lormenix.superfan.view.activities.MainActivity_;

import org.junit.Before;
import org.junit.Test;

/** Job 9: a folder's media, opened from its row in the folder list (seed user 2's "출근길 영어"). */
public class FolderMediaActivityTest extends ScreenTest {

    /**
     * Runs before every test so the box helper's answers are handed back on the main looper and
     * idle() can deliver them.
     */
    @Before
    public void answersOnTheMainLooper() {
        BoxFragmentTest.answersOnMainLooper();
    }

    private FolderMediaActivity_ openFolder() {
        MainActivity_ main = BoxFragmentTest.openMain("2");
        BoxFragmentTest.scriptList(main).getRootView().findViewById(R.id.boxFolderIv).performClick();
        FolderActivity_ folders = start(FolderActivity_.class, nextScreen(main));
        // Opens the folder by tapping its row root; the next intent built from it names the media
        // screen.
        near(folders.findViewById(R.id.recyclerView), "출근길 영어", R.id.root).performClick();
        return start(FolderMediaActivity_.class, nextScreen(folders));
    }

    private static ViewGroup media(FolderMediaActivity_ screen) {
        // The media list is looked up under the screen's root view by its id.
        return screen.folderMediaRootView.findViewById(R.id.recyclerView);
    }

    private static void touch(View list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same moment, so each event stands alone at the given
        // position.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Lets 20 ms of main-looper time pass so the list can react before the next event.
        idleFor(20);
    }

    @Test
    public void folderMediaAreReorderedExpandedAndDeleted() {
        FolderMediaActivity_ screen = openFolder();
        assertEquals("출근길 영어", screen.titleTv.getText().toString());
        String shown = texts(media(screen));
        // Seeded order puts "Launch Day" above "The Flower Shop"; the message shows the whole text
        // if it fails.
        assertTrue(shown, shown.indexOf("Launch Day") < shown.indexOf("The Flower Shop"));

        // Drag the first row's handle below the second row.
        ViewGroup list = media(screen);
        // Starts from the drag handle of the top row, not the row body.
        View handle = list.getChildAt(0).findViewById(R.id.handleIv);
        int[] at = new int[2], listAt = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // Converts window coordinates to list coordinates and aims at the handle's centre.
        float x = at[0] - listAt[0] + handle.getWidth() / 2f, y = at[1] - listAt[1] + handle.getHeight() / 2f;
        int rowHeight = list.getChildAt(0).getHeight();
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 0.15 row heights each: with rows 100 px tall the pointer goes to y+15, y+30
        // … y+150, one and a half rows down.
        for (int step = 1; step <= 10; step++) touch(list, MotionEvent.ACTION_MOVE, x, y + step * rowHeight * 0.15f);
        // Releases at that same 1.5-row offset, past the middle of the second row, so the two rows
        // swap.
        touch(list, MotionEvent.ACTION_UP, x, y + rowHeight * 1.5f);
        shown = texts(media(screen));
        assertTrue(shown, shown.indexOf("The Flower Shop") < shown.indexOf("Launch Day"));

        // Reopened, the folder keeps the new order.
        screen = openFolder();
        shown = texts(media(screen));
        assertTrue(shown, shown.indexOf("The Flower Shop") < shown.indexOf("Launch Day"));

        // Tapping a media row unfolds its scripts under it.
        tap(media(screen), "Launch Day");
        assertTrue(texts(media(screen)), texts(media(screen)).contains("Good morning crew are we ready"));

        // A long press asks to delete the media and confirm() accepts.
        longPress(media(screen), "The Flower Shop");
        confirm();
        assertFalse(texts(media(screen)).contains("The Flower Shop"));
        // The row that was below the deleted one still folds its own scripts.
        tap(media(screen), "Launch Day");
        // After the delete, tapping "Launch Day" folds the scripts it had opened, so that row
        // still acts on its own scripts.
        assertFalse(texts(media(screen)).contains("Good morning crew are we ready"));
        // The delete takes the media out of the whole box, so the folder forgets it too.
        assertFalse(texts(media(openFolder())).contains("The Flower Shop"));
    }

    @Test
    public void mediaAreAddedFromTheWholeBoxAndRemoved() {
        FolderMediaActivity_ screen = openFolder();
        // The plus button opens a picker listing every media of the box, not just this folder's.
        screen.plusBtn.performClick();
        idle();
        String all = texts(screen.selectMediaRecyclerView);
        assertTrue(all, all.contains("Who Ate My Pizza") && all.contains("Launch Day"));
        // Save stays disabled while nothing is picked.
        assertFalse(screen.saveBtnIv.isEnabled());

        screen.selectAllBtn.performClick();
        idle();
        // Select all marks the three media the box holds.
        assertEquals("3개 선택", screen.selectedMediaCountTv.getText().toString());
        screen.saveBtnIv.performClick();
        idle();
        String shown = texts(media(screen));
        assertTrue(shown, shown.contains("Launch Day") && shown.contains("The Flower Shop") && shown.contains("Who Ate My Pizza"));

        // The minus button opens the same picker, now for removing media from the folder.
        screen.minusBtn.performClick();
        idle();
        // The thumbnail of a picker row toggles its selection.
        near(screen.selectMediaRecyclerView, "Launch Day", R.id.thumbnail).performClick();
        idle();
        assertEquals("1개 선택", screen.selectedMediaCountTv.getText().toString());
        screen.removeBtnIv.performClick();
        idle();
        shown = texts(media(screen));
        assertTrue(shown, !shown.contains("Launch Day") && shown.contains("Who Ate My Pizza"));
        // After removing, the plus and minus buttons are shown again.
        assertEquals(View.VISIBLE, screen.plusMinusLayout.getVisibility());

        // A folder row taps open its own scripts after the box's list was picked from.
        tap(media(screen), "Who Ate My Pizza");
        // The row's own scripts must open, even though the picker list was used in between.
        assertTrue(texts(media(screen)), texts(media(screen)).contains("There is sauce on your shirt"));
    }
}
