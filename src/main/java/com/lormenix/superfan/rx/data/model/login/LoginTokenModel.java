/*
 * Has the same two fields as AccessTokenRefreshResponse: an access string and a refresh string.
 */
package com.lormenix.superfan.rx.data.model.login;

import lombok.Data;

@Data
public class LoginTokenModel {
    /**
     * access : string
     * refresh : string
     */
    private String access;
    private String refresh;
}
