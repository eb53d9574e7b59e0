/*
 * Holds a recommendation banner's image, title, text and web link flag with its URL; it is
 * Serializable, and every field is a String or Boolean.
 */
package com.lormenix.superfan.model.rest.response.banner;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BannerRecommend implements Serializable {
    private Boolean webLink;
    private String webLinkUrl;
    private String image;
    private String text;
    private String title;
}
