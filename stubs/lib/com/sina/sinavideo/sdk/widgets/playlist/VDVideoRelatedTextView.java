// Stand-in for the Sina video SDK's VDVideoRelatedTextView: the episodes button that opens and closes the episode grid.
package com.sina.sinavideo.sdk.widgets.playlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class VDVideoRelatedTextView extends TextView {
    public VDVideoRelatedTextView(Context context) {
        this(context, null);
    }

    public VDVideoRelatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VDVideoPlayGridView playGrid = findGrid(getRootView());
                if (playGrid != null) {
                    if (playGrid.getAdapter() == null || playGrid.getCount() == 0) {
                        playGrid.reset();
                    }
                    playGrid.toggle();
                }
            }
        });
    }

    private static VDVideoPlayGridView findGrid(View view) {
        if (view instanceof VDVideoPlayGridView) {
            return (VDVideoPlayGridView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VDVideoPlayGridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
