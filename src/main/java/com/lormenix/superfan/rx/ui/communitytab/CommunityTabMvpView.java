/*
 * View contract the community tab presenter drives: today's ranking or a not-played state, league
 * results, the reward dialog and user info.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.rx.data.model.todayrank.RankInfo;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResult;
import com.lormenix.superfan.rx.rxbase.MvpView;

interface CommunityTabMvpView extends MvpView {

  void showTodayRank(TodayRankResult result);

  void showNotPlayed(int myRank, RankInfo rankInfo);

  void showLeagueResult(TodayRankResult result);

  void showLeagueRewardDialog();

  void showUserInfo(UserResult response);
}
