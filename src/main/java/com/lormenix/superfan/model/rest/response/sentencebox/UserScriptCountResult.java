/*
 * One grouped count entry, pairing an integer count with its grouping date.
 */
package com.lormenix.superfan.model.rest.response.sentencebox;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.Date;

import lombok.Data;

@Data
public class UserScriptCountResult extends BaseResponse {
    /**
     * Primitive int, so it reads zero until set.
     */
    private int count;
    private Date dateGroup;
}
