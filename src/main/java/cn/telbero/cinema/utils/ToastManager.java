package cn.telbero.cinema.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.telbero.cinema.application.PumpkinApplication;

/**
 * One toast at a time for the whole app, on the application context: a new message replaces the one
 * still showing. Durations are the callers' milliseconds; 3500 and above show long.
 */
public class ToastManager {

    private static ToastManager instance;

    private Toast toast;

    private ToastManager() {
    }

    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void show(int res, int duration) {
        show(PumpkinApplication.getContext().getString(res), duration);
    }

    public void show(final String text, final int duration) {
        // Callers also toast from worker threads (the MQTT listeners, the diagnosis' ping
        // callback); a toast is shown from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        cancel();
        toast = Toast.makeText(PumpkinApplication.getContext(), text,
                duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
