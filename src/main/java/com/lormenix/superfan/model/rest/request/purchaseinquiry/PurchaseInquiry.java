/*
 * Holds a purchase inquiry's title, description, type and reply fields; Lombok generates
 * accessors, and its setters return the object so calls can be chained.
 */
package com.lormenix.superfan.model.rest.request.purchaseinquiry;

import com.lormenix.superfan.model.enums.InquiryType;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PurchaseInquiry {
    private String title;
    private String description;
    private InquiryType type;
    private int code;
    private String result;
    private String message;
}
