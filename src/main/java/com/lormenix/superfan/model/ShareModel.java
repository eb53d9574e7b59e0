/*
 * Carries an invitation code, image URL and message, with chainable Lombok setters.
 */
package com.lormenix.superfan.model;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString()
public class ShareModel {


    private String invitationCode;

    private String imageUrl;

    private String message;

}
