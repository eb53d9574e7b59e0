/*
 * Update response carrying media and script ids, shaped the same as the deletion response.
 */
package com.lormenix.superfan.model.rest.response.userscript;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;

@Data
public class UpdateSuperFanScript extends BaseResponse {

    private int mediaId;
    private int scriptId;

}
