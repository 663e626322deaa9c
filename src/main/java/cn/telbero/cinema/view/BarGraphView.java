/*
 * Draws a bar chart of a BarGraphEntity's items. setData maps each item's seetime to a 0..1
 * fraction of the value range and invalidates. onDraw recomputes sizes from the current view size,
 * then draws five dashed grid lines and one bar per value, with its date below and its seetime
 * above. The width is split evenly into barCount columns and the height into six bands: the top
 * band sits above the tallest bar, the next four hold bar height, and the bottom band holds the
 * dates. The bar at index 6 uses the highlight colors.
 */
package cn.telbero.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.telbero.cinema.entity.BarGraphEntity;
import cn.telbero.cinema.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

public class BarGraphView extends View {

    // 柱子
    private Paint barPaint;
    // 文字
    private Paint textPaint;
    // 表格
    private Paint gridPaint;
    // view 宽高
    private int viewWidth;
    private int viewHeight;

    // 柱子个数
    private int barCount = 7;
    // 最大点的索引值
    private int maxIndex = 0;
    // 柱子顶部y坐标
    private List<Integer> barTops = new ArrayList<>();

    // 2,柱子宽度:bar_width
    private int barWidth;
    // 3,梯度:gap
    private int gridStep;

    // 5,点坐标：是0~1之间的相对坐标
    private List<Double> values = new ArrayList<>();

    // 6,y轴上的最大/最小值
    private float maxValue;
    private float minValue;
    // 最大-最小值
    private float valueRange;

    /**
     * One rectangle is reused for every bar, so drawing allocates no rectangles.
     */
    private RectF barRect;

    private String gridColor = "#2a2a2a";
    private String backgroundColor = "#222222";
    private String selectedTextColor = "#efefef";
    private String selectedBarColor = "#f42c2c";
    private String textColor = "#aaaaaa";
    private String barColor = "#512929";

    private BarGraphEntity data;

    public BarGraphView(Context context) {
        super(context);
        barRect = new RectF(0, 0, 0, 0);
        initView();
    }

    public BarGraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barRect = new RectF(0, 0, 0, 0);
        initView();
    }

    public BarGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barRect = new RectF(0, 0, 0, 0);
        initView();
    }

    /**
     * 初始化柱子、文字、表格画笔
     */
    private void initView() {
        setBackgroundColor(Color.parseColor(backgroundColor));
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        // 画柱子的画笔
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        // 画文字的画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ResolutionUtil.sp2px(getContext(),11));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor(gridColor));
        gridPaint.setStyle(Paint.Style.STROKE);

        gridPaint.setStrokeWidth(3);
        // Dashes are 5 px drawn and 5 px skipped.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5,5}, 0));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sizes are recomputed on every draw, so the chart follows the current view size.
        init();
        // 画表格线
        drawGrid(canvas);
        // 画柱子和文字
        drawTabData(canvas);
    }

    /**
     * Integer division: at 700x600 px with 7 bars, barWidth is 100 and gridStep is 100.
     */
    private void init() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // 1,barCount
        barWidth = viewWidth / barCount;
        // 3,gridStep
        gridStep = viewHeight / 6;
    }

    /**
     * 画表格线
     */
    private void drawGrid(Canvas canvas) {

        // i runs from 1 to 5, drawing only the inner band boundaries (y = 100 … 500 when gridStep
        // is 100). The top and bottom edges get no line.
        for (int i = 1; i < 6; i++) {
            float y = gridStep * i;
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }

    }

    /**
     * 画柱子(包括柱子上的文字)
     */
    private void drawTabData(Canvas canvas) {
        for (int i = 0; i < barCount; i++) {

            // The tops are rebuilt from all values on every column pass, so each pass sees the
            // same list.
            if (values.size() > 0) {
                barTops.clear();
                // 计算柱高：控件高度-底部部分-（可画柱的高度*与0~1的比例）
                for (int j = 0; j < values.size(); j++){
                    // The top runs from gridStep*5 at 0 down to gridStep at 1. With gridStep 100,
                    // a value of 0.5 gives a top of 500 - 200 = 300.
                    int top = gridStep * 5 - (int) (gridStep * 4 * values.get(j));
                    barTops.add(top);
                }

            }

            // Before setData has supplied values the list is empty and no bars are drawn.
            if (barTops.size() == 0){

                return;
            }

            // Stops once the column index passes the number of computed tops.
            if (barTops.size() > 0 && i >= barTops.size()){
                return;
            }

            // Each bar is half a column wide and centred in its column. With barWidth 100, bar 2
            // has its centre at 250 and spans 225 to 275.
            int barCenterWidth = barWidth * i + barWidth / 2;
            // 计算左边的边界
            int barLeft = barCenterWidth - barWidth / 4;
            // 计算顶部的边界
            int barTop = barTops.get(i);
            // 计算右边的边界
            int barRight = barCenterWidth + barWidth / 4;
            // The bottom edge is one band above the view's bottom, leaving the last band for
            // dates. With height 600 this is 500.
            int barBottom = viewHeight - gridStep;
            barRect.set(barLeft, barTop, barRight, barBottom);

            // 上述设置后，再进行绘制柱子
            if (i == 6) {
                // 第7根柱子高亮
                textPaint.setColor(Color.parseColor(selectedTextColor));
                barPaint.setColor(Color.parseColor(selectedBarColor));
            }else {
                textPaint.setColor(Color.parseColor(textColor));
                barPaint.setColor(Color.parseColor(barColor));
            }

            canvas.drawRect(barRect, barPaint);

            // Labels need the entity, and only items that exist for this index are labelled.
            // gridStep / 8 is integer division: 100 / 8 * 5 = 60, so the date baseline sits at
            // 540.
            if (data != null && data.getData().size() > i){
                String date = data.getData().get(i).getDate();
                // 画日期
                canvas.drawText(date, barCenterWidth - textPaint.measureText(data.getData().get(i).getDate()) / 2,
                        viewHeight - gridStep / 8 * 5, textPaint);

                // 画时长
                canvas.drawText("+"+data.getData().get(i).getSeetime()+"\u7c7d",
                        barCenterWidth - textPaint.measureText(data.getData().get(i).getDate()) / 2,
                        barTops.get(i) - ResolutionUtil.dp2px(getContext(),6), textPaint);
            }

        }

    }

    /**
     * Null or empty input is ignored and keeps the chart that is already shown.
     */
    public void setData(BarGraphEntity d) {
        if (d == null || d.getData().size() == 0){
            return;
        }
        data = d;
        barCount = d.getData().size();
        // 更新最大最小值
        maxIndex = updateRange(d);
        values.clear();
        for (int i = 0; i < d.getData().size(); i++){
            // The fraction is (seetime - min) / range. With seetimes 3, 5 and 8, the range is 0..8
            // and 5 maps to 0.625.
            double v = (d.getData().get(i).getSeetime() - minValue)/valueRange;
            values.add(v);
        }
        invalidate();
    }

    /**
     * 更新最大最小值，返回最大值的索引
     */
    private int updateRange(BarGraphEntity d) {
        // Min and max start at 0, so the range always includes zero. The strict > keeps the first
        // index when values tie for the maximum.
        int index = 0;
        float min = 0;
        float max = 0;
        for (int i = 0; i < d.getData().size(); i++){
            if (d.getData().get(i).getSeetime() > max){
                max = d.getData().get(i).getSeetime();
                index = i;
            }
            if (d.getData().get(i).getSeetime() < min){
                min = d.getData().get(i).getSeetime();
            }
        }
        maxValue = max;
        minValue = min;
        valueRange = maxValue - minValue;

       return index;
    }
}
