/*
 * Application start-up and a process-wide record of activities. onCreate stores the singleton and
 * registers a lifecycle tracker. It then sets up the shared modules, the DNS and push services and
 * a connectivity receiver. The tracker adds each created activity to a static list, removes it on
 * destroy and remembers the last resumed one. The static accessors and StopAllActivity read that
 * shared state.
 */
package cn.telbero.cinema.application;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import cn.telbero.cinema.activity.alipush.ActivityShowingManager;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.utils.AphUidManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.pumpkin_network.NetBroadCastReceiver;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化各模块，记录运行中的界面
 */
public class PumpkinApplication extends BaseApplication {

    private static PumpkinApplication instance;

    /** 运行中的界面，按启动顺序 */
    private static final List<Activity> runningActivities = new ArrayList<>();

    /** 当前在前台的界面 */
    private static Activity currentActivity;

    public HttpDnsService httpdns;

    public static PumpkinApplication getInstance() {
        return instance;
    }

    /**
     * Valid only after onCreate has run; before that, instance is null and this throws.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());

        Context context = getApplicationContext();
        PumpkinManager.getInstance().init(context);
        // 设备 uid 要在各模块读取之前确定
        AphUidManager.getInstance().startCheckUidV2(context);
        PumpkinGlobal.getInstance().init(context);
        ExceptionErrorCollectManager.getInstance().init(context);
        PumpkinAppGlobal.getInstance().init(context);

        httpdns = new HttpDnsService();
        PushServiceFactory.init(context);

        // The receiver is registered on the application, so it gets connectivity changes for the
        // life of the process rather than of any one screen.
        registerReceiver(new NetBroadCastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** 结束所有运行中的界面 */
    public static void StopAllActivity() {
        // Iterates over a copy so the list may change while activities finish. The list is then
        // emptied, and later destroy callbacks find nothing left to remove.
        for (Activity activity : new ArrayList<>(runningActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        runningActivities.clear();
    }

    /** 前台界面的类名，没有时为 null */
    public static String getRunningActivityName() {
        // Stays set while the last resumed activity is paused or stopped, and is cleared only when
        // that same activity is destroyed.
        return currentActivity == null ? null : currentActivity.getClass().getName();
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean hasMainActivity() {
        for (Activity activity : runningActivities) {
            // Activities already finishing are skipped, so a main screen that is closing does not
            // count.
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    private static class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            runningActivities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
            ActivityShowingManager.getInstance().setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            runningActivities.remove(activity);
            // Cleared only when the destroyed activity is the one recorded, so an older activity
            // being destroyed does not wipe a newer resumed one.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
