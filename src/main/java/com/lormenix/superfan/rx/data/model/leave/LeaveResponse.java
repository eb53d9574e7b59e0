/*
 * Standalone response of code, result and message, not built on BaseResponse.
 */
package com.lormenix.superfan.rx.data.model.leave;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public @Data class LeaveResponse {

    private int code;

    private String result;

    private String message;
}
