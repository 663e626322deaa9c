/*
 * Scales views laid out for a 720-pixel-wide design so they fit the current screen. The
 * constructor reads the display metrics once. It derives a width factor from the 720 design width
 * and a height factor whose design height depends on the rounded width-to-height ratio, and
 * getInstance caches that single object. scaleView then walks a view tree and multiplies text
 * sizes, paddings, fixed sizes and margins by those factors, using the width factor for horizontal
 * values and text and the height factor for vertical ones. Static helpers convert between px, dp
 * and sp using the density of whatever Context is passed.
 */
package cn.telbero.cinema.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ResolutionUtil {

    /**
     * Created on the first getInstance call and kept, so it holds the metrics of the first Context
     * passed in.
     */
    private static ResolutionUtil instance;
    private int screenWidth;
    private int screenHeight;
    private float scaledDensity;


    // 设计图分辨率写死在本文件中
    private final int designWidth = 720;
    private final int designHeightNarrow = 1008;
    private final int designHeightWide = 1032;
    private final int designHeight = 1280;

    private float widthScale;   // 宽度比例, 根据设计图宽度和实际宽度计算, 用于dp到px的转换
    private float heightScale;  // 高度比例, 根据设计图高度和实际高度计算, 用于dp到px的转换

    private static final String TAG = ResolutionUtil.class.getName();


    public final static double DEFAULTSCALE = 0.56; //720/1280 = 0.56;
    public final static double KAIBOER_SCALE = 1.9;
    public final static double YOUKU_SCALE = 1.86;


    @Deprecated
    public ResolutionUtil(Context context) {

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        scaledDensity = dm.scaledDensity;

        // The ratio is width divided by height, so portrait screens give values below 1 and
        // landscape screens values above 1.
        BigDecimal rate = new BigDecimal((double) screenWidth / screenHeight);
        // Rounding to two decimals, half up, lets the ratio be matched exactly against the
        // constants below; for example 1080x1920 gives 0.5625, which becomes 0.56.
        double rateValues = rate.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Example: a 1080-pixel-wide screen gives 1080 / 720 = 1.5, in portrait or landscape
        // alike.
        widthScale = screenWidth / (float) designWidth;

        // Picks the design height by ratio: 1080x1920 rounds to 0.56 and uses 1280 (factor 1.5),
        // 1920x1008 rounds to 1.90 and uses 1008 (factor 1.0), and 1920x1032 rounds to 1.86 and
        // uses 1032 (factor 1.0). Any other ratio falls back to 1280 as well.
        if(DEFAULTSCALE == rateValues){
            Log.d(TAG, "0.56--->1");
            heightScale = screenHeight / (float) designHeight;
        }
        else if(KAIBOER_SCALE == rateValues){
            heightScale = screenHeight / (float) designHeightNarrow;
        }
        else if(YOUKU_SCALE == rateValues){
            heightScale = screenHeight / (float) designHeightWide;
        }
        else{
            heightScale = screenHeight / (float) designHeight;
        }
    }

    /**
     * Creates the shared instance lazily and without locking; the Context of the first call
     * decides the metrics, and later arguments are ignored.
     */
    public static ResolutionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ResolutionUtil(context);
        }
        return instance;
    }

    public int getWidth() {
        return screenWidth;
    }

    public int getHeight() {
        return screenHeight;
    }

    /**
     * Multiplies by the width factor and truncates toward zero; with a factor of 1.5, 25 px
     * becomes 37.
     */
    public int px2dp2pxWidth(float pxValue) {
        return (int) (pxValue * widthScale);
    }

    /**
     * Same as the width version but uses the height factor, for top and bottom padding, heights
     * and vertical margins.
     */
    public int px2dp2pxHeight(float pxValue) {
        return (int) (pxValue * heightScale);
    }

    /**
     * Example: a 30 px text size with scaledDensity 3 and width factor 1.5 gives 30 / 3 * 1.5 =
     * 15. TextView.setTextSize(float) takes sp, so the text ends up at 15 * 3 = 45 px, which is
     * the original pixel size times the width factor.
     */
    public int px2sp2px(float pxValue) {
        return (int) (pxValue / scaledDensity * widthScale); // 强制转sp后, 代表跟随dpi变化, 我们使用的宽度比例, 所以也按照宽度处理
    }


    /**
     * 缩放View, 包括坐标, 大小, 文字
     */
    public void scaleView(View root) {
        // Collects the root and then every descendant in depth-first order before scaling, so each
        // view is scaled once per call; calling this again on the same tree multiplies everything
        // again.
        List<View> viewList = new ArrayList<>();
        viewList.add(root);
        viewList = collectChildViews(root, viewList);
        for(View view : viewList) {
            scaleSingleView(view);
        }
    }

    private void scaleSingleView(View root) {

        if(root == null) {
            return;
        }

        // 对文字设置特殊的字号大小
        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            textView.setTextSize(px2sp2px(textView.getTextSize()));
        }

        // 对padding也进行处理
        int paddingLeft = px2dp2pxWidth(root.getPaddingLeft());
        int paddingRight = px2dp2pxWidth(root.getPaddingRight());
        int paddingTop = px2dp2pxHeight(root.getPaddingTop());
        int paddingBottom = px2dp2pxHeight(root.getPaddingBottom());
        // Left and right use the width factor, top and bottom the height factor; setPadding is
        // skipped only when all four scaled values are zero, for example when every padding is
        // zero or shrinks below 1 px.
        if (paddingLeft != 0 || paddingBottom != 0 || paddingRight != 0 || paddingTop != 0) {
            root.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }


        // 缩放原理就是修改LayoutParams, 加边界处理
        // 移动重点在MarginLayoutParams, 如果个别地方有问题, 需要在这做特殊处理
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // A view without layout params gets only its text and padding scaled.
        if (params == null) {
            return;
        }

        // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 keep their
        // meaning.
        if (params.width > 0) {
            params.width = px2dp2pxWidth(params.width);
        }

        if (params.height > 0) {
            params.height = px2dp2pxHeight(params.height);
        }

        // 对外边距也进行处理(也就横向和纵向转换)
        if (params instanceof ViewGroup.MarginLayoutParams) {
            // Margins are scaled whatever their sign, because the conversion only multiplies and
            // truncates.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.leftMargin = px2dp2pxWidth(marginParams.leftMargin);
            marginParams.rightMargin = px2dp2pxWidth(marginParams.rightMargin);
            marginParams.topMargin = px2dp2pxHeight(marginParams.topMargin);
            marginParams.bottomMargin = px2dp2pxHeight(marginParams.bottomMargin);
        }
        Log.d(TAG, "0.56--->1");
        // Setting the modified params back makes the view request a new layout with the changed
        // values.
        root.setLayoutParams(params);
    }

    /**
     * Appends each child before recursing into it, giving pre-order; the same list is filled in
     * place and returned.
     */
    private List<View> collectChildViews(View view, List<View> viewList){
        if(view instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) view;
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                View childView = viewGroup.getChildAt(i);
                viewList.add(childView);
                viewList = collectChildViews(childView, viewList);
            }
        }
        return viewList;
    }

    /**
     * 根據手機的分辨率從 px(像素) 的單位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest integer; at
        // density 1.5, 25 px gives 16.67 + 0.5, which becomes 17 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根據手機的分辨率從 dp 的單位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 1.5, 11 dp gives 16.5 + 0.5 = 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the user's font size setting, instead of density.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds the same way as dp2px; at scaledDensity 3, 14 sp gives 42 px.
        return (int) (spValue * fontScale + 0.5f);
    }
}
