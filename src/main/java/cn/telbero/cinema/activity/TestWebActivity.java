/*
 * Hosts a web page in a WebView supplied by BaseWebViewActivity and exposes a JavaScript bridge
 * named "jsObj" to it. Through the bridge the page can read the user id, channel, app version,
 * device id, platform, a nonce and a request signature, and it can trigger login, the pay page,
 * sharing, page jumps and a first-start completion. The back key and the left title button walk
 * the WebView history first. When there is no history they either finish with result 3 or run a
 * double-press exit that tears down the app. initData registers a "login_success" receiver that
 * reloads the page, and onDestroy unregisters it, so the two calls must stay paired.
 */
package cn.telbero.cinema.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseWebViewActivity;
import cn.telbero.cinema.activity.login.LoginActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.router.manager.PumpkinHandleServiceManager;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.UMShareUtils;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.umeng.analytics.MobclickAgent;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TestWebActivity extends BaseWebViewActivity {


    /**
     * Log tag used by the bridge and the chrome client.
     */
    private final String TAG = TestWebActivity.class.getSimpleName();
    /**
     * Set from the "WEB_H5" intent extra in readIntentExtras; it is null when that extra is
     * absent.
     */
    private String h5Url = "";
    /**
     * A value of 1 selects double-press-to-exit in onBackPressed; any other value, including the
     * default 0, makes back step through history or finish.
     */
    private int exitMode = 0;
    /**
     * True during the 2-second window after the exit tip is shown; a second back press inside that
     * window tears down the process.
     */
    private boolean exitTipShown = false;
    /**
     * Compared in onBackPressed against a fixed page address; on that page, back finishes instead
     * of going back in history.
     */
    private String currentUrl;

    /**
     * Message 0 arrives 2000 ms after the exit tip and clears exitTipShown, so the next press
     * shows the tip again instead of exiting; returning true marks every message as handled.
     */
    private Handler exitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    exitTipShown = false;
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public void onLeftClick() {

        // The title bar's left button uses the same order as the back key: history first, then
        // onBackPressed.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "jsObj";
    }

    @Override
    protected Object getJavaScriptInterface() {
        return new JsBridge();
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new ChromeClient();
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new PageClient();
    }

    private void readIntentExtras() {

        h5Url = getIntent().getStringExtra("WEB_H5");

    }


    @Override
    protected void loadUrl() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * The receiver is registered before loadUrl so a later login broadcast can reload; extras are
     * read first so h5Url is set when loadUrl runs.
     */
    @Override
    public void initData() {
        registerLoginReceiver();
        readIntentExtras();
        loadUrl();

    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    /**
     * android返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both back-key branches return true so super.onKeyDown does not also finish the activity;
        // keys other than back fall through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();         //返回键退回
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=0 shows the tip, sets the flag and queues message 0 for t=2000; a
        // press at t=1500 exits, while a press at t=2500 finds the flag cleared and shows the tip
        // again.
        if (exitMode == 1) {
            if (!exitTipShown) {
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.exit_tip, 2000);
                exitTipShown = true;
                exitHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                // Teardown runs in this order: release logging, stop all activities, record
                // end-download log data, release globals, notify MobclickAgent of the kill, wait
                // up to 300 ms on the executor pool, then kill the process.
                VCLogGlobal.getInstance().release(this);
                PumpkinApplication.StopAllActivity();
                DataUtils.getEndDownloadLogData();
                PumpkinGlobal.getInstance().release();
                try {
                    MobclickAgent.onKillProcess(this);
                    PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
                    ExecutorUtils.getPool().awaitTermination(300, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        } else {

            if (mWebView.canGoBack() && !"http://m.weibo.cn/p/1005055060965239".equals(currentUrl)) {
                mWebView.goBack();         //返回键退回
            } else {
                // Result code 3 reaches a caller that started this activity for a result; the
                // Intent only carries the MainActivity component.
                setResult(3, new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        registerReceiver(loginReceiver, intentFilter);
    }

    /**
     * Reloads the page when "login_success" is broadcast, for example after goLogin opens
     * LoginActivity; the null check skips intents that have no action.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("login_success")) {
                loadUrl();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This needs registerLoginReceiver to have run in initData, because Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered.
        unregisterReceiver(loginReceiver);
    }


    /**
     * 浏览器页面回调接口
     */
    final class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default result lets the WebView load every link itself rather than
            // handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);//返回false
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The title bar takes the page title once loading ends; a null title leaves the
            // current title unchanged.
            String title = view.getTitle();

            if (title != null)
                setTitle(title);
            dismissProgressDialog();
        }
    }


    /**
     * js交互接口
     */
    final class JsBridge {
        @JavascriptInterface
        public void jumpOtherApp(String scheme, String packageName, String description, Map map) {


        }

        /**
         * Shows aboutType as a 2-second toast and then passes it to
         * PumpkinHandleServiceManager.jumpPage, which picks the destination.
         */
        @JavascriptInterface
        public void jumpOtherPage(String aboutType) {
            ToastUtil.showToast(aboutType, 2000);
            new PumpkinHandleServiceManager().jumpPage(TestWebActivity.this, aboutType);
        }


        @JavascriptInterface
        public void goPayWebPage() {

            // The pay page address comes from the stored "H5_ANDROID_NEW_PAY_URL" preference and
            // is passed on as the "PAY_H5_URL" extra.
            String payUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
            startActivity(new Intent(TestWebActivity.this, PayWebActivity.class).putExtra("PAY_H5_URL", payUrl));
        }


        @JavascriptInterface
        public void jumpOtherApp(String packageinfo) {

        }

        @JavascriptInterface
        public void submitSuccess() {
            Log.i(TAG, "submitSuccess");

            // Sets user_is_first_start to 1 in the cached user info and the persisted copy, then
            // replaces this screen with MainActivity.
            UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
            userInfo.user_is_first_start = 1;
            LoginUserManager.getInstance().setUserInfo(userInfo);
            PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(userInfo);
            Intent intent = new Intent(TestWebActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public int getUserId() {
            // Returned as an int, so the page receives a JavaScript number.
            return UserInfoGlobal.getInstance().getUserId();
        }

        /**
         * 返回渠道码
         */
        @JavascriptInterface
        public String getChannel() {
            return AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);

        }

        /**
         * 版本号
         */
        @JavascriptInterface
        public String getAppVersion() {
            return AppUtil.getVersion(PumpkinManager.getInstance().mContext);
        }

        /**
         * 返回设备唯一id给js
         */
        @JavascriptInterface
        public String getDeviceUUID() {
            return UserInfoGlobal.getInstance().getmDeviceId();
        }

        @JavascriptInterface
        public String getPlatform() {
            return String.valueOf(PumpkinParameters.platform);
        }

        @JavascriptInterface
        public String getSignature_Nonce() {
            // Each call generates a fresh nonce; nothing is cached between calls.
            return StringUtils.genNonceStr();
        }

        @JavascriptInterface
        public String getSignature_Secret(String url, String method) {
            String signature_Nonce = "";
            try {
                // The int user id becomes a string through concatenation, e.g. 42 gives "42".
                String uid = "" + UserInfoGlobal.getInstance().getUserId();
                String nonceStr = StringUtils.genNonceStr();
                String version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
                long timestamp = System.currentTimeMillis();
                // The signature combines url, method, the "JSON" format, uid, a new nonce, the app
                // version, the key and the current time in milliseconds.
                signature_Nonce = StringUtils.apiSignature(url, method, "JSON", uid, nonceStr, version, "YOUR_API_SECRET", timestamp, null);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If any of the three caught exceptions occurs, the empty initial value is returned.
            return signature_Nonce;
        }

        @JavascriptInterface
        public void showShareWindow(String title, String pic, String description, String url) {

            // The page passes title, pic, description, url, but shareUrl takes them as url, title,
            // description, pic.
            UMShareUtils.shareUrl(TestWebActivity.this, url, title, description, pic);
        }

        @JavascriptInterface
        public void goLogin() {
            // The "from"="js" extra tells LoginActivity where the request came from; a successful
            // login then reloads this page through loginReceiver.
            startActivity(new Intent(TestWebActivity.this, LoginActivity.class).putExtra("from", "js"));
        }

        @JavascriptInterface
        public String getPlatformName() {
            return "APH";
        }
    }

    /**
     * 浏览器窗口回调接口
     */
    final class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            Log.i(TAG, "result.confirm() " + result);
            // The alert is confirmed at once and true is returned, so no dialog appears and the
            // page's script continues as if OK were pressed.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                // Each received title replaces the bar title, and the progress dialog is dismissed
                // here, possibly before onPageFinished.
                setTitle(title);
            }
            dismissProgressDialog();
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }
    }


}
