/*
 * Binds the items of one category, with the layout and data source chosen by the category's
 * category_type: 2 or 3 show wide serial banners from contents, 10 shows watch history with a
 * progress bar, 20 shows favorites, and any other value shows movie posters from contents. The
 * constructor takes the three lists from the CategoryEntity, and the add...All methods extend them
 * and report the inserted range to the RecyclerView. Each bind sizes the cell from the screen's
 * shorter side, fills the size markers in the image URL and loads the image with Glide. Movie,
 * history and favorite taps go to the OnCinemavideoListener, while serial banners open
 * MovieClassifyActivity directly.
 */
package cn.telbero.cinema.activity.main.fragment.classify.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.classify.MovieClassifyActivity;
import cn.telbero.cinema.activity.main.fragment.classify.entity.CategoryEntity;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.listener.OnCinemavideoListener;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.Collection;
import java.util.List;

/**
 * 首页分类名称对应分类对应的影片列表
 */
public class CategoryProductsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String  TAG         = "HomeProductsRecyclerAdapter";
    /**
     * View types. getItemViewType derives them from category_type alone, so every row of one
     * adapter has the same type.
     */
    private static final int     TYPE_MOVIE   = 0;
    private static final int     TYPE_SERIAL  = 1;
    private static final int     TYPE_HISTORY = 2;
    private static final int     TYPE_FAVORITE = 3;

    private Context              context;
    private CategoryEntity       categoryEntity;
    /**
     * Shared by every image load in this adapter. It starts with picdefault as the placeholder and
     * error image, and the serial branch switches it to serial_default.
     */
    private RequestOptions       requestOptions;
    /**
     * Sent on as CATEGORY_PAGE_TYPE and written into the M22 action log when a serial banner is
     * tapped.
     */
    private String               pageType;               //页面的类型

    /**
     * Receives movie, history and favorite taps; set through setGoToVideoPlayerListener.
     */
    private OnCinemavideoListener goToVideoPlayerListener;
    
    /**
     * These fields hold the same list objects as the CategoryEntity fields, so the add...All
     * methods also grow the entity's lists.
     */
    private List<CategoryEntity.HomeDetailEntity> contents;
    private List<History> historyList;
    private List<Favorite> favoriteList;

    /**
     * categoryEntity must not be null once the adapter is in use, because getItemViewType and
     * getItemCount read its category_type. If it is null, the three lists stay null.
     */
    public CategoryProductsRecyclerAdapter(Context context, CategoryEntity categoryEntity, String pageType) {
        this.categoryEntity = categoryEntity;
        this.context = context;
        this.pageType = pageType;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.picdefault);
        requestOptions.error(R.drawable.picdefault);
        
        // 初始化列表集合
        if (categoryEntity != null) {
            this.contents = categoryEntity.contents;
            this.historyList = categoryEntity.historyList;
            this.favoriteList = categoryEntity.favoriteList;
        }
    }
    
    /**
     * 添加HomeDetailEntity数据
     */
    public void addHomeDetailEntityAll(Collection<CategoryEntity.HomeDetailEntity> collection) {
        // The old size is read before adding, so it is the index of the first new row. For
        // example, 5 existing items plus 3 added gives notifyItemRangeInserted(5, 3). The
        // notification is skipped when addAll reports no change, as with an empty collection.
        // contents must already be non-null.
        int positionStart = contents.size();
        if (contents.addAll(collection)) {
            notifyItemRangeInserted(positionStart, collection.size());
        }
    }
    
    /**
     * 添加History数据
     */
    public void addHistoryAll(Collection<History> collection) {
        // Same pattern as addHomeDetailEntityAll, applied to historyList, which must be non-null.
        int positionStart = historyList.size();
        if (historyList.addAll(collection)) {
            notifyItemRangeInserted(positionStart, collection.size());
        }
    }
    
    /**
     * 添加Favorite数据
     */
    public void addFavoriteAll(Collection<Favorite> collection) {
        // Same pattern again for favoriteList, which must be non-null.
        int positionStart = favoriteList.size();
        if (favoriteList.addAll(collection)) {
            notifyItemRangeInserted(positionStart, collection.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount repeats this category_type mapping to choose which list to count, so the
        // two methods must change together.
        if (categoryEntity.category_type == 3
            || categoryEntity.category_type == 2) {
            return TYPE_SERIAL;
        } else if (categoryEntity.category_type == 10) {
            return TYPE_HISTORY;
        } else if (categoryEntity.category_type == 20) {
            return TYPE_FAVORITE;
        }

        return TYPE_MOVIE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // History and favorite rows reuse the movie poster layout and MovieViewHolder; only serial
        // rows get their own layout.
        if (viewType == TYPE_SERIAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_serial, parent, false);
            return new SerialViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product_item, parent, false);
            return new MovieViewHolder(view);
        }
        
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatch uses the same category-based type as onCreateViewHolder, and each branch also
        // checks the holder's class before casting.
        switch (getItemViewType(position)) {
            case TYPE_MOVIE:
                if (holder instanceof MovieViewHolder) {
                    if (contents == null || position < 0
                            || position >= contents.size()) {
                        return;//禁止程序崩溃
                    }
                    final CategoryEntity.HomeDetailEntity entity = contents.get(position);
                    //计算控件宽高 用占满除以空格得到控件的宽度
                    int width = (int) ((ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.space_14) * 4) * 20 / 69);
                    int height = width * 119 / 82 + 1;
                    width = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - context.getResources().getDimension(R.dimen.space_14) * 4) * 24 / 71);

                    // Uses the screen width when it is smaller than the height and the height
                    // otherwise, that is the shorter side, so poster size does not change with
                    // orientation. Four space_14 gaps are removed and 24/71 of the rest is taken.
                    // For example, with a 1080 px shorter side and space_14 of 14 px: (1080 − 56)
                    // × 24 / 71 ≈ 346.1, cast to 346.
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils
                            .getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        width = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - context
                                .getResources().getDimension(R.dimen.space_14) * 4) * 24 / 71);
                    } else {
                        width = (int) ((ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - context
                                .getResources().getDimension(R.dimen.space_14) * 4) * 24 / 71);
                    }
                    // Poster height keeps an 82:119 ratio plus one pixel. With width 346, 346 ×
                    // 119 / 82 = 502 in integer division, so the height is 503.
                    height = width * 119 / 82 + 1;


                    //控件高度写死
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
                    //设置右边距
                    lp.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.space_7), 0);
                    // Every cell gets a space_7 right margin; the first cell also gets a space_7
                    // left margin.
                    if (position == 0) {
                        lp.setMargins((int) context.getResources().getDimension(R.dimen.space_7), 0, (int) context.getResources().getDimension(R.dimen.space_7), 0);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(lp);
                    //控件高度写死
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(lp2);
                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);
                    ((MovieViewHolder) holder).mTextView.setText(entity.movie_name);
                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);

                    // Null or empty URLs skip the Glide call entirely.
                    if (null != entity.movie_image_url && !"".equals(entity.movie_image_url)) {
                        // The URL is a template whose <width> and <height> markers are replaced
                        // with the cell's pixel size, for example 346 and 503.
                        String url = entity.movie_image_url.replace("<width>", String.valueOf(width)).replace("<height>",
                                String.valueOf(height));
                        Glide.with(context).load(url).apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade().crossFade()).into(((MovieViewHolder) holder).mImageView);
                    }

                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Bounds are checked again at tap time because the list may have
                            // changed since this row was bound; the position and entity used here
                            // were captured at bind time.
                            if (categoryEntity != null && contents != null && position >= 0
                                    && position < contents.size()) {
                                // Passes the tapped image view, the outer category's type, name
                                // and id, and the item's movie id, type and index.
                                goToVideoPlayerListener.gotoCinemaVideoListener(((MovieViewHolder) holder).mImageView, categoryEntity.category_type, categoryEntity.category_name, categoryEntity.category_id, entity.movie_id, entity.movie_type, entity.movie_index);
                            }
                        }
                    });

                    // 是否显示小南瓜标识
                    try {
                        // The badge shows only when need_seed_number_str parses to a number above
                        // zero. "5" shows need_seed_desc_str, while "0" or an empty string hides
                        // it. A non-numeric value such as "abc" throws NumberFormatException, and
                        // the catch hides the badge. Every path sets visibility because a recycled
                        // holder may still show the badge from an earlier row.
                        if (!TextUtils.isEmpty(entity.need_seed_number_str) && Integer.parseInt(entity.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entity.need_seed_desc_str));
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_HISTORY://观看历史
                if (holder instanceof MovieViewHolder) {
                    final History history = historyList.get(position);

                    // Null history entries are left unbound.
                    if (history == null) {
                        return;
                    }
                    //计算控件宽高 用占满除以空格得到控件的宽度
                    int width = (int) ((ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.space_14) * 4) * 20 / 69);
                    int height = width * 119 / 82 + 1;
                    width = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - context.getResources().getDimension(R.dimen.space_14) * 4) * 24 / 71);

                    // Same shorter-side sizing as the movie branch.
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils
                            .getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        width = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - context
                                .getResources().getDimension(R.dimen.space_14) * 4) * 24 / 71);
                    } else {
                        width = (int) ((ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - context
                                .getResources().getDimension(R.dimen.space_14) * 4) * 24 / 71);
                    }
                    height = width * 119 / 82 + 1;


                    //控件高度写死
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
                    //设置右边距
                    lp.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.space_7), 0);
                    if (position == 0) {
                        lp.setMargins((int) context.getResources().getDimension(R.dimen.space_7), 0, (int) context.getResources().getDimension(R.dimen.space_7), 0);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(lp);
                    //控件高度写死
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(lp2);
                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.VISIBLE);

                    // A play_length of -1, or one that reaches movie_duration once divided by
                    // 1000, counts as finished and fills the bar. The code compares play_length /
                    // 1000 with movie_duration, so play_length is kept in thousandths of
                    // movie_duration's unit.
                    if (history.play_length == -1 || (history.play_length / 1000) >= history.movie_duration) {
                        // 用户播放到片尾
                        // 电影播放进度通过最大进度100和当前进度100设置
                        ((MovieViewHolder) holder).mPbHomeHistory.setMax(100);
                        ((MovieViewHolder) holder).mPbHomeHistory.setProgress(100);
                    } else {
                        // For example, play_length 600000 and movie_duration 3600 give 600 / 3600
                        // ≈ 0.17, so the bar uses max 3600 and progress 600. A play_length of
                        // 60000 gives about 0.017, below the 0.03 cutoff, so the bar falls back to
                        // 3 of 100 to stay visible.
                        float ratio = (float) (history.play_length / 1000) / history.movie_duration;

                        // A zero movie_duration fails this test and also takes the 3-of-100
                        // branch, so it never becomes the bar's maximum.
                        if (history.movie_duration > 0 && ratio > 0.03) {
                            // 电影播放进度通过最大进度movie_duration和当前进度play_length设置
                            ((MovieViewHolder) holder).mPbHomeHistory.setMax((int) history.movie_duration);
                            ((MovieViewHolder) holder).mPbHomeHistory.setProgress((int) (history.play_length / 1000));
                        } else {
                            // 电影播放进度有点小，显示进度条但是看不到可以通过最大进度100和当前进度3设置
                            ((MovieViewHolder) holder).mPbHomeHistory.setMax(100);
                            ((MovieViewHolder) holder).mPbHomeHistory.setProgress(3);
                        }

                    }
                    Log.i("IIII", "adapter history.movie_name:" + history.movie_name);
                    ((MovieViewHolder) holder).mTextView.setText(history.movie_name);
                    // movie_type 2 entries show an episode label built by joining the season and
                    // episode strings; movie_season_is_show 0 drops the season part. Other types
                    // hide the label, which a recycled holder may still show.
                    if (history.movie_type == 2) {
                        ((MovieViewHolder) holder).txtReminder.setVisibility(View.VISIBLE);
                        String text = history.movie_season_index_str + history.movie_season_series_index_str;
                        if (history.movie_season_is_show == 0) {
                            //显示数字，不显示季度
                            text = history.movie_season_series_index_str;
                        }
                        ((MovieViewHolder) holder).txtReminder.setText(text);
                    } else {
                        ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);
                    }
                    Log.i("CCCC", "history.movie_image_url:" + (history.movie_image_url == null ? 0 : history.movie_image_url));
                    if (null != history.movie_image_url && !"".equals(history.movie_image_url)) {
                        String url = history.movie_image_url.replace("<width>", String.valueOf(width)).replace("<height>",
                                String.valueOf(height));

                        Log.i(TAG, "url:" + url);
                        Glide.with(context).load(url).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(((MovieViewHolder) holder).mImageView);
                    }
                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (goToVideoPlayerListener != null) {
                                Log.i("7777", "position:" + position);
                                Log.i("7777", "history.movie_id:" + history.movie_id + " history.movie_name:" + history.movie_name);
                                // History taps pass the outer category id and the movie's id, type
                                // and index. Unlike movie taps, they pass no view and no category
                                // name.
                                goToVideoPlayerListener.historyAndCollectToCinemaListener(categoryEntity.category_id, history.movie_id, history.movie_type, history.movie_index);
                            }
                        }
                    });
                }
                break;
            case TYPE_FAVORITE://收藏
                if (holder instanceof MovieViewHolder) {
                    // Favorite rows index favoriteList and otherwise repeat the movie layout,
                    // without the progress bar, episode label or badge handling.
                    final Favorite favorite = favoriteList.get(position);

                    //计算控件宽高 用占满除以空格得到控件的宽度
                    int width = (int) ((ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.space_14) * 4) * 20 / 69);
                    int height = width * 119 / 82 + 1;
                    width = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - context.getResources().getDimension(R.dimen.space_14) * 4) * 24 / 71);

                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils
                            .getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        width = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - context
                                .getResources().getDimension(R.dimen.space_14) * 4) * 24 / 71);
                    } else {
                        width = (int) ((ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - context
                                .getResources().getDimension(R.dimen.space_14) * 4) * 24 / 71);
                    }
                    height = width * 119 / 82 + 1;


                    //控件高度写死
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
                    //设置右边距
                    lp.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.space_7), 0);
                    if (position == 0) {
                        lp.setMargins((int) context.getResources().getDimension(R.dimen.space_7), 0, (int) context.getResources().getDimension(R.dimen.space_7), 0);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(lp);
                    //控件高度写死
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(lp2);
                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);
                    ((MovieViewHolder) holder).mTextView.setText(favorite.movie_name);
                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);

                    if (null != favorite.movie_image_url && !"".equals(favorite.movie_image_url)) {
                        String url = favorite.movie_image_url.replace("<width>", String.valueOf(width)).replace("<height>",
                                String.valueOf(height));

                        Glide.with(context).load(url).apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade()).into(((MovieViewHolder) holder).mImageView);
                    }
                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (goToVideoPlayerListener != null) {
                                goToVideoPlayerListener.historyAndCollectToCinemaListener(categoryEntity.category_id, favorite.movie_id, favorite.movie_type, favorite.movie_index);
                            }
                        }
                    });
                }
                break;
            case TYPE_SERIAL:
                if (holder instanceof SerialViewHolder) {
                    if (contents == null || position < 0
                            || position >= contents.size()) {
                        return;//禁止程序崩溃
                    }
                    final CategoryEntity.HomeDetailEntity entity = contents.get(position);
                    //计算控件宽高 用占满除以空格得到控件的宽度
                    int width = (int) ((ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.space_14) * 2) * 25 / 42);
                    int height = width * 32 / 57;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils
                            .getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        // Serial banners take the shorter screen side minus two space_14 gaps,
                        // then 25/42 of it. Here the int cast applies before the multiplication,
                        // so the rest is integer arithmetic: (1080 − 28) × 25 / 42 = 626.
                        width = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - context
                                .getResources().getDimension(R.dimen.space_14) * 2) * 25 / 42;
                    } else {
                        width = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - context
                                .getResources().getDimension(R.dimen.space_14) * 2) * 25 / 42;
                    }
                    // Banner height keeps a 57:32 ratio: 626 × 32 / 57 = 351.
                    height = width * 32 / 57;


                    //控件高度写死
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                    //设置右边距
                    lp.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.space_7), 0);
                    if (position == 0) {
                        lp.setMargins((int) context.getResources().getDimension(R.dimen.space_7), 0, (int) context.getResources().getDimension(R.dimen.space_7), 0);
                    }
                    ((SerialViewHolder) holder).imgSerial.setLayoutParams(lp);


                    // A serial entry without category_image_url loads null, which shows serial_default.
                    String url = entity.category_image_url == null ? null : entity.category_image_url.replace("<width>", String.valueOf(width)).replace("<height>",
                            String.valueOf(height));
                    // These calls change the shared requestOptions, so later loads through it in
                    // this adapter also use serial_default.
                    requestOptions.placeholder(R.drawable.serial_default);
                    requestOptions.error(R.drawable.serial_default);
                    Glide.with(context).load(url).apply(requestOptions)
                            .transition(new DrawableTransitionOptions().crossFade()).into(((SerialViewHolder) holder).imgSerial);
                    ((SerialViewHolder) holder).imgSerial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The activity starts only when NoFastClickUtils.noFastClick() returns
                            // true; otherwise the tap is ignored.
                            if (NoFastClickUtils.noFastClick()) {
                                Intent intent = new Intent(context, MovieClassifyActivity.class);
                                intent.putExtra("CATEGORY_PAGE_TYPE", pageType);
                                // CATEGORY_ID is the banner's own category, while
                                // CATEGORY_OUTSIDE_ID is the category this row belongs to.
                                intent.putExtra("CATEGORY_ID", entity.category_id);
                                intent.putExtra("CATEGORY_OUTSIDE_ID", categoryEntity.category_id);

                                intent.putExtra("CATEGORY_NAME", entity.category_name);
                                intent.putExtra("FROM_PAGE_CODE", "X4");
                                intent.putExtra("TO_PAGE_CODE", "X7");
                                context.startActivity(intent);
                                // The action log records pageType, the outer category id and the
                                // banner's category id joined by |, plus the banner's
                                // category_index.
                                VCLogGlobal.getInstance().setActionLog("M22", pageType + "|" + categoryEntity.category_id + "|" + entity.category_id, entity.category_index);
                            }

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts whichever list this category type binds from; a null list counts as zero rows.
        if (categoryEntity.category_type == 3 || categoryEntity.category_type == 2) {
            return contents != null ? contents.size() : 0;
        } else if (categoryEntity.category_type == 10) {
            return historyList != null ? historyList.size() : 0;
        } else if (categoryEntity.category_type == 20) {
            return favoriteList != null ? favoriteList.size() : 0;
        } else {
            return contents != null ? contents.size() : 0;
        }
    }

    public void setGoToVideoPlayerListener(OnCinemavideoListener goToVideoPlayerListener) {
        this.goToVideoPlayerListener = goToVideoPlayerListener;
    }

    /**
     * Poster cell used by movie, history and favorite rows. Each branch sets the visibility of the
     * progress bar and episode label itself, since holders are recycled between positions.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView mImageView;
        public TextView txtReminder;
        public ProgressBar mPbHomeHistory;
        public TextView tv_pumpkin_vod_flag;//南瓜标识符
        public RelativeLayout fl_content;
        public LinearLayout ll_home_moview;

        public MovieViewHolder(View itemView) {
            super(itemView);
            ll_home_moview = (LinearLayout) itemView.findViewById(R.id.ll_home_moview);
            fl_content = (RelativeLayout) itemView.findViewById(R.id.fl_content);
            mTextView = (TextView) itemView.findViewById(R.id.textView);
            txtReminder = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder);
            mImageView = (ImageView) itemView.findViewById(R.id.imageView);
            mPbHomeHistory = (ProgressBar) itemView.findViewById(R.id.pb_home_history);
            tv_pumpkin_vod_flag = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            // The title view starts hidden and no bind branch shows it, so the names set during
            // binding stay invisible.
            mTextView.setVisibility(View.GONE); //影片名称隐藏
        }
    }

    /**
     * Holds only the banner image; serial rows show no text.
     */
    public class SerialViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgSerial;

        public SerialViewHolder(View itemView) {
            super(itemView);
            imgSerial = (ImageView) itemView.findViewById(R.id.img_serial1);
        }
    }

}
