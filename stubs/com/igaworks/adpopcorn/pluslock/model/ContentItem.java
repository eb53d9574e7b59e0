/*
 * Stand-in for PlusLock's featured content item, read from one content object of the lock-screen
 * service's answer (not reachable here), with its video info.
 */
package com.igaworks.adpopcorn.pluslock.model;

import com.igaworks.adpopcorn.cores.model.JsonModel;

import org.json.JSONObject;

public class ContentItem extends JsonModel {

    public ContentItem(JSONObject json) {
        super(json);
    }

    public String getImageUrl() { return s("ImageURL"); }
    public String getTitle() { return s("Title"); }
    public String getLandingUrl() { return s("LandingURL"); }

    public VideoInfo getVideoInfo() {
        JSONObject video = json.optJSONObject("VideoInfo");
        return video == null ? null : new VideoInfo(video);
    }

    public static class VideoInfo extends JsonModel {

        public VideoInfo(JSONObject json) {
            super(json);
        }

        public String getVideoKey() { return s("VideoKey"); }
        public int getActionType() { return i("ActionType"); }
    }
}
