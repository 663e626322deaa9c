// Stand-in for the LRecyclerView part of the com.common.view.library UI library, which no registry serves.
package com.common.view.library.precyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A linear layout manager for lists inside wrap-content parents. */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
