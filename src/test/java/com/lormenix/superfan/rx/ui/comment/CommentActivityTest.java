/*
 * Checks the comments of media 1001 as seed user 1. It covers the listing and the best mark,
 * posting, liking and unliking, deleting one's own comment, copying and reporting another user's,
 * and that an empty comment is neither enabled nor sent. openComments runs before each test,
 * routing answers through the main looper before starting the screen, so actions are followed by
 * idle().
 */
package com.lormenix.superfan.rx.ui.comment;

import static com.lormenix.superfan.rx.ui.box.BoxFragmentTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.rx.ui.box.BoxFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the comments of media 1001, as the media screen's comment row opens them (seed user 1, 팬하나). */
public class CommentActivityTest extends ScreenTest {

    private CommentActivity_ screen;

    @Before
    public void openComments() {
        BoxFragmentTest.answersOnMainLooper();
        logIn();
        // The nickname is stored, so the new comment's row can be checked by its author name.
        pref().edit().nickname().put("팬하나").apply();
        screen = start(CommentActivity_.class, CommentActivity_.intent(RuntimeEnvironment.getApplication()).mediaId(1001).get());
    }

    private String list() {
        return texts(screen.recyclerView);
    }

    @Test
    public void commentsAreListedPostedLikedAndDeletedByTheirWriter() {
        assertEquals("댓글 1", screen.title.getText().toString());
        // The seeded comment shows its author, its text and a like count of 2.
        assertTrue(list(), list().contains("하늘\n") && list().contains("발음이 정말 또렷해요\n2\n"));
        assertEquals(View.VISIBLE, near(screen.recyclerView, "하늘", R.id.bestIv).getVisibility());

        screen.commentEtv.setText("발사 장면이 멋져요");
        assertTrue(screen.registerBtnTv.isEnabled());
        screen.registerBtnTv.performClick();
        idle();
        assertEquals("댓글이 등록되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.commentEtv.getText().toString());
        assertEquals("댓글 2", screen.title.getText().toString());
        assertTrue(list(), list().contains("팬하나\n방금 전\n발사 장면이 멋져요\n0\n"));

        // Liking the same comment twice moves its count from 2 to 3 and back, so the button
        // toggles.
        near(screen.recyclerView, "발음이 정말 또렷해요", R.id.likeBtnIv).performClick();
        idle();
        assertTrue(list(), list().contains("발음이 정말 또렷해요\n3\n"));
        near(screen.recyclerView, "발음이 정말 또렷해요", R.id.likeBtnIv).performClick();
        idle();
        assertTrue(list(), list().contains("발음이 정말 또렷해요\n2\n"));

        // On one's own comment, the menu offers delete and hides report.
        near(screen.recyclerView, "발사 장면이 멋져요", R.id.spinnerBtnIv).performClick();
        assertEquals(View.VISIBLE, screen.deleteTv.getVisibility());
        assertEquals(View.GONE, screen.reportTv.getVisibility());
        screen.deleteTv.performClick();
        idle();
        assertEquals("삭제 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(list().contains("발사 장면이 멋져요"));
    }

    @Test
    public void anotherUsersCommentIsCopiedAndReported() {
        // On another user's comment, delete is hidden.
        near(screen.recyclerView, "발음이 정말 또렷해요", R.id.spinnerBtnIv).performClick();
        assertEquals(View.GONE, screen.deleteTv.getVisibility());

        screen.copyTv.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("발음이 정말 또렷해요", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.reportTv.performClick();
        idle();
        assertEquals("신고 되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        assertFalse(screen.registerBtnTv.isEnabled());
        // The keyboard's done action on empty text must not post. A fresh screen still reads one
        // comment.
        screen.commentEtv.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        screen = start(CommentActivity_.class, CommentActivity_.intent(RuntimeEnvironment.getApplication()).mediaId(1001).get());
        assertEquals("댓글 1", screen.title.getText().toString());
    }
}
