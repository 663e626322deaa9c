// Stand-in for the LRecyclerView part of the com.common.view.library UI library, which no registry serves.
package com.common.view.library.precyclerview.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.view.LoadingFooter;

/** Reads and sets the state of the loading footer of a list whose adapter is an {@link LRecyclerViewAdapter}. */
public final class RecyclerViewStateUtils {

    private RecyclerViewStateUtils() {
    }

    /**
     * Shows the footer in this state, but only when the list holds at least pageSize data rows (a
     * shorter list has no further page, so it gets no footer). On a network error a tap on the
     * footer calls errorListener.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        LRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (instance == null || instance.isFinishing() || adapter == null) {
            return;
        }
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        showFooter(instance, adapter, state, errorListener);
    }

    /** Shows the footer in this state whatever the number of rows (used for the end of a short list). */
    public static void setPayRecordFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                                   LoadingFooter.State state, View.OnClickListener errorListener) {
        LRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (instance == null || instance.isFinishing() || adapter == null) {
            return;
        }
        showFooter(instance, adapter, state, errorListener);
    }

    /** Sets the state of the footer the list already has. */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter != null && adapter.getFooterView() instanceof LoadingFooter) {
            ((LoadingFooter) adapter.getFooterView()).setState(state);
        }
    }

    /** The footer's state; Normal when the list has none. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter != null && adapter.getFooterView() instanceof LoadingFooter) {
            return ((LoadingFooter) adapter.getFooterView()).getState();
        }
        return LoadingFooter.State.Normal;
    }

    private static void showFooter(Activity instance, LRecyclerViewAdapter adapter, LoadingFooter.State state,
                                   View.OnClickListener errorListener) {
        LoadingFooter footer;
        if (adapter.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) adapter.getFooterView();
        } else {
            footer = new LoadingFooter(instance);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        if (state == LoadingFooter.State.NetWorkError) {
            footer.setOnClickListener(errorListener);
        }
    }

    private static LRecyclerViewAdapter wrapper(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
    }
}
