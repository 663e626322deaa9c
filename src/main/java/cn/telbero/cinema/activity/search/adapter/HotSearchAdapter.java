/*
 * Lists hot-search movies from Favorite items as ranked rows. It uses the same search_hot_item
 * layout as the suggestion list, but with a numbered badge. addAll appends items and reports the
 * inserted range. onBindViewHolder sets the title, badge background, badge number and divider, and
 * routes a row click to the registered onHotItemClickListener with the Favorite and its position.
 */
package cn.telbero.cinema.activity.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.favorite.Favorite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述: 热门搜索词条列表适配器
 * <p/>
 */
public class HotSearchAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Favorite> dataList = new ArrayList<Favorite>();

    public HotSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addAll(Collection<Favorite> datas) {
        // The insert range uses the uncapped list size and the size of datas: 10 held plus 5 added
        // reports positions 10 to 14.
        int lastIndex = this.dataList.size();
        if (this.dataList.addAll(datas)) {
            notifyItemRangeInserted(lastIndex, datas.size());
        }
    }

    public List<Favorite> getDataList() {
        return this.dataList;
    }

    @Override
    public int getItemCount() {
        // Every stored item is shown; unlike the suggestion adapter there is no row cap.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.search_hot_item, viewGroup, false);
        return new HotSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HotSearchViewHolder hotHolder = (HotSearchViewHolder) holder;
        final Favorite favorite = dataList.get(position);
        hotHolder.titleText.setText(favorite.movie_name);

        // The first three positions each get their own badge drawable and all later rows share
        // one. A background is set in every branch because a recycled holder keeps the drawable
        // from its previous binding.
        if (position == 0) {
            hotHolder.rankText.setBackgroundResource(R.drawable.hot_search_first_icon);
        } else if (position == 1) {
            hotHolder.rankText.setBackgroundResource(R.drawable.hot_search_second_icon);
        } else if (position == 2) {
            hotHolder.rankText.setBackgroundResource(R.drawable.hot_search_third_icon);
        } else {
            hotHolder.rankText.setBackgroundResource(R.drawable.hot_search_other_icon);
        }
        // The rank is one-based: position 0 shows "1" and position 9 shows "10".
        hotHolder.rankText.setText("" + (position + 1));
        // The divider is hidden only under the final item and made visible otherwise, again
        // because holders are reused.
        if (position == dataList.size() - 1) {
            hotHolder.divider.setVisibility(View.GONE);
        } else {
            hotHolder.divider.setVisibility(View.VISIBLE);
        }

        hotHolder.hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HotSearchAdapter.this.itemClickListener != null) {
                    // favorite and position are captured at bind time, so the click reports the
                    // item this holder was last bound to.
                    HotSearchAdapter.this.itemClickListener.onHotItemViewClick(favorite,position);
                }
            }
        });
    }

    public void setOnItemClickListener(onHotItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private onHotItemClickListener itemClickListener;

    public interface onHotItemClickListener {
        void onHotItemViewClick(Favorite favorite,int position);
    }

    private class HotSearchViewHolder extends RecyclerView.ViewHolder {

        LinearLayout hotLayout;
        TextView rankText;
        TextView titleText;
        View divider;

        public HotSearchViewHolder(View itemView) {
            super(itemView);
            hotLayout = (LinearLayout) itemView.findViewById(R.id.ll_hot);
            rankText = (TextView) itemView.findViewById(R.id.txt_hot_rank);
            titleText = (TextView) itemView.findViewById(R.id.textView);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
