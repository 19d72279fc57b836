/*
 * Declares the server's Retrofit endpoints. Each returns an RxJava 1 Observable of a NetResponse
 * that wraps the typed payload. Paths are relative to the base URL of the Retrofit instance that
 * builds this interface. @Query values are appended to the URL, while @FormUrlEncoded methods send
 * their @Field values as a form body. Nothing is sent until the Observable is subscribed, and each
 * one fits RequestBinder.bindLifecycle, which subscribes it with a NetSubscriber and ties it to a
 * view's lifecycle.
 */
package io.legado.app.api

import io.legado.app.bean.AdInfoRet
import io.legado.app.bean.BaseBean
import io.legado.app.bean.BookListDetailRet
import io.legado.app.bean.BookListRet
import io.legado.app.bean.BookShelfCommendResponse
import io.legado.app.bean.BooksClassificationBean
import io.legado.app.bean.ClassificationDetailsBean
import io.legado.app.bean.LibraryEntriesBeanNew
import io.legado.app.bean.LibraryEntriesLikesBean
import io.legado.app.bean.ProblemBean
import io.legado.app.bean.RankingListCoverBean
import io.legado.app.bean.RecommendBookResponse
import io.legado.app.bean.SearchHotRecommendResponse
import io.legado.app.bean.ShareConfigBean
import io.legado.app.bean.StartRet
import io.legado.app.bean.WebViewBean
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.legado.app.network.NetResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface NetApi {
    /**
     * The payload stays a raw JsonElement, so callers must parse its shape themselves.
     */
    @GET("Common/Common/getNovelList")
    fun getNovelList(): Observable<NetResponse<JsonElement>>

    /**
     * 搜索热门推荐
     */
    @GET("Novel/Index/searchInfo")
    fun searchInfo(@Query("channelId") channelId: String): Observable<NetResponse<SearchHotRecommendResponse>>

    /**
     * Fetches one page of the book list identified by yousuuId; page is sent as a query parameter.
     */
    @GET("Novel/BookLists/getInfo")
    fun getBookListDetail(@Query("yousuuId") yousuuId: String, @Query("page") page: Int): Observable<NetResponse<BookListDetailRet>>

    /**
     * Searches book lists by text within a channel; here channelId is an Int, while getBookLists
     * takes it as a String.
     */
    @GET("Novel/BookLists/search")
    fun searchBookLists(@Query("search") search: String, @Query("channelId") channelId: Int, @Query("page") page: Int): Observable<NetResponse<BookListRet>>

    /**
     * limit is 15 when omitted, but sort has no default and must always be passed.
     */
    @GET("Novel/BookLists/getlist")
    fun getBookLists(@Query("channelId") channelId: String, @Query("page") page: Int, @Query("limit") limit: Int = 15, @Query("sort") sort: String): Observable<NetResponse<BookListRet>>

    /**
     * 提问
     */
    @FormUrlEncoded
    @POST("Novel/Feedback/question")
    fun postQuestion(@Field("Content") content: String, @Field("Mobile") mobile: String): Observable<NetResponse<BaseBean>>

    /**
     * 注册push
     */
    @FormUrlEncoded
    @POST("Novel/Push/register")
    fun registerPush(@Field("RegId") regId: String, @Field("DeviceId") deviceId: String, @Field("Tag") tag: String): Observable<NetResponse<JsonObject>>

    /**
     * 排行榜明细
     */
    @GET("Novel/Category/leaderboardList")
    fun getLeaderboardList(@Query("status") status: String, @Query("nums") nums: String, @Query("updatetime") updatetime: String, @Query("sort") sort: String, @Query("cateid") cateid: String, @Query("page") page: String, @Query("limit") limit: Int = 15): Observable<NetResponse<ClassificationDetailsBean>>

    /**
     * 更多排行榜
     */
    @GET("Novel/Ranking/getList")
    fun getRankingList(@Query("type") type: String, @Query("channelId") channelId: String, @Query("cateid") cateid: String, @Query("status") status: String, @Query("nums") nums: String, @Query("updatetime") updatetime: String, @Query("page") page: String, @Query("limit") limit: Int = 15): Observable<NetResponse<ClassificationDetailsBean>>

    /**
     * 分类
     */
    @GET("Novel/Category/getList")
    fun getCategoryList(): Observable<NetResponse<BooksClassificationBean>>

    /**
     * 精品书架
     */
    @GET("Novel/Index/bookcase")
    fun getBookcase(@Query("channelId") channelId: String): Observable<NetResponse<BookShelfCommendResponse>>

    /**
     * classIds travels as a single query string; channelId and page are Ints, unlike the String
     * ids used by most other calls.
     */
    @GET("Novel/Index/likeList")
    fun getLikeList(@Query("classIds") classIds: String, @Query("channelId") channelId: Int, @Query("page") page: Int): Observable<NetResponse<LibraryEntriesLikesBean>>

    /**
     * 书城
     */
    @GET("Novel/Index/newgetInfo")
    fun getNewInfo(@Query("channelId") channelId: String, @Query("cateId") cateId: String): Observable<NetResponse<LibraryEntriesBeanNew>>

    /**
     * 检查更新
     */
    @GET("Common/Init/checkVersion")
    fun checkVersion(): Observable<NetResponse<StartRet.UpdateBean>>

    /**
     * 按分类标签获取广告
     */
    @FormUrlEncoded
    @POST("App/Adv/getInfoByCateTag")
    fun getAdInfo(@Field("cateTag") cateTag: String): Observable<NetResponse<AdInfoRet>>

    /**
     * 初始化
     */
    @GET("Common/Init/start")
    fun startInit(@Query("width") width: String, @Query("height") height: String): Observable<NetResponse<StartRet>>

    /**
     * 排行榜顶端数据
     */
    @GET("Novel/Ranking/listMsg")
    fun getRankingListMsg(): Observable<NetResponse<RankingListCoverBean>>

    /**
     * Sends tag as a form field and parses the reply as a WebViewBean.
     */
    @FormUrlEncoded
    @POST("App/Currency/getInfoByTag")
    fun getWebViewInfo(@Field("tag") tag: String): Observable<NetResponse<WebViewBean>>

    /**
     * A plain POST with no fields and no form encoding; the reply parses as a ProblemBean.
     */
    @POST("App/Currency/problem")
    fun getProblem(): Observable<NetResponse<ProblemBean>>

    /**
     * 获取弹窗推荐小说
     */
    @GET("Novel/Index/popupInfo")
    fun getPopupInfo(@Query("channelId") channelId: String): Observable<NetResponse<RecommendBookResponse>>

    /**
     * Passes key as a query parameter; the reply parses as a ShareConfigBean.
     */
    @GET("Common/Common/getDicInfoByKey")
    fun getShareConfig(@Query("key") key: String): Observable<NetResponse<ShareConfigBean>>
}
