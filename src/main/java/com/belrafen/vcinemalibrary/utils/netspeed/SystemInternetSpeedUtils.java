/*
 * Process-wide singleton that turns speed sampling on and off and forwards each reading to one
 * callback. start stores the callback and, only when monitoring is not already running, builds a
 * NetSpeedTimer around a new NetSpeed and the handler. Timer messages with what 1000 reach the
 * handler, which unboxes the speed, passes it to the callback and logs it. end stops the timer and
 * removes queued speed messages. A repeated start only replaces the callback.
 */
package com.belrafen.vcinemalibrary.utils.netspeed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belrafen.vcinemalibrary.utils.Log;

public class SystemInternetSpeedUtils {

    private String TAG = SystemInternetSpeedUtils.class.getSimpleName();
    /**
     * Must equal NetSpeedTimer's DEFAULT_WHAT, because setWhat is never called here; any other
     * value would make the handler ignore every sample.
     */
    private final int MSG_WHAT_SPEED = 0X03e8;//1000
    //每秒监控一次网速
    private final int UPDATE_INTERVAL = 1000;//毫秒
    private static SystemInternetSpeedUtils instance;
    private InternetSpeedCallBack callback;
    //net speed timer
    private NetSpeedTimer speedTimer;
    //is net speed Monitor start
    private boolean isStarted;
    private SystemInternetSpeedUtils() {
    }

    public static SystemInternetSpeedUtils getInstance() {
        if (instance == null) {
            synchronized (SystemInternetSpeedUtils.class) {
                if (instance == null) {
                    instance = new SystemInternetSpeedUtils();
                }
            }
        }
        return instance;
    }

    /**
     * net speed interface
     */
    public interface InternetSpeedCallBack {
        void returnSpeedValue(long value);
    }

    /**
     * 定量发送信息
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The Handler is bound to the looper of the thread that constructs the singleton, so
            // callbacks run on that thread.
            if (msg.what == MSG_WHAT_SPEED) {
                // The cast holds because NetSpeedTimer stores a boxed Long in obj.
                long netSpeed = (long) msg.obj;
                if (callback != null){
                    callback.returnSpeedValue(netSpeed);
                }
                Log.i(TAG,"current net speed  = "+netSpeed);
            }
            return false;
        }
    });

    public void start(Context context, InternetSpeedCallBack speedCallBack) {
        this.callback = speedCallBack;
        if (!isStarted) {
            //net speed timer
            speedTimer = new NetSpeedTimer(context, new NetSpeed(), handler).setPeriod(UPDATE_INTERVAL);
            speedTimer.start();
            isStarted = true;
        }
    }

    public void end() {
        if (isStarted) {
            if (speedTimer != null) {
                speedTimer.stop();
            }
            // Drops readings already queued, so the callback is not called after end.
            handler.removeMessages(MSG_WHAT_SPEED);
            isStarted = false;
        }
    }
}
