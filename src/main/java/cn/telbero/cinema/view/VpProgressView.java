/*
 * Draws a rounded bar: a full-width track, then a fill from the left edge whose width is the
 * stored progress share of the view width. setProgress clamps the value and asks for a redraw, and
 * onDraw reads it.
 */
package cn.telbero.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.telbero.cinema.R;

/**
 * A thin progress line under the level pager: progress 0..100 fills that share of the width.
 */
public class VpProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public VpProgressView(Context context) {
        this(context, null);
    }

    public VpProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VpProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.views_track));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.views_bar));
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, not rejected: 150 is stored as 100 and -5 as 0, so the
        // fill never runs past either edge.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the corner radius gives fully round ends. With width 200 and progress
        // 30, the fill ends at x = 60; at progress 0 it has no width.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, trackPaint);
        canvas.drawRoundRect(0, 0, getWidth() * progress / 100f, getHeight(), radius, radius, fillPaint);
    }
}
