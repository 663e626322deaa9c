/*
 * Runs the search screen, which switches between three lists: hot movies, keyword suggestions, and
 * a grid of search results or recommendations. Presenter callbacks (the SearchView methods) store
 * each result in a field and post a message to SearchHandler. The handler then fills the matching
 * adapter and shows only that list and its heading. Typing queues a suggestion lookup 500 ms
 * later; pressing Enter or tapping a suggestion posts MSG_DO_SEARCH for a real search. When a
 * search finds nothing, recommendations are requested instead and the "want to watch" wish prompt
 * is shown, and that wish can be sent once per text entered.
 */
package cn.telbero.cinema.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.search.adapter.EntryAdapter;
import cn.telbero.cinema.activity.search.adapter.HotSearchAdapter;
import cn.telbero.cinema.activity.search.adapter.SearchMoviesAdapter;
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
import cn.telbero.cinema.entity.search.WishListEntity;
import cn.telbero.cinema.entity.search.WordsSearchEntity;
import cn.telbero.cinema.entity.search.WordsSearchResult;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.view.ClearEditText;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索、热搜列表、推荐列表的Ui展示。
 * <p>
 * <p>SearchActivity</p>
 */
public class SearchActivity extends PumpkinBaseActivity implements View.OnClickListener,
        EntryAdapter.onEntryItemClickListener, HotSearchAdapter.onHotItemClickListener, SearchMoviesAdapter.onSearchItemClickListener, SearchView {
    private static final String LOG_TAG = "cn.telbero.cinema.activity.search.SearchActivity";

    private ClearEditText searchEdit;
    private TextView cancelBtn;
    private LinearLayout nothingLayout;
    private ImageView wishIcon;
    private TextView submitText;
    private TextView submitMovieText;
    private TextView reminderText;
    /**
     * Three lists share one area; each handler case sets their visibility so that at most one of
     * them shows at a time.
     */
    private RecyclerView entryList;
    private RecyclerView hotList;
    private RecyclerView searchList;

    /**
     * Created in onCreate with this activity as its view; every request made on it answers through
     * one of the SearchView callbacks below.
     */
    private SearchPresenter presenter;

    /**
     * Message codes that SearchHandler switches on; only their distinctness matters, since each is
     * compared with msg.what.
     */
    private static final int MSG_HOT_MOVIES_LOADED = 1100;// 已获取数据
    private static final int MSG_SEARCH_MOVIES_LOADED = 1101;// 搜索影片
    private static final int MSG_RECOMMEND_LOADED = 1102;// 推荐影片
    private static final int MSG_SEARCH_ENTRY_DELAY = 1103;// 输入输入框－无实际搜索的提示

    private static final int MSG_WISH_SUBMITTED = 1104;// 已提交
    private static final int MSG_SHOW_HOT_SEARCH = 1105;
    private static final int MSG_ENTRY_LOADED = 1106;// 联想搜索
    private static final int MSG_DO_SEARCH = 1107;// 实际搜索
    /**
     * Read from the starting intent and sent with the Q0/Q8 action logs when the screen is left.
     */
    private String fromPageCode;
    /**
     * Written by getHotMoviesData just before MSG_HOT_MOVIES_LOADED is sent, and read when that
     * message is handled.
     */
    private MoviesResult hotMoviesResult;
    private MoviesResult searchMoviesResult;
    private List<String> entryData = new ArrayList<>();
    private EntryAdapter entryAdapter = null;
    /**
     * Hot movies are appended here on each MSG_HOT_MOVIES_LOADED and then handed to hotAdapter;
     * this class never clears the list.
     */
    private List<Favorite> hotData = new ArrayList<>();
    private HotSearchAdapter hotAdapter = null;
    private List<Favorite> searchData = new ArrayList<>();
    private SearchMoviesAdapter searchAdapter = null;
    /**
     * Replaced by the recommendation result's content, which may be null; the MSG_RECOMMEND_LOADED
     * case checks for null and empty before using it.
     */
    private List<Favorite> recommendData = new ArrayList<>();
    private String searchKeyword;

    /**
     * True once the wish for the current text has been sent; onTextChanged sets it back to false
     * so a new title can be submitted.
     */
    private boolean submitted = false;// 是否提交过
    /**
     * Keeps the "already submitted" toast to one showing per text; it is reset together with
     * submitted.
     */
    private int submitClickCount = 0;// 提交的点击次数
    /**
     * Set just before a suggestion's text is put into the box, so the resulting onTextChanged does
     * not queue another suggestion lookup; MSG_DO_SEARCH clears it.
     */
    private boolean fromEntryClick = false;// 是否从联想词item上点击的

    /**
     * Keeps the empty-keyword toast to one showing until the box is touched again or a non-empty
     * search is made.
     */
    private int emptyToastShown = 0;// 空提示是否已经显示过，0表示还没显示，1表示已经显示过
    /**
     * Used to throttle Enter to one search per 3000 ms, e.g. a press at 10000 is accepted, one at
     * 12000 (gap 2000) is ignored, and one at 13500 (gap 3500) is accepted.
     */
    private long lastEnterTime = 0;
    private long currentEnterTime = 0;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * activity, so every case below runs on the UI thread and may touch views.
     */
    private SearchHandler handler = new SearchHandler(this);

    /**
     * Inner class that reads and writes the enclosing activity's fields directly; the weak
     * reference is only used to stop work once the activity is gone or finishing.
     */
    private class SearchHandler extends Handler {
        private WeakReference<SearchActivity> activityRef;

        public SearchHandler(SearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchActivity activity = activityRef.get();
            // Returning here keeps late presenter results from updating views of a screen that is
            // closing.
            if (activity == null || activity.isFinishing())
                return;

            switch (msg.what) {
                case MSG_HOT_MOVIES_LOADED: {
                    // Drops any queued duplicate of this message so the same result is not added
                    // twice.
                    handler.removeMessages(MSG_HOT_MOVIES_LOADED);
                    if (hotMoviesResult != null && hotMoviesResult.content != null) {
                        Log.i(LOG_TAG, "searchHotEntity.content.size():" + hotMoviesResult.content.size());
                        // Because hotData is never cleared, a second hot result would be appended
                        // after the first and both sets passed to hotAdapter.addAll.
                        for (Favorite favorite : hotMoviesResult.content) {
                            hotData.add(favorite);
                        }
                        reminderText.setVisibility(View.VISIBLE);
                        entryList.setVisibility(View.GONE);
                        hotList.setVisibility(View.VISIBLE);
                        searchList.setVisibility(View.GONE);
                        nothingLayout.setVisibility(View.GONE);
                        reminderText.setText(activity.getResources().getString(R.string.hot_search));
                        hotAdapter.addAll(hotData);
                        hotAdapter.notifyDataSetChanged();
                    }
                }
                break;

                case MSG_SHOW_HOT_SEARCH: {
                    // Brings the hot list back without reloading it; used when the box is emptied
                    // or suggestions come back empty.
                    handler.removeMessages(MSG_SHOW_HOT_SEARCH);
                    reminderText.setText(activity.getResources().getString(R.string.hot_search));
                    reminderText.setVisibility(View.VISIBLE);
                    nothingLayout.setVisibility(View.GONE);
                    entryList.setVisibility(View.GONE);
                    hotList.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                }
                break;

                // The text is read when the message runs, not when the key was typed. Removing the
                // other pending copies first means the lookup happens once, 500 ms after the first
                // change that is still queued. The text passes through StringUtils.stringFilter
                // and is trimmed both before and after it.
                case MSG_SEARCH_ENTRY_DELAY:
                    handler.removeMessages(MSG_SEARCH_ENTRY_DELAY);
                    String name = StringUtils.stringFilter(searchEdit.getText().toString().trim()).toString().trim();
                    Log.i(LOG_TAG, "name:" + name);
                    if (name == null || name.equals("")) {
                        searchKeyword = "";
                        handler.sendEmptyMessage(MSG_SHOW_HOT_SEARCH);
                    } else {
                        searchKeyword = name;
                        // The answer comes back through getEntryData, which posts MSG_ENTRY_LOADED
                        // or MSG_SHOW_HOT_SEARCH.
                        presenter.getSearchEntry(name);
                    }
                    break;

                case MSG_WISH_SUBMITTED:
                    handler.removeMessages(MSG_WISH_SUBMITTED);
                    // Turns the wish button to its submitted look; onTextChanged restores the
                    // normal look when the text changes.
                    submitMovieText.setText(activity.getResources().getString(R.string.want_watch_movie_pre));
                    submitMovieText.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
                    wishIcon.setImageResource(R.drawable.wish_list_pre);
                    break;

                case MSG_SEARCH_MOVIES_LOADED:
                    handler.removeMessages(MSG_SEARCH_MOVIES_LOADED);
                    // Only a non-empty result replaces the grid. A null or empty result leaves the
                    // views as they are and asks for recommendations instead, but only while the
                    // network is usable.
                    if (searchMoviesResult != null && searchMoviesResult.content != null && searchMoviesResult.content.size() > 0) {
                        Log.i(LOG_TAG, "hotList.size():" + hotData.size());
                        // The old results are cleared before the new ones are added, so the grid
                        // never holds two searches at once.
                        if (searchAdapter.getDataList() != null && searchAdapter.getDataList().size() > 0) {
                            searchAdapter.getDataList().clear();
                            searchAdapter.notifyDataSetChanged();
                        }
                        reminderText.setVisibility(View.VISIBLE);
                        entryList.setVisibility(View.GONE);
                        hotList.setVisibility(View.GONE);
                        searchList.setVisibility(View.VISIBLE);
                        nothingLayout.setVisibility(View.GONE);
                        reminderText.setText(activity.getResources().getString(R.string.search_result));
                        searchData = searchMoviesResult.content;
                        // The second argument is 0 here and 1 for recommendations;
                        // onSearchItemViewClick treats queryType 0 as a search result when
                        // choosing the category and log code.
                        searchAdapter.addAll(searchData, 0);
                        searchAdapter.notifyDataSetChanged();
                        Log.i(LOG_TAG, "searchAdapter:" + searchAdapter);
                    } else {
                        if (NetworkUtil.isNetworkValidate(activity)) {
                            presenter.getRecommendMovies();
                        }
                    }
                    break;

                case MSG_DO_SEARCH: {
                    // Removes any suggestion lookup still queued, so a late suggestion list cannot
                    // cover the results of this search.
                    handler.removeMessages(MSG_SEARCH_ENTRY_DELAY);
                    if (entryAdapter.getDataList() != null) {
                        entryAdapter.getDataList().clear();
                        entryAdapter.notifyDataSetChanged();
                    }
                    fromEntryClick = false;
                    entryList.setVisibility(View.GONE);
                    // The keyword comes from msg.obj, which the Enter handler and
                    // onEntryItemViewClick set, rather than from the box.
                    searchKeyword = (String) msg.obj;
                    Log.i(LOG_TAG, "searchKey:" + searchKeyword);
                    // The answer arrives in getSearchMovies, which posts MSG_SEARCH_MOVIES_LOADED.
                    presenter.getSearchMovies(searchKeyword);
                    break;

                }

                case MSG_RECOMMEND_LOADED:
                    handler.removeMessages(MSG_RECOMMEND_LOADED);
                    // Reached only after a search came back empty. The grid shows the
                    // recommendations under the "guess you like" heading, with nothingLayout (the
                    // wish prompt) visible above it.
                    if (recommendData != null && recommendData.size() > 0) {
                        if (searchAdapter.getDataList() != null && searchAdapter.getDataList().size() > 0) {
                            searchAdapter.getDataList().clear();
                            searchAdapter.notifyDataSetChanged();
                        }
                        reminderText.setVisibility(View.VISIBLE);
                        entryList.setVisibility(View.GONE);
                        hotList.setVisibility(View.GONE);
                        searchList.setVisibility(View.VISIBLE);
                        nothingLayout.setVisibility(View.VISIBLE);
                        reminderText.setText(activity.getResources().getString(R.string.guess_you_like));
                        searchAdapter.addAll(recommendData, 1);
                        searchAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_ENTRY_LOADED:
                    handler.removeMessages(MSG_ENTRY_LOADED);

                    // Shows the suggestion list alone and hides the heading, then rebuilds the
                    // list from entryData.
                    reminderText.setVisibility(View.GONE);
                    entryList.setVisibility(View.VISIBLE);
                    hotList.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                    if (entryAdapter.getDataList() != null) {
                        entryAdapter.getDataList().clear();
                        entryAdapter.notifyDataSetChanged();
                    }
                    // The box is checked again because the user may have cleared it while the
                    // suggestion request was in flight; in that case the hot list is shown instead
                    // of stale suggestions.
                    String key = searchEdit.getText().toString().trim();
                    if (key == null || key.equals("")) {
                        searchKeyword = "";
                        handler.sendEmptyMessage(MSG_SHOW_HOT_SEARCH);

                    } else {
                        // Each suggestion string is wrapped in a new WordsSearchEntity that
                        // carries only movie_name_str.
                        for (String word : entryData) {
                            WordsSearchEntity entry = new WordsSearchEntity();
                            entry.movie_name_str = word;
                            entryAdapter.getDataList().add(entry);
                        }
                        entryAdapter.notifyDataSetChanged();
                        // Jumps back to the top so the new list starts from its first suggestion.
                        entryList.scrollToPosition(0);
                    }
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The presenter must exist before initViews, which calls presenter.getHotMoviesData.
        presenter = new SearchPresenterImpl(this);
        initViews();
    }

    // 初始化
    private void initViews() {

        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");

        searchEdit = findViewById(R.id.search_edit);
        cancelBtn = findViewById(R.id.cancel_btn);
        nothingLayout = findViewById(R.id.ll_search_nothing);
        wishIcon = findViewById(R.id.img_heart);
        submitText = findViewById(R.id.txt_submit);
        submitMovieText = findViewById(R.id.txt_submit_moview);
        reminderText = findViewById(R.id.txt_reminder);
        entryList = findViewById(R.id.recyclerview_entry);
        hotList = findViewById(R.id.recyclerview_hot);
        searchList = findViewById(R.id.recyclerview_search);
        // Suggestions and hot movies use vertical lists, while results use a three-column grid.
        LinearLayoutManager entryManager = new LinearLayoutManager(this);
        entryList.setLayoutManager(entryManager);
        entryAdapter = new EntryAdapter(this);
        entryList.setAdapter(entryAdapter);
        entryAdapter.notifyDataSetChanged();
        // Each adapter reports taps back to this activity through the listener interfaces it
        // implements.
        entryAdapter.setOnItemClickListener(this);

        LinearLayoutManager hotManager = new LinearLayoutManager(this);
        hotList.setLayoutManager(hotManager);
        hotAdapter = new HotSearchAdapter(this);
        hotList.setAdapter(hotAdapter);
        hotAdapter.notifyDataSetChanged();
        hotAdapter.setOnItemClickListener(this);

        GridLayoutManager searchManager = new GridLayoutManager(this, 3);
        searchList.setLayoutManager(searchManager);
        searchAdapter = new SearchMoviesAdapter(this);
        searchList.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
        searchAdapter.setOnItemClickListener(this);

        submitMovieText.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        wishIcon.setOnClickListener(this);
        submitText.setOnClickListener(this);
        // Every text change, typed or set in code, goes through SearchTextWatcher.onTextChanged.
        searchEdit.addTextChangedListener(new SearchTextWatcher());

        // 获取热门搜索数据
        presenter.getHotMoviesData();

        // One press of Enter delivers a down and an up event, both with KEYCODE_ENTER; the 3000 ms
        // window lets only the first one through. Returning false lets the editor handle the key
        // as well.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                currentEnterTime = System.currentTimeMillis();

                if (keyCode == KeyEvent.KEYCODE_ENTER && (currentEnterTime - lastEnterTime) > 3000) {

                    lastEnterTime = currentEnterTime;

                    String key = searchEdit.getText().toString().trim();

                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the outcome is known, so it goes away even when
                    // the search is refused.
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if (NetworkUtil.isNetworkValidate(SearchActivity.this)) {
                        // An empty keyword only shows a toast, once until the box is touched, and
                        // sends no request.
                        if (key == null || key.equals("")) {
                            if (emptyToastShown == 0) {
                                emptyToastShown = 1;
                                ToastUtil.showToast("搜索关键字不能为空", 2000);
                            }
                        } else {

                            Log.i(LOG_TAG, "KEYCODE_ENTER");
                            VCLogGlobal.getInstance().setActionLog("Q9", key);
                            emptyToastShown = 0;
                            // The search goes through the handler so that Enter and suggestion
                            // taps share the MSG_DO_SEARCH path.
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_DO_SEARCH;
                            msg.obj = key;
                            handler.sendMessage(msg);
                        }
                    } else {
                        ToastUtil.showToast(R.string.text_no_network, 2000);
                    }
                }
                return false;
            }
        });

        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the box allows the empty-keyword toast to appear again; returning false
                // leaves the touch to the normal handling.
                emptyToastShown = 0;
                return false;
            }
        });

        searchList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Glide.with is skipped on a finishing activity.
                if (isFinishing())
                    return;
                // Image loading for the grid pauses while it scrolls and resumes when it becomes
                // idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(SearchActivity.this).resumeRequests();
                } else {
                    Glide.with(SearchActivity.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    // 获取热门搜索结果
    @Override
    public void getHotMoviesData(MoviesResult result) {
        // A null result is ignored, so the hot list stays empty; a non-null one is stored first
        // and then applied by the handler.
        if (result != null) {
            hotMoviesResult = result;
            handler.sendEmptyMessage(MSG_HOT_MOVIES_LOADED);
        }
    }

    @Override
    public void getHotSearchData(HotSearchEntity result) {
    }

    // 搜索影片成功
    @Override
    public void getSearchMovies(MoviesResult result) {
        // Null results are dropped; the empty-result case, which leads to recommendations, is
        // decided in MSG_SEARCH_MOVIES_LOADED.
        if (result != null) {
            searchMoviesResult = result;
            handler.sendEmptyMessage(MSG_SEARCH_MOVIES_LOADED);
        }
    }

    @Override
    public void getNewMovieSearchSuccess(SearchResult result) {
    }

    @Override
    public void getNewMovieSearchWordsSuccess(WordsSearchResult result) {

    }

    @Override
    public void getSearchAllMovieSuccess(SearchAllResult result) {
    }

    @Override
    public void loadingError() {
    }

    // 获取推荐列表成功
    @Override
    public void getRecommendMovies(MoviesResult result) {
        if (result != null) {
            // Content may be null here; the handler then shows nothing new.
            recommendData = result.content;
            handler.sendEmptyMessage(MSG_RECOMMEND_LOADED);
        }
    }

    // 提交想看电影
    @Override
    public void submitWishMovieSuccess(ResponseEntity result) {
        // Any non-null response is treated as success, whatever it contains, and blocks a resend
        // until the text changes.
        if (result != null) {
            submitted = true;
            handler.sendEmptyMessage(MSG_WISH_SUBMITTED);
        } else {
            ToastUtil.showToast(R.string.submit_fail, 2000);
        }
    }

    // 获取联想词
    @Override
    public void getEntryData(EntrySearchEntity result) {
        // Null, missing or empty suggestions clear the keyword and fall back to the hot list.
        if (result != null && result.content != null && result.content.size() > 0) {
            entryData = result.content;
            handler.sendEmptyMessage(MSG_ENTRY_LOADED);
        } else {
            searchKeyword = "";
            handler.sendEmptyMessage(MSG_SHOW_HOT_SEARCH);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Logs Q0 and Q8 and finishes the screen 300 ms after hiding the keyboard; the delay
            // runs on the same handler.
            case R.id.cancel_btn:
                hideSoftInput(view);
                Log.d("==========", "点击了取消");
                VCLogGlobal.getInstance().setActionLog("Q0", fromPageCode);
                VCLogGlobal.getInstance().setActionLog("Q8", fromPageCode);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
                break;
            // The heart icon and both texts are one button for submitting the typed title as a
            // wish.
            case R.id.img_heart:
            case R.id.txt_submit:
            case R.id.txt_submit_moview:
                Log.i(LOG_TAG, "isSubmit:" + submitted);
                if (!submitted) {
                    if (NetworkUtil.isNetworkValidate(SearchActivity.this)) {
                        WishListEntity wishListEntity = new WishListEntity();
                        Log.i(LOG_TAG, "clearEditText.getText().toString().trim():" + searchEdit.getText().toString().trim());

                        // With an empty box nothing is sent, and submitted stays false.
                        if (searchEdit.getText().toString().trim() != null && searchEdit.getText().toString().trim().length() > 0) {
                            wishListEntity.movie_name = searchEdit.getText().toString().trim();
                        } else {
                            return;
                        }
                        // User phone and channel come from LoginUserManager, while the user id
                        // comes from UserInfoGlobal.
                        wishListEntity.user_phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                        wishListEntity.app_version = AppUtil.getVersion(SearchActivity.this);
                        wishListEntity.channel = LoginUserManager.getInstance().channel;
                        wishListEntity.platform = PumpkinParameters.platform;
                        wishListEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                        presenter.submitWishMovieSuccess(wishListEntity);
                    } else {
                        Log.i(LOG_TAG, "222222222");
                        ToastUtil.showToast(R.string.text_abnormal_network, 2000);
                    }
                } else {// 已提交过
                    // Once the wish is submitted, further taps show the toast a single time and
                    // then do nothing.
                    if (submitClickCount == 0) {
                        submitClickCount = 1;
                        ToastUtil.showToast(R.string.already_submit, 4000);
                    }
                }
                break;

        }
    }

    /**
     * Watches the search box, resetting the wish state and queueing suggestion lookups on every
     * change.
     */
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A wish refers to the current text, so any edit puts the button back to its
            // unsubmitted state.
            submitted = false;
            submitClickCount = 0;
            wishIcon.setImageResource(R.drawable.wish_list_nor);
            submitMovieText.setText(SearchActivity.this.getString(R.string.want_watch_movie));
            submitMovieText.setTextColor(SearchActivity.this.getResources().getColor(R.color.color_dbdbdb));
            if (NetworkUtil.isNetworkValidate(SearchActivity.this)) {
                // Each change queues its own delayed message; the handler removes the remaining
                // copies when the first one runs.
                if (!fromEntryClick)
                    handler.sendEmptyMessageDelayed(MSG_SEARCH_ENTRY_DELAY, 500);
            } else {
                ToastUtil.showToast(R.string.text_no_network, 2000);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    @Override
    public void onEntryItemViewClick(String movieName, int type) {
        // Must be set before setText, because setText calls onTextChanged right away and would
        // otherwise queue a suggestion lookup.
        fromEntryClick = true;
        searchEdit.setText(movieName.toString().trim());
        // The cursor is moved to the end only for names shorter than 7 characters; longer names
        // keep the cursor wherever setText leaves it.
        if (movieName.toString().trim().length() < 7) {
            searchEdit.setSelection(searchEdit.getText().toString().trim().length());
        }
        Message msg = handler.obtainMessage();
        msg.what = MSG_DO_SEARCH;
        // The untrimmed name is what gets searched, while the box shows the trimmed one.
        msg.obj = movieName;
        handler.sendMessage(msg);
        VCLogGlobal.getInstance().setActionLog("Q10", movieName.toString().trim());
    }

    /**
     * Opens the detail page for a hot movie with category "-2" and source page "X8", then logs Q2
     * with the id and index.
     */
    @Override
    public void onHotItemViewClick(Favorite movie, int type) {
        Intent intent = new Intent(this, MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", movie.movie_id);
        intent.putExtra("MOVIE_TYPE", movie.movie_type);
        intent.putExtra("CATEGORY_ID", "-2");
        intent.putExtra("FROM_PAGE_CODE", "X8");
        intent.putExtra("MOVIE_POSITION", movie.movie_index);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        VCLogGlobal.getInstance().setActionLog("Q2", movie.movie_id + "", movie.movie_index);
    }

    @Override
    public void onSearchItemViewClick(Favorite movie, int type, int queryType, int position) {
        Log.i(LOG_TAG, "type:" + queryType);
        Intent intent = new Intent(this, MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", movie.movie_id);
        intent.putExtra("MOVIE_TYPE", movie.movie_type);

        // 0: 搜索结果，其余为推荐影片
        if (queryType == 0) {
            intent.putExtra("CATEGORY_ID", "0");
            VCLogGlobal.getInstance().setActionLog("Q4", movie.movie_id + "", movie.movie_index);
        } else {
            intent.putExtra("CATEGORY_ID", "-7");
            VCLogGlobal.getInstance().setActionLog("Q3", movie.movie_id + "", movie.movie_index);
        }

        intent.putExtra("MOVIE_POSITION", movie.movie_index);
        intent.putExtra("FROM_PAGE_CODE", "X8");//从搜索页到详情页
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each new touch, SoftInputUtil decides from the focused view and the event whether to
        // hide the keyboard; the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputUtil.isShouldHideInput(v, ev)) {
                SoftInputUtil.hideSoftInput(SearchActivity.this, v.getWindowToken());//隐藏键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back logs only Q0, whereas the cancel button logs both Q0 and Q8.
        VCLogGlobal.getInstance().setActionLog("Q0", fromPageCode);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's memory cache of images before the activity is destroyed.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
}
