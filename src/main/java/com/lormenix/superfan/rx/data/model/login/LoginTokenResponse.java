/*
 * Holds the access and refresh token strings; Lombok generates the accessors, equals, hashCode and
 * toString.
 */
package com.lormenix.superfan.rx.data.model.login;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "")
public class LoginTokenResponse {

    private String access;
    private String refresh;

}
