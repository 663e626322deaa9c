/*
 * Hosts the in-app renewal web page. onCreate fills the placeholders of a URL template read from
 * SPUtils with user, platform, channel, version and device values, then loads it into a WebView or
 * shows a no-network view instead. The page calls back through JsObject, registered as "jsObj",
 * which posts its work to exitHandler on the main thread to start a payment task, log out and
 * switch account, or refresh VIP state and the page. Each onResume re-fetches the user and writes
 * it to the database and the user singletons. Back must be pressed twice within two seconds, and
 * the second press shuts the app down.
 */
package cn.telbero.cinema.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.login.MultifunctionActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.moviedownload.DownloadManager;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.request.WeChatPayTask;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.StartOtherAppManager;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.customdialog.DetainmentDialog;
import cn.telbero.vclog.VCLogGlobal;

import com.edge.pcdn.PcdnManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.concurrent.TimeUnit;

/**
 * 国际版 续费界面
 */
public class InternationalPayTipActivity extends PumpkinBaseActivity {

    private final String TAG = InternationalPayTipActivity.class.getSimpleName();
    /**
     * Static reference to the live instance. It is set in onCreate and cleared in onDestroy only
     * while it still points to that same instance.
     */
    public static InternationalPayTipActivity mActivity;

    /**
     * 从本地配置读取的支付页地址
     */
    private String payUrl = "";
    /**
     * WEBVIEW 加载的URL
     */
    private String currentUrl;
    private int userId;
    private int platform;
    private String platformName;
    private String channel;
    private String appVersion;
    private WebView webView;
    /**
     * 没有网络时显示
     */
    private View noNetworkView;
    private String deviceId;
    private int counter = 0;

    /**
     * True for two seconds after a first back press. While it is set, the next back press exits
     * the app instead of showing the tip.
     */
    private boolean exitPending = false;
    private static final int WHAT_EXIT_CONFIRM = 10;
    /**
     * Built during construction on the main thread, so it both times the exit window and runs the
     * JavaScript callbacks on the UI thread. The callback consumes every message, and only
     * WHAT_EXIT_CONFIRM closes the exit window.
     */
    private Handler exitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_EXIT_CONFIRM) {
                exitHandler.removeMessages(WHAT_EXIT_CONFIRM);
                exitPending = false;
            }
            return true;
        }
    });

    @Override
    protected boolean isSupportSwipeBack() {
        // Swipe-back is turned off, so leaving the page goes through onBackPressed.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internation_pay_tip);
        // The dialog is closed by a fixed 1500 ms timer in initWebView, not by the page finishing.
        showProgressDialog(this);
        mActivity = this;
        PumpkinGlobal.getInstance().isFromInternationalRenewPager = true;
        // Template read from shared preferences. initWebView replaces its placeholders, so the
        // fields below must be set before that call.
        payUrl = SPUtils.getInstance().getString("INTERNATION_PAY_URL");
        userId = UserInfoGlobal.getInstance().getUserId();
        platform = PumpkinParameters.platform;
        platformName = "APH";
        channel = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
        appVersion = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
        deviceId = UserInfoGlobal.getInstance().getmDeviceId();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from a payment app, so the stored user
        // state follows any purchase made in the meantime.
        getInternationUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps an older instance that is being destroyed from clearing the reference held by a
        // newer one.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    @Override
    public void onBackPressed() {
        // First press shows the exit tip and arms a 2000 ms message that clears exitPending. A
        // second press within that window takes the else branch.
        if (!exitPending) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.exit_tip, 2000);
            exitPending = true;
            exitHandler.sendEmptyMessageDelayed(WHAT_EXIT_CONFIRM, 2000);
        } else {
            // Second press releases logging, downloads, activities, and share and analytics
            // resources before the process is killed, since nothing runs after killProcess.
            VCLogGlobal.getInstance().release(this);
            if (DownloadManager.getInstance().isDownloading) {
                DownloadManager.getInstance().cancel(13);
            }
            exitPending = false;
            ToastUtil.cancelToast();
            PumpkinApplication.StopAllActivity();
            UMShareAPI.get(this).release();
            DataUtils.getEndDownloadLogData();
            try {
                if (PumpkinAppGlobal.getInstance().P2P_ENABLED == 1) {
                    PcdnManager.stop("vod");
                }
                MobclickAgent.onKillProcess(InternationalPayTipActivity.this);
                PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
                // Waits at most 300 ms for the shared executor. The only checked exception here
                // comes from this wait; it is collected and shutdown goes on regardless.
                ExecutorUtils.getPool().awaitTermination(300L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
            PcdnManager.exit("vod");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 加载URL前 再参数转换
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView = findViewById(R.id.international_webview);
        webView.setBackgroundColor(getResources().getColor(R.color.main_color));
        // Inflated without a parent. It is attached to the WebView only when no network is found
        // at start.
        noNetworkView = LayoutInflater.from(this).inflate(R.layout.no_network_layout, null);
        RelativeLayout relativeLayout = noNetworkView.findViewById(R.id.no_network_rel);
        relativeLayout.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置混合模式
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        // Page scripts reach JsObject under the name jsObj, and only its methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsObject(), "jsObj");
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled inside the WebView. The URL goes to whichever app
                // handles an ACTION_VIEW intent for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });
        Log.i(TAG, "initView url:" + payUrl);
        // Each placeholder is replaced literally wherever it appears. For example, with userId 42
        // the text user_id=<user_id> becomes user_id=42. A template without a given placeholder is
        // unchanged by that step.
        payUrl = payUrl.replace("<user_id>", String.valueOf(userId))
                .replace("<platform>", String.valueOf(platform))
                .replace("<platform_name>", platformName)
                .replace("<channel>", channel)
                .replace("<app_version>", appVersion)
                .replace("<device_id>", deviceId);
        // Network is checked only once here. Without it this activity never loads the page, and
        // the no-network view stays in place.
        if (NetworkUtil.isNetworkValidate(this)) {
            loadWebUrl(payUrl);
        } else {
            webView.addView(noNetworkView);
        }
        // Hides the progress dialog 1500 ms after setup, whatever the load state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 1500);
    }

    private void loadWebUrl(String webUrl) {
        Log.e(TAG, "loadWebUrl:" + webUrl);
        webView.loadUrl(webUrl);
    }

    /**
     * 在用户返回的时候去查询用户信息
     */
    public void getInternationUserInfo() {
        RequestManager.get_international_user(new ObserverCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult userResult) {
                handleUserResult(userResult);

            }

            // Copies the international dates into the generic VIP date fields and maps
            // international_user_type. NEW_USER gives type 0 and state 3, VIP gives type 1 and
            // state 2, and PAST_DUE sets state 3 but keeps the type. Any other value leaves both
            // as received. The mapped user is then saved to the database and pushed into
            // LoginUserManager and UserInfoGlobal; a null content changes nothing.
            public void handleUserResult(UserResult userResult) {
                android.util.Log.i(TAG, "userResult is success:");
                if (userResult.content != null) {
                    UserInfo userInfo = userResult.content;
                    userInfo.user_vip_start_date = userInfo.international_user_start_date;
                    userInfo.user_vip_end_date = userInfo.international_user_end_date;
                    if ("NEW_USER".equals(userInfo.international_user_type)) {
                        userInfo.user_type_int = 0;
                        userInfo.user_vip_state = 3;
                    } else if ("VIP".equals(userInfo.international_user_type)) {
                        userInfo.user_type_int = 1;
                        userInfo.user_vip_state = 2;
                    } else if ("PAST_DUE".equals(userInfo.international_user_type)) {
                        userInfo.user_vip_state = 3;
                    }

                    //将用户信息存入数据库
                    PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(userInfo);

                    // 将用户信息存入单例
                    LoginUserManager.getInstance().setUserInfo(userInfo);
                    UserInfoGlobal.getInstance().setUserId(userInfo.user_id);
                    UserInfoGlobal.getInstance().setPhone(userInfo.user_phone);
                    UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo.getUser_seed_int());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Failure only logs, and the previously stored user stays in place.
                android.util.Log.i(TAG, "userResult is failed:");
            }
        });
    }

    /**
     * Bridge called by the page's scripts. Bridge methods run on a WebView background thread, so
     * those that touch views or dialogs post their work to exitHandler.
     */
    final class JsObject {
        @JavascriptInterface
        public void wxIntlPay(final String urlSale, final String timeStamp, final String wechatsToken) {

            exitHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "wxpay");
                    Log.e(TAG, "LoginUserManager.getInstance().getUserInfo().user_is_first_start----:" + LoginUserManager.getInstance().getUserInfo().user_is_first_start);
                    Log.e(TAG, "LoginUserManager.getInstance().getUserInfo().user_vip_end_date----:" + LoginUserManager.getInstance().getUserInfo().user_vip_end_date);
                    Log.e(TAG, "LoginUserManager.getInstance().getUserInfo().user_id----:" + LoginUserManager.getInstance().getUserInfo().user_id);
                    // The task receives urlSale, wechatsToken and timeStamp in that order.
                    new WeChatPayTask(InternationalPayTipActivity.this).execute(new String[]{urlSale, wechatsToken, timeStamp});
                }
            });
        }

        @JavascriptInterface
        public void changePhone() {
            exitHandler.post(new Runnable() {
                @Override
                public void run() {
            // Offers three choices: onBack dismisses and closes this page, doCancel only
            // dismisses, and doConfirm logs the user out and opens MultifunctionActivity.
            final DetainmentDialog dialog = new DetainmentDialog(InternationalPayTipActivity.this);
            dialog.show();
            dialog.setClicklistener(new DetainmentDialog.ClickListenerInterface() {
                @Override
                public void onBack() {
                    dialog.dismiss();
                    InternationalPayTipActivity.this.finish();
                }

                @Override
                public void doConfirm() {
                    showProgressDialog(InternationalPayTipActivity.this);

                    // 退出清空单例里面的用户部分
                    PumpkinGlobal.getInstance().vipStatus = 4;
                    PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
                    PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
                    LoginUserManager.getInstance().headUrl = "";
                    LoginUserManager.getInstance().setUserInfo(null);
                    PumpkinGlobal.getInstance().userInfoOperator.deleteUserInfo();
                    RequestManager.logout(new ObserverCallback<ResponseEntity>() {
                        @Override
                        public void onSuccess(ResponseEntity response) {
                            handleLogout(response);
                        }

                        public void handleLogout(ResponseEntity logoutResult) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            dismissProgressDialog();
                        }
                    });
                    //退出时 初始化 用户信息 存本地
                    UserInfoGlobal.getInstance().setUserId(0);
                    UserInfoGlobal.getInstance().setPhone("");
                    UserInfoGlobal.getInstance().setPumpkinSeedNum(0);
                    VCLogGlobal.getInstance().checkAndSend(true);
                    PumpkinGlobal.getInstance().setCommonLog(InternationalPayTipActivity.this, 4, "0");
                    if (PumpkinAppGlobal.getInstance().P2P_ENABLED == 1) {
                        PcdnManager.stop("vod");
                    }
                    // Opens MultifunctionActivity with MULTIFUNCTION_TYPE 0, then finishes this
                    // page so it is not left under the new screen.
                    Intent intent = new Intent(InternationalPayTipActivity.this, MultifunctionActivity.class);
                    intent.putExtra("MULTIFUNCTION_TYPE", 0);
                    InternationalPayTipActivity.this.startActivity(intent);
                    InternationalPayTipActivity.this.finish();
                    dialog.dismiss();
                }

                @Override
                public void doCancel() {
                    dialog.dismiss();
                }
            });
                }
            });
        }

        /**
         * 网页回调：1 刷新页面，2 兑换成功后返回并刷新，0 与 -1 只记录日志
         */
        @JavascriptInterface
        public void goIndex(final String tag) {
            exitHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "tag111:" + tag);
                    // Tag 1 marks the user as VIP and sends the status log only when vipStatus was
                    // not already 2, then reloads the page.
                    if (tag.equals("1")) {
                        String phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                        if (PumpkinGlobal.getInstance().vipStatus != 2) {
                            PumpkinGlobal.getInstance().vipStatus = 2;
                            PumpkinGlobal.getInstance().setCommonLog(InternationalPayTipActivity.this, 2, phone);
                        }
                        webView.reload();
                    } else if (tag.equals("0")) {
                        Log.i(TAG, "How TO DO!!!");
                    } else if (tag.equals("2")) {
                        String phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                        if (PumpkinGlobal.getInstance().vipStatus != 2) {
                            PumpkinGlobal.getInstance().vipStatus = 2;
                            PumpkinGlobal.getInstance().setCommonLog(InternationalPayTipActivity.this, 2, phone);
                        }
                        ToastUtil.showToast(R.string.redeem_success, 2000);
                        webView.goBack();
                        exitHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.reload();
                            }
                        }, 1500);
                    } else if (tag.equals("-1")) {
                        Log.i(TAG, "How TO DO!!!");
                    }
                }
            });
        }

        @JavascriptInterface
        public void aliInternationalPaySuccess(final String tag) {
            // The comparison ignores case, so "TRUE" also counts; any other value is ignored.
            if ("true".equalsIgnoreCase(tag)) {
                PumpkinGlobal.getInstance().vipStatus = 2;
                finish();
            }
        }

        public void closePay() {
            Log.i(TAG, "movieId ");
            exitHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's own closePay() function on the main thread.
                    webView.loadUrl("javascript:closePay();");
                }
            });
        }
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Remembers the last URL the WebView was asked to open.
            currentUrl = url;
            // 如果是scheme协议
            if (StartOtherAppManager.isSchemeProtocol(url)) {
                // 判断能否启动
                boolean startResult = StartOtherAppManager.startOtherApp(InternationalPayTipActivity.this, url);
                if (!startResult) {
                    ToastUtil.showToast(getString(R.string.app_check_failed), 2000);
                }
                // Returning true stops the WebView from loading the scheme URL itself, whether or
                // not another app was started.
                return true;
            }
            // Other URLs fall through to the default handling and load inside the WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            super.onPageFinished(webview, url);
        }
    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.i(TAG, "MyWebChromeClient result.confirm() " + result);
            // Confirms every alert at once and returns true, so no dialog appears and the page
            // script continues.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }
    }
}
