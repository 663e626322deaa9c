/*
 * Small static helpers that format epoch milliseconds with fixed or caller-given patterns and
 * parse strings back; unlike DateTools, the parse helpers here let ParseException reach the
 * caller.
 */
package com.belrafen.vcinemalibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static Boolean equalsDate(Date date1, Date date2) {
        // Compares year, month and day of month through the deprecated Date getters, both in the
        // default time zone, so two instants on the same local day are equal whatever their times.
        return date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth() && date1.getDate() == date2.getDate();
    }

    /**
     * 获取格式化的时间字符串
     * @return
     */
    public static String getDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = dateFormat.format(date);
        return time;
    }

    /**
     * 获取格式化的时间当前时间
     *
     * @return
     */
    public static String getCurrentTime(){
        Date date = new Date(System.currentTimeMillis());
        // Non-ASCII characters are not pattern letters, so SimpleDateFormat copies them as literal
        // unit markers between the fields.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        String time = dateFormat.format(date);

        return time;
    }
    /**
     * 以分钟：秒的形式格式化时间
     * @return
     */
    public static String getStringTime(long m) {
        Date date = new Date(m);
        // Formats the minute and second fields of the instant m: 125,000 ms gives '02:05' in a
        // zone whose offset is a whole number of hours.
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        String time = dateFormat.format(date);

        return time;
    }

    public static String getString_Time(long m) {
        Date date = new Date(m);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = dateFormat.format(date);
        return time;
    }


    public static String longToStrng(long timestamp,String formatStr) {
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        return dateFormat.format(date);
    }

    /**
     * A parse failure throws here instead of returning 0.
     */
    public static long stringToLong(String target, String pattern)
            throws ParseException {
        Date date = stringToDate(target, pattern);
        if (date == null)
            return 0;
        return date.getTime();
    }
    public static Date stringToDate(String target, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(target);
    }
}
