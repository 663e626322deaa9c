/*
 * Plays trailers from one category in a full-screen portrait pager and lets the user collect a
 * movie, open its details or start the full movie from each trailer. The presenter loads the
 * category list into movieList, which feeds both a card ViewPager and a horizontally paging
 * RecyclerView of video items; the two are kept on the same index through currentPosition. When a
 * page settles, the activity requests that trailer's play URLs and picks one. It maps the URL
 * through the CDN and P2P helpers, then posts delayedPlayTask, which binds the visible item's
 * video view in setupVideoView. Network and volume broadcasts, mobile-data confirmation dialogs
 * and the lifecycle methods pause, resume or reload around the shared savedPosition and playUrl.
 * PlaybackHandler drives the per-second progress bar and hides the volume overlay, and every
 * player event is written through savePlayerActionLog and setMoviePlayerLog.
 */
package cn.telbero.cinema.activity.splendidpreview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinNoSwipBaseActivity;
import cn.telbero.cinema.activity.classify.ClassifyErrorActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.splendidpreview.adapter.SplendidPreviewViewPagerAdapter;
import cn.telbero.cinema.activity.splendidpreview.presenter.SplendidPreviewPresenter;
import cn.telbero.cinema.activity.splendidpreview.view.ISplendidPreviewView;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.favorite.UserFavorite;
import cn.telbero.cinema.entity.favorite.UserFavoriteEntity;
import cn.telbero.cinema.entity.renew.RenewCategoryDetail;
import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlInfo;
import cn.telbero.cinema.listener.OnViewPagerListener;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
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
import cn.telbero.cinema.view.ScalePageTransFormer;
import cn.telbero.cinema.view.TopToBottomFinishLayout;
import cn.telbero.vclog.VCLogGlobal;
import cn.telbero.vclog.logCollect.MoviePlayerLogCollect;
import cn.telbero.vclog.logCollect.PlayerActionLogCollect;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.vbyte.p2p.VodController;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.cache.PlayType;
import cn.belrafen.terminal.net.MQTT;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.edge.pcdn.PcdnManager;
import com.welnora.xylive.XYLiveSDK;
import com.sina.sinavideo.sdk.utils.VDUtility;
import com.vbyte.p2p.OnLoadedListener;
import com.vbyte.p2p.SecurityUrl;
import com.vbyte.p2p.UrlGenerator;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Implements ISplendidPreviewView so the presenter can call back getCategoryValueByIdSuccess with
 * the trailer list, getTraillerPlayUrlSuccess with one trailer's play URLs, and onFailed on
 * errors.
 */
public class SplendidPreviewActivity extends PumpkinNoSwipBaseActivity implements ISplendidPreviewView {

    // 更新播放进度
    private static final int MSG_UPDATE_PROGRESS = 10001;
    // 隐藏音量布局
    private static final int MSG_HIDE_VOLUME = 10002;
    // 当前播放的索引
    private int currentPosition;

    // 源数据
    private List<RenewCategoryDetail> movieList = new ArrayList<>();

    // 控制翻页的ViewPager控件
    private ViewPager viewPager;

    // 展示视频播放的控件
    private RecyclerView previewRecycler;

    // 预告片翻页布局管理器
    private ViewPagerLayoutManager layoutManager;

    // 关闭控件
    private ImageView closeButton;

    // view pager适配器
    private SplendidPreviewViewPagerAdapter pagerAdapter;
    // recyclerview适配器
    private PreviewAdapter previewAdapter;
    // 展示给用户看的电影列表数据
    private List<RenewCategoryDetail> displayList;

    // loading控件
    private AVLoadingIndicatorView loadingIndicator;

    // 视频view
    private FullScreenVideoView videoView;

    // 播放按钮
    private ImageView playIcon;

    // 进度条
    private ProgressBar itemProgressBar;

    // 精彩预告presenter层
    private SplendidPreviewPresenter presenter;

    // 播放的地址
    private String playUrl;

    /**
     * Holds the URL chosen in getTraillerPlayUrlSuccess. It is read only in onPrepared, where it
     * is passed to setMoviePlayerLog as the URL of the play log.
     */
    private String mediaUrl;


    // 当前定位的预告片id
    private String movieId;
    // 上个页面传递过来的页面id
    private String categoryId;
    /**
     * Sent as CATEGORY_ID to HorizontalActivity in place of categoryId when the play button starts
     * the full movie; the value is passed on as is.
     */
    private final String defaultCategoryId = "-25";
    // 是否横屏播放
    private boolean isHorizontal;

    // 网络变化广播
    private NetworkConnectChangedReceiver networkReceiver;

    // 网络切换弹框(切换到移动网络弹框)
    private CacheConfirmDialog refreshDialog;

    /**
     * Shown only from onCreate, when the page opens on mobile data before the tip has been
     * confirmed. wifiConnected dismisses it together with refreshDialog.
     */
    private CacheConfirmDialog mobileTipDialog;
    // 播放控制handler
    private PlaybackHandler handler;

    // 切换到移动网络时为false才处理播放
    private boolean mobilePlayAllowed = true;
    // 当前播放的位置
    private int savedPosition;
    /**
     * Fetched in onCreate before initViews runs, because initViews reads the stream's maximum and
     * current volume from it to set up the seek bar.
     */
    private AudioManager audioManager;
    /**
     * Registered in onCreate for the volume-change action and unregistered in onDestroy, so it
     * lives exactly as long as the activity.
     */
    private VolumeChangeReceiver volumeReceiver;
    private LinearLayout volumeLayout;
    private SeekBar volumeSeekBar;
    private ImageView voiceIcon;

    // 空布局和刷新按钮
    private View emptyView;
    private Button refreshButton;
    // 精彩预告服务器差生的错误码
    private String prevueErrorCode;
    /**
     * Taken from the list response, then advanced in getTraillerPlayUrlSuccess by the local
     * elapsed time since requestElapsedTime.
     */
    private long serverTimestamp;
    /**
     * The elapsedRealtime reading taken when the list response arrived. Example: list response at
     * 50 000 and trailer URL response at 53 500 means serverTimestamp grows by 3 500 ms on that
     * first URL response.
     */
    private long requestElapsedTime;
    private long pendingTime;
    /**
     * A single instance so that removeCallbacks(delayedPlayTask) in its run method can drop any
     * other queued posts of the same task.
     */
    private DelayedPlayTask delayedPlayTask = new DelayedPlayTask();

    /**
     * Set true in the completion listener. onPageRelease writes operate type "9" only while this
     * is false.
     */
    private boolean playCompleted;
    private String spareText;
    /**
     * Copied from savedPosition in onPrepared; savePlayerActionLog subtracts it from endPosition
     * to get the play total time.
     */
    private long playbackStartPosition;
    private long playPosition;
    /**
     * Updated on every progress tick along with savedPosition, so it trails the real position by
     * at most the 1000 ms tick interval.
     */
    private long endPosition;
    private int videoWidth;
    private int videoHeight;
    /**
     * Milliseconds the volume overlay stays up after the last change before MSG_HIDE_VOLUME hides
     * it.
     */
    private long volumeHideDelay = 3000;
    /**
     * Wall-clock time taken right after videoView.start() in setupVideoView; with bufferingEndTime
     * it is logged only for operate type "5".
     */
    private long bufferingStartTime;
    private long bufferingEndTime;

    /**
     * Chooses the trailer to focus, builds the views and then starts loading along one of four
     * network paths: offline shows the empty view; Wi-Fi loads at once; mobile data either shows
     * mobileTipDialog or, once the tip was accepted, toasts and loads. Receivers are registered
     * last, and initListeners runs after refreshDialog and networkReceiver exist because it
     * attaches listeners to both.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen window flag is skipped when VDUtility.isMeizuM351() returns true.
        if (!VDUtility.isMeizuM351()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splendid_preview);
        //设置屏幕为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //接收传递过来的电影ID
        String fromIntentId = getIntent().getStringExtra("FROM_SPLENDID_MOVIE_ID");
        // FROM_SPLENDID_MOVIE_ID takes priority; MOVIE_ID is read only when that extra is null or
        // empty. The detail button below fills FROM_SPLENDID_MOVIE_ID with the trailer id.
        if (!TextUtils.isEmpty(fromIntentId)) {
            movieId = fromIntentId;
        } else {
            movieId = getIntent().getStringExtra("MOVIE_ID");
        }
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        // 初始化presenter
        presenter = new SplendidPreviewPresenter(this);
        // 视频播放控制器
        handler = new PlaybackHandler(this);
        // 音量管理
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 初始化控件
        initViews();
        // 判断网络连接情况
        if (NetworkUtil.isNetworkAvailable(this)) {
            // 检测是否是移动网络
            if (NetworkUtil.isMobileConnected(this)) {
                // PumpkinStaticManager.isShowMobileTip is a static flag. Once a confirm sets it,
                // later mobile-data entries in the same process skip the dialog and only show the
                // toast.
                if (!PumpkinStaticManager.isShowMobileTip) {

                    mobileTipDialog = new CacheConfirmDialog(this, R.string.dialog_moblie_play_tip, R.string.renew_continue_play, R.string.renew_pause_play);
                    mobileTipDialog.show();
                    mobileTipDialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void onBack() {
                            finish();
                        }

                        @Override
                        public void doConfirm() {
                            // Connectivity is checked again on confirm because the network can
                            // drop while the dialog is open; if it has, the empty view is shown
                            // instead of loading.
                            if (NetworkUtil.isConnectNetwork(SplendidPreviewActivity.this)) {
                                if (loadingIndicator != null) {
                                    loadingIndicator.setVisibility(View.VISIBLE);
                                }
                                // Every load path sends the same list request; the response
                                // arrives in getCategoryValueByIdSuccess, which fills movieList
                                // and sets the adapters.
                                presenter.getCategoryValueById("splendid_preview_page", categoryId, 0, 100, 0);
                                if (TextUtils.isEmpty(movieId)) {
                                    ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                                    finish();
                                }
                                emptyView.setVisibility(View.GONE);
                                previewRecycler.setVisibility(View.VISIBLE);
                                closeButton.setVisibility(View.VISIBLE);

                                // Clearing the flag makes a later mobileConnected callback act on
                                // the switch, by prompting or resuming, instead of leaving
                                // playback alone.
                                mobilePlayAllowed = false;
                                ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                if (loadingIndicator != null) {
                                    loadingIndicator.setVisibility(View.GONE);
                                }
                            }
                            // 设置页面操作日志
                            VCLogGlobal.getInstance().setActionLog("RD7");
                            // Set after either outcome of the connectivity check, so the
                            // confirmation is remembered even if loading could not start.
                            PumpkinStaticManager.isShowMobileTip = true;
                        }

                        @Override
                        public void doCancel() {
                            VCLogGlobal.getInstance().setActionLog("RD6");
                            finish();
                        }
                    });


                } else {

                    Log.e("SplendidPreviewActivity", "oncreate---mobile_toast");
                    ToastUtil.showToast(R.string.moblie_play_tip, 2000);

                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.VISIBLE);
                    }
                    presenter.getCategoryValueById("splendid_preview_page", categoryId, 0, 100, 0);
                    if (TextUtils.isEmpty(movieId)) {
                        ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                        finish();
                    }
                    emptyView.setVisibility(View.GONE);
                    previewRecycler.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                }
                presenter.getCategoryValueById("splendid_preview_page", categoryId, 0, 100, 0);
                if (TextUtils.isEmpty(movieId)) {
                    ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                    finish();
                }
                emptyView.setVisibility(View.GONE);
                previewRecycler.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
        } else {
            // 无网络时展示空布局
            viewPager.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            previewRecycler.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            dismissProgressDialog();
        }
        // Created on every path, even when data loads at once, because the refresh button and
        // mobileConnected show it later; its click listener is attached in initListeners.
        refreshDialog = new CacheConfirmDialog(SplendidPreviewActivity.this, R.string.dialog_moblie_play_tip, R.string.renew_continue_play, R.string.renew_pause_play);
        // 网络变化广播监听
        networkReceiver = new NetworkConnectChangedReceiver();
        // Listens for the general connectivity action and the two Wi-Fi state actions; the
        // receiver's wifi, mobile and nothing-connected callbacks are set in initListeners.
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);


        registerReceiver(networkReceiver, wifiFilter);
        // 音量变化广播监听
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter volumeFilter = new IntentFilter();
        // The same literal action string is compared in VolumeChangeReceiver.onReceive, so the two
        // must stay equal.
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);

        // 添加监听器
        initListeners();
    }

    /**
     * SHOW_RENEW_VIEW here pairs with HIDE_RENEW_VIEW in onDestroy. With no playUrl yet, the
     * current trailer's URL is requested again; otherwise the video stopped by onPause is reopened
     * and sought back to savedPosition.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent("SHOW_RENEW_VIEW");
        sendBroadcast(intent);
        //判断播放的地址是否为空
        Log.e("SplendidPreviewActivity", "-------onResume------------" + playUrl);
        if (TextUtils.isEmpty(playUrl)) {
            //重新获取播放地址
            Log.e("SplendidPreviewActivity", "-------111111onResume------------" + prevueErrorCode+";mCurrentPosition:"+currentPosition);
            // onPause clears prevueErrorCode, so after any pause this check passes; the "99999"
            // value only blocks the fetch when it arrived from the list response since the last
            // pause.
            if (!"99999".equals(prevueErrorCode)){
                if (presenter != null && movieList != null && movieList.size() > 0 &&movieList.get(currentPosition) != null) {
                    presenter.getTraillerPlayUrl(movieList.get(currentPosition).trailler_id);
                }
            }
        } else {
            if (videoView != null) {
                //继续播放
                Log.e("SplendidPreviewActivity", "-------onResume------------" + savedPosition);
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                }
                // onPause called stopPlayback, so resume() reopens the same URI before start().
                // seekTo then uses savedPosition in milliseconds, last written by the progress
                // tick or nothingConnected.
                videoView.resume();
                videoView.start();
                videoView.seekTo(savedPosition);
                if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) {
                    playIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Clears the error code and every handler message, including progress ticks, the volume hide
     * and any queued delayedPlayTask, so nothing plays or redraws while paused. savedPosition
     * keeps the last tick's value for onResume.
     */
    @Override
    protected void onPause() {
        Log.e("SplendidPreviewActivity", "-------1111111111onPause------------");
        prevueErrorCode = "";
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }
            Log.e("SplendidPreviewActivity", "-------onPause------------" + savedPosition);
            videoView.pause();
            videoView.stopPlayback();
        }
        super.onPause();
    }

    /**
     * Stops the player again as in onPause, so the video view is idle while the activity is not
     * visible.
     */
    @Override
    protected void onStop() {
        Log.e("SplendidPreviewActivity", "-------111111111111onStop------------");
        if (videoView != null) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }
            videoView.pause();
            videoView.stopPlayback();
        }
        super.onStop();
    }

    /**
     * Writes operate type "4" first, while videoView still reports a position. When
     * XUNLEI_P2P_ENABLED is 1 and a URL was played, the stream is stopped and the forward URL
     * cleared. Both receivers registered once in onCreate are unregistered here.
     */
    @Override
    protected void onDestroy() {
        savePlayerActionLog("4", 0);
        //add xunlei p2p
        if (PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {
            Log.i("SplendidPreviewActivity", "xiaoming p2p 结束======>" + playUrl);
            if (!TextUtils.isEmpty(playUrl)) {
                XYLiveSDK.playStreamStop(playUrl);
                XyliveSDKManger.getInstance().setForwardUrl("");
            }

        }
        VCLogGlobal.getInstance().setActionLog("RD1");
        Intent intent = new Intent("HIDE_RENEW_VIEW");
        sendBroadcast(intent);
        // Dropping queued work here keeps the 2 s empty-view runnable and any pending delayed play
        // from firing after the views are gone.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(volumeReceiver);
        super.onDestroy();
    }

    // 初始化控件
    private void initViews() {

        // 空布局和刷新按钮
        emptyView = findViewById(R.id.empty_view);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        // The refresh button is always visible; it does nothing while the network is unavailable.
        refreshButton.setVisibility(View.VISIBLE);
        // loading控件
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.splendid_preview_loading);

        // 关闭控件
        closeButton = (ImageView) findViewById(R.id.icon_close_splendid_preivew);

        // 精彩预告播放的recyclerView
        previewRecycler = (RecyclerView) findViewById(R.id.splendid_preview_recyclerview);
        // The layout manager pages one item at a time; its onInitComplete, onPageSelected and
        // onPageRelease callbacks, set in initListeners, drive URL fetches and releases.
        layoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.HORIZONTAL);
        previewRecycler.setLayoutManager(layoutManager);

        // ViewPager控件
        viewPager = (ViewPager) findViewById(R.id.splendid_viewpager);
        // 设置页面切换效果
        viewPager.setPageTransformer(false, new ScalePageTransFormer());
        // Keeps up to five pages on each side of the current card alive, so fast swipes reuse
        // built cards.
        viewPager.setOffscreenPageLimit(5);

        // 音量控制seekBar
        volumeSeekBar = (SeekBar) findViewById(R.id.splendid_voice_seekBar);
        // The seek bar's range equals the stream's maximum index, so progress is the absolute
        // volume; for example, a maximum of 15 gives progress 0 to 15.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(currentVolume);

        volumeLayout = (LinearLayout) findViewById(R.id.layout_splendid_voice);
        voiceIcon = (ImageView) findViewById(R.id.image_splendid_voice);

        // A swipe from top to bottom on the root layout closes the page, the same as the close
        // button.
        TopToBottomFinishLayout finishLayout = (TopToBottomFinishLayout) findViewById(R.id.layout_splendid_preview);
        finishLayout.setOnFinishListener(new TopToBottomFinishLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });

        // recyclerview适配器
        previewAdapter = new PreviewAdapter();
    }

    // 页面所有事件监听器
    private void initListeners() {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user set the volume. The setProgress calls from
                // VolumeChangeReceiver arrive with fromUser false, so they do not loop back into
                // setStreamVolume.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    // The volume is read back after setting it and that value is shown, so the bar
                    // reflects the index the system actually applied.
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    seekBar.setProgress(volume);
                    volumeLayout.setVisibility(View.VISIBLE);
                    if (itemProgressBar != null) {
                        itemProgressBar.setVisibility(View.INVISIBLE);
                    }
                    // Each change queues another hide message. handleMessage removes all pending
                    // ones when the first fires, so drags at 0 s and 2 s hide the overlay at 3 s.
                    handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, volumeHideDelay);

                    if (volume == 0) {
                        voiceIcon.setImageResource(R.drawable.icon_no_voice);
                    } else {
                        voiceIcon.setImageResource(R.drawable.icon_voice);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // ViewPager页面滑动事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 当前Item
                if (previewRecycler != null) {
                    Log.e("SplendidPreviewActivity", "viewpager page select:" + position);
                    currentPosition = position;
                    previewRecycler.scrollToPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 关闭按钮事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // 网络失败重新加载接口
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkUtil.isNetworkAvailable(SplendidPreviewActivity.this)) {

                    if (NetworkUtil.isMobileConnected(SplendidPreviewActivity.this)) {
                        // Before the tip is accepted the shared refreshDialog asks first; its
                        // doConfirm does the loading or resuming.
                        if (!PumpkinStaticManager.isShowMobileTip) {

                            if (refreshDialog != null) {
                                refreshDialog.show();
                            }

                        } else {

                            Log.e("SplendidPreviewActivity", "mBtnRefresh---mobile_toast");
                            ToastUtil.showToast(R.string.moblie_play_tip, 2000);


                            emptyView.setVisibility(View.GONE);
                            if (loadingIndicator != null) {
                                loadingIndicator.setVisibility(View.VISIBLE);
                            }
                            //数据没有初始化
                            if (movieList == null || movieList.size() == 0) {
                                Log.e("SplendidPreviewActivity", "mBtnRefresh11111111111");
                                presenter.getCategoryValueById("splendid_preview_page", categoryId, 0, 100, 0);
                            } else {
                                Log.e("SplendidPreviewActivity", "mBtnRefresh222222222");
                                if (videoView != null) {
                                    videoView.resume();
                                    videoView.start();
                                    videoView.seekTo(savedPosition);
                                    if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) {
                                        playIcon.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                    } else {

                        if (loadingIndicator != null) {
                            loadingIndicator.setVisibility(View.VISIBLE);
                        }
                        // On Wi-Fi, savedPosition 0 is treated as nothing played yet and the whole
                        // list is reloaded; 12 000, for example, resumes the current video at 12
                        // s.
                        if (savedPosition == 0) {
                            presenter.getCategoryValueById("splendid_preview_page", categoryId, 0, 100, 0);
                            if (TextUtils.isEmpty(movieId)) {
                                ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                                finish();
                            }
                            emptyView.setVisibility(View.GONE);
                            previewRecycler.setVisibility(View.VISIBLE);
                            closeButton.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            if (videoView != null) {
                                videoView.resume();
                                videoView.start();
                                videoView.seekTo(savedPosition);
                                if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) {
                                    playIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                }
            }
        });


        // 预告片翻页监听
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //界面初始化完成后,获取播放地址

                Log.e("SplendidPreviewActivity", "onInitComplete--------mCurrentPosition:" + currentPosition);
                Log.e("SplendidPreviewActivity", "onInitComplete--------mPrevueDetailErrorCode:" + prevueErrorCode);
                // The first URL fetch uses currentPosition, which getCategoryValueByIdSuccess may
                // already have moved to the trailer matching movieId.
                if (!"99999".equals(prevueErrorCode)){
                    if (loadingIndicator != null && loadingIndicator.getVisibility() == View.GONE) {
                        loadingIndicator.setVisibility(View.VISIBLE);
                    }
                    if (movieList != null && movieList.size() > 0) {
                        presenter.getTraillerPlayUrl(movieList.get(currentPosition).trailler_id);
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("SplendidPreviewActivity", "释放位置:" + position + " 下一页:" + isNext + ";mCurrentPosition:" + currentPosition);
                // Only a release of the page that was playing stops a video; releases of other
                // positions are ignored.
                if (position == currentPosition) {

                    // releaseType is passed to releaseVideo as a child index: 0 when moving to the
                    // next page, 1 when moving back. The action log codes also differ by
                    // direction.
                    int releaseType = 1;
                    if (isNext) {
                        releaseType = 0;
                        VCLogGlobal.getInstance().setActionLog("RD4");
                    } else {
                        VCLogGlobal.getInstance().setActionLog("RD5");
                    }
                    //释放上一个视频
                    releaseVideo(releaseType);
                    // Operate type "9" is written only when playCompleted is false when the page
                    // is left.
                    if (!playCompleted) {
                        savePlayerActionLog("9", 0);
                        playCompleted = false;
                    }

                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {

                // 播放当前的视频
                Log.e("SplendidPreviewActivity", "选中位置:" + position + "  是否是滑动到底部:" + isBottom+";mCurrentPosition:"+currentPosition);
                Log.e("SplendidPreviewActivity", "onPageSelected--------mPrevueDetailErrorCode:" + prevueErrorCode);
                // The fetch happens only when the settled position differs from currentPosition
                // and the list response did not carry "99999"; offline, only the index and pager
                // move.
                if (currentPosition != position && !"99999".equals(prevueErrorCode)){

                    currentPosition = position;
                    if (NetworkUtil.isConnectNetwork(SplendidPreviewActivity.this)) {

                        if (loadingIndicator != null && loadingIndicator.getVisibility() == View.GONE) {
                            loadingIndicator.setVisibility(View.VISIBLE);
                        }
                        if (movieList != null && movieList.size() > 0) {
                            presenter.getTraillerPlayUrl(movieList.get(position).trailler_id);
                        }

                    }
                    // Moving the pager fires its own onPageSelected, which sets currentPosition
                    // again and scrolls the recycler to this same position.
                    viewPager.setCurrentItem(position, true);
                }
            }
        });


        // 网络切换
        networkReceiver.setNetworkNotifyListener(new NetworkConnectChangedReceiver.NetworkNotifyListener() {
            @Override
            public void wifiConnected() {
                Log.e("SplendidPreviewActivity", "wifiConnected00000000000");
                // Undoes the INVISIBLE set by the offline path in onCreate or by
                // nothingConnected's delayed runnable.
                viewPager.setVisibility(View.VISIBLE);
                if (refreshDialog != null) {
                    refreshDialog.dismiss();
                }
                if (mobileTipDialog != null) {
                    mobileTipDialog.dismiss();
                }
                //数据没有初始化
                if (movieList == null || movieList.size() == 0) {
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.VISIBLE);
                    }
                    Log.e("SplendidPreviewActivity", "wifiConnected00000000000------mPrevueMovieList is null");

                    presenter.getCategoryValueById("splendid_preview_page", categoryId, 0, 100, 0);
                    if (TextUtils.isEmpty(movieId)) {
                        ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                        finish();
                    }

                    emptyView.setVisibility(View.GONE);
                    previewRecycler.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    //数据已初始化
                    emptyView.setVisibility(View.GONE);
                    // Also removes the 2 s runnable queued by nothingConnected, so the empty view
                    // does not appear after Wi-Fi has returned.
                    handler.removeCallbacksAndMessages(null);
                    if (videoView != null) {
                        if (loadingIndicator != null) {
                            loadingIndicator.setVisibility(View.VISIBLE);
                        }
                        videoView.resume();
                        videoView.start();
                        videoView.seekTo(savedPosition);
                        if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) {
                            playIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void mobileConnected() {
                Log.e("SplendidPreviewActivity", "mobileConnected");
                // Once the list has data the flag is always cleared, so the block below runs; with
                // no data it runs only if onCreate's dialog confirm cleared it earlier.
                if (movieList != null && movieList.size() > 0) {
                    mobilePlayAllowed = false;
                }
                viewPager.setVisibility(View.VISIBLE);
                if (!mobilePlayAllowed) {
                    emptyView.setVisibility(View.GONE);
                    handler.removeCallbacksAndMessages(null);

                    // 移动网络提示弹框
                    if (!PumpkinStaticManager.isShowMobileTip) {
                        if (refreshDialog != null) {
                            refreshDialog.show();
                        }

                    } else {


                        Log.e("SplendidPreviewActivity", "mobileConnected---mobile_toast");
                        ToastUtil.showToast(R.string.moblie_play_tip, 2000);

                        emptyView.setVisibility(View.GONE);
                        if (videoView != null) {
                            if (loadingIndicator != null) {
                                loadingIndicator.setVisibility(View.VISIBLE);
                            }
                            videoView.resume();
                            videoView.start();
                            videoView.seekTo(savedPosition);

                            if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) {
                                playIcon.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }

            @Override
            public void nothingConnected() {
                Log.e("SplendidPreviewActivity", "nothingConnected");
                // 停止播放
                if (videoView != null) {
                    handler.removeCallbacksAndMessages(null);
                    if (loadingIndicator != null){
                        loadingIndicator.setVisibility(View.GONE);
                    }
                    // The position is read before stopPlayback, which ends the current playback,
                    // so the saved value is where the viewer was.
                    savedPosition = videoView.getCurrentPosition();
                    videoView.stopPlayback();
                }

                // The empty view appears only after 2 s without a connection; a wifiConnected or
                // mobileConnected callback in that time removes this runnable with the other
                // handler messages.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emptyView.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.INVISIBLE);
                        if (loadingIndicator != null) {
                            loadingIndicator.setVisibility(View.GONE);
                        }
                    }
                },2000);


            }
        });


        // 移动网络切换框事件
        refreshDialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void doConfirm() {
                // 设置页面操作日志
                VCLogGlobal.getInstance().setActionLog("RD7");
                // The flag is set before the connectivity check, so even a confirm while offline
                // stops this dialog from appearing again.
                PumpkinStaticManager.isShowMobileTip = true;
                if (NetworkUtil.isConnectNetwork(SplendidPreviewActivity.this)) {
                    // Same split as the refresh button: no data means a fresh list request,
                    // existing data means reopening the video at savedPosition.
                    if (movieList == null || movieList.size() == 0) {
                        if (loadingIndicator != null) {
                            loadingIndicator.setVisibility(View.VISIBLE);
                        }
                        presenter.getCategoryValueById("splendid_preview_page", categoryId, 0, 100, 0);
                        if (TextUtils.isEmpty(movieId)) {
                            ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                            finish();
                        }
                        emptyView.setVisibility(View.GONE);
                        previewRecycler.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    } else {

                        emptyView.setVisibility(View.GONE);
                        handler.removeCallbacksAndMessages(null);

                        if (videoView != null) {
                            if (loadingIndicator != null) {
                                loadingIndicator.setVisibility(View.VISIBLE);
                            }
                            videoView.resume();
                            videoView.start();
                            videoView.seekTo(savedPosition);

                            if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) {
                                playIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                    Log.e("SplendidPreviewActivity", "doConfirm---mobile_toast");
                    ToastUtil.showToast(R.string.moblie_play_tip, 2000);

                } else {

                    emptyView.setVisibility(View.VISIBLE);
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void doCancel() {
                VCLogGlobal.getInstance().setActionLog("RD6");
                finish();
            }
        });
    }

    // 播放当前可见的视频
    private void setupVideoView(int position) {

        // Takes the recycler's first attached child as the item to play; if no child is attached
        // yet it returns and nothing plays.
        View view = previewRecycler.getChildAt(0);
        if (view == null) {
            return;
        }
        // Repoints the videoView field at this item's view, so onResume, the progress tick and the
        // network callbacks act on the current trailer.
        videoView = (FullScreenVideoView) view.findViewById(R.id.splendid_video_view);
        videoView.isHorizontal(isHorizontal);
        // 设置播放地址
        videoView.setVideoURI(Uri.parse(playUrl));
        playIcon = (ImageView) view.findViewById(R.id.icon_splendid_play);
        final ImageView posterImage = (ImageView) view.findViewById(R.id.splendid_img_poster);
        // A one-element array lets the anonymous onPrepared listener store the player, because
        // Java lambdas and inner classes can only capture effectively final locals.
        final MediaPlayer[] playerHolder = new MediaPlayer[1];
        // 播放视频
        videoView.start();
        // Operate type "0" is written as playback starts, and the buffering clock starts;
        // onPrepared stops it.
        savePlayerActionLog("0", 0);
        bufferingStartTime = System.currentTimeMillis();

        // VideoView.setOnInfoListener and MEDIA_INFO_VIDEO_RENDERING_START exist only from API 17,
        // so older devices get no buffering indicator updates.
        if (Build.VERSION.SDK_INT >= 17) {
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mpp, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                            // The view's background is cleared only once real frames render, so it
                            // covers the surface until then.
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                            break;
                        }
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                            if (loadingIndicator != null){
                                loadingIndicator.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                            if (loadingIndicator != null){
                                loadingIndicator.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    // Returning false leaves the info event unhandled, so other handling of it
                    // still runs.
                    return false;
                }
            });
        }

        // 绑定视频监听方法
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                playerHolder[0] = mediaPlayer;
                // The trailer loops while its page stays selected; it is stopped only by a
                // release, a pause or a network loss.
                mediaPlayer.setLooping(true);
                // The poster fades out over 200 ms once the player is ready; releaseVideo fades it
                // back to opaque.
                posterImage.animate().alpha(0.0f).setDuration(200).start();
                if (loadingIndicator != null && loadingIndicator.getVisibility() == View.VISIBLE) {
                    loadingIndicator.setVisibility(View.GONE);
                }

                // 获取视频的宽高
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mpp, int width, int height) {
                        // The size is read from the player rather than from the callback's own
                        // arguments before resizing the view.
                        videoWidth = mpp.getVideoWidth();
                        videoHeight = mpp.getVideoHeight();
                        //设置视频区域的大小
                        videoView.setVideoSize(videoWidth, videoHeight);
                    }
                });

                Log.e("SplendidPreviewActivity", "videoH:" + mediaPlayer.getVideoHeight() + ";videoW:" + mediaPlayer.getVideoWidth());
                Log.e("SplendidPreviewActivity", "videoViewH:" + videoView.getHeight() + ";videoViewW:" + videoView.getWidth());
                // 获取加载进度控制条
                int currentItem = viewPager.getCurrentItem();
                Log.e("SplendidPreviewActivity", "playvideo current item position:" + currentItem);
                View itemView = viewPager.findViewById(currentItem);
                if (itemView != null) {
                    Log.e("SplendidPreviewActivity", "playvideo ------->itemview not null");
                    itemProgressBar = (ProgressBar) itemView.findViewById(R.id.prevue_progressbar);
                }
                if (itemProgressBar != null) {
                    Log.e("SplendidPreviewActivity", "playvideo -------->mItemProgressbar not null");
                    // The bar's maximum is the duration in milliseconds, for example 90 000 for a
                    // 90 s trailer. The tick then moves it once per second.
                    itemProgressBar.setMax(mediaPlayer.getDuration());
                    handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }

                // The start point for the play total time is where savedPosition stood when this
                // player became ready.
                playbackStartPosition = savedPosition;

                // currentPosition is bounds-checked because the pager can select padding cards
                // beyond the real trailers.
                if (movieList != null && movieList.size() > 0 && currentPosition < movieList.size() && movieList.get(currentPosition) != null) {
                    setMoviePlayerLog(mediaUrl, movieList.get(currentPosition).trailler_id, 0);
                }


                bufferingEndTime = System.currentTimeMillis();

                Log.e("CCCC", "mBufferingEndTime:" + bufferingEndTime + ";mBufferingStartTime:" + bufferingStartTime);

                // The buffering entry, operate type "5", is written only when preparing took a
                // positive amount of wall-clock time.
                if ((bufferingEndTime - bufferingStartTime) > 0) {
                    savePlayerActionLog("5", 0);
                }

            }
        });


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                playCompleted = true;
                savePlayerActionLog("8", 0);
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Every error writes operate type "6". Offline errors show the empty view; online
                // errors show a URL toast.
                savePlayerActionLog("6", 0);
                if (!NetworkUtil.isConnectNetwork(SplendidPreviewActivity.this)) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.GONE);
                    }
                } else {
                    if (loadingIndicator != null){
                        loadingIndicator.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
                }
                // Returning false lets VideoView apply its own error handling as well.
                return false;
            }
        });

        // 设置播放按钮点击事件
        playIcon.setOnClickListener(new View.OnClickListener() {
            boolean autoPlay = true;

            @Override
            public void onClick(View v) {
                // A tap on the icon only acts while the video is paused; it fades and hides the
                // icon as playback restarts.
                if (!videoView.isPlaying()) {

                    playIcon.animate().alpha(0.0f).start();

                    videoView.start();
                    autoPlay = true;
                    playIcon.setVisibility(View.GONE);
                }
            }
        });

        // 设置Video点击事件
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP toggles, so one tap pauses or resumes once. Pause writes "2" and
                // resume writes "3". Returning true consumes every touch on the video.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 切换播放/暂停
                    Log.e("SplendidPreviewActivity", "onTouch");
                    if (videoView.isPlaying()) {
                        playIcon.setVisibility(View.VISIBLE);
                        playIcon.animate().alpha(1.0f).start();
                        videoView.pause();
                        savePlayerActionLog("2", 0);
                    } else {
                        videoView.start();
                        playIcon.setVisibility(View.GONE);
                        savePlayerActionLog("3", 0);
                    }
                }
                return true;
            }
        });

    }

    // 释放视频
    private void releaseVideo(int position) {
        // Stops the video in the recycler child at the given index, shows its poster again and
        // hides its play icon. The shared progress bar is set from that view's current position.
        Log.e("SplendidPreviewActivity", "releaseVideo");
        if (previewRecycler != null) {
            View currentView = previewRecycler.getChildAt(position);
            if (currentView != null) {
                VideoView lastVideo = (VideoView) currentView.findViewById(R.id.splendid_video_view);
                ImageView posterImage = (ImageView) currentView.findViewById(R.id.splendid_img_poster);
                ImageView playIcon = (ImageView) currentView.findViewById(R.id.icon_splendid_play);
                lastVideo.stopPlayback();
                posterImage.animate().alpha(1.0f).start();
                playIcon.animate().alpha(0.0f).start();
                if (itemProgressBar != null) {
                    itemProgressBar.setProgress(lastVideo.getCurrentPosition());
                }

            }
        }
    }


    /**
     * 创建点播播放的地址
     */
    private void loadVodUrl(final String playurl, int p2pType) {

        // Unloads any earlier VodController session before loading the new URL. The URL generator
        // wraps each URL unchanged in a SecurityUrl, and the load asks for "UHD".
        try {
            // 重置p2p
            VodController.getInstance().unload();
            Log.i("6666", "onLoaded.makeUrl1 : " + playurl);

            VodController.getInstance().setUrlGenerator(new UrlGenerator() {

                @Override
                public SecurityUrl createSecurityUrl(final String originalUrl) {
                    return new SecurityUrl(originalUrl);
                }
            });
            VodController.getInstance().load(playurl, "UHD", new OnLoadedListener() {
                @Override
                public void onLoaded(final Uri makeUrl) {
                    Log.i("6666", "onLoaded.makeUrl : " + makeUrl.toString());
                    // On load the P2P flag is set to 1 and playUrl is set to the playurl argument,
                    // not to the makeUrl passed to the callback.
                    PumpkinAppGlobal.P2P_ENABLED = 1;
                    playUrl = playurl;
                }
            });

        } catch (Exception e) {
            // Failures are only collected and printed. The caller has already queued its delayed
            // play, so playback is still tried with the current playUrl.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
    }


    /**
     * 设置播放器操作日志
     */
    public void savePlayerActionLog(String operateType, int errorCode) {
        // Builds one action-log record from the current player state and saves it. operateType
        // selects which fields are filled, and errorCode is copied as given.
        Log.i("CCCC", "savePlayerActionLog-----》action:" + operateType);

        long longPlayTotalTime = endPosition - playbackStartPosition;
        // The total is clamped at zero. Start 5 000 and end 20 000 give 15 000; an end of 3 000
        // after seeking back gives 0.
        if (longPlayTotalTime < 0) {
            longPlayTotalTime = 0;
        }

        PlayerActionLogCollect playerActionLog = new PlayerActionLogCollect();

        // f_decode_type_p_1==预告
        playerActionLog.decodeType_p_1 = "0";
        playerActionLog.operateType_p_2 = operateType;

        //p_3==播放状态   1==加载成功  0==加载失败
        if (operateType.equals(String.valueOf(6)) || playUrlInfos == null || playUrl == null || "".equals(playUrl)) {
            playerActionLog.isPlayStatus_p_3 = "0";
        } else {
            playerActionLog.isPlayStatus_p_3 = "1";
        }

        Log.e("CCCC", "mBufferingStartTime:" + bufferingStartTime);
        // Buffer start and end times are real only for operate type "5"; every other type logs "0"
        // for both.
        if (operateType.equals(String.valueOf(5))) {
            playerActionLog.bufferStartTime_p_4 = "" + bufferingStartTime;
            playerActionLog.bufferEndTime_p_5 = "" + bufferingEndTime;
        } else {
            playerActionLog.bufferStartTime_p_4 = "0";
            playerActionLog.bufferEndTime_p_5 = "0";
        }

        if (videoView != null) {
            playPosition = videoView.getCurrentPosition();
        }

        // For operate type "8" the logged position is the full duration instead of the current
        // position.
        if (operateType.equals(String.valueOf(8))) {
            if (videoView != null) {
                playPosition = videoView.getDuration();
            }
        }

        // Both the start and end position fields receive the same playPosition value.
        playerActionLog.startPosition_p_6 = "" + playPosition;
        playerActionLog.endPosition_p_7 = "" + playPosition;
        Log.i("CCCC", "mPlayTotalTime:" + longPlayTotalTime);
        playerActionLog.playTotalTime_p_8 = "" + longPlayTotalTime;
        playerActionLog.errorCode_p_9 = "" + errorCode;
        playerActionLog.save();
    }

    /**
     * 发送播放日志
     *
     * @param playUrl
     * @param type    0时记录当前p2p状态
     */
    public void setMoviePlayerLog(final String playUrl, final String movieId, final int type) {
        // The network type is 0 for Wi-Fi, 1 when only mobile data is available and 2 when no
        // valid network exists. With type 0 the record also carries the current P2P flag,
        // otherwise "0".
        Log.e("CCCC", "发送播放日志");
        final MoviePlayerLogCollect playerLogCollect = new MoviePlayerLogCollect("5");

        //a_isp_name_2运营商名称
        playerLogCollect.ispName_a_2 = DeviceUtils.getOperatorName(SplendidPreviewActivity.this);

        //a_ip_3  IP  设备ip地址
        String localHost = NetworkUtil.getLocalIPV4Address();
        playerLogCollect.ip_a_3 = localHost;

        //a_network_type_4  网络类型 0=wifi  1=移动网络  2=网络不可用
        int networkType = 2;
        if (NetworkUtil.isNetworkValidate(SplendidPreviewActivity.this)) {
            // 如果网络可用
            if (NetworkUtil.isOnlyMobileType(SplendidPreviewActivity.this)) {
                // 移动网络
                networkType = 1;
            } else {
                // wifi
                networkType = 0;
            }

        } else {
            //如果网络没有连接
            networkType = 2;
        }
        playerLogCollect.networkType_a_4 = "" + networkType;
        //a_view_mode_5 观看方式
        playerLogCollect.viewMode_a_5 = "0";

        // categoryId is concatenated into a string, so a missing extra is logged as the text null.
        playerLogCollect.viewSource_a_6 = "" + categoryId;
        Log.i("CCCC", "mCategoryId:" + categoryId);

        playerLogCollect.movieId_a_7 = movieId;

        //a_movie_url_8
        playerLogCollect.movieUrl_a_8 = playUrl;

        /** a_ali_pcdn_9 是否启用阿里pcdn； 0=不启用  1=启用 **/
        if (type == 0) {
            Log.i("CCCC", "playerLogCollect.aliPcdn_a_9");
            playerLogCollect.aliPcdn_a_9 = "" + PumpkinAppGlobal.P2P_ENABLED;
        } else {
            playerLogCollect.aliPcdn_a_9 = "0";
        }

        Log.i("CCCC", "playerLogCollect.aliPcdn_a_9:  " + playerLogCollect.aliPcdn_a_9);
        Log.i("CCCC", "playerLogCollect.ispName_a_2:" + playerLogCollect.ispName_a_2);

        // The CDN address needs a DNS lookup with InetAddress.getByName, which Android does not
        // allow on the main thread, so the record is finished and saved on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (playUrl != null && !"".equals(playUrl)) {
                    //本地直接播放的情况
                    if (playUrl.startsWith("file:")) {
                        playerLogCollect.cdnIp_a_1 = "localhost";
                    } else {
                        //a_cdn_ip_1 cdn地址
                        InetAddress inetAddress = null;
                        try {
                            URL url = new URL(playUrl);
                            inetAddress = InetAddress.getByName(url.getHost());
                            String ipAddr = inetAddress.getHostAddress();
                            playerLogCollect.cdnIp_a_1 = ipAddr;
                        } catch (Exception e) {
                            ExceptionErrorCollectManager.getInstance().collectError(e);
                            e.printStackTrace();
                            playerLogCollect.cdnIp_a_1 = "";
                        }
                        android.util.Log.i("CCCC", "playerLogCollect.cdnIp_a_1:" + playerLogCollect.cdnIp_a_1);
                    }
                }

                playerLogCollect.save();

                // After the play record, an action record follows: "0" when a URL exists and type
                // is 0, otherwise "6".
                if (playUrl != null && !"".equals(playUrl) && type == 0) {
                    savePlayerActionLog("0", 0);
                } else {
                    savePlayerActionLog("6", 0);
                }
            }
        }).start();
    }


    /**
     * A null response closes the page. Otherwise the error code, server time and list are stored
     * and the adapters are set. Lists of two or more trailers get two padding entries, and the
     * pager and recycler then move to the trailer matching movieId.
     */
    @Override
    public void getCategoryValueByIdSuccess(RenewCategoryDetailEntity entity) {

        Log.e("SplendidPreviewActivity", "getMovieDetailSuccess--->" + entity);
        if (entity == null) {
            ToastUtil.showToast(R.string.movie_id_no_data, 2000);
            finish();
            return;
        }

        // Stored for the "99999" checks in onResume, onInitComplete and onPageSelected, which skip
        // URL fetches while it holds that value.
        prevueErrorCode = entity.error_code;
        serverTimestamp = entity.timestamp;
        requestElapsedTime = SystemClock.elapsedRealtime();

        // movieList is replaced on each response; the recycler adapter reads it directly, so its
        // items always follow the latest list.
        movieList = entity.content;
        previewRecycler.setAdapter(previewAdapter);
        Log.e("SplendidPreviewActivity", "11111111mPrevueMovieList--->" + movieList + ";;;;;;;mPrevueMovieList.size()---->" + (movieList == null ? 0 : movieList.size()));

        if (movieList != null && movieList.size() > 0) {

            // displayList is the same list object as movieList, so the two padding entries
            // appended below also lengthen movieList. PreviewAdapter.getItemCount subtracts them,
            // while the pager adapter receives every entry.
            displayList = movieList;
            for (int i = 0; i < displayList.size(); i++) {
                RenewCategoryDetail headMovie = displayList.get(i);
                // Real trailers are marked with item_type 1 and the padding entries with 0; the
                // padding has no other fields set.
                headMovie.item_type = 1;
            }
            /**
             * 多于一条数据时，末尾添加两条空数据
             */
            if (displayList.size() > 1) {
                // Example: 5 trailers become 7 entries, so the pager has 7 cards and the recycler
                // 5 items. A single trailer gets no padding, and both show 1.
                RenewCategoryDetail emptyHeader = new RenewCategoryDetail();
                emptyHeader.item_type = 0;
                displayList.add(emptyHeader);
                RenewCategoryDetail emptyFooter = new RenewCategoryDetail();
                emptyFooter.item_type = 0;
                displayList.add(emptyFooter);
            }
            pagerAdapter = new SplendidPreviewViewPagerAdapter(this, displayList);
            viewPager.setAdapter(pagerAdapter);


            // Tapping a card moves both widgets and currentPosition to that index directly.
            pagerAdapter.setOnSplendidViewPagerItemClickListener(new SplendidPreviewViewPagerAdapter.OnSplendidViewPagerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    previewRecycler.scrollToPosition(position);
                    viewPager.setCurrentItem(position, true);
                    currentPosition = position;
                }
            });
        }
        //判断定位控制条位置
        for (int j = 0; movieList != null && j < movieList.size(); j++) {
            // The loop does not stop at a match, so if trailer ids repeat, the last one is
            // selected. Without a movie id (the page is closing) nothing is selected.
            if (movieId != null && movieId.equals(movieList.get(j).trailler_id)) {
                currentPosition = j;
                previewRecycler.scrollToPosition(j);
                viewPager.setCurrentItem(j, true);
            }
        }
    }

    /**
     * Kept after each URL response; savePlayerActionLog reads it only to decide the status field.
     */
    private List<TraillerPlayUrlInfo> playUrlInfos;

    @Override
    public void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity entity) {
        // Any missing level of the response, or an empty URL list, shows a data toast and leaves
        // playUrl as it was.
        if (entity == null || entity.content == null || entity.content.size() == 0 || entity.content.get(0) == null
                || entity.content.get(0).trailler_play_url == null || entity.content.get(0).trailler_play_url.isEmpty()) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        } else {
            String pourl = "";
            // 播放地址
            playUrlInfos = entity.content.get(0).trailler_play_url;
            // The first TRAILER-HD entry wins and the loop stops. Its player_type sets the
            // orientation: "vertical" means portrait, anything else horizontal.
            for (int i = 0; i < playUrlInfos.size(); i++) {
                //判断播放高清还是标清
                if ("TRAILER-HD".equals(playUrlInfos.get(i).media_resolution)) {
                    Log.e("SplendidPreviewActivity", "播放高清地址");
                    pourl = playUrlInfos.get(i).media_url;
                    Log.e("SplendidPreviewActivity", "高清地址：" + pourl);
                    // 是否横竖屏
                    if ("vertical".equals(playUrlInfos.get(i).player_type)) {
                        isHorizontal = false;
                    } else {
                        isHorizontal = true;
                    }
                    break;
                }
            }
            // With no HD entry, the first entry is used. For example, a list of [SD1, SD2] plays
            // SD1, and [SD, HD] plays HD.
            if (TextUtils.isEmpty(pourl)) {
                pourl = playUrlInfos.get(0).media_url;
                Log.e("SplendidPreviewActivity", "播放标清地址");
                if ("vertical".equals(playUrlInfos.get(0).player_type)) {
                    isHorizontal = false;
                } else {
                    isHorizontal = true;
                }
            }


            if (TextUtils.isEmpty(pourl)) {
                ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
                return;
            }
            // mediaUrl keeps the URL before the CDN mapping, and that is what setMoviePlayerLog
            // reports. playUrl holds the mapped URL that the view plays, or this one when the
            // mapping gives none.
            mediaUrl = pourl;
            try {
                long currentTimes = SystemClock.elapsedRealtime();
                // 按本地流逝时间推算当前服务器时间
                serverTimestamp += currentTimes - requestElapsedTime;
                // currentPosition must still index a real trailer here; an out-of-range index
                // throws and is caught below, and no play is queued.
                long movieDuration = movieList.get(currentPosition).movie_duration;

                Log.e("SplendidPreviewActivity", "未解密：" + pourl);
                // The CDN helper returns a map with "play_url" and "play_type", or null, in which
                // case the chosen URL is played directly.
                Map map = PumpkinAppGlobal.getPlayUrlByCDN(pourl, movieDuration);
                if (map != null) {
                    playUrl = map.get("play_url").toString();
                } else {
                    playUrl = pourl;
                }


                Log.e("SplendidPreviewActivity", "moviePlayUrl>:" + playUrl);
                /**
                 * add xunlei p2p
                 */
                Log.i("SplendidPreviewActivity", "xiaoming p2p 重定向前======>" + playUrl);
                // Only one branch runs, chosen by play_type and that backend's enable flag. Every
                // branch ends by queueing delayedPlayTask, and each records in P2P_ENABLED whether
                // P2P is in use for the play log.
                if (map != null && map.get("play_type") != null && map.get("play_type").equals(PlayType.ALI_PCDN) && PumpkinAppGlobal.P2P_ENABLED == 1) {
                    //精彩预告
                    Log.e("SplendidPreviewActivity", "精彩预告1111111111111111");
                    Log.i("SplendidPreviewActivity", "map.get(Constants.MPVIE_PLAY_URL_TYPE)11:" + playUrl);
                    //pcdn
                    playUrl = PcdnManager.PCDNAddress("vod", playUrl);
                    //pcdn设置值
                    if (playUrl.contains("http://127.0.0.1")) {
                        PumpkinAppGlobal.P2P_ENABLED = 1;
                    } else {
                        PumpkinAppGlobal.P2P_ENABLED = 0;
                    }
                    Log.i("JJJJ", "pcdn moviePlayUrl:" + playUrl);
                    Log.i("JJJJ", "pcdn PumpkinAppGlobal.P2P_ENABLED:" + PumpkinAppGlobal.P2P_ENABLED);

                    //播放延迟1s
                    handler.postDelayed(this.delayedPlayTask, 1000);
                } else if (map != null && map.get("play_type") != null && map.get("play_type").equals(PlayType.QCLOUD_P2P) && PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1) {
                    //精彩预告
                    Log.e("SplendidPreviewActivity", "精彩预告222222222222");
                    // For this type the flag is reset to 0 here; loadVodUrl sets it to 1 again
                    // once its load callback fires.
                    PumpkinAppGlobal.P2P_ENABLED = 0;

                    //腾讯点播
                    loadVodUrl(playUrl, 0);
                    //延迟10s后再延迟1s播放
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The outer post waits 10 000 ms and this one 1 000 ms more, so
                            // playback starts about 11 s after the response.
                            handler.postDelayed(SplendidPreviewActivity.this.delayedPlayTask, 1000);
                        }
                    }, 10000);

                } else if (map != null && map.get("play_type") != null && map.get("play_type").equals(PlayType.XUNLEI_P2P) && PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {
                    //add xunlei p2p
                    playUrl = XyliveSDKManger.getInstance().playUrlRewrite(playUrl);

                    //迅雷P2P获取播放地址
                    //p2p设置值
                    if (playUrl.contains("http://127.0.0.1")) {
                        // As in the first branch, the flag follows whether the rewritten URL
                        // points at the checked local address.
                        PumpkinAppGlobal.P2P_ENABLED = 1;
                    } else {
                        PumpkinAppGlobal.P2P_ENABLED = 0;
                    }
                    Log.i("SplendidPreviewActivity", "xiaoming p2p 重定向后======>" + playUrl);
                    handler.postDelayed(this.delayedPlayTask, 1000);
                } else {
                    //精彩预告
                    Log.e("SplendidPreviewActivity", "精彩预告333333333333");
                    // With no map, or a type whose flag is off, the mapped or original URL plays
                    // after 1 s without P2P.
                    PumpkinAppGlobal.P2P_ENABLED = 0;
                    Log.i("JJJJ", "pcdn moviePlayUrl:" + playUrl);
                    Log.i("JJJJ", "pcdn PumpkinAppGlobal.P2P_ENABLED:" + PumpkinAppGlobal.P2P_ENABLED);

                    //播放延迟1s
                    handler.postDelayed(this.delayedPlayTask, 1000);
                }

            } catch (Exception e) {
                // Any exception in the mapping is collected and printed; no play is queued for
                // this response.
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Only shows a toast; lists, URLs and the current position stay as they were.
     */
    @Override
    public void onFailed(String msg) {
        ToastUtil.showToast(R.string.movie_id_no_data, 2000);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                // The Home key writes operate type "7" and then still passes to the default
                // handling.
                savePlayerActionLog("7", 0);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Volume keys change STREAM_MUSIC directly and are consumed. Flags 0 means no system
        // volume panel appears.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 预告片播放控制器，使用弱引用避免内存泄漏
     */
    private class PlaybackHandler extends Handler {
        /**
         * Holds the activity weakly; handleMessage returns early once it is collected or
         * finishing.
         */
        private WeakReference<SplendidPreviewActivity> activityRef;

        public PlaybackHandler(SplendidPreviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final SplendidPreviewActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // Each tick stores the position in savedPosition and endPosition, moves the bar
                // and queues the next tick 1000 ms later.
                case MSG_UPDATE_PROGRESS:
                    // 控制进度条
                    handler.removeMessages(MSG_UPDATE_PROGRESS);
                    if (videoView != null) {
                        if (itemProgressBar != null) {
                            int currentPosition = videoView.getCurrentPosition();
                            savedPosition = currentPosition;
                            endPosition = currentPosition;
                            Log.e("SplendidPreviewActivity", "UPDATE_PLAY_PROGRESS:" + savedPosition);
                            itemProgressBar.setProgress(currentPosition);
                            // isDestroyed needs API 17; below it the next tick is never queued, so
                            // the bar updates once per prepare.
                            if (Build.VERSION.SDK_INT >= 17) {
                                if (!isDestroyed()) {
                                    handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                                }
                            }
                        }
                    }
                    break;
                case MSG_HIDE_VOLUME:
                    // Shows the progress bar again where the volume overlay was, and drops any
                    // other hide messages still queued.
                    handler.removeMessages(MSG_HIDE_VOLUME);
                    volumeLayout.setVisibility(View.GONE);
                    if (itemProgressBar != null) {
                        itemProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * 精彩预告列表适配器
     */
    class PreviewAdapter extends RecyclerView.Adapter {
        /**
         * Holds the favourite flag of the item bound last; bindHolder reads it only to pick the
         * icon for that same item.
         */
        private int isFavorite;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PreviewViewHolder) holder, position);
        }

        public PreviewViewHolder createHolder(ViewGroup parent, int viewType) {
            return new PreviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splendid_preview, parent, false));
        }

        /**
         * Binds only real trailers, because getItemCount never counts the two padding entries.
         * Click handlers capture this item's detail and position.
         */
        public void bindHolder(final PreviewViewHolder holder, final int position) {

            final RenewCategoryDetail detail = movieList.get(position);
            if (detail != null) {

                Log.e("SplendidPreviewActivity", "movie_cover_image_url:" + detail.movie_cover_image_url);
                // 电影海报地址
                if (!TextUtils.isEmpty(detail.movie_cover_image_url)) {
                    String imageurl = detail.movie_cover_image_url;
                    // The cover URL carries size placeholders filled with the screen size in
                    // pixels; on a 1080 by 1920 screen, <width> becomes 1080 and <height> becomes
                    // 1920.
                    imageurl = imageurl.replace("<width>", String.valueOf(ScreenUtils.getScreenWidth(SplendidPreviewActivity.this)));
                    imageurl = imageurl.replace("<height>", String.valueOf(ScreenUtils.getScreenHeight(SplendidPreviewActivity.this)));
                    Log.e("SplendidPreviewActivity", "imageurl:" + imageurl);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.vertical_full_defult_bg);

                    Glide.with(SplendidPreviewActivity.this)
                            .load(imageurl)
                            .apply(options)
                            .into(holder.posterImage);
                }

                if (!TextUtils.isEmpty(detail.pic_backgroud_color)) {
                    // The item's color tints both icons, the play button's stroke and its text.
                    holder.collectIcon.setColorFilter(Color.parseColor(detail.pic_backgroud_color));
                    holder.detailIcon.setColorFilter(Color.parseColor(detail.pic_backgroud_color));

                    // The play layout's background must be a GradientDrawable for this cast; its
                    // stroke is set to 4 px in the item's color.
                    GradientDrawable drawable = (GradientDrawable) holder.playLayout.getBackground();
                    drawable.setStroke(4, Color.parseColor(detail.pic_backgroud_color));

                    holder.playText.setTextColor(Color.parseColor(detail.pic_backgroud_color));
                }

                /** 1：收藏，0：取消收藏  **/
                isFavorite = detail.is_user_favorite;
                if (isFavorite == 0) {
                    holder.collectIcon.setImageResource(R.drawable.icon_home_daily_collect);
                } else {
                    holder.collectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
                }

                // 点击收藏按钮
                holder.collectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Offline taps only toast. Unreleased movies, with movie_status_int 0,
                        // open ClassifyErrorActivity and close this page. Otherwise the favourite
                        // state flips locally and is then sent over MQTT.
                        if (!NetworkUtil.isNetworkAvailable(SplendidPreviewActivity.this)) {

                            ToastUtil.showToast(R.string.net_error_check_net, 2000);

                        } else {
                            // 未上映====点击跳转到该片的未上映页面
                            if (detail.movie_status_int == 0) {
                                Intent intent = new Intent(SplendidPreviewActivity.this, ClassifyErrorActivity.class);
                                intent.putExtra("CATEGORY_ID", categoryId);
                                intent.putExtra("MOVIE_ID", movieList.get(position).trailler_id);
                                startActivity(intent);
                                finish();
                            } else {
                            /** 1：收藏，0：取消收藏  **/
                                PumpkinGlobal.getInstance().isClickCollect = true;
                                try {
                                    if (detail.is_user_favorite == 0) {
                                        // 收藏
                                        ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_tip), 2000);
                                        holder.collectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
                                        // The bound detail is changed in place, so a later rebind
                                        // of this item shows the new state without reloading.
                                        detail.is_user_favorite = 1;
                                        Favorite favorite = DataUtils.getSplendidPreviewFavorite(detail);
                                        PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(favorite);
                                    } else {
                                        // 取消收藏
                                        ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_delete_tip), 2000);
                                        holder.collectIcon.setImageResource(R.drawable.icon_home_daily_collect);
                                        detail.is_user_favorite = 0;
                                        PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteFavoriteInfoByTag(detail.movie_id);
                                    }

                                    UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();

                                    UserFavorite userFavorite = new UserFavorite();
                                    userFavorite.movie_id = detail.movie_id;
                                    userFavorite.state = detail.is_user_favorite;
                                    userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
                                    userFavoriteEntity.content = userFavorite;

                                    userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                                    userFavoriteEntity.msg_type = "collection_movie";
                                    // The MQTT message carries the user id, device id, movie id
                                    // and the new state, 1 for collected and 0 for removed.
                                    String favoriteMessage = MqttMessageFormat.collectionMovie(String.valueOf(userFavorite.user_id), String.valueOf(userFavoriteEntity.device_id), String.valueOf(userFavorite.movie_id), String.valueOf(userFavorite.state));
                                    PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(favoriteMessage, MQTT.message_type.OPERATE, mqttListener);
                                    Log.i("SplendidPreviewActivity", "favoriteMessage:" + favoriteMessage);
                                } catch (Exception e) {
                                    // An exception after the local toggle is only printed; the
                                    // icon and the detail flag keep their new state.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                // 点击播放按钮
                holder.playLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //====设置栏目选择页日志 JC1=点击
                        VCLogGlobal.getInstance().setActionLog("JC1");
                        // Offline taps only toast. The bounds check guards against a list replaced
                        // since binding. Unreleased movies open ClassifyErrorActivity without
                        // closing this page; released ones start the full player.
                        if (!NetworkUtil.isNetworkAvailable(SplendidPreviewActivity.this)) {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        } else {
                            if (movieList == null || movieList.size() <= 0 || detail == null || position >= movieList.size()) {
                                ToastUtil.showToast(R.string.text_wrong_data, 2000);
                            } else {
                                // 未上映====点击跳转到该片的未上映页面
                                if (movieList.get(position).movie_status_int == 0) {
                                    Intent intent = new Intent(SplendidPreviewActivity.this, ClassifyErrorActivity.class);
                                    intent.putExtra("CATEGORY_ID", categoryId);
                                    intent.putExtra("MOVIE_ID", movieList.get(position).trailler_id);
                                    startActivity(intent);
                                } else {

                                    // 点击播放电影
                                    InitParams params = new InitParams(movieList.get(position).movie_id,
                                            0, 0, -1, 0, 0);
                                    //初始化播放器相关参数
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CATEGORY_ID", defaultCategoryId);
                                    bundle.putString("FROM_PAGE_CODE", "X34");
                                    bundle.putSerializable("PLAYER_PARAMS", params);
                                    startActivity(new Intent(SplendidPreviewActivity.this, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));

                                }
                            }
                        }
                    }
                });


                // 点击详情按钮
                holder.detailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // 未上映====点击跳转到该片的未上映页面
                        if (detail.movie_status_int == 0) {
                            Intent intent = new Intent(SplendidPreviewActivity.this, ClassifyErrorActivity.class);
                            intent.putExtra("CATEGORY_ID", categoryId);
                            intent.putExtra("MOVIE_ID", movieList.get(position).trailler_id);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SplendidPreviewActivity.this, MovieDetailAndCommentActivity.class);
                            // movie_id is parsed with Integer.valueOf, so a non-numeric id throws
                            // here.
                            intent.putExtra("MOVIE_ID", Integer.valueOf(detail.movie_id));
                            intent.putExtra("MOVIE_TYPE", detail.movie_type);
                            intent.putExtra("CATEGORY_ID", categoryId);
                            // onCreate of this activity reads FROM_SPLENDID_MOVIE_ID before
                            // MOVIE_ID, so this extra carries the trailer id that was shown here.
                            intent.putExtra("FROM_SPLENDID_MOVIE_ID", movieList.get(position).trailler_id);
                            intent.putExtra("FROM_PAGE_CODE", "X3");
                            startActivity(intent);
                            finish();
                        }
                    }
                });

                /**
                 * 详情布局禁止点击事件
                 */
                holder.detailLayout.setOnTouchListener(new View.OnTouchListener() {
                    // Consumes every touch on the detail area, so the touch goes no further than
                    // this layout.
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
            }
        }


        @Override
        public int getItemCount() {

            // Counts only real trailers. For example, a list of 7 entries after padding reports 5
            // items, and a single-trailer list reports 1.
            if (movieList == null) {
                return 0;
            }
            /**
             * 全部数据大于1  底层数据要多加两条空数据
             */
            if (movieList.size() > 1) {
                return movieList.size() - 2;
            } else {
                return movieList.size();
            }
        }

        /**
         * 精彩预告适配器的holder，用于存放预告片数据的布局控件
         */
        class PreviewViewHolder extends RecyclerView.ViewHolder {
            FullScreenVideoView videoView;
            ImageView posterImage;
            ImageView playIcon;
            ImageView collectIcon;
            RelativeLayout playLayout;
            ImageView detailIcon;
            TextView playText;
            LinearLayout detailLayout;

            public PreviewViewHolder(View itemView) {
                super(itemView);
                videoView = (FullScreenVideoView) itemView.findViewById(R.id.splendid_video_view);
                posterImage = (ImageView) itemView.findViewById(R.id.splendid_img_poster);
                playIcon = (ImageView) itemView.findViewById(R.id.icon_splendid_play);
                collectIcon = (ImageView) itemView.findViewById(R.id.icon_splendid_collect);
                playLayout = (RelativeLayout) itemView.findViewById(R.id.layout_splendid_play);
                detailIcon = (ImageView) itemView.findViewById(R.id.icon_splendid_detail);
                playText = (TextView) itemView.findViewById(R.id.text_play);
                detailLayout = (LinearLayout) itemView.findViewById(R.id.layout_splendid_detail);


            }
        }

    }


    /**
     * Only logs successful sends; incoming messages are ignored.
     */
    private MQTTClient.MQTTReceiveListener mqttListener = new MQTTClient.MQTTReceiveListener() {
        @Override
        public void sendMessageSuccess(int sucScuress, MQTT.message_type messageType) {
            Log.i("SplendidPreviewActivity", "sendMessageSuccess");
        }

        @Override
        public void receiveMessage(String receiveTopic, MqttMessage message) {
        }

    };

    /**
     * 音量广播监听
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String volumeAction = "android.media.VOLUME_CHANGED_ACTION";
            // The action is compared with the same literal registered in onCreate, so other
            // actions are ignored.
            if (intent.getAction().equals(volumeAction)) {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                volumeLayout.setVisibility(View.VISIBLE);
                if (itemProgressBar != null) {
                    itemProgressBar.setVisibility(View.INVISIBLE);
                }
                // Uses the same hide scheduling as the seek bar; the first queued hide removes the
                // rest, so the overlay goes 3 s after the first change of a burst.
                handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, volumeHideDelay);
                // setProgress from here reaches onProgressChanged with fromUser false, so the
                // seek-bar listener does not set the volume again.
                volumeSeekBar.setProgress(volume);

                if (volume == 0) {
                    voiceIcon.setImageResource(R.drawable.icon_no_voice);
                } else {
                    voiceIcon.setImageResource(R.drawable.icon_voice);
                }
            }

        }
    }


    /**
     * 延迟播放视频
     */
    private class DelayedPlayTask implements Runnable {
        @Override
        public void run() {
            // Removes any other queued posts of this task before playing. If two URL responses
            // queued it, the first to fire plays and the second never runs.
            handler.removeCallbacks(delayedPlayTask);
            setupVideoView(0);
        }
    }
}
