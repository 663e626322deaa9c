package cn.welrafen.vd;

import android.view.View;

import cn.welrafen.entity.BaseTipMessage;

/**
 * 盖在播放器上的提示界面（流量提示、版权提示）
 */
public interface WarningInterface {

    boolean isShowing();

    void show(BaseTipMessage msg);

    void hide();

    /**
     * The button that goes on playing.
     */
    View getGoOnPlayView();

    /**
     * The button that cancels or goes back.
     */
    View getCancelOrBackView();
}
