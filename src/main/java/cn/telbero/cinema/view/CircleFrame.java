/*
 * A view whose background is a circle drawable. update recolors the drawable's stroke from a type
 * code and returns the view for chaining. Empty or "0" leaves the background untouched, "1"
 * selects one stroke color and any other code selects another, each 4 px wide.
 */
package cn.telbero.cinema.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.telbero.cinema.R;

public class CircleFrame extends View{
    public CircleFrame(Context context) {
        super(context);
        initView();
    }

    public CircleFrame(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleFrame(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_circle_home_daily));
    }

    public CircleFrame update(String type){
        if (!TextUtils.isEmpty(type) && !"0".equals(type)){
            // mutate() gives this view its own drawable state, so the stroke change does not
            // spread to other views using the same resource. The cast requires the background to
            // be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable)getBackground().mutate();
            if (type.equals("1")){
                drawable.setStroke(4, Color.parseColor("#7dbeff"));
            }else {
                drawable.setStroke(4, Color.parseColor("#ff64a2"));
            }

        }
        return this;
    }
}
