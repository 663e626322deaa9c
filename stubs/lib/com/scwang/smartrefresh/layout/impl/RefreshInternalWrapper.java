// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** Lets any view stand as a header or footer: calls go to the view when it is a RefreshInternal itself. */
public class RefreshInternalWrapper implements RefreshInternal {

    /** The wrapped view. */
    protected View a;

    public RefreshInternalWrapper(View wrapper) {
        this.a = wrapper;
    }

    private RefreshInternal inner() {
        return a instanceof RefreshInternal ? (RefreshInternal) a : null;
    }

    @Override
    public View getView() {
        return a;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        if (inner() != null) {
            return inner().getSpinnerStyle();
        }
        ViewGroup.LayoutParams lp = a.getLayoutParams();
        if (lp instanceof SmartRefreshLayout.LayoutParams && ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle != null) {
            return ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle;
        }
        // A view whose layout height is 0 or match_parent still gets Translate in this stub,
        // unlike SmartRefreshLayout, whose wrapper returns Scale for it; the stub also recomputes
        // the style on every call rather than keeping the first result.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (inner() != null) {
            inner().setPrimaryColors(colors);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        if (inner() != null) {
            inner().onInitialized(kernel, height, maxDragHeight);
        }
    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
        if (inner() != null) {
            inner().onPulling(percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
        if (inner() != null) {
            inner().onReleasing(percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (inner() != null) {
            inner().onReleased(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        if (inner() != null) {
            inner().onHorizontalDrag(percentX, offsetX, offsetMax);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (inner() != null) {
            inner().onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return inner() != null ? inner().onFinish(refreshLayout, success) : 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return inner() != null && inner().isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (inner() != null) {
            inner().onStateChanged(refreshLayout, oldState, newState);
        }
    }
}
