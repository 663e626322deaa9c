/*
 * Intercepts a mostly downward drag from its children and moves with it by setting translationY.
 * On release it either calls the finish listener or animates back to 0.
 */
package cn.telbero.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A page that can be pulled down to close: a downward drag moves the page with the finger, and
 * letting go past a third of its height asks the listener to finish; a shorter pull springs back.
 */
public class TopToBottomFinishLayout extends FrameLayout {

    private final int touchSlop;
    /**
     * Gesture start in screen coordinates. Raw values are needed because the view moves with
     * translationY, which would shift view-local coordinates during the drag.
     */
    private float downX, downY;
    private OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    public TopToBottomFinishLayout(Context context) {
        this(context, null);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                // Intercepts only past the touch slop and when the drag is more vertical than
                // horizontal, so taps and sideways swipes still reach the children.
                if (dy > touchSlop && dy > Math.abs(ev.getRawX() - downX)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Follows the finger downward only; an upward drag leaves the page at 0.
                setTranslationY(Math.max(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On an 1800px tall page the threshold is 600px, so a 700px pull finishes and a
                // 500px pull springs back.
                if (getTranslationY() > getHeight() / 3f && onFinishListener != null) {
                    onFinishListener.onFinish();
                } else {
                    animate().translationY(0).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }
}
