/*
 * Describes a banner dialog's image, web link flag and URL, with chainable setters.
 */
package com.lormenix.superfan.model.rest.response.banner;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BannerDialog {
    private Boolean webLink;
    private String webLinkUrl;
    private String image;
}
