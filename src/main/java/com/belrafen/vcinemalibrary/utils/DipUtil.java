/*
 * Converts density-independent pixels to pixels by passing both arguments to AppUtil.dp2px.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DipUtil {

    public static int dip2px(Context context, float dp) {
        return AppUtil.dp2px(context, dp);
    }
}
