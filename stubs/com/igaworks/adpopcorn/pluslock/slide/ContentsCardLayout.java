/*
 * Stand-in for PlusLock's card layout of lock-screen contents (ads and videos from the lock-screen
 * service, not reachable here): no card layout is ever made, so instance stays null.
 */
package com.igaworks.adpopcorn.pluslock.slide;

public class ContentsCardLayout {

    public static ContentsCardLayout instance;

    public void slideContents(boolean left) {
    }

    public void restoreVideo() {
    }

    public void pauseVideo() {
    }

    public void handleButtonClick() {
    }

    public void unlockScreen() {
    }
}
