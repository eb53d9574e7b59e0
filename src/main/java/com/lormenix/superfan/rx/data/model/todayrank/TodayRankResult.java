/*
 * Holds a ranking list and the current user's rank details, with chainable setters that replace
 * Lombok's. getMyRank and shouldBeRewarded both match entries in ranks against a user id and write
 * back into that state. Neither checks ranks for null, so the list must be set first, by setRanks
 * or setDummyData.
 */
package com.lormenix.superfan.rx.data.model.todayrank;

import com.lormenix.superfan.rx.data.model.hof.Hof;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TodayRankResult {

    private List<Hof> ranks;
    private int lastRank;
    private int rankDiff;
    private int rewardId;
    private int rank;
    private int count;
    private String rankDate;
    private RankInfo rankInfo;

    private int myHeartCount;


    public TodayRankResult setCount(int count) {
        this.count = count;
        return this;
    }

    public TodayRankResult setLastRank(int lastRank) {
        this.lastRank = lastRank;
        return this;
    }

    public TodayRankResult setMyHeartCount(int myHeartCount) {
        this.myHeartCount = myHeartCount;
        return this;
    }

    public TodayRankResult setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public TodayRankResult setRankDate(String rankDate) {
        this.rankDate = rankDate;
        return this;
    }

    public TodayRankResult setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
        return this;
    }

    public TodayRankResult setRankInfo(RankInfo rankInfo) {
        this.rankInfo = rankInfo;
        return this;
    }

    public TodayRankResult setRanks(List<Hof> ranks) {
        this.ranks = ranks;
        return this;
    }

    public TodayRankResult setRewardId(int rewardId) {
        this.rewardId = rewardId;
        return this;
    }

    /**
     * Scans every entry and keeps the last one whose id, turned into a string, equals userId. It
     * returns that entry's rank and copies its heart count into myHeartCount; with no match it
     * returns 0 and leaves myHeartCount unchanged.
     */
    public int getMyRank(String userId) {

        int myRank = 0;

        for (int i = 0; i < ranks.size(); i++) {
            if (String.valueOf(ranks.get(i).getId()).equals(userId)) {
                myRank = ranks.get(i).getRank();
                myHeartCount = ranks.get(i).getHeartCount();
            }
        }

        return myRank;
    }

    /**
     * Checks list positions 0 to 4, not rank values, and sets type 1 on each matching entry. With
     * only four entries it returns false even if the user is listed.
     */
    public boolean shouldBeRewarded(String userId) {

        boolean rewarded = false;
        if (ranks.size() > 4) { // 상위 5명 안이면 보상 대상

            for (int i = 0; i < 5; i++) {
                if (String.valueOf(ranks.get(i).getId()).equals(userId)) {
                    ranks.get(i).setType(1);
                    rewarded = true;
                }
            }
        }

        return rewarded;
    }

    /**
     * Replaces ranks with five entries ranked 0 to 4, all with id 10, and sets type 1 on index 3.
     * After this, getMyRank("10") returns 4, and shouldBeRewarded("10") returns true and marks all
     * five entries.
     */
    public void setDummyData() {

        List<Hof> ranks = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            ranks.add(new Hof()
                    .setRank(i)
                    .setNickname("test")
                    .setHeartCount(1)
                    .setId(10));

            if (i == 3) {
                ranks.get(i).setType(1);
            }
        }

        this.ranks = ranks;
    }

}
