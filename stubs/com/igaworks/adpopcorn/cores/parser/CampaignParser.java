/*
 * Stand-in for AdPopcorn's offer-list parser: the campaigns of an answer
 * {"Result":..,"ResultCode":..,"Campaigns":[..]} as CampaignData, and one field of a campaign's data.
 */
package com.igaworks.adpopcorn.cores.parser;

import android.content.Context;

import com.igaworks.adpopcorn.cores.model.CampaignData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CampaignParser {

    public static int resultCode;

    public static List<CampaignData> parse(Context context, String response) throws JSONException {
        JSONObject answer = new JSONObject(response);
        resultCode = answer.optInt("ResultCode");
        List<CampaignData> campaigns = new ArrayList<>();
        JSONArray array = answer.optJSONArray("Campaigns");
        for (int n = 0; array != null && n < array.length(); n++) campaigns.add(new CampaignData(array.getJSONObject(n)));
        return campaigns;
    }

    public static String getValue(JSONObject data, String key) {
        return data == null ? "" : data.optString(key);
    }
}
