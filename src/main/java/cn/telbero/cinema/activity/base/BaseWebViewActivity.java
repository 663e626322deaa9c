/*
 * Base activity for web pages. initView calls rebuildWebView, which finds the WebView and sets its
 * options. It then attaches the JavaScript bridge and the two clients that subclasses supply
 * through the abstract getters, skipping any that return null. Loading is left to the subclass's
 * loadUrl, which retry also runs, with the WebView as the state view's retry view. Swipe-back and
 * the screen-casting quick button are turned off for these pages.
 */
package cn.telbero.cinema.activity.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telbero.cinema.R;

/**
 * H5 页面基类
 * 如需其他布局则Override getLayoutId方法
 * <p>
 * 需要实现
 * 1、WebChromeClient
 * 2、javascriptInterface
 * 3、javascriptInterfaceTag
 * 4、WebViewClient
 * <p>
 * 注意:如果javascriptInterface或者WebChromeClient或者WebViewClient没有实现,请返回null
 */
public abstract class BaseWebViewActivity extends BaseTitleActivity {

    protected WebView mWebView;

    public static final String TAG = "BaseWebViewActivity";

    /**
     * JS注入
     */
    protected abstract Object getJavaScriptInterface();

    /**
     * JS注入值标签
     */
    protected abstract String getJavaScriptInterfaceTag();

    /**
     * 获取WebChromeClient
     */
    protected abstract WebChromeClient getWebChromeClient();

    /**
     * 获取WebViewClient
     */
    protected abstract WebViewClient getWebViewClient();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected View getStateViewRetryView() {
        // The WebView is handed to the state view as the view that retry is tied to.
        return mWebView;
    }

    @Override
    protected void retry() {
        // Retrying simply reloads through the subclass's loadUrl.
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

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void initView() {
        //初始化webView
        rebuildWebView();
    }

    /**
     * Each getter is called twice, once for the null check and once to attach. A getter that
     * builds a new object on every call therefore attaches a second instance, while returning a
     * stored field keeps both calls the same.
     */
    @SuppressLint("JavascriptInterface")
    protected void rebuildWebView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setBackgroundColor(getResources().getColor(R.color.main_color));
        WebSettings settings = mWebView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes the WebView skip its HTTP cache and load each page from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplication().getCacheDir().getAbsolutePath();
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(appCachePath);
        settings.setDatabaseEnabled(true);
        // setMixedContentMode exists only from Lollipop on, hence the version check. Compatibility
        // mode lets a secure page load some insecure content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        // The bridge is added only when both the object and its tag are non-null; page scripts
        // reach the object under the tag's name.
        if (getJavaScriptInterface() != null && getJavaScriptInterfaceTag() != null) {
            mWebView.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
        }
        if (getWebChromeClient() != null) {
            mWebView.setWebChromeClient(getWebChromeClient());
        }
        // A null client leaves the WebView's default client in place.
        if (getWebViewClient() != null) {
            mWebView.setWebViewClient(getWebViewClient());
        }
    }

    /**
     * loadUrl方法
     */
    protected abstract void loadUrl();


}
