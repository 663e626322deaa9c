/*
 * Shows the About screen with contact entries and two documents, the terms of service and the
 * privacy policy. The documents open inside the same screen, in a WebView panel that replaces the
 * about layout. The webContentShown flag ties these together: while it is true, the title-bar back
 * button and the system back key close the web panel instead of the activity. Taps open a mail
 * client, the dialer, a web page in WebViewActivity, or WeChat. Long presses on the account texts
 * open a small copy-to-clipboard popup. Actions are logged through VCLogGlobal, and onDestroy logs
 * the page code that the activity was started with.
 */
package cn.telbero.cinema.activity.setting;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.utils.Constants;
import cn.telbero.cinema.utils.Log;
import cn.telbero.vclog.VCLogGlobal;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

public class AboutActivity extends PumpkinBaseActivity implements View.OnClickListener {
    ImageView backButton;
    TextView titleView;
    TextView serviceTermView;
    TextView privacyPolicyView;
    WebView infoWebView;
    LinearLayout infoUrlLayout;
    RelativeLayout sinaLayout;
    RelativeLayout wechatLayout;
    RelativeLayout wechatOfficialLayout;

    TextView mailAddressView;
    TextView contactPhoneView;
    TextView wechatAccountView;
    TextView sinaAccountView;
    TextView wechatOfficialAccountView;

    private RelativeLayout aboutLayout;
    /**
     * Set to true when the dialer is opened and never reset. From then on, every onResume turns
     * off the transition animation.
     */
    private boolean transitionDisabled = false;
    /**
     * True while the WebView panel is shown instead of the about layout. onClick and onBackPressed
     * both read and reset it.
     */
    private boolean webContentShown = false;
    /**
     * Overwritten in setupViews by the intent extra. If the extra is absent it becomes
     * null, and onDestroy logs that null instead of "X".
     */
    private String fromPageCode = "X";

    private final String tag = AboutActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        // Must run after initViews, because it uses the views found there.
        setupViews();
    }

    /**
     * Finds the views and sets up the WebView: JavaScript on, no caching, no saved passwords or
     * form data, zoom off. It also registers this activity as the click listener for nine views.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.left_button);
        titleView = (TextView) findViewById(R.id.top_title_content);
        serviceTermView = (TextView) findViewById(R.id.service_term);
        privacyPolicyView = (TextView) findViewById(R.id.private_policy);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        infoWebView = (WebView) findViewById(R.id.info_webview);
        WebSettings webSetting = infoWebView.getSettings();
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        webSetting.setAppCacheEnabled(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so the call is guarded.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSetting.setAllowFileAccess(true);
        webSetting.setBuiltInZoomControls(false);
        infoUrlLayout = (LinearLayout) findViewById(R.id.info_url);
        sinaLayout = (RelativeLayout) findViewById(R.id.rl_sina);
        wechatLayout = (RelativeLayout) findViewById(R.id.rl_wechat);
        wechatOfficialLayout = (RelativeLayout) findViewById(R.id.rl_wechat_Official);
        wechatOfficialAccountView = (TextView) findViewById(R.id.wechat_Official_account);

        mailAddressView = (TextView) findViewById(R.id.mail_address);
        contactPhoneView = (TextView) findViewById(R.id.contact_phone);
        wechatAccountView = (TextView) findViewById(R.id.wechat_account);
        sinaAccountView = (TextView) findViewById(R.id.sina_account);

        backButton.setOnClickListener(this);
        serviceTermView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        mailAddressView.setOnClickListener(this);
        contactPhoneView.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatOfficialLayout.setOnClickListener(this);
        wechatOfficialAccountView.setOnClickListener(this);
    }

    private void setupViews() {
        Intent intent = getIntent();
        fromPageCode = intent.getStringExtra("FROM_PAGE_CODE");
        backButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.about_me);
        // Wrapping the string in <u> tags makes Html.fromHtml render it underlined. The resource
        // text is not escaped, so any HTML characters in it would be interpreted too.
        serviceTermView.setText(Html.fromHtml("<u>" + getString(R.string.service_term) + "</u>"));
        privacyPolicyView.setText(Html.fromHtml("<u>" + getString(R.string.private_policy) + "</u>"));

        // Returning true consumes the long press, so a view that also has a click listener does
        // not fire onClick when the press is released.
        wechatAccountView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopup(wechatAccountView);
                return true;
            }
        });
        sinaAccountView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopup(sinaAccountView);
                return true;
            }
        });
        // Sets the WebView background to the main color, which shows wherever the page draws
        // nothing.
        infoWebView.setBackgroundColor(getResources().getColor(R.color.main_color));
        wechatOfficialAccountView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showCopyPopup(wechatOfficialAccountView);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This takes effect after returning from the dialer, because the contact_phone case sets
        // the flag before starting it.
        if (transitionDisabled) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // This reset must stay in step with the identical block in onBackPressed. Clearing
                // the WebViewClient also drops the one set when the panel was opened.
                if (webContentShown) {
                    aboutLayout.setVisibility(View.VISIBLE);
                    infoUrlLayout.setVisibility(View.GONE);
                    titleView.setText(R.string.about_me);
                    infoWebView.loadUrl(null);
                    infoWebView.setWebViewClient(null);
                    webContentShown = false;
                } else {
                    finish();
                }
                break;
            case R.id.service_term:
                Log.d(tag, "term of service button click");
                aboutLayout.setVisibility(View.GONE);
                infoUrlLayout.setVisibility(View.VISIBLE);
                titleView.setText(R.string.service_term);
                infoWebView.loadUrl(Constants.TERMOFSERVICEURL);
                // The client is replaced on each opening, so links tapped inside the document load
                // in this WebView; see InPageWebViewClient.
                infoWebView.setWebViewClient(new InPageWebViewClient());
                webContentShown = true;
                break;
            case R.id.private_policy:
                Log.d(tag, "private_policy button click");
                aboutLayout.setVisibility(View.GONE);
                infoUrlLayout.setVisibility(View.VISIBLE);
                titleView.setText(R.string.private_policy);
                infoWebView.loadUrl(Constants.PRIVACYPOLICYURL);
                infoWebView.setWebViewClient(new InPageWebViewClient());
                webContentShown = true;
                break;
            case R.id.mail_address:
                // startActivity throws if no app handles mailto. The exception is caught and
                // logged, and the Z1 action log below runs either way.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + getString(R.string.cinema_email)));
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i(tag, "e:" + ex.toString());
                }
                VCLogGlobal.getInstance().setActionLog("Z1");
                break;
            case R.id.contact_phone:
                // The flag is set before leaving, so onResume skips the animation on return.
                // overridePendingTransition(0, 0) right after startActivity removes the outgoing
                // animation.
                transitionDisabled = true;
                VCLogGlobal.getInstance().setActionLog("Z2");
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_phone))));
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_sina:
                // Opens the URL stored under SINA_URL_KEY in WebViewActivity, passed in the WEB_H5
                // extra.
                String url = SPUtils.getInstance().getString("SINA_URL_KEY");
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEB_H5", url);
                startActivity(intent);
                break;
            case R.id.rl_wechat:
            case R.id.rl_wechat_Official:
            case R.id.wechat_Official_account:
                // All three WeChat entries share this branch. If the WeChat SDK reports the app
                // installed, its launcher activity is started by explicit component in a new task;
                // otherwise a toast is shown.
                boolean ishasInstalled = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled();
                if (ishasInstalled) {
                    Intent intentWX = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmpName = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");
                    intentWX.addCategory(Intent.CATEGORY_LAUNCHER);
                    intentWX.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentWX.setComponent(cmpName);
                    startActivity(intentWX);
                } else {
                    dismissProgressDialog();//取消加载进度
                    Toast.makeText(getApplicationContext(), getString(R.string.pay_wx_check_noins_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 内部webview类，用于显示H5页面。
     */
    private class InPageWebViewClient extends WebViewClient {

        /**
         * Loading the URL here and returning true keeps navigation inside this WebView instead of
         * handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-button case in onClick: the first back press closes the web panel, and
        // only a press without it leaves the activity.
        if (webContentShown) {
            aboutLayout.setVisibility(View.VISIBLE);
            infoUrlLayout.setVisibility(View.GONE);
            titleView.setText(R.string.about_me);
            infoWebView.loadUrl(null);
            infoWebView.setWebViewClient(null);
            webContentShown = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a popup near the anchor with a copy action. The copy action puts the anchor's trimmed
     * text on the clipboard and closes the popup.
     */
    private void showCopyPopup(final TextView anchor) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popup_copy, null);
        final TextView copyView = (TextView) contentView.findViewById(R.id.text_copy);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // An empty background drawable together with setOutsideTouchable lets a touch outside
        // close the popup; older platforms need a background for this.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //显示PopupWindow 
        popupWindow.showAsDropDown(anchor, 0, -DipUtil.dip2px(this, 70.0F));

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制文本
                String copyText = anchor.getText().toString().trim();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(copyText);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Logs Z0 with the page code read in setupViews, which is null if the intent had no
        // FROM_PAGE_CODE extra.
        VCLogGlobal.getInstance().setActionLog("Z0", fromPageCode);
        super.onDestroy();
    }
}
