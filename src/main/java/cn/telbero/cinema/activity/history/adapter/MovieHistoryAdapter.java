/*
 * Binds watch-history records to swipeable RecyclerView rows. Each row shows a cover, title,
 * country/year, an episode label, the resume time, a flag badge and a progress bar. The
 * onBindViewHolder method sizes the cover from the screen and fills the views from a History
 * record. It also wires three click targets to the one onSwipeListener stored through
 * setOnItemClickListener. The data is the inherited mDataList, which cleanData empties and
 * getItemCount reads.
 */
package cn.telbero.cinema.activity.history.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

/**
 * 历史记录adapter
 */

public class MovieHistoryAdapter extends ListBaseAdapter<History> {

    private LayoutInflater inflater;
    private static final String TAG = "MovieHistoryAdapter";
    /**
     * The inflater is taken once from the constructor's context and reused for every row created
     * in onCreateViewHolder.
     */
    public MovieHistoryAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Only the list is cleared and no change notification is sent here, so the RecyclerView keeps
     * its old rows until it is notified.
     */
    public void cleanData(){
        mDataList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies layout params.
        return new MovieViewHolder(inflater.inflate(R.layout.item_movie_historyandcollect,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final History history = mDataList.get(position);
        // The row root must be a SwipeMenuView, because the code below and the click handlers cast
        // itemView to it.
        final MovieViewHolder holder = (MovieViewHolder) viewHolder;
        //设置可以滑动
        ((SwipeMenuView) holder.itemView).setLeftSwipe(true);
        //设置item的为全屏的2/5
        int mWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext)*2/5;
        // In landscape the shorter side is used, so the cover keeps one size on rotation:
        // 1080x1920 portrait gives 1080*2/5 = 432, and 1920x1080 landscape gives 1080*2/5 = 432.
        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext)>ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)){
            mWidth = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)*2/5;
        }
        // The height keeps a 16:9 ratio with integer math, so 432*9/16 = 243.
        int mHeight = mWidth*9/16;
        LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(mWidth,mHeight);
        holder.imageContainer.setLayoutParams(params);
        holder.movieName.setText(history.movie_name);
        //地区、年数显示
        String area = history.movie_country == null ? history.movie_year
                : history.movie_year == null ? history.movie_country : history.movie_country+"/"+history.movie_year;
        // A missing field is left out of the text; only when both are null is the label hidden,
        // and INVISIBLE keeps its space in the row.
        if (area != null){
            // For example, country "US" with year "2010" shows "US/2010", while a null country
            // with year "2010" shows "2010".
            holder.area.setText(area);
            holder.area.setVisibility(View.VISIBLE);
        }else {
            holder.area.setVisibility(View.INVISIBLE);
        }
        //电影类型显示是单影片、多影片
        if (history.movie_type == 2){
            // The label shows only for type 2 with a positive season index. Every other path sets
            // GONE, which clears VISIBLE state left on a recycled holder by an earlier row.
            if (history.movie_season_index > 0) {
                holder.teleplayReminder.setVisibility(View.VISIBLE);

                String str = history.movie_season_index_str + history.movie_season_series_index_str;
                // When movie_season_is_show is 0, the season text is dropped and only the series
                // text is shown.
                if (history.movie_season_is_show == 0) {
                    str = history.movie_season_series_index_str;
                }

                holder.teleplayReminder.setText(str);
            } else {
                holder.teleplayReminder.setVisibility(View.GONE);
            }
        }else{
            holder.teleplayReminder.setVisibility(View.GONE);
        }
        //电影已经播放到多少秒
        if(history.play_length!=-1){
            Log.i("VideoFragment", "movie.playLength:" + history.play_length);
            holder.viewTime.setText(PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.playlength_prefix_with_suffix, TimeUtil.formatTimeToColon(history.play_length)));
            holder.viewTime.setVisibility(View.VISIBLE);
        }else{
            holder.viewTime.setText(R.string.play_completed);
        }

        //加载图片封面
        if (history.movie_cover_image_url!=null){
            // The cover URL is a template whose <width> and <height> markers are replaced with the
            // computed cover size, e.g. 432 and 243.
            String url = history.movie_cover_image_url.replace("<width>", String.valueOf(mWidth)).replace("<height>", String.valueOf(mHeight));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.horizontal_movie_background);
            options.error(R.drawable.horizontal_movie_background);
            options.priority(Priority.HIGH);
            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(url)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.movieBg);
        }else {
            // Clearing cancels any Glide load still pending on this recycled view, so an earlier
            // row's cover cannot arrive late over the placeholder.
            Glide.with(PumpkinGlobal.getInstance().mContext).clear(holder.movieBg);
            holder.movieBg.setImageResource(R.drawable.horizontal_movie_background);
        }
        //判断电影是否是点播电影
        try {
            // Null or empty text hides the badge. Non-numeric text makes parseInt throw
            // NumberFormatException, and the catch below also hides it.
            if (!TextUtils.isEmpty(history.need_seed_number_str) && Integer.parseInt(history.need_seed_number_str) > 0) {
                Log.d(TAG, "tv_pumpkin_vod_flag VISIBLE");
                holder.vodFlag.setVisibility(View.VISIBLE);
                holder.vodFlag.setText(String.valueOf(history.need_seed_desc_str));
            } else {
                Log.d(TAG, "tv_pumpkin_vod_flag GONE");
                holder.vodFlag.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Log.d(TAG, ""+e);
            holder.vodFlag.setVisibility(View.GONE);
        }
        holder.progressBar.setVisibility(View.VISIBLE);
        //计算当前电影播放的百分比,根据这个百分比布局历史播放的长度
        //如果当前的播放时长/1000看小于总片长,并且总片长大于0,百分比大于3%,进量就显示正常的
        //如果已播放完成(-1),或当前播放时长不小于总片长,就直接是满进度条
        //其他的都显示差了一点点的状态
        if (history.play_length == -1 || (history.play_length / 1000) >= history.movie_duration) {
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(100);
        } else {
            // Trace: play_length 600000 with duration 1200 gives 600/1200 = 0.5, so the max is
            // 1200 and the progress is 600. With play_length 20000, the ratio is 20/1200 ≈ 0.017,
            // so the bar falls back to 3 of 100.
            float percent = (float) (history.play_length / 1000) / history.movie_duration;
            if(history.movie_duration > 0 && percent > 0.03){
                // The max is set to the real duration so the bar shows exact progress. The 3%
                // fallback keeps a sliver visible for short views.
                holder.progressBar.setMax((int) history.movie_duration);
                holder.progressBar.setProgress((int)(history.play_length / 1000));
            }else {
                holder.progressBar.setMax(100);
                holder.progressBar.setProgress(3);
            }
        }
        //处理controler的内容区域的事件
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed before the listener is told, so the row is not left
                // open.
                if (listener!=null){
                    ((SwipeMenuView) viewHolder.itemView).quickClose();
                    // position is the value captured at bind time, not looked up at click time.
                    listener.onDelete(position);
                    PumpkinGlobal.getInstance().isDeletePlay = true;
                    // RecyclerView will not recycle this holder until setIsRecyclable(true) is
                    // called on it.
                    holder.setIsRecyclable(false);
                }
            }
        });
        holder.writeCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // The comment action does not close the swipe menu, unlike delete and item
                    // clicks.
                    listener.onIssueComment(position);
                }
            }
        });
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    ((SwipeMenuView) viewHolder.itemView).quickClose();
                    // A tap on the content area closes the menu and reports the bound position as
                    // an item click.
                    listener.onItemView(position);
                }
            }
        });
    }

    /**
     * Holds the views of one row so onBindViewHolder does no lookups.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder{

        LinearLayout contentLayout;//content
        ImageView deleteCheckBox;//可以删除的item的勾选框
        FrameLayout imageContainer;//字体+图片的container
        ImageView movieBg;
        TextView movieName;
        TextView area;
        TextView viewTime;
        TextView deleteText;
        TextView writeCommentText;
        ProgressBar progressBar;
        TextView teleplayReminder;
        TextView vodFlag;
        /**
         * Each findViewById runs once per holder, and each cast must match the view type in
         * item_movie_historyandcollect.
         */
        public MovieViewHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            deleteCheckBox = (ImageView) view.findViewById(R.id.cb_delete);
            imageContainer = (FrameLayout) view.findViewById(R.id.fl_img);
            movieBg = (ImageView) view.findViewById(R.id.movie_bg);
            teleplayReminder = (TextView) view.findViewById(R.id.txt_teleplay_reminder);
            movieName = (TextView) view.findViewById(R.id.movie_name);
            area = (TextView) view.findViewById(R.id.area);
            viewTime = (TextView) view.findViewById(R.id.view_time);
            deleteText = (TextView) view.findViewById(R.id.txt_delete);
            writeCommentText = (TextView) view.findViewById(R.id.txt_write_comment);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_home_history);
            vodFlag = (TextView) view.findViewById(R.id.tv_pumpkin_vod_flag);
        }
    }
    @Override
    public int getItemCount() {
        // The count comes straight from mDataList, so it changes as soon as the list does.
        return mDataList.size();
    }

    /**
     * One listener serves every row. While it is null, all three click handlers do nothing.
     */
    private onSwipeListener listener;
    public void setOnItemClickListener(onSwipeListener listener){
        this.listener = listener;
    }
    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface onSwipeListener{
        void onDelete(int position);
        void onIssueComment(int position);
        void onItemView(int position);
    }
}
