/*
 * Stand-in for AdPopcorn's video-campaign parser: the campaigns of the video service's answer
 * {"Result":..,"ResultCode":..,"ResultMsg":..,"Campaigns":[..]}, or null when it does not parse.
 */
package com.igaworks.adpopcorn.cores.parser;

import com.igaworks.adpopcorn.cores.model.VideoCampaign;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoCampaignParser {

    public static List<VideoCampaign> parseVideoCampaigns(String response) {
        try {
            List<VideoCampaign> campaigns = new ArrayList<>();
            JSONArray array = new JSONObject(response).optJSONArray("Campaigns");
            for (int n = 0; array != null && n < array.length(); n++) campaigns.add(new VideoCampaign(array.getJSONObject(n)));
            return campaigns;
        } catch (JSONException e) {
            return null;
        }
    }
}
