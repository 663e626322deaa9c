/*
 * Lays out search result posters in a three-column grid. Each cell is sized at bind time from the
 * shorter screen side, so cells keep one size in either orientation. addAll appends Favorite items
 * and records a page number, and setType stores a value; both are handed back through
 * onSearchItemClickListener when a poster is tapped. Each bind also requests a poster sized to the
 * cell through Glide and shows a VOD flag when the item's seed count parses to a positive number.
 */
package cn.telbero.cinema.activity.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.favorite.Favorite;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述: 搜索电影列表适配器
 * <p/>
 */
public class SearchMoviesAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Favorite> dataList = new ArrayList<Favorite>();
    /**
     * This is the page passed to the latest addAll call, and every item reports this same value on
     * click, whichever page it arrived with.
     */
    private int listPage;
    /**
     * Value from setType, forwarded unchanged to the click listener; it stays 0 until set.
     */
    private int type;

    public SearchMoviesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addAll(Collection<Favorite> datas, int page) {
        this.listPage = page;
        int lastIndex = this.dataList.size();
        if (this.dataList.addAll(datas)) {
            notifyItemRangeInserted(lastIndex, datas.size());
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void clearAll() {
        this.dataList.clear();
    }

    public List<Favorite> getDataList() {
        return this.dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_search_product_item, viewGroup, false);
        return new SearchMoviesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SearchMoviesViewHolder moviesHolder = (SearchMoviesViewHolder) holder;
        final Favorite favorite = dataList.get(position);
        //动态计算图片宽高，并赋值
        RecyclerView.LayoutParams params;
        int n = 4;
        // The cast applies to the dimension before multiplying, so four rounded-down space_14 gaps
        // are subtracted from the row before it is split into three columns.
        int fMargin = (int) context.getResources().getDimension(R.dimen.space_14) * n;
        int width;
        int w = ScreenUtils.getScreenWidth(context);
        // Uses the smaller of width and height, so a landscape screen sizes cells from its height
        // and the grid does not widen on rotation.
        if (w > ScreenUtils.getScreenHeight(context)) {
            w = ScreenUtils.getScreenHeight(context);
        }
        // Example: w = 1080 and space_14 = 42 px give fMargin = 168, so width = (1080 - 168) / 3 =
        // 304.
        width = (w - fMargin) / 3;

        params = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.space_14);
        params.topMargin = (int) context.getResources().getDimension(R.dimen.space_17);

        moviesHolder.moviesLayout.setLayoutParams(params);

        // Poster height keeps an 82:119 width-to-height ratio with integer division: width 304
        // gives 119 * 304 / 82 = 441.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, 119 * width / 82);
        moviesHolder.contentLayout.setLayoutParams(layoutParams);

        moviesHolder.titleText.setText(favorite.movie_name);

        moviesHolder.reminderText.setVisibility(View.GONE);

        if (favorite.movie_image_url != null) {
            // The image URL carries <width> and <height> placeholders, which are filled with the
            // cell size in pixels so the requested image matches the cell.
            String url = favorite.movie_image_url.replace("<width>", String.valueOf(width));
            String targetUrl = url.replace("<height>", String.valueOf(119 * width / 82));
            // picdefault is shown while loading and on failure, and the load runs at high priority
            // with a cross-fade.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.picdefault);
            requestOptions.error(R.drawable.picdefault);
            requestOptions.priority(Priority.HIGH);

            Glide.with(context)
                    .load(targetUrl)
                    .apply(requestOptions)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(moviesHolder.posterImage);
        } else {
            // Clearing cancels any Glide request left on this recycled ImageView, so an earlier
            // poster cannot load in over the default image.
            Glide.with(context).clear(moviesHolder.posterImage);
            moviesHolder.posterImage.setImageResource(R.drawable.picdefault);
        }

        moviesHolder.posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchMoviesAdapter.this.itemClickListener != null) {
                    // listPage and type are read from the adapter fields when the click happens,
                    // not when the row was bound.
                    SearchMoviesAdapter.this.itemClickListener.onSearchItemViewClick(favorite, position, listPage, type);
                }
            }
        });

        try {
            // A non-numeric need_seed_number_str makes parseInt throw, and the catch then hides
            // the flag. An empty value or a count of zero or less also hides it.
            if (!TextUtils.isEmpty(favorite.need_seed_number_str) && Integer.parseInt(favorite.need_seed_number_str) > 0) {
                moviesHolder.vodFlagText.setVisibility(View.VISIBLE);
                moviesHolder.vodFlagText.setText(String.valueOf(favorite.need_seed_desc_str));
            } else {
                moviesHolder.vodFlagText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            moviesHolder.vodFlagText.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(onSearchItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private onSearchItemClickListener itemClickListener;

    public interface onSearchItemClickListener {
        void onSearchItemViewClick(Favorite favorite, int position, int listPage, int type);
    }

    private class SearchMoviesViewHolder extends RecyclerView.ViewHolder {

        LinearLayout moviesLayout;
        RelativeLayout contentLayout;
        TextView titleText;
        TextView reminderText;
        ImageView posterImage;
        ImageView choiceImage;
        private TextView vodFlagText;

        public SearchMoviesViewHolder(View itemView) {
            super(itemView);
            moviesLayout = (LinearLayout) itemView.findViewById(R.id.ll_home_moview);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.fl_content);
            titleText = (TextView) itemView.findViewById(R.id.textView);
            reminderText = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder);
            posterImage = (ImageView) itemView.findViewById(R.id.imageView);
            choiceImage = (ImageView) itemView.findViewById(R.id.image_choice);
            vodFlagText = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
        }
    }
}
