/*
 * Callbacks a comment row uses to reach its screen: like a comment, place the action popup and
 * open it.
 */
package com.lormenix.superfan.rx.ui.comment;

public interface CommentInterface {

    void likeComment(int mediaId, int commentId, boolean isLike);
    void setSpinnerLocation(int xPos, int yPos);
    void showSpinner(boolean isMine, int position, String comment, int commentId);
}
