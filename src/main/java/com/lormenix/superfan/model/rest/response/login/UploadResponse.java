package com.lormenix.superfan.model.rest.response.login;

import lombok.Data;

/**
 * <pre>
 *
 *      업로드 후 리턴받는 객체
 *
 *      Result - 이미지 url
 *
 * </pre>
 */

@Data
public class UploadResponse {
    /**
     * Status code of the upload, reported alongside result and message.
     */
    private int code;
    private String result; // image url
    private String message;
}
