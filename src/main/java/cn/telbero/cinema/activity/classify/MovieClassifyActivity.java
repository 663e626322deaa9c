/*
 * Shows a paged three-column grid of movies, fed either by a category rank list or, when the
 * caller's page code is "X8", by a search-all query on the category name. Pull-to-refresh,
 * load-more, the empty-view refresh button and the footer retry all pick one of the two presenters
 * and send pageIndex and PAGE_SIZE. Presenter callbacks store the received page in movieList and
 * post a message code. ClassifyHandler then adds that list to MovieAdapter and sets the refresh
 * and footer state. The refreshing, resetting, pageIndex and loadedCount fields link these steps,
 * and a sort dialog changes sortType and restarts the refresh.
 */
package cn.telbero.cinema.activity.classify;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.classify.presenter.MovieClassifyPresenter;
import cn.telbero.cinema.activity.classify.presenter.MovieClassifyPresenterImpl;
import cn.telbero.cinema.activity.classify.view.MovieClassifyView;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.search.SearchActivity2;
import cn.telbero.cinema.activity.search.presenter.SearchPresenter;
import cn.telbero.cinema.activity.search.presenter.SearchPresenterImpl;
import cn.telbero.cinema.activity.search.view.SearchView;
import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.search.EntrySearchEntity;
import cn.telbero.cinema.entity.search.HotSearchEntity;
import cn.telbero.cinema.entity.search.SearchAllResult;
import cn.telbero.cinema.entity.search.SearchResult;
import cn.telbero.cinema.entity.search.WordsSearchResult;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.HeaderSpanSizeLookup;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.interfaces.OnItemClickListener;
import com.common.view.library.precyclerview.interfaces.OnItemLongClickListener;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 电影分类列表页面
 *
 */

public class MovieClassifyActivity extends PumpkinBaseActivity implements MovieClassifyView, SearchView {

    private final String TAG = MovieClassifyActivity.class.getName();

    private static final int MSG_REFRESH_DATA = 5000;//更新列表数据
    private static final int MSG_LOAD_MORE_DATA = 5001;//加载更多数据
    private static final int MSG_LOAD_ERROR = 5002;//加载出错
    private static final int MSG_NET_ERROR = 5003;//网络异常
    private static final int MSG_EMPTY_DATA = 5004;//空数据
    private static final int MSG_SORT_CHANGED = 5005;//排序变化
    /**
     * Every request asks for this many items, and load-more treats a page as full only if it held
     * exactly this many; after two full pages loadedCount is 60 = (1 + 1) * 30, so a third page is
     * requested.
     */
    private static final int PAGE_SIZE = 30;//分页大小
    private ImageView backButton;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private LRecyclerView recyclerView = null;
    private View emptyView = null;
    private Button refreshButton;

    private String categoryId; //分类id
    private String categoryName; //分类名称
    private String outsideCategoryId;//上一级页面的分类Id
    /**
     * Stays 0 unless the intent or the sort dialog sets it; the dialog sets only 1 or 2. It is
     * sent only to the category rank request, never to the search-all request.
     */
    private int sortType = 0;//排序方式
    /**
     * Zero-based page number of the last request. Load-more and retry raise it before sending, and
     * loadError lowers it again after a failed page.
     */
    private int pageIndex = 0;
    /**
     * Held by each screen, so every instance keeps its own count. Pull-to-refresh and
     * the refreshing branches of the handler reset it to 0 before counting starts again.
     */
    private int loadedCount = 0;
    /**
     * Holds the page most recently received from a presenter callback until the handler copies it
     * into the adapter; the handler then empties it, so a later message cannot add the same items
     * twice.
     */
    private List<Favorite> movieList = new ArrayList<>();
    private MovieAdapter adapter = null;
    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which for an
     * activity field is the main thread, so every list and footer update in handleMessage runs
     * there.
     */
    private ClassifyHandler handler = new ClassifyHandler(this);
    private MovieClassifyPresenter presenter;
    private String toPageCode;//跳转的目标页面id
    private String fromPageCode;//来源页面id
    private LRecyclerViewAdapter recyclerAdapter = null;
    /**
     * True from the start of a pull-to-refresh until the handler or the 30-second timeout ends it;
     * while set, both load-more and a second refresh are ignored.
     */
    private boolean refreshing = false;
    /**
     * Set by the empty-view refresh button so that the next page-0 result replaces the grid
     * instead of being appended, and so that a pull-to-refresh follows; every failure message
     * clears it so the button works again.
     */
    private boolean resetting = false;
    private String pageType; //页面字段：唯一标识
    private String outsideId;//上一页面的ID
    private SearchPresenter searchPresenter;
    private boolean fromSplash;//是否来自开屏界面
    /**
     * Lets the anonymous listeners and the inner adapter reach the activity for Glide and
     * screen-size calls.
     */
    private MovieClassifyActivity self;

    /**
     * Only affects which action-log format is used for item clicks when the caller is "X4".
     */
    private boolean clickAllButton;//是否点击的查看全部按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenters are created before initViews, because the listeners wired there call them
        // and read the extras loaded just before.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_classify);
        self = this;
        presenter = new MovieClassifyPresenterImpl(this);
        searchPresenter = new SearchPresenterImpl(this);
        readIntentExtras();
        initViews();

    }

    /**
     * Reads the launch extras; CATEGORY_OUTSIDE_ID is copied into both outsideCategoryId and
     * outsideId. If reading throws, categoryName is set to null so that the check below closes the
     * screen for any non-search caller.
     */
    private void readIntentExtras() {
        try {
            categoryId = getIntent().getStringExtra("CATEGORY_ID");
            pageType = getIntent().getStringExtra("CATEGORY_PAGE_TYPE");
            categoryName = getIntent().getStringExtra("CATEGORY_NAME");
            outsideCategoryId = getIntent().getStringExtra("CATEGORY_OUTSIDE_ID");
            toPageCode = getIntent().getStringExtra("TO_PAGE_CODE");
            fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
            outsideId = getIntent().getStringExtra("CATEGORY_OUTSIDE_ID");
            Log.d(TAG, "CATEGORY_OUTSIDE_ID = " + outsideId);

            // A missing CATEGORY_TYPE leaves sortType at 0, which updateSortColors highlights as
            // no option.
            sortType = getIntent().getIntExtra("CATEGORY_TYPE", 0);
            fromSplash = getIntent().getBooleanExtra("IS_FROM_SPLASH", false);

            clickAllButton = getIntent().getBooleanExtra("IS_CLICK_BUTTON_ALL",false);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "cannot get the data from last activity");
            categoryName = null;
        }
        Log.d(TAG, "mCategoryId mCategoryzdName " + categoryId + " " + categoryName);
        // Only callers with a known page code other than "X8" must supply both id and name; a null
        // fromPageCode skips the check. For example, "X4" with a null categoryId shows the error
        // toast and finishes. finish() only schedules the close, so onCreate still goes on to
        // initViews.
        if ((fromPageCode != null && !fromPageCode.equals("X8")) && (categoryId == null || categoryName == null)) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            finish();
        }
    }


    /**
     * Finds the header and list views and wires every listener: search, back, sort, the empty-view
     * refresh, the grid with its refresh and load-more hooks, item clicks and scroll-driven Glide
     * pausing.
     */
    private void initViews() {
        backButton = findViewById(R.id.left_button);
        titleView = findViewById(R.id.top_title_content);
        rightTextView = findViewById(R.id.txt_right);
        rightImageView = findViewById(R.id.img_right);
        backButton.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.VISIBLE);
        titleView.setText(categoryName);
        recyclerView = findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_view);
        refreshButton = findViewById(R.id.btn_refresh);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with this screen's page code "X5" and records action F1.
                startActivity(new Intent(self, SearchActivity2.class).putExtra("FROM_PAGE_CODE", "X5"));
                VCLogGlobal.getInstance().setActionLog("F1");
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records action C5 before opening the sort choices.
                VCLogGlobal.getInstance().setActionLog("C5");
                showSortDialog();
            }
        });
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are ignored until the pending reset finishes. refreshing is not
                // set here, so the page-0 result goes through the resetting branch of
                // MSG_REFRESH_DATA, which replaces the grid and then starts a pull-to-refresh.
                if (!resetting) {
                    if (NetworkUtil.isNetworkValidate(MovieClassifyActivity.this)) {
                        resetting = true;
                        pageIndex = 0;
                        // "X8" callers are served by the search presenter, queried by name and
                        // pageType; all other callers get the category rank list by id and sort
                        // order.
                        if ("X8".equals(fromPageCode)) {
                            searchPresenter.getSearchAllMovie(categoryName, pageType, pageIndex, PAGE_SIZE);
                        } else {
                            presenter.loadClassifyRankList(categoryId, pageIndex, PAGE_SIZE, sortType);
                        }
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                }
            }
        });
        adapter = new MovieAdapter(this);
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);
        // The span lookup is built from the wrapping LRecyclerViewAdapter, which is the adapter
        // attached to the list, and the same three-span count as the grid.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((LRecyclerViewAdapter) recyclerView.getAdapter(),
                layoutManager.getSpanCount()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a load-more is in flight or a refresh is already pending, the indicator is
                // closed at once and nothing is requested, so two page-0 and page-N requests never
                // overlap.
                final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading || refreshing) {
                    recyclerView.refreshComplete();
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                // Counting restarts at zero so that end detection measures from the new first
                // page.
                loadedCount = 0;
                refreshing = true;
                pageIndex = 0;
                if (NetworkUtil.isNetworkValidate(MovieClassifyActivity.this)) {
                    if ("X8".equals(fromPageCode)) {
                        searchPresenter.getSearchAllMovie(categoryName, pageType, pageIndex, PAGE_SIZE);
                    } else {
                        presenter.loadClassifyRankList(categoryId, pageIndex, PAGE_SIZE, sortType);
                    }
                } else {
                    // Offline, the net-error message ends the refresh and shows the empty view if
                    // nothing is pending.
                    handler.sendEmptyMessage(MSG_NET_ERROR);
                }
                // 刷新超时后结束刷新状态
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == LoadingFooter.State.Loading || refreshing) {
                            refreshing = false;
                            recyclerView.refreshComplete();
                            notifyAdapter();
                        }
                    }
                }, 30000L);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More pages are assumed only while every page so far was full. For example, with
                // pageIndex 1 and loadedCount 60, page 2 is requested; if it brings 12 items,
                // loadedCount becomes 72, which is not 90, so the next scroll to the bottom shows
                // TheEnd instead.
                final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading || refreshing) {
                    android.util.Log.d("DDDD", "the state is Loading, just wait..");
                    return;
                }
                if (loadedCount == (pageIndex + 1) * PAGE_SIZE) {
                    RecyclerViewStateUtils.setFooterViewState(MovieClassifyActivity.this, recyclerView,
                            (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);
                    if (NetworkUtil.isNetworkValidate(MovieClassifyActivity.this)) {
                        // pageIndex rises only when a request is actually sent; offline, it stays
                        // put and the retry listener raises it later.
                        pageIndex += 1;
                        if ("X8".equals(fromPageCode)) {
                            searchPresenter.getSearchAllMovie(categoryName, pageType, pageIndex, PAGE_SIZE);
                        } else {
                            presenter.loadClassifyRankList(categoryId, pageIndex, PAGE_SIZE, sortType);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_NET_ERROR);
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(MovieClassifyActivity.this, recyclerView,
                            (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                }
            }
        });

        // The same call is used elsewhere to simulate a pull-down refresh; here it starts the
        // screen with the refresh indicator on, which is how the first page-0 request goes out
        // through onRefresh.
        recyclerView.setRefreshing(true);

        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // NoFastClickUtils filters out rapid repeat taps. The click position indexes the
                // adapter's data list directly to pick the movie.
                if (NoFastClickUtils.noFastClick()) {
                    Intent intent = new Intent(MovieClassifyActivity.this, MovieDetailAndCommentActivity.class);
                    intent.putExtra("MOVIE_ID", adapter.getDataList().get(position).movie_id);
                    intent.putExtra("MOVIE_TYPE", adapter.getDataList().get(position).movie_type);
                    intent.putExtra("CATEGORY_ID", categoryId);
                    intent.putExtra("CATEGORY_PAGE_TYPE", pageType);
                    // Equals String.valueOf(categoryId), so a null id appears as "null" in the
                    // logs.
                    String actionAsset = categoryId + "" + "";
                    if (outsideId != null) {
                        intent.putExtra("CATEGORY_OUTSIDE_ID", outsideId);
                    }
                    intent.putExtra("FROM_PAGE_CODE", "X5");
                    intent.putExtra("MOVIE_POSITION", adapter.getDataList().get(position).movie_index);

                    // The C8 log text depends on where the screen was opened from. With pageType
                    // "p", outsideId "o", categoryId "c" and movie id 7, an "X4" caller that did
                    // not use the see-all button logs "p|o|c|7", and with it logs "p|c|7".
                    // Search-all callers log Q18 with only the id and flag the detail screen
                    // instead.
                    if (fromSplash) {
                        VCLogGlobal.getInstance()
                                .setActionLog("C8", actionAsset + "|"
                                                + adapter.getDataList().get(position).movie_id,
                                        adapter.getDataList().get(position).movie_index);
                        intent.putExtra("IS_FROM_SPLASH", true);
                    } else {

                        if ("X4".equals(fromPageCode)){
                            if (!clickAllButton) {
                                VCLogGlobal.getInstance()
                                        .setActionLog("C8", pageType + "|"
                                                        + outsideId + "|"
                                                        + actionAsset + "|"
                                                        + adapter.getDataList().get(position).movie_id,
                                                adapter.getDataList().get(position).movie_index);
                            }else {
                                VCLogGlobal.getInstance()
                                        .setActionLog("C8", pageType + "|"
                                                        + actionAsset + "|"
                                                        + adapter.getDataList().get(position).movie_id,
                                                adapter.getDataList().get(position).movie_index);
                            }
                        } else if ("X8".equals(fromPageCode)) {
                            VCLogGlobal.getInstance().setActionLog("Q18",
                                    adapter.getDataList().get(position).movie_id + "");
                            intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", true);
                        }else {
                            VCLogGlobal.getInstance()
                                    .setActionLog("C8", pageType + "|"
                                                    + actionAsset + "|"
                                                    + adapter.getDataList().get(position).movie_id,
                                            adapter.getDataList().get(position).movie_index);
                        }

                    }

                    startActivity(intent);
                }
            }
        });

        // Long presses are accepted but do nothing.
        recyclerAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {
                // Image loads are paused while the list moves and resumed once it stops, and Glide
                // is not touched once the screen is finishing.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滚动时恢复Glide请求
                    if (!self.isFinishing()) {
                        Glide.with(self).resumeRequests();
                    }
                } else {
                    //滚动时暂停Glide请求
                    if (!self.isFinishing()) {
                        Glide.with(self).pauseRequests();
                    }
                }
            }
        });
    }

    /**
     * Notifies the wrapping adapter, since that is the one attached to the list.
     */
    private void notifyAdapter() {
        recyclerAdapter.notifyDataSetChanged();
    }


    /**
     * The adapter and loadedCount must grow together, because load-more compares the count with
     * full pages: 30 appended to an empty grid gives 30 = (0 + 1) * 30, which allows page 1.
     */
    private void appendMovies(List<Favorite> movieList) {
        adapter.addAll(movieList);
        loadedCount += movieList.size();
    }

    /**
     * Turns a category result into a handler message: a null result means LOAD_ERROR, empty
     * content means EMPTY_DATA, and a non-empty page becomes REFRESH_DATA on page 0 or
     * LOAD_MORE_DATA otherwise. pageIndex is read when the reply arrives, and the page is passed
     * to the handler through movieList. The numbered log lines mark which branch ran.
     */
    @Override
    public void getMovieClassifyData(MoviesResult result) {
        if (result != null) {
            Log.e("MovieClassifyActivity ", "1");
            if (result.content != null && result.content.size() > 0) {
                Log.e("MovieClassifyActivity ", "2");
                List<Favorite> favoriteList = result.content;
                if (pageIndex == 0) {
                    if (movieList != null) {
                        movieList.clear();
                    }
                    movieList = favoriteList;
                    handler.sendEmptyMessage(MSG_REFRESH_DATA);
                    Log.e("MovieClassifyActivity ", "6");
                } else {
                    Log.e("MovieClassifyActivity ", "7");
                    if (favoriteList != null && favoriteList.size() > 0) {
                        movieList = favoriteList;
                        handler.sendEmptyMessage(MSG_LOAD_MORE_DATA);
                    }
                }

            } else {
                Log.e("MovieClassifyActivity ", "3");
                handler.sendEmptyMessage(MSG_EMPTY_DATA);
            }
        } else {
            Log.e("MovieClassifyActivity ", "4");
            handler.sendEmptyMessage(MSG_LOAD_ERROR);
        }
    }

    @Override
    public void loadError() {
        Log.e("MovieClassifyActivity ", "5");
        if (pageIndex > 0) {
            pageIndex--;
        }
        handler.sendEmptyMessage(MSG_NET_ERROR);
    }

    @Override
    public void getSearchAllMovieSuccess(SearchAllResult result) {
        if (result != null) {
            if (result.content != null) {
                final List<Favorite> favoriteList = result.content.movie_list;
                if (pageIndex == 0) {
                    if (movieList != null) {
                        movieList.clear();
                    }
                    movieList = favoriteList;
                    handler.sendEmptyMessage(MSG_REFRESH_DATA);
                } else {
                    if (favoriteList != null && favoriteList.size() > 0) {
                        movieList = favoriteList;
                        handler.sendEmptyMessage(MSG_LOAD_MORE_DATA);
                    }
                }
            } else {
                handler.sendEmptyMessage(MSG_EMPTY_DATA);
            }
        } else {
            handler.sendEmptyMessage(MSG_LOAD_ERROR);
        }
    }

    /**
     * This screen asks searchPresenter only for getSearchAllMovie, so this and the following
     * SearchView callbacks have no work to do.
     */
    @Override
    public void getNewMovieSearchSuccess(SearchResult result) {
    }

    @Override
    public void getNewMovieSearchWordsSuccess(WordsSearchResult searchResult) {

    }


    @Override
    public void loadingError() {

    }

    @Override
    public void getSearchMovies(MoviesResult result) {
    }

    @Override
    public void getEntryData(EntrySearchEntity result) {

    }

    @Override
    public void getHotMoviesData(MoviesResult result) {

    }

    @Override
    public void getHotSearchData(HotSearchEntity result) {

    }

    @Override
    public void getRecommendMovies(MoviesResult result) {
    }

    @Override
    public void submitWishMovieSuccess(ResponseEntity entity) {
    }

    /**
     * 显示更多筛选条件的dialog
     */
    private void showSortDialog() {
        // Builds a bottom-anchored, full-width sort sheet. Choosing newest sets sortType 1 and
        // choosing popular sets 2; either one recolors the options, posts MSG_SORT_CHANGED to
        // clear the grid and restart the refresh with the new order, and dismisses the sheet.
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        final View sortView = LayoutInflater.from(this)
                .inflate(R.layout.item_classify_condition_dialog, null);
        final TextView newestView = (TextView) sortView.findViewById(R.id.txt_newest);
        final TextView popularView = (TextView) sortView.findViewById(R.id.txt_popular);
        final TextView gradeView = (TextView) sortView.findViewById(R.id.txt_grade);
        final TextView diabloView = (TextView) sortView.findViewById(R.id.txt_diablo_index);
        // Colors the options before showing them, so the current choice is highlighted when the
        // sheet opens.
        updateSortColors(newestView, popularView, gradeView, diabloView);
        newestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VCLogGlobal.getInstance()
                        .setActionLog("C6", categoryId);
                sortType = 1;
                updateSortColors(newestView, popularView, gradeView, diabloView);
                handler.sendEmptyMessage(MSG_SORT_CHANGED);
                dialog.dismiss();
            }
        });
        popularView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VCLogGlobal.getInstance().setActionLog("C7", categoryId);
                sortType = 2;
                updateSortColors(newestView, popularView, gradeView, diabloView);
                handler.sendEmptyMessage(MSG_SORT_CHANGED);
                dialog.dismiss();
            }
        });
        diabloView.setVisibility(View.GONE);
        dialog.setContentView(sortView);
        //进行了简单的自适应处理
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    // sortType: 1 最新, 2 最热, 3 评分, 4 暗黑指数
    private void updateSortColors(TextView newestView, TextView popularView,
                                  TextView gradeView, TextView diabloView) {
        // Highlights the option that matches sortType and dims the other three; any other value,
        // such as the default 0, leaves the colors from the layout.
        if (sortType == 1) {
            newestView.setTextColor(getResources().getColor(R.color.color_f42c2c));
            popularView.setTextColor(getResources().getColor(R.color.license_dark));
            gradeView.setTextColor(getResources().getColor(R.color.license_dark));
            diabloView.setTextColor(getResources().getColor(R.color.license_dark));
        } else if (sortType == 2) {
            newestView.setTextColor(getResources().getColor(R.color.license_dark));
            popularView.setTextColor(getResources().getColor(R.color.color_f42c2c));
            gradeView.setTextColor(getResources().getColor(R.color.license_dark));
            diabloView.setTextColor(getResources().getColor(R.color.license_dark));
        } else if (sortType == 3) {
            newestView.setTextColor(getResources().getColor(R.color.license_dark));
            popularView.setTextColor(getResources().getColor(R.color.license_dark));
            gradeView.setTextColor(getResources().getColor(R.color.color_f42c2c));
            diabloView.setTextColor(getResources().getColor(R.color.license_dark));
        } else if (sortType == 4) {
            newestView.setTextColor(getResources().getColor(R.color.license_dark));
            popularView.setTextColor(getResources().getColor(R.color.license_dark));
            gradeView.setTextColor(getResources().getColor(R.color.license_dark));
            diabloView.setTextColor(getResources().getColor(R.color.color_f42c2c));
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's memory cache of cover images before the activity is torn down.
        Glide.get(self).clearMemory();
        super.onDestroy();
    }

    /**
     * Applies every load result to the views on the main thread. Each case first removes queued
     * copies of its own code, so a burst of identical messages is acted on once. A cleared weak
     * reference or a finishing screen drops the message.
     */
    private class ClassifyHandler extends Handler {
        private WeakReference<MovieClassifyActivity> activityRef = null;

        ClassifyHandler(MovieClassifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MovieClassifyActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_DATA:
                    handler.removeMessages(MSG_REFRESH_DATA);
                    // A pending pull-to-refresh empties the grid and the count before page 0 is
                    // added.
                    if (activity.refreshing) {
                        activity.adapter.clearData();
                        loadedCount = 0;
                    }
                    if (movieList != null && movieList.size() > 0) {
                        // A reset replaces the whole data list and leaves loadedCount alone; the
                        // pull-to-refresh started at the end of this case reloads page 0 through
                        // onRefresh, which counts again from zero.
                        if (resetting) {
                            activity.adapter.clear();
                            adapter.setDataList(movieList);
                        } else {
                            activity.appendMovies(movieList);
                        }
                        // Empties the handoff list so that no later message can add the same
                        // movies again.
                        movieList.clear();
                    }

                    // Ends the refresh indicator after a refresh; after any other page-0 load, the
                    // footer returns to Normal so load-more can fire.
                    if (activity.refreshing) {
                        activity.refreshing = false;
                        activity.recyclerView.refreshComplete();
                        activity.notifyAdapter();

                    } else {
                        RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    }
                    if (resetting) {
                        resetting = false;
                        recyclerView.setRefreshing(true);  //模拟下拉刷新
                    }
                    break;
                // Adds the next page and returns the footer to Normal so that scrolling can
                // request another page; a pending refresh first resets the grid and the count.
                case MSG_LOAD_MORE_DATA:
                    handler.removeMessages(MSG_LOAD_MORE_DATA);
                    if (activity.refreshing) {
                        activity.adapter.clear();
                        loadedCount = 0;
                    }
                    if (movieList != null) {
                        activity.appendMovies(movieList);
                        movieList.clear();
                    }

                    if (activity.refreshing) {
                        activity.refreshing = false;
                        activity.recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    break;
                // A null result ends whatever was pending without changing the data.
                case MSG_LOAD_ERROR:
                    handler.removeMessages(MSG_LOAD_ERROR);
                    activity.resetting = false;
                    if (activity.refreshing) {
                        activity.refreshing = false;
                        activity.recyclerView.refreshComplete();
                        activity.notifyAdapter();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    }
                    break;
                case MSG_EMPTY_DATA:
                    handler.removeMessages(MSG_EMPTY_DATA);
                    activity.resetting = false;
                    // On a refresh, the empty result just closes the indicator; after load-more,
                    // the footer shows TheEnd so no further page is asked for.
                    if (activity.refreshing) {
                        activity.refreshing = false;
                        activity.recyclerView.refreshComplete();
                        activity.notifyAdapter();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(MovieClassifyActivity.this,
                                MovieClassifyActivity.this.recyclerView, (pageIndex + 1)
                                        * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    }
                    // When opened with page code "JPUSH", an empty list replaces this screen with
                    // ClassifyErrorActivity.
                    if ("JPUSH".equals(fromPageCode)) {
                        Intent intent = new Intent(activity, ClassifyErrorActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case MSG_NET_ERROR:
                    handler.removeMessages(MSG_NET_ERROR);
                    activity.resetting = false;
                    // movieList is the handoff list that the other cases empty after use, so it is
                    // usually empty here, and the empty view with its refresh button is shown.
                    if (MovieClassifyActivity.this.movieList == null || MovieClassifyActivity.this.movieList.size() == 0) {
                        MovieClassifyActivity.this.recyclerView.setEmptyView(emptyView);
                    }
                    if (activity.refreshing) {
                        activity.refreshing = false;
                        activity.recyclerView.refreshComplete();
                        activity.notifyAdapter();
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    } else {
                        // A failed load-more leaves the grid as it is and puts a NetWorkError
                        // footer whose tap runs retryListener.
                        RecyclerViewStateUtils.setFooterViewState(activity, activity.recyclerView, (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.NetWorkError, activity.retryListener);
                    }
                    break;
                case MSG_SORT_CHANGED:
                    handler.removeMessages(MSG_SORT_CHANGED);
                    // Drops the old order's items, then restarts the refresh so page 0 is
                    // requested with the new sortType.
                    activity.adapter.clear();
                    recyclerView.setRefreshing(true);  //模拟下拉刷新
                    break;
            }
        }
    }

    /**
     * Footer retry after a network error. It raises pageIndex because both ways of reaching it
     * leave the index on the last loaded page: loadError rolls it back, and an offline load-more
     * never raised it.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtil.isNetworkValidate(MovieClassifyActivity.this)) {
                RecyclerViewStateUtils.setFooterViewState(MovieClassifyActivity.this,
                        recyclerView, (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);
                pageIndex += 1;
                if ("X8".equals(fromPageCode)) {
                    searchPresenter.getSearchAllMovie(categoryName, pageType, pageIndex, PAGE_SIZE);
                } else {
                    presenter.loadClassifyRankList(categoryId, pageIndex, PAGE_SIZE, sortType);
                }
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            }
        }
    };

    /**
     * Grid adapter over ListBaseAdapter's mDataList, which the handler fills. It sizes each cell
     * from the screen and loads the cover with Glide.
     */
    private class MovieAdapter extends ListBaseAdapter<Favorite> {
        private LayoutInflater inflater;

        public MovieAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Empties the list without notifying; the refresh path calls notifyAdapter afterwards.
         */
        public void clearData() {
            mDataList.clear();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Cell width = (shorter screen side − 4 × space_7 − 2 × space_1) / 3, and height =
            // width × 119 / 82. With a shorter side of 1080 px, space_7 of 21 px and space_1 of 3
            // px, this gives (1080 − 90) / 3 = 330 by 478 px. Using the shorter side keeps cells
            // the same size in landscape.
            Favorite favorite = mDataList.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            //根据图片大小重新调整界面布局大小
            RecyclerView.LayoutParams lp1 = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            lp1.leftMargin = (int) getResources().getDimension(R.dimen.space_7);
            lp1.rightMargin = (int) getResources().getDimension(R.dimen.space_1);
            itemHolder.itemLayout.setLayoutParams(lp1);

            //计算图片大小
            int contentPadding = (int) getResources().getDimension(R.dimen.space_7) * 4;
            int contentDivide = (int) (getResources().getDimension(R.dimen.space_1) * 2);
            int contentLeftWidth = contentPadding + contentDivide;
            int screenWidth = ScreenUtils.getScreenWidth(self);
            screenWidth = (ScreenUtils.getScreenWidth(self) > ScreenUtils.getScreenHeight(self))
                    ? ScreenUtils.getScreenHeight(self) : screenWidth;
            int contentWidth = (screenWidth - contentLeftWidth) / 3;
            int contentHeight = contentWidth * 119 / 82;

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(contentWidth, contentHeight);
            lp2.topMargin = (int) getResources().getDimension(R.dimen.space_7);
            lp2.bottomMargin = (int) getResources().getDimension(R.dimen.space_7);
            itemHolder.contentLayout.setLayoutParams(lp2);

            itemHolder.nameView.setText(favorite.movie_name);
            itemHolder.reminderView.setVisibility(View.GONE);
            if (favorite.movie_image_url != null) {
                String url = favorite.movie_image_url;
                // The image URL carries size placeholders, which are filled with the computed
                // pixel size, here 330 and 478.
                url = url.replace("<width>", String.valueOf(contentWidth));
                url = url.replace("<height>", String.valueOf(contentHeight));
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.picdefault);
                requestOptions.error(R.drawable.picdefault);
                Glide.with(self).load(url)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(requestOptions).into(itemHolder.coverImage);
            }
            // The flag is shown only when need_seed_number_str parses to a positive number: "3"
            // shows need_seed_desc_str, while "0", an empty string or non-numeric text such as
            // "abc" (NumberFormatException) hides it.
            try {
                if (!TextUtils.isEmpty(favorite.need_seed_number_str) &&
                        Integer.parseInt(favorite.need_seed_number_str) > 0) {
                    itemHolder.vodFlagView.setVisibility(View.VISIBLE);
                    itemHolder.vodFlagView.setText(String.valueOf(favorite.need_seed_desc_str));
                } else {
                    itemHolder.vodFlagView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                itemHolder.vodFlagView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Caches the views of one item_rank cell so that binding does not search for them again.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout itemLayout;
            private FrameLayout contentLayout;
            private ImageView coverImage;
            private TextView nameView;
            private TextView reminderView;
            private TextView vodFlagView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
                contentLayout = (FrameLayout) itemView.findViewById(R.id.fl_content);
                coverImage = (ImageView) itemView.findViewById(R.id.movie_bg);
                nameView = (TextView) itemView.findViewById(R.id.movie_name);
                reminderView = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder);
                vodFlagView = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            }
        }
    }

}
