/*
 * Shows the user's play history as a paged list that is filled from a local cache in pages of 50.
 * The presenter fetches a page, getMovieHistoryData flags and saves it to the cache, then sends
 * CACHE_NET_DATA. That handler case reads the cache back, stages one slice in historyArrayList and
 * sends ADD_UI_DATA, which appends the slice, ends any refresh and resets the footer. The
 * listeners and the handler cases share pages, mCurrentCounter, isRefresh and isNetErrorMessage,
 * and that shared state decides which page is loaded next and what the footer shows. Deleting one
 * row or all rows publishes an MQTT message, removes the rows from the cache and updates the
 * adapter. Failures and empty results go through INTERNER_ERROR.
 */
package cn.telbero.cinema.activity.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.commentfilm.IssueCommentActivity;
import cn.telbero.cinema.activity.history.adapter.MovieHistoryAdapter;
import cn.telbero.cinema.activity.history.presenter.MovieHistoryPresenter;
import cn.telbero.cinema.activity.history.presenter.MovieHistoryPresenterImpl;
import cn.telbero.cinema.activity.history.view.MovieHistoryView;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.entity.common.DeleteMovieEntity;
import cn.telbero.cinema.entity.common.MovieEntity;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The presenter reports back through the MovieHistoryView methods below, and the back arrow and
 * the clear icon both route to onClick.
 */
public class MovieHistoryActivity extends PumpkinBaseActivity implements View.OnClickListener, MovieHistoryView {

    private static final String TAG = MovieHistoryActivity.class.getSimpleName();

    // ui控件
    private ImageView backImageView; // 返回键
    private TextView titleTextView; // title
    /**
     * showEmptyOrNoNetwork hides this icon, and each ADD_UI_DATA shows it again, so the clear
     * action appears only while a list has been loaded.
     */
    private ImageView filterImageView; //清空按钮

    private LRecyclerView mRecyclerView = null;
    /**
     * Only showEmptyOrNoNetwork hands this view to setEmptyView, after it has set the view's
     * image, text and retry button for the current network state.
     */
    private View mEmptyView = null;

    private MovieHistoryAdapter mHistoryAdapter = null;
    /**
     * Wraps mHistoryAdapter. refreshAdapter notifies this wrapper, while the row removal in
     * onDelete notifies the inner adapter directly.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    private ImageView no_net_image;
    private TextView no_net_fillView;
    /**
     * Shown only in the no-network branch of showEmptyOrNoNetwork and hidden in the no-history
     * branch.
     */
    private Button btn_refresh;
    /**
     * Created in onCreate before initViews, so every listener set up there can call
     * loadHistoryList. Results come back through getMovieHistoryData or getHistoryDataFailed.
     */
    private MovieHistoryPresenter mHistoryPresenter;
    private LinearLayoutManager mLayoutManager;
    //数据库中history数据第一次请求的个数
    private static final int ITEM_NUM_ONE_TIME = 50;
    /**
     * Handler message codes. ADD_UI_DATA appends the slice staged in historyArrayList, ends a
     * refresh and returns the footer to Normal.
     */
    private static final int ADD_UI_DATA = 6000;
    /**
     * Sent for failed loads, empty results and an emptied list. Its case chooses between a retry
     * footer, the empty view and the no-network view.
     */
    private static final int INTERNER_ERROR = 6001;
    /**
     * Its case appends staged rows and ends a refresh like ADD_UI_DATA, but it neither redraws the
     * wrapper adapter nor shows the clear icon.
     */
    private static final int UPDATE_LISTVIEW_UI = 6003; //刷新界面
    /**
     * Reads the whole cache and stages one page from it. arg1 holds the number of rows just saved
     * from the network, or 0 when the message is sent empty.
     */
    private static final int CACHE_NET_DATA = 6004;
    /**
     * Sent by the confirm button of the clear dialog. Its case publishes the delete-all message,
     * empties the cache and the list, then reports through INTERNER_ERROR.
     */
    private static final int UPDATE_LISTVIEW_UI_ALL = 6005; //刷新界面
    /**
     * Set to a fixed page code in initViews and passed on unchanged as FROM_PAGE_CODE when a movie
     * page is opened.
     */
    private String mFrom;

    /**
     * Created during field initialisation, so it exists before onCreate runs. onDestroy drops
     * every pending message and runnable it holds.
     */
    private MovieHistoryHandler mHistoryHandler = new MovieHistoryHandler(this);
    //从数据库拿出来的当前页数据
    private ArrayList<History> historyArrayList = new ArrayList<>();

    /**
     * The latest full read of the cache, replaced on each CACHE_NET_DATA. historyArrayList is the
     * page slice staged from it and is cleared after each append.
     */
    private ArrayList<History> histories = new ArrayList<>();
    //已添加到列表的条数
    private int mCurrentCounter = 0;
    //上拉时添加的页数
    private int pages = 0;
    //是否正在下拉刷新
    private boolean isRefresh = false;

    //是否正在上拉加载
    private boolean isNetErrorMessage = false;
    //数据加载完成后是否触发一次刷新
    private boolean isLoadRefresh = false;
    /**
     * Kept in a field so the cancel button, UPDATE_LISTVIEW_UI_ALL and onDestroy can all close the
     * same dialog.
     */
    private AlertDialog alertDialog; //删除历史弹框
    /**
     * 加载更多失败后点击footer重新加载
     */
    private View.OnClickListener errorListener = new View.OnClickListener() {
        // Set as the footer's click listener when INTERNER_ERROR arrives while rows are shown.
        // pages is not advanced here because onLoadMore already advanced it before the load that
        // failed.
        @Override
        public void onClick(View v) {
            // Retry of a failed load-more: requests the current page again, or only shows
            // a toast while still offline.
            if (NetworkUtil.isNetworkValidate(MovieHistoryActivity.this)) {
                //如果网络可用，则重新加载
                RecyclerViewStateUtils.setFooterViewState(MovieHistoryActivity.this, mRecyclerView, ITEM_NUM_ONE_TIME, LoadingFooter.State.Loading, null);
                /**
                 * 上拉加载的时候，每次加50个数据
                 */
                mHistoryPresenter.loadHistoryList(pages, ITEM_NUM_ONE_TIME);

            } else
                ToastUtil.showToast(R.string.net_error_check_net, 3000);

        }
    };

    /**
     * Binds the views and creates the presenter. The first load starts in onResume, which runs
     * after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common);
        mHistoryPresenter = new MovieHistoryPresenterImpl(this);
        // 绑定UI控件
        backImageView = (ImageView) findViewById(R.id.left_button);
        titleTextView = (TextView) findViewById(R.id.top_title_content);
        filterImageView = (ImageView) findViewById(R.id.img_right);
        mRecyclerView = (LRecyclerView) findViewById(R.id.list);
        mEmptyView = findViewById(R.id.empty_view);
        no_net_image = (ImageView) findViewById(R.id.no_net_imageView);
        no_net_fillView = (TextView) findViewById(R.id.no_net_fillView);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        initViews();
    }

    /**
     * 初始化控件、列表和监听
     */
    private void initViews() {
        // The progress dialog opened here closes on the first handler message of any kind, because
        // handleMessage dismisses it before doing anything else.
        showProgressDialog(this);
        // 初始化ui控件
        backImageView.setVisibility(View.VISIBLE); // 展示返回键
        filterImageView.setImageResource(R.drawable.icon_clean); // 设置清空图标
        // 设置点击事件
        backImageView.setOnClickListener(this);
        filterImageView.setOnClickListener(this);
        mFrom = "X16";
        // 设置标题
        titleTextView.setText(R.string.movie_history);
        // 设置adapter
        mHistoryAdapter = new MovieHistoryAdapter(this);
        // LRecyclerView drives refresh and load-more, so the plain history adapter is wrapped
        // before it is attached.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mHistoryAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // 设置layout管理器
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setRefreshProgressStyle(0);


        Log.i("GGGG", "histories.size()1:" + histories.size());

        // 下拉刷新
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer state is read once here. The timeout runnable below compares against
                // this captured value, not against later footer changes.
                final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A refresh is refused while a page load is in flight or an earlier refresh has
                // not finished. Only the spinner is stopped, so two loads never overlap.
                if (state == LoadingFooter.State.Loading || isRefresh) {
                    Log.d("DDDD", "the state is Loading, just wait..");
                    //会先刷新自己的控件
                    mRecyclerView.refreshComplete();
                    return;
                }

                // A refresh reloads from page 0. mCurrentCounter restarts with it, and
                // isNetErrorMessage is cleared so load-more can run again once rows arrive.
                pages = 0;
                mCurrentCounter = 0;

                isRefresh = true;
                isNetErrorMessage = false;

                // Online, the cache is emptied before page 0 is requested, so CACHE_NET_DATA later
                // reads only rows from this refresh. Offline, CACHE_NET_DATA shows what the cache
                // already holds, and because isRefresh is set, ADD_UI_DATA clears the adapter
                // before appending.
                if (NetworkUtil.isNetworkAvailable(MovieHistoryActivity.this) || NetworkUtil.isConnectNetwork(MovieHistoryActivity.this)) {
                    // 进行网络请求
                    //请求网络,下拉刷新
                    PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
                    mHistoryPresenter.loadHistoryList(pages, ITEM_NUM_ONE_TIME);
                } else {
                    mHistoryHandler.sendEmptyMessage(CACHE_NET_DATA);
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }

                // A 30000 ms timeout stops the spinner and redraws the list if the refresh never
                // completes. The early return above already ruled out a Loading footer, so in
                // effect this checks only whether isRefresh is still set.
                mHistoryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == LoadingFooter.State.Loading || isRefresh) {
                            isRefresh = false;
                            mRecyclerView.refreshComplete();
                            refreshAdapter();
                        }
                    }
                }, 30000);
            }

        });
        // 上拉加载
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isNetErrorMessage works as a load-more lock. It is set here and cleared only by
                // ADD_UI_DATA or onRefresh, so repeated scroll events are dropped until rows land.
                if (isNetErrorMessage)
                    return;
                isNetErrorMessage = true;
                //已加载的条数正好是整页时才继续加载
                if (mCurrentCounter == (pages + 1) * ITEM_NUM_ONE_TIME) {
                    // More pages are requested only while every page so far came back full. With
                    // pages at 0, 50 shown rows request page 1, while 37 shown rows set the TheEnd
                    // footer instead.
                    RecyclerViewStateUtils.setFooterViewState(MovieHistoryActivity.this, mRecyclerView, (pages + 1) * ITEM_NUM_ONE_TIME, LoadingFooter.State.Loading, null);
                    if (NetworkUtil.isNetworkValidate(MovieHistoryActivity.this)) {
                        pages++;
                        mHistoryPresenter.loadHistoryList(pages, ITEM_NUM_ONE_TIME);
                    } else {
                        // Offline, pages is still advanced, so the retry in errorListener asks for
                        // this same page. With rows already listed, INTERNER_ERROR then shows the
                        // retry footer.
                        pages++;
                        mHistoryHandler.sendEmptyMessage(INTERNER_ERROR);
                    }
                } else {
                    //没有更多数据
                    RecyclerViewStateUtils.setPayRecordFooterViewState(MovieHistoryActivity.this,
                            mRecyclerView, (pages + 1) * ITEM_NUM_ONE_TIME, LoadingFooter.State.TheEnd, null);
                }
            }
        });

        mHistoryAdapter.setOnItemClickListener(new MovieHistoryAdapter.onSwipeListener() {
            @Override
            public void onDelete(int postion) {
                // A position outside the current list is ignored, but refreshAdapter and the
                // action log below still run.
                if (postion > -1 && postion < mHistoryAdapter.getDataList().size()) {
                    // Deleting needs a network connection. Offline, nothing is removed and the
                    // method returns before the redraw.
                    if (!NetworkUtil.isNetworkAvailable(MovieHistoryActivity.this)) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                    Log.i("DDDD", "onDelete is ");
                    try {
                        // The published payload is built by MqttMessageFormat from the same user,
                        // device and movie ids that are stored in this entity.
                        DeleteMovieEntity deleteMovieEntity = new DeleteMovieEntity();
                        MovieEntity movieEntity = new MovieEntity();
                        movieEntity.movie_id = mHistoryAdapter.getDataList().get(postion).movie_id;
                        movieEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                        deleteMovieEntity.content = movieEntity;
                        deleteMovieEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        deleteMovieEntity.msg_type = "delete_play_record";
                        String historyMessage = MqttMessageFormat.deletePlayMovieRecord(String.valueOf(movieEntity.user_id), String.valueOf(deleteMovieEntity.device_id), String.valueOf(movieEntity.movie_id));
                        // Both listener callbacks are empty, so the removals below do not wait for
                        // the publish result.
                        PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(historyMessage, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                            @Override
                            public void receiveMessage(String topic, MqttMessage message) {

                            }

                            @Override
                            public void sendMessageSuccess(int msgId, MQTT.message_type sendType) {

                            }
                        });
                        Log.i(TAG, "historyMessage:" + historyMessage);
                        // The cache row is deleted by movie id before the adapter row is removed,
                        // while the position still points at that movie.
                        PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteHistoryInfoByTag(mHistoryAdapter.getDataList().get(postion).movie_id);
                    } catch (Exception e) {
                        // An exception from the send or the cache delete is only printed, and the
                        // adapter row is still removed below.
                        e.printStackTrace();
                    }
                    mHistoryAdapter.getDataList().remove(postion);
                    // notifyItemRemoved alone leaves the rows after the removed one bound to stale
                    // positions, so the rest of the range is rebound unless the last row was
                    // removed. Example: removing position 2 of 5 leaves 4 rows, so positions 2 and
                    // 3 are rebound.
                    mHistoryAdapter.notifyItemRemoved(postion);
                    if (postion != mHistoryAdapter.getDataList().size()) { // 如果移除的是最后一个，忽略
                        mHistoryAdapter.notifyItemRangeChanged(postion, mHistoryAdapter.getDataList().size() - postion);
                    }
                    // When the last row is gone, INTERNER_ERROR runs with isRefresh unset and
                    // shows the empty or no-network view only if pages is 0.
                    if (mHistoryAdapter.getDataList().size() == 0) {
                        mHistoryHandler.sendEmptyMessage(INTERNER_ERROR);
                    }
                }
                refreshAdapter();
                VCLogGlobal.getInstance().setActionLog("Y4");
            }

            @Override
            public void onItemView(int postion) {
                // Opens the movie page with the tapped row's id, type and index. The category id
                // is a fixed value passed on unchanged.
                Intent intent = new Intent(MovieHistoryActivity.this, MovieDetailAndCommentActivity.class);
                intent.putExtra("MOVIE_ID", mHistoryAdapter.getDataList().get(postion).movie_id);
                intent.putExtra("MOVIE_TYPE", mHistoryAdapter.getDataList().get(postion).movie_type);

                intent.putExtra("CATEGORY_ID", "-28");
                intent.putExtra("MOVIE_POSITION", mHistoryAdapter.getDataList().get(postion).movie_index);
                intent.putExtra("FROM_PAGE_CODE", mFrom);
                startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("Y1", mHistoryAdapter.getDataList().get(postion).movie_id + "", mHistoryAdapter.getDataList().get(postion).movie_index);
            }

            @Override
            public void onIssueComment(int position) {
                VCLogGlobal.getInstance().setActionLog("Y5" + "|" + mHistoryAdapter.getDataList().get(position).movie_id);
                Intent intent = new Intent(MovieHistoryActivity.this, IssueCommentActivity.class);
                intent.putExtra("FROM_LOBBY_JUMP", true);
                intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID", mHistoryAdapter.getDataList().get(position).movie_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 请求网络
        if (NetworkUtil.isConnectNetwork(this)) {
            // Online, each return to the foreground rebuilds the list from scratch: the counters
            // are reset, the adapter and the cache are cleared, and page 0 is requested, so rows
            // loaded past page 0 are not kept.
            pages = 0;
            mCurrentCounter = 0;
            mHistoryAdapter.clear();
            refreshAdapter();
            PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
            mHistoryPresenter.loadHistoryList(0, ITEM_NUM_ONE_TIME);
        } else {
            // Offline, CACHE_NET_DATA is sent empty, so it stages rows from the cache that the
            // last online load left behind.
            mHistoryHandler.sendEmptyMessage(CACHE_NET_DATA);
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    //向adapter添加数据
    private void appendHistories(ArrayList<History> histories) {
        // mCurrentCounter counts the rows appended, and onLoadMore compares it with full pages.
        // onRefresh and onResume reset it to 0, and so do ADD_UI_DATA and UPDATE_LISTVIEW_UI
        // during a refresh.
        mHistoryAdapter.addAll(histories);
        mCurrentCounter = mCurrentCounter + histories.size();
        Log.d(TAG, "addItems mCurrentCounter = " + mCurrentCounter);
    }

    private void refreshAdapter() {
        // Notifies the wrapper adapter, so the whole wrapped list is rebound and not just the
        // history rows.
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 根据网络状态展示 布局
     */
    private void showEmptyOrNoNetwork() {
        // The clear icon is hidden because there is nothing to clear. The image, text and button
        // then follow isNetworkValidate: online shows the no-history message, offline shows the
        // no-network message with its refresh button.
        filterImageView.setVisibility(View.GONE);
        if (NetworkUtil.isNetworkValidate(this)) {
            no_net_image.setImageResource(R.drawable.history_nonetdata);
            no_net_fillView.setText(R.string.no_history_data);
            btn_refresh.setVisibility(View.GONE);
        } else {
            no_net_image.setImageResource(R.drawable.nonetwork_default);
            no_net_fillView.setText(R.string.play_no_network);
            btn_refresh.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setEmptyView(mEmptyView);
    }


    @Override
    public void getMovieHistoryData(HistoryEntity movieData) {
        // On the first page, a null or empty response also wipes the local cache, so no earlier
        // entries reappear, and then goes down the error path, which shows the empty view. An
        // empty later page marks the end of the list in the footer.
        if (null == movieData || movieData.content.size() <= 0) {
            // A non-null empty response with pages above 0 means the previous page was exactly
            // full. Example: pages 1 sets TheEnd with a size of 50.
            if (null != movieData && pages > 0) {
                // Posted so the footer change runs on the main thread, where the handler was
                // created.
                mHistoryHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerViewStateUtils.setPayRecordFooterViewState(MovieHistoryActivity.this,
                                mRecyclerView, pages * ITEM_NUM_ONE_TIME, LoadingFooter.State.TheEnd, null);
                    }
                });
            } else {
                PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
                mHistoryHandler.sendEmptyMessage(INTERNER_ERROR);
            }
        } else {
            //添加到数据库中去。
            for (History history : movieData.content) {
                //本地浏览历史数据赋值isNeedUpload=1
                history.isNeedUpload = 1;
            }
            // Each row is flagged with isNeedUpload = 1, then the whole page is written to the
            // cache in one call.
            PumpkinGlobal.getInstance().mHistoryMovieOperator.saveMultHistoryList(movieData.content);
            Message message = Message.obtain();
            message.what = CACHE_NET_DATA;
            // arg1 carries the page size so that CACHE_NET_DATA stages exactly the rows just
            // saved. content is non-empty on this branch, so arg1 becomes its size, for example 50
            // for a full page.
            if (null != movieData.content && movieData.content.size() > 0) {
                message.arg1 = movieData.content.size();
            } else {
                message.arg1 = 0;
            }
            // The cache is read back after 1000 ms. removeMessages in that case also drops any
            // earlier copy that is still queued.
            mHistoryHandler.sendMessageDelayed(message, 1000);
        }
    }

    @Override
    public void deleteAllHistoryData(ResponseEntity responseEntity) {
        // Only the cache is cleared here; this callback does not change the rows on screen.
        PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
    }

    @Override
    public void deleteSingleHistoryData(int movie_id, ResponseEntity responseEntity) {
        Log.i("DDDD", "deleteSingleHistoryData is ");
        // Removes only the cached row for this movie id and does not touch the adapter.
        PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteHistoryInfoByTag(movie_id);
    }

    @Override
    public void getHistoryDataFailed() {
        // Every load failure goes through INTERNER_ERROR, whose case uses isRefresh, the adapter
        // size and pages to decide what to show.
        mHistoryHandler.sendEmptyMessage(INTERNER_ERROR);
    }

    @Override
    public void loadError() {
        Log.i("DDDD", "loadError is ");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button: {
                // 点击当前界面返回按钮
                MovieHistoryActivity.this.finish();
            }
            break;
            case R.id.img_right: {
                try {
                    // The dialog is shown before its content is set, because Window.setContentView
                    // on an AlertDialog only sticks once the dialog is showing. Touches outside
                    // the dialog do not dismiss it.
                    alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    window.setContentView(R.layout.delete_dialog);
                    View btn_ok = window.findViewById(R.id.bt_ok);  //set up button
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //只有在有网络的时候才删除数据
                            if (NetworkUtil.isNetworkAvailable(MovieHistoryActivity.this)) {
                                // On success this send sets isDeletePlay. The delete-all payload
                                // itself is built later, in UPDATE_LISTVIEW_UI_ALL.
                                if (PumpkinGlobal.getInstance().mMQTT != null) {
                                    PumpkinGlobal.getInstance().mMQTT.sendMqttMessage("", MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                                        @Override
                                        public void receiveMessage(String topic, MqttMessage message) {
                                            Log.i("mqtthistory", "topic:" + topic);
                                        }

                                        @Override
                                        public void sendMessageSuccess(int msgId, MQTT.message_type sendType) {
                                            Log.i("mqtthistory", "messagId:" + msgId + "  msg_type:" + sendType);
                                            PumpkinGlobal.getInstance().isDeletePlay = true;
                                        }
                                    });
                                }
                                //通知页面删除全部记录
                                mHistoryHandler.sendEmptyMessage(UPDATE_LISTVIEW_UI_ALL);
                                VCLogGlobal.getInstance().setActionLog("Y3");
                            } else {
                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                            }
                        }
                    });
                    // Cancel only closes the dialog and logs the action, without changing the list
                    // or the cache.
                    View btn_no = window.findViewById(R.id.bt_cancel);
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // 关闭弹框
                            if (alertDialog != null) {
                                VCLogGlobal.getInstance().setActionLog("Y5");
                                alertDialog.cancel();
                            }
                        }
                    });
                } catch (Exception exe) {
                    // If building the dialog fails, a network toast is shown and the method
                    // returns before the open-dialog action is logged.
                    exe.printStackTrace();
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.text_abnormal_network, 2000);
                    return;
                }
                VCLogGlobal.getInstance().setActionLog("Y2");
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages and the 30-second refresh timeout are dropped first, so no handler case
        // touches views after destruction.
        dismissProgressDialog();
        mHistoryHandler.removeCallbacksAndMessages(null);
        VCLogGlobal.getInstance().setActionLog("Y0");
        //关闭弹框
        if (alertDialog != null) {
            try {
                // isShowing is checked and any exception is caught, so closing a dialog whose
                // window is already gone cannot stop onDestroy from finishing.
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            alertDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 持有Activity弱引用的handler
     */
    private class MovieHistoryHandler extends Handler {

        /**
         * Holds the same activity as the enclosing instance, since the handler is built with this.
         * The cases below use both references.
         */
        private WeakReference<MovieHistoryActivity> activityRef;

        MovieHistoryHandler(MovieHistoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        /**
         * Every message first closes the progress dialog, then nothing more happens once the
         * activity is finishing.
         */
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            MovieHistoryActivity mActivity = activityRef.get();
            if (MovieHistoryActivity.this == null || MovieHistoryActivity.this.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case ADD_UI_DATA: {
                    Log.d(TAG, "ADD_UI_DATA ");
                    // Removing queued copies makes several ADD_UI_DATA sends in a row collapse
                    // into this one run.
                    mHistoryHandler.removeMessages(ADD_UI_DATA);
                    isNetErrorMessage = false;
                    // During a refresh the adapter is emptied before the new slice is added, so
                    // the list is replaced rather than extended.
                    if (mActivity.isRefresh) {
                        mActivity.mHistoryAdapter.cleanData();
                        mCurrentCounter = 0;
                    }

                    if (null != historyArrayList) {
                        if (historyArrayList.size() > 0) {
                            Log.d(TAG, "null != historyArrayList && historyArrayList.size() > 0 ");
                            mActivity.appendHistories(historyArrayList);
                        }
                    }

                    // Cleared after appending so the next CACHE_NET_DATA stages its slice from an
                    // empty list.
                    historyArrayList.clear();

                    filterImageView.setVisibility(View.VISIBLE);

                    if (mActivity.isRefresh) {
                        mActivity.isRefresh = false;
                        mActivity.mRecyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(mActivity.mRecyclerView, LoadingFooter.State.Normal);
                    // After the redraw, if isLoadRefresh is set, it is cleared and a
                    // pull-to-refresh is started in code, so this happens only once.
                    mActivity.refreshAdapter();

                    //是否触发刷新
                    if (isLoadRefresh) {
                        //设置为否
                        isLoadRefresh = false;
                        //当数据加载完成，触发一次控件的刷新
                        mRecyclerView.setRefreshing(true);
                    }
                }
                break;

                case INTERNER_ERROR: {
                    mHistoryHandler.removeMessages(INTERNER_ERROR);
                    // During a refresh, the list is emptied and the spinner is stopped. The empty
                    // or no-network view appears only when pages is 0.
                    if (mActivity.isRefresh) {
                        mActivity.isRefresh = false;
                        mActivity.mHistoryAdapter.clear();
                        mActivity.mRecyclerView.refreshComplete();
                        if (MovieHistoryActivity.this.pages == 0){
                            showEmptyOrNoNetwork();
                        }
                    } else {
                        // With rows on screen, the failure came from a load-more, so the footer
                        // shows a network error that retries through errorListener. With no rows
                        // and pages at 0, the empty view is shown and the footer is reset.
                        if (MovieHistoryActivity.this.mHistoryAdapter.getDataList() != null && MovieHistoryActivity.this.mHistoryAdapter.getDataList().size() > 0) {
                            Log.i("DDDD", "here is ");
                            RecyclerViewStateUtils.setFooterViewState(MovieHistoryActivity.this, mActivity.mRecyclerView, ITEM_NUM_ONE_TIME, LoadingFooter.State.NetWorkError, mActivity.errorListener);
                        } else {
                            Log.i("DDDD", "here  2 is ");
                            if (MovieHistoryActivity.this.pages == 0) {
                                showEmptyOrNoNetwork();
                            }
                            RecyclerViewStateUtils.setFooterViewState(mActivity.mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                    mActivity.refreshAdapter();
                }
                break;

                case UPDATE_LISTVIEW_UI:
                    Log.d(TAG, "UPDATE_LISTVIEW_UI ");
                    mHistoryHandler.removeMessages(UPDATE_LISTVIEW_UI);
                    // As in ADD_UI_DATA, a refresh clears the adapter and resets the count before
                    // the staged rows are appended.
                    if (mActivity.isRefresh) {
                        mActivity.mHistoryAdapter.clear();
                        mCurrentCounter = 0;
                    }

                    if (null != historyArrayList) {
                        if (historyArrayList.size() > 0) {
                            Log.d(TAG, "null != historyArrayList && historyArrayList.size() > 0 ");
                            mActivity.appendHistories(historyArrayList);
                            historyArrayList.clear();
                        }
                    }

                    if (mActivity.isRefresh) {
                        mActivity.isRefresh = false;
                        mActivity.mRecyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(mActivity.mRecyclerView, LoadingFooter.State.Normal);
                    break;

                case CACHE_NET_DATA: {
                    mHistoryHandler.removeMessages(CACHE_NET_DATA);
                    //查询数据库里的缓存数据
                    histories = PumpkinGlobal.getInstance().mHistoryMovieOperator.getHistoryInfoList();
                    // Rows left from an earlier slice are dropped before a new one is taken.
                    if (null != historyArrayList) {
                        historyArrayList.clear();
                    }
                    // An empty cache goes to INTERNER_ERROR, which shows the empty or no-network
                    // view when pages is 0.
                    if (null == histories || histories.size() == 0) {
                        //空的情况
                        Log.i(TAG, "空");
                        mHistoryHandler.sendEmptyMessage(INTERNER_ERROR);
                    } else {
                        if (histories.size() >= ITEM_NUM_ONE_TIME) {
                            // With 50 or more cached rows, the cache reads newest first, so the
                            // page just saved leads it and its msg.arg1 rows are added from the
                            // head. Messages sent with sendEmptyMessage carry arg1 = 0 and add one
                            // page after the rows already shown (from the head on a refresh).
                            int start = isRefresh || msg.arg1 > 0 ? 0 : mCurrentCounter;
                            // Example: after page 1 is saved on top of page 0, 100 rows are cached
                            // and arg1 50 stages rows 0 to 49. Sent empty with 120 cached rows and
                            // 50 shown, the slice is rows 50 to 99. The i < size check stops a
                            // short tail early.
                            int count = msg.arg1 > 0 ? msg.arg1 : ITEM_NUM_ONE_TIME;
                            for (int i = start; i < start + count && i < histories.size(); i++) {
                                historyArrayList.add(histories.get(i));
                            }
                        } else {
                            // With fewer than 50 cached rows, every row is staged, whatever arg1
                            // or mCurrentCounter hold.
                            for (int i = 0; i < histories.size(); i++) {
                                historyArrayList.add(histories.get(i));
                            }
                        }
                        // ADD_UI_DATA is sent even when the slice came out empty, so the refresh
                        // and footer states are still reset.
                        mHistoryHandler.sendEmptyMessage(ADD_UI_DATA);
                    }
                }
                break;
                case UPDATE_LISTVIEW_UI_ALL:
                    mHistoryHandler.removeMessages(UPDATE_LISTVIEW_UI_ALL);
                    try {
                        // The payload comes from MqttMessageFormat with the user and device ids.
                        // Both callbacks are empty, so the clearing below does not wait for the
                        // publish.
                        DeleteMovieEntity deleteMovieEntity = new DeleteMovieEntity();
                        MovieEntity movieEntity = new MovieEntity();
                        movieEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                        deleteMovieEntity.content = movieEntity;
                        deleteMovieEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        deleteMovieEntity.msg_type = "delete_all_play_record";
                        String allHistoryMessage = MqttMessageFormat.deleteAllPlayMovieRecord(String.valueOf(movieEntity.user_id), String.valueOf(deleteMovieEntity.device_id));
                        PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(allHistoryMessage, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                            @Override
                            public void receiveMessage(String topic, MqttMessage message) {

                            }

                            @Override
                            public void sendMessageSuccess(int msgId, MQTT.message_type sendType) {

                            }
                        });
                        PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
                    } catch (Exception e) {
                        // If building or sending the message throws, the cache delete after it is
                        // skipped, but the list is still cleared below.
                        e.printStackTrace();
                    }
                    // With the list emptied, INTERNER_ERROR shows the empty view only if pages is
                    // still 0, because pages is not reset here.
                    mHistoryAdapter.clear();
                    mHistoryAdapter.getDataList().clear();
                    refreshAdapter();
                    mHistoryHandler.sendEmptyMessage(INTERNER_ERROR);
                    // Closes the clear dialog once the list has been emptied.
                    if (alertDialog != null)
                        alertDialog.cancel();
                    break;
            }
        }
    }
}
