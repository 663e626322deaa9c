/*
 * Shows the category list in a pull-to-refresh, load-more list, paging 20 entries at a time.
 * Pull-to-refresh, load-more, the footer retry and the refresh button each look up the cached page
 * stored under "CLASSIFY_MOVIE_DATA" plus the page index and then call
 * presenter.loadClassifyList(). Outcomes come back as Handler messages, and FragmentHandler
 * applies them to the adapter, the loaded count and the footer state on the main thread. A failed
 * load goes through loadingError to MSG_LOAD_ERROR, which can fall back to the cached first page
 * through loadLocalData. The callbacks share pageIndex, the static loadedCount, the refreshing and
 * refreshRequested flags and the movieList buffer.
 */
package cn.telbero.cinema.activity.main.fragment.classify;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.classify.MovieClassifyActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.main.fragment.classify.adapter.ClassifyApapter;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntity;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.telbero.cinema.activity.main.fragment.classify.presenter.ClassifyPresenter;
import cn.telbero.cinema.activity.main.fragment.classify.presenter.ClassifyPresenterImpl;
import cn.telbero.cinema.activity.main.fragment.classify.view.ClassifyView;
import cn.telbero.cinema.activity.search.SearchActivity;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.vclog.VCLogGlobal;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.interfaces.OnItemClickListener;
import com.common.view.library.precyclerview.interfaces.OnItemLongClickListener;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类页面
 */

public class ClassifyFragment extends PumpkinBaseFragment implements View.OnClickListener, ClassifyApapter.onItemClickListener, ClassifyView {
    private static final String TAG = ClassifyFragment.class.getName();
    /**
     * Static, so every instance of this fragment shares it; it is set in onCreateView and read by
     * the handler and the listeners.
     */
    private static MainActivity mainActivity;
    private RelativeLayout rankTopLayout;
    private TextView titleText;
    private ImageView rightImage;
    private LRecyclerView recyclerView = null;
    private View emptyView = null;
    private Button refreshButton;
    /**
     * Number of entries appended since the last refresh, also static; load-more compares it with
     * (pageIndex + 1) * PAGE_SIZE to tell whether the last page came back full.
     */
    private static int loadedCount;
    private static final int PAGE_SIZE = 20;
    /**
     * Handler message codes run consecutively from 2000 to 2004, each one derived from the one
     * before it.
     */
    private static final int MSG_LOAD_SUCCESS = 2000;
    private static final int MSG_APPEND_SUCCESS = MSG_LOAD_SUCCESS + 1;
    private static final int MSG_NOTIFY_CHANGED = MSG_APPEND_SUCCESS + 1;
    private static final int MSG_LOAD_ERROR = MSG_NOTIFY_CHANGED + 1;
    private static final int MSG_LOAD_END = MSG_LOAD_ERROR + 1;
    /**
     * Zero-based index of the last page requested; it also selects the cache key, so page 0 uses
     * "CLASSIFY_MOVIE_DATA0".
     */
    private int pageIndex = 0;
    /**
     * True while a pull-to-refresh is in progress; new refresh and load-more requests are ignored
     * while it is set.
     */
    private boolean refreshing = false;
    /**
     * Set only by the refresh button and cleared when its load succeeds or no cached page exists.
     */
    private boolean refreshRequested = false;
    /**
     * Buffer that the handler consumes and then empties; loadLocalData replaces it with cached
     * content.
     */
    private ArrayList<ClassifyEntity> movieList = new ArrayList<>();
    private ClassifyApapter adapter = null;
    private FragmentHandler handler = new FragmentHandler(this);
    private LRecyclerViewAdapter wrapperAdapter = null;
    private ClassifyPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any views exist and receives this fragment as its
        // ClassifyView.
        presenter = new ClassifyPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common, container, false);
        rankTopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_rank_top);
        titleText = (TextView) rootView.findViewById(R.id.top_title_content);
        rightImage = (ImageView) rootView.findViewById(R.id.img_right);
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.list);
        emptyView = rootView.findViewById(R.id.empty_view);
        refreshButton = (Button) rootView.findViewById(R.id.btn_refresh);
        // Cast to MainActivity, so the fragment assumes that activity hosts it.
        mainActivity = (MainActivity) getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because initViews uses the views found in
        // onCreateView.
        initViews();
    }


    private void initViews() {
        titleText.setText(R.string.classify);
        rightImage.setVisibility(View.VISIBLE);
        adapter = new ClassifyApapter(mainActivity);
        adapter.setOnItemClickListener(this);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If the footer is already loading or a refresh is running, the gesture only ends
                // the refresh indicator, so two loads never overlap.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading || refreshing) {
                    recyclerView.refreshComplete();
                } else {
                    // A refresh restarts paging: the count and the page go back to zero, so the
                    // next full page is page 0 again.
                    loadedCount = 0;
                    refreshing = true;
                    pageIndex = 0;
                    if (NetworkUtil.isNetworkValidate(mainActivity)) {
                        List classifyList = new ArrayList();
                        // Cached first page; when it is empty, a single placeholder ClassifyEntity
                        // stands in for the list.
                        String key = "CLASSIFY_MOVIE_DATA" + pageIndex;
                        ClassifyEntityResult cer = (ClassifyEntityResult) SPUtils.getInstance().readObject(key);
                        if (cer != null && cer.content != null && cer.content.size() != 0) {
                            classifyList = cer.content;
                        } else {
                            ClassifyEntity entity = new ClassifyEntity();
                            entity.category_id = "0";
                            entity.category_image_url = "string";
                            entity.category_index = "string";
                            entity.category_name = "string";
                            entity.category_page_code = "string";
                            entity.category_type = 0;
                            entity.movie_count = 0;
                            entity.movie_update_count = 0;
                            classifyList.add(entity);
                        }
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.addAll(classifyList);
                        presenter.loadClassifyList();
                    } else {
                        // Without a network the refresh goes straight to the error path, which
                        // clears the list and reloads the cached page 0.
                        handler.sendEmptyMessage(MSG_LOAD_ERROR);
                    }
                    // Guard against a load that never reports back: after 30000 ms, if the
                    // refreshing flag is still set, it is cleared and the indicator stops. The
                    // captured footer state is the one read when the gesture started.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (state == LoadingFooter.State.Loading || refreshing) {
                                refreshing = false;
                                recyclerView.refreshComplete();
                                notifyAdapterChanged();
                            }
                        }
                    }, 30000);
                }
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                // Same guard as refresh: a second load-more while one is loading or refreshing is
                // dropped.
                if (state == LoadingFooter.State.Loading || refreshing) {
                    Log.d("DDDD", "the state is Loading, just wait..");
                    return;
                } else {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                }
                // More pages are requested only when the last page came back full. For example,
                // pageIndex 0 with 20 loaded requests page 1, while 13 loaded shows the TheEnd
                // footer instead.
                if (loadedCount == (pageIndex + 1) * PAGE_SIZE) {
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, ((pageIndex + 1) * PAGE_SIZE), LoadingFooter.State.Loading, null);
                    if (NetworkUtil.isNetworkValidate(mainActivity)) {
                        // The page is advanced before the request; loadingError steps it back if
                        // the request fails.
                        pageIndex++;
                        List classifyList = new ArrayList();
                        String key = "CLASSIFY_MOVIE_DATA" + pageIndex;
                        ClassifyEntityResult cer = (ClassifyEntityResult) SPUtils.getInstance().readObject(key);
                        if (cer != null && cer.content != null && cer.content.size() != 0) {
                            classifyList = cer.content;
                        } else {
                            ClassifyEntity entity = new ClassifyEntity();
                            entity.category_id = "0";
                            entity.category_image_url = "string";
                            entity.category_index = "string";
                            entity.category_name = "string";
                            entity.category_page_code = "string";
                            entity.category_type = 0;
                            entity.movie_count = 0;
                            entity.movie_update_count = 0;
                            classifyList.add(entity);
                        }
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.addAll(classifyList);
                        presenter.loadClassifyList();
                    } else {
                        // With no network, pageIndex has not been advanced, so a later load-more
                        // asks for the same page again.
                        handler.sendEmptyMessage(MSG_LOAD_ERROR);
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                }
            }
        });
        // Called after the refresh listener is registered, asking the list to enter its refreshing
        // state just as onResume does.
        recyclerView.setRefreshing(true);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        wrapperAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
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
                // Glide image requests are paused while the list scrolls and resumed once it comes
                // to rest.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mainActivity).resumeRequests();
                } else {
                    Glide.with(mainActivity).pauseRequests();
                }
            }
        });

        refreshButton.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }


    /**
     * Handed to the NetWorkError footer. It advances pageIndex again, which redoes the page that
     * loadingError stepped back from: after a failure on page 2, pageIndex is 1 and a retry
     * requests 2. Without a network it only shows a toast.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtil.isNetworkValidate(mainActivity)) {
                RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, ((pageIndex + 1) * PAGE_SIZE), LoadingFooter.State.Loading, null);
                pageIndex++;
                List classifyList = new ArrayList();
                String key = "CLASSIFY_MOVIE_DATA" + pageIndex;
                ClassifyEntityResult cer = (ClassifyEntityResult) SPUtils.getInstance().readObject(key);
                if (cer != null && cer.content != null && cer.content.size() != 0) {
                    classifyList = cer.content;
                } else {
                    ClassifyEntity entity = new ClassifyEntity();
                    entity.category_id = "0";
                    entity.category_image_url = "string";
                    entity.category_index = "string";
                    entity.category_name = "string";
                    entity.category_page_code = "string";
                    entity.category_type = 0;
                    entity.movie_count = 0;
                    entity.movie_update_count = 0;
                    classifyList.add(entity);
                }
                JSONArray jsonArray = new JSONArray();
                jsonArray.addAll(classifyList);
                presenter.loadClassifyList();
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            }
        }
    };


    /**
     * Inner, non-static handler, so it reads outer fields such as movieList, refreshRequested and
     * pageIndex directly, and reaches the fragment through a weak reference for the rest.
     */
    private class FragmentHandler extends Handler {
        private WeakReference<ClassifyFragment> fragmentRef;

        FragmentHandler(ClassifyFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ClassifyFragment fragment = fragmentRef.get();
            // Messages are dropped once the host activity is gone or finishing.
            if (mainActivity != null && !mainActivity.isFinishing()) {
                switch (msg.what) {
                    case MSG_LOAD_SUCCESS:
                        // Any queued copies of the same message are removed, so a burst of
                        // messages is handled only once.
                        handler.removeMessages(MSG_LOAD_SUCCESS);
                        // Under a refresh, the old rows are dropped and counting starts again
                        // before the new page is added.
                        if (fragment.refreshing) {
                            fragment.adapter.cleanData();
                            loadedCount = 0;
                        }
                        rankTopLayout.setVisibility(View.VISIBLE);
                        if (movieList != null && movieList.size() > 0) {
                            // After a refresh-button load, the rows are replaced with movieList
                            // instead of appended, and loadedCount is not advanced on this path.
                            if (refreshRequested) {
                                fragment.adapter.clear();
                                adapter.setDataList(movieList);
                            } else {
                                fragment.appendData(movieList);
                            }
                        }
                        // Emptied after use so that a later message cannot add the same entries
                        // twice.
                        movieList.clear();
                        if (fragment.refreshing) {
                            fragment.refreshing = false;
                            fragment.recyclerView.refreshComplete();
                        }
                        RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                        fragment.notifyAdapterChanged();
                        // Clears the button's request so the button works again, then asks the
                        // list to refresh.
                        if (refreshRequested) {
                            refreshRequested = false;
                            recyclerView.setRefreshing(true);
                        }
                        break;
                    case MSG_APPEND_SUCCESS:
                        handler.removeMessages(MSG_APPEND_SUCCESS);
                        // Same as a load success but without the refresh-button branch; it only
                        // appends and does not call notifyAdapterChanged.
                        if (fragment.refreshing) {
                            fragment.adapter.clear();
                            loadedCount = 0;
                        }
                        rankTopLayout.setVisibility(View.VISIBLE);
                        if (movieList != null && movieList.size() > 0) {
                            fragment.appendData(movieList);
                        }
                        movieList.clear();
                        if (fragment.refreshing) {
                            fragment.refreshing = false;
                            fragment.recyclerView.refreshComplete();
                        }
                        RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                        break;
                    case MSG_NOTIFY_CHANGED:
                        handler.removeMessages(MSG_NOTIFY_CHANGED);
                        RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                        fragment.notifyAdapterChanged();
                        break;
                    case MSG_LOAD_ERROR:
                        handler.removeMessages(MSG_LOAD_ERROR);
                        // Failure during a refresh: the list is cleared, the indicator stops, the
                        // cached page 0 is shown when paging is at 0, and a network toast appears.
                        if (fragment.refreshing) {
                            fragment.refreshing = false;
                            fragment.adapter.clear();
                            fragment.recyclerView.refreshComplete();
                            if (pageIndex == 0) {
                                loadLocalData();
                            }
                            ToastUtil.showToast(R.string.net_error_check_net, 3000);
                        } else if (fragment.adapter.getDataList() == null || fragment.adapter.getDataList().size() <= 0) {
                            if (pageIndex == 0) {
                                loadLocalData();
                            }
                            RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                        } else {
                            // Failure while rows are already shown: the footer switches to a
                            // network error state whose retry runs retryListener.
                            RecyclerViewStateUtils.setFooterViewState(mainActivity, fragment.recyclerView, ((pageIndex + 1) * PAGE_SIZE), LoadingFooter.State.NetWorkError, fragment.retryListener);
                        }
                        fragment.notifyAdapterChanged();
                        break;
                    case MSG_LOAD_END:
                        handler.removeMessages(MSG_LOAD_END);
                        // End of data: a refresh only finishes, while load-more shows the TheEnd
                        // footer.
                        if (fragment.refreshing) {
                            fragment.refreshing = false;
                            fragment.recyclerView.refreshComplete();
                            fragment.notifyAdapterChanged();
                        } else {
                            fragment.notifyAdapterChanged();
                            RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, ((pageIndex + 1) * PAGE_SIZE), LoadingFooter.State.TheEnd, null);
                        }
                        break;
                }
            }
        }
    }


    @Override
    public void addClassifyData(ClassifyEntityResult_New classifyModel) {
    }

    /**
     * Steps pageIndex back, never below 0, so that the page that failed is requested again by
     * retry or load-more; then the error message is queued.
     */
    @Override
    public void loadingError() {
        if (pageIndex > 0) {
            pageIndex--;
        }
        handler.sendEmptyMessage(MSG_LOAD_ERROR);
    }

    @Override
    public void onClick(View v) {
        // The search icon opens SearchActivity and logs action "C4". The refresh button reloads
        // from page 0 and marks refreshRequested, so the next success replaces the rows.
        Intent intent;
        switch (v.getId()) {
            case R.id.img_right:
                intent = new Intent(mainActivity, SearchActivity.class).putExtra("FROM_PAGE_CODE", "X4");
                startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("C4");
                break;
            case R.id.btn_refresh:
                // Taps are ignored while an earlier button request is still pending;
                // refreshRequested is cleared by that load's success or by loadLocalData when no
                // cached page exists.
                if (!refreshRequested) {
                    if (NetworkUtil.isNetworkValidate(mainActivity)) {
                        refreshRequested = true;
                        pageIndex = 0;
                        List classifyList = new ArrayList();
                        String key = "CLASSIFY_MOVIE_DATA" + pageIndex;
                        ClassifyEntityResult cer = (ClassifyEntityResult) SPUtils.getInstance().readObject(key);
                        if (cer != null && cer.content != null && cer.content.size() != 0) {
                            classifyList = cer.content;
                        } else {
                            ClassifyEntity entity = new ClassifyEntity();
                            entity.category_id = "0";
                            entity.category_image_url = "string";
                            entity.category_index = "string";
                            entity.category_name = "string";
                            entity.category_page_code = "string";
                            entity.category_type = 0;
                            entity.movie_count = 0;
                            entity.movie_update_count = 0;
                            classifyList.add(entity);
                        }
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.addAll(classifyList);
                        presenter.loadClassifyList();
                        break;
                    } else {
                        // Without a network, refreshRequested stays false, so the button can be
                        // tapped again.
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                }
                break;
        }
    }

    /**
     * Called by the adapter with a position in its data list. With a network, the entry's
     * movie_update_count is reset to 0 and the list redrawn before MovieClassifyActivity opens
     * with the category id and name. The "C2" action log is written whether or not the network
     * check passes.
     */
    @Override
    public void onItemView(int position) {
        if (NetworkUtil.isNetworkValidate(mainActivity)) {
            adapter.getDataList().get(position).movie_update_count = 0;
            notifyAdapterChanged();
            Intent intent = new Intent(mainActivity, MovieClassifyActivity.class);
            intent.putExtra("CATEGORY_ID", adapter.getDataList().get(position).category_id);
            intent.putExtra("CATEGORY_NAME", adapter.getDataList().get(position).category_name);
            intent.putExtra("FROM_PAGE_CODE", "X4");
            intent.putExtra("TO_PAGE_CODE", "X5");
            intent.putExtra("CATEGORY_TYPE", 0);
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        VCLogGlobal.getInstance().setActionLog("C2", "" + adapter.getDataList().get(position).category_id, adapter.getDataList().get(position).category_index);
    }

    /**
     * Appends to the adapter and adds the entry count to loadedCount, which drives the next
     * load-more decision.
     */
    private void appendData(ArrayList<ClassifyEntity> model) {
        adapter.addAll(model);
        loadedCount += model.size();
    }

    /**
     * Notifies the wrapping LRecyclerViewAdapter rather than the inner adapter, since the wrapper
     * is the one attached to the list.
     */
    private void notifyAdapterChanged() {
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the cached entries for the current pageIndex. When nothing is cached, it hides the top
     * bar, shows the empty view and clears refreshRequested; otherwise the cached content goes
     * into movieList and MSG_LOAD_SUCCESS applies it.
     */
    private void loadLocalData() {
        String key = "CLASSIFY_MOVIE_DATA" + pageIndex;
        ClassifyEntityResult cer = (ClassifyEntityResult) SPUtils.getInstance().readObject(key);
        if (cer == null || cer.equals("")) {
            refreshRequested = false;
            rankTopLayout.setVisibility(View.GONE);
            recyclerView.setEmptyView(emptyView);
            return;
        }
        movieList = (ArrayList<ClassifyEntity>) cer.content;
        Log.i(TAG, "rankMovieList is " + movieList.size());
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes with a network available, the list is asked to refresh
        // again.
        if (NetworkUtil.isNetworkAvailable(mainActivity)) {
            Log.i(TAG, "onResume:");
            recyclerView.setRefreshing(true);
        }
    }

    /**
     * Only logs the new hidden state; no loading happens here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "hidden:" + hidden + "onClassify");
    }


}
