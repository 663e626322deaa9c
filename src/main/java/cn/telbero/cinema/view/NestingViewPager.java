package cn.telbero.cinema.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager inside a scrolling page that takes the height of the page it shows, so a short page
 * leaves no empty space and a long one is not cut. reMeasureCurrentPage is called when the shown
 * page changes.
 */
public class NestingViewPager extends ViewPager {

    private int currentPage;

    public NestingViewPager(Context context) {
        super(context);
    }

    public NestingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reMeasureCurrentPage(int position) {
        currentPage = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageAt(currentPage);
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The pager lays page n at n page widths from its start; the child found there is that page.
     */
    private View pageAt(int position) {
        int width = getMeasuredWidth();
        if (width <= 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && Math.round(child.getLeft() / (float) (width + getPageMargin())) == position) {
                return child;
            }
        }
        return null;
    }
}
