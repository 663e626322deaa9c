/*
 * Main base activity for most screens. On create it registers a broadcast receiver that moves the
 * user to the renew, overseas-payment, login or multifunction screen on request, and on destroy it
 * unregisters that receiver. onResume records this activity as the global current one and logs a
 * startup event when the app came back from a push or from the background. The class also shows a
 * loading dialog, hides the soft keyboard, and clears saved jump keys when the task root finishes.
 * exitProcess stops playback, downloads and services before killing the process.
 */
package cn.telbero.cinema.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.telbero.cinema.activity.alipush.ActivityShowingManager;
import cn.telbero.cinema.activity.login.DetainmentActivity;
import cn.telbero.cinema.activity.login.LoginActivity;
import cn.telbero.cinema.activity.login.MultifunctionActivity;
import cn.telbero.cinema.activity.main.fragment.find.FindListFragment;
import cn.telbero.cinema.activity.renew.Renew461Activity;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.activity.web.InternationalPayTipActivity;
import cn.telbero.cinema.activity.web.PayRecordActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.moviedownload.DownloadManager;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.customdialog.ConfirmDialog;
import cn.telbero.cinema.view.customdialog.LoadingDialog;
import cn.telbero.vclog.VCLogGlobal;

import com.edge.pcdn.PcdnManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class PumpkinBaseActivity extends PumpkinProjectScreenQuickBtnActivity {

    /**
     * Used as the log tag in onResume.
     */
    private final String className = PumpkinBaseActivity.class.getName();
    /**
     * Only nulled in onDestroy; the dialog actually shown and dismissed is loadingDialog.
     */
    protected ProgressDialog progressDialog;
    private LoadingDialog loadingDialog = null;
    private ConfirmDialog confirmDialog = null;

    /**
     * Time of the last renew broadcast, from SystemClock.elapsedRealtime, so device clock changes
     * do not affect it.
     */
    private long receiveTime = 0L;
    /**
     * Time of the last renew jump, compared with receiveTime for the 3000 ms throttle.
     */
    private long lastJumpTime = 0L;
    /**
     * The four action strings the receiver listens for; a sender broadcasts one of them to make
     * the live screens jump.
     */
    public static final String JUMP_TO_RENEWACTIVITY = "JUMP_TO_RENEWACTIVITY";
    public static final String JUMP_TO_LOGINACTIVITY = "JUMP_TO_LOGINACTIVITY";
    public static final String JUMP_TO_MUTIFUNCTION_ACTIVITY = "JUMP_TO_MUTIFUNCTION_ACTIVITY";
    public static final String JUMP_TO_OVERSEASACTIVITY = "JUMP_TO_OVERSEASACTIVITY";
    /**
     * Extra key copied from the multifunction broadcast into the MultifunctionActivity intent.
     */
    public static final String SESSION_ERROR = "session_error";

    /**
     * Always this same activity; the receiver uses it as the context to launch the target screen
     * and to finish itself.
     */
    private Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        // Each instance registers its own receiver, so one broadcast reaches every activity of
        // this type that has been created and not yet destroyed.
        registerJumpReceiver();
    }

    private void setLocale(Locale l) {
        Log.i("9999", "l:" + l.getCountry());
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = l;
        resources.updateConfiguration(config, dm);
    }


    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        // Unregistered before super.onDestroy. jumpReceiver is nulled afterwards, so this must run
        // only once per registration.
        unregisterJumpReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing the dialog on stop keeps it from lingering over a hidden screen.
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        Log.d(className, "onResume");
        super.onResume();
        // The global mActivity always points at the most recently resumed activity.
        PumpkinGlobal.getInstance().mActivity = this;
        // The push check comes first. If both the push flag and isBackground are set, only the
        // push start is logged; isBackground stays true and is logged as a background start on the
        // next resume.
        if (PumpkinAppGlobal.getInstance().isStartupByPush) {
            PumpkinAppGlobal.getInstance().isStartupByPush = false;
            PumpkinGlobal.STARTUP_KIND kind = PumpkinGlobal.STARTUP_KIND.PUSH;
            Log.i("2222", "push");
            PumpkinGlobal.getInstance().setStartUpLog(kind, PumpkinAppGlobal.getInstance().pushId);
        } else if (isBackground) {
            isBackground = false;
            PumpkinGlobal.STARTUP_KIND kind = PumpkinGlobal.STARTUP_KIND.BACKGROUND;
            Log.i("2222", "background");
            PumpkinGlobal.getInstance().setStartUpLog(kind, "");
        }
    }

    public void hideSoftInput(View v) {
        // A null view makes this a no-op; failures from the input manager are collected rather
        // than thrown.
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

    public void showProgressDialog(Context context) {
        // Each call creates a new dialog and replaces the reference, so dismissProgressDialog only
        // reaches the most recent one.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private BroadcastReceiver jumpReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // RENEW: does nothing when the renew screen is already the one showing.
            if (action.equals(JUMP_TO_RENEWACTIVITY)) {
                if (ActivityShowingManager.getInstance().getCurrentActivity() instanceof Renew461Activity) {
                    return;
                }

                receiveTime = SystemClock.elapsedRealtime();
                Log.e("4444", "onPageJumpBroadcastReceiver--->" + currentActivity.getClass().toString());
                // Jumps unless this is the landscape player or the pay web page. The class checks
                // and the 3000 ms throttle sit inside the login branch, so they act only when this
                // is a login screen, which must also have a logged-in user. For example, a
                // broadcast at 10000 ms after a jump at 8000 ms gives a gap of 2000, so a login
                // screen would not jump.
                if (!(currentActivity instanceof HorizontalActivity) &&
                        !(currentActivity instanceof PayWebActivity) &&
                        (!(currentActivity instanceof LoginActivity) || currentActivity instanceof LoginActivity && LoginUserManager.getInstance().getUserInfo() != null &&
                        !(currentActivity instanceof MultifunctionActivity) &&
                        !(currentActivity instanceof Renew461Activity) &&
                        !(currentActivity instanceof DetainmentActivity)
                        && (receiveTime - lastJumpTime) > 3000 &&
                        !(currentActivity instanceof PayRecordActivity))) {
                    // lastJumpTime moves only when a jump actually happens.
                    lastJumpTime = receiveTime;
                    PumpkinGlobal.getInstance().vipStatus = 3;
                    Log.i("4444", "MultifunctionActivity------>" + PumpkinGlobal.getInstance().isOverseas);
                    // The overseas flag picks the international pay page; otherwise the renew page
                    // opens with a MULTIFUNCTION_TYPE extra.
                    if(PumpkinGlobal.getInstance().isOverseas) {
                        Intent intent2 = new Intent(currentActivity, InternationalPayTipActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        currentActivity.startActivity(intent2);
                    }else {
                        Intent intent2 = new Intent(currentActivity, Renew461Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.putExtra("MULTIFUNCTION_TYPE", 1);
                        currentActivity.startActivity(intent2);
                    }
                }
            } else if (action.equals(JUMP_TO_OVERSEASACTIVITY)) {
                // Sets the global overseas flag, so later renew broadcasts also go to the
                // international page, then finishes this screen.
                if (!(currentActivity instanceof InternationalPayTipActivity)) {
                    PumpkinGlobal.getInstance().isOverseas = true;
                    Intent intent2 = new Intent(currentActivity, InternationalPayTipActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    currentActivity.startActivity(intent2);
                    currentActivity.finish();
                }

            } else if (action.equals(JUMP_TO_LOGINACTIVITY)) {
                // No guard here: every registered activity starts LoginActivity and finishes
                // itself. CLEAR_TOP removes the activities above an existing LoginActivity in the
                // task.
                Intent intent2 = new Intent(currentActivity, LoginActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                currentActivity.startActivity(intent2);
                currentActivity.finish();
            } else if (action.equals(JUMP_TO_MUTIFUNCTION_ACTIVITY)) {
                Intent intent2 = new Intent(currentActivity, MultifunctionActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Forwards the broadcast's session_error flag, defaulting to false when it is
                // absent.
                intent2.putExtra(SESSION_ERROR, intent.getBooleanExtra(SESSION_ERROR, false));
                currentActivity.startActivity(intent2);
                currentActivity.finish();
            }

        }

    };

    private void registerJumpReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(JUMP_TO_RENEWACTIVITY);
        filter.addAction(JUMP_TO_LOGINACTIVITY);
        filter.addAction(JUMP_TO_MUTIFUNCTION_ACTIVITY);
        filter.addAction(JUMP_TO_OVERSEASACTIVITY);
        // Listens only for the four jump actions.
        registerReceiver(jumpReceiver, filter);
    }


    private void unregisterJumpReceiver() {

        unregisterReceiver(jumpReceiver);
        // Nulling the receiver means this method may run only once after the single registration
        // in onCreate.
        jumpReceiver = null;
    }


    @Override
    public void finish() {
        super.finish();
        // The cleanup runs only when the last activity of the task finishes. It exits the vod
        // PcdnManager session and deletes the saved jump and entry keys so the next launch does
        // not reuse them.
        if (isTaskRoot()) {
            Log.i("====","全局退出了");
            PcdnManager.exit("vod");
            SPUtils.getInstance().deleteData("Main_FROM_PAGE");
            SPUtils.getInstance().deleteData("SPLASH_INTERNAL_CHAIN_TYPE");
            SPUtils.getInstance().deleteData("INTENT_INTERNAL_CHAIN");
            SPUtils.getInstance().deleteData("SUBJECT_DESC");

            SPUtils.getInstance().deleteData("JUMP_TYPE");
        }
    }

    /**
     * 释放资源并结束进程
     */
    @Override
    protected void exitProcess() {
        // Teardown order: release the logger, stop and release the find-list video, cancel any
        // download, close toasts and all activities, release sharing, and log download end. Then
        // stop P2P, report the kill to analytics and restore the lighting setting, wait briefly
        // for the pool, and kill the process.
        super.exitProcess();
        VCLogGlobal.getInstance().release(this);
        if (FindListFragment.getFindListFragment() != null) {
            // A player action is logged and the video stopped only while a movie is playing;
            // releaseVideo below runs whenever the fragment exists.
            if (FindListFragment.getFindListFragment().movieStarted) {
                FindListFragment.getFindListFragment().savePlayerActionLog("4", 0);
                FindListFragment.getFindListFragment().stopVideo();
            }
        }
        if (FindListFragment.getFindListFragment() != null) {
            FindListFragment.getFindListFragment().releaseVideo();
        }
        Log.i("DDDD", "DownloadManager.getInstance().isDownloading:" + DownloadManager.getInstance().isDownloading);
        if (DownloadManager.getInstance().isDownloading) {
            DownloadManager.getInstance().cancel(13);
        }

        ToastUtil.cancelToast();
        PumpkinApplication.StopAllActivity();
        UMShareAPI.get(this).release();
        DataUtils.getEndDownloadLogData();
        try {
            // PcdnManager.stop runs only when P2P is enabled; exit still runs below either way.
            if (PumpkinAppGlobal.P2P_ENABLED == 1) {
                PcdnManager.stop("vod");
            }
            MobclickAgent.onKillProcess(this);
            PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
            // Blocks for at most 300 ms waiting for the shared pool to terminate before the
            // process is killed.
            ExecutorUtils.getPool().awaitTermination(300, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Only the wait above can throw this; an interrupt is collected, and the exit still
            // proceeds.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        PcdnManager.exit("vod");
        // Killing the process ends everything; no code after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
