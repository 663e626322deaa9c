/*
 * Turns connectivity-change broadcasts into calls on the shared PumpkinNetObserved instance. Each
 * broadcast reads the active network. If no network is usable, it resets the remembered type and
 * reports netChange(false). If a network is connected, it reports wifi or mobile only when the
 * type differs from the one remembered. The remembered type is static, so it is kept across
 * receiver instances.
 */
package com.belrafen.vcinemalibrary.pumpkin_network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadCastReceiver extends BroadcastReceiver
{

    private static final String TAG = "NetBroadCastReceiver";

    // 当前连接网络类型
    private static int currentNetType = 999;

    @Override
    public void onReceive(Context context, Intent intent)
    {

        String action = intent.getAction();

        if (action == null)
        {
            return;
        }

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null)
            {
                return;
            }

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || NetworkInfo.State.CONNECTED != info.getState() || !info.isAvailable())
            {
                // 当前无网络
                currentNetType = 999;
                // Not deduplicated: every broadcast that finds no usable network calls
                // netChange(false) again.
                PumpkinNetObserved.getInstance().netChange(false);
                return;
            }

            if (info.isConnected())
            {

                // Example: wifi stays connected and a second broadcast arrives with TYPE_WIFI; the
                // type equals the stored one, so nothing is dispatched.
                if (info.getType() == currentNetType)
                {
                    // 同一网络类型
                    return;
                }
                // Stored before the wifi and mobile checks, so another connected type is
                // remembered but dispatches nothing, and a later switch back to wifi is then
                // reported as a change.
                currentNetType = info.getType();

                if (info.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    // 当前是wifi网络
                    PumpkinNetObserved.getInstance().nowNetIsWifi();
                }
                else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                {
                    // 当前是流量网络
                    PumpkinNetObserved.getInstance().nowNetIsMobile();
                }

            }
            else
            {
                // 当前无网络
                currentNetType = 999;
                PumpkinNetObserved.getInstance().netChange(false);
            }

        }
    }
}
