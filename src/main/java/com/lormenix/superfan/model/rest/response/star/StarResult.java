/*
 * Holds one star's profile from a REST response, with its media, tags, labels, related stars and
 * groups. Lombok's @Data supplies the accessors, and two hand-written methods turn the tag and
 * label lists into display strings.
 */
package com.lormenix.superfan.model.rest.response.star;

import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates no getter for tags because getTags is declared by hand, so that getter returns
 * the joined String, while getLabels still returns the list.
 */
@Data
public class StarResult {
    private int id;
    private String thumbnail;
    private String starThumbnail8;
    private String starThumbnail0;
    private String starThumbnail6;
    private String starThumbnail2;
    private String name;
    private String nickname;
    private String description;
    private String backgroundImage;
    private int fieldId;
    private MediaModel representMedia;
    private List<MediaModel> medias;
    private List<String> tags;
    private List<String> labels;
    private boolean fan;
    private List<RelatedStars> relatedStars;
    private List<MediaGroups> groups;

    // Tags joined with " | ", or an empty string when there are none
    public String getTags() {
        String str = "";
        if (tags != null && !tags.isEmpty()) {
            str += tags.get(0);
            // Starting at index 1 puts the separator only between items: ["a","b","c"] gives "a |
            // b | c", and a single tag gives just "a".
            for (int i = 1; i < tags.size(); i++) {
                str += " | " + tags.get(i);
            }
        }

        return str;
    }

    // Labels joined with spaces, or an empty string when there are none
    public String getMyLabels() {
        String str = "";
        if (labels != null && !labels.isEmpty()) {
            str += labels.get(0);
            for (int i = 1; i < labels.size(); i++) {
                str += " " + labels.get(i);
            }
        }

        return str;
    }
}
