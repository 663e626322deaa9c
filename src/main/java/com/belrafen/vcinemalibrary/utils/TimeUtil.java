/*
 * Turns timestamps and durations, given in milliseconds or seconds, into display text.
 */
package com.belrafen.vcinemalibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * 时间戳（毫秒）按 pattern 格式化，如 "HH:mm"
     */
    public static String formatTime(long millis, String pattern) {
        // Uses the device's default time zone and locale. A new formatter is built on each call,
        // so concurrent callers share no formatter.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 时间戳（毫秒）的时分秒毫秒，如 "12:03:45.120"
     */
    public static String getHMS(long millis) {
        return formatTime(millis, "HH:mm:ss.SSS");
    }

    /**
     * 时长（毫秒）转成 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String formatTimeToColon(long millis) {
        // For example, 3,725,000 ms is 3725 s, which gives "01:02:05", and 125,000 ms gives
        // "02:05". Negative input clamps to "00:00", and hours are not capped at 24.
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }

    /**
     * 时长（秒）转成分钟数，如 5400 为 "90分钟"，不足一分钟按一分钟
     */
    public static String formatTimeToString(long seconds) {
        // Adding 59 before dividing rounds up, so 61 s gives 2 minutes, 60 s gives 1 and 0 gives
        // 0.
        long minutes = (Math.max(0, seconds) + 59) / 60;
        return minutes + "分钟";
    }
}
