/*
 * Runs the movie search screen: hot-search tabs and saved history appear while the box is empty,
 * suggestion entries appear as the user types, and a full search starts on Enter, a suggestion tap
 * or a history tap. Results are shown as a three-column movie grid, as country sections with
 * related movies below, or as a "guess you like" list when the server answers search_null. Every
 * presenter callback only stores its data in a field and posts a message to ActivityHandler, which
 * does all view changes on the main thread. Each finished search is appended to the stored
 * history, and the history labels are rebuilt from storage.
 */
package cn.telbero.cinema.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.classify.MovieClassifyActivity;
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
import cn.telbero.cinema.entity.search.HotSearch;
import cn.telbero.cinema.entity.search.HotSearchEntity;
import cn.telbero.cinema.entity.search.SearchAllResult;
import cn.telbero.cinema.entity.search.SearchResult;
import cn.telbero.cinema.entity.search.WishListEntity;
import cn.telbero.cinema.entity.search.WordsSearchEntity;
import cn.telbero.cinema.entity.search.WordsSearchResult;
import cn.telbero.cinema.entity.searchhistory.SearchHistory;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.ClearEditText;
import cn.telbero.cinema.view.SearchHistoryView;
import cn.telbero.cinema.view.customdialog.ConfirmDialog;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Acts as the presenter's SearchView and as the listener for clicks, adapter items, scrolling and
 * tabs, so all callbacks land on this one object and share its fields.
 */
public class SearchActivity2 extends PumpkinBaseActivity implements NestedScrollView.OnScrollChangeListener, View.OnClickListener,
        EntryAdapter.onEntryItemClickListener, SearchMoviesAdapter.onSearchItemClickListener, SearchView, OnTabSelectListener {

    private static final String TAG = "SearchActivity2";
    private MoviesResult hotMoviesResult;
    private MoviesResult searchMoviesResult;

    private String fromPageCode;
    private RecyclerView entryRecycler;
    private RecyclerView searchRecycler;
    private RecyclerView relatedRecycler;
    private RecyclerView countryRecycler;
    private TextView titleBottomName;
    private LinearLayout nothingLayout;
    private NestedScrollView scrollView;
    private TextView cancelButton;
    private TextView clearHistoryButton;

    private LinearLayout historyLayout;
    private SearchHistoryView searchHistoryView;
    private ClearEditText searchEdit;

    private ImageView wishIcon;
    private TextView submitMovieButton;
    private TextView reminderText;

    /**
     * Stored history in storage order. New and reused searches are appended at the end before
     * saving, so the end holds the latest; historyListTemp is the reversed copy used to lay out
     * the labels.
     */
    private List<SearchHistory> historyList = new ArrayList<SearchHistory>();
    private List<SearchHistory> historyListTemp = new ArrayList<SearchHistory>();
    private List<String> rankTabList = new ArrayList<String>();
    private List<PumpkinBaseFragment> fragmentList = new ArrayList<PumpkinBaseFragment>();

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Latest full-search answer, set by getNewMovieSearchSuccess and rendered by
     * MSG_SEARCH_MOVIES.
     */
    private SearchResult searchResult;
    private SearchPresenter presenter;
    /**
     * Text of the search in progress; reset to "" whenever the screen falls back to the hot-search
     * view.
     */
    private String searchKey;
    private List<WordsSearchEntity> wordsSearchEntities;
    /**
     * Key of the search sent last; MSG_SEARCH_MOVIES saves it to history when the answer arrives.
     */
    private String lastSearchKey;
    private LayoutInflater inflater;

    private List<String> entryWords = new ArrayList<String>();
    private List<HotSearch> hotSearches = new ArrayList<HotSearch>();
    private EntryAdapter entryAdapter = null;

    private List<Favorite> movieFavorites = new ArrayList<Favorite>();
    private HotSearchAdapter hotSearchAdapter = null;

    private List<Favorite> searchFavorites = new ArrayList<Favorite>();
    private SearchMoviesAdapter searchMoviesAdapter = null;
    private SearchMoviesAdapter relatedMoviesAdapter = null;
    private CountryAdapter countryAdapter;

    private List<Favorite> recommendMovies = new ArrayList<Favorite>();

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity (the main thread); every UI update from the presenter goes through it.
     */
    private ActivityHandler messageHandler = new ActivityHandler(this);
    private static final int MSG_HOT_MOVIES = 1100;//热门影片数据回调
    private static final int MSG_SEARCH_MOVIES = 1101;//搜索影片数据
    private static final int MSG_RECOMMEND_MOVIES = 1102;//推荐影片数据
    private static final int MSG_DELAYED_SEARCH_WORDS = 1103;//延迟搜索词条时间
    private static final int MSG_WISH_SUBMITTED = 1104;//提交意见
    private static final int MSG_SHOW_HOT_SEARCH = 1105;//顯示热搜詞
    private static final int MSG_SHOW_ENTRY = 1106;//顯示詞條
    private static final int MSG_DO_SEARCH = 1107;//执行搜索
    private static final int MSG_HOT_SEARCH_TABS = 1108;//热门搜索频道

    /**
     * 0 or 1: the empty-search toast is shown only while this is 0, and a touch on the box or a
     * real search resets it.
     */
    private int nullSearchWarned = 0;
    /**
     * Time of the last Enter press that was acted on, used to drop further Enter events within 3
     * seconds.
     */
    private long lastEnterTime = 0l;
    private long currentTime = 0l;
    private boolean wishSubmitted = false; // 记录是否提交了用户想看的影片,默认是未提交
    /**
     * 0 or 1: limits the "already submitted" toast to once per text; SearchTextWatcher resets it
     * on each edit.
     */
    private int submitTipShown = 0;
    /**
     * Set while a suggestion tap writes into the box, so the resulting text change does not start
     * a new suggestion lookup; MSG_DO_SEARCH sets it back to false.
     */
    private boolean entryClicked = false;
    private int pageState;
    /**
     * One-shot flag for the next text change: when set, SearchTextWatcher skips the delayed
     * suggestion lookup and then clears the flag.
     */
    boolean skipNextWatch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_with_history);
        // The presenter must exist before initView, because initView calls
        // presenter.getHotSearchData().
        presenter = new SearchPresenterImpl(this);
        initView();
        // This must run after initView because it uses inflater, historyLayout and
        // searchHistoryView.
        loadSearchHistory();
    }

    /**
     * Binds all views, gives each list its layout manager and adapter, wires the listeners and
     * asks for hot-search data. It does not touch the history labels.
     */
    private void initView() {
        historyLayout = (LinearLayout) findViewById(R.id.layout_search_history);
        inflater = LayoutInflater.from(SearchActivity2.this);
        searchHistoryView = (SearchHistoryView) findViewById(R.id.view_search_history);
        searchHistoryView.setIsLimitLine(true);
        clearHistoryButton = (TextView) findViewById(R.id.clear_search_history);

        // Page code of the caller. It is only passed to the Q8 and Q0 action logs on cancel and on
        // destroy.
        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        searchEdit = (ClearEditText) findViewById(R.id.search_edit);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        nothingLayout = (LinearLayout) findViewById(R.id.ll_search_nothing);
        wishIcon = (ImageView) findViewById(R.id.img_heart);
        submitMovieButton = (TextView) findViewById(R.id.txt_submit_moview);

        reminderText = (TextView) findViewById(R.id.txt_reminder);
        entryRecycler = (RecyclerView) findViewById(R.id.recyclerview_entry);
        searchRecycler = (RecyclerView) findViewById(R.id.recyclerview_search);
        relatedRecycler = (RecyclerView) findViewById(R.id.recyclerview_related);
        countryRecycler = (RecyclerView) findViewById(R.id.recyclerview_country_search);

        // These lists sit in a scrolling layout, so nested scrolling is turned off and they do not
        // pass their own scroll on to a parent.
        searchRecycler.setNestedScrollingEnabled(false);
        relatedRecycler.setNestedScrollingEnabled(false);
        countryRecycler.setNestedScrollingEnabled(false);

        titleBottomName = (TextView) findViewById(R.id.text_titlebottom_name);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout_search);
        tabLayout.setOnTabSelectListener(this);

        // The scroll view holds the hot-search tabs and the history block; the message handlers
        // show it for the empty state and hide it while results are shown.
        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // 搜索词条列表
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        entryRecycler.setLayoutManager(linearManager);
        entryAdapter = new EntryAdapter(this);
        entryRecycler.setAdapter(entryAdapter);
        entryAdapter.notifyDataSetChanged();
        entryAdapter.setOnItemClickListener(this);

        // 影片、地区、相关影片布局
        GridLayoutManager indexLayoutManager = new GridLayoutManager(this, 3);
        GridLayoutManager relatedLayoutManager = new GridLayoutManager(this, 3);
        WrapContentLinearLayoutManager countryLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        searchRecycler.setLayoutManager(indexLayoutManager);
        relatedRecycler.setLayoutManager(relatedLayoutManager);
        countryRecycler.setLayoutManager(countryLayoutManager);

        searchMoviesAdapter = new SearchMoviesAdapter(this);
        relatedMoviesAdapter = new SearchMoviesAdapter(this);
        countryAdapter = new CountryAdapter(this);//地区adapter

        searchRecycler.setAdapter(searchMoviesAdapter);
        relatedRecycler.setAdapter(relatedMoviesAdapter);
        countryRecycler.setAdapter(countryAdapter);

        searchMoviesAdapter.notifyDataSetChanged();
        relatedMoviesAdapter.notifyDataSetChanged();
        countryAdapter.notifyDataSetChanged();

        searchMoviesAdapter.setOnItemClickListener(this);
        relatedMoviesAdapter.setOnItemClickListener(this);

        // fillViewport stretches the scroll view's content to at least the visible height.
        scrollView.setFillViewport(true);
        scrollView.setOnScrollChangeListener(this);
        // Even if the presenter answers at once, the tab build is queued on messageHandler and so
        // runs after this method has also assigned viewPager below.
        presenter.getHotSearchData();
        viewPager = (ViewPager) findViewById(R.id.vp_search);
        cancelButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher());
        submitMovieButton.setOnClickListener(this);
        wishIcon.setOnClickListener(this);

        // Enter in the box starts a full search. The listener returns false, so the event still
        // reaches the EditText's own handling.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                currentTime = System.currentTimeMillis();

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Any Enter within 3000 ms of the last accepted one is ignored. A press and
                    // its release, or repeated presses, therefore start at most one search: with
                    // the last accepted press at t=10000, a press at t=12500 is dropped and one at
                    // t=13001 is taken.
                    if (currentTime - lastEnterTime > 3000) {
                        lastEnterTime = currentTime;
                        String keyword = searchEdit.getText().toString().trim();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        if (NetworkUtil.isNetworkValidate(SearchActivity2.this)) {
                            if (keyword == null || keyword.equals("")) {
                                // Empty input shows the toast only once; later empty Enters stay
                                // silent until nullSearchWarned is reset.
                                if (nullSearchWarned == 0) {//显示一次未输入字段的提示
                                    nullSearchWarned = 1;
                                    ToastUtil.showToast(R.string.search_notnull, 2 * 1000);
                                }
                            } else {
                                // The hot-search area and the reminder are hidden at once; the
                                // result views are set later by MSG_SEARCH_MOVIES.
                                scrollView.setVisibility(View.GONE);
                                reminderText.setVisibility(View.GONE);
                                VCLogGlobal.getInstance().setActionLog("Q9", keyword);
                                nullSearchWarned = 0;
                                Message msg = messageHandler.obtainMessage();
                                msg.what = MSG_DO_SEARCH;
                                msg.obj = keyword;
                                Bundle bundle = new Bundle();
                                // An Enter search always carries an empty type, while a history
                                // tap passes the stored type and a suggestion tap passes the
                                // entry's type_str.
                                bundle.putString("type", "");
                                msg.setData(bundle);
                                // The search runs through the handler so that MSG_DO_SEARCH can
                                // first cancel any pending suggestion lookup.
                                messageHandler.sendMessage(msg);
                            }
                        } else {
                            ToastUtil.showToast(R.string.text_no_network, 2 * 1000);
                        }
                    }
                }
                return false;
            }
        });

        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box re-arms the one-time empty-search toast.
                nullSearchWarned = 0;
                return false;
            }
        });
    }

    /**
     * Reads the stored history and rebuilds the label views newest first. Each label, when tapped,
     * moves its entry to the end of the stored list and starts a search with the entry's type.
     */
    private void loadSearchHistory() {
        // The list reference is replaced by the operator's list, so callers that clear historyList
        // before calling here lose nothing that is stored.
        historyList = PumpkinGlobal.getInstance().mSearchHistoryOperator.getSearchHistoryInfoList();
        if (historyList != null && historyList.size() > 0) {
            historyListTemp.clear();
            // Inserting each item at index 0 reverses the order: stored [a, b, c] becomes [c, b,
            // a], so the latest search is the first label.
            for (int i = 0; i < historyList.size(); i++) {
                historyListTemp.add(0, historyList.get(i));
            }
        }
        // If history is empty, the layout's visibility is left as it was; only the clear-history
        // confirm hides it.
        if (historyListTemp != null && historyListTemp.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            // Old labels are removed first, so repeated calls after each search do not stack
            // duplicate labels.
            searchHistoryView.removeAllViews();
            for (int i = 0; i < historyListTemp.size(); i++) {
                TextView searchLabelBtn = (TextView) inflater.inflate(R.layout.search_label_tv, searchHistoryView,
                        false);
                searchLabelBtn.setText(historyListTemp.get(i).searchText);
                final String searchText = searchLabelBtn.getText().toString();
                // Each label captures its own text and type as final locals for its click
                // listener.
                final String searchType = historyListTemp.get(i).searchType;
                searchLabelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VCLogGlobal.getInstance().setActionLog("Q11", searchText);
                        // onTextChanged clears skipNextWatch after each change when the network
                        // check passes, so it is set again before setText. Both the clear and the
                        // new text then skip the suggestion lookup.
                        skipNextWatch = true;
                        searchEdit.getText().clear();
                        skipNextWatch = true;
                        searchEdit.setText(searchText);
                        searchEdit.setSelection(searchText.length());

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Matching entries are removed so that the re-added entry sits at the end
                        // as the latest.
                        if (historyList != null) {
                            for (int t = 0; t < historyList.size(); t++) {
                                if (searchText.equals(historyList.get(t).searchText)) {
                                    historyList.remove(t);
                                }
                            }
                        }

                        SearchHistory searchHistory = new SearchHistory();
                        searchHistory.searchText = searchText;
                        searchHistory.searchType = searchType;

                        if (historyList == null) {
                            return;
                        }
                        historyList.add(searchHistory);
                        PumpkinGlobal.getInstance().mSearchHistoryOperator.saveAllSearchHistoryInfos(historyList);

                        if (historyList != null) {
                            // The next call to loadSearchHistory replaces historyList with
                            // the stored copy.
                            historyList.clear();
                        }
                        loadSearchHistory();
                        //显示影片
                        Message msg = messageHandler.obtainMessage();
                        msg.what = MSG_DO_SEARCH;
                        msg.obj = searchText;
                        Bundle bundle = new Bundle();
                        // When the entry has no type, the bundle gets no "type" key and
                        // MSG_DO_SEARCH reads null, unlike the empty string used by an Enter
                        // search.
                        if (searchType != null) {
                            bundle.putString("type", searchType);
                        }
                        msg.setData(bundle);
                        messageHandler.sendMessage(msg);
                    }
                });
                searchHistoryView.addView(searchLabelBtn);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the screen, the clear button asks for confirmation before deleting
        // history, and the three wish views submit the typed title as a wanted movie.
        switch (v.getId()) {
            case R.id.cancel_btn:
                hideSoftInput(v);
                VCLogGlobal.getInstance().setActionLog("Q8", fromPageCode);
                // finish() is posted on messageHandler to run 300 ms after the keyboard hide
                // request, not called at once.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
                break;

            case R.id.clear_search_history:
                VCLogGlobal.getInstance().setActionLog("Q12");
                final ConfirmDialog dialog = new ConfirmDialog(this, R.string.clear_search_history_tip, R.string.affirm, R.string.cancel);
                dialog.show();
                dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

                    @Override
                    public void onBack() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doConfirm() {
                        VCLogGlobal.getInstance().setActionLog("Q13");
                        // Confirming wipes the labels, the stored history and both in-memory lists
                        // and hides the history block. Clearing the box also fires
                        // SearchTextWatcher, which can lead back to the hot-search view.
                        searchHistoryView.removeAllViews();
                        PumpkinGlobal.getInstance().mSearchHistoryOperator.deleteAllSearchHistoryInfo();
                        historyLayout.setVisibility(View.GONE);
                        searchEdit.getText().clear();
                        if (historyListTemp != null) {
                            historyListTemp.clear();
                        }
                        if (historyList != null) {
                            historyList.clear();
                        }
                    }

                    @Override
                    public void doCancel() {
                        VCLogGlobal.getInstance().setActionLog("Q14");
                    }
                });
                break;
            // Submits only once per text: wishSubmitted is set by the presenter's success callback
            // and reset by any edit of the box.
            case R.id.txt_submit:
            case R.id.img_heart:
            case R.id.txt_submit_moview:
                Log.i(TAG, "isSubmit:" + wishSubmitted);
                if (!wishSubmitted) {
                    if (NetworkUtil.isNetworkValidate(this)) {
                        WishListEntity wishEntity = new WishListEntity();
                        Log.i(TAG, "clearEditText.getText().toString().trim():" + searchEdit.getText().toString().trim());
                        // With an empty box the method returns without a request or a toast.
                        if (searchEdit.getText().toString().trim() != null && searchEdit.getText().toString().trim().length() > 0) {
                            wishEntity.movie_name = searchEdit.getText().toString().trim();
                            wishEntity.user_phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                            wishEntity.app_version = AppUtil.getVersion(this);
                            wishEntity.channel = LoginUserManager.getInstance().channel;
                            wishEntity.platform = PumpkinParameters.platform;
                            wishEntity.user_id = UserInfoGlobal.getInstance().getUserId();

                            // The answer comes back through
                            // submitWishMovieSuccess(ResponseEntity), which marks the wish as
                            // submitted.
                            presenter.submitWishMovieSuccess(wishEntity);
                        } else {
                            return;
                        }
                    } else {
                        ToastUtil.showToast(R.string.text_abnormal_network, 2 * 1000);
                    }
                } else {
                    // A repeat tap after submitting shows the "already submitted" toast once until
                    // the text changes.
                    if (submitTipShown == 0) {
                        submitTipShown = 1;
                        ToastUtil.showToast(R.string.already_submit, 4 * 1000);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getHotMoviesData(MoviesResult moviesResult) {
        // A null result is ignored; otherwise it is stored and MSG_HOT_MOVIES only drops further
        // queued copies of that message.
        if (moviesResult != null) {
            hotMoviesResult = moviesResult;
            messageHandler.sendEmptyMessage(MSG_HOT_MOVIES);
        }
    }

    @Override
    public void getSearchMovies(MoviesResult searchMoviesResult) {
        if (searchMoviesResult != null) {
            this.searchMoviesResult = searchMoviesResult;
            messageHandler.sendEmptyMessage(MSG_SEARCH_MOVIES);
        }
    }

    @Override
    public void getRecommendMovies(MoviesResult recommendMovies) {
        // Replaces recommendMovies with the result's content list, which may itself be null;
        // MSG_RECOMMEND_MOVIES shows nothing unless it is non-empty.
        if (recommendMovies != null) {
            this.recommendMovies = recommendMovies.content;
            messageHandler.sendEmptyMessage(MSG_RECOMMEND_MOVIES);
        }
    }

    @Override
    public void submitWishMovieSuccess(ResponseEntity responseEntity) {
        // A null response counts as failure: a toast is shown and wishSubmitted stays false, so
        // the user can try again.
        if (responseEntity != null) {
            wishSubmitted = true;
            messageHandler.sendEmptyMessage(MSG_WISH_SUBMITTED);
        } else {
            ToastUtil.showToast(R.string.submit_fail, 2 * 1000);
        }
    }

    @Override
    public void getEntryData(EntrySearchEntity entrySearchEntity) {
        // A missing or empty content list sends the screen back to the hot-search view and resets
        // searchKey.
        if (entrySearchEntity != null && entrySearchEntity.content != null && entrySearchEntity.content.size() > 0) {
            entryWords = entrySearchEntity.content;
            messageHandler.sendEmptyMessage(MSG_SHOW_ENTRY);
        } else {
            searchKey = "";
            messageHandler.sendEmptyMessage(MSG_SHOW_HOT_SEARCH);
        }
    }

    @Override
    public void getHotSearchData(HotSearchEntity hotSearchEntity) {
        // Only the groups are stored here; the tabs and fragments are built by MSG_HOT_SEARCH_TABS
        // on the handler.
        if (hotSearchEntity != null) {
            hotSearches = hotSearchEntity.content;
            messageHandler.sendEmptyMessage(MSG_HOT_SEARCH_TABS);
        }
    }

    @Override
    public void getNewMovieSearchWordsSuccess(WordsSearchResult response) {
        // Non-empty suggestions are stored in wordsSearchEntities for MSG_SHOW_ENTRY; a null or
        // empty answer shows the hot-search view instead.
        if (response != null && response.content != null && response.content.size() > 0) {
            wordsSearchEntities = response.content;
            messageHandler.sendEmptyMessage(MSG_SHOW_ENTRY);
        } else {
            searchKey = "";
            messageHandler.sendEmptyMessage(MSG_SHOW_HOT_SEARCH);
        }
    }

    @Override
    public void getSearchAllMovieSuccess(SearchAllResult searchAllResult) {

    }

    @Override
    public void getNewMovieSearchSuccess(SearchResult response) {
        // The previous result is dropped first, so a null response leaves searchResult null and
        // posts nothing.
        if (searchResult != null) {
            searchResult = null;
        }
        if (response != null) {
            searchResult = response;
            messageHandler.sendEmptyMessage(MSG_SEARCH_MOVIES);
        }
    }

    @Override
    public void loadingError() {
    }

    @Override
    public void onEntryItemViewClick(String keyword, int position) {
        entryClicked = true;
        searchEdit.setText(keyword.toString().trim());
        // The cursor is moved to the end only for keywords under 7 characters after trimming; for
        // example "abcdef" (6) gets it and "abcdefg" (7) does not.
        if (keyword.toString().trim().length() < 7) {
            searchEdit.setSelection(searchEdit.getText().toString().trim().length());
        }
        Message msg = messageHandler.obtainMessage();
        msg.what = MSG_DO_SEARCH;
        msg.obj = keyword;
        Bundle bundle = new Bundle();
        // position indexes wordsSearchEntities, which matches the adapter rows because
        // MSG_SHOW_ENTRY fills the entry adapter from that same list.
        bundle.putString("type", wordsSearchEntities.get(position).type_str);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
        VCLogGlobal.getInstance().setActionLog("Q10", keyword.toString().trim());
    }

    @Override
    public void onSearchItemViewClick(Favorite movie, int position, int type, int searchPageType) {
        Log.i(TAG,"type:"+type);
        Intent intent = new Intent(this, MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", movie.movie_id);
        intent.putExtra("MOVIE_TYPE", movie.movie_type);
        // type 0 sends category id "0"; any other type sends "-7".
        if (type == 0) {
            intent.putExtra("CATEGORY_ID", "0");
        } else {
            intent.putExtra("CATEGORY_ID", "-7");
        }

        // searchPageType 2 adds the country page type and logs Q18 with the movie id; any other
        // value logs Q4 with the id and the movie's index.
        if (searchPageType == 2) {
            Log.d(TAG, "----->Q18");
            intent.putExtra("CATEGORY_PAGE_TYPE", "country");
            VCLogGlobal.getInstance().setActionLog("Q18", "" + movie.movie_id);
        } else {
            Log.d(TAG, "----->Q4");
            VCLogGlobal.getInstance().setActionLog("Q4", "" + movie.movie_id, movie.movie_index);
        }
        intent.putExtra("MOVIE_POSITION", movie.movie_index);
        intent.putExtra("FROM_PAGE_CODE", "X8");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInputMethod(this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public static Boolean hideInputMethod(Context context, View v) {
        // Returns the result of the hide request, or false when no InputMethodManager is
        // available.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText with focus counts; for any other view or null focus the keyboard is
        // left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {
                    0, 0
            };
            v.getLocationInWindow(leftTop);
            // Bounds come from the view's window position. For a box at left 40, top 100, 600 wide
            // and 80 high, right is 640 and bottom is 180: a touch at (300, 150) is inside and
            // returns false, while (300, 400) returns true. The comparisons are strict, so a touch
            // exactly on an edge counts as outside.
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // hide only when the touch lands outside the focused edit box
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Logs Q0 with the caller's page code and clears Glide's memory cache before the base
        // teardown.
        VCLogGlobal.getInstance().setActionLog("Q0", fromPageCode);
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void onTabSelect(int index) {
    }

    @Override
    public void onTabReselect(int index) {
    }

    private class ActivityHandler extends Handler {
        /**
         * Holds the activity weakly; handleMessage drops every message once the activity is gone
         * or finishing.
         */
        private WeakReference<SearchActivity2> activityWeakReference;

        public ActivityHandler(SearchActivity2 activity) {
            activityWeakReference = new WeakReference<SearchActivity2>(activity);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            SearchActivity2 activity = activityWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                // Each case starts by removing queued messages with its own code, so copies posted
                // before it ran are dropped rather than handled twice.
                switch (msg.what) {
                    case MSG_HOT_MOVIES:
                        messageHandler.removeMessages(MSG_HOT_MOVIES);
                        break;
                    // Requires searchResult.content to be non-null, since it is dereferenced
                    // before the null checks below.
                    case MSG_SEARCH_MOVIES:
                        messageHandler.removeMessages(MSG_SEARCH_MOVIES);
                        if (searchResult != null) {
                            //首先清除所有数据
                            if (searchMoviesAdapter.getDataList() != null && searchMoviesAdapter.getDataList().size() > 0) {
                                searchMoviesAdapter.getDataList().clear();
                                searchMoviesAdapter.notifyDataSetChanged();
                            }
                            if (relatedMoviesAdapter.getDataList() != null && relatedMoviesAdapter.getDataList().size() > 0) {
                                relatedMoviesAdapter.getDataList().clear();
                                relatedMoviesAdapter.notifyDataSetChanged();
                            }
                            if (countryAdapter.getCountries() != null && countryAdapter.getCountries().size() > 0) {
                                countryAdapter.getCountries().clear();
                                countryAdapter.notifyDataSetChanged();
                            }
                            if (entryAdapter.getDataList() != null && entryAdapter.getDataList().size() > 0) {
                                entryAdapter.getDataList().clear();
                                entryAdapter.notifyDataSetChanged();
                            }
                            // Base state for any result: only the reminder text is visible. The
                            // branches below then show the grid or the country list that fits.
                            reminderText.setVisibility(View.VISIBLE);
                            entryRecycler.setVisibility(View.GONE);
                            nothingLayout.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            relatedRecycler.setVisibility(View.GONE);
                            SearchResult.ContentBean contentBean = searchResult.content;
                            // 地区影片
                            SearchResult.ContentBean.CountryTypeEntityBean countryTypeEntity = contentBean.country_type_entity;
                            List<SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean> country_movie_list = countryTypeEntity != null ? countryTypeEntity.country_movie_list : null;
                            // 影片
                            SearchResult.ContentBean.MovieTypeEntityBean movieTypeEntityBean = contentBean.movie_type_entity;
                            List<Favorite> favorites = movieTypeEntityBean != null ? movieTypeEntityBean.movie_type_list : null;

                            // A blank type_str means the server did not say which kind of match it
                            // found. Country sections win when present, then plain movies; if
                            // neither is there, only the reminder stays visible.
                            if (!StringUtils.isNotBlank(contentBean.type_str)) {
                                Log.d(TAG, "------->1");
                                if (countryTypeEntity != null) {
                                    Log.d(TAG, "------->2");
                                    if (country_movie_list != null && country_movie_list.size() != 0) {
                                        Log.d(TAG, "------->3");
                                        countryRecycler.setVisibility(View.VISIBLE);
                                        searchRecycler.setVisibility(View.GONE);
                                        titleBottomName.setVisibility(View.VISIBLE);
                                        relatedRecycler.setVisibility(View.VISIBLE);
                                        reminderText.setVisibility(View.GONE);
                                        // Country rows go on top, and any movies go to the related
                                        // grid under a visible title. Without movies the title and
                                        // the related grid are hidden again.
                                        countryAdapter.addCountries(country_movie_list, 0);
                                        if (favorites != null && favorites.size() != 0) {
                                            relatedMoviesAdapter.addAll(favorites, 0);
                                            relatedMoviesAdapter.notifyDataSetChanged();
                                            titleBottomName.setVisibility(View.VISIBLE);
                                            relatedMoviesAdapter.setType(1);
                                        } else {
                                            titleBottomName.setVisibility(View.GONE);
                                            relatedRecycler.setVisibility(View.GONE);
                                        }
                                    } else if (favorites != null && favorites.size() != 0) {
                                        countryRecycler.setVisibility(View.GONE);
                                        searchRecycler.setVisibility(View.VISIBLE);
                                        titleBottomName.setVisibility(View.GONE);
                                        searchMoviesAdapter.addAll(favorites, 0);
                                        relatedMoviesAdapter.setType(1);

                                    } else {
                                        NetworkUtil.isNetworkValidate(activity);
                                    }
                                } else {
                                    Log.d(TAG, "------->4");
                                    if (movieTypeEntityBean != null) {
                                        Log.d(TAG, "------->5");
                                        if (favorites != null && favorites.size() != 0) {
                                            Log.d(TAG, "------->6");
                                            titleBottomName.setVisibility(View.GONE);
                                            countryRecycler.setVisibility(View.GONE);
                                            searchRecycler.setVisibility(View.VISIBLE);
                                            relatedMoviesAdapter.setType(1);
                                            searchMoviesAdapter.addAll(favorites, 0);
                                        } else {
                                            if (NetworkUtil.isNetworkValidate(activity)) {
                                                Log.d(TAG, "------->7");
                                            }
                                        }
                                    }
                                }
                            } else {
                                // "movie" shows the movies in the main grid; an empty movie list
                                // leaves only the reminder text.
                                if (contentBean.type_str.equals("movie")) {
                                    Log.d(TAG, "------->8");
                                    if (movieTypeEntityBean != null) {
                                        Log.d(TAG, "------->9");
                                        if (favorites != null && favorites.size() != 0) {
                                            Log.d(TAG, "------->10");
                                            titleBottomName.setVisibility(View.GONE);
                                            countryRecycler.setVisibility(View.GONE);
                                            searchRecycler.setVisibility(View.VISIBLE);
                                            searchMoviesAdapter.addAll(favorites, 0);
                                            relatedMoviesAdapter.setType(1);
                                        } else {
                                            if (NetworkUtil.isNetworkValidate(activity)) {
                                                Log.d(TAG, "------->11");
                                            }
                                        }
                                    }
                                } else if (contentBean.type_str.equals("country")) {
                                    Log.d(TAG, "------->12");
                                    if (country_movie_list != null && country_movie_list.size() > 0) {
                                        Log.d(TAG, "------->13");
                                        countryRecycler.setVisibility(View.VISIBLE);
                                        searchRecycler.setVisibility(View.GONE);
                                        titleBottomName.setVisibility(View.VISIBLE);
                                        relatedRecycler.setVisibility(View.VISIBLE);
                                        reminderText.setVisibility(View.GONE);
                                        countryAdapter.addCountries(country_movie_list, 0);
                                        if (favorites != null && favorites.size() != 0) {
                                            relatedMoviesAdapter.addAll(favorites, 0);
                                            relatedMoviesAdapter.notifyDataSetChanged();
                                            titleBottomName.setVisibility(View.VISIBLE);
                                            relatedMoviesAdapter.setType(1);
                                        } else {
                                            titleBottomName.setVisibility(View.GONE);
                                            relatedRecycler.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if ((favorites == null || favorites.size() == 0)) {
                                            if (NetworkUtil.isNetworkValidate(activity)) {
                                                Log.d(TAG, "------->14");
                                            }
                                        }
                                    }
                                } else if (contentBean.type_str.equals("search_null")) {
                                    if (movieTypeEntityBean != null && favorites != null) {
                                        reminderText.setVisibility(View.GONE);
                                        recommendMovies = favorites;
                                        messageHandler.sendEmptyMessageDelayed(MSG_RECOMMEND_MOVIES, 500);
                                    }
                                }
                            }

                            // Every answered search, whatever its kind, is appended to history
                            // under lastSearchKey. MSG_DO_SEARCH has already removed older entries
                            // with the same key, so this one ends up last.
                            SearchHistory searchHistory = new SearchHistory();
                            searchHistory.searchText = lastSearchKey;
                            // A no-match search is stored with an empty type, so tapping it later
                            // sends "" rather than "search_null".
                            if ("search_null".equals(contentBean.type_str)) {
                                searchHistory.searchType = "";
                            } else {
                                searchHistory.searchType = contentBean.type_str;
                            }

                            // With no history list the handler returns here, and the reminder text
                            // and the final adapter refresh below are skipped.
                            if (historyList == null) {
                                return;
                            }
                            historyList.add(searchHistory);

                            PumpkinGlobal.getInstance().mSearchHistoryOperator.saveAllSearchHistoryInfos(historyList);

                            if (historyList != null) {
                                historyList.clear();
                            }
                            // Reloading rebuilds the labels from storage, which puts this search
                            // first.
                            loadSearchHistory();

                            reminderText.setText(activity.getResources().getString(R.string.search_result));
                            searchMoviesAdapter.notifyDataSetChanged();
                            countryAdapter.notifyDataSetChanged();
                            Log.i(TAG, "searchAdapter:" + searchMoviesAdapter);

                        } else {
                            NetworkUtil.isNetworkValidate(activity);
                        }
                        break;
                    case MSG_RECOMMEND_MOVIES:
                        // Runs only for a non-empty list: the main grid is refilled with the
                        // recommendations, the no-result layout is shown, and the reminder reads
                        // "guess you like".
                        messageHandler.removeMessages(MSG_RECOMMEND_MOVIES);
                        if (recommendMovies != null && recommendMovies.size() > 0) {
                            if (searchMoviesAdapter.getDataList() != null && searchMoviesAdapter.getDataList().size() > 0) {
                                searchMoviesAdapter.getDataList().clear();
                                searchMoviesAdapter.notifyDataSetChanged();
                            }
                            reminderText.setVisibility(View.VISIBLE);
                            entryRecycler.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            searchRecycler.setVisibility(View.VISIBLE);
                            countryRecycler.setVisibility(View.GONE);
                            // relatedRecycler is set visible and then gone a few lines down; the
                            // later call wins, so the related grid ends hidden.
                            relatedRecycler.setVisibility(View.VISIBLE);
                            nothingLayout.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                            relatedRecycler.setVisibility(View.GONE);
                            titleBottomName.setVisibility(View.GONE);
                            reminderText.setText(activity.getResources().getString(R.string.guess_you_like));
                            // Recommendations are added with 1 as the second argument, where
                            // search results use 0.
                            searchMoviesAdapter.addAll(recommendMovies, 1);
                            searchMoviesAdapter.notifyDataSetChanged();
                        }
                        break;
                    case MSG_DELAYED_SEARCH_WORDS: {
                        // Every keystroke posts this message 500 ms later without removing earlier
                        // copies. The first to fire reads the box as it is then and removes the
                        // rest. For keys at t=0, 100 and 200 ms, one lookup runs at t=500 with the
                        // text present at that moment.
                        messageHandler.removeMessages(MSG_DELAYED_SEARCH_WORDS);
                        // The text is passed through StringUtils.stringFilter and trimmed again;
                        // an empty result shows the hot-search view instead of asking the server.
                        String keyword = StringUtils.stringFilter(searchEdit.getText().toString().trim()).toString().trim();
                        if (keyword != null && !keyword.equals("")) {
                            searchKey = keyword;
                            presenter.getNewMovieSearchWords(keyword);
                        } else {
                            searchKey = "";
                            messageHandler.sendEmptyMessage(MSG_SHOW_HOT_SEARCH);
                        }
                        break;
                    }
                    case MSG_WISH_SUBMITTED:
                        // Switches the wish button and icon to their submitted look;
                        // SearchTextWatcher restores the normal look on the next edit.
                        messageHandler.removeMessages(MSG_WISH_SUBMITTED);
                        submitMovieButton.setText(activity.getResources().getString(R.string.want_watch_movie_pre));
                        submitMovieButton.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
                        wishIcon.setImageResource(R.drawable.wish_list_pre);
                        break;
                    case MSG_SHOW_HOT_SEARCH:
                        // Empty state: only the scroll view with hot-search tabs and history is
                        // shown, and every result list is hidden.
                        messageHandler.removeMessages(MSG_SHOW_HOT_SEARCH);
                        reminderText.setText(activity.getResources().getString(R.string.hot_search));
                        reminderText.setVisibility(View.GONE);
                        nothingLayout.setVisibility(View.GONE);
                        entryRecycler.setVisibility(View.GONE);
                        searchRecycler.setVisibility(View.GONE);
                        countryRecycler.setVisibility(View.GONE);
                        relatedRecycler.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        break;
                    case MSG_SHOW_ENTRY: {
                        // Shows the suggestion list along with the other lists; the result lists
                        // are left as they are and not emptied here.
                        messageHandler.removeMessages(MSG_SHOW_ENTRY);
                        scrollView.setVisibility(View.GONE);
                        reminderText.setVisibility(View.GONE);
                        entryRecycler.setVisibility(View.VISIBLE);
                        searchRecycler.setVisibility(View.VISIBLE);
                        countryRecycler.setVisibility(View.VISIBLE);
                        relatedRecycler.setVisibility(View.VISIBLE);
                        if (entryAdapter.getDataList() != null) {
                            entryAdapter.getDataList().clear();
                            entryAdapter.notifyDataSetChanged();
                        }
                        // The box is checked again because it may have been cleared while the
                        // lookup was running; in that case the hot-search view is shown instead of
                        // stale suggestions.
                        String keyword = searchEdit.getText().toString().trim();
                        if (keyword != null && !keyword.equals("")) {
                            entryAdapter.addAll(wordsSearchEntities);
                            entryAdapter.notifyDataSetChanged();
                            entryRecycler.scrollToPosition(0);
                        } else {
                            searchKey = "";
                            messageHandler.sendEmptyMessage(MSG_SHOW_HOT_SEARCH);
                        }
                        break;
                    }
                    case MSG_DO_SEARCH:
                        // A pending suggestion lookup is cancelled, so it cannot bring the
                        // suggestion list back over the results of this search.
                        messageHandler.removeMessages(MSG_DO_SEARCH);
                        messageHandler.removeMessages(MSG_DELAYED_SEARCH_WORDS);
                        if (entryAdapter.getDataList() != null) {
                            entryAdapter.getDataList().clear();
                            entryAdapter.notifyDataSetChanged();
                        }

                        entryClicked = false;
                        entryRecycler.setVisibility(View.GONE);
                        // type is "" for Enter, the stored type (or null) for a history tap, and
                        // the entry's type_str for a suggestion tap.
                        String type = msg.getData().getString("type");
                        searchKey = (String) msg.obj;

                        Log.i(TAG, "searchKey:" + searchKey);
                        Log.i(TAG, "searchtype:" + type);
                        lastSearchKey = searchKey;
                        // Entries with the same text are removed now; the answer handler appends
                        // the search again at the end.
                        if (historyList != null) {
                            for (int t = 0; t < historyList.size(); t++) {
                                if (searchKey.equals(historyList.get(t).searchText)) {
                                    historyList.remove(t);
                                }
                            }
                        }
                        // The answer returns through getNewMovieSearchSuccess, which posts
                        // MSG_SEARCH_MOVIES.
                        presenter.getNewMovieSearch(searchKey, type);
                        break;
                    case MSG_HOT_SEARCH_TABS:

                        messageHandler.removeMessages(MSG_HOT_SEARCH_TABS);
                        // Builds one tab and one HotFragment for each hot-search group. Both lists
                        // are appended to, not cleared, so each delivery adds its groups after any
                        // earlier ones.
                        int position = 0;
                        for (int i = 0; i < hotSearches.size(); i++) {
                            rankTabList.add(hotSearches.get(i).title);
                            HotFragment hotFragment = new HotFragment();
                            Bundle bundle = new Bundle();
                            // title_value must really be an ArrayList of Parcelable items, or this
                            // cast throws.
                            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) hotSearches.get(i).title_value);
                            // hotPosition is the group's index among the tabs built here: 0 for
                            // the first group, 1 for the second, and so on.
                            bundle.putInt("hotPosition", position);
                            position++;
                            hotFragment.setArguments(bundle);
                            fragmentList.add(hotFragment);
                        }
                        HotFragmentAdapter hotFragmentAdapter = new HotFragmentAdapter(getSupportFragmentManager(), fragmentList, rankTabList);
                        viewPager.setAdapter(hotFragmentAdapter);
                        // setViewPager is called after the adapter is set, so the tab layout can
                        // read the page titles.
                        tabLayout.setViewPager(viewPager);

                        break;
                }
            }
        }
    }

    /**
     * Runs on every edit of the box. It resets the wish state for the new text and, unless a flag
     * suppresses it, schedules the delayed suggestion lookup.
     */
    class SearchTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(TAG, String.valueOf(s.toString() + " start = " + start + " before = " + before + " count = " + count));
            // Keeps the cursor right after the changed text: typing "b" after "a" gives start 1
            // and count 1, so the cursor moves to 2.
            searchEdit.setSelection(start + count);
            wishSubmitted = false;
            submitTipShown = 0;
            wishIcon.setImageResource(R.drawable.wish_list_nor);
            submitMovieButton.setText(getString(R.string.want_watch_movie));
            submitMovieButton.setTextColor(getResources().getColor(R.color.color_dbdbdb));
            if (NetworkUtil.isNetworkValidate(SearchActivity2.this)) {
                // Text written by code (suggestion or history taps) sets one of these flags, so
                // only user typing schedules a lookup.
                if (!entryClicked && !skipNextWatch) {
                    messageHandler.sendEmptyMessageDelayed(MSG_DELAYED_SEARCH_WORDS, 500l);
                }
                // skipNextWatch is cleared only when the network check passes; with no network it
                // stays set until the next change that passes.
                skipNextWatch = false;
            } else {
                // With no network, every edit shows this toast and no lookup is scheduled.
                ToastUtil.showToast(R.string.text_no_network, 2 * 1000);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public class HotFragmentAdapter extends FragmentPagerAdapter {

        private List<PumpkinBaseFragment> fragmentList;
        private List<String> titleList;

        public HotFragmentAdapter(FragmentManager fm, List<PumpkinBaseFragment> fragmentList, List<String> titleList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the titles, so fragmentList must have at least as many items
            // as titleList.
            return this.titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titleList.get(position);
        }
    }

    class TabViewHolder {
        TextView tabName;

        public TabViewHolder(View v) {
            tabName = (TextView) v.findViewById(R.id.tv_tab_name);
        }
    }

    /**
     * One row per country, each with a title, a nested three-column grid of that country's movies,
     * and a "more" button that opens the country category page.
     */
    private class CountryAdapter extends RecyclerView.Adapter {
        private Context context;
        private LayoutInflater inflater;
        private List<SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean> countries = new ArrayList<>();

        public CountryAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Appends rows and reports only the new range: with 2 rows and 3 added, rows 2 to 4 are
         * reported inserted. Nothing is reported when the list does not change.
         */
        public void addCountries(Collection<SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean> list, int type) {
            int lastPosition = countries.size();
            if (countries.addAll(list)) {
                notifyItemRangeInserted(lastPosition, list.size());
            }
        }

        /**
         * Clears without notifying, so the caller must refresh the adapter itself.
         */
        public void clearCountries() {
            countries.clear();
        }

        public List<SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean> getCountries() {
            return countries;
        }

        @Override
        public int getItemCount() {
            return countries == null ? 0 : countries.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CountryViewHolder(inflater.inflate(R.layout.item_search_country_out, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CountryViewHolder viewHolder = (CountryViewHolder) holder;
            final SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean countryBean = countries.get(position);

            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            viewHolder.movieRecycler.setLayoutManager(layoutManager);
            viewHolder.movieRecycler.setHasFixedSize(true);
            SearchMoviesAdapter adapter = new SearchMoviesAdapter(context);
            adapter.setType(2);
            List<Favorite> srcfavorites = countryBean.movie_list;
            adapter.addAll(srcfavorites, 0);
            adapter.setOnItemClickListener(SearchActivity2.this);
            viewHolder.movieRecycler.setAdapter(adapter);

            viewHolder.movieRecycler.setNestedScrollingEnabled(false);
            viewHolder.titleText.setText(countryBean.country_name_str);

            // The "more" button appears only for 6 or more movies: a country with 5 has it hidden,
            // and one with 6 has it shown.
            if (countryBean.movie_list.size() < 6) {
                viewHolder.moreButton.setVisibility(View.GONE);
            } else {
                viewHolder.moreButton.setVisibility(View.VISIBLE);
            }
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SearchActivity2.this, MovieClassifyActivity.class);
                    // Opens the category page for this country by name, with X8 as the page it
                    // came from and X7 as the target page code.
                    intent.putExtra("CATEGORY_PAGE_TYPE", "country");
                    intent.putExtra("CATEGORY_NAME", countryBean.country_name_str);
                    intent.putExtra("FROM_PAGE_CODE", "X8");
                    intent.putExtra("TO_PAGE_CODE", "X7");
                    startActivity(intent);
                }
            });
        }

        /**
         * Holds the row's title, "more" button and nested movie grid, found once when the row view
         * is created.
         */
        private class CountryViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView moreButton;
            RecyclerView movieRecycler;

            public CountryViewHolder(View v) {
                super(v);
                titleText = (TextView) v.findViewById(R.id.text_titletop_name);
                moreButton = (TextView) v.findViewById(R.id.txt_more);
                movieRecycler = (RecyclerView) v.findViewById(R.id.recyclerview_search);
            }
        }
    }
}
