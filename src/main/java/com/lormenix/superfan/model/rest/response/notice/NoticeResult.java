/*
 * Holds one notice entry: an image with its size, a description, a link, a show flag and a target
 * OS type.
 */
package com.lormenix.superfan.model.rest.response.notice;

import com.lormenix.superfan.model.rest.request.login.OsType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class NoticeResult {
    @Setter
    @Getter
    private int id;
    @Setter
    @Getter
    private String image;
    @Setter
    @Getter
    private String description;
    @Setter
    @Getter
    private String link;
    @Setter
    @Getter
    private int width;
    @Setter
    @Getter
    private int height;
    @Setter
    @Getter
    private boolean show;
    @Setter
    @Getter
    private OsType osType;

    /**
     * Replaces each literal "#[id]" in the link with the given user id, so "a?u=#[id]" with "42"
     * gives "a?u=42". The link must be non-null.
     */
    public String getFilteredLink(String userId) {
        return link.replace("#[id]", userId);
    }
}
