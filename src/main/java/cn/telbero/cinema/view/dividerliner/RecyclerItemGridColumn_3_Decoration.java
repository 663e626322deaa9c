/*
 * Chooses which sides of each item in a three-column grid get a divider, from the item's column
 * (its position modulo 3), for the Y_DividerItemDecoration base class.
 */
package cn.telbero.cinema.view.dividerliner;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 网格列表的分割线
 * 每行3个
 */
public class RecyclerItemGridColumn_3_Decoration extends Y_DividerItemDecoration {


    /**
     * @param context   上下文
     * @param color     画笔颜色
     * @param dividerHeight 分割线高度
     */
    public RecyclerItemGridColumn_3_Decoration(Context context, int color, int dividerHeight) {
        super(context, color, dividerHeight);
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {

            //取模
            int mode = itemPosition % 3;
            // The flags are left, top, right, bottom. Columns 0 and 1 get right and bottom
            // dividers, and column 2 gets only bottom, so no line sits on the grid's right edge.
            // For example, position 7 gives 1, so right and bottom.
            if (mode == 0) {
                return new boolean[]{false, false, true, true};
            } else if (mode == 1) {
                return new boolean[]{false, false, true, true};
            } else if (mode == 2) {
                return new boolean[]{false, false, false, true};
            }

        // Reached only for negative positions, because Java's % keeps the sign, so -1 gives -1.
        return new boolean[]{false, false, false, false};
    }
}
