/*
 * Static helpers that hold no state and take the Context or Activity they need on each call:
 * package and channel info from PackageManager, screen and status-bar sizes, touch-area expansion,
 * fullscreen flags, MD5 and size formatting. The package lookups fall back to "" or 0 when
 * anything goes wrong instead of throwing.
 */
package com.belrafen.vcinemalibrary.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * 应用与设备信息工具
 */
public class AppUtil {

    /**
     * 版本名，取不到时为 ""
     */
    public static String getVersion(Context context) {
        // Any exception, such as NameNotFoundException, yields "" just as a null versionName does.
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 渠道号：清单 meta-data UMENG_CHANNEL，没有时为 ""
     */
    public static String getChannelNo(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares none; String.valueOf also covers a
            // numeric channel, which Bundle returns as an Integer.
            Object channel = metaData == null ? null : metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        // Comes from the resources' metrics, which can leave out system bar areas, so it may be
        // smaller than getScreenRealWidth.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static DisplayMetrics realMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * 含虚拟按键区域的屏幕宽
     */
    public static int getScreenRealWidth(Activity activity) {
        return realMetrics(activity).widthPixels;
    }

    public static int getScreenRealHeight(Activity activity) {
        return realMetrics(activity).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks the platform dimen up by name and gives 0 when the resource does not exist.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isLowRamDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static String isLowRamDeviceValue(Context context) {
        // Gives the string "true" or "false", and "false" when the ActivityManager is unavailable.
        return String.valueOf(isLowRamDevice(context));
    }

    public static void showToastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 扩大 view 的点击区域（像素），画出的大小不变
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted so it runs after the pending layout pass; before layout getHitRect would give an
        // empty rect at 0,0.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds one TouchDelegate, so a later call on another child of the same
                // parent replaces this one. Example: hit rect (10,10,50,50) with all four margins
                // 20 becomes (-10,-10,70,70).
                parent.setTouchDelegate(new android.view.TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * 当前界面是否在外接（非默认）显示屏上
     */
    public static boolean isValidExtDisplayId(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // The default display of an activity's window manager is the display the activity is shown
        // on, so any id other than DEFAULT_DISPLAY (0) counts.
        return display != null && display.getDisplayId() != Display.DEFAULT_DISPLAY;
    }

    public static void requestFullScreen(Activity activity) {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide again without
        // the app resetting the flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * MD5，小写十六进制
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte from sign-extending, and %02x pads, so
                // 0x0a gives "0a" and 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Gives null here, not "", when the MD5 algorithm cannot be obtained.
            return null;
        }
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        // Also null when no running process matches this pid.
        return null;
    }

    /**
     * 字节数转成 B、KB、MB、GB
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds are powers of 1024, e.g. 1536 gives "1.50KB" and 1023 gives "1023B";
        // 1024*1024*1024 still fits an int. The decimal mark follows the default locale.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
