/*
 * Lombok data holder for playlist medias, Days entries and an integer total count.
 */
package com.lormenix.superfan.model.rest.response.playlist;

import java.util.List;

import lombok.Data;

@Data
public class SentenceBoxResult {
    private List<PlaylistMedia> medias;
    private List<Days> days;
    private int totalCount;
}
