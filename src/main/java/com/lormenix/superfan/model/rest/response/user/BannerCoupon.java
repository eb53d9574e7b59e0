/*
 * Coupon data for a feed banner, with chainable Lombok setters, a target OS type and an end date
 * from which the remaining time is computed.
 */
package com.lormenix.superfan.model.rest.response.user;

import com.lormenix.superfan.model.rest.request.login.OsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class BannerCoupon implements Serializable {
    private String couponId;
    private String title;
    private String myfeedBanner;
    private String myfeedBannerLink;
    private String couponName;
    private String link;
    private OsType osType;
    private Date endDate;
    private boolean discountView;

    public long getLeftTimeLong() {
        // Milliseconds until endDate, negative once it has passed, with a NullPointerException if
        // endDate is unset.
        return endDate.getTime() - System.currentTimeMillis();
    }
}
