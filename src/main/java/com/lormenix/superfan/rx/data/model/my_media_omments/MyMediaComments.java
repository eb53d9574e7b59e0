/*
 * Models one of the user's comments on a media item, with its like count, like flag and linked
 * media, and reformats the stored date text for display.
 */
package com.lormenix.superfan.rx.data.model.my_media_omments;

import com.lormenix.superfan.rx.data.model.media.MediaModel;

import lombok.Data;

@Data
public class MyMediaComments {
    private int id;
    private String comment;
    private int likeCount;
    private boolean firstStart;
    private boolean ilike;
    private MediaModel media;
    private String commentDateString;

    // Drops the first five characters and uses dots instead of dashes
    public String getMyCommentDateString() {
        // A null date gives an empty string; text shorter than five characters makes substring
        // throw, and "abcd-12-34" becomes "12.34".
        return this.commentDateString != null
                ? this.commentDateString.substring(5, this.commentDateString.length()).replaceAll("-", ".")
                : "";
    }
}
