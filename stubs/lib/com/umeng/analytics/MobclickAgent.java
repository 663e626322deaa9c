// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves.
package com.umeng.analytics;

import android.content.Context;

/** Page and session statistics. Nothing is collected or sent here. */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Called before the process is killed, to save pending statistics; there are none. */
    public static void onKillProcess(Context context) {
    }
}
