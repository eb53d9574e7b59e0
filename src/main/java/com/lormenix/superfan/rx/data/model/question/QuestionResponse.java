/*
 * Response wrapper whose result is a QuestionResult, carried alongside the fields inherited from
 * BaseResponse.
 */
package com.lormenix.superfan.rx.data.model.question;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.question.QuestionResult;

import lombok.Data;

@Data
public class QuestionResponse extends BaseResponse {
    private QuestionResult result;
}
