/*
 * Uses a loading indicator view directly as the pull-to-refresh header for the SmartRefreshLayout
 * library. Every pull, release, drag and state callback is left empty, so the header never reacts
 * to refresh progress. Whatever it shows comes from the inherited indicator view alone.
 */
package cn.telbero.cinema.notice.widget.refresh_header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class OldHeader extends AVLoadingIndicatorView implements RefreshHeader {

    public OldHeader(Context context) {
        super(context);
    }

    public OldHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OldHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returning 0 asks the refresh layout for no extra delay before it finishes.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are not supported, so onHorizontalDrag stays empty.
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onPulling(float percentX, int offsetY, int height, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percentX, int offsetY, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        // The header is itself the indicator view, so the refresh layout places this object
        // directly.
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
}
