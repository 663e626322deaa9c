// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), which no registry serves.
package com.chad.library.adapter.base.loadmore;

import cn.telbero.cinema.R;

/** The load-more row used when the adapter is given none. */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.uilibs_quick_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.uilibs_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.uilibs_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.uilibs_load_more_end;
    }
}
