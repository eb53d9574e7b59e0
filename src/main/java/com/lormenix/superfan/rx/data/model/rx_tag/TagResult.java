/*
 * Carries a list of media items together with a list of selected tag strings.
 */
package com.lormenix.superfan.rx.data.model.rx_tag;

import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.List;

import lombok.Data;

@Data
public class TagResult {

    private List<MediaModel> medias;
    private List<String> selectedTags;
}
