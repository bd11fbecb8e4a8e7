/*
 * Declares the backend HTTP API as Retrofit suspend functions, plus the JSON request bodies they
 * send. Each call returns a BaseResult typed per endpoint, so callers check success or code before
 * using result. Arguments marked @Query go in the URL, even on POST calls such as userLike and
 * removeLike, while @Body calls serialize one of the nested data classes. Several bodies default
 * uid, androidId or channel from Constant, evaluated each time a body is built, so they carry
 * whatever Constant holds at that moment. insertCodeEvent is meant for the
 * RetrofitClient.getCodeInstance() client.
 */
package com.telmelio.duanjuapp.api

import com.telmelio.duanjuapp.base.BaseRecordsList
import com.telmelio.duanjuapp.collect.bean.HistoryBean
import com.telmelio.duanjuapp.collect.bean.ZhuiJuBean
import com.telmelio.duanjuapp.login.bean.BaseConfigBean
import com.telmelio.duanjuapp.login.bean.LoginBean
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.mine.bean.MyLikeBean
import com.telmelio.duanjuapp.mine.bean.PayResultData
import com.telmelio.duanjuapp.mine.bean.PianHaoConfig
import com.telmelio.duanjuapp.mine.bean.UserPianHaoData
import com.telmelio.duanjuapp.mine.bean.VersionInfo
import com.telmelio.duanjuapp.mine.bean.VipOpenTypeBean
import com.telmelio.duanjuapp.mine.bean.VipPriceBean
import com.telmelio.duanjuapp.playerShow.bean.CollectLikeBean
import com.telmelio.duanjuapp.playerShow.bean.DramaInfo
import com.telmelio.duanjuapp.playerShow.bean.EpisodeResource
import com.telmelio.duanjuapp.playerShow.bean.LastedHistory
import com.telmelio.duanjuapp.playerShow.bean.LikeBean
import com.telmelio.duanjuapp.playerShow.bean.RecommendDrama
import com.telmelio.duanjuapp.playerShow.bean.ShortDrama
import com.telmelio.duanjuapp.playerShow.bean.WatchInfo
import com.telmelio.duanjuapp.square.bean.AllEpisodeBean
import com.telmelio.duanjuapp.square.bean.CategoryData
import com.telmelio.duanjuapp.square.bean.SquareVideoListBean
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.Constant
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 后端接口。用户由请求头 token(登录用户)或 openId(游客 uid)识别。
 */
interface ApiService {

    // ---------- 启动、游客、版本 ----------

    /** 各版本的应用基础配置 */
    @GET("app/config/base")
    suspend fun getBaseConfig(): BaseResult<List<BaseConfigBean>>

    /** 游客登录：新设备得到新的 uid，放在 message 里 */
    @POST("app/user/visitor")
    suspend fun userVisitor(@Body body: VisitorBody): BaseResult<Any?>

    /** 巨量激活事件上报 */
    @POST("app/event/juliang")
    suspend fun juliangEventReport(@Body body: EventReportBody): BaseResult<Any?>

    /** 最新版本 */
    @POST("app/version")
    suspend fun getVersionInfo(@Body body: VersionBody): BaseResult<VersionInfo?>

    // ---------- 登录、用户 ----------

    /** 发送短信验证码，type 见 Constant.GET_CODE_TYPE_LOGIN / GET_CODE_TYPE_DELETE */
    @POST("app/sms/send")
    suspend fun sendSmsCode(@Body body: SmsCodeBody): BaseResult<Any?>

    /** 验证码登录 */
    @POST("app/login/code")
    suspend fun codeLogin(@Body body: CodeLoginBody): BaseResult<LoginBean?>

    /** 一键登录(闪验 token) */
    @POST("app/login/oneKey")
    suspend fun oneKeyLogin(@Body body: OneKeyLoginBody): BaseResult<LoginBean?>

    /** 当前登录用户；游客(无 token)时 result 为 null，token 失效时 code 401 */
    @GET("app/user/info")
    suspend fun getUserInfo(): BaseResult<UserInfo>

    /** 注销账号：用 GET_CODE_TYPE_DELETE 类型的验证码确认 */
    @POST("app/user/delete")
    suspend fun deleteAccount(@Body body: DeleteAccountBody): BaseResult<Any?>

    /** 开通会员的方式(直投 H5 或三方支付) */
    @GET("app/user/vipOpenType")
    suspend fun getUserVipOpenType(
        @Query("mobile") mobile: String,
        @Query("versionName") versionName: String?
    ): BaseResult<VipOpenTypeBean>

    /** 用户偏好；未设置时 result 为 null */
    @GET("app/user/preference")
    suspend fun getPreference(): BaseResult<UserPianHaoData?>

    /**
     * Sends the PianHaoConfig as the JSON body, while getPreference reads back a different type,
     * UserPianHaoData.
     */
    @POST("app/user/preference/save")
    suspend fun savePreference(@Body body: PianHaoConfig): BaseResult<Any?>

    /**
     * Content and contact travel as a FeedbackBody JSON body, not as query parameters.
     */
    @POST("app/feedback")
    suspend fun submitFeedback(@Body body: FeedbackBody): BaseResult<Any?>

    // ---------- 短剧、剧集 ----------

    /** 推荐流：每部短剧带第 1 集 */
    @GET("app/drama/recommend")
    suspend fun getRecommendList(): BaseResult<List<RecommendDrama>>

    /**
     * The drama id is sent as the query parameter "id".
     */
    @GET("app/drama/info")
    suspend fun getDramaInfo(@Query("id") id: String): BaseResult<DramaInfo>

    /** 一页剧集(pageSize 集)，带当前用户的点赞状态 */
    @GET("app/drama/episodes")
    suspend fun getShortDramaEpisodesList(
        @Query("dramaId") dramaId: String,
        @Query("uid") uid: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 8
    ): BaseResult<ShortDrama>

    /** 全部剧集 */
    @GET("app/drama/allEpisodes")
    suspend fun getAllJujiList(@Query("dramaId") dramaId: String): BaseResult<List<AllEpisodeBean>>

    /** 给定剧集的播放地址 */
    @POST("app/drama/resources")
    suspend fun getEpisodeResources(@Body body: EpisodeInfo): BaseResult<ArrayList<EpisodeResource>>

    /** 追剧状态和某集的点赞状态 */
    @GET("app/drama/status")
    suspend fun getCollectLikeStatus(
        @Query("dramaId") dramaId: String,
        @Query("episodeId") episodeId: String
    ): BaseResult<CollectLikeBean>

    /** 短剧列表：categoryId 为空串时为全部，sort 为 sort_ranking(热度) 或 sort_new(最新) */
    @GET("app/drama/list")
    suspend fun getShortDramaList(
        @Query("pageNo") pageNo: String,
        @Query("pageSize") pageSize: String,
        @Query("sort") sort: String,
        @Query("categoryId") categoryId: String
    ): BaseResult<BaseRecordsList<VideoBean>>

    /** 按名称搜索(包含关键字，不区分大小写) */
    @GET("app/drama/search")
    suspend fun searchShortDrama(
        @Query("name") name: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<BaseRecordsList<VideoBean>>

    // ---------- 广场 ----------

    /** 按 code 取分类及子分类 */
    @GET("app/category/byCode")
    suspend fun getSquareCategoryListByCode(@Query("code") code: String): BaseResult<CategoryData>

    /** 列表分类的短剧(第一页) */
    @GET("app/category/videos")
    suspend fun getVideosByListCategoryId(@Query("categoryId") listCategoryId: String): BaseResult<SquareVideoListBean>

    /** 分类的短剧，分页 */
    @GET("app/category/videos")
    suspend fun getSquareVideoListById(
        @Query("categoryId") categoryId: String,
        @Query("pageNo") pageNo: Int
    ): BaseResult<SquareVideoListBean>

    /** 排行榜，分页 */
    @GET("app/rank/list")
    suspend fun getSquareRankList(
        @Query("rankStyleCode") rankStyleCode: String,
        @Query("pageNo") pageNo: Int
    ): BaseResult<SquareVideoListBean>

    // ---------- 点赞、追剧、观看记录 ----------

    @POST("app/like/add")
    suspend fun userLike(
        @Query("uid") uid: String,
        @Query("dramaId") dramaId: String,
        @Query("likeId") likeId: String
    ): BaseResult<LikeBean>

    /**
     * Unlike userLike, removal takes no dramaId: the likeId alone names the like. Both arguments
     * are query parameters although the method is POST.
     */
    @POST("app/like/remove")
    suspend fun removeLike(@Query("uid") uid: String, @Query("likeId") likeId: String): BaseResult<LikeBean>

    /** 我点赞过的短剧 */
    @GET("app/like/list")
    suspend fun getMyLikeList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<BaseRecordsList<MyLikeBean>>

    /** 追剧 / 取消追剧 */
    @POST("app/collect")
    suspend fun collectDrama(@Body body: CollectBody): BaseResult<Any?>

    /**
     * Paged like the other record lists. CollectFragment asks for 20 per page, and each
     * ZhuiJuBean's id is what deleteZhuiJu later takes.
     */
    @GET("app/collect/list")
    suspend fun getZhuiJuList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<BaseRecordsList<ZhuiJuBean>>

    /**
     * Deletes every id in the DeleteBody in one call; CollectFragment sends the ids of all items
     * selected in manage mode.
     */
    @POST("app/collect/delete")
    suspend fun deleteZhuiJu(@Body body: DeleteBody): BaseResult<Any?>

    /**
     * The whole WatchInfo object is serialized as the body.
     */
    @POST("app/history/submit")
    suspend fun submitWatchHistory(@Body body: WatchInfo): BaseResult<Any?>

    /**
     * Same paging parameters and BaseRecordsList wrapper as getZhuiJuList, with HistoryBean
     * records.
     */
    @GET("app/history/list")
    suspend fun getHistoryList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<BaseRecordsList<HistoryBean>>

    /**
     * Same DeleteBody shape as deleteZhuiJu, but filled with HistoryBean ids.
     */
    @POST("app/history/delete")
    suspend fun deleteHistory(@Body body: DeleteBody): BaseResult<Any?>

    /** 各短剧最近看到的一集，dramaIds 逗号分隔 */
    @GET("app/history/lasted")
    suspend fun getLastedHistory(@Query("dramaIds") dramaIds: String): BaseResult<List<LastedHistory>>

    // ---------- 会员、支付 ----------

    @POST("app/vip/priceList")
    suspend fun getPriceList(@Body body: PriceListBody): BaseResult<List<VipPriceBean>?>

    /** 该 uid 是否已绑定过三方支付(游客需先登录) */
    @POST("app/vip/thirdPartyPayStatus")
    suspend fun thirdPartyPayStatus(@Body body: UserIsBindBody): BaseResult<Boolean?>

    /** 创建会员订单(未支付)，返回支付参数 */
    @POST("app/vip/createOrder")
    suspend fun createOrder(@Body body: CreateOrderBody): BaseResult<PayResultData?>

    // ---------- 埋点(RetrofitClient.getCodeInstance()) ----------

    @POST("code/event/insert")
    suspend fun insertCodeEvent(@Body body: CodeEventBody): BaseResult<Any?>

    // ---------- 请求体 ----------

    data class VisitorBody(
        val applicationName: String?,
        val androidId: String = Constant.oaId
    )

    /**
     * Body for juliangEventReport. Unlike VisitorBody, no field has a default, so the caller must
     * supply every id.
     */
    data class EventReportBody(
        val os: String,
        val androidId: String,
        val oaid: String,
        val packageName: String,
        val jlBdVid: String,
        val eventType: String
    )

    /**
     * versionCode is a Long, so large version codes fit.
     */
    data class VersionBody(val appName: String, val versionCode: Long)

    /**
     * type picks which kind of code is sent, as described on sendSmsCode.
     */
    data class SmsCodeBody(val mobile: String, val type: Int)

    /**
     * uid defaults to Constant.uid as read when this body is constructed, so the current uid goes
     * along with the phone login.
     */
    data class CodeLoginBody(val mobile: String, val code: String, val uid: String = Constant.uid)

    /**
     * Same uid default as CodeLoginBody; token is the one-key login token.
     */
    data class OneKeyLoginBody(val token: String, val uid: String = Constant.uid)

    /**
     * Carries no uid, unlike the login bodies; only mobile and code are sent.
     */
    data class DeleteAccountBody(val mobile: String, val code: String)

    /**
     * Both fields are non-null Strings, so a caller with no contact must pass a value such as an
     * empty string.
     */
    data class FeedbackBody(val content: String, val contact: String)

    /** 取这些剧集的播放地址 */
    data class EpisodeInfo(val dramaId: String, val uid: String, val episodeIds: MutableList<String>)

    /**
     * One endpoint serves both directions, and the collect flag decides which. dramaName is sent
     * along with the id.
     */
    data class CollectBody(val uid: String, val dramaId: String, val dramaName: String, val collect: Boolean)

    /**
     * A list, so many records can be removed in one request.
     */
    data class DeleteBody(val ids: List<String>)

    /** payWayType 1 支付宝，2 微信 */
    data class CreateOrderBody(val uid: String, val productId: String, val payWayType: Int, val actualPrice: String)

    /**
     * Body for thirdPartyPayStatus; only the uid is sent.
     */
    data class UserIsBindBody(val uid: String)

    /** uid 为游客时传 0 */
    data class PriceListBody(val uid: Any?)

    /**
     * pageSource and pageTarget default to empty strings, and uid and channel to Constant values.
     * sendCodeClickEvent passes all of them explicitly anyway.
     */
    data class CodeEventBody(
        val trackCode: String,
        val trackingDetails: String,
        val eventName: String,
        val pageSource: String = "",
        val pageTarget: String = "",
        val uid: String = Constant.uid,
        val channel: String = Constant.channel
    )

    /**
     * Lets callers fetch the user without holding an ApiService instance.
     */
    companion object {
        /** 当前登录用户 */
        suspend fun fetchUserInfo(): BaseResult<UserInfo> {
            // Goes through the main RetrofitClient instance, not the getCodeInstance() client used
            // for tracking events.
            return RetrofitClient.getInstance().apiService.getUserInfo()
        }
    }
}
