// Stand-in for the Sina video SDK's VDVideoFullScreenButton: a plain image button.
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VDVideoFullScreenButton extends ImageView {
    public VDVideoFullScreenButton(Context context) {
        super(context);
    }

    public VDVideoFullScreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
