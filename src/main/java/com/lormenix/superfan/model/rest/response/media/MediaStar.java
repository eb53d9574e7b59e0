/*
 * Serializable bean carrying a star's profile fields, fan and purchase flags, and recommended
 * media list, with Lombok generating chained accessors, equals, hashCode and toString.
 */
package com.lormenix.superfan.model.rest.response.media;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class MediaStar implements Serializable {
    private int starId;
    private String starThumbnail;
    private String starName;
    private String starNickname;
    private String starBackgroundImage;
    private int fieldId;
    private boolean fan;
    private boolean purchaseUser;
    private List<RecommendMedias> recommendMedias;
}
