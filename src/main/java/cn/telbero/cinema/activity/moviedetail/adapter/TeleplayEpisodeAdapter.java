/*
 * Binds episode cards from the adapter's own list. Each card is sized from the shorter screen
 * side, given a poster loaded at that size and labelled with the episode number and the formatted
 * duration. Items are appended through addAll, which notifies only the inserted range. Taps report
 * the item and its bind-time position to an optional listener.
 */
package cn.telbero.cinema.activity.moviedetail.adapter;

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
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 影片详情页选集适配器
 */
public class TeleplayEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty and non-null; getDataList hands out this same list, so changes made through it
     * need a manual notify.
     */
    private List<MovieDetailEntity.MovieSeriesEntity> dataList =new ArrayList<>();//影片集数列表

    private LayoutInflater inflater;
    private Context context;
    private OnRecyclerItemListener itemListener;

    public TeleplayEpisodeAdapter(Context context ){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Notifies from the old size for the collection's size, e.g. 3 existing plus 5 new notifies
     * positions 3 to 7; an empty collection makes addAll return false, so nothing is notified.
     */
    public void addAll(Collection<MovieDetailEntity.MovieSeriesEntity> collection) {
        int oldSize = dataList.size();
        if(dataList.addAll(collection)){
            notifyItemRangeInserted(oldSize,collection.size());
        }

    }

    public List<MovieDetailEntity.MovieSeriesEntity> getDataList(){
        return dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so RecyclerView can attach the view
        // itself.
        return new EpisodeViewHolder(inflater.inflate(R.layout.video_detail_teleplay_episode_item, parent,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        final MovieDetailEntity.MovieSeriesEntity item = dataList.get(position);
        // The dimension is truncated to int before being tripled, so a value of 14.5 px gives 14 ×
        // 3 = 42.
        int space = (int)context.getResources().getDimension(R.dimen.space_14) * 3;
        int tempW = ScreenUtils.getScreenWidth(context) ;
        int tempH = ScreenUtils.getScreenWidth(context) > ScreenUtils.getScreenHeight(context) ? ScreenUtils.getScreenHeight(context) : tempW;
        // Worked example: a short side of 1080 with space 42 gives (1080 − 42) × 4 / 9 = 461 by
        // integer division.
        int w =  ((tempH - space) * 4 / 9);//屏幕短边减去间隔后取4/9作为图片宽度
        // Height is 11/20 of width, so 461 gives 5071 / 20 = 253.
        int h = w * 11 / 20;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);

        // Only the last card gets a right margin; each bind creates new LayoutParams, so a
        // recycled holder loses the margin again.
        if (position == dataList.size() - 1) {
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_14);
        }
        viewHolder.contentLayout.setLayoutParams(layoutParams);


        // A poster is loaded only when the URL contains the "<width>" token, which is replaced,
        // together with "<height>", by the card's size in pixels.
        if(item.movie_image_url != null && !"".equals(item.movie_image_url)&&item.movie_image_url.contains("<width>")){
            String imageUrl = item.movie_image_url.replace("<width>", String.valueOf(w))
                    .replace("<height>", String.valueOf(h));

            RequestOptions receiveImgOpt = new RequestOptions();
            receiveImgOpt.placeholder(R.drawable.horizontal_movie_background);
            receiveImgOpt.error(R.drawable.horizontal_movie_background);

            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(imageUrl)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(receiveImgOpt)
                    .into(viewHolder.imageView);

        }

        //集数及时长
        if(!TextUtils.isEmpty(item.movie_number_str)){
            // The episode label and the formatted duration are joined with a single space; when
            // there is no label, only the duration is shown.
            viewHolder.nameView.setText(item.movie_number_str + " " + TimeUtil.formatTimeToString(item.movie_duration));
        }else{
            viewHolder.nameView.setText(TimeUtil.formatTimeToString(item.movie_duration));
        }


        // Taps on the whole card are reported with the item and the position it was bound at, only
        // when a listener is set.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    itemListener.onItemView(item,position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * Replaces any earlier listener; passing null disables tap reporting.
     */
    public void setOnItemClickListener(OnRecyclerItemListener listener){
        this.itemListener = listener;
    }

    public interface OnRecyclerItemListener{

        void onItemView(MovieDetailEntity.MovieSeriesEntity entity, int position);

    }


    private class EpisodeViewHolder extends RecyclerView.ViewHolder{
        FrameLayout  contentLayout;//点击的内容区域
          ImageView imageView;//影片海报
        TextView nameView;//影片时长

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.fl_content);
            imageView = (ImageView) itemView.findViewById(R.id.teleplay_episode_image);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
        }
    }
}
