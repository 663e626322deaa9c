/*
 * Infers whether the soft keyboard is showing from how this layout's height changes. Every size
 * change is reported to the listener, and only a height change at unchanged width is then read as
 * the keyboard appearing or disappearing. The latest result is kept in a flag that isShowingSoft
 * returns.
 */
package cn.telbero.cinema.notice.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 软键盘高度监听控件--直接放在layout里面用就可以检测到高度变化
 */

public class CheckSoftInputLayout extends LinearLayout {
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (resizeListener == null) {
            return;
        }

        // Called for every size change, including the first layout, before any of the filters
        // below.
        resizeListener.onResize(w, h, oldw, oldh);

        // An old height of 0 means this is the first measure, so there is no earlier height to
        // compare.
        if (oldh == 0) {
            return;
        }

        // A width change, as on rotation, is not counted as a keyboard change.
        if (w != oldw) {
            return;
        }


        // A shrinking height means the keyboard opened, a growing height means it closed; with
        // equal heights neither callback runs and the flag keeps its value.
        if (h < oldh) {
            softInputShowing = true;
            resizeListener.softInputStatusChanged(true);
        } else if (h > oldh) {
            softInputShowing = false;
            resizeListener.softInputStatusChanged(false);
        }
    }


    public CheckSoftInputLayout(@NonNull Context context) {
        super(context);
    }

    public CheckSoftInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckSoftInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private boolean softInputShowing = false;

    public boolean isShowingSoft() {
        return softInputShowing;
    }


    /**
     * 软键盘监听接口
     */
    public interface OnResizeListener {
        void onResize(int width, int height, int oldWidth, int oldHeight);

        void softInputStatusChanged(boolean showing);
    }


    private OnResizeListener resizeListener;

    public void setOnResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
    }
}
