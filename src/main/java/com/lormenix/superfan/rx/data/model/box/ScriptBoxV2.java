/*
 * Lombok value holder grouping day entries, a total count, word strings and playlist media, with
 * chained setters that return the object.
 */
package com.lormenix.superfan.rx.data.model.box;

import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ScriptBoxV2 {
    private List<ScriptBoxDays> days;
    private int totalCount;
    private List<String> words;
    private List<PlaylistMedia> medias;
}
