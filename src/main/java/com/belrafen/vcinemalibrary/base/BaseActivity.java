/*
 * Base for the app's screens. Each screen registers itself with BaseApplication from onCreate to
 * onDestroy, and wraps its content in a SwipeBackLayout after onCreate when isSupportSwipeBack
 * allows. A static counter of started screens marks when the whole app leaves the foreground.
 * Subclasses opt into dropping rapid taps and into the WeChat share callback by overriding the is*
 * hooks, and the network callbacks are empty defaults.
 */
package com.belrafen.vcinemalibrary.base;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;

/**
 * 界面基类：右滑返回、前后台切换标记、网络变化回调（子类按需覆盖）
 */
public abstract class BaseActivity extends AppCompatActivity implements NetObserver {

    /**
     * 应用中已 onStart 未 onStop 的界面数
     */
    private static int startedCount;

    /**
     * 本界面停止时应用整个退到了后台；回到前台后由子类清除
     */
    protected boolean isBackground;
    private boolean observingWxShare;
    private static final long QUICK_CLICK_MS = 300;
    private long lastDownTime;

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.addActivity(this);
        // Always created, but attached only in onPostCreate, which runs after the subclass's
        // onCreate has set its content view, so there is content to move.
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSupportSwipeBack()) {
            swipeBackLayout.attachToActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shared by every screen; the next screen's onStart runs before the previous screen's
        // onStop, so switching screens does not bring the count to zero.
        startedCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WeChat reports no share result: coming back to the page after a share counts as done.
        if (observingWxShare) {
            observingWxShare = false;
            wxShareCompleteCallBack();
        }
    }

    /**
     * 是否拦截连续的快速点击（两次按下间隔不足 QUICK_CLICK_MS 时丢弃后一次）
     */
    protected boolean isNeedListenerQuickClick() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isNeedListenerQuickClick() && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long now = SystemClock.uptimeMillis();
            // With downs at 1000 and 1200 ms the gap is 200 < 300, so the second is dropped;
            // lastDownTime still moves to 1200, so a third down at 1450 is dropped too.
            boolean quick = now - lastDownTime < QUICK_CLICK_MS;
            lastDownTime = now;
            if (quick) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏导航栏，全屏沉浸
     */
    protected void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 是否需要监听微信分享的回调
     */
    protected boolean isNeedObserveWxCallBackResult() {
        return false;
    }

    /**
     * 开始监听微信分享：回到本页时调用 wxShareCompleteCallBack
     */
    protected void startObserveWxShare() {
        // The flag is set only when the subclass's hook allows it, so calling this does nothing by
        // default.
        observingWxShare = isNeedObserveWxCallBackResult();
    }

    /**
     * 微信分享完成
     */
    protected void wxShareCompleteCallBack() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        // Only the screen whose stop brings the count to zero is marked; nothing here resets the
        // flag.
        if (startedCount <= 0) {
            isBackground = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    /**
     * 是否支持右滑返回，默认支持
     */
    protected boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * 不支持右滑返回时它不挂到界面上，设置对界面无效
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * 结束进程前的收尾：关闭本界面，子类再释放各自的资源
     */
    protected void exitProcess() {
        finish();
    }

    @Override
    public void netChange(boolean state) {
    }

    @Override
    public void nowNetIsWifi() {
    }

    @Override
    public void nowNetIsMobile() {
    }
}
