/*
 * Stand-in for AdPopcorn's parser of the reward server's item answer (the server is not reachable
 * here): reads the envelope fields; no reward items are ever made.
 */
package com.igaworks.adpopcorn.cores.parser;

import android.content.Context;

import com.igaworks.interfaces.IgawRewardItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RewardItemParser {

    private final JSONObject answer;

    public RewardItemParser(Context context, String response) throws JSONException {
        answer = new JSONObject(response);
    }

    public List<IgawRewardItem> getRewardItems() {
        return new ArrayList<>();
    }

    public boolean isResult() {
        return answer.optBoolean("Result");
    }

    public String getClientAuthCode() {
        return answer.optString("ClientAuthCode");
    }

    public int getResultCode() {
        return answer.optInt("ResultCode");
    }

    public String getReceiverKey() {
        return answer.optString("ReceiverKey");
    }

    public String getResultMessage() {
        return answer.optString("ResultMsg");
    }

    public String getUserName() {
        return answer.optString("UserName");
    }
}
