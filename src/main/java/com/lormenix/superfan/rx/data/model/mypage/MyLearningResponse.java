/*
 * Wraps a learning reply; equality also compares the BaseResponse fields.
 */
package com.lormenix.superfan.rx.data.model.mypage;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MyLearningResponse extends BaseResponse {
    private MyLearning result;
}
