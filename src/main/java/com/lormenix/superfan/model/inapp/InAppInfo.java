/*
 * A purchase record for an in-app order. It holds the user, order, store code and course type, an
 * OS type that defaults to ANDROID, and a free message field.
 */
package com.lormenix.superfan.model.inapp;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class InAppInfo {
    private int userId;

    private String orderId;

    private String storeCode;

    private String courseType;

    private String osType = "ANDROID";

    private String message;

    /**
     * Sets only the four purchase fields, so osType keeps its ANDROID default and message stays
     * null.
     */
    public InAppInfo(int userId, String orderId, String storeCode, String courseType) {
        this.userId = userId;
        this.orderId = orderId;
        this.storeCode = storeCode;
        this.courseType = courseType;
    }
}
