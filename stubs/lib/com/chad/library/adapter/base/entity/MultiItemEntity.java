// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), which no registry serves.
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter which of its layouts to use. */
public interface MultiItemEntity {
    int getItemType();
}
