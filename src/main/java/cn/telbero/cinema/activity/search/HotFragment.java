/*
 * Shows hot-search movie titles as a three-column poster grid. The titles come first from the
 * fragment arguments and later from setHotSearchMovie. Tapping a tile logs an action code chosen
 * by hotPosition and opens the movie detail screen. As a MovieClassifyView, it turns presenter
 * results into codes posted to a MessageHandler. The handler holds the fragment weakly and, on the
 * looper, ends a refresh or sets the list footer. Tile size is derived from the smaller screen
 * dimension, so three tiles fit across the short side in either orientation.
 */
package cn.telbero.cinema.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.classify.presenter.MovieClassifyPresenter;
import cn.telbero.cinema.activity.classify.presenter.MovieClassifyPresenterImpl;
import cn.telbero.cinema.activity.classify.view.MovieClassifyView;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.search.HotSearch;
import cn.telbero.cinema.entity.search.HotTitleValue;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HotFragment extends PumpkinBaseFragment implements MovieClassifyView {

    private final String TAG = HotFragment.class.getName();

    /**
     * Message codes posted to MessageHandler. Each code the handler switches on first removes any
     * other queued messages with the same code, so repeats collapse into one.
     */
    private static final int MSG_REFRESH = 5000;
    private static final int MSG_APPEND = 5001;
    private static final int MSG_LOAD_ERROR = 5002;
    private static final int MSG_NET_ERROR = 5003;
    private static final int MSG_THE_END = 5004;
    private static final int MSG_CLEAR = 5005;

    /**
     * Page length used for the footer's item count, e.g. pageIndex 0 gives 30 and pageIndex 1
     * gives 60.
     */
    private static final int PAGE_SIZE = 30;
    private Activity activity;
    /**
     * Read from the "hotPosition" argument. The values 0 and 1 select the Q15 and Q16 action logs;
     * any other value logs nothing but still opens the detail screen.
     */
    private int hotPosition;

    private View view = null;
    private RecyclerView recyclerView;
    private HotTitleAdapter adapter;

    private ImageView bgImage;
    private TextView titleText;
    private TextView reminderText;
    private Button button;

    private MessageHandler handler;

    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;

    private MovieClassifyPresenter presenter;

    private int firstPageIndex = 0;
    /**
     * A value of 0 makes getMovieClassifyData treat an incoming page as a replacement and post
     * MSG_REFRESH; any other value posts MSG_APPEND.
     */
    private int pageIndex = 0;
    /**
     * Holds only the latest page of Favorite items from the presenter, because every non-empty
     * result replaces the list rather than adding to it.
     */
    private List<Favorite> favoriteList = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerAdapter = null;

    /**
     * Chooses how the handler finishes an error or end-of-data event: when true it ends the
     * refresh and redraws the list, otherwise it changes the footer.
     */
    private boolean refreshing = false;
    private boolean pendingRequest = false;

    /**
     * Static, so one count is shared by every HotFragment instance for the life of the process; it
     * grows by the size of each list passed to showList.
     */
    private static int loadedCount = 0;

    public HotFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The Handler is built here, on the thread running onCreate, so its messages are handled
        // on that thread's looper.
        handler = new HotFragment.MessageHandler(this);
        // The presenter receives this fragment as its MovieClassifyView, so its results return
        // through getMovieClassifyData.
        presenter = new MovieClassifyPresenterImpl(this);
        // Queued before any view exists; the MSG_REFRESH case only drops duplicate messages, so
        // this touches no views.
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.list);
        // With nested scrolling off, the grid does not take part in nested scrolling with its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new HotTitleAdapter(activity);
        // The inner adapter is wrapped, and refreshList sends its notifications through this
        // wrapper rather than through the inner adapter.
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(manager);
        // The fragment must be created with arguments holding a "list" of HotTitleValue. showList
        // calls size() on that list, so it must not be null. A missing "hotPosition" reads as 0.
        List<HotTitleValue> list = getArguments().getParcelableArrayList("list");
        hotPosition = getArguments().getInt("hotPosition");
        showList(list);
    }

    private void refreshList() {
        lRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Hands the list to the adapter and adds its length to loadedCount. For example, showing 10
     * items and then 8 raises the count by 18.
     */
    private void showList(List<HotTitleValue> list) {
        adapter.setDataList(list);
        loadedCount += list.size();
    }

    /**
     * Maps a presenter result to a handler message. A null result posts MSG_LOAD_ERROR. Null or
     * empty content posts MSG_THE_END. Otherwise the list is replaced, and the code posted
     * (MSG_REFRESH or MSG_APPEND) depends on whether pageIndex is 0.
     */
    @Override
    public void getMovieClassifyData(MoviesResult result) {
        if (result != null) {
            if (result.content != null && result.content.size() > 0) {
                List<Favorite> tempFavoriteList = result.content;
                if (pageIndex == 0) {
                    if (null != favoriteList) {
                        // The old list object is emptied before the field is pointed at the new
                        // page, so any other holder of that reference sees it empty.
                        favoriteList.clear();
                    }
                    favoriteList = tempFavoriteList;
                    handler.sendEmptyMessage(MSG_REFRESH);
                } else {
                    if (tempFavoriteList != null && tempFavoriteList.size() > 0) {
                        favoriteList = tempFavoriteList;
                        handler.sendEmptyMessage(MSG_APPEND);
                    }
                }
            } else {
                handler.sendEmptyMessage(MSG_THE_END);
            }
        } else {
            handler.sendEmptyMessage(MSG_LOAD_ERROR);
        }
    }

    @Override
    public void loadError() {

    }

    /**
     * Runs on the looper of the thread that created it. Through the weak reference it reaches the
     * fragment without keeping it alive, and it drops the message once the fragment has been
     * collected.
     */
    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {
        private WeakReference<HotFragment> fragmentRef;

        MessageHandler(HotFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HotFragment fragment = fragmentRef.get();
            if (null == fragment) return;
            switch (msg.what) {
                // Only collapses queued duplicates; the list is not changed.
                case MSG_REFRESH: {
                    handler.removeMessages(MSG_REFRESH);
                    break;
                }
                // Empties the adapter data without a notify call, so the grid shows the change
                // only at the next notification.
                case MSG_CLEAR: {
                    handler.removeMessages(MSG_CLEAR);
                    fragment.adapter.clearData();
                    break;
                }
                // During a refresh, ends it and redraws the list; otherwise the footer is returned
                // to its Normal state.
                case MSG_LOAD_ERROR: {
                    handler.removeMessages(MSG_LOAD_ERROR);
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.refreshList();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                    }
                    break;
                }
                // The toast appears only on the refresh path. Outside a refresh, and whenever no
                // favorites are held, the event is only logged.
                case MSG_NET_ERROR: {
                    handler.removeMessages(MSG_NET_ERROR);
                    if ((null == HotFragment.this.favoriteList) || (HotFragment.this.favoriteList.size() == 0)) {
                        Log.i(TAG, "How TO DO!!!");
                    }
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.refreshList();
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    } else {
                        Log.i(TAG, "How TO DO!!!");
                    }
                    break;
                }
                // Outside a refresh, sets the footer to TheEnd with PAGE_SIZE × (pageIndex + 1) as
                // the count, e.g. 60 for pageIndex 1.
                case MSG_THE_END: {
                    handler.removeMessages(MSG_THE_END);
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.refreshList();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(HotFragment.this.getActivity(), HotFragment.this.recyclerView, PAGE_SIZE * (HotFragment.this.pageIndex + 1), LoadingFooter.State.TheEnd, null);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Both hotSearch and its title_value must be non-null, since showList reads the list's size;
     * this call also adds to loadedCount.
     */
    public void setHotSearchMovie(HotSearch hotSearch) {
        showList(hotSearch.title_value);
    }

    /**
     * Binds each HotTitleValue from the inherited mDataList to a poster tile sized so that three
     * fit across the shorter screen side.
     */
    private class HotTitleAdapter extends ListBaseAdapter<HotTitleValue> {
        private LayoutInflater inflater;

        /**
         * Sets the inherited mContext, and keeps an inflater built from that context for creating
         * rows.
         */
        public HotTitleAdapter(Context mContext) {
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
        }

        public void clearData() {
            mDataList.clear();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HotTitleValue value = mDataList.get(position);
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Fresh layout params are set on every bind, so recycled rows always get the left and
            // right margins from the space_14 and space_1 dimensions.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.space_14);
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.space_1);
            itemHolder.llItem.setLayoutParams(layoutParams);

            // The total horizontal margin is 4 × space_14 + 2 × space_1. The first term is
            // truncated before multiplying, the second after. With 14 px and 1 px this gives 56 +
            // 2 = 58.
            int margins = (int) getResources().getDimension(R.dimen.space_14)*4 +
                    (int)(getResources().getDimension(R.dimen.space_1) * 2);

            int screenWidth = ScreenUtils.getScreenWidth(activity);

            // 跟屏幕宽度有关系：取屏幕宽高中较小的一边
            int itemWidth;
            // Uses the smaller of width and height, so a landscape screen gives the same tiles as
            // portrait. On 1080 × 1920 with 58 px of margins, itemWidth is (1080 − 58) / 3 = 340.
            if (ScreenUtils.getScreenWidth(activity) > ScreenUtils.getScreenHeight(activity)) {
                itemWidth = (ScreenUtils.getScreenHeight(activity) - margins) / 3;
            } else {
                itemWidth = (screenWidth - margins) / 3;
            }

            // The height keeps a 119:82 ratio to the width. Multiplying before dividing keeps
            // precision: 340 × 119 / 82 = 493, whereas 119 / 82 alone would truncate to 1.
            int itemHeight = itemWidth * 119 / 82;
            LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(
                    itemWidth,
                    itemHeight);
            flParams.topMargin = (int) getResources().getDimension(R.dimen.space_17);
            itemHolder.flContent.setLayoutParams(flParams);
            itemHolder.movieName.setText(value.movie_name);
            // The reminder label is hidden for every tile in this list.
            itemHolder.teleplayReminder.setVisibility(View.GONE);
            // When a URL is present, its <width> and <height> tokens are filled with the tile's
            // pixel size (e.g. 340 and 493) before Glide loads it with a cross-fade. The same
            // default drawable is used as placeholder and error image.
            if (value.movie_image_url != null) {
                String url = value.movie_image_url;
                url = url.replace("<width>", String.valueOf(itemWidth));
                url = url.replace("<height>", String.valueOf(itemHeight));
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.picdefault);
                options.error(R.drawable.picdefault);
                Glide.with(activity).load(url)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(options)
                        .into(itemHolder.movieBg);
            }
            itemHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only when NoFastClickUtils.noFastClick() returns true. It then logs Q15
                    // or Q16 with the movie id for hotPosition 0 or 1, and opens the detail screen
                    // with the movie id, page code X8 and the hot-search flag.
                    if (NoFastClickUtils.noFastClick()){
                        if (hotPosition == 0) {
                            VCLogGlobal.getInstance().setActionLog("Q15", value.movie_id + "");
                        } else if (hotPosition == 1) {
                            VCLogGlobal.getInstance().setActionLog("Q16", value.movie_id + "");
                        }
                        Intent intent = new Intent(activity, MovieDetailAndCommentActivity.class);
                        intent.putExtra("MOVIE_ID", value.movie_id);
                        intent.putExtra("FROM_PAGE_CODE", "X8");
                        intent.putExtra("IS_FROM_HOT_SEARCH", true);
                        startActivity(intent);
                    }
                }
            });

            // The flag is shown only when need_seed_number_str parses to a positive int. For
            // example, "3" shows need_seed_desc_str, while an empty string, "0" or text that fails
            // to parse hides the flag, since the parse exception is caught.
            try {
                if (!TextUtils.isEmpty(value.need_seed_number_str) && Integer.parseInt(value.need_seed_number_str) > 0) {
                    itemHolder.vodFlag.setVisibility(View.VISIBLE);
                    itemHolder.vodFlag.setText(String.valueOf(value.need_seed_desc_str));
                } else {
                    itemHolder.vodFlag.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                itemHolder.vodFlag.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Looks up the item_rank row's views once per holder, so binding does not search the view
         * tree again.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout llItem;
            private FrameLayout flContent;
            private ImageView movieBg;
            private TextView movieName;
            private TextView teleplayReminder;
            private TextView vodFlag;

            public ItemViewHolder(View view) {
                super(view);
                llItem = (LinearLayout) view.findViewById(R.id.ll_item);
                flContent = (FrameLayout) view.findViewById(R.id.fl_content);
                movieBg = (ImageView) view.findViewById(R.id.movie_bg);
                movieName = (TextView) view.findViewById(R.id.movie_name);
                teleplayReminder = (TextView) view.findViewById(R.id.txt_teleplay_reminder);
                vodFlag = (TextView) view.findViewById(R.id.tv_pumpkin_vod_flag);
            }
        }
    }
}
