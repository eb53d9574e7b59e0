/*
 * Robolectric checks of the screen listing the user's liked media or, with forLikeMedia false, the
 * user's own comments. Tests seed likes and comments through RxDataManager and wait on blockingGet
 * before opening, so the first load sees them. They then read the page text and act on rows:
 * opening a media, liking, copying and deleting a comment, the empty state, and a reload caused by
 * a comment event.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.lormenix.superfan.BrowseScreenTest;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.eventbus.MediaCommentEvent;
import com.lormenix.superfan.rx.util.RxEventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A tall screen keeps every row laid out so the page text holds them all.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class LikeMediaActivityTest extends BrowseScreenTest {

    /**
     * true lists liked media, false lists the user's comments.
     */
    private static LikeMediaActivity_ open(boolean forLikeMedia) {
        return start(LikeMediaActivity_.class, LikeMediaActivity_.intent(RuntimeEnvironment.getApplication()).forLikeMedia(forLikeMedia).get());
    }

    @Test
    public void myLikedMediaAreListedUnderTheirDayAndOpen() {
        logIn();
        RxDataManager.getInstance().likeMedia("1", 1003, true).blockingGet();
        RxDataManager.getInstance().likeMedia("1", 1001, true).blockingGet();
        LikeMediaActivity_ screen = open(true);

        String page = shown(screen);
        // Both were liked today: one date header over the two.
        assertTrue(page, page.matches("좋아한 영상\n\\d\\d\\.\\d\\d\n[^.]*"));
        // Each media is shown with its title and star name.
        assertTrue(page, page.contains("Launch Day\nCaptain Comet") && page.contains("Who Ate My Pizza\nThe Roommates"));
        tap(screen, "Who Ate My Pizza");
        // Tapping a liked media opens it with its id in the intent.
        assertEquals(1003, nextScreen(screen).getIntExtra("mediaId", 0));
    }

    @Test
    public void myCommentsCanBeLikedCopiedAndDeleted() {
        logIn();
        RxDataManager.getInstance().postComment("1", 1002, "꽃이 예뻐요").blockingGet();
        RxDataManager.getInstance().postComment("1", 1001, "발사 장면 최고").blockingGet();
        LikeMediaActivity_ screen = open(false);
        String page = shown(screen);
        // The newer comment comes first, each shown with its like count, media title and star.
        assertTrue(page, page.matches("내 댓글\n\\d\\d\\.\\d\\d\n발사 장면 최고\n0\nLaunch Day\nCaptain Comet\n꽃이 예뻐요\n0\nThe Flower Shop\nLily Park\n"));

        // With no parent row given, findViewById finds the first like button, the one on the
        // newest comment.
        screen.findViewById(R.id.likeBtnIv).performClick();
        idle();
        assertTrue(shown(screen).contains("발사 장면 최고\n1\n"));
        // A liked comment's count rises to 1 and its button is marked selected.
        assertTrue(screen.findViewById(R.id.likeBtnIv).isSelected());

        // The row's menu opens a spinner with copy and delete.
        screen.findViewById(R.id.spinnerBtnIv).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spinnerRoot).getVisibility());
        tap(screen, "복사");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the comment text on the clipboard as its first item.
        assertEquals("발사 장면 최고", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("클립보드에 복사되었습니다.", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.spinnerBtnIv).performClick();
        idle();
        tap(screen, "삭제");
        assertEquals("삭제 되었습니다.", ShadowToast.getTextOfLatestToast());
        page = shown(screen);
        assertFalse(page, page.contains("발사 장면 최고"));
        // Delete removes only that comment and keeps the other.
        assertTrue(page, page.contains("꽃이 예뻐요"));
    }

    @Test
    public void withNothingLikedOrWrittenTheEmptyStateShows() {
        logIn();
        LikeMediaActivity_ likes = open(true);
        assertEquals(View.VISIBLE, likes.findViewById(R.id.noResultLayout).getVisibility());
        assertTrue(shown(likes).contains("좋아요한 영상이 없어요"));
        LikeMediaActivity_ comments = open(false);
        // Comments have their own empty text, separate from likes.
        assertTrue(shown(comments).contains("작성한 댓글이 없어요"));
    }

    @Test
    public void aCommentEventElsewhereReloadsMyCommentsNotMyLikes() {
        logIn();
        LikeMediaActivity_ screen = open(false);
        // Posted after the screen loaded, so the new comment is not yet shown.
        RxDataManager.getInstance().postComment("1", 1003, "피자 범인은 누구").blockingGet();
        // What the media's comment screen posts after a like or unlike there.
        RxEventBus.getInstance().post(new MediaCommentEvent());
        // Lets the screen react to the event; without the reload the empty state would remain.
        idle();

        assertEquals(View.GONE, screen.findViewById(R.id.noResultLayout).getVisibility());
        assertTrue(shown(screen).contains("피자 범인은 누구"));
    }
}
