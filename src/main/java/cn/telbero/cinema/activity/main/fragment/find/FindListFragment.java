/*
 * Loads a paged feed of short-video entries into an LRecyclerView with pull-to-refresh and
 * load-more, and plays one entry at a time inline by moving a single shared VDVideoView between
 * row containers. Presenter callbacks only store results in pendingEntities and post a message;
 * FragmentHandler applies them on the handler's thread, updates the footer and refresh spinner,
 * and falls back to the first page cached in SPUtils when a request fails. A tap from
 * SplendidAdapter posts MSG_PLAY_ITEM, which stops the previous row, saves its position in that
 * entity's playLength, and attaches the player to the tapped row. Controller listeners record
 * buffering, drag and play-state changes in shared fields that savePlayerActionLog turns into
 * action log entries, and stopVideo resets those fields between videos. Network-type callbacks
 * retag every entry and redraw the rows that are not playing.
 */
package cn.telbero.cinema.activity.main.fragment.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.main.fragment.find.adapter.SplendidAdapter;
import cn.telbero.cinema.activity.main.fragment.find.presenter.FindPresenter;
import cn.telbero.cinema.activity.main.fragment.find.presenter.FindPresenterImpl;
import cn.telbero.cinema.activity.main.fragment.find.view.FindView;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.search.SearchActivity2;
import cn.telbero.cinema.entity.shortmovie.SplendidEntity;
import cn.telbero.cinema.entity.shortmovie.SplendidEntityResult;
import cn.telbero.cinema.receiver.NetworkBroadcastReceiver;
import cn.telbero.cinema.utils.NetworkMonitorUtil;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.UMShareUtils;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;
import cn.telbero.vclog.logCollect.MoviePlayerLogCollect;
import cn.telbero.vclog.logCollect.PlayerActionLogCollect;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.sina.sinavideo.coreplayer.splayer.CPU;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewLayer;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;

/**
 * @文件名称: FindListFragment
 * @描述信息: 发现 列表页面
 */

public class   FindListFragment extends PumpkinBaseFragment implements View.OnClickListener,
        FindView, NetworkBroadcastReceiver.NetworkNotifyListener {


    private String TAG = FindListFragment.class.getSimpleName();

    //第一次数据请求正常返回
    private static final int MSG_FIRST_PAGE_OK          = 3000;
    //第一次之后的数据请求正常返回
    private static final int MSG_NEXT_PAGE_OK           = 3001;
    //后台Load数据为空的
    private static final int MSG_LOAD_NULL              = 3002;
    //网络错误异常
    private static final int MSG_NET_ERROR              = 3003;
    //返回 Json 报文正常 但是数据 无
    private static final int MSG_EMPTY_RESULT           = 3004;
    /**
     * Posted by the tap listener with arg1 as the data index, arg2 as the "who" flag passed on as
     * showMobileDialog, and obj as the row's container that will receive the player.
     */
    private static final int MSG_PLAY_ITEM              = 30006;
    /**
     * Posted once for each new play; the handler acts on it only when
     * VDVideoViewController.netWrong is set, resuming and restarting the controller and hiding its
     * tips.
     */
    private static final int MSG_PLAYER_READY           = 30007;

    /**
     * Posted when buffering ends while isPaused is true, so a video that finishes buffering after
     * onPause is paused again instead of playing in the background.
     */
    private static final int MSG_PAUSE_PLAYER           = 30009;

    /**
     *  滚动到顶部后刷新
     */
    private static final int MSG_SCROLL_TOP             = 1009;

    /**
     * Compared against playingPosition in the REFRESH_PLAY_POSITION_CODE case; when the two are
     * equal the player is left in its current container. It starts at -1 and is static, so its
     * value is shared by every instance.
     */
    public  static int refreshPosition = -1;
    /**
     * Public, unlike the other message codes; FragmentHandler handles it by moving the player into
     * the rl_addVideo container of the child found at scrollItemOffset, and the same handler is
     * given to SplendidAdapter.
     */
    public static final int REFRESH_PLAY_POSITION_CODE = 30008;

    /**
     * Static reference assigned in onCreate and returned by getFindListFragment; it holds the most
     * recently created instance until another one replaces it.
     */
    public static FindListFragment fragment = null;

    /**
     * Separate static reference, assigned in onCreateView and lazily created by getInstance, so it
     * can differ from the field above before any view has been made.
     */
    private static FindListFragment instance;

    public static FindListFragment getFindListFragment() {
        return fragment;
    }

    //LRecyclerView 列表
    private LRecyclerView            recyclerView  = null;
    /**
     * Read in onScrollStateChanged to record the visible range used for stopping off-screen
     * playback and for computing scrollItemOffset.
     */
    private LinearLayoutManager      layoutManager = null;
    //presenter接口
    private FindPresenter            presenter     = null;
    /**
     * Owns the data list; playingPosition and every index passed around in this class are indexes
     * into adapter.getDataList(), and they are converted with
     * lRecyclerAdapter.getAdapterPosition(false, i) before any notify call on the wrapper.
     */
    private SplendidAdapter          adapter       = null;
    /**
     * Created during field initialisation, so it exists before onCreate; every presenter result
     * reaches the views through this handler rather than directly.
     */
    private FragmentHandler          handler       = new FragmentHandler(this);
    /**
     * Wrapper that the recycler view actually shows; all item and data-set notifications go
     * through it, never through adapter itself.
     */
    private LRecyclerViewAdapter     lRecyclerAdapter    = null;
    /**
     * Static and assigned in onCreateView; FragmentHandler drops every message while it is null or
     * finishing, and the host activity must be a MainActivity for the cast to succeed.
     */
    private static MainActivity      mainActivity        = null;
    /**
     * Running total of appended entries, compared by load-more with (pageIndex + 1) * PAGE_SIZE.
     * After two full pages 30 equals (1 + 1) * 15 and page 2 is requested; if page 1 had held only
     * 9 entries, 24 would not match and the footer would switch to TheEnd.
     */
    private static int               loadedCount   = 0;

    /**
     * Zero-based page number; load-more and retry increment it before requesting, and loadingError
     * steps it back after a failed request so the same page is asked for again.
     */
    private int                      pageIndex       = 0;
    /**
     * True from the start of a pull-to-refresh until its result, an error, or the 30 s timeout;
     * while set, load-more and further refreshes are ignored and the next page result replaces the
     * current list instead of extending it.
     */
    private boolean                  isRefreshing    = false;

    /**
     * Set by the refresh button; MSG_FIRST_PAGE_OK then replaces the list with setDataList instead
     * of appending, and clears this flag afterwards, which also stops repeated button presses from
     * issuing parallel requests.
     */
    private boolean                  isRequestingPage = false;
    /**
     * Hand-off between the presenter callbacks and FragmentHandler; addSplendidData stores the
     * received list here by reference and the handler consumes it in MSG_FIRST_PAGE_OK or
     * MSG_NEXT_PAGE_OK.
     */
    private ArrayList<SplendidEntity> pendingEntities = new ArrayList<>();

    //视频 容器
    private RelativeLayout playContainer = null;
    //当前播放的位置
    private int playingPosition = -1;
    //当前播放电影的 ID
    private int playingMovieId  = 0;
    /**
     * Start offset, in the player's position units, of the video being played, copied from the
     * tapped entity's saved playLength.
     */
    private long playLength = 0;
    private long lastStopTime = 0;
    /**
     * The single player view, created once in initViews and moved between row containers; at most
     * one row hosts it at a time.
     */
    public static VDVideoView vdVideoView = null;
    /**
     * Obtained in initVideoController and read by onPause and savePlayerActionLog, so those calls
     * need initVideoController to have run first.
     */
    public VDVideoViewController controller;

    /**
     * Position captured in onPause and sought to by the onPrepared listener when
     * needRestorePosition is still set.
     */
    private  long seekStartTime;
    /**
     * 每页加载数量
     */
    private static final int PAGE_SIZE = 15;
    /**
     * True from the start of a play until its first buffer-end event; it separates start-up
     * buffering, which is not logged, from later rebuffering, which is logged as type "5". A drag
     * sets it back to true.
     */
    private boolean isInitialPlay      = true;
    private boolean isPlayStartPending = true;
    /**
     * True between info event 701 and 702; a drag or stopVideo that arrives while it is set ends
     * the buffering state without logging it.
     */
    private boolean isBuffering        = false;
    /**
     * While true, the play-state listener does not log the "2" transition; stopVideo and
     * completion set it, and buffering start, drags and each new play clear it.
     */
    private boolean isSeekRestored     = false;
    /**
     * Distance of the last forward drag, clamped at zero, that savePlayerActionLog subtracts from
     * the played time so skipped content is not counted.
     */
    private long    seekOffset         = 0L;
    /**
     * Played time accumulated by savePlayerActionLog across the current video and written into
     * every action log entry; stopVideo resets it to zero.
     */
    private long    playTotalTime      = 0L;
    /**
     * Position recorded at the previous action log, used as the base from which the next log
     * measures how far playback advanced.
     */
    private long    lastPlayPosition   = 0L;
    /**
     * Last progress position reported by the player, so at the moment of a drag it holds the
     * position before the drag; -1 means no value.
     */
    private long    seekBeginPosition  = -1L;
    /**
     * Target position of the last drag, or -1; together with seekBeginPosition it decides whether
     * a "1" seek entry is written and in which direction.
     */
    private long    seekEndPosition    = -1L;
    /**
     * Previous status from vdVideoView.getPlayerStatus(), compared with the new status in
     * onPlayStateChanged to detect transitions; -1 after stopVideo.
     */
    private int     playerState        = -1;
    /**
     * Last state reported by the full-screen listener; it chooses between the V-prefixed and
     * F-prefixed action codes and is reset by stopVideo.
     */
    private boolean isFullScreen       = false;
    /**
     * Set on completion; when completion happens in landscape the row teardown is deferred until
     * onConfigurationChanged sees portrait with this flag still set.
     */
    private boolean isPlayComplete     = false;
    /**
     * 控制用户旋转屏幕
     */
    private boolean isOrientationChangedByUser = false;
    /**
     * Set at the first buffer-end event of a play; stopVideo does nothing while it is false, and
     * onPause and MSG_PAUSE_PLAYER only pause when it is true.
     */
    public boolean movieStarted        = false;
    /**
     * Set in onPause so the next onPrepared seeks back to seekStartTime, and cleared before every
     * new play so a fresh video starts at its own offset.
     */
    private boolean needRestorePosition = false;

    /**
     * 当前用户是否是暂停播放
     */
    private boolean isPaused        = false;
    /**
     * Server timestamp taken at a rebuffering start, reported as the buffer start of the next type
     * "5" entry.
     */
    private long    bufferStartTime = 0L;
    /**
     * Position written into non-seek log entries; when the controller has no current video the
     * previous value is reused.
     */
    private long currentPosition = 0;
    /**
     * Views inside the player's layers, looked up in initViews; the battery views are updated by
     * batteryReceiver and verticalImage leaves full screen.
     */
    VDVideoViewLayer playerLayer;
    TextView batteryText, tipsText;
    ProgressBar batteryBar;
    ImageView verticalImage;

    private RelativeLayout topRankLayout;
    private TextView titleText;
    private ImageView rightImage;
    private View emptyView;
    private Button refreshButton;

    /**
     * Debounce state for row taps: a tap is accepted only if at least 1000 ms have passed since
     * the last accepted tap.
     */
    private long lastClickTime           = 0L;
    private long currentClickTime        = 0L;
    /**
     * Child index inside recyclerView used by REFRESH_PLAY_POSITION_CODE to find the tapped row;
     * computed at tap time from the visible range recorded by the scroll listener.
     */
    private int  scrollItemOffset        = 0;
    private int  firstVisiblePosition    = 0;
    private int  lastVisiblePosition     = 0;
    private int  visibleItemCount        = 0;

    /**
     * Creates the presenter with this fragment as its view before any view exists, and publishes
     * the instance through the static fragment field.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment  = this;
        presenter = new FindPresenterImpl(this);

    }

    /**
     * Inflates the shared list layout and caches its views; the host activity is stored as
     * mainActivity here, so everything that touches it needs onCreateView to have run.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);

        topRankLayout = (RelativeLayout) view.findViewById(R.id.rl_rank_top);
        titleText = (TextView) view.findViewById(R.id.top_title_content);
        rightImage = (ImageView) view.findViewById(R.id.img_right);

        recyclerView = (LRecyclerView) view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.empty_view);
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        mainActivity = (MainActivity) getActivity();
        // Makes getInstance return this attached fragment rather than creating a new one.
        instance = this;
        return view;
    }

    /**
     * Order matters: initViews builds vdVideoView and the battery views that the controller
     * listeners and batteryReceiver use, so it must run before initVideoController and before the
     * receiver is registered.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NetworkMonitorUtil.init();
        NetworkMonitorUtil.addListener(this);
        initViews();
        initVideoController();
        //注册广播接收电量等信息
        mainActivity.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Clearing isPaused here stops a later buffer-end event from posting MSG_PAUSE_PLAYER after
     * the fragment is visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        UMShareUtils.closeDialog();
        isPaused = false;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Builds the player view and the list, then installs the refresh, load-more, tap and
        // scroll listeners that drive loading and playback.
        rightImage.setVisibility(View.VISIBLE);

        // One player view is created per fragment and its layer set comes from a resource array;
        // the battery, tips, vertical-button and layer views are looked up inside it.
        vdVideoView = new VDVideoView(mainActivity);
        vdVideoView.setLayers(R.array.splendid_short_video_layers);
        batteryText = (TextView) vdVideoView.findViewById(R.id.txt_battery);
        batteryBar = (ProgressBar) vdVideoView.findViewById(R.id.pb_battery);
        tipsText = (TextView) vdVideoView.findViewById(R.id.txt_tips);
        verticalImage = (ImageView) vdVideoView.findViewById(R.id.img_vertical);
        playerLayer = (VDVideoViewLayer) vdVideoView.findViewById(R.id.vdVideoViewLayer);
        titleText.setText(R.string.guide_to_cinema);
        // The adapter receives the fragment's handler, and the recycler view is given the wrapping
        // LRecyclerViewAdapter rather than the adapter itself.
        adapter = new SplendidAdapter(mainActivity, handler);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);

        layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);

        //刷新
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            // Starts a reload of page 0: it resets the paging counters, stops any inline playback,
            // issues the request or posts a network error, and arms a 30 s timeout that ends the
            // spinner if no result arrives.
            @Override
            public void onRefresh() {

                // The footer state is read once here and reused by the delayed timeout below.
                final LoadingFooter.State footerState = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                // A refresh while a page is loading or another refresh is running is dropped;
                // refreshComplete only hides the spinner that the pull started.
                if (footerState == LoadingFooter.State.Loading || isRefreshing) {
                    Log.d("DDDD", "the state is Loading, just wait..");
                    recyclerView.refreshComplete();
                    return;
                } else {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    //重置查询的数量
                    loadedCount = 0;
                    isRefreshing = true;
                    pageIndex = 0;
                    if (NetworkUtil.isNetworkValidate(mainActivity)) {
                        //判断当前有视频再播放的时候
                        if ( playingPosition > -1 && playContainer != null && playContainer.getChildCount() > 0){
                            //暂停
                            vdVideoView.onPause();
                            vdVideoView.stop();
                            ( adapter.getDataList().get(playingPosition)).playLength = vdVideoView.getListInfo().getCurrInfo().mVideoPosition;
                            adapter.getDataList().get(playingPosition).isShow = true;
                            playContainer.removeView(vdVideoView);
                            lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false,playingPosition));
                            stopVideo();
                            playingPosition = -1;
                        }
                        presenter.loadFindList(pageIndex, PAGE_SIZE);
                    } else {
                        // Offline, MSG_NET_ERROR arrives while isRefreshing is true, which clears
                        // the list and shows the cached first page if one was saved.
                        handler.sendEmptyMessage(MSG_NET_ERROR);
                    }


                    /**
                     * 无回显  超时时间
                     */
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (footerState == LoadingFooter.State.Loading || isRefreshing) {
                                isRefreshing = false;
                                recyclerView.refreshComplete();
                                notifyAdapterChanged();
                            }
                        }
                    },30000L);
                }
            }
        });

        //加载更多
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Requests the next page only when the previous page came back full; otherwise the
            // footer is set to TheEnd and no request is made.
            @Override
            public void onLoadMore() {
                // 1 判断状态 Loadting
                // 2 判断总数  loadcount 是否等于 (pageIndex + 1) * PAGE_SIZE
                final LoadingFooter.State footerState = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (footerState == LoadingFooter.State.Loading || isRefreshing) {
                    Log.d("DDDD", "the state is Loading, just wait..");
                    return;
                } else {
                    // With PAGE_SIZE 15 and pageIndex 1, another page is asked for only when
                    // exactly 30 entries have been appended so far.
                    if (loadedCount == (pageIndex + 1) * PAGE_SIZE) {
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);
                        if (NetworkUtil.isNetworkValidate(mainActivity)) {
                            // The increment happens before the request, and loadingError undoes it
                            // if the request fails.
                            pageIndex++;
                            presenter.loadFindList(pageIndex, PAGE_SIZE);
                        } else {
                            handler.sendEmptyMessage(MSG_NET_ERROR);
                        }
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        });
        // Puts the list into its refresh state at startup; no direct loadFindList call is made
        // during setup, so the first page comes through the OnRefreshListener above.
        recyclerView.setRefreshing(true);

        adapter.setOnItemClickListener(new SplendidAdapter.onAdapterClickListener() {
            // Turns a tap on a row's play area into an MSG_PLAY_ITEM message; the actual
            // stop-and-start work happens in FragmentHandler on the handler's thread.
            @Override
            public void onPlayShortMovieLister(RelativeLayout container,final int position,int who) {

                currentClickTime = System.currentTimeMillis();
                Log.i(TAG, "currentClickTime:" + currentClickTime + " currentClickTime - lastClickTime: " + (currentClickTime - lastClickTime));
                // Taps less than 1000 ms after the last accepted one are dropped, and
                // lastClickTime is only updated for accepted taps.
                if (currentClickTime - lastClickTime < 1000){
                    return;
                }
                lastClickTime = currentClickTime;
                // Converts the data index into a child index of the recycler view: with
                // firstVisiblePosition 3 and a tap on position 5 the offset is 3, and it becomes 4
                // when lastVisiblePosition is below visibleItemCount.
                scrollItemOffset = position - firstVisiblePosition + 1;
                if (lastVisiblePosition < visibleItemCount){
                    scrollItemOffset++;
                }
                Message msg = handler.obtainMessage();
                msg.what = MSG_PLAY_ITEM;
                msg.arg1 = position;
                msg.obj  = container;
                msg.arg2 = who;
                handler.sendMessage(msg);
                VCLogGlobal.getInstance().setActionLog("F2", adapter.getDataList().get(position).short_video_id + "", adapter.getDataList().get(position).short_video_index);

            }
            // Stops any inline playback, saving its position, shows every cover again, and opens
            // the full movie's detail page with the tapped entity's ids and its short_video_index.
            @Override
            public void onPlayWholeMovieLister(int position) {
                if (playingPosition != -1) {

                    vdVideoView.onPause();
                    vdVideoView.stop();
                    adapter.getDataList().get(playingPosition).playLength = vdVideoView.getListInfo().getCurrInfo().mVideoPosition;
                    playContainer.removeView(vdVideoView);
                    stopVideo();
                    playingPosition = -1;
                }

                for (SplendidEntity splendidEntity : adapter.getDataList() ){
                    splendidEntity.isShow = true;
                }
                notifyAdapterChanged();

                Intent movieDetailIntent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
                movieDetailIntent.putExtra("MOVIE_ID", adapter.getDataList().get(position).movie_id);
                movieDetailIntent.putExtra("MOVIE_TYPE", adapter.getDataList().get(position).movie_type);
                movieDetailIntent.putExtra("CATEGORY_ID", "-9");
                movieDetailIntent.putExtra("MOVIE_POSITION", adapter.getDataList().get(position).short_video_index);
                movieDetailIntent.putExtra("FROM_PAGE_CODE", "X9");
                startActivity(movieDetailIntent);

                VCLogGlobal.getInstance().setActionLog("F10", adapter.getDataList().get(position).movie_id + "", adapter.getDataList().get(position).short_video_index);
            }

            //分享视频
            @Override
            public void onMovieShare(SplendidEntity splendidEntity) {
                // Sharing needs a network and a stored URL template from SPUtils; the template's
                // "<id>" placeholder is replaced and platform and channel parameters are appended.
                VCLogGlobal.getInstance().setActionLog("F5", splendidEntity.short_video_id + "");
                if (NetworkUtil.isNetworkAvailable(mainActivity)){
                    String shortMovieUrl = SPUtils.getInstance().getString("SHORT_MOVIE_URL_KEY");
                    if (shortMovieUrl != null && !"".equals(shortMovieUrl)){
                        String movieUrl = shortMovieUrl.replace("<id>",splendidEntity.short_video_id + "") + "&platform=1&channels=" + LoginUserManager.getInstance().channel;
                        Log.i("ssss", "splendidEntity.short_video_image:" + splendidEntity.short_video_image);
                        // The shared image is requested at a third of the screen width with a 16:9
                        // height; on a 1080-pixel-wide screen that is 360 by 202, the integer
                        // division dropping the .5.
                        int splendidWidth  = ScreenUtils.getScreenWidth(mainActivity) / 3;
                        int splendidheight = splendidWidth * 9 / 16;
                        String movieImageUrl = splendidEntity.short_video_image.replace("<width>", String.valueOf(splendidWidth)).replace("<height>", String.valueOf(splendidheight));
                        UMShareUtils.showShareDiaolog(mainActivity, movieUrl, movieImageUrl, splendidEntity.movie_name, splendidEntity.short_video_name, splendidEntity.short_video_size, 0);
                    }
                }else{
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
            }
        });

        /**
         *  滚动监听
         */
        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {

            @Override
            public void onScrolled(int dx, int dy) {
            }

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            // Pauses Glide image loading while the list moves and resumes it when idle, records
            // the visible range, and stops playback once the playing row scrolls out of view.
            @Override
            public void onScrollStateChanged(int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    Glide.with(mainActivity).resumeRequests();
                }else{
                    Glide.with(mainActivity).pauseRequests();
                }
                // These values are kept for the tap listener, which derives scrollItemOffset from
                // them.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition  = layoutManager.findLastVisibleItemPosition();
                visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                /**
                 * 检测 当前播放的视频 是否存在
                 */
                if (playingPosition != -1 && playContainer != null) {

                    // The playing row is compared as layout position playingPosition + 1; with
                    // playingPosition 4 and firstVisiblePosition 6, 5 is below the range and
                    // playback is stopped and logged as type "9".
                    if (playingPosition + 1 < firstVisiblePosition || playingPosition + 1 > lastVisiblePosition) {
                        if (playContainer.getChildCount() > 0) {
                            Log.i("AAAA", "playNum11:" + playingPosition);
                            vdVideoView.onPause();
                            vdVideoView.stop();
                            savePlayerActionLog("9", 0);
                            playContainer.removeView(vdVideoView);
                            stopVideo();
                        }
                        // The position is saved in the entity even when the container was already
                        // empty, so the next tap on that row resumes from it.
                        adapter.getDataList().get(playingPosition).playLength = vdVideoView.getListInfo().getCurrInfo().mVideoPosition;
                        adapter.getDataList().get(playingPosition).isShow = true;
                        notifyAdapterChanged();
                        playingPosition = -1;
                    }
                }

                Log.i("AAAA", "mSplendidAdapter.getDataList():" + adapter.getDataList().size());
                Log.i("AAAA", "firstVisibleItemPosition:" + firstVisiblePosition);
                Log.i("AAAA", "lastVisibleItemPosition:" + lastVisiblePosition+" visibleItemCount is "+visibleItemCount + " totalItemCount:" + totalItemCount);

            }
        });

        refreshButton.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        verticalImage.setOnClickListener(this);


    }

    /**
     *   添加数据  处理
     */
    private void appendEntities(ArrayList<SplendidEntity> siteEntityList){
        // Appends a page and adds its size to loadedCount, which is what lets load-more tell a
        // full page from the last one.
        adapter.addAll(siteEntityList);
        loadedCount += siteEntityList.size();
    }

    /**
     *   刷新列表
     */
    private void notifyAdapterChanged(){

        // Does nothing until initViews has created the wrapper adapter.
        if (lRecyclerAdapter != null){
            lRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Presenter callback: it touches no views, only stores the result in pendingEntities and posts
     * a message, so the list is updated by FragmentHandler.
     */
    @Override
    public void addSplendidData(SplendidEntityResult splendidEntityResult) {
        if (splendidEntityResult != null) {
            if (splendidEntityResult.content != null && splendidEntityResult.content.size() > 0) {

                ArrayList<SplendidEntity> tempEntityList = splendidEntityResult.content;

                // Page 0 is also written to SPUtils so loadCachedEntities can show it when a later
                // request fails; a failure to save is only printed.
                if (pageIndex == 0) {
                    try {
                        SPUtils.getInstance().saveObject("SPLENDID_MOVIE_DATA", splendidEntityResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //清空
                    if (pendingEntities != null){
                        pendingEntities.clear();
                    }
                    // The received list is stored by reference, not copied.
                    pendingEntities = tempEntityList;
                    handler.sendEmptyMessage(MSG_FIRST_PAGE_OK);

                } else {
                    if (splendidEntityResult.content != null && splendidEntityResult.content.size() > 0) {
                        pendingEntities = splendidEntityResult.content;
                        handler.sendEmptyMessage(MSG_NEXT_PAGE_OK);
                    }
                }


            } else {
                // A response with no content posts MSG_EMPTY_RESULT, which ends a refresh or marks
                // the footer as TheEnd.
                handler.sendEmptyMessage(MSG_EMPTY_RESULT);
            }
        }else{
            //回调参数为空
            handler.sendEmptyMessage(MSG_LOAD_NULL);
        }
    }

    /**
     * Steps pageIndex back so a retry asks for the same page again: a failed request for page 2
     * leaves pageIndex at 1, and the retry listener increments it back to 2. Page 0 is never
     * decremented.
     */
    @Override
    public void loadingError() {
        if (pageIndex > 0) {
            pageIndex--;
        }
        handler.sendEmptyMessage(MSG_NET_ERROR);
    }


    /**
     * Shows the first page saved by addSplendidData through the normal MSG_FIRST_PAGE_OK path;
     * without a saved result it hides the top bar and gives the list its empty view instead.
     */
    private void loadCachedEntities(){
        SplendidEntityResult splendidEntityResult = (SplendidEntityResult)SPUtils.getInstance().readObject("SPLENDID_MOVIE_DATA");
        Log.i(TAG, SPUtils.getInstance().readObject("SPLENDID_MOVIE_DATA") == null?"空":"有");
        if (splendidEntityResult != null && !splendidEntityResult.equals("")){
            Log.i(TAG, splendidEntityResult.content == null?"1空":"1有");
            pendingEntities = splendidEntityResult.content;
            Log.i(TAG, "splendidEntityList is " + pendingEntities.size());
            handler.sendEmptyMessage(MSG_FIRST_PAGE_OK);
        }else{
            topRankLayout.setVisibility(View.GONE);
            recyclerView.setEmptyView(emptyView);
        }
    }

    /**
     * All three buttons go through NoFastClickUtils, so repeated clicks within its window are
     * ignored.
     */
    @Override
    public void onClick(View v) {

        if (NoFastClickUtils.noFastClick()) {
            switch (v.getId()) {
                case R.id.img_right:
                    startActivity(new Intent(mainActivity, SearchActivity2.class).putExtra("FROM_PAGE_CODE", "X9"));
                    VCLogGlobal.getInstance().setActionLog("F1");
                    break;
                //刷新数据  //重新发送
                case R.id.btn_refresh:
                    // isRequestingPage blocks a second request until the first page is handled,
                    // and pageIndex is reset so the request is for page 0.
                    if (!isRequestingPage) {
                        if (NetworkUtil.isNetworkValidate(mainActivity)) {
                            isRequestingPage = true;
                            pageIndex = 0;
                            presenter.loadFindList(pageIndex, PAGE_SIZE);
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                    }
                    break;
                case R.id.img_vertical:
                    // Marking the change as user-made makes the full-screen listener log "V4"
                    // instead of "V3" when the player leaves full screen.
                    isOrientationChangedByUser = true;
                    controller.setIsFullScreen(false);
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        }
    }
    /**
     * Gets the controller for the activity and registers the listeners that restore the paused
     * position, tear down a finished or failed row, and track buffering, drags, full-screen and
     * play-state changes for the action log.
     */
    private void initVideoController(){

        //实例化VDVideoViewController
        controller = VDVideoViewController.getInstance(mainActivity);
        //设置Controller上下文
        controller.setContext(mainActivity);
        /**
         * 添加监听OnPreparedListener
         */
        controller.addOnPreparedListener(new VDVideoViewListeners.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Log.i(TAG, "onPrepared");
                // Restores the position captured in onPause only once per pause, then clears the
                // flag so later preparations start normally.
                controller.notifyHideVideoList();
                if (needRestorePosition){
                    Log.e(TAG,"onPrepared------mPausePosition:"+seekStartTime);
                    controller.seekTo(seekStartTime);
                    needRestorePosition = false;
                }
            }
        });
        /**


         * 添加监听OnCompletionListener
         */
        controller.addOnCompletionListener(new VDVideoViewListeners.OnCompletionListener() {
            // In landscape it only leaves full screen and rotates to portrait, and
            // onConfigurationChanged finishes the teardown because isPlayComplete stays set; in
            // portrait it logs type "8", stops the video and resets the row right away.
            @Override
            public void onCompletion() {
                Log.i(TAG, "onCompletion");
                isPlayComplete = true;
                if (mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Log.i(TAG, "setIsFullScreen");
                    controller.setIsFullScreen(false);
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    if (isPlayComplete){
                        savePlayerActionLog("8", 0);
                        stopVideo();
                        if (playingPosition > -1) {
                            adapter.getDataList().get(playingPosition).isShow = true;
                            // A finished row gets playLength 0, so tapping it again plays from the
                            // start.
                            adapter.getDataList().get(playingPosition).playLength = 0;
                        }
                        playContainer.removeView(vdVideoView);
                        playingPosition = -1;
                        notifyAdapterChanged();
                        isPlayComplete = false;
                        // Resets the start-up flags so the next play treats its first buffering as
                        // start-up rather than rebuffering.
                        isInitialPlay = true;
                        isPlayStartPending = true;
                        isSeekRestored = true;
                    }
                }
            }
        });
        /*************视频InfoListener start*******************/
        controller.addOnInfoListener(new VDVideoViewListeners.OnInfoListener() {
            // Info code 701 starts a buffering period and 702 ends it; only buffering after the
            // first 702 of a play is timed and logged as type "5".
            @Override
            public boolean onInfo(int what, int extra) {
                // 701 缓冲开始，702 缓冲结束
                if (what == 701) {
                    if (!isInitialPlay) {
                        Log.i(TAG, "onInfo0");
                        bufferStartTime = VCLogGlobal.getInstance().getServerTimeStamp();
                    }
                    isBuffering = true;
                    isSeekRestored = false;
                } else if (what == 702) {
                    Log.i(TAG, "onInfo3");
                    // movieStarted is set at the first buffer end, which is what later allows
                    // stopVideo to release the player.
                    movieStarted = true;
                    if (!isInitialPlay) {
                        Log.i(TAG, "onInfo4");
                        savePlayerActionLog("5",0);
                    } else {
                        isPlayStartPending = false;
                        isInitialPlay = false;
                        Log.i(TAG, "onInfo6");
                    }
                    isBuffering = false;
                    // If the fragment was paused while buffering, playback is paused again through
                    // the handler.
                    if (isPaused) {
                        handler.sendEmptyMessage(MSG_PAUSE_PLAYER);
                    }
                }
                return false;
            }
        });

        /*************视频error Listener start*******************/
        controller.addOnErrorListener(new VDVideoViewListeners.OnErrorListener() {
            // Logs type "6" with the player's error code, stops and detaches the player, and
            // resets every entry's cover and saved position, not only the playing one.
            @Override
            public boolean onError(int what,final int extra) {
                Log.i(TAG, "onEror");
                savePlayerActionLog("6", what);
                stopVideo();
                playContainer.removeView(vdVideoView);
                playingPosition = -1;
                for (SplendidEntity splendidEntity : adapter.getDataList() ){
                    splendidEntity.isShow = true;
                    splendidEntity.playLength = 0;
                }
                notifyAdapterChanged();
                return false;
            }
        });

        controller.addOnSeekCompleteListener(new VDVideoViewListeners.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                Log.i(TAG, "onSeekComplete");
            }
        });

        /*************视频Progress Listener start*******************/
        controller.addOnProgressUpdateListener(new VDVideoViewListeners.OnProgressUpdateListener() {
            // Keeps seekBeginPosition equal to the latest playback position, so when a drag starts
            // it still holds the position before the drag.
            @Override
            public void onProgressUpdate(long currentPosition, long total) {
                seekBeginPosition = currentPosition;
                if (seekOffset < 0L) {
                    seekOffset = 0L;
                }
            }
            // Ends any pending buffering state, records the drag target and its forward distance,
            // and sets isInitialPlay again so the next buffer end is not logged as rebuffering.
            @Override
            public void onDragProgess(long progress,long dragTime) {
                if (isBuffering) {
                    //缓冲结束
                    if (!isInitialPlay) {
                        Log.i(TAG, "onDragProgess0");
                    } else {
                        isPlayStartPending = false;
                        isInitialPlay = false;
                    }
                    isBuffering = false;
                }
                isInitialPlay = true;
                seekEndPosition = progress;
                isSeekRestored = false;
                // Playing at 30000 and dragging to 90000 gives a seekOffset of 60000; dragging
                // back to 10000 gives -20000, which is clamped to 0.
                seekOffset = seekEndPosition - seekBeginPosition;
                if (seekOffset < 0L) {
                    seekOffset = 0L;
                }
            }
        });

        controller.addOnFullScreenListener(new VDVideoViewListeners.OnFullScreenListener() {
            // Re-seeks to the current position across the mode switch, logs "F4" when entering
            // full screen and "V4" or "V3" when leaving it, then stores the new state for the next
            // comparison.
            @Override
            public void onFullScreen(boolean isFullScreen, boolean isFromHand) {
                long position = controller.getCurrentPosition();
                Log.e(TAG,"addOnFullScreenListener------>isFullScreen:"+isFullScreen+";posiiton:"+position+";isFromHand:"+isFromHand);
                controller.seekTo(position);
                if (!FindListFragment.this.isFullScreen ){
                    if  (isFullScreen){
                        VCLogGlobal.getInstance().setActionLog("F4");
                    }
                }
                if (FindListFragment.this.isFullScreen){
                    if (!isFullScreen){
                        if (isOrientationChangedByUser){
                            VCLogGlobal.getInstance().setActionLog("V4");
                            isOrientationChangedByUser = false;
                        }else{
                            VCLogGlobal.getInstance().setActionLog("V3");
                        }
                    }
                }
                FindListFragment.this.isFullScreen =  isFullScreen;
            }
        });

        controller.addOnPlayVideoListener(new VDVideoViewListeners.OnPlayVideoListener() {
            @Override
            public void onVideoInfo(VDVideoInfo videoInfo) {
                Log.i(TAG, "onVideoInfo");
            }
            @Override
            public void onShowLoading(boolean isShowLoading) {
                Log.i(TAG, "onShowLoading");

            }
            @Override
            public void onVideoPrepared(boolean isPrepared) {
                Log.i(TAG, "onVideoPrepared");
            }
            // Compares the previous status with the new one to log transitions: 4 to 7 writes "2"
            // and 7 or 6 to 4 writes "3", each skipped during a screen-drag seek; the first also
            // needs playback started and isSeekRestored clear.
            @Override
            public void onPlayStateChanged() {
                int playerStatus = vdVideoView.getPlayerStatus();
                Log.i(TAG, "mPlayState:" + playerState);
                if (playerState == 4 && playerStatus == 7) {
                    if (!VDVideoViewController.isDragScreenSeek && movieStarted && !isSeekRestored) {
                        savePlayerActionLog("2", 0);
                        if (isFullScreen) {
                            VCLogGlobal.getInstance().setActionLog("V1");
                        } else {
                            VCLogGlobal.getInstance().setActionLog("F3");
                        }
                    }
                }
                if ((playerState == 7 || playerState == 6)&& playerStatus == 4) {
                    if (!VDVideoViewController.isDragScreenSeek) {
                        savePlayerActionLog("3",0);
                        if (isFullScreen) {
                            VCLogGlobal.getInstance().setActionLog("V2");
                        } else {
                            VCLogGlobal.getInstance().setActionLog("F2");
                        }
                    }
                }
                playerState = playerStatus;

                // When the status becomes 4 and a drag with different ends was recorded, a "1"
                // entry is written and tagged forward or backward; both ends are reset to -1
                // afterwards so the same drag is not logged twice.
                if (playerState == 4 && seekBeginPosition != -1 && seekEndPosition != -1 && seekEndPosition != seekBeginPosition) {
                    VDVideoViewController.isDragScreenSeek = false;
                    savePlayerActionLog("1", 0);
                    if (seekEndPosition > seekBeginPosition) {
                        if (isFullScreen) {
                            VCLogGlobal.getInstance().setActionLog("V5");
                        } else {
                            VCLogGlobal.getInstance().setActionLog("F11");
                        }
                    } else {
                        if (isFullScreen) {
                            VCLogGlobal.getInstance().setActionLog("V6");
                        } else {
                            VCLogGlobal.getInstance().setActionLog("F12");
                        }
                    }
                    seekEndPosition = seekBeginPosition = -1;
                }
            }
        });
    }

    /**
     *  切换 页面
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        //判断当前有视频再播放的时候
        Log.i(TAG, "hidden is " + hidden);
        // Only hiding does work: playback is stopped and logged as type "4", and every entry gets
        // its cover back with playLength 0, so videos start from the beginning after returning.
        if (hidden) {

            if (playingPosition != -1){
                vdVideoView.onPause();
                vdVideoView.stop();
                playContainer.removeView(vdVideoView);
                savePlayerActionLog("4", 0);
                stopVideo();
                playingPosition = -1;
            }
            if ( adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0){
                for ( SplendidEntity splendidEntity : adapter.getDataList()){
                    splendidEntity.isShow = true;
                    splendidEntity.playLength = 0;
                }
            }
            notifyAdapterChanged();
        }


    }

    /**
     * Captures the current position for the onPrepared restore, pauses and logs type "7" only if a
     * row is playing and has started, and sets isPaused so a later buffer end pauses again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG,"onPause");
        needRestorePosition = true;
        seekStartTime = controller.getCurrentPosition();
        Log.e(TAG,"onPause--->mPausePosition:"+seekStartTime);
        if (movieStarted && playingPosition != -1) {
            vdVideoView.onPause();
            savePlayerActionLog("7", 0);
        }
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig); //屏幕旋转时调用此方法
        //切换为横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape puts the player into full screen, and after 5000 ms the layer hides the
            // system bars; API 19 and later use immersive sticky mode, earlier versions only hide
            // the status bar.
            vdVideoView.setIsFullScreen(true);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT > 18) {
                            playerLayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        } else {
                            playerLayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                }, 5000);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i(TAG, "setIsFullScreen true");
            // Portrait leaves full screen and completes a teardown that onCompletion deferred
            // while in landscape, resetting the row so it replays from the start.
            vdVideoView.setIsFullScreen(false);
            if (isPlayComplete){
                Log.i(TAG,"isPlayComplete is "+ isPlayComplete);
                savePlayerActionLog("8", 0);
                stopVideo();
                adapter.getDataList().get(playingPosition).isShow = true;
                adapter.getDataList().get(playingPosition).playLength = 0;
                playContainer.removeView(vdVideoView);
                playingPosition = -1;
                notifyAdapterChanged();
                isPlayComplete = false;
            }
        }
    }

    /**
     * Releases the player and resets all seek, state and play-time tracking for the next video; it
     * is a no-op until movieStarted is true, and callers write any action log they need before
     * calling it because it zeroes playTotalTime.
     */
    public void stopVideo(){
        Log.i(TAG,"movieStarted:" + movieStarted);
        if (!movieStarted) return;
        Log.i(TAG, "保存了:");
        vdVideoView.onPause();
        vdVideoView.onStop();
        vdVideoView.release(true);
        movieStarted = false;
        seekEndPosition = -1;
        seekBeginPosition = -1;
        isFullScreen = false;
        playerState = -1;

        long stopTime = System.currentTimeMillis();

        // Buffering that was still open when the video stopped is closed without being logged.
        if (isBuffering) {
            if (!isInitialPlay) {
                Log.i(TAG, "How TO DO!!!");
            } else {
                isPlayStartPending = false;
                isInitialPlay = false;
            }
            isBuffering = false;
        }
        isSeekRestored = false;

        lastStopTime = stopTime;
        isPlayStartPending = true;
        isInitialPlay = true;
        isInitialPlay = true;
        isPlayStartPending = true;
        isSeekRestored = true;
        seekOffset = 0L;
        playTotalTime = 0;
        lastPlayPosition = 0;
    }

    /**
     * Releases the controller's receiver; does nothing if initVideoController has not run.
     */
    public  void releaseVideo() {
        if  (controller != null){
            controller.releaseReciver();
        }

    }

    /**
     * In portrait, marks every entry with netTag 0 and redraws each row except the playing one,
     * using a per-row payload so the row holding the player is not rebound.
     */
    @Override
    public void onWifiConnected() {
        Log.i("AAAA", "onWifiConnected");
        if (mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                adapter.getDataList().get(i).netTag = 0;
                if (i != playingPosition) {
                    lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false,i), "belrafen" + i);
                }
            }
        }
    }

    /**
     * Same as onWifiConnected but sets netTag 1, the value also given to entries loaded while only
     * a mobile network is available.
     */
    @Override
    public void onMobileConnected() {
        Log.i("AAAA", "onMobileConnected");
        if (mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                adapter.getDataList().get(i).netTag = 1;
                if (i != playingPosition) {
                    lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false,i), "belrafen" + i);
                }
            }
        }
    }

    /**
     * Sets netTag 0 like the Wi-Fi case, redrawing every row except the playing one and only in
     * portrait.
     */
    @Override
    public void onNothingConnected() {
        Log.i("AAAA", "onNothingConnected");
        if (mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                adapter.getDataList().get(i).netTag = 0;
                if (i != playingPosition) {
                    lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false,i), "belrafen" + i);
                }
            }
        }
    }

    /**
     * 判断CPU是否支持
     */
    private boolean isCpuSupported() {
        // 是否支持该机型判断
        int cpu = CPU.getFeature();
        // Accepts the device if any of the tested bit combinations in CPU.getFeature() is present,
        // for example any value with bit 0x20 set; otherwise it shows a toast and returns false,
        // and MSG_PLAY_ITEM then does not attach the player.
        boolean isSupport = true;
        if ((cpu & 0x20) <= 0 && ((cpu & 0x10) <= 0 || (cpu & 8) <= 0)
                && ((cpu & 4) <= 0 || (cpu & 2) <= 0) && (cpu & 2) <= 0 && (cpu & 0x40) <= 0) {
            isSupport = false;
        }
        if (!isSupport) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.cpu_not_support, 2000);
        }
        return isSupport;
    }

    /**
     * Builds the play log on the caller's thread, then resolves the video host on a new thread
     * because a DNS lookup must not run on the main thread; "file:" URLs are logged as localhost
     * and lookup failures as an empty address.
     */
    private void saveMoviePlayLog(final String shortVideoUrl, final int showMobileDialog, final int movieId){
        final MoviePlayerLogCollect moviePlayerLogCollect = new MoviePlayerLogCollect("1");
        moviePlayerLogCollect.ispName_a_2 = DeviceUtils.getOperatorName(mainActivity);
        moviePlayerLogCollect.ip_a_3 = NetworkUtil.getLocalIPV4Address();
        moviePlayerLogCollect.networkType_a_4 = showMobileDialog + "";
        moviePlayerLogCollect.viewMode_a_5 = "0";
        moviePlayerLogCollect.viewSource_a_6 = "-8";
        moviePlayerLogCollect.movieId_a_7 = String.valueOf(movieId);
        moviePlayerLogCollect.movieUrl_a_8 = shortVideoUrl;
        moviePlayerLogCollect.aliPcdn_a_9 = "0";
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(shortVideoUrl != null && !"".equals(shortVideoUrl)){
                    /**
                     * 本地Ip为localhost，其他为其ip
                     */
                    if(shortVideoUrl.startsWith("file:")){
                        moviePlayerLogCollect.cdnIp_a_1 = "localhost";
                    }else {

                        try {
                            InetAddress address = InetAddress.getByName(new URL(shortVideoUrl).getHost());
                            moviePlayerLogCollect.cdnIp_a_1 = address.getHostAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                            moviePlayerLogCollect.cdnIp_a_1 = "";
                        }

                    }
                }
                moviePlayerLogCollect.save();
                // The "0" action entry is posted to the main thread right after the play
                // entry.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        savePlayerActionLog("0",0);
                    }
                });
            }
        }).start();
    }

    /**
     * Adds the time watched since the previous entry to playTotalTime, then writes one action
     * entry of the given type. If lastPlayPosition is 10000 and a drag went from 30000 to 90000,
     * position is 90000 and seekOffset 60000, so 20000 is added and lastPlayPosition becomes
     * 90000.
     */
    public void savePlayerActionLog(String type,int errorCode) {
        if (null != controller && controller.getCurrentVideo() != null) {
            controller.getCurrentPosition();//播放进度
            long position;
            // A forward drag counts from its end position; otherwise the latest progress position
            // is used.
            if (seekEndPosition > 0 && seekEndPosition > seekBeginPosition)
                position = seekEndPosition;//如果拖动过则是播放 开始时间记为拖动的结束位置
            else
                position = seekBeginPosition;
            seekOffset = seekEndPosition - seekBeginPosition;
            if (seekOffset < 0L) {
                seekOffset = 0L;
            }
            Log.i("3333", "mPlayTotalTime0:" + playTotalTime + "  currentPosition:" + position);
            Log.i("3333", "mLastPosition:" + lastPlayPosition + "  mSeekPosition:" + seekOffset);
            Log.i("3333", "mLastPosition:" + lastPlayPosition + "  mPlayLength:" + playLength);
            Log.i("3333", "mSeekEndPos:" + seekEndPosition + "  mSeekBeginPos:" + seekBeginPosition);

            if (position - lastPlayPosition > 0) {
                playTotalTime += (position - lastPlayPosition) - seekOffset;
            }
            Log.i("3333", "mPlayTotalTime:" + playTotalTime + "  mSeekPosition:" + seekOffset);
            if (playTotalTime < 0) {
                playTotalTime = 0;
            }
            if (position > 0) {
                lastPlayPosition = position;
            }
            // The drag distance is consumed once, so the next entry does not subtract it again.
            seekOffset = 0;
        }
        PlayerActionLogCollect collect = new PlayerActionLogCollect();
        collect.decodeType_p_1 = "0";
        collect.operateType_p_2 = type;
        // Only type "6" is marked as not playing, only type "5" carries buffer times, and only
        // type "1" carries the drag's start and end instead of the current position.
        if (type.equals("6")) {
            collect.isPlayStatus_p_3 = "0";
        } else {
            collect.isPlayStatus_p_3 = "1";
        }
        if (type.equals("5")) {
            collect.bufferStartTime_p_4 = bufferStartTime + "";
            collect.bufferEndTime_p_5 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        } else {
            collect.bufferStartTime_p_4 = "";
            collect.bufferEndTime_p_5 = "";
        }
        if (type.equals("1")) {
            collect.startPosition_p_6 = seekBeginPosition + "";
            collect.endPosition_p_7 = seekEndPosition + "";
        } else {
            if (null != controller && controller.getCurrentVideo() != null) {
                currentPosition = controller.getCurrentPosition();
            }
            collect.startPosition_p_6 = currentPosition + "";
            collect.endPosition_p_7 = currentPosition + "";
        }
        collect.playTotalTime_p_8 = playTotalTime + "";
        collect.errorCode_p_9 = errorCode + "";
        collect.save();
    }


    /**
     * Unregisters the battery receiver once and nulls it so a second call skips it; any exception
     * from unregistering is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (batteryReceiver != null){
                mainActivity.unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Converts the sticky battery broadcast into a percentage for the player's overlay: level 45
     * with scale 50 gives 90 percent, and below 10 percent the low-power drawable is used.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            //计算获取电池的电量百分比
            int progress = (int) (((float) level / scale) * 100);
            batteryText.setText(progress + "%");
            if (progress < 10) {
                batteryBar.setProgressDrawable(mainActivity.getResources().getDrawable(R.drawable.battery_low_power_bg));
            } else {
                batteryBar.setProgressDrawable(mainActivity.getResources().getDrawable(R.drawable.battery_pb_bg_normal));
            }
            batteryBar.setProgress(progress);
        }
    };



    /**
     * Returns the instance recorded by onCreateView if there is one; otherwise it creates a new,
     * unattached fragment under a class lock.
     */
    public static FindListFragment  getInstance(){
        if (instance == null){
            synchronized (FindListFragment.class){
                if (instance == null){
                    instance = new FindListFragment();
                }
            }
        }
        return instance;
    }

    /**
     * Scrolls to the top and then, through MSG_SCROLL_TOP, puts the list back into its refresh
     * state, which reloads through the refresh listener.
     */
    public void setStick(){
        if (recyclerView != null){
            recyclerView.scrollToPosition(0);
            // The 100 ms delay lets the scroll to the top land before the refresh starts.
            handler.sendEmptyMessageDelayed(MSG_SCROLL_TOP,100);
        }
    }
    /**
     *  回调 UI 更新 消息机制
     */
    private class FragmentHandler extends Handler {

        /**
         * A weak reference to the fragment, read at the start of each message; the handler returns
         * early while the activity is null or finishing.
         */
        private WeakReference<FindListFragment> fragmentRef;

        FragmentHandler(FindListFragment fragment){
            fragmentRef  = new WeakReference<FindListFragment>(fragment);
        }

        /**
         * All list and player changes arrive here, and each case first removes queued duplicates
         * of its own message so a burst is handled once.
         */
        @Override
        public void handleMessage(Message msg) {
            FindListFragment fragment = fragmentRef.get();
            if (mainActivity == null || mainActivity.isFinishing()){
                return;
            }
            switch (msg.what) {

                case MSG_SCROLL_TOP:
                    recyclerView.setRefreshing(true);
                    break;
                //第一次进来
                case MSG_FIRST_PAGE_OK:
                    handler.removeMessages(MSG_FIRST_PAGE_OK);

                    // During a pull-to-refresh the first page replaces the current data and
                    // restarts the appended count.
                    if (fragment.isRefreshing) {
                        fragment.adapter.cleanData();
                        loadedCount = 0;
                    }

                    topRankLayout.setVisibility(View.VISIBLE);
                    if (pendingEntities != null && pendingEntities.size() > 0) {

                        // When only a mobile network is available the new entries are tagged with
                        // netTag 1 before they reach the adapter.
                        if ( NetworkUtil.isOnlyMobileType(mainActivity)){
                            for (SplendidEntity splendidEntity : pendingEntities){
                                splendidEntity.netTag = 1;
                            }
                        }
                        // The refresh-button path replaces the whole list with setDataList; other
                        // paths append and update loadedCount.
                        if (isRequestingPage) {
                            fragment.adapter.clear();
                            adapter.setDataList(pendingEntities);
                        } else {
                            fragment.appendEntities(pendingEntities);

                        }
                    }
                    pendingEntities.clear();

                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                    fragment.notifyAdapterChanged();
                    // After a refresh-button load, the flag is cleared and the list is put back
                    // into its refresh state.
                    if (isRequestingPage) {
                        isRequestingPage = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;
                // Appends a later page, ends any refresh spinner, and resets the footer to Normal
                // so load-more can fire again.
                case MSG_NEXT_PAGE_OK:
                    handler.removeMessages(MSG_NEXT_PAGE_OK);
                    if (fragment.isRefreshing) {
                        fragment.adapter.clear();
                        loadedCount = 0;
                    }
                    topRankLayout.setVisibility(View.VISIBLE);
                    if (pendingEntities != null && pendingEntities.size() > 0) {
                        if ( NetworkUtil.isOnlyMobileType(mainActivity)){
                            for (SplendidEntity splendidEntity : pendingEntities){
                                splendidEntity.netTag = 1;
                            }
                        }

                        fragment.appendEntities(pendingEntities);

                    }
                    pendingEntities.clear();
                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                    break;
                // Only the footer and the list are reset; isRefreshing is left as it is.
                case MSG_LOAD_NULL:

                    handler.removeMessages(MSG_LOAD_NULL);
                    RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                    notifyAdapterChanged();
                    break;
                // During a refresh the list is cleared and, for page 0, replaced by the cached
                // first page; otherwise a non-empty list shows a NetWorkError footer with
                // retryClickListener, and an empty list on page 0 falls back to the cache.
                case MSG_NET_ERROR:
                    handler.removeMessages(MSG_NET_ERROR);
                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.adapter.clear();
                        fragment.recyclerView.refreshComplete();
                        if (pageIndex == 0) {
                            loadCachedEntities();
                        }
                        ToastUtil.showToast(R.string.net_error_check_net,3000);
                    } else {
                        if (fragment.adapter.getDataList() != null && fragment.adapter.getDataList().size() > 0) {
                            Log.i("DDDD", "here is ");
                            RecyclerViewStateUtils.setFooterViewState(mainActivity, fragment.recyclerView, (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.NetWorkError, fragment.retryClickListener);

                        } else {
                            Log.i("DDDD", "here  2 is ");
                            if (pageIndex == 0){
                                loadCachedEntities();
                            }
                            RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                        }
                    }
                    fragment.notifyAdapterChanged();
                    break;
                // An empty page ends a refresh, or otherwise marks the footer as TheEnd so no more
                // pages are requested.
                case MSG_EMPTY_RESULT:
                    handler.removeMessages(MSG_EMPTY_RESULT);
                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.recyclerView.refreshComplete();
                        fragment.notifyAdapterChanged();
                    } else {
                        fragment.notifyAdapterChanged();
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    }
                    break;
                case MSG_PAUSE_PLAYER:
                    handler.removeMessages(MSG_PAUSE_PLAYER);
                    if (movieStarted && vdVideoView != null) {
                        vdVideoView.onPause();
                    }
                    break;
                case MSG_PLAYER_READY:
                    handler.removeMessages(MSG_PLAYER_READY);
                    // Resumes and restarts the controller only after
                    // VDVideoViewController.netWrong was set, clearing it first so this runs once
                    // per failure.
                    if (VDVideoViewController.netWrong) {
                        VDVideoViewController.netWrong = false;
                        controller.resume();
                        controller.start();
                        controller.notifyHideTip();
                        controller.notifyHideMobileWarning();
                    }
                    break;
                // Stops and logs the previous row, resets the start-up flags, writes the play log,
                // then attaches the player to the tapped row and plays from the entity's saved
                // offset; offline it only shows a toast and logs a play attempt plus a type "6"
                // entry.
                case MSG_PLAY_ITEM:
                    handler.removeMessages(MSG_PLAY_ITEM);
                    int position        = msg.arg1;
                    int showMobileDialog = msg.arg2;
                    RelativeLayout mRelativeLayout = (RelativeLayout)msg.obj;
                    if (NetworkUtil.isNetworkValidate(mainActivity)) {
                        Log.i(TAG, "playNum12:" + playingPosition + "  position " + position);
                        // The previous row keeps its position in playLength and gets its cover
                        // back, and its stop is logged as type "4" before stopVideo clears the
                        // play-time counters.
                        if (playingPosition > -1 && playContainer != null && playContainer.getChildCount() > 0) {
                            Log.i(TAG, "playNum18:" + playingPosition + "  position " + position);
                            //暂停
                            vdVideoView.onPause();
                            vdVideoView.stop();
                            adapter.getDataList().get(playingPosition).playLength = vdVideoView.getListInfo().getCurrInfo().mVideoPosition;
                            adapter.getDataList().get(playingPosition).isShow = true;
                            playContainer.removeView(vdVideoView);
                            lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false,playingPosition), "belrafen" + playingPosition);
                            savePlayerActionLog("4", 0);
                            stopVideo();
                            playingPosition = -1;
                        }

                        lastStopTime = System.currentTimeMillis();

                        isPlayStartPending = true;
                        isInitialPlay = true;
                        isBuffering = false;
                        isSeekRestored = false;
                        needRestorePosition = false;
                        saveMoviePlayLog(adapter.getDataList().get(position).short_video_play_url,showMobileDialog,adapter.getDataList().get(position).short_video_id);

                        // The play log is written before this check, so an unsupported device
                        // still records the attempt but the player is not attached.
                        if (!isCpuSupported()){

                            Log.i(TAG, "不支持");
                            if (playingPosition > -1 && playContainer != null && playContainer.getChildCount() > 0) {
                                Log.i(TAG, "playNum18:" + playingPosition + "  position " + position);
                                //暂停
                                vdVideoView.onPause();
                                vdVideoView.stop();
                                adapter.getDataList().get(playingPosition).playLength = vdVideoView.getListInfo().getCurrInfo().mVideoPosition;
                                adapter.getDataList().get(playingPosition).isShow = true;
                                playContainer.removeView(vdVideoView);
                                lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false,playingPosition), "belrafen" + playingPosition);
                                savePlayerActionLog("6", 0);
                                stopVideo();
                                playingPosition = -1;
                            }
                            return;
                        }

                        // The tapped container is emptied and becomes the player's host;
                        // MSG_PLAYER_READY is queued before the video is opened.
                        playContainer = mRelativeLayout;
                        playContainer.removeAllViews();
                        handler.sendEmptyMessage(MSG_PLAYER_READY);
                        playingPosition = position;
                        if (playContainer.getChildCount() > 0) {
                            playContainer.removeView(vdVideoView);
                        }
                        playContainer.addView(vdVideoView);
                        vdVideoView.setVDVideoViewContainer(playContainer);
                        VDVideoInfo videoInfo = new VDVideoInfo();
                        videoInfo.mTitle = String.valueOf(adapter.getDataList().get(position).short_video_name);
                        videoInfo.vip_type = 0;
                        videoInfo.mIsPurchased = true;
                        videoInfo.mIsParsed    = false;
                        videoInfo.showMobileDialog = showMobileDialog;
                        videoInfo.vipStatu = PumpkinGlobal.getInstance().vipStatus;
                        videoInfo.mVideoId = String.valueOf(adapter.getDataList().get(position).short_video_id);
                        videoInfo.mSourceType = String.valueOf(0);
                        videoInfo.mPlayUrl = adapter.getDataList().get(position).short_video_play_url;
                        Log.i(TAG, "mSplendidAdapter.getDataList().get(position).shortVideoUrl is " + adapter.getDataList().get(position).short_video_play_url);
                        VDVideoViewController.isInVideoPlay = true;
                        if (showMobileDialog == 1) {
                            VDVideoViewController.isShortMovieMobile = true;
                        }

                        /*重点  打开播放器*/
                        vdVideoView.open(mainActivity, videoInfo);

                        // Playback resumes at the saved offset and lastPlayPosition starts there
                        // too, so play time is counted from the resume point: an entity saved at
                        // 42000 plays from 42000 and the first log measures from 42000.
                        playLength = adapter.getDataList().get(position).playLength;
                        lastPlayPosition = playLength;
                        vdVideoView.play(0, playLength);
                        // The cover is hidden, the play count is increased locally, and only this
                        // row is redrawn through a payload notification before the play is
                        // reported to the presenter.
                        adapter.getDataList().get(position).isShow = false;
                        adapter.getDataList().get(position).short_video_play_count = adapter.getDataList().get(position).short_video_play_count + 1;
                        lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false,playingPosition), "belrafen" + playingPosition);
                        Log.i(TAG, "playNum is " + playingPosition + " mLRecyclerViewAdapter.getAdapterPosition(false,playNum) is " + lRecyclerAdapter.getAdapterPosition(false,playingPosition));
                        presenter.submitMivieMessage(adapter.getDataList().get(position).short_video_id);
                        playingMovieId =  adapter.getDataList().get(position).movie_id;

                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net,2000);
                        saveMoviePlayLog(adapter.getDataList().get(position).short_video_play_url,showMobileDialog,adapter.getDataList().get(position).short_video_id);
                        savePlayerActionLog("6",0);

                    }
                    break;
                case REFRESH_PLAY_POSITION_CODE:
                    // Runs only when a row is playing and refreshPosition differs from it; the
                    // player is moved into the rl_addVideo container of the child at
                    // scrollItemOffset, and nothing happens if that child or container is missing.
                    if ( !( playingPosition <= -1 || playContainer == null || playContainer.getChildCount() <= 0 || playingPosition == refreshPosition) ){

                        View view = recyclerView.getChildAt(scrollItemOffset);
                        Log.i(TAG, "rlNum:" + scrollItemOffset);
                        if ( view != null ){
                            playContainer.removeView(vdVideoView);
                            RelativeLayout addVideo =  (RelativeLayout)view.findViewById(R.id.rl_addVideo);
                            if (addVideo != null){
                                playContainer = addVideo;
                                playContainer.addView(vdVideoView);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Retry from the NetWorkError footer repeats the load-more request; since loadingError already
     * stepped pageIndex back, the increment here asks for the failed page again.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtil.isNetworkValidate(mainActivity)) {
                RecyclerViewStateUtils.setFooterViewState(mainActivity, recyclerView, (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);
                pageIndex++;
                presenter.loadFindList(pageIndex, PAGE_SIZE);
            } else {
                ToastUtil.showToast(R.string.net_error_check_net,3000);
            }
        }
    };
}
