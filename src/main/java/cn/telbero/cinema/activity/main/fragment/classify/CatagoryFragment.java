/*
 * Shows a vertical list of category rows, each holding a horizontal strip of movies, and loads the
 * rows page by page through CategoryPresenterImpl. setupList wires pull-to-refresh, which asks the
 * presenter for page 0. The presenter answers through addClassifyData or loadingError, which store
 * the page in classifyList and post a message code to UiHandler. UiHandler then clears, replaces
 * or appends rows on the handler's thread. The flags isRefreshing, isReloading, isLastPage and the
 * index requestPage are shared by all these steps, and setCategory has to run before any load
 * because categoryPageType goes into every request and into the cache key.
 */
package cn.telbero.cinema.activity.main.fragment.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.classify.MovieClassifyActivity;
import cn.telbero.cinema.activity.collect.MovieCollectActivity;
import cn.telbero.cinema.activity.history.MovieHistoryActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.main.fragment.classify.adapter.CategoryProductsRecyclerAdapter;
import cn.telbero.cinema.activity.main.fragment.classify.entity.CategoryEntity;
import cn.telbero.cinema.activity.main.fragment.classify.entity.CategoryResult;
import cn.telbero.cinema.activity.main.fragment.classify.presenter.CategoryPresenterImpl;
import cn.telbero.cinema.activity.main.fragment.classify.view.CategoryView;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.listener.OnCinemavideoListener;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.view.CustomClassifyRecyclerView;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view (CategoryView), as the refresh button's click listener, and as the
 * OnCinemavideoListener that each row's CategoryProductsRecyclerAdapter reports movie clicks to.
 */
public class CatagoryFragment extends PumpkinBaseFragment implements View.OnClickListener
        , CategoryView, OnCinemavideoListener
{

    private static final String logTag = "CategoryFragment";

    /**
     * Made visible only by loadCachedData, when no cached first page exists; addClassifyData hides
     * it again.
     */
    private View emptyView = null;


    private LRecyclerView recyclerView = null;

    /**
     * Holds the category rows; the list itself is bound to wrapperAdapter, so redraws go through
     * refreshAdapter rather than through this adapter.
     */
    private ClassifyAdapter listAdapter = null;

    /**
     * Built in a field initializer, so the no-argument Handler constructor binds it to the Looper
     * of the thread that constructs the fragment; every list change triggered by the presenter is
     * funnelled through it.
     */
    private UiHandler handler = new UiHandler(this);

    private LRecyclerViewAdapter wrapperAdapter = null;

    /**
     * Static, so it is shared by every instance of the fragment. It is reset to 0 on refresh and
     * raised by appendData, and is otherwise read only in the load-more log line.
     */
    private static int currentCounter = 0;

    /**
     * Zero-based page index. Page 0 means the response replaces the rows and is written to the
     * cache; a higher page means the response is appended.
     */
    private int requestPage = 0;


    private MainActivity mainActivity;

    /**
     * Holds only the rows of the last response, or of the cache, not the accumulated list;
     * UiHandler reads it when it handles MSG_REFRESH_LIST or MSG_APPEND_LIST.
     */
    private List<CategoryEntity> classifyList = new ArrayList<>();

    /**
     * True from the moment a page-0 request is sent until a handler message or the 10-second timer
     * clears it. While it is set, pull and load-more requests are ignored and the footer button
     * stays as it was.
     */
    private boolean isRefreshing = false;

    /**
     * Set only by the refresh button; it makes MSG_REFRESH_LIST replace the rows through
     * setDataList and blocks further taps until that message arrives.
     */
    private boolean isReloading = false;

    /**
     * Becomes true when page 0 returns fewer than REQUEST_COUNT rows or any page returns none. It
     * stops load-more and lets the footer show the all button.
     */
    private boolean isLastPage = false;

    /**
     * Assigned by onCreateView as well as by getInstance, so after a view is created it points at
     * the fragment that created it.
     */
    private static CatagoryFragment instance;

    /**
     * One flag for the whole fragment, so while any row's horizontal paging is in its 5-second
     * window, every other row's paging check is skipped.
     */
    private boolean isPageUpdating = false;

    private String title = "";
    /**
     * Filled by setCategory; categoryPageType is sent with each request, forms part of the cache
     * key, and is passed to every screen opened from here.
     */
    private String categoryPageType;
    private String categoryTag;
    private String categorySource;
    private String categoryId;
    private String categoryName;
    private String categoryOutsideId;
    private CategoryPresenterImpl presenter;

    /**
     * Page size: a first page shorter than this marks the last page, and the row paging arithmetic
     * in onBindViewHolder divides by it.
     */
    private static final int REQUEST_COUNT = 20;
    /**
     * Message codes understood by UiHandler; a message with the same code still pending is removed
     * before most of them are handled.
     */
    private static final int MSG_REFRESH_LIST = 1000;
    private static final int MSG_APPEND_LIST = 1001;
    private static final int MSG_NO_RESULT = 1002;
    private static final int MSG_LOAD_ERROR = 1003;
    private static final int MSG_THE_END = 1004;
    private static final int MSG_ITEM_CHANGED = 1005;

    /**
     * Posted with a delay by setStick.
     */
    private static final int MSG_SET_REFRESHING = 1006;

    private Button refreshButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The presenter must exist before setupList lets a refresh call loadClassifyList, which is
        // why it is created here rather than on demand.
        presenter = new CategoryPresenterImpl(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        Log.d(logTag, "onCreateView");
        // The shared fragment_common layout is reused, so the rank header it contains is hidden
        // for this screen.
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        recyclerView = (LRecyclerView) view.findViewById(R.id.list);
        RelativeLayout rankTopLayout = (RelativeLayout) view.findViewById(R.id.rl_rank_top);
        rankTopLayout.setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.empty_view);
        refreshButton=(Button)view.findViewById(R.id.btn_refresh);
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity();
        instance = this;
        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        Log.d(logTag, "onResume");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.d(logTag, "onPause");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.d(logTag, "onStop");
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Clearing the reference also silences UiHandler, which handles nothing while mainActivity
        // is null.
        mainActivity = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // setupList runs here because it needs both the views found in onCreateView and
        // mainActivity as a context.
        setupList();
    }

    /**
     * Binds the adapters and layout manager, installs the refresh, load-more and scroll listeners,
     * and finally puts the list into its refreshing state.
     */
    private void setupList()
    {
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);
        listAdapter = new ClassifyAdapter(mainActivity);
        wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // Load-more is switched off on the list here, while the load-more listener below is still
        // installed.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull while the footer is loading or a page-0 request is pending only ends the
                // pull animation, so two page-0 requests cannot overlap.
                final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading || isRefreshing)
                {
                    Log.d(logTag, "the state is Loading, just wait..");
                    recyclerView.refreshComplete();
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);

                // When online, a page-0 request is sent with isRefreshing set, which tells
                // UiHandler to drop the old rows and stop the animation when the answer arrives.
                if (NetworkUtil.isNetworkValidate(mainActivity))
                {
                    wrapperAdapter.notifyDataSetChanged();
                    currentCounter = 0;
                    isRefreshing = true;
                    requestPage = 0;
                    presenter.loadClassifyList(categoryPageType, requestPage, REQUEST_COUNT);

                } else
                {
                    // When offline, the error path runs with isRefreshing still false: existing
                    // rows are kept with a toast, and an empty list falls back to the cached first
                    // page.
                    handler.sendEmptyMessage(MSG_LOAD_ERROR);
                }

                // Safety net: stop the refresh animation if no response arrived in time
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The state checked here was captured before the pull started. So 10
                        // seconds after every pull, a still-pending refresh is abandoned: the flag
                        // is cleared, the animation is stopped, and the list is redrawn as it is.
                        if (state == LoadingFooter.State.Loading || isRefreshing)
                        {
                            isRefreshing = false;
                            recyclerView.refreshComplete();
                            refreshAdapter();
                        }
                    }
                }, 10000);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                // Skipped while a page is loading or a refresh is pending, so the page index
                // cannot advance twice for one response.
                if (state == LoadingFooter.State.Loading || isRefreshing)
                {
                    Log.d(logTag, "the state is Loading, just wait..");
                    return;
                }
                Log.d(logTag, "mCurrentCounter is " + currentCounter + "  (REQUEST_PAGE +1) * REQUEST_COUNT is " + (requestPage + 1) * REQUEST_COUNT);
                if (!isLastPage)
                {
                    if (NetworkUtil.isNetworkValidate(mainActivity))
                    {
                        // The footer gets the item total before the page is advanced. For example,
                        // with requestPage 1 it is told 40, and then page 2 is requested. If that
                        // request fails, loadingError steps back to 1 so the same page is retried.
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, (requestPage + 1) * REQUEST_COUNT, LoadingFooter.State.Loading, null);
                        requestPage++;
                        presenter.loadClassifyList(categoryPageType, requestPage, REQUEST_COUNT);
                    } else
                    {
                        // Offline, the footer is still put into Loading before MSG_LOAD_ERROR is
                        // posted, so the error handling sees the same footer state as after a
                        // failed request.
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, (requestPage + 1) * REQUEST_COUNT, LoadingFooter.State.Loading, null);
                        handler.sendEmptyMessage(MSG_LOAD_ERROR);
                    }
                } else
                {
                    // With isLastPage set, no request is sent and the footer shows the end state
                    // instead.
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, (requestPage + 1) * REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }

            }
        });
        // Opens the list in its refreshing state as soon as it is set up.
        recyclerView.setRefreshing(true);
        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener()
        {
            @Override
            public void onScrollUp()
            {

            }

            @Override
            public void onScrollDown()
            {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY)
            {
                Log.i(logTag, "distanceY：" + distanceY);
            }

            @Override
            public void onScrollStateChanged(int state)
            {

                Log.i(logTag, "state" + state);
                // Image loads are paused while the outer list moves and resumed once it settles,
                // so scrolling is not slowed by decoding.
                if (state == RecyclerView.SCROLL_STATE_IDLE)
                {
                    Glide.with(mainActivity).resumeRequests();
                } else
                {
                    Glide.with(mainActivity).pauseRequests();
                }
            }
        });

    }

    /**
     * Redraws the whole list through the wrapper, since positions in the wrapper are what the
     * RecyclerView sees.
     */
    private void refreshAdapter()
    {
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Appends without clearing; UiHandler decides beforehand whether the old rows have to go.
     */
    private void appendData(List<CategoryEntity> list)
    {
        listAdapter.addAll(list);
        currentCounter += list.size();
    }


    /*获取到数据添加到列表,刷新UI*/
    @SuppressWarnings("unchecked")
    @Override
    public void addClassifyData(CategoryResult response)
    {
        // The list is made visible and the empty view hidden before the response is examined, so
        // even a null response hides the empty view.
        this.recyclerView.setVisibility(View.VISIBLE);

        emptyView.setVisibility(View.GONE);

        if (response != null)
        {
            if (response.content != null && response.content.size() > 0)
            {
                // Example: page 0 with 12 rows caches the response, sets isLastPage because 12 <
                // 20, and posts MSG_REFRESH_LIST; page 3 with 20 rows posts MSG_APPEND_LIST and
                // leaves isLastPage unchanged.
                if (requestPage == 0)
                {
                    try
                    {
                        // Only page 0 is cached, under a key that includes the page type, so each
                        // category page keeps its own fallback; a failed write is only printed, so
                        // display continues.
                        SPUtils.getInstance().saveObject("CLASSIFY_MOVIE_DATA_IN" + categoryPageType, response);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    classifyList = response.content;
                    if (classifyList != null && classifyList.size() < REQUEST_COUNT)
                    {
                        isLastPage = true;
                    }
                    handler.sendEmptyMessage(MSG_REFRESH_LIST);
                } else if (null != response.content && response.content.size() > 0)
                {
                    // classifyList now holds only this page; MSG_APPEND_LIST adds it to what the
                    // adapter already has.
                    classifyList = response.content;
                    handler.sendEmptyMessage(MSG_APPEND_LIST);
                }
            } else
            {
                // An empty content list on any page ends paging, including page 0, in which case
                // the existing rows are kept and only redrawn.
                isLastPage = true;
                handler.sendEmptyMessage(MSG_THE_END);
            }

        } else
        {
            // A null response leaves the rows and the flags as they are, apart from resetting the
            // footer.
            handler.sendEmptyMessage(MSG_NO_RESULT);
        }
    }

    @Override
    public void loadingError()
    {
        // Undoes the increment made by load-more, so the next attempt asks for the same page; page
        // 0 is never decremented below zero.
        if (requestPage > 0) requestPage--;
        handler.sendEmptyMessage(MSG_LOAD_ERROR);
    }


    /**
     * Reads back the first-page response saved by addClassifyData under the same key. If one
     * exists it is shown through MSG_REFRESH_LIST; otherwise the empty view replaces the list.
     */
    private void loadCachedData()
    {
        CategoryResult classifyResponse = (CategoryResult) SPUtils.getInstance().readObject("CLASSIFY_MOVIE_DATA_IN" + categoryPageType);

        if (classifyResponse != null && !classifyResponse.equals(""))
        {

            Log.i(logTag, (classifyResponse.content == null ? "1空" : "1有") + "");
            classifyList = classifyResponse.content;

            Log.i(logTag, "classifyList is " + classifyList.size());
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
        } else
        {

            Log.i(logTag, "空");
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.search_home_btn:
            case R.id.btn_refresh:
                Log.i(logTag, "homeList is " + classifyList.size());
                // isReloading ignores further taps until MSG_REFRESH_LIST arrives. Setting both
                // flags makes that message replace the rows with setDataList and then return the
                // list to its refreshing state.
                if (!isReloading)
                {
                    if (NetworkUtil.isNetworkValidate(mainActivity))
                    {
                        isRefreshing = true;
                        isReloading = true;
                        requestPage = 0;
                        presenter.loadClassifyList(categoryPageType, requestPage, REQUEST_COUNT);
                    } else
                    {
                        // Offline, a tap only shows a toast; no flag is set, so the next tap can
                        // try again.
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上方item的点击事件
     */
    @Override
    public void bannerOnClickListener(String name, String contentId,
                                      int contentlevel, final String title)
    {
        // Levels below 3 open the movie detail screen, with contentId parsed as an integer, which
        // throws NumberFormatException for a non-numeric id. Levels 3 and 4 open the category
        // screen, and any other level opens nothing.
        if (contentlevel < 3)
        {
            Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
            intent.putExtra("MOVIE_ID", Integer.valueOf(contentId));
            intent.putExtra("MOVIE_TYPE", contentlevel);
            Log.i(logTag, "movieType:" + contentlevel);
            intent.putExtra("CATEGORY_ID", "-16");
            intent.putExtra("MOVIE_POSITION", title);
            intent.putExtra("FROM_PAGE_CODE", "X4");
            startActivity(intent);
        } else if (contentlevel == 3 || contentlevel == 4)
        {
            Intent intent = new Intent(getActivity(), MovieClassifyActivity.class);
            intent.putExtra("CATEGORY_ID", contentId);
            intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
            intent.putExtra("CATEGORY_NAME", name);
            intent.putExtra("CATEGORY_OUTSIDE_ID", "-16");
            intent.putExtra("FROM_PAGE_CODE", "X4");
            intent.putExtra("TO_PAGE_CODE", "X5");
            startActivity(intent);
        }
        // The action log is written for every level, including those that opened no screen.
        VCLogGlobal.getInstance().setActionLog("H17", "" + contentId, title);
    }

    /**
     * item上电影的点击事件
     */
    @Override
    public void gotoCinemaVideoListener(View view, int itemIndex, String categoryType, String categoryID,
                                        int movieId, int movieType, String row)
    {
        // Nothing happens, not even the log entry, unless NoFastClickUtils.noFastClick() returns
        // true.
        if (NoFastClickUtils.noFastClick())
        {
            Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
            intent.putExtra("MOVIE_ID", movieId);
            intent.putExtra("MOVIE_TYPE", movieType);
            Log.i(logTag, "movieType:" + movieType);
            intent.putExtra("CATEGORY_ID", categoryID);
            intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
            intent.putExtra("MOVIE_POSITION", row);
            intent.putExtra("FROM_PAGE_CODE", "X4");
            startActivity(intent);
            // The second log field joins page type, category id and movie id with '|' separators.
            VCLogGlobal.getInstance().setActionLog("M20", categoryPageType + "|" + categoryID + "|" + movieId, row);
        }
    }

    /**
     * 即将上线的点击事件
     */
    @Override
    public void gotoUpComingCinemaVideoListener(View view, int itemIndex, String categoryType,
                                                String categoryID, int movieId, String row)
    {

    }

    /**
     * 订票的点击事件
     */
    @Override
    public void orderbuttonclick(String categoryType, int itemIndex,
                                 int orderStatus, final String row,final int output)
    {
    }

    /**
     * Opens the detail screen on every call, with no fast-click check. categoryID must be non-null
     * because equals is called on it; "-15" and "-14" each write their own log code, and other ids
     * log nothing.
     */
    @Override
    public void historyAndCollectToCinemaListener(String categoryID, int
            movieId, int movieType, String row)
    {

        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", movieId);
        intent.putExtra("MOVIE_TYPE", movieType);
        Log.i(logTag, "movieType:" + movieType);
        intent.putExtra("CATEGORY_ID", categoryID);
        intent.putExtra("MOVIE_POSITION", row);
        intent.putExtra("FROM_PAGE_CODE", "X4");
        startActivity(intent);
        Log.i(logTag, "row1111:" + row);
        Log.i(logTag, "categoryId:" + categoryID);
        if (categoryID.equals("-15"))
        {
            VCLogGlobal.getInstance().setActionLog("H9", "" + movieId, row);
        } else if (categoryID.equals("-14"))
        {
            VCLogGlobal.getInstance().setActionLog("H8", "" + movieId, row);
        }
    }


    /**
     * Creates a fragment lazily when none exists; once any instance has created its view, this
     * returns that instance instead.
     */
    public static CatagoryFragment getInstance()
    {
        if (instance == null)
        {
            instance = new CatagoryFragment();
        }

        return instance;

    }


    /**
     * 设置固定
     */
    public void setStick()
    {
        // Does nothing before onCreateView has found the list. Otherwise it jumps to the top and,
        // 100 ms later, puts the list into its refreshing state through MSG_SET_REFRESHING.
        if (recyclerView != null)
        {
            recyclerView.scrollToPosition(0);
            handler.sendEmptyMessageDelayed(MSG_SET_REFRESHING, 100);
        }
    }

    /**
     * 设置按钮全部的名称
     */
    public void setName(String name)
    {
        // Only the first non-empty name sticks, for example setName("A") then setName("B") leaves
        // "A"; passing "" leaves the title open for a later call. The title becomes the text of
        // the footer's all button.
        if (title.equals("")) title = name;

    }

    public void setCategory(String pageType, String tag, String source, String id, String name, String outsideId)
    {
        // categoryId, categoryName and categoryOutsideId are read only by the footer's all button;
        // categoryPageType is read by every request, by the cache key and by the intents.
        categoryPageType = pageType;
        categoryTag = tag;
        categorySource = source;
        categoryId = id;
        categoryName = name;
        categoryOutsideId = outsideId;
    }


    /**
     * Outer list adapter: one row per CategoryEntity plus one extra footer position at the end,
     * each row hosting its own horizontal adapter.
     */
    private class ClassifyAdapter extends ListBaseAdapter<CategoryEntity>
    {
        int viewTypeItem = 1;
        int viewTypeFooter = 2;
        private LayoutInflater inflater;
        private Context context;

        public ClassifyAdapter(Context context)
        {

            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getItemViewType(int position)
        {
            // The position just past the data is the footer. For example, 5 rows give positions 0
            // to 4 as rows and 5 as the footer.
            if (position == mDataList.size())
            {
                return viewTypeFooter;
            }
            return viewTypeItem;
        }

        @Override
        public int getItemCount()
        {
            // The extra 1 is the footer slot, so even an empty data list yields one footer item.
            return null == mDataList ? 0 : mDataList.size() + 1;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            if (viewType == viewTypeItem)
            {
                return new ItemViewHolder(inflater.inflate(R.layout.item_home, parent, false));
            } else if (viewType == viewTypeFooter)
            {
                return new MoreButtonHolder(inflater.inflate(R.layout.item_classify_bottombtn, parent, false));
            }
            // Only the two types above are ever returned by getItemViewType, so this null is not
            // reached through this adapter.
            return null;
        }

        /**
         * Empties the backing list directly without notifying; callers redraw afterwards.
         */
        public void clearItems()
        {
            mDataList.clear();
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (holder instanceof ItemViewHolder)
            {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Guards against the footer position and against null entries before any view is
                // touched.
                if (position < mDataList.size())
                {
                    final CategoryEntity entity = mDataList.get(position);
                    if (null == mDataList || mDataList.size() <= 0 || entity == null)
                    {
                        return;
                    }

                    // Each bind builds a fresh horizontal layout manager for the row's inner list.
                    final WrapContentLinearLayoutManager layoutManager = new
                            WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    itemHolder.productList.setLayoutManager(layoutManager);
                    itemHolder.productList.setHasFixedSize(true);
                    // Two ids get their titles from string resources, history for "-14" and
                    // collect for "-15"; every other row shows category_name.
                    if ("-14".equals(entity.category_id))
                    {
                        itemHolder.titleView.setText(getResources().getString(R.string.movie_history));
                    } else if ("-15".equals(entity.category_id))
                    {
                        itemHolder.titleView.setText(getResources().getString(R.string.movie_collect));
                    } else
                    {
                        itemHolder.titleView.setText(entity.category_name);
                    }
                    if (mDataList != null && position >= 0 && position < mDataList.size() && mDataList.size() > 0)
                    {
                        // A new product adapter is made on every bind. The fragment is passed as
                        // its click listener, so movie clicks come back to gotoCinemaVideoListener
                        // and the related callbacks.
                        final CategoryProductsRecyclerAdapter categoryAdapter = new
                                CategoryProductsRecyclerAdapter(context, entity, categoryPageType);

                        categoryAdapter.setGoToVideoPlayerListener(CatagoryFragment
                                .this);
                        itemHolder.productList.setAdapter(categoryAdapter);
                        categoryAdapter.notifyDataSetChanged();
                        // Holders are recycled, so the listener from the previous bind is removed
                        // first; otherwise listeners would pile up and also react with the
                        // entities of old rows.
                        if (itemHolder.scrollListener != null)
                        {
                            itemHolder.productList.removeOnScrollListener(itemHolder.scrollListener);
                        }
                        itemHolder.scrollListener = new RecyclerView.OnScrollListener()
                        {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                            {
                                super.onScrolled(recyclerView, dx, dy);
                            }

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                            {
                                super.onScrollStateChanged(recyclerView, newState);
                                Log.i(logTag, "recyclerView.getLayoutManager().getItemCount():" + recyclerView.getLayoutManager().getItemCount());
                                Log.i(logTag, "entity.pageNum:" + entity.pageNum);
                                // Paging fires only at a full-page boundary that pageNum has not
                                // reached. Example: 40 items gives 40 % 20 == 0 and 40 / 20 == 2,
                                // so pageNum 1 becomes 2. With 35 items nothing happens.
                                if (recyclerView.getLayoutManager().getItemCount() % REQUEST_COUNT == 0
                                        && entity.pageNum < recyclerView.getLayoutManager().getItemCount()
                                        / REQUEST_COUNT)
                                {
                                    if (!isPageUpdating)
                                    {
                                        entity.pageNum = recyclerView.getLayoutManager().getItemCount()
                                                / REQUEST_COUNT;
                                        isPageUpdating = true;
                                        if (entity.category_id != "-14" && entity.category_id != "-15" && entity.category_type == 1)
                                        {
                                            Log.i(logTag, "entity.category_id:" + entity.category_id + "  entity.classification_type:" +
                                                    entity.classification_type
                                                    + " entity.category_index:" + entity.category_index);

                                        }
                                        // Clears the shared flag after 5 seconds, so each boundary
                                        // is acted on at most once in that window across all rows.
                                        handler.postDelayed(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                isPageUpdating = false;
                                            }
                                        }, 5000);
                                    }
                                } else
                                {

                                    Log.i(logTag, "else is ");
                                }

                                // Same pause and resume of image loading as the outer list, but
                                // driven by the row's horizontal scrolling.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                                {
                                    Glide.with(context).resumeRequests();
                                } else
                                {
                                    Glide.with(context).pauseRequests();
                                }
                            }
                        };
                        itemHolder.productList.addOnScrollListener(itemHolder.scrollListener);
                    }
                    // Every branch hides moreLayout. Types 2 and 3 show the header only when the
                    // row has a name, types 10 and 20 attach history and collect launchers, and
                    // all other types attach a launcher for the category screen.
                    if (entity.category_type == 2 || entity.category_type == 3)
                    {
                        itemHolder.moreLayout.setVisibility(View.GONE);
                        if (entity.category_name != null && !"".equals(entity.category_name))
                            itemHolder.topLayout.setVisibility(View.VISIBLE);
                        else itemHolder.topLayout.setVisibility(View.GONE);
                    } else if (entity.category_type == 10)
                    {
                        itemHolder.moreLayout.setVisibility(View.GONE);
                        itemHolder.moreText.setText(context.getResources().getString(R.string.all_tip));
                        itemHolder.moreLayout.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                Bundle data = new Bundle();
                                context.startActivity(new Intent(context,
                                        MovieHistoryActivity.class).putExtras(data));
                                VCLogGlobal.getInstance().setActionLog("H24");

                            }
                        });
                    } else if (entity.category_type == 20)
                    {
                        itemHolder.moreLayout.setVisibility(View.GONE);
                        itemHolder.moreText.setText(context.getResources().getString(R.string.all_tip));
                        itemHolder.moreLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Bundle data = new Bundle();
                                context.startActivity(new Intent(context,
                                        MovieCollectActivity.class).putExtras(data));
                                VCLogGlobal.getInstance().setActionLog("H23");
                            }
                        });
                    } else
                    {
                        itemHolder.moreLayout.setVisibility(View.GONE);
                        itemHolder.topLayout.setVisibility(View.VISIBLE);
                        itemHolder.moreText.setText(context.getResources().getString(R.string.more));
                        itemHolder.moreLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if (NoFastClickUtils.noFastClick())
                                {
                                    Intent intent = new Intent(context, MovieClassifyActivity.class);
                                    intent.putExtra("CATEGORY_ID", entity.category_id);
                                    intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
                                    intent.putExtra("CATEGORY_NAME", entity.category_name);
                                    intent.putExtra("FROM_PAGE_CODE", "X4");
                                    intent.putExtra("TO_PAGE_CODE", "X5");
                                    // Type 4 is passed on as CATEGORY_TYPE 4; every other type is
                                    // sent as 0.
                                    if (entity.category_type == 4)
                                    {
                                        intent.putExtra("CATEGORY_TYPE", 4);
                                    } else
                                    {
                                        intent.putExtra("CATEGORY_TYPE", 0);
                                    }
                                    startActivity(intent);
                                    VCLogGlobal.getInstance().setActionLog("H18", entity.category_id, "");
                                }
                            }
                        });
                    }


                    // The divider line is hidden on every row.
                    itemHolder.lineView.setVisibility(View.GONE);

                }
            } else if (holder instanceof MoreButtonHolder)
            {
                // The footer button stays hidden while more pages may follow or while nothing is
                // loaded. During a refresh its visibility is left as the recycled holder had it.
                if (!isLastPage || classifyList.size() == 0)
                {
                    MoreButtonHolder moreButtonHolder = (MoreButtonHolder) holder;
                    moreButtonHolder.allButton.setVisibility(View.GONE);
                } else
                {
                    if (!isRefreshing)
                    {
                        MoreButtonHolder moreButtonHolder = (MoreButtonHolder) holder;
                        moreButtonHolder.allButton.setVisibility(View.VISIBLE);
                        moreButtonHolder.allButton.setText(title);
                        moreButtonHolder.allButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                if (!NoFastClickUtils.noFastClick())
                                {
                                    return;
                                }
                                VCLogGlobal.getInstance().setActionLog("C10", categoryPageType);
                                // The network is checked on each click, so an offline tap shows a
                                // toast instead of opening the screen.
                                if (NetworkUtil.isNetworkValidate(mainActivity))
                                {
                                    Intent intent = new Intent(mainActivity, MovieClassifyActivity.class);
                                    intent.putExtra("CATEGORY_ID", categoryId);
                                    intent.putExtra("CATEGORY_NAME", categoryName);
                                    intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);
                                    intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
                                    intent.putExtra("FROM_PAGE_CODE", "X4");
                                    intent.putExtra("TO_PAGE_CODE", "X5");
                                    intent.putExtra("CATEGORY_TYPE", 0);
                                    intent.putExtra("IS_CLICK_BUTTON_ALL", true);

                                    startActivity(intent);
                                } else
                                {
                                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                }
                            }
                        });
                    }
                }
            }

        }

        /**
         * Keeps the row's scroll listener so that a later bind can remove it before adding a new
         * one.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder
        {
            private FrameLayout topLayout;
            private TextView titleView;
            private LinearLayout moreLayout;
            private TextView moreText;
            private CustomClassifyRecyclerView productList;
            private RecyclerView.OnScrollListener scrollListener;
            View lineView;

            public ItemViewHolder(View view)
            {
                super(view);
                topLayout = (FrameLayout) view.findViewById(R.id.top_rl);
                titleView = (TextView) view.findViewById(R.id.title);
                moreLayout = (LinearLayout) view.findViewById(R.id.more);
                moreText = (TextView) view.findViewById(R.id.txt_more);
                productList = (CustomClassifyRecyclerView) view.findViewById(R.id.viewpager);
                lineView=view.findViewById(R.id.lineView);
            }
        }

        private class MoreButtonHolder extends RecyclerView.ViewHolder
        {
            private Button allButton;

            public MoreButtonHolder(View view)
            {
                super(view);
                allButton = (Button) view.findViewById(R.id.btn_all);
            }
        }
    }

    /**
     * Applies the presenter's results to the list. The fragment is held through a WeakReference,
     * and messages are handled only while mainActivity is set and not finishing.
     */
    private class UiHandler extends Handler
    {
        private WeakReference<CatagoryFragment> outerRef;

        UiHandler(CatagoryFragment
                          fragment)
        {
            outerRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            final CatagoryFragment fragment = outerRef.get();
            if (mainActivity != null && !mainActivity.isFinishing())
            {
                switch (msg.what)
                {
                    case MSG_REFRESH_LIST:
                        // Pending duplicates of this code are dropped, so a burst of responses
                        // leads to one rebuild.
                        handler.removeMessages(MSG_REFRESH_LIST);
                        // Rows are always cleared first. A reload puts the new rows in with
                        // setDataList, and any other path appends them after the clear, so page 0
                        // never keeps old rows.
                        fragment.listAdapter.clearItems();
                        currentCounter = 0;
                        if (null != classifyList && classifyList.size() > 0)
                        {
                            if (null != classifyList)
                            {
                                if (isReloading)
                                {
                                    fragment.listAdapter.clear();
                                    listAdapter.setDataList(classifyList);
                                } else
                                {
                                    fragment.appendData(classifyList);
                                }
                            }
                        }
                        if (isRefreshing)
                        {
                            isRefreshing = false;
                            recyclerView.refreshComplete();
                        }
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        refreshAdapter();
                        // After a reload the list goes back into its refreshing state, and
                        // isReloading is reset so the button accepts taps again.
                        if (isReloading)
                        {
                            isReloading = false;
                            recyclerView.setRefreshing(true);
                        }
                        break;
                    case MSG_APPEND_LIST:
                        handler.removeMessages(MSG_APPEND_LIST);

                        // If a refresh is still pending when a later page arrives, the old rows
                        // are dropped and only this page is shown.
                        if (isRefreshing)
                        {
                            fragment.listAdapter.clear();
                            currentCounter = 0;
                        }

                        if (null != classifyList && classifyList.size() > 0)
                        {
                            fragment.appendData(classifyList);
                        }
                        if (isRefreshing)
                        {
                            isRefreshing = false;
                            recyclerView.refreshComplete();
                        }
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        break;
                    // Keeps the current rows and only resets the footer and redraws.
                    case MSG_NO_RESULT:
                        handler.removeMessages(MSG_NO_RESULT);
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        fragment.refreshAdapter();
                        break;
                    case MSG_LOAD_ERROR:
                        handler.removeMessages(MSG_LOAD_ERROR);
                        fragment.recyclerView.refreshComplete();
                        // A failed refresh drops all rows and, for page 0, falls back to the
                        // cached first page before showing the toast.
                        if (isRefreshing)
                        {
                            isRefreshing = false;
                            fragment.listAdapter.clear();
                            if (requestPage == 0)
                            {
                                loadCachedData();
                            }
                            ToastUtil.showToast(R.string.net_error_check_net, 3000);

                        } else
                        {
                            // Outside a refresh, existing rows are kept with just a toast; an
                            // empty list tries the cache for page 0 and resets the footer.
                            if (null != listAdapter.getDataList() && listAdapter.getDataList().size() > 0)
                            {
                                Log.i(logTag, "here is ");
                                ToastUtil.showToast(R.string.net_error_check_net, 3000);
                            } else
                            {
                                Log.i(logTag, "here  2 is ");
                                if (requestPage == 0)
                                {
                                    loadCachedData();
                                }
                                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                            }
                        }
                        fragment.refreshAdapter();
                        break;
                    case MSG_THE_END:
                        handler.removeMessages(MSG_THE_END);
                        fragment.recyclerView.refreshComplete();
                        // After a refresh the list is just redrawn. Otherwise the footer shows the
                        // end state, sized as (requestPage + 1) * 20, for example 60 items for
                        // requestPage 2.
                        if (isRefreshing)
                        {
                            isRefreshing = false;
                            fragment.refreshAdapter();
                        } else
                        {
                            fragment.refreshAdapter();
                            RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, (requestPage + 1) * REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                        break;
                    case MSG_ITEM_CHANGED:
                        handler.removeMessages(MSG_ITEM_CHANGED);
                        // arg1 carries the data row, which is turned into a wrapper position
                        // before notifying, because the wrapper's positions can differ from the
                        // data's.
                        int row = msg.arg1;
                        int position = wrapperAdapter.getAdapterPosition(false, row);
                        wrapperAdapter.notifyItemChanged(position);
                        break;
                    case MSG_SET_REFRESHING:
                        // Reached from setStick's delayed message; puts the list back into its
                        // refreshing state.
                        recyclerView.setRefreshing(true);
                }
            }
        }

    }

}
