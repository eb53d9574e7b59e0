/*
 * Wraps a list of MediaComment in a BaseResponse, and equality includes the inherited fields.
 */
package com.lormenix.superfan.rx.data.model.media;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class CommentResponse extends BaseResponse {

    private List<MediaComment> result;

    /**
     * This setter is written out so it returns this for chaining; Lombok does not generate a
     * setResult of its own because this one exists.
     */
    public CommentResponse setResult(List<MediaComment> result) {
        this.result = result;
        return this;
    }

}
