package cn.telbero.cinema.utils.glide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * An ImageView drawn inside the largest centred circle, with a ring that tells the user's
 * gender, as the comment lists draw it: "1" blue, any other value but "0" pink, none for an
 * empty gender or "0".
 */
public class CircleImageView extends AppCompatImageView {

    private static final int RING_WIDTH = 4;

    private final Path clip = new Path();
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showRing;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(RING_WIDTH);
    }

    public void handleGender(String gender) {
        showRing = !TextUtils.isEmpty(gender) && !"0".equals(gender);
        ring.setColor(Color.parseColor("1".equals(gender) ? "#7dbeff" : "#ff64a2"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (showRing) {
            canvas.drawCircle(cx, cy, radius - RING_WIDTH / 2f, ring);
        }
    }
}
