/*
 * Wraps a feed reply whose result is a single NewMyFeedResult; equality also compares the
 * BaseResponse fields.
 */
package com.lormenix.superfan.rx.data.model.myfeed;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.newmyfeed.NewMyFeedResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MyFeedResponse extends BaseResponse{
    private NewMyFeedResult result;
}
