/*
 * Retrofit interface for the marketing install call, bound in RestSource to the campaign server
 * base URL.
 */
package com.lormenix.superfan.model.rest;

import com.lormenix.superfan.model.enums.InstallEnum;
import com.lormenix.superfan.model.rest.response.marketing.MarketingInstall;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

interface MarketingRestAPI {
    /**
     * Each argument fills one path segment, and Retrofit turns the enum into text with toString.
     */
    @GET("superfan/marketing/{type}/{mediaId}/{userCookie}/{userDeviceId}")
    Call<MarketingInstall> marketingInstall(@Path("type") InstallEnum run, @Path("mediaId") int mediaId,
            @Path("userCookie") String userCookie,
            @Path("userDeviceId") String userDeviceId);
}
