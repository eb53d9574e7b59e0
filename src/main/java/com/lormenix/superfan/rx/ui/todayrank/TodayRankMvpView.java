/*
 * View contract through which the today ranking presenter delivers the Hof entries to display.
 */
package com.lormenix.superfan.rx.ui.todayrank;

import com.lormenix.superfan.rx.data.model.hof.Hof;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface TodayRankMvpView extends MvpView {
    void showTodayRank(List<Hof> todayRankList);
}
