/*
 * Stand-in for AdPopcorn's extra-reward row model (ExtraRewardAdapter); status "1" means received.
 */
package com.igaworks.adpopcorn.cores.model;

import org.json.JSONObject;

public class ExtraRewardData extends JsonModel {

    public ExtraRewardData(JSONObject json) {
        super(json);
    }

    public String getTitle() { return s("Title"); }
    public String getDescription() { return s("Description"); }
    public String getRewardAmount() { return s("RewardAmount"); }
    public String getStatus() { return s("Status"); }
}
