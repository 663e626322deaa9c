/*
 * Watches connectivity broadcasts and fans the result out to listeners. onReceive reads the
 * current Wi-Fi and mobile states and classifies them as mobile-only, nothing or Wi-Fi. It then
 * calls the matching public method, which calls the same method on each live listener. Listeners
 * are held through weak references in a per-instance set edited by addListener, removeListener and
 * clear, so only listeners added to the instance that gets the broadcast are notified, and a
 * collected listener simply stops being called.
 */
package cn.telbero.cinema.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import cn.telbero.cinema.utils.Log;

import com.sina.sinavideo.sdk.utils.VDLog;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 网络变化广播监听类
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    private static String tag = NetworkNotifyListener.class.getName();

    /**
     * 用户存放监听的集合,攒在一个对象的弱引用
     */
    private HashSet<WeakReference<NetworkNotifyListener>> listeners = new HashSet<WeakReference<NetworkNotifyListener>>();

    /**
     * Queries both network states fresh on each broadcast instead of reading the intent, so
     * callbacks reflect the state at delivery time.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            VDLog.w(tag, "onReceive -- ConnectivityManager is null!");
            return;
        }

        // Either state stays null when its NetworkInfo is unavailable or the lookup throws; a null
        // state rules out the first two branches below.
        State wifiState = null;
        State mobileState = null;
        android.net.NetworkInfo info;
        try {
            info = manager.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
            info = null;
            e.printStackTrace();
        }
        if (info != null) {
            wifiState = info.getState();
        }

        try {
            info = manager.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE);
        } catch (Exception e) {
            info = null;
            e.printStackTrace();
        }
        if (info != null) {
            mobileState = info.getState();
        }

        VDLog.d(tag, "onReceive -- wifiState = " + wifiState
                + " -- mobileState = " + mobileState);

        // Wi-Fi not CONNECTED with mobile CONNECTED gives onMobileConnected; neither CONNECTED
        // gives onNothingConnected; Wi-Fi CONNECTED gives onWifiConnected whatever mobile is. For
        // example Wi-Fi DISCONNECTED with mobile CONNECTING takes the second branch. With Wi-Fi
        // not connected and either state null, no listener is called.
        if (wifiState != null && mobileState != null
                && State.CONNECTED != wifiState
                && State.CONNECTED == mobileState) {   //触发手机数据流量
            VDLog.d(tag, "onReceive -- 手机网络连接成功");
            onMobileConnected();
        } else if (wifiState != null && mobileState != null
                && State.CONNECTED != wifiState
                && State.CONNECTED != mobileState) {
            VDLog.d(tag, "onReceive -- 手机没有任何的网络");
            onNothingConnected();
        } else if (wifiState != null && State.CONNECTED == wifiState) {  //触发wifi
            VDLog.d(tag, "onReceive -- 无线网络连接成功");
            onWifiConnected();
        }

    }

    /**
     * 实现网络监听的接口
     *
     */
    public interface NetworkNotifyListener {
        public void onMobileConnected();

        public void onWifiConnected();

        public void onNothingConnected();
    }

    /**
     * 添加监听
     *
     * @param listener
     *            监听的实例
     */
    public void addListener(NetworkNotifyListener listener) {
        if (null == listener) {
            return;
        }

        // WeakReference does not override equals, so adding the same listener twice stores two
        // entries and it is called twice per event; removeListener drops both.
        listeners.add(new WeakReference<NetworkNotifyListener>(listener));
        Log.d(tag, "listener is added");
    }

    /**
     * 移除监听
     *
     * @param listener
     *            监听的实例
     */
    public void removeListener(NetworkNotifyListener listener) {
        // Removes through the iterator so the set can change during the walk; collected references
        // are skipped, not pruned, and stay until clear.
        Iterator<WeakReference<NetworkNotifyListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<NetworkNotifyListener> itemListener = iterator.next();
            if (itemListener == null || null == itemListener.get()) {
                continue;
            }

            if (itemListener.get() == listener) {
                iterator.remove();
                Log.d(tag, "listener is removed");
            }
        }
    }

    /**
     * 清空监听
     */
    public void clear() {
        listeners.clear();
    }


    public void onWifiConnected() {
        // HashSet order is unspecified, so listeners are called in no fixed order; the same holds
        // for the two methods below.
        for (WeakReference<NetworkNotifyListener> itemListener : listeners) {
            NetworkNotifyListener listener = itemListener == null ? null : itemListener.get();
            if (null == listener) {
                continue;
            }

            listener.onWifiConnected();
        }
    }

    public void onMobileConnected() {
        for (WeakReference<NetworkNotifyListener> itemListener : listeners) {
            NetworkNotifyListener listener = itemListener == null ? null : itemListener.get();
            if (null == listener) {
                continue;
            }

            listener.onMobileConnected();
        }
    }

    public void onNothingConnected() {
        for (WeakReference<NetworkNotifyListener> itemListener : listeners) {
            NetworkNotifyListener listener = itemListener == null ? null : itemListener.get();
            if (null == listener) {
                continue;
            }

            listener.onNothingConnected();
        }
    }
}
