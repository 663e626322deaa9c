/*
 * Binds each category detail row with its title, name and a cover image that is sized for the
 * screen. The cover URL is a template in which "<width>" and "<height>" are replaced by the screen
 * size. The same URL is loaded into the cover with a placeholder and into the background without
 * one. The holder also finds a video view, a play icon and a detail layout, which onBindViewHolder
 * leaves untouched.
 */
package cn.telbero.cinema.activity.renew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.renew.RenewCategoryDetail;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.List;

public class RenewDetailAdapter extends RecyclerView.Adapter<RenewDetailAdapter.DetailViewHolder> {
    private Context context;
    private List<RenewCategoryDetail> details;


    public RenewDetailAdapter(Context context, List<RenewCategoryDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the parent's layout params and
        // leaves attaching to RecyclerView.
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_renew_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        RenewCategoryDetail detail = details.get(position);
        holder.titleView.setText(detail.movie_title);
        holder.nameView.setText(detail.movie_name);
        
        // Example: on a 1080x1920 screen, "…/<width>x<height>.jpg" becomes "…/1080x1920.jpg".
        // movie_cover_image_url must not be null.
        String imgUrl = detail.movie_cover_image_url.replace("<width>", String.valueOf(ScreenUtils.getScreenWidth(context)))
                .replace("<height>", String.valueOf(ScreenUtils.getScreenHeight(context)));
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.vertical_full_defult_bg);
        Glide.with(context).load(imgUrl).apply(options).into(holder.coverImage);
        Glide.with(context).load(imgUrl).into(holder.background);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return details == null ? 0 : details.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found in the constructor but not used by onBindViewHolder.
         */
        VideoView videoView;
        
        ImageView playIcon;

        /** 预告片详情 */
        LinearLayout detailLayout;

        TextView titleView;

        ImageView coverImage;

        TextView nameView;

        ImageView background;

        public DetailViewHolder(View itemView) {
            super(itemView);
            //videoView
            videoView = (VideoView) itemView.findViewById(R.id.renew_video_view);
            playIcon = (ImageView) itemView.findViewById(R.id.renew_trailler_play);
            
            //电影详情
            detailLayout = (LinearLayout) itemView.findViewById(R.id.layout_renew_trailler_detail);
            titleView = (TextView) itemView.findViewById(R.id.renew_trailler_title);
            coverImage = (ImageView) itemView.findViewById(R.id.renew_trailler_image);
            nameView = (TextView) itemView.findViewById(R.id.renew_trailler_name);
            background = (ImageView) itemView.findViewById(R.id.videoview_bg);
        }
    }
}
