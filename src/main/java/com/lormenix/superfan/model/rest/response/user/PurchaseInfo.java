/*
 * Lombok-generated accessors carry a user's coin balances, expiry timestamps, time-left values and
 * status flags; only the days-left text has a hand-written getter.
 */
package com.lormenix.superfan.model.rest.response.user;

import lombok.Data;

@Data
public class PurchaseInfo {

    private String userId;
    private int coin;
    private int freeCoin;
    private int purchaseCount;
    private long expireDate;
    private long expireDatePC;
    private String paymentType;

    private boolean newUser;
    private boolean monthlyUser;
    private boolean coinUser;
    private boolean freeCoinUser;
    private boolean onedayFreeUser;
    private boolean purchaseUser;
    private boolean purchase;
    private boolean purchased1000Won;

    private int leftDays;
    private int leftDaysPC;
    private String freeCoinUserLeftTime;
    private String onedayFreeUserLeftTime;
    private int onedayFreeUserLeft;
    private int monthlyUserLeftMinutes;

    private boolean validUser;
    private boolean usingUser;

    private boolean freeUser;

    private int totalCoin;

    /**
     * Lombok skips its own getter since this one exists, so callers get the stored text plus a
     * suffix: "3" gives "3 남음", and null gives "null 남음".
     */
    public String getRealLeftDays() {
        return realLeftDays + " 남음";
    }

    private String realLeftDays;
}
