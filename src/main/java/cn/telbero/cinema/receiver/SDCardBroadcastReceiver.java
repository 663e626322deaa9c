/*
 * Receives storage media broadcasts and passes each one to every registered SDCardNotifyListener,
 * along with the path from the intent's data. ACTION_MEDIA_MOUNTED goes to onSDCardMounted, and
 * the other three actions go to onSDCardUnmounted. Listeners are held through weak references, so
 * registering does not keep them alive, and entries whose listener has been collected are dropped
 * during delivery or removal. Broadcasts arrive only once the receiver is registered with the
 * filter from getIntentFilter.
 */
package cn.telbero.cinema.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.telbero.cinema.utils.Log;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

/**
 * SD卡挂载与移除的广播监听类，按 NetworkBroadcastReceiver 的方式保存监听
 */
public class SDCardBroadcastReceiver extends BroadcastReceiver {

    /**
     * Log lines are tagged with the nested listener interface's full name.
     */
    private static String tag = SDCardNotifyListener.class.getName();

    /**
     * WeakReference does not override equals, so each add stores a new entry. Adding the same
     * listener twice makes it get called twice per broadcast.
     */
    private HashSet<WeakReference<SDCardNotifyListener>> listeners = new HashSet<WeakReference<SDCardNotifyListener>>();

    /**
     * 挂载、卸载、移除与弹出；这些广播只送给 scheme 为 file 的过滤器
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addDataScheme("file");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The path is null when the intent carries no data, so listeners must accept a null path.
        String path = intent.getData() == null ? null : intent.getData().getPath();
        // Only MOUNTED counts as mounted. A listener gets one unmounted call for each of the other
        // three broadcasts that arrives.
        boolean mounted = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
        Log.d(tag, "onReceive -- " + intent.getAction() + " -- " + path);
        Iterator<WeakReference<SDCardNotifyListener>> it = listeners.iterator();
        while (it.hasNext()) {
            // A null here means the listener was collected. Removing through the iterator avoids a
            // ConcurrentModificationException, but a callback that calls addListener or
            // removeListener changes the set outside the iterator and makes the next it.next()
            // throw.
            SDCardNotifyListener listener = it.next().get();
            if (listener == null) {
                it.remove();
            } else if (mounted) {
                listener.onSDCardMounted(path);
            } else {
                listener.onSDCardUnmounted(path);
            }
        }
    }

    /**
     * 实现SD卡监听的接口
     */
    public interface SDCardNotifyListener {
        void onSDCardMounted(String path);

        void onSDCardUnmounted(String path);
    }

    public void addListener(SDCardNotifyListener listener) {
        // A null listener is ignored without error.
        if (null == listener) {
            return;
        }
        listeners.add(new WeakReference<SDCardNotifyListener>(listener));
    }

    public void removeListener(SDCardNotifyListener listener) {
        // Matches by identity and removes every entry holding this listener, pruning collected
        // ones along the way. Passing null only prunes the collected ones.
        Iterator<WeakReference<SDCardNotifyListener>> it = listeners.iterator();
        while (it.hasNext()) {
            SDCardNotifyListener l = it.next().get();
            if (l == null || l == listener) {
                it.remove();
            }
        }
    }

    /**
     * Drops all listeners but leaves the receiver registered with its Context.
     */
    public void clear() {
        listeners.clear();
    }
}
