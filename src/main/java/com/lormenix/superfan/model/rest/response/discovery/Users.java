/*
 * Holds one user's profile from a discovery response: login and device details, nickname,
 * thumbnail, level progress and purchase info. Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.lormenix.superfan.model.rest.response.discovery;

import com.lormenix.superfan.model.rest.request.login.LoginType;
import com.lormenix.superfan.model.rest.request.login.OsType;
import com.lormenix.superfan.model.rest.response.user.PurchaseInfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class Users implements Serializable {
    private int id;

    private String clientId;

    private LoginType loginType;

    private OsType osType;

    private String device;

    private String osVersion;

    private String appVersion;

    private String nickname;

    private String thumbnail;

    /**
     * Counts, level and percentage are kept as strings, not as numbers.
     */
    private String channelCount;

    private String level;

    private String heartCount;

    private String percentage;

    private String toLevelUpHeartCount;

    private PurchaseInfo purchaseInfo;

    private int type;

    private boolean select;
}
