// Stand-in for the Sina video SDK's VDLog: writes to android.util.Log.
package com.sina.sinavideo.sdk.utils;

import android.util.Log;

public class VDLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
