/*
 * Stand-in for AdPopcorn's parser of the reward server's completion answer
 * {"Result":..,"ItemId":..,"Quantity":..}.
 */
package com.igaworks.adpopcorn.cores.parser;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardResult {

    private final String response;
    private JSONObject answer = new JSONObject();

    public RewardResult(Context context, String response) {
        this.response = response;
    }

    public void parse() throws JSONException {
        answer = new JSONObject(response);
    }

    public boolean isSuccess() {
        return answer.optBoolean("Result");
    }

    public int getQuantity() {
        return answer.optInt("Quantity");
    }

    public String getItemId() {
        return answer.optString("ItemId");
    }
}
