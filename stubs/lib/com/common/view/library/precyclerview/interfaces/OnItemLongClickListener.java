// Stand-in for the LRecyclerView part of the com.common.view.library UI library, which no registry serves.
package com.common.view.library.precyclerview.interfaces;

import android.view.View;

/** A long press on a data row; the position counts data rows only. */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
