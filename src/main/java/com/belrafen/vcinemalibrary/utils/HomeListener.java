/*
 * Turns the system's close-system-dialogs broadcast into calls on a KeyFun, choosing home, recent
 * or longHome from the broadcast's "reason" extra. startListen registers the receiver on the
 * constructor's context and stopListen removes it. The listening flag makes repeated calls of
 * either harmless. setInterface can be called at any time, and an event that arrives while no
 * KeyFun is set is dropped.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 home 键、最近任务键与长按 home 键（系统关闭对话框广播里的 reason）
 */
public class HomeListener {

    public interface KeyFun {
        void home();

        void recent();

        void longHome();
    }

    private final Context context;
    private KeyFun keyFun;
    private boolean listening;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // A missing reason is ignored, and so is any reason other than the three checked
            // below.
            if (keyFun == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                keyFun.home();
            } else if (reason.equals("recentapps")) {
                keyFun.recent();
            } else if (reason.equals("assist")) {
                keyFun.longHome();
            }
        }
    };

    public HomeListener(Context context) {
        this.context = context;
    }

    public void setInterface(KeyFun keyFun) {
        this.keyFun = keyFun;
    }

    public void startListen() {
        if (!listening) {
            // The receiver is registered on the constructor's context, so the same HomeListener
            // must call stopListen to unregister it.
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            listening = true;
        }
    }

    public void stopListen() {
        if (listening) {
            context.unregisterReceiver(receiver);
            listening = false;
        }
    }
}
