/*
 * Two-constant enum separating purchase inquiries from general inquiries.
 */
package com.lormenix.superfan.model.enums;

public enum InquiryType {
    PURCHASE,
    GENERAL
}
