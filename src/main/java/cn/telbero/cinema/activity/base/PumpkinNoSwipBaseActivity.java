/*
 * Base activity without swipe-back. It adds itself to the network observer on create and removes
 * itself on destroy, and reports resume and pause to the analytics agent. It also offers a loading
 * dialog and soft-keyboard hiding. On destroy it dismisses any showing dialog and removes itself
 * from the application's activity list.
 */
package cn.telbero.cinema.activity.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.customdialog.LoadingDialog;

import com.umeng.analytics.MobclickAgent;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.util.Locale;

/**
 * Desction:添加网络检测观察者
 */

public class PumpkinNoSwipBaseActivity extends PumpkinProjectScreenQuickBtnActivity {

    private LoadingDialog loadingDialog = null;

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reapplies the locale already in the configuration through updateConfiguration.
        setLocale(getResources().getConfiguration().locale);
        // The observer keeps a reference to this activity until onDestroy removes it.
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    private void setLocale(Locale l) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = l;
        resources.updateConfiguration(config, dm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        PumpkinNetObserved.getInstance().removeNetObserver(this);
        // Removes this activity from the application's activity list.
        BaseApplication.removeActivity(this);
    }

    public void showProgressDialog(Context context) {
        // Reuses a showing dialog: a second call while one is up creates none, so a single dismiss
        // closes it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Dismisses only while the activity is not finishing; a dialog still up at that point is
        // dismissed in onDestroy instead.
        if ((loadingDialog != null) && loadingDialog.isShowing() && PumpkinNoSwipBaseActivity.this != null && !PumpkinNoSwipBaseActivity.this.isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideSoftInput(View v) {
        // A null view makes this a no-op; input manager failures are collected rather than thrown.
        if (v == null) {
            return;
        }
        InputMethodManager inputMethodManager = PumpkinGlobal.getInstance().getInputMethodManager();
        try {
            inputMethodManager.hideSoftInputFromWindow(
                    v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception exception) {
            ExceptionErrorCollectManager.getInstance().collectError(exception);
            exception.printStackTrace();
        }
    }
}
