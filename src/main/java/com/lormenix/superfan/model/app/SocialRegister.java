package com.lormenix.superfan.model.app;

import com.lormenix.superfan.model.enums.LoginEnum;
import com.lormenix.superfan.model.rest.request.login.LoginType;
import com.lormenix.superfan.model.rest.request.login.OsType;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 소셜 회원가입 Model
 */
@Data
@Accessors(chain = true)
@ToString()
public class SocialRegister implements Serializable {


    /*
     * 소셜 client Id
     * */
    private String clientId;

    /**
     * 이메일
     */
    private String email;

    /**
     * 회원가입 Type
     */
    private LoginType loginType;

    /**
     * OS 타입
     */
    private OsType osType;

    /*
     * 디바이스 정보
     * */
    private String device;

    /**
     * Os 버전
     */
    private String osVersion;

    /*
     * 앱 버전
     * */
    private String appVersion;

    /*
     * 닉네임
     * */
    private String nickname = "";

    /*
     * 프로필 유알엘
     * */
    private String thumbnail;

    /*
     * 회원가입 비밀번호
     * */
    private String password;

    /**
     * 회원가입 유형
     */
    public LoginEnum loginEnum;


    /**
     * 이스케이프된 "=" 와 "&" 를 되돌려 thumbnail 에 저장한다
     */
    public SocialRegister setFacebookThumbnail(String thumbnailUrl) {
        this.thumbnail = thumbnailUrl.replaceAll("\\\\u003d", "=").replaceAll("\\\\u0026", "&");
        // Returns this so it chains like the generated setters.
        return this;
    }


}
