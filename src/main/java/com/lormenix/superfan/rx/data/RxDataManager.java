/*
 * Singleton data source that routes every app request to one of four REST backends: a main server,
 * a Homeglish server, a PG server and a marketing server. The private constructor builds one
 * OkHttp client and one Gson once, shares them across four Retrofit instances, and keeps a typed
 * service proxy for each server. Most methods hand their arguments straight to one proxy and
 * return its RxJava stream unchanged. Some unwrap a response envelope instead: they keep only
 * bodies whose code field is 200 and emit the inner result, so other codes end the stream with no
 * item and no error. Callers obtain the object through getInstance, which builds all four proxies
 * on its first call.
 */
package com.lormenix.superfan.rx.data;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.model.inapp.InAppInfo;
import com.lormenix.superfan.model.rest.request.media.AlertMedia;
import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.category.Category;
import com.lormenix.superfan.model.rest.response.category.CategoryRoot;
import com.lormenix.superfan.model.rest.response.complete.Complete;
import com.lormenix.superfan.model.rest.response.complete.CompleteResult;
import com.lormenix.superfan.model.rest.response.full.Full;
import com.lormenix.superfan.model.rest.response.full.FullResult;
import com.lormenix.superfan.model.rest.response.login.ProfileUpdate;
import com.lormenix.superfan.model.rest.response.login.UploadResponse;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.model.rest.response.newmyfeed.NewMyFeed;
import com.lormenix.superfan.model.rest.response.notice.Notice;
import com.lormenix.superfan.model.rest.response.notice.NoticeResult;
import com.lormenix.superfan.model.rest.response.question.IncompletScript;
import com.lormenix.superfan.model.rest.response.question.PlayTime;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.model.rest.response.rankplaylist.RankPlaylist;
import com.lormenix.superfan.model.rest.response.rankplaylist.RankPlaylistResponse;
import com.lormenix.superfan.model.rest.response.register_coupon.CouponInfoResponse;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCoupon;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCouponBody;
import com.lormenix.superfan.model.rest.response.search.RealSearchRoot;
import com.lormenix.superfan.model.rest.response.search.SearchRoot;
import com.lormenix.superfan.model.rest.response.star.Star;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.rx.data.model.box.RxScriptBoxResponse;
import com.lormenix.superfan.rx.data.model.box.RxUserScriptBox;
import com.lormenix.superfan.rx.data.model.box.RxUserScriptsBoxResponse;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxV2Response;
import com.lormenix.superfan.rx.data.model.category.CategoryStarResponse;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryDelete;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMyListResponse;
import com.lormenix.superfan.rx.data.model.dictionary.DictionarySave;
import com.lormenix.superfan.rx.data.model.dictionary.DictionarySearchResponse;
import com.lormenix.superfan.rx.data.model.folder.FolderMediaResponse;
import com.lormenix.superfan.rx.data.model.folder.ScriptFolderResponse;
import com.lormenix.superfan.rx.data.model.follow.FollowFieldResponse;
import com.lormenix.superfan.rx.data.model.hof.HofResponse;
import com.lormenix.superfan.rx.data.model.info.BannerResponse;
import com.lormenix.superfan.rx.data.model.league.LeagueClaimResponse;
import com.lormenix.superfan.rx.data.model.league.LeagueResponse;
import com.lormenix.superfan.rx.data.model.leave.LeaveResponse;
import com.lormenix.superfan.rx.data.model.leave.LeaveSelectionResponse;
import com.lormenix.superfan.rx.data.model.likemedia.LikeMediaResponse;
import com.lormenix.superfan.rx.data.model.login.AccessTokenRefreshResponse;
import com.lormenix.superfan.rx.data.model.login.LoginResponse;
import com.lormenix.superfan.rx.data.model.login.LoginTokenResponse;
import com.lormenix.superfan.rx.data.model.login.SuperfanUidResponse;
import com.lormenix.superfan.rx.data.model.media.CommentResponse;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.data.model.media.MediaResponse;
import com.lormenix.superfan.rx.data.model.media_for_you.MediaForYou;
import com.lormenix.superfan.rx.data.model.media_for_you.MediaForYouResponse;
import com.lormenix.superfan.rx.data.model.mediacollection.CollectionStarsResponse;
import com.lormenix.superfan.rx.data.model.mediacollection.MediaCollectionResponse;
import com.lormenix.superfan.rx.data.model.my_media_omments.MyMediaCommentResponse;
import com.lormenix.superfan.rx.data.model.myfeed.MyFeedMediaResponse;
import com.lormenix.superfan.rx.data.model.mypage.MyLearningResponse;
import com.lormenix.superfan.rx.data.model.mypage.MyPageResponse;
import com.lormenix.superfan.rx.data.model.mystar.MyStarResponse;
import com.lormenix.superfan.rx.data.model.playresult.PlayResultResponse;
import com.lormenix.superfan.rx.data.model.push.PushUpdateId;
import com.lormenix.superfan.rx.data.model.question.InsertScript;
import com.lormenix.superfan.rx.data.model.question.QuestionResponse;
import com.lormenix.superfan.rx.data.model.register.RegisterResponse;
import com.lormenix.superfan.rx.data.model.rx_tag.TagResponse;
import com.lormenix.superfan.rx.data.model.rxuser.UserResponse;
import com.lormenix.superfan.rx.data.model.scriptsbox.ScriptsBoxResponse;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResponse;
import com.lormenix.superfan.rx.data.model.update.UpdateCheckResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.collections4.CollectionUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;

public class RxDataManager implements RxDataSource {
    /**
     * Service proxies for the main, Homeglish, PG and marketing servers, in that order; each is
     * assigned once in the constructor and read by the delegate methods below.
     */
    private RxApiService mRxApiService;
    private RxHomeglishApiService mRxHomeglishApiService;
    private RxPGApiService mRxPGApiService;
    private RxMarketingApiService mRxMarketingApiService;
    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static RxDataManager INSTANCE;

    /**
     * The first call runs the private constructor, which builds every HTTP client and proxy
     * eagerly; later calls return the stored object and build nothing.
     */
    public static RxDataManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RxDataManager();
        }
        return INSTANCE;
    }

    /**
     * Every proxy field is set here, so no request method can run on a half-built instance once
     * getInstance has returned.
     */
    private RxDataManager() {
        // Level NONE makes this interceptor log nothing, so no request or response is printed; the
        // interceptor is still installed, and raising the level is the only change needed to start
        // logging.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);

        // One client serves all four Retrofit instances, so they share its connection pool, its
        // interceptors and the 60-second connect timeout; read and write timeouts keep OkHttp's
        // defaults. The Stetho network interceptor exposes traffic to Stetho's inspector.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // The adapter below reads the JSON value as a number, so a date field sent as a string or
        // object makes Gson fail the whole parse, and the stream gets an error instead of an item;
        // for example, 1500 becomes a Date one and a half seconds after the epoch.
        GsonBuilder builder = new GsonBuilder();
        // Dates arrive as epoch milliseconds
        builder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeofT, context) -> new Date(json.getAsJsonPrimitive().getAsLong()));
        // The same Gson goes into every converter, so all four servers have their dates read by
        // the rule above.
        Gson customGson = builder.create();

        // Retrofit's baseUrl rejects a URL whose path does not end in a slash by throwing when
        // this object is built, so each server URL from Constants must end that way. The RxJava2
        // adapter created without a scheduler runs each request on the thread that subscribes, so
        // callers choose the thread with subscribeOn.
        Retrofit homeglishRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.server(Constants.HOMEGLISH_SERVER))
                .addConverterFactory(GsonConverterFactory.create(customGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // Main server; most methods in this class go through the proxy built from it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.server(Constants.MAIN_SERVER))
                .addConverterFactory(GsonConverterFactory.create(customGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // Marketing server; only marketingLogin uses its proxy.
        Retrofit marketingRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.server(Constants.MARKETING_SERVER))
                .addConverterFactory(GsonConverterFactory.create(customGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // PG server; coupon registration and purchase completion and refund go through its proxy.
        Retrofit pgRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.server(Constants.PG_SERVER))
                .addConverterFactory(GsonConverterFactory.create(customGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // Each create call returns a proxy whose calls become HTTP requests to that Retrofit's
        // base URL; no network traffic happens until a returned stream is subscribed, and each
        // subscription sends its own request.
        mRxApiService = retrofit.create(RxApiService.class);
        mRxHomeglishApiService = homeglishRetrofit.create(RxHomeglishApiService.class);
        mRxPGApiService = pgRetrofit.create(RxPGApiService.class);
        mRxMarketingApiService = marketingRetrofit.create(RxMarketingApiService.class);
    }

    /**
     * Returns the whole response envelope; getMainUser calls the same endpoint but unwraps and
     * filters it.
     */
    @Override
    public Observable<UserResponse> getUser(String uid) {
        return mRxApiService.getUser(uid);
    }

    @Override
    public Observable<BannerResponse> getBanner() {
        return mRxApiService.getBanner();
    }

    @Override
    public Single<NewMyFeed> getMyFeed(String uid) {
        return mRxApiService.getMyFeed(uid);
    }

    @Override
    public Observable<MyFeedMediaResponse> getMyFeedMedia(String uid, int idx) {
        return mRxApiService.getMyFeedMedia(uid, idx);
    }

    @Override
    public Completable deleteSearch(String uid, String search) {
        return mRxApiService.deleteSearch(uid, search);
    }

    @Override
    public Observable<MediaCollectionResponse> getMediaCollection(String uid, int categoryId, String type) {
        return mRxApiService.getMediaCollection(uid, categoryId, type);
    }

    @Override
    public Observable<CollectionStarsResponse> getCollectionStars(String uid, int categoryId) {
        return mRxApiService.getCollectionStars(uid, categoryId);
    }

    @Override
    public Observable<PushUpdateId> pushUpdate(String uid, String deviceId) {
        return mRxApiService.pushUpdate(uid, deviceId);
    }

    @Override
    public Observable<HofResponse> getHof(String uid) {
        return mRxApiService.getHof(uid);
    }

    @Override
    public Observable<TodayRankResponse> getTodayRank(String uid) {
        return mRxApiService.getTodayRank(uid);
    }

    @Override
    public Observable<LeagueResponse> getLeagueResult(String uid) {
        return mRxApiService.getLeagueResult(uid);
    }

    @Override
    public Observable<LeagueClaimResponse> getLeagueReward(String uid, String seq) {
        return mRxApiService.getLeagueReward(uid, seq);
    }

    @Override
    public Observable<RegisterResponse> userRegister(String uid) {
        return mRxApiService.userRegister(uid);
    }

    @Override
    public Observable<ScriptsBoxResponse> getSentenceBoxByOldest(String uid) {
        return mRxApiService.getSentenceBoxByOldest(uid);
    }

    @Override
    public Observable<CouponInfoResponse> getCouponInfo(String uid) {
        return mRxApiService.getCouponInfo(uid);
    }

    /**
     * Coupon registration goes to the PG server, while getCouponInfo above reads coupon data from
     * the main server.
     */
    @Override
    public Observable<RegisterCoupon> registerCoupon(String uid, RegisterCouponBody body) {
        return mRxPGApiService.registerCoupon(uid, body);
    }

    /**
     * start and limit are passed unchanged; this class does no paging arithmetic.
     */
    public Observable<QuestionResponse> getQuestion(String uid, int start, int limit) {
        return mRxApiService.getQuestion(uid, start, limit);
    }

    public Completable insertScript(String uid, int quizId, InsertScript insertScript) {
        return mRxApiService.insertScript(uid, quizId, insertScript);
    }

    public Completable deleteSuperFanScript(String uid, int quizId, int scriptId) {
        return mRxApiService.deleteSuperFanScript(uid, quizId, scriptId);
    }

    /**
     * A body whose code is not 200 is dropped, so the stream completes empty. A 200 body whose
     * result is null makes map fail with a NullPointerException, because RxJava 2 rejects null
     * items, and the stream ends in an error.
     */
    public Observable<List<Scripts>> updateIncompleteScript(String uid, int quizId, List<Scripts> scripts) {
        return mRxApiService.updateIncompleteScript(uid, quizId, scripts)
                .filter(incomplete -> incomplete.getCode() == 200)
                .map(IncompletScript::getResult);
    }

    @Override
    public Observable<PlayResultResponse> playResult(String uid, int quizId, int playTime) {
        return mRxApiService.playResult(uid, quizId, playTime);
    }

    /**
     * Same envelope handling as updateIncompleteScript: a non-200 code gives an empty completion,
     * and a null result at code 200 gives an error.
     */
    public Observable<CompleteResult> getCompletedScript(String uid, int quizId) {
        return mRxApiService.getCompletedScript(uid, quizId)
                .filter(complete -> complete.getCode() == 200)
                .map(Complete::getResult);
    }

    /**
     * Unwraps the full-script envelope like getCompletedScript, with the same empty-on-non-200
     * behavior.
     */
    public Observable<FullResult> getFullScript(String uid, int quizId) {
        return mRxApiService.getFullScript(uid, quizId)
                .filter(full -> full.getCode() == 200)
                .map(Full::getResult);
    }

    @Override
    public Observable<LeaveSelectionResponse> getLeaveSelection(String uid) {
        return mRxApiService.getLeaveSelection(uid);
    }

    @Override
    public Observable<LeaveResponse> leave(String uid, int reason, String comment) {
        return mRxApiService.leave(uid, reason, comment);
    }

    @Override
    public Observable<DictionarySearchResponse> getDictionarySearchWords(String uid, int limit) {
        return mRxApiService.getDictionarySearchWords(uid, limit);
    }

    public Observable<DictionarySave> saveDictionaryWord(String uid, String word, int mediaId, int idx) {
        return mRxApiService.saveDictionaryWord(uid, word, mediaId, idx);
    }

    @Override
    public Observable<DictionaryDelete> deleteWord(String uid, String dictionaryId) {
        return mRxApiService.deleteWord(uid, dictionaryId);
    }

    @Override
    public Observable<FollowFieldResponse> getFields(String uid) {
        return mRxApiService.getFields(uid);
    }

    /**
     * Calls the service's getCategory endpoint and returns its raw CategoryRoot; getCategoryStar
     * further down uses a different endpoint and unwraps its envelope.
     */
    @Override
    public Observable<CategoryRoot> getCategoryStars(String uid, int categoryId) {
        return mRxApiService.getCategory(uid, categoryId);
    }

    @Override
    public Completable setSound(String uid, boolean isSetSound) {
        return mRxApiService.setSound(uid, isSetSound);
    }

    /**
     * Purchase completion and purchaseRefund below both post the InAppInfo to the PG server and
     * return the server's BaseResponse as a Single.
     */
    @Override
    public Single<BaseResponse> purchaseComplete(InAppInfo inAppInfo) {
        return mRxPGApiService.purchaseComplete(inAppInfo);
    }

    @Override
    public Single<BaseResponse> purchaseRefund(InAppInfo inAppInfo) {
        return mRxPGApiService.purchaseRefund(inAppInfo);
    }

    /**
     * Takes no input; the fixed argument is sent unchanged on every call.
     */
    public Completable marketingInstall() {
        return mRxApiService.marketingInstall("30000");
    }

    @Override
    public Observable<ProfileUpdate> profileUpdate(String uid, String nickname) {
        return mRxApiService.profileUpdate(uid, nickname);
    }

    @Override
    public Observable<UploadResponse> imageUpload(String uid, MultipartBody.Part image) {
        return mRxApiService.imageUpload(uid, image);
    }

    /**
     * Puts the credentials into a two-entry map under the keys username and password and passes it
     * to the Homeglish proxy; how the map is encoded is set by that service interface.
     */
    @Override
    public Single<LoginTokenResponse> loginToken(String username, String password) {
        HashMap<String, String> jsonString = new HashMap<>();
        jsonString.put("username", username);
        jsonString.put("password", password);

        return mRxHomeglishApiService.loginToken(jsonString);
    }

    @Override
    public Single<SuperfanUidResponse> getSuperfanUid(String uid) {
        return mRxHomeglishApiService.getSuperfanUid(uid);
    }

    /**
     * The refresh token is sent twice: once as the first proxy argument and once inside the map
     * under the key refresh.
     */
    @Override
    public Single<AccessTokenRefreshResponse> getAccessTokenRefresh(String refresh) {
        HashMap<String, String> jsonString = new HashMap<>();
        jsonString.put("refresh", refresh);

        return mRxHomeglishApiService.getAccessTokenRefresh(refresh, jsonString);
    }

    @Override
    public Observable<LoginResponse> login(@Body String jsonBody) {
        return mRxApiService.login(jsonBody);
    }

    /**
     * Although its name mentions Homeglish, this login goes to the main-server proxy, with the uid
     * wrapped in a one-entry map under the key uid.
     */
    @Override
    public Observable<LoginResponse> homeglishLogin(String uid) {
        HashMap<String, String> jsonString = new HashMap<>();
        jsonString.put("uid", uid);

        return mRxApiService.homeglishLogin(jsonString);
    }

    /**
     * The version check goes to the Homeglish server, with the app version code passed as given.
     */
    @Override
    public Single<UpdateCheckResponse> getUpdateCheck(String uid, int appVerCode) {
        return mRxHomeglishApiService.getUpdateCheck(uid, appVerCode);
    }

    @Override
    public Single<SearchRoot> getSearchData(String uid) {
        return mRxApiService.getSearchData(uid);
    }

    @Override
    public Single<RealSearchRoot> search(String uid, String keyword) {
        return mRxApiService.search(uid, keyword);
    }

    /**
     * The tag list and sort string are passed as given; this method does not check that the list
     * is empty or deduplicate it.
     */
    @Override
    public Single<TagResponse> getTagMedias(String uid,
                                            List<String> tags, String orderBy) {
        return mRxApiService.getTagMedias(uid, tags, orderBy);
    }

    @Override
    public Completable recordPlayTime(String uid, PlayTime playTime) {
        return mRxApiService.recordPlayTime(uid, playTime);
    }

    /**
     * Unlike getUser, this checks for a null result as well as code 200, so a 200 body with no
     * result completes empty instead of failing in map.
     */
    public Observable<UserResult> getMainUser(String uid) {
        return mRxApiService.getUser(uid)
                .filter(user -> user.getCode() == 200 && user.getResult() != null)
                .map(UserResponse::getResult);
    }

    /**
     * Emits only when three things hold: code 200, a non-null result, and the result's show flag
     * set. A 200 body whose notice has the flag off completes with no item, so a subscriber's
     * onNext never runs and no notice is shown.
     */
    public Observable<NoticeResult> getNotice(String uid) {
        return mRxApiService.getNotice(uid)
                .filter(notice -> notice.getCode() == 200 && notice.getResult() != null
                        && notice.getResult().isShow())
                .map(Notice::getResult);
    }

    /**
     * Goes to the marketing server, with the os, pn and version values passed unchanged.
     */
    public Completable marketingLogin(String uid, int os, String pn, String version) {
        return mRxMarketingApiService.marketingLogin(uid, os, pn, version);
    }

    public Completable closeIntroMedia(String uid) {
        return mRxApiService.closeIntroMedia(uid);
    }

    public Observable<MediaResponse> getMedia(String uid, int mediaId) {
        return mRxApiService.getMedia(uid, mediaId);
    }

    @Override
    public Completable fan(String uid, int starId) {
        return mRxApiService.becomeFan(uid, starId);
    }

    @Override
    public Completable unFan(String uid, int starId) {
        return mRxApiService.unFan(uid, starId);
    }

    /**
     * true calls the same becomeFan endpoint as fan, false the same unFan endpoint as unFan; a
     * caller holding a toggle state can use this one method instead of branching itself.
     */
    public Completable fanOrUnFan(boolean beingFan, String uid, int starId) {
        if (beingFan) {
            return mRxApiService.becomeFan(uid, starId);
        }

        return mRxApiService.unFan(uid, starId);
    }

    public Single<BaseResponse> unFanTest(String uid, int starId) {
        return mRxApiService.unFanTest(uid, starId);
    }

    /**
     * A non-200 code completes empty; a null result at code 200 fails in map, as in the other
     * unwrapping methods.
     */
    public Observable<StarResult> getStar(String uid, int starId) {
        return mRxApiService.getStar(uid, starId)
                .filter(star -> star.getCode() == 200)
                .map(Star::getResult);
    }

    public Observable<MediaForYou> getMediaForYou(String uid) {
        return mRxApiService.getMediaForYou(uid)
                .filter(media -> media.getCode() == 200)
                .map(MediaForYouResponse::getResult);
    }

    /**
     * orderBy.toString() runs before any request, so a null orderBy throws right here. The keyword
     * argument is null, which tells this apart from searchScriptBox on the same getScriptBox
     * endpoint.
     */
    public Observable<RxScriptBoxResponse> getMyScript(String uid, ScriptBoxOrderBy orderBy) {
        return mRxApiService.getScriptBox(uid, orderBy.toString(), null);
    }

    /**
     * Unwraps the user's script box only for code 200; other codes give an empty completion.
     */
    public Observable<RxUserScriptBox> getUserScriptBox(String uid, int idx) {
        return mRxApiService.getUserScriptBox(uid, idx)
                .filter(box -> box.getCode() == 200)
                .map(RxUserScriptsBoxResponse::getResult);
    }

    /**
     * Emits the playlist list itself for code 200; an empty list is still emitted, unlike in
     * deletePopularMedia.
     */
    public Observable<List<RankPlaylist>> getRankPlaylist(String uid) {
        return mRxApiService.getRankPlaylist(uid)
                .filter(list -> list.getCode() == 200)
                .map(RankPlaylistResponse::getResult);
    }

    /**
     * Calls the service's deletePlaylist with the media id and returns its ScriptBoxV2Response as
     * sent.
     */
    public Observable<ScriptBoxV2Response> deleteMedia(String uid, int mediaId) {
        return mRxApiService.deletePlaylist(uid, mediaId);
    }

    /**
     * The request body carries only the reason, taken from type; mediaId and roomId go as separate
     * proxy arguments.
     */
    public Completable alertMedia(String uid, int mediaId, int roomId, String type) {
        AlertMedia alertMedia = new AlertMedia();
        alertMedia.setReason(type);
        return mRxApiService.alertMedia(uid, mediaId, roomId, alertMedia);
    }

    public Completable setPush(String uid, boolean isOn) {
        return mRxApiService.setPush(uid, isOn);
    }

    /**
     * Emits only when the code is 200 and the weekly popular list has at least one item;
     * CollectionUtils treats a null list as empty, so null or empty lists both complete empty. A
     * null result makes the filter throw, and the stream gets an error.
     */
    public Observable<List<MediaModel>> deletePopularMedia(String uid, int mediaId) {
        return mRxApiService.deletePopularMedia(uid, mediaId)
                .filter(root -> root.getCode() == 200
                        && CollectionUtils.isNotEmpty(root.getResult().getWeeklyPopular()))
                .map(root -> root.getResult().getWeeklyPopular());
    }

    /**
     * isFan true sends "fan", false sends null. The map step runs before the emptiness filter, so
     * a null categories list fails with an error, while an empty list just completes; for example,
     * a 200 body with zero categories emits nothing.
     */
    public Observable<List<Category>> getNewCategory(String uid, int starId, boolean isFan) {
        return mRxApiService.getCategoryNew(uid, starId, isFan ? "fan" : null)
                .filter(r -> r.getCode() == 200)
                .map(r -> r.getResult().getCategories())
                .filter(CollectionUtils::isNotEmpty);
    }

    /**
     * Sends the same fan flag as getNewCategory but emits a single Category, and does no emptiness
     * check on the result.
     */
    public Observable<Category> getCategoryStar(String uid, int starId, boolean isFan) {
        return mRxApiService.getCategoryStar(uid, starId, isFan ? "fan" : null)
                .filter(r -> r.getCode() == 200)
                .map(CategoryStarResponse::getResult);
    }

    /**
     * Uses the same endpoint as getMyStar but emits only the result list for code 200; it computes
     * no count itself.
     */
    public Observable<List<MyStarResult>> getMyStarCount(String uid) {
        return mRxApiService.getMyStar(uid)
                .filter(r -> r.getCode() == 200)
                .map(MyStarResponse::getResult);
    }

    public Observable<MyStarResponse> getMyStar(String uid) {
        return mRxApiService.getMyStar(uid);
    }

    /**
     * Searches with the sort fixed to latest and the caller's keyword, on the endpoint getMyScript
     * uses with a null keyword.
     */
    public Observable<RxScriptBoxResponse> searchScriptBox(String uid, String keyword) {
        return mRxApiService.getScriptBox(uid, "latest", keyword);
    }

    /**
     * last is passed through unchanged as the paging argument.
     */
    public Observable<DictionaryMyListResponse> getDictionaryMyList(String uid, int last) {
        return mRxApiService.getDictionaryMyList(uid, last);
    }

    public Observable<MyPageResponse> getMyPage(String uid) {
        return mRxApiService.getMyPage(uid);
    }

    /**
     * The start and end date strings go to the server as given; no format is checked here.
     */
    public Observable<MyLearningResponse> getMyLearning(String uid, String startDate, String endDate, String type) {
        return mRxApiService.getMyLearning(uid, startDate, endDate, type);
    }

    public Observable<CommentResponse> getMediaComments(String uid, int mediaId) {
        return mRxApiService.getMediaComments(uid, mediaId);
    }

    public Observable<LikeMediaResponse> getMyLikeMedias(String uid) {
        return mRxApiService.getMyLikeMedias(uid);
    }

    public Observable<MyMediaCommentResponse> getMyMediaComments(String uid) {
        return mRxApiService.getMyMediaComments(uid);
    }

    /**
     * Maps the boolean to the action string: true becomes like and false becomes unlike.
     */
    public Single<BaseResponse> likeMedia(String uid, int mediaId, boolean like) {
        return mRxApiService.likeMedia(uid, mediaId, like ? "like" : "unlike");
    }

    /**
     * Same like/unlike mapping as likeMedia, applied to a single comment in the given media.
     */
    public Single<BaseResponse> likeComment(String uid, int mediaId, int commentId, boolean like) {
        return mRxApiService.likeComment(uid, mediaId, commentId, like ? "like" : "unlike");
    }

    public Single<BaseResponse> saveMyScriptComment(String uid, String comment, int mediaId, int scriptId) {
        return mRxApiService.saveMyScriptComment(uid, comment, mediaId, scriptId);
    }

    public Single<BaseResponse> postComment(String uid, int mediaId, String comment) {
        return mRxApiService.postComment(uid, mediaId, comment);
    }

    public Single<BaseResponse> deleteComment(String uid, int mediaId, int commentId) {
        return mRxApiService.deleteComment(uid, mediaId, commentId);
    }

    public Single<BaseResponse> reportComment(String uid, int mediaId, int commentId) {
        return mRxApiService.reportComment(uid, mediaId, commentId);
    }

    public Observable<ScriptFolderResponse> getScriptFolder(String uid) {
        return mRxApiService.getScriptFolder(uid);
    }

    /**
     * Folder creation, renaming and deletion below all return the server's ScriptFolderResponse.
     */
    public Observable<ScriptFolderResponse> addFolder(String uid, String name) {
        return mRxApiService.addFolder(uid, name);
    }

    public Observable<ScriptFolderResponse> modifyFolderName(String uid, int folderId, String name) {
        return mRxApiService.modifyFolderName(uid, folderId, name);
    }

    public Observable<ScriptFolderResponse> deleteFolder(String uid, int folderId) {
        return mRxApiService.deleteFolder(uid, folderId);
    }

    public Observable<FolderMediaResponse> getFolderMedia(String uid, int folderId) {
        return mRxApiService.getFolderMedia(uid, folderId);
    }

    /**
     * The id list for adding, removing or reordering folder media is passed in the order given;
     * this class does not copy or sort it.
     */
    public Observable<FolderMediaResponse> addFolderMedia(String uid, int folderId, List<Integer> ids) {
        return mRxApiService.addFolderMedia(uid, folderId, ids);
    }

    public Observable<FolderMediaResponse> deleteFolderMedia(String uid, int folderId, List<Integer> ids) {
        return mRxApiService.deleteFolderMedia(uid, folderId, ids);
    }

    public Observable<FolderMediaResponse> modifyFolderMediaOrder(String uid, int folderId, List<Integer> ids) {
        return mRxApiService.modifyFolderMediaOrder(uid, folderId, ids);
    }

    /**
     * Like getMyScript, this turns the sort enum into a string with toString, so a null orderBy
     * throws before any request.
     */
    public Observable<ScriptBoxV2Response> getScriptBoxV2(String uid, ScriptBoxOrderBy orderBy) {
        return mRxApiService.getScriptBoxV2(uid, orderBy.toString());
    }

    /**
     * Takes the media id as a String here, while other media methods take an int.
     */
    public Observable<ScriptBoxV2Response> getScriptBoxMedia(String uid, String mediaId) {
        return mRxApiService.getScriptBoxMedia(uid, mediaId);
    }
}
