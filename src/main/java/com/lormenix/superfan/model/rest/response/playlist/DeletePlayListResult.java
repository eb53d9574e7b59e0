/*
 * Package-private payload that pairs the remaining playlist media with their day groups.
 */
package com.lormenix.superfan.model.rest.response.playlist;

import java.util.List;

import lombok.Data;
import lombok.Getter;

@Data
class DeletePlayListResult {
    @Getter
    private List<PlaylistMedia> medias;
    @Getter
    private List<Days> days;
}
