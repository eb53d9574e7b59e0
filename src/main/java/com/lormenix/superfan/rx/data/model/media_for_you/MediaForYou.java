/*
 * Holds the result body of a media-for-you reply: star results alongside media models, with
 * Lombok-generated accessors.
 */
package com.lormenix.superfan.rx.data.model.media_for_you;

import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.List;

import lombok.Data;

@Data
public class MediaForYou {
    private List<MyStarResult> stars;
    private List<MediaModel> medias;
}
