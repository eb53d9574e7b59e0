/*
 * Lombok data holder for a script box result: its medias, day groups, total count and word list,
 * with generated accessors, equals, hashCode and toString.
 */
package com.lormenix.superfan.rx.data.model.box;

import com.lormenix.superfan.model.rest.response.playlist.Days;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;

import java.util.List;

import lombok.Data;

@Data
public class RxScriptBox {
    private List<PlaylistMedia> medias;
    private List<Days> days;
    private int totalCount;
    private List<String> words;
}
