/*
 * Draws a horizontal level bar from a LevelViewEntity. setData stores the level count and a fill
 * percentage clamped to 0–100, then invalidate makes onDraw paint a thin track, a fill over it and
 * a dot at each mark. Every size is derived from the view's height and horizontal padding.
 */
package cn.telbero.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.LevelViewEntity;

/**
 * The user's level track: a bar divided into levelNumber equal parts with a dot at every level
 * mark, filled from the left to nowLevel percent of the whole track.
 */
public class LevelView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int levelNumber;
    private double nowLevel;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.views_track));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.views_bar));
    }

    public void setData(LevelViewEntity entity) {
        levelNumber = entity.getLevelNumber();
        // Out-of-range percentages are clamped: 130 becomes 100 and -5 becomes 0.
        nowLevel = Math.max(0, Math.min(100, entity.getNowLevel()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float radius = getHeight() / 4f;
        // Half the bar's thickness is a tenth of the height, and at least 1 pixel: a view 30
        // pixels tall gets a bar 6 pixels thick.
        float half = Math.max(1, getHeight() / 10f);
        canvas.drawRect(left, centerY - half, left + width, centerY + half, trackPaint);
        // A 300-pixel track at 40 percent fills 120 pixels.
        float filled = (float) (width * nowLevel / 100);
        canvas.drawRect(left, centerY - half, left + filled, centerY + half, fillPaint);
        // A level count of 0 or below draws no dots and avoids dividing by zero. Four levels draw
        // five dots, at 0, 25, 50, 75 and 100 percent.
        for (int i = 0; i <= levelNumber && levelNumber > 0; i++) {
            float x = left + width * i / levelNumber;
            // A dot takes the fill colour when its centre lies at or before the end of the fill.
            canvas.drawCircle(x, centerY, radius, x <= left + filled ? fillPaint : trackPaint);
        }
    }
}
