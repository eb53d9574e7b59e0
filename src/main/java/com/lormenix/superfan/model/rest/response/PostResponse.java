/*
 * Holds a reply's numeric code, result text and message; Lombok generates plain void setters here.
 */
package com.lormenix.superfan.model.rest.response;

import lombok.Data;

@Data
public class PostResponse {
    private int code;
    private String result;
    private String message;
}
