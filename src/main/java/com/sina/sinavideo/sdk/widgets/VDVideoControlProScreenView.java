/*
 * Turns a horizontal swipe on this view into seeks while VDVideoViewController.isDLNAProScreen is
 * set. onTouchEvent feeds a GestureDetector whose ViewGesture locks the gesture as horizontal,
 * takes duration and position from the controller, and sends notifyDragTo on each move. On finger
 * up or cancel, onTouchEvent sends the last seek and the stop notice, then clears the flags. The
 * fields carry gesture state between these calls, and getCurrTime with setProgressRate converts
 * finger travel into a fraction of the video.
 */
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.dlna.DLNAController;
import com.sina.sinavideo.sdk.utils.VDVideoFullModeController;

/**
 * 功能描述：手势滑动控制进度
 **/
public class VDVideoControlProScreenView extends View {

    /**
     * True from the horizontal lock until finger up or cancel; while it is set, onDown keeps
     * prePoint.
     */
    private boolean operationExecuting = false;
    private boolean mIsHorinzontal = false;

    private float startX;
    /**
     * Follows operationExecuting on each scroll; the final seek on finger up is sent only when it
     * is set.
     */
    private boolean mIsScrolling = false;
    private GestureDetector mGestureDetector = null;
    private ViewGesture viewGesture = null;

    public int mDuration;

    /**
     * Base of each seek fraction: it is taken from the controller at the lock and then replaced by
     * every seek target, so each move adds only its own travel.
     */
    public long mCurrent;

    /**
     * A value of (0,0) means no anchor: onDown resets it and the first onScroll anchors it at the
     * down position.
     */
    private PointF prePoint = new PointF();
    public float mProgressRate;

    public VDVideoControlProScreenView(Context context) {
        super(context);
        init(context);
    }

    public VDVideoControlProScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VDVideoControlProScreenView(Context context,
                                       AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        viewGesture = new ViewGesture(context);
        mGestureDetector = new GestureDetector(context, viewGesture);
        mGestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        if (controller == null) {
            return false;
        }
        // Returning true for the down event keeps this view the target of the gesture; the end
        // handling below runs only for events the detector does not consume.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mIsScrolling) {
                final long duration = controller.mProScreenDuration;
                // Adds the travel since the last scroll point to mCurrent, covering distance not
                // yet sent.
                final long seekTo = (long) (getCurrTime(new PointF(prePoint.x, prePoint.y), new PointF(event.getRawX(), event.getRawY())) * duration);
                Log.i("IIII", "滑动结束 duration:" + duration + "  seekTo: " + seekTo);
                // Integer division by 1000, so 125400 becomes 125.
                controller.getExtListener().notifyProScreenStopScroll(seekTo / 1000, duration / 1000);
                controller.notifyDragTo(seekTo, duration);
                mIsScrolling = false;
            }
            controller.notifyProgressViewVisible(false);
            mIsHorinzontal = false;
            operationExecuting = false;
            DLNAController.mIsDLNA = false;
        }

        return false;
    }

    private class ViewGesture extends GestureDetector.SimpleOnGestureListener {
        private Context mContext = null;

        public ViewGesture(Context context) {
            mContext = context;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (!operationExecuting) {
                prePoint = new PointF();
                Log.i("IIII", "滑动开始1");
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            VDVideoViewController controller = VDVideoViewController
                    .getInstance(mContext);
            if (controller == null) {
                return false;
            }
            // When isDLNAProScreen is false, scrolls are ignored, so no lock happens and no seek
            // is sent.
            if (!VDVideoViewController.isDLNAProScreen) {
                return false;
            }
            if (prePoint.equals(0.0f, 0.0f)) {
                prePoint.set(e1.getRawX(), e1.getRawY());
            }
            if (!operationExecuting) {
                int cha_x = (int) (e2.getX() - e1.getX());
                int cha_y = (int) (e1.getY() - e2.getY());
                // Locks once the finger has moved more than 10 px sideways and more sideways than
                // vertically: dx 15 with dy 20 does not lock, while dx 15 with dy 5 does.
                if (Math.abs(cha_x) > 10 && Math.abs(cha_x) > Math.abs(cha_y)) {
                    operationExecuting = true;
                    mIsHorinzontal = true;
                    DLNAController.mIsDLNA = true;
                    Log.i("IIII", "滑动开始");
                    controller.getExtListener().notifyProScreenStartScroll();
                    mDuration = controller.mProScreenDuration;
                    mCurrent = controller.mProScreenCurrent;
                    setProgressRate();
                }

            } else if (mIsHorinzontal) {
                final long duration = controller.mProScreenDuration;
                // prePoint is moved to e2 after every scroll, including the lock itself, so travel
                // before the lock produces no seek.
                final long seekTo = (long) (getCurrTime(new PointF(prePoint.x, prePoint.y), new PointF(e2.getRawX(), e2.getRawY())) * duration);
                mCurrent = seekTo;
                controller.notifyDragTo(seekTo, duration);
                controller.notifyProgressViewVisible(true);
            }
            mIsScrolling = operationExecuting;
            prePoint.set(e2.getRawX(), e2.getRawY());
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * New position as a 0..1 fraction: deltaX / width * rate + mCurrent / mDuration. Example:
     * width 1080, deltaX 540, rate 0.1, 300000 of 600000 ms gives 0.05 + 0.5 = 0.55. With no
     * controller or context it returns 0, so callers seek to 0.
     */
    private float getCurrTime(PointF pre, PointF curr) {
        VDVideoViewController controller = VDVideoViewController
                .getInstance(getContext());
        if ((controller != null) && (controller.getContext() != null)) {
            final int width = controller.getScreen()[0];
            final int deltaX = (int) (curr.x - pre.x);
            final long position = mCurrent;
            final long duration = mDuration;
            final float rate = mProgressRate;
            Log.i("IIII", "rate:" + rate + "mProgressRate:" + mProgressRate);
            float result = ((float) deltaX / width) * rate + ((float) position / duration);
            if (result < 0.0f) {
                result = 0.0f;
            } else if (result > 1.0f) {
                result = 1.0f;
            }
            return result;
        }
        return 0.0f;
    }

    private void setProgressRate() {
        final VDVideoFullModeController controller = VDVideoFullModeController.getInstance();
        final boolean isPortrait = controller.getIsPortrait();
        final long duration = mDuration;
        // The rate is a time window divided by the duration, so a full-width swipe moves by that
        // window (durations in milliseconds). Under 10 minutes the window is 60 s in portrait or
        // 90 s in landscape, under 20 minutes 120 s or 150 s, and otherwise 300 s or 460 s. For
        // example, 480000 ms in landscape gives 90000 / 480000 = 0.1875.
        if (duration < 10 * 60 * 1000) {
            if (isPortrait) {
                mProgressRate = ((float) 60000) / duration;
            } else {
                mProgressRate = ((float) 90000) / duration;
            }
        } else if (duration < 20 * 60 * 1000) {
            if (isPortrait) {
                mProgressRate = ((float) 120000) / duration;
            } else {
                mProgressRate = ((float) 150000) / duration;
            }
        } else {
            if (isPortrait) {
                mProgressRate = ((float) 300000) / duration;
            } else {
                mProgressRate = ((float) 460000) / duration;
            }
        }
    }
}
