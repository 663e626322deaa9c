/*
 * Reports home-key presses. Between startWatch and stopWatch it registers a receiver for the
 * broadcast sent when system dialogs close, and calls the listener when that broadcast's reason
 * extra equals homekey.
 */
package com.belrafen.vcinemalibrary.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 home 键（系统关闭对话框广播，reason 为 homekey）
 */
public class HomeKeyWatcher {

    public interface OnHomePressedListener {
        void onHomePressed();
    }

    private final Context context;
    private OnHomePressedListener listener;
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is read on each broadcast, so it can be replaced or cleared while
            // watching.
            if (listener != null && "homekey".equals(intent.getStringExtra("reason"))) {
                listener.onHomePressed();
            }
        }
    };

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // The watching flag keeps registration and unregistration paired; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        if (!watching) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }
}
