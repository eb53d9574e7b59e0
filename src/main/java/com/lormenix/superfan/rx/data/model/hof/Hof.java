/*
 * Data for one hall-of-fame entry: user display data, heart counts, ranks, rank info and display
 * flags, with chained setters for building instances.
 */
package com.lormenix.superfan.rx.data.model.hof;

import com.lormenix.superfan.rx.data.model.todayrank.RankInfo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 명예의 전당
 */
@Data
@Accessors(chain = true)
public class Hof {
    private int id;
    private String nickname;
    private String thumbnail;
    private String userThumbnail0;
    private int level;
    private int heartCount;
    private int rank;

    private boolean purchaseUser;

    private int count;
    /**
     * Set to 2 by HofResponse.getMyList on the first three entries of a list longer than three.
     */
    private int type;

    private boolean select;

    private boolean ellipse;

    private boolean showRank;
    private int lastRank;
    private int myRank;

    private int myHeartCount;

    private boolean removeIntercom;
    private boolean showNotPlayed;
    private RankInfo rankInfo;
}
