/*
 * Stand-in for AdPopcorn's builder of the reward-info request (the reward server is not reachable
 * here; the URL names a reserved .example host).
 */
package com.igaworks.adpopcorn.cores.reward.info;

import android.content.Context;
import android.net.Uri;

public class ServerUrlProvider {

    private String appKey, usn;

    public void setParameters(String appKey, String hashKey, String usn, Context context) {
        this.appKey = appKey;
        this.usn = usn;
    }

    public String getRewardInfoUrl(String deviceId) {
        return Uri.parse("https://rewards.example/reward/info").buildUpon().appendQueryParameter("appkey", appKey)
                .appendQueryParameter("usn", usn).appendQueryParameter("adid", deviceId).build().toString();
    }
}
