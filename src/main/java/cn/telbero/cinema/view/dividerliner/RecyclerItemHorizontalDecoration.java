/*
 * Gives every item in a horizontal RecyclerView the same divider on its right side only, via
 * Y_DividerItemDecoration.
 */
package cn.telbero.cinema.view.dividerliner;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * RecyclerView 横向
 */

public class RecyclerItemHorizontalDecoration extends Y_DividerItemDecoration
{
    /**
     * @param context   上下文
     * @param color     画笔颜色
     * @param dividerWidth 分割线宽度
     */
    public RecyclerItemHorizontalDecoration(Context context, int color, int dividerWidth)
    {
        super(context, color, dividerWidth);
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
        // Same flags for every position: only the right flag is set, so each item gets one divider
        // on its right.
        return new boolean[]{false, false, true, false};
    }
}
