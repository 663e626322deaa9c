/*
 * Declares the cinema backend's HTTP endpoints as a Retrofit interface, so nothing here runs by
 * itself: Retrofit builds an implementation whose methods turn their arguments into requests. Each
 * method's annotations fix the verb and a relative path, and its parameters fill path
 * placeholders, query strings, form fields or a converted body. Every method from conf through
 * get_exchange_msg ends with the same three signing headers, so each call needs a fresh signature,
 * nonce and long timestamp; Retrofit writes the long as decimal text. Those methods return RxJava
 * Observables, which send the request only when subscribed, while getNewApp and downloadApp return
 * Calls the caller must execute or enqueue.
 */
package cn.telbero.cinema.network;

import cn.telbero.cinema.activity.main.fragment.classify.entity.CategoryResult;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.telbero.cinema.activity.splash.entity.SplashEntity;
import cn.telbero.cinema.entity.AppInfoEntity;
import cn.telbero.cinema.entity.FeedBack;
import cn.telbero.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;
import cn.telbero.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.telbero.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.telbero.cinema.entity.appraise.UserAppraise;
import cn.telbero.cinema.entity.attention.AttentionResult;
import cn.telbero.cinema.entity.attention.GetAttentionBody;
import cn.telbero.cinema.entity.authentication.GetTokenResult;
import cn.telbero.cinema.entity.banner.BannerResult;
import cn.telbero.cinema.entity.cdndata.TestCdnResult;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.telbero.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.telbero.cinema.entity.commentdetail.CommentDetailResult;
import cn.telbero.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.telbero.cinema.entity.commentdetail.GetCommentDetailHeadBody;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.config.ActivityListEntity;
import cn.telbero.cinema.entity.config.ConfigResult;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisPlayResult;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.favorite.UserFavorite;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.history.UserHistory;
import cn.telbero.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.telbero.cinema.entity.home.HomeListResult;
import cn.telbero.cinema.entity.home.HomeResult;
import cn.telbero.cinema.entity.home.OrderEntity;
import cn.telbero.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.telbero.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.telbero.cinema.entity.lobbylist.GetLobbyListBody;
import cn.telbero.cinema.entity.lobbylist.LobbyListResult;
import cn.telbero.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevuePlayUrlEntity;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.entity.projectionscreen.DevicesResult;
import cn.telbero.cinema.entity.pumkinspeed.UserPumkinSpeedResult;
import cn.telbero.cinema.entity.renew.CustomerMessageEntity;
import cn.telbero.cinema.entity.renew.ExchangeMsgEntity;
import cn.telbero.cinema.entity.renew.PumpkinSeedGetMovieRequestBody;
import cn.telbero.cinema.entity.renew.PumpkinSeedGetMovieResponseEntity;
import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.telbero.cinema.entity.renew.RenewPumpkinSeedVodEntity;
import cn.telbero.cinema.entity.renew.RenewTopActivityEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.telbero.cinema.entity.report.GetReportBody;
import cn.telbero.cinema.entity.report.ReportResult;
import cn.telbero.cinema.entity.search.EntrySearchEntity;
import cn.telbero.cinema.entity.search.HotSearchEntity;
import cn.telbero.cinema.entity.search.SearchAllResult;
import cn.telbero.cinema.entity.search.SearchResult;
import cn.telbero.cinema.entity.search.WishListEntity;
import cn.telbero.cinema.entity.search.WordsSearchResult;
import cn.telbero.cinema.entity.shortmovie.SplendidEntityRespon;
import cn.telbero.cinema.entity.shortmovie.SplendidEntityResult;
import cn.telbero.cinema.entity.user.ChoiceMovieResult;
import cn.telbero.cinema.entity.user.FansListResult;
import cn.telbero.cinema.entity.user.FollowListResult;
import cn.telbero.cinema.entity.user.PayRecordEntity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.entity.user.UserSeedIntEntity;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;
import cn.telbero.cinema.entity.videodetail.IssueCommentPicResult;
import cn.telbero.cinema.entity.videodetail.MovieDetailResult;
import cn.telbero.cinema.entity.videodetail.MovieDownloadUrlResult;
import cn.telbero.cinema.entity.videodetail.MovieSeasonResult;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.netdiagnosis.DiagnosisPlayInfo;
import cn.telbero.cinema.netdiagnosis.PlayAnalaysisInfo;
import cn.telbero.cinema.notice.bean.RecentlyChatListBean;
import cn.telbero.cinema.notice.bean.SystemNoticeListBean;
import cn.telbero.cinema.notice.bean.SystemUnreadNoticeBean;
import cn.telbero.cinema.user.bean.AddBlackListBean;
import cn.telbero.cinema.user.bean.BlackListBean;
import cn.telbero.cinema.user.bean.GetSettingStatus;
import cn.telbero.cinema.user.bean.GetUserBlackStatusBean;
import cn.telbero.cinema.user.bean.MedalListBean;
import cn.telbero.cinema.user.bean.MyMovieCommentBean;
import cn.telbero.cinema.user.bean.MyMovieLikeBean;
import cn.telbero.cinema.user.bean.MyPumpkinSeedDetailBean;
import cn.telbero.cinema.user.bean.MyPumpkinSpeedIncBean;
import cn.telbero.cinema.user.bean.SetSettingStatus;
import cn.telbero.cinema.user.bean.UserLevelBean;
import com.alibaba.fastjson.JSONArray;
import com.belrafen.vcinemalibrary.notice.bean.CanChatBean;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessageListBean;
import com.belrafen.vcinemalibrary.notice.bean.DeleteRecentlyChatBean;
import com.belrafen.vcinemalibrary.notice.bean.NoticeCountBean;
import com.belrafen.vcinemalibrary.notice.bean.SendMessageResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 接口定义. Each method is called from the RequestManager method of the same name (getNewApp and
 * downloadApp from the update check and DownloadAppService). Paths are relative, so they resolve
 * under the base URL's own path, and each is the path RequestManager signs. The signature, its
 * nonce and the time it was made travel as headers, beside the ones the client adds to every
 * request.
 */
public interface Request {

    /**
     * Takes nothing but the three signing headers, so the request is just the fixed path plus
     * those values; the ConfigResult comes from the converter the Retrofit instance was built
     * with.
     */
    @GET("conf")
    Observable<ConfigResult> conf(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Key and signature are path segments here, not headers; Retrofit percent-encodes each value
     * and throws IllegalArgumentException for a null one, so both must be set before calling.
     */
    @GET("splash/get_splash/{key}/{signature}")
    Observable<SplashEntity> get_splash(@Path("key") String key,
            @Path("signature") String signature,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Shares the splash path with get_splash but has no key or signature segment, so apart from
     * the fixed path only the signing headers vary between calls.
     */
    @GET("splash/get_splash")
    Observable<SplashEntity> get_new_splash(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The phone number is a String path segment, so leading zeros survive as typed; characters not
     * allowed in a path are percent-encoded by Retrofit.
     */
    @GET("user/{phone_number}/send_code")
    Observable<ResponseEntity> send_code(@Path("phone_number") String phone_number,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * FormUrlEncoded puts account and password in the request body as form pairs, so neither
     * appears in the URL; Retrofit leaves a null field out of the body instead of sending it
     * empty.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserResult> login(@Field("account") String account,
            @Field("password") String password,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Carries no user or paging input in the request itself, only the three signing headers.
     */
    @GET("movie/get_start_movie")
    Observable<ChoiceMovieResult> get_start_movie(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The JSONArray becomes the whole request body through the converter, and the int user id is
     * written into the path in decimal, e.g. 42 gives user/42/add_user_start_movie.
     */
    @POST("user/{user_id}/add_user_start_movie")
    Observable<ResponseEntity> add_user_start_movie(@Path("user_id") int user_id,
            @Body JSONArray jsonArray,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Fixed path with no inputs besides the signing headers.
     */
    @GET("home/get_home_banner")
    Observable<BannerResult> get_home_banner(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Page and index fill the path in that order, e.g. page 2, index 0 requests home/2/0; swapping
     * the arguments asks for a different resource.
     */
    @GET("home/{page}/{index}")
    Observable<HomeResult> home(@Path("page") int page,
            @Path("index") int index,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Five path segments in a fixed order; movie_type and word are Strings, and a null in either
     * makes Retrofit throw before any request is built.
     */
    @GET("movie/get_movie_list/{movie_type}/{next}/{mpageSize}/{movie_time}/{word}")
    Observable<HomeListResult> get_home_movie_list(@Path("movie_type") String movie_type,
            @Path("next") int next,
            @Path("mpageSize") int mpageSize,
            @Path("movie_time") int movie_time,
            @Path("word") String word,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * One endpoint both adds and removes a reservation, chosen by the type field; user_id and type
     * are written as decimal text and movie_id as given, all in the form body.
     */
    @FormUrlEncoded
    @POST("movie/add_or_del_reservation")
    Observable<OrderEntity> add_or_del_reservation(@Field("user_id") int user_id,
            @Field("movie_id") String movie_id,
            @Field("type") int type,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * First of three overloads on the same path; this one sends no query string at all.
     */
    @GET("movie/get_exit_prevue_list")
    Observable<HomeResult> get_exit_prevue_list(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Adds page and pagesize as query parameters, e.g. page 1, pagesize 20 gives
     * get_exit_prevue_list?page=1&pagesize=20 on the same path as the other overloads.
     */
    @GET("movie/get_exit_prevue_list")
    Observable<HomeResult> get_exit_prevue_list(@Query("page") int page,
            @Query("pagesize") int pagesize,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Adds word after the paging values; Retrofit drops a null query value, so a null word yields
     * the same request as the two-int overload.
     */
    @GET("movie/get_exit_prevue_list")
    Observable<HomeResult> get_exit_prevue_list(@Query("page") int page,
            @Query("pagesize") int pagesize,
            @Query("word") String word,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Paging goes in the path and the filter as a JSON array body; the body is only allowed
     * because the verb is POST, since Retrofit rejects a body on a GET.
     */
    @POST("category/get_category/{page}/{psize}")
    Observable<ClassifyEntityResult> get_category(@Path("page") int page,
            @Path("psize") int psize,
            @Body JSONArray jsonArray,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * A POST with neither body nor fields; Retrofit sends an empty body for it because POST
     * requires one.
     */
    @POST("category/get_phone_category")
    Observable<ClassifyEntityResult_New> get_new_category(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Category is a String segment that Retrofit percent-encodes, so a value with a slash stays a
     * single segment instead of adding a level to the path.
     */
    @GET("category/get_phone_category_movie_list/{category}/{pageIndex}/{pageSize}")
    Observable<CategoryResult> get_phone_category_movie_list(@Path("category") String category,
            @Path("pageIndex") int pageIndex,
            @Path("pageSize") int pageSize,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Paging by pageIndex then pageSize, both in the path.
     */
    @GET("short_video/get_short_video/{pageIndex}/{pageSize}")
    Observable<SplendidEntityResult> get_short_video(@Path("pageIndex") int pageIndex,
            @Path("pageSize") int pageSize,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The SplendidEntityRespon object is serialized by the converter as the whole body; only a
     * ResponseEntity status comes back.
     */
    @POST("short_video/add_short_video_play_log")
    Observable<ResponseEntity> add_short_video_play_log(@Body SplendidEntityRespon respon,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * GET on user/{id}; update_user uses the same path with PUT, so the verb alone tells reading
     * from writing.
     */
    @GET("user/{user_id}")
    Observable<UserResult> user(@Path("user_id") int user_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Fixed path with no inputs besides the signing headers.
     */
    @GET("activity/get_activities")
    Observable<ActivityListEntity> getActivity(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * User id and access code travel as form fields; the code is a String, so leading zeros are
     * kept.
     */
    @FormUrlEncoded
    @POST("screen/screen_login")
    Observable<ResponseEntity> screen_login(@Field("user_id") int user_id,
            @Field("access_code") String access_code,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Two user ids fill separate segments, user_id1 first, then movie_id, e.g. 5, 5, 100 gives
     * movie/get_movie/5/5/100.
     */
    @GET("movie/get_movie/{user_id1}/{user_id}/{movie_id}")
    Observable<MovieDetailResult> get_movie(@Path("user_id1") int user_id1,
            @Path("user_id") int user_id,
            @Path("movie_id") int movie_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * user_id1 then movie_id in the path; the result type is the MoviesResult also used by
     * get_movie_list and several searches.
     */
    @GET("movie/get_movie_recommend/{user_id1}/{movie_id}")
    Observable<MoviesResult> get_movie_recommend(@Path("user_id1") int user_id1,
            @Path("movie_id") int movie_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * UserAppraise is the body; which of its fields are written is up to the converter.
     */
    @POST("user/user_movie_like")
    Observable<ResponseEntity> user_movie_like(@Body UserAppraise userAppraise,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * A POST with movie_id as a single form field, unlike get_movie_url, which puts the id in the
     * path of a GET.
     */
    @FormUrlEncoded
    @POST("movie/get_download_url")
    Observable<MovieDownloadUrlResult> get_download_url(@Field("movie_id") int movie_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The GetDetailCommentBody object is the whole body; nothing is in the path or query.
     */
    @POST("criticism/get_criticism_by_movie")
    Observable<DetailCommentResult> get_criticism_by_movie(@Body GetDetailCommentBody getDetailCommentBody,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The path has no action segment, so whether content is added or deleted is not visible in the
     * URL.
     */
    @POST("criticism/add_or_del_content")
    Observable<AddOrDelCommentResult> add_or_del_content(@Body GetAddOrDelCommentBody getAddOrDelCommentBody,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The CommitAddOrDelReviewBody passed here is the whole body, whatever the parameter's name
     * says.
     */
    @POST("criticism/add_or_del_review")
    Observable<AddOrDelReviewResult> add_or_del_review(@Body CommitAddOrDelReviewBody getAddOrDelCommentBody,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * PUT with a raw okhttp RequestBody, which Retrofit passes through without the converter, so
     * its bytes and media type are exactly what the caller built; movie_id goes in the path.
     */
    @PUT("util/upload_comment_pic/{movie_id}")
    Observable<IssueCommentPicResult> upload_comment_pic(@Path("movie_id") int movie_id,
            @Body RequestBody image,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Movie id as the only path segment after the fixed prefix.
     */
    @GET("movie/get_basic_movie_info/{movie_id}")
    Observable<BasicMovieInfoResult> get_basic_movie_info(@Path("movie_id") int movie_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The like request is a body object; the CommentLikeResult is parsed by the converter.
     */
    @POST("criticism/like_criticism")
    Observable<CommentLikeResult> like_criticism(@Body GetCommentLikeBody getCommentLikeBody,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Following and unfollowing share this POST; the reply's content is an AttentionEntity.
     */
    @POST("criticism/commit_or_cancel_follow")
    Observable<AttentionResult> commit_or_cancel_follow(@Body GetAttentionBody get_attention_body,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The GetReportBody object is the whole body.
     */
    @POST("criticism/inform_criticism")
    Observable<ReportResult> inform_criticism(@Body GetReportBody get_report_body,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Detail list of a comment, asked for with its own body type; the head of the same comment
     * comes from get_comment_by_comment_id.
     */
    @POST("criticism/get_criticism_detail")
    Observable<CommentDetailResult> get_criticism_detail(@Body GetCommentDetailBody getCommentDetailBody,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Uses a GetCommentDetailHeadBody, a different body type from get_criticism_detail, although
     * both are on the criticism prefix.
     */
    @POST("criticism/get_comment_by_comment_id")
    Observable<CommentDetailHeadResult> get_comment_by_comment_id(@Body GetCommentDetailHeadBody getCommentDetailBody,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The tab and any paging are inside GetLobbyListBody, not in the URL.
     */
    @POST("criticism/get_lobby_list_by_tab")
    Observable<LobbyListResult> get_lobby_list_by_tab(@Body GetLobbyListBody getLobbyListBody,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The CommitCommentShareBody object is the whole body.
     */
    @POST("share/add_share_record")
    Observable<CommentShareResult> add_share_record(@Body CommitCommentShareBody body,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Movie id in the path; returns the seasons result.
     */
    @GET("movie/get_movie_season/{movie_id}")
    Observable<MovieSeasonResult> get_movie_season(@Path("movie_id") int movie_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Movie id in the path of a GET, unlike get_download_url, which sends it as a form field.
     */
    @GET("movie/get_movie_url/{movie_id}")
    Observable<MovieUrlResult> get_movie_url(@Path("movie_id") int movie_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * user_id1 then movie_id, both ints written in decimal.
     */
    @GET("movie/get_play_end_recommend_movies/{user_id1}/{movie_id}")
    Observable<RecommendMovieList> get_play_end_recommend_movies(@Path("user_id1") int user_id1,
            @Path("movie_id") int movie_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Three-segment form of get_movie_list; the overload below keeps this prefix and adds two more
     * int segments.
     */
    @GET("movie/get_movie_list/{mtype}/{next}/{page_size}")
    Observable<MoviesResult> get_movie_list(@Path("mtype") String mtype,
            @Path("next") int next,
            @Path("page_size") int page_size,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Extends the three-segment form with movie_type and zero, e.g. mtype a, next 0, page_size 10,
     * movie_type 1, zero 0 gives movie/get_movie_list/a/0/10/1/0.
     */
    @GET("movie/get_movie_list/{mtype}/{next}/{page_size}/{movie_type}/{zero}")
    Observable<MoviesResult> get_movie_list(@Path("mtype") String mtype,
            @Path("next") int next,
            @Path("page_size") int page_size,
            @Path("movie_type") int movie_type,
            @Path("zero") int zero,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Returns MoviesResult from movie/get_movie_hot_search, while get_hot_search calls a different
     * path and returns HotSearchEntity.
     */
    @GET("movie/get_movie_hot_search")
    Observable<MoviesResult> get_movie_hot_search(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Path is movie/get_hot_movies, not the method name; the result type differs from
     * get_movie_hot_search.
     */
    @GET("movie/get_hot_movies")
    Observable<HotSearchEntity> get_hot_search(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The word travels as a form field in the body, so OkHttp form-encodes it instead of placing
     * it in the URL.
     */
    @FormUrlEncoded
    @POST("movie/get_movie_search_words")
    Observable<EntrySearchEntity> get_movie_search_words(@Field("word") String word,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Same single form field as get_movie_search_words, but on the full-search path with a
     * MoviesResult reply.
     */
    @FormUrlEncoded
    @POST("movie/get_movie_search")
    Observable<MoviesResult> get_movie_search(@Field("word") String word,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * No search input in the request at all, only the signing headers.
     */
    @GET("movie/get_movie_search_like")
    Observable<MoviesResult> get_movie_search_like(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The WishListEntity object is the whole body.
     */
    @POST("user/add_movie_wish")
    Observable<ResponseEntity> add_movie_wish(@Body WishListEntity wishListEntity,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Four form fields: tag and type as text, list and type_one as decimal ints; a null tag or
     * type is left out of the body.
     */
    @FormUrlEncoded
    @POST("movie/get_search_all_movie")
    Observable<SearchAllResult> get_search_all_movie(@Field("tag") String tag,
            @Field("type") String type,
            @Field("list") int list,
            @Field("type_one") int type_one,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Word as a form field; returns WordsSearchResult rather than the EntrySearchEntity of
     * get_movie_search_words.
     */
    @FormUrlEncoded
    @POST("movie/get_new_movie_search_words")
    Observable<WordsSearchResult> get_new_movie_search_words(@Field("word") String word,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Word and type as form fields; a null type is simply omitted by Retrofit.
     */
    @FormUrlEncoded
    @POST("movie/get_new_movie_search")
    Observable<SearchResult> get_new_movie_search(@Field("word") String word,
            @Field("type") String type,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * PUT to the same path user() reads with GET; the UserInfo object is the body.
     */
    @PUT("user/{user_id}")
    Observable<ResponseEntity> update_user(@Path("user_id") int user_id,
            @Body UserInfo userInfo,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Raw RequestBody passed through without the converter, like upload_comment_pic, under the
     * user's path.
     */
    @PUT("user/{user_id}/update_photo")
    Observable<ResponseEntity> update_photo(@Path("user_id") int user_id,
            @Body RequestBody body,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The phone number fills the path as text and the FeedBack object is the body.
     */
    @POST("user/{user_phone}/add_feedback")
    Observable<ResponseEntity> add_feedback(@Path("user_phone") String user_phone,
            @Body FeedBack feedBack,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * POST form that stores a record from a UserHistory body; the GET overload below reads one
     * from three path ints.
     */
    @POST("user/user_movie_play_record")
    Observable<ResponseEntity> user_movie_play_record(@Body UserHistory history,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Reads with user, movie and split_position segments, e.g. 7, 100, 0 gives
     * user/user_movie_play_record/7/100/0.
     */
    @GET("user/user_movie_play_record/{user_id}/{movie_id}/{split_position}")
    Observable<HistoryEntity> user_movie_play_record(@Path("user_id") int user_id,
            @Path("movie_id") int movie_id,
            @Path("split_position") int split_position,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    @HTTP(method = "DELETE", path = "user/user_movie_play_record", hasBody = true)
    Observable<ResponseEntity> delete_user_movie_play_record(@Body UserHistory userHistory,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Plain DELETE without a body; the user id in the path is the only input.
     */
    @DELETE("user/user_movie_play_record/{user_id}/delete_all")
    Observable<ResponseEntity> delete_all_play_record(@Path("user_id") int user_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Stores a favorite from the UserFavorite body; mirrors user_movie_play_record.
     */
    @POST("user/user_movie_favorite")
    Observable<ResponseEntity> user_movie_favorite(@Body UserFavorite userFavorite,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Reads with user, movie and split_position in the path, same shape as the history lookup.
     */
    @GET("user/user_movie_favorite/{user_id}/{movie_id}/{split_position}")
    Observable<FavoriteEntity> user_movie_favorite(@Path("user_id") int user_id,
            @Path("movie_id") int movie_id,
            @Path("split_position") int split_position,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    @HTTP(method = "DELETE", path = "user/user_movie_favorite", hasBody = true)
    Observable<ResponseEntity> delete_user_movie_favorite(@Body UserFavorite userFavorite,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Plain DELETE keyed only by the user id in the path.
     */
    @DELETE("user/user_movie_favorite/{user_id}/delete_all")
    Observable<ResponseEntity> delete_all_favorite(@Path("user_id") int user_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Order id as text and state as a decimal int, both form fields.
     */
    @FormUrlEncoded
    @POST("pay/save_client_pay_state")
    Observable<ResponseEntity> save_client_pay_state(@Field("order_id") String order_id,
            @Field("state") int state,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * User id, page_index and page_size fill the path in that order.
     */
    @GET("user/user_orders/{user_id}/{page_index}/{page_size}")
    Observable<PayRecordEntity> get_pay_record(@Path("user_id") int user_id,
            @Path("page_index") int page_index,
            @Path("page_size") int page_size,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * User id as the only variable segment.
     */
    @GET("screen/get_screen_device_list//{user_id}")
    Observable<DevicesResult> get_screen_device_list(@Path("user_id") int user_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The DeviceEntity object is the whole body.
     */
    @POST("screen/screen_device")
    Observable<ResponseEntity> screen_device(@Body DeviceEntity entity,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * User id as a single form field.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<ResponseEntity> logout(@Field("user_id") int user_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Fixed path with no inputs besides the signing headers.
     */
    @GET("conf/get_new_network_test_conf_info")
    Observable<TestCdnResult> get_new_network_test_conf_info(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Posts an UploadDiagnosisResult and gets a DiagnosisPlayInfo back, so the reply type differs
     * from what was sent.
     */
    @POST("network_analysis/network_analysis_info")
    Observable<DiagnosisPlayInfo> network_analysis_info(@Body UploadDiagnosisResult result,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Same pattern as network_analysis_info with the play result types.
     */
    @POST("network_analysis/play_analysis_info")
    Observable<PlayAnalaysisInfo> play_analysis_info(@Body UploadDiagnosisPlayResult result,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Fixed path with no inputs besides the signing headers.
     */
    @GET("movie/get_prevue_list")
    Observable<PrevueMovieEntity> get_prevue_list(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Movie id in the path and movie_type as a query; a null movie_type is dropped, leaving no
     * query string.
     */
    @GET("movie/get_prevue_play_url/{movie_id}")
    Observable<PrevuePlayUrlEntity> get_prevue_play_url(@Path("movie_id") String movie_id,
            @Query("movie_type") String movie_type,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Type is a String segment, percent-encoded by Retrofit.
     */
    @GET("trailler/get_category_by_type/{type}")
    Observable<RenewCategoryTypeEntity> get_category_by_type(@Path("type") String type,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Two String segments then three ints, in the order the placeholders appear.
     */
    @GET("trailler/get_category_value_by_id/{type}/{id}/{page_index}/{page_count}/{play_count}")
    Observable<RenewCategoryDetailEntity> get_category_value_by_id(@Path("type") String type,
            @Path("id") String id,
            @Path("page_index") int page_index,
            @Path("page_count") int page_count,
            @Path("play_count") int play_count,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Same shape as get_prevue_play_url on the trailler prefix.
     */
    @GET("trailler/get_trailler_play_url/{movie_id}")
    Observable<TraillerPlayUrlEntity> get_trailler_play_url(@Path("movie_id") String movie_id,
            @Query("movie_type") String movie_type,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Fixed path with no inputs besides the signing headers.
     */
    @GET("home/get_daily_and_prevue")
    Observable<HomeDailyAndPrevueResult> get_daily_and_prevue(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Carries no user id in the URL, unlike get_user_seed, which puts it in the path and returns a
     * plain int.
     */
    @GET("user/get_user_pumpkin_seed")
    Observable<UserPumkinSpeedResult> get_user_pumpkin_seed(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Actor id as a String path segment.
     */
    @GET("movie/get_movie_list_by_actor/{actorId}")
    Observable<ActorMovieExtensionResult> get_movie_list_by_actor(@Path("actorId") String actorId,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The placeholder named director is filled from an int and next from a String, e.g. 3, x, 1,
     * 20 gives movie/get_choose_content_movie_page/3/x/1/20.
     */
    @GET("movie/get_choose_content_movie_page/{director}/{next}/{page}/{pagesize}")
    Observable<CommentChooseMovieResult> get_movie_list_by_movie_comment(@Path("director") int director,
            @Path("next") String next,
            @Path("page") int page,
            @Path("pagesize") int pagesize,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * page, pagesize, position as three int segments; no user id appears in the URL.
     */
    @GET("criticism/get_comment_by_user_id/{page}/{pagesize}/{position}")
    Observable<MyMovieCommentBean> get_comment_by_user_id(@Path("page") int page,
            @Path("pagesize") int pagesize,
            @Path("position") int position,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Same three-int paging shape as get_comment_by_user_id.
     */
    @GET("user/get_user_fan_list/{page}/{pagesize}/{position}")
    Observable<FansListResult> get_user_fan_list(@Path("page") int page,
            @Path("pagesize") int pagesize,
            @Path("position") int position,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Same three-int paging shape as the fan list.
     */
    @GET("user/get_user_follow_list/{page}/{pagesize}/{position}")
    Observable<FollowListResult> get_user_follow_list(@Path("page") int page,
            @Path("pagesize") int pagesize,
            @Path("position") int position,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Same three-int paging shape as the follow and fan lists.
     */
    @GET("user/get_blacklist_user_info/{page}/{pagesize}/{position}")
    Observable<BlackListBean> get_blacklist_user_info(@Path("page") int page,
            @Path("pagesize") int pagesize,
            @Path("position") int position,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Type as the only int segment.
     */
    @GET("user/get_user_seed_inc/{type}")
    Observable<MyPumpkinSpeedIncBean> get_user_seed_inc(@Path("type") int type,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Type, page and pagesize as int segments, in that order.
     */
    @GET("user/get_user_seed_list/{type}/{page}/{pagesize}")
    Observable<MyPumpkinSeedDetailBean> get_user_seed_list(@Path("type") int type,
            @Path("page") int page,
            @Path("pagesize") int pagesize,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * User id as the only variable segment.
     */
    @GET("user/get_user_level/{userId}")
    Observable<UserLevelBean> get_user_level(@Path("userId") int userId,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * userId then targetId; swapping them asks about the other direction of the relation.
     */
    @GET("user/get_black_user_status/{userId}/{targetId}")
    Observable<GetUserBlackStatusBean> get_black_user_status(@Path("userId") int userId,
            @Path("targetId") int targetId,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * One POST adds or removes, chosen by the action text; the two ids go as decimal form fields.
     */
    @FormUrlEncoded
    @POST("user/add_or_del_black_user")
    Observable<AddBlackListBean> add_or_del_black_user(@Field("userId") int userId,
            @Field("targetId") int targetId,
            @Field("action") String action,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    @GET("user/get_other_user_info/{userId}/{targerId}")
    Observable<UserResult> get_other_user_info(@Path("userId") int userId,
            @Path("targerId") int targerId,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * User id as the only variable segment.
     */
    @GET("medal/get_all_medal/{userId}")
    Observable<MedalListBean> get_all_medal(@Path("userId") int userId,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * user_id, page, size as int segments.
     */
    @GET("movie/get_like_movie_list/{user_id}/{page}/{size}")
    Observable<MyMovieLikeBean> get_like_movie_list(@Path("user_id") int user_id,
            @Path("page") int page,
            @Path("size") int size,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * User id as the only variable segment.
     */
    @GET("user/get_user_setting/{userId}")
    Observable<GetSettingStatus> get_user_setting(@Path("userId") int userId,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * type and status as decimal form fields and key as text.
     */
    @FormUrlEncoded
    @POST("user/add_or_remove_user_setting")
    Observable<SetSettingStatus> add_or_remove_user_setting(@Field("type") int type,
            @Field("key") String key,
            @Field("status") int status,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * type, page, size as int segments.
     */
    @GET("notice/get_notice_list/{type}/{page}/{size}")
    Observable<RecentlyChatListBean> get_notice_list(@Path("type") int type,
            @Path("page") int page,
            @Path("size") int size,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * type, targetId, page, size as int segments, in that order.
     */
    @GET("notice/get_user_message_list/{type}/{targetId}/{page}/{size}")
    Observable<ChatMessageListBean> get_user_message_list(@Path("type") int type,
            @Path("targetId") int targetId,
            @Path("page") int page,
            @Path("size") int size,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Five form fields; a null content or extra is omitted from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("notice/send_message")
    Observable<SendMessageResult> send_message(@Field("senderId") int senderId,
            @Field("receiverId") int receiverId,
            @Field("content") String content,
            @Field("extra") String extra,
            @Field("status") int status,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * One-segment form of get_notify_summary; the overload below adds type, page and size on the
     * same prefix.
     */
    @GET("notice/get_notify_summary/{userId}")
    Observable<SystemUnreadNoticeBean> get_notify_summary(@Path("userId") int userId,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Type is a String here, unlike the int types of the other notice calls.
     */
    @GET("notice/get_notify_summary/{userId}/{type}/{page}/{size}")
    Observable<SystemNoticeListBean> get_notify_summary(@Path("userId") int userId,
            @Path("type") String type,
            @Path("page") int page,
            @Path("size") int size,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * User id as the only variable segment.
     */
    @GET("notice/get_remind_list/{userId}")
    Observable<NoticeCountBean> get_remind_list(@Path("userId") int userId,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Form fields list receiverId before senderId, the reverse of get_send_status, so arguments
     * must follow each method's own order.
     */
    @FormUrlEncoded
    @POST("notice/delete_contact_user")
    Observable<DeleteRecentlyChatBean> delete_contact_user(@Field("receiverId") int receiverId,
            @Field("senderId") int senderId,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * senderId then receiverId in the path.
     */
    @GET("notice/get_send_status/{senderId}/{receiverId}")
    Observable<CanChatBean> get_send_status(@Path("senderId") int senderId,
            @Path("receiverId") int receiverId,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * User id as the only variable segment; returns the same UserResult as user().
     */
    @GET("user/get_international_user/{user_id}")
    Observable<UserResult> get_international_user(@Path("user_id") int user_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Username and password in the form body, as in login, so neither is in the URL.
     */
    @FormUrlEncoded
    @POST("user/international_user_login")
    Observable<InternationalUserLoginResult> international_user_login(@Field("username") String username,
            @Field("password") String password,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Session id as text and user id as decimal form fields.
     */
    @FormUrlEncoded
    @POST("user/refresh_user_session_id")
    Observable<GetTokenResult> refresh_user_session_id(@Field("session_id") String session_id,
            @Field("user_id") int user_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * page then page_size in the path.
     */
    @GET("t_paid/get_all_t_paid_movies/{page}/{page_size}")
    Observable<RenewPumpkinSeedVodEntity> get_all_t_paid_movies(@Path("page") int page,
            @Path("page_size") int page_size,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Fixed path with no inputs besides the signing headers.
     */
    @GET("customer/get_customer_info/")
    Observable<CustomerMessageEntity> get_customer_info(@Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Type and movie id as String segments.
     */
    @GET("activity/get_renew_activity/{type}/{movie_id}")
    Observable<RenewTopActivityEntity> get_renew_activity(@Path("type") String type,
            @Path("movie_id") String movie_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * User id in the path; the reply's content is the seed count as an int.
     */
    @GET("user/get_user_seed/{user_id}")
    Observable<UserSeedIntEntity> get_user_seed(@Path("user_id") int user_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * The PumpkinSeedGetMovieRequestBody is the whole body; the reply's content is a boolean.
     */
    @POST("t_paid/add_user_exchange")
    Observable<PumpkinSeedGetMovieResponseEntity> add_user_exchange(@Body PumpkinSeedGetMovieRequestBody body,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Exchange id as the only variable segment.
     */
    @GET("t_paid/get_exchange_msg/{exchange_id}")
    Observable<ExchangeMsgEntity> get_exchange_msg(@Path("exchange_id") int exchange_id,
            @Header("signature_secret") String signature_secret,
            @Header("signature_nonce") String noncestr,
            @Header("timestamp") long long_time);

    /**
     * Update check on {@link com.belrafen.vcinemalibrary.request.Network#getAppBaseUrl()}.
     */
    @GET("getNewApp")
    Call<AppInfoEntity> getNewApp(@Query("channel") String channel,
            @Query("versionCode") int versionCode,
            @Query("platform") int platform);

    /**
     * Fetches fileUrl, resolved against the base URL the caller split it from, as a stream.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadApp(@Url String fileUrl);
}
