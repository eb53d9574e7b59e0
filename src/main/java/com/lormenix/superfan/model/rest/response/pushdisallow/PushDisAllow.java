package com.lormenix.superfan.model.rest.response.pushdisallow;

import lombok.Data;

/**
 * This is not a BaseResponse subclass, so it declares its own result and code.
 */
@Data
public class PushDisAllow {
    private String result;
    private int code;
}
