/*
 * Lays out recommended videos as fixed-ratio poster cards in a RecyclerView and reports poster
 * taps to one listener. Callers append Favorite items with addAll, which notifies the RecyclerView
 * of the inserted range. On each bind, onBindViewHolder works out a card width that fits three
 * cards across the shorter screen side and an 82:119 poster height. It puts those pixel sizes into
 * the image URL template before Glide loads the poster. A badge is shown only for videos whose
 * seed count parses to a positive number.
 */
package cn.telbero.cinema.activity.moviedetail.adapter;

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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VideoRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String CLASS_NAME = VideoRecommendAdapter.class.getName();

    private List<Favorite> favorites = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private onRecyclerItemListener itemClickListener;

    public VideoRecommendAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The start index is taken before appending, so the notified range covers only the new rows.
     * An empty collection changes nothing and sends no notification.
     */
    public void addAll(Collection<Favorite> datas) {
        int startIndex = this.favorites.size();
        if (this.favorites.addAll(datas)) {
            notifyItemRangeInserted(startIndex, datas.size());
        }
    }

    /**
     * Returns the live backing list. Edits made through it are not announced to the RecyclerView.
     */
    public List<Favorite> getDataList() {
        return favorites;
    }

    @Override
    public int getItemCount() {
        return favorites == null ? 0 : favorites.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(inflater.inflate(R.layout.item_home_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Favorite favorite = favorites.get(position);

        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;

        // Reserves four space_14 gaps across the row before the width is split into three cards.
        int paddingWidth = (int) context.getResources().getDimension(R.dimen.space_14) * 4;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int width = screenWidth < screenHeight ? screenWidth : screenHeight;
        // Example: a shorter side of 1080 px with space_14 at 42 px gives (1080 - 168) / 3 = 304
        // px.
        int itemWidth = (width - paddingWidth) / 3;
        RecyclerView.LayoutParams homeMovieParams = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
        homeMovieParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_14);//item无左右margin，所以需要设置右间距
        homeMovieParams.topMargin = (int) context.getResources().getDimension(R.dimen.space_17);
        viewHolder.homeMovieLayout.setLayoutParams(homeMovieParams);

        // Integer math keeps the 82:119 ratio. For a 304 px width, 304 * 119 / 82 = 441 px, since
        // the remainder is dropped.
        int itemHeight = itemWidth * 119 / 82;

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);//82:119 图片比例
        viewHolder.contentLayout.setLayoutParams(contentLayoutParams);

        viewHolder.nameText.setText(favorite.movie_name);

        // Every card in this list hides the reminder text.
        viewHolder.reminderText.setVisibility(View.GONE);

        // The URL template holds <width> and <height> markers. These are replaced with the card's
        // pixel size, so the server can return an image sized for the card.
        if (favorite.movie_image_url != null) {
            String pattern = "<width>";
            String url = favorite.movie_image_url.replace(pattern, String.valueOf(itemWidth));
            pattern = "<height>";
            url = url.replace(pattern, String.valueOf(itemHeight));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.picdefault);
            options.error(R.drawable.picdefault);
            Glide
                    .with(context)
                    .load(url)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade())//渐变动画
                    .into(viewHolder.posterImage);
        } else {
            // Clearing the view cancels any Glide load still pending from the item this recycled
            // holder showed before, so that load cannot overwrite the placeholder set next.
            Glide.with(context).clear(viewHolder.posterImage);
            viewHolder.posterImage.setImageResource(R.drawable.picdefault);
        }

        viewHolder.posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemView(favorite, position);
                }
            }
        });

        // The badge stays hidden when the seed count is empty or not positive. If the string is
        // not a valid integer, parseInt throws and the catch hides the badge as well.
        try {
            //判断是否是需要南瓜籽的视频
            if (TextUtils.isEmpty(favorite.need_seed_number_str) || Integer.parseInt(favorite.need_seed_number_str) <= 0) {
                viewHolder.pumpkinFlagText.setVisibility(View.GONE);
            } else {
                viewHolder.pumpkinFlagText.setVisibility(View.VISIBLE);
                viewHolder.pumpkinFlagText.setText(String.valueOf(favorite.need_seed_desc_str));
            }
        } catch (Exception e) {
            viewHolder.pumpkinFlagText.setVisibility(View.GONE);
        }

    }

    public void setOnItemClickListener(onRecyclerItemListener listener) {
        itemClickListener = listener;
    }


    /**
     * The listener receives the Favorite and the position as they were captured when the row was
     * bound.
     */
    public interface onRecyclerItemListener {
        void onItemView(Favorite favorite, int postion);
    }

    /**
     * Caches the child views of item_home_product_item once per holder, so binding does not repeat
     * the view lookups.
     */
    private class RecommendViewHolder extends RecyclerView.ViewHolder {
        LinearLayout homeMovieLayout;
        RelativeLayout contentLayout;
        TextView nameText;
        TextView reminderText;
        ImageView posterImage;
        ImageView choiceImage;
        TextView pumpkinFlagText;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            homeMovieLayout = (LinearLayout) itemView.findViewById(R.id.ll_home_moview);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.fl_content);
            nameText = (TextView) itemView.findViewById(R.id.textView);
            reminderText = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder);
            posterImage = (ImageView) itemView.findViewById(R.id.imageView);
            choiceImage = (ImageView) itemView.findViewById(R.id.image_choice);
            pumpkinFlagText = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
        }
    }

}
