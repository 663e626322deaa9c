/*
 * Shows a list of actor movie entries in a RecyclerView, one poster image per row loaded with
 * Glide, and reports row taps by position to an optional listener. The host passes in the context
 * and list. The adapter keeps that same list reference and reads it on every bind and count.
 * Poster URLs are templates whose size placeholders are filled in when a row is bound. A recycled
 * row is cleared first, so it never keeps the image or click handler of the entry it showed
 * before.
 */
package cn.telbero.cinema.activity.actormovieextension.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.actormovieextensioninfo.ActorMovieExtensionEntity;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ActorMovieExtensionAdapter extends RecyclerView.Adapter<ActorMovieExtensionAdapter.ActorMovieExtensionViewHolder> {
    private Context mContext;
    private List<ActorMovieExtensionEntity> movieList;
    private OnActorMovieExtensionItemClick movieExtensionItemClick;


    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    public void setOnActorMovieExtensionItemClickListener(OnActorMovieExtensionItemClick listener) {
        this.movieExtensionItemClick = listener;
    }

    public ActorMovieExtensionAdapter(Context context, List<ActorMovieExtensionEntity> list) {
        this.mContext = context;
        this.movieList = list;
    }

    /**
     * Callback for row taps; it receives the adapter position the row had when it was bound.
     */
    public interface OnActorMovieExtensionItemClick {
        void onActorMovieExtensionItemClickListener(int position);
    }


    @Override
    public ActorMovieExtensionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the item layout's root are not
        // applied against the RecyclerView.
        return new ActorMovieExtensionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_actor_movie_extension, null));
    }

    @Override
    public void onBindViewHolder(ActorMovieExtensionViewHolder holder, final int position) {
        ActorMovieExtensionEntity movieEntity = movieList.get(position);
        // Cancels any Glide load still aimed at this recycled ImageView and drops the old click
        // handler before rebinding, so an earlier row's poster or tap target cannot leak into this
        // row.
        Glide.with(PumpkinGlobal.getInstance().mContext).clear(holder.posterImage);
        holder.itemView.setOnClickListener(null);
        // A null entity or an empty image URL leaves the row blank and not clickable.
        if (movieEntity != null) {
            String image_url = movieEntity.movie_image_url;
            if (!TextUtils.isEmpty(image_url)) {
                // Fills the size template, e.g. "poster_<width>_<height>" becomes
                // "poster_200_320"; every occurrence of each placeholder is replaced.
                String url = image_url.replace("<width>", String.valueOf(200)).replace("<height>", String.valueOf(320));
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.picdefault);//设置图片加载中的占位图
                options.error(R.drawable.picdefault); //设置图片请求失败的错误图
                Glide.with(PumpkinGlobal.getInstance().mContext).load(url).transition(new DrawableTransitionOptions().crossFade()).apply(options).into(holder.posterImage);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (movieExtensionItemClick != null) {
                            // Sends the position captured in this bind, not one read at tap time.
                            movieExtensionItemClick.onActorMovieExtensionItemClickListener(position);
                        }
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return movieList == null ? 0 : movieList.size();
    }


    static class ActorMovieExtensionViewHolder extends RecyclerView.ViewHolder {

        ImageView posterImage;

        public ActorMovieExtensionViewHolder(View itemView) {
            super(itemView);
            posterImage = (ImageView) itemView.findViewById(R.id.image_actor_movie_extension);

        }
    }
}
