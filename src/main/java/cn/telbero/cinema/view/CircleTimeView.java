/*
 * Draws a ring with a progress arc and centred text. setData clamps the time to maxValue, stores
 * the text and starts a one-second animation whose updates set sweepAngle and invalidate. onDraw
 * draws the full ring, rotates the canvas -90 degrees so the arc starts at the top, draws the arc,
 * then rotates back and draws the text. Sizes and the arc rectangle come from onLayout, so drawing
 * relies on layout having run.
 */
package cn.telbero.cinema.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.ResolutionUtil;

/**
 * Description : 进度圈圈
 */

public class CircleTimeView extends View {

    private int viewWidth; // 控件的宽
    private int viewHeight; // 控件的高
    private int radius; // 环形的半径
    /**
     * Fixed at 20 px in onLayout.
     */
    private int strokeWidth; // 进度条的线宽
    private int progressColor; // 进度颜色
    private int ringColor; // 环形的颜色
    /**
     * Degrees of the progress arc, from 0 to 360.
     */
    private int sweepAngle; // 进度扫取的角度
    private ResolutionUtil resolutionUtil; // 分辨率工具
    private String text = "";
    Paint paint;

    RectF arcRect = new RectF();
    private int maxValue = 100; // 总进度
    int centerX;
    int centerY;
    private PaintFlagsDrawFilter drawFilter;


    /**
     * Without attributes, progressColor and ringColor stay 0, which is a fully transparent color
     * int.
     */
    public CircleTimeView(Context context) {
        super(context);
        initPaint();
    }

    public CircleTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        drawFilter = new PaintFlagsDrawFilter(0,3);
        resolutionUtil = ResolutionUtil.getInstance(getContext());
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CircleTimeView);
        // Attributes are read by index 0 and 1 in the styleable array, with the given value used
        // when an attribute is absent.
        progressColor = typedArray.getColor(0, 0xffffffff);
        ringColor = typedArray.getColor(1, 0xffffffff);
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeWidth = 20;
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        radius = (getWidth() - strokeWidth) / 2;
        // The rectangle is inset by half the stroke so the stroke stays inside the view. A 200x200
        // view gives a rectangle from 10 to 190.
        arcRect.set(strokeWidth/2, strokeWidth/2, getWidth() - strokeWidth/2,
                getHeight() - strokeWidth/2);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        // 画背景环形颜色
        drawBackgroundRing(canvas);

        // 画进度
        drawProgressRing(canvas);

        // 画进度中间的文字
        canvas.rotate(90, centerX, centerY);
        paint.setColor(Color.parseColor("#9f9f9f"));
        paint.setTextSize(ResolutionUtil.sp2px(getContext(),14));
        // The baseline is the centre minus half of ascent + descent. With ascent -40 and descent
        // 10 it sits 15 px below the centre, which centres the glyphs vertically.
        canvas.drawText(text, viewWidth / 2
                - paint.measureText(text) / 2, viewHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }

    // 画背景环形颜色
    private void drawBackgroundRing(Canvas canvas) {
        Paint arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);//不填充
        arcPaint.setStrokeWidth(strokeWidth);//线的宽度
        arcPaint.setColor(ringColor);
        arcPaint.setAntiAlias(true);//设置画笔的锯齿效果;
        // A start angle of 360 is the same as 0, the 3 o'clock position, and a sweep of 360 draws
        // the whole ring.
        canvas.drawArc(arcRect, 360, 360, false, arcPaint);
    }

    /**
     * 画进度的弧度
     * @param canvas
     */
    private void drawProgressRing(Canvas canvas) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);//不填充
        paint.setStrokeWidth(strokeWidth);//线的宽度
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(progressColor);
        paint.setAntiAlias(true);//设置画笔的锯齿效果
        // After this rotation, the 0-degree start point falls at 12 o'clock and the arc runs
        // clockwise from there.
        canvas.rotate(-90, centerX, centerY);
        canvas.drawArc(arcRect, 360, sweepAngle, false, paint);
    }

    // 设置数据
    public void setData(float time, String t) {
        this.text = t;

        if (time > maxValue) {
            time = maxValue;
        }
        // A time of 25 gives 90 degrees. A time of 150 is clamped to 100, which gives 360.
        sweepAngle = (int) ((double) time / maxValue * 360);
        // 从0开始画起动画，时长1秒，设置带有过渡动画的进度条
        animateProgress(0, time, 1000);
    }

    /**
     *  从0开始画，过渡最终所占的角度
     * @param from 开始值
     * @param to 结束值
     * @param duration 过渡时间
     */
    private void animateProgress(float from, float to, long duration) {
        // The animation always starts at 0, so each setData call redraws the arc from empty.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = Float.valueOf(String.valueOf(animation.getAnimatedValue()));

                // 这里动态设置进度条完成的角度，sweepAngle初始为0，maxValue初始为100 value为100之间的渐变值
                sweepAngle = (int) (360 * (value / 100));
                invalidate();
            }
        });
        valueAnimator.start();
    }

}
