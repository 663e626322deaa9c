/*
 * Linear layout manager whose vertical scrolling can be turned off at runtime.
 */
package cn.welrafen.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class DispatchTouchLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public DispatchTouchLayoutManager(Context context) {
        super(context);
    }

    public DispatchTouchLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public DispatchTouchLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean enable) {
        this.scrollEnabled = enable;
    }

    @Override
    public boolean canScrollVertically() {
        // When scrollEnabled is false this returns false whatever the orientation, so the
        // RecyclerView stops scrolling vertically; horizontal scrolling is unchanged.
        return scrollEnabled && super.canScrollVertically();
    }
}
