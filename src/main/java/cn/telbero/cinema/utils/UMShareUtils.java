/*
 * Shows share sheets anchored to the bottom of the screen and sends a movie link, a comment link
 * or a page link to WeChat chat, Moments, WeChat favourites or Weibo through the UMeng
 * ShareAction, or by SMS. Every share path first replaces the static progressDialog, and the
 * single static shareListener shows that dialog when sharing starts and closes it on result, error
 * or cancel. The same listener calls the optional result listener on success only and cancels
 * shareDialog, which only shareUrl sets; the other two sheets close themselves on each tap.
 * Because all this state is static, each new share replaces the previous dialog and activity.
 */
package cn.telbero.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

/**
 * 类描述：分享的邏輯處理
 */
public class UMShareUtils {

    private static final String TAG = "UMShareUtils";

    /**
     * Only shareUrl assigns this; the listener cancels it after a share finishes, fails or is
     * cancelled, so that sheet stays visible while sharing runs.
     */
    private static Dialog shareDialog;//分享时弹出的dialog

    /**
     * Set by each show method to the activity it was opened with, while the click handlers use a
     * final local variable of the same name.
     */
    private static Activity activity;

    /**
     * Static, so one listener serves every share; it is called only from onResult, never on error
     * or cancel, and null disables it.
     */
    private static OnUMShareResultListener resultListener;

    /**
     * 分享结果回调监听接口
     */
    public interface OnUMShareResultListener {
        void onUMResult();
    }

    public static void setOnUMShareResultListener(OnUMShareResultListener listener) {
        resultListener = listener;
    }

    /**
     * 網頁分享
     *
     * @param shareMedia 分享到平台
     * @param url        WEB連結地址
     * @param thumbUrl   圖片地址
     * @param title      標題
     * @param description 描述
     * @param shareUrl   未使用
     * @param contentUrl 未使用
     */
    private static void shareWebWithMedia(Activity activity, SHARE_MEDIA shareMedia,
                                          String url, String thumbUrl, String title,
                                          String description, String shareUrl, String contentUrl) {
        // Each share path creates progressDialog for its own activity before sharing.
        progressDialog = new ProgressDialog(activity);

        // Builds a web card from the link, thumbnail URL, title and description; only the
        // accompanying text differs by platform.
        UMWeb web = new UMWeb(url);
        UMImage image = new UMImage(activity, thumbUrl); //网络图片
        web.setThumb(image);  //缩略图
        web.setTitle(title);//标题
        web.setDescription(description);

        String finalShareContent;
        // Weibo gets the title, a comma and the sina_share_content string as its text, so title
        // "M" gives "M," followed by that string; every other platform sends the description as
        // text.
        if (shareMedia == SHARE_MEDIA.SINA) {
            finalShareContent = title + "," + activity.getResources().getString(R.string.sina_share_content);
        } else {
            finalShareContent = description;
        }
        // The callback is the shared static listener, so the progress dialog created above is the
        // one it shows and closes.
        new ShareAction(activity).withMedia(web)
                .withText(finalShareContent)
                .setPlatform(shareMedia)//传入平台
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * Replaced by every share path just before ShareAction.share(); shareListener and closeDialog
     * act on whichever dialog was created last.
     */
    private static ProgressDialog progressDialog;
    /**
     * 回調監聽
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e(TAG, "onStart");
            // Shows the progress dialog created by the share path that just started.
            SocializeUtils.safeShowDialog(progressDialog);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e(TAG, "onResult");
            // Closes the progress dialog first, then notifies the result listener, then cancels
            // the shareUrl sheet if it is still showing.
            SocializeUtils.safeCloseDialog(progressDialog);

            if (resultListener != null) {
                resultListener.onUMResult();
            }

            if(shareDialog != null && shareDialog.isShowing()){
                shareDialog.cancel();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e(TAG, "onError");
            SocializeUtils.safeCloseDialog(progressDialog);

            // For the three WeChat targets, the failure toast depends on whether the WeChat client
            // is installed and supports the API; other platforms get the generic share_fail toast.
            // All toasts here use the global context from PumpkinGlobal.
            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
                //未安装微信客户端时微信分享失败
                if(isWeixinInstalled(PumpkinGlobal.getInstance().mContext)){
                    ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000);
                }else {
                    ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.pay_wx_check_noins_failed), 2000);
                }
            } else {
                ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000);
            }

            // A failed share also closes the shareUrl sheet.
            if(shareDialog != null && shareDialog.isShowing()){
                shareDialog.cancel();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e(TAG, "onCancel");
            // A cancelled share closes the progress dialog and the shareUrl sheet in the same way.
            SocializeUtils.safeCloseDialog(progressDialog);

            if(shareDialog != null && shareDialog.isShowing()){
                shareDialog.cancel();
            }
        }
    };

    /**
     * 评论页 Webview 分享
     */
    private static void shareCommentWeb(Activity activity, String url, String content, String title,
                                        String thumbUrl, String shareContent, SHARE_MEDIA shareMedia) {
        // Title formula: content "u1" and title "M" give "u1评价《M》".
        UMWeb web = new UMWeb(url);
        web.setTitle(content + "评价" + "《" + title + "》");  //分享的标题
        UMImage image = new UMImage(activity, thumbUrl);
        web.setThumb(image);

        String finalShareContent;
        // Weibo's text repeats that title with a trailing comma and the sina_share_comment_content
        // string; other platforms send shareContent as text, and shareContent is the description
        // on every platform.
        if (shareMedia == SHARE_MEDIA.SINA) {
            finalShareContent = content + "评价" + "《" + title + "》," + activity.getResources().getString(R.string.sina_share_comment_content);
        } else {
            finalShareContent = shareContent;
        }
        web.setDescription(shareContent);  //描述
        // Created just before the share, so onStart shows a dialog tied to this activity.
        progressDialog = new ProgressDialog(activity);
        new ShareAction(activity).withMedia(web)
                .withText(finalShareContent)
                .setPlatform(shareMedia)//传入平台
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * 关闭进度条
     */
    public static void closeDialog() {
        // Acts on the progress dialog from the most recent share path.
        SocializeUtils.safeCloseDialog(progressDialog);
    }

    private static boolean isWeixinInstalled(Context context){
        IWXAPI api;
        // Creates a new WeChat API object on every call; the result is true only if the client is
        // installed and also supports the API.
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }


    /**
     * 显示分享弹框, 电影页面
     *
     * @param Activity 分享Activity上下文
     * @param url      分享的WEB连接
     * @param url_pic  分享的图片缩列图
     * @param title    详情主标题（名称）
     * @param content  分享描述
     * @param id  电影Id 小程序用
     */
    public static void showShareDiaolog(Activity Activity, String url, String url_pic, String title,
                                        String content, String contentUrl, int id) {

        // The static field receives the activity, while the click handlers below capture the final
        // local copy.
        activity = Activity;
        // This sheet is a local Dialog, not shareDialog, so the share listener never cancels it;
        // each option cancels it itself before sharing.
        final Dialog dialog = new Dialog(Activity, R.style.dialog_transparent_style);
        final Activity activity = Activity;
        View v = LayoutInflater.from(activity).inflate(R.layout.new_dialog_um_share_item, null);
        LinearLayout ll_wx = (LinearLayout) v.findViewById(R.id.ll_weixin);
        LinearLayout wx_friends = (LinearLayout) v.findViewById(R.id.wx_friends);
        LinearLayout ll_collect = (LinearLayout) v.findViewById(R.id.ll_collect);
        LinearLayout ll_sina = (LinearLayout) v.findViewById(R.id.ll_sina);
        ImageView imgCancel = (ImageView) v.findViewById(R.id.img_cancel);

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                VCLogGlobal.getInstance().setActionLog("F7");
                // An id of 0 sends a plain web card. Any other id sends a WeChat mini-program card
                // whose page path carries the id, e.g. id 42 gives
                // "/pages/share-player/share-player?id=42". Only the WeChat chat option uses the
                // mini-program; Moments and favourites always send the web card.
                if (id == 0) {
                    shareWebWithMedia(activity, SHARE_MEDIA.WEIXIN, url, url_pic, title, content, "http://www.wandoujia.com/apps/com.example.player", contentUrl);
                } else {

                    UMMin umMin = new UMMin(url);
                    //兼容低版本的网页链接
                    // 小程序消息封面图片
                    UMImage image = new UMImage(activity, url_pic);
                    umMin.setThumb(image);
                    // 小程序消息title
                    umMin.setTitle(title);
                    // 小程序消息描述
                    umMin.setDescription(content);

                    // 小程序页面路径
                    umMin.setPath("/pages/share-player/share-player?id=" + id);
                    // 小程序原始id,在微信平台查询
                    umMin.setUserName("YOUR_MINI_PROGRAM_ID");

                    // This path creates its own progressDialog for onStart to show.
                    progressDialog = new ProgressDialog(activity);
                    // No text is attached to the mini-program card, unlike the web-card paths.
                    new ShareAction(activity).withMedia(umMin)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .share();
                }
            }
        });

        wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VCLogGlobal.getInstance().setActionLog("F6");
                dialog.cancel();
                shareWebWithMedia(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, url_pic, title, content, "http://www.wandoujia.com/apps/com.example.player", contentUrl);
            }
        });

        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VCLogGlobal.getInstance().setActionLog("F8");
                dialog.cancel();
                shareWebWithMedia(activity, SHARE_MEDIA.WEIXIN_FAVORITE, url, url_pic, title, content, "http://www.wandoujia.com/apps/com.example.player", contentUrl);
            }
        });

        ll_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VCLogGlobal.getInstance().setActionLog("F9");
                dialog.cancel();
                shareWebWithMedia(activity, SHARE_MEDIA.SINA, url, url_pic, title, content, "", contentUrl);
            }
        });

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // Makes the window full width and content height and anchors it to the bottom edge; the
        // attributes are applied after setContentView and before show.
        dialog.setContentView(v);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }


    /**
     * 显示分享弹框
     * 影评列表的分享
     * @param Activity   分享Activity上下文
     * @param url        分享的WEB连接
     * @param thumbUrl   分享的图片缩略图
     * @param userName   用户名
     * @param moveName   电影名称
     * @param content    分享文字
     * @param shareTex   未使用
     * @param id         未使用
     */
    public static void showCommentShareDiaolog(Activity Activity, String url, String thumbUrl,
                                               String userName,String moveName,
                                               String content, String shareTex,int id) {
        // Uses the same layout and dialog handling as the movie sheet, but each option shares a
        // comment card through shareCommentWeb and logs action YP2 with the platform name.
        activity = Activity;
        final Dialog dialog = new Dialog(Activity, R.style.dialog_transparent_style);
        final Activity activity = Activity;
        View v = LayoutInflater.from(activity).inflate(R.layout.new_dialog_um_share_item, null);
        LinearLayout ll_wx = (LinearLayout) v.findViewById(R.id.ll_weixin);
        LinearLayout wx_friends = (LinearLayout) v.findViewById(R.id.wx_friends);
        LinearLayout ll_collect = (LinearLayout) v.findViewById(R.id.ll_collect);
        LinearLayout ll_sina = (LinearLayout) v.findViewById(R.id.ll_sina);
        ImageView imgCancel = (ImageView) v.findViewById(R.id.img_cancel);
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                VCLogGlobal.getInstance().setActionLog("YP2","WEIXIN");
                // Argument mapping: userName becomes the title prefix, moveName the film title,
                // thumbUrl the thumbnail and content the description.
                shareCommentWeb(activity, url, userName,moveName, thumbUrl, content, SHARE_MEDIA.WEIXIN);
            }
        });
        wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VCLogGlobal.getInstance().setActionLog("YP2","WEIXIN_CIRCLE");
                dialog.cancel();
                shareCommentWeb(activity, url, userName,moveName, thumbUrl, content, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VCLogGlobal.getInstance().setActionLog("YP2","WEIXIN_FAVORITE");
                dialog.cancel();
                shareCommentWeb(activity, url, userName,moveName, thumbUrl, content, SHARE_MEDIA.WEIXIN_FAVORITE);
            }
        });
        ll_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VCLogGlobal.getInstance().setActionLog("YP2","SINA");
                dialog.cancel();
                shareCommentWeb(activity, url, userName,moveName, thumbUrl, content, SHARE_MEDIA.SINA);
            }
        });

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.setContentView(v);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * 分享链接
     * @param webUrl     分享的WEB连接
     * @param title      详情主标题（名称）
     * @param thumbUrl   分享的图片缩略图
     * @param shareContent 分享描述
     * @param Activity   分享Activity上下文
     */
    public static void shareUrl(final Activity Activity, final String webUrl, final String title,
                                final String thumbUrl, final String shareContent) {
        activity = Activity;
        // Unlike the other two sheets, this one is kept in the static shareDialog so that
        // shareListener can close it.
        shareDialog = new Dialog(Activity, R.style.dialog_transparent_style);
        final Activity activity = Activity;
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_um_share_activity_window, null);
        LinearLayout ll_wx = (LinearLayout) v.findViewById(R.id.ll_weixin);
        LinearLayout wx_friends = (LinearLayout) v.findViewById(R.id.wx_friends);
        LinearLayout ll_sms = (LinearLayout) v.findViewById(R.id.ll_sms);
        LinearLayout ll_sina = (LinearLayout) v.findViewById(R.id.ll_sina);
        ImageView imgCancel = (ImageView) v.findViewById(R.id.img_cancel);

        // The cancel button is the only tap that closes this sheet directly. Share options leave
        // it open until shareListener cancels it, and the SMS option never closes it.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.cancel();
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // thumbUrl is passed as the thumbnail and shareContent as the description,
                // matching this method's parameter docs.
                shareWebLink(activity,webUrl,title,thumbUrl,shareContent,SHARE_MEDIA.WEIXIN);
                VCLogGlobal.getInstance().setActionLog("FX1");
            }
        });

        wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWebLink(activity,webUrl,title,thumbUrl,shareContent,SHARE_MEDIA.WEIXIN_CIRCLE);
                VCLogGlobal.getInstance().setActionLog("FX2");
            }
        });

        ll_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example body: title "M" and webUrl "u" give "M," followed by the
                // please_click_if_receive string, then ">u<".
                sendSms(activity,
                        title + "," + activity.getResources().getString(R.string.please_click_if_receive) + ">" + webUrl + "<"); //发送短信

                VCLogGlobal.getInstance().setActionLog("FX4");
            }
        });

        ll_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWebLink(activity,webUrl,title,thumbUrl,shareContent,SHARE_MEDIA.SINA);
                VCLogGlobal.getInstance().setActionLog("FX3");
            }
        });

        shareDialog.setContentView(v);
        WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        shareDialog.getWindow().setAttributes(lp);
        shareDialog.show();
    }

    /**
     * 網頁分享
     *
     * @param shareMedia   分享到平台
     * @param url          WEB連結地址
     * @param title        標題
     * @param thumbUrl     圖片地址
     * @param shareContent 描述
     */
    private static void shareWebLink(Activity shareActivity,String url, String title,
                                     String thumbUrl,
                                     String shareContent, SHARE_MEDIA shareMedia) {
        // Unlike the other share paths, no withText is set; only the web card's title, thumbnail
        // and description are sent.
        Activity activity = shareActivity;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        UMImage image = new UMImage(activity, thumbUrl); //网络图片
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);

        progressDialog = new ProgressDialog(activity);
        new ShareAction(activity).withMedia(web)
                .setPlatform(shareMedia)//传入平台
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * 发送短信
     * @param context
     * @param body    短信内容
     */
    private static void sendSms(Context context, String body) {
        Uri smsToUri = Uri.parse("smsto:");
        // "smsto:" without a number lets the user choose the recipient. If no app handles
        // ACTION_SENDTO, a failure toast is shown.
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // "sms_body" is the extra that messaging apps read to prefill the message text.
        intent.putExtra("sms_body", body);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught here.
            Log.e(TAG, "no sms app");
            ToastUtil.showToast(context.getString(R.string.share_fail), 2000);
        }
    }
}
