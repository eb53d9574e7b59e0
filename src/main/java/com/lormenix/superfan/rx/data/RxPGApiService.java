/*
 * Retrofit declaration of coupon registration and of Android in-app purchase completion and
 * refund, all POSTs with bodies. The paths have no leading slash, so they resolve relative to the
 * base URL's path.
 */
package com.lormenix.superfan.rx.data;

import com.lormenix.superfan.model.inapp.InAppInfo;
import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCoupon;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCouponBody;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

interface RxPGApiService {

    /**
     * onlyId travels in the userId header, not in the body.
     */
    @POST("superfan/coupon/complete")
    Observable<RegisterCoupon> registerCoupon(@Header("userId") String onlyId, @Body RegisterCouponBody couponBody);

    /**
     * Completion and refund post the same InAppInfo type to sibling paths and share BaseResponse
     * as the result type.
     */
    @POST("superfan/purchase/inapp/android/complete")
    Single<BaseResponse> purchaseComplete(@Body InAppInfo storeInAppBilling);

    @POST("superfan/purchase/inapp/android/refund")
    Single<BaseResponse> purchaseRefund(@Body InAppInfo storeInAppBilling);
}
