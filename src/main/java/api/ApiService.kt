/*
 * Declares the Retrofit endpoints of the server API. Each endpoint is bound to a dotted service
 * path and returns an RxJava Observable of the parsed reply. All but the two uploads POST with an
 * empty body and pass their whole argument set as one string in the "data" header, the same type
 * ApiRequest.build returns. The uploads instead put service, language, version, os type, path and
 * signature in query parameters and attach a multipart file. Replies are single objects,
 * BaseListInfo lists, or SimpleReturn and StatusInfo acknowledgements. Each subscription sends a
 * new request and emits one reply.
 */
package api

import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.UserInfo
import com.dorbebex.novel.db.entity.BookChapter
import com.dorbebex.novel.db.entity.VideoChapter
import com.dorbebex.novel.entity.AuthorInfo
import com.dorbebex.novel.entity.AutoPayLastChapterInfo
import com.dorbebex.novel.entity.BookCategoryIndexInfo
import com.dorbebex.novel.entity.BookIsFreeInfo
import com.dorbebex.novel.entity.BookmarkInfo
import com.dorbebex.novel.entity.CategoryInfo
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.entity.ConsumeRecordInfo
import com.dorbebex.novel.entity.EmailInfo
import com.dorbebex.novel.entity.FeedbackTypeInfo
import com.dorbebex.novel.entity.FreeLimitInfo
import com.dorbebex.novel.entity.GiftInfo
import com.dorbebex.novel.entity.GoogsInfo
import com.dorbebex.novel.entity.HomeBannerInfo
import com.dorbebex.novel.entity.HomeChannelInfo
import com.dorbebex.novel.entity.ImageUrlInfo
import com.dorbebex.novel.entity.MsgInfo
import com.dorbebex.novel.entity.NovelDetailInfo
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.entity.NumInfo
import com.dorbebex.novel.entity.OrderInfo
import com.dorbebex.novel.entity.PaymentInfo
import com.dorbebex.novel.entity.RechargeRecordInfo
import com.dorbebex.novel.entity.ServiceConfig
import com.dorbebex.novel.entity.SignListInfo
import com.dorbebex.novel.entity.SimilarInfo
import com.dorbebex.novel.entity.SimpleReturn
import com.dorbebex.novel.entity.StatusInfo
import com.dorbebex.novel.entity.TaskListInfo
import com.dorbebex.novel.entity.TaskRecordInfo
import com.dorbebex.novel.entity.UidReturn
import com.dorbebex.novel.entity.VideoCategoryIndexInfo
import com.dorbebex.novel.entity.VideoCategoryInfo
import com.dorbebex.novel.entity.VideoConsumeRecordInfo
import com.dorbebex.novel.entity.VideoDetailInfo
import com.dorbebex.novel.entity.VideoHomeBannerInfo
import com.dorbebex.novel.entity.VideoInfo
import com.dorbebex.novel.entity.VipOpenRecordInfo

import base.BaseApi

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit generates the implementation from these annotations, and members inherited from BaseApi
 * belong to the same client. The paths have no leading slash, so they are appended to the base
 * URL's path, which Retrofit requires to end in a slash.
 */
interface ApiService : BaseApi {

    /**
     * 用户投诉
     * 分类：用户模块
     */
    @POST("App.User.Report")
    fun reportUser(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：首页模块
     */
    @POST("App.Home.Channel")
    fun listHomeChannels(@Header("data") data: String): Observable<BaseListInfo<HomeChannelInfo>>

    /**
     * Book reading history as NovelInfo items; entries are removed through deleteBookHistory, and
     * listVideoHistory is the video counterpart.
     */
    @POST("App.Book.History")
    fun listBookHistory(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 分类：首页模块
     */
    @POST("App.Home.ForbidTop3")
    fun listHomeForbidTop3(@Header("data") data: String): Observable<BaseListInfo<CategoryInfo>>

    /**
     * 猜你喜欢
     * 分类：首页模块
     */
    @POST("App.Home.ForYourChoice")
    fun listForYourChoice(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 获取商品列表接口
     * 分类：其它模块
     */
    @POST("App.Goods.Index")
    fun listGoods(@Header("data") data: String): Observable<BaseListInfo<GoogsInfo>>

    /**
     * 分类：书籍模块
     */
    @POST("App.Book.DelHistory")
    fun deleteBookHistory(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：首页模块
     */
    @POST("App.Home.Banner")
    fun listHomeBanners(@Header("data") data: String): Observable<BaseListInfo<HomeBannerInfo>>

    /**
     * 分类：首页模块
     */
    @POST("App.Home.MustRead")
    fun listMustRead(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 分类：首页模块
     */
    @POST("App.Home.CategoryBook")
    fun listCategoryBooks(@Header("data") data: String): Observable<BaseListInfo<CategoryInfo>>

    /**
     * 分类：首页模块
     */
    @POST("App.Home.Email")
    fun getEmail(@Header("data") data: String): Observable<EmailInfo>

    /**
     * 分类：首页模块
     */
    @POST("App.Home.Click")
    fun clickHome(@Header("data") data: String): Observable<StatusInfo>

    /**
     * 分类：首页模块
     */
    @POST("App.Home.FirstInMustRead")
    fun listFirstInMustRead(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 精品推荐
     * 分类：首页模块
     */
    @POST("App.Home.Boutique")
    fun listHomeBoutique(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 分类：书籍模块
     */
    @POST("App.Book.IsFree")
    fun checkBookFree(@Header("data") data: String): Observable<BookIsFreeInfo>

    /**
     * 分类：首页模块
     */
    @POST("App.Home.Position")
    fun listHomePositions(@Header("data") data: String): Observable<BaseListInfo<HomeBannerInfo>>

    /**
     * 搜索关键词
     * 分类：书籍模块
     */
    @POST("App.Book.HotSearch")
    fun listBookHotSearch(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 分类：书籍模块
     */
    @POST("App.Book.AddBookshelf")
    fun addBookshelf(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：书籍模块
     */
    @POST("App.BookChapter.DelBookmark")
    fun deleteBookmark(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：书籍模块
     */
    @POST("App.Book.BookshelfList")
    fun listBookshelf(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 有话要送点赞
     * 分类：书籍模块
     */
    @POST("App.BookComment.AgreeComment")
    fun agreeComment(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 获取启动配置
     * 分类：启动
     */
    @POST("App.Start.Config")
    fun getStartConfig(@Header("data") data: String): Observable<ServiceConfig>

    /**
     * 分类：书籍模块
     */
    @POST("App.BookChapter.AddBookmark")
    fun addBookmark(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：首页模块
     */
    @POST("App.Home.Forbid18")
    fun listHomeForbid18(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 分类：书籍模块
     */
    @POST("App.BookChapter.BatchBuy")
    fun batchBuyChapters(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * Book ranking as NovelInfo items; listVideoRank has the same header-only request shape but
     * yields VideoInfo.
     */
    @POST("App.Book.Rank")
    fun listBookRank(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 举报有话说
     * 分类：书籍模块
     */
    @POST("App.BookComment.AddCommentWarn")
    fun reportComment(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：书籍模块
     */
    @POST("App.BookComment.MyCommentList")
    fun listMyComments(@Header("data") data: String): Observable<BaseListInfo<CommentInfo>>

    /**
     * 分类：书籍模块
     */
    @POST("App.BookComment.CommentList")
    fun listComments(@Header("data") data: String): Observable<BaseListInfo<CommentInfo>>

    /**
     * Posts to App.User.GetGift and yields only a StatusInfo, while the separate GiftStatus
     * endpoint below reports the state as a GiftInfo object.
     */
    @POST("App.User.GetGift")
    fun getGift(@Header("data") data: String): Observable<StatusInfo>

    /**
     * Emits one GiftInfo object, not a list or an acknowledgement.
     */
    @POST("App.User.GiftStatus")
    fun getGiftStatus(@Header("data") data: String): Observable<GiftInfo>

    /**
     * Separate path from listBookshelf, but both emit BaseListInfo of NovelInfo, so either result
     * fits the same list handling.
     */
    @POST("App.Book.DefaultBookshelf")
    fun listDefaultBookshelf(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 分类：用户模块
     */
    @POST("App.User.Edit")
    fun editUser(@Header("data") data: String): Observable<UserInfo>

    /**
     * 订单校验
     * 分类：支付模块
     */
    @POST("App.Pay.VerifyOrder")
    fun verifyOrder(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * A single BookCategoryIndexInfo, not a list; filterBookCategory returns the filtered books,
     * and getVideoCategoryIndex is the video counterpart.
     */
    @POST("App.BookCategory.Index")
    fun getBookCategoryIndex(@Header("data") data: String): Observable<BookCategoryIndexInfo>

    /**
     * 获取用户信息
     * 分类：用户模块
     */
    @POST("App.User.GetUserInfo")
    fun getUserInfo(@Header("data") data: String): Observable<UserInfo>

    /**
     * Inverse of addBookshelf; both return SimpleReturn, and which book is meant travels only
     * inside the data header.
     */
    @POST("App.Book.DelBookshelf")
    fun deleteBookshelf(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * Because the arguments travel in a header, OkHttp rejects a data string that contains line
     * breaks or non-ASCII characters. Free text such as a comment body has to be encoded inside
     * the string before the call.
     */
    @POST("App.BookComment.AddComment")
    fun addComment(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * Book list under App.User.AutoBuyList; autoBuy posts the setting, and listAutoBuyVideos is
     * the matching video list.
     */
    @POST("App.User.AutoBuyList")
    fun listAutoBuyBooks(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * The other chapter purchases answer with SimpleReturn, but this one returns an
     * AutoPayLastChapterInfo object.
     */
    @POST("App.Book.BuyLastChapter")
    fun buyLastChapter(@Header("data") data: String): Observable<AutoPayLastChapterInfo>

    /**
     * Multipart upload that skips the data header: service, language, version, channel, os type,
     * path and sign go as query parameters, and the file is the only body part. A null file adds
     * no part, and OkHttp cannot build a multipart body with zero parts, so a file is needed for
     * the request to go out.
     */
    @Multipart
    @POST("App.Upload.Index")
    fun uploadImage(
        @Query("service") service: String,
        @Query("lang_type") langType: String,
        @Query("version_code") versionCode: String,
        @Query("channel") channel: String,
        @Query("os_type") osType: String,
        @Part file: MultipartBody.Part?,
        @Query("path") savePath: String,
        @Query("sign") sign: String
    ): Observable<ImageUrlInfo>

    /**
     * Parses the reply straight into the BookChapter database entity, the same type
     * listBookChapters yields in its list.
     */
    @POST("App.BookChapter.Detail")
    fun getBookChapterDetail(@Header("data") data: String): Observable<BookChapter>

    /**
     * Bookshelf banners arrive as NovelInfo items, not the HomeBannerInfo used on the home page;
     * listVideoshelfBanners is the video counterpart.
     */
    @POST("App.Book.BookshelfBanner")
    fun listBookshelfBanners(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 分类：视频模块
     */
    @POST("App.Video.VideoshelfList")
    fun listVideoshelf(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * 分类：书籍模块
     */
    @POST("App.BookChapter.CanBuy")
    fun checkChapterCanBuy(@Header("data") data: String): Observable<NumInfo>

    /**
     * 分类：书籍模块
     */
    @POST("App.BookChapter.ReadTime")
    fun reportBookChapterReadTime(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：书籍模块
     */
    @POST("App.BookChapter.BookmarkList")
    fun listBookmarks(@Header("data") data: String): Observable<BaseListInfo<BookmarkInfo>>

    /**
     * Returns one PaymentInfo; nothing here orders this call relative to listGoods or createOrder.
     */
    @POST("App.Channel.Index")
    fun getPaymentChannels(@Header("data") data: String): Observable<PaymentInfo>

    /**
     * Differs from listBookHotSearch only in its path; both return BaseListInfo of NovelInfo.
     */
    @POST("App.Book.HotSearchBookName")
    fun listHotSearchBookNames(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * Answers with a SimpleReturn. listTasks returns the task set and listTaskLog the records.
     */
    @POST("App.UserTask.GetTaskReward")
    fun getTaskReward(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * Despite the list name, the reply is a single TaskListInfo object rather than a BaseListInfo
     * wrapper.
     */
    @POST("App.UserTask.Lists")
    fun listTasks(@Header("data") data: String): Observable<TaskListInfo>

    /**
     * Records arrive as TaskRecordInfo items; with no other parameter, any paging values must be
     * inside the data header.
     */
    @POST("App.UserTask.Log")
    fun listTaskLog(@Header("data") data: String): Observable<BaseListInfo<TaskRecordInfo>>

    /**
     * 分类：书籍模块
     */
    @POST("App.BookChapter.SingleBuy")
    fun buyChapter(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：视频模块
     */
    @POST("App.VideoChapter.SingleBuy")
    fun buyVideoChapter(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * Same upload path as uploadImage, but it has no channel query and declares its parameters in
     * another order. A positional call copied from uploadImage would therefore put values under
     * the wrong query names; named arguments avoid that.
     */
    @Multipart
    @POST("App.Upload.Index")
    fun uploadFileMultipart(
        @Query("service") service: String,
        @Query("lang_type") langType: String,
        @Part file: MultipartBody.Part?,
        @Query("path") savePath: String,
        @Query("sign") sign: String,
        @Query("os_type") osType: String,
        @Query("version_code") versionCode: String
    ): Observable<ImageUrlInfo>

    /**
     * 分类：首页模块
     */
    @POST("App.VideoHome.Banner")
    fun listVideoHomeBanners(@Header("data") data: String): Observable<BaseListInfo<VideoHomeBannerInfo>>

    /**
     * Video counterpart of listBookRank, yielding VideoInfo items.
     */
    @POST("App.Video.Rank")
    fun listVideoRank(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * Only a SimpleReturn comes back, so the resulting list is read separately through
     * listAutoBuyBooks.
     */
    @POST("App.User.AutoBuy")
    fun autoBuy(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * Video version of autoBuy; the matching list is listAutoBuyVideos.
     */
    @POST("App.User.AutoBuyVideo")
    fun autoBuyVideo(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：视频模块
     */
    @POST("App.Video.History")
    fun listVideoHistory(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * 分类：视频模块
     */
    @POST("App.Video.DelVideoshelf")
    fun deleteVideoshelf(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * Sits under App.User rather than App.Video, like the book list, and yields VideoInfo items.
     */
    @POST("App.User.AutoBuyListVideo")
    fun listAutoBuyVideos(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * Video spending records use VideoConsumeRecordInfo, kept apart from the ConsumeRecordInfo
     * items of listConsumeLog.
     */
    @POST("App.User.ConsumeVideoLog")
    fun listConsumeVideoLog(@Header("data") data: String): Observable<BaseListInfo<VideoConsumeRecordInfo>>

    /**
     * 分类：视频模块
     */
    @POST("App.Video.Search")
    fun searchVideos(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * VIP records sit under App.Pay rather than App.User, beside the order creation and
     * verification endpoints.
     */
    @POST("App.Pay.VipLog")
    fun listVipLog(@Header("data") data: String): Observable<BaseListInfo<VipOpenRecordInfo>>

    /**
     * 分类：视频模块
     */
    @POST("App.VideoCategory.Index")
    fun getVideoCategoryIndex(@Header("data") data: String): Observable<VideoCategoryIndexInfo>

    /**
     * 分类：视频模块
     */
    @POST("App.VideoHome.ForbidTop3")
    fun listVideoHomeForbidTop3(@Header("data") data: String): Observable<BaseListInfo<VideoCategoryInfo>>

    /**
     * Although this call performs an action, its reply is typed as a BaseListInfo of SimpleReturn
     * rather than a single SimpleReturn, so it must be read as a list.
     */
    @POST("App.UserSign.SignAction")
    fun signIn(@Header("data") data: String): Observable<BaseListInfo<SimpleReturn>>

    /**
     * 分类：视频模块
     */
    @POST("App.VideoHome.Boutique")
    fun listVideoHomeBoutique(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * 点击统计
     * 分类：视频模块
     */
    @POST("App.VideoHome.Click")
    fun clickVideoHome(@Header("data") data: String): Observable<StatusInfo>

    /**
     * The Feedback_Main prefix contains an underscore; the types come from listFeedbackTypes, and
     * the reply count from getFeedbackReplyNum.
     */
    @POST("App.Feedback_Main.Add")
    fun addFeedback(@Header("data") data: String): Observable<StatusInfo>

    /**
     * 分类：首页模块
     */
    @POST("App.VideoHome.MustRead")
    fun listVideoMustRead(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * List form of the free-limit data; getFreeLimitPage posts to App.FreeLimit.Page and returns
     * one FreeLimitInfo instead.
     */
    @POST("App.FreeLimit.Index")
    fun listFreeLimitBooks(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * Reads sign entries as SignListInfo items; the sign action itself is the separate signIn
     * endpoint.
     */
    @POST("App.UserSign.Lists")
    fun listSignDays(@Header("data") data: String): Observable<BaseListInfo<SignListInfo>>

    /**
     * Filter values go inside the data header, and the matches come back as VideoInfo items;
     * filterBookCategory is the book counterpart.
     */
    @POST("App.VideoCategory.FilterList")
    fun filterVideoCategory(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * Inverse of agreeComment; both post under App.BookComment and return only a SimpleReturn.
     */
    @POST("App.BookComment.UnAgreeComment")
    fun unAgreeComment(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：首页模块
     */
    @POST("App.VideoHome.ForYourChoice")
    fun listVideoForYourChoice(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * The only endpoint here whose items are FeedbackTypeInfo.
     */
    @POST("App.Feedback_Main.Type")
    fun listFeedbackTypes(@Header("data") data: String): Observable<BaseListInfo<FeedbackTypeInfo>>

    /**
     * 分类：视频模块
     */
    @POST("App.VideoHome.Position")
    fun listVideoHomePositions(@Header("data") data: String): Observable<BaseListInfo<VideoHomeBannerInfo>>

    /**
     * Recharge records as RechargeRecordInfo items; spending is read through listConsumeLog and
     * listConsumeVideoLog.
     */
    @POST("App.User.RechargeLog")
    fun listRechargeLog(@Header("data") data: String): Observable<BaseListInfo<RechargeRecordInfo>>

    /**
     * Book-side spending records as ConsumeRecordInfo items.
     */
    @POST("App.User.ConsumeLog")
    fun listConsumeLog(@Header("data") data: String): Observable<BaseListInfo<ConsumeRecordInfo>>

    /**
     * 分类：视频模块
     */
    @POST("App.Video.DelHistory")
    fun deleteVideoHistory(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * An author's books as NovelInfo items; the author's own data comes from getAuthor as one
     * AuthorInfo.
     */
    @POST("App.Book.AuthorBook")
    fun listAuthorBooks(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * Returns NovelInfo items, whereas getBookCategoryIndex returns a single
     * BookCategoryIndexInfo.
     */
    @POST("App.BookCategory.FilterList")
    fun filterBookCategory(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 分类：书籍模块
     */
    @POST("App.BookComment.DelComment")
    fun deleteComment(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 作者信息
     */
    @POST("App.Book.Author")
    fun getAuthor(@Header("data") data: String): Observable<AuthorInfo>

    /**
     * Returns a UserInfo like getUserInfo, editUser and oauthLogin, so the same user-info handling
     * fits the reply.
     */
    @POST("App.User.Cancel")
    fun cancelUser(@Header("data") data: String): Observable<UserInfo>

    /**
     * 获取用户游客信息接口
     */
    @POST("App.Home.Guest")
    fun guestLogin(@Header("data") data: String): Observable<UidReturn>

    /**
     * 反馈信息条数
     * 分类：用户模块
     */
    @POST("App.User.FeedbackReplyNum")
    fun getFeedbackReplyNum(@Header("data") data: String): Observable<MsgInfo>

    /**
     * 分类：视频模块
     */
    @POST("App.Video.Detail")
    fun getVideoDetail(@Header("data") data: String): Observable<VideoDetailInfo>

    /**
     * 分类：支付模块
     */
    @POST("App.Pay.VerifyOrderByPaypal")
    fun verifyOrderByPaypal(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 分类：支付模块
     */
    @POST("App.Pay.VerifyOrderByLianlian")
    fun verifyOrderByLianlian(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * Search terms go inside the data header, not a query string, so the header character limits
     * noted for addComment apply to them too.
     */
    @POST("App.Book.Search")
    fun searchBooks(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * One NovelDetailInfo per call; chapters come separately from listBookChapters and
     * getBookChapterDetail.
     */
    @POST("App.Book.Detail")
    fun getBookDetail(@Header("data") data: String): Observable<NovelDetailInfo>

    /**
     * Separate path from listVideoHotSearch, though both emit VideoInfo items.
     */
    @POST("App.Video.HotSearchVideoName")
    fun listVideoHotSearchNames(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * Returns a full UserInfo, whereas guestLogin returns only a UidReturn, so the two sign-in
     * paths have different reply types.
     */
    @POST("App.Login.Oauth")
    fun oauthLogin(@Header("data") data: String): Observable<UserInfo>


    /**
     * 获取视频章节详情
     * 分类：视频
     */
    @POST("App.VideoChapter.Detail")
    fun getVideoChapterDetail(@Header("data") data: String): Observable<VideoChapter>


    /**
     * 视频章节阅读量统计
     * 分类：视频
     */
    @POST("App.VideoChapter.ReadLog")
    fun logVideoChapterRead(@Header("data") data: String): Observable<StatusInfo>


    /**
     * 小说章节阅读量统计
     * 分类：书籍
     */
    @POST("App.BookChapter.ReadLog")
    fun logBookChapterRead(@Header("data") data: String): Observable<StatusInfo>

    /**
     * 获取视频章节列表
     * 分类：视频模块
     */
    @POST("App.Video.Chapter")
    fun listVideoChapters(@Header("data") data: String): Observable<BaseListInfo<VideoChapter>>

    /**
     * 获取相似小说
     * 分类：书籍
     */
    @POST("App.BookCategory.ChapterOver")
    fun bookCategoryChapterOver(@Header("data") data: String): Observable<SimilarInfo>

    /**
     * 分类：支付
     */
    @POST("App.Pay.PayError")
    fun reportPayError(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 获取免费限时阅读
     * 分类：书籍
     */
    @POST("App.FreeLimit.Page")
    fun getFreeLimitPage(@Header("data") data: String): Observable<FreeLimitInfo>

    /**
     * 分类：支付
     */
    @POST("App.Pay.CreateOrder")
    fun createOrder(@Header("data") data: String): Observable<OrderInfo>

    /**
     * 点击收藏
     */
    @POST("App.Video.AddVideoshelf")
    fun addVideoshelf(@Header("data") data: String): Observable<SimpleReturn>

    /**
     * 热门搜索视频
     * 分类：视频
     */
    @POST("App.Video.HotSearch")
    fun listVideoHotSearch(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * Chapters are typed with the BookChapter database entity, the same type getBookChapterDetail
     * returns for one chapter; listVideoChapters does the same with VideoChapter.
     */
    @POST("App.Book.Chapter")
    fun listBookChapters(@Header("data") data: String): Observable<BaseListInfo<BookChapter>>

    /**
     * 分类：视频模块
     */
    @POST("App.Video.DefaultVideoshelf")
    fun listDefaultVideoshelf(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    /**
     *
     * 分类：视频模块
     */
    @POST("App.VideoHome.CategoryVideo")
    fun listCategoryVideos(@Header("data") data: String): Observable<BaseListInfo<VideoCategoryInfo>>

    /**
     * 分类：视频
     */
    @POST("App.Video.VideoshelfBanner")
    fun listVideoshelfBanners(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>
}
