/*
 * Shows movie posters in a horizontal RecyclerView: each non-null entry gets an image sized from
 * the shorter screen side and loaded with Glide from a URL whose size tokens are filled in.
 * Tapping a poster reports its position and movie id to the registered OnMovieItemClick. The list
 * is held by reference, so the caller must notify the adapter after changing it.
 */
package cn.telbero.cinema.activity.commentchoosemovie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieInfo;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.List;

/**
 * 展示影片的横向List
 */

public class CommentChooseMovieHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String
        TAG = "HomeProductsRecyclerAdapter";
    /**
     * Kept as passed in; a null list is allowed and counts as empty in getItemCount.
     */
    private List<CommentChooseMovieInfo> movieList;
    private Context context;
    private RequestOptions requestOptions;
    public void setOnMovieItemClick(OnMovieItemClick onMovieItemClick) {
        this.onMovieItemClick = onMovieItemClick;
    }

    private OnMovieItemClick onMovieItemClick;

    public CommentChooseMovieHorizontalAdapter(Context context, List<CommentChooseMovieInfo> movieList) {
        this.movieList = movieList;
        this.context = context;

        // One options object is built once and shared by every bind, so posters show the default
        // picture while loading and if loading fails.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.picdefault);
        requestOptions.error(R.drawable.picdefault);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the size comes from the LayoutParams set on the image in
        // onBindViewHolder.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_serial, null);
        SerialViewHolder holder = new SerialViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SerialViewHolder serialViewHolder = (SerialViewHolder) holder;
        // A null entry clears the recycled holder's previous image and click listener.
        if (movieList.get(position) == null) {
            Glide.with(context).clear(serialViewHolder.imgSerial);
            serialViewHolder.imgSerial.setImageResource(R.drawable.picdefault);
            serialViewHolder.imgSerial.setOnClickListener(null);
            return;
        }

        String movie_image_url = movieList.get(position).movie_image_url;

        // Total horizontal padding is four times space_14, taken off the screen side before
        // scaling.
        float paddingWidth = (context.getResources().getDimension(R.dimen.space_14) * 4);

        int width = (int)(ScreenUtils.getScreenWidth(context) - paddingWidth) * 20/69;
        // The shorter screen side is used, so posters keep the same size in portrait and
        // landscape. Example: shorter side 1080 px and padding 168 px gives (1080 - 168) * 24 / 71
        // = 308.28, cast to 308.
        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
            width = (int)((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - paddingWidth) * 24/71);
        } else {
            width = (int)((ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - paddingWidth) * 24/71);
        }

        // Keeps an 82:119 aspect with integer division plus one pixel; for width 308, 308 * 119 /
        // 82 = 446, then 447.
        int height =  width * 119/82 + 1;
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(width,height);

        // Every poster gets a right margin and only the first also gets a left one, so the row has
        // space_7 at both ends and between posters.
        viewParams.rightMargin = (int)context.getResources().getDimension(R.dimen.space_7);

        if (position == 0)
            viewParams.leftMargin = (int)context.getResources().getDimension(R.dimen.space_7);

        serialViewHolder.imgSerial.setLayoutParams(viewParams);

        // Fills the <width> and <height> tokens in the URL with the pixel size computed above.
        movie_image_url = movie_image_url.replace("<width>", String.valueOf(width)).replace("<height>",String.valueOf(height));
        Glide.with(context).load(movie_image_url).apply(requestOptions).into(serialViewHolder.imgSerial);

        // The position captured at bind time is used on click, so the adapter must rebind after
        // the list changes for the reported movie to match.
        serialViewHolder.imgSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMovieItemClick != null)
                    onMovieItemClick.onItemClick(position,movieList.get(position).movie_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero items.
        if (movieList == null || movieList.size() == 0)
            return 0;
        return movieList.size();
    }

    /**
     * 点击影片的回调
     */

    public interface OnMovieItemClick {
        /**
         * Gets the adapter position and the movie_id of the tapped entry.
         */
        void onItemClick(int position, int movieId);
    }

    public class SerialViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgSerial;

        public SerialViewHolder(View itemView) {
            super(itemView);
            imgSerial = itemView.findViewById(R.id.img_serial1);
        }
    }
}
