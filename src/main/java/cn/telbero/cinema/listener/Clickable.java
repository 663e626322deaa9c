/*
 * Span for a clickable stretch of text that forwards taps to a wrapped listener and draws that
 * text in a fixed color with no underline.
 */
package cn.telbero.cinema.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class Clickable extends ClickableSpan implements View.OnClickListener {
    private final View.OnClickListener clickListener;

    public Clickable(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * ClickableSpan and View.OnClickListener both declare onClick(View), so this one method serves
     * both.
     */
    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(0xfff42c2c);//改变颜色
        ds.setUnderlineText(false);//去掉下划线
    }

}
