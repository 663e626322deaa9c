/*
 * Shows a web page in a WebView whose address comes from the launching intent. initData registers
 * a login receiver, shows the progress dialog, builds the URL with readIntentExtras, then calls
 * loadUrl; a "login_success" broadcast calls loadUrl again. loadUrl shows the retry state when the
 * URL is empty or the network is down. PageWebViewClient lets StartOtherAppManager take each
 * navigation first, and ChromeWebViewClient confirms script alerts and copies the page title. When
 * choiceType is 1, a double back press ends the whole process; otherwise back steps through
 * history before the activity leaves.
 */
package cn.telbero.cinema.activity.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseWebViewActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.js.BaseJavaScriptInterface;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.StartOtherAppManager;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.umeng.analytics.MobclickAgent;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * 加载自定义的webview
 */
public class WebViewActivity extends BaseWebViewActivity {
    private final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Starts empty and is replaced in readIntentExtras, which may set it to null when the WEB_H5
     * extra is missing; loadUrl checks for both cases.
     */
    private String url = "";
    //是否支付完成
    private boolean payComplete;

    /**
     * The last URL passed to shouldOverrideUrlLoading. onBackPressed compares it against one fixed
     * address to decide whether to step back in history.
     */
    private String lastUrl;

    //是否是我点进来的
    private int choiceType = 0;

    private String movieImageUrl;
    private int movieId;

    /**
     * The toolbar's left button steps back through page history first and hands over to
     * onBackPressed only when there is no history left.
     */
    @Override
    public void onLeftClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
    }

    @Override
    protected void loadUrl() {
        // A null or empty URL, for example when the intent carried no WEB_H5 extra, skips loading
        // and offers a retry.
        if (TextUtils.isEmpty(url)) {
            dismissProgressDialog();
            stateView.showRetry();
            return;
        }
        if (NetworkUtil.isNetworkValidate(WebViewActivity.this)) {
            String loadingUrl = url;
            // The description is decoded and then encoded again, so an already encoded value is
            // not encoded twice: "a%20b" decodes to "a b" and is sent as "a+b". The parameters
            // start with "&", so they join a query that url already carries.
            if (payComplete) {
                try {
                    String product_desc = URLDecoder.decode(PumpkinAppGlobal.getInstance().productDescription, "UTF-8");
                    loadingUrl += "&platform=" + String.valueOf(PumpkinParameters.platform) + "&product_desc=" + URLEncoder.encode(product_desc, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            mWebView.loadUrl(loadingUrl);
            // The content state shows at once; the progress dialog stays until onPageFinished or
            // onReceivedTitle dismisses it.
            stateView.showContent();
        } else {
            dismissProgressDialog();
            stateView.showRetry();
        }

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected Object getJavaScriptInterface() {
        return new BaseJavaScriptInterface(WebViewActivity.this);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "jsObj";
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new ChromeWebViewClient();
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new PageWebViewClient();
    }

    final class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading jdoe url ===========>" + url);
            lastUrl = url;
            boolean startResult = StartOtherAppManager.startOtherApp(WebViewActivity.this, url);

            if (startResult) {
                return true;
            }
            return false;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            if (title != null) {
                setTitle(title);
            }
            dismissProgressDialog();
        }
    }

    final class ChromeWebViewClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            // Each alert is confirmed at once and no dialog is shown, so a script that calls
            // alert() carries on without waiting.
            Log.i(TAG, "result.confirm() " + result);
            result.confirm();
            return true;
        }

        //  设置应用程序的标题title
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title can arrive before the page finishes, so the progress dialog is also
            // dismissed here.
            if (title != null) {
                setTitle(title);
            }
            dismissProgressDialog();
            super.onReceivedTitle(view, title);
        }

        // 关闭窗口时执行的方法
        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);
        }
    }

    @Override
    public void initData() {
        registerLoginReceiver();
        showProgressDialog(WebViewActivity.this);
        // readIntentExtras must run before loadUrl, because url stays empty until the extras are
        // read.
        readIntentExtras();
        loadUrl();
    }

    private void readIntentExtras() {
        movieId = getIntent().getIntExtra("MOVIE_ID", 0);
        movieImageUrl = getIntent().getStringExtra("MOVIE_IMAGE_URL");
        payComplete = getIntent().getBooleanExtra("PAY_COMPLETE", false);
        url = getIntent().getStringExtra("WEB_H5");
        choiceType = getIntent().getIntExtra("CHOICE_MOVIE", 0);
        // With CHOICE_MOVIE set to 1, the toolbar is hidden and the user and device query is
        // appended with "?". For example, ".../list" becomes
        // ".../list?user_id=...&channel=...&device_id=...".
        if (choiceType == 1) {
            setToolBarVisibility(false);
            String channel = LoginUserManager.getInstance().channel;
            String app_version = AppUtil.getVersion(this);
            url += "?user_id=" + UserInfoGlobal.getInstance().getUserId() + "&channel=" + channel + "&app_version=" + app_version + "&platform=1&platform_name=aph&device_id=" + UserInfoGlobal.getInstance().getmDeviceId();
        }
        Log.d(TAG, "url = " + url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both back branches return true, so the system never handles the back key itself. Any
        // exit goes through onBackPressed and its rules.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mWebView.canGoBack())) {
            mWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击返回按钮提示两下
    private boolean exitTipShown = false;
    /**
     * Message 0, sent 2 seconds after the first back press, clears exitTipShown. A second press
     * therefore exits only inside that window.
     */
    private Handler exitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                exitTipShown = false;
            }
            return true;
        }
    });

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the tip and schedules the reset for 2000 ms. A press at
        // 1500 ms takes the exit branch, while a press at 2500 ms shows the tip again.
        if (choiceType == 1) {
            if (!exitTipShown) {
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.exit_tip, 2 * 1000);

                exitTipShown = true;
                exitHandler.sendEmptyMessageDelayed(0, 2 * 1000);
            } else {
                // The logging, activities and global state are released before the process is
                // killed. awaitTermination blocks for up to 300 ms before killProcess runs.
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
        } else if (mWebView.canGoBack() && !"http://social.example/p/1000000000000000".equals(lastUrl)) {
            mWebView.goBack();
        } else {
            Log.d(TAG, "VIP = " + PumpkinGlobal.getInstance().tmpVipStatus);
            unregisterJumpReceiver();
        }
    }

    private void unregisterJumpReceiver() {
        // When tmpVipStatus is 3, MainActivity is opened and this activity is not finished; any
        // other status finishes it.
        if (PumpkinGlobal.getInstance().tmpVipStatus == 3) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        registerReceiver(loginReceiver, intentFilter);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked for null before comparing, and any other action is ignored.
            if (action != null && action.equals("login_success")) {
                loadUrl();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the single registration made in initData.
        unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While pausing, sensor landscape orientation is requested only when the fromActivity
        // extra names HorizontalActivity.
        String fromActivity = getIntent().getStringExtra("fromActivity");
        if (!TextUtils.isEmpty(fromActivity) && fromActivity.equals(HorizontalActivity.class.getSimpleName())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

}
