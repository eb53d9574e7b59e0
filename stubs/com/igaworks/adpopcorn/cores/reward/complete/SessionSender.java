/*
 * Stand-in for AdPopcorn's builder of the reward-completion request (the reward server is not
 * reachable here; the URL names a reserved .example host).
 */
package com.igaworks.adpopcorn.cores.reward.complete;

import android.content.Context;
import android.net.Uri;

public class SessionSender {

    private String appKey, usn;

    public void setParameters(String appKey, String usn, Context context) {
        this.appKey = appKey;
        this.usn = usn;
    }

    public String getCompleteRewardUrl(String authCode, String receiverKey, String userOrItemId, String itemKey, String deviceId) {
        return Uri.parse("https://rewards.example/reward/complete").buildUpon().appendQueryParameter("appkey", appKey)
                .appendQueryParameter("usn", usn).appendQueryParameter("authcode", authCode).appendQueryParameter("receiverkey", receiverKey)
                .appendQueryParameter("user", userOrItemId).appendQueryParameter("itemkey", itemKey)
                .appendQueryParameter("adid", deviceId).build().toString();
    }
}
