/*
 * Retrofit declaration of a single GET whose path carries LOGIN, a media id, a user id and a
 * device id, returning only completion.
 */
package com.lormenix.superfan.rx.data;

import io.reactivex.Completable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

interface RxMarketingApiService {

    /**
     * Two separate user ids: the userId argument fills the header, while onlyId fills the {userId}
     * path segment.
     */
    @GET("superfan/marketing/LOGIN/{mediaId}/{userId}/{userDeviceId}")
    Completable marketingLogin(@Header("userId") String userId, @Path("mediaId") int mediaId, @Path("userId") String onlyId, @Path("userDeviceId") String deviceId);
}
