/*
 * Plain data holder for invite-coupon details; Lombok generates getters, equals, hashCode,
 * toString, and setters that return this so calls chain.
 */
package com.lormenix.superfan.model.rest.response.user;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FreeInviteCoupons {
    private int min;
    private int coin;
    private int day;
    private int month;
    private int hour;
    private String nickname;
    private String thumbnail;
    private String courseName;
    private boolean inviteUser;
}
