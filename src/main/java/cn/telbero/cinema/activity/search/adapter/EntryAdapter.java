/*
 * Shows up to fifteen search suggestion rows from WordsSearchEntity items. Each name is rendered
 * as HTML in the shared search_hot_item layout, with the rank badge hidden. addAll appends items
 * and reports the inserted range. onBindViewHolder fills a recycled EntryViewHolder and routes a
 * row click to the registered onEntryItemClickListener, which receives the displayed plain text
 * and the position.
 */
package cn.telbero.cinema.activity.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.search.WordsSearchEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述: 搜索词条列表适配器
 * <p/>
 */
public class EntryAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<WordsSearchEntity> dataList = new ArrayList<WordsSearchEntity>();

    public EntryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addAll(Collection<WordsSearchEntity> datas) {
        // Both counts come from the capped getItemCount: with 10 items held and 10 added,
        // lastIndex is 10 and the new count is 15, so five inserted rows are reported.
        int lastIndex = getItemCount();
        if (this.dataList.addAll(datas)) {
            notifyItemRangeInserted(lastIndex, getItemCount() - lastIndex);
        }
    }

    public List<WordsSearchEntity> getDataList() {
        return this.dataList;
    }

    /**
     * With 20 stored items only indices 0 to 14 are bound, while getDataList still returns all 20.
     */
    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        // 最多显示15条
        return dataList.size() > 15 ? 15 : dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.search_hot_item, viewGroup, false);
        return new EntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EntryViewHolder entryHolder = (EntryViewHolder) holder;
        WordsSearchEntity entity = dataList.get(position);
        // movie_name_str is parsed as HTML, so any markup in it is rendered rather than shown as
        // literal text.
        entryHolder.titleText.setText(Html.fromHtml(entity.movie_name_str));

        entryHolder.rankText.setVisibility(View.GONE);
        // Hides the divider only under the last visible row, which is index 14 once the list is
        // capped, and re-shows it on other rows because holders are reused.
        if (position == getItemCount() - 1) {
            entryHolder.divider.setVisibility(View.GONE);
        } else {
            entryHolder.divider.setVisibility(View.VISIBLE);
        }

        entryHolder.hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EntryAdapter.this.itemClickListener != null) {
                    // The name is read back from the TextView, so the listener gets the rendered
                    // text with HTML tags stripped, not the raw movie_name_str.
                    EntryAdapter.this.itemClickListener.onEntryItemViewClick(entryHolder.titleText.getText().toString(),position);
                }
            }
        });
    }

    public void setOnItemClickListener(onEntryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private onEntryItemClickListener itemClickListener;

    public interface onEntryItemClickListener {
        void onEntryItemViewClick(String movieName,int position);
    }

    private class EntryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout hotLayout;
        TextView rankText;
        TextView titleText;
        View divider;

        public EntryViewHolder(View itemView) {
            super(itemView);
            hotLayout = (LinearLayout) itemView.findViewById(R.id.ll_hot);
            rankText = (TextView) itemView.findViewById(R.id.txt_hot_rank);
            titleText = (TextView) itemView.findViewById(R.id.textView);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
