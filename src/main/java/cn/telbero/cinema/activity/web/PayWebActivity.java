/*
 * Shows the VIP renewal web page in a WebView and connects it to native payment flows. initData
 * reads launch state, builds the page URL and loads it. The page then calls the methods registered
 * under "jsObj". Navigation callbacks send WeChat payment links to outside apps, and JD Pay
 * results return through onActivityResult. Flows that leave the app set payPending, so the next
 * onResume replaces this screen with a fresh pay page and reloads the user profile. Success paths
 * write the shared vipStatus and tmpVipStatus fields in PumpkinGlobal, which other screens read.
 */
package cn.telbero.cinema.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseWebViewActivity;
import cn.telbero.cinema.activity.setting.AboutActivity;
import cn.telbero.cinema.entity.renew.RenewCategoryDetail;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.js.BaseJavaScriptInterface;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.request.WeChatPayTask;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.StartOtherAppManager;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jdpaysdk.author.JDPayAuthor;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class is expected to call initView, initData and the get* factory methods to set up
 * mWebView, and to route the title bar's left and right taps to onLeftClick and onRightClick.
 */
public class PayWebActivity extends BaseWebViewActivity {


    private String logTag = PayWebActivity.class.getSimpleName();
    /**
     * The fully built entry URL once loadUrl has run. It is compared with lastUrl to tell whether
     * the WebView is still on the entry page.
     */
    private String payUrl="";
    /**
     * Read from the BACK_TO_PLAY extra, default 0. In this class it is only logged.
     */
    private int backToPlay = 0;
    /**
     * The name the page script uses to reach PayJsInterface, for example jsObj.wxpay(...).
     */
    private final static String jsInterfaceName = "jsObj";
    /**
     * The most recent URL the WebView navigated to. It starts as the entry URL and is updated by
     * both shouldOverrideUrlLoading overloads.
     */
    private String lastUrl="";

    /**
     * Sent back with every relaunch of this screen and logged in onDestroy, so the source page
     * code survives a reopen.
     */
    private String fromPageCode ="";
    /**
     * These renew/trailer fields come from the "Jump_pay_page_key" preferences in readPageState.
     * Within this class they are only stored or logged.
     */
    private String jumpPayPageKey;
    private int  currentTrailledPosition;
    private int  renewCurCategoryPosition;
    private String trailerId;
    private int renewPageNumber;
    private ArrayList<RenewCategoryDetail> renewDetailList;

    private int renewDetailTotalPage;
    private int renewDetailTotalSize;
    /**
     * Set before control leaves the app for WeChat or Alipay, or when the page signals WeChat
     * automatic pay. The next onResume clears it and reopens the page.
     */
    private boolean payPending;

    /**
     * Comes from the IS_JD_AUTOMATIC_PAY extra, which jdAutomaticPayReturn sets on relaunch. While
     * true, navigation does not hide the transaction-record button.
     */
    private boolean isJdAutomaticPay;

    /**
     * Set by the page through closeAutomatic. Like isJdAutomaticPay, it keeps the
     * transaction-record button visible during navigation.
     */
    private boolean isAutomaticPayClosed;

    /**
     * Created on the UI thread, so the Runnables the JavaScript bridge posts here run on the UI
     * thread. A posted Runnable runs directly and never reaches this Callback, which only takes in
     * plain messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });


    /**
     * The right title-bar text, the transaction record, opens the payment record list.
     */
    @Override
    protected void onRightClick() {
       startActivity(new Intent(PayWebActivity.this,PayRecordActivity.class));
    }

    @Override
    public void onLeftClick() {
        // Goes back inside the WebView unless the last navigation returned to the entry URL. On
        // the entry page, or with no history, the screen closes.
        if (mWebView.canGoBack() && !lastUrl.equals(payUrl)) {
            mWebView.goBack();        //返回上一页面
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
        // The dialog shown here is dismissed in loadUrl's failure branches, or later by
        // onPageFinished, onReceivedTitle or onPause.
        showProgressDialog(PayWebActivity.this);
        // Must run before loadUrl, because the extras it reads (such as IS_JD_AUTOMATIC_PAY)
        // decide how navigation callbacks behave.
        readPageState();
        loadUrl();
    }

    @Override
    public void initView() {
        setTitle(R.string.renew_vip);
        setRightText(R.string.transaction_record);
        super.initView();
    }

    @Override
    protected Object getJavaScriptInterface() {
        // A new bridge instance bound to this activity. The base class is expected to register it
        // under getJavaScriptInterfaceTag().
        return new PayJsInterface(PayWebActivity.this);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return jsInterfaceName;
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new PayViewClient();
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new PayChromeClient();
    }

    @Override
    protected void loadUrl() {
        // Overseas builds use a stored template URL with placeholders. Other builds take a base
        // URL from the PAY_H5_URL launch extra.
        if (PumpkinGlobal.getInstance().isOverseas) {
            payUrl = SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL");
        } else {
            payUrl = getIntent().getStringExtra("PAY_H5_URL");
        }
        Log.d("GGGGGG", " loadUrl-----:" + payUrl);
        int user_id = UserInfoGlobal.getInstance().getUserId();
        String channel = LoginUserManager.getInstance().channel;
        String appVersion = AppUtil.getVersion(this);
        String devId = UserInfoGlobal.getInstance().getmDeviceId();
        int platform = PumpkinParameters.platform;
        // A null or empty base URL shows the retry state instead of loading anything.
        if (payUrl != null && !"".equals(payUrl)) {
            if (PumpkinGlobal.getInstance().isOverseas) {
                // Each angle-bracket placeholder is replaced in the template. For example,
                // "…?u=<user_id>&p=<platform>" with user 42 and platform 3 becomes "…?u=42&p=3".
                payUrl = payUrl.replace("<user_id>", String.valueOf(user_id)).replace("<platform>", String.valueOf(platform)).
                        replace("<platform_name>", "APH").replace("<channel>", channel).
                        replace("<app_version>", appVersion).replace("<device_id>", devId);
            } else {
                payUrl = payUrl + String.valueOf(user_id) + "/" + channel + "/" + appVersion + "/1/aph/" + UserInfoGlobal.getInstance().getmDeviceId();
            }

            // Seeding lastUrl with the entry URL makes back navigation close the screen until the
            // page moves somewhere else.
            lastUrl = payUrl;
            // With no network the page is not loaded. The retry view is shown and the progress
            // dialog is closed, since no page callback will close it.
            if (NetworkUtil.isNetworkValidate(PayWebActivity.this)) {
                Log.d(logTag, " newpayurl:" + payUrl);
                mWebView.loadUrl(payUrl);
                stateView.showContent();
            } else {
                stateView.showRetry();
                dismissProgressDialog();
            }
        } else {
            dismissProgressDialog();
            stateView.showRetry();
        }
    }

    /**
     * Reads the launch extras and the saved renew-list state. Missing preference keys fall back to
     * 0 or an empty string.
     */
    private void readPageState() {
        backToPlay = getIntent().getIntExtra("BACK_TO_PLAY", 0);
        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        isJdAutomaticPay = getIntent().getBooleanExtra("IS_JD_AUTOMATIC_PAY", false);
        SharedPreferences sharedPreferences = getSharedPreferences("Jump_pay_page_key", Activity.MODE_PRIVATE);
        jumpPayPageKey = sharedPreferences.getString("JUMP_PAY_PAGE_KEY", "");
        currentTrailledPosition = sharedPreferences.getInt("CURRENT_TRAILLED_POSITION",0);
        renewCurCategoryPosition = sharedPreferences.getInt("RENEW_CUR_CATEGORY_POSITION",0);
        trailerId = sharedPreferences.getString("TRAILLER_ID","");
        renewPageNumber = sharedPreferences.getInt("RENEW_PAGE_NUMBER",0);
        String renewDetailListJson = sharedPreferences.getString("RENEW_DETAIL_LIST", "");
        // getString returns "" here when the key is absent, so this check passes and Gson parses
        // the stored list text, or that empty default, into renewDetailList.
        if (renewDetailListJson != null) {
            Gson gson = new Gson();
            renewDetailList = gson.fromJson(renewDetailListJson, new TypeToken<List<RenewCategoryDetail>>() {
            }.getType());
        }
        renewDetailTotalPage = sharedPreferences.getInt("RENEW_DETAIL_TOTAL_PAGE", 0);
        renewDetailTotalSize = sharedPreferences.getInt("RENEW_DETAIL_TOTAL_SIZE", 0);
        Log.i(logTag, "pageCode " + fromPageCode);
        Log.i(logTag, "backTag " + backToPlay);
        Log.i(logTag, "webUrl " + payUrl);
        Log.i(logTag, "fromPrePageCode: "+jumpPayPageKey+";CURRENT_TRAILLED_POSITION:"+currentTrailledPosition
        +";mRenewCurCategoryPosition:"+renewCurCategoryPosition+";trailler_id:"+trailerId);

    }


    /**
     * Handles results returned to this activity, which jdPay launches through the JD Pay SDK. Any
     * result without data counts as failed and shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            ToastUtil.showToast(R.string.pay_failed,2000);
            return;
        }

        // Only result code 1024 is read as a JD Pay result. Its "jdpay_Result" extra is a JSON
        // object whose payStatus field picks the outcome.
        if (1024 == resultCode) {
            String jdpay_result = data.getStringExtra("jdpay_Result");
            Log.e(logTag, "jd pay result:" + jdpay_result);
            if (TextUtils.isEmpty(jdpay_result)) {
                ToastUtil.showToast(R.string.pay_failed,2000);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(jdpay_result);
                String payStatus = jsonObject.optString("payStatus");
                Log.e(logTag, "payStatus:" + payStatus);
                if (TextUtils.isEmpty(payStatus)) {
                    ToastUtil.showToast(R.string.pay_failed,2000);
                    return;
                }
                switch (payStatus) {
                    case "JDP_PAY_SUCCESS":    //京东支付成功回调
                        ToastUtil.showToast(R.string.pay_success,2000);
                        // Marks the user as VIP in the shared globals before the success page
                        // opens, so screens reached later see the new state without waiting for a
                        // refresh.
                        PumpkinGlobal.getInstance().vipStatus = 2;
                        PumpkinGlobal.getInstance().tmpVipStatus = 3;
                        PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(this);
                        finish();
                        break;
                    case "JDP_PAY_FAIL":    //京东支付失败回调
                        ToastUtil.showToast(R.string.pay_failed,2000);
                        break;
                    case "JDP_PAY_CANCEL":    //京东支付取消支付回调
                        ToastUtil.showToast(R.string.pay_cancle,2000);
                        break;
                    // An unknown outcome gets no toast and leaves the page open.
                    case "JDP_PAY_NOTHING":    //京东支付结果未知,建议查询订单状态确认
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts a fresh copy of this screen on the stored new-pay URL, keeps the source page code,
     * and closes this one. The new copy runs the normal initData path.
     */
    private void reopenPayPage() {
        Intent mIntent = new Intent(PayWebActivity.this, PayWebActivity.class);
        mIntent.putExtra("PAY_H5_URL", SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
        mIntent.putExtra("FROM_PAGE_CODE",fromPageCode);
        startActivity(mIntent);
        finish();

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Clearing the flag first stops the reopen from happening twice. The profile request is
        // still sent after finish(), and its callback only writes globals.
        if(payPending){
            payPending = false;
            reopenPayPage();
            refreshUserInfo();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any dialog shown by a payment call before the screen is hidden, for example while
        // WeChat takes the foreground.
        dismissProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // Back presses that come too soon after the previous one are ignored.
        if (!NoFastClickUtils.noFastClick())
            return;
        // Same rule as onLeftClick. Going back inside the page also brings back the
        // transaction-record button that navigation may have hidden.
        if (mWebView.canGoBack() && !lastUrl.equals(payUrl)) {
            mWebView.goBack();        //返回上一页面
            //显示兑换记录
            getTv_right().setVisibility(View.VISIBLE);
        } else {
            Log.i(logTag, "PumpkinGlobal.getInstance().vipStatus:" + PumpkinGlobal.getInstance().vipStatus);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sends WeChat payment URLs to the system, and other links to outside apps through
     * StartOtherAppManager, before the WebView loads them.
     */
    final class PayViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * This is the request-based callback used on newer Android versions. Unlike the string
         * overload, it does not pass other links to StartOtherAppManager.
         */
        @Override
        @SuppressLint("NewApi")
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The null checks cover a request or URL that is missing. Both are needed before
            // getScheme and toString are called.
            if (request != null && request.getUrl() != null){
                String scheme = request.getUrl().getScheme().trim();
                String url = request.getUrl().toString().trim();
                Log.i(logTag,"scheme " + scheme);
                Log.i(logTag,"request_Url " + request.getUrl());

                //自动续费 & 微信后不显示
                if(!isJdAutomaticPay && !isAutomaticPayClosed)
                    getTv_right().setVisibility(View.GONE);

                // Recorded before any branch returns, so back navigation treats every intercepted
                // URL as leaving the entry page.
                lastUrl = url;


                IWXAPI api = WXAPIFactory.createWXAPI(PayWebActivity.this, "YOUR_WECHAT_APP_ID", false);

                if (url.startsWith("weixin://wap/pay?")) {
                    if (!api.isWXAppInstalled()) {
                        ToastUtil.showToast(getString(R.string.pay_wx_check_noins_failed),2000);
                        return false;
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("https://api.mch.weixin.qq.com")) {
                    if (!api.isWXAppInstalled()) {
                        ToastUtil.showToast(getString(R.string.pay_wx_check_noins_failed),2000);
                        return false;
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }

            return false;
        }

        /**
         * Older string-based callback. It applies the same WeChat rules, then gives every URL to
         * StartOtherAppManager.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.e(logTag,"shouldOverrideUrlLoading----mIsCloseAutomaticPay:"+isAutomaticPayClosed);
            //自动续费不显示
            if(!isJdAutomaticPay && !isAutomaticPayClosed)
                getTv_right().setVisibility(View.GONE);

            Log.i(logTag,"url " + url);

            lastUrl = url;


            IWXAPI api = WXAPIFactory.createWXAPI(PayWebActivity.this, "YOUR_WECHAT_APP_ID", false);

            if (url.startsWith("weixin://wap/pay?")) {
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showToast(getString(R.string.pay_wx_check_noins_failed),2000);
                    return false;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            } else if (url.startsWith("https://api.mch.weixin.qq.com")) {
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showToast(getString(R.string.pay_wx_check_noins_failed),2000);
                    return false;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
            // When StartOtherAppManager reports failure, a toast is shown. Both outcomes return
            // false, so the WebView still loads the URL.
            if (!StartOtherAppManager.startOtherApp(PayWebActivity.this, url)) {
                ToastUtil.showToast(getString(R.string.app_check_failed),2000);
                return false;
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The native title is set back only when the entry page finishes. Other pages keep the
            // title from onReceivedTitle.
            if (url.equals(payUrl)) {
                setTitle(R.string.renew_vip);
            }
            dismissProgressDialog();
            super.onPageFinished(view, url);
        }
    }

    /**
     * Handles page dialogs and titles for the pay page.
     */
    final class PayChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            Log.i(logTag, "result.confirm() " + jsResult);
            // Returning true tells the WebView this client handled the alert, so no system dialog
            // appears.
            jsResult.confirm();  //如果不执行confirm 则页面会挂起
            return true;
        }

        /**
         * Every page title the WebView reports replaces the screen title, and the progress dialog
         * is closed.
         */
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            Log.e(logTag, "paytitle:" + s);
            if(s != null)
                setTitle(s);
            dismissProgressDialog();
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

    }


    final class PayJsInterface extends BaseJavaScriptInterface {

        public PayJsInterface(Activity mActivity) {
            super(mActivity);
        }

        /**
         * Runs the page's own closePay function on the UI thread.
         */
        public void closePay(){
            Log.i(logTag,"movieId ");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:closePay();");
                }
            });
        }

        /**
         * Starts a native WeChat payment from the page's order parameters. WeChatPayTask receives
         * them in the order appId, prepayId, signType, which is not the order the page passes
         * them.
         */
        @JavascriptInterface
        public void wxpay(final String appId, final String signType, final String prepayId) {

            VCLogGlobal.getInstance().setActionLog("R9");

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        showProgressDialog(PayWebActivity.this);

                    // Set before the task runs, so returning from WeChat triggers the reopen in
                    // onResume whatever the payment result.
                    payPending = true;
                    Log.i(logTag, "wxpay");
                    WeChatPayTask wxPayTask = new WeChatPayTask(PayWebActivity.this);
                    wxPayTask.execute(appId, prepayId, signType);
                }
            });
        }

        /**
         * Same as wxpay, but it logs under a different tag.
         */
        @JavascriptInterface
        public void wxIntlPay(final String appId, final String signType, final String prepayId) {

            VCLogGlobal.getInstance().setActionLog("R9");

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        showProgressDialog(PayWebActivity.this);

                    payPending = true;
                    Log.i("WEIXIN", "wxpay");
                    WeChatPayTask wxPayTask = new WeChatPayTask(PayWebActivity.this);
                    wxPayTask.execute(appId, prepayId, signType);
                }
            });
        }

        /**
         * Returns the strings "true" or "false" because the page reads a string. When WeChat is
         * missing it also shows a toast.
         */
        @JavascriptInterface
        public String isInstallWeChatApp(){
            IWXAPI api = WXAPIFactory.createWXAPI(PayWebActivity.this, "YOUR_WECHAT_APP_ID", false);
            if (!api.isWXAppInstalled()) {
                ToastUtil.showToast(getString(R.string.pay_wx_check_noins_failed),2000);
                return "false";
            }
            return  "true";
        }

        /**
         * Checks whether the Alipay wallet package is installed. Unlike the WeChat check, it shows
         * no toast.
         */
        @JavascriptInterface
        public String isInstallAliPayApp(){
            if(AppUtil.isAppInstalled(PayWebActivity.this,"com.eg.android.AlipayGphone"))
                return  "true";
            else
                return "false";
        }

        /**
         * When Alipay is installed, the page's request URL is opened as a VIEW intent and
         * payPending is set, so the page reopens on return. Otherwise a dialog asks the user to
         * install the wallet, and both of its buttons only dismiss it.
         */
        @JavascriptInterface
        public void aliAutomaticRenewal(final String requestUrl) {

            //判断手机有没有支付宝钱包
            if (AppUtil.isAppInstalled(PayWebActivity.this, "com.eg.android.AlipayGphone")) {
                payPending = true;
                Log.i(logTag,"requestUrl:"+requestUrl);

                Uri uri = Uri.parse(requestUrl);

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PayWebActivity.this);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setTitle("提示");
                builder.setMessage("手机没有安装支付宝钱包\n请先安装支付宝钱包!");
                builder.setNegativeButton("是", null);
                builder.setPositiveButton("否", null);
                builder.show();
            }
        }

        /**
         * Logs the Alipay choice as an action. No payment starts here.
         */
        @JavascriptInterface
        public void aliPay() {
            Log.i(logTag, "aliPay55555555555555");
            VCLogGlobal.getInstance().setActionLog("R10");  //支付宝
        }

        /**
         * Only the second argument is kept in the app-wide total_fee field. The first is ignored.
         */
        @JavascriptInterface
        public void setPrice(String price, String price2) {
            PumpkinAppGlobal.getInstance().total_fee = String.valueOf(price2);
        }

        /**
         * Opens the About screen with a fixed source page code after logging the action.
         */
        @JavascriptInterface
        public void toAbout() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VCLogGlobal.getInstance().setActionLog("R2");
                    Intent i = new Intent(PayWebActivity.this, AboutActivity.class);
                    i.putExtra("FROM_PAGE_CODE", "X14");
                    startActivity(i);
                }
            });
        }

        /**
         * Marks the user as VIP in the globals and then reloads the profile from the server. When
         * that request succeeds, vipStatus is overwritten with the server's value.
         */
        @JavascriptInterface
        public void toChangeVip() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PumpkinGlobal.getInstance().tmpVipStatus = 3;
                    PumpkinGlobal.getInstance().vipStatus = 2;
                    refreshUserInfo();
                }
            });
        }

        /**
         * Hides the transaction-record button while the redeem flow is open and logs the action.
         */
        @JavascriptInterface
        public void toRedeemVip() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getTv_right().setVisibility(View.GONE);
                    Log.i(logTag, "toRedeemVip");
                    VCLogGlobal.getInstance().setActionLog("R1");
                }
            });
        }

        @JavascriptInterface
        public void redeemBtn() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(logTag, "redeemBtn");
                    VCLogGlobal.getInstance().setActionLog("K1");
                }
            });
        }

        /**
         * Maps the plan length the page reports ("1", "3", "6" or "12") to an action code. Any
         * other value logs nothing.
         */
        @JavascriptInterface
        public void buyVipType(String flag) {
            Log.i(logTag, "flag:" + flag);
            if (flag.equals("1")) {
                VCLogGlobal.getInstance().setActionLog("R3");
            } else if (flag.equals("3")) {
                VCLogGlobal.getInstance().setActionLog("R4");
            } else if (flag.equals("6")) {
                VCLogGlobal.getInstance().setActionLog("R5");
            } else if (flag.equals("12")) {
                VCLogGlobal.getInstance().setActionLog("R6");
            }

        }

        /**
         * Handles page results by tag. "1" and "2" mark the user as VIP and send the logs once if
         * they were not VIP already. "0" and "-1" are only logged.
         */
        @JavascriptInterface
        public void goIndex(final String tag) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(logTag, "tag111:" + tag);

                    // Tag "1" reloads the current page after updating the VIP state.
                    if (tag.equals("1")) {
                        String phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                        int userVipStatus = PumpkinGlobal.getInstance().vipStatus;
                        if (userVipStatus != 2) {
                            PumpkinGlobal.getInstance().vipStatus = 2;
                            VCLogGlobal.getInstance().checkAndSend(true);
                            PumpkinGlobal.getInstance().setCommonLog(PayWebActivity.this, 2, phone);
                        }
                        mWebView.reload();
                    } else if (tag.equals("0")) {
                        Log.i(logTag, "How TO DO!!!");
                    } else if (tag.equals("2")) {
                        String phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                        int userVipStatus = PumpkinGlobal.getInstance().vipStatus;
                        if (userVipStatus != 2) {
                            PumpkinGlobal.getInstance().vipStatus = 2;
                            VCLogGlobal.getInstance().checkAndSend(true);
                            PumpkinGlobal.getInstance().setCommonLog(PayWebActivity.this, 2, phone);
                        }
                        ToastUtil.showToast(R.string.redeem_success,2000);
                        mWebView.goBack();
                        // onDestroy clears the handler queue, so this delayed reload is dropped if
                        // the screen closes first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.reload();
                            }
                        }, 1500);
                    } else if (tag.equals("-1")) {
                        Log.i(logTag, "How TO DO!!!");
                    }
                }
            });
        }


        /**
         * Keeps the transaction-record button from being hidden on later navigation.
         */
        @JavascriptInterface
        public void closeAutomatic() {
            Log.e(logTag, "closeAutomatic");
            isAutomaticPayClosed = true;
        }


        /**
         * 微信无感支付
         */
        @JavascriptInterface
        public void wechatAutomatic() {
            // Only sets the pending flag. The page drives the payment, and onResume reopens the
            // page when the user returns.
            payPending = true;
        }

        /**
         * Any result string other than "true" (in any letter case) leaves vipStatus unchanged. In
         * every case a fresh pay page replaces this one.
         */
        @JavascriptInterface
        public void alipayReturn(String result) {
            Log.i(logTag, "alipayReturn flag:" + result);
            Log.i(logTag, "webUrl:" + payUrl);

            if ("true".equalsIgnoreCase(result))
                PumpkinGlobal.getInstance().vipStatus = 2;
            Intent mIntent = new Intent(PayWebActivity.this, PayWebActivity.class);
            mIntent.putExtra("PAY_H5_URL", SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
            mIntent.putExtra("FROM_PAGE_CODE", fromPageCode);
            startActivity(mIntent);
            finish();


        }

        /**
         * Records the Alipay success with the stored PAY_FROM_CODE, saves a PAY_OK flag, marks the
         * user as VIP and opens the success page. This screen stays open.
         */
        @JavascriptInterface
        public void aliPayOk() {
            Log.i(logTag, "aliPayOk");
            String tip = SPUtils.getInstance().getString("PAY_FROM_CODE");
            VCLogGlobal.getInstance().setActionLog("P1",tip);
            SPUtils.getInstance().saveBoolean("PAY_OK", true);

            PumpkinGlobal.getInstance().vipStatus = 2;
            PumpkinGlobal.getInstance().tmpVipStatus = 3;
            PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(PayWebActivity.this);
        }


        /**
         * Gives the order and signature to the JD Pay SDK, which starts its own screen. The
         * outcome comes back through onActivityResult.
         */
        @JavascriptInterface
        public void jdPay(String orderInfo, String sign) {
            JDPayAuthor jdPayAuthor = new JDPayAuthor();
            Log.e(logTag,"jdpay---orderid:"+orderInfo+";signData:"+sign+";merchant:YOUR_JD_MERCHANT_ID;appId:YOUR_JD_APP_ID");
            jdPayAuthor.author(PayWebActivity.this,orderInfo, "YOUR_JD_MERCHANT_ID", "YOUR_JD_APP_ID", sign);
        }

        //京东自动续费完成回调
        @JavascriptInterface
        public void jdAutomaticPayReturn() {
            // After JD automatic renewal, the user is marked VIP and the page is reopened with
            // IS_JD_AUTOMATIC_PAY set, so the new copy keeps its record button during navigation.
            Log.e(logTag, "jdAutomaticPayReturn");
            PumpkinGlobal.getInstance().vipStatus = 2;
            Intent mIntent = new Intent(PayWebActivity.this, PayWebActivity.class);
            mIntent.putExtra("PAY_H5_URL", SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
            mIntent.putExtra("FROM_PAGE_CODE",fromPageCode);
            mIntent.putExtra("IS_JD_AUTOMATIC_PAY",true);
            startActivity(mIntent);
            finish();
        }

        @JavascriptInterface
        public void setProductDescription(String productDescription) {
            // Stored app-wide for other screens to read.
            PumpkinAppGlobal.getInstance().productDescription = productDescription;
        }


    }

    /**
     * Fetches the current user and writes the result into the local store, LoginUserManager and
     * UserInfoGlobal. A failed request leaves everything unchanged.
     */
    private void refreshUserInfo() {
        RequestManager.user(new ObserverCallback() {


            @Override
            public void onSuccess(BaseEntity data) {
                UserResult userResult = (UserResult) data;
                UserInfo userInfo = userResult.content;
                PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(userInfo);
                LoginUserManager.getInstance().setUserInfo(userInfo);

                UserInfoGlobal.getInstance().setUserId(userInfo.user_id);
                UserInfoGlobal.getInstance().setPhone(userInfo.user_phone);
                UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo.getUser_seed_int());

                // The server's VIP state replaces whatever a payment path set earlier.
                PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Drops pending posted Runnables, such as the delayed reload, so none of them runs against
        // the destroyed WebView.
        handler.removeCallbacksAndMessages(null);
        VCLogGlobal.getInstance().setActionLog("R15", fromPageCode);
        super.onDestroy();
    }


}
