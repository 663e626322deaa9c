/*
 * Binds daily-recommendation entries to RecyclerView rows. Each row shows a poster, a title image
 * and a ring whose stroke colour comes from the entry. Both images are loaded with Glide from URL
 * templates. The adapter puts the size it wants, in pixels from dimension resources, into each
 * template before loading. Entries with no URL have their image cleared, because holders are
 * reused. Row clicks go to an optional listener as the bound position. A null entity list is
 * treated as empty.
 */
package cn.telbero.cinema.activity.main.fragment.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.home.HomeDailyRecommendEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HomeDailyRecommendAdapter extends RecyclerView.Adapter<HomeDailyRecommendAdapter.DailyRecommendViewHolder> {

    /**
     * Used for inflating rows, reading dimension resources and starting Glide loads.
     */
    private Context context;
    private List<HomeDailyRecommendEntity> entities;
    /**
     * Optional; when it is null, clicks are ignored.
     */
    private OnHomePreviewItemClick itemClickListener;
    private String tag = HomeDailyRecommendAdapter.class.getSimpleName();

    public HomeDailyRecommendAdapter(Context context, List<HomeDailyRecommendEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public void setOnHomePreviewItemClick(OnHomePreviewItemClick onHomePreviewItemClick) {
        this.itemClickListener = onHomePreviewItemClick;
    }

    @Override
    public HomeDailyRecommendAdapter.DailyRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_home_daily_recommend, null);
        return new DailyRecommendViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DailyRecommendViewHolder holder, final int position) {
        // The ring background must be a GradientDrawable, or this cast throws. It is mutated so
        // that each row's stroke colour stays its own instead of changing the shared state.
        GradientDrawable drawable = (GradientDrawable) holder.circleView.getBackground().mutate();
        // A colour is used only when the position is in range, the value is non-empty and it
        // starts with '#'. Anything else gets a white ring.
        if(entities !=null && position< entities.size() && !TextUtils.isEmpty(entities.get(position).pic_backgroud_color)
                && entities.get(position).pic_backgroud_color.indexOf("#") == 0){
            // Color.parseColor rejects malformed values such as "#12" with
            // IllegalArgumentException, which falls back to white here instead of crashing the
            // bind.
            try {
                // Stroke width is in pixels; the same width of 4 is used on every path.
                drawable.setStroke(4, Color.parseColor(entities.get(position).pic_backgroud_color));
            } catch (IllegalArgumentException e) {
                drawable.setStroke(4, Color.parseColor("#ffffff"));
            }
        }else {
            drawable.setStroke(4, Color.parseColor("#ffffff"));
        }
        // The listener captures the position at bind time, so it reports the index this row was
        // bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // Unlike the colour check, this assumes position is inside entities.
        String posterUrl = entities.get(position).movie_image_url;
        // An empty URL clears the image, so a reused holder does not keep the poster it showed
        // before.
        if (!TextUtils.isEmpty(posterUrl)) {
            // Width and height use the same dimension, so the poster request is square. A template
            // like ".../<width>x<height>" becomes ".../192x192" if that dimension resolves to 192
            // px.
            int posterWidth = (int) context.getResources().getDimension(R.dimen.base_dimen_192);
            int posterHeight = (int) context.getResources().getDimension(R.dimen.base_dimen_192);
            String loadUrl = posterUrl.replace("<width>", String.valueOf(posterWidth));
            loadUrl = loadUrl.replace("<height>", String.valueOf(posterHeight));
            // The same default preview image shows while loading and when the load fails.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.default_splendid_preview);
            options.error(R.drawable.default_splendid_preview);
            Glide.with(context)
                    .load(loadUrl)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.posterImage);
        } else {
            Glide.with(context).clear(holder.posterImage);
            holder.posterImage.setImageDrawable(null);
        }
        // The movie_name field is used as an image URL template here, not as display text.
        String nameUrl = entities.get(position).movie_name;
        if (!TextUtils.isEmpty(nameUrl)) {
            // The title image is requested at the sizes of the 164 and 96 dimension resources.
            // Unlike the poster, it has no placeholder or error image.
            int nameWidth = (int) context.getResources().getDimension(R.dimen.base_dimen_164);
            int nameHeight = (int) context.getResources().getDimension(R.dimen.base_dimen_96);
            String loadUrl = nameUrl.replace("<width>", String.valueOf(nameWidth));
            loadUrl = loadUrl.replace("<height>", String.valueOf(nameHeight));
            Glide.with(context)
                    .load(loadUrl)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.nameImage);

        } else {
            Glide.with(context).clear(holder.nameImage);
            holder.nameImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind happens before data is set.
        return entities == null ? 0 : entities.size();
    }

    /**
     * Receives the adapter position the clicked row was bound with.
     */
    public static interface OnHomePreviewItemClick {
        public void onItemClick(int position);
    }

    /**
     * Looks up the three child views once per holder, so binding does not search the layout again.
     */
    static class DailyRecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterImage;
        /**
         * Its background must be a GradientDrawable, because binding casts it to set the ring
         * colour.
         */
        public View circleView;
        public ImageView nameImage;
        public DailyRecommendViewHolder(View itemView) {
            super(itemView);
            posterImage = (ImageView) itemView.findViewById(R.id.item_image_home_daily_recommend);
            circleView = itemView.findViewById(R.id.item_circle_home_daily_recommend);
            nameImage = (ImageView) itemView.findViewById(R.id.item_name_home_daily_recommend);
        }
    }

}
