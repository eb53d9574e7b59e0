package com.lormenix.superfan.model.rest.request.login;

/**
 * 로그인 타입
 */
public enum LoginType {
    /**
     * Reordering these constants changes each one's ordinal() value.
     */
    KAKAOTALK, // 카카오톡으로 로그인
    FACEBOOK, // 페이스북으로 로그인
    LORMENIX, // 자체 회원가입
    HOMEGLISH // HOMEGLISH 회원 아이디 이동 후 로그인
}
