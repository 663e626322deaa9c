/*
 * Reads the display width and height in pixels from the context's resources, and gets the status
 * bar height from AppUtil. Width and height follow the current orientation because they come from
 * the current DisplayMetrics.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return AppUtil.getStatusBarHeight(context);
    }
}
