package com.lormenix.superfan.model.rest.response;

import lombok.Data;

/**
 * The envelope every reply shares: code 200 is success, any other code comes with the server's
 * message. Subclasses declare their own typed result, so this class must not.
 */
@Data
public class BaseResponse {
    private int code;
    private String message;
}
