/*
 * A text view that draws its text normally and then paints one fixed label in its own paint,
 * placed just after the end of the last laid-out line. On each draw it logs every line's width
 * before placing the label. The paint is created in every constructor, so it exists before the
 * first draw.
 */
package cn.telbero.cinema.notice.widget.row;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ResolutionUtil;

public class ChatRowToTextView extends AppCompatTextView {
    private static final String TAG = ChatRowToTextView.class.getSimpleName();

    public ChatRowToTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public ChatRowToTextView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ChatRowToTextView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private Paint paint;
    private String text;

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text size and color are set on every draw, not once in initPaint, so they are resolved
        // against the current context each time.
        paint.setTextSize(ResolutionUtil.sp2px(getContext(), 15));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_efefef));
        int lineCount = getLineCount();
        Log.d(TAG, "一共 " + lineCount + " 行");
        // With no layout lines there is no last line to anchor to, so nothing extra is drawn.
        if (lineCount == 0) {
            return;
        }
        float lineWidth;
        for (int i = 0; i < lineCount; i++) {
            lineWidth = getLayout().getLineWidth(i);
            Log.d(TAG, "第 " + i + "行 宽度 " + lineWidth);
        }

        int i = lineCount - 1;
        lineWidth = getLayout().getLineWidth(i);
        Log.d(TAG, "最后一行宽度 " + lineWidth);

        canvas.drawText(" lastLineWidth = ", lineWidth, getLayout().getLineBottom(i), paint);
    }
}
