/*
 * Flat data holder for the account, device, level and heart-count fields of a profile update, with
 * Lombok-generated accessors, equals, hashCode and toString.
 */
package com.lormenix.superfan.model.rest.response.login;

import com.lormenix.superfan.model.rest.request.login.LoginType;
import com.lormenix.superfan.model.rest.request.login.OsType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@Data
public class ProfileUpdateResult {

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
	private int level;
	private int heartCount;
	/**
	 * percentage is kept as a String, unlike the numeric counts around it.
	 */
	private String percentage;
	private int toLevelUpHeartCount;
}
