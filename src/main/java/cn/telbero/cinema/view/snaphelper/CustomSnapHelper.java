/*
 * Snaps a RecyclerView one page at a time and lines the chosen child's start edge up with the
 * list's padded start. For a LinearLayoutManager, findSnapView keeps the first visible child when
 * at least half of it shows and otherwise picks the next child. It reports that position to an
 * optional listener, and calculateDistanceToFinalSnap then turns the child into a scroll offset.
 * Both paths share orientation helpers that are built lazily and cached in fields.
 */
package cn.telbero.cinema.view.snaphelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class CustomSnapHelper extends PagerSnapHelper {
    /**
     * Each helper is created on first use by the getters below and then reused, so it stays bound
     * to the layout manager passed on that first call.
     */
    private OrientationHelper verticalHelper, horizontalHelper;
    private OnPageSelectListener pageSelectListener;
    private static final String TAG = "Abs";

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // An axis the layout manager cannot scroll gets 0, so a horizontal list only moves along
        // x.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = getOffsetFromStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = getOffsetFromStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Fling targeting is left to PagerSnapHelper unchanged; this override only logs the chosen
        // position.
        int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        Log.d(TAG, "findTargetSnapPosition " + targetPos);

        return targetPos;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        Log.d(TAG, "findSnapView ");
        // Other layout managers fall back to the inherited snap-view choice, and the listener is
        // not called for them.
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return findPageView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return findPageView(layoutManager, getVerticalHelper(layoutManager));
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    //child view 的 start 相对于 RecyclerView 去掉 padding 后的 start 的距离
    private int getOffsetFromStart(View targetView, OrientationHelper helper) {
        // Example: with 16px start padding and a child whose decorated start is at 120px, the
        // result is 104, the scroll needed for the child to start at the padding.
        int decoratedStart = helper.getDecoratedStart(targetView);
        int start = helper.getStartAfterPadding();
        return decoratedStart - start;
    }

    //第一个可见的子View露出至少一半时对齐到它；最后一项已完全可见时不对齐；否则对齐到下一个子View
    private View findPageView(RecyclerView.LayoutManager lm, OrientationHelper helper) {
        int itemViewCount = lm.getItemCount();
        if (lm instanceof LinearLayoutManager) {
            int partialVisiblePos = RecyclerView.NO_POSITION;
            LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
            int startVisiblePos = layoutManager.findFirstVisibleItemPosition();
            int endVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
            // For an empty adapter the count is 0 and findLastCompletelyVisibleItemPosition
            // returns NO_POSITION (-1), which equals 0 - 1, so this is true and no snap happens.
            boolean arriveEnd = (endVisiblePos == itemViewCount - 1) ? true : false;
            //有可见项且未到达末尾
            if (startVisiblePos != RecyclerView.NO_POSITION && !arriveEnd) {
                //找到第一个可见的view
                View partialVisibleView = lm.findViewByPosition(startVisiblePos);
                //该view露出的部分不少于一半
                if (helper.getDecoratedEnd(partialVisibleView) >= helper.getDecoratedMeasurement(partialVisibleView) / 2
                        && helper.getDecoratedEnd(partialVisibleView) > 0) {
                    // Example: a 400px-wide first child whose decorated end is at 250px shows at
                    // least 200px and is kept; with its end at 150px the next child is chosen
                    // instead.
                    partialVisiblePos = startVisiblePos;
                    if (pageSelectListener != null) {
                        pageSelectListener.onPageSelected(partialVisiblePos);
                    }
                    return partialVisibleView;
                }
                //露出不到一半
                else {
                    //最后一项已完全可见，不再对齐
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
                        if (pageSelectListener != null) {
                            pageSelectListener.onPageSelected(startVisiblePos);
                        }
                        return null;
                    } else {
                        if (pageSelectListener != null) {
                            pageSelectListener.onPageSelected(startVisiblePos + 1);
                        }
                        // The listener hears the position before the view is returned;
                        // findViewByPosition gives null when that position is not laid out, and
                        // then no snap happens.
                        return lm.findViewByPosition(startVisiblePos + 1);
                    }
                }
            }
            //没有可见项或已到达末尾
            else {
                // Returning null tells the framework not to scroll, so a list that already shows
                // its last item fully stays where it is.
                return null;
            }

        } else {
            return super.findSnapView(lm);
        }
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }


    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }

    /**
     * Replaces any previous listener; passing null stops the notifications.
     */
    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.pageSelectListener = listener;
    }
}
