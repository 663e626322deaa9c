/*
 * A clickable text span that draws its text in a color resource with no underline and passes
 * clicks on to an optional View.OnClickListener. The two-argument constructor defaults the color
 * to R.color.color_0e0e0e.
 */
package cn.telbero.cinema.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.telbero.cinema.R;

/**
 * button 点击上色
 */
public class ButtonSpan extends ClickableSpan {

    private Context context;
    private int colorResId;
    View.OnClickListener clickListener;

    public ButtonSpan(Context context, View.OnClickListener listener) {
        this(context, listener, R.color.color_0e0e0e);
    }

    public ButtonSpan(Context context, View.OnClickListener clickListener, int colorResId) {
        this.clickListener = clickListener;
        this.context = context;
        this.colorResId = colorResId;
    }

    // 自定义点击span的样式
    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Looks up the color resource at draw time through the stored context, so that context
        // must still be usable while the span is shown.
        textPaint.setColor(context.getResources().getColor(colorResId));
        // Turns off the underline that ClickableSpan draws by default.
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        // With a null listener, a click does nothing.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
