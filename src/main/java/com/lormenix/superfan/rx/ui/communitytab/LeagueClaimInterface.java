/*
 * Single callback taking a reward id and an int type.
 */
package com.lormenix.superfan.rx.ui.communitytab;

public interface LeagueClaimInterface {
  void getReward(String rewardId, int type);
}
