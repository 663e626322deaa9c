/*
 * Static helpers for null checks and for converting between a millisecond count and hh:mm:ss text.
 * getStringTime and getIntTime reverse each other at whole-second precision.
 */
package com.library.upnpdlna.util;

import java.util.Formatter;
import java.util.Locale;

public class Utils {
    /**
     * 判断Object是否不为空
     */
    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    /**
     * 获取 时间 按照 00:00:00
     */
    public static String getStringTime(int timeInt) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // The sub-second part is dropped, so 3725999 ms becomes 3725 s and formats as 01:02:05;
        // hours keep counting past 24.
        int mSecond = timeInt / 1000;
        int secend = mSecond % 60;
        int minute = (mSecond / 60) % 60;
        int hour = mSecond / 3600;
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hour, minute, secend).toString();
    }

    /**
     * 00:00:00 转成毫秒
     */
    public static int getIntTime(String time) {
        if (isNull(time)) {
            return 0;
        }
        String[] times = time.split(":");
        // Text with fewer than three colon-separated fields gives 0, fields after the third are
        // ignored, and a non-numeric field makes Integer.valueOf throw.
        if (times.length < 3) return 0;
        return (Integer.valueOf(times[0]) * 60 * 60 + Integer.valueOf(times[1]) * 60 + Integer.valueOf(times[2])) * 1000;
    }

    /**
     * 判断Object是否为空
     */
    public static boolean isNull(Object object) {
        return object == null;
    }
}
