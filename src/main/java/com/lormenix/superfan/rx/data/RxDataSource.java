/*
 * Declares the package-private contract of the reactive data layer, where every method returns an
 * RxJava source instead of a plain value. Single methods yield one response or an error.
 * Completable methods report only success or failure. Observable methods may emit a stream.
 * Callers pass the credential for each request themselves, as a token, an access or id token, or
 * an onlyId string, because the interface keeps no session state. Several methods match Retrofit
 * services in this package but take different parameters, which an implementation has to
 * translate.
 */
package com.lormenix.superfan.rx.data;

import com.lormenix.superfan.model.inapp.InAppInfo;
import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.category.CategoryRoot;
import com.lormenix.superfan.model.rest.response.login.ProfileUpdate;
import com.lormenix.superfan.model.rest.response.login.UploadResponse;
import com.lormenix.superfan.model.rest.response.newmyfeed.NewMyFeed;
import com.lormenix.superfan.model.rest.response.question.PlayTime;
import com.lormenix.superfan.model.rest.response.register_coupon.CouponInfoResponse;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCoupon;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCouponBody;
import com.lormenix.superfan.model.rest.response.search.RealSearchRoot;
import com.lormenix.superfan.model.rest.response.search.SearchRoot;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryDelete;
import com.lormenix.superfan.rx.data.model.dictionary.DictionarySearchResponse;
import com.lormenix.superfan.rx.data.model.follow.FollowFieldResponse;
import com.lormenix.superfan.rx.data.model.hof.HofResponse;
import com.lormenix.superfan.rx.data.model.info.BannerResponse;
import com.lormenix.superfan.rx.data.model.league.LeagueClaimResponse;
import com.lormenix.superfan.rx.data.model.league.LeagueResponse;
import com.lormenix.superfan.rx.data.model.leave.LeaveResponse;
import com.lormenix.superfan.rx.data.model.leave.LeaveSelectionResponse;
import com.lormenix.superfan.rx.data.model.login.AccessTokenRefreshResponse;
import com.lormenix.superfan.rx.data.model.login.LoginResponse;
import com.lormenix.superfan.rx.data.model.login.LoginTokenResponse;
import com.lormenix.superfan.rx.data.model.login.SuperfanUidResponse;
import com.lormenix.superfan.rx.data.model.mediacollection.CollectionStarsResponse;
import com.lormenix.superfan.rx.data.model.mediacollection.MediaCollectionResponse;
import com.lormenix.superfan.rx.data.model.myfeed.MyFeedMediaResponse;
import com.lormenix.superfan.rx.data.model.playresult.PlayResultResponse;
import com.lormenix.superfan.rx.data.model.push.PushUpdateId;
import com.lormenix.superfan.rx.data.model.register.RegisterResponse;
import com.lormenix.superfan.rx.data.model.rx_tag.TagResponse;
import com.lormenix.superfan.rx.data.model.rxuser.UserResponse;
import com.lormenix.superfan.rx.data.model.scriptsbox.ScriptsBoxResponse;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResponse;
import com.lormenix.superfan.rx.data.model.update.UpdateCheckResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;

interface RxDataSource {

    /**
     * Matches the app and v query parameters of RxHomeglishApiService.getUpdateCheck.
     */
    Single<UpdateCheckResponse> getUpdateCheck(String osCode, int versionCode);

    /**
     * Takes plain id and password, whereas RxHomeglishApiService.loginToken accepts a map as the
     * request body, so an implementation has to put both values into that map.
     */
    Single<LoginTokenResponse> loginToken(String id, String password);

    /**
     * Only a refresh token is passed here, but the matching Retrofit method also needs an
     * Authorization header and a body map, which an implementation must supply.
     */
    Single<AccessTokenRefreshResponse> getAccessTokenRefresh(String refreshToken);

    /**
     * Its Retrofit counterpart sends the credential in the Authorization header and takes no body.
     */
    Single<SuperfanUidResponse> getSuperfanUid(String token);

    Observable<HofResponse> getHof(String token);

    Single<NewMyFeed> getMyFeed(String token);

    /**
     * The parameter names list and string are kept as declared; the list lets several strings
     * travel in one request.
     */
    Single<TagResponse> getTagMedias(String token, List<String> list, String string);

    Single<SearchRoot> getSearchData(String token);

    Single<RealSearchRoot> search(String token, String word);

    /**
     * Completable, so callers learn only whether deleting the given keyword finished or failed; no
     * response body reaches them.
     */
    Completable deleteSearch(String token, String keyword);

    /**
     * login and homeglishLogin emit the same LoginResponse type but take different credentials: an
     * access token versus an id token.
     */
    Observable<LoginResponse> login(String accessToken);

    Observable<LoginResponse> homeglishLogin(String idToken);

    Observable<RegisterResponse> userRegister(String idToken);

    Observable<UploadResponse> imageUpload(String profileImage, MultipartBody.Part body);

    Observable<BannerResponse> getBanner();

    /**
     * Reports completion only, with the PlayTime object for mediaId as the whole payload.
     */
    Completable recordPlayTime(String mediaId, PlayTime playTime);


    Observable<UserResponse> getUser(String onlyId);

    Observable<TodayRankResponse> getTodayRank(String index);

    Observable<MediaCollectionResponse> getMediaCollection(String onlyId, int starId, String type);

    Observable<CollectionStarsResponse> getCollectionStars(String onlyId, int starId);

    Observable<CategoryRoot> getCategoryStars(String onlyId, int categoryId);

    Observable<PlayResultResponse> playResult(String mediaId, int time, int userRes);

    /**
     * page selects one slice of the feed for indexId, so a caller paging through results makes one
     * call per page.
     */
    Observable<MyFeedMediaResponse> getMyFeedMedia(String indexId, int page);

    Observable<LeagueResponse> getLeagueResult(String indexId);

    Observable<ProfileUpdate> profileUpdate(String userId, String nickname);

    Observable<FollowFieldResponse> getFields(String onlyId);

    Observable<CouponInfoResponse> getCouponInfo(String couponCode);

    Observable<DictionarySearchResponse> getDictionarySearchWords(String word, int page);

    Observable<DictionaryDelete> deleteWord(String onlyId, String word);

    /**
     * The boolean is the only value sent, and nothing comes back beyond success or failure.
     */
    Completable setSound(String onlyId, boolean isSounded);

    /**
     * fan and unFan take identical arguments and return no payload, so a caller toggling state
     * learns only whether each call completed.
     */
    Completable fan(String mediaId, int word);

    Completable unFan(String mediaId, int word);

    Observable<PushUpdateId> pushUpdate(String onlyId, String data);

    Observable<LeaveSelectionResponse> getLeaveSelection(String onlyId);

    Observable<LeaveResponse> leave(String onlyId, int leaveSeq, String detail);

    Observable<ScriptsBoxResponse> getSentenceBoxByOldest(String onlyId);

    Observable<LeagueClaimResponse> getLeagueReward(String onlyId, String leagueId);

    /**
     * purchaseComplete and purchaseRefund both return a Single of BaseResponse and match
     * RxPGApiService one to one, with the InAppInfo as the body.
     */
    Single<BaseResponse> purchaseComplete(InAppInfo storeInAppBilling);

    Single<BaseResponse> purchaseRefund(InAppInfo storeInAppBilling);

    /**
     * The corresponding RxPGApiService.registerCoupon sends onlyId in the userId header and the
     * coupon object as the request body.
     */
    Observable<RegisterCoupon> registerCoupon(String onlyId, RegisterCouponBody couponBody);
}
