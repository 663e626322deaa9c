/*
 * Backs the cached-movies RecyclerView with two kinds of row: an optional summary row for
 * downloads still in progress, and rows for finished movies or series. getItemViewType picks the
 * kind from the first entry's state. If that state is not 4, position 0 is the in-progress row and
 * every later position is a finished row. Otherwise all rows are finished rows. onBindViewHolder
 * fills the holder from the VideoDownloadInfo at that position and switches between the
 * swipe-delete layout and the checkbox layout on its isRedact flag. It forwards taps to the
 * registered onSwipeListener. All rows come from one list, which addAll appends to and getDataList
 * returns by reference, so callers who change that list must notify the adapter themselves.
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
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 已缓存页面Recycleview适配器
 */
public class CacheMoviesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "cn.telbero.cinema.activity.moviecache.adapter.CacheMoviesAdapter";
    private LayoutInflater inflater;
    private ArrayList<VideoDownloadInfo> infos = new ArrayList<VideoDownloadInfo>();
    /**
     * Divisor for turning byte counts into whole megabytes (1024 * 1024). Integer division drops
     * the remainder, so 1,572,864 bytes is shown as 1.
     */
    private int bytesPerMb = 1048576;
    private Context context;
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on to choose a
     * layout.
     */
    private static final int TYPE_DOWNLOADING = 0;
    private static final int TYPE_FINISHED = 1;
    //接口
    private onSwipeListener listener;
    /**
     * The inflater is made once from the given context and reused for every row that
     * onCreateViewHolder creates.
     */
    public CacheMoviesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addAll(Collection<VideoDownloadInfo> list) {
        // A null or empty collection returns at once, so no change is notified.
        if (list == null || list.size() == 0)
            return;
        int prevSize = infos.size();
        if (infos.addAll(list)) {
            // Notifies only the appended range, starting at the old size. For example, with 3
            // existing entries and 2 added, positions 3 and 4 are reported as inserted.
            this.notifyItemRangeInserted(prevSize, list.size());
        }
    }

    /**
     * 获取适配器中的数据
     */
    public List<VideoDownloadInfo> getDataList() {
        // The adapter's own list is returned, so edits made through it change what the adapter
        // shows.
        return infos;
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list never reaches getItemViewType with a valid position, but returns
        // TYPE_FINISHED anyway.
        if (infos != null && infos.size() > 0) {
            if (infos.get(0).state == 4) {
                return TYPE_FINISHED;  //第一条状态为4时不显示正在下载item
            } else {
                // Only position 0 can be the in-progress row. With states [1, 4, 4], position 0 is
                // TYPE_DOWNLOADING and positions 1 and 2 are TYPE_FINISHED. With states [4, 4],
                // both positions are TYPE_FINISHED.
                if (position == 0) {
                    return TYPE_DOWNLOADING;
                } else {
                    return TYPE_FINISHED;
                }
            }
        } else {
            return TYPE_FINISHED;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_DOWNLOADING:
                return new DownloadingViewHolder(inflater.inflate(R.layout.item_movie_cache_downloading, parent, false));
            case TYPE_FINISHED:
                return new FinishedViewHolder(inflater.inflate(R.layout.item_movie_cache_finished, parent, false));
            // An unknown view type falls back to the finished-row layout.
            default:
                return new FinishedViewHolder(inflater.inflate(R.layout.item_movie_cache_finished, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // A null entry skips all binding for this position.
        final VideoDownloadInfo videoDownloadInfo = infos.get(position);
        if (videoDownloadInfo != null) {
            // The row type is derived again here. The instanceof checks below bind only when the
            // holder matches the layout chosen for that type.
            switch (getItemViewType(position)) {
                case TYPE_DOWNLOADING:
                    if (holder1 instanceof DownloadingViewHolder) {
                        final DownloadingViewHolder holder = (DownloadingViewHolder) holder1;

                        ((SwipeMenuView) holder.itemView).setLeftSwipe(true);
                        // The poster is 90dp high and 1.5 times as wide. Integer division runs
                        // before the multiply: a height of 180px gives a width of 270, and 181px
                        // also gives 270.
                        int height = DipUtil.dip2px(context, 90);
                        int width = height / 2 * 3;
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
                        holder.flDownloadingCache.setLayoutParams(linearParams);

                        // is_type 2 is treated as a series: the title joins the name, the season
                        // name and the episode text built from teleplayIndex.
                        if (videoDownloadInfo.is_type == 2) {
                            //显示剧集名称+季名称+第XX集
                            String seasonName = videoDownloadInfo.name + videoDownloadInfo.season_name + context.getResources().getString(R.string.cache_teleplay_episode_number, videoDownloadInfo.teleplayIndex + "");
                            Log.i("CCCC","videoDownloadInfo.movie_season_is_show:"+videoDownloadInfo.movie_season_is_show);
                            // A movie_season_is_show of 0 drops the season name, leaving the name
                            // plus the episode text.
                            if (videoDownloadInfo.movie_season_is_show == 0) {
                                seasonName = videoDownloadInfo.name + context.getResources().getString(R.string.cache_teleplay_episode_number, videoDownloadInfo.teleplayIndex + "");
                            }
                            holder.txtMovieName.setText(seasonName);
                        } else {
                            //显示剧集名称
                            holder.txtMovieName.setText("" + videoDownloadInfo.name);

                        }
                        holder.txtDownloadingNum.setText("" + videoDownloadInfo.isNotFinishNum);
                        // Shows downloaded size and total size in whole megabytes. The in-progress
                        // branch below overwrites this text.
                        holder.txtFilesize.setText(context.getResources().getString(R.string.cache_download_size, "" + videoDownloadInfo.getDownloadSize() / bytesPerMb, "" + videoDownloadInfo.getFileSize() / bytesPerMb));

                        //是否正在下载中
                        if (videoDownloadInfo.state == 1) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.txtSpeed.setVisibility(View.VISIBLE);
                            // Max and progress are only set when the size is known, so a size of
                            // zero is never used as a divisor.
                            if (videoDownloadInfo.fileSize != 0) {
                                holder.progressBar.setMax(100);
                                // Progress is a percentage. The multiply comes before the divide
                                // so integer math keeps precision: 300MB of 1200MB gives 25.
                                holder.progressBar.setProgress((int) (videoDownloadInfo.getDownloadSize() * 100 / videoDownloadInfo.getFileSize()));
                            }
                            // While downloading, txtSpeed takes the size text, and txtFilesize is
                            // overwritten with the speed text.
                            holder.txtSpeed.setText(context.getResources().getString(R.string.cache_download_size, "" + videoDownloadInfo.getDownloadSize() / bytesPerMb, "" + videoDownloadInfo.getFileSize() / bytesPerMb));
                            holder.txtFilesize.setText(context.getResources().getString(R.string.cache_speed, "" + videoDownloadInfo.getSpeed()));
                        } else {
                            // INVISIBLE rather than GONE keeps the row's layout the same size
                            // whether or not the download is running.
                            holder.progressBar.setVisibility(View.INVISIBLE);
                            holder.txtSpeed.setVisibility(View.INVISIBLE);
                        }

                        //是否在编辑状态
                        if (videoDownloadInfo.isRedact) {
                            holder.imgChoice.setVisibility(View.VISIBLE);
                            holder.imgArrow.setVisibility(View.GONE);
                            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(0, 0);
                            holder.tvDelete.setLayoutParams(linearParams1);

                            //是否删除
                            if (videoDownloadInfo.isDelete) {
                                holder.imgChoice.setImageResource(R.drawable.checkbox_select);
                            } else {
                                holder.imgChoice.setImageResource(R.drawable.checkbox_normal);
                            }
                        } else {
                            // Outside edit mode, the delete button gets back its 80dp width, full
                            // height and visibility. Both branches set these views every time
                            // because holders are recycled.
                            holder.imgChoice.setVisibility(View.GONE);
                            holder.imgArrow.setVisibility(View.VISIBLE);
                            int width1 = DipUtil.dip2px(context, 80);
                            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(width1, ViewGroup.LayoutParams.MATCH_PARENT);
                            holder.tvDelete.setLayoutParams(linearParams2);
                            holder.tvDelete.setVisibility(View.VISIBLE);
                            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        // Reports the position captured at bind time. Only the
                                        // position is passed, not the entry.
                                        listener.onDownloadingDelete(position);
                                    }
                                }
                            });
                        }

                        holder.llDownloading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // Tapping the row body passes both the bound entry and its
                                    // position.
                                    listener.onDownloadingItemView(videoDownloadInfo, position);
                                }
                            }
                        });
                    }

                    break;
                case TYPE_FINISHED:
                    if (holder1 instanceof FinishedViewHolder) {
                        final FinishedViewHolder holder = (FinishedViewHolder) holder1;
                        ((SwipeMenuView) holder.itemView).setLeftSwipe(true);
                        // The thumbnail width is 2/5 of the shorter screen side, and the height
                        // keeps a 16:9 ratio. A 1080x1920 portrait screen gives 432x243. A
                        // 1920x1080 landscape screen takes the height branch and gives the same
                        // size.
                        int screenWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext);
                        int width = 2 * screenWidth / 5;
                        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) > ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                            width = 2 * ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) / 5;
                        }
                        int height = 9 * width / 16;
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
                        holder.flBg.setLayoutParams(linearParams);
                        // The image URL's <width> and <height> placeholders are replaced with the
                        // pixel size computed above. A null URL starts no load.
                        if (videoDownloadInfo.movieImageUrl != null) {
                            String url = videoDownloadInfo.movieImageUrl.replace("<width>", String.valueOf(width));
                            url = url.replace("<height>", String.valueOf(height));
                            // The same drawable serves as both placeholder and error image. The
                            // request runs at high priority and cross-fades in.
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.drawable.horizontal_movie_background);
                            options.error(R.drawable.horizontal_movie_background);
                            options.priority(Priority.HIGH);
                            Log.i("=====", "url" + url);
                            Glide.with(context).load(url).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(holder.movieImage);
                        }
                        // The reminder and expired marker are reset first. A recycled holder then
                        // shows them only if the checks below turn them on.
                        holder.txtVipReminder.setVisibility(View.GONE);
                        holder.pastMovieImage.setVisibility(View.GONE);
                        //判断是否是剧集
                        if (videoDownloadInfo.is_type == 2) {
                            // For a series, the size text shows the number of downloaded episodes
                            // and their total size in whole megabytes.
                            String show1 = context.getResources().getString(R.string.cache_teleplay_count, "" + videoDownloadInfo.isDownloadTeleplayNum, "" + (videoDownloadInfo.isDownloadTeleplaySize / bytesPerMb));
                            holder.txtCacheSize.setText(show1);
                            // Finished episodes for this video_id are read from the shared
                            // download operator in PumpkinGlobal.
                            List<VideoDownloadInfo> finishList = PumpkinGlobal.getInstance().mloadOperator.getFinishedList(videoDownloadInfo.video_id);
                            if (finishList != null && finishList.size() > 0) {
                                int videoPastDueCount = 0;
                                for (int i = 0; i < finishList.size(); i++) {
                                    VideoDownloadInfo disVideoDownloadInfo = finishList.get(i);
                                    try {
                                        // An episode counts as expired when its completion time is
                                        // nonzero and earlier than now. A time of 0 never counts.
                                        if (disVideoDownloadInfo != null && disVideoDownloadInfo.movie_download_complete_time != 0 && disVideoDownloadInfo.movie_download_complete_time < System.currentTimeMillis()) {
                                            videoPastDueCount += 1;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The expired marker and tip appear only when every finished
                                // episode has expired. For example, 3 of 3 expired shows them, and
                                // 2 of 3 does not. A null or empty list leaves both hidden from
                                // the reset above.
                                if (videoPastDueCount == finishList.size()) {
                                    holder.pastMovieImage.setVisibility(View.VISIBLE);
                                    holder.txtVipReminder.setVisibility(View.VISIBLE);
                                    holder.txtVipReminder.setText(R.string.cache_movie_past_tip);
                                } else {
                                    holder.pastMovieImage.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            try {
                                // For a single movie, movie_download_complete_time is used as an
                                // expiry moment. A value of 0 leaves the reminder hidden.
                                long downloadCompletedTime = videoDownloadInfo.movie_download_complete_time;
                                Log.e(TAG, "downloadCompletedTime:" + downloadCompletedTime);
                                if (downloadCompletedTime != 0) {
                                    holder.txtVipReminder.setVisibility(View.VISIBLE);
                                    //判断是否过期
                                    if (downloadCompletedTime < System.currentTimeMillis()) {
                                        holder.pastMovieImage.setVisibility(View.VISIBLE);
                                        holder.txtVipReminder.setText(R.string.cache_movie_past_tip);
                                    } else {
                                        holder.pastMovieImage.setVisibility(View.GONE);
                                        String dateStr = DateTools.longToString(downloadCompletedTime, "yyyy-MM-dd HH:mm");
                                        holder.txtVipReminder.setText(context.getResources().getString(R.string.cache_movie_end_time_tip, dateStr));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Size is shown in whole megabytes with an M suffix: 734,003,200 bytes
                            // shows as 700M.
                            holder.txtCacheSize.setText((videoDownloadInfo.fileSize / bytesPerMb) + "M");
                        }
                        holder.txtCacheMovieName.setText("" + videoDownloadInfo.name);
                        //是否播放新片
                        if (!videoDownloadInfo.isWatch) {
                            holder.imgMovieTag.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgMovieTag.setVisibility(View.GONE);
                        }
                        // A series gets a background drawable behind its thumbnail. A movie gets a
                        // transparent background, which also clears a drawable left by an earlier
                        // bind.
                        if (videoDownloadInfo.is_type == 2) {
                            holder.flBg.setBackgroundResource(R.drawable.downloading_file);
                        } else {
                            holder.flBg.setBackgroundColor(context.getResources().getColor(R.color.transparency));
                        }

                        //判断编辑状态
                        if (videoDownloadInfo.isRedact) {
                            holder.cbDelete.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(0, 0);
                            holder.tvCacheDelete.setLayoutParams(linearParams1);

                            //判断是否删除
                            if (videoDownloadInfo.isDelete) {
                                holder.cbDelete.setImageResource(R.drawable.checkbox_select);
                            } else {
                                holder.cbDelete.setImageResource(R.drawable.checkbox_normal);
                            }
                        } else {
                            holder.cbDelete.setVisibility(View.GONE);
                            int width1 = DipUtil.dip2px(context, 80);
                            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(width1, ViewGroup.LayoutParams.MATCH_PARENT);
                            holder.tvCacheDelete.setLayoutParams(linearParams2);
                            holder.tvCacheDelete.setVisibility(View.VISIBLE);
                            holder.tvCacheDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        // Passes the entry and the position captured when this row
                                        // was bound.
                                        listener.onCacheDelete(videoDownloadInfo, position);
                                    }
                                }
                            });
                        }

                        holder.llMovieCache.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onCacheItemView(videoDownloadInfo, position);
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 缓存ViewHolder
     */
    private class FinishedViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llMovieCache;
        ImageView cbDelete;
        FrameLayout flBg;
        ImageView movieImage;
        TextView imgMovieTag;
        TextView txtCacheMovieName;
        TextView txtCacheSize;
        TextView txtVipReminder;
        TextView tvCacheDelete;
        ImageView pastMovieImage;

        /**
         * Each child view is looked up once here, so binding does no findViewById calls.
         */
        FinishedViewHolder(View view) {
            super(view);
            llMovieCache = (LinearLayout) view.findViewById(R.id.ll_movie_cache);
            cbDelete = (ImageView) view.findViewById(R.id.cb_delete);
            flBg = (FrameLayout) view.findViewById(R.id.fl_bg);
            movieImage = (ImageView) view.findViewById(R.id.movie_image);
            imgMovieTag = (TextView) view.findViewById(R.id.img_movie_tag);
            txtCacheMovieName = (TextView) view.findViewById(R.id.txt_cache_movie_name);
            txtCacheSize = (TextView) view.findViewById(R.id.txt_cache_size);
            txtVipReminder = (TextView) view.findViewById(R.id.txt_vip_reminder);
            tvCacheDelete = (TextView) view.findViewById(R.id.tv_cache_delete);
            pastMovieImage = (ImageView) view.findViewById(R.id.past_movie_image);
        }
    }

    /**
     * 设置item的点击事件
     */
    public interface onSwipeListener {
        /**
         * Receives only a position, unlike the other callbacks, which also get the entry.
         */
        void onDownloadingDelete(int pos);

        void onDownloadingItemView(VideoDownloadInfo infos, int pos);

        void onCacheDelete(VideoDownloadInfo infos, int pos); //点击删除

        void onCacheItemView(VideoDownloadInfo infos, int pos);
    }

    /**
     * Replaces any earlier listener. Passing null turns every tap handler into a no-op.
     */
    public void setOnItemClickListener(onSwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the child views of the in-progress summary row. They are looked up once, when the row
     * is inflated.
     */
    private class DownloadingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llDownloading;
        FrameLayout flDownloadingCache;
        ImageView imgChoice;
        TextView txtDownloadingNum;
        TextView txtMovieName;
        ProgressBar progressBar;
        TextView txtFilesize;
        TextView txtSpeed;
        ImageView imgArrow;
        TextView tvDelete;

        DownloadingViewHolder(View view) {
            super(view);
            llDownloading = (LinearLayout) view.findViewById(R.id.ll_downloading);
            flDownloadingCache = (FrameLayout) view.findViewById(R.id.fl_downloading_cache);
            imgChoice = (ImageView) view.findViewById(R.id.img_choice);
            txtDownloadingNum = (TextView) view.findViewById(R.id.txt_downloading_num);
            txtMovieName = (TextView) view.findViewById(R.id.txt_movie_name);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            txtFilesize = (TextView) view.findViewById(R.id.txt_filesize);
            txtSpeed = (TextView) view.findViewById(R.id.txt_speed);
            imgArrow = (ImageView) view.findViewById(R.id.img_arrow);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }
}
