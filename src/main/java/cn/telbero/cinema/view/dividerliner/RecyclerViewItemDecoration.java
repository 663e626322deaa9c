/*
 * Puts a fixed gap above every child of a RecyclerView and draws a coloured line in that gap.
 * getItemOffsets reserves the space, and onDraw then paints one line per visible child at the top
 * of its reserved gap, so both methods must use the same spacing.
 */
package cn.telbero.cinema.view.dividerliner;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分割线
 *
 * 使用教程：
 * RecyclerView.addItemDecoration(new RecyclerViewItemDecoration(UIUtils.dp2px(20), ContextCompat.getColor(this, android.R.color.white)));
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;//item上方的分割线宽度
    /**
     * Stays 0 when the one-argument constructor is used, and 0 is a fully transparent colour int,
     * so the line is invisible.
     */
    private int color;//分割线颜色

    public RecyclerViewItemDecoration(int spacing) {

        this.spacing = spacing;

    }

    public RecyclerViewItemDecoration(int spacing, int color) {
        this.spacing = spacing;
        this.color = color;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Only the children laid out now are visited, so offscreen items cost nothing.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            // 绘制
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2);
            // The line spans the child's width at spacing pixels above its top. With spacing 20
            // and a child top at 100, the line is at y = 80, the upper edge of that child's gap.
            c.drawLine(view.getLeft(), view.getTop() - spacing, view.getRight(), view.getTop() - spacing, paint);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item, including the first, is pushed down by spacing, with no left, right or bottom
        // offset.
        outRect.set(0, spacing, 0, 0);
    }
}
