/*
 * Binds a list of movie entries to poster tiles for a RecyclerView, with one tile per entry.
 * onCreateViewHolder inflates item_recommend and the holder caches its poster, play icon and flag
 * text. onBindViewHolder sizes each poster from the longer screen side, loads the image with Glide
 * and toggles the icon and flag from the entry. Poster taps are passed to the registered
 * OnItemClickListener: entries with movie_type 2 go to the teleplay callback together with a
 * chosen season, and every other type goes to the movie callback.
 */
package cn.telbero.cinema.activity.recommend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.List;

/**
 * 推荐页面 RecyclerView适配器
 */

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {

    private Context context;

    /**
     * The list is stored as given and may be null; getItemCount then reports 0 and
     * onBindViewHolder returns early.
     */
    private List<MovieDetailEntity> movies;

    /**
     * Stays null until setItemClickListener is called; until then poster taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public RecommendAdapter(Context context, List<MovieDetailEntity> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout params resolve.
        return new RecommendViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, final int position) {
        if (movies == null) {
            return;
        }
        final MovieDetailEntity movie = movies.get(position);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        float height = context.getResources().getDimension(R.dimen.base_dimen_40) * 8;
        // Takes the longer of the two screen sides, so the tile width is the same whether the
        // device is held in portrait or landscape.
        int screenWidth = ScreenUtils.getScreenHeight(context) < ScreenUtils.getScreenWidth(context) ? ScreenUtils.getScreenWidth(context) : screenHeight;

        // Five posters share the longer side after a margin of eight base_dimen_40 units, e.g. a
        // 1920 px side with a 40 px unit gives (1920 - 320) / 5 = 320 px.
        int width = (int) (screenWidth - height) / 5;
        // Keeps the 82:119 poster ratio, so a 320 px width gives 320 * 119 / 82 = 464 px after
        // integer division.
        int imgHeight = width * 119 / 82;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, imgHeight);
        holder.poster.setLayoutParams(params);
        if (movie != null) {
            if (movie.isShowPlayIcon) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
            // Fills the <width> and <height> placeholders in the image URL with the computed pixel
            // size, so the request asks for an image matching the tile.
            String replace = movie.movie_image_url.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(imgHeight));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.picdefault);
            options.error(R.drawable.picdefault);
            Glide.with(context)
                    .load(replace)
                    .apply(options)
                    .into(holder.poster);

            try {
                // The flag shows only when the seed count parses to a positive integer; an empty
                // value, zero, or a negative count hides it, and a non-numeric string throws and
                // is caught below with the same result.
                if (TextUtils.isEmpty(movie.need_seed_number_str) || Integer.parseInt(movie.need_seed_number_str) <= 0) {
                    holder.flagText.setVisibility(View.GONE);
                } else {
                    holder.flagText.setVisibility(View.VISIBLE);
                    holder.flagText.setText(String.valueOf(movie.need_seed_desc_str));
                }
            } catch (Exception e) {
                holder.flagText.setVisibility(View.GONE);
            }

        }
        holder.poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movie != null) {
                    // Type 2 is handled as a series; any other value takes the movie branch.
                    if (movie.movie_type == 2) {//电视剧回调
                        MovieDetailEntity.MovieSeasonEntity movie_season_number_str = null;
                        //默认查询出有视频的数据无视频数据的季点击没有反应...
                        if (movie.movie_season_list != null && movie.movie_season_list.size() > 0) {
                            // Keeps overwriting the choice, so the last season with a non-empty
                            // episode list wins; if none has episodes, null is passed to the
                            // callback.
                            for (MovieDetailEntity.MovieSeasonEntity entity : movie.movie_season_list) {
                                if (entity.movie_series_list != null && entity.movie_series_list.size() > 0) {
                                    movie_season_number_str = entity;
                                }
                            }
                        }
                        if (itemClickListener != null) {
                            itemClickListener.onTeleplayItemClick(movie, movie_season_number_str, position);
                        }
                    } else {//电影回调
                        if (itemClickListener != null) {
                            itemClickListener.onMovieItemClick(v, position);
                        }
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding happens.
        return movies == null ? 0 : movies.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Implemented by the hosting screen to receive poster taps split by movie type.
     */
    public interface OnItemClickListener {
        //电影item点击事件
        void onMovieItemClick(View view, int position);

        //电视剧的点击事件
        void onTeleplayItemClick(MovieDetailEntity movie, MovieDetailEntity.MovieSeasonEntity movieSeason, int position);
    }

    /**
     * Looks up its three views once per inflated item so that rebinding does not search the view
     * tree again.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        ImageView playIcon;
        TextView flagText;

        public RecommendViewHolder(View itemView) {
            super(itemView);

            poster = itemView.findViewById(R.id.poster_recommend);
            playIcon = itemView.findViewById(R.id.img_recommend_play);
            flagText = itemView.findViewById(R.id.tv_pumpkin_vod_flag);
        }
    }
}
