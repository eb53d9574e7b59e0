package com.lormenix.superfan.model.rest.response.leave;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Unlike the other responses, this does not extend BaseResponse; it declares code, result and
 * message itself.
 */
@EqualsAndHashCode
public @Data class LeaveRespone {

    private int code;

    private String result;

    private String message;
}
