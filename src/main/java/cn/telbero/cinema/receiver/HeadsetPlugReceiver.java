/*
 * Forwards headset unplug broadcasts to the Handler given at construction: a state extra of 0
 * sends an empty message with the stored what code, while state 1, other values or a missing extra
 * send nothing.
 */
package cn.telbero.cinema.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 耳机拔出广播
 */

public class HeadsetPlugReceiver extends BroadcastReceiver {

    /**
     * Weak, so this receiver does not keep the handler alive; once it is collected, unplug events
     * are dropped.
     */
    private WeakReference<Handler> handlerRef = null;
    private int messageWhat;

    public HeadsetPlugReceiver(Handler handler, int what) {

        handlerRef = new WeakReference<Handler>(handler);
        messageWhat = what;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.hasExtra("state")) {

            if (intent.getIntExtra("state", 0) == 0) {  //拔出状态为0

                if (handlerRef != null && handlerRef.get() != null) {
                    handlerRef.get().sendEmptyMessage(messageWhat);
                }
            } else if (intent.getIntExtra("state", 0) == 1) {   //1 为插入状态

            }
        }
    }
}
