// Stand-in for the Sina video SDK's VDVideoViewLayer: a plain container for one layer of player widgets.
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VDVideoViewLayer extends RelativeLayout {
    public VDVideoViewLayer(Context context) {
        super(context);
    }

    public VDVideoViewLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
