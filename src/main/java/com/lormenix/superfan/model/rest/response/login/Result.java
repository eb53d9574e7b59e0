/*
 * Holds what a login returns: session and device details, profile data, level progress counted in
 * hearts, the app version check and registration credentials. Lombok @Data generates getters,
 * setters, equals, hashCode and toString for every field.
 */
package com.lormenix.superfan.model.rest.response.login;

import com.lormenix.superfan.model.rest.request.login.LoginType;
import com.lormenix.superfan.model.rest.request.login.OsType;

import lombok.Data;

@Data
public class Result {

    private String id;
    private String clientId;
    private LoginType loginType;
    private OsType osType;
    private String device;
    private String osVersion;
    private String appVersion;
    private String nickname;
    private String thumbnail;
    private float loginKey;
    private int channelCount;
    /**
     * Nested version info carrying the latest version and a force-update flag.
     */
    private Version version;

    private int level;
    private int heartCount;
    private String percentage;
    private int toLevelUpHeartCount;

    private boolean register;
    private String email;
    private String password;
}
