/*
 * Stand-in for AdPopcorn's campaign detail model (OfferDetailDialog).
 */
package com.igaworks.adpopcorn.cores.model;

import org.json.JSONObject;

import java.util.List;

public class CampaignModel extends JsonModel {

    public CampaignModel(JSONObject json) {
        super(json);
    }

    public String getIconUrl() { return s("IconImgURL"); }
    public String getTitle() { return s("Title"); }
    public String getRewardText() { return s("RewardText"); }
    public JSONObject getExtraInfo() { return json.optJSONObject("ExtraInfo"); }
    public int getCampaignType() { return i("CampaignType"); }
    public List<Object> getRewardList() { return list("RewardList"); }
}
