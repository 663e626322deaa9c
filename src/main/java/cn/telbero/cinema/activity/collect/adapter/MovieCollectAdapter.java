/*
 * Binds favorite movies to swipeable rows. Each row shows a 16:9 cover sized from the screen, the
 * name, a country/year line and an optional badge, plus delete, comment and open actions. Row
 * actions are reported by list position to the single onSwipeListener set through
 * setOnItemClickListener. Data lives in the inherited mDataList. Sizing and image loading use the
 * Context held by PumpkinGlobal rather than the one passed to the constructor.
 */
package cn.telbero.cinema.activity.collect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieCollectAdapter extends ListBaseAdapter<Favorite> {

    private static final String TAG = MovieCollectAdapter.class.getName();

    private LayoutInflater inflater;

    SwipeMenuView swipeMenu = null;

    private List<Integer> positions = new ArrayList<>();

    private CollectViewHolder holder;

    private onSwipeListener listener;

    /**
     * Every callback receives the adapter position captured when the row was last bound.
     */
    public interface onSwipeListener {
        void onDelete(int pos);

        void onIssueComment(int pos);

        void onItemView(int pos);
    }

    public MovieCollectAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        swipeMenu = new SwipeMenuView(mContext);
    }


    /**
     * Empties the list without notifying the RecyclerView, so the caller must refresh the view
     * before the rows are queried again.
     */
    public void  cleanData(){
        mDataList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a SwipeMenuView, because binding and the click handlers
        // cast itemView to it.
        return new MovieCollectAdapter.CollectViewHolder(inflater.inflate(R.layout.item_movie_historyandcollect, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {

        final Favorite movie = mDataList.get(position);

        final CollectViewHolder holder = (CollectViewHolder) vh;

        ((SwipeMenuView) holder.itemView).setLeftSwipe(true);
        // Cover width is two fifths of the shorter screen side, using integer division. On a
        // 1080x1920 portrait screen it is 1080*2/5 = 432, and the height is 432*9/16 = 243. On the
        // same screen in landscape the height side gives the same 432.
        int width =  ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 2 / 5;
       if ( ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext)> ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)){
           width =  ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) * 2 / 5;
       }
        int height = width * 9 / 16;
        final LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                width, height);
        holder.imageLayout.setLayoutParams(mLayoutParams);

        holder.movieName.setText(movie.movie_name);

        // A missing field is left out of the text; when both fields are missing the label is
        // hidden. INVISIBLE keeps its space in the row.
        String  area = movie.movie_country == null ? movie.movie_year
                : movie.movie_year == null ? movie.movie_country : movie.movie_country+"/"+movie.movie_year;
        if (area != null) {
            holder.area.setVisibility(View.VISIBLE);
            holder.area.setText(area);
        } else {
            holder.area.setVisibility(View.INVISIBLE);
        }

        // Favorites always hide the reminder and view-time labels; rows are recycled, so both are
        // reset on every bind.
        holder.teleplayReminder.setVisibility(View.GONE);

        holder.viewTime.setVisibility(View.GONE);

        if ((movie.movie_cover_image_url != null)) {
            Log.i(TAG, "宽:" + width+"高:"+height);
            Log.i(TAG, "movie.movie_image_url:" + movie.movie_cover_image_url);
            // The cover URL is a template whose <width> and <height> markers are replaced with the
            // computed pixel size, for example 432 and 243.
            String url = movie.movie_cover_image_url.replace("<width>", String.valueOf(width)).
                    replace("<height>", String.valueOf(height));
            Log.i(TAG, "url:" +  url.toString());
            // Placeholder and error use the same drawable, so a slow load and a failed load look
            // alike.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.horizontal_movie_background);
            options.error(R.drawable.horizontal_movie_background);
            Glide.with(PumpkinGlobal.getInstance().mContext).load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(options)
                    .into(holder.background);
            //是否有南瓜片会员影片
            try {
                // The badge shows only when need_seed_number_str parses to a positive integer. A
                // non-numeric value throws NumberFormatException, and the catch hides the badge.
                // The badge text comes from need_seed_desc_str.
                if (!TextUtils.isEmpty(movie.need_seed_number_str) && Integer.parseInt(movie.need_seed_number_str) > 0) {
                    holder.vodFlag.setVisibility(View.VISIBLE);
                    holder.vodFlag.setText(String.valueOf(movie.need_seed_desc_str));
                } else {
                    holder.vodFlag.setVisibility(View.GONE);
                }

            }catch (Exception e){
                holder.vodFlag.setVisibility(View.GONE);
            }
        } else {
            // Without a cover URL, any pending Glide load on this view is cleared so a recycled
            // row does not receive an earlier movie's image, then the default background is shown.
            Glide.with(PumpkinGlobal.getInstance().mContext).clear(holder.background);
            holder.background.setImageResource(R.drawable.horizontal_movie_background);
            holder.vodFlag.setVisibility(View.GONE);
        }

        // Each click reports the position passed to this bind, not a position looked up at click
        // time.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ((SwipeMenuView) holder.itemView).quickClose();

                    // After delete, the global isDeleteCollect flag is set and this row is kept
                    // out of recycling.
                    listener.onDelete(position);
                    PumpkinGlobal.getInstance().isDeleteCollect = true;
                    holder.setIsRecyclable(false);


                }
            }
        });

        // Comment closes the menu with animation even when no listener is set. Delete and open
        // close it instantly, and only when a listener exists.
        holder.writeCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuView) vh.itemView).smoothClose();
                if (listener != null) {
                    listener.onIssueComment(position);
                }
            }
        });


        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ((SwipeMenuView) vh.itemView).quickClose();
                    listener.onItemView(position);
                }
            }
        });
    }

    public void setOnItemClickListener(onSwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Counts the inherited mDataList directly.
     */
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holds one row's view references, looked up once when the row is created so that binding does
     * not repeat findViewById.
     */
    private class CollectViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;     //选中的布局

        ImageView deleteCheckBox;       //选中CheckBox

        FrameLayout imageLayout;        //帧布局

        ImageView background;    //历史记录列表中的影片图

        TextView teleplayReminder;

        TextView movieName; //影片名称

        TextView area;

        TextView viewTime;

        TextView deleteText;
        TextView  writeCommentText;

        TextView vodFlag;


        public CollectViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            deleteCheckBox = (ImageView) itemView.findViewById(R.id.cb_delete);

            imageLayout = (FrameLayout) itemView.findViewById(R.id.fl_img);
            background = (ImageView) itemView.findViewById(R.id.movie_bg);

            teleplayReminder = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder);

            movieName = (TextView) itemView.findViewById(R.id.movie_name);
            area = (TextView) itemView.findViewById(R.id.area);
            viewTime = (TextView) itemView.findViewById(R.id.view_time);

            deleteText = (TextView) itemView.findViewById(R.id.txt_delete);
            writeCommentText = (TextView) itemView.findViewById(R.id.txt_write_comment);
            vodFlag = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);

        }
    }

}
