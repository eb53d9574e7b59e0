/*
 * Wraps a list of MediaModel items as the result of a BaseResponse, and equality includes the
 * inherited fields through callSuper.
 */
package com.lormenix.superfan.rx.data.model.likemedia;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class LikeMediaResponse extends BaseResponse {
    private List<MediaModel> result;
}
