/*
 * Holds an access string and a refresh string, with accessors generated by Lombok.
 */
package com.lormenix.superfan.rx.data.model.login;

import lombok.Data;

@Data
public class AccessTokenRefreshResponse {
    /**
     * access : string
     * refresh : string
     */
    private String access;
    private String refresh;

}
