package cn.telbero.cinema.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by the trailer and short-video pages for the connectivity and Wi-Fi broadcasts. On
 * each broadcast it reads the active network and tells its one listener when the kind of
 * connection (Wi-Fi, mobile, none) has changed since the last call, so the several broadcasts of
 * one change reach the listener once.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    public interface NetworkNotifyListener {
        void wifiConnected();

        void mobileConnected();

        void nothingConnected();
    }

    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private NetworkNotifyListener listener;
    private int lastState = -1;

    public void setNetworkNotifyListener(NetworkNotifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int state = NONE;
        if (info != null && info.isConnected()) {
            state = info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
        }
        if (listener == null || state == lastState) {
            return;
        }
        lastState = state;
        if (state == WIFI) {
            listener.wifiConnected();
        } else if (state == MOBILE) {
            listener.mobileConnected();
        } else {
            listener.nothingConnected();
        }
    }
}
