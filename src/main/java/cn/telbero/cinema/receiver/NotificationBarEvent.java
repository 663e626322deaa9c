/*
 * Turns a tapped push notification into navigation. The two-argument openNotification reads a JSON
 * payload whose T names the target and V its argument. It either starts that screen or, while an
 * account or renewal screen is in front, parks the payload in CurrentMsgQueue. The three-argument
 * openNotification reads a result whose jump_value holds escaped JSON, unpacks it through
 * getJumpValueInfo into the jumpEntity field, then branches on the global vipStatus, login state
 * and isOverseas to open the target, a renewal screen, a login screen or a web page, saving the
 * jump data to SPUtils in the branches past vipStatus 2. contentIsWeb and receivingNotification
 * only inspect or log a payload.
 */
package cn.telbero.cinema.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.telbero.cinema.activity.alipush.ActivityShowingManager;
import cn.telbero.cinema.activity.alipush.CurrentMsgQueue;
import cn.telbero.cinema.activity.classify.ClassifyErrorActivity;
import cn.telbero.cinema.activity.classify.MovieClassifyActivity;
import cn.telbero.cinema.activity.login.DetainmentActivity;
import cn.telbero.cinema.activity.login.LoginActivity;
import cn.telbero.cinema.activity.login.MultifunctionActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.prevuemovie.PrevueActivity;
import cn.telbero.cinema.activity.renew.Renew461Activity;
import cn.telbero.cinema.activity.renew.RenewActivity2;
import cn.telbero.cinema.activity.videoplay.HorizonPlayActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.entity.alipush.AliExtBean;
import cn.telbero.cinema.entity.jpush.JpushEntity;
import cn.telbero.cinema.entity.jpush.JpushResult;
import cn.telbero.cinema.notice.activity.MessageActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 通知栏监听事件
 */
public class NotificationBarEvent {

    private static final String tag = NotificationBarEvent.class.getName();
    /**
     * 极光推送JPUSH 返回的数据格式
     */
    private JpushEntity jumpEntity;

    /**
     * True only when the payload parses and its T is the string "4"; a parse error, a null payload
     * or a null T each throw inside the try and give false. For example T of "4" gives true and T
     * of "41" gives false.
     */
    public static boolean contentIsWeb(String message) {
        try {
            AliExtBean jsonObj = new Gson().fromJson(message, AliExtBean.class);
            if (jsonObj.getT().equals(String.valueOf(4))) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Only logs the alert text; nothing is shown or stored.
     */
    public void receivingNotification(Context context, String message) {
        Log.d(tag, message);
    }

    /**
     * Routes a payload whose T field picks the target screen and whose V field carries its
     * argument. The current activity is the one in front, or null when none is.
     */
    public void openNotification(Context context, String jsonData) {
        android.util.Log.v(tag, String.valueOf(jsonData));

        // Read once; the cases that test it use this value, which may be null, and instanceof is
        // false for null, so with nothing in front those cases navigate instead of queueing.
        Activity activity = ActivityShowingManager.getInstance()
                .getCurrentActivity();
        Log.e("uuumsg ", activity == null ? "null" : activity.getLocalClassName());
        try {
            AliExtBean jsonObj = new Gson().fromJson(jsonData, AliExtBean.class);
            Log.d(tag, "JSONDATA " + jsonData);
            // Set as soon as the payload parses to an object, before T is checked, so even an
            // unknown T sets isStartupByPush and records the notification id.
            PumpkinAppGlobal.getInstance().isStartupByPush = true;
            PumpkinAppGlobal.getInstance().pushId = jsonObj.get_ALIYUN_NOTIFICATION_ID_();
            Intent intent;
            // A null T throws here and the outer catch swallows it, so nothing opens. Cases "1",
            // "2", "3" and "5" check the foreground screen first; "41" and "42" do not.
            switch (jsonObj.getT()) {
                case "1":
                    // While one of these four screens is in front, the payload is stored in
                    // CurrentMsgQueue instead of opening anything, and break leaves the switch.
                    if (activity instanceof RenewActivity2
                            || activity instanceof DetainmentActivity
                            || activity instanceof LoginActivity
                            || activity instanceof MultifunctionActivity) {
                        CurrentMsgQueue.getInstance().setMsg(jsonData);
                        break;
                    }
                    try {
                        // V must be a decimal integer: "1024" opens the detail screen with
                        // MOVIE_ID 1024, while "abc" or a null V throws NumberFormatException and
                        // opens ClassifyErrorActivity instead.
                        int movieId = Integer.valueOf(jsonObj.getV());
                        intent = new Intent(context, MovieDetailAndCommentActivity.class);
                        intent.putExtra("MOVIE_ID", movieId);
                        intent.putExtra("MOVIE_TYPE", "");
                        // Only T "1" adds CATEGORY_ID; T "2" builds the same intent without it.
                        intent.putExtra("CATEGORY_ID", "-23");
                        intent.putExtra("FROM_PAGE_CODE", "JPUSH");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        context.startActivity(new Intent(context, ClassifyErrorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "2":
                    Log.e("uuumsg ", " openNotification " + (activity == null ? "null" : activity.getLocalClassName()));
                    if (activity instanceof RenewActivity2
                            || activity instanceof DetainmentActivity
                            || activity instanceof LoginActivity
                            || activity instanceof MultifunctionActivity) {
                        CurrentMsgQueue.getInstance().setMsg(jsonData);
                        break;
                    }

                    try {
                        // Same integer parse and error fallback as T "1".
                        int movieId = Integer.valueOf(jsonObj.getV());
                        intent = new Intent(context, MovieDetailAndCommentActivity.class);
                        intent.putExtra("MOVIE_ID", movieId);
                        intent.putExtra("MOVIE_TYPE", "");
                        intent.putExtra("FROM_PAGE_CODE", "JPUSH");

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        context.startActivity(new Intent(context, ClassifyErrorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "3":
                    if (activity instanceof RenewActivity2
                            || activity instanceof DetainmentActivity
                            || activity instanceof LoginActivity
                            || activity instanceof MultifunctionActivity) {
                        CurrentMsgQueue.getInstance().setMsg(jsonData);
                        break;
                    }

                    // MessageActivity is already in front, so nothing is started.
                    if (activity instanceof MessageActivity) {

                        break;
                    }

                    intent = new Intent(context, MessageActivity.class);
                    // CLEAR_TOP finishes any screens above an existing MessageActivity in its task
                    // instead of stacking another copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case "5":
                    if (activity instanceof RenewActivity2
                            || activity instanceof DetainmentActivity
                            || activity instanceof LoginActivity
                            || activity instanceof MultifunctionActivity) {
                        CurrentMsgQueue.getInstance().setMsg(jsonData);
                        break;
                    }

                    Intent classifyIntent = new Intent(context, MovieClassifyActivity.class);
                    // V goes in unparsed as a string CATEGORY_ID, unlike the integer MOVIE_ID of T
                    // "1" and "2".
                    classifyIntent.putExtra("CATEGORY_ID", jsonObj.getV());
                    classifyIntent.putExtra("FROM_PAGE_CODE", "JPUSH");
                    classifyIntent.putExtra("CATEGORY_NAME", "");
                    classifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.d(tag, "专题type_id---->"
                            + jsonObj.getV());
                    context.startActivity(classifyIntent);
                    break;
                case "41"://跳内链H5
                    /**
                     * 判断是否登录
                     */
                    if (UserInfoGlobal.getInstance().getUserId() == 0) {// 未登录
                        CurrentMsgQueue.getInstance().setMsg(jsonData);
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(loginIntent);
                    } else {
                        // CHOICE_MOVIE is 0 for push-supplied pages; the three-argument method
                        // passes 1 with the CHOICE_LIKE_MOVIES URL.
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("WEB_H5", jsonObj.getV());
                        intent.putExtra("CHOICE_MOVIE", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                case "42"://跳转外链H5
                    // Unlike T "41", opens the page with no login check and no foreground-screen
                    // check.
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("WEB_H5", jsonObj.getV());
                    intent.putExtra("CHOICE_MOVIE", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;

                // Any other T, including the "4" that contentIsWeb tests for, does nothing.
                default:

                    break;
            }
        } catch (Exception e) {
            android.util.Log.v(tag, e.getLocalizedMessage());
        }

    }

    /**
     * 从极光推送传来的数据获取跳转信息
     */
    public void openNotification(Context context, String message, String jsonData) {
        Log.d(tag, "jsonData---->" + jsonData);
        JpushResult jpushResult = new Gson().fromJson(jsonData, JpushResult.class);

        // jump_type picks the action and jump_value holds the entity's JSON; both stay raw for the
        // SPUtils writes below.
        String jump_type = jpushResult.jump_type;
        String jump_value = jpushResult.jump_value;

        Intent intent;
        try {
            // getJumpValueInfo returns null on a bad or missing jump_value. Nothing below runs
            // without an entity, so such a push is dropped.
            jumpEntity = this.getJumpValueInfo(jpushResult.jump_value);
        } catch (JsonSyntaxException jsonEx) {
            ExceptionErrorCollectManager.getInstance().collectError(jsonEx);
        }
        Log.d(tag, "PumpkinGlobal.getInstance().vipStatus---->" + PumpkinGlobal.getInstance().vipStatus);
        if (null != jumpEntity) {

            // Checked in order: vipStatus 2 opens the target directly, vipStatus 3 opens the
            // renewal screen, and any other status opens login or a web page unless isOverseas is
            // set.
            if (PumpkinGlobal.getInstance().vipStatus == 2) {

                // Only jump_type "2" is handled; any other value leaves the switch and nothing
                // opens.
                switch (jump_type) {

                    case "2":
                        //直接跳转 内链url
                        if (StringUtils.isNotBlank(jump_value)) {
                            // If the running activity's name contains HorizonPlayActivity, that
                            // player is finished before the target starts.
                            if (PumpkinApplication.getRunningActivityName() != null && PumpkinApplication.getRunningActivityName().toString().contains("HorizonPlayActivity")) {
                                HorizonPlayActivity.getActivity().finish();
                            }
                            String extend_type = jumpEntity.extend_type;
                            String extend_info = jumpEntity.extend_info;
                            String extend_title = jumpEntity.extend_title;
                            Log.d(tag, "extend_type---->" + extend_type);
                            Log.d(tag, "extend_info---->" + extend_info);
                            Log.d(tag, "extend_title---->" + extend_title);

                            // extend_type picks the screen: "0" movie detail, "1" main screen, "2"
                            // and "3" MovieClassifyActivity, "4" PrevueActivity; any other value
                            // opens nothing.
                            switch (extend_type) {

                                case "0"://EXTEND_TYPE_MOVIES
                                    /**
                                     * 影片ID
                                     */
                                    try {
                                        // extend_info must be a decimal integer: "1024" opens
                                        // detail for movie 1024, while "abc" or null opens
                                        // ClassifyErrorActivity.
                                        int type_id = Integer.valueOf(extend_info);
                                        Log.d(tag, "剧type_id---->" + type_id);
                                        intent = new Intent(context, MovieDetailAndCommentActivity.class);
                                        intent.putExtra("MOVIE_ID", type_id);
                                        // MOVIE_TYPE carries extend_title here, where the
                                        // two-argument method passes an empty string.
                                        intent.putExtra("MOVIE_TYPE", extend_title);
                                        intent.putExtra("FROM_PAGE_CODE", "JPUSH");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                        intent = new Intent(context, ClassifyErrorActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                    break;

                                case "1"://EXTEND_TYPE_CATEGORY
                                    /**
                                     *  分类ID
                                     */
                                    intent = new Intent(context, MainActivity.class);
                                    // setFlags replaces every earlier flag, so after the addFlags
                                    // below the intent has exactly CLEAR_TOP and NEW_TASK.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // The id extra is the fixed 1; the category id itself goes to
                                    // SPUtils under JPUSH_CATAGORY_DATA, not into the intent.
                                    intent.putExtra("id", 1);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);

                                    Log.d(tag, "分类type_id---->" + extend_info);

                                    SPUtils.getInstance().saveString("JPUSH_CATAGORY_DATA", extend_info);

                                    break;

                                case "2"://EXTEND_TYPE_SUBJECT
                                    /**
                                     * 专题ID
                                     */
                                    intent = new Intent(context, MovieClassifyActivity.class);
                                    intent.putExtra("CATEGORY_ID", extend_info);
                                    intent.putExtra("FROM_PAGE_CODE", "JPUSH");
                                    intent.putExtra("CATEGORY_NAME", extend_title);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Log.d(tag, "专题type_id---->" + extend_info);
                                    context.startActivity(intent);
                                    break;

                                case "3"://EXTEND_TYPE_SERIES
                                    /**
                                     * 系列ID
                                     */
                                    intent = new Intent(context, MovieClassifyActivity.class);
                                    intent.putExtra("CATEGORY_ID", extend_info);
                                    intent.putExtra("FROM_PAGE_CODE", "JPUSH");
                                    intent.putExtra("CATEGORY_NAME", extend_title);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Log.d(tag, "系列type_id---->" + extend_info);
                                    context.startActivity(intent);
                                    break;

                                case "4":
                                    /**
                                     * 预告片ID
                                     */
                                    intent = new Intent(context, PrevueActivity.class);
                                    // Both extras are strings here: MOVIE_ID gets the raw
                                    // extend_info and CATEGORY_ID gets extend_title, unlike the
                                    // integer MOVIE_ID of type "0".
                                    intent.putExtra("MOVIE_ID", extend_info);
                                    intent.putExtra("CATEGORY_ID", extend_title);
                                    intent.putExtra("FROM_PAGE_CODE", "X3");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Log.d(tag, "预告片type_id---->" + extend_info);
                                    context.startActivity(intent);
                                    break;
                            }
                        }
                        break;

                }
            } else if (PumpkinGlobal.getInstance().vipStatus == 3) {
                // The renewal screen opens only when a running activity name is known and contains
                // none of RenewActivity2, DetainmentActivity or PayWebActivity; a null name opens
                // nothing. The test is a substring match, so any name containing one of these also
                // blocks it.
                if (PumpkinApplication.getRunningActivityName() != null && !PumpkinApplication.getRunningActivityName().toString().contains("RenewActivity2")
                        && !PumpkinApplication.getRunningActivityName().toString().contains("DetainmentActivity")
                        && !PumpkinApplication.getRunningActivityName().toString().contains("PayWebActivity")) {

                    // addFlags keeps CLEAR_TOP and adds NEW_TASK, so both apply.
                    intent = new Intent(context,Renew461Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("MULTIFUNCTION_TYPE", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // These writes run whether or not the renewal screen opened, so the target is
                // saved even when navigation was skipped.
                SPUtils.getInstance().saveInt("Main_FROM_PAGE", 2);
                SPUtils.getInstance().saveString("JPUSH_JUMP_TYPE", jump_type);
                // Only a non-blank jump_value saves the entity fields; jumpEntity is known to be
                // non-null from the outer check.
                if (StringUtils.isNotBlank(jump_value)) {
                    SPUtils.getInstance().saveString("SPLASH_INTERNAL_CHAIN_TYPE",jumpEntity.extend_type);
                    SPUtils.getInstance().saveString("INTENT_INTERNAL_CHAIN",jumpEntity.extend_info);
                    SPUtils.getInstance().saveString("SUBJECT_DESC",jumpEntity.extend_title);
                }
            } else if (!PumpkinGlobal.getInstance().isOverseas) {
                // A missing user record or a user_id of 0 counts as logged out.
                if (LoginUserManager.getInstance().getUserInfo() == null
                        || LoginUserManager.getInstance().getUserInfo().user_id == 0) {
                    // MultifunctionActivity opens only when a running activity name is known and
                    // contains neither that screen's name nor LoginActivity.
                    if (PumpkinApplication.getRunningActivityName() != null && !PumpkinApplication.getRunningActivityName().toString().contains("MultifunctionActivity")
                            && !PumpkinApplication.getRunningActivityName().toString().contains("LoginActivity")) {
                        Intent intentNew = new Intent(context, MultifunctionActivity.class);
                        intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentNew);

                    }
                } else {
                    intent = new Intent(context, WebViewActivity.class);
                    // The page URL comes from the CHOICE_LIKE_MOVIES preference, not from the
                    // push; CHOICE_MOVIE is 1 here and 0 for push-supplied pages.
                    intent.putExtra("WEB_H5", SPUtils.getInstance().getString("CHOICE_LIKE_MOVIES"));
                    intent.putExtra("CHOICE_MOVIE", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Same SPUtils writes as the vipStatus 3 branch, run for both the logged-out and
                // logged-in paths.
                SPUtils.getInstance().saveInt("Main_FROM_PAGE", 2);
                SPUtils.getInstance().saveString("JPUSH_JUMP_TYPE", jump_type);
                if (StringUtils.isNotBlank(jump_value)) {
                    SPUtils.getInstance().saveString("SPLASH_INTERNAL_CHAIN_TYPE",jumpEntity.extend_type);
                    SPUtils.getInstance().saveString("INTENT_INTERNAL_CHAIN",jumpEntity.extend_info);
                    SPUtils.getInstance().saveString("SUBJECT_DESC",jumpEntity.extend_title);
                }
            }
        }
    }

    /**
     * 极光推送Json数据解析
     */

    public JpushEntity getJumpValueInfo(String jumpValue) {
        Log.d(tag, "jpushResult.jump_value---->" + jumpValue);
        String formatStr = jumpValue;
        // Strips every backslash, including any inside values. For example,
        // {\"extend_type\":\"0\"} becomes {"extend_type":"0"}. A null jumpValue parses to null.
        if (jumpValue != null && jumpValue.contains("\\")) {
            formatStr = jumpValue.replace("\\", "");
        }
        Log.d(tag, "formatStr---->" + formatStr);

        JpushEntity jumpEntity;
        // Every exception from Gson becomes null, so parsing never throws to the caller.
        try {
            jumpEntity = new Gson().fromJson(formatStr, JpushEntity.class);
        } catch (Exception e) {
            return null;
        }
        return jumpEntity;
    }


}
