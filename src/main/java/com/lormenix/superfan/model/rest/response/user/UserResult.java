/*
 * Holds one user's account, device, progress and coupon data as a mutable bean. Lombok generates
 * its getters, setters, equals, hashCode and toString, and its setters return this so they can be
 * chained.
 */
package com.lormenix.superfan.model.rest.response.user;

import com.lormenix.superfan.model.rest.request.login.LoginType;
import com.lormenix.superfan.model.rest.request.login.OsType;
import com.lormenix.superfan.rx.data.model.main.LuckyLoginEventCoupon;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UserResult {

    private int id;
    private String clientId;
    private LoginType loginType;
    private OsType osType;
    private String email;
    private String device;
    private String osVersion;
    private String appVersion;
    private String nickname;
    private String thumbnail;
    /**
     * The count, level and percentage values are kept as strings, so getTotalMediaCountComma does
     * no grouping for them.
     */
    private String channelCount;
    private String level;
    private String heartCount;
    private String percentage;
    private String toLevelUpHeartCount;
    private int totalUserScriptsCount;
    private boolean firstStart;
    private boolean pushDisallow;
    private boolean purchasableUser;
    private boolean audioDisallow;
    private int registerDays;
    private int totalMediaCount;
    private long lastLogin;
    private List<BannerCoupon> bannerCoupons;
    private List<FreeInviteCoupons> freeInviteCoupons;
    private String inviteCode;
    private PurchaseInfo purchaseInfo;
    private FreeCoupon freeCoupon;
    private Map<String, List<UserPurchasedCoupons>> userPurchasedCoupons;
    private LuckyLoginEventCoupon luckyLoginEventCoupon;

    private int type;
    private boolean select;

    /**
     * Formats totalMediaCount with grouping, so 1234567 becomes "1,234,567". The separator comes
     * from the default locale's symbols.
     */
    public String getTotalMediaCountComma() {
        return new DecimalFormat("#,###").format(totalMediaCount);
    }
}
