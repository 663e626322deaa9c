// Stand-in for the LRecyclerView part of the com.common.view.library UI library, which no registry serves.
package com.common.view.library.precyclerview.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
