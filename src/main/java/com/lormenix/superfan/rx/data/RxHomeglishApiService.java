/*
 * Retrofit declaration of the update-check, login, token-refresh and current-user endpoints, each
 * returning a Single. Every path begins with a slash, so Retrofit resolves it from the host root
 * and ignores any path segment in the base URL.
 */
package com.lormenix.superfan.rx.data;

import com.lormenix.superfan.rx.data.model.login.AccessTokenRefreshResponse;
import com.lormenix.superfan.rx.data.model.login.LoginTokenResponse;
import com.lormenix.superfan.rx.data.model.login.SuperfanUidResponse;
import com.lormenix.superfan.rx.data.model.update.UpdateCheckResponse;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RxHomeglishApiService {

    @GET("/api/update-check")
    Single<UpdateCheckResponse> getUpdateCheck(@Query("app") String osCode,
                                               @Query("v") int versionCode);

    /**
     * The raw HashMap is serialized by whichever converter the Retrofit instance is configured
     * with.
     */
    @POST("/api/users/login")
    Single<LoginTokenResponse> loginToken(@Body HashMap data);


    /**
     * Retrofit sends the Authorization value exactly as given, so any scheme prefix must already
     * be part of the string.
     */
    @POST("/api/users/me/token/refresh")
    Single<AccessTokenRefreshResponse> getAccessTokenRefresh(@Header("Authorization") String Authorization, @Body HashMap data);

    @GET("/api/users/me")
    Single<SuperfanUidResponse> getSuperfanUid(@Header("Authorization") String Authorization);



}
