/*
 * Stand-in for PlusLock's table of interface texts (fixed English texts); load() and initialize()
 * have nothing to read.
 */
package com.igaworks.adpopcorn.pluslock.util;

import android.content.Context;

public class Callback2 {

    private static final Callback2 instance = new Callback2();

    public static Callback2 getInstance(Context context) {
        return instance;
    }

    public void load() {
    }

    public void initialize() {
    }

    // quick menu (LockMenuView)
    public String searchHint = "Search";
    public String featuredTitle = "Featured";
    public String noPhoneMessage = "No phone app found.";
    public String dialerErrorMessage = "The dialer could not be opened.";
    public String browserErrorMessage = "The browser could not be opened.";
    public String cameraErrorMessage = "The camera could not be opened.";
    public String dialogTitle = "Favourites";
    public String removeFavoriteMessage = "Remove this app from favourites?";
    public String confirmText = "OK";
    public String cancelText = "Cancel";
    public String favoriteExistsMessage = "This app is already a favourite.";
    public String favoriteAddedMessage = "Added to favourites.";
    // lock strip (LockerLayout)
    public String naverLabel = "Naver";
    public String daumLabel = "Daum";
    public String googleLabel = "Google";
    public String emptyKeywordText = "Please enter a search word.";
    public String leftActionText = "More";
    public String webActionText = "Visit";
    public String downloadActionText = "Install";
    public String defaultActionText = "Open";
    public String videoActionText = "Watch";
    public String webRewardText = "Visit and earn";
    public String downloadRewardText = "Install and earn";
    public String signRewardText = "Sign up and earn";
    public String videoRewardText = "Watch and earn";
    public String unlockRewardText = "Unlock and earn";
}
