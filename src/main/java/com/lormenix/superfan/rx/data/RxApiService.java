/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, so Retrofit can generate
 * the implementation that turns each method call into one request. Each method's annotation
 * supplies the verb and relative path, and its parameters fill in path segments, query parameters,
 * headers and the request body. Most methods pass the caller's identity as a `userId` HTTP header
 * rather than in the URL. The RxJava return type decides how the result arrives: `Observable` and
 * `Single` carry the converted response body, while `Completable` only reports success or failure.
 * The interface keeps no state and enforces no call order; each request is sent when its returned
 * stream is subscribed.
 */
package com.lormenix.superfan.rx.data;

import com.lormenix.superfan.model.rest.request.media.AlertMedia;
import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.category.CategoryRoot;
import com.lormenix.superfan.model.rest.response.complete.Complete;
import com.lormenix.superfan.model.rest.response.full.Full;
import com.lormenix.superfan.model.rest.response.login.ProfileUpdate;
import com.lormenix.superfan.model.rest.response.login.UploadResponse;
import com.lormenix.superfan.model.rest.response.newmyfeed.NewMyFeed;
import com.lormenix.superfan.model.rest.response.notice.Notice;
import com.lormenix.superfan.model.rest.response.question.IncompletScript;
import com.lormenix.superfan.model.rest.response.question.PlayTime;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.model.rest.response.rankplaylist.RankPlaylistResponse;
import com.lormenix.superfan.model.rest.response.register_coupon.CouponInfoResponse;
import com.lormenix.superfan.model.rest.response.search.RealSearchRoot;
import com.lormenix.superfan.model.rest.response.search.SearchRoot;
import com.lormenix.superfan.model.rest.response.star.Star;
import com.lormenix.superfan.rx.data.model.box.RxScriptBoxResponse;
import com.lormenix.superfan.rx.data.model.box.RxUserScriptsBoxResponse;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxV2Response;
import com.lormenix.superfan.rx.data.model.category.CategoryResponse;
import com.lormenix.superfan.rx.data.model.category.CategoryResponseNew;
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
import com.lormenix.superfan.rx.data.model.login.LoginResponse;
import com.lormenix.superfan.rx.data.model.media.CommentResponse;
import com.lormenix.superfan.rx.data.model.media.MediaResponse;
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

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Package-private, so only code in this package can hand it to Retrofit to create a client. The
 * `Observable`, `Single` and `Completable` return types need an RxJava 2 call adapter registered
 * on that Retrofit instance. Paths that start with `/` resolve against the host root and drop any
 * path in the base URL.
 */
interface RxApiService {

    /**
     * Question
     */
    @GET("/v2/media/question/{mediaId}/{priority}")
    Observable<QuestionResponse> getQuestion(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Path("priority") int priority
    );

    /**
     * Program
     * Application Start and Program Click Lead
     */
    @POST("/app/install")
    Completable marketingInstall(
            @Header("userId") String userId
    );

    /**
     * Image upload
     */
    @Multipart
    @POST("/user/upload")
    Observable<UploadResponse> imageUpload(
            @Header("userId") String userId,
            @Part MultipartBody.Part file
    );

    /**
     * Question
     * Result
     */
    @POST("/v2/media/question/{mediaId}/{priority}")
    Observable<PlayResultResponse> playResult(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Path("priority") int priority
    );

    /**
     * Question
     * Record Play Time
     */
    @POST("user/recordPlayTime")
    Completable recordPlayTime(
            @Header("userId") String userId,
            @Body PlayTime playTime
    );

    /**
     * Complete
     * Myfeed Complete Click
     */
    @GET("/v2/media/complete/script/{mediaId}")
    Observable<Complete> getCompletedScript(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId
    );

    /**
     * Media
     * Myfeed Media Thumbnail Click
     */
    @GET("/v2/media/{mediaId}")
    Observable<MediaResponse> getMedia(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId
    );

    /**
     * Login
     * Entry Page
     */
    @POST("/v3/login")
    Observable<LoginResponse> login(
            @Body String selectedStars
    );

    /**
     * Homeglish
     * Login
     */
    @POST("/homeglish/login")
    Observable<LoginResponse> homeglishLogin(
            @Body HashMap params
    );

    /**
     * Register
     * Signup Complete
     */
    @POST("/v3/user/register")
    Observable<RegisterResponse> userRegister(
            @Body String body
    );

    /**
     * My Page
     * Star Unfollow
     */
    @POST("/star/unFan/{starId}")
    Completable unFan(
            @Header("userId") String userId,
            @Path("starId") int starId
    );

    /**
     * My Page
     * Star Unfollow
     */
    @POST("/star/unFan/{starId}")
    Single<BaseResponse> unFanTest(
            @Header("userId") String userId,
            @Path("starId") int starId
    );

    /**
     * My Page
     * Star Follow
     */
    @POST("/star/fan/{starId}")
    Completable becomeFan(
            @Header("userId") String userId,
            @Path("starId") int starId
    );

    /**
     * My Page
     * Followed Media Collection
     */
    @GET("/v2/collection/{id}")
    Observable<MediaCollectionResponse> getMediaCollection(
            @Header("userId") String userId,
            @Path("id") int id,
            @Query("orderBy") String orderBy
    );

    /**
     * My Page
     * Leave
     */
    @POST("/v2/user/leave/{selection}")
    Observable<LeaveResponse> leave(
            @Header("userId") String userId,
            @Path("selection") int selection,
            @Query("reason") String reason
    );

    /**
     * My Page
     * Leave Page
     */
    @GET("/v2/user/leave")
    Observable<LeaveSelectionResponse> getLeaveSelection(
            @Header("userId") String userId
    );

    /**
     * Main Media
     * Coupon Use Button
     */
    @POST("/coupon")
    Observable<CouponInfoResponse> getCouponInfo(
            @Header("userId") String userId
    );

    /**
     * Main Media
     * Dictionary save word
     */
    @PUT("/v2/dictionary/save/{word}/{mediaId}/{scriptId}")
    Observable<DictionarySave> saveDictionaryWord(
            @Header("userId") String userId,
            @Path("word") String word,
            @Path("mediaId") int mediaId,
            @Path("scriptId") int scriptId
    );

    /**
     * My Page
     * Dictionary delete word
     */
    @DELETE("/dictionary/delete/{word}")
    Observable<DictionaryDelete> deleteWord(
            @Header("userId") String userId,
            @Path("word") String word
    );

    /**
     * Main Media by category
     */
    @GET("/v3/feed/{fieldId}")
    Observable<CategoryRoot> getCategory(
            @Header("userId") String userId,
            @Path("fieldId") int fieldId
    );

    /**
     * My Page
     * User Information Retrieval
     */
    @GET("/user")
    Observable<UserResponse> getUser(
            @Header("userId") String userId
    );

    /**
     * My Page
     * My Page Media List Retrieval
     */
    @GET("/v3/feed/{fieldId}?")
    Observable<CategoryResponse> getCategory(
            @Header("userId") String userId,
            @Path("fieldId") int fieldId,
            @Query("orderBy") String orderBy
    );

    /**
     * My Page
     * My Page Sort Play Time, Play Count
     */
    @GET("/v4/feed/{fieldId}")
    Observable<CategoryResponseNew> getCategoryNew(
            @Header("userId") String userId,
            @Path("fieldId") int fieldId,
            @Query("orderBy") String orderBy
    );

    /**
     * Category
     * Star List Retrieval
     */
    @GET("/v4/feed/field/{categoryId}")
    Observable<CategoryStarResponse> getCategoryStar(
            @Header("userId") String userId,
            @Path("categoryId") int categoryId,
            @Query("orderBy") String orderBy
    );

    /**
     * Banner Main Media
     * Media Loading
     */
    @GET("/info/banner")
    Observable<BannerResponse> getBanner();

    /**
     * Banner Main Media
     * Close Specific Media Banner Click
     */
    @POST("/v3/feed/closeSuperfanSelectMedias")
    Completable closeIntroMedia(
            @Header("userId") String userId
    );

    /**
     * Question Main Media
     * List Loading
     */
    @GET("/v3/feed/media/{page}")
    Observable<MyFeedMediaResponse> getMyFeedMedia(
            @Header("userId") String userId,
            @Path("page") int page
    );

    /**
     * Question Main Media
     * Search Tab Loading
     */
    @GET("/v2/field")
    Observable<FollowFieldResponse> getFields(
            @Header("userId") String userId
    );


    /**
     * Script Main Media
     * By date
     */
    @GET("/v2/scriptsBoxDate")
    Observable<ScriptBoxV2Response> getScriptBoxMedia(
            @Header("userId") String userId,
            @Query("date") String date
    );

    /**
     * Most Recently Added Script Request, Latest Script
     * Main Media
     */
    @GET("/v2/scriptsBox")
    Observable<ScriptBoxV2Response> getScriptBoxV2(
            @Header("userId") String userId,
            @Query("orderBy") String orderBy
    );

    /**
     * Main Media
     * Call Dictionary Word List
     */
    @GET("/dictionary/list")
    Observable<DictionaryMyListResponse> getDictionaryMyList(
            @Header("userId") String userId,
            @Query("sort") int sort
    );

    /**
     * Unregistered Script
     * Repeat Solve / Finish Later Button Click
     */
    @POST("/media/question/{mediaId}/incomplete")
    Observable<IncompletScript> updateIncompleteScript(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Body List<Scripts> scripts
    );

    /**
     * Script
     * Saved sentence Load
     */
    @GET("/media/{mediaId}/userScriptsBox")
    Observable<RxUserScriptsBoxResponse> getUserScriptBox(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId
    );

    /**
     * Script
     * Storing new sentence
     */
    @POST("/media/question/{mediaId}/insertUserScript")
    Completable insertScript(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Body InsertScript insertScript
    );

    /**
     * Script
     * Delete the script
     */
    @POST("/media/question/{mediaId}/deleteUserScript/{scriptId}")
    Completable deleteSuperFanScript(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Path("scriptId") int scriptId
    );


    /**
     * Full Media
     * Media Commentary Save
     */
    @POST("/media/{mediaId}/userScriptsBox/{scriptId}/post")
    Single<BaseResponse> saveMyScriptComment(
            @Header("userId") String userId,
            @Body String contents,
            @Path("mediaId") int mediaId,
            @Path("scriptId") int scriptId
    );


    /**
     * Push Message Click
     */
    @PUT("/push/update/{messageId}")
    Observable<PushUpdateId> pushUpdate(
            @Header("userId") String userId,
            @Path("messageId") String messageId
    );

    /**
     * My Page
     * Seven Days Saved Script
     */
    @GET("/v2/user/ranks/{userId}")
    Observable<RankPlaylistResponse> getRankPlaylist(
            @Path("userId") String userId
    );

    /**
     * The search text goes into a path segment, which Retrofit URL-encodes by default. For
     * example, `"a b/c"` is sent as `a%20b%2Fc`, so a slash in the user's query cannot split the
     * path. A null `text` makes Retrofit fail the call instead of sending it.
     */
    @GET("/search/{text}")
    Single<RealSearchRoot> search(
            @Header("userId") String userId,
            @Path("text") String text
    );

    /**
     * Tags go in the request body as a list, serialized in the list's iteration order. The sort
     * order travels as the `orderBy` query parameter. If `order` is null, Retrofit leaves that
     * parameter out of the URL.
     */
    @POST("/search/searchTags")
    Single<TagResponse> getTagMedias(
            @Header("userId") String userId,
            @Body List<String> contents,
            @Query("orderBy") String order
    );

    /**
     * Uses the same encoded path segment scheme as `search`, so the exact text shown in search
     * history must be passed back for the server to match it. Only success or failure comes back,
     * as a `Completable`.
     */
    @DELETE("/search/delete/{text}")
    Completable deleteSearch(
            @Header("userId") String userId,
            @Path("text") String text
    );

    /**
     * Carries no arguments besides the user header. It returns a `SearchRoot`, the same response
     * type that `deletePopularMedia` produces.
     */
    @GET("/v2/search")
    Single<SearchRoot> getSearchData(
            @Header("userId") String userId
    );

    /**
     * Returns the same `SearchRoot` type as `getSearchData`, so a caller can take the response in
     * place of a fresh `getSearchData` load after the removal. This holds only as far as the
     * server fills that body in.
     */
    @POST("/v2/search/deletePopular/{mediaId}")
    Observable<SearchRoot> deletePopularMedia(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId
    );

    /**
     * MEDIA FOR YOU
     */
    @GET("/myFeed")
    Observable<MediaForYouResponse> getMediaForYou(
            @Header("userId") String userId
    );

    /**
     * A plain GET keyed only on the user header. It returns the user's starred list as a single
     * `MyStarResponse`, emitted by the `Observable` before it completes.
     */
    @GET("/myStar")
    Observable<MyStarResponse> getMyStar(
            @Header("userId") String userId
    );

    /**
     * Loads the whole My Page payload in one call. The narrower `myLikeMedias`, `myMediaComments`
     * and `myLearning` endpoints sit under the same `/user/myPage` path.
     */
    @GET("/user/myPage")
    Observable<MyPageResponse> getMyPage(
            @Header("userId") String userId
    );

    /**
     * Whether the media is liked or unliked depends entirely on the string placed in the `{like}`
     * segment. Passing a value the server does not accept is not caught here; it shows up as an
     * error on the returned `Single`.
     */
    @POST("/v2/media/{mediaId}/{like}")
    Single<BaseResponse> likeMedia(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Path("like") String like
    );

    /**
     * Follows the same scheme as `likeMedia`, one level down. The `mediaId` and `commentId`
     * segments locate the comment, and `{like}` picks the action. Both ids are primitive ints, so
     * they are always sent as their decimal text.
     */
    @POST("/v2/media/{mediaId}/comments/{commentId}/{like}")
    Single<BaseResponse> likeComment(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Path("commentId") int commentId,
            @Path("like") String like
    );

    /**
     * Fetches the comment list for one media item. Its output is what `postComment`,
     * `deleteComment`, `likeComment` and `reportComment` act on, each through the same `mediaId`
     * plus a comment id.
     */
    @GET("/v2/media/{mediaId}/comments")
    Observable<CommentResponse> getMediaComments(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId
    );

    /**
     * The star id is an int path segment, so a value such as 42 yields `/v3/star/42`. The response
     * is converted straight into the `Star` model.
     */
    @GET("/v3/star/{starId}")
    Observable<Star> getStar(
            @Header("userId") String userId,
            @Path("starId") int starId
    );

    /**
     * Lists the user's script folders. `addFolder`, `modifyFolderName` and `deleteFolder` all
     * return the same `ScriptFolderResponse` type, so the folder list can be refreshed from any of
     * them.
     */
    @GET("/scriptsBox/folders")
    Observable<ScriptFolderResponse> getScriptFolder(
            @Header("userId") String userId
    );

    /**
     * The comment text is the whole request body. How a `String` body is encoded, as raw text or
     * as a JSON string, depends on the converter registered with Retrofit, not on this
     * declaration.
     */
    @POST("/v2/media/{mediaId}/postComment")
    Single<BaseResponse> postComment(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Body String comment
    );

    /**
     * Fetches notices for the user identified by the header. It takes no paging parameters, so the
     * response holds whatever the server returns in one call.
     */
    @GET("/user/notice")
    Observable<Notice> getNotice(
            @Header("userId") String userId
    );

    /**
     * Hall-of-fame rankings. This shares the `/v3/user/ranks` prefix with `getTodayRank` but
     * returns its own `HofResponse` type.
     */
    @GET("/v3/user/ranks/hof")
    Observable<HofResponse> getHof(
            @Header("userId") String userId
    );

    /**
     * Current ranking list for the user. The previous period's result is read separately through
     * `getLeagueResult`.
     */
    @GET("/v3/user/ranks")
    Observable<TodayRankResponse> getTodayRank(
            @Header("userId") String userId
    );

    /**
     * A `Single`, so subscribers receive exactly one `NewMyFeed` or an error. There is no
     * completion without a value.
     */
    @GET("/v2/feed")
    Single<NewMyFeed> getMyFeed(
            @Header("userId") String userId
    );

    /**
     * Lists the media the user has liked, which is the server-side state changed by `likeMedia`.
     */
    @GET("/user/myPage/myLikeMedias")
    Observable<LikeMediaResponse> getMyLikeMedias(
            @Header("userId") String userId
    );

    /**
     * Lists the comments the user has written across media, which is the state changed by
     * `postComment` and `deleteComment`.
     */
    @GET("/user/myPage/myMediaComments")
    Observable<MyMediaCommentResponse> getMyMediaComments(
            @Header("userId") String userId
    );

    /**
     * Both query parameters are optional at the HTTP level. Retrofit drops a query parameter whose
     * value is null, so passing a null `searchterm` sends an unfiltered request with only
     * `orderBy`.
     */
    @GET("/scriptsBox")
    Observable<RxScriptBoxResponse> getScriptBox(
            @Header("userId") String userId,
            @Query("orderBy") String orderBy,
            @Query("search") String searchterm
    );

    /**
     * `folderId` is a primitive int query parameter, so it is always present in the URL and can
     * never be omitted the way a null value would be.
     */
    @GET("/scriptsBox/folders/medias")
    Observable<FolderMediaResponse> getFolderMedia(
            @Header("userId") String userId,
            @Query("folderId") int folderId
    );

    /**
     * The new folder name is sent as the raw body. The response has the folder-list type, so the
     * caller can show the updated folders without calling `getScriptFolder` again.
     */
    @POST("/scriptsBox/folders/addFolder")
    Observable<ScriptFolderResponse> addFolder(
            @Header("userId") String userId,
            @Body String name
    );

    /**
     * The profile changes arrive as one pre-built `String` body, so the caller must assemble the
     * payload the server expects before calling. The result is parsed into `ProfileUpdate`.
     */
    @POST("/v3/user/update")
    Observable<ProfileUpdate> profileUpdate(
            @Header("userId") String userId,
            @Body String update
    );

    /**
     * Identifies the folder by query parameter and carries the new name in the body. It returns
     * the folder list, as `addFolder` does.
     */
    @POST("/scriptsBox/folders/modifyFolder")
    Observable<ScriptFolderResponse> modifyFolderName(
            @Header("userId") String userId,
            @Query("folderId") int folderId,
            @Body String name
    );

    /**
     * Deletes by folder id alone and returns the remaining folder list as a
     * `ScriptFolderResponse`.
     */
    @POST("/scriptsBox/folders/deleteFolder")
    Observable<ScriptFolderResponse> deleteFolder(
            @Header("userId") String userId,
            @Query("folderId") int folderId
    );

    /**
     * The media ids to add go in the body as a JSON-style integer list, and the target folder goes
     * in the query. The response has the same type as `getFolderMedia`.
     */
    @POST("/scriptsBox/folders/addMedias")
    Observable<FolderMediaResponse> addFolderMedia(
            @Header("userId") String userId,
            @Query("folderId") int folderId,
            @Body List<Integer> request
    );

    /**
     * Mirrors `addFolderMedia` with the same parameters. The listed ids are the media to remove
     * from the folder.
     */
    @POST("/scriptsBox/folders/deleteMedias")
    Observable<FolderMediaResponse> deleteFolderMedia(
            @Header("userId") String userId,
            @Query("folderId") int folderId,
            @Body List<Integer> request
    );

    /**
     * Uses the same body shape as `addFolderMedia`, but the list's element order is what carries
     * the information. For example, `[7, 3, 5]` is sent in exactly that order.
     */
    @POST("/scriptsBox/folders/modifyMediasOrder")
    Observable<FolderMediaResponse> modifyFolderMediaOrder(
            @Header("userId") String userId,
            @Query("folderId") int folderId,
            @Body List<Integer> request
    );

    /**
     * Reads the result of the previous ranking period. The reward for a period is then requested
     * through `getLeagueReward` using its rank date.
     */
    @GET("/v3/user/lastRanks")
    Observable<LeagueResponse> getLeagueResult(
            @Header("userId") String userId
    );

    /**
     * The rank date is passed as a free-form string path segment and is URL-encoded before
     * sending. The caller must therefore format it exactly as the server expects, usually as taken
     * from the `getLeagueResult` response.
     */
    @POST("/v3/user/lastRanks/claim/{rankDate}")
    Observable<LeagueClaimResponse> getLeagueReward(
            @Header("userId") String useId,
            @Path("rankDate") String rankDate
    );

    /**
     * Year, month and day are separate string query parameters. Any of them that is null is
     * dropped from the URL, so, for example, `("2", null, null)` sends only `year=2`.
     */
    @GET("/user/myPage/myLearning")
    Observable<MyLearningResponse> getMyLearning(
            @Header("userId") String userId,
            @Query("year") String year,
            @Query("month") String month,
            @Query("day") String day
    );

    /**
     * Reports one media item at a given priority. Extra detail goes in the `AlertMedia` body. The
     * `Completable` discards any response body and reports only success or an HTTP error.
     */
    @POST("/user/alertMedia/{mediaId}/{priority}")
    Completable alertMedia(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Path("priority") int priority,
            @Body AlertMedia media
    );

    /**
     * Returns the saved dictionary words that belong to one media item, keyed by the `mediaId`
     * path segment.
     */
    @GET("/dictionary/myWords/{mediaId}")
    Observable<DictionarySearchResponse> getDictionarySearchWords(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId
    );

    /**
     * Uses POST rather than DELETE, addressing the comment by media id and comment id. The
     * `Single` emits the server's `BaseResponse`.
     */
    @POST("/v2/media/{mediaId}/deleteComment/{commentId}")
    Single<BaseResponse> deleteComment(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Path("commentId") int commentId
    );

    /**
     * Sends a bare boolean as the body. With a JSON converter this becomes the literal `true` or
     * `false`. The endpoint's name suggests `true` means sound is disallowed, but only the server
     * defines that meaning.
     */
    @POST("/user/audioDisallow")
    Completable setSound(
            @Header("userId") String userId,
            @Body boolean status
    );

    /**
     * Same shape as `setSound`: one boolean body posted to the push setting endpoint, with only
     * success or failure reported back.
     */
    @POST("/user/pushDisallow")
    Completable setPush(
            @Header("userId") String userId,
            @Body boolean status
    );

    /**
     * Reports a comment, addressed the same way as `deleteComment`, and returns the server's
     * `BaseResponse` through a `Single`.
     */
    @POST("/v2/media/{mediaId}/comments/{commentId}/report")
    Single<BaseResponse> reportComment(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId,
            @Path("commentId") int commentId
    );

    /**
     * Calls the same `GET /scriptsBox` path as `getScriptBox`, but sends no `orderBy` or `search`
     * query and parses the body into a different model, `ScriptsBoxResponse`. The order of the
     * results is whatever the server applies by default.
     */
    @GET("/scriptsBox")
    Observable<ScriptsBoxResponse> getSentenceBoxByOldest(
            @Header("userId") String userId
    );

    /**
     * Removes one media item from the playlist. It returns `ScriptBoxV2Response`, the same type as
     * `getScriptBoxV2` and `getScriptBoxMedia`, so the script box view can be rebuilt from the
     * reply.
     */
    @POST("/playList/delete/{mediaId}")
    Observable<ScriptBoxV2Response> deletePlaylist(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId
    );

    /**
     * Loads the full script of one media item into the `Full` model. It uses the same `mediaId`
     * path convention as `getMedia` and `getCompletedScript`.
     */
    @GET("/v2/media/full/{mediaId}")
    Observable<Full> getFullScript(
            @Header("userId") String userId,
            @Path("mediaId") int mediaId
    );

    /**
     * Takes the same collection `id` as `getMediaCollection`, but on the unversioned `/collection`
     * path. It returns only the stars attached to that collection.
     */
    @GET("/collection/{id}/stars")
    Observable<CollectionStarsResponse> getCollectionStars(
            @Header("userId") String userId,
            @Path("id") int id
    );
}
