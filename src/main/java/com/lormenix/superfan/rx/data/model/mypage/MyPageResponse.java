/*
 * Wraps a page reply whose result is one MyPage; equality includes the BaseResponse fields.
 */
package com.lormenix.superfan.rx.data.model.mypage;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MyPageResponse extends BaseResponse {

    private MyPage result;
}
