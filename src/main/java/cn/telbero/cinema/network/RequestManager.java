/*
 * Wraps backend endpoints in static methods that each sign and dispatch one asynchronous call.
 * Every request method reads the current time, the app version from PumpkinGlobal's context and
 * the current user id from UserInfoGlobal, then makes a nonce. It computes a signature with
 * StringUtils.apiSignature over the HTTP verb, the endpoint path, "JSON", that user id, the nonce,
 * the version, a constant key argument and the time. It passes the signature, nonce and time, plus
 * the endpoint's own arguments, to the shared Retrofit service from getRequest(). The returned
 * RxJava Observable runs on the io scheduler and reports on the Android main thread; preparation
 * failures are caught and printed, and only conf forwards them to its observer.
 */
package cn.telbero.cinema.network;

import cn.telbero.cinema.activity.main.fragment.classify.entity.CategoryResult;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.telbero.cinema.activity.splash.entity.SplashEntity;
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
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.request.RequestManage;

import com.alibaba.fastjson.JSONArray;
import com.belrafen.vcinemalibrary.notice.bean.CanChatBean;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessageListBean;
import com.belrafen.vcinemalibrary.notice.bean.DeleteRecentlyChatBean;
import com.belrafen.vcinemalibrary.notice.bean.NoticeCountBean;
import com.belrafen.vcinemalibrary.notice.bean.SendMessageResult;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.request.OkHttpRequestClient;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 接口请求管理类
 */

public class RequestManager {

    /**
     * Log tag built from the simple name of the imported RequestManage class, not from this class;
     * only get_short_video logs with it.
     */
    private static String TAG = RequestManage.class.getSimpleName();

    /**
     * Default service shared by every request method through getRequest(); it stays null until the
     * first request and is then reused for the life of the process, since nothing here resets it.
     */
    private static Request mRequest;

    /**
     * Holds the service most recently built by getRequest(String); each call to that overload
     * replaces it, and no other code in this class reads it.
     */
    private static Request mRequestOther;



    /**
     * Builds a new service bound to the given base URL on every call via Network.getRetrofit,
     * unlike the no-argument overload, which caches. The request methods below never use this one,
     * so a caller wanting another host must call the service returned here directly.
     */
    public static Request getRequest(String baseUrl) {

        // Retrofit's create returns a dynamic proxy that implements Request, so each interface
        // method becomes an HTTP call against baseUrl.
        mRequestOther = Network.getRetrofit(baseUrl).create(Request.class);
        return mRequestOther;

    }

    /**
     * Returns the cached default service. The first call creates it from OkHttpRequestClient's
     * Retrofit instance. All request methods in this class go through here, so that instance's
     * base URL, client and converters apply to every endpoint below.
     */
    public static Request getRequest() {

        if (mRequest == null) {

            // The proxy is created only once. Later changes to the Retrofit instance that
            // OkHttpRequestClient returns do not reach mRequest after this point.
            mRequest = OkHttpRequestClient.getRetrofit().create(Request.class);

        }
        return mRequest;
    }

    /**
     * api 获取配置
     */
    public static void conf(ObserverCallback<ConfigResult> callback) {

        // Any exception thrown while gathering the signing inputs or building the call is caught
        // and printed. The callback then gets it through onError.
        try {

            // The time is captured once so that the value folded into the signature and the value
            // sent with the request are the same millisecond; reading the clock twice could give
            // two different numbers.
            long long_time = System.currentTimeMillis();
            // The version name comes from the context held by PumpkinGlobal. It enters only the
            // signature, not the service call's arguments.
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            // The current user's id is signed as a decimal string through user_id + "", so id 1234
            // becomes "1234".
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // A fresh nonce is generated for each call. It is signed and then sent, so each
            // request carries its own value alongside the timestamp.
            String noncestr = StringUtils.genNonceStr();


            // Signs verb GET and path "/conf" with the shared inputs. As in every method of this
            // class, the final apiSignature argument is null.
            String signature_secret = StringUtils.apiSignature("GET",
                    "/conf", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // subscribeOn(io) runs the HTTP call on RxJava's io pool and unsubscribeOn(io) keeps
            // disposal off the caller's thread. observeOn(mainThread) delivers onNext, onError and
            // onComplete on the Android main thread, so the callback may touch views directly; the
            // same chain follows in every method below.
            getRequest()
                    .conf(signature_secret, noncestr, long_time)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    /**
     * api 获取闪屏广告
     */
    public static void get_splash(String key, String signature, Observer<SplashEntity> callback) {

        // Unlike conf, a failure here is only printed. The observer gets no onError, so a caller
        // waiting on it hears nothing if preparation throws.
        try {

            // The time, version and user id are gathered exactly as in conf, so the signature
            // inputs line up with the values sent below.
            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // The caller's key and signature become path segments and are also signed, e.g. key
            // "a" with signature "b" gives "/splash/get_splash/a/b". This incoming signature is
            // separate from the signature_secret computed below.
            String path = "/splash/get_splash/" + key + "/" +signature;



            // The nonce is generated after the path is built; only the order of inputs to
            // apiSignature matters, not when each one was read.
            String noncestr = StringUtils.genNonceStr();


            // The full path, including both caller values, is signed. The path string and the
            // separate key and signature arguments handed to the service carry the same values.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // key and signature go to the service as their own arguments, while signature_secret,
            // noncestr and long_time are the values just signed.
            getRequest()
                    .get_splash(key, signature, signature_secret, noncestr, long_time)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the observer receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * api 返回一份新的闪屏广告数据
     */
    public static void get_new_splash(String key, String signature, Observer<SplashEntity> callback) {

        // Signs only the bare "/splash/get_splash" path. The service call receives just the three
        // signing values, with no path segments.
        try {

            // The time is read once and reused for both the signature and the call.
            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // This path has no trailing segments, unlike get_splash, so the two calls produce
            // different signatures even at the same instant.
            String path = "/splash/get_splash";



            // A fresh nonce for this call.
            String noncestr = StringUtils.genNonceStr();


            // GET over the bare path; the request carries no caller values.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Only signing values are sent, so the response depends on the server-side state for
            // this user and app version.
            getRequest()
                    .get_new_splash(signature_secret, noncestr, long_time)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the observer receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * The phone number is placed raw into the signed path, e.g. "12345" gives
     * "/user/12345/send_code". A value containing "/" would add path segments, because nothing
     * escapes it.
     */
    public static void send_code(String phone_number, Observer<ResponseEntity> callback) {
        // Preparation failures are printed and the observer is not notified.
        try {
            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // The same phone_number is passed to the service below, so the signed path and the
            // request describe the same number.
            String path = "/user/" + phone_number + "/send_code";

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the current user id, which may belong to no one yet at this point
            // in the login flow; the id is signed whatever it is.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            // The signing values go through the same io-to-main-thread chain as every other call.
            getRequest().send_code(phone_number, signature_secret, noncestr, long_time)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs POST "/user/login" with whatever id UserInfoGlobal currently holds. Account and
     * password are forwarded to the service but are not part of the signature.
     */
    public static void login(String account, String password, ObserverCallback<UserResult> callback) {

        try {

            // The time is captured once for both the signature and the call.
            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // The login path is fixed, so only the user id, nonce, version and time vary between
            // login signatures.
            String signature_secret = StringUtils.apiSignature("POST",
                    "/user/login", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            Log.i("SSSS", "signature_secret:" + signature_secret);
            // Credentials and the signing values are passed together to the service's login call.
            getRequest().login(
                    account, password, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 获取标签电影
    public static void get_start_movie(Observer<ChoiceMovieResult> callback) {

        // GET with a fixed path and no caller arguments; the signature alone varies per call.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_start_movie" for the current user.
            String signature_secret = StringUtils.apiSignature("GET",
                    "/movie/get_start_movie", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            Log.i("SSSS", "signature_secret:" + signature_secret);
            // Only the three signing values are sent.
            getRequest().get_start_movie(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the observer receives nothing.
            e.printStackTrace();
        }
    }


    // 根据用户选择的影片ID提交
    public static void add_user_start_movie(List<ChoiceMovieResult.ChoiceMovieEntity> list, Observer<ResponseEntity> callback) {

        // The current user id appears twice here: as a path segment and as the signing identity.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For user 42 the path is "/user/42/add_user_start_movie". This same id is also passed
            // to the service, so all three uses stay consistent.
            String path = "/user/" + user_id + "/add_user_start_movie";

            String noncestr = StringUtils.genNonceStr();


            // POST signing over the path that contains the user id.
            String signature_secret = StringUtils.apiSignature("POST",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // A new fastjson JSONArray collects the chosen entries in list order. It is the form
            // the service call receives, instead of the plain List.
            JSONArray jsonArray = new JSONArray();


            // Every element of the list is appended, so an empty list yields an empty array that
            // is still sent.
            jsonArray.addAll(list);


            // The user id, the array and the signing values go to the service together.
            getRequest().add_user_start_movie(
                    user_id, jsonArray, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the observer receives nothing.
            e.printStackTrace();
        }
    }

    // 获取首页banner
    public static void get_home_banner(Observer<BannerResult> callback) {

        // GET with a fixed path; nothing from the caller enters the request.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/home/get_home_banner".
            String signature_secret = StringUtils.apiSignature("GET",
                    "/home/get_home_banner", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            Log.i("SSSS", "signature_secret:" + signature_secret);
            // Only the signing values are passed to the service.
            getRequest().get_home_banner(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the observer receives nothing.
            e.printStackTrace();
        }
    }

    //home
    public static void home(int page, int index, ObserverCallback<HomeResult> callback) {

        // The page and index select what to load; both are signed as part of the path.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // For example, home(1, 0) gives "/home/1/0". The same two ints are passed to the
            // service, so the signed path and the call agree.
            String path = "/home/" + page + "/" + index;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the page-specific path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // page and index are sent again as separate arguments alongside the signing values.
            getRequest().home(
                    page, index, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    // 获取首页对应页面的影片列表
    public static void get_home_movie_list(String movie_type, int next, int mpageSize, int movie_time, String word, ObserverCallback<HomeListResult> callback) {

        // All five filter values are joined into the signed path, in the same order as the service
        // arguments.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // For example, movie_type "new", next 0, mpageSize 20, movie_time 0 and word "x" give
            // "/movie/get_movie_list/new/0/20/0/x". word is inserted without escaping, and the
            // shared prefix with get_movie_list differs only in segment count.
            String path = "/movie/get_movie_list/" + movie_type + "/" + next + "/" + mpageSize + "/" + movie_time + "/" + word;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the five-segment path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The same five values are forwarded in the same order, followed by the signing
            // values.
            getRequest().get_home_movie_list(
                    movie_type, next, mpageSize, movie_time, word, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);

        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * POST with a fixed path. movie_id and type travel only as service arguments, so the signature
     * does not depend on which movie or which type is chosen.
     */
    public static void add_or_del_reservation(String movie_id, int type, ObserverCallback<OrderEntity> callback) {

        try {

            // The time is captured once for both the signature and the call.
            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/add_or_del_reservation".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/movie/add_or_del_reservation", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The current user id is sent explicitly as well as being signed.
            getRequest().add_or_del_reservation(
                    user_id, movie_id, type, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * This overload and the two after it all sign the same path, "/movie/get_exit_prevue_list".
     * Paging and search values are therefore never covered by the signature.
     */
    public static void getUpcomingMovies(ObserverCallback<HomeResult> callback) {

        try {

            // The time is captured once for both the signature and the call.
            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs the bare list path.
            String signature_secret = StringUtils.apiSignature("GET",
                    "/movie/get_exit_prevue_list", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Calls the service's argument-free variant.
            getRequest().get_exit_prevue_list(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Paged variant. page and pagesize are sent but not signed, so two pages requested in the same
     * millisecond with the same nonce would share a signature.
     */
    public static void getUpcomingMovies(int page, int pagesize, ObserverCallback<HomeResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Same signed path as the unpaged overload.
            String signature_secret = StringUtils.apiSignature("GET",
                    "/movie/get_exit_prevue_list", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Calls the service's two-argument variant, forwarding page and pagesize.
            getRequest().get_exit_prevue_list(
                    page, pagesize, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 即将上映，无复用电影列表
    public static void getUpcomingMovies(int page, int pagesize, String word, ObserverCallback<HomeResult> callback) {

        // Adds a word filter on top of paging. The signed path is still the bare list path.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_exit_prevue_list" exactly as the other two overloads do.
            String signature_secret = StringUtils.apiSignature("GET",
                    "/movie/get_exit_prevue_list", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // word is forwarded as its own argument after page and pagesize.
            getRequest().get_exit_prevue_list(
                    page, pagesize, word, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 传给后台用户选择的标签ID
    public static void get_category(int page, int psize, JSONArray jsonArray, ObserverCallback<ClassifyEntityResult> callback) {

        // POST whose signed path carries only the paging values. The selected-tag JSONArray is
        // forwarded but not signed.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // For example, page 1 and psize 20 give "/category/get_category/1/20".
            String path = "/category/get_category/" + page + "/" + psize;

            String noncestr = StringUtils.genNonceStr();


            // POST signing over the paged path.
            String signature_secret = StringUtils.apiSignature("POST",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The array is passed through unchanged, together with the same page and psize.
            getRequest().get_category(
                    page, psize, jsonArray, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Signs POST "/category/get_phone_category"; the service method is get_new_category, so the
     * signed path and the method name differ.
     */
    public static void get_new_category(ObserverCallback<ClassifyEntityResult_New> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // The path is fixed, and no caller arguments exist for this call.
            String signature_secret = StringUtils.apiSignature("POST",
                    "/category/get_phone_category", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Only the signing values are sent.
            getRequest().get_new_category(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * The category string and the paging ints become path segments, in the same order as the
     * service arguments.
     */
    public static void get_phone_category_movie_list(String category, int pageIndex, int pageSize, ObserverCallback<CategoryResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // For example, category "c", pageIndex 2 and pageSize 10 give
            // "/category/get_phone_category_movie_list/c/2/10".
            String path = "/category/get_phone_category_movie_list/" + category + "/" + pageIndex + "/" + pageSize;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the full path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // category, pageIndex and pageSize are forwarded, then the signing values.
            getRequest().get_phone_category_movie_list(
                    category, pageIndex, pageSize, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 短视频 分页接口
    public static void get_short_video(int pageIndex, int pageSize, ObserverCallback<SplendidEntityResult> callback) {

        // Logs before the try block, so this line runs even if signing later throws.
        Log.d(TAG, "get_short_video FANGFA DOING ...");
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // For example, pageIndex 0 and pageSize 15 give "/short_video/get_short_video/0/15".
            String path = "/short_video/get_short_video/" + pageIndex + "/" + pageSize;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the paged path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The paging ints are forwarded with the signing values.
            getRequest().get_short_video(
                    pageIndex, pageSize, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    // 短视频 播放记录
    public static void add_short_video_play_log(SplendidEntityRespon respon, ObserverCallback<ResponseEntity> callback) {

        // POST with a fixed path. The SplendidEntityRespon object is forwarded as-is and is not
        // part of the signature.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/short_video/add_short_video_play_log".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/short_video/add_short_video_play_log", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The caller's object is passed straight through to the service.
            getRequest().add_short_video_play_log(
                    respon, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current user's own record; the id read below drives both the path and the
     * signature.
     */
    public static void user(ObserverCallback<UserResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // For user 42 the path is "/user/42"; update_user signs the same path under PUT.
            String path = "/user/" + user_id;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the user-specific path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            Log.i("VVVV", "user_id:" + user_id);

            // The same user_id is forwarded to the service.
            getRequest().user(
                    user_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Looks up an arbitrary user. The path uses the parameter, while the signing identity stays
     * the logged-in user.
     */
    public static void user(int user_id, ObserverCallback<UserResult> callback) {
        // This log runs before the try block, so it appears even if preparation fails.
        Log.i("RequestManager", " user_id: " + user_id);
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

            // For example, viewing user 9 while logged in as 7 gives path "/user/9", signed with
            // "7".
            String path = "/user/" + user_id;

            String noncestr = StringUtils.genNonceStr();


            // The signing id is read fresh from UserInfoGlobal instead of from the parameter.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            // The parameter user_id, not the logged-in id, is what the service receives.
            getRequest().user(
                    user_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 获取最新活动
    public static void getActivity(ObserverCallback<ActivityListEntity> callback) {
        // GET with a fixed path. This method also logs on entry and on failure through the app's
        // Log wrapper.
        try {
            Log.v("RequestManager", "getactivity");
            // The time is captured once for both the signature and the call.
            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();

            // Signs "/activity/get_activities"; the service method is named getActivity.
            String signature_secret = StringUtils.apiSignature("GET",
                    "/activity/get_activities", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            // Only the signing values are sent.
            getRequest().getActivity(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);


        } catch (Exception e) {
            // The failure's localized message is logged before the stack trace is printed. The
            // callback still receives nothing.
            Log.v("RequestManager", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    /**
     * POST with a fixed path. The access_code and the current user id go to the service, but only
     * the user id is signed.
     */
    public static void screen_login(String access_code, ObserverCallback<ResponseEntity> callback) {
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();

            // Signs "/screen/screen_login".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/screen/screen_login", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);
            // user_id is sent explicitly as well as being signed.
            getRequest().screen_login(
                    user_id, access_code, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * 根据影片ID获取影片详情
     */


    public static void get_movie(int user_id, int movie_id, ObserverCallback<MovieDetailResult> callback) {

        // Two ids are involved: the logged-in user, read here, and the caller's user_id parameter.
        // Both end up in the path.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            // user_id1 is the logged-in id and is used for signing. The parameter named user_id is
            // a separate value supplied by the caller.
            int user_id1 = UserInfoGlobal.getInstance().getUserId();

            // For example, logged in as 7 with user_id 9 and movie 100 gives
            // "/movie/get_movie/7/9/100".
            String path = "/movie/get_movie/" + user_id1 + "/" + user_id + "/" + movie_id;

            String noncestr = StringUtils.genNonceStr();


            // Signed with the logged-in id user_id1.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id1 + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The three ids are forwarded in path order: logged-in id, parameter id, movie id.
            getRequest().get_movie(
                    user_id1, user_id, movie_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * 根据影片ID获取影片详情推荐的影片
     */


    public static void get_movie_recommend(int movie_id, ObserverCallback<MoviesResult> callback) {

        // The logged-in id and the movie id form the path, so recommendations are requested per
        // viewer.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id1 = UserInfoGlobal.getInstance().getUserId();

            // For example, user 7 and movie 100 give "/movie/get_movie_recommend/7/100".
            String path = "/movie/get_movie_recommend/" + user_id1 + "/" + movie_id;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the logged-in id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id1 + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Both ids are forwarded in path order.
            getRequest().get_movie_recommend(
                    user_id1, movie_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 电影详情点赞

    public static void user_movie_like(UserAppraise userAppraise, ObserverCallback<ResponseEntity> callback) {

        // POST with a fixed path. Which movie is liked, and by whom, travels only inside the
        // UserAppraise object.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            String noncestr = StringUtils.genNonceStr();


            // Signs "/user/user_movie_like".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/user/user_movie_like", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The UserAppraise object is forwarded unchanged.
            getRequest().user_movie_like(
                    userAppraise, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Signed as POST with a fixed path. movie_id is a plain service argument, so it is not covered
     * by the signature.
     */
    public static void get_download_url(int movie_id, ObserverCallback<MovieDownloadUrlResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_download_url".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/movie/get_download_url", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // movie_id goes to the service alongside the signing values.
            getRequest().get_download_url(
                    movie_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * The comment query parameters sit inside GetDetailCommentBody. The signed path is the fixed
     * "/criticism/get_criticism_by_movie".
     */
    public static void get_criticism_by_movie(GetDetailCommentBody getDetailCommentBody, ObserverCallback<DetailCommentResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // POST signing with no request-specific data.
            String signature_secret = StringUtils.apiSignature("POST",
                    "/criticism/get_criticism_by_movie", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The body object is passed through unchanged.
            getRequest().get_criticism_by_movie(
                    getDetailCommentBody, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Adding and deleting share this one call. Whatever tells them apart lives in the body object,
     * which is not signed.
     */
    public static void add_or_del_content(GetAddOrDelCommentBody getAddOrDelCommentBody, ObserverCallback<AddOrDelCommentResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/criticism/add_or_del_content".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/criticism/add_or_del_content", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The caller's body object is forwarded unchanged.
            getRequest().add_or_del_content(
                    getAddOrDelCommentBody, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Same pattern as add_or_del_content, but under "/criticism/add_or_del_review" with its own
     * body and result types.
     */
    public static void add_or_del_review(CommitAddOrDelReviewBody getAddOrDelCommentBody, ObserverCallback<AddOrDelReviewResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // POST signing over the fixed review path.
            String signature_secret = StringUtils.apiSignature("POST",
                    "/criticism/add_or_del_review", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The parameter named getAddOrDelCommentBody is a CommitAddOrDelReviewBody and is
            // forwarded unchanged.
            getRequest().add_or_del_review(
                    getAddOrDelCommentBody, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Uploads an image as a PUT whose signed path includes the movie id. The OkHttp RequestBody is
     * forwarded and not signed.
     */
    public static void upload_comment_pic(int movie_id, RequestBody image, ObserverCallback<IssueCommentPicResult> callback) {
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, movie 100 gives "/util/upload_comment_pic/100".
            String path = "/util/upload_comment_pic/" + movie_id;

            String noncestr = StringUtils.genNonceStr();


            // Signs with verb PUT, matching the upload's verb.
            String signature_secret = StringUtils.apiSignature("PUT",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The movie id and image body are sent together.
            getRequest().upload_comment_pic(
                    movie_id, image, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);

        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * GET whose only caller value, the movie id, is in the signed path.
     */
    public static void get_basic_movie_info(int movie_id, ObserverCallback<BasicMovieInfoResult> callback) {
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, movie 100 gives "/movie/get_basic_movie_info/100".
            String path = "/movie/get_basic_movie_info/" + movie_id;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the per-movie path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // movie_id is forwarded as well.
            getRequest().get_basic_movie_info(
                    movie_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);

        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    //点赞


    public static void like_criticism(GetCommentLikeBody getCommentLikeBody, ObserverCallback<CommentLikeResult> callback) {

        // POST with a fixed path. The like target travels inside GetCommentLikeBody.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/criticism/like_criticism".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/criticism/like_criticism", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The body object is forwarded unchanged.
            getRequest().like_criticism(
                    getCommentLikeBody, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Following and unfollowing share one fixed path under /criticism. The GetAttentionBody
     * carries everything request-specific.
     */
    public static void commit_or_cancel_follow(GetAttentionBody get_attention_body, ObserverCallback<AttentionResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/criticism/commit_or_cancel_follow".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/criticism/commit_or_cancel_follow", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The body object is forwarded unchanged.
            getRequest().commit_or_cancel_follow(
                    get_attention_body, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Report submission. The report details are in GetReportBody, and the signature covers only
     * the fixed path.
     */
    public static void inform_criticism(GetReportBody get_report_body, ObserverCallback<ReportResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/criticism/inform_criticism".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/criticism/inform_criticism", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The body object is forwarded unchanged.
            getRequest().inform_criticism(
                    get_report_body, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * POST-based read. Identifiers sit in the body object rather than in the path, so the
     * signature does not vary with which comment is requested.
     */
    public static void get_criticism_detail(GetCommentDetailBody getCommentDetailBody, ObserverCallback<CommentDetailResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/criticism/get_criticism_detail".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/criticism/get_criticism_detail", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The body object is forwarded unchanged.
            getRequest().get_criticism_detail(
                    getCommentDetailBody, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Fetches a single comment header by id through a POST body. The signed path is fixed.
     */
    public static void get_comment_by_comment_id(GetCommentDetailHeadBody getCommentDetailBody, ObserverCallback<CommentDetailHeadResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/criticism/get_comment_by_comment_id".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/criticism/get_comment_by_comment_id", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The parameter named getCommentDetailBody is a GetCommentDetailHeadBody and is
            // forwarded unchanged.
            getRequest().get_comment_by_comment_id(
                    getCommentDetailBody, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * The lobby tab choice and paging travel in GetLobbyListBody, not in the signed path.
     */
    public static void get_lobby_list_by_tab(GetLobbyListBody getLobbyListBody, ObserverCallback<LobbyListResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/criticism/get_lobby_list_by_tab".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/criticism/get_lobby_list_by_tab", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The body object is forwarded unchanged.
            getRequest().get_lobby_list_by_tab(
                    getLobbyListBody, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Records a share under the /share prefix. The details are in the body object.
     */
    public static void add_share_record(CommitCommentShareBody body, ObserverCallback<CommentShareResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/share/add_share_record".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/share/add_share_record", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The body object is forwarded unchanged.
            getRequest().add_share_record(
                    body, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * GET whose movie id is part of the signed path.
     */
    public static void get_movie_season(int movie_id, ObserverCallback<MovieSeasonResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, movie 100 gives "/movie/get_movie_season/100".
            String path = "/movie/get_movie_season/" + movie_id;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the per-movie path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // movie_id is forwarded with the signing values.
            getRequest().get_movie_season(
                    movie_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * The movie id is signed in the path, as in get_movie_season.
     */
    public static void get_movie_url(int movie_id, ObserverCallback<MovieUrlResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, movie 100 gives "/movie/get_movie_url/100".
            String path = "/movie/get_movie_url/" + movie_id;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the per-movie path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // movie_id is forwarded with the signing values.
            getRequest().get_movie_url(
                    movie_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * The path combines the logged-in user and the finished movie, so end-of-play recommendations
     * are per viewer.
     */
    public static void get_play_end_recommend_movies(int movie_id, ObserverCallback<RecommendMovieList> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id1 = UserInfoGlobal.getInstance().getUserId();

            // For example, user 7 and movie 100 give "/movie/get_play_end_recommend_movies/7/100".
            String path = "/movie/get_play_end_recommend_movies/" + user_id1 + "/" + movie_id;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the logged-in id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id1 + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Both ids are forwarded in path order.
            getRequest().get_play_end_recommend_movies(
                    user_id1, movie_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Three-segment form of the movie-list path. get_home_movie_list and the next overload add
     * further segments.
     */
    public static void get_movie_list(String mtype, int next, int page_size, ObserverCallback<MoviesResult> callback) {
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id1 = UserInfoGlobal.getInstance().getUserId();

            // For example, mtype "hot", next 0 and page_size 20 give
            // "/movie/get_movie_list/hot/0/20".
            String path = "/movie/get_movie_list/" + mtype + "/" + next + "/" + page_size;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the three-segment path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id1 + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The values are forwarded in path order.
            getRequest().get_movie_list(
                    mtype, next, page_size, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }

    }

    /**
     * Five-segment form that appends movie_type and a literal 0. The 0 here must stay in step with
     * the 0 passed to the service below.
     */
    public static void get_movie_list(String mtype, int next, int page_size, int movie_type, ObserverCallback<MoviesResult> callback) {
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, mtype "hot", next 0, page_size 20 and movie_type 1 give
            // "/movie/get_movie_list/hot/0/20/1/0".
            String path = "/movie/get_movie_list/" + mtype + "/" + next + "/" + page_size + "/" + movie_type + "/0";

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the five-segment path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The literal 0 matches the last path segment, so the signed path and the request
            // agree.
            getRequest().get_movie_list(
                    mtype, next, page_size, movie_type, 0, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }

    }


    //搜索首页
    public static void get_movie_hot_search(ObserverCallback<MoviesResult> callback) {
        // GET with a fixed path and no caller arguments.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_movie_hot_search".
            String signature_secret = StringUtils.apiSignature("GET",
                    "/movie/get_movie_hot_search", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Only the signing values are sent.
            getRequest().get_movie_hot_search(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    //搜索首页热搜
    public static void get_hot_search(ObserverCallback<HotSearchEntity> callback) {
        // The service method is get_hot_search, but the signed path is "/movie/get_hot_movies".
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the fixed hot-movies path.
            String signature_secret = StringUtils.apiSignature("GET",
                    "/movie/get_hot_movies", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Only the signing values are sent.
            getRequest().get_hot_search(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    //搜索词条联想
    public static void get_movie_search_words(String word, ObserverCallback<EntrySearchEntity> callback) {
        // Suggestion lookup sent as POST. The typed word is an argument and is not signed.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_movie_search_words".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/movie/get_movie_search_words", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // word is forwarded with the signing values.
            getRequest().get_movie_search_words(
                    word, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    //搜索结果
    public static void get_movie_search(String word, ObserverCallback<MoviesResult> callback) {
        // Full search by word, POST with a fixed signed path.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_movie_search".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/movie/get_movie_search", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // word is forwarded with the signing values.
            getRequest().get_movie_search(
                    word, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 求片
    public static void get_movie_search_like(ObserverCallback<MoviesResult> callback) {
        // GET with a fixed path and no caller arguments.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_movie_search_like".
            String signature_secret = StringUtils.apiSignature("GET",
                    "/movie/get_movie_search_like", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Only the signing values are sent.
            getRequest().get_movie_search_like(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 提交求片
    public static void add_movie_wish(WishListEntity wishListEntity, ObserverCallback<ResponseEntity> callback) {
        // Submits a WishListEntity by POST. The request details are in that object, not in the
        // signed path.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/user/add_movie_wish".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/user/add_movie_wish", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The entity is forwarded unchanged.
            getRequest().add_movie_wish(
                    wishListEntity, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Four filter values (tag, type, list, type_one) are forwarded to a POST whose signed path is
     * fixed, so none of the filters is signed.
     */
    public static void get_search_all_movie(String tag, String type, int list, int type_one, ObserverCallback<SearchAllResult> callback) {
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_search_all_movie".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/movie/get_search_all_movie", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The four filters are forwarded in parameter order.
            getRequest().get_search_all_movie(
                    tag, type, list, type_one, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Newer suggestion endpoint with the same shape as get_movie_search_words: POST, fixed path,
     * word as an argument.
     */
    public static void get_new_movie_search_words(String word, ObserverCallback<WordsSearchResult> callback) {
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_new_movie_search_words".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/movie/get_new_movie_search_words", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // word is forwarded with the signing values.
            getRequest().get_new_movie_search_words(
                    word, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Search by word and type. Both are arguments, and only the fixed path is signed.
     */
    public static void get_new_movie_search(String word, String type, ObserverCallback<SearchResult> callback) {
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_new_movie_search".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/movie/get_new_movie_search", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // word and type are forwarded in order.
            getRequest().get_new_movie_search(

                    word, type, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * 修改用户信息
     */
    public static void update_user(UserInfo userInfo, ObserverCallback<ResponseEntity> callback) {

        // PUT over "/user/{id}", the same path user() reads with GET. Because the verb is signed,
        // the two calls produce different signatures.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For user 42 the path is "/user/42".
            String path = "/user/" + user_id;

            String noncestr = StringUtils.genNonceStr();


            // Signs with verb PUT.
            String signature_secret = StringUtils.apiSignature("PUT",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The user id and the UserInfo object are sent together.
            getRequest().update_user(
                    user_id, userInfo, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * 修改用户头像
     */
    public static void update_photo(RequestBody body, ObserverCallback<ResponseEntity> callback) {

        // Uploads a new avatar as a PUT under the user's own path. The OkHttp RequestBody is not
        // signed.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For user 42 the path is "/user/42/update_photo".
            String path = "/user/" + user_id + "/update_photo";

            String noncestr = StringUtils.genNonceStr();


            // PUT signing over the user-specific path.
            String signature_secret = StringUtils.apiSignature("PUT",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The user id and the body are forwarded together.
            getRequest().update_photo(
                    user_id, body, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * The path uses the logged-in account's phone number, not its id, while signing still uses the
     * id.
     */
    public static void add_feedback(FeedBack feedBack, ObserverCallback<ResponseEntity> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // Reads user_phone from LoginUserManager's stored user info. If getUserInfo() returns
            // null, this field access throws NullPointerException; the catch below prints it and
            // nothing is sent.
            String user_phone = LoginUserManager.getInstance().getUserInfo().user_phone;

            // For example, phone "12345" gives "/user/12345/add_feedback".
            String path = "/user/" + user_phone + "/add_feedback";

            String noncestr = StringUtils.genNonceStr();


            // POST signing over the phone-based path with the id as signer.
            String signature_secret = StringUtils.apiSignature("POST",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The phone number and the FeedBack object are forwarded together.
            getRequest().add_feedback(
                    user_phone, feedBack, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * 用户播放电影播放记录
     */
    public static void user_movie_play_record(UserHistory history, ObserverCallback<ResponseEntity> callback) {

        // Writes a play record by POST. The movie and position data sit in the UserHistory object.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            String noncestr = StringUtils.genNonceStr();


            // Signs "/user/user_movie_play_record". The delete overload below signs the same path
            // with DELETE.
            String signature_secret = StringUtils.apiSignature("POST",
                    "/user/user_movie_play_record", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The history object is forwarded unchanged.
            getRequest().user_movie_play_record(
                    history, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * 获取用户播放记录
     */
    public static void user_movie_play_record(int movie_id, int split_position, ObserverCallback<HistoryEntity> callback) {

        // Reads the record for one movie and split position. The GET path carries user, movie and
        // position.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // With user id 0 the method returns before signing. The callback receives no event at
            // all, so callers see neither a result nor an error.
            if (user_id == 0){
                return;
            }

            // For example, user 42, movie 100 and split_position 3 give
            // "/user/user_movie_play_record/42/100/3".
            String path = "/user/user_movie_play_record/" + user_id + "/" + movie_id + "/" + split_position;


            String noncestr = StringUtils.genNonceStr();


            // GET signing over the three-id path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The three ids are forwarded in path order.
            getRequest().user_movie_play_record(
                    user_id, movie_id, split_position, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * 删除用户播放电影播放记录
     */
    public static void delete_user_movie_play_record(int movie_id, ObserverCallback<ResponseEntity> callback) {

        // Deletes by sending a UserHistory built here, under verb DELETE on the same path the POST
        // overload uses.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            String noncestr = StringUtils.genNonceStr();


            // The DELETE verb is what separates this signature from the record-writing one.
            String signature_secret = StringUtils.apiSignature("DELETE",
                    "/user/user_movie_play_record", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            // The request object is assembled locally from the movie id and the current user id
            // instead of being supplied by the caller.
            UserHistory userHistory = new UserHistory();

            userHistory.movie_id = movie_id;
            userHistory.user_id = user_id;
            // state 0 is the value this delete sends; the favorite-add call further down sends
            // state 1 in the same way.
            userHistory.state = 0;

            // The locally built object is forwarded to the delete call.
            getRequest().delete_user_movie_play_record(
                    userHistory, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 删除全部播放记录
    public static void delete_all_play_record(ObserverCallback<ResponseEntity> callback) {

        // Clears all play records of the current user with one DELETE.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            // For user 42 the path is "/user/user_movie_play_record/42/delete_all".
            String path = "/user/user_movie_play_record/" + user_id + "/delete_all";

            String noncestr = StringUtils.genNonceStr();


            // DELETE signing over the per-user path.
            String signature_secret = StringUtils.apiSignature("DELETE",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // user_id is forwarded with the signing values.
            getRequest().delete_all_play_record(
                    user_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Adds a favorite by POSTing a UserFavorite built here. delete_user_movie_favorite builds the
     * same kind of object with state 0.
     */
    public static void user_movie_favorite(int movie_id, ObserverCallback<ResponseEntity> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            String noncestr = StringUtils.genNonceStr();


            // Signs "/user/user_movie_favorite".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/user/user_movie_favorite", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            // The object is assembled locally from the movie id and the current user id.
            UserFavorite userFavorite = new UserFavorite();

            userFavorite.movie_id = movie_id;
            userFavorite.user_id = user_id;
            // state 1 on add, in contrast to state 0 on delete.
            userFavorite.state = 1;

            // The built object is forwarded to the service.
            getRequest().user_movie_favorite(
                    userFavorite, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Reads the favorite state for one movie and position. Like the play-record read, it bails out
     * when no user id is set.
     */
    public static void user_movie_favorite(int movie_id, int split_position, ObserverCallback<FavoriteEntity> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // A user id of 0 returns early without calling the callback.
            if (user_id == 0){
                return;
            }
            // For example, user 42, movie 100 and position 0 give
            // "/user/user_movie_favorite/42/100/0".
            String path = "/user/user_movie_favorite/" + user_id + "/" + movie_id + "/" + split_position;


            String noncestr = StringUtils.genNonceStr();


            // GET signing over the three-id path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The three ids are forwarded in path order.
            getRequest().user_movie_favorite(
                    user_id, movie_id, split_position, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * 删除用户收藏
     */
    public static void delete_user_movie_favorite(int movie_id, ObserverCallback<ResponseEntity> callback) {

        // Removes one favorite with verb DELETE on the same path the add call POSTs to.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            String noncestr = StringUtils.genNonceStr();


            // Signs with DELETE.
            String signature_secret = StringUtils.apiSignature("DELETE",
                    "/user/user_movie_favorite", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            // The object is assembled locally, mirroring user_movie_favorite.
            UserFavorite userFavorite = new UserFavorite();

            userFavorite.movie_id = movie_id;
            userFavorite.user_id = user_id;
            // state 0 marks this as the removal request.
            userFavorite.state = 0;

            // The built object is forwarded to the delete call.
            getRequest().delete_user_movie_favorite(
                    userFavorite, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 删除全部收藏

    public static void delete_all_favorite(ObserverCallback<ResponseEntity> callback) {

        // Clears all favorites of the current user with one DELETE.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            // For user 42 the path is "/user/user_movie_favorite/42/delete_all".
            String path = "/user/user_movie_favorite/" + user_id + "/delete_all";

            String noncestr = StringUtils.genNonceStr();


            // DELETE signing over the per-user path.
            String signature_secret = StringUtils.apiSignature("DELETE",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // user_id is forwarded with the signing values.
            getRequest().delete_all_favorite(
                    user_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Reports a client-side payment state. order_id and state are arguments, and neither is
     * signed.
     */
    public static void save_client_pay_state(String order_id, int state, ObserverCallback<ResponseEntity> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            String noncestr = StringUtils.genNonceStr();


            // Signs "/pay/save_client_pay_state".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/pay/save_client_pay_state", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            // order_id and state are forwarded in order.
            getRequest().save_client_pay_state(
                    order_id, state, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Paged order history. The signed path is "/user/user_orders/…" even though the method is
     * named get_pay_record.
     */
    public static void get_pay_record(int page_index, int page_size, ObserverCallback<PayRecordEntity> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, user 42, page 1 and size 20 give "/user/user_orders/42/1/20".
            String path = "/user/user_orders/" + user_id + "/" + page_index + "/" + page_size;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the paged path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The user id and paging values are forwarded in path order.
            getRequest().get_pay_record(
                    user_id, page_index, page_size, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    // 投屏管理 获取设备列表
    public static void get_screen_device_list(ObserverCallback<DevicesResult> callback){

        // Lists the cast devices for the current user. The id is part of the signed path.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // The path has an empty segment before the id, e.g. user 42 gives
            // "/screen/get_screen_device_list//42", and this exact string is what gets signed.
            String path = "/screen/get_screen_device_list//" + user_id ;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over that path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // user_id is forwarded with the signing values.
            getRequest().get_screen_device_list(
                    user_id,  signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }


    }


    // 投屏设备操作
    public static void screen_device(DeviceEntity entity, ObserverCallback<ResponseEntity> callback) {
        // Sends a device operation described by DeviceEntity. The signed path is fixed.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String noncestr = StringUtils.genNonceStr();

            // Signs "/screen/screen_device".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/screen/screen_device", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            // The entity is forwarded unchanged.
            getRequest().screen_device(
                    entity, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * POST with a fixed path. The user id is both signed and sent.
     */
    public static void logout(ObserverCallback<ResponseEntity> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/user/logout".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/user/logout", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // user_id is forwarded with the signing values.
            getRequest().logout(
                    user_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Fetches the network-test configuration by GET with no caller arguments.
     */
    public static void get_new_network_test_conf_info(ObserverCallback<TestCdnResult> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/conf/get_new_network_test_conf_info".
            String signature_secret = StringUtils.apiSignature("GET",
                    "/conf/get_new_network_test_conf_info", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Only the signing values are sent.
            getRequest().get_new_network_test_conf_info(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Uploads a network diagnosis result and expects DiagnosisPlayInfo back. The signed path is
     * fixed.
     */
    public static void network_analysis_info(UploadDiagnosisResult result, ObserverCallback<DiagnosisPlayInfo> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            String noncestr = StringUtils.genNonceStr();


            // Signs "/network_analysis/network_analysis_info".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/network_analysis/network_analysis_info", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The result object is forwarded unchanged.
            getRequest().network_analysis_info(
                    result, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     * Companion upload for playback analysis, under the same /network_analysis prefix.
     */
    public static void play_analysis_info(UploadDiagnosisPlayResult result, ObserverCallback<PlayAnalaysisInfo> callback) {

        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();


            String noncestr = StringUtils.genNonceStr();


            // Signs "/network_analysis/play_analysis_info".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/network_analysis/play_analysis_info", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The result object is forwarded unchanged.
            getRequest().play_analysis_info(
                    result, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    //预告片

    public static void get_prevue_list(ObserverCallback<PrevueMovieEntity> callback) {

        // GET with a fixed path and no caller arguments.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/movie/get_prevue_list".
            String signature_secret = StringUtils.apiSignature("GET",
                    "/movie/get_prevue_list", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Only the signing values are sent.
            getRequest().get_prevue_list(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    //获得即将上映电影播放地址
    public static void get_prevue_play_url(String movie_id, String movie_type, ObserverCallback<PrevuePlayUrlEntity> callback) {

        // Only movie_id is in the signed path; movie_type is sent as an extra argument and stays
        // unsigned.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, movie "100" gives "/movie/get_prevue_play_url/100".
            String path = "/movie/get_prevue_play_url/" + movie_id;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the per-movie path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // movie_id and movie_type are forwarded together.
            getRequest().get_prevue_play_url(
                    movie_id, movie_type, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_category_by_type(String type, ObserverCallback<RenewCategoryTypeEntity> callback) {

        // The type string is the single path segment under /trailler.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, type "t" gives "/trailler/get_category_by_type/t".
            String path = "/trailler/get_category_by_type/" + type;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the per-type path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // type is forwarded with the signing values.
            getRequest().get_category_by_type(
                    type, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_category_value_by_id(String type, String id, int page_index, int page_count, int play_count, ObserverCallback<RenewCategoryDetailEntity> callback) {

        // Five caller values form the signed path, in the same order as the service arguments.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, type "t", id "5", page_index 0, page_count 10 and play_count 1 give
            // "/trailler/get_category_value_by_id/t/5/0/10/1".
            String path = "/trailler/get_category_value_by_id/" + type + "/" + id + "/" + page_index + "/" + page_count + "/" + play_count;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the five-segment path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The five values are forwarded in path order.
            getRequest().get_category_value_by_id(
                    type, id, page_index, page_count, play_count, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    public static void get_trailler_play_url(String movie_id, String movie_type, ObserverCallback<TraillerPlayUrlEntity> callback) {

        // Same shape as get_prevue_play_url under /trailler: movie_id is signed and movie_type is
        // not.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, movie "100" gives "/trailler/get_trailler_play_url/100".
            String path = "/trailler/get_trailler_play_url/" + movie_id;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the per-movie path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // movie_id and movie_type are forwarded together.
            getRequest().get_trailler_play_url(
                    movie_id, movie_type, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }




    // 电影及预告片
    public static void get_daily_and_prevue(ObserverCallback<HomeDailyAndPrevueResult> callback) {
        // GET with a fixed path and no caller arguments.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/home/get_daily_and_prevue".
            String signature_secret = StringUtils.apiSignature("GET",
                    "/home/get_daily_and_prevue", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Only the signing values are sent.
            getRequest().get_daily_and_prevue(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }






    //获取南瓜籽
    public static void get_user_pumpkin_seed(ObserverCallback<UserPumkinSpeedResult> callback) {

        // GET with a fixed path. Which user's balance comes back is carried only by the signing
        // identity.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/user/get_user_pumpkin_seed".
            String signature_secret = StringUtils.apiSignature("GET",
                    "/user/get_user_pumpkin_seed", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Only the signing values are sent.
            getRequest().get_user_pumpkin_seed(
                    signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    public static void get_movie_list_by_actor(String actorId, ObserverCallback<ActorMovieExtensionResult> callback) {

        // The actor id string is the single signed path segment.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For example, actorId "8" gives "/movie/get_movie_list_by_actor/8".
            String path = "/movie/get_movie_list_by_actor/" + actorId;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the per-actor path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // actorId is forwarded with the signing values.
            getRequest().get_movie_list_by_actor(
                    actorId, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    public static void get_movie_list_by_movie_comment(int director, String next, int page, int pagesize, ObserverCallback<CommentChooseMovieResult> callback) {

        // The signed path is "/movie/get_choose_content_movie_page/…", built from the four caller
        // values in service-argument order.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, director 3, next "n", page 1 and pagesize 20 give
            // "/movie/get_choose_content_movie_page/3/n/1/20".
            String path = "/movie/get_choose_content_movie_page/" + director + "/" + next + "/" + page + "/" + pagesize;

            String noncestr = StringUtils.genNonceStr();


            // The signing id is read inline from UserInfoGlobal, because this method keeps no
            // local user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The four values are forwarded in path order.
            getRequest().get_movie_list_by_movie_comment(
                    director, next, page, pagesize, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_comment_by_user_id(int page, int pagesize, int position, ObserverCallback<MyMovieCommentBean> callback) {

        // Lists the signer's own comments. The path holds only paging and position, so the user is
        // identified only through the signature.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, page 1, pagesize 20 and position 0 give
            // "/criticism/get_comment_by_user_id/1/20/0".
            String path = "/criticism/get_comment_by_user_id/" + page + "/" + pagesize + "/" + position;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the id read inline.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The three paging values are forwarded in path order.
            getRequest().get_comment_by_user_id(
                    page, pagesize,position, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_user_fan_list(int page, int pagesize, int position, ObserverCallback<FansListResult> callback) {

        // Same paging-and-position pattern as get_comment_by_user_id, for the fan list.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, page 1, pagesize 20 and position 0 give
            // "/user/get_user_fan_list/1/20/0".
            String path = "/user/get_user_fan_list/" + page + "/" + pagesize + "/" + position;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the inline user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The values are forwarded in path order.
            getRequest().get_user_fan_list(
                    page, pagesize,position, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_user_follow_list(int page, int pagesize, int position, ObserverCallback<FollowListResult> callback) {

        // Follow-list counterpart of get_user_fan_list, with an identical path shape.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, page 2, pagesize 20 and position 0 give
            // "/user/get_user_follow_list/2/20/0".
            String path = "/user/get_user_follow_list/" + page + "/" + pagesize + "/" + position;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the inline user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The values are forwarded in path order.
            getRequest().get_user_follow_list(
                    page, pagesize,position, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }






    public static void get_blacklist_user_info(int page, int pagesize, int position, ObserverCallback<BlackListBean> callback) {

        // Paged blacklist for the signing user, following the same three-segment pattern.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, page 1, pagesize 20 and position 0 give
            // "/user/get_blacklist_user_info/1/20/0".
            String path = "/user/get_blacklist_user_info/" + page + "/" + pagesize + "/" + position;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the inline user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The values are forwarded in path order.
            getRequest().get_blacklist_user_info(
                    page, pagesize,position, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    public static void get_user_seed_inc(int type, ObserverCallback<MyPumpkinSpeedIncBean> callback) {

        // A single type segment selects what this call returns; the user comes only from the
        // signature.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, type 1 gives "/user/get_user_seed_inc/1".
            String path = "/user/get_user_seed_inc/" + type;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the inline user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // type is forwarded with the signing values.
            getRequest().get_user_seed_inc(
                    type, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_user_seed_list(int type,int page, int pagesize,  ObserverCallback<MyPumpkinSeedDetailBean> callback) {

        // Paged seed details filtered by type. The three values form the signed path.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, type 1, page 0 and pagesize 20 give "/user/get_user_seed_list/1/0/20".
            String path = "/user/get_user_seed_list/" + type +"/"+ page + "/" + pagesize;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the inline user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The values are forwarded in path order.
            getRequest().get_user_seed_list(
                    type, page, pagesize, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_user_level(int userId,ObserverCallback<UserLevelBean> callback) {

        // The caller chooses which user's level to read, while the signature still names the
        // logged-in user.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, userId 9 gives "/user/get_user_level/9".
            String path = "/user/get_user_level/" + userId ;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the logged-in id, not userId.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // userId is forwarded with the signing values.
            getRequest().get_user_level(
                    userId,  signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    public static void get_black_user_status(int userId,int targetId,ObserverCallback<GetUserBlackStatusBean> callback) {

        // Checks block status between two given ids. Both are in the signed path, and the signer
        // is the logged-in user.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, userId 7 and targetId 9 give "/user/get_black_user_status/7/9".
            String path = "/user/get_black_user_status/" + userId +"/"+ targetId;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the logged-in id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Both ids are forwarded in path order.
            getRequest().get_black_user_status(
                    userId, targetId,  signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void add_or_del_black_user(int userId,int targetId,String action,ObserverCallback<AddBlackListBean> callback){
        // POST with a fixed path. userId, targetId and the action string go as arguments, and none
        // of them is signed.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            String noncestr = StringUtils.genNonceStr();


            // Signs "/user/add_or_del_black_user".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/user/add_or_del_black_user", "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The three values are forwarded in parameter order.
            getRequest().add_or_del_black_user(
                    userId,  targetId, action,signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }




    public static void get_other_user_info(int userId,int targerId,ObserverCallback<UserResult> callback) {

        // Both ids are in the signed path; the second parameter is spelled targerId here and is
        // used as given.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, userId 7 and targerId 9 give "/user/get_other_user_info/7/9".
            String path = "/user/get_other_user_info/" + userId +"/"+ targerId;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the logged-in id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Both ids are forwarded in path order.
            getRequest().get_other_user_info(
                    userId,  targerId, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    public static void get_all_medal(int userId,ObserverCallback<MedalListBean> callback){
        // The caller-chosen user id is the single signed path segment.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, userId 9 gives "/medal/get_all_medal/9".
            String path = "/medal/get_all_medal/" +   userId;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the logged-in id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // userId is forwarded with the signing values.
            getRequest().get_all_medal(
                    userId, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_like_movie_list(int page,int size,ObserverCallback<MyMovieLikeBean> callback) {

        // Paged liked-movie list for the logged-in user. It returns early with no callback event
        // when that id is 0.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // An id of 0 stops here, before any nonce or signature is made.
            if (user_id == 0 ){
                return;
            }


            // For example, user 42, page 1 and size 20 give "/movie/get_like_movie_list/42/1/20".
            String path = "/movie/get_like_movie_list/" + user_id +"/"+ page + "/" + size;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the per-user paged path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The user id and paging values are forwarded in path order.
            getRequest().get_like_movie_list(
                    user_id, page, size, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    public static void get_user_setting(ObserverCallback<GetSettingStatus> callback){
        // Reads the logged-in user's settings and skips the request entirely when the id is 0.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int userId = UserInfoGlobal.getInstance().getUserId();
            // With id 0, nothing is sent and the callback gets no event.
            if (userId == 0){
                return;
            }


            // For user 42 the path is "/user/get_user_setting/42".
            String path = "/user/get_user_setting/" +  userId ;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the per-user path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", userId + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // userId is forwarded with the signing values.
            getRequest().get_user_setting(
                    userId,  signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    public static void add_or_remove_user_setting(int type,String key,int status,ObserverCallback<SetSettingStatus> callback){

        // POST with a fixed path. type, key and status are arguments, and none of them is signed.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            String noncestr = StringUtils.genNonceStr();


            // Signs "/user/add_or_remove_user_setting".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/user/add_or_remove_user_setting", "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The three values are forwarded in parameter order.
            getRequest().add_or_remove_user_setting(
                    type, key, status,signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    public static void get_notice_list(int type,int page,int size,ObserverCallback<RecentlyChatListBean> callback){

        // Paged notice list filtered by type; the recipient is identified only by the signature.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

            // For example, type 1, page 0 and size 20 give "/notice/get_notice_list/1/0/20".
            String path = "/notice/get_notice_list/" + type +  "/" + page + "/" + size;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the inline user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The values are forwarded in path order.
            getRequest().get_notice_list(
                    type,page, size,  signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    public static void get_user_message_list(int type,int targetId,int page,int size,ObserverCallback<ChatMessageListBean> callback){
        // Paged message history with one target user. All four values are in the signed path.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

            // For example, type 1, targetId 9, page 0 and size 20 give
            // "/notice/get_user_message_list/1/9/0/20".
            String path = "/notice/get_user_message_list/" + type +  "/" + targetId+  "/" + page + "/" + size;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the inline user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The four values are forwarded in path order.
            getRequest().get_user_message_list(
                    type,targetId,page,size,  signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void send_message(int senderId,int receiverId,String content,String extra,int status,ObserverCallback<SendMessageResult> callback){

        // POST with a fixed path. Sender, receiver, content, extra and status all travel as
        // unsigned arguments.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            String noncestr = StringUtils.genNonceStr();


            // Signs "/notice/send_message" with the logged-in id. senderId is a separate caller
            // value and is not checked against it here.
            String signature_secret = StringUtils.apiSignature("POST",
                    "/notice/send_message", "JSON",
                    UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The five message fields are forwarded in parameter order.
            getRequest().send_message(
                    senderId, receiverId, content, extra, status, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }

    public static void get_notify_summary(ObserverCallback<SystemUnreadNoticeBean> callback){
        // Unread summary for the logged-in user. The overload below shares the path prefix but
        // takes more segments and returns a different type.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int userId = UserInfoGlobal.getInstance().getUserId();

            // For user 42 the path is "/notice/get_notify_summary/42".
            String path = "/notice/get_notify_summary/" + userId;

            String noncestr = StringUtils.genNonceStr();


            // GET signing. The id is read again here instead of reusing userId, so both reads come
            // from UserInfoGlobal.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // userId is forwarded with the signing values.
            getRequest().get_notify_summary(
                    userId, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_notify_summary(int userId,String type,int page,int size,ObserverCallback<SystemNoticeListBean> callback){

        // Paged notice list for a caller-given user and type, under the same prefix as the
        // summary.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

            // For example, userId 42, type "s", page 0 and size 20 give
            // "/notice/get_notify_summary/42/s/0/20".
            String path = "/notice/get_notify_summary/" + userId +  "/" + type + "/" + page + "/" + size;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the logged-in id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The four values are forwarded in path order.
            getRequest().get_notify_summary(
                    userId,type,page, size,  signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_remind_list(int userId,ObserverCallback<NoticeCountBean> callback){
        // The caller-given user id is the single signed segment.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, userId 42 gives "/notice/get_remind_list/42".
            String path = "/notice/get_remind_list/" +  userId;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the logged-in id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // userId is forwarded with the signing values.
            getRequest().get_remind_list(
                    userId, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    public static void delete_contact_user(int receiverId,int senderId,ObserverCallback<DeleteRecentlyChatBean> callback){

        // POST with a fixed path. Note the argument order, receiverId before senderId, which is
        // kept when forwarding.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            String noncestr = StringUtils.genNonceStr();


            // Signs "/notice/delete_contact_user".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/notice/delete_contact_user", "JSON",
                    UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The ids are forwarded in the same receiver-then-sender order.
            getRequest().delete_contact_user(
                    receiverId,senderId,  signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_send_status(int senderId,int receiverId,ObserverCallback<CanChatBean> callback){

        // Both ids are in the signed path, sender first.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, senderId 7 and receiverId 9 give "/notice/get_send_status/7/9".
            String path = "/notice/get_send_status/" +  senderId + "/" + receiverId;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the logged-in id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Both ids are forwarded in path order.
            getRequest().get_send_status(
                    senderId, receiverId , signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    /**
     * 获取国际版用户信息
     */
    public static void get_international_user( ObserverCallback<UserResult> callback) {

        // Same shape as user(): the current id is both the path segment and the signer.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal. getInstance().getUserId();

            // For user 42 the path is "/user/get_international_user/42".
            String path = "/user/get_international_user/" + user_id;

            String noncestr = StringUtils.genNonceStr();


            // GET signing over the per-user path.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);



            Log.i("4444", "get_international_user---user_id:" + user_id);
            // user_id is forwarded with the signing values.
            getRequest().get_international_user(
                    user_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    /**
     *  登录国际版接口
     */
    public static void international_user_login(String username,String password, ObserverCallback<InternationalUserLoginResult> callback) {

        // POST with a fixed path. Username and password are forwarded but not signed, as in login.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal. getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/user/international_user_login" with whatever id is current before the login
            // completes.
            String signature_secret = StringUtils.apiSignature("POST",
                    "/user/international_user_login", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            Log.i("4444", "international_user_login---user_id:" + user_id);
            // The credentials are forwarded with the signing values.
            getRequest().international_user_login(
                    username, password, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    /**
     * 更新用户session_id接口
     */
    public static void refresh_user_session_id( ObserverCallback<GetTokenResult> callback ) {

        // Renews the session. The stored session id is sent along with the signed user id.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String noncestr = StringUtils.genNonceStr();

            // Signs "/user/refresh_user_session_id".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/user/refresh_user_session_id", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);

            // Reads the "session_id" entry from SPUtils shared preferences at call time, so
            // whatever value was saved last is what gets sent.
            String session_id = SPUtils.getInstance().getString("session_id");
            Log.i("4444", "refresh_user_session_id---user_id:" + user_id);
            // The session id and the user id are forwarded together.
            getRequest().refresh_user_session_id(
                    session_id,user_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_all_t_paid_movies(int page,int page_size,ObserverCallback<RenewPumpkinSeedVodEntity> callback){

        // Paged list under the /t_paid prefix. Only the paging values form the path.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, page 1 and page_size 20 give "/t_paid/get_all_t_paid_movies/1/20".
            String path = "/t_paid/get_all_t_paid_movies/" +  page + "/" + page_size;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the inline user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The paging values are forwarded in path order.
            getRequest().get_all_t_paid_movies(
                    page,page_size, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }

    }


    public static void get_customer_info(ObserverCallback<CustomerMessageEntity> callback){

        // GET with no caller arguments. The signed path ends in a slash:
        // "/customer/get_customer_info/".
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            String noncestr = StringUtils.genNonceStr();


            // The trailing slash is part of the signed string, so removing it would change the
            // signature.
            String signature_secret = StringUtils.apiSignature("GET",
                    "/customer/get_customer_info/", "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Only the signing values are sent.
            getRequest().get_customer_info(
                     signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    // 获取续费活动

    public static void get_renew_activity(String type,String movie_id,ObserverCallback<RenewTopActivityEntity> callback){

        // type and movie_id form the signed path.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, type "r" and movie_id "100" give "/activity/get_renew_activity/r/100".
            String path = "/activity/get_renew_activity/" + type +"/"+movie_id;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the inline user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // Both values are forwarded in path order.
            getRequest().get_renew_activity(
                    type,movie_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_user_seed(ObserverCallback<UserSeedIntEntity> callback) {

        // Reads the seed balance for the current user. The id is used in the path, and is read
        // again for signing.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            // For user 42 the path is "/user/get_user_seed/42".
            String path = "/user/get_user_seed/" + user_id;

            String noncestr = StringUtils.genNonceStr();


            // The signing id is read again from UserInfoGlobal instead of reusing user_id. Both
            // reads normally give the same value within one call.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // user_id is forwarded with the signing values.
            getRequest().get_user_seed(
                    user_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }



    public static void add_user_exchange(PumpkinSeedGetMovieRequestBody body,ObserverCallback<PumpkinSeedGetMovieResponseEntity> callback){

        // POST with a fixed path. The exchange request is carried entirely by the body object.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            String noncestr = StringUtils.genNonceStr();


            // Signs "/t_paid/add_user_exchange".
            String signature_secret = StringUtils.apiSignature("POST",
                    "/t_paid/add_user_exchange", "JSON", user_id + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // The body object is forwarded unchanged.
            getRequest().add_user_exchange(
                    body, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }


    public static void get_exchange_msg(int exchange_id,ObserverCallback<ExchangeMsgEntity> callback){
        // The exchange id is the single signed path segment.
        try {

            long long_time = System.currentTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);


            // For example, exchange 12 gives "/t_paid/get_exchange_msg/12".
            String path = "/t_paid/get_exchange_msg/" + exchange_id ;

            String noncestr = StringUtils.genNonceStr();


            // GET signing with the inline user id.
            String signature_secret = StringUtils.apiSignature("GET",
                    path, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, versionName, "YOUR_API_SIGNATURE_SECRET", long_time, null);


            // exchange_id is forwarded with the signing values.
            getRequest().get_exchange_msg(
                    exchange_id, signature_secret, noncestr, long_time
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            // Printed only; the callback receives nothing.
            e.printStackTrace();
        }
    }






}
