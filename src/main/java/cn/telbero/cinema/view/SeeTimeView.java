/*
 * Draws the entries passed to setData as vertical bars. onDraw finds the largest watch time and
 * splits the inner width into one equal slot per entry. Each bar's height is proportional to its
 * time, and a strip is left under the bars for the date labels.
 */
package cn.telbero.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.SeeTimeEntity;

/**
 * Bar chart of the user's daily watch time: one bar per day in list order, scaled to the longest
 * day, with the date under every bar.
 */
public class SeeTimeView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty so onDraw has a list before setData runs; a null entity resets it to empty.
     */
    private List<SeeTimeEntity.ContentBean> data = new ArrayList<>();

    public SeeTimeView(Context context) {
        this(context, null);
    }

    public SeeTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeeTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(ContextCompat.getColor(context, R.color.views_bar));
        textPaint.setColor(ContextCompat.getColor(context, R.color.views_secondary_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
                context.getResources().getDisplayMetrics()));
    }

    public void setData(SeeTimeEntity entity) {
        data = entity == null ? new ArrayList<SeeTimeEntity.ContentBean>() : entity.getData();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = data.size();
        if (count == 0) {
            return;
        }
        // The longest day's bar fills the whole chart height.
        float max = 0;
        for (SeeTimeEntity.ContentBean bean : data) {
            max = Math.max(max, bean.getSeetime());
        }
        // A strip 1.5 text sizes tall is kept below the bars for the dates.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float chartHeight = getHeight() - getPaddingTop() - getPaddingBottom() - textHeight;
        // Example: a 700px inner width with 7 days gives 100px slots and 50px bars, with the first
        // bar centred at 50 and spanning 25 to 75.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float barWidth = slot / 2;
        float bottom = getPaddingTop() + chartHeight;
        for (int i = 0; i < count; i++) {
            SeeTimeEntity.ContentBean bean = data.get(i);
            float centerX = getPaddingLeft() + slot * i + slot / 2;
            // For example, 30 out of a max of 120 in a 200px chart gives 50px. When every time is
            // 0, the bars stay flat instead of dividing by zero.
            float barHeight = max > 0 ? chartHeight * bean.getSeetime() / max : 0;
            canvas.drawRect(centerX - barWidth / 2, bottom - barHeight, centerX + barWidth / 2, bottom, barPaint);
            if (bean.getDate() != null) {
                canvas.drawText(bean.getDate(), centerX, bottom + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
    }
}
