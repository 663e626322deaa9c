/*
 * Forwards each level unchanged to android.util.Log. msg passes through String.valueOf, so a null
 * message is logged as the text "null" and no exception is thrown.
 */
package com.belrafen.vcinemalibrary.utils;

/**
 * 日志输出，转给 android.util.Log
 */
public class Log {

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
