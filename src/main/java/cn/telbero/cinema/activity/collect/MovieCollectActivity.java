/*
 * Shows the user's favorite movies in a paged pull-to-refresh list, with swipe delete, a clear-all
 * dialog and links to the detail and comment pages. A refresh or load-more asks the presenter for
 * a 30-row page. Each non-empty page reaches getMovieCollectData, which saves it to the local
 * favorite store; the handler then reads the store back, stages rows in pendingList and appends
 * them to the adapter. Offline refreshes skip the presenter and read the store directly. List
 * changes after loading pass through CollectMessageHandler, and the refreshing and loadingMore
 * flags with pageIndex and loadedCount decide whether a page replaces or extends the list and
 * whether more pages are requested.
 */
package cn.telbero.cinema.activity.collect;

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
import cn.telbero.cinema.activity.collect.adapter.MovieCollectAdapter;
import cn.telbero.cinema.activity.collect.presenter.MovieCollectPresenter;
import cn.telbero.cinema.activity.collect.presenter.MovieCollectPresenterImpl;
import cn.telbero.cinema.activity.collect.view.MovieCollectView;
import cn.telbero.cinema.activity.commentfilm.IssueCommentActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.entity.common.DeleteMovieEntity;
import cn.telbero.cinema.entity.common.MovieEntity;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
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
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MovieCollectActivity extends PumpkinBaseActivity implements View.OnClickListener, MovieCollectView {
    private static final String TAG = "MovieCollectFragment";
    private LRecyclerView recyclerView = null;
    private View emptyView = null;
    private MovieCollectAdapter adapter = null;
    private LRecyclerViewAdapter lRecyclerAdapter = null;
    /**
     * Static reference set in initViews and cleared in onDestroy; the handler drops messages while
     * it is null or finishing, and many calls use it as the Context.
     */
    private static MovieCollectActivity instance;
    /**
     * Created in a field initializer with the activity, so it runs on the main thread's looper;
     * most list updates after loading are posted through it.
     */
    private CollectMessageHandler messageHandler = new CollectMessageHandler(this);
    /**
     * Codes handled by CollectMessageHandler: 7000 appends staged rows and ends a refresh, 7001
     * shows the error or empty state, 7003 reads the local store, 7004 appends without end-of-list
     * handling, 7005 clears all favorites.
     */
    private static final int MSG_APPEND_LIST = 7004;
    private static final int MSG_REFRESH_LIST = 7000;
    private static final int MSG_LOAD_ERROR = 7001;
    private static final int MSG_QUERY_LOCAL = 7003;
    private static final int MSG_CLEAR_ALL = 7005;
    @SuppressWarnings("unused")
    private static final int MSG_RESERVED = 7006;
    /**
     * Row count of the last non-empty page from getMovieCollectData; MSG_REFRESH_LIST scrolls back
     * by this many items after a short last page.
     */
    private int pageItemCount;
    private AlertDialog dialog;
    private LinearLayoutManager layoutManager;
    /**
     * Rows staged by MSG_QUERY_LOCAL for MSG_REFRESH_LIST, which appends them and then empties
     * this list.
     */
    private ArrayList<Favorite> pendingList = new ArrayList<Favorite>();
    /**
     * Result of the last full read of the local favorite store.
     */
    private ArrayList<Favorite> favoriteList = new ArrayList<Favorite>();
    private static final int PAGE_SIZE = 30;
    /**
     * Rows added to the adapter since the last refresh; being static, it is shared across
     * instances and reset to zero on each refresh. When it equals (pageIndex + 1) * PAGE_SIZE,
     * every page so far was full and another may exist.
     */
    private static int loadedCount = 0;
    /**
     * Zero-based index of the page last requested.
     */
    private int pageIndex = 0;
    /**
     * refreshing stays set from a pull refresh until its data or error is handled or its 30-second
     * timeout fires; loadingMore blocks repeated load-more calls until MSG_REFRESH_LIST or a new
     * refresh clears it.
     */
    private boolean refreshing = false, pendingRefresh = false, loadingMore = false;
    // 左上角button
    private ImageView leftButton;
    private TextView titleText;
    private ImageView rightImage;

    // 中间空数据
    private ImageView noNetImage;
    private TextView noNetText;
    private Button refreshButton;

    /**
     * Passed to the detail page as FROM_PAGE_CODE.
     */
    private String fromPageCode = "X17";
    private MovieCollectPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common);
        // Created before initViews, since the refresh and load-more listeners set up there call
        // it.
        presenter = new MovieCollectPresenterImpl(this);
        initViews();
    }

    private void initViews() {
        // Set first so the listeners and the handler see a live instance.
        instance = this;
        leftButton = (ImageView) findViewById(R.id.left_button);
        titleText = (TextView) findViewById(R.id.top_title_content);
        rightImage = (ImageView) findViewById(R.id.img_right);
        recyclerView = (LRecyclerView) findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_view);
        // 中间空数据
        noNetImage = (ImageView) findViewById(R.id.no_net_imageView);
        noNetText = (TextView) findViewById(R.id.no_net_fillView);
        refreshButton = (Button) findViewById(R.id.btn_refresh);

        // 设置Top以及标题
        leftButton.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.icon_clean);
        leftButton.setOnClickListener(MovieCollectActivity.this);
        rightImage.setOnClickListener(MovieCollectActivity.this);
        titleText.setText(R.string.movie_collect);

        // The LRecyclerViewAdapter wraps MovieCollectAdapter, which holds the rows; refreshAdapter
        // notifies the wrapper, while row removals notify the inner adapter.
        adapter = new MovieCollectAdapter(this);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        layoutManager = new LinearLayoutManager(instance);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh that starts while a page is loading or another refresh is running is
                // ended at once, so this listener never sends a second request on top of one in
                // flight.
                final LoadingFooter.State footerState = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (footerState == LoadingFooter.State.Loading || refreshing) {
                    Log.d("DDDD", "the state is Loading, just wait..");
                    recyclerView.refreshComplete();
                    return;
                }
                // Paging is reset so the first page replaces the list; MSG_REFRESH_LIST and
                // MSG_LOAD_ERROR see refreshing and clear the old rows.
                loadedCount = 0;
                refreshing = true;
                loadingMore = false;
                pageIndex = 0;
                // Offline only when both checks fail; the local store is then read directly with
                // arg1 = PAGE_SIZE, so at most 30 stored rows are shown.
                if (!NetworkUtil.isNetworkAvailable(instance) && !NetworkUtil.isConnectNetwork(instance)) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_QUERY_LOCAL, PAGE_SIZE, 0));
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                } else {
                    // Online, the local store is emptied before the request, so MSG_QUERY_LOCAL
                    // later reads back only pages saved by getMovieCollectData since this refresh.
                    PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
                    Log.d("DDDD", "数据：" + loadedCount + "页数：" + pageIndex + "加载多少条：" + PAGE_SIZE);
                    presenter.loadCollectList(pageIndex, PAGE_SIZE);
                    Log.d("DDDD", "上拉刷新");
                }
                // Timeout: if nothing has ended the refresh within 30 seconds, it is ended here
                // and the list redrawn. On this path footerState was not Loading, so only
                // refreshing decides.
                messageHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (footerState == LoadingFooter.State.Loading || refreshing) {
                            refreshing = false;
                            recyclerView.refreshComplete();
                            refreshAdapter();
                        }
                    }
                }, 30000);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Repeated load-more calls are ignored while one is active.
                if (loadingMore)
                    return;

                loadingMore = true;
                // Another page is requested only when every loaded page was full: with 30 rows and
                // pageIndex 0, 30 equals 1 * 30 and page 1 is loaded; with 12 rows the end footer
                // is shown instead. On that return and on the offline return, loadingMore stays
                // set.
                if (loadedCount == (pageIndex + 1) * PAGE_SIZE) {
                    RecyclerViewStateUtils.setFooterViewState(MovieCollectActivity.this, recyclerView, (pageIndex + 1) * PAGE_SIZE,
                        LoadingFooter.State.Loading, null);
                } else {
                    RecyclerViewStateUtils.setPayRecordFooterViewState(MovieCollectActivity.this, recyclerView, (pageIndex + 1) * PAGE_SIZE,
                        LoadingFooter.State.TheEnd, null);
                    return;
                }
                if (!NetworkUtil.isNetworkValidate(MovieCollectActivity.this)) {
                    messageHandler.sendEmptyMessage(MSG_LOAD_ERROR);
                    return;
                }

                // pageIndex moves on only when the request is actually sent, so the offline return
                // leaves it on the last loaded page, which retryClickListener relies on.
                pageIndex++;
                presenter.loadCollectList(pageIndex, PAGE_SIZE);
            }
        });

        adapter.setOnItemClickListener(new MovieCollectAdapter.onSwipeListener() {
            @Override
            public void onDelete(int position) {
                // Positions outside the current rows are ignored.
                if (position < 0 || position >= adapter.getDataList().size()) {
                    return;
                }

                if (!NetworkUtil.isNetworkAvailable(instance)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }

                // The MQTT delete message and the local store delete run together; if either
                // throws, the error is reported and the row is still removed from the list below.
                try {
                    DeleteMovieEntity deleteEntity = new DeleteMovieEntity();
                    MovieEntity dataEntity = new MovieEntity();
                    dataEntity.movie_id = adapter.getDataList().get(position).movie_id;
                    dataEntity.user_id = UserInfoGlobal.getInstance().getUserId();

                    dataEntity.state = 0;
                    deleteEntity.content = dataEntity;
                    deleteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                    deleteEntity.msg_type = "collection_movie";

                    String deleteCollectMessage =
                            MqttMessageFormat.collectionMovie(String.valueOf(dataEntity.user_id), String.valueOf(deleteEntity.device_id),
                                String.valueOf(dataEntity.movie_id), String.valueOf(dataEntity.state));
                    // Both listener callbacks are empty, so the send result is not acted on here.
                    PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(deleteCollectMessage, MQTT.message_type.OPERATE,
                        new MQTTClient.MQTTReceiveListener() {

                            @Override
                            public void receiveMessage(String topic, MqttMessage message) {

                            }

                            @Override
                            public void sendMessageSuccess(int id, MQTT.message_type message_type) {

                            }
                        });
                    Log.i(TAG, "deleteCollectMessage:" + deleteCollectMessage);

                    PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteFavoriteInfoByTag(adapter.getDataList().get(position).movie_id);

                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
                // Removing the row does not lower loadedCount, so onLoadMore's full-page check
                // still counts deleted rows.
                adapter.getDataList().remove(position);
                adapter.notifyItemRemoved(position);
                // Rows after the removed one are rebound so the positions the swipe callbacks
                // receive stay current; for example, deleting row 2 of 5 leaves 4 rows and rebinds
                // positions 2 and 3. Removing the last row needs no range update.
                if (position != adapter.getDataList().size()) {
                    adapter.notifyItemRangeChanged(position, adapter.getDataList().size() - position);
                }

                // 刷新数据
                refreshAdapter();

                // With the list now empty, MSG_LOAD_ERROR shows the empty view when no refresh is
                // running and pageIndex is 0.
                if (adapter.getDataList().size() == 0) {
                    messageHandler.sendEmptyMessage(MSG_LOAD_ERROR);
                }

                VCLogGlobal.getInstance().setActionLog("T4");
            }

            @Override
            public void onItemView(int position) {
                if (position < 0 || position >= adapter.getDataList().size()) {
                    return;
                }
                // Opens the detail page with the row's id, type and index, a fixed category id and
                // this page's code.
                Intent intent = new Intent(MovieCollectActivity.this, MovieDetailAndCommentActivity.class);
                intent.putExtra("MOVIE_ID", adapter.getDataList().get(position).movie_id);
                intent.putExtra("MOVIE_TYPE", adapter.getDataList().get(position).movie_type);
                intent.putExtra("CATEGORY_ID", "-15");
                intent.putExtra("FROM_PAGE_CODE", fromPageCode);
                intent.putExtra("MOVIE_POSITION", adapter.getDataList().get(position).movie_index);
                startActivity(intent);

                Log.i("0000", "action_position:" + adapter.getDataList().get(position).movie_index);
                VCLogGlobal.getInstance().setActionLog("T1", "" + adapter.getDataList().get(position).movie_id, adapter.getDataList().get(position).movie_index);
            }

            @Override
            public void onIssueComment(int position) {
                // Opens the comment page for the row's movie with FROM_LOBBY_JUMP set to true.
                VCLogGlobal.getInstance().setActionLog("T5|" + adapter.getDataList().get(position).movie_id);
                //导航发评到发评论页面
                Intent intent = new Intent(MovieCollectActivity.this, IssueCommentActivity.class);
                intent.putExtra("FROM_LOBBY_JUMP", true);
                intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID", adapter.getDataList().get(position).movie_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the list into its refreshing state on each resume, as MSG_REFRESH_LIST also does
        // when pendingRefresh is set.
        recyclerView.setRefreshing(true);
    }

    private void appendFavorites(ArrayList<Favorite> favorites) {
        // Keeps loadedCount equal to the rows appended since the last refresh, which onLoadMore
        // and retryClickListener compare with full pages.
        adapter.addAll(favorites);
        loadedCount += favorites.size();
    }

    private class CollectMessageHandler extends Handler {
        /**
         * Weak reference used for the activity's adapter and list; as an inner class, the handler
         * also reads outer fields directly.
         */
        private WeakReference<MovieCollectActivity> activityRef;

        CollectMessageHandler(MovieCollectActivity activity) {
            activityRef = new WeakReference<MovieCollectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MovieCollectActivity activity = activityRef.get();
            // Messages that arrive after onDestroy clears instance, or while the activity is
            // finishing, are dropped; this covers the one-second delayed MSG_QUERY_LOCAL.
            if (instance == null || instance.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    // 移除message
                    messageHandler.removeMessages(MSG_REFRESH_LIST);
                    loadingMore = false;
                    // A refresh replaces the list: old rows and loadedCount are cleared before the
                    // staged rows are appended.
                    if (refreshing) {
                        activity.adapter.cleanData();
                        loadedCount = 0;
                    }
                    if (pendingList != null && pendingList.size() > 0) {
                        activity.appendFavorites(pendingList);

                        // A page shorter than PAGE_SIZE is the last one, so the end footer is set
                        // and the list scrolls back by pageItemCount; for example, 42 items after
                        // a 12-row page scroll to position 30.
                        if (pendingList.size() < PAGE_SIZE) {
                            RecyclerViewStateUtils.setFooterViewState(MovieCollectActivity.this, recyclerView, (pageIndex + 1)
                                * pendingList.size(), LoadingFooter.State.TheEnd, null);
                            if (adapter.getItemCount() - pageItemCount >= 0) {
                                recyclerView.scrollToPosition(adapter.getItemCount() - pageItemCount);
                            }
                        }
                    }

                    pendingList.clear();
                    // Shows the clear-all icon again, which showEmptyView hides.
                    rightImage.setVisibility(View.VISIBLE);
                    if (refreshing) {
                        refreshing = false;
                        activity.recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    activity.refreshAdapter();

                    // When pendingRefresh is set, it is cleared and the list is put into
                    // refreshing state again.
                    if (pendingRefresh) {
                        pendingRefresh = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;

                case MSG_LOAD_ERROR:
                    // 移除这个message
                    messageHandler.removeMessages(MSG_LOAD_ERROR);
                    // An error during a refresh clears the list and, on the first page, shows the
                    // empty or no-network view.
                    if (refreshing) {
                        refreshing = false;
                        activity.adapter.clear();
                        activity.recyclerView.refreshComplete();

                        if (pageIndex == 0) {
                            showEmptyView();
                        }
                    } else {
                        // During load-more with rows shown, the footer offers a retry through
                        // retryClickListener; with no rows, the empty view is shown on the first
                        // page.
                        if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                            Log.i("DDDD", "here is ");
                            RecyclerViewStateUtils.setFooterViewState(MovieCollectActivity.instance, activity.recyclerView, PAGE_SIZE,
                                LoadingFooter.State.NetWorkError, retryClickListener);
                        } else {
                            Log.i("DDDD", "here  2 is ");
                            if (pageIndex == 0) {
                                showEmptyView();
                            }
                            RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                        }
                    }
                    activity.refreshAdapter();
                    break;

                // 从本地读取的数据
                case MSG_QUERY_LOCAL:
                    // Reads back the whole local store that getMovieCollectData just saved. The
                    // store reads newest first, so the page just saved leads it. With at least
                    // PAGE_SIZE stored rows only the first msg.arg1 are copied; for example, 60
                    // stored rows and a 30-row page copy rows 0 to 29, the page just saved. With
                    // fewer stored rows, all of them are copied. arg1 must not exceed the stored
                    // count, or get() throws. A null or empty store goes to MSG_LOAD_ERROR.
                    messageHandler.removeMessages(MSG_QUERY_LOCAL);
                    favoriteList = PumpkinGlobal.getInstance().mFavoriteMovieOperator.getFavoriteInfoList();
                    if (favoriteList != null && favoriteList.size() != 0) {
                        for (int i = 0; i < favoriteList.size(); i++) {
                            Log.i("DDDD", "favorites:" + favoriteList.get(i).movie_name);
                        }
                        if (pendingList != null) {
                            pendingList.clear();
                        }
                        if (favoriteList != null && favoriteList.size() != 0) {
                            Log.i("FFFF", "laile");
                            if (favoriteList.size() >= PAGE_SIZE) {
                                for (int i = 0; i < msg.arg1; i++) {
                                    pendingList.add(favoriteList.get(i));
                                }
                            } else {
                                for (int i = 0; i < favoriteList.size(); i++) {
                                    pendingList.add(favoriteList.get(i));
                                }
                            }

                            messageHandler.sendEmptyMessage(MSG_REFRESH_LIST);

                        } else {
                            messageHandler.sendEmptyMessage(MSG_LOAD_ERROR);
                        }

                    } else {
                        messageHandler.sendEmptyMessage(MSG_LOAD_ERROR);
                    }
                    break;

                case MSG_APPEND_LIST:
                    messageHandler.removeMessages(MSG_APPEND_LIST);
                    // Follows the same replace-or-append rule as MSG_REFRESH_LIST, but without
                    // resetting loadingMore, the end-of-list footer, the scroll, the clear-all
                    // icon or a redraw.
                    if (refreshing) {
                        activity.adapter.clear();
                        loadedCount = 0;
                    }
                    if (pendingList != null && pendingList.size() > 0) {
                        activity.appendFavorites(pendingList);
                        pendingList.clear();
                    }
                    if (refreshing) {
                        refreshing = false;
                        activity.recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    break;

                // 删除全部收藏
                case MSG_CLEAR_ALL:
                    messageHandler.removeMessages(MSG_CLEAR_ALL);

                    try {
                        // Publishes the delete-all message and empties the local store; if either
                        // throws, the error is reported and the list is cleared anyway.
                        DeleteMovieEntity deleteEntity = new DeleteMovieEntity();
                        MovieEntity dataEntity = new MovieEntity();
                        dataEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                        deleteEntity.content = dataEntity;
                        deleteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        deleteEntity.msg_type = "delete_all_collection_movie";
                        String deleteAllCollectMessage =
                                MqttMessageFormat.deleteAllCollectionMovie(String.valueOf(UserInfoGlobal.getInstance().getUserId()),
                                    UserInfoGlobal.getInstance().getmDeviceId());
                        PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(deleteAllCollectMessage, MQTT.message_type.OPERATE,
                            new MQTTClient.MQTTReceiveListener() {

                                @Override
                                public void receiveMessage(String topic, MqttMessage message) {
                                }

                                @Override
                                public void sendMessageSuccess(int id, MQTT.message_type message_type) {
                                }
                            });

                        PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();

                    } catch (Exception e) {
                        ExceptionErrorCollectManager.getInstance().collectError(e);
                        e.printStackTrace();
                    }
                    // After clearing, MSG_LOAD_ERROR shows the empty view when no refresh is
                    // running and pageIndex is 0, and the confirm dialog is then closed.
                    activity.adapter.clear();
                    activity.adapter.getDataList().clear();
                    // 刷新数据
                    refreshAdapter();
                    messageHandler.sendEmptyMessage(MSG_LOAD_ERROR);

                    if (dialog != null) {
                        dialog.cancel();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Notifies the wrapping LRecyclerViewAdapter that all of its data changed.
     */
    private void refreshAdapter() {
        lRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * The clear-all icon is hidden, and the empty content depends on the network: with a valid
     * network, the no-favorites image and text without a refresh button; otherwise, the no-network
     * image and text with the refresh button.
     */
    private void showEmptyView() {
        rightImage.setVisibility(View.GONE);
        if (NetworkUtil.isNetworkValidate(instance)) {
            noNetImage.setImageResource(R.drawable.collect_icon);
            noNetText.setText(R.string.no_favorite_data);
            refreshButton.setVisibility(View.GONE);
        } else {
            noNetImage.setImageResource(R.drawable.nonetwork_default);
            noNetText.setText(R.string.play_no_network);
            refreshButton.setVisibility(View.VISIBLE);
        }
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void getMovieCollectData(FavoriteEntity data) {
        // A non-empty page is saved to the local store and then shown by reading the store back
        // through MSG_QUERY_LOCAL one second later, with the page size in arg1. An empty first
        // page also empties the store, so an offline view shows no old favorites, and goes to
        // MSG_LOAD_ERROR. An empty later page shows the end of the list.
        if (data != null && data.content.size() > 0) {
            // Kept for the scroll in MSG_REFRESH_LIST after a short last page.
            pageItemCount = data.content.size();
            // 保存多条收藏
            PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveMultFavoriteList(data.content);
            Message message = Message.obtain();
            message.what = MSG_QUERY_LOCAL;
            // The outer check already requires rows, so arg1 is the page size on this path.
            if (data.content != null && data.content.size() > 0) {
                message.arg1 = data.content.size();
            } else {
                message.arg1 = 0;
            }
            Log.d("DDDD", data.content.size() + "!!!!!!!");
            messageHandler.sendMessageDelayed(message, 1000);
        } else if (pageIndex > 0) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    RecyclerViewStateUtils.setFooterViewState(MovieCollectActivity.this, recyclerView, PAGE_SIZE,
                        LoadingFooter.State.TheEnd, null);
                }
            });
        } else {
            // 当返回为空的时候清除数据
            PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
            messageHandler.sendEmptyMessage(MSG_LOAD_ERROR);
        }
    }

    @Override
    public void deleteAllCollectData(ResponseEntity data) {
        // Only the local store is updated here; the shown list is emptied by MSG_CLEAR_ALL.
        PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
    }

    @Override
    public void deleteSingleCollectData(int movieId,ResponseEntity data) {
        // Only the local row is removed here; the adapter row is removed by onDelete.
        PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteFavoriteInfoByTag(movieId);
    }


    @Override
    public void loadError() {

    }

    @Override
    public void getCollectDataFailed() {
        // MSG_LOAD_ERROR decides the result: during a refresh the list is cleared, and during
        // load-more with rows shown a retry footer appears.
        messageHandler.sendEmptyMessage(MSG_LOAD_ERROR);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                instance.finish();
                break;
            case R.id.img_right:
                try {
                    // The dialog is shown before its window gets the custom layout, which then
                    // replaces the default AlertDialog content.
                    dialog = new AlertDialog.Builder(instance).create();
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.show();
                    Window window = dialog.getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    // 设置窗口的内容页面
                    window.setContentView(R.layout.delete_dialog);
                    TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
                    tvContent.setText(R.string.clear_collect);
                    // 确定按钮
                    window.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Clearing runs only with a network. MSG_CLEAR_ALL publishes a
                            // delete-all message and empties the list and store, and when mMQTT
                            // exists a second delete-all is published here, whose send success
                            // sets isDeleteCollect.
                            if (NetworkUtil.isNetworkAvailable(instance)) {
                                messageHandler.sendEmptyMessage(MSG_CLEAR_ALL);

                                if (PumpkinGlobal.getInstance().mMQTT != null) {
                                    Log.i(TAG, "PumpkinGlobal.getInstance().mMQTT");
                                    String deleteAllCollectMsg =
                                            MqttMessageFormat.deleteAllCollectionMovie(String.valueOf(UserInfoGlobal.getInstance().getUserId()),
                                                UserInfoGlobal.getInstance().getmDeviceId());
                                    PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(deleteAllCollectMsg, MQTT.message_type.OPERATE,
                                        new MQTTClient.MQTTReceiveListener() {

                                            @Override
                                            public void receiveMessage(String topic, MqttMessage message) {
                                                Log.i("mqtthistory", "topic:" + topic);
                                            }

                                            @Override
                                            public void sendMessageSuccess(int id, MQTT.message_type message_type) {
                                                PumpkinGlobal.getInstance().isDeleteCollect = true;
                                            }
                                        });

                                }

                                VCLogGlobal.getInstance().setActionLog("T3");

                            } else {
                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                            }

                        }
                    });

                    // Cancel only closes the dialog and logs an action.
                    window.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 关闭对话框
                            if (dialog != null) {
                                VCLogGlobal.getInstance().setActionLog("T5");
                                dialog.cancel();
                            }
                        }
                    });

                } catch (Exception e) {
                    // If building the dialog fails, the error is reported, any showing toast is
                    // replaced by a network message, and the T2 log is skipped.
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.text_abnormal_network, 2000);
                    return;
                }

                VCLogGlobal.getInstance().setActionLog("T2");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {

        Log.d("============", "销毁了");
        VCLogGlobal.getInstance().setActionLog("T0");

        // A showing dialog is cancelled and the reference dropped, so it is not left attached to
        // the destroyed activity.
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.cancel();

                }
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
            dialog = null;
        }

        // Cleared only if it still points at this activity, so a newer instance stored in the
        // static field is kept.
        if (instance == this) {
            instance = null;
        }

        super.onDestroy();
    }

    /**
     * Retry requests the page after the loaded ones, because the error footer with this listener
     * is only set while rows are already present.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtil.isNetworkValidate(instance)) {
                RecyclerViewStateUtils.setFooterViewState(instance, recyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                // pageIndex advances only if the current page is full. After an offline load-more
                // with 30 rows and pageIndex 0, 30 equals 1 * 30 and page 1 is requested; if page
                // 1 was already sent and failed, loadedCount 30 differs from 2 * 30 and page 1 is
                // requested again.
                if (loadedCount == (pageIndex + 1) * PAGE_SIZE) {
                    pageIndex++;
                }
                presenter.loadCollectList(pageIndex, PAGE_SIZE);
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            }
        }
    };
}
