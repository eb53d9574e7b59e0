/*
 * Folder id, name and its playlist media entries; Lombok's chained setters return this, so
 * assignments can be strung together.
 */
package com.lormenix.superfan.rx.data.model.folder;

import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FolderMediaResult {
    private int id;
    private String name;
    private List<PlaylistMedia> medias;
}
