/*
 * RecyclerView that decides, move by move, whether its parent may intercept the gesture, and that
 * can be told to ignore touches entirely. dispatchTouchEvent compares each move with the previous
 * event's position to classify it as horizontal or vertical. The interceptOnTouch flag turns off
 * both onInterceptTouchEvent and onTouchEvent.
 */
package cn.welrafen.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class DispatchTouchRecyclerView extends RecyclerView {

    private static final String logTag = DispatchTouchRecyclerView.class.getSimpleName() + "TEST_TOUCH";

    private int lastX = 0;
    private int lastY = 0;
    // true时表示touch事件由上到下进行处理
    private boolean horizontalScroll;
    // true 不处理touch
    private boolean interceptOnTouch;

    public DispatchTouchRecyclerView(Context context) {
        super(context);
    }

    public DispatchTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // getAction is compared without masking, so secondary-pointer actions fall through to
        // default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event, not from the down point. A move
                // from (100,100) to (130,105) gives 30 against 5 and counts as horizontal.
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                if (Math.abs(deltaX) > Math.abs(deltaY)) { //水平滑动
                    // A horizontal move lets the parent intercept only if no vertical move has set
                    // horizontalScroll earlier in this gesture; after one has, the parent stays
                    // blocked.
                    getParent().requestDisallowInterceptTouchEvent(horizontalScroll);
                } else { //垂直滑动
                    horizontalScroll = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with the parent blocked from intercepting.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (horizontalScroll) {
                    horizontalScroll = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Up and cancel reset horizontalScroll so the next gesture starts fresh.
                if (horizontalScroll) {
                    horizontalScroll = false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }

    public void setNeedInterceptOnTouch(boolean interceptOnTouch) {
        this.interceptOnTouch = interceptOnTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Log.d(logTag, "onTouchEvent ACTION_MOVE");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(logTag, "onTouchEvent ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_DOWN:
                Log.d(logTag, "onTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                Log.d(logTag, "onTouchEvent ACTION_UP");
                break;
            default:
                Log.d(logTag, "onTouchEvent " + e.getAction());
                break;
        }

        // With interceptOnTouch true, the && skips super, so the list neither scrolls nor handles
        // the event and the touch goes back to the parent.
        return !interceptOnTouch && super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !interceptOnTouch && super.onInterceptTouchEvent(e);
    }
}
