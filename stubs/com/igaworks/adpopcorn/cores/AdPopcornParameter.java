/*
 * Stand-in for AdPopcorn's request parameters (the offerwall and video-ad service is not reachable
 * here): keeps the keys, usn, market, app info and advertising id, and builds the "q" query of a
 * request. AdPopcornManager and CampaignListThread name the same advertising-id and query members
 * differently; both names are served here.
 */
package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdPopcornParameter {

    private final Map<String, String> values = new LinkedHashMap<>();
    private String adId;

    public AdPopcornParameter(Context context) {
    }

    public void setAppKey(String appKey) {
        values.put("appkey", appKey);
    }

    public String getAppKey() {
        return values.get("appkey");
    }

    public void setHashKey(String hashKey) {
        values.put("hashkey", hashKey);
    }

    public String getHashKey() {
        return values.get("hashkey");
    }

    public void setMarket(String market) {
        values.put("market", market);
    }

    public void setUsn(String usn) {
        values.put("usn", usn);
    }

    public String getUsn() {
        return values.get("usn");
    }

    public void setCarrierStoreInstalled(boolean installed) {
        values.put("carrierstore", String.valueOf(installed));
    }

    public void setAppInfo(Map<String, String> appInfo) {
        values.putAll(appInfo);
    }

    public void setParameter(String key, String value) {
        values.put(key, value);
    }

    /** Nothing here waits on a running request. */
    public void setRequesting(boolean requesting) {
    }

    public boolean isInitialized() {
        return adId != null;
    }

    public void initialize(Context context, String adId) {
        this.adId = adId;
    }

    public void setAdId(Context context, String adId) {
        initialize(context, adId);
    }

    public String getAdid() {
        return adId;
    }

    public String getAdId() {
        return adId;
    }

    public String buildQuery(Context context, int page) {
        return makeQueryString(context, page, null);
    }

    /** The parameters as one URL-encoded query; the hash key, a secret, is left out. */
    public String makeQueryString(Context context, int page, String mediaId) {
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (!e.getKey().equals("hashkey") && e.getValue() != null) query.appendQueryParameter(e.getKey(), e.getValue());
        }
        query.appendQueryParameter("adid", adId == null ? "" : adId).appendQueryParameter("page", String.valueOf(page));
        if (mediaId != null) query.appendQueryParameter("mediaid", mediaId);
        return Uri.encode(query.build().getEncodedQuery());
    }
}
