package cn.welrafen.vd;

/**
 * 记录当前持有播放器的 View；播放器事件都送到这个 View
 */
public class PumpkinVideoViewManager {

    private static BaseVideoView currentJzvd;

    public static BaseVideoView getCurrentJzvd() {
        return currentJzvd;
    }

    /**
     * A view taking over the player resets the one that held it before.
     */
    public static void setCurrentJzvd(BaseVideoView videoView) {
        if (currentJzvd != null && currentJzvd != videoView) {
            currentJzvd.onCompletion();
        }
        currentJzvd = videoView;
    }

    public static void completeAll() {
        if (currentJzvd != null) {
            currentJzvd.onCompletion();
            currentJzvd = null;
        }
    }
}
