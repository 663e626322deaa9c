/*
 * A LinearLayout subclass that adds no behaviour of its own; its three constructors pass the
 * context, attributes and default style straight to the superclass.
 */
package cn.telbero.cinema.view.service.category;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CategoryScreenView extends LinearLayout {
    public CategoryScreenView(Context context) {
        super(context);
    }

    public CategoryScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
