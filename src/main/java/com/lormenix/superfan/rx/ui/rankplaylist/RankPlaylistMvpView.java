/*
 * Callbacks the rank-playlist presenter uses to show a loaded list or an empty state.
 */
package com.lormenix.superfan.rx.ui.rankplaylist;

import com.lormenix.superfan.model.rest.response.rankplaylist.RankPlaylist;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface RankPlaylistMvpView extends MvpView {
    void showRankPlaylist(List<RankPlaylist> rankPlaylist);
    void showEmptyList();
}
