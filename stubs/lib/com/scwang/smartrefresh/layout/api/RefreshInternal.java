// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/** A header or footer of a refresh layout: told of each pull, release, start and finish. */
public interface RefreshInternal extends OnStateChangedListener {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the layout has measured this view; the kernel takes its requests. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** While dragged: percent of its height pulled (may pass 1), offset in pixels. */
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    /** While springing back after a release. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load has ended; returns how many milliseconds to stay before closing. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    boolean isSupportHorizontalDrag();
}
