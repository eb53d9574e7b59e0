/*
 * Robolectric checks of the script folder list, reached from the box screen's folder button for a
 * seed user. openFolders walks the main screen into the folder screen, answer fills and confirms
 * whichever folder dialog opened last, and list reads the rows as newline-joined text. Each test
 * then compares that text after adding, renaming, deleting and opening folders. It also checks the
 * "대사폴더 N" name offered for a new folder.
 */
package com.lormenix.superfan.rx.ui.folder;

import static com.lormenix.superfan.rx.ui.box.BoxFragmentTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.rx.ui.box.BoxFragmentTest;
import com.lormenix.superfan.rx.ui.folder_media.FolderMediaActivity_;
import com.lormenix.superfan.view.activities.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: the script folders, opened from the folder button of the box. */
public class FolderActivityTest extends ScreenTest {

    /**
     * Runs before every test so the box helper's answers arrive on the main looper, where idle()
     * can drain them.
     */
    @Before
    public void answersOnTheMainLooper() {
        BoxFragmentTest.answersOnMainLooper();
    }

    /**
     * Each call starts a fresh main screen for the given seed user, so every test sees only that
     * user's folders.
     */
    private FolderActivity_ openFolders(String userId) {
        MainActivity_ main = BoxFragmentTest.openMain(userId);
        View box = BoxFragmentTest.scriptList(main).getRootView();
        // The click only records the next screen's intent; start then builds that activity from
        // it.
        box.findViewById(R.id.boxFolderIv).performClick();
        return start(FolderActivity_.class, nextScreen(main));
    }

    /** Types the name (unless null) into the open folder dialog and confirms it. */
    private static Dialog answer(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null name leaves the dialog's prefilled text, so confirming accepts the suggested
        // name.
        if (name != null) ((EditText) dialog.findViewById(R.id.folderNameEtv)).setText(name);
        dialog.findViewById(R.id.okayBtnTv).performClick();
        // Lets the confirm's work finish before the caller reads the list.
        idle();
        return dialog;
    }

    /**
     * Rows come back in display order, each followed by a newline, e.g. "출근길 영어\n".
     */
    private static String list(FolderActivity_ screen) {
        return texts(screen.recyclerView);
    }

    @Test
    public void foldersAreListedAddedRenamedAndDeleted() {
        // Seed user 2 starts with exactly one folder.
        FolderActivity_ screen = openFolders("2");
        assertEquals("출근길 영어\n", list(screen));

        screen.findViewById(R.id.addFolderIv).performClick();
        idle();
        // The dialog opened by the add button is prefilled with a suggested name, read here before
        // answer confirms it.
        assertEquals("대사폴더 1", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.folderNameEtv)).getText().toString());
        answer(null);
        assertEquals("출근길 영어\n대사폴더 1\n", list(screen));

        // Picks the modify button inside the row that shows this name, so the rename hits that row
        // and no other.
        near(screen.recyclerView, "대사폴더 1", R.id.modifyBtnIv).performClick();
        idle();
        answer("여행 영어");
        assertEquals("출근길 영어\n여행 영어\n", list(screen));

        near(screen.recyclerView, "출근길 영어", R.id.deleteBtnIv).performClick();
        idle();
        // The delete dialog is kept so its title can be checked after it is confirmed.
        Dialog asked = answer(null);
        // The confirmation names the folder being deleted.
        assertTrue(((TextView) asked.findViewById(R.id.titleTv)).getText().toString().contains("출근길 영어"));
        assertEquals("여행 영어\n", list(screen));

        // Tapping a row's root opens that folder's media screen.
        near(screen.recyclerView, "여행 영어", R.id.root).performClick();
        assertEquals(FolderMediaActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void theSuggestedNameCountsOnlyNamesThatKeepIt() {
        FolderActivity_ screen = openFolders("1");
        // Seed user 1 has no folders, so the empty layout is shown and works as an add button.
        assertEquals(View.VISIBLE, screen.emptyFolderLayout.getVisibility());

        screen.emptyFolderLayout.performClick();
        idle();
        // A user-chosen name that does not follow the suggested pattern.
        answer("단어 모음");
        assertEquals("단어 모음\n", list(screen));

        screen.findViewById(R.id.addFolderIv).performClick();
        idle();
        // Accepts the offered name, giving the list "단어 모음" and "대사폴더 1".
        answer(null);
        screen.findViewById(R.id.addFolderIv).performClick();
        idle();
        // With those two folders the offer is "대사폴더 2", not 3: only names keeping the pattern add
        // to the number.
        assertEquals("대사폴더 2", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.folderNameEtv)).getText().toString());
    }
}
