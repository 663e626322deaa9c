/*
 * An edit text that shows a right-hand compound drawable only while it holds text, and clears
 * itself when a tap lands near that drawable. setCompoundDrawables remembers the last non-null
 * left and right drawables. This lets setEditTextDrawable hide and restore the right one each time
 * the text watcher fires. The touch handler uses the remembered right drawable's width to find the
 * tap zone.
 */
package cn.telbero.cinema.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClearEditText extends AppCompatEditText
        implements View.OnFocusChangeListener {

    private Drawable rightDrawable;
    private Drawable leftDrawable;
    private Rect bounds;

    public ClearEditText(Context context) {
        super(context);
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setEditTextDrawable();

        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setEditTextDrawable();
                // Keeps the cursor at the end after every change, including after a clear.
                setSelection(s.length());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setEditTextDrawable(){
        // With empty text only the left drawable is shown. The right one stays remembered for when
        // text returns.
        if( getText().toString().length() == 0){
            setCompoundDrawables(leftDrawable, null, null, null);
        }else{
            setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // bounds is only a scratch reference, reassigned on each ACTION_UP.
        bounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            bounds = rightDrawable.getBounds();
            int x = (int) event.getX();
            // The zone is the drawable's width plus 100 px from the right edge. With a 600 px view
            // and a 40 px drawable, taps with x above 460 clear the text.
            if (x > getWidth() - bounds.width() - 100) {
                setText("");
                // Turning the up into a cancel keeps the base class from handling this tap as a
                // normal click or cursor placement.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Null arguments do not erase the remembered drawables. This is what lets
        // setEditTextDrawable pass null for the right one and later restore it.
        if (right != null) {
            rightDrawable = right;
        }
        if (left != null) {
            leftDrawable = left;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

}
