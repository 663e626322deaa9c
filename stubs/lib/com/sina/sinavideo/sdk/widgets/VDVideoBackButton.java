// Stand-in for the Sina video SDK's VDVideoBackButton: a plain image button; the app sets its click.
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VDVideoBackButton extends ImageView {
    public VDVideoBackButton(Context context) {
        super(context);
    }

    public VDVideoBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
