/*
 * Reply envelope whose result is a PostQuestionResult; callSuper puts the inherited code and
 * message into equals and hashCode.
 */
package com.lormenix.superfan.rx.data.model.playresult;

import com.lormenix.superfan.model.rest.request.postquestion.PostQuestionResult;
import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class PlayResultResponse extends BaseResponse {
    private PostQuestionResult result;
}
