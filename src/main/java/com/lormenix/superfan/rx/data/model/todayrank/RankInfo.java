/*
 * Holds a count kept as a string and a list of thumbnail strings, with chainable setters that take
 * the place of the ones Lombok would generate.
 */
package com.lormenix.superfan.rx.data.model.todayrank;

import java.util.List;

import lombok.Data;

@Data
public class RankInfo {
    private String count;
    private List<String> thumbnails;

    public RankInfo setCount(String count) {
        this.count = count;
        return this;
    }

    public RankInfo setThumbnails(List<String> thumbnails) {
        this.thumbnails = thumbnails;
        return this;
    }
}
