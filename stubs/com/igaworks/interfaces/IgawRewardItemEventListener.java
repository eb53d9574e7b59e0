/*
 * Stand-in for IGAWorks' client-reward listener: reward info and the outcome of giving an item.
 */
package com.igaworks.interfaces;

public interface IgawRewardItemEventListener {

    void onDidGiveRewardItemResult(boolean result, String itemId, int quantity, String itemKey);

    void onGetRewardInfo(boolean result, String reason, IgawRewardItem[] rewardItems);
}
