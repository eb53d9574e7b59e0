/*
 * Response envelope for a notice request, adding one NoticeResult payload to the shared
 * BaseResponse fields.
 */
package com.lormenix.superfan.model.rest.response.notice;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class Notice extends BaseResponse{

    @Setter
    @Getter
    private NoticeResult result;
}
