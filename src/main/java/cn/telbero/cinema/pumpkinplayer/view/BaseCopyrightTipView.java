package cn.telbero.cinema.pumpkinplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.telbero.cinema.pumpkinplayer.entity.CopyrightTipMessage;
import cn.welrafen.vd.WarningInterface;

public abstract class BaseCopyrightTipView extends RelativeLayout implements WarningInterface {
    private CopyrightTipMessage currentMessage;

    public BaseCopyrightTipView(Context context) {
        super(context);
    }

    public BaseCopyrightTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCopyrightTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isShowing() {
        // INVISIBLE still counts as showing; only GONE reports false.
        return getVisibility() != View.GONE;
    }

    public void update(CopyrightTipMessage copyrightTipMessage) {
        // Stores the message without drawing it. Subclasses override update to render it and call
        // super first so that getCurrentMessage matches what is displayed.
        currentMessage = copyrightTipMessage;
    }

    public CopyrightTipMessage getCurrentMessage() {
        return currentMessage;
    }
}
