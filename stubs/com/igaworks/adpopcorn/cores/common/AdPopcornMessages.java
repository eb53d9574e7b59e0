/*
 * Stand-in for AdPopcorn's table of interface texts (offerwall, inquiry and video ad), here fixed
 * English texts; load() and initialize() have nothing to read.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

/**
 * Every caller gets the same instance whatever context it passes, so each text lives in one place
 * for the whole process. The fields are public and not final, so a direct assignment changes that
 * text for every later reader.
 */
public class AdPopcornMessages {

    private static final AdPopcornMessages instance = new AdPopcornMessages();

    public static AdPopcornMessages getInstance(Context context) {
        return instance;
    }

    public void load() {
    }

    public void initialize() {
    }

    // offer lists
    public String unavailableMissionMessage = "This mission is not available now.";
    public String totalRewardFormat = "Total %s";
    public String rewardPrefix = "+";
    public String rewardSuffix = "";
    public String rewardButtonText = "Get reward";
    public String participateButtonText = "Join";
    public String participatedButtonText = "Joined";
    public String regularRewardTitle = "Reward";
    public String regularRewardPointTitle = "Points";
    public String bonusRewardTitle = "Bonus";
    public String stepRewardTitle = "Step rewards";
    public String subStepRewardTitle = "Extra step rewards";
    public String playWarningFormat = "Play at least %s times.";
    public String oneTapMessage = "One tap to join.";
    public String stepPlayWarningMessage = "Finish each step in order.";
    public String step1Title = "Step 1";
    public String step2Title = "Step 2";
    public String step3Title = "Step 3";
    public String step4Title = "Step 4";
    public String step5Title = "Step 5";
    public String step6Title = "Step 6";
    public String statusBadgeText = "NEW";
    public String primaryRewardLabel = "Reward";
    public String secondaryRewardLabel = "Extra";
    public String defaultLabelTitle = "Mission";
    public String secondLabelTitle = "Mission 2";
    public String thirdLabelTitle = "Mission 3";
    public String fourthLabelTitle = "Mission 4";
    public String participatedLabel = "Joined";
    public String participatedLabelForType25 = "Done";
    public String rewardPendingLabel = "Pending";
    public String rewardReceivedLabel = "Received";
    // inquiry
    public String unknownUserMessage = "The user is not known.";
    public String emptyMessageWarning = "Please write your question.";
    public String progressMessage = "Sending...";
    public String mailSubject = "Reward inquiry";
    public String invalidEmailWarning = "Please enter a valid e-mail address.";
    public String inquiryTitle = "Inquiry";
    public String inquiryDescription = "Tell us about a reward you did not get.";
    public String inquiryLabel = "Question";
    public String etcInquiryHint = "Other questions";
    public String inquiryHint = "Your question";
    public String emailLabel = "E-mail";
    public String emailHint = "E-mail for the answer";
    public String inquiryNotice = "We answer by e-mail.";
    public String sendButtonText = "Send";
    public String sendFailMessage = "Sending failed.";
    public String sendSuccessMessage = "Sent.";
    // video ad
    public String videoAdErrorMessage = "The video ad is not available.";
    public String alertTitle = "Notice";
    public String closeButtonText = "Close";
    public String completedToastMessage = "Reward completed.";
    public String confirmButtonText = "OK";
    public String continueButtonText = "Continue";
    public String downloadButtonLabel = "Install";
    public String downloadLabel = "Install";
    public String exitButtonText = "Exit";
    public String exitConfirmMessage = "Leave now and get no reward?";
    public String linkButtonLabel = "Open";
    public String linkLabel = "Learn more";
    public String noticeTitle = "Notice";
    public String replayLabel = "Replay";
    public String retryButtonText = "Retry";
    public String rewardFailMessage = "The reward could not be given.";
    public String rewardGuideText = "Watch the video to the end for a reward.";
    public String rewardGuideTitle = "Reward";
    public String rewardToastFormat = "Reward for %s given.";
    public String videoErrorMessage = "The video cannot be played.";
    public String videoGuideText = "The reward comes after the video.";
    public String videoIoErrorMessage = "The video could not be read.";
    public String videoTimeoutMessage = "The video took too long to load.";
    public String videoUnsupportedMessage = "This video is not supported.";
    public String watchToEndMessage = "Watch to the end for the reward.";
}
