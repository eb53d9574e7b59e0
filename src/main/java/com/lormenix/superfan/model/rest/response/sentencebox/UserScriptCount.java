/*
 * Response body that carries a list of grouped count results.
 */
package com.lormenix.superfan.model.rest.response.sentencebox;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;

@Data
public class UserScriptCount extends BaseResponse {
    /**
     * Lombok generates the getter and setter for this list.
     */
    private List<UserScriptCountResult> result;
}
