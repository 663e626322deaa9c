/*
 * Acts as a load-more footer for the SmartRefreshLayout library. It stacks a text label and a
 * loading indicator, both centred on the same spot. setNoMoreData switches between the two: the
 * label with the all-loaded text when there is no more data, otherwise the indicator with an empty
 * label. All pull, release, drag and state callbacks are left empty, so the footer's look changes
 * only through setNoMoreData.
 */
package cn.telbero.cinema.notice.widget.refresh_footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.belrafen.vcinemalibrary.utils.AppUtil;

public class OldFooter extends RelativeLayout implements RefreshFooter {

    /**
     * Starts false, which matches the initial views: an empty label and a visible indicator.
     */
    protected boolean mNoMoreData  = false;
    protected TextView             mTitleText;
    /**
     * Public, static and not final, so a new value applies to every footer that switches to
     * no-more-data after the change.
     */
    public static   String         REFRESH_FOOTER_ALLLOADED = "全部加载完成";
    private AVLoadingIndicatorView loadingView;

    public OldFooter(Context context) {
        super(context);
        initView(context);
    }

    public OldFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OldFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mTitleText = new TextView(context);
        mTitleText.setTextColor(ContextCompat.getColor(context, R.color.color_efefef));
        LayoutParams lpFt = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Label and indicator share the centre position and overlap; setNoMoreData keeps only one
        // of them in use at a time.
        lpFt.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lpFt);
        loadingView = new AVLoadingIndicatorView(context);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, layoutParams);

        // Adds 20dp above and below while keeping the existing left and right padding.
        setPadding(getPaddingLeft(), AppUtil.dp2px(context,20), getPaddingRight(), AppUtil.dp2px(context,20));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Setting the value it already has does nothing. A call with false at start leaves the
        // initial views as they are.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(REFRESH_FOOTER_ALLLOADED);
                loadingView.setVisibility(GONE);
            }else{
                mTitleText.setText("");
                loadingView.setVisibility(VISIBLE);
            }
        }
        // Returns true in every case, whether the value changed or not.
        return true;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returning 0 asks the refresh layout for no extra delay before it finishes.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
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

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move along with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        // The footer is itself the view the refresh layout shows.
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
}
