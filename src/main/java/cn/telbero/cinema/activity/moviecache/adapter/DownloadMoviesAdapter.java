/*
 * Backs the in-progress download list, binding one swipeable row from each VideoDownloadInfo in a
 * single list. onBindViewHolder sizes and loads the thumbnail and shows the name and episode text.
 * It shows progress and speed only for state 1, sets a state icon and label, and shows either the
 * edit-mode checkbox or the swipe delete button depending on isRedact. Taps go to the registered
 * onSwipeListener with the bound position, and for row taps the entry as well. addAll appends
 * entries and notifies the inserted range. getDataList returns the list itself, so changes made
 * through it need the caller to notify the adapter.
 */
package cn.telbero.cinema.activity.moviecache.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 正在下载页面Recycleview适配器
 */
public class DownloadMoviesAdapter extends RecyclerView.Adapter<DownloadMoviesAdapter.SwipeViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<VideoDownloadInfo> infos = new ArrayList<VideoDownloadInfo>();
    /**
     * Divisor for whole megabytes (1024 * 1024). Integer division drops the remainder.
     */
    private int bytesPerMb = 1048576;
    private Context context;

    //接口
    private onSwipeListener listener;

    public DownloadMoviesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addAll(Collection<VideoDownloadInfo> list) {
        // There is no guard here: a null collection makes ArrayList.addAll throw
        // NullPointerException. An empty one returns false, so nothing is notified.
        int prevSize = infos.size();
        if (infos.addAll(list)) {
            this.notifyItemRangeInserted(prevSize, list.size());
        }
    }

    /**
     * 获取适配器中的数据
     */
    public List<VideoDownloadInfo> getDataList() {
        // Returns the adapter's own list, not a copy made here.
        return infos;
    }


    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public SwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return new SwipeViewHolder(inflater.inflate(R.layout.item_swip_movie_downloading, parent, false));
    }

    @Override
    public void onBindViewHolder(SwipeViewHolder holder, final int position) {
        final VideoDownloadInfo videoDownloadInfo = infos.get(position);
        ((SwipeMenuView) holder.itemView).setLeftSwipe(true);

        int screenWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext);
        // Thumbnail width is 2/5 of the shorter screen side, and height keeps 16:9. A 1920x1080
        // landscape screen gives a width of 432 and a height of 243.
        int width = 2 * screenWidth / 5;

        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) > ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
            width = 2 * ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) / 5;
        }

        int height = 9 * width / 16;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        holder.flDownload.setLayoutParams(linearParams);
        if (videoDownloadInfo.movieImageUrl != null) {
            // Fills the <width> and <height> placeholders in the image URL with the computed pixel
            // size. A null URL skips the load.
            String url = videoDownloadInfo.movieImageUrl.replace("<width>", String.valueOf(width));
            url = url.replace("<height>", String.valueOf(height));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.horizontal_movie_background);
            options.error(R.drawable.horizontal_movie_background);
            options.priority(Priority.HIGH);
            Glide.with(context).load(url).transition(new DrawableTransitionOptions().crossFade()).apply(options).into(holder.movieImage);
        }

        //设置电影名
        holder.txtMovieName.setText(videoDownloadInfo.name);

        //判断是否是剧集
        if (videoDownloadInfo.is_type == 2) {
            // For a series (is_type 2), the second line shows the season name plus the episode
            // text.
            holder.txtSeasonAndSeries.setVisibility(View.VISIBLE);

            //显示季名+第几集
            String show = videoDownloadInfo.season_name + context.getResources().getString(R.string.cache_teleplay_episode_number, videoDownloadInfo.teleplayIndex + "");
            if (videoDownloadInfo.movie_season_is_show == 0) {
                // A movie_season_is_show of 0 leaves only the episode text.
                show = context.getResources().getString(R.string.cache_teleplay_episode_number, videoDownloadInfo.teleplayIndex + "");
            }
            holder.txtSeasonAndSeries.setText(show);

        } else {
            // INVISIBLE keeps the line's space, so movie rows line up with series rows.
            holder.txtSeasonAndSeries.setVisibility(View.INVISIBLE);
        }

        //显示进度条和大小
        holder.txtMovieSize.setText(context.getResources().getString(R.string.cache_download_size, "" + videoDownloadInfo.downloadSize / bytesPerMb, "" + videoDownloadInfo.fileSize / bytesPerMb));
        // Only state 1 shows the progress bar and speed. Inside it, an unknown size of 0 leaves
        // the bar and both texts as they were set above.
        if (videoDownloadInfo.state == 1) {
            holder.pbDownload.setVisibility(View.VISIBLE);
            holder.pbDownload.setTag(videoDownloadInfo.downloadUrl);
            holder.txtSpeed.setVisibility(View.VISIBLE);
            holder.txtSpeed.setTag(videoDownloadInfo.downloadUrl);
            if (videoDownloadInfo.fileSize != 0) {
                // Past the int range the sizes are counted in KB, so the bar's max stays positive.
                int unit = videoDownloadInfo.getFileSize() > Integer.MAX_VALUE ? 1024 : 1;
                // For example, a 3 GiB file is 3,221,225,472 bytes, which exceeds
                // Integer.MAX_VALUE. The unit becomes 1024, so the max is 3,145,728 and progress
                // is scaled the same way.
                holder.pbDownload.setMax((int) (videoDownloadInfo.getFileSize() / unit));
                holder.pbDownload.setProgress((int) (videoDownloadInfo.getDownloadSize() / unit));
                // While downloading, txtSpeed takes the size text and txtMovieSize is overwritten
                // with the speed.
                holder.txtSpeed.setText(context.getResources().getString(R.string.cache_download_size, "" + videoDownloadInfo.downloadSize / bytesPerMb, "" + videoDownloadInfo.fileSize / bytesPerMb));
                holder.txtMovieSize.setText(context.getResources().getString(R.string.cache_speed, "" + videoDownloadInfo.getSpeed()));
            }
        } else {
            holder.pbDownload.setVisibility(View.INVISIBLE);
            holder.txtSpeed.setVisibility(View.INVISIBLE);
        }

        //是否正在下载
        if (videoDownloadInfo.state == 1) {
            holder.imgDownloadIcon.setImageResource(R.drawable.cache_download_icon);
            holder.txtDownloadRemind.setText(context.getResources().getString(R.string.cache_downloading));
        } else if (videoDownloadInfo.state == 0) {
            holder.imgDownloadIcon.setImageResource(R.drawable.cache_wait_icon);
            holder.txtDownloadRemind.setText(context.getResources().getString(R.string.cache_waiting));
        } else {
            holder.imgDownloadIcon.setImageResource(R.drawable.cache_pause_icon);
            holder.txtDownloadRemind.setText(context.getResources().getString(R.string.cache_pause));
        }

        //是否在编辑状态
        if (videoDownloadInfo.isRedact) {
            // In edit mode, the checkbox shows and the swipe delete button is hidden and shrunk to
            // zero size.
            holder.cbDelete.setVisibility(View.VISIBLE);
            holder.txtDelete.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(0, 0);
            holder.txtDelete.setLayoutParams(linearParams1);

            //是否删除
            if (videoDownloadInfo.isDelete) {
                holder.cbDelete.setImageResource(R.drawable.checkbox_select);
            } else {
                holder.cbDelete.setImageResource(R.drawable.checkbox_normal);
            }
            Log.i("BBBB", "videoDownloadInfo.isDelete is " + videoDownloadInfo.isDelete);
        } else {
            // Outside edit mode, the delete button gets back its 80dp width, full height and
            // visibility. This matters because a recycled holder may have been collapsed.
            holder.cbDelete.setVisibility(View.GONE);
            int width1 = DipUtil.dip2px(context, 80);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(width1, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.txtDelete.setLayoutParams(linearParams2);
            holder.txtDelete.setVisibility(View.VISIBLE);
            holder.txtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes only the position captured when this row was bound.
                        listener.onDelete(position);
                    }
                }
            });
        }

        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Tapping the row body passes the bound entry and its position.
                    listener.onDownloadItemView(videoDownloadInfo, position);
                }
            }
        });

    }

    /**
     * 正在下载ViewHolder
     */
    public class SwipeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llContent;
        ImageView cbDelete;
        FrameLayout flDownload;
        ImageView movieImage;
        LinearLayout llShade;
        ImageView imgDownloadIcon;
        TextView txtDownloadRemind;
        TextView txtMovieName;
        TextView txtSeasonAndSeries;
        ProgressBar pbDownload;
        TextView txtMovieSize;
        TextView txtSpeed;
        TextView txtDelete;

        /**
         * Looks up each child view once, when the row is inflated.
         */
        SwipeViewHolder(View view) {
            super(view);

            llContent = (LinearLayout) view.findViewById(R.id.ll_content);
            cbDelete = (ImageView) view.findViewById(R.id.cb_delete);
            flDownload = (FrameLayout) view.findViewById(R.id.fl_download);
            movieImage = (ImageView) view.findViewById(R.id.movie_image);
            llShade = (LinearLayout) view.findViewById(R.id.ll_shade);
            imgDownloadIcon = (ImageView) view.findViewById(R.id.img_download_icon);
            txtDownloadRemind = (TextView) view.findViewById(R.id.txt_download_remind);
            txtMovieName = (TextView) view.findViewById(R.id.txt_movie_name);
            txtSeasonAndSeries = (TextView) view.findViewById(R.id.txt_season_and_series);
            pbDownload = (ProgressBar) view.findViewById(R.id.pb_download);
            txtMovieSize = (TextView) view.findViewById(R.id.txt_movie_size);
            txtSpeed = (TextView) view.findViewById(R.id.txt_speed);
            txtDelete = (TextView) view.findViewById(R.id.txt_delete);
        }
    }

    /**
     * 设置item的点击事件
     */
    public interface onSwipeListener {
        /**
         * Receives only a position; onDownloadItemView also gets the entry.
         */
        void onDelete(int pos);

        void onDownloadItemView(VideoDownloadInfo infos, int pos);
    }

    /**
     * Replaces any earlier listener. A null listener makes every tap do nothing.
     */
    public void setOnItemClickListener(onSwipeListener listener) {
        this.listener = listener;
    }
}
