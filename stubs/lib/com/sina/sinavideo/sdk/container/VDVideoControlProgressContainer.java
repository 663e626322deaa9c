// Stand-in for the Sina video SDK's VDVideoControlProgressContainer: a plain container for the drag preview.
package com.sina.sinavideo.sdk.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VDVideoControlProgressContainer extends RelativeLayout {
    public VDVideoControlProgressContainer(Context context) {
        super(context);
    }

    public VDVideoControlProgressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
