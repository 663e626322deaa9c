/*
 * Forwards toast requests to the ToastManager singleton; the three-argument form first formats a
 * string resource with one argument using the global context.
 */
package cn.telbero.cinema.utils;

import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

public class ToastUtil {

    public static void cancelToast() {
        ToastManager.getInstance().cancel();
    }

    public static void showToast(int toastRes, int duration) {
        ToastManager.getInstance().show(toastRes, duration);
    }

    public static void showToast(String toastRes, int duration) {
        ToastManager.getInstance().show(toastRes, duration);
    }

    public static void showToast(int res, String add, int duration) {
        // add fills the resource's format placeholder; for example "Saved %s" with "x" gives
        // "Saved x".
        String str = PumpkinGlobal.getInstance().mContext.getString(res, add);
        ToastManager.getInstance().show(str, duration);
    }
}
