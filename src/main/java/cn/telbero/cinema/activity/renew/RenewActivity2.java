/*
 * Plays short trailers one per screen in a vertical paged list and offers the user a way to renew
 * or pay, plus a side drawer of categories. onCreate restores list state from intent extras and
 * asks the presenter for categories. getCategoryByTypeSuccess fills the drawer and either reuses
 * the restored list or requests the first page. Pager callbacks and the scroll-idle listener then
 * request a play URL for the selected page. getTraillerPlayUrlSuccess chooses a URL, routes it
 * through CDN or P2P rewriting and posts PlayVideoTask, which binds the VideoView of the first
 * attached list child. Mobile-data playback is gated by isMobileConfirmed and the process-wide
 * PumpkinStaticManager.isShowMobileTip, and RenewHandler drives progress ticks, overlay fading,
 * drawer auto-open and back-press timing.
 */
package cn.telbero.cinema.activity.renew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinNoSwipBaseActivity;
import cn.telbero.cinema.activity.login.DetainmentActivity;
import cn.telbero.cinema.activity.renew.adapter.RenewCategoryAdapter;
import cn.telbero.cinema.activity.renew.adapter.RenewDetailAdapter;
import cn.telbero.cinema.activity.renew.presenter.IRenewPresenter;
import cn.telbero.cinema.activity.renew.presenter.RenewPresenter;
import cn.telbero.cinema.activity.renew.view.IRenewView;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.entity.config.ActivityListEntity;
import cn.telbero.cinema.entity.pumkinspeed.UserPumkinSpeedResult;
import cn.telbero.cinema.entity.renew.RenewCategoryDetail;
import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.RenewCategoryType;
import cn.telbero.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.listener.OnViewPagerListener;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NetworkConnectChangedReceiver;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.XyliveSDKManger;
import cn.telbero.cinema.utils.manager.ViewPagerLayoutManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CacheConfirmDialog;
import cn.telbero.cinema.view.FullScreenVideoView;
import cn.telbero.vclog.VCLogGlobal;
import cn.telbero.vclog.logCollect.MoviePlayerLogCollect;
import cn.telbero.vclog.logCollect.PlayerActionLogCollect;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.vbyte.p2p.VodController;
import cn.belrafen.terminal.cache.PlayType;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.edge.pcdn.PcdnManager;
import com.google.gson.Gson;
import com.welnora.xylive.XYLiveSDK;
import com.sina.sinavideo.sdk.utils.VDUtility;
import com.umeng.analytics.MobclickAgent;
import com.vbyte.p2p.OnLoadedListener;
import com.vbyte.p2p.SecurityUrl;
import com.vbyte.p2p.UrlGenerator;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 留存页面
 */
public class RenewActivity2 extends PumpkinNoSwipBaseActivity implements View.OnClickListener, IRenewView {
    /**
     * Message codes posted to mainHandler and dispatched in RenewHandler.handleMessage; a message
     * of one code is removed before it is handled, so repeated posts do not stack up.
     */
    private static final int MSG_UPDATE_PROGRESS = 20001;
    private static final int MSG_HIDE_INFO_LAYOUT = 20002;
    private static final int MSG_CLOSE_DRAWER = 20003;
    private static final int MSG_OPEN_DRAWER = 20004;
    private static final int MSG_RESET_EXIT_FLAG = 20005;
    private static final int MSG_RESERVED = 20006;
    /**
     * HIDE_INFO_DELAY_MS is how long the detail and logout overlays stay up.
     * CATEGORY_SCROLL_DELAY_MS delays the drawer auto-open after categories load. SHORT_DELAY_MS
     * is reused as the toast duration, the drawer auto-close delay, the back-press window and the
     * delay before the no-network view. PROGRESS_INTERVAL_MS is both the progress tick period and
     * the window that makes two taps count as a double tap.
     */
    private static final int HIDE_INFO_DELAY_MS = 5000;
    private static final int CATEGORY_SCROLL_DELAY_MS = 500;
    private static final int SHORT_DELAY_MS = 2000;
    private static final int PROGRESS_INTERVAL_MS = 1000;
    private static final String LOG_TAG = "RenewActivity";

    /**
     * VideoView of the page that is playing now. playVideoAt replaces it from the first list
     * child, and onDestroy sets it to null, so every use is null-checked.
     */
    private FullScreenVideoView videoView;
    private IRenewPresenter presenter;
    /**
     * Posts progress ticks, overlay hides, drawer open and close, the back-press reset and the
     * delayed PlayVideoTask. onDestroy clears it so no pending work touches views after the
     * activity is gone.
     */
    private RenewHandler mainHandler;
    private TextView expireTipView;
    private TextView expireTipSmallView;
    private ProgressBar progressBar;
    private RelativeLayout drawerFrameLayout;
    private DrawerLayout drawerLayout;
    private LinearLayout renewIconLayout;
    private ImageView renewImage;
    private RecyclerView categoryRecyclerView;
    private RecyclerView renewRecyclerView;
    private ViewPagerLayoutManager pagerLayoutManager;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * Categories returned by the presenter. curCategoryPosition indexes into this list, and
     * categoryId is copied from the entry at that index.
     */
    private List<RenewCategoryType> categoryTypes;
    private String categoryId;
    private LinearLayout traillerDetailLayout;
    private LinearLayout logoutLayout;
    /**
     * Index of the selected category. It is restored from intent extras and handed on to
     * DetainmentActivity or to shared preferences when leaving, so the same drawer entry can be
     * shown again.
     */
    private int curCategoryPosition;
    /**
     * Last known playback position in milliseconds. The progress tick and nothingConnected update
     * it, and every resume path seeks to it. The refresh button treats 0 as "nothing has played
     * yet" and reloads categories instead of resuming.
     */
    private int homePosition;
    /**
     * Media URL chosen from the response before CDN or P2P rewriting. It is what the movie log
     * records as the played URL.
     */
    private String originalUrl;
    private ImageView playImageView;
    /**
     * A single reusable instance, so mainHandler.removeCallbacks(playVideoTask) can cancel an
     * earlier pending post.
     */
    private PlayVideoTask playVideoTask = new PlayVideoTask();
    private RenewDetailAdapter detailAdapter;
    /**
     * Loaded trailers across all fetched pages. onCreate may replace it with the list from the
     * intent, which is null when that extra is absent. That is why several callers check for null
     * before use.
     */
    private ArrayList<RenewCategoryDetail> detailList = new ArrayList<>();
    /**
     * Zero-based page index sent to the presenter. loadNextPage increments it, and a category
     * click resets it to 0. Each page requests pageSize (10) items.
     */
    private int pageNumber = 0;
    private int pageSize = 10;
    /**
     * totalPage and totalSize come from the server's extended_content and limit how far onScrolled
     * keeps requesting pages.
     */
    private int totalPage;
    private int totalSize;
    /**
     * Index used for the first automatic play in onInitComplete. It is only ever assigned 0.
     */
    private int initialPosition = 0;
    /**
     * Adapter position of the page that is playing or selected. onPageSelected updates it, and it
     * is used to pick the trailer id for play-URL requests, logs and outgoing state.
     */
    private int playingPosition = 0;
    private int videoWidth, videoHeight;
    private String traillerId;
    /**
     * Server time from the latest detail page, paired with the elapsedRealtime reading taken when
     * it arrived.
     */
    private long serverTimestamp;
    private long serverTimeBaseElapsed;
    /**
     * Tap state for the video touch handler. tapCount counts ACTION_DOWN events, and the two
     * timestamps decide whether a second tap came within PROGRESS_INTERVAL_MS of the first.
     */
    private int tapCount;
    private long firstTapTime = 0;
    private long secondTapTime = 0;
    private NetworkConnectChangedReceiver networkReceiver;
    /**
     * True once the user accepted a mobile-data dialog on this screen. It is reset to false on a
     * category change or a cancel, so the prompt can appear again.
     */
    private boolean isMobileConfirmed;
    private int lastVisiblePosition;
    /**
     * Set by onPageSelected and consumed when scrolling goes idle. The play-URL request therefore
     * waits until the pager has settled on the new page.
     */
    private boolean isScrollPending;
    private boolean isBackPressedOnce = false;
    private ImageView invitationImage;
    private ActivityListEntity activityEntity;
    private TextView speedCountView;
    private View emptyView;
    private Button refreshButton;
    /**
     * Starts true. mobileConnected sets it false once the list has items, which forces the mobile
     * prompt or toast, then sets it back to true.
     */
    private boolean isMobileAllowed = true;
    /**
     * Set when a clip finishes. releaseVideo reads it to decide whether to record the "9" action
     * log.
     */
    private boolean isCompleted;
    /**
     * Orientation of the chosen play URL: false when player_type is "vertical", true otherwise.
     * playVideoAt passes it to the video view.
     */
    private boolean isHorizontal;

    /**
     * Marks a drawer opening triggered by MSG_OPEN_DRAWER, so the drawer listener logs only
     * openings made by the user.
     */
    private boolean isDrawerAutoOpened;
    /**
     * Three separate mobile-data dialogs: a shared one for network changes and the refresh button,
     * one for the first autoplay and one for page scrolls. wifiConnected dismisses all three.
     */
    private CacheConfirmDialog mobileTipDialog;
    private CacheConfirmDialog initMobileDialog;
    private CacheConfirmDialog scrollMobileDialog;

    /**
     * 是否跳转到其他页面
     */
    private boolean isJumpingOtherActivity = false;

    /**
     * Builds the screen, restores list state from the intent, starts the category request when
     * online, and registers the network and home-key receivers. onDestroy unregisters both
     * receivers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen window flag is skipped only when VDUtility's device check returns true.
        if (!VDUtility.isMeizuM351()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_renew);
        presenter = new RenewPresenter(this);
        mainHandler = new RenewHandler(this);
        // These extras use the same keys onClick writes when leaving for DetainmentActivity.
        // Missing int extras default to 0, and a missing trailer id or list comes back null.
        playingPosition = getIntent().getIntExtra("CURRENT_TRAILLED_POSITION", 0);
        curCategoryPosition = getIntent().getIntExtra("RENEW_CUR_CATEGORY_POSITION", 0);
        traillerId = getIntent().getStringExtra("TRAILLER_ID");

        pageNumber = getIntent().getIntExtra("RENEW_PAGE_NUMBER", 0);
        // A null list here makes getCategoryByTypeSuccess request page pageNumber. A non-empty
        // list is shown as-is and scrolled to playingPosition.
        detailList = (ArrayList<RenewCategoryDetail>) getIntent().getSerializableExtra("RENEW_DETAIL_LIST");
        totalPage = getIntent().getIntExtra("RENEW_DETAIL_TOTAL_PAGE", 0);
        totalSize = getIntent().getIntExtra("RENEW_DETAIL_TOTAL_SIZE", 0);
        Log.e(LOG_TAG, "getintent---mTraillerId:" + traillerId + ";mCurCategoryPosition:" + curCategoryPosition + ";mIntentCurrentPos:" + playingPosition);
        Log.e(LOG_TAG, "mTotalPage:" + totalPage + ";mTotalSize:" + totalSize);
        initViews();
        // With no network, the empty view with its refresh button is shown and the drawer content
        // is hidden. Nothing is requested until the refresh button or the network receiver acts.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
            presenter.getCategoryByType("renew_page");
            emptyView.setVisibility(View.GONE);
            drawerFrameLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            drawerFrameLayout.setVisibility(View.INVISIBLE);
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }
        }
        // Created before initListeners runs, because initListeners attaches the click listener to
        // this dialog and would fail on null.
        mobileTipDialog = new CacheConfirmDialog(this, R.string.dialog_moblie_play_tip,
                R.string.renew_continue_play, R.string.renew_pause_play);
        //注册网络状态广播接收器
        networkReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Only the receiver object is made here. Its callbacks are set in initListeners, which
        // runs a few lines later.
        registerReceiver(networkReceiver, filter);

        //注册
        registerReceiver(receiverHome, filterHome);

        // Must run after initViews, after networkReceiver is created and after mobileTipDialog
        // exists, since it attaches listeners to all of them.
        initListeners();

    }

    /**
     * Announces the screen with SHOW_RENEW_VIEW, which onDestroy pairs with HIDE_RENEW_VIEW. If a
     * video was bound, it restarts it at homePosition. It also re-checks the user on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent("SHOW_RENEW_VIEW"));
        if (videoView != null) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
            // onPause stopped playback, so resume() reopens the stream before start() and seekTo()
            // continue from the saved position.
            if (this != null && !this.isFinishing()) {
                videoView.resume();
                videoView.start();
                videoView.seekTo(homePosition);
                if (playImageView != null && playImageView.getVisibility() == View.VISIBLE) {
                    playImageView.setVisibility(View.GONE);
                }
            }
            //开始/继续实时数据的传输
        }
        findContentLayout();
    }

    /**
     * Requests the current user. In onNext the screen stays only when error_code is "99999" or
     * "31001", and any other code closes it. onSuccess and onFailed take no action.
     */
    private void findContentLayout() {
        RequestManager.user(new ObserverCallback<UserResult>() {
            @Override
            public void onNext(UserResult baseEntity) {
                if (baseEntity.error_code.equals("99999") || baseEntity.error_code.equals("31001")) {
                } else {
                    finish();
                }
            }

            @Override
            public void onSuccess(UserResult baseEntity) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Stops the one-second progress ticks before stopping playback, so no tick reads a stopped
     * view. homePosition keeps the last ticked position for onResume.
     */
    @Override
    protected void onPause() {
        mainHandler.removeMessages(MSG_UPDATE_PROGRESS);
        if (videoView != null) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }
            videoView.pause();
            videoView.stopPlayback();
        }
        super.onPause();
    }

    /**
     * Tears down in this order: home receiver, exit log, hide broadcast, handler queue, network
     * receiver, player, then the P2P stream.
     */
    @Override
    protected void onDestroy() {
        Log.e(LOG_TAG, "onDestroy----mIsJumpOtherActivity:" + isJumpingOtherActivity);
        //解绑
        unregisterReceiver(receiverHome);
        // The logout and renew buttons set isJumpingOtherActivity and record their own action logs
        // before finishing, so the "4" log is written only for other exits.
        if (!isJumpingOtherActivity) {
            try {
                savePlayerActionLog("4", 0);
            } catch (Exception e) {
                Log.e(LOG_TAG, String.valueOf(e));
            }
        }
        sendBroadcast(new Intent("HIDE_RENEW_VIEW"));
        // Drops pending progress ticks, overlay hides, drawer messages and any delayed
        // PlayVideoTask, so none of them run against released views.
        mainHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(networkReceiver);
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView = null;
        }

        // When the P2P path is enabled, the stream is stopped for the last playUrl and the SDK
        // manager's forward URL is set to empty. Nothing is stopped if no URL was ever set.
        if (PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {
            Log.i("RenewActivity", "xiaoming p2p 结束======>" + playUrl);
            if (!TextUtils.isEmpty(playUrl)) {
                XYLiveSDK.playStreamStop(playUrl);
                XyliveSDKManger.getInstance().setForwardUrl("");
            }
        }

        super.onDestroy();
    }

    /**
     * This screen shows no screen-projection button.
     */
    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    /**
     * Swipe-back is turned off for this screen.
     */
    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Fetches the activity list and shows the invitation image only when its content is non-empty.
     * Only then is the seed count requested. Failures leave the image as it was.
     */
    private void loadActivityList() {
        RequestManager.getActivity(new ObserverCallback<ActivityListEntity>() {
            @Override
            public void onSuccess(ActivityListEntity baseEntity) {
                activityEntity = baseEntity;
                if (activityEntity.getContent() != null && activityEntity.getContent().size() > 0) {
                    invitationImage.setVisibility(View.VISIBLE);
                    loadPumpkinSeed();
                } else {
                    invitationImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Sets the badge on the invitation image from the user's seed count. 1 to 99 shows the number,
     * more than 99 shows "99+" (for example 150 gives "99+"), and 0, a negative value or a missing
     * result hides the badge.
     */
    private void loadPumpkinSeed() {
        RequestManager.get_user_pumpkin_seed(new ObserverCallback<UserPumkinSpeedResult>() {
            @Override
            public void onSuccess(UserPumkinSpeedResult result) {
                if (result != null && result.content != null) {
                    int speed = result.content.pumpkin_seed;
                    Log.e(LOG_TAG, "String.valueOf(speed)：" + String.valueOf(speed));
                    if (speed > 0 && speed <= 99) {
                        speedCountView.setText(String.valueOf(speed));
                        speedCountView.setVisibility(View.VISIBLE);
                    } else if (speed > 99) {
                        speedCountView.setVisibility(View.VISIBLE);
                        speedCountView.setText("99+");
                    } else {
                        speedCountView.setVisibility(View.GONE);
                    }
                } else {
                    speedCountView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Looks up views and sets up both lists: the trailer list uses the vertical
     * ViewPagerLayoutManager, so one item fills the screen, and the category list is a plain
     * vertical list. It also fills the expiry tip from the USER_RENEW_DESC preference.
     */
    private void initViews() {
        invitationImage = findViewById(R.id.image_invitation);
        invitationImage.setOnClickListener(this);
        speedCountView = findViewById(R.id.tv_speed_count);
        drawerFrameLayout = findViewById(R.id.v4_drawerlayout_frame);
        drawerLayout = findViewById(R.id.drawerlayout);

        logoutLayout = findViewById(R.id.layout_logout);
        renewRecyclerView = findViewById(R.id.renew_recyclerview);
        pagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        renewRecyclerView.setLayoutManager(pagerLayoutManager);

        //过期提示
        expireTipView = findViewById(R.id.expire_tip);
        expireTipSmallView = findViewById(R.id.expire_tip_small);
        String expireTip = SPUtils.getInstance().getString("USER_RENEW_DESC");
        // Text before the first "%%" goes to the large tip and the next segment to the small one.
        // "A%%B" shows A and B; any later segments are ignored. "A%%" shows A and an empty small tip.
        if (expireTip.contains("%%")) {
            // The -1 limit keeps trailing empty segments, so split[1] exists whenever "%%" is
            // present, even when it ends the text.
            String[] split = expireTip.split("%%", -1);
            expireTipView.setText(split[0]);
            expireTipSmallView.setText(split[1]);
        } else {
            expireTipView.setText(SPUtils.getInstance().getString("USER_RENEW_DESC"));
        }

        loadingIndicator = findViewById(R.id.renew_loading);
        renewIconLayout = findViewById(R.id.layout_renew_icon);
        renewImage = findViewById(R.id.image_renew);

        //左侧列表
        categoryRecyclerView = findViewById(R.id.renew_recycler_category);
        // The adapter for this list is set only when categories arrive, in
        // getCategoryByTypeSuccess.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //无网页面
        emptyView = findViewById(R.id.empty_view);
        refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setVisibility(View.VISIBLE);

    }

    /**
     * Connects the drawer, scroll, pager, network-change and dialog listeners. Together they
     * decide when a play URL is requested and when playback pauses or resumes.
     */
    private void initListeners() {
        logoutLayout.setOnClickListener(this);
        renewIconLayout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Only onDrawerOpened does work: it records the "P8" action when the user opened the
        // drawer, and skips it when MSG_OPEN_DRAWER opened it.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (!isDrawerAutoOpened) {
                    VCLogGlobal.getInstance().setActionLog("P8");
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Play requests for scrolled-to pages happen here rather than in onPageSelected. Once the
        // list goes idle after a page change, the URL for playingPosition is requested, after a
        // mobile-data check.
        renewRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrollPending) {
                        isScrollPending = false;
                        if (isPageChanged) {
                            // On mobile data without a confirmation on this screen, a new dialog
                            // is shown only if the user has not accepted one earlier in this
                            // process. Otherwise the URL is fetched at once.
                            if (NetworkUtil.isMobileConnected(RenewActivity2.this) && !isMobileConfirmed) {
                                Log.e(LOG_TAG, "onPageSelected------isMobileConnected");
                                isMobileAllowed = false;
                                if (!PumpkinStaticManager.isShowMobileTip) {
                                    scrollMobileDialog = new CacheConfirmDialog(RenewActivity2.this, R.string.dialog_moblie_play_tip,
                                            R.string.renew_continue_play, R.string.renew_pause_play);
                                    scrollMobileDialog.show();
                                    scrollMobileDialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
                                        @Override
                                        public void onBack() {
                                            if (loadingIndicator != null) {
                                                loadingIndicator.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void doConfirm() {
                                            VCLogGlobal.getInstance().setActionLog("P14");
                                            if (loadingIndicator != null) {
                                                loadingIndicator.setVisibility(View.VISIBLE);
                                            }
                                            // Reads playingPosition when the user confirms, so the
                                            // trailer played is the page showing at that moment.
                                            presenter.getTraillerPlayUrl(detailList.get(playingPosition).trailler_id);
                                            isMobileConfirmed = true;
                                            PumpkinStaticManager.isShowMobileTip = true;
                                        }

                                        @Override
                                        public void doCancel() {
                                            VCLogGlobal.getInstance().setActionLog("P13");
                                            isMobileConfirmed = false;
                                        }
                                    });
                                } else {
                                    Log.e(LOG_TAG, "onPageSelected------isMobileConnected22222222");
                                    if (loadingIndicator != null) {
                                        loadingIndicator.setVisibility(View.VISIBLE);
                                    }
                                    presenter.getTraillerPlayUrl(detailList.get(playingPosition).trailler_id);
                                }
                            } else {
                                Log.e(LOG_TAG, "SCROLL_STATE_IDLE-------onPageSelected");
                                if (loadingIndicator != null) {
                                    loadingIndicator.setVisibility(View.VISIBLE);
                                }
                                presenter.getTraillerPlayUrl(detailList.get(playingPosition).trailler_id);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requests the next page when scrolling down reaches the second-to-last loaded
                // item. For example, with 10 items loaded and totalPage 3, reaching index 8 on
                // page 0 calls loadNextPage, which asks for page 1. The request stops once
                // pageNumber reaches totalPage - 1.
                lastVisiblePosition = pagerLayoutManager.findLastVisibleItemPosition();
                if (dy > 0) {
                    if (detailList != null && lastVisiblePosition == detailList.size() - 2
                            && lastVisiblePosition < totalSize && (pageNumber < totalPage - 1)) {
                        //到达底部
                        loadNextPage();

                    }
                }
            }
        });

        // Bridges the pager's page events to playback. The first layout triggers autoplay,
        // releasing a page stops its video, and selecting a page only records the new position for
        // the scroll-idle listener.
        pagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e(LOG_TAG, "onInitComplete：-----isShowMobielTip:" + PumpkinStaticManager.isShowMobileTip);
                // 自动播放第一个
                initialPosition = 0;
                // On mobile data with no confirmation yet, autoplay waits for the dialog, or only
                // toasts if the user accepted one earlier in this process. When confirmed already
                // on this screen, nothing is requested here.
                if (NetworkUtil.isMobileConnected(RenewActivity2.this)) {
                    Log.e(LOG_TAG, "onInitComplete-----isMobileConnected");
                    if (!isMobileConfirmed) {
                        isMobileAllowed = false;
                        if (!PumpkinStaticManager.isShowMobileTip) {
                            initMobileDialog = new CacheConfirmDialog(RenewActivity2.this, R.string.dialog_moblie_play_tip,
                                    R.string.renew_continue_play, R.string.renew_pause_play);
                            initMobileDialog.show();
                            initMobileDialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void onBack() {
                                    Log.e("llll", "onBack");
                                    isMobileConfirmed = false;
                                    if (loadingIndicator != null) {
                                        loadingIndicator.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void doConfirm() {
                                    VCLogGlobal.getInstance().setActionLog("P14");
                                    isMobileConfirmed = true;
                                    if (loadingIndicator != null) {
                                        loadingIndicator.setVisibility(View.VISIBLE);
                                    }
                                    // Without a restored trailer id, the first list item plays.
                                    // With one, that id is requested directly.
                                    if (TextUtils.isEmpty(traillerId)) {
                                        presenter.getTraillerPlayUrl(detailList.get(initialPosition).trailler_id);
                                    } else {
                                        presenter.getTraillerPlayUrl(traillerId);
                                    }
                                    ToastUtil.showToast(R.string.moblie_play_tip, SHORT_DELAY_MS);
                                    PumpkinStaticManager.isShowMobileTip = true;
                                }

                                @Override
                                public void doCancel() {
                                    Log.e("llll", "doCancel");
                                    VCLogGlobal.getInstance().setActionLog("P13");
                                    isMobileConfirmed = false;
                                    if (loadingIndicator != null) {
                                        loadingIndicator.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            if (loadingIndicator != null) {
                                loadingIndicator.setVisibility(View.VISIBLE);
                            }
                            if (TextUtils.isEmpty(traillerId)) {
                                presenter.getTraillerPlayUrl(detailList.get(initialPosition).trailler_id);
                            } else {
                                presenter.getTraillerPlayUrl(traillerId);
                            }
                            ToastUtil.cancelToast();
                            ToastUtil.showToast(R.string.moblie_play_tip, SHORT_DELAY_MS);
                        }
                    }
                } else {
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.VISIBLE);
                    }
                    // Off mobile data, the restored case requests the item at playingPosition,
                    // which onCreate read from the same intent as the trailer id.
                    if (TextUtils.isEmpty(traillerId)) {
                        presenter.getTraillerPlayUrl(detailList.get(initialPosition).trailler_id);
                    } else {
                        presenter.getTraillerPlayUrl(detailList.get(playingPosition).trailler_id);
                    }
                }
                // playingPosition is reset only for a fresh start. A restored position is kept so
                // later logs and state refer to the restored page.
                if (TextUtils.isEmpty(traillerId)) {
                    playingPosition = initialPosition;
                }
            }

            // Stops the video only if the released page is the one playing. A page left forward is
            // stopped through child 0 and one left backward through child 1, with a different
            // action log for each.
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(LOG_TAG, "onPageRelease1111111");
                isPageChanged = false;
                if (position == playingPosition) {
                    //停止播放
                    Log.e(LOG_TAG, "onPageRelease222222");
                    if (isNext) {
                        VCLogGlobal.getInstance().setActionLog("P6");
                        releaseVideo(0);
                    } else {
                        VCLogGlobal.getInstance().setActionLog("P7");
                        releaseVideo(1);
                    }
                    mainHandler.removeMessages(MSG_HIDE_INFO_LAYOUT);
                }
            }

            // Records the new position and sets the flags the scroll listener waits for.
            // Reselecting the current page changes nothing.
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(LOG_TAG, "onPageSelected1111111");
                if (playingPosition != position) {
                    Log.e(LOG_TAG, "onPageSelected22222222");
                    playingPosition = position;
                    isPageChanged = true;
                    isScrollPending = true;
                }
            }
        });


        //网络广播
        networkReceiver.setNetworkNotifyListener(new NetworkConnectChangedReceiver.NetworkNotifyListener() {
            @Override
            public void wifiConnected() {
                Log.e(LOG_TAG, "wifiConnected:" + homePosition);
                emptyView.setVisibility(View.GONE);
                mainHandler.removeMessages(MSG_UPDATE_PROGRESS);
                drawerFrameLayout.setVisibility(View.VISIBLE);
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                }
                if (mobileTipDialog != null) {
                    mobileTipDialog.dismiss();
                }
                if (initMobileDialog != null) {
                    initMobileDialog.dismiss();
                }
                if (scrollMobileDialog != null) {
                    scrollMobileDialog.dismiss();
                }
                // A null entity means no play-URL response has arrived yet, so a first request is
                // made. Otherwise the existing video resumes at homePosition.
                if (traillerPlayUrlEntity == null) {
                    if (TextUtils.isEmpty(traillerId)) {
                        if (detailList != null) {
                            presenter.getTraillerPlayUrl(detailList.get(initialPosition).trailler_id);
                        }
                    } else {
                        presenter.getTraillerPlayUrl(traillerId);
                    }
                } else if (RenewActivity2.this != null && !RenewActivity2.this.isFinishing()) {
                    if (videoView != null) {
                        videoView.resume();
                        videoView.start();
                        videoView.seekTo(homePosition);
                        if (playImageView != null && playImageView.getVisibility() == View.VISIBLE) {
                            playImageView.setVisibility(View.GONE);
                        }
                    }
                }
                //开始/继续实时数据的传输

            }

            // Once any trailers are loaded, switching to mobile data clears all pending handler
            // work and shows the mobile prompt, or only a toast if the user accepted one earlier
            // in this process. With an empty list and the default true flag, nothing happens.
            @Override
            public void mobileConnected() {
                Log.e(LOG_TAG, "mobileConnected--mIsGetPlayUrlMobileConnected:" + isMobileAllowed);
                if (detailList != null && detailList.size() > 0) {
                    isMobileAllowed = false;
                }
                if (!isMobileAllowed) {
                    mainHandler.removeCallbacksAndMessages(null);
                    emptyView.setVisibility(View.GONE);
                    drawerFrameLayout.setVisibility(View.VISIBLE);

                    if (!PumpkinStaticManager.isShowMobileTip) {
                        if (mobileTipDialog != null) {
                            mobileTipDialog.show();
                        }
                    } else {
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.moblie_play_tip, SHORT_DELAY_MS);
                    }
                    isMobileAllowed = true;
                }
            }

            // Saves the playback position so a later resume can seek back to it, and stops the
            // stream. The empty view appears only after SHORT_DELAY_MS.
            @Override
            public void nothingConnected() {
                Log.e(LOG_TAG, "nothingConnected");
                if (videoView != null) {
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.GONE);
                    }
                    //记录视频的播放位置
                    homePosition = videoView.getCurrentPosition();
                    Log.e("KKKKKKK", "nothingConnected---mHomePosition:" + homePosition);

                    //停止实时数据传输
                    videoView.stopPlayback();

                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emptyView.setVisibility(View.VISIBLE);
                        drawerFrameLayout.setVisibility(View.INVISIBLE);
                        if (loadingIndicator != null) {
                            loadingIndicator.setVisibility(View.GONE);
                        }
                    }
                }, SHORT_DELAY_MS);
            }
        });

        // Confirming resumes the already bound video at homePosition and sets the process-wide
        // flag, so later mobile switches only toast. If no video was bound yet, confirming just
        // reveals the content.
        mobileTipDialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
            @Override
            public void onBack() {
                mobileTipDialog.dismiss();
            }

            @Override
            public void doConfirm() {
                VCLogGlobal.getInstance().setActionLog("P14");
                emptyView.setVisibility(View.GONE);
                drawerFrameLayout.setVisibility(View.VISIBLE);
                PumpkinStaticManager.isShowMobileTip = true;
                Log.e("KKKKKKK", "doConfirm");
                if (videoView != null) {
                    Log.e("KKKKKKK", "videoView not null");
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.VISIBLE);
                    }

                    if (RenewActivity2.this != null && !RenewActivity2.this.isFinishing()) {
                        videoView.resume();
                        videoView.start();
                        videoView.seekTo(homePosition);
                        if (playImageView != null && playImageView.getVisibility() == View.VISIBLE) {
                            playImageView.setVisibility(View.GONE);
                        }
                    }
                    ToastUtil.showToast(R.string.moblie_play_tip, SHORT_DELAY_MS);
                }
            }

            @Override
            public void doCancel() {
                VCLogGlobal.getInstance().setActionLog("P13");
                mobileTipDialog.dismiss();
            }
        });

    }

    /**
     * Handles the messages posted to mainHandler, but only while the referenced activity exists
     * and is not finishing. A message that arrives after finish() is dropped.
     */
    private class RenewHandler extends Handler {
        private WeakReference<RenewActivity2> activityRef;

        public RenewHandler(RenewActivity2 mTrailerPageActivity) {
            this.activityRef = new WeakReference<>(mTrailerPageActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RenewActivity2 renewActivity = activityRef.get();
            if (renewActivity != null && !renewActivity.isFinishing()) {
                switch (msg.what) {
                    // Each tick copies the current position into homePosition, the progress bar
                    // and mEndPosition (the end of the span savePlayerActionLog measures). It then
                    // schedules the next tick 1000 ms later.
                    case MSG_UPDATE_PROGRESS:
                        mainHandler.removeMessages(MSG_UPDATE_PROGRESS);
                        if (videoView != null && progressBar != null) {
                            int currentPosition = videoView.getCurrentPosition();
                            homePosition = currentPosition;
                            progressBar.setProgress(currentPosition);
                            mEndPosition = currentPosition;
                            //每隔1s更新进度
                            if (Build.VERSION.SDK_INT >= 17 && !RenewActivity2.this.isDestroyed()) {
                                mainHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
                            }
                        }
                        break;
                    // Fades the trailer detail and logout overlays over 2000 ms and sets them
                    // GONE, so they stop taking touches while the fade plays.
                    case MSG_HIDE_INFO_LAYOUT:
                        mainHandler.removeMessages(MSG_HIDE_INFO_LAYOUT);
                        if (traillerDetailLayout != null && traillerDetailLayout.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(2000);
                            traillerDetailLayout.startAnimation(alphaAnimation);
                            traillerDetailLayout.setVisibility(View.GONE);
                        }
                        if (logoutLayout != null && logoutLayout.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(2000);
                            logoutLayout.startAnimation(alphaAnimation);
                            logoutLayout.setVisibility(View.GONE);
                        }
                        break;
                    case MSG_CLOSE_DRAWER:
                        mainHandler.removeMessages(MSG_CLOSE_DRAWER);
                        if (drawerLayout != null) {
                            isDrawerAutoOpened = false;
                            drawerLayout.closeDrawers();
                        }
                        break;
                    // Opens the right drawer briefly so the categories are seen, then posts a
                    // close after SHORT_DELAY_MS. The flag keeps the drawer listener from counting
                    // this as a user opening.
                    case MSG_OPEN_DRAWER:
                        mainHandler.removeMessages(MSG_OPEN_DRAWER);
                        if (drawerLayout != null) {
                            isDrawerAutoOpened = true;
                            drawerLayout.openDrawer(Gravity.RIGHT);
                            mainHandler.sendEmptyMessageDelayed(MSG_CLOSE_DRAWER, SHORT_DELAY_MS);
                        }
                        break;
                    // Ends the two-second window in which a second back press exits the app.
                    case MSG_RESET_EXIT_FLAG:
                        isBackPressedOnce = false;
                        break;

                }
            }
        }
    }

    /**
     * Playback span used for the log's total time: mStartPosition is set when the player is
     * prepared, and mEndPosition by each progress tick.
     */
    private long mStartPosition;
    private long mEndPosition;

    /**
     * Posted with a delay by getTraillerPlayUrlSuccess. It first removes any other pending post of
     * itself, then binds and starts the first attached list child.
     */
    class PlayVideoTask implements Runnable {
        @Override
        public void run() {
            mainHandler.removeCallbacks(playVideoTask);
            playVideoAt(0);
        }

    }

    /**
     * isPageChanged is set by onPageSelected and cleared by onPageRelease. playUrl holds the
     * final, possibly rewritten, URL that playVideoAt plays.
     */
    private boolean isPageChanged;
    private String playUrl;

    /**
     * Binds the video of the first attached list child to playUrl, starts it and attaches the
     * info, prepared, completion, error, play-button and touch listeners. It returns early when
     * the list has no child yet.
     */
    private void playVideoAt(final int position) {
        Log.e(LOG_TAG, "playVideo:" + playUrl);
        if (RenewActivity2.this != null && !RenewActivity2.this.isFinishing()) {
            if (renewRecyclerView == null) {
                return;
            }
            View itemView = renewRecyclerView.getChildAt(0);
            if (itemView == null) {
                return;
            }
            videoView = itemView.findViewById(R.id.renew_video_view);
            // isHorizontal and the URI are set before start(), so the player opens with the layout
            // chosen from the response.
            videoView.isHorizontal(isHorizontal);
            videoView.setVideoURI(Uri.parse(playUrl));
            playImageView = itemView.findViewById(R.id.renew_trailler_play);
            final ImageView imageView = itemView.findViewById(R.id.renew_trailler_image);
            traillerDetailLayout = itemView.findViewById(R.id.layout_renew_trailler_detail);
            final ImageView bgImageView = itemView.findViewById(R.id.videoview_bg);
            final ImageView bgCoverImageView = itemView.findViewById(R.id.videoview_bg_cover);
            progressBar = itemView.findViewById(R.id.renew_progressbar);

            // One-element holder so the anonymous prepared listener can keep the MediaPlayer it
            // receives.
            final MediaPlayer[] players = new MediaPlayer[1];

            if ((RenewActivity2.this != null && !RenewActivity2.this.isFinishing())) {
                videoView.start();
                if (playImageView != null && playImageView.getVisibility() == View.VISIBLE) {
                    playImageView.setVisibility(View.GONE);
                }
            }
            // Start of the buffering interval. onPrepared records the end, and log "5" is written
            // only when the two differ.
            bufferStartTime = System.currentTimeMillis();

            // VideoView.setOnInfoListener and MEDIA_INFO_VIDEO_RENDERING_START need API 17. On
            // older devices the spinner and background follow only the prepared and error
            // listeners.
            if (Build.VERSION.SDK_INT >= 17) {
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                //loading start
                                if (loadingIndicator != null) {
                                    loadingIndicator.setVisibility(View.VISIBLE);
                                }
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                if (loadingIndicator != null) {
                                    loadingIndicator.setVisibility(View.GONE);
                                }
                                break;
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                // The background stays opaque until the first frame is drawn,
                                // which hides the black surface before video appears.
                                videoView.setBackgroundColor(Color.TRANSPARENT);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });

            }

            // When the player is ready: hides the spinner, fades the cover image over 200 ms,
            // tracks size changes, shows the blurred background only for video that is not taller
            // than wide, sets the bar's max to the duration, logs the start, then starts progress
            // ticks and schedules the overlay hide.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mmp) {
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.GONE);
                    }
                    players[0] = mmp;
                    imageView.animate().alpha(0).setDuration(200).start();
                    mmp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            videoWidth = mp.getVideoWidth();
                            videoHeight = mp.getVideoHeight();
                            videoView.setVideoSize(videoWidth, videoHeight);
                        }
                    });
                    int videoH = players[0].getVideoHeight();
                    int videoW = players[0].getVideoWidth();
                    Log.e(LOG_TAG, "videoH:" + videoH + ";videoW:" + videoW);
                    if (bgImageView != null) {
                        // Portrait video fills the screen, so the background layers are hidden.
                        // For example, 1080 wide by 1920 high hides them, while 1920 by 1080 shows
                        // them.
                        if (videoH > videoW) {
                            bgImageView.setVisibility(View.INVISIBLE);
                            bgCoverImageView.setVisibility(View.INVISIBLE);
                        } else {
                            bgImageView.setVisibility(View.VISIBLE);
                            bgCoverImageView.setVisibility(View.VISIBLE);
                        }
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax(players[0].getDuration());
                    mStartPosition = videoView.getCurrentPosition();
                    bufferEndTime = System.currentTimeMillis();
                    Log.e(LOG_TAG, "mIsHomeKey----:" + isHomeKeyPressed);
                    // After the home-key broadcast has set isHomeKeyPressed, later prepares write
                    // no start logs.
                    if (!isHomeKeyPressed) {
                        setMoviePlayerLog(originalUrl, detailList.get(playingPosition).trailler_id, 0);

                        if ((bufferEndTime - bufferStartTime) > 0) {
                            try {
                                savePlayerActionLog("5", 0);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, String.valueOf(e));
                            }
                        }

                    }

                    mainHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    //5秒后隐藏详情布局
                    mainHandler.sendEmptyMessageDelayed(MSG_HIDE_INFO_LAYOUT, HIDE_INFO_DELAY_MS);
                }
            });

            // Marks the clip finished, which stops releaseVideo from writing its "9" log. It also
            // plays the scale animation on the renew button to draw attention to it.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isCompleted = true;
                    Log.e("LLLL", "onCompletion");
                    Animation scaleAnim = AnimationUtils.loadAnimation(RenewActivity2.this, R.anim.renew_scale_anim);
                    renewIconLayout.startAnimation(scaleAnim);
                    try {
                        savePlayerActionLog("8", 0);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, String.valueOf(e));
                    }
                }
            });

            // With no connection, shows the empty view. Otherwise it toasts that the URL could not
            // be played. Returning false lets VideoView run its default error handling, which also
            // calls the completion listener.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(LOG_TAG, "onError---what:" + what + ";extra:" + extra);
                    try {
                        savePlayerActionLog("6", 0);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, String.valueOf(e));
                    }
                    if (!NetworkUtil.isConnectNetwork(RenewActivity2.this)) {
                        emptyView.setVisibility(View.VISIBLE);
                        drawerFrameLayout.setVisibility(View.INVISIBLE);
                        if (loadingIndicator != null) {
                            loadingIndicator.setVisibility(View.GONE);
                        }
                    } else {
                        if (loadingIndicator != null) {
                            loadingIndicator.setVisibility(View.GONE);
                        }
                        ToastUtil.showToast(R.string.pla_video_url_isnull, SHORT_DELAY_MS);
                    }
                    return false;
                }
            });
            // Resumes playback from the play button, records the "3" action and hides the overlays
            // at once. The isStarted field is only ever set to true.
            playImageView.setOnClickListener(new View.OnClickListener() {
                boolean isStarted = true;

                @Override
                public void onClick(View v) {
                    if (RenewActivity2.this == null) {
                        return;
                    }
                    if (RenewActivity2.this.isFinishing()) {
                        return;
                    }
                    try {
                        savePlayerActionLog("3", 0);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, String.valueOf(e));
                    }
                    playImageView.setVisibility(View.GONE);
                    videoView.start();
                    isStarted = true;
                    mainHandler.sendEmptyMessage(MSG_HIDE_INFO_LAYOUT);
                }
            });

            // Only ACTION_DOWN is handled, and the event is always consumed. The first tap toggles
            // pause or play and shows the overlays. A second tap within 1000 ms resets the count,
            // so the next tap toggles again. A later second tap only fades the overlays back in
            // and becomes the new first tap without toggling playback.
            videoView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.e(LOG_TAG, "onTouch1111111111");

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            tapCount++;
                            Log.e(LOG_TAG, "mTapCount:" + tapCount);
                            if (1 == tapCount) {
                                firstTapTime = System.currentTimeMillis();
                                Log.e(LOG_TAG, "sendEmptyMessage(SHOW_RENEW_INFO_LAYOUT)：" + traillerDetailLayout + "；mLayoutRenewTraillerDetail.getVisibility()：" + traillerDetailLayout.getVisibility());
                                if (videoView.isPlaying()) {
                                    playImageView.setVisibility(View.VISIBLE);
                                    videoView.pause();
                                    try {
                                        savePlayerActionLog("2", 0);
                                    } catch (Exception e) {
                                        Log.e(LOG_TAG, String.valueOf(e));
                                    }
                                    Log.e(LOG_TAG, "sendEmptyMessage(SHOW_RENEW_INFO_LAYOUT)");
                                    if (traillerDetailLayout != null && traillerDetailLayout.getVisibility() == View.GONE) {
                                        Log.e(LOG_TAG, "SHOW_RENEW_INFO_LAYOUT");
                                        traillerDetailLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (logoutLayout != null && logoutLayout.getVisibility() == View.GONE) {
                                        logoutLayout.setVisibility(View.VISIBLE);
                                    }
                                } else if (RenewActivity2.this != null && !RenewActivity2.this.isFinishing()) {
                                    try {
                                        savePlayerActionLog("3", 0);
                                    } catch (Exception e) {
                                        Log.e(LOG_TAG, String.valueOf(e));
                                    }
                                    playImageView.setVisibility(View.GONE);
                                    videoView.start();
                                    mainHandler.sendEmptyMessage(MSG_HIDE_INFO_LAYOUT);
                                }
                                // Re-arms the overlay hide for 5 s after every first tap,
                                // including after the immediate hide sent when resuming.
                                mainHandler.sendEmptyMessageDelayed(MSG_HIDE_INFO_LAYOUT, HIDE_INFO_DELAY_MS);
                            } else if (2 == tapCount) {
                                secondTapTime = System.currentTimeMillis();
                                // Example: taps at 0 ms and 600 ms reset tapCount to 0. Taps at 0
                                // ms and 3000 ms take the else branch, and tapCount becomes 1
                                // again.
                                if (secondTapTime - firstTapTime < PROGRESS_INTERVAL_MS) {
                                    tapCount = 0;
                                    firstTapTime = 0;
                                } else {
                                    firstTapTime = secondTapTime;
                                    tapCount = 1;
                                    mainHandler.removeMessages(MSG_HIDE_INFO_LAYOUT);
                                    Log.e(LOG_TAG, "sendEmptyMessage(SHOW_RENEW_INFO_LAYOUT)：" + traillerDetailLayout + "；mLayoutRenewTraillerDetail.getVisibility()：" + traillerDetailLayout.getVisibility());
                                    if (traillerDetailLayout != null && traillerDetailLayout.getVisibility() == View.GONE) {
                                        Log.e(LOG_TAG, "SHOW_RENEW_INFO_LAYOUT");
                                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                        alphaAnimation.setDuration(2000);
                                        traillerDetailLayout.startAnimation(alphaAnimation);
                                        traillerDetailLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (logoutLayout != null && logoutLayout.getVisibility() == View.GONE) {
                                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                        alphaAnimation.setDuration(2000);
                                        logoutLayout.startAnimation(alphaAnimation);
                                        logoutLayout.setVisibility(View.VISIBLE);
                                    }
                                    mainHandler.sendEmptyMessageDelayed(MSG_HIDE_INFO_LAYOUT, HIDE_INFO_DELAY_MS);
                                }
                                secondTapTime = 0;
                            }
                            break;
                    }
                    return true;

                }
            });
        }

    }

    /**
     * Stops the video of the list child at the given child index (0 or 1, from onPageRelease), not
     * of an adapter position. It also restores the cover image, hides the play button and stops
     * the renew-button animation.
     */
    private void releaseVideo(int position) {
        Log.e(LOG_TAG, "releaseVideo-----index:" + position);
        if (renewRecyclerView == null) {
            return;
        }
        View myView = renewRecyclerView.getChildAt(position);
        if (myView == null) {
            return;
        }
        // This local VideoView hides the field of the same name, so the field keeps pointing to
        // the last bound view.
        VideoView videoView = myView.findViewById(R.id.renew_video_view);
        final ImageView imageView = myView.findViewById(R.id.renew_trailler_image);
        ImageView playImageView = myView.findViewById(R.id.renew_trailler_play);
        imageView.animate().alpha(1).start();
        playImageView.animate().alpha(0).start();
        if (renewIconLayout != null) {
            renewIconLayout.clearAnimation();
        }
        // The "9" action is recorded only when the clip did not run to completion.
        if (!isCompleted) {
            try {
                savePlayerActionLog("9", 0);
            } catch (Exception e) {
                Log.e(LOG_TAG, String.valueOf(e));
            }
            isCompleted = false;
        }
        videoView.stopPlayback();

    }

    /**
     * Values carried into the action log. bufferStartTime and bufferEndTime stay 0 until the first
     * play, so log "5" is skipped until playVideoAt and onPrepared set them.
     */
    private long mPlayPosition;
    private long mPlayTotalTime;
    private long bufferStartTime = 0;
    private long bufferEndTime = 0;

    /**
     * Builds and saves one player action record. Total time is mEndPosition minus mStartPosition,
     * clamped at 0. For example, a start of 2000 and an end of 15000 give 13000. Both start and
     * end positions get the same current position, or the full duration for operation "8".
     */
    public void savePlayerActionLog(String operateType, int errorCode) throws Exception {
        Log.i("HHHH", "action:" + operateType);
        mPlayTotalTime = mEndPosition - mStartPosition;
        if (mPlayTotalTime < 0) {
            mPlayTotalTime = 0;
        }
        PlayerActionLogCollect playerActionLogCollect = new PlayerActionLogCollect();
        //行为上报时的码流类型，默认传0，预留字段
        playerActionLogCollect.decodeType_p_1 = "0";
        //行为操作类型
        playerActionLogCollect.operateType_p_2 = operateType;
        // Play status is "0" for operation "6" or when no play URL is set yet, and "1" otherwise.
        if(operateType.equals(String.valueOf(6)) || playUrl == null || "".equals(playUrl)){
            playerActionLogCollect.isPlayStatus_p_3 = "0";
        }else{
            playerActionLogCollect.isPlayStatus_p_3 = "1";
        }
        // Buffer timestamps are sent only with operation "5". Every other operation sends "0" for
        // both.
        if(operateType.equals(String.valueOf(5))){
            playerActionLogCollect.bufferStartTime_p_4 = bufferStartTime + "";
            playerActionLogCollect.bufferEndTime_p_5 = bufferEndTime + "";
        }else{
            playerActionLogCollect.bufferStartTime_p_4 = "0";
            playerActionLogCollect.bufferEndTime_p_5 = "0";
        }

        if(videoView != null){
            mPlayPosition = videoView.getCurrentPosition();
        }
        if(operateType.equals(String.valueOf(8)) && videoView != null){
            mPlayPosition = videoView.getDuration();
        }

        playerActionLogCollect.startPosition_p_6 = mPlayPosition + "";
        playerActionLogCollect.endPosition_p_7 = mPlayPosition + "";
        playerActionLogCollect.playTotalTime_p_8 = mPlayTotalTime + "";
        playerActionLogCollect.errorCode_p_9 = errorCode + "";
        playerActionLogCollect.save();

    }

    /**
     * Fills a movie-play log with operator, local IP, network type, category, trailer id and URL.
     * It then resolves the CDN host and saves the record on a new thread, followed by a "0" or "6"
     * action log.
     */
    public void setMoviePlayerLog(final String url, final String movieId_a_7, final int playSource) {
        final MoviePlayerLogCollect playerLogCollect = new MoviePlayerLogCollect("5");
        playerLogCollect.ispName_a_2 = DeviceUtils.getOperatorName(this);
        String ipAddress = NetworkUtil.getLocalIPV4Address();
        playerLogCollect.ip_a_3 = ipAddress;

        // Network type is "2" when NetworkUtil reports no valid network, "1" when only mobile is
        // connected and "0" otherwise.
        String mCurrentNetWorkType = (NetworkUtil.isNetworkValidate(RenewActivity2.this)) ? (NetworkUtil.isOnlyMobileType(RenewActivity2.this) ? "1" : "0") : "2";
        playerLogCollect.networkType_a_4 = mCurrentNetWorkType + "";
        playerLogCollect.viewMode_a_5 = "0";
        playerLogCollect.viewSource_a_6 = categoryId + "";
        Log.i(LOG_TAG, "mCategoryId:" + categoryId);
        playerLogCollect.movieId_a_7 = movieId_a_7;
        //记录cdn的url
        playerLogCollect.movieUrl_a_8 = url;
        // Only playSource 0 copies the global P2P flag. Any other source reports "0".
        if (playSource == 0) {
            Log.i("OOOO", "playerLogCollect.aliPcdn_a_9");
            playerLogCollect.aliPcdn_a_9 = PumpkinAppGlobal.P2P_ENABLED + "";
        } else {
            playerLogCollect.aliPcdn_a_9 = "0";
        }
        Log.i("OOOO", "playerLogCollect.aliPcdn_a_9:  " + playerLogCollect.aliPcdn_a_9);
        Log.i("HHHH", "playerLogCollect.ispName_a_2:" + playerLogCollect.ispName_a_2);

        // InetAddress.getByName does a DNS lookup, which Android forbids on the main thread, so
        // the lookup and both saves run on this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (url != null && !"".equals(url)) {
                    // Local files record "localhost". A host that cannot be resolved records an
                    // empty string after the error is collected.
                    if (url.startsWith("file:")) {
                        playerLogCollect.cdnIp_a_1 = "localhost";
                    } else {
                        try {
                            InetAddress inetAddress = InetAddress.getByName(new URL(url).getHost());
                            playerLogCollect.cdnIp_a_1 = inetAddress.getHostAddress();
                        } catch (Exception e) {
                            ExceptionErrorCollectManager.getInstance().collectError(e);
                            e.printStackTrace();
                            playerLogCollect.cdnIp_a_1 = "";
                        }
                        android.util.Log.i("HHHH", "playerLogCollect.cdnIp_a_1:" + playerLogCollect.cdnIp_a_1);
                    }

                }

                playerLogCollect.save();
                // A non-empty URL from source 0 counts as a started play ("0"). Any other case is
                // logged as operation "6".
                if (url != null && !"".equals(url) && playSource == 0) {
                    try {
                        savePlayerActionLog("0", 0);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, String.valueOf(e));
                    }
                } else {
                    try {
                        savePlayerActionLog("6", 0);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, String.valueOf(e));
                    }
                }
            }

        }).start();
    }

    /**
     * 监听Home键的广播接收者
     */
    public HomeReceiver receiverHome = new HomeReceiver();
    //定义接收广播的intentFilter
    public IntentFilter filterHome = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and acts only when the "reason" extra is "homekey":
     * it sets isHomeKeyPressed and records the "7" action. Other reasons and a missing extra are
     * ignored.
     */
    public class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        Log.e(LOG_TAG, "home=======key");
                        isHomeKeyPressed = true;
                        try {
                            savePlayerActionLog("7", 0);
                        } catch (Exception e) {
                            Log.e(LOG_TAG, String.valueOf(e));
                        }
                    }
                }
            }
        }
    }


    /**
     * isHomeKeyPressed is never cleared in this class once set. traillerPlayUrlEntity is the last
     * play-URL response, even an unusable one, and wifiConnected uses it to choose between
     * requesting and resuming.
     */
    private boolean isHomeKeyPressed;
    private TraillerPlayUrlEntity traillerPlayUrlEntity;

    /**
     * Opens the right-hand drawer if it is closed and closes it otherwise. Category clicks use it
     * to close the drawer after a choice.
     */
    private void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);

        }
    }


    /**
     * Routes taps on the logout area, renew button, invitation image and refresh button. The first
     * two save the current list state for the next screen and finish this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the saved pay-page state, then passes list state to DetainmentActivity as
            // extras with the same keys onCreate reads. isJumpingOtherActivity keeps onDestroy
            // from writing its exit log.
            case R.id.layout_logout:
                SharedPreferences.Editor editor = getSharedPreferences("Jump_pay_page_key", MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                isJumpingOtherActivity = true;
                try {
                    savePlayerActionLog("7", 0);
                } catch (Exception e) {
                    Log.e(LOG_TAG, String.valueOf(e));
                }
                if (detailList != null && detailList.size() > 0) {
                    // When playingPosition is past the end of the list, the first item's id is
                    // used instead, so get() stays in range.
                    if (playingPosition > detailList.size() - 1) {
                        traillerId = detailList.get(0).trailler_id;
                    } else {
                        traillerId = detailList.get(playingPosition).trailler_id;
                    }
                }
                Intent intent = new Intent(RenewActivity2.this, DetainmentActivity.class);
                intent.putExtra("CURRENT_TRAILLED_POSITION", playingPosition);
                intent.putExtra("RENEW_CUR_CATEGORY_POSITION", curCategoryPosition);
                intent.putExtra("TRAILLER_ID", traillerId);
                intent.putExtra("RENEW_PAGE_NUMBER", pageNumber);
                intent.putExtra("RENEW_DETAIL_LIST", detailList);
                intent.putExtra("RENEW_DETAIL_TOTAL_PAGE", totalPage);
                intent.putExtra("RENEW_DETAIL_TOTAL_SIZE", totalSize);
                android.util.Log.i("KKKK", "layout_logout======RenewActivity2---->mIntentCurrentPos:" + playingPosition + ";mCurCategoryPosition:" + curCategoryPosition + ";mTraillerId:" + traillerId);
                Log.e("KKKK", "mTotalPage:" + totalPage + ";mTotalSize:" + totalSize);
                startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("P2");
                finish();
                break;
            // Saves list state to the "Jump_pay_page_key" preferences, with the list as Gson JSON,
            // before opening the pay page. commit() writes synchronously, so the data is stored
            // before startActivity runs.
            case R.id.layout_renew_icon:
                isJumpingOtherActivity = true;
                try {
                    savePlayerActionLog("10", 0);
                } catch (Exception e) {
                    Log.e(LOG_TAG, String.valueOf(e));
                }
                if (detailList != null && detailList.size() > 0) {
                    if (playingPosition > detailList.size() - 1) {
                        traillerId = detailList.get(0).trailler_id;
                    } else {
                        traillerId = detailList.get(playingPosition).trailler_id;
                    }
                }
                SharedPreferences.Editor sharedPreferences = getSharedPreferences("Jump_pay_page_key", MODE_PRIVATE).edit();
                sharedPreferences.putString("JUMP_PAY_PAGE_KEY", "FROM_RENEW_PAGE_CODE");
                sharedPreferences.putInt("CURRENT_TRAILLED_POSITION", playingPosition);
                sharedPreferences.putInt("RENEW_CUR_CATEGORY_POSITION", curCategoryPosition);
                sharedPreferences.putString("TRAILLER_ID", traillerId);
                sharedPreferences.putInt("RENEW_PAGE_NUMBER", pageNumber);
                String json = new Gson().toJson(detailList);
                Log.e("KKKK", "json:" + json);
                sharedPreferences.putString("RENEW_DETAIL_LIST", json);
                sharedPreferences.putInt("RENEW_DETAIL_TOTAL_PAGE", totalPage);
                sharedPreferences.putInt("RENEW_DETAIL_TOTAL_SIZE", totalSize);
                sharedPreferences.commit();
                android.util.Log.i("KKKK", "layout_renew_icon=====RenewActivity2------>mIntentCurrentPos:" + playingPosition + ";mCurCategoryPosition:" + curCategoryPosition + ";mTraillerId:" + traillerId);
                Log.e("KKKK", "mTotalPage:" + totalPage + ";mTotalSize:" + totalSize);
                Intent intentPay = new Intent(RenewActivity2.this, PayWebActivity.class);
                intentPay.putExtra("PAY_H5_URL", SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
                intentPay.putExtra("FROM_PAGE_CODE", "X20");
                startActivity(intentPay);
                VCLogGlobal.getInstance().setActionLog("P3");
                finish();
                break;
            // Opens a WebViewActivity for each activity entry whose default flag is 1. Several
            // flagged entries open several pages, and with no list loaded only a toast is shown.
            case R.id.image_invitation:
                if (null == activityEntity) {
                    ToastUtil.showToast(R.string.text_wrong_data, SHORT_DELAY_MS);
                    break;
                }
                for (int i = 0; i < activityEntity.getContent().size(); i++) {
                    if (activityEntity.getContent().get(i).getDefault_activity_int() == 1) {
                        String s = activityEntity.getContent().get(i).getActivity_url_str();
                        Log.e("RenewActivity ", s);
                        VCLogGlobal.getInstance().setActionLog("P15");
                        startActivity(new Intent(RenewActivity2.this, WebViewActivity.class)
                                .putExtra("WEB_H5", s));
                    }
                }
                break;
            // Offline, it re-shows the empty view. On mobile data, it shows the mobile dialog or
            // only a toast. Otherwise it reloads categories when nothing has played (homePosition
            // 0) or resumes the bound video at homePosition.
            case R.id.btn_refresh:
                if (NetworkUtil.isNetworkAvailable(this)) {
                    if (NetworkUtil.isMobileConnected(this)) {
                        Log.e("KKKKKKK", "isMobileConnected");
                        if (mobileTipDialog != null && !PumpkinStaticManager.isShowMobileTip) {
                            mobileTipDialog.show();
                        } else {
                            ToastUtil.cancelToast();
                            ToastUtil.showToast(R.string.moblie_play_tip, SHORT_DELAY_MS);
                        }
                    } else {
                        if (loadingIndicator != null) {
                            loadingIndicator.setVisibility(View.VISIBLE);
                        }
                        if (homePosition == 0) {
                            presenter.getCategoryByType("renew_page");
                            emptyView.setVisibility(View.GONE);
                            drawerFrameLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            drawerFrameLayout.setVisibility(View.VISIBLE);
                            if (videoView != null) {
                                if (loadingIndicator != null) {
                                    loadingIndicator.setVisibility(View.VISIBLE);
                                }
                                if (this != null && !this.isFinishing()) {
                                    videoView.resume();
                                    videoView.start();
                                    videoView.seekTo(homePosition);
                                    if (playImageView != null && playImageView.getVisibility() == View.VISIBLE) {
                                        playImageView.setVisibility(View.GONE);
                                    }
                                }
                            }
                            //开始/继续实时数据的传输
                        }
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    drawerFrameLayout.setVisibility(View.INVISIBLE);
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.GONE);
                    }
                }

                break;
        }
    }

    /**
     * Fills the category drawer. Without a restored trailer id, it selects category 0. It then
     * shows the restored list at playingPosition or requests the first page, and schedules the
     * drawer's brief auto-open after 500 ms. An empty response only toasts.
     */
    @Override
    public void getCategoryByTypeSuccess(RenewCategoryTypeEntity entity) {
        if (entity != null && entity.content != null && entity.content.size() != 0) {
            categoryTypes = entity.content;
            RenewCategoryAdapter adapter = new RenewCategoryAdapter(this, categoryTypes, curCategoryPosition);
            categoryRecyclerView.setAdapter(adapter);
            adapter.setOnRenewCategoryItemClick(new RenewCategoryAdapter.OnRenewCategoryItemClick() {
                @Override
                public void onItemClick(int position) {
                    // Switching category clears the mobile confirmation, page index and restored
                    // trailer id, so the new category starts from page 0 and asks about mobile
                    // data again.
                    isMobileConfirmed = false;
                    categoryId = categoryTypes.get(position).category_id;
                    curCategoryPosition = position;
                    pageNumber = 0;
                    traillerId = "";
                    // Before the first page has arrived (or when it failed) there is no list or
                    // adapter yet; the first page of the new category then makes them.
                    if (detailAdapter != null) {
                        detailList.clear();
                        renewRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    Log.e(LOG_TAG, "onItemClick:" + position);
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.VISIBLE);
                    }
                    presenter.getCategoryValueById("renew_page", categoryId, pageNumber, pageSize, position);
                    toggleDrawer();
                }
            });
            // A restored trailer id keeps the restored category. Without one, the extra is ignored
            // and category 0 is used.
            if (TextUtils.isEmpty(traillerId)) {
                curCategoryPosition = 0;
            }
            Log.e(LOG_TAG, "mCurCategoryPosition:" + curCategoryPosition);
            categoryId = categoryTypes.get(curCategoryPosition).category_id;
            Log.e("RRRRRR", "mCurCategoryId:" + categoryId);
            if (detailList != null && detailList.size() > 0) {
                Log.e(LOG_TAG, "444444mRenewDetailAdapter is null");
                detailAdapter = new RenewDetailAdapter(RenewActivity2.this, detailList);
                renewRecyclerView.setAdapter(detailAdapter);
                renewRecyclerView.scrollToPosition(playingPosition);
            } else {
                presenter.getCategoryValueById("renew_page", categoryId, pageNumber, pageSize, 0);
            }
            mainHandler.sendEmptyMessageDelayed(MSG_OPEN_DRAWER, CATEGORY_SCROLL_DELAY_MS);
        } else {
            ToastUtil.showToast(R.string.text_wrong_data, SHORT_DELAY_MS);
        }
    }

    /**
     * Handles a detail page. The first page creates the adapter with the response list. Later
     * pages, including the first page after a category switch that cleared the list, are appended
     * and announced as an inserted range. A response without extended_content is rejected with a
     * toast.
     */
    @Override
    public void getCategoryValueByIdSuccess(RenewCategoryDetailEntity entity) {
        Log.e(LOG_TAG, "getCategoryValueByIdSuccess");
        if (entity != null && entity.content != null && entity.content.size() != 0) {
            if (entity.extended_content == null) {
                ToastUtil.showToast(R.string.text_wrong_data, SHORT_DELAY_MS);
                return;
            }
            totalSize = entity.extended_content.total_size;
            totalPage = entity.extended_content.total_page;
            serverTimestamp = entity.timestamp;
            // Pairs the server time with elapsedRealtime so server time can be advanced later
            // without depending on the device clock.
            serverTimeBaseElapsed = SystemClock.elapsedRealtime();
            DateTools.verifyServerTime(String.valueOf(serverTimestamp));

            if (detailAdapter == null) {
                Log.e(LOG_TAG, "mRenewDetailAdapter is null");
                detailList = (ArrayList<RenewCategoryDetail>) entity.content;
                detailAdapter = new RenewDetailAdapter(RenewActivity2.this, detailList);
                renewRecyclerView.setAdapter(detailAdapter);
            } else {
                // Example: 10 items loaded and 10 more arrive, so oldSize is 10 and the range
                // notified starts at 10 with count 10.
                int oldSize = detailList.size();

                if (detailList.addAll(entity.content)) {
                    detailAdapter.notifyItemRangeInserted(oldSize, detailList.size() - oldSize);
                }
            }
            Log.e(LOG_TAG, "mIntentCurrentPos:" + playingPosition);
        } else {
            ToastUtil.showToast(R.string.text_wrong_data, SHORT_DELAY_MS);
        }
    }

    /**
     * Chooses a play URL from the response and routes it by play type. PCDN and the last P2P type
     * rewrite the URL, the QCLOUD path starts a P2P load and plays 11 s later, and other types
     * play directly. Every path posts PlayVideoTask after at least 1000 ms.
     */
    @Override
    public void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity entity) {
        // Stored before validation, so wifiConnected treats even an unusable response as received
        // and resumes instead of re-requesting.
        traillerPlayUrlEntity = entity;
        if (RenewActivity2.this == null || RenewActivity2.this.isFinishing()) {
            return;
        }
        if (entity == null || entity.content == null || entity.content.size() == 0 || entity.content.get(0)
                == null) {
            ToastUtil.showToast(R.string.text_wrong_data, SHORT_DELAY_MS);
            return;
        }

        List<TraillerPlayUrlInfo> trailer_play_url = entity.content.get(0).trailler_play_url;
        String temp = "";
        // Takes the first entry whose resolution is "TRAILER-HD". If none has a URL, the first
        // entry is used, and an empty URL after that only toasts.
        for (int i = 0; i < trailer_play_url.size(); i++) {
            if (!"TRAILER-HD".equals(trailer_play_url.get(i).media_resolution)) {
                continue;
            }
            temp = trailer_play_url.get(i).media_url;
            Log.e(LOG_TAG, "高清未解密地址：" + temp);

            if ("vertical".equals(trailer_play_url.get(i).player_type)) {
                isHorizontal = false;
            } else {
                isHorizontal = true;
            }
            Log.e(LOG_TAG, "解密后2：" + playUrl);
            break;
        }
        if (TextUtils.isEmpty(temp)) {
            temp = trailer_play_url.get(0).media_url;
            Log.e(LOG_TAG, "标清未解密地址：" + temp);
            if ("vertical".equals(trailer_play_url.get(0).player_type)) {
                isHorizontal = false;
            } else {
                isHorizontal = true;
            }
        }
        if (TextUtils.isEmpty(temp)) {
            ToastUtil.showToast(R.string.pla_video_url_isnull, SHORT_DELAY_MS);
            return;
        }
        originalUrl = temp;
        try {
            // getPlayUrlByCDN returns a map with "play_url" and "play_type". Any exception in this
            // block, including from a null map, is only logged, and nothing is played.
            Map map = PumpkinAppGlobal.getPlayUrlByCDN(temp, entity.content.get(0).movie_duration);
            if (map != null) {
                playUrl = map.get("play_url").toString();
            }
            Log.e(LOG_TAG, "解密后：" + playUrl);
            Log.i("RenewActivity", "xiaoming p2p 重定向前======>" + playUrl);
            // After the PCDN rewrite, the global P2P flag is 1 only if the URL now points at the
            // local loopback host. That flag is later copied into the movie log.
            if (map.get("play_type") != null && map.get("play_type").equals(PlayType.ALI_PCDN) && PumpkinAppGlobal.P2P_ENABLED == 1) {
                Log.i("RenewActivity", "map.get(Constants.MPVIE_PLAY_URL_TYPE)11:" + map.get("play_type"));
                playUrl = PcdnManager.PCDNAddress("vod", playUrl);
                if (playUrl.contains("http://127.0.0.1")) {
                    PumpkinAppGlobal.P2P_ENABLED = 1;
                } else {
                    PumpkinAppGlobal.P2P_ENABLED = 0;
                }
                Log.i("JJJJ", "pcdn moviePlayUrl:" + playUrl);
                Log.i("JJJJ", "pcdn PumpkinAppGlobal.P2P_ENABLED:" + PumpkinAppGlobal.P2P_ENABLED);
                mainHandler.postDelayed(playVideoTask, 1000);
            } else if (map.get("play_type") != null && map.get("play_type").equals(PlayType.QCLOUD_P2P)
                    && PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1) {
                PumpkinAppGlobal.P2P_ENABLED = 0;
                loadP2pUrl(playUrl, 0);
                // Gives loadP2pUrl 10 s to complete before the usual 1000 ms play delay, since its
                // callback updates playUrl and the P2P flag.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainHandler.postDelayed(playVideoTask, 1000);
                    }
                }, 10000);
            } else if (map.get("play_type") != null && map.get("play_type").equals(PlayType.XUNLEI_P2P) &&
                    PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {
                playUrl = XyliveSDKManger.getInstance().playUrlRewrite(playUrl);
                if (playUrl.contains("http://127.0.0.1")) {
                    PumpkinAppGlobal.P2P_ENABLED = 1;
                } else {
                    PumpkinAppGlobal.P2P_ENABLED = 0;
                }
                Log.i("RenewActivity", "xiaoming p2p 重定向后======>" + playUrl);
                mainHandler.postDelayed(playVideoTask, 1000);
            } else {
                PumpkinAppGlobal.P2P_ENABLED = 0;
                Log.i("JJJJ", "pcdn moviePlayUrl:" + playUrl);
                Log.i("JJJJ", "pcdn PumpkinAppGlobal.P2P_ENABLED:" + PumpkinAppGlobal.P2P_ENABLED);
                mainHandler.postDelayed(playVideoTask, 1000);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "解密后1：" + playUrl);
            e.printStackTrace();
        }
    }

    /**
     * Any presenter request failure only shows the generic wrong-data toast. The spinner and views
     * are left as they are.
     */
    @Override
    public void onFailed(String msg) {
        ToastUtil.showToast(R.string.text_wrong_data, SHORT_DELAY_MS);
    }

    /**
     * Increments the page index before requesting, so the next call asks for the page after the
     * last one requested.
     */
    private void loadNextPage() {
        ++pageNumber;
        presenter.getCategoryValueById("renew_page", categoryId, pageNumber, pageSize, curCategoryPosition);
    }

    /**
     * The first press shows a toast and opens a SHORT_DELAY_MS window. A second press inside it
     * stops all activities, disconnects the MQTT client if present, flushes analytics and logs,
     * and kills the process.
     */
    @Override
    public void onBackPressed() {
        if (!isBackPressedOnce) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.exit_tip, SHORT_DELAY_MS);
            isBackPressedOnce = true;
            mainHandler.sendEmptyMessageDelayed(MSG_RESET_EXIT_FLAG, SHORT_DELAY_MS);
        } else {
            VCLogGlobal.getInstance().release(this);
            PumpkinApplication.StopAllActivity();
            VCLogGlobal.getInstance().setActionLog("P4");
            PumpkinGlobal.getInstance();
            // The client is made only once a user signs in or the network changes, so it can still
            // be null here.
            if (PumpkinGlobal.mMQTT != null) {
                PumpkinGlobal.mMQTT.disConnectMqtt();
            }
            try {
                MobclickAgent.onKillProcess(this);
                PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
                // awaitTermination without a prior shutdown simply blocks this thread for up to
                // 300 ms, giving queued tasks time to run before the process is killed.
                ExecutorUtils.getPool().awaitTermination(300, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            DataUtils.getEndDownloadLogData();
            // The process ends only after all the cleanup above has run.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }

    private boolean mIsStarted;

    /**
     * Unloads any previous VodController stream, installs a generator that wraps each URL
     * unchanged and loads the URL at "UHD". On load, it sets the global P2P flag and keeps the
     * original URL as playUrl, not the returned URI. Errors are collected and printed.
     */
    private void loadP2pUrl(String url, final int jsonChanged) {
        try {
            VodController.getInstance().unload();
            final String makeUrl = url;
            Log.i("6666", "onLoaded.makeUrl1 : " + makeUrl);
            VodController.getInstance().setUrlGenerator(new UrlGenerator() {

                @Override
                public SecurityUrl createSecurityUrl(String url) {
                    return new SecurityUrl(url);
                }
            });

            VodController.getInstance().load(makeUrl, "UHD", new OnLoadedListener() {
                @Override
                public void onLoaded(Uri uri) {
                    Log.i("6666", "onLoaded.makeUrl : " + uri.toString());
                    PumpkinAppGlobal.P2P_ENABLED = 1;
                    playUrl = makeUrl;
                }
            });
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
    }

}
