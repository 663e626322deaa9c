/*
 * Hides the soft keyboard for a window token, and decides from a touch event whether that touch
 * falls outside an EditText.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class SoftInputUtil {

    public static void hideSoftInput(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service or a null token does nothing.
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 焦点在输入框上、且点在输入框之外时需要收起键盘
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        // The bounds come from the view's position in its window, so the event's x and y must also
        // be window-relative, as in an activity's dispatchTouchEvent.
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // The inequalities are strict, so a touch exactly on an edge counts as outside. For
        // example, with left 100 and width 200, x 150 is inside but x 100 is not. Any view that is
        // not an EditText returns false above.
        return !(event.getX() > left && event.getX() < left + v.getWidth()
                && event.getY() > top && event.getY() < top + v.getHeight());
    }
}
