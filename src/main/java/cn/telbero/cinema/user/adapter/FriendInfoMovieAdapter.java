/*
 * Shows movie categories as rows, each holding a horizontal list of that category's movies built
 * by a nested FriendInfoMovieHorizontalAdapter. Load-more requests and item clicks from a nested
 * list are forwarded, together with the category id or entity, to the listeners set on this outer
 * adapter. Those listener fields are read when the events fire, not when rows are bound, so
 * setting them later still takes effect.
 */
package cn.telbero.cinema.user.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieEntity;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieInfo;
import cn.telbero.cinema.view.CustomClassifyRecyclerView;
import cn.telbero.cinema.view.HorizontalLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;

public class FriendInfoMovieAdapter extends BaseQuickAdapter<CommentChooseMovieEntity, BaseViewHolder> {

    private OnSubLoadMoreListener loadMoreListener;
    private OnSubItemClickListener itemClickListener;

    public FriendInfoMovieAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentChooseMovieEntity entity) {
        helper.setText(R.id.title, entity.category_name);
        CustomClassifyRecyclerView recyclerView = helper.getView(R.id.viewpager);

        // A new layout manager and nested adapter are made on every bind, so a recycled row never
        // shares data or the page counter with another category.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(false);

        final FriendInfoMovieHorizontalAdapter horizontalAdapter = new FriendInfoMovieHorizontalAdapter(R.layout.item_home_serial);
        recyclerView.setAdapter(horizontalAdapter);
        horizontalAdapter.setNewData(entity.contents);
        horizontalAdapter.setLoadMoreView(new HorizontalLoadMoreView());
        // Load-more is attached only when the first batch holds at least 30 items; with 29 or
        // fewer no listener is set, so no further page is ever requested for that category.
        if (entity.contents.size() >= 30) {
            horizontalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                        @Override
                                                        public void onLoadMoreRequested() {
                                                            if (null != loadMoreListener) {
                                                                // The nested adapter is passed along with the
                                                                // category id, so the listener can append results to
                                                                // it and read or set its page counter.
                                                                loadMoreListener.onSubLoadMore(entity.category_id, horizontalAdapter);
                                                            }
                                                        }
                                                    }
                    , recyclerView);

        }

        horizontalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != itemClickListener) {
                    // Position indexes the nested adapter's current data, which includes any pages
                    // appended after this row was bound.
                    itemClickListener.onSubItemClick(horizontalAdapter, horizontalAdapter.getData().get(position), entity);
                }
            }
        });
    }

    public void setOnSubItemClickListener(OnSubItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSubLoadMoreListener(OnSubLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Called when a nested list reaches its end; category_id tells which category's list asked for
     * more.
     */
    public interface OnSubLoadMoreListener {
        void onSubLoadMore(String category_id, FriendInfoMovieHorizontalAdapter horizontalAdapter);
    }

    public interface OnSubItemClickListener {
        void onSubItemClick(FriendInfoMovieHorizontalAdapter horizontalAdapter, CommentChooseMovieInfo subBean, CommentChooseMovieEntity entity);
    }
}
