/*
 * Shows a movie's seasons as a row of equal-width text tags in a RecyclerView and reports tag taps
 * to one listener. Callers append seasons with addAll, which notifies the RecyclerView of the
 * inserted range. onBindViewHolder sizes each tag from the shorter screen side and paints it red
 * when its position equals the chosen season index. A change made through setChoiceSeason shows
 * only when rows are bound again, so the caller must refresh the list after calling it.
 */
package cn.telbero.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;

import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TeleplaySeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieDetailEntity.MovieSeasonEntity> seasons = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted season. It starts at 0, so the first tag is red until the caller
     * sets another index.
     */
    private int choiceSeason;
    private OnRecyclerItemListener itemClickListener;

    public TeleplaySeasonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Records the old size before appending so the insert notification starts at the first new
     * row. An empty collection leaves the list unchanged, addAll returns false, and no
     * notification is sent.
     */
    public void addAll(Collection<MovieDetailEntity.MovieSeasonEntity> datas) {
        int startIndex = this.seasons.size();
        if (this.seasons.addAll(datas)) {
            notifyItemRangeInserted(startIndex, datas.size());
        }
    }

    /**
     * Stores the index only. No notify call is made, so the highlight moves only after the
     * affected rows are bound again.
     */
    public void setChoiceSeason(int choiceSeason) {
        this.choiceSeason = choiceSeason;
    }

    /**
     * Returns the live backing list. Changes made through it skip the adapter's notifications.
     */
    public List<MovieDetailEntity.MovieSeasonEntity> getDataList() {
        return seasons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeasonViewHolder(inflater.inflate(R.layout.adapter_item_tags_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SeasonViewHolder viewHolder = (SeasonViewHolder) holder;
        final MovieDetailEntity.MovieSeasonEntity season = seasons.get(position);

        // The cast truncates one space_14 value before it is multiplied by 5.
        int paddingWidth = (int) context.getResources().getDimension(R.dimen.space_14) * 5;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // use the shorter screen side so the item size does not depend on orientation
        int width = screenWidth > screenHeight ? screenHeight : screenWidth;
        // Example: a shorter side of 1080 px with space_14 at 42 px gives (1080 - 210) * 5 / 24 =
        // 181 px per tag after integer division.
        int itemWidth = (width - paddingWidth) * 5 / 24;
        int itemHeight = (int) context.getResources().getDimension(R.dimen.space_30);

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        viewHolder.tagText.setLayoutParams(contentLayoutParams);

        // The right spacer is shown only on the last tag, giving trailing space after the final
        // item.
        if (position == seasons.size() - 1) {
            viewHolder.rightView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rightView.setVisibility(View.GONE);
        }
        viewHolder.tagText.setText(season.movie_name);

        if (choiceSeason == position) {
            viewHolder.tagText.setTextColor(context.getResources().getColor(R.color.color_f42c2c));
        } else {
            viewHolder.tagText.setTextColor(context.getResources().getColor(R.color.color_efefef));
        }

        // Both the season and the position are captured at bind time and passed to the listener as
        // they were then.
        viewHolder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemView(season,position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return seasons == null ? 0 : seasons.size();
    }

    class SeasonViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;
        View rightView;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.txt_tag);
            rightView = itemView.findViewById(R.id.rightView);
        }
    }


    public void setOnItemClickListener(OnRecyclerItemListener listener) {
        itemClickListener = listener;
    }


    public interface OnRecyclerItemListener {
        void onItemView(MovieDetailEntity.MovieSeasonEntity season, int postion);
    }

}
