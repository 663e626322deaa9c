/*
 * Keeps one process-wide SD card broadcast receiver, registered and unregistered through the
 * global PumpkinGlobal object. init must run before addListener, which throws otherwise. release
 * unregisters and clears the receiver and drops the reference, so a later init registers a fresh
 * one with no listeners.
 */
package cn.telbero.cinema.utils;

import android.content.IntentFilter;

import cn.telbero.cinema.receiver.SDCardBroadcastReceiver;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

public class SDCardMonitorUtil {

    // SD卡状态监听器
    private static SDCardBroadcastReceiver receiver;

    public static void init() {
        // While a receiver exists, repeated calls register nothing new.
        if (receiver == null) {
            receiver = new SDCardBroadcastReceiver();
            //注册SDCard相关广播
            IntentFilter intentFilter = SDCardBroadcastReceiver.getIntentFilter();
            PumpkinGlobal.getInstance().registerReceiver(receiver, intentFilter);
        }
    }

    public static void release() {
        if (receiver != null) {
            PumpkinGlobal.getInstance().unregisterReceiver(receiver);
            receiver.clear();
            receiver = null;
        }
    }

    public static void addListener(SDCardBroadcastReceiver.SDCardNotifyListener listener) {
        if (receiver == null) {
            throw new RuntimeException("mBroadcastReceiver is null, Please use VDSDCardMonitorUtil.init()!");
        }
        receiver.addListener(listener);
    }

    public static void removeListener(SDCardBroadcastReceiver.SDCardNotifyListener listener) {
        // After release, or before init, removing a listener is silently ignored.
        if (receiver != null) {
            receiver.removeListener(listener);
        }
    }
}
