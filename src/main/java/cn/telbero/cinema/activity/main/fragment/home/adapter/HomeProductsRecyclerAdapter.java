/*
 * Feeds one home-screen row of cards: a HomeEntity's category_type decides which single card style
 * every position uses and which of its three lists (contents, historyList, favoriteList) supplies
 * the items. getItemCount and getItemViewType branch on that same category_type, so the row count
 * comes from the list that onBindViewHolder reads. Each bind sizes the card from the screen
 * dimensions and loads a Glide cover whose URL has its <width>/<height> tokens replaced with the
 * card's pixel size. It may show a paid label, and it wires taps either to the
 * OnCinemavideoListener given through setGoToVideoPlayerListener or to a direct
 * MovieClassifyActivity launch. The add methods append to the shared lists and announce the
 * inserted range.
 */
package cn.telbero.cinema.activity.main.fragment.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.classify.MovieClassifyActivity;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.home.HomeEntity;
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
 * The three list fields are the very list objects held by the HomeEntity passed in, not copies, so
 * anything appended through the add methods also shows up in that entity, and changes made to the
 * entity's lists elsewhere show up here.
 */
public class HomeProductsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "HomeProductsRecyclerAdapter";

    /**
     * Internal view types. Every position in one adapter gets the same one, chosen from
     * homeEntity.category_type in getItemViewType rather than from the item at that position.
     */
    private static final int TYPE_MOVIE = 0;//电影
    private static final int TYPE_SERIAL = 1;//连续剧
    private static final int TYPE_HISTORY = 2;//历史记录
    private static final int TYPE_FAVORITE = 3;//收藏
    private static final int TYPE_UPCOMING = 4;//即将上线
    //大图类型
    private static final int TYPE_BIG_PICTURE_MOVIE = 11; //关联影片id
    /**
     * Big-picture types, returned for category_type 11, 12 and 13 respectively. All three inflate
     * the movie card layout and are bound by bindBigPicture.
     */
    private static final int TYPE_BIG_PICTURE_CATEGORY = 12; //关联二级分类id
    private static final int TYPE_BIG_PICTURE_TOPIC = 13; // 关联topic
    /**
     * Returned for category_type 8. It is bound like a regular movie card, with the progress bar,
     * reminder and both reservation buttons hidden.
     */
    private static final int TYPE_VOD = 8;//付费
    private HomeEntity homeEntity;//home内容
    /**
     * One options object is shared by every Glide load in this adapter. Its placeholder and error
     * drawables start as picdefault. The serial branch of onBindViewHolder replaces both with
     * serial_default on this same object, so any load made after a serial bind in this adapter
     * uses that image.
     */
    private RequestOptions requestOptions;
    /**
     * Same reference as homeEntity.contents. It stays null when the adapter is built with a null
     * entity, and addHomeDetailEntityAll calls size() on it without a check, so that method needs
     * a non-null list.
     */
    private List<HomeEntity.HomeDetailEntity> homeDetails;
    /**
     * Read only when category_type is 10; same reference as homeEntity.historyList.
     */
    private List<History> histories;
    /**
     * Read only when category_type is 20; same reference as homeEntity.favoriteList.
     */
    private List<Favorite> favorites;
    /**
     * 跳转视频列表的监听
     */
    private OnCinemavideoListener videoListener;

    /**
     * Used for resources, Glide and starting activities. Screen dimensions for card sizing are
     * read from PumpkinGlobal's context instead.
     */
    private Context context;

    /**
     * Passed unchanged as the CATEGORY_PAGE_TYPE extra whenever a card opens
     * MovieClassifyActivity. It stays null unless setOutCategoryId is called.
     */
    private String outCategoryId ;// 父类 id


    /**
     * Sets up the default image options before anything is bound and, when homeEntity is non-null,
     * captures its three lists by reference. A null homeEntity leaves all three lists null, and
     * getItemViewType and getItemCount dereference homeEntity directly, so callers need to pass a
     * real entity.
     */
    public HomeProductsRecyclerAdapter(Context context, HomeEntity homeEntity) {
        this.homeEntity = homeEntity;
        this.context = context;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.picdefault);
        requestOptions.error(R.drawable.picdefault);
        if (homeEntity != null) {
            homeDetails = homeEntity.contents;
            histories = homeEntity.historyList;
            favorites = homeEntity.favoriteList;
        }
    }

    /**
     * The tap handlers read this field when the tap happens, not at bind time, so a later call
     * affects taps on cards that are already on screen.
     */
    public void setOutCategoryId(String outId) {
        this.outCategoryId = outId;
    }

    /**
     * 给适配器对象追加数据
     *
     * @param elements 要追加的数据
     */
    public void addHomeDetailEntityAll(Collection<HomeEntity.HomeDetailEntity> elements) {
        // The old size is the first new adapter position. With 4 items and 3 appended, positions 4
        // to 6 are announced as inserted. addAll returns false for an empty collection, so nothing
        // is announced then.
        int size = homeDetails.size();
        if (homeDetails.addAll(elements)) {
            notifyItemRangeInserted(size, elements.size());
        }
    }

    /**
     * 给适配器对象追加历史记录
     *
     * @param elements 要追加的记录
     */
    public void addHistoryAll(Collection<History> elements) {
        // Same append-and-notify pattern. The announced range only matches the visible rows when
        // this adapter's category_type is 10, because getItemCount counts histories only then.
        int size = histories.size();
        if (histories.addAll(elements)) {
            notifyItemRangeInserted(size, elements.size());
        }
    }

    /**
     * 给适配器对象追加收藏
     *
     * @param elements 要追加的记录
     */
    public void addFavoriteAll(Collection<Favorite> elements) {
        // Same pattern for favorites. The notification matches the visible rows only when
        // category_type is 20, the case in which getItemCount counts this list.
        int size = favorites.size();
        if (favorites.addAll(elements)) {
            notifyItemRangeInserted(size, elements.size());
        }
    }

    /**
     * Ignores position entirely. 2 or 3 map to serial, 10 to history, 20 to favorite, 5 to
     * upcoming, 11, 12 and 13 to the big-picture types, and 8 to paid. Any other value, 0
     * included, falls through to TYPE_MOVIE.
     */
    @Override
    public int getItemViewType(int position) {

        if (homeEntity.category_type == 3 || homeEntity.category_type == 2) {
            return TYPE_SERIAL;
        } else if (homeEntity.category_type == 10) {
            //看过类型
            return TYPE_HISTORY;
        } else if (homeEntity.category_type == 20) {
            //收藏类型
            return TYPE_FAVORITE;
        } else if (homeEntity.category_type == 5) {
            //即将上线
            return TYPE_UPCOMING;
        } else if (homeEntity.category_type == 11) {
            //大图
            return TYPE_BIG_PICTURE_MOVIE;
        } else if (homeEntity.category_type == 12) {
            //大图
            return TYPE_BIG_PICTURE_CATEGORY;
        } else if (homeEntity.category_type == 13) {
            //大图
            return TYPE_BIG_PICTURE_TOPIC;
        } else if (homeEntity.category_type == 8) {
            //付费
            return TYPE_VOD;
        }
        return TYPE_MOVIE;
    }

    /**
     * Only TYPE_SERIAL gets the serial layout and a SerialViewHolder. Every other type, the three
     * big-picture ones included, inflates item_home_product_item into a MovieViewHolder, which is
     * what the instanceof checks in onBindViewHolder expect.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType != TYPE_SERIAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product_item, parent, false);
            return new MovieViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_serial, parent, false);
            return new SerialViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed here rather than read from the holder. It depends only on
        // category_type, so it agrees with the type used when the holder was created.
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_SERIAL:
                if (holder instanceof SerialViewHolder) {
                    // An out-of-range position returns early and leaves the holder showing
                    // whatever it was last bound with.
                    if (homeDetails == null || position < 0 || position >= homeDetails.size()) {
                        return;
                    }
                    final HomeEntity.HomeDetailEntity entity = homeDetails.get(position);
                    float marginDis = context.getResources().getDimension(R.dimen.space_14);
                    // Two (3 - 1) space_14 gaps are taken off the screen side before the card's
                    // share is computed.
                    marginDis = marginDis * (3 - 1);
                    int tempWidth = (int) (ScreenUtils.getScreenWidth(context) - marginDis) * 25 / 42;
                    final int itemWidth;
                    // Sizes from the shorter screen side: width in portrait with a 25/42 share,
                    // height otherwise with 22/42. The cast covers only the subtraction, so the
                    // scaling is integer math. Example: a 1080 px wide portrait screen with
                    // space_14 at 42 px gives marginDis 84, then (1080 - 84) * 25 / 42 = 592.
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        itemWidth = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - marginDis) * 25 / 42;
                    } else {
                        itemWidth = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - marginDis) * 22 / 42;
                    }
                    // Keeps a 57:32 frame. Continuing the example, 592 * 32 / 57 = 332.
                    int itemHeight = itemWidth * 32 / 57;

                    // The serial holder has no wrapper layout, so the computed size goes straight
                    // onto the image view.
                    RelativeLayout.LayoutParams relLayParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                    // Every card gets a right margin. A fresh params object is built on each bind,
                    // so a view recycled from position 0 to a later position loses the extra left
                    // margin.
                    relLayParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    // Only the first card also gets a left margin, so the row starts inset by
                    // space_7 and the cards are separated by the right margins.
                    if (position == 0) {
                        relLayParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }

                    SerialViewHolder mSerialViewHolder = (SerialViewHolder) holder;
                    mSerialViewHolder.imgSerial.setLayoutParams(relLayParams);
                    String imgUrl = entity.category_image_url;
                    if (imgUrl != null) {
                        // Image URLs carry literal <width> and <height> tokens, and these are
                        // filled with the card's pixel size so the requested picture matches the
                        // card. A null URL skips the replacement and is handed to Glide as is.
                        imgUrl = imgUrl.replace("<width>", String.valueOf(itemWidth));
                        imgUrl = imgUrl.replace("<height>", String.valueOf(itemHeight));
                    }
                    // Changes the shared requestOptions object, not a per-call copy; see the
                    // field.
                    requestOptions.placeholder(R.drawable.serial_default);
                    requestOptions.error(R.drawable.serial_default);
                    Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(mSerialViewHolder.imgSerial);

                    mSerialViewHolder.imgSerial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // noFastClick throttles taps. Only a tap that it lets through opens
                            // the category page and writes the action log.
                            if (NoFastClickUtils.noFastClick()) {
                                Log.d(TAG, "imgSerial.setOnClickListener " + entity.category_type);
                                Intent intent = new Intent(context, MovieClassifyActivity.class);
                                // CATEGORY_ID is the tapped sub-category and CATEGORY_OUTSIDE_ID
                                // is the row's own category. The page codes mark a jump from X3 to
                                // X7.
                                intent.putExtra("CATEGORY_ID", entity.category_id);

                                intent.putExtra("CATEGORY_OUTSIDE_ID", homeEntity.category_id);

                                intent.putExtra("CATEGORY_NAME", entity.category_name);
                                intent.putExtra("FROM_PAGE_CODE", "X3");
                                intent.putExtra("TO_PAGE_CODE", "X7");
                                intent.putExtra("CATEGORY_PAGE_TYPE", outCategoryId);
                                context.startActivity(intent);
                                String categoryName;
                                // The log key joins the outer and inner ids with "|". For example,
                                // row 5 and item 17 give "5|17", logged under H3 with the item's
                                // index.
                                categoryName = homeEntity.category_id + "|" + entity.category_id;
                                VCLogGlobal.getInstance().setActionLog("H3", categoryName, entity.category_index);
                            }
                        }
                    });
                    //need_seed_number_str为空或不大于0时不显示番茄标签
                    try {
                        // The label shows only when need_seed_number_str parses to a positive int.
                        // An empty or null string, "0" or "-2" hide it. A non-numeric value such
                        // as "abc" throws NumberFormatException, which the catch turns into hiding
                        // the label.
                        if (!TextUtils.isEmpty(entity.need_seed_number_str) && Integer.parseInt(entity.need_seed_number_str) > 0) {
                            ((SerialViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            //设置番茄标签的文字
                            ((SerialViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entity.need_seed_desc_str));
                        } else {
                            ((SerialViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        mSerialViewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_VOD:
                if (holder instanceof MovieViewHolder) {
                    if (homeDetails == null || position < 0 || position >= homeDetails.size()) {
                        return;
                    }
                    final HomeEntity.HomeDetailEntity entity = homeDetails.get(position);
                    float marginDis = context.getResources().getDimension(R.dimen.space_14);
                    // Paid cards remove (5 - 1) gaps of space_14. Unlike the serial branch, the
                    // whole product is computed in float before truncation, and both orientations
                    // take 24/71 of the shorter side. Example: 1080 px wide with space_14 at 42 px
                    // gives marginDis 168, and (1080 - 168) * 24 / 71 = 308.28, cast to 308.
                    marginDis = marginDis * (5 - 1);
                    int tempWidth = (int) (ScreenUtils.getScreenWidth(context) - marginDis) * 20 / 69;
                    final int itemWidth;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        itemWidth = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - marginDis) * 24 / 71);
                    } else {
                        itemWidth = (int) ((ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - marginDis) * 24 / 71);
                    }
                    // Poster frame of roughly 82:119 plus one pixel. With the example above, 308 *
                    // 119 / 82 = 446 in integer math, so the height is 447.
                    int itemHeight = itemWidth * 119 / 82 + 1;

                    // The outer layout gets the card width but keeps WRAP_CONTENT height, so views
                    // outside fl_content add to the height. The inner fl_content below is fixed to
                    // the poster size.
                    RecyclerView.LayoutParams llLayoutParms = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
                    llLayoutParms.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        llLayoutParms.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    MovieViewHolder mMovieViewHolder = (MovieViewHolder) holder;
                    mMovieViewHolder.ll_home_moview.setLayoutParams(llLayoutParms);

                    LinearLayout.LayoutParams linLayParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                    mMovieViewHolder.fl_content.setLayoutParams(linLayParams);
                    // Each branch sets the visibility of every optional view it uses because
                    // holders are recycled across positions. Paid cards hide the progress bar, the
                    // reminder and both buttons.
                    mMovieViewHolder.mPbHomeHistory.setVisibility(View.GONE);
                    mMovieViewHolder.mTextView.setText(entity.movie_name);
                    // The label is first forced visible with the description. The try block
                    // further down has the final say.
                    mMovieViewHolder.tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                    mMovieViewHolder.tv_pumpkin_vod_flag.setText(entity.need_seed_desc_str);
                    mMovieViewHolder.txtReminder.setVisibility(View.GONE);
                    mMovieViewHolder.order_button.setVisibility(View.GONE);
                    mMovieViewHolder.onlinetime_button.setVisibility(View.GONE);
                    // The order text is set even though the button stays hidden in this branch. A
                    // status other than 0 or 1 leaves the recycled button's old text.
                    if (entity.movie_reservation_status == 1) {
                        mMovieViewHolder.order_button.setText(context.getResources().getText(R.string.ordered));
                    } else if (entity.movie_reservation_status == 0) {
                        mMovieViewHolder.order_button.setText(context.getResources().getText(R.string.order));
                    }
                    String imgUrl = entity.movie_image_url;
                    // An empty or null URL skips the load, so the ImageView keeps whatever
                    // drawable a previous binding left there.
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        imgUrl = imgUrl.replace("<width>", String.valueOf(itemWidth));
                        imgUrl = imgUrl.replace("<height>", String.valueOf(itemHeight));
                        Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade().crossFade()).into(((MovieViewHolder) holder).mImageView);
                    }
                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "TYPE_VOD");
                            // position is the value captured at bind time. It is checked again at
                            // tap time because the list may have changed since. videoListener is
                            // called without a null check, so the listener has to be set before
                            // these cards can be tapped.
                            if (homeEntity == null || homeDetails == null || position < 0 || position >= homeDetails.size()) {
                                return;
                            }
                            videoListener.gotoCinemaVideoListener(((MovieViewHolder) holder).mImageView, homeEntity.category_type,
                                    homeEntity.category_name, homeEntity.category_id, entity.movie_id,
                                    entity.movie_type, entity.movie_index);
                        }
                    });
                    //need_seed_number_str为空或不大于0时不显示番茄标签
                    try {
                        // Stricter than the serial check: the description must also be non-empty
                        // before the label appears. The label text is the description.
                        if (!TextUtils.isEmpty(entity.need_seed_desc_str) && !TextUtils.isEmpty(entity.need_seed_number_str) && Integer.parseInt(entity.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            //设置番茄标签的文字
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entity.need_seed_desc_str));
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        mMovieViewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_HISTORY:
                if (holder instanceof MovieViewHolder) {
                    // No bounds check here. The position is in range because category_type 10 both
                    // selects TYPE_HISTORY and makes getItemCount count histories. A null entry
                    // returns before anything is bound.
                    final History history=histories.get(position);
                    if(history==null) return;
                    float marginDis = context.getResources().getDimension(R.dimen.space_14);
                    marginDis = marginDis * (5 - 1);
                    int tempWidth = (int) (ScreenUtils.getScreenWidth(context) - marginDis) * 20 / 69;
                    final int itemWidth;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        itemWidth = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - marginDis) * 24 / 71);
                    } else {
                        itemWidth = (int) ((ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - marginDis) * 24 / 71);
                    }
                    int itemHeight = itemWidth * 119 / 82 + 1;

                    RecyclerView.LayoutParams llLayoutParms = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
                    llLayoutParms.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        llLayoutParms.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    MovieViewHolder mMovieViewHolder = (MovieViewHolder) holder;
                    mMovieViewHolder.ll_home_moview.setLayoutParams(llLayoutParms);

                    LinearLayout.LayoutParams linLayParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                    mMovieViewHolder.fl_content.setLayoutParams(linLayParams);
                    // History cards are the only ones that show the progress bar.
                    mMovieViewHolder.mPbHomeHistory.setVisibility(View.VISIBLE);
                     /*
                    该电影时长 ：movie_duration (秒)
                    该电影已观看时间 :play_length/1000 (秒)
                    （1）play_length为-1，进度设为100
                    （2）play_length/1000 不小于movie_duration,进度设为100
                    （3）进度为 play_length/1000/movie_duration
                    */
                    //如果值为-1或者进度大于电影时长，设为满格，否则设置实际进度
                    float progress;
                    // play_length is in milliseconds and movie_duration in seconds. A value of -1,
                    // or a watched time at or past the duration, gives a full bar. A zero duration
                    // with any non-negative play_length also lands here.
                    if (history.play_length == -1 || (history.play_length / 1000) >= history.movie_duration) {
                        mMovieViewHolder.mPbHomeHistory.setMax(100);
                        mMovieViewHolder.mPbHomeHistory.setProgress(100);
                    } else {
                        // The division by 1000 happens before the float cast. Example: play_length
                        // 600000 with movie_duration 6000 gives 600 / 6000 = 0.1, above 0.03, so
                        // the bar gets max 6000 and progress 600. With play_length 60000 the ratio
                        // is 0.01, and the branch below draws a 3-of-100 stub instead.
                        progress = (float) (history.play_length / 1000) / history.movie_duration;
                        //时长大于0且进度超过3%时显示实际进度
                        if (history.movie_duration > 0 && progress > 0.03) {
                            //设置时长为总格度，实际进度为偏移量
                            mMovieViewHolder.mPbHomeHistory.setMax((int) history.movie_duration);
                            // The bar uses seconds as its units, so the max is the duration and
                            // the progress is the whole seconds watched.
                            mMovieViewHolder.mPbHomeHistory.setProgress((int) (history.play_length / 1000));
                        } else {
                            //否则进度设为3%
                            mMovieViewHolder.mPbHomeHistory.setMax(100);
                            // Ensures that a started item never shows an empty bar: anything at or
                            // under 3% is drawn as exactly 3 of 100.
                            mMovieViewHolder.mPbHomeHistory.setProgress(3);
                        }

                    }

                    mMovieViewHolder.mTextView.setText(history.movie_name);
                    //影片是剧集
                    if (history.movie_type == 2) {
                        // Series entries (movie_type 2) show movie_season_index_str followed by
                        // movie_season_series_index_str. When movie_season_is_show is 0, only the
                        // second string is used.
                        mMovieViewHolder.txtReminder.setVisibility(View.VISIBLE);
                        String indexStr = history.movie_season_index_str + history.movie_season_series_index_str;
                        if (history.movie_season_is_show == 0) {
                            indexStr = history.movie_season_series_index_str;
                        }
                        mMovieViewHolder.txtReminder.setText(indexStr);
                    } else {
                        mMovieViewHolder.txtReminder.setVisibility(View.GONE);
                    }

                    if (history.movie_image_url != null && !"".equals(history.movie_image_url)) {
                        String imgUrl = history.movie_image_url;
                        imgUrl = imgUrl.replace("<width>", String.valueOf(itemWidth));
                        imgUrl = imgUrl.replace("<height>", String.valueOf(itemHeight));
                        Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(((MovieViewHolder) holder).mImageView);
                    }
                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "TYPE_HISTORY");
                            // History taps do nothing when no listener is set. They pass the row's
                            // category id with the item's ids, not the tapped view.
                            if (videoListener != null) {
                                videoListener.historyAndCollectToCinemaListener(homeEntity.category_id
                                        , history.movie_id, history.movie_type, history.movie_index);
                            }
                        }
                    });

                    //need_seed_number_str为空或不大于0时不显示番茄标签
                    try {
                        if (!TextUtils.isEmpty(history.need_seed_number_str) && Integer.parseInt(history.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            //设置番茄标签的文字
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(history.need_seed_desc_str));
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        mMovieViewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_FAVORITE:
                if (holder instanceof MovieViewHolder) {
                    // Same reasoning as history: category_type 20 selects both this type and
                    // favorites as the count source, so the position is in range.
                    final Favorite favorite = favorites.get(position);

                    float marginDis = context.getResources().getDimension(R.dimen.space_14);
                    marginDis = marginDis * (5 - 1);
                    int tempWidth = (int) (ScreenUtils.getScreenWidth(context) - marginDis) * 20 / 69;
                    final int itemWidth;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        itemWidth = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - marginDis) * 24 / 71);
                    } else {
                        itemWidth = (int) ((ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - marginDis) * 24 / 71);
                    }

                    int itemHeight = itemWidth * 119 / 82 + 1;
                    RecyclerView.LayoutParams llLayoutParms = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
                    llLayoutParms.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        llLayoutParms.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    MovieViewHolder mMovieViewHolder = (MovieViewHolder) holder;
                    mMovieViewHolder.ll_home_moview.setLayoutParams(llLayoutParms);
                    LinearLayout.LayoutParams linLayParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                    mMovieViewHolder.fl_content.setLayoutParams(linLayParams);
                    // Favorite cards hide the progress bar and reminder. The order and release
                    // buttons are left as the layout or a previous binding set them.
                    mMovieViewHolder.mPbHomeHistory.setVisibility(View.GONE);
                    mMovieViewHolder.mTextView.setText(favorite.movie_name);
                    mMovieViewHolder.txtReminder.setVisibility(View.GONE);
                    String imgUrl = favorite.movie_image_url;
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        imgUrl = imgUrl.replace("<width>", String.valueOf(itemWidth));
                        imgUrl = imgUrl.replace("<height>", String.valueOf(itemHeight));
                        Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(((MovieViewHolder) holder).mImageView);
                    }

                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "TYPE_FAVORITE");
                            if (videoListener != null) {
                                videoListener.historyAndCollectToCinemaListener(homeEntity.category_id, favorite.movie_id,
                                        favorite.movie_type, favorite.movie_index);
                            }
                        }
                    });
                    //need_seed_number_str为空或不大于0时不显示番茄标签
                    try {
                        // Same strict check as the paid branch: both the description and a
                        // positive number are needed.
                        if (!TextUtils.isEmpty(favorite.need_seed_desc_str) && !TextUtils.isEmpty(favorite.need_seed_number_str) && Integer.parseInt(favorite.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            //设置番茄标签的文字
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(favorite.need_seed_desc_str));
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        mMovieViewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_UPCOMING:
                if (holder instanceof MovieViewHolder) {
                    if (homeDetails == null || position < 0 || position >= homeDetails.size()) {
                        return;
                    }
                    final HomeEntity.HomeDetailEntity entity = homeDetails.get(position);
                    float marginDis = context.getResources().getDimension(R.dimen.space_14);
                    marginDis = marginDis * (5 - 1);
                    int tempWidth = (int) (ScreenUtils.getScreenWidth(context) - marginDis) * 20 / 69;
                    final int itemWidth;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        itemWidth = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - marginDis) * 24 / 71);
                    } else {
                        itemWidth = (int) ((ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - marginDis) * 24 / 71);
                    }
                    int itemHeight = itemWidth * 119 / 82 + 1;
                    RecyclerView.LayoutParams llLayoutParms = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
                    llLayoutParms.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        llLayoutParms.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    MovieViewHolder mMovieViewHolder = (MovieViewHolder) holder;
                    mMovieViewHolder.ll_home_moview.setLayoutParams(llLayoutParms);
                    LinearLayout.LayoutParams linLayParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                    mMovieViewHolder.fl_content.setLayoutParams(linLayParams);
                    mMovieViewHolder.mPbHomeHistory.setVisibility(View.GONE);
                    mMovieViewHolder.mTextView.setText(entity.movie_name);
                    mMovieViewHolder.txtReminder.setVisibility(View.GONE);
                    // Upcoming cards are the only ones that show both the reservation button and
                    // the release-date button.
                    mMovieViewHolder.order_button.setVisibility(View.VISIBLE);
                    mMovieViewHolder.onlinetime_button.setVisibility(View.VISIBLE);
                    mMovieViewHolder.onlinetime_button.setText(entity.movie_reservation_date_desc);
                    // Status 1 shows the "ordered" text and 0 shows the "order" text. Any other
                    // value keeps the recycled button's text.
                    if (entity.movie_reservation_status == 1) {
                        mMovieViewHolder.order_button.setText(context.getResources().getText(R.string.ordered));
                    } else if (entity.movie_reservation_status == 0) {
                        mMovieViewHolder.order_button.setText(context.getResources().getText(R.string.order));
                    }
                    // A tap asks for the other state; the row changes when the server answers.
                    mMovieViewHolder.order_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The requested status comes from the value captured at bind time: 0
                            // asks for 1, while 1 or any other value asks for 0. The listener is
                            // called without a null check.
                            videoListener.orderbuttonclick(entity.prevue_id, entity.movie_id, entity.movie_type,
                                    homeEntity.category_id, entity.movie_reservation_status == 0 ? 1 : 0);
                        }
                    });
                    String imgUrl = entity.movie_image_url;
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        imgUrl = imgUrl.replace("<width>", String.valueOf(itemWidth));
                        imgUrl = imgUrl.replace("<height>", String.valueOf(itemHeight));
                        Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade().crossFade()).into(((MovieViewHolder) holder).mImageView);
                    }
                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "TYPE_UPCOMINGONLINE");
                            // Upcoming taps pass prevue_id instead of movie_id, together with the
                            // row's type and id.
                            if (homeEntity == null || homeDetails == null || position < 0 || position >= homeDetails.size()) {
                                return;
                            }

                            videoListener.gotoUpComingCinemaVideoListener(((MovieViewHolder) holder).mImageView,
                                    homeEntity.category_type, homeEntity.category_id,
                                    entity.prevue_id, entity.movie_type, entity.movie_index
                            );
                        }
                    });
                    //need_seed_number_str为空或不大于0时不显示番茄标签
                    try {
                        // Only the number is checked here, as in the serial branch. A positive
                        // count with a null description shows the text "null" through
                        // String.valueOf.
                        if (!TextUtils.isEmpty(entity.need_seed_number_str) && Integer.parseInt(entity.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            //设置番茄标签的文字
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entity.need_seed_desc_str));
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        mMovieViewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_MOVIE:
                if (holder instanceof MovieViewHolder) {
                    // The default card for any unmatched category_type. Its sizing and layout
                    // match the paid card, but the label depends only on the check below.
                    if (homeDetails == null || position < 0 || position >= homeDetails.size()) {
                        return;
                    }
                    final HomeEntity.HomeDetailEntity entity = homeDetails.get(position);
                    float marginDis = context.getResources().getDimension(R.dimen.space_14);
                    marginDis = marginDis * (5 - 1);
                    int tempWidth = (int) (ScreenUtils.getScreenWidth(context) - marginDis) * 20 / 69;
                    final int itemWidth;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        itemWidth = (int) ((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - marginDis) * 24 / 71);
                    } else {
                        itemWidth = (int) ((ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - marginDis) * 24 / 71);
                    }
                    int itemHeight = itemWidth * 119 / 82 + 1;
                    RecyclerView.LayoutParams llLayoutParms = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
                    llLayoutParms.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        llLayoutParms.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    MovieViewHolder mMovieViewHolder = (MovieViewHolder) holder;
                    mMovieViewHolder.ll_home_moview.setLayoutParams(llLayoutParms);
                    LinearLayout.LayoutParams linLayParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                    mMovieViewHolder.fl_content.setLayoutParams(linLayParams);
                    mMovieViewHolder.mPbHomeHistory.setVisibility(View.GONE);
                    mMovieViewHolder.mTextView.setText(entity.movie_name);
                    mMovieViewHolder.txtReminder.setVisibility(View.GONE);
                    String imgUrl = entity.movie_image_url;
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        imgUrl = imgUrl.replace("<width>", String.valueOf(itemWidth));
                        imgUrl = imgUrl.replace("<height>", String.valueOf(itemHeight));
                        Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade().crossFade()).into(((MovieViewHolder) holder).mImageView);
                    }
                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "TYPE_MOVIE");
                            if (homeEntity == null || homeDetails == null || position < 0 || position >= homeDetails.size()) {
                                return;
                            }
                            // Passes the tapped ImageView along with the row's type, name and id
                            // and the item's movie id, type and index.
                            videoListener.gotoCinemaVideoListener(((MovieViewHolder) holder).mImageView, homeEntity.category_type,
                                    homeEntity.category_name, homeEntity.category_id, entity.movie_id, entity.movie_type, entity.movie_index);
                        }
                    });
                    //need_seed_number_str为空或不大于0时不显示番茄标签
                    try {
                        if (!TextUtils.isEmpty(entity.need_seed_desc_str) && !TextUtils.isEmpty(entity.need_seed_number_str) && Integer.parseInt(entity.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            //设置番茄标签的文字
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entity.need_seed_desc_str));
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        mMovieViewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_BIG_PICTURE_MOVIE:
                // Big-picture movie cards also get the paid label. Unlike bindBigPicture, this
                // step reads homeDetails and casts the holder without guards, so it relies on the
                // position being in range. Category and topic cards leave the label as a previous
                // binding set it.
                bindBigPicture(holder, position, TYPE_BIG_PICTURE_MOVIE);
                final HomeEntity.HomeDetailEntity entity = homeDetails.get(position);
                //need_seed_number_str为空或不大于0时不显示番茄标签
                try {
                    if (!TextUtils.isEmpty(entity.need_seed_number_str) && Integer.parseInt(entity.need_seed_number_str) > 0) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                        //设置番茄标签的文字
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entity.need_seed_desc_str));
                    } else {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                }
                break;
            case TYPE_BIG_PICTURE_CATEGORY:
                // Category and topic cards take the same path through bindBigPicture.
                bindBigPicture(holder, position, TYPE_BIG_PICTURE_CATEGORY);
                break;
            case TYPE_BIG_PICTURE_TOPIC:
                bindBigPicture(holder, position, TYPE_BIG_PICTURE_TOPIC);
                break;
        }
    }

    /**
     * 绑定大图
     *
     * @param holder
     * @param position
     * @param type
     */
    private void bindBigPicture(final RecyclerView.ViewHolder holder, final int position, final int type) {
        // Binds the tall cards for types 11 to 13. The width is 7/18 of the screen width in either
        // orientation, with no margin deduction, and the height is twice that; for example, 1080
        // px gives 420 by 840. The type picks the image and the tap target: category and topic
        // cards use category_image_url and open MovieClassifyActivity, while movie cards use
        // movie_image_url and go through videoListener.
        if (holder instanceof MovieViewHolder) {
            if (homeDetails == null || position < 0 || position >= homeDetails.size()) {
                return;
            }
            final HomeEntity.HomeDetailEntity entity = homeDetails.get(position);
            Log.d(TAG, "bigPictureJump " + entity.category_type);
            float marginDis = context.getResources().getDimension(R.dimen.space_14);
            final int tempWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 7 / 18;
            final int itemWidth;
            if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                itemWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 7 / 18;
            } else {
                itemWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 7 / 18;
            }
            int itemHeight = itemWidth * 2;
            RecyclerView.LayoutParams llLayoutParms = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
            llLayoutParms.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
            if (position == 0) {
                llLayoutParms.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
            }
            MovieViewHolder mMovieViewHolder = (MovieViewHolder) holder;
            mMovieViewHolder.ll_home_moview.setLayoutParams(llLayoutParms);
            LinearLayout.LayoutParams linLayParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            mMovieViewHolder.fl_content.setLayoutParams(linLayParams);
            mMovieViewHolder.mPbHomeHistory.setVisibility(View.GONE);
            mMovieViewHolder.mTextView.setText(entity.movie_name);
            mMovieViewHolder.txtReminder.setVisibility(View.GONE);
            // Starts empty so that a type outside 11 to 13 skips the Glide load below.
            String imgUrl = "";
            if (type == TYPE_BIG_PICTURE_CATEGORY || type == TYPE_BIG_PICTURE_TOPIC) {
                imgUrl = entity.category_image_url;
            } else if (type == TYPE_BIG_PICTURE_MOVIE) {
                imgUrl = entity.movie_image_url;
            }
            if (imgUrl != null && !"".equals(imgUrl)) {
                imgUrl = imgUrl.replace("<width>", String.valueOf(itemWidth));
                imgUrl = imgUrl.replace("<height>", String.valueOf(itemHeight));
                Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade().crossFade()).into(((MovieViewHolder) holder).mImageView);
            }
            ((MovieViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "bigPictureJump");
                    // Carries the same extras as the serial tap, but logs under H47 and is not
                    // throttled by noFastClick.
                    if (type == TYPE_BIG_PICTURE_CATEGORY || type == TYPE_BIG_PICTURE_TOPIC) {
                        Intent intent = new Intent(context, MovieClassifyActivity.class);
                        intent.putExtra("CATEGORY_ID", entity.category_id);

                        intent.putExtra("CATEGORY_OUTSIDE_ID", homeEntity.category_id);

                        intent.putExtra("CATEGORY_NAME", entity.category_name);
                        intent.putExtra("FROM_PAGE_CODE", "X3");
                        intent.putExtra("TO_PAGE_CODE", "X7");
                        intent.putExtra("CATEGORY_PAGE_TYPE", outCategoryId);
                        context.startActivity(intent);
                        String categaryName;
                        Log.d(TAG, "CATEGORY_OUTSIDE_ID = " + entity.category_id);

                        categaryName = homeEntity.category_id + "|" + entity.category_id;

                        VCLogGlobal.getInstance().setActionLog("H47", categaryName, entity.category_index);
                    } else if (type == TYPE_BIG_PICTURE_MOVIE) {
                        // Movie taps recheck the captured position at tap time, then call the
                        // listener, which must already be set.
                        if (homeEntity == null || homeDetails == null || position < 0 || position >= homeDetails.size()) {
                            return;
                        }
                        videoListener.gotoCinemaVideoListener(((MovieViewHolder) holder).mImageView, homeEntity.category_type,
                                homeEntity.category_name, homeEntity.category_id, entity.movie_id, entity.movie_type, entity.movie_index);
                    }
                }
            });

        }
    }

    //首页各板块数量
    @Override
    public int getItemCount() {
        // Has to agree with getItemViewType: 10 and 20 count the history and favorite lists, and
        // every other type counts contents. A null list gives 0 rows, so the row is simply empty.
        if (homeEntity.category_type == 10) {
            //历史栏目
            return histories != null ? histories.size() : 0;
        } else if (homeEntity.category_type == 20) {
            //收藏栏目
            return favorites != null ? favorites.size() : 0;
        } else {
            return homeDetails != null ? homeDetails.size() : 0;
    }
    }

    //设置视频跳转监听
    public void setGoToVideoPlayerListener(OnCinemavideoListener videoListener) {
        // Needed before movie, paid, upcoming or big-picture movie cards are tapped, and before
        // the order button is used. History and favorite taps tolerate a null listener.
        this.videoListener = videoListener;
    }

    /**
     * 电影的holder
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of item_home_product_item are looked up once per holder and reused on every bind.
         * Each bind path sets the fl_content and ll_home_moview sizes explicitly.
         */
        public RelativeLayout fl_content;
        public ImageView mImageView;//封面图
        public TextView mTextView;//标题
        /**
         * Visible only after a history bind. The other movie-card paths hide it.
         */
        public ProgressBar mPbHomeHistory;
        /**
         * Shown only by the upcoming branch. Its text is also updated in the paid branch, where it
         * stays hidden.
         */
        public Button order_button;//预约按钮
        public Button onlinetime_button;//上线时间
        public LinearLayout ll_home_moview;//影片外层的linearlayout
        public TextView txtReminder;//标签
        public TextView tv_pumpkin_vod_flag;//番茄标签

        /**
         * The casts assume the inflated layout holds views of these types under these ids.
         */
        public MovieViewHolder(View itemView) {
            super(itemView);
            ll_home_moview = (LinearLayout) itemView.findViewById(R.id.ll_home_moview);
            fl_content = (RelativeLayout) itemView.findViewById(R.id.fl_content);
            mTextView = (TextView) itemView.findViewById(R.id.textView);
            txtReminder = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder);
            mImageView = (ImageView) itemView.findViewById(R.id.imageView);
            mPbHomeHistory = (ProgressBar) itemView.findViewById(R.id.pb_home_history);
            order_button = (Button) itemView.findViewById(R.id.order_button);
            onlinetime_button = (Button) itemView.findViewById(R.id.onlinetime_button);
            tv_pumpkin_vod_flag = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);

        }
    }

    /**
     * 连续剧的holder
     */
    public class SerialViewHolder extends RecyclerView.ViewHolder {

        /**
         * The serial layout holds only the cover and the paid label. The card size is applied to
         * imgSerial directly.
         */
        public ImageView imgSerial;//图片
        public TextView tv_pumpkin_vod_flag;//番茄标签

        public SerialViewHolder(View itemView) {
            super(itemView);
            imgSerial = (ImageView) itemView.findViewById(R.id.img_serial1);
            tv_pumpkin_vod_flag = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
        }
    }
}
