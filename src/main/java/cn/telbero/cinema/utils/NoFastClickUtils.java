package cn.telbero.cinema.utils;

/**
 * One throttle shared by every caller: a click is let through only when at least
 * MIN_CLICK_INTERVAL_MS have passed since the last click let through.
 */
public class NoFastClickUtils {

    private static final int MIN_CLICK_INTERVAL_MS = 500;

    private static long lastClickTime;

    /**
     * @return true if this click may act; false for a click that follows the last accepted one
     * too closely. Only accepted clicks move the time.
     */
    public static synchronized boolean noFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
