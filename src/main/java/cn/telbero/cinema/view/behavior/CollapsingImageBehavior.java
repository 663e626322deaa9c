/*
 * Moves a view sideways and shrinks it uniformly in step with how far an AppBarLayout has scrolled
 * inside a CoordinatorLayout. CoordinatorLayout calls layoutDependsOn to tie the behavior to any
 * AppBarLayout sibling. It then calls onDependentViewChanged each time the bar moves. That method
 * first snapshots the child's bounds and the collapsed target's position through captureBounds,
 * then turns the bar's offset into a factor from 0 to 1 that drives both translation and scale.
 * The snapshot in mView and mTarget is taken once, so later layout changes of either view are not
 * picked up.
 */
package cn.telbero.cinema.view.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.Log;

import com.belrafen.vcinemalibrary.utils.DipUtil;

/**
 * 自定义 behavior，使目标view随折叠工具栏而 scale 和 transform
 */
public class CollapsingImageBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Slot indices shared by mView and mTarget, each a four-element int array of x, y, width and
     * height in pixels.
     */
    private static final int INDEX_X = 0; //!< index within member arrays for X coordinate
    private static final int INDEX_Y = 1; //!< index within member arrays for Y coordinate
    private static final int INDEX_WIDTH = 2; //!< index within member arrays for WIDTH
    private static final int INDEX_HEIGHT = 3; //!< index within member arrays for HEIGHT

    private Context mContext;
    private int mCollapsedTargetId; //!< id of target view in layout
    /**
     * Stays null until the first dependent change; captureBounds uses that null as its "not
     * captured yet" flag.
     */
    private int[] mView; //!< views bounds in root view
    /**
     * x and y hold the target's top-left corner in CoordinatorLayout coordinates, summed by
     * captureBounds; only x is read by the translation.
     */
    private int[] mTarget; //!< bounds of target view

    public CollapsingImageBehavior() {
    }

    /**
     * 构造方法中获取布局中指定的 collapsed target id
     */
    public CollapsingImageBehavior(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            // The target id is read from index 0 of the styleable. A missing attribute or a null
            // attrs leaves the id at 0, and that ends in the exception below.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsingImageBehavior);
            mCollapsedTargetId = a.getResourceId(0, 0);
            a.recycle();
        }
        if (mCollapsedTargetId == 0) {
            throw new IllegalStateException("collapsedTarget attribute not specified on view for behavior");
        }
    }

    /**
     * 判断是否跟随布局中的 AppBarLayout 变化
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    /**
     * 跟随 AppBarLayout 滑动而移动和缩放
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        captureBounds(parent, child);
        AppBarLayout appBarLayout = (AppBarLayout) dependency;
        // The factor reaches 1 once the bar has moved half its total scroll range. For example, a
        // scroll range of 400 gives range 200, and getY() of -100 gives factor 0.5. abs is needed
        // because the bar's y goes negative as it scrolls up.
        final int range = appBarLayout.getTotalScrollRange() / 2;
        float factor = Math.abs(appBarLayout.getY() / range);

        Log.i("AAAA", "factor:" + factor + "  range: " + range + "  appBarLayout.getY(): " + appBarLayout.getY());
        // 最小不继续滑动缩小
        if (factor >= 1) {
            factor = 1;
        }

        // 逐渐向目标view X 轴起始位置偏移
        child.setTranslationX((mTarget[INDEX_X] - mView[INDEX_X]) * factor);

        // 缩放比例
        // mView[INDEX_WIDTH]：原始view的宽
        final float differ = mView[INDEX_WIDTH] - DipUtil.dip2px(mContext, 35);
        // Width is interpolated from the original width down to 35dp, then expressed as a ratio.
        // For example, width 200px with 35dp = 70px gives differ 130; factor 0.5 gives s = (200 -
        // 65) / 200 = 0.675, and factor 1 gives 70 / 200 = 0.35.
        float s = (mView[INDEX_WIDTH] - factor * differ) / mView[INDEX_WIDTH];
        Log.i("AAAA", "factor:" + factor + "  differ: " + differ + "  mView[WIDTH] - DipUtil.dip2px(mContext, 35)): " + (mView[INDEX_WIDTH] - DipUtil.dip2px(mContext, 35)));
        Log.i("AAAA", "scale:" + s);
        // The same ratio on both axes keeps the aspect ratio; the scale is applied around the
        // view's pivot.
        child.setScaleX(s);
        child.setScaleY(s);

        return true;
    }

    /**
     * 获取原始view，collapsedTarget 的坐标和宽高
     */
    private void captureBounds(CoordinatorLayout parent, View child) {
        // Bounds are captured only on the first call, so they reflect the layout at that moment.
        if (mView != null) return;

        mView = new int[4];
        mTarget = new int[4];

        mView[INDEX_X] = (int) child.getX();
        mView[INDEX_Y] = (int) child.getY();
        mView[INDEX_WIDTH] = child.getWidth();
        mView[INDEX_HEIGHT] = child.getHeight();
        Log.i("AAAA", "mView[X]:" + mView[INDEX_X] + "   mView[Y]: " + mView[INDEX_Y]);

        // The lookup starts from the CoordinatorLayout, so the target may sit anywhere beneath it,
        // for example inside the app bar's toolbar.
        View t = parent.findViewById(mCollapsedTargetId);
        if (t == null) {
            throw new IllegalStateException("target view not found");
        } else {
            mTarget[INDEX_WIDTH] += t.getWidth();
            mTarget[INDEX_HEIGHT] += t.getHeight();
            Log.i("AAAA", "mView[WIDTH]:" + mView[INDEX_WIDTH] + "   mTarget[WIDTH]: " + mTarget[INDEX_WIDTH] + "  DipUtil.dip2px(mContext, 35):" + DipUtil.dip2px(mContext, 35));
            // Adding each ancestor's getX/getY up to, but not including, parent converts the
            // target's position into the same space as child.getX(). For example, a target at x 16
            // inside a toolbar at x 0 inside the bar at x 0 gives 16.
            while (t != parent) {
                // 累加得到 collapsedTarget 左上角相对 parent 的坐标值
                mTarget[INDEX_X] += (int) t.getX();
                mTarget[INDEX_Y] += (int) t.getY();
                t = (View) t.getParent();
                Log.i("AAAA", "mTarget[X]:" + mTarget[INDEX_X] + "   mTarget[Y]: " + mTarget[INDEX_Y]);
            }
        }
    }
}
