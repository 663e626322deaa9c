// Stand-in for the Y_DividerItemDecoration library (com.yanyusong.y_divideritemdecoration), which no registry serves.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines of one width and colour on the sides of each item that the subclass names by
 * position: {left, top, right, bottom}.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineWidth;

    /** @param lineWidthDp line width in dp; @param color line colour */
    public Y_DividerItemDecoration(Context context, int lineWidthDp, int color) {
        this.lineWidth = Math.round(lineWidthDp * context.getResources().getDisplayMetrics().density);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Which sides of this item get a line: left, top, right, bottom. */
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        outRect.set(sides[0] ? lineWidth : 0, sides[1] ? lineWidth : 0,
                sides[2] ? lineWidth : 0, sides[3] ? lineWidth : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            if (sides[0]) {
                c.drawRect(l - lineWidth, t, l, b, paint);
            }
            if (sides[1]) {
                c.drawRect(l, t - lineWidth, r, t, paint);
            }
            if (sides[2]) {
                c.drawRect(r, t, r + lineWidth, b, paint);
            }
            if (sides[3]) {
                c.drawRect(l, b, r, b + lineWidth, paint);
            }
        }
    }
}
