/*
 * Base view for the mobile-network warning overlay. It answers the warning contract's visibility
 * query from the view's own visibility. It also keeps the last PlayStatusMessage handed to update,
 * so the message can be read back through getCurrentMessage.
 */
package cn.welrafen.vd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.welrafen.entity.PlayStatusMessage;

/**
 * 移动网络提示界面的基类，保存当前的播放状态消息
 */

public abstract class BaseMobileWarningView extends RelativeLayout implements WarningInterface {

    public BaseMobileWarningView(Context context) {
        super(context);
    }

    public BaseMobileWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMobileWarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //未处于 GONE 状态即视为正在显示
    @Override
    public boolean isShowing() {
        return getVisibility() != View.GONE;
    }

    /**
     * Null until update is first called; update keeps the caller's reference.
     */
    private PlayStatusMessage currentMessage;

    public void update(PlayStatusMessage message) {
        this.currentMessage = message;
    }
    public PlayStatusMessage getCurrentMessage() {
        return currentMessage;
    }
}
