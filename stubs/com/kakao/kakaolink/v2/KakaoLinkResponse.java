/*
 * Stand-in for the Kakao link service's success response (the Kakao SDK is not served here); no
 * share succeeds here, so none is ever made.
 */
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
