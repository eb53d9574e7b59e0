/*
 * Stands in for YTParams of the jaedongchicken YouTube player (not served here): the player options
 * the app sets. The stand-in player has no video service to pass them to, so it only keeps them.
 */
package com.jaedongchicken.ytplayer.model;

public class YTParams {

    private PlaybackQuality playbackQuality;
    private int volume = 100;
    private int controls = 1;

    public void setPlaybackQuality(PlaybackQuality playbackQuality) {
        this.playbackQuality = playbackQuality;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setControls(int controls) {
        this.controls = controls;
    }
}
