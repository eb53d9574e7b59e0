/*
 * Base of the stand-ins for AdPopcorn's campaign models (the ad service that sends them is not
 * reachable here): a model reads its fields from the JSON object the service would answer.
 */
package com.igaworks.adpopcorn.cores.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonModel {

    protected final JSONObject json;

    public JsonModel(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    protected String s(String key) {
        return json.optString(key);
    }

    protected int i(String key) {
        return json.optInt(key);
    }

    protected boolean b(String key) {
        return json.optBoolean(key);
    }

    protected List<Object> list(String key) {
        List<Object> items = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int n = 0; array != null && n < array.length(); n++) items.add(array.opt(n));
        return items;
    }
}
