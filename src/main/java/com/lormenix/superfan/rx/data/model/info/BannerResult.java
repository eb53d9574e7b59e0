/*
 * Bundles two lists of banner models, dialogs and recommendations, each null until set; Lombok's
 * chained setters return this.
 */
package com.lormenix.superfan.rx.data.model.info;

import com.lormenix.superfan.model.rest.response.banner.BannerDialog;
import com.lormenix.superfan.model.rest.response.banner.BannerRecommend;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BannerResult {
    private List<BannerDialog> bannerDialogList;
    private List<BannerRecommend> bannerRecommendList;
}
