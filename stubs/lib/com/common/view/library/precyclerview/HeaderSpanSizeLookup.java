// Stand-in for the LRecyclerView part of the com.common.view.library UI library, which no registry serves.
package com.common.view.library.precyclerview;

import android.support.v7.widget.GridLayoutManager;

/** In a grid, header, refresh-header and footer rows take the whole width; data rows one column. */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final LRecyclerViewAdapter adapter;
    private final int spanSize;

    public HeaderSpanSizeLookup(LRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean full = adapter.isRefreshHeader(position) || adapter.isHeader(position) || adapter.isFooter(position);
        return full ? spanSize : 1;
    }
}
