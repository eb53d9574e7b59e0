/*
 * Lombok-generated data holder pairing an integer code with a message string.
 */
package com.lormenix.superfan.model.rest.response.resetpwd;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class ResetPwd {
    private int code;
    private String message;
}
