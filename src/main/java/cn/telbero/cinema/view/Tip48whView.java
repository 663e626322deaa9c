package cn.telbero.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.glide.CircleImageView;

/**
 * A 48x48 round picture with a red unread tip at its top right corner. Type 0 shows the unread
 * count in the tip (more than 99 shows "99+"); any other type shows a plain dot. No unread hides
 * the tip.
 */
public class Tip48whView extends FrameLayout {

    private CircleImageView circleImageView;
    private TextView tipText;
    private int type;
    private int tipNum;

    public Tip48whView(Context context) {
        this(context, null);
    }

    public Tip48whView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Tip48whView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.views_tip_48wh, this, true);
        circleImageView = (CircleImageView) findViewById(R.id.views_tip_image);
        tipText = (TextView) findViewById(R.id.views_tip_num);
        showTip();
    }

    public CircleImageView getCircleImageView() {
        return circleImageView;
    }

    public void setType(int type) {
        this.type = type;
        showTip();
    }

    public void setTipNum(int tipNum) {
        this.tipNum = tipNum;
        showTip();
    }

    private void showTip() {
        if (tipNum <= 0) {
            tipText.setVisibility(View.GONE);
            return;
        }
        tipText.setVisibility(View.VISIBLE);
        if (type == 0) {
            tipText.setText(tipNum > 99 ? "99+" : String.valueOf(tipNum));
        } else {
            tipText.setText("");
        }
    }
}
