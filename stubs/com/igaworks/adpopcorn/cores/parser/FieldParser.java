/*
 * Stand-in for AdPopcorn's reader of one field of a campaign's extra info; the same job as
 * CampaignParser.getValue.
 */
package com.igaworks.adpopcorn.cores.parser;

import org.json.JSONObject;

public class FieldParser {

    public static String getField(JSONObject data, String key) {
        return CampaignParser.getValue(data, key);
    }
}
