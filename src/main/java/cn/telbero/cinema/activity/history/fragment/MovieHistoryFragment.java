/*
 * Shows the user's play history as a paged, pull-to-refresh list and lets the user delete one
 * entry by swipe or clear all entries. A refresh wipes the local history table and asks the
 * presenter for page 0; when offline, it reads the table instead. The presenter answers through
 * the MovieHistoryView callbacks. Saved pages are read back from the table by MSG_LOAD_LOCAL,
 * staged in pageList and appended to the adapter by MSG_SHOW_DATA. The static mLoadedCount and
 * pageIndex decide whether load-more asks for another page. Deletions send an MQTT operate message
 * and remove the matching rows from the local table.
 */
package cn.telbero.cinema.activity.history.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.commentfilm.IssueCommentActivity;
import cn.telbero.cinema.activity.history.MovieHistoryActivity;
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
 * 历史片单
 */

public class MovieHistoryFragment extends PumpkinBaseFragment implements View.OnClickListener,
        MovieHistoryView {

    private static final String TAG = "MovieHistoryFragment";

    /**
     * Rows requested per page. Load-more also compares mLoadedCount against multiples of this to
     * decide whether a further page can exist.
     */
    private final static int PAGE_SIZE = 50;
    /**
     * Message codes handled by HistoryHandler. The handler removes queued copies of a code before
     * handling it, so a burst of one kind is processed once.
     */
    private final static int MSG_SHOW_DATA = 6000;
    private final static int MSG_SHOW_EMPTY = 6001;
    private final static int MSG_APPEND_DATA = 6003;
    private final static int MSG_LOAD_LOCAL = 6004;
    private final static int MSG_DELETE_ALL = 6005;
    /**
     * Number of rows appended to the adapter since the last refresh started. It is static, so
     * every instance of this fragment reads and writes the same count.
     */
    private static int mLoadedCount = 0;
    /**
     * Static, so it is shared by all instances. It is set in onCreateView and cleared in
     * onDestroy. While it is null or finishing, HistoryHandler drops every message.
     */
    private static MovieHistoryActivity hostActivity = null;
    private MovieHistoryPresenter presenter;
    private LRecyclerView listView = null;//列表
    private View emptyView = null;//空数据
    private MovieHistoryAdapter adapter = null;//适配器
    private LRecyclerViewAdapter wrapperAdapter = null;
    private LinearLayoutManager layoutManager = null;
    /**
     * Created during field initialisation with the default Handler constructor, so it runs on the
     * looper of the thread that builds the fragment.
     */
    private HistoryHandler handler = new HistoryHandler(this);
    /**
     * Clear-all confirmation dialog. It is kept so that MSG_DELETE_ALL and the destroy callbacks
     * can cancel it.
     */
    private AlertDialog dialog = null;
    /**
     * Staging buffer: MSG_LOAD_LOCAL fills it from the database, and MSG_SHOW_DATA or
     * MSG_APPEND_DATA move it into the adapter and empty it.
     */
    private ArrayList<History> pageList = new ArrayList<>();
    private ArrayList<History> historyList = new ArrayList<>();
    /**
     * Zero-based index of the last page requested. It is raised before each load-more or retry
     * request, lowered again by getHistoryDataFailed, and reset to 0 by a refresh.
     */
    private int pageIndex = 0;
    /**
     * True from the start of a pull-to-refresh until a handler message or the 30-second watchdog
     * ends it. While true, incoming rows replace the list instead of being appended.
     */
    private boolean isRefreshing = false;
    private String pageCode;
    /**
     * When true at the moment MSG_SHOW_DATA finishes, the handler clears it and starts another
     * refresh.
     */
    private boolean pendingRefresh = false;
    /**
     * 重试点击事件
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        // Example: a load of page 2 fails, so getHistoryDataFailed lowers pageIndex to 1. Retry
        // raises it back to 2 and asks for that page again.
        @Override
        public void onClick(View view) { // 在此添加当加载某页错误后，用户点击重试时处理的动作
            // Offline, the footer stays in its error state and only a toast is shown, so pageIndex
            // is left unchanged.
            if (NetworkUtil.isNetworkValidate(hostActivity)) {
                //显示加载更多
                RecyclerViewStateUtils.setFooterViewState(hostActivity, listView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                pageIndex++;
                presenter.loadHistoryList(pageIndex, PAGE_SIZE);
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            }
        }
    };

    private ImageView leftButton;
    private TextView titleText;
    private ImageView rightImage;

    private ImageView noNetImage;
    private TextView noNetText;
    private Button retryButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before any view exists and reports back to this fragment through
        // the MovieHistoryView methods.
        presenter = new MovieHistoryPresenterImpl(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        //左上角图标，标题和清空按钮
        leftButton = (ImageView) view.findViewById(R.id.left_button);
        titleText = (TextView) view.findViewById(R.id.top_title_content);
        rightImage = (ImageView) view.findViewById(R.id.img_right);
        //初始化子控件 列表+空页面
        listView = (LRecyclerView) view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.empty_view);
        //无网络加载的页面缺省页
        noNetImage = (ImageView) view.findViewById(R.id.no_net_imageView);
        noNetText = (TextView) view.findViewById(R.id.no_net_fillView);
        retryButton = (Button) view.findViewById(R.id.btn_refresh);
        // The cast throws if the fragment is hosted by any other activity type.
        hostActivity = (MovieHistoryActivity) getActivity();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after onCreateView has found every view and stored hostActivity, since
        // setupView uses both.
        setupView();

    }

    //view 初始化设置
    private void setupView() {
        leftButton.setVisibility(View.VISIBLE);
        //垃圾桶
        rightImage.setImageResource(R.drawable.icon_clean);

        leftButton.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // Sent as FROM_PAGE_CODE when a row opens the detail screen.
        pageCode = "X16";
        titleText.setText(R.string.movie_history);
        adapter = new MovieHistoryAdapter(hostActivity);
        // The list shows the wrapping adapter, so refreshAdapter notifies the wrapper while row
        // removals notify the inner adapter.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        listView.setAdapter(wrapperAdapter);
        layoutManager = new LinearLayoutManager(hostActivity);
        listView.setLayoutManager(layoutManager);

        listView.setRefreshProgressStyle(0);
        Log.i("GGGG", "histories.size()1:" + historyList.size());

        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer state is captured once. The else branch runs only when it is not
                // Loading, so in the delayed runnable the check effectively depends on
                // isRefreshing alone.
                final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(listView);
                // A refresh that arrives while a load-more or another refresh is running only
                // stops the header and changes no state.
                if (state == LoadingFooter.State.Loading || isRefreshing) {
                    Log.d("DDDD", "the state is Loading, just wait..");
                    listView.refreshComplete();
                } else {
                    // Count and page restart at zero, so the first page after refresh is judged
                    // full against PAGE_SIZE * 1.
                    mLoadedCount = 0;
                    isRefreshing = true;
                    pageIndex = 0;
                    // The device counts as offline only when both checks fail. The table is then
                    // read with arg1 = PAGE_SIZE, which shows at most the first 50 stored rows.
                    if (!NetworkUtil.isNetworkAvailable(hostActivity) && !NetworkUtil.isConnectNetwork(hostActivity)) {
                        handler.obtainMessage(MSG_LOAD_LOCAL, PAGE_SIZE, 0).sendToTarget();
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    } else {
                        // Online, the table is wiped before page 0 is requested, so MSG_LOAD_LOCAL
                        // later reads only rows saved after this refresh.
                        PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
                        presenter.loadHistoryList(pageIndex, PAGE_SIZE);
                    }
                    // Watchdog: if no handler message has ended the refresh within 30 seconds, it
                    // clears the flag, stops the header and redraws the list.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (state == LoadingFooter.State.Loading || isRefreshing) {
                                isRefreshing = false;
                                listView.refreshComplete();
                                refreshAdapter();
                            }
                        }
                    }, 30000);
                }
            }
        });

        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                /**
                 * 加载更多
                 */
                if (mLoadedCount == PAGE_SIZE * (pageIndex + 1)) {
                    /**
                     * 显示加载更多的状态
                     */
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), listView, PAGE_SIZE * (pageIndex + 1), LoadingFooter.State.Loading, null);
                    // Offline, pageIndex is not raised. MSG_SHOW_EMPTY then shows the NetWorkError
                    // footer, and its retry raises the index and requests the next page.
                    if (NetworkUtil.isNetworkValidate(getActivity())) {
                        /**
                         * 正常加载更多
                         */
                        pageIndex++;
                        presenter.loadHistoryList(pageIndex, PAGE_SIZE);
                    } else {
                        handler.sendEmptyMessage(MSG_SHOW_EMPTY);
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), listView, PAGE_SIZE * (pageIndex + 1), LoadingFooter.State.TheEnd, null);
                }
            }
        });

        /**
         * 滑动删除
         */
        adapter.setOnItemClickListener(new MovieHistoryAdapter.onSwipeListener() {
            @Override
            public void onDelete(int pos) {
                // An out-of-range position deletes nothing, but it still reaches refreshAdapter
                // and the Y4 action log below.
                if (pos > -1 && pos < adapter.getDataList().size()) {
                    // Offline, the method returns early, so neither the redraw nor the Y4 log
                    // happens.
                    if (NetworkUtil.isNetworkAvailable(hostActivity)) {
                        Log.i("DDDD", "onDelete is ");
                        // If the MQTT send or the database delete throws, the exception is only
                        // printed, and the row is still removed from the list below.
                        try {
                            //删除某一条播放历史记录
                            DeleteMovieEntity deleteSingleMovieEntity = new DeleteMovieEntity();
                            MovieEntity movieEntity = new MovieEntity();
                            movieEntity.movie_id = adapter.getDataList().get(pos).movie_id;
                            movieEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                            deleteSingleMovieEntity.content = movieEntity;
                            deleteSingleMovieEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                            deleteSingleMovieEntity.msg_type = "delete_play_record";
                            // Only this formatted string reaches MQTT. It carries the user id, the
                            // device id and the movie id read from the adapter row.
                            String historyMessage = MqttMessageFormat.deletePlayMovieRecord(String.valueOf(movieEntity.user_id), String.valueOf(deleteSingleMovieEntity.device_id), String.valueOf(movieEntity.movie_id));
                            PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(historyMessage, MQTT.message_type.OPERATE, null);
                            Log.i(TAG, "historyMessage:" + historyMessage);
                            //从数据库删除当前记录
                            PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteHistoryInfoByTag(adapter.getDataList().get(pos).movie_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.getDataList().remove(pos);
                        adapter.notifyItemRemoved(pos);
                        // Rows after the removed one are rebound so their positions stay current.
                        // Example: with 5 rows and pos 2, 4 rows remain and positions 2 to 3 are
                        // rebound. Deleting the last row skips this step.
                        if (pos != adapter.getDataList().size()) {
                            adapter.notifyItemRangeChanged(pos, adapter.getDataList().size() - pos);
                        }
                        if (adapter.getDataList().size() == 0) {
                            // When not refreshing, with an empty list and pageIndex 0,
                            // MSG_SHOW_EMPTY shows the empty state.
                            handler.sendEmptyMessage(MSG_SHOW_EMPTY);//刷新列表
                        }
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                }
                refreshAdapter();
                VCLogGlobal.getInstance().setActionLog("Y4");
            }

            //跳转详情页面
            @Override
            public void onItemView(int pos) {
                // The extras are read from the adapter row at the tapped position.
                Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
                intent.putExtra("MOVIE_ID", adapter.getDataList().get(pos).movie_id);
                intent.putExtra("MOVIE_TYPE", adapter.getDataList().get(pos).movie_type);
                intent.putExtra("CATEGORY_ID", "-14");//全部页面
                intent.putExtra("MOVIE_POSITION", adapter.getDataList().get(pos).movie_index);
                intent.putExtra("FROM_PAGE_CODE", pageCode);
                Log.d("====================历史界", adapter.getDataList().get(pos).movie_index);
                startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("Y1", "" + adapter.getDataList().get(pos).movie_id, adapter.getDataList().get(pos).movie_index);
            }

            //跳转发布评论页面
            @Override
            public void onIssueComment(int pos) {
                // FROM_LOBBY_JUMP and the movie id are what the comment screen receives from this
                // list.
                Intent intent = new Intent(hostActivity, IssueCommentActivity.class);
                intent.putExtra("FROM_LOBBY_JUMP", true);
                intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID", adapter.getDataList().get(pos).movie_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //实现自动刷新
        listView.setRefreshing(true);
    }

    /**
     * 添加播放历史电影
     *
     * @param histories
     */
    private void appendHistory(ArrayList<History> histories) {
        // The added size feeds mLoadedCount, which decides in onLoadMore whether a further page
        // can exist.
        adapter.addAll(histories);
        mLoadedCount += histories.size();
    }

    private void refreshAdapter() {
        // The wrapping adapter is notified, not the inner one, so the list redraws as a whole.
        wrapperAdapter.notifyDataSetChanged();
    }

    //处理无网提示界面
    private void updateEmptyState() {
        // The trash icon is hidden. With network, the page shows the no-history image without a
        // retry button; without network, it shows the no-network image and text and makes the
        // retry button visible.
        rightImage.setVisibility(View.GONE);
        if (NetworkUtil.isNetworkValidate(hostActivity)) {
            noNetImage.setImageResource(R.drawable.history_nonetdata);
            noNetText.setText(R.string.no_history_data);
            retryButton.setVisibility(View.GONE);
        } else {
            noNetImage.setImageResource(R.drawable.nonetwork_default);
            noNetText.setText(R.string.play_no_network);
            retryButton.setVisibility(View.VISIBLE);
        }
        listView.setEmptyView(emptyView);
    }

    @Override
    public void getMovieHistoryData(HistoryEntity historyEntity) {
        // A non-empty response is marked isNeedUpload = 1 and saved. An empty or null first page
        // wipes the local table; any empty or null response shows the empty state.
        if (null != historyEntity && historyEntity.content.size() > 0) {
            //下载成功，存储到数据库
            for (History history : historyEntity.content) {
                history.isNeedUpload = 1;
                Log.i("IIII", "history.movie_season_index:" + history.movie_season_index);
            }
            PumpkinGlobal.getInstance().mHistoryMovieOperator.saveMultHistoryList(historyEntity.content);
            Message msg = Message.obtain();
            msg.what = MSG_LOAD_LOCAL;
            // This branch is only entered when content is non-empty, so arg1 is always the page
            // size here. Example: 50 rows give arg1 = 50, which MSG_LOAD_LOCAL uses to copy rows
            // back.
            if (historyEntity.content != null && historyEntity.content.size() > 0) {
                msg.arg1 = historyEntity.content.size();
            } else {
                msg.arg1 = 0;
            }
            // Reading the table back waits one second. MSG_LOAD_LOCAL removes any other queued
            // MSG_LOAD_LOCAL when it runs.
            handler.sendMessageDelayed(msg, 1000);
        } else {
            //从数据库删除所有数据
            if (pageIndex == 0) {
                PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
            }
            handler.sendEmptyMessage(MSG_SHOW_EMPTY);
        }
    }

    @Override
    public void deleteAllHistoryData(ResponseEntity responseEntity) {
        //从数据库删除所有数据
        PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
    }

    @Override
    public void deleteSingleHistoryData(int movie_id, ResponseEntity responseEntity) {
        Log.i("DDDD", "deleteSingleHistoryData is ");
        //从数据库删除单个数据
        PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteHistoryInfoByTag(movie_id);
    }

    @Override
    public void getHistoryDataFailed() {
        if (pageIndex > 0) {
            pageIndex--;
        }
        handler.sendEmptyMessage(MSG_SHOW_EMPTY);
    }

    @Override
    public void loadError() {
        Log.i("DDDD", "loadError is ");
    }

    //左上角返回和右上角删除事件处理
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                // The back icon closes the whole host activity.
                hostActivity.finish();
                break;
            case R.id.img_right:
                try {
                    //弹出删除对话框
                    dialog = new AlertDialog.Builder(hostActivity).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    window.setContentView(R.layout.delete_dialog);
                    //弹窗"确认"按钮
                    window.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Online, confirmation sends a delete-all message whose listener only
                            // logs the topic. The MSG_DELETE_ALL handler then builds and sends the
                            // same message again, clears the table and the list, and closes the
                            // dialog.
                            if (NetworkUtil.isNetworkAvailable(hostActivity)) {
                                DeleteMovieEntity deleteMovieEntity = new DeleteMovieEntity();
                                MovieEntity movieEntity = new MovieEntity();
                                movieEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                                deleteMovieEntity.content = movieEntity;
                                deleteMovieEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                                deleteMovieEntity.msg_type = "delete_all_play_record";
                                String historyMessage = MqttMessageFormat.deleteAllPlayMovieRecord(String.valueOf(movieEntity.user_id), String.valueOf(deleteMovieEntity.device_id));
                                PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(historyMessage, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                                    @Override
                                    public void receiveMessage(String s, MqttMessage mqttMessage) {
                                        Log.i("mqtthistory", "topic:" + s);
                                    }

                                    @Override
                                    public void sendMessageSuccess(int i, MQTT.message_type message_type) {

                                    }
                                });
                                handler.sendEmptyMessage(MSG_DELETE_ALL);
                                VCLogGlobal.getInstance().setActionLog("Y3");
                            } else {
                                // Offline, the dialog stays open and only a toast is shown.
                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                            }
                        }
                    });
                    //弹窗"取消"按钮
                    window.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel closes the dialog and logs Y5. Nothing is deleted.
                            if (dialog != null) {
                                VCLogGlobal.getInstance().setActionLog("Y5");
                                dialog.cancel();
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any failure while building the dialog shows the abnormal-network toast. The
                    // break skips the Y2 log.
                    e.printStackTrace();
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.text_abnormal_network, 2000);
                    break;
                }
                // Y2 is logged only after the dialog was shown without an exception.
                VCLogGlobal.getInstance().setActionLog("Y2");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed together with the views, and the reference is dropped so later code
        // sees null.
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
        // The static field is cleared only while it still points at this fragment's activity, so a
        // newer instance's activity is left in place.
        if (hostActivity == getActivity()) {
            hostActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Inner class, so the fields it uses without the fragment prefix belong to the same enclosing
     * fragment that the weak reference holds.
     */
    private class HistoryHandler extends Handler {
        private WeakReference<MovieHistoryFragment> fragmentRef;

        HistoryHandler(MovieHistoryFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MovieHistoryFragment fragment = fragmentRef.get();
            if (hostActivity == null || hostActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // During a refresh, the list is cleared and the count reset first, so the staged
                // rows replace the old ones instead of being added after them.
                case MSG_SHOW_DATA://成功从服务器或数据库获取数据
                    handler.removeMessages(MSG_SHOW_DATA);
                    if (fragment.isRefreshing) {
                        fragment.adapter.cleanData();
                        mLoadedCount = 0;
                    }
                    if (pageList != null && pageList.size() > 0) {
                        fragment.appendHistory(pageList);
                    }
                    pageList.clear();
                    // Data is present, so the trash icon that updateEmptyState hid is shown again.
                    rightImage.setVisibility(View.VISIBLE);
                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.listView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.listView, LoadingFooter.State.Normal);
                    fragment.refreshAdapter();
                    if (pendingRefresh) {
                        pendingRefresh = false;
                        listView.setRefreshing(true);
                    }
                    break;
                case MSG_SHOW_EMPTY://加载出错or列表为空走这里
                    // Three cases. During a refresh, the list is cleared and, on page 0, the empty
                    // state is shown. Otherwise, a non-empty list gets the NetWorkError footer
                    // with retry. An empty list shows the empty state only when pageIndex is 0.
                    handler.removeMessages(MSG_SHOW_EMPTY);
                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.adapter.clear();
                        fragment.listView.refreshComplete();
                        if (pageIndex == 0) {
                            updateEmptyState();
                        }
                    } else {
                        if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                            Log.i("DDDD", "here is ");
                            RecyclerViewStateUtils.setFooterViewState(hostActivity, fragment.listView, PAGE_SIZE, LoadingFooter.State.NetWorkError, fragment.retryClickListener);
                        } else {
                            Log.i("DDDD", "here  2 is ");
                            if (pageIndex == 0) {
                                updateEmptyState();
                            }
                            RecyclerViewStateUtils.setFooterViewState(fragment.listView, LoadingFooter.State.Normal);
                        }
                    }
                    fragment.refreshAdapter();
                    break;
                // Works like MSG_SHOW_DATA, but it leaves the trash icon alone and does not redraw
                // through refreshAdapter.
                case MSG_APPEND_DATA:
                    handler.removeMessages(MSG_APPEND_DATA);
                    if (fragment.isRefreshing) {
                        fragment.adapter.clear();
                        mLoadedCount = 0;
                    }
                    if (pageList != null && pageList.size() > 0) {
                        fragment.appendHistory(pageList);
                        pageList.clear();
                    }

                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.listView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.listView, LoadingFooter.State.Normal);
                    break;
                case MSG_LOAD_LOCAL://获取数据库历史电影信息
                    handler.removeMessages(MSG_LOAD_LOCAL);
                    // The whole stored history is read, not only the last saved page. The copy
                    // below decides how much of it is staged.
                    historyList = PumpkinGlobal.getInstance().mHistoryMovieOperator.getHistoryInfoList();
                    if (pageList != null) {
                        pageList.clear();
                    }
                    if (historyList != null && historyList.size() != 0) {
                        // With PAGE_SIZE or more rows in the database, only the first msg.arg1
                        // rows are copied: the page saved last reads first, since
                        // saveMultHistoryList and getHistoryInfoList each reverse the order. For
                        // example, 120 stored rows and arg1 = 50 give the first 50. With fewer
                        // rows, all of them are copied.
                        if (historyList.size() >= PAGE_SIZE) {
                            for (int i = 0; i < msg.arg1; i++) {
                                pageList.add(historyList.get(i));
                            }
                        } else {
                            for (int j = 0; j < historyList.size(); j++) {
                                pageList.add(historyList.get(j));
                            }
                        }
                        // Rows were staged, so MSG_SHOW_DATA moves them into the adapter. An empty
                        // table goes to MSG_SHOW_EMPTY instead.
                        handler.sendEmptyMessage(MSG_SHOW_DATA);
                    } else {
                        Log.i("GGGG", "空");
                        handler.sendEmptyMessage(MSG_SHOW_EMPTY);
                    }
                    break;
                case MSG_DELETE_ALL://发送删除全部历史记录消息
                    // A failure in the MQTT send or the table delete is only printed, and the list
                    // is still cleared below.
                    handler.removeMessages(MSG_DELETE_ALL);
                    try {
                        DeleteMovieEntity deleteMovieEntity = new DeleteMovieEntity();
                        MovieEntity movieEntity = new MovieEntity();
                        movieEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                        deleteMovieEntity.content = movieEntity;
                        deleteMovieEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        deleteMovieEntity.msg_type = "delete_all_play_record";
                        String historyMessage = MqttMessageFormat.deleteAllPlayMovieRecord(String.valueOf(movieEntity.user_id), String.valueOf(deleteMovieEntity.device_id));
                        PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(historyMessage, MQTT.message_type.OPERATE, null);
                        PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both the adapter and its data list are emptied, then the wrapper is redrawn.
                    adapter.clear();
                    adapter.getDataList().clear();
                    refreshAdapter();
                    // The empty page appears only when pageIndex is 0. After more pages have
                    // loaded, the footer is only reset to Normal.
                    handler.sendEmptyMessage(MSG_SHOW_EMPTY);
                    // The confirmation dialog closes only after the list has been cleared.
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    break;
            }
        }
    }
}
