/*
 * Gathers account identity, client and device details, version data and level progress counts such
 * as hearts into one bean. LoginResponse carries it as its result, and Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.lormenix.superfan.rx.data.model.login;

import com.lormenix.superfan.model.rest.request.login.LoginType;
import com.lormenix.superfan.model.rest.request.login.OsType;
import com.lormenix.superfan.model.rest.response.login.Version;

import lombok.Data;

@Data
public class LoginModel {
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
    private Version version;
    private int level;
    private int heartCount;
    private String percentage;
    private int toLevelUpHeartCount;
    private boolean register;
    private String email;
    private String password;
}
