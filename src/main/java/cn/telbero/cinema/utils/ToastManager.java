package cn.telbero.cinema.utils;

import android.widget.Toast;

import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

/**
 * 全局唯一的 Toast：新的提示替换正在显示的提示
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
        show(PumpkinGlobal.getInstance().mContext.getString(res), duration);
    }

    /**
     * duration 为毫秒，超过 2000 时按长提示显示
     */
    public void show(String text, int duration) {
        cancel();
        toast = Toast.makeText(PumpkinGlobal.getInstance().mContext, text,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
