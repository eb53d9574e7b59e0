/*
 * Stand-in for AdPopcorn's campaign row model (RewardAdapter), as CampaignParser reads it from the
 * offer list.
 */
package com.igaworks.adpopcorn.cores.model;

import org.json.JSONObject;

import java.util.List;

public class CampaignData extends JsonModel {

    public CampaignData(JSONObject json) {
        super(json);
    }

    public String getIconUrl() { return s("IconImgURL"); }
    public String getTitle() { return s("Title"); }
    public String getPrice() { return s("Price"); }
    public String getCampaignKey() { return s("CampaignKey"); }
    public int getAdType() { return i("ADType"); }
    public JSONObject getConditionData() { return json.optJSONObject("Condition"); }
    public List<Object> getRewardSteps() { return list("RewardSteps"); }
}
