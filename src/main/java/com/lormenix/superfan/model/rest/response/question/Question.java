package com.lormenix.superfan.model.rest.response.question;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;

/**
 * Lombok's equals and hashCode here compare only result and ignore BaseResponse fields.
 */
@Data
public class Question extends BaseResponse {
    private QuestionResult result;
}
