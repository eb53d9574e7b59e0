/*
 * Stand-in for AdPopcorn's video campaign, read from one campaign object of the video service's
 * answer; AdPopcornManager and VideoCampaignDialog use it.
 */
package com.igaworks.adpopcorn.cores.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCampaign extends JsonModel {

    public VideoCampaign(JSONObject json) {
        super(json);
    }

    public String getCKey() { return s("CKey"); }
    public String getPtid() { return s("Ptid"); }
    public double getAverageRating() { return json.optDouble("AverageRating", 0); }
    public String getLandscapeImageUrl() { return s("LandscapeImageURL"); }
    public String getClickAction() { return s("ClickAction"); }
    public String getCampaignDescription() { return s("CampaignDescription"); }
    public String getIconImageUrl() { return s("IconImageURL"); }
    public String getCampaignName() { return s("CampaignName"); }
    public String getNumberOfDownloads() { return s("NumberOfDownloads"); }
    public String getRedirectUrl() { return s("RedirectURL"); }
    public String getVideoUrl() { return s("VideoURL"); }
    public int getAdType() { return i("ADType"); }
    public boolean isAutoRedirect() { return b("AutoRedirect"); }
    public String getRewardName() { return s("RewardName"); }
    public String getTrackingUrl() { return s("TrackingURL"); }
    public String getSignKey() { return s("SignKey"); }
    public String getAuthKey() { return s("AuthKey"); }
    public String getSubtitle() { return s("Subtitle"); }
    public String getThumbnailUrl() { return s("ThumbnailURL"); }
    public String getTitle() { return s("Title"); }
    public String getLinkUrl() { return s("LinkURL"); }
    public int getCampaignType() { return i("CampaignType"); }
    public String getEndFrameUrl() { return s("EndFrameURL"); }
    public boolean isRedirectAfterReward() { return b("RedirectAfterReward"); }

    public void setRedirectUrl(String redirectUrl) throws JSONException {
        json.put("RedirectURL", redirectUrl);
    }

    public void setCKey(String cKey) throws JSONException {
        json.put("CKey", cKey);
    }
}
