package cn.telbero.cinema.utils;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.telbero.cinema.receiver.NetworkBroadcastReceiver;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

/**
 * Holds one static network receiver registered on the global context, as SDCardMonitorUtil does
 * for the SD card. init() does nothing if the receiver already exists.
 */
public class NetworkMonitorUtil {

    private static NetworkBroadcastReceiver receiver;

    public static void init() {
        if (receiver == null) {
            receiver = new NetworkBroadcastReceiver();
            PumpkinGlobal.getInstance().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void release() {
        if (receiver != null) {
            PumpkinGlobal.getInstance().unregisterReceiver(receiver);
            receiver.clear();
            receiver = null;
        }
    }

    public static void addListener(NetworkBroadcastReceiver.NetworkNotifyListener listener) {
        if (receiver == null) {
            throw new RuntimeException("receiver is null, Please use NetworkMonitorUtil.init()!");
        }
        receiver.addListener(listener);
    }
}
