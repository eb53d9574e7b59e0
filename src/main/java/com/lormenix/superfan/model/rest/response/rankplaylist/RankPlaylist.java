/*
 * Lombok data holder for one ranked playlist entry; chained setters return this, so an entry can
 * be filled in one expression.
 */
package com.lormenix.superfan.model.rest.response.rankplaylist;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class RankPlaylist {
    private int mediaId;
    private String name;
    private String title;
    private String thumbnail;
    private String youtubeId;
    private String time;
    private boolean complete;
    private boolean purchaseUser;
    private int type;
}
