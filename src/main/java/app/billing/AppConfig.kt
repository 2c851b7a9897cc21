/*
 * Gathers the app's shared constants in one object: string keys, server method names, numeric
 * codes, date patterns, site address parts and query-string suffixes. None of these members runs
 * any logic. The exceptions are siteDomain and bookDir, which are vars: each gets its value when
 * the object is first initialized and can be reassigned later. Callers build requests themselves.
 * For example, they join queryPrefix with an Api name, or fill the empty parameter at the end of a
 * suffix URL with a name, a language or a user id.
 */
package app.billing

import storage.StoragePaths

/**
 * Const values are inlined where they are used. Only reading siteDomain or bookDir makes this
 * object initialize and compute bookDir.
 */
object AppConfig {
    /**
     * Only the exact string of each key matters to the code that reads it. Changing a value means
     * the old string no longer matches.
     */
    const val firstLaunchKey = "is_first"
    const val firstReadKey = "is_first_read"
    const val firstGiftKey = "first_gift"
    const val firstMustReadBookIdKey = "first_must_read_bookid"
    const val payedNotCompletedKey = "payed_not_completed"
    const val payedAndCompletedKey = "payed_and_completed"
    const val selectedGenderKey = "sel_genter"
    /**
     * unfinishedPaidKey holds the same string as payedNotCompletedKey, and paidCompletedKey the
     * same as payedAndCompletedKey. Each pair therefore addresses one entry, and editing one value
     * of a pair without the other splits them.
     */
    const val unfinishedPaidKey = "payed_not_completed"
    const val paidCompletedKey = "payed_and_completed"
    const val hasFrequencyKey = "has_frequency"
    const val selectedFrequencyKey = "sel_frequency"
    const val isBookshelfKey = "is_bookshelf"
    const val launchGoKey = "is_launch_go"

    /**
     * The two layout keys are separate strings, so they are read and written independently.
     */
    const val bookShelfLayoutKey = "book_shelf_layout"
    const val bookShelfClickKey = "isclick_book_shelf_layout"

    const val autoPayManagerKey = "autopay_manager"
    const val openAllAutoPayKey = "open_all_auto_pay"

    const val videoAutoPayOpenedKey = "video_auto_pay_opened"

    /**
     * There is one success key for each payment route, but coin keys exist only for the Google Pay
     * and PayPal routes.
     */
    const val googlePaySuccessKey = "google_pay_success"
    const val paypalPaySuccessKey = "paypal_pay_success"
    const val lianlianPaySuccessKey = "lianlian_pay_success"
    const val googlePayCoinsKey = "google_pay_coins"
    const val paypalPayCoinsKey = "paypal_pay_coins"

    const val ratingIdKey = "pingfen_id"
    const val ratingTitleKey = "pingfen_title"
    const val ratingThumbKey = "pingfen_thumb"

    /**
     * bookshelfKey and isBookshelfKey both hold "is_bookshelf", so they refer to the same key.
     */
    const val bookshelfKey = "is_bookshelf"
    const val fromDeeplinkKey = "is_go_from_deeplink"
    const val fromBookshelfKey = "is_go_from_bookshelf"
    const val fromVideoshelfKey = "is_go_from_videoshelf"

    const val reportTypeKey = "report_type"
    const val authorIdKey = "author_id"
    const val identifyTypeKey = "identify_type"
    const val contentTypeKey = "content_type"
    /**
     * These three values are upper case while the keys around them are lower case. String keys are
     * case-sensitive, so the case must be kept exactly as written.
     */
    const val commentIdKey = "COMMENT_ID"
    const val bookNameKey = "BOOK_NAME"
    const val bookImageKey = "BOOK_IMAGE"
    const val novelIdKey = "novel_id"
    const val chapterIdKey = "chapter_id"
    const val videoIdKey = "video_id"
    const val vipTypeKey = "vip_type"
    const val webTitleKey = "web_title"
    const val webUrlKey = "web_url"

    /**
     * Method names follow a Service.Method pattern and are used as the s query value, as
     * the URL fragments show.
     */
    const val bookIsFreeApi = "App.Book.IsFree"
    /**
     * Each value has to match the remote method name exactly, including dots and letter case.
     * Book, BookChapter and BookComment are separate service segments.
     */
    const val bookHotSearchApi = "App.Book.HotSearch"
    const val bookHotSearchNameApi = "App.Book.HotSearchBookName"
    const val bookSearchApi = "App.Book.Search"
    const val bookDetailApi = "App.Book.Detail"
    const val bookChapterApi = "App.Book.Chapter"
    const val bookmarkListApi = "App.BookChapter.BookmarkList"
    const val addBookmarkApi = "App.BookChapter.AddBookmark"
    const val deleteBookmarkApi = "App.BookChapter.DelBookmark"
    const val bookRankApi = "App.Book.Rank"
    const val defaultBookshelfApi = "App.Book.DefaultBookshelf"
    const val addBookshelfApi = "App.Book.AddBookshelf"
    const val deleteBookshelfApi = "App.Book.DelBookshelf"
    const val bookshelfListApi = "App.Book.BookshelfList"
    const val bookshelfBannerApi = "App.Book.BookshelfBanner"
    const val bookChapterDetailApi = "App.BookChapter.Detail"
    const val bookChapterCanBuyApi = "App.BookChapter.CanBuy"
    const val bookChapterSingleBuyApi = "App.BookChapter.SingleBuy"
    const val bookChapterBatchBuyApi = "App.BookChapter.BatchBuy"
    const val bookChapterReadTimeApi = "App.BookChapter.ReadTime"
    const val bookChapterReadLogApi = "App.BookChapter.ReadLog"
    const val buyLastBookChapterApi = "App.Book.BuyLastChapter"
    const val addCommentApi = "App.BookComment.AddComment"
    const val commentListApi = "App.BookComment.CommentList"
    const val agreeCommentApi = "App.BookComment.AgreeComment"
    const val unAgreeCommentApi = "App.BookComment.UnAgreeComment"
    const val deleteCommentApi = "App.BookComment.DelComment"
    const val addCommentWarnApi = "App.BookComment.AddCommentWarn"
    const val myCommentListApi = "App.BookComment.MyCommentList"
    const val bookHistoryApi = "App.Book.History"
    const val deleteBookHistoryApi = "App.Book.DelHistory"

    /**
     * This group mirrors the App.Home methods further down under the VideoHome service. Note that
     * firstInMustReadApi carries no Home prefix in its name, while videoHomeFirstInMustReadApi
     * does.
     */
    const val videoHomeGuestApi = "App.VideoHome.Guest"
    const val videoHomeBannerApi = "App.VideoHome.Banner"
    const val videoHomeMustReadApi = "App.VideoHome.MustRead"
    const val videoHomeForYourChoiceApi = "App.VideoHome.ForYourChoice"
    const val videoHomeBoutiqueApi = "App.VideoHome.Boutique"
    const val videoHomeForbidTop3Api = "App.VideoHome.ForbidTop3"
    const val videoHomeForbid18Api = "App.VideoHome.Forbid18"
    const val videoHomeCategoryVideoApi = "App.VideoHome.CategoryVideo"
    const val videoHomeChannelApi = "App.VideoHome.Channel"
    const val videoHomePositionApi = "App.VideoHome.Position"
    const val videoHomeClickApi = "App.VideoHome.Click"
    const val videoHomeEmailApi = "App.VideoHome.Email"
    const val videoHomeFirstInMustReadApi = "App.VideoHome.FirstInMustRead"

    /**
     * The video methods follow the book set one to one, for example Chapter, CanBuy, SingleBuy and
     * BatchBuy. Videomark stands where the book set has Bookmark.
     */
    const val videoRankApi = "App.Video.Rank"
    const val videoDetailApi = "App.Video.Detail"
    const val videoHotSearchApi = "App.Video.HotSearch"
    const val videoHotSearchNameApi = "App.Video.HotSearchVideoName"
    const val videoSearchApi = "App.Video.Search"
    const val videoAuthorApi = "App.Video.Author"
    const val authorVideoApi = "App.Video.AuthorVideo"
    const val defaultVideoshelfApi = "App.Video.DefaultVideoshelf"
    const val addVideoshelfApi = "App.Video.AddVideoshelf"
    const val deleteVideoshelfApi = "App.Video.DelVideoshelf"
    const val videoshelfListApi = "App.Video.VideoshelfList"
    const val videoshelfBannerApi = "App.Video.VideoshelfBanner"
    const val videoHistoryApi = "App.Video.History"
    const val deleteVideoHistoryApi = "App.Video.DelHistory"
    const val videoIsFreeApi = "App.Video.IsFree"
    const val buyLastVideoChapterApi = "App.Video.BuyLastChapter"
    const val videoChapterApi = "App.Video.Chapter"
    const val videoCategoryIndexApi = "App.VideoCategory.Index"
    const val videoCategorySimilarApi = "App.VideoCategory.Similar"
    const val videoCategoryChapterOverApi = "App.VideoCategory.ChapterOver"
    const val videoCategoryFilterApi = "App.VideoCategory.FilterList"
    const val videoChapterDetailApi = "App.VideoChapter.Detail"
    const val videoChapterCanBuyApi = "App.VideoChapter.CanBuy"
    const val videoChapterSingleBuyApi = "App.VideoChapter.SingleBuy"
    const val videoChapterBatchBuyApi = "App.VideoChapter.BatchBuy"
    const val videoChapterReadTimeApi = "App.VideoChapter.ReadTime"
    const val videoChapterReadLogApi = "App.VideoChapter.ReadLog"
    const val addVideomarkApi = "App.VideoChapter.AddVideomark"
    const val deleteVideomarkApi = "App.VideoChapter.DelVideomark"
    const val videomarkListApi = "App.VideoChapter.VideomarkList"
    /**
     * These four sit with the video methods but call the User service segment.
     */
    const val consumeVideoLogApi = "App.User.ConsumeVideoLog"
    const val reportUserApi = "App.User.Report"
    const val autoBuyVideoApi = "App.User.AutoBuyVideo"
    const val autoBuyListVideoApi = "App.User.AutoBuyListVideo"

    /**
     * Order creation comes first, followed by one verify method per payment route. GoogleOrderSave
     * and PayError are separate calls.
     */
    const val goodsIndexApi = "App.Goods.Index"
    const val createOrderApi = "App.Pay.CreateOrder"
    const val verifyOrderApi = "App.Pay.VerifyOrder"
    const val googleOrderSaveApi = "App.Pay.GoogleOrderSave"
    const val verifyPaypalOrderApi = "App.Pay.VerifyOrderByPaypal"
    const val verifyLianlianOrderApi = "App.Pay.VerifyOrderByLianlian"
    const val payErrorApi = "App.Pay.PayError"

    const val userSignListsApi = "App.UserSign.Lists"
    const val signActionApi = "App.UserSign.SignAction"
    const val uploadIndexApi = "App.Upload.Index"
    const val channelIndexApi = "App.Channel.Index"
    const val freeLimitIndexApi = "App.FreeLimit.Index"
    const val freeLimitPageApi = "App.FreeLimit.Page"

    const val startConfigApi = "App.Start.Config"
    const val homeBannerApi = "App.Home.Banner"
    const val homeMustReadApi = "App.Home.MustRead"
    const val homeForYourChoiceApi = "App.Home.ForYourChoice"
    const val homeBoutiqueApi = "App.Home.Boutique"
    const val homeForbidTop3Api = "App.Home.ForbidTop3"
    const val homeForbid18Api = "App.Home.Forbid18"
    const val homeCategoryBookApi = "App.Home.CategoryBook"
    const val homeChannelApi = "App.Home.Channel"
    const val homePositionApi = "App.Home.Position"
    const val homeClickApi = "App.Home.Click"
    const val homeEmailApi = "App.Home.Email"
    const val homeGuestApi = "App.Home.Guest"
    const val firstInMustReadApi = "App.Home.FirstInMustRead"

    const val bookCategoryIndexApi = "App.BookCategory.Index"
    const val bookCategoryFilterApi = "App.BookCategory.FilterList"
    const val bookCategoryChapterOverApi = "App.BookCategory.ChapterOver"

    const val loginOauthApi = "App.Login.Oauth"
    const val getUserInfoApi = "App.User.GetUserInfo"
    const val editUserApi = "App.User.Edit"
    const val cancelUserApi = "App.User.Cancel"
    /**
     * The service segment Feedback_Main includes an underscore and must be sent exactly as
     * written.
     */
    const val feedbackTypeApi = "App.Feedback_Main.Type"
    const val feedbackAddApi = "App.Feedback_Main.Add"
    const val feedbackReplyNumApi = "App.User.FeedbackReplyNum"
    const val giftStatusApi = "App.User.GiftStatus"
    const val getGiftApi = "App.User.GetGift"
    const val userTaskLogApi = "App.UserTask.Log"
    const val rechargeLogApi = "App.User.RechargeLog"
    const val consumeLogApi = "App.User.ConsumeLog"
    /**
     * vipLogApi uses the Pay service, unlike the recharge and consume logs, which use User.
     */
    const val vipLogApi = "App.Pay.VipLog"
    const val autoBuyApi = "App.User.AutoBuy"
    const val autoBuyListApi = "App.User.AutoBuyList"
    const val userTaskListsApi = "App.UserTask.Lists"
    const val getTaskRewardApi = "App.UserTask.GetTaskReward"
    const val bookAuthorApi = "App.Book.Author"
    const val authorBookApi = "App.Book.AuthorBook"

    /**
     * These integers are named only by their value, so oneType, oneCode, oneFlag and oneMode are
     * all 1 and compare equal. The name family tells a reader which group a value belongs to, not
     * a different number.
     */
    const val oneType = 1
    const val twoType = 2
    const val threeType = 3
    const val fourType = 4
    const val fiveType = 5
    const val sixType = 6
    const val sevenType = 7
    const val zeroCode = 0
    const val oneCode = 1
    const val twoCode = 2
    /**
     * minusOneCode is the only negative value here. zeroCode and zeroMode are both 0.
     */
    const val minusOneCode = -1
    const val oneFlag = 1
    const val twoFlag = 2
    const val threeFlag = 3
    const val oneMode = 1
    const val twoMode = 2
    const val zeroMode = 0
    const val threeMode = 3
    const val fourMode = 4
    const val fiveMode = 5
    const val sixMode = 6
    const val sevenMode = 7
    const val eightMode = 8
    /**
     * thirteenType stands apart from the run of one to seven.
     */
    const val thirteenType = 13

    /**
     * These are date-format patterns. MM is a two-digit month, dd the day, HH a 24-hour hour and
     * mm minutes. This pattern omits the year and seconds.
     */
    const val monthDayTimeFormat = "MM-dd HH:mm"
    const val dateTimeFormat = "yyyy-MM-dd HH:mm"
    const val timeOnlyFormat = "HH:mm"
    const val dateFormat = "yyyy-MM-dd"
    /**
     * The quoted 'T' is output literally between the date and the time, and this pattern also
     * includes seconds.
     */
    const val isoDateTimeFormat = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * siteHost is a compile-time constant and keeps this value even if siteDomain is reassigned.
     */
    const val siteHost = "www.reading-site.example"
    const val emptyValue = ""
    /**
     * siteDomain starts equal to siteHost but is a var. Code that reads siteDomain sees any
     * runtime change, while siteHost and siteBaseUrl keep their initial value.
     */
    var siteDomain = "www.reading-site.example"
    /**
     * siteBaseUrl includes the scheme and ends with a slash. Appending a suffix that starts with
     * "?s=" therefore gives the root path followed directly by the query.
     */
    const val siteBaseUrl = "http://www.reading-site.example/"
    /**
     * bookDir is computed once, when the object initializes, from StoragePaths.rootPath(). It
     * always ends with a separator so a file name can be appended directly. With a root R on a "/"
     * system it becomes R + "/book/".
     */
    var bookDir = StoragePaths.rootPath() + java.io.File.separator + "book" + java.io.File.separator

    /**
     * Each suffix ends with an empty parameter. The caller appends the value straight after the
     * final equals sign. The company parameter is fixed in the string.
     */
    const val agreementIndexUrl = "?s=App.Agreement.Index&company=ExampleCo&name="
    const val guideIndexUrl = "?s=App.Guide.Index&company=ExampleCo&name="
    /**
     * These two take a language value instead of a name.
     */
    const val vipAgreementUrl = "?s=App.Agreement.Vip&lang_type="
    const val ushareAgreementUrl = "?s=App.Agreement.Ushare&lang_type="
    const val accountAgreementUrl = "?s=App.Agreement.Account&company=ExampleCo&name="
    const val privacyIndexUrl = "?s=App.Privacy.Index&company=ExampleCo&name="
    const val childrenAgreementUrl = "?s=App.Agreement.Children&company=ExampleCo&name="
    const val ugcAgreementUrl = "?s=App.Agreement.Ugc&company=ExampleCo&name="
    const val activityAgreementUrl = "?s=App.Agreement.Activity&company=ExampleCo&name="
    /**
     * queryPrefix followed by an Api constant produces the same shape as the fixed suffixes, for
     * example "?s=App.Book.Detail".
     */
    const val queryPrefix = "?s="
    /**
     * After the Author service these method names are lower case with underscores, unlike the Api
     * constants. Each ends with user_id= for the caller to fill.
     */
    const val authorManageBookUrl = "?s=App.Author.manage_book&user_id="
    const val authorBookingListUrl = "?s=App.Author.booking_list&user_id="
    const val authorAddBookUrl = "?s=App.Author.add_book&user_id="
    const val authorRegisterUrl = "?s=App.Author.register&user_id="
    const val feedbackListsUrl = "?s=App.Feedback_Main.lists&user_id="
}
