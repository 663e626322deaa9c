/*
 * Draws STAR_COUNT stars and maps touches to ratings. Each star is drawn as a track-coloured path,
 * then covered by a star-coloured copy clipped to the rating. ratingAt turns a touch x position
 * into a rating. setStar clamps the value and requests a redraw; onTouchEvent goes through setStar
 * and then notifies the listener.
 */
package cn.telbero.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.telbero.cinema.R;

/**
 * A row of STAR_COUNT stars. When clickable, a touch sets the rating from where it lands: a full
 * step counts every touched star as whole, a half step counts a touch in a star's left half as
 * half a star. Each change is reported to the listener.
 */
public class MyRatingBar extends View {

    private static final int STAR_COUNT = 5;

    public enum StepSize {
        Half(0.5f), Full(1f);

        /**
         * ratingAt rounds the position inside a star up to a multiple of this.
         */
        final float step;

        StepSize(float step) {
            this.step = step;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int starSize;
    private final int starPadding;
    /**
     * Current rating, possibly fractional, kept within 0 to STAR_COUNT by setStar.
     */
    private float star;
    private StepSize stepSize = StepSize.Full;
    private OnRatingChangeListener onRatingChangeListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setColor(ContextCompat.getColor(context, R.color.views_track));
        fullPaint.setColor(ContextCompat.getColor(context, R.color.views_star));
        // Stars are 30dp squares and the gaps are a third of that, for example 90px and 30px at 3x
        // density.
        starSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        starPadding = starSize / 3;
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural size is five stars plus four gaps plus padding, for example 5*90 + 4*30 = 570px
        // wide. resolveSize lets the parent's spec limit this.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go on to the parent.
        if (!isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float rating = ratingAt(event.getX());
                // Only a change reaches the listener, so moving within one step is not reported
                // again.
                if (rating != star) {
                    setStar(rating);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(star);
                    }
                }
                // Each action is consumed so the bar keeps getting the rest of the gesture.
                return true;
            default:
                return true;
        }
    }

    /**
     * The rating a touch at x gives, rounded up to the step inside the touched star.
     */
    private float ratingAt(float x) {
        float pos = x - getPaddingLeft();
        if (pos <= 0) {
            return 0;
        }
        // Example with 90px stars and 30px gaps (a 120px period): pos 250 gives index 2 and inStar
        // 10/90. Half rounds this up to 0.5 for a rating of 2.5, and Full rounds it to 1 for a
        // rating of 3. A touch in a gap counts that star as full, because inStar is capped at 1.
        int index = (int) (pos / (starSize + starPadding));
        if (index >= STAR_COUNT) {
            return STAR_COUNT;
        }
        float inStar = Math.min(1f, (pos - index * (starSize + starPadding)) / starSize);
        float part = (float) Math.ceil(inStar / stepSize.step) * stepSize.step;
        // Taking at least one step means a touch at a star's very left edge still rates it.
        return Math.min(STAR_COUNT, index + Math.max(stepSize.step, part));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            buildStar(left, getPaddingTop());
            canvas.drawPath(starPath, emptyPaint);
            // Share of star i to colour; a rating of 2.5 gives 1, 1, 0.5, 0, 0. The clip limits
            // the coloured path to that left fraction, and restore removes the clip before the
            // next star.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + starSize * fill, getPaddingTop() + starSize);
                canvas.drawPath(starPath, fullPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        starPath.reset();
        float r = starSize / 2f;
        float cx = left + r;
        float cy = top + r;
        for (int i = 0; i < 10; i++) {
            // Ten points every 36 degrees, starting at the top and alternating between r and 0.4r,
            // trace a five-point star inside the starSize square.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float px = cx + (float) (radius * Math.cos(angle));
            float py = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }
}
