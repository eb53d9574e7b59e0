/*
 * Pairs the shared base response with a sentence box result; callSuper makes equals and hashCode
 * take the inherited base fields into account too.
 */
package com.lormenix.superfan.rx.data.model.scriptsbox;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.playlist.SentenceBoxResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ScriptsBoxResponse extends BaseResponse {

    private SentenceBoxResult result;
}
