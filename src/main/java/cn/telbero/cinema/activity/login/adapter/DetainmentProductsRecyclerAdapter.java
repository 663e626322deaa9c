/*
 * Shows one home-page row of a RecyclerView. Every card in the row is drawn the same way, chosen
 * by the HomeEntity's category_type: serial banners, plain movies, reservations, watch history or
 * favorites. The constructor takes the entity's content, history and favorite lists.
 * getItemViewType and getItemCount both look at category_type to pick the card style and the list
 * that backs it. onBindViewHolder sizes each card, fills image URL templates with pixel sizes and
 * loads them through Glide. Serial cards are the only ones that react to taps: they open a
 * category screen and record an action log.
 */
package cn.telbero.cinema.activity.login.adapter;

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
import cn.telbero.cinema.entity.upcoming.UpComing;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.List;

public class DetainmentProductsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag passed to Log.i when a history image URL is logged.
     */
    private static final String logTag = "HomeProductsRecyclerAdapter";

    /**
     * Used to read dimension resources, as the Glide request scope, and to start the category
     * activity when a serial card is tapped.
     */
    private Context context;

    /**
     * View type codes. Only VIEW_TYPE_SERIAL gets its own holder and layout. The other four share
     * MovieViewHolder and are told apart only in onBindViewHolder.
     */
    private static final int VIEW_TYPE_MOVIE = 0X00;
    private static final int VIEW_TYPE_SERIAL = 0X01;
    private static final int VIEW_TYPE_HISTORY = 0X02;
    private static final int VIEW_TYPE_FAVORITE = 0x03;
    private static final int VIEW_TYPE_RESERVATION = 0X04;
    /**
     * Source of category_type and category_id. It is dereferenced without a null check in
     * getItemViewType, getItemCount and the serial click handler.
     */
    private HomeEntity homeEntity;
    /**
     * Backing list for the serial, movie and reservation styles. The history and favorite styles
     * read historyList and favoriteList instead.
     */
    private List<HomeEntity.HomeDetailEntity> detailList;
    private List<History> historyList;
    private List<Favorite> favoriteList;
    private List<UpComing> upComingList;
    /**
     * One RequestOptions instance is shared by every Glide load in this adapter, so placeholder
     * changes made in one bind carry over to all later loads.
     */
    private RequestOptions requestOptions;

    /**
     * Keeps references to the entity's lists rather than copying them. When homeEntity is null the
     * lists stay null, and getItemCount then reports 0 for any category_type.
     */
    public DetainmentProductsRecyclerAdapter(Context context, HomeEntity homeEntity) {
        this.homeEntity = homeEntity;
        this.context = context;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.picdefault);
        requestOptions.error(R.drawable.picdefault);
        if (null != homeEntity) {
            this.detailList = homeEntity.contents;
            this.historyList = homeEntity.historyList;
            this.favoriteList = homeEntity.favoriteList;
        }
    }

    /**
     * Ignores position: every item in the adapter gets the same type because category_type belongs
     * to the whole entity. Category 5 and any unlisted value both bind from detailList.
     */
    public int getItemViewType(int position) {
        // category types 3 and 2 show serial cards, 5 reservations, 10 history, 20 favorites
        if (homeEntity.category_type == 3 || homeEntity.category_type == 2)
        {
            return VIEW_TYPE_SERIAL;
        } else if (homeEntity.category_type == 5)
        {
            return VIEW_TYPE_RESERVATION;
        } else if (homeEntity.category_type == 10)
        {
            return VIEW_TYPE_HISTORY;
        } else if (homeEntity.category_type == 20) {
            return VIEW_TYPE_FAVORITE;
        } else
            return VIEW_TYPE_MOVIE;
    }

    /**
     * Serial items get the banner layout. Every other type gets item_home_product_item, which
     * holds the extra views (progress bar, reminder text, buttons) that only some branches use.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SERIAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_serial, parent, false);
            return new DetainmentProductsRecyclerAdapter.SerialViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product_item, parent, false);
            return new DetainmentProductsRecyclerAdapter.MovieViewHolder(view);
        }
    }

    /**
     * Each branch first checks the holder class before casting, so a holder of the wrong kind is
     * left untouched instead of throwing ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Calling getItemViewType again gives the same value as holder.getItemViewType(), because
        // the type does not depend on position.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case VIEW_TYPE_MOVIE:
                if (holder instanceof DetainmentProductsRecyclerAdapter.MovieViewHolder) {
                    // Guards against a null list or an out-of-range position; the holder then
                    // keeps whatever it showed before.
                    if (this.detailList == null || position < 0 || position >= this.detailList.size()) {
                        return;
                    }
                    HomeEntity.HomeDetailEntity data = this.detailList.get(position);
                    float margin = context.getResources().getDimension(R.dimen.space_14);
                    int width = (int) context.getResources().getDimension(R.dimen.base_dimen_224);
                    int height = (int) context.getResources().getDimension(R.dimen.base_dimen_352);
                    // A new LayoutParams object is built on every bind. A recycled holder that
                    // last showed position 0 therefore drops its left margin when moved elsewhere.
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
                    int space = (int) context.getResources().getDimension(R.dimen.space_7);
                    lp.rightMargin = space;
                    // Each card gets space_7 on its right, and only the first card also gets it on
                    // its left, so the row starts with the same gap that separates the cards.
                    if (position == 0) {
                        lp.leftMargin = space;
                    }
                    MovieViewHolder viewHolder = (MovieViewHolder) holder;
                    viewHolder.ll_home_moview.setLayoutParams(lp);

                    // Only the image frame gets the fixed base_dimen_352 height. The outer card
                    // stays WRAP_CONTENT tall so the title below fits.
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
                    viewHolder.fl_content.setLayoutParams(imgParams);
                    viewHolder.mPbHomeHistory.setVisibility(View.GONE);
                    viewHolder.mTextView.setText(data.movie_name);
                    viewHolder.txtReminder.setVisibility(View.GONE);
                    String imgUrl = data.movie_image_url;
                    // The URL is a template: "<width>" and "<height>" are replaced with the pixel
                    // size of the frame. For example, with a 300 by 470 px frame,
                    // ".../<width>x<height>.jpg" becomes ".../300x470.jpg".
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        imgUrl = imgUrl.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                        Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade().crossFade()).into(viewHolder.mImageView);

                    } else {
                        // With no URL, any pending Glide request on the recycled ImageView is
                        // cleared before the default picture is set. Otherwise a late load could
                        // overwrite it with another movie's poster.
                        Glide.with(context).clear(viewHolder.mImageView);
                        viewHolder.mImageView.setImageResource(R.drawable.picdefault);
                    }
                    // The flag shows need_seed_desc_str only when need_seed_number_str parses to a
                    // positive number. A non-numeric value throws NumberFormatException and lands
                    // in the catch, which hides the flag.
                    try {
                        if (!TextUtils.isEmpty(data.need_seed_number_str) && Integer.parseInt(data.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText((data.need_seed_desc_str) + "");

                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        viewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);

                    }

                }
                break;
            case VIEW_TYPE_SERIAL:
                if (holder instanceof DetainmentProductsRecyclerAdapter.SerialViewHolder) {
                    if (this.detailList == null || position < 0 || position >= this.detailList.size()) {
                        return;
                    }
                    final HomeEntity.HomeDetailEntity data = this.detailList.get(position);
                    // Total horizontal margin is two space_14 widths, one per screen edge.
                    float margin = context.getResources().getDimension(R.dimen.space_14) * 2;
                    int serialHeight;
                    // Banner width is 25/42 of the screen width minus margins, and height is 29/57
                    // of that width. The cast applies before the integer math. The values computed
                    // here are replaced by the branch below.
                    int width = (int) (ScreenUtils.getScreenWidth(context) - margin) * 25 / 42;
                    int height = serialHeight = width * 29 / 57;
                    // Uses the shorter screen side so the banner size does not change with
                    // orientation. Example: shorter side 1080 px and margin 28 px gives
                    // (1080-28)*25/42 = 626 wide and 626*29/57 = 318 high, both using integer
                    // division.
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils
                            .getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        width = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - margin) * 25 / 42;
                        height = serialHeight = width * 29 / 57;
                    } else {
                        width = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - margin) * 25 / 42;
                        height = serialHeight = width * 29 / 57;
                    }

                    RelativeLayout.LayoutParams imgParams;
                    // Unlike the movie branches, margins go on the image itself inside its
                    // RelativeLayout, not on the item's RecyclerView params.
                    imgParams = new RelativeLayout.LayoutParams(width, height);
                    int space = (int) context.getResources().getDimension(R.dimen.space_7);
                    imgParams.rightMargin = space;
                    if (position == 0) {
                        imgParams.leftMargin = space;
                    }
                    DetainmentProductsRecyclerAdapter.SerialViewHolder viewHolder = (DetainmentProductsRecyclerAdapter.SerialViewHolder) holder;
                    viewHolder.imgSerial.setLayoutParams(imgParams);

                    String imgUrl = data.category_image_url;
                    // A null URL is passed to Glide unchanged, so the error drawable set just
                    // below is shown.
                    if (imgUrl != null) {
                        imgUrl = imgUrl.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(serialHeight));
                    }

                    // These calls change the shared requestOptions. Every later load in any
                    // branch, movie cards included, then uses serial_default as its placeholder
                    // and error image.
                    requestOptions.placeholder(R.drawable.serial_default);
                    requestOptions.error(R.drawable.serial_default);
                    Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(viewHolder.imgSerial);
                    // A new listener is attached on each bind and captures this position's data,
                    // so a recycled view always opens the item it currently shows.
                    viewHolder.imgSerial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // NoFastClickUtils.noFastClick gates the tap so rapid repeated taps do
                            // not stack several activities.
                            if (NoFastClickUtils.noFastClick()) {
                                Intent intent = new Intent(context, MovieClassifyActivity.class);
                                // Passes both the inner category of the tapped banner and the
                                // outer category of the whole row, plus fixed page codes for the
                                // source and target screens.
                                intent.putExtra("CATEGORY_ID", data.category_id);
                                intent.putExtra("CATEGORY_OUTSIDE_ID", homeEntity.category_id);
                                intent.putExtra("CATEGORY_NAME", data.category_name);
                                intent.putExtra("FROM_PAGE_CODE", "X3");
                                intent.putExtra("TO_PAGE_CODE", "X7");
                                context.startActivity(intent);

                                // The log key joins outer and inner category ids with a pipe. For
                                // example, row id 12 and banner id 34 give "12|34". category_index
                                // goes along as the third argument.
                                VCLogGlobal.getInstance().setActionLog("H3", (homeEntity.category_id + "" + "|" + data.category_id) , data.category_index);
                            }
                        }

                    });

                }
                break;
            case VIEW_TYPE_HISTORY:
                if (holder instanceof MovieViewHolder) {

                    // There is no null or range check on historyList here, only on the element it
                    // returns. getItemCount keeps position within the list's size.
                    History historyData = historyList.get(position);
                    if (historyData == null) {
                        return;
                    }

                    int width = (int) context.getResources().getDimension(R.dimen.base_dimen_224);
                    int height = (int) context.getResources().getDimension(R.dimen.base_dimen_352);
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
                    int space = (int) context.getResources().getDimension(R.dimen.space_7);
                    lp.rightMargin = space;
                    if (position == 0) {
                        lp.leftMargin = space;
                    }
                    MovieViewHolder viewHolder = (MovieViewHolder) holder;
                    viewHolder.ll_home_moview.setLayoutParams(lp);

                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
                    viewHolder.fl_content.setLayoutParams(imgParams);
                    viewHolder.mPbHomeHistory.setVisibility(View.VISIBLE);
                    // play_length is divided by 1000 before it is compared with movie_duration. A
                    // play_length of -1, or a position at or past the duration, fills the bar.
                    // Example: play_length 3600000 with duration 3600 gives 3600 >= 3600, so
                    // progress is 100 of 100.
                    if (historyData.play_length == -1 || (historyData.play_length / 1000) >= historyData.movie_duration) {
                        viewHolder.mPbHomeHistory.setMax(100);
                        viewHolder.mPbHomeHistory.setProgress(100);
                    } else {
                        long duration = historyData.play_length / 1000;
                        float percent = (float) duration / (float) historyData.movie_duration;
                        // The real ratio is drawn only when the duration is positive and the ratio
                        // is above 3%. Otherwise a fixed 3 of 100 is shown, so a started movie
                        // always shows a sliver. Example: 90000 ms of a 3600 duration is 90/3600 =
                        // 0.025, which shows 3 of 100. 600000 ms gives 600/3600, about 0.17, so
                        // the max is set to 3600 and progress to 600.
                        if (historyData.movie_duration > 0 && (percent > 0.03)) {
                            viewHolder.mPbHomeHistory.setMax((int) historyData.movie_duration);
                            viewHolder.mPbHomeHistory.setProgress((int) (historyData.play_length / 1000));
                        } else {
                            viewHolder.mPbHomeHistory.setMax(100);
                            viewHolder.mPbHomeHistory.setProgress(3);
                        }
                    }

                    Log.i("IIII", "adapter history.movie_name:" + historyData.movie_name);
                    viewHolder.mTextView.setText(historyData.movie_name);
                    // movie type 2 carries season and episode texts
                    if (historyData.movie_type == 2) {
                        viewHolder.txtReminder.setVisibility(View.VISIBLE);
                        // The season text is put first and the episode text appended. When
                        // movie_season_is_show is 0 the season part is left out and only the
                        // episode text is shown.
                        String reminder = historyData.movie_season_index_str + historyData.movie_season_series_index_str;
                        if (historyData.movie_season_is_show == 0)
                            reminder = historyData.movie_season_series_index_str;
                        viewHolder.txtReminder.setText(reminder);
                    } else
                        viewHolder.txtReminder.setVisibility(View.GONE);

                    Log.i("CCCC", "history.movie_image_url:" + (null == historyData.movie_image_url ? 0 : historyData.movie_image_url));

                    // Unlike the movie branch, an empty URL here neither clears Glide nor sets the
                    // default picture.
                    String imgUrl = historyData.movie_image_url;
                    if (imgUrl != null && !"".equals(imgUrl)) {

                        imgUrl = imgUrl.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                        Log.i(logTag, "url:" + imgUrl);
                        Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(viewHolder.mImageView);

                    }
                    // Same flag rule as the movie branch: the flag shows only for a positive
                    // numeric need_seed_number_str, and a parse failure hides it.
                    try {
                        if (!TextUtils.isEmpty(historyData.need_seed_number_str) && Integer.parseInt(historyData.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText((historyData.need_seed_desc_str) + "");

                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        viewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);

                    }
                }
                break;
            case VIEW_TYPE_FAVORITE:
                if (holder instanceof MovieViewHolder) {
                    // Favorites bind like plain movies, except the data comes from favoriteList
                    // and there is no fallback image for an empty URL.
                    Favorite data = this.favoriteList.get(position);
                    int width = (int) context.getResources().getDimension(R.dimen.base_dimen_224);
                    int height = (int) context.getResources().getDimension(R.dimen.base_dimen_352);
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
                    int space = (int) context.getResources().getDimension(R.dimen.space_7);
                    lp.rightMargin = space;
                    if (position == 0) {
                        lp.leftMargin = space;
                    }
                    MovieViewHolder viewHolder = (MovieViewHolder) holder;
                    viewHolder.ll_home_moview.setLayoutParams(lp);

                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
                    viewHolder.fl_content.setLayoutParams(imgParams);
                    viewHolder.mPbHomeHistory.setVisibility(View.GONE);
                    viewHolder.mTextView.setText(data.movie_name);
                    viewHolder.txtReminder.setVisibility(View.GONE);
                    String imgUrl = data.movie_image_url;
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        imgUrl = imgUrl.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                        Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(viewHolder.mImageView);

                    }
                    try {
                        if (!TextUtils.isEmpty(data.need_seed_number_str) && Integer.parseInt(data.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText((data.need_seed_desc_str) + "");

                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        viewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);

                    }
                }
                break;
            case VIEW_TYPE_RESERVATION:
                if (holder instanceof MovieViewHolder) {
                    // Reservation items read detailList, as getItemCount does for category 5, but
                    // without the null or range check used in the movie branch.
                    HomeEntity.HomeDetailEntity data = this.detailList.get(position);
                    int width = (int) context.getResources().getDimension(R.dimen.base_dimen_224);
                    int height = (int) context.getResources().getDimension(R.dimen.base_dimen_352);
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
                    int space = (int) context.getResources().getDimension(R.dimen.space_7);
                    lp.rightMargin = space;
                    if (position == 0) {
                        lp.leftMargin = space;
                    }
                    MovieViewHolder viewHolder = (MovieViewHolder) holder;
                    viewHolder.ll_home_moview.setLayoutParams(lp);

                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
                    viewHolder.fl_content.setLayoutParams(imgParams);
                    viewHolder.mPbHomeHistory.setVisibility(View.GONE);
                    viewHolder.mTextView.setText(data.movie_name);
                    viewHolder.txtReminder.setVisibility(View.GONE);
                    // Swaps the order button for a read-only date label that shows
                    // movie_reservation_date_desc. No other branch changes the visibility of these
                    // two buttons.
                    viewHolder.order_button.setVisibility(View.GONE);
                    viewHolder.onlinetime_button.setVisibility(View.VISIBLE);
                    viewHolder.onlinetime_button.setText(data.movie_reservation_date_desc);
                    String imgUrl = data.movie_image_url;
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        imgUrl = imgUrl.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                        Glide.with(context).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade().crossFade()).into(viewHolder.mImageView);

                    }
                    try {
                        if (!TextUtils.isEmpty(data.need_seed_number_str) && Integer.parseInt(data.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText((data.need_seed_desc_str) + "");

                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        viewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);

                    }
                }
                break;
        }
    }

    /**
     * Picks the list that matches the branch onBindViewHolder reads from; a null list counts as 0
     * items. Category 5 and unlisted types fall through to detailList.
     */
    @Override
    public int getItemCount() {
        if (homeEntity.category_type == 3 || homeEntity.category_type == 2) {
            return this.detailList != null ? this.detailList.size() : 0;
        } else if (homeEntity.category_type == 10)
        {
            return this.historyList != null ? this.historyList.size() : 0;
        } else if (homeEntity.category_type == 20)
        {
            return this.favoriteList != null ? this.favoriteList.size() : 0;
        } else
            return this.detailList != null ? this.detailList.size() : 0;
    }

    /**
     * Holder for the four non-serial types. Each branch in onBindViewHolder sets only the views it
     * needs, hiding the rest.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_home_moview;
        public TextView mTextView;
        public TextView txtReminder;
        public ImageView mImageView;
        public ProgressBar mPbHomeHistory;
        public RelativeLayout fl_content;
        public Button order_button;
        public Button onlinetime_button;
        public TextView tv_pumpkin_vod_flag;

        /**
         * Looks up each child view once, so binds do not search the tree again. A view missing
         * from the inflated layout leaves its field null.
         */
        public MovieViewHolder(View view) {
            super(view);
            this.ll_home_moview = (LinearLayout) view.findViewById(R.id.ll_home_moview);
            this.fl_content = (RelativeLayout) view.findViewById(R.id.fl_content);
            this.mTextView = (TextView) view.findViewById(R.id.textView);
            this.txtReminder = (TextView) view.findViewById(R.id.txt_teleplay_reminder);
            this.mImageView = (ImageView) view.findViewById(R.id.imageView);
            this.mPbHomeHistory = (ProgressBar) view.findViewById(R.id.pb_home_history);
            this.order_button = (Button) view.findViewById(R.id.order_button);
            this.onlinetime_button = (Button) view.findViewById(R.id.onlinetime_button);
            this.tv_pumpkin_vod_flag = (TextView) view.findViewById(R.id.tv_pumpkin_vod_flag);

        }
    }

    /**
     * Holder for serial banners, which consist of a single image that also takes the tap.
     */
    public class SerialViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgSerial;

        public SerialViewHolder(View view) {
            super(view);
            this.imgSerial = (ImageView) view.findViewById(R.id.img_serial1);
        }
    }
}
