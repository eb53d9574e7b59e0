/*
 * Carries the user's MyMediaComments list as a BaseResponse result; Lombok equality includes the
 * inherited base fields.
 */
package com.lormenix.superfan.rx.data.model.my_media_omments;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MyMediaCommentResponse extends BaseResponse {
    private List<MyMediaComments> result;
}
