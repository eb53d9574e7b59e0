/*
 * Stands in for PlaybackQuality of the jaedongchicken YouTube player (not served here): the quality
 * asked of the player through YTParams. Only the value the app asks for is here.
 */
package com.jaedongchicken.ytplayer.model;

public enum PlaybackQuality {
    large
}
