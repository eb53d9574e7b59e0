/*
 * Stand-in for AdPopcorn's simple offer row model (OfferListAdapter2).
 */
package com.igaworks.adpopcorn.cores.model;

import org.json.JSONObject;

public class OfferInfo extends JsonModel {

    public OfferInfo(JSONObject json) {
        super(json);
    }

    public String getImageUrl() { return s("ImageURL"); }
    public String getTitle() { return s("Title"); }
    public String getDescription() { return s("Description"); }
    public String getLabelText() { return s("LabelText"); }
    public String getRewardText() { return s("RewardText"); }
    public int getMarkerType() { return i("MarkerType"); }
    public int getRewardType() { return i("RewardType"); }
    public int getLabelType() { return i("LabelType"); }
    public boolean isComplete() { return b("Complete"); }
}
