/*
 * Save response for a user script; chained Lombok setters return this, letting callers set every
 * field in one expression.
 */
package com.lormenix.superfan.model.rest.response.userscript;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SaveUserScript extends BaseResponse {

    private float start;
    private float end;
    private int mediaScriptId;
    private String selected;

}
