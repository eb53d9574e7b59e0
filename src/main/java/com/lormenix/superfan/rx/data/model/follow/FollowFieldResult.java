/*
 * Holds the list of feed fields carried inside a follow field response.
 */
package com.lormenix.superfan.rx.data.model.follow;

import com.lormenix.superfan.model.rest.response.feed.FeedField;

import java.util.List;

import lombok.Data;

@Data
public class FollowFieldResult {
    private List<FeedField> fields;
}
