/*
 * Converts between epoch milliseconds, Date objects and formatted strings, and turns calendar-day
 * gaps into labels such as yesterday, today or a weekday. The shared offset, set by
 * verifyServerTime, corrects the device clock. The window checks, the elapsed-time text and the
 * dotted-date day count read getServerVerifyTimeMillis. The day nicknames, getDateInterValDay, the
 * relative-date helpers and getFetureDate read the device clock directly, so verifyServerTime
 * should run before the corrected readers are relied on. Day gaps come from truncating both
 * instants to local midnight and dividing the millisecond difference by 86,400,000, and most parse
 * failures are printed and mapped to an empty string, 0, null or false.
 */
package com.belrafen.vcinemalibrary.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 与日期转换相关的帮助类
 *
 */
public class DateTools {

    private static final String TAG = DateTools.class.getSimpleName();

    /**
     * Weekday labels returned by getDayNickname and getWeekNicname, chosen by the
     * Calendar.DAY_OF_WEEK value.
     */
    private static final String MONDAY = "周一";
    private static final String TUESDAY = "周二";
    private static final String WEDNESDAY = "周三";
    private static final String THURSDAY = "周四";
    private static final String FRIDAY = "周五";
    private static final String SATURDAY = "周六";
    private static final String SUNDAY = "周日";
    /**
     * Public relative-day labels; showDateIntervalNicName maps day gaps of -2 to 2 onto the first
     * five, and the last two cover gaps below and above that range.
     */
    public static final String TODAY = "今天";
    public static final String TOMORROW = "明天";
    public static final String AFTER_TOMORROW = "后天";
    public static final String YESTERDAY = "昨天";
    public static final String BEFORE_YESTERDAY = "前天";
    public static final String AFTER_TOMORROW_AFTER = "以后";
    public static final String BEFORE_YESTERDAY_BEFOR = "以前";

    /**
     * DATE_TIME_FORMAT is the date and the time joined by one space, the shape that isVideoPlaying
     * and isInSpecifeidRegion expect for their start strings.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm:ss";
    private static final String DATE_TIME_FORMAT = DATE_FORMAT + " " + TIME_FORMAT;

    /**
     * Suffixes for getConvertTimeToFormat; the count of elapsed units is placed in front of each.
     */
    private static final String JUST_NOW = "刚刚";
    private static final String MINUTES_AGO = "分钟前";
    private static final String HOURS_AGO = "小时前";
    private static final String DAYS_AGO = "天前";
    private static final String MONTHS_AGO = "个月前";
    private static final String YEARS_AGO = "年前";


    /**
     * Milliseconds to add to the device clock to get server time, where 0 means no correction;
     * written by verifyServerTime and read on every getServerVerifyTimeMillis call.
     */
    public static long offset = 0;
    /**
     * 校验服务器时间
     *
     * @param time 服务期时间戳
     */
    public static synchronized void verifyServerTime(String time) {
        // Reset first so that an empty or unparseable server value leaves no correction from an
        // earlier call behind.
        offset = 0;

        if (TextUtils.isEmpty(time)) {
            return;
        }

        try {
            // The server value is taken as epoch milliseconds: a server value of 1,000,500 against
            // a local 1,000,000 gives offset 500, so corrected time runs half a second ahead of
            // the device.
            offset = Long.parseLong(time) - getSystemTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "offset = " + offset);
        Log.i(TAG, "本地时间 = " + longToString(getSystemTimeMillis()) + "   服务器时间：" + longToString(getServerVerifyTimeMillis()));
    }

    /**
     * 获取本地时间
     *
     * @return
     */
    public static synchronized long getSystemTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取校验后的服务器当前时间戳（毫秒）
     *
     * @return
     */
    public static Long getServerVerifyTimeMillis() {
        // Device time plus the last stored offset; equal to device time until verifyServerTime
        // stores a non-zero offset.
        return getSystemTimeMillis() + offset;
    }



    /**
     * 将YYYY-MM-DD的日期转化为周几，昨天，今天，明天，后天
     *
     * @param date 日期
     * @return 周几，昨天，今天，明天，后天，后接时间（HH:mm）
     */
    public static String getDateNicknameAndTime(String date) {
        String nickname = "";
        try {
            // The date-only pattern reads just the leading day part, because
            // DateFormat.parse(String) stops once the pattern is matched and leaves trailing text
            // such as the time unread.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            Calendar c = Calendar.getInstance();
            c.setTime(dateFormat.parse(date));
            // Clearing the time fields puts both calendars at local midnight, so the gap computed
            // below is a whole number of days.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            //获取今天
            Calendar cc = Calendar.getInstance();
            cc.setTime(new Date());
            cc.set(Calendar.HOUR_OF_DAY, 0);
            cc.set(Calendar.MINUTE, 0);
            cc.set(Calendar.SECOND, 0);
            cc.set(Calendar.MILLISECOND, 0);
            // A target two days ahead gives 172,800,000 / 86,400,000 = 2, which getDayNickname
            // turns into AFTER_TOMORROW; gaps outside -2 to 2 fall back to the weekday of c.
            String dayName = getDayNickname((int) ((c.getTime().getTime() - cc.getTime().getTime()) / (24 * 3600 * 1000)), c);
            // The input must carry a time after a space: for a value ending in ' 14:30:00' this
            // takes '14:30'. With no space, or fewer than five characters after it, the exception
            // is caught and the result stays empty.
            String time = date.split(" ")[1].substring(0, 5);
            nickname = dayName + " " + time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty on any failure, because nickname is assigned only after every step has succeeded.
        return nickname;
    }

    /**
     * 将YYYY-MM-DD的日期转化为周几，昨天，今天，明天，后天
     *
     * @param date 日期
     * @return 周几，昨天，今天，明天，后天
     */
    public static String getDateNickname(String date) {
        String nickname = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            Calendar c = Calendar.getInstance();
            // Same day-gap logic as getDateNicknameAndTime but without the time suffix; an
            // unparseable date yields an empty string.
            c.setTime(dateFormat.parse(date));
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            //获取今天
            Calendar cc = Calendar.getInstance();
            cc.setTime(new Date());
            cc.set(Calendar.HOUR_OF_DAY, 0);
            cc.set(Calendar.MINUTE, 0);
            cc.set(Calendar.SECOND, 0);
            cc.set(Calendar.MILLISECOND, 0);
            String dayName = getDayNickname((int) ((c.getTime().getTime() - cc.getTime().getTime()) / (24 * 3600 * 1000)), c);
            nickname = dayName;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nickname;
    }

    /**
     * 取出距离今天间隔的天数的别名：前天，昨天，今天，明天，后天，其余返回周几
     *
     * @param interval 间隔的天数
     * @return 间隔的天数的别名
     */
    private static String getDayNickname(int interval, Calendar c) {
        // Gaps of -2 to 2 get relative labels; any other gap is labelled with the weekday of c
        // alone.
        switch (interval) {
            case -2:
                return BEFORE_YESTERDAY;
            case -1:
                return YESTERDAY;
            case 0:
                return TODAY;
            case 1:
                return TOMORROW;
            case 2:
                return AFTER_TOMORROW;
            default:
                switch (c.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.MONDAY:
                        return MONDAY;
                    case Calendar.TUESDAY:
                        return TUESDAY;
                    case Calendar.WEDNESDAY:
                        return WEDNESDAY;
                    case Calendar.THURSDAY:
                        return THURSDAY;
                    case Calendar.FRIDAY:
                        return FRIDAY;
                    case Calendar.SATURDAY:
                        return SATURDAY;
                    case Calendar.SUNDAY:
                        return SUNDAY;
                }
                break;
        }
        return null;
    }

    /**
     * 将时间戳转为间隔的天数，距离今天的天数
     *
     * @return 距离今天的天数
     */
    public static int getDateInterValDay(long timestamp) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            // The timestamp is formatted as full date and time and then parsed back with the
            // date-only pattern, which keeps only its local calendar day.
            String date = longToString(timestamp, "yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            c.setTime(dateFormat.parse(date));
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            //获取今天
            Calendar cc = Calendar.getInstance();
            cc.setTime(new Date());
            cc.set(Calendar.HOUR_OF_DAY, 0);
            cc.set(Calendar.MINUTE, 0);
            cc.set(Calendar.SECOND, 0);
            cc.set(Calendar.MILLISECOND, 0);
            // Positive for future days and negative for past ones: a timestamp on yesterday's date
            // gives -86,400,000 / 86,400,000 = -1.
            return (int) ((c.getTime().getTime() - cc.getTime().getTime()) / (24 * 3600 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached on a ParseException, for example when longToString returned an empty string; the
        // 0 reads the same as today.
        return 0;
    }

    /**
     * 将时间戳转化为星期
     *
     * @param timestamp 时间戳
     * @return 星期
     */
    public static String getWeekNicname(long timestamp) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            // Same round trip as getDateInterValDay, reducing the timestamp to its local calendar
            // day before reading the weekday.
            String date = longToString(timestamp, "yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            c.setTime(dateFormat.parse(date));
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            switch (c.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    return MONDAY;
                case Calendar.TUESDAY:
                    return TUESDAY;
                case Calendar.WEDNESDAY:
                    return WEDNESDAY;
                case Calendar.THURSDAY:
                    return THURSDAY;
                case Calendar.FRIDAY:
                    return FRIDAY;
                case Calendar.SATURDAY:
                    return SATURDAY;
                case Calendar.SUNDAY:
                    return SUNDAY;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty string when formatting or parsing throws.
        return "";
    }

    /**
     * 判断当前视频是否在播放<br>
     * startTime <= systemTime <= endTime
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return true if startTime <= systemTime <= endTime else false
     */
    public boolean isVideoPlaying(String startTime, long endTime) {
        // Corrected server time, not the device clock, is tested against the window.
        Long systemTime = getServerVerifyTimeMillis();
        long startTimeLong = 0;
        try {
            SimpleDateFormat ft = new SimpleDateFormat(DATE_TIME_FORMAT);
            // startTime must match 'yyyy-MM-dd HH:mm:ss', while endTime is already epoch
            // milliseconds; a parse failure or any other exception gives false.
            startTimeLong = ft.parse(startTime).getTime();
            // || binds tighter than ?:, so this reads (start <= now) ? (now <= end) : false, which
            // is inclusive at both ends.
            return systemTime > startTimeLong || systemTime == startTimeLong
                    ? systemTime < endTime || systemTime == endTime : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前时间是否在某个时间段内<br>
     * startTime <= systemTime <= endTime
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return true if startTime <= systemTime <= endTime else false
     */
    public boolean isCurrentTimeInTimeInterval(long startTime, long endTime) {
        Long systemTime = getServerVerifyTimeMillis();
        try {
            // Same inclusive test as isVideoPlaying, with both bounds given as epoch milliseconds.
            return systemTime > startTime || systemTime == startTime
                    ? systemTime < endTime || systemTime == endTime : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 返回传入时间加一天后的时间戳（精确到秒）
     *
     * @param timeMillis
     * @return
     */
    public long getNextDateStartTime(long timeMillis) {
        long startLong = 0;
        try {
            Date date = new Date(timeMillis);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Adds one calendar day and keeps the time of day; Calendar carries the month and year
            // over as needed.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            SimpleDateFormat ft = new SimpleDateFormat(DATE_TIME_FORMAT);
            // Formatting to seconds and parsing back drops the milliseconds: an input at
            // 12:00:00.750 yields the next day at 12:00:00.000.
            String startTime = ft.format(calendar.getTime());
            ft = new SimpleDateFormat(DATE_TIME_FORMAT);
            startLong = ft.parse(startTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 0 if the re-parse fails.
        return startLong;
    }

    /**
     * 是否是当天当前时间之后的时间
     *
     * @param timeMillis
     * @return
     */
    public static boolean isIntradayTime(long timeMillis) {
        Long serverVerifyTimeMillis = getServerVerifyTimeMillis();
        // Only instants strictly later than corrected now qualify, and both must then format to
        // the same local date, so a later time on tomorrow's date gives false.
        if (timeMillis > serverVerifyTimeMillis) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(new Date(timeMillis))
                    .equals(simpleDateFormat.format(new Date(serverVerifyTimeMillis)));
        }

        return false;
    }

    /**
     * 返回是否是当前时间之前
     *
     * @param timeMillis 自定时间的时间戳
     * @return true 表示指定时间不晚于当前时间
     */
    public static boolean

    isCurrentTimeBefore(long timeMillis) {
        long serverVerifyTimeMillis = getServerVerifyTimeMillis();
        // Equality counts as before: the result is true when corrected now is at or after
        // timeMillis, the exact complement of isCurrentTimeAfter at the same instant.
        if (serverVerifyTimeMillis >= timeMillis) {
            return true;
        }
        return false;
    }
    /**
     * 返回是否是当前时间之后
     *
     * @param timeMillis
     * @return
     */
    public static boolean isCurrentTimeAfter(long timeMillis) {
        long serverVerifyTimeMillis = getServerVerifyTimeMillis();
        // Strictly later only, so a timeMillis equal to corrected now gives false.
        if (serverVerifyTimeMillis < timeMillis) {
            return true ;
        }
        return false;
    }


    /**
     * Date two days before today on the device clock as yyyy-MM-dd; these four helpers differ only
     * in the day count given to Calendar.add, which carries across month and year ends.
     */
    public static String getYestoryBeforeDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-2);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String datestr = dateFormat.format(calendar.getTime());
        return datestr;
    }

    public static String getYestoryDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String datestr = dateFormat.format(calendar.getTime());
        return datestr;
    }

    public static String getTomorrowDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String datestr = dateFormat.format(calendar.getTime());
        return datestr;
    }
    public static String getTomorrowAfterDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,2);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String datestr = dateFormat.format(calendar.getTime());
        return datestr;
    }

    /**
     * 今天日期
     */
    public static String getTodayDate(){

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Uses the device clock, not the corrected server time.
        String datestr = dateFormat.format(new Date());
        return datestr;
    }

    //HH:mm:ss
    public static String getDateTime(String dateTime) {

        return getDateTime(dateTime,"HH:mm:ss");

    }

    public static String getDateTime(String dateTime,String body_templates) {
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat(body_templates);
        try {
            Date date = sdf.parse(dateTime);
            // Parsing and formatting with the same pattern normalises the text, and the default
            // lenient parser rolls overflow over, so '25:00:00' becomes '01:00:00'. Unparseable
            // input returns an empty string.
            time = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * 将时间戳转为字符串，yyyy-MM-dd HH:mm:ss
     *
     * @param cc_time
     * @return
     */
    public static String getTimeStampToStr(long cc_time){
        //格式化为年月日，时分秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // boxed long is formatted directly in the default time zone.
        String timedate = sdf.format(cc_time);
        return timedate;
    }

    /**
     * 将时间戳转为字符串，yyyy-MM-dd
     *
     * @param cc_time
     * @return
     */
    public static String getDate(long cc_time){
        //格式化为年月日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String timedate = sdf.format(cc_time);
        return timedate;
    }

    /**
     * 将时间戳转为字符串，HH:mm:ss
     *
     * @param cc_time 时间戳
     * @return
     */
    public static String getTime(long cc_time){
        String timedate = null;
        //格式化为年月日，时分秒后取时分秒部分
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Splits the full date-time on whitespace and keeps the part after the space; null is
        // returned only when the split yields a single piece.
        String[] timedates = sdf.format(cc_time).split("\\s");
        if(timedates.length > 1){
            return timedates[1];
        }
        return timedate;
    }

    /**
     * 将时间字符串，转换成时间 HH:mm:ss
     *
     * @param timeStr
     * @return
     */
    public static String getTime(String timeStr){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            // Round trip through the time-only pattern; any exception yields an empty string.
            String time = sdf.format(sdf.parse(timeStr));
            return time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将时间戳转为字符串，yyyy-MM-dd HH:mm:ss
     *
     * @param cc_time
     * @return
     */
    public static String getDateTime(long cc_time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timedate = sdf.format(cc_time);
        return timedate;
    }

    /**
     * 将时间戳，与当前时间配对比
     *
     * @param cc_time 需要比较的时间戳 毫秒
     * @return
     */
    public static String getConvertTimeToFormat(long cc_time) {
        String convertTime = "刚刚";
        // 间隔换算为秒
        long intervalSeconds = (getServerVerifyTimeMillis() - cc_time) / 1000;
        // Each bucket shows whole units, truncated: 90 seconds gives 1 plus MINUTES_AGO, and 7,199
        // seconds gives 1 plus HOURS_AGO.
        if (intervalSeconds < 60 && intervalSeconds >= 0) {//秒
            return JUST_NOW;
        } else if (intervalSeconds >= 60 && intervalSeconds < 60 * 60) {
            return (intervalSeconds / 60) + MINUTES_AGO;
        } else if (intervalSeconds >= 60 * 60 && intervalSeconds < 60 * 60 * 24) {
            return (intervalSeconds / 60 / 60) + HOURS_AGO;
        } else if (intervalSeconds >= 60 * 60 * 24 && intervalSeconds < 60 * 60 * 24 * 30) {
            return (intervalSeconds / 60 / 60 / 24) + DAYS_AGO;
        } else if (intervalSeconds >= 60 * 60 * 24 * 30 && intervalSeconds < 60 * 60 * 24 * 30 * 12) {
            return (intervalSeconds / 60 / 60 / 24 / 30) + MONTHS_AGO;
        } else if (intervalSeconds >= 60 * 60 * 24 * 30 * 12) {
            return (intervalSeconds / 60 / 60 / 24 / 30 / 12) + YEARS_AGO;
        }

        // Reached only for a negative interval, meaning a future cc_time; the initial value is the
        // same text as JUST_NOW.
        return convertTime;
    }

    /**
     * 将时间戳，与当前时间配对比
     *
     * @param cc_time 需要比较的时间戳毫秒
     * @return 差值除以60后的字符串
     */
    public static String getTimeStampToFormat(long cc_time){

        // The millisecond gap divided by 60, returned as text: a gap of 120,000 ms returns '2000'.
        return (getServerVerifyTimeMillis() - cc_time) / 60 + "";
    }

    /**
     * 判断是否在指定区域中<br>
     * 返回int值<br>
     * 2   CurrentTime <= startTime
     * 1   startTime < CurrentTime < startTime + settleDuration
     * 0   startTime + settleDuration <= CurrentTime，或解析失败
     * @param startTime 起始时间
     * @param settleDuration 时间区间(毫秒)
     */
    public static int isInSpecifeidRegion(String startTime, long settleDuration) {
        Long systemTime = getServerVerifyTimeMillis();

        long startTimeLong = 0;
        try {
            SimpleDateFormat ft = new SimpleDateFormat(DATE_TIME_FORMAT);
            startTimeLong = ft.parse(startTime).getTime();
            // With a start of 10:00:00 and a settleDuration of 600,000, the result is 2 at
            // 10:00:00, 1 at 10:05:00, and 0 from 10:10:00 on.
            if(systemTime <= startTimeLong){
                return 2;
            }else if(systemTime>startTimeLong && systemTime<startTimeLong+settleDuration){
                return 1;
            }else{
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 also when startTime does not parse, so a failed parse looks the same as a window that
        // has passed.
        return 0;
    }


    /**
     * 将Date类型按指定格式转为字符串
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String dateToString(Date date,String pattern){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }


    /**
     * 将Date类型转为字符串，yyyy-MM-dd HH:mm:ss形式
     *
     * @param date
     * @return
     */
    public static String dateToString(Date date) {

        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 将长时间格式时间转换为字符串 yyyy-MM-dd HH:mm:ss
     * @param dateTime
     * @return
     */
    public static String longToString(long dateTime) {
        try {
            // Round-trips through longToDate, which drops the milliseconds; any exception gives an
            // empty string.
            return dateToString(longToDate(dateTime));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将长时间格式时间按指定格式转换为字符串
     * @param dateTime
     * @return
     */
    public static String longToString(long dateTime, String formatStr) {
        try {
            // longToDate reduces the instant to the fields in formatStr, and the result is
            // formatted with the same pattern; an invalid pattern or any other exception gives an
            // empty string.
            return dateToString(longToDate(dateTime,formatStr),formatStr);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * parse a String date with the given pattern
     * @param pattern date format
     * @param target fields date
     * @return date object
     */
    public static Date stringToDate(String target, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            // Null on any failure, including a malformed pattern or unparseable text.
            return sdf.parse(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字符串转换为 date format yyyy-MM-dd HH:mm:ss
     *
     * @param target
     * @return
     */
    public static Date stringToDate(String target) {
        try {
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.parse(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * format a time to the given pattern and parse it back to a date
     * @param pattern destination type
     * @param time original data
     * @return date object
     */
    public static Date longToDate(long time, String pattern) {
        try {
            // Formatting and then parsing keeps only the fields in the pattern, so 'yyyy-MM-dd'
            // yields local midnight of that day; a null from stringToDate is passed through.
            String dateStr = dateToString(new Date(time), pattern);
            Date date = stringToDate(dateStr, pattern);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将长整数 转换为 Date
     *
     * @param time
     * @return
     */
    public static Date longToDate(long time) {
        try {
            // The round trip through 'yyyy-MM-dd HH:mm:ss' truncates to whole seconds.
            String dateStr = dateToString(new Date(time));
            Date date = stringToDate(dateStr);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * format an String format date to time format
     *
     * @param dateStr the String form date
     * @return the time format
     */
    public static long stringToLong(String dateStr) {
        try {
            Date date = stringToDate(dateStr);
            if (date == null) {
                // 0 stands for unparseable input, the same value as the epoch itself.
                return 0;
            }
            return dateToLong(date);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 将日期转化为时间戳
     *
     * @param date 日期
     * @return 时间戳
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 判断两个时间之间隔了几天
     *
     * @param targetDate 目标时间
     * @param date       当前时间
     * @return 间隔的天数
     */
    public static int getDataDayDiffCount(Date targetDate, Date date) {
        Calendar calendarBeigin = Calendar.getInstance();
        calendarBeigin.setTime(targetDate);
        calendarBeigin.set(Calendar.HOUR_OF_DAY, 0);
        calendarBeigin.set(Calendar.MINUTE, 0);
        calendarBeigin.set(Calendar.SECOND, 0);
        calendarBeigin.set(Calendar.MILLISECOND, 0);


        Calendar cc = Calendar.getInstance();
        cc.setTime(date);
        cc.set(Calendar.HOUR_OF_DAY, 0);
        cc.set(Calendar.MINUTE, 0);
        cc.set(Calendar.SECOND, 0);
        cc.set(Calendar.MILLISECOND, 0);
        // The sign is date minus targetDate, the reverse of getDateInterValDay: a targetDate on
        // the day before date gives 1.
        int count = (int) ((cc.getTime().getTime() - calendarBeigin.getTime().getTime()) / (24 * 3600 * 1000));

        return count;
    }

    /**
     * 判断目标时间与当前时间隔了几天
     *
     * @param targetDate yyyy.MM.dd
     * @return
     */
    public static int getDataDayDiffCount(String targetDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date target = null;
        Date date = null;

        try {
            target = simpleDateFormat.parse(targetDate);
            // Today comes from corrected server time, reduced to its local day by the same dotted
            // pattern.
            date = longToDate(getServerVerifyTimeMillis(), "yyyy.MM.dd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -1 signals a parse failure, the same value returned when the target is one day before
        // today.
        if (date == null || target == null) return -1;
        Calendar calendarBeigin = Calendar.getInstance();
        calendarBeigin.setTime(date);
        calendarBeigin.set(Calendar.HOUR_OF_DAY, 0);
        calendarBeigin.set(Calendar.MINUTE, 0);
        calendarBeigin.set(Calendar.SECOND, 0);
        calendarBeigin.set(Calendar.MILLISECOND, 0);


        Calendar cc = Calendar.getInstance();
        cc.setTime(target);
        cc.set(Calendar.HOUR_OF_DAY, 0);
        cc.set(Calendar.MINUTE, 0);
        cc.set(Calendar.SECOND, 0);
        cc.set(Calendar.MILLISECOND, 0);
        // Target minus today in whole days, positive for future dates.
        int count = (int) ((cc.getTime().getTime() - calendarBeigin.getTime().getTime()) / (24 * 3600 * 1000));

        return count;
    }

    /**
     * 获取当前时间的后面days天的时间
     *
     * @param days
     * @return
     */
    public static long getFetureDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR relies on the lenient Calendar to roll past the year end, so a
        // large days value lands in the following year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + days);
        Date date = calendar.getTime();
        long time = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Formatting to minutes and parsing back drops seconds and milliseconds; stringToLong
            // returns 0 when parsing fails, because stringToDate catches the error and returns
            // null.
            time = stringToLong(simpleDateFormat.format(date), "yyyy-MM-dd HH:mm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * format an String format date to time format
     *
     * @param destDate the String form date
     * @param pattern  pattern date
     * @return the time format
     */
    public static long stringToLong(String destDate, String pattern)
        throws ParseException {
        Date date = stringToDate(destDate, pattern);
        if (date == null) {
            // stringToDate catches its own errors and returns null, so a failure shows up here as
            // 0 rather than as the declared ParseException.
            return 0;
        }
        return dateToLong(date);
    }


    /**
     * 获取日期间隔名称
     * @param intervalDate 间隔日期
     * @return 间隔日期名称
     */
    public static String showDateIntervalNicName(int intervalDate){
        // Uses the same sign as getDateInterValDay, positive for future days; gaps below -2 map to
        // BEFORE_YESTERDAY_BEFOR and gaps above 2 to AFTER_TOMORROW_AFTER, so every int gets a
        // non-empty label.
        switch (intervalDate) {
            case -2:
                return BEFORE_YESTERDAY;
            case -1:
                return YESTERDAY;
            case 0:
                return TODAY;
            case 1:
                return TOMORROW;
            case 2:
                return AFTER_TOMORROW;
            default:
                if(intervalDate < -2){
                    return BEFORE_YESTERDAY_BEFOR;
                }else if(intervalDate > 2){
                    return AFTER_TOMORROW_AFTER;
                }
        }
        return "";
    }

}
