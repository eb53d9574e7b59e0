package com.lormenix.superfan.model.rest.request.login;

/**
 * OS 구분
 */
public enum OsType {
    /**
     * Swapping ANDROID and BOTH would swap their ordinal() values.
     */
    ANDROID, // 안드로이드
    BOTH
}
