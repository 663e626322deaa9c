/*
 * Shows an H5 activity page named by the "activity_url" extra in a JavaScript-enabled WebView,
 * with the page title shown in the top bar. The DeviceToJs bridge is exposed as "deviceToJs" only
 * when the first page is on the H5 host. Every link is then loaded inside this WebView, and the
 * bridge is removed once a page on another host is opened. The top-left button and the back key
 * both step back through the WebView history before leaving the screen.
 */
package cn.telbero.cinema.activity.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;

import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import okhttp3.HttpUrl;

public class Activity_Activity extends PumpkinBaseActivity {

    private WebView webView;
    private TextView titleView;
    private ImageView leftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.top_title_content);
        leftButton = findViewById(R.id.left_button);
        // Walks the page history first and leaves the screen only when there is nothing to go back
        // to.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title keeps the previous text; onPageFinished sets it again from the
                // finished page.
                if (title != null) {
                    titleView.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (title != null) {
                    titleView.setText(title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge hands out the user id, so a page outside the app's own host must not
                // reach it. Once such a page is opened, the bridge stays off for this screen,
                // also for the pages reached back through the history.
                if (!isOwnPage(url)) {
                    // Removed before loadUrl, because a change to the interfaces takes effect on
                    // the next page load.
                    webView.removeJavascriptInterface("deviceToJs");
                }
                webView.loadUrl(url);
                // Returning true after loading the URL here keeps every link inside this WebView
                // instead of handing it to another app.
                return true;
            }
        });
        // Added before the first loadUrl so that the first page already sees it. A missing extra
        // gives null, which isOwnPage rejects.
        if (isOwnPage(getIntent().getStringExtra("activity_url"))) {
            webView.addJavascriptInterface(new DeviceToJs(), "deviceToJs");
        }
        webView.loadUrl(getIntent().getStringExtra("activity_url"));
    }

    /**
     * Whether the address is one of the app's own pages: on the host its H5 pages are served from.
     */
    private static boolean isOwnPage(String url) {
        // HttpUrl.parse returns null for anything that is not an http or https address, so such
        // schemes never count as own pages.
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        // Only the hosts are compared; scheme, port and path may differ. For example, an http page
        // on the same host as an https base still matches.
        return page != null && page.host().equals(HttpUrl.parse(Network.getH5BaseUrl()).host());
    }

    public class DeviceToJs{
        @JavascriptInterface
        public String getUserId() {
            return SPUtils.getInstance().getString("LAST_USER_ID");
        }
        @JavascriptInterface
        public void showShareWindow(String shareTitle, String shareUrl, String iconUrl, String subTitle) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same order as the top-left button: the history is used first, and other keys and an
        // empty history go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }
}
