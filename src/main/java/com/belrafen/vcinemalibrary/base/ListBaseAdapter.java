/*
 * Holds a RecyclerView adapter's items in mDataList and pairs each change to the list with the
 * matching notify call, so the view animates only the rows that changed.
 */
package com.belrafen.vcinemalibrary.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表 Adapter 基类：数据放在 mDataList 里，增删后通知刷新
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 换成 list 的副本；之后改动 list 不影响本 Adapter
     */
    public void setDataList(Collection<T> list) {
        // Copying first matters when list is mDataList itself, as from getDataList: clearing would
        // otherwise empty the source before addAll.
        List<T> copy = new ArrayList<>(list);
        mDataList.clear();
        mDataList.addAll(copy);
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        int lastIndex = mDataList.size();
        if (mDataList.addAll(list)) {
            // New rows start at the old size: with 3 items and 2 added, rows 3 and 4 are reported
            // as inserted; an empty addition notifies nothing.
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        if (position != mDataList.size()) {
            // The rows after a removed one shift up, so they are rebound: removing row 1 of 5
            // leaves 4 and rebinds rows 1 to 3; removing the last row needs no rebind.
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
