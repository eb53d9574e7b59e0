/*
 * Retrofit interface for the main REST server. Each method passes an identifier in the userId
 * header and returns a Call that RestSource enqueues, turning the response into bus events. Paths
 * start with a slash, so they resolve from the host root of the base URL.
 */
package com.lormenix.superfan.model.rest;

import com.lormenix.superfan.model.rest.request.purchaseinquiry.PurchaseInquiry;
import com.lormenix.superfan.model.rest.request.recommendstar.RecommendStar;
import com.lormenix.superfan.model.rest.response.PostResponse;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdResponse;
import com.lormenix.superfan.rx.data.model.leave.LeaveResponse;
import com.lormenix.superfan.model.rest.response.rank.Rank;
import com.lormenix.superfan.model.rest.response.resetpwd.ResetPwd;
import com.lormenix.superfan.model.rest.response.user.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface RestAPI {
    @GET("/user")
    Call<User> getUser(@Header("userId") String userId);

    @POST("/star/request")
    Call<PostResponse> starRequest(@Header("userId") String userId, @Body RecommendStar recommendStar);

    @POST("/user/qna")
    Call<PurchaseInquiry> purchaseInquiry(@Header("userId") String userId, @Body PurchaseInquiry purchaseInquiry);

    /**
     * data is the already encrypted JSON text, and with only the Gson converter a String body is
     * written as a quoted JSON string. The boolean fills the path as true or false, for example
     * /v3/user/changePwd/true.
     */
    @POST("/v3/user/changePwd/{change}")
    Call<ChangePwdResponse> changePwd(@Header("userId") String userId, @Body String data, @Path("change") boolean change);

    /**
     * loginType is fixed in the path and email is appended as a second query parameter, giving
     * ...resetPwd?loginType=LORMENIX&email=value.
     */
    @POST("/user/resetPwd?loginType=LORMENIX")
    Call<ResetPwd> resetPwd(@Header("userId") String userId, @Query("email") String email);

    @GET("/user/ranks")
    Call<Rank> getRank(@Header("userId") String userId);

    /**
     * Sends no body, so the header alone identifies whose account the request is for.
     */
    @POST("/user/leave")
    Call<LeaveResponse> leave(@Header("userId") String userId);
}
