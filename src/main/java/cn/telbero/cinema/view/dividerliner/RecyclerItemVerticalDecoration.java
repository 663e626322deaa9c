/*
 * Gives every item in a vertical RecyclerView the same divider below it only, via
 * Y_DividerItemDecoration.
 */
package cn.telbero.cinema.view.dividerliner;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * RecyclerView的 分割线
 */

public class RecyclerItemVerticalDecoration extends Y_DividerItemDecoration {


    /**
     *
     * @param context   上下文
     * @param color     画笔颜色
     * @param dividerHeight 分割线高度
     */
    public RecyclerItemVerticalDecoration(Context context, int color, int dividerHeight) {
        super(context, color, dividerHeight);
    }


    @Override
    public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {


            // Only the bottom flag is set, and the position is ignored, so the last item also gets
            // a line below it.
            return new boolean[]{false, false, false, true};

    }
}
