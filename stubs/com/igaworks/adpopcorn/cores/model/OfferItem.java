/*
 * Stand-in for AdPopcorn's multi-step offer row model (OfferListAdapter).
 */
package com.igaworks.adpopcorn.cores.model;

import org.json.JSONObject;

public class OfferItem extends JsonModel {

    public OfferItem(JSONObject json) {
        super(json);
    }

    public String getIconUrl() { return s("IconImgURL"); }
    public String getTitle() { return s("Title"); }
    public String getReward() { return s("Reward"); }
    public String getCurrency() { return s("Currency"); }
    public String getParticipationKey() { return s("ParticipationKey"); }
    public String getRegularReward() { return s("RegularReward"); }
    public String getBonusReward() { return s("BonusReward"); }
    public String getStepRewards() { return s("StepRewards"); }
    public String getSubStepRewards() { return s("SubStepRewards"); }
    public int getStepCount() { return i("StepCount"); }
    public int getSubStepCount() { return i("SubStepCount"); }
    public int getStepProgress() { return i("StepProgress"); }
    public int getSubStepProgress() { return i("SubStepProgress"); }
    public int getCampaignType() { return i("CampaignType"); }
    public int getTotalReward() { return i("TotalReward"); }
    public int getPlayLimit() { return i("PlayLimit"); }
    public boolean isCompleted() { return b("Completed"); }
    public boolean isRestricted() { return b("Restricted"); }
    public boolean isStepActive() { return b("StepActive"); }
    public boolean isSubStepActive() { return b("SubStepActive"); }
    public boolean isStepRewardClosed() { return b("StepRewardClosed"); }
    public boolean isSubStepRewardClosed() { return b("SubStepRewardClosed"); }
}
