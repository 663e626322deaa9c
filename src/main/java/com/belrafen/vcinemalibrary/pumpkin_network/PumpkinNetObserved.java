/*
 * Keeps one shared list of NetObserver listeners and answers direct questions about the device's
 * current connection. The broadcast receiver in this package calls netChange, nowNetIsWifi and
 * nowNetIsMobile, and each of these passes the event to every registered listener in the order
 * they were added. Other code can instead poll getNowNetType, netWorkIsAvailable or
 * getNowConnectWifiName. These read the system services again on each call, through the
 * application context from BaseApplication. The single instance is created lazily by getInstance
 * and is never replaced.
 */
package com.belrafen.vcinemalibrary.pumpkin_network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belrafen.vcinemalibrary.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络观察者
 */
public class PumpkinNetObserved implements NetObserved
{

    // 当前网络为wifi
    public static final String WIFI = "1";
    // 当前网络为流量
    public static final String MOBILE = "0";
    //当前无网络
    public static final String NONE = "-1";

    private static PumpkinNetObserved instance;

    private List<NetObserver> observers = null;

    private PumpkinNetObserved()
    {
        observers = new ArrayList<>();
    }

    public static PumpkinNetObserved getInstance()
    {

        if (instance == null)
        {
            instance = new PumpkinNetObserved();
        }

        return instance;
    }

    @Override
    public void addNetObserver(NetObserver observer)
    {
        if (observer == null)
        {
            return;
        }
        // Duplicates are allowed: a listener added twice gets each event twice, and one
        // removeNetObserver call drops only its first entry.
        observers.add(observer);
    }

    @Override
    public void removeNetObserver(NetObserver observer)
    {
        if (observer == null)
        {
            return;
        }
        observers.remove(observer);
    }

    public void netChange(boolean state)
    {
        // A copy of the list is walked, so an observer added during dispatch is called from the
        // next event on.
        for (NetObserver observer : new ArrayList<>(observers))
        {
            observer.netChange(state);
        }
    }

    public void nowNetIsWifi()
    {
        // Walks a copy as netChange does, so a listener that removes itself during the loop does
        // not disturb the iteration.
        for (NetObserver observer : new ArrayList<>(observers))
        {
            observer.nowNetIsWifi();
        }
    }

    public void nowNetIsMobile()
    {
        for (NetObserver observer : new ArrayList<>(observers))
        {
            observer.nowNetIsMobile();
        }
    }

    /**
     * The list is emptied. Later add, remove or dispatch calls on this instance use the empty
     * list, and getInstance keeps returning this same instance.
     */
    public void release()
    {
        observers.clear();
        observers = new ArrayList<>();
    }

    /**
     * 获取当前网络为何种
     * 返回值 为1则是wifi
     * 返回值0则是流量
     * 返回值-1则是无网络
     *
     * @return
     */
    public String getNowNetType()
    {

        // Applies the same usability test as the receiver: a missing manager, no active network, a
        // state other than CONNECTED or an unavailable network each give NONE.
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getContext().getApplicationContext().getSystemService(Context
                .CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
        {
            return NONE;
        }

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info == null || NetworkInfo.State.CONNECTED != info.getState() || !info.isAvailable())
        {
            return NONE;
        }

        if (info.isConnected())
        {
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
            {
                // 当前是wifi网络
                return WIFI;
            }
            else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                // 当前是流量网络
                return MOBILE;
            }
            else
            {
                // A connected network of any other type, such as ethernet, is reported as NONE
                // here, even though netWorkIsAvailable returns true for it.
                return NONE;
            }
        }
        else
        {
            return NONE;
        }
    }

    /**
     * 当前网络是否可用
     *
     * @return
     */
    public boolean netWorkIsAvailable()
    {

        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getContext().getApplicationContext().getSystemService(Context
                .CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
        {
            return false;
        }

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // True only when all of these hold: the network info exists, it is connected, its state is
        // CONNECTED and it is available. Unlike getNowNetType, the network type is not checked, so
        // any usable connection counts.
        if (info != null && info.isConnected())
        {
            if (info.getState() == NetworkInfo.State.CONNECTED)
            {
                if (info.isAvailable())
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获取当前连接的wifi名
     *
     * @return
     */
    public String getNowConnectWifiName()
    {

        WifiManager wifi = (WifiManager) BaseApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifi == null)
        {
            // An empty string is returned when the Wi-Fi service, its connection info or the SSID
            // is missing.
            return "";
        }

        WifiInfo info = wifi.getConnectionInfo();

        if (info != null)
        {
            // Drops the quotes Android puts around a readable SSID: "Home" becomes Home. Other
            // values are returned as reported.
            String ssid = info.getSSID();
            if (ssid == null)
            {
                return "";
            }
            if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\""))
            {
                return ssid.substring(1, ssid.length() - 1);
            }
            return ssid;
        }
        else
        {
            return "";
        }
    }
}
