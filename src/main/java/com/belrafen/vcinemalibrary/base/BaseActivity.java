package com.belrafen.vcinemalibrary.base;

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

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.addActivity(this);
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
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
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
