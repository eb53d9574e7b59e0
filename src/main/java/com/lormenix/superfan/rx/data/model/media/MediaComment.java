/*
 * Holds one comment's data, with chained Lombok setters and two derived views: a best-comment flag
 * and the display text for elapsed time.
 */
package com.lormenix.superfan.rx.data.model.media;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MediaComment {

    private int id;
    private int mediaId;
    private int userId;
    private int rank;
    private String nickname;
    private String comment;
    private String thumbnail;
    private int likeCount;
    private boolean lessThanADay;
    private String timeDiff;
    private boolean ilike;
    private int commentCount;

    /**
     * Both counts must be positive: rank 1 with 0 likes is not best.
     */
    public boolean isBest() {
        return this.likeCount > 0 && this.rank > 0;
    }

    /**
     * Needs a non-null timeDiff. A value containing a dash is returned unchanged, "0" becomes the
     * just-now text, and any other value, such as "3", gets the hours-ago suffix.
     */
    public String getMyTimeDiff() {
        if(this.timeDiff.contains("-")) return this.timeDiff;

        return this.timeDiff.equals("0") ? "방금 전" : this.timeDiff+"시간 전";
    }

}
