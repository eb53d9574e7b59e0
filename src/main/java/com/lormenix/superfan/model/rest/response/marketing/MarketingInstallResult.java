/*
 * A plain code-and-message pair; Lombok @Data generates its accessors and toString.
 */
package com.lormenix.superfan.model.rest.response.marketing;

import lombok.Data;

@Data
public class MarketingInstallResult {

    private int code;
    private String message;
}
