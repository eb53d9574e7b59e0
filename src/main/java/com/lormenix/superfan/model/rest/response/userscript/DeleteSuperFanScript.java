/*
 * Deletion response carrying media and script ids; Lombok @Data generates accessors, equals and
 * hashCode.
 */
package com.lormenix.superfan.model.rest.response.userscript;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;

@Data
public class DeleteSuperFanScript extends BaseResponse {

    private int mediaId;
    private int scriptId;

}
