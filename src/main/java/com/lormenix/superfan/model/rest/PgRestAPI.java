/*
 * Retrofit interface for completing a coupon, bound in RestSource to the payment server base URL.
 */
package com.lormenix.superfan.model.rest;

import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCoupon;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCouponBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

interface PgRestAPI {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path in the
     * base URL is dropped.
     */
    @POST("/superfan/coupon/complete")
    Call<RegisterCoupon> registerCoupon(@Header("userId") String userId,
                                        @Body RegisterCouponBody registerCouponBody);
}
