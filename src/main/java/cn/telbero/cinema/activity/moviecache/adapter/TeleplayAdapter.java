/*
 * Binds a list of downloaded episode records into swipeable rows, each with a cover sized from the
 * screen, a season header, a duration and size line, an unwatched tag and an expiry line. All rows
 * read the inherited mDataList, and the season header also looks at the previous row, so the list
 * order decides where headers appear. In edit mode a row shows a selection checkbox and collapses
 * its delete button; otherwise it shows the delete button. Clicks on the delete button and on the
 * whole row go to the optional OnTeleplayItemListener with the bound position.
 */
package cn.telbero.cinema.activity.moviecache.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

/**
 * @ClassName TeleplayAdapter
 */

public class TeleplayAdapter extends ListBaseAdapter<VideoDownloadInfo> {
    private static final String TAG = "TeleplayAdapter";
    private LayoutInflater inflater;
    private Context viewContext;
    /**
     * Integer division truncates the size, for example a fileSize of 5,500,000 bytes divided by
     * 1,048,576 gives 5, shown as "5M".
     */
    private int bytesPerMegabyte = 1024 * 1024;//1MB=1024*1024字节
    /**
     * May stay null; both click handlers check it and then do nothing.
     */
    private OnTeleplayItemListener itemListener;

    /**
     * The same context fills the inherited mContext and viewContext, and one inflater is built
     * here and reused for every row.
     */
    public TeleplayAdapter(Context mContext) {
        this.mContext = mContext;
        viewContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Click handlers read this field when the click happens, so a listener set after rows are
     * bound still receives their clicks.
     */
    public void setOnItemClickListener(OnTeleplayItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching lets the root keep layout params from the parent
        // while RecyclerView adds the view itself; viewType is ignored, so every holder is a
        // TeleplayViewHolder.
        return new TeleplayViewHolder(inflater.inflate(R.layout.cache_item_teleplay_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast below holds because onCreateViewHolder creates only TeleplayViewHolder.
        final VideoDownloadInfo info = mDataList.get(position);
        TeleplayViewHolder teleplayViewHolder = (TeleplayViewHolder) holder;
        //  设置封面尺寸
        LinearLayout.LayoutParams layoutParams = null;
        //设置SwipeMenuView的向左滑
        teleplayViewHolder.swipeMenu.setLeftSwipe(true);

        //三个图片之间的间隙
        int space = (int) mContext.getResources().getDimension(R.dimen.space_14) * 3;
        // Width and height are both read so the shorter side is used, which gives the cover the
        // same size in portrait and landscape.
        int screenWidth = ScreenUtils.getScreenWidth(viewContext);
        int screenHeight = ScreenUtils.getScreenHeight(viewContext);
        // Worked example: with a shorter side of 1080 px and space 126 px, (1080 - 126) * 4 / 9 =
        // 424 wide, and 424 * 11 / 20 = 233 high.
        int imgWidth = screenWidth > screenHeight ? (screenHeight - space) * 4 / 9 : (screenWidth - space) * 4 / 9;
        int imgHeight = imgWidth * 11 / 20;
        layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        // The frame size is set on every bind, so recycled rows get the current size.
        teleplayViewHolder.backgroundLayout.setLayoutParams(layoutParams);

        //  封面图片
        if (info.teleplay_episode_image_url != null) {
            // The URL template's <width> and <height> tokens are replaced by the frame's pixel
            // size computed above.
            String url = info.teleplay_episode_image_url.replace("<width>", String.valueOf(imgWidth)).replace("<height>", String.valueOf(imgHeight));
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.horizontal_movie_background);
            requestOptions.error(R.drawable.horizontal_movie_background);
            requestOptions.priority(Priority.HIGH);
            // Glide ties this request to viewContext, with the placeholder shown while loading and
            // the same drawable shown on error.
            Glide.with(viewContext)
                    .load(url)
                    .apply(requestOptions)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(teleplayViewHolder.movieImage);
        }

        // 季名称
        teleplayViewHolder.seasonText.setText(info.season_name);
        Log.i("CCCC", "videoDownloadInfo.movie_season_is_show:" + info.movie_season_is_show);
        // The header appears only when the flag is 1 and the row is first or its season_number
        // differs from the row above; season numbers 1, 1, 2 give headers on rows 0 and 2.
        if (1 == info.movie_season_is_show) {
            if (position == 0) {
                teleplayViewHolder.seasonText.setVisibility(View.VISIBLE);
            } else {
                //相同季不显示
                if (info.season_number == mDataList.get(position - 1).season_number) {
                    teleplayViewHolder.seasonText.setVisibility(View.GONE);
                } else {
                    //不同季显示，
                    teleplayViewHolder.seasonText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            teleplayViewHolder.seasonText.setVisibility(View.GONE);
        }

        //第几集
        teleplayViewHolder.movieNameText.setText(mContext.getResources().getString(R.string.cache_teleplay_episode_number, "" + info.teleplayIndex));
        //  结束时间变化
        try {

            // Compared below with System.currentTimeMillis, so the value is an epoch time in
            // milliseconds.
            long movie_download_complete_time = info.movie_download_complete_time;
            Log.e(TAG, "teleplayAdapter---downloadCompletedTime:" + movie_download_complete_time);

            // Zero means there is no completion time; in that case the overlay is hidden and the
            // reminder text is cleared.
            if (movie_download_complete_time != 0) {
                //现在的时间如果大于结束时间 则过期设置 否则显示时间
                if (movie_download_complete_time < System.currentTimeMillis()) {
                    // A time already passed shows the overlay image and the past tip instead of a
                    // date.
                    teleplayViewHolder.pasterImage.setVisibility(View.VISIBLE);
                    teleplayViewHolder.vipReminderText.setText(R.string.cache_movie_past_tip);
                } else {
                    // A future time hides the overlay and formats the time as yyyy-MM-dd HH:mm
                    // inside the end-time string.
                    teleplayViewHolder.pasterImage.setVisibility(View.GONE);
                    teleplayViewHolder.vipReminderText.setText(mContext.getResources().getString(R.string.cache_movie_end_time_tip
                            , DateTools.longToString(movie_download_complete_time, "yyyy-MM-dd HH:mm")));
                }
            } else {
                teleplayViewHolder.pasterImage.setVisibility(View.GONE);
                teleplayViewHolder.vipReminderText.setText("");
            }
        } catch (Exception e) {
            // Any exception from the expiry block is only printed, and binding goes on with the
            // size, tag and edit-mode steps.
            e.printStackTrace();
        }

        //  设置视频大小
        teleplayViewHolder.cacheSizeText.setText(TimeUtil.formatTimeToString(info.movielength) + " | " + info.fileSize / bytesPerMegabyte + "M");

        //  未看过时显示标记
        if (info.hasSaw == 0) {
            // Any non-zero hasSaw hides the tag.
            teleplayViewHolder.movieTagText.setVisibility(View.VISIBLE);
        } else {
            teleplayViewHolder.movieTagText.setVisibility(View.GONE);
        }

        // 判断当前缓存状态  是否被选中 设置背景
        if (info.isRedact) {
            // In edit mode the delete button is shrunk to 0 by 0 rather than hidden, and the
            // normal branch below restores its width and visibility.
            teleplayViewHolder.deleteCheckBox.setVisibility(View.VISIBLE);
            //编辑状态时删除隐藏
            layoutParams = new LinearLayout.LayoutParams(0, 0);
            teleplayViewHolder.deleteText.setLayoutParams(layoutParams);

            // The adapter only reads isRedact and isDelete; changing them and rebinding is up to
            // the caller.
            if (info.isDelete) {
                teleplayViewHolder.deleteCheckBox.setImageResource(R.drawable.checkbox_select);
            } else {
                teleplayViewHolder.deleteCheckBox.setImageResource(R.drawable.checkbox_normal);
            }
        } else {
            teleplayViewHolder.deleteCheckBox.setVisibility(View.GONE);
            //正常状态下，删除显示，且宽度常量
            int width = DipUtil.dip2px(mContext, 80.0F);
            layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            teleplayViewHolder.deleteText.setLayoutParams(layoutParams);
            teleplayViewHolder.deleteText.setVisibility(View.VISIBLE);

            //删除按钮
            teleplayViewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time, not read again at click time.
                    if (itemListener != null) {
                        itemListener.onDeleteClick(position);
                    }
                }
            });
        }

        //整个条目监听
        teleplayViewHolder.cacheItemLayout.setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View view) {
                                                                      if (itemListener != null) {
                                                                          // The row click passes both the record and the bound
                                                                          // position.
                                                                          itemListener.onItemViewClick(info, position);
                                                                      }
                                                                  }
                                                              }
        );
    }

    /**
     * Callbacks for the delete button and whole-row clicks; both receive the position into the
     * adapter's data list.
     */
    public interface OnTeleplayItemListener {
        void onDeleteClick(int position);

        void onItemViewClick(VideoDownloadInfo videoDownloadInfo, int position);
    }

    /**
     * Looks up each view of cache_item_teleplay_layout once, so binding only sets values on cached
     * references.
     */
    private class TeleplayViewHolder extends RecyclerView.ViewHolder {
        TextView seasonText;//第几季
        LinearLayout cacheItemLayout;//item
        // 编辑状态：选择的状态“true-被选中  false-未选中”
        ImageView deleteCheckBox;
        FrameLayout backgroundLayout;//背景
        ImageView movieImage;//缓存封面
        TextView movieTagText;//未看标记
        TextView movieNameText;//外部显示当前集数
        TextView cacheSizeText;//缓存大小
        //删除
        TextView deleteText;
        //到期提示
        TextView vipReminderText;
        //图片是否过期
        ImageView pasterImage;

        SwipeMenuView swipeMenu;

        TeleplayViewHolder(final View view) {
            super(view);
            seasonText = view.findViewById(R.id.txt_season);
            swipeMenu = view.findViewById(R.id.swipmenuview);
            cacheItemLayout = view.findViewById(R.id.ll_movie_cache);
            deleteCheckBox = view.findViewById(R.id.cb_delete);
            backgroundLayout = view.findViewById(R.id.fl_bg);
            movieImage = view.findViewById(R.id.movie_image);
            movieTagText = view.findViewById(R.id.img_movie_tag);
            movieNameText = view.findViewById(R.id.txt_cache_movie_name);
            cacheSizeText = view.findViewById(R.id.txt_cache_size);
            deleteText = view.findViewById(R.id.tv_cache_delete);
            vipReminderText = view.findViewById(R.id.txt_vip_reminder);
            pasterImage = view.findViewById(R.id.teleplay_paster_movie_image);
        }
    }

}
