/*
 * Row-tap callbacks: open a user's ranking playlist or show own level info.
 */
package com.lormenix.superfan.rx.ui.hof;

public interface RankPlaylistListener {

    void getRankPlaylist(int uId, String nickName);
    void showMyLevelInfo(String myNickName, int myFanLevel, int userHeartCount);
}
