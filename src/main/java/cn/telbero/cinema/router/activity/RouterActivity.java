/*
 * Acts as a pass-through screen that turns a route code into the launch of another app screen.
 * onCreate shows a layout and calls dispatchRoute, which reads the string extra TO_KEY from the
 * launching Intent, picks a routeTo helper by exact match on that code, starts the Intent the
 * helper built, and finishes itself. Each helper fills one fresh Intent with a target class. Some
 * helpers also add extras copied or parsed from the launching Intent's id and CATEGORY_ID extras.
 * Codes that match no case, and several listed ones, land on MainActivity with an integer tab
 * index in TO_KEY.
 */
package cn.telbero.cinema.router.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.FriendsInfoActivity;
import cn.telbero.cinema.activity.MyFansActivity;
import cn.telbero.cinema.activity.MyFollowActivity;
import cn.telbero.cinema.activity.MyLevelActivity;
import cn.telbero.cinema.activity.MyMovieCommentsActivity;
import cn.telbero.cinema.activity.MyPumpkinSeedActivity;
import cn.telbero.cinema.activity.PersonalCenterSettingActivity;
import cn.telbero.cinema.activity.PumpkinSpeedDetailActivity;
import cn.telbero.cinema.activity.classify.MovieClassifyActivity;
import cn.telbero.cinema.activity.collect.MovieCollectActivity;
import cn.telbero.cinema.activity.commentdetail.CommentDetailActivity;
import cn.telbero.cinema.activity.history.MovieHistoryActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.moviecache.DownloadingMoviesActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.persioncenter.PersonalInformationActivity;
import cn.telbero.cinema.activity.prevuemovie.PrevueActivity;
import cn.telbero.cinema.activity.search.SearchActivity2;
import cn.telbero.cinema.activity.setting.AboutActivity;
import cn.telbero.cinema.activity.setting.FeedBackActivity;
import cn.telbero.cinema.activity.setting.SettingActivity;
import cn.telbero.cinema.activity.splendidpreview.SplendidPreviewActivity;
import cn.telbero.cinema.activity.web.PayRecordActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.notice.activity.MessageActivity;
import cn.telbero.cinema.notice.activity.MessageCommentMeActivity;
import cn.telbero.cinema.notice.activity.MessageSupportMeActivity;
import cn.telbero.cinema.notice.activity.MessageSystemMsgActivity;
import cn.telbero.cinema.user.activity.BlackListActivity;
import cn.telbero.cinema.user.activity.MovieLikeActivity;
import cn.telbero.cinema.user.activity.MyModalActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.zxing.app.CaptureActivity;

import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RouterActivity extends Activity {

    /**
     * Log tag taken from the class's simple name, used by the debug lines that print the route
     * code and web URL.
     */
    public static final String TAG = RouterActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before routing, so it is shown only for the short time before
        // dispatchRoute finishes this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router);
        dispatchRoute();
    }

    /**
     * Reads the launching Intent once, builds exactly one outgoing Intent through a helper, then
     * starts it and closes this screen. With no launching Intent or no TO_KEY string extra, it
     * closes without starting anything.
     */
    private void dispatchRoute() {
        Intent startIntent = getIntent();

        if (startIntent == null) {
            finish();
            return;
        }

        // TO_KEY arrives as a String here; routeToMain later writes TO_KEY back out as an int, so
        // the same key name carries two types.
        String codeKey = startIntent.getStringExtra("TO_KEY");
        if (codeKey == null) {
            finish();
            return;
        }
        Log.d(TAG, "转换之后的跳转码 " + codeKey);

        Intent intent = new Intent();
        // Cases are exact string matches, so a code such as "620001" never falls into "62" by
        // prefix. Anything unlisted goes to the home tab through the default branch.
        switch (codeKey) {
            case "1"://电影详情
                intent = routeToMovieDetail(intent, codeKey);
                break;
            // Codes "1" and "2" build the same movie detail Intent.
            case "2":
                intent = routeToMovieDetail(intent, codeKey);
                break;
            // Codes "3", "30004", "30005" and "30007" all open MessageActivity with no extras.
            case "3":
                intent = routeToMessage(intent, codeKey);
                break;
            case "30001"://系统消息
                intent = routeToSystemMsg(intent, codeKey);
                break;
            case "30002"://评论我的消息
                intent = routeToCommentMe(intent, codeKey);
                break;
            case "30003"://赞我的消息
                intent = routeToSupportMe(intent, codeKey);
                break;
            case "30004":
                intent = routeToMessageList(intent, codeKey);
                break;
            case "30005":
                intent = routeToMessageHome(intent, codeKey);
                break;
            case "41"://跳转H5
                intent = routeToWebView(intent, codeKey);
                break;
            case "42"://跳转H5
                intent = routeToWebViewDecoded(intent, codeKey);
                break;
            case "5"://电影分类
                intent = routeToMovieClassify(intent, codeKey);
                break;
            // The int passed here becomes TO_KEY on MainActivity: "61", "67", "78",
            // "ERROR_PROTOCOL" and the default give 0, "62" and "620001" give 1, "70" gives 2, and
            // "63" gives 3.
            case "61":
                intent = routeToMain(intent, 0);
                break;
            case "62":
                intent = routeToMain(intent, 1);
                break;
            case "620001":
                intent = routeToMain(intent, 1);
                break;
            case "63":
                intent = routeToMain(intent, 3);
                break;
            case "640001":
                // Both "640001" and "640002" open PersonalInformationActivity with no extras.
                intent = routeToPersonalInfoEdit(intent, codeKey);
                break;
            case "640002":
                intent = routeToPersonalInformation(intent, codeKey);
                break;
            case "640003":
                intent = routeToMyModal(intent, codeKey);
                break;
            case "640004":
                // Codes "640004" to "640007", "64" and "79" pass a user id chosen by
                // getTargetUserId as COMMENT_USER_ID. "640003" does the same.
                intent = routeToMyLevel(intent, codeKey);//我的等级
                break;
            case "640005":
                intent = routeToMyFollow(intent, codeKey);//我的关注
                break;
            case "640006":
                intent = routeToMyFans(intent, codeKey);//我的粉丝
                break;
            case "640007":
                intent = routeToMyMovieComments(intent, codeKey);// 我的影评
                break;
            case "64":
                intent = routeToFriendsInfo(intent, codeKey);
                break;
            case "65"://搜索
                intent = routeToSearch(intent, codeKey);
                break;
            case "66"://缓存
                intent = routeToDownloading(intent, codeKey);
                break;
            case "67":
                // no target: falls back to the home page
                intent = routeToMain(intent, 0);
                break;
            case "68"://历史
                intent = routeToMovieHistory(intent, codeKey);
                break;
            case "69"://收藏
                intent = routeToMovieCollect(intent, codeKey);
                break;

            case "70":
                intent = routeToMain(intent, 2);
                break;
            case "71"://充值
                intent = routeToPayWeb(intent, codeKey);
                break;
            case "72":
                intent = routeToPayRecord(intent, codeKey);
                break;
            case "73"://设置页
                intent = routeToSetting(intent, codeKey);
                break;
            case "74"://扫一扫
                intent = routeToCapture(intent, codeKey);
                break;
            case "75":
                intent = routeToSplendidPreview(intent,codeKey);
                break;
            case "76"://预告片
                intent = routeToPrevue(intent,codeKey);
                break;
            case "77"://评论详情
                intent = routeToCommentDetail(intent, codeKey);
                break;
            case "78":
                intent = routeToMain(intent, 0);
                break;
            case "790001":
                intent = routeToPumpkinSpeedDetail(intent,codeKey);
                break;
            // Placing "790001" before "79" has no effect on matching, since each case compares the
            // whole string.
            case "79":
                intent = routeToMyPumpkinSeed(intent,codeKey);
                break;
            case "80":
                intent = routeToMovieLike(intent, codeKey);
                break;
            case "730001":
                intent = routeToPersonalCenterSetting(intent, codeKey);
                break;
            case "730002":
                intent = routeToBlackList(intent, codeKey);
                break;
            case "730003":
                // This calls the String overload, which ignores the code and opens MainActivity at
                // tab 0, not at a tab derived from "730003".
                intent = routeToMain(intent, codeKey);
                break;
            case "730004":
                intent = routeToAbout(intent, codeKey);
                break;
            case "730005":
                intent = routeToFeedBack(intent, codeKey);
                break;
            case "30007":
                intent = routeToMessage(intent, codeKey);
                break;
            case "ERROR_PROTOCOL":
                intent = routeToMain(intent, 0);
                break;
            default:
                intent = routeToMain(intent, 0);
                break;

        }
        // The Intent is started before finish so the router leaves the back stack once the target
        // screen is up.
        startActivity(intent);
        finish();
    }

    /**
     * Starts from the logged-in user's id and replaces it with the id extra only when that extra
     * is non-empty and StringUtils.isNum accepts it. For example, id "57" yields 57, while id ""
     * or a value isNum rejects keeps the current user's id.
     */
    private int getTargetUserId(Intent intent) {
        int userId = UserInfoGlobal.getInstance().getUserId();
        if (intent != null) {
            if (intent.getStringExtra("id") != null && !intent.getStringExtra("id").equals("")) {
                String uid = intent.getStringExtra("id");
                if (StringUtils.isNum(uid)) {
                    // parseInt runs only after the isNum check, so a value that check rejects
                    // never reaches it.
                    userId = Integer.parseInt(uid);
                }
            }
        }
        return userId;
    }


    /**
     * Delegates to the int overload with tab 0; codeKey is not read.
     */
    private Intent routeToMainHome(Intent intent, String codeKey) {
        intent = routeToMain(intent, 0);
        return intent;
    }

    private Intent routeToPumpkinSpeedDetail(Intent intent, String codeKey) {
        intent.setClass(this, PumpkinSpeedDetailActivity.class);
        return intent;
    }

    private Intent routeToAbout(Intent intent, String codeKey) {
        intent.setClass(this, AboutActivity.class);
        return intent;
    }

    private Intent routeToBlackList(Intent intent, String codeKey) {
        intent.setClass(this, BlackListActivity.class);
        return intent;
    }

    private Intent routeToFeedBack(Intent intent, String codeKey) {
        intent.setClass(this, FeedBackActivity.class);
        return intent;
    }

    private Intent routeToSplendidPreview(Intent intent, String codeKey) {
        intent.setClass(this, SplendidPreviewActivity.class);
        // Unlike routeToMovieDetail, the movie id stays a String here, and there is no numeric
        // check.
        return withLinkFilm(intent);
    }

    private Intent routeToPrevue(Intent intent, String codeKey) {
        intent.setClass(this, PrevueActivity.class);
        return withLinkFilm(intent);
    }

    /** The trailer pages take the link's film (a trailer id such as "t103") and category as strings. */
    private Intent withLinkFilm(Intent intent) {
        // A missing CATEGORY_ID becomes "", so the trailer screens get a non-null category string.
        // MOVIE_ID is copied as is and may be null.
        String categoryId = getIntent().getStringExtra("CATEGORY_ID");
        return intent.putExtra("MOVIE_ID", getIntent().getStringExtra("id"))
                .putExtra("CATEGORY_ID", categoryId == null ? "" : categoryId);
    }

    private Intent routeToMyPumpkinSeed(Intent intent, String codeKey) {
        // The pumpkin seed page receives the target user id as an int extra, resolved the same way
        // as the profile pages.
        intent.setClass(this, MyPumpkinSeedActivity.class).putExtra("COMMENT_USER_ID", getTargetUserId(getIntent()));
        return intent;
    }

    private Intent routeToMovieLike(Intent intent, String codeKey) {
        intent.setClass(this, MovieLikeActivity.class);
        return intent;
    }

    private Intent routeToMyMovieComments(Intent intent, String codeKey) {
        intent.setClass(this, MyMovieCommentsActivity.class).putExtra("COMMENT_USER_ID", getTargetUserId(getIntent()));
        return intent;
    }

    private Intent routeToMyModal(Intent intent, String codeKey) {
        intent.setClass(this, MyModalActivity.class).putExtra("COMMENT_USER_ID", getTargetUserId(getIntent()));
        return intent;
    }

    private Intent routeToMyLevel(Intent intent, String codeKey) {
        intent.setClass(this, MyLevelActivity.class).putExtra("COMMENT_USER_ID", getTargetUserId(getIntent()));
        return intent;
    }

    private Intent routeToPersonalInformation(Intent intent, String codeKey) {
        intent.setClass(this, PersonalInformationActivity.class);
        return intent;
    }

    private Intent routeToMyFollow(Intent intent, String codeKey) {
        intent.setClass(this, MyFollowActivity.class).putExtra("COMMENT_USER_ID", getTargetUserId(getIntent()));
        return intent;
    }

    private Intent routeToMyFans(Intent intent, String codeKey) {
        intent.setClass(this, MyFansActivity.class).putExtra("COMMENT_USER_ID", getTargetUserId(getIntent()));
        return intent;
    }

    /**
     * Ignores codeKey and always opens MainActivity at tab 0.
     */
    private Intent routeToMain(Intent intent, String codeKey) {
        intent = routeToMain(intent, 0);
        return intent;
    }

    private Intent routeToFriendsInfo(Intent intent, String codeKey) {
        intent.setClass(this, FriendsInfoActivity.class).putExtra("COMMENT_USER_ID", getTargetUserId(getIntent()));
        return intent;
    }

    /**
     * Shared by every home-bound route. It sets the main screen as the target and stores the tab
     * index as an int under TO_KEY.
     */
    private Intent routeToMain(Intent intent, int toCode) {
        intent.setClass(this, MainActivity.class);
        // setFlags replaces any flags already on the Intent, and addFlags then adds NEW_TASK, so
        // the final set is CLEAR_TOP plus NEW_TASK. With CLEAR_TOP, screens above a running
        // MainActivity in its task are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TO_KEY", toCode);
        return intent;
    }

    private Intent routeToPayWeb(Intent intent, String codeKey) {
        intent.setClass(this, PayWebActivity.class);
        // The pay URL is read from the shared preferences helper under H5_ANDROID_NEW_PAY_URL, not
        // from the launching Intent.
        intent.putExtra("PAY_H5_URL", SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
        return intent;
    }

    private Intent routeToMessage(Intent intent, String codeKey) {
        intent.setClass(this, MessageActivity.class);
        return intent;
    }

    private Intent routeToSystemMsg(Intent intent, String codeKey) {
        intent.setClass(this, MessageSystemMsgActivity.class);
        return intent;
    }

    private Intent routeToCommentMe(Intent intent, String codeKey) {
        intent.setClass(this, MessageCommentMeActivity.class);
        return intent;
    }

    private Intent routeToSupportMe(Intent intent, String codeKey) {
        intent.setClass(this, MessageSupportMeActivity.class);
        return intent;
    }

    private Intent routeToMessageList(Intent intent, String codeKey) {
        intent.setClass(this, MessageActivity.class);
        return intent;
    }

    private Intent routeToMessageHome(Intent intent, String codeKey) {
        intent.setClass(this, MessageActivity.class);
        return intent;
    }

    private Intent routeToWebView(Intent intent, String codeKey) {
        // For web routes, the id extra carries a URL-encoded address rather than a numeric id.
        String h5Url = getIntent().getStringExtra("id");
        Log.d(TAG, String.valueOf(h5Url));
        if (!TextUtils.isEmpty(h5Url)) {
            // URLDecoder turns escapes back into characters, so "a%2Fb+c" becomes "a/b c". If
            // decoding throws, for example on a bad escape like "%zz", h5Url keeps the raw string
            // that was read.
            try {
                h5Url = URLDecoder.decode(h5Url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // A null or empty id is passed through undecoded as WEB_H5.
        intent.setClass(this, WebViewActivity.class).putExtra("WEB_H5", h5Url);
        return intent;
    }

    /**
     * Code "42" takes the same path as "41": it reads id, URL-decodes it and passes it as WEB_H5.
     */
    private Intent routeToWebViewDecoded(Intent intent, String codeKey) {
        String h5Url = getIntent().getStringExtra("id");
        Log.d(TAG, String.valueOf(h5Url));
        if (!TextUtils.isEmpty(h5Url)) {
            try {
                h5Url = URLDecoder.decode(h5Url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        intent.setClass(this, WebViewActivity.class).putExtra("WEB_H5", h5Url);
        return intent;
    }

    private Intent routeToMovieClassify(Intent intent, String codeKey) {
        // Here the id extra holds a category id, which is forwarded unchanged under CATEGORY_ID.
        String categoryId = getIntent().getStringExtra("id");
        intent.setClass(this, MovieClassifyActivity.class)
                .putExtra("CATEGORY_ID", categoryId)
                .putExtra("FROM_PAGE_CODE", "X8");
        return intent;
    }

    private Intent routeToSetting(Intent intent, String codeKey) {
        intent.setClass(this, SettingActivity.class);
        return intent;
    }

    private Intent routeToPersonalCenterSetting(Intent intent, String codeKey) {
        intent.setClass(this, PersonalCenterSettingActivity.class);
        return intent;
    }

    /**
     * Code "640001" reaches the same screen as "640002", with no extras.
     */
    private Intent routeToPersonalInfoEdit(Intent intent, String codeKey) {
        intent.setClass(this, PersonalInformationActivity.class);
        return intent;
    }

    private Intent routeToSearch(Intent intent, String codeKey) {
        intent.getStringExtra("id");
        // Search opens with no extras attached.
        intent.setClass(this, SearchActivity2.class);
        return intent;
    }

    private Intent routeToDownloading(Intent intent, String codeKey) {
        intent.setClass(this, DownloadingMoviesActivity.class);
        return intent;
    }

    private Intent routeToMovieHistory(Intent intent, String codeKey) {
        intent.setClass(this, MovieHistoryActivity.class);
        return intent;
    }

    private Intent routeToMovieCollect(Intent intent, String codeKey) {
        intent.setClass(this, MovieCollectActivity.class);
        return intent;
    }

    private Intent routeToPayRecord(Intent intent, String codeKey) {
        intent.setClass(this, PayRecordActivity.class);
        return intent;
    }

    private Intent routeToCapture(Intent intent, String codeKey) {
        intent.setClass(this, CaptureActivity.class);
        return intent;
    }

    private Intent routeToCommentDetail(Intent intent, String codeKey) {
        // The id extra is treated as a comment id and is passed under the key the comment detail
        // screen reads for jumps from the pumpkin seed detail page.
        String commentId = getIntent().getStringExtra("id");
        intent.setClass(this, CommentDetailActivity.class)
                .putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP_COMMENT_ID",commentId)
                .putExtra("FROM_LOBBY_JUMP", true)
                .putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP",true)
                ;
        return intent;
    }

    /**
     * Parses the id extra to an int movie id and copies the category, so the detail screen
     * receives typed values.
     */
    private Intent routeToMovieDetail(Intent intent, String codeKey) {
        String movieId = getIntent().getStringExtra("id");
        String categoryId = getIntent().getStringExtra("CATEGORY_ID");
        intent.setClass(this, MovieDetailAndCommentActivity.class)
                .putExtra("MOVIE_ID", StringUtils.isNum(movieId) ? Integer.parseInt(movieId) : 0)
                .putExtra("CATEGORY_ID", categoryId == null ? "" : categoryId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
