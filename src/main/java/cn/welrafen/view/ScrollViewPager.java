/*
 * ViewPager whose swiping can be switched off. While interceptOnTouch is true it neither
 * intercepts child touches nor handles its own, and every onTouchEvent action is logged.
 */
package cn.welrafen.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 能够控制触摸事件是否分发的ViewPager
 */
public class ScrollViewPager extends ViewPager {

    private final static String logTag = ScrollViewPager.class.getSimpleName() + " TEST_TOUCH";

    private boolean interceptOnTouch;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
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

        // The && short-circuits, so with the flag set super is never called and returning false
        // hands the touch back to the parent.
        return !interceptOnTouch && super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false leaves events with the pages' child views instead of starting a swipe.
        return !interceptOnTouch && super.onInterceptTouchEvent(e);
    }
}
