/*
 * Shows the user's favorite movies in a pull-to-refresh, load-more list, with per-row delete,
 * open-detail and comment actions and a button that clears all favorites. A refresh wipes the
 * local favorites store and asks the presenter for page 0. The presenter answers through
 * getMovieCollectData, which saves the page locally and posts loadDataMessage one second later.
 * The handler then copies stored favorites into pendingList and posts showDataMessage, which
 * appends them to the adapter and ends the refresh; failures and empty results go through
 * showEndMessage, which shows an error footer or the empty view. Offline, a refresh skips the
 * network and shows whatever the local store still holds, while deletes are sent as MQTT messages
 * and mirrored in the local store.
 */
package cn.telbero.cinema.activity.collect.fragment;

import android.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.collect.MovieCollectActivity;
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
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Acts as the MovieCollectView for its presenter and as the click listener for the title bar's
 * back and clean buttons.
 */
public class MovieCollectFragment extends PumpkinBaseFragment implements View.OnClickListener, MovieCollectView {

    private LRecyclerView recyclerView = null;
    private View emptyView = null;
    private ImageView leftButton;
    private TextView titleText;
    private ImageView rightButton;
    private static final String TAG = "MovieCollectFragment";
    private AlertDialog dialog;

    private MovieCollectAdapter adapter = null;
    private LRecyclerViewAdapter wrapperAdapter = null;
    /**
     * Message codes for CollectHandler; each case first removes further queued copies of its own
     * code, so repeated posts collapse into one pass.
     */
    private static final int showDataMessage = 7000;
    private static final int loadDataMessage = 7003;
    private static final int showEndMessage = 7001;
    private static final int loadMoreMessage = 7004;
    private static final int deleteAllMessage = 7005;
    private static final int refreshMessage = 7006;
    private MovieCollectPresenter presenter;
    private MovieCollectActivity activity;
    private CollectHandler handler = new CollectHandler(this);
    /**
     * Staging buffer filled by loadDataMessage and drained into the adapter by showDataMessage; it
     * is cleared after each hand-off.
     */
    private ArrayList<Favorite> pendingList = new ArrayList<>();
    /**
     * Latest snapshot of the local favorites store, replaced on every loadDataMessage.
     */
    private ArrayList<Favorite> favoriteList = new ArrayList<>();
    /**
     * Rows appended to the adapter since the last refresh, compared with (page + 1) * pageSize to
     * decide whether another page may exist. Being static, one count is shared by all instances of
     * this fragment.
     */
    private static int loadedCount = 0;
    private static final int pageSize = 30;
    private LinearLayoutManager layoutManager;
    /**
     * Zero-based index of the last page requested.
     */
    private int page = 0;
    /**
     * True from the start of a pull-to-refresh until its data, its end state or the 30 second
     * timeout arrives; while set, further pulls are ignored and the next result replaces the
     * adapter contents instead of appending.
     */
    private boolean refreshing = false;
    private boolean pendingRefresh = false;
    private String fromPageCode = "X17";

    private ImageView noNetImage;
    private TextView noNetText;
    private Button refreshButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view, and its results come back through the
        // MovieCollectView callbacks below.
        presenter = new MovieCollectPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        leftButton = view.findViewById(R.id.left_button);
        titleText = view.findViewById(R.id.top_title_content);
        rightButton = view.findViewById(R.id.img_right);
        recyclerView = view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.empty_view);

        noNetImage = view.findViewById(R.id.no_net_imageView);
        noNetText = view.findViewById(R.id.no_net_fillView);
        refreshButton = view.findViewById(R.id.btn_refresh);

        // The host must be a MovieCollectActivity, otherwise this cast throws ClassCastException.
        activity = (MovieCollectActivity) getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the view fields and the activity that setupViews uses are
        // already set.
        setupViews();
    }

    private void setupViews() {
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.icon_clean);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleText.setText(R.string.movie_collect);

        adapter = new MovieCollectAdapter(activity);
        // The list is given the wrapper, so refreshList notifies the wrapper rather than the inner
        // adapter.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while a load-more is in flight or a refresh is running;
                // refreshComplete is still called so the header closes.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading || refreshing) {
                    Log.d("DDDD", "the state is Loading, just wait..");
                    recyclerView.refreshComplete();
                    return;
                }
                // Paging is reset so the reply is treated as page 0 and replaces the list.
                loadedCount = 0;
                refreshing = true;
                page = 0;
                // Only when both checks report no connection does the refresh fall back to the
                // local store: loadDataMessage without arg1 stages every stored favorite.
                if (!NetworkUtil.isNetworkAvailable(activity) && !NetworkUtil.isConnectNetwork(activity)) {
                    handler.sendEmptyMessage(loadDataMessage);
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                } else {
                    // The local store is wiped before page 0 is requested, so afterwards it holds
                    // only what this refresh and later pages return.
                    PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
                    presenter.loadCollectList(page, pageSize);
                    Log.d("DDDD", "上拉刷新");
                }
                // Timeout guard: if refreshing is still true 30 seconds later, the header is
                // closed anyway. The captured state cannot be Loading here, since that case
                // returned above, so only the flag decides.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == LoadingFooter.State.Loading || refreshing) {
                            refreshing = false;
                            recyclerView.refreshComplete();
                            refreshList();
                        }
                    }
                }, 30 * 1000);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A full last page means more may exist: with page 0 and 30 rows loaded, page 1 is
                // requested; with 25 rows loaded the footer shows TheEnd.
                if (loadedCount == (page + 1) * pageSize) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, (page + 1) * pageSize, LoadingFooter.State.Loading, null);
                    if (NetworkUtil.isNetworkValidate(getActivity())) {
                        page++;
                        presenter.loadCollectList(page, pageSize);
                    } else {
                        // Offline, showEndMessage turns the footer into a network-error footer
                        // with retry when rows are already shown.
                        handler.sendEmptyMessage(showEndMessage);
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, (page + 1) * pageSize, LoadingFooter.State.TheEnd, null);
                }
            }
        });

        adapter.setOnItemClickListener(new MovieCollectAdapter.onSwipeListener() {
            @Override
            public void onDelete(int pos) {
                // Positions come from the adapter and are checked against its current list before
                // use.
                if (pos < 0 || pos >= adapter.getDataList().size()) {
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // The server is told through an MQTT operate message with state 0 and the local
                // entry is removed; any exception is only printed and the row is still removed
                // from the screen.
                try {
                    DeleteMovieEntity deleteMovieEntity = new DeleteMovieEntity();
                    MovieEntity movieEntity = new MovieEntity();
                    movieEntity.movie_id = adapter.getDataList().get(pos).movie_id;
                    movieEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                    movieEntity.state = 0;
                    deleteMovieEntity.content = movieEntity;
                    deleteMovieEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                    deleteMovieEntity.msg_type = "collection_movie";
                    String mqttMessage = MqttMessageFormat.collectionMovie(String.valueOf(movieEntity.user_id), String.valueOf(deleteMovieEntity.device_id), String.valueOf(movieEntity.movie_id), String.valueOf(movieEntity.state));
                    PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(mqttMessage, MQTT.message_type.OPERATE, null);
                    Log.i(TAG, "deleteCollectMessage:" + mqttMessage);
                    PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteFavoriteInfoByTag(adapter.getDataList().get(pos).movie_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After notifyItemRemoved, the rows below pos are rebound so their positions
                // match: with 5 rows and pos 1, 4 remain and the range (1, 3) is refreshed.
                // Removing the last row needs no range update.
                adapter.getDataList().remove(pos);
                adapter.notifyItemRemoved(pos);

                if (pos != adapter.getDataList().size()) {
                    adapter.notifyItemRangeChanged(pos, adapter.getDataList().size() - pos);
                }
                refreshList();
                // When the last row goes, showEndMessage (not refreshing, no rows) shows the empty
                // view if still on page 0.
                if (adapter.getDataList().size() == 0) {
                    handler.sendEmptyMessage(showEndMessage);
                }
                VCLogGlobal.getInstance().setActionLog("T4");
            }

            @Override
            public void onItemView(int pos) {
                if (pos < 0 || pos >= adapter.getDataList().size()) {
                    return;
                }
                // Opens the detail screen with the movie's id, type and list index plus this
                // screen's fixed category id and page code, then logs the tap with the same id and
                // index.
                Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
                intent.putExtra("MOVIE_ID", adapter.getDataList().get(pos).movie_id);
                intent.putExtra("MOVIE_TYPE", adapter.getDataList().get(pos).movie_type);
                intent.putExtra("CATEGORY_ID", "-15");
                intent.putExtra("FROM_PAGE_CODE", fromPageCode);
                intent.putExtra("MOVIE_POSITION", adapter.getDataList().get(pos).movie_index);
                startActivity(intent);
                Log.i("0000", "action_position:" + adapter.getDataList().get(pos).movie_index);
                VCLogGlobal.getInstance().setActionLog("T1", "" + adapter.getDataList().get(pos).movie_id, adapter.getDataList().get(pos).movie_index);
            }

            @Override
            public void onIssueComment(int pos) {
                if (pos < 0 || pos >= adapter.getDataList().size()) {
                    return;
                }
                // Opens the comment editor for this movie with the FROM_LOBBY_JUMP flag set.
                Intent intent = new Intent(activity, IssueCommentActivity.class);
                intent.putExtra("FROM_LOBBY_JUMP", true);
                intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID", adapter.getDataList().get(pos).movie_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the list into its refreshing state every time the fragment resumes.
        recyclerView.setRefreshing(true);
    }

    /**
     * Every append is counted in loadedCount, which drives the load-more and retry page
     * arithmetic.
     */
    private void appendData(ArrayList<Favorite> newData) {
        adapter.addAll(newData);
        loadedCount += newData.size();
    }

    private void refreshList() {
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that
     * constructed the fragment; it holds the fragment weakly but, as an inner class, also reads
     * outer fields directly.
     */
    private class CollectHandler extends Handler {
        private WeakReference<MovieCollectFragment> fragmentRef;

        CollectHandler(MovieCollectFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MovieCollectFragment fragment = fragmentRef.get();
            // Messages that arrive before the activity is attached or while it is finishing are
            // dropped.
            if (activity == null || activity.isFinishing())
                return;
            switch (msg.what) {
                case showDataMessage:
                    handler.removeMessages(showDataMessage);
                    // A refresh result replaces the list: the adapter is emptied and the count
                    // reset before pendingList is appended.
                    if (fragment.refreshing) {
                        fragment.adapter.cleanData();
                        loadedCount = 0;
                    }
                    if (pendingList != null && pendingList.size() > 0)
                        fragment.appendData(pendingList);
                    pendingList.clear();
                    // The clean button comes back once data is shown; showEmptyState hides it.
                    rightButton.setVisibility(View.VISIBLE);
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.recyclerView.refreshComplete();
                    }
                    // The footer returns to Normal, clearing any loading indicator left by a
                    // load-more.
                    RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                    fragment.refreshList();

                    if (pendingRefresh) {
                        pendingRefresh = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;

                case loadDataMessage:
                    handler.removeMessages(loadDataMessage);
                    // Reads everything the local store holds; on the network path this includes
                    // the page just saved by getMovieCollectData.
                    favoriteList = PumpkinGlobal.getInstance().mFavoriteMovieOperator.getFavoriteInfoList();
                    for (int i = 0; i < favoriteList.size(); i++) {
                        Log.i("DDDD", "favorites:" + favoriteList.get(i).movie_name);
                    }
                    if (pendingList != null) {
                        pendingList.clear();
                    }
                    // An empty store is reported as an end state instead of being shown.
                    if (favoriteList == null || favoriteList.size() == 0) {
                        handler.sendEmptyMessage(showEndMessage);
                    } else {
                        Log.i("FFFF", "laile");
                        // With arg1 = 20 and 35 stored items, 20 are staged; with arg1 = 20 and 25
                        // stored, all 25 are staged because 25 is below pageSize.
                        if (msg.arg1 > 0 && favoriteList.size() >= pageSize) {

                            // msg.arg1 carries the size of the page just saved, so only that many
                            // items are copied from the head of the local list into pendingList.
                            // When the local list holds fewer than pageSize items, or no page size
                            // is given, everything stored is copied instead.
                            for (int i = 0; i < msg.arg1; i++) {
                                pendingList.add(favoriteList.get(i));

                            }
                        } else {
                            for (int i = 0; i < favoriteList.size(); i++) {
                                pendingList.add(favoriteList.get(i));

                            }
                        }
                        handler.sendEmptyMessage(showDataMessage);
                    }
                    break;

                case showEndMessage:
                    handler.removeMessages(showEndMessage);
                    // For a failed or empty refresh the adapter is emptied and, on page 0, the
                    // empty view is shown.
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.adapter.clear();
                        fragment.recyclerView.refreshComplete();

                        if (page == 0)
                            showEmptyState();
                    } else {
                        // Outside a refresh: with rows on screen the footer becomes a
                        // network-error footer whose tap runs retryClickListener; with none, the
                        // empty view is shown on page 0.
                        if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                            Log.i("DDDD", "here is ");
                            RecyclerViewStateUtils.setFooterViewState(activity, fragment.recyclerView, pageSize, LoadingFooter.State.NetWorkError, retryClickListener);
                        } else {
                            Log.i("DDDD", "here  2 is ");
                            if (page == 0)
                                showEmptyState();
                            RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                        }
                    }

                    fragment.refreshList();
                    break;

                case loadMoreMessage:
                    handler.removeMessages(loadMoreMessage);
                    if (fragment.refreshing) {
                        fragment.adapter.clear();
                        loadedCount = 0;
                    }
                    if (pendingList != null && pendingList.size() > 0) {
                        fragment.appendData(pendingList);
                        pendingList.clear();
                    }
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);

                    break;

                case deleteAllMessage:
                    handler.removeMessages(deleteAllMessage);
                    // Tells the server to drop all favorites over MQTT and wipes the local store;
                    // failures are printed and the screen is cleared anyway.
                    try {
                        DeleteMovieEntity deleteMovieEntity = new DeleteMovieEntity();
                        MovieEntity movieEntity = new MovieEntity();
                        movieEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                        deleteMovieEntity.content = movieEntity;
                        deleteMovieEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        deleteMovieEntity.msg_type = "delete_all_collection_movie";
                        String allMessage = MqttMessageFormat.deleteAllCollectionMovie(String.valueOf(UserInfoGlobal.getInstance().getUserId()), UserInfoGlobal.getInstance().getmDeviceId());
                        PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(allMessage, MQTT.message_type.OPERATE, null);
                        PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.clear();
                    adapter.getDataList().clear();
                    refreshList();
                    // With the adapter empty and refreshing false, showEndMessage shows the empty
                    // view when page is 0; the confirmation dialog is then closed.
                    handler.sendEmptyMessage(showEndMessage);

                    if (dialog != null)
                        dialog.cancel();
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Picks the empty view's content by connectivity: a no-favorites message without a refresh
     * button when online, a no-network message with the refresh button when offline.
     */
    private void showEmptyState() {
        rightButton.setVisibility(View.GONE);
        if (NetworkUtil.isNetworkValidate(activity)) {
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

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retry requests the page after the rows already loaded. It only runs when the network
            // check passes, otherwise a toast is shown.
            if (NetworkUtil.isNetworkValidate(activity)) {
                RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                // Integer division gives the page to fetch: 60 loaded rows give page 2, while 45
                // give page 1, requesting the partly loaded page again.
                page = loadedCount / pageSize;
                presenter.loadCollectList(page, pageSize);
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            }
        }
    };

    /**
     * Presenter callback with a page of favorites. A non-empty page is saved to the local store
     * and loadDataMessage is posted one second later with the page size in arg1, which the handler
     * uses to decide how many stored items to stage.
     */
    @Override
    public void getMovieCollectData(FavoriteEntity entity) {
        if (entity != null && entity.content.size() > 0) {
            PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveMultFavoriteList(entity.content);
            Message msg = Message.obtain();
            msg.what = loadDataMessage;
            if (entity.content != null && entity.content.size() > 0) {
                msg.arg1 = entity.content.size();
            } else {
                msg.arg1 = 0;
            }
            Log.d("DDDD", entity.content.size() + "!!!!!!!");
            handler.sendMessageDelayed(msg, 1000);
        } else if (entity != null && page > 0) {
            // An empty later page ends the list; the rows shown and the local store stay.
            RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
        } else {
            // A null or empty first page clears the local store, so a later offline refresh shows
            // nothing instead of stale favorites.
            PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
            handler.sendEmptyMessage(showEndMessage);
        }
    }

    @Override
    public void loadError() {

    }

    /**
     * Presenter callback after a delete-all reply; only the local store is cleared here, while
     * deleteAllMessage clears the screen.
     */
    @Override
    public void deleteAllCollectData(ResponseEntity entity) {
        PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
    }

    /**
     * Presenter callback after a single delete; removes that movie from the local store by id.
     */
    @Override
    public void deleteSingleCollectData(int movieId, ResponseEntity entity) {
        PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteFavoriteInfoByTag(movieId);
    }

    /**
     * A failed load is handled like an empty result: an open refresh is closed and the empty view
     * or the error footer is shown.
     */
    @Override
    public void getCollectDataFailed() {
        handler.sendEmptyMessage(showEndMessage);
    }

    @Override
    public void onClick(View view) {
        // Back finishes the host activity; the clean button opens a confirmation dialog for
        // clearing all favorites.
        switch (view.getId()) {
            case R.id.left_button:
                activity.finish();
                break;
            case R.id.img_right:
                try {
                    // The dialog is kept in a field so deleteAllMessage, the cancel button and
                    // onDestroy can close it.
                    dialog = new AlertDialog.Builder(activity).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    window.setContentView(R.layout.delete_dialog);

                    TextView contentView = window.findViewById(R.id.tv_content);
                    contentView.setText(R.string.clear_collect);

                    window.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only with a network connection: deleteAllMessage is posted to clear
                            // the server, store and screen, and a delete-all MQTT message is also
                            // sent here with a listener that only logs received topics.
                            if (NetworkUtil.isNetworkAvailable(activity)) {
                                handler.sendEmptyMessage(deleteAllMessage);
                                DeleteMovieEntity deleteMovieEntity = new DeleteMovieEntity();
                                MovieEntity movieEntity = new MovieEntity();
                                movieEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                                deleteMovieEntity.content = movieEntity;
                                deleteMovieEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                                deleteMovieEntity.msg_type = "delete_all_collection_movie";
                                String allMessage = MqttMessageFormat.deleteAllCollectionMovie(String.valueOf(UserInfoGlobal.getInstance().getUserId()), UserInfoGlobal.getInstance().getmDeviceId());
                                PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(allMessage, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                                    @Override
                                    public void receiveMessage(String topic, MqttMessage message) {
                                        Log.i("mqtthistory", "topic:" + topic);
                                    }

                                    @Override
                                    public void sendMessageSuccess(int messageId, MQTT.message_type messageType) {
                                    }
                                });
                                VCLogGlobal.getInstance().setActionLog("T3");

                            } else {
                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                            }
                        }
                    });

                    window.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                VCLogGlobal.getInstance().setActionLog("T5");
                                dialog.cancel();
                            }
                        }
                    });
                } catch (Exception e) {
                    // If building the dialog fails, any current toast is replaced by a network
                    // error toast and the return skips the T2 action log.
                    e.printStackTrace();
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.text_abnormal_network, 2000);
                    return;
                }
                // 清空收藏
                VCLogGlobal.getInstance().setActionLog("T2");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is cancelled if showing and the field cleared before the fragment is
        // destroyed, so a later deleteAllMessage finds no dialog to close.
        if (dialog != null) {
            try {
                if (dialog.isShowing())
                    dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;

        }
        super.onDestroy();
    }
}
