/*
 * Plays a title full screen in landscape from the network, from a downloaded file or for a
 * playback diagnosis, and can hand playback over to a TV over DLNA or MQTT. onCreate reads the
 * intent into movieDetail, fromCache and episodeIndex, and handleMovieSwitch then sends a movie to
 * playMovie2 and a series to openTeleplayEpisodes. Both paths fetch rate URLs with loadMovieUrl,
 * pick one rate, sign it with PumpkinAppGlobal.getPlayUrlByCDN, may route it through a P2P layer,
 * and end in startPlayMovie or startPlayTeleplay. Player, broadcast, MQTT and DLNA callbacks share
 * the activity's fields and mostly pass their work to the single PlayHandler. Projection state is
 * kept in the ProjectScreenStatusSaver singleton, and progress and action logs go through
 * savePlayPosition and savePlayerActionLog.
 */
package cn.telbero.cinema.activity.videoplay;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.presenter.SelfPresenterImpl;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.entity.projectionscreen.DevicesResult;
import cn.telbero.cinema.entity.projectionscreen.ProjectionScreenRequest;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.project_screen.ProjectScreenStatusSaver;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.utils.thumbnail.PreviewImageController;
import cn.welrafen.view.CustomMobilePlayToast;
import cn.telbero.cinema.view.customdialog.RecommendDialog;
import cn.telbero.cinema.view.popup_window.ProjectScreenActionPopupWindow;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.net.MQTT;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.library.upnpdlna.MediaPlayerController;
import com.library.upnpdlna.control.ClingPlayControl;
import com.library.upnpdlna.control.callback.TV_DLNA_StatusCallBack;
import com.library.upnpdlna.entity.ClingPositionResponse;
import com.library.upnpdlna.listener.BrowseRegistryListener;
import com.library.upnpdlna.service.ClingUpnpService;
import com.library.upnpdlna.service.manager.ClingManager;
import com.library.upnpdlna.service.manager.DeviceManager;
import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeMobilePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeWifiPlay;
import com.sina.sinavideo.sdk.IVDVideoViewNetChangeListener;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewLayer;
import com.sina.sinavideo.sdk.container.VDVideoControlProgressContainer;
import com.sina.sinavideo.sdk.widgets.IVDVideoViewPlayErrorListener;
import com.sina.sinavideo.sdk.widgets.VDVideoBackButton;
import com.sina.sinavideo.sdk.widgets.VDVideoMobileWarningLayout;
import com.sina.sinavideo.sdk.widgets.dlnaplaylist.VDVideoDlnaGridview;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayGridView;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoRelatedTextView;
import com.sina.sinavideo.sdk.widgets.videorate.VDVideoRateTextView;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import java.util.ArrayList;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.widget.SeekBar;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.cache.PlayType;
import cn.belrafen.terminal.compress.Gzip;
import cn.belrafen.terminal.security.Encrypt;
import cn.telbero.cinema.activity.recommend.RecommendActivity;
import cn.telbero.cinema.activity.setting.PlayRepairActivity;
import cn.telbero.cinema.activity.splendidpreview.SplendidPreviewActivity;
import cn.telbero.cinema.activity.unfluencyrepair.RepairFailActivity;
import cn.telbero.cinema.activity.unfluencyrepair.RepairSuccessActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisPlayResult;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.history.UserHistory;
import cn.telbero.cinema.entity.history.UserHistoryEntity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.entity.videodetail.MovieDetailResult;
import cn.telbero.cinema.entity.videodetail.MovieSeasonResult;
import cn.telbero.cinema.listener.Clickable;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.projectscreen.AccountProjectScreen;
import cn.telbero.cinema.utils.Config;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NetworkUtils;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.XyliveSDKManger;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.thumbnail.PreviewCallBack;
import cn.telbero.vclog.logCollect.MoviePlayerLogCollect;
import cn.telbero.vclog.logCollect.PlayerActionLogCollect;
import cn.telbero.vclog.request.RequestManage;
import cn.telbero.vclog.utils.Token;
import cn.vbyte.p2p.VodController;
import cn.welrafen.utils.PumpkinStaticManager;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.TimeUtil;
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils;
import com.edge.pcdn.PcdnManager;
import com.google.gson.Gson;
import com.library.upnpdlna.DLNAControl;
import com.library.upnpdlna.control.DLNA_SetVolumeManager;
import com.library.upnpdlna.control.DLNA_TV_CallbackManager;
import com.library.upnpdlna.control.callback.ControlCallback;
import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.entity.ClingDeviceList;
import com.library.upnpdlna.entity.IDevice;
import com.library.upnpdlna.entity.IResponse;
import com.library.upnpdlna.listener.DeviceListChangedListener;
import com.library.upnpdlna.util.Utils;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.sdk.widgets.videorate.VDVideoRateInfo;
import com.vbyte.p2p.OnLoadedListener;
import com.vbyte.p2p.SecurityUrl;
import com.vbyte.p2p.UrlGenerator;
import com.welnora.xylive.XYLiveSDK;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportState;

@Deprecated
public class HorizonPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener, SelfPageView,
        IVDVideoMobileContinuePlay, IVDVideoViewChangeMobilePlay, IVDVideoViewChangeWifiPlay, IVDVideoViewNetChangeListener,
        VDVideoExtListeners.OnVDVideoCompletionListener,
        VDVideoExtListeners.OnVDVideoDlnaPlaylistListener, VDVideoExtListeners.OnVDVideoErrorListener,
        VDVideoExtListeners.OnVDVideoInfoListener, VDVideoExtListeners.OnVDVideoPlaylistListener,
        VDVideoExtListeners.OnVDVideoPreparedListener, VDVideoExtListeners.OnVDVideoProScreenPlayListener,
        VDVideoExtListeners.OnVideoRateListener, IVDVideoViewPlayErrorListener {

    /**
     * 监听Home键
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        /**
         * The receiver only acts on ACTION_CLOSE_SYSTEM_DIALOGS and only when the "reason" extra
         * equals HOME_KEY_VALUE exactly. Any other reason, or no extra, leaves backKeyPressed
         * unchanged. onCreate registers it and onDestroy unregisters it in every mode.
         */
        private static final String EXTRA_REASON = "reason";
        private static final String HOME_KEY_VALUE = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(EXTRA_REASON);
                if (TextUtils.equals(HOME_KEY_VALUE, reason)) {
                    // This is the same flag that onKeyDown and dispatchKeyEvent write. While it is
                    // set, onVdVideoViewPlayErrorListener shows no player error tip, so leaving
                    // through Home does not pop an error over the closing screen.
                    backKeyPressed = true;
                }
            }
        }
    }

    /**
     * 每秒累计缓冲时间，超过上限时通知handler
     */
    class BufferTimeoutTask implements Runnable {
        @Override
        public void run() {
            // playHandler calls this once a second. onVDVideoInfo resets bufferSeconds to 0 before
            // the first post, so the first tick reads 1. Example: with bufferMaxSeconds 8, ticks 1
            // to 7 repost themselves and tick 8 sends MSG_BUFFER_TIMEOUT. A limit of 0 or less
            // never matches the first test, so the task keeps reposting until a buffer end or
            // onDestroy removes it.
            bufferSeconds++;
            if (bufferMaxSeconds > 0L && bufferSeconds >= bufferMaxSeconds) {
                // Once the limit is reached the task stops re-posting whether or not the message
                // is sent. With isTimeoutNotified set, the run ends silently.
                if (!isTimeoutNotified) {
                    playHandler.sendEmptyMessage(MSG_BUFFER_TIMEOUT);
                }
            } else {
                playHandler.postDelayed(this, 1000L);
            }
        }
    }

    private static final String TAG = "HorizonPlayActivity";
    /**
     * Static reference to the most recently created instance, assigned in onCreate before
     * initViews runs. The code passes it to VDVideoViewController.getInstance, to the UPnP bind
     * intent and to many network checks, so those calls must come after the assignment.
     */
    public static HorizonPlayActivity activity;
    private static final int HIDE_CONTROLS_DELAY = 3000;
    /**
     * These "what" codes are handled by the switch in PlayHandler.handleMessage. That switch also
     * handles literal codes sent from other places, so any new value must differ from all of them.
     */
    private static final int MSG_SAVE_FULL_SCREEN = 90023;
    private static final int MSG_CLICK_PLAY = 90024;
    private static final int MSG_HIDE_MOBILE_TOAST = 90025;
    private static PowerManager.WakeLock wakeLock;
    private static final int MSG_PROJECTION_CONNECTING = 90003;
    private static final int MSG_PROJECTION_SUCCESS = 90004;
    private static final int MSG_PROJECTION_FAILED = 90005;
    private static final int MSG_JUMP_EXPLAIN = 90006;
    private static final int MSG_SEASON_LOADED = 90008;
    private static final int MSG_PLAY_MOVIE = 90013;
    private static final int MSG_PLAY_VOD_URL = 90014;
    private static final int MSG_SWITCH_VOD_URL = 90015;
    private static final int MSG_SAVE_PLAY_TRACK = 90016;
    private static final int MSG_PLAY_END_RECOMMEND_MOVIES = 90017;
    private static final int MSG_BUFFER_TIMEOUT = 90019;
    private static final int MSG_LOAD_END_RECOMMEND = 90020;
    private static final int MSG_SLOW_NET_TIP = 90022;
    /**
     * Static, so every instance of this activity shares one DLNA control object. playNewUrl,
     * resumeProjection, pauseProjection, seekProjection, stopProjectScreen and adjustVolume all
     * send commands through it. startPlayAction, pausePlayback and stopPlayback keep its state in
     * step, setting 1, 2 and 3.
     */
    private static ClingPlayControl clingPlayControl = new ClingPlayControl();
    private String movieTitle;
    private String episodeTitle;
    private String playUrl;
    /**
     * Holds the last URL actually opened by the player, after CDN signing and any P2P rewrite.
     * MSG_SAVE_FULL_SCREEN reopens this exact URL for cached playback, and nothing is reopened
     * while it is empty.
     */
    private String clingPlayUrl;
    /**
     * Size string of the chosen rate. It is passed to controller.setPlayFlow and used as the obj
     * of the mobile-data warning message, so the warning can show how much data the stream needs.
     */
    private String mediaSize;
    private MediaPlayerController mediaPlayerController;
    private BroadcastReceiver dlnaReceiver;
    /**
     * Same-account TV picked in the projection popup. onProScreenTryAgain retries it, and a
     * go_screen_device_success reply must match its device_id and device_name before
     * MSG_PROJECTION_SUCCESS is sent.
     */
    private DeviceEntity device;
    /**
     * Created only when MSG_PLAY_END_RECOMMEND_MOVIES finds a non-empty list. The progress
     * listener shows it once playback passes elapsedOffset, and the completion paths dismiss it
     * before leaving.
     */
    private RecommendDialog recommendDialog;
    private LinearLayout volumeLayout;
    private LinearLayout brightnessLayout;
    private LinearLayout endLayout;
    private LinearLayout bottomLayout;
    private ImageView endImageView;
    private ImageView cartonRepairIcon;
    private AVLoadingIndicatorView loadingIndicator;
    private ImageView fullScreenButton;
    private RelativeLayout vipTipLayout;
    private Button retryButton;
    private ImageView internetSpeedBg;
    private TextView titleText;
    private TextView cartonTipText;
    private RelativeLayout bufferLayout;
    private TextView internetSpeedText;
    private ImageView backIcon;
    private ImageView internetSpeedLogo;
    private ImageView loadingBackButton;
    private VDVideoMobileWarningLayout mobileWarningLayout;
    private String entryFrom;
    private String diagnosisPlayUrl;
    private UploadDiagnosisResult diagnosisResult;
    private TextView timeText;
    private ImageView projectScreenIcon;
    private long durationCheckTime;
    private Boolean isMobileNet;
    private Boolean isNetConnected;
    private boolean isPlayNormal;
    private boolean isFromHomeRecommend;
    /**
     * Number of remaining VIP days. getUserData sets it to the day difference to the VIP end date
     * plus one. The pause branch of onPlayStateChanged shows it in the renewal tip, raising 0 to 1
     * first so the tip never reads zero days.
     */
    private int currentPageIndex;
    /**
     * Set by the full-screen button and cleared at each buffer end. While it is set, the play and
     * pause transitions skip their action logs, the buffer layout is not shown again, and
     * startPlayMovie and startPlayTeleplay post MSG_SAVE_FULL_SCREEN.
     */
    private boolean actionLogged;
    private PreviewImageController previewImageController;
    private String explainUrl;
    private boolean isExplainPlaying;
    private int currentPlayState;
    private long seekPosition;
    private boolean isSeeking;
    private boolean isPlayComplete;
    /**
     * Set by the ClICK_PLAY_MOVIE broadcast and cleared on the next play-state change. A pause
     * that arrives while it is set does not reveal vipTipLayout.
     */
    private boolean isPlayClicked;
    private int homeRecommendMovieId;
    private int networkType;
    // 判断是点击了back键退出当前界面的，还是点击了Home键来退出当前的
    private boolean backKeyPressed;
    private SelfPresenterImpl mSelfPresenter;
    private CustomMobilePlayToast mMobilePlayToast;
    private boolean isLocked;
    /**
     * Report JSON built by submitPlayDiagnosis. SubmitDiagnosisLogTask reads it in doInBackground,
     * so it must be assigned before the task is executed, which is the order submitPlayDiagnosis
     * uses.
     */
    private String diagnosisPlayJson;
    // 当前页面是诊断接口的或者非诊断接口的
    private boolean isDiagnosisMode;
    /**
     * Set when diagnostic playback reaches its end. After that, back only shows a toast, the
     * diagnosis back icon no longer closes the screen, and the stutter button prefixes backReason
     * with user_select_back.
     */
    private boolean isCartonPlay;
    /**
     * Only onBackPressed sets this to true, so it separates a back-key exit from other ways of
     * leaving. onPause logs action 7 only while it is false, and submitPlayDiagnosis opens
     * RepairSuccessActivity or RepairFailActivity only while it is false.
     */
    private boolean isNetworkAvailable;
    private String sessionId;
    /**
     * Stall thresholds in whole seconds, filled in onCreate from millisecond preferences. A value
     * of 0 turns off the threshold checks at buffer start in onVDVideoInfo, because both values
     * must be positive there.
     */
    private long bufferMinSeconds;
    private long bufferMaxSeconds;
    private Boolean isWifiNet;
    private boolean isScreenOff;
    private boolean isMobilePlayConfirmed;
    private String projectMovieName;
    private String projectEpisodeName;
    private String projectPlayUrl;
    private long projectStartTime;
    private long projectPosition;
    private ProjectScreenActionPopupWindow projectScreenPopup;
    /**
     * Shared player controller obtained through VDVideoViewController.getInstance. Most seeks,
     * starts, pauses, rate lists and projection overlays go through it rather than through
     * videoView, and several of its static flags decide whether resumePlayback restarts playback.
     */
    public VDVideoViewController controller;
    private RelativeLayout rootLayout;
    private VDVideoViewLayer controlLayer;
    private VDVideoBackButton backButton;
    private ImageView batteryIcon;
    private TextView batteryText;
    private ImageView menuIcon;
    private VDVideoRateTextView rateView;
    private VDVideoRelatedTextView infoView;
    private TextView systemTimeText;
    /**
     * mDuration is the total length in ms from the latest progress tick. mPlayLength is the start
     * or resume position in ms handed to play, and onVDVideoPrepared seeks to it once the source
     * is ready.
     */
    public long mDuration;
    public long mPlayLength;
    private VDVideoPlayGridView grdView;
    private VDVideoDlnaGridview dlnaView;
    private ImageView thumbnailImage;
    private ProgressBar progressBar;
    private ImageView previewThumbnail;
    private VDVideoControlProgressContainer controlContainer;
    private VDVideoViewLayer bottomLayer;
    private MovieDetailEntity movieDetail;
    private MovieDetailEntity.MovieSeasonEntity movieSeason;
    private MovieUrlResult.MovieUrlEntity movieUrl;
    private RecommendMovieList recommendList;
    private VDVideoView videoView = null;
    private int playIndex = 0;
    private long startPosition = 0L;
    private long playPosition = 0L;
    private long lastPosition = 0L;
    private int seasonIndex = 0;
    /**
     * Zero-based index into movieSeason.movie_series_list. Storage lookups, MQTT messages, history
     * and titles use episodeIndex + 1, so episode 1 is index 0.
     */
    private int episodeIndex = 0;
    private String playQuality = "";
    private String movieIdForLog = "XX";
    private int episodeCount = 0;
    private boolean isPrepared = false;
    private int errorCount = 0;
    private int bufferCount = 0;
    private int seekCount = 0;
    private int stuckCount = 0;
    private int maxRetryCount = 6;
    private boolean isDlnaStarted = false;
    private long dragStartPosition = -1L;
    private long dragEndPosition = -1L;
    private boolean isDragging = false;
    public boolean mMovieStarted = false;
    public boolean mDragProgress = false;
    public boolean mChangeRate = false;
    private long rateChangeStart = 0L;
    private long rateChangeEnd = 0L;
    private int selectedRateIndex = -1;
    private int currentRate = 1;
    private long playStartTime = 0L;
    private long playEndTime = 0L;
    private long seekFromPosition = -1L;
    private long seekToPosition = -1L;
    private long bufferStartTime = 0L;
    private long bufferTotalTime = 0L;
    private long pauseTime = 0L;
    private boolean isBuffering = false;
    private boolean isPaused = false;
    private boolean hasSameAccountDevice = false;
    private boolean projectScreenSucceeded = false;
    private long projectScreenStartTime = 0L;
    private long projectScreenPosition = 0L;
    private String projectScreenMovieUrl = "";
    private long lastReportTime = 0L;
    private boolean isHomeWatcherRegistered = false;
    private HomeWatcherReceiver homeWatcherReceiver = null;
    private boolean isPausedByUser = false;
    private long loadStartTime = 0L;
    private long loadEndTime = 0L;
    private long firstFrameTime = 0L;
    private boolean isFirstLoad = true;
    private long prepareTime = 0L;
    private long bufferEndTime = 0L;
    private boolean isDiagnosisReported = false;
    private String diagnosisSourceUrl = "";
    private long sessionStartTime = 0L;
    private long diagnosisStartTime = 0L;
    private boolean bufferTimerStarted = false;
    private boolean isTimeoutNotified = false;
    private int bufferTimes = 0;
    private int stuckTimes = 0;
    private int bufferSeconds = 0;
    private long bufferBeginTime = 0L;
    private long bufferFinishTime = 0L;
    private boolean isBufferReported = false;
    private boolean isFirstBuffer = true;
    private String bufferUrl = "";
    private boolean isRateChanging = false;
    private boolean isRateChanged = false;
    private long lastClickTime = 0L;
    /**
     * Two stall watchdogs that onVDVideoInfo posts at buffer start: multiRateBufferTask when a
     * lower rate exists, bufferTimeoutTask when the rate is already SD. Both are removed at every
     * buffer start and end and in onDestroy, so at most one pass of each is pending.
     */
    private DelayedTask multiRateBufferTask = new DelayedTask();
    private BufferTimeoutTask bufferTimeoutTask = new BufferTimeoutTask();
    private boolean isProjectScreenClicked = false;
    private boolean isProjectScreenShowing = false;
    public boolean isPlayed = false;
    private boolean isFirstResume = true;
    private String projectDeviceId = "";
    /**
     * Gets UPnP device added and removed events once the Cling service is connected. initListeners
     * forwards them to the projection popup, and onDestroy removes the listener from the registry
     * before ClingManager is destroyed.
     */
    private BrowseRegistryListener browseRegistryListener = new BrowseRegistryListener();
    private ServiceConnection clingServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.e(TAG, "mUpnpServiceConnection onServiceConnected");
            // The binder is cast to ClingUpnpService.LocalBinder, which only works when the
            // service runs in this process. bindUpnpService binds it with BIND_AUTO_CREATE, and
            // onDestroy unbinds it outside diagnosis mode.
            ClingUpnpService service = ((ClingUpnpService.LocalBinder) binder).getService();
            ClingManager clingManager = ClingManager.getInstance();
            clingManager.setUpnpService(service);
            clingManager.setDeviceManager(new DeviceManager());
            clingManager.getRegistry().addListener(browseRegistryListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "mUpnpServiceConnection onServiceDisconnected");
            // Only the service reference is cleared here. The registry listener added on connect
            // stays registered until onDestroy removes it.
            ClingManager.getInstance().setUpnpService(null);
        }
    };
    /**
     * PlayHandler is created while the activity's fields are set up, so it runs on the main
     * looper. Every delayed runnable and message in this class goes through it, and outside
     * diagnosis mode onDestroy calls removeCallbacksAndMessages(null) to drop them all.
     */
    private PlayHandler playHandler = new PlayHandler(this);
    /**
     * Status callbacks from the TV-side DLNA channel, registered in initListeners through
     * DLNA_TV_CallbackManager. playing, pausePlayBack and stopped map onto startPlayAction,
     * pausePlayback and stopPlayback, progress reports go to updateProgress, and buffer and error
     * are ignored.
     */
    private TV_DLNA_StatusCallBack dlnaStatusCallBack = new TV_DLNA_StatusCallBack() {
        @Override
        public void playing() {
            cn.telbero.cinema.utils.Log.e(TAG, "DLNA___PLAYING");
            startPlayAction();
        }

        @Override
        public void pausePlayBack() {
            pausePlayback();
        }

        @Override
        public void stopped() {
            // On a TV stop, the global projection flags are cleared before stopPlayback updates
            // the overlay. Later onStart, onResume and onKeyDown calls therefore treat this screen
            // as playing locally again.
            ProjectScreenStatusSaver.getInstance().setProjectScreenDoing(false);
            VDVideoViewController.isProjectionScreen = false;
            VDVideoViewController.isDLNAProScreen = false;
            stopPlayback();
        }

        @Override
        public void progressCallback(ClingPositionResponse response) {
            updateProgress(response);
        }

        @Override
        public void buffer() {}

        @Override
        public void error(TV_DLNA_StatusCallBack.Error e) {}
    };
    /**
     * Handles MQTT replies to the messages sent by requestScreenDeviceList, startProjectionScreen
     * and saveUserHistory. It never touches views directly: the device list goes through
     * runOnUiThread and the success signal goes through playHandler.
     */
    public MQTTClient.MQTTReceiveListener mReceiveListener = new MQTTClient.MQTTReceiveListener() {
        @Override
        public void receiveMessage(String topic, MqttMessage message) {
            cn.telbero.cinema.utils.Log.i(TAG,
                    "receiveMessage:" + topic + "------" + new String(message.getPayload()));
            // The payload bytes are decoded with the platform default charset before DataUtils
            // reads msg_type. A null or empty type is ignored, and so is any type other than the
            // two handled below.
            String payload = new String(message.getPayload());
            String mqttMessageType = DataUtils.getMQTTMessageType(payload);
            if (mqttMessageType != null && !"".equals(mqttMessageType)) {
                if (mqttMessageType.equals("my_screen_device")) {
                    // 同账号下可投屏的设备
                    ProjectionScreenRequest projectionScreenRequest = DataUtils.getProjectionScreenRequest(payload);
                    cn.telbero.cinema.utils.Log.i(TAG,
                            "projectionScreenRequest:" + (projectionScreenRequest != null ? 1 : 0));
                    // A device reply is accepted only when it has content and a non-empty device
                    // name, repeats the my_screen_device type, and carries this phone's device id.
                    // Replies meant for other phones on the same account are therefore dropped.
                    // Each accepted reply is wrapped in a one-element list for the popup.
                    if (projectionScreenRequest != null && projectionScreenRequest.content != null
                            && projectionScreenRequest.content.device_name != null
                            && !"".equals(projectionScreenRequest.content.device_name)
                            && projectionScreenRequest.msg_type != null
                            && projectionScreenRequest.msg_type.equals("my_screen_device")
                            && projectionScreenRequest.content.phone_device_id.equals(UserInfoGlobal.getInstance()
                            .getmDeviceId())) {
                        // Set before the 3000 ms check in requestScreenDeviceList runs, which
                        // keeps that check from replacing the list with the no-device message.
                        hasSameAccountDevice = true;
                        DevicesResult devicesResult = new DevicesResult();
                        devicesResult.content = new ArrayList<>();
                        devicesResult.content.add(projectionScreenRequest.content);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                projectScreenPopup.setSameAccountDeviceList(devicesResult.content);
                            }
                        });
                    }
                } else if (mqttMessageType.equals("go_screen_device_success")) {
                    // 投屏成功，确认是当前设备、当前用户和当前影片
                    ProjectionScreenRequest projectionScreenRequest = DataUtils.getProjectionScreenRequest(payload);
                    cn.telbero.cinema.utils.Log.i(TAG,
                            "projectionScreenRequest1:" + (projectionScreenRequest != null ? 1 : 0));
                    // projectScreenSucceeded is set for any reply with content and a device id,
                    // and that alone stops the 3000 ms failure timer in startProjectionScreen. The
                    // success message is sent only when phone id, device id, device name, user id
                    // and movie id all match this screen.
                    if (projectionScreenRequest != null && projectionScreenRequest.content != null
                            && projectionScreenRequest.content.device_id != null
                            && !"".equals(projectionScreenRequest.content.device_name)) {
                        projectScreenSucceeded = true;
                        cn.telbero.cinema.utils.Log.i(TAG,
                                "projectionScreenRequest.content.device_id:" + projectionScreenRequest.content.device_id);
                        cn.telbero.cinema.utils.Log.i(TAG,
                                "mProScreenDevice.device_id:" + device.device_id);
                        if (projectionScreenRequest.content.phone_device_id.equals(UserInfoGlobal.getInstance()
                                .getmDeviceId())
                                && projectionScreenRequest.content.device_id.equals(device.device_id)
                                && projectionScreenRequest.content.device_name.equals(device.device_name)
                                && projectionScreenRequest.content.user_id == UserInfoGlobal.getInstance().getUserId()
                                && projectionScreenRequest.content.movie_id.intValue() == movieDetail.movie_id) {
                            playHandler.sendEmptyMessage(MSG_PROJECTION_SUCCESS);
                        }
                    }
                }
            }
        }

        @Override
        public void sendMessageSuccess(int messageId, MQTT.message_type messageType) {}
    };
    /**
     * Handles in-app broadcasts registered in registerPlayReceiver. Each action becomes a log
     * entry, a finish, or a PlayHandler message, so the player work itself runs on the handler.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("FINISH_CUREENT_ACTIVITY")) {
                VCLogGlobal.getInstance().setActionLog("B0", movieIdForLog);
                finish();
            } else if (action.equals("JUMP_TO_EXPLAIN")) {
                playHandler.sendEmptyMessage(MSG_JUMP_EXPLAIN);
            } else if (action.equals("LOCK_BUTTON_CLICK")) {
                // An extra value of 1 means lock and logs B24. Any other value, including the
                // default 0 when the extra is missing, logs B25.
                int lockState = intent.getIntExtra("LOCK_BUTTON_LOCK", 0);
                cn.telbero.cinema.utils.Log.i(TAG, "lockState:" + lockState);
                if (lockState == 1) {
                    VCLogGlobal.getInstance().setActionLog("B24");
                } else {
                    VCLogGlobal.getInstance().setActionLog("B25");
                }
            } else if (action.equals("PLAYMOVIE")) {
                playHandler.sendEmptyMessage(MSG_PLAY_MOVIE);
            } else if (action.equals("ClICK_PLAY_MOVIE")) {
                isPlayClicked = true;
                playHandler.sendEmptyMessage(MSG_CLICK_PLAY);
            }
        }
    };
    // 电量显示
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 2 and 5 are BatteryManager's charging and full status values. Any other status,
            // including the default 1 when the extra is missing, falls into the level buckets
            // below. ACTION_BATTERY_CHANGED is a sticky broadcast, so the icon is set as soon as
            // the receiver is registered.
            int status = intent.getIntExtra("status", 1);
            if (status == 2) {
                // 充电中
                batteryIcon.setImageResource(R.drawable.battery_charging);
                // The percentage is level divided by scale, times 100, in float and then
                // truncated. Level 37 of scale 100 gives 37, and level 7 of scale 9 gives 77. A
                // scale of 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE, or
                // NaN for level 0, which the cast turns into 0.
                int percent = (int) ((float) intent.getIntExtra("level", 0) / intent.getIntExtra("scale", 0) * 100.0F);
                batteryText.setText(percent + "%");
            } else if (status == 5) {
                // 已充满
                batteryIcon.setImageResource(R.drawable.battery_full);
                batteryText.setText("100%");
            } else {
                int percent = (int) ((float) intent.getIntExtra("level", 0) / intent.getIntExtra("scale", 0) * 100.0F);
                // Each bucket includes its upper bound: up to 10 shows battery_10, 11 to 20
                // battery_20, 21 to 50 battery_50, 51 to 80 battery_80, and 81 to 100 battery_100.
                // Above 100 the icon stays as it was while the text still updates.
                if (percent <= 10) {
                    batteryIcon.setImageResource(R.drawable.battery_10);
                } else if (percent <= 20) {
                    batteryIcon.setImageResource(R.drawable.battery_20);
                } else if (percent <= 50) {
                    batteryIcon.setImageResource(R.drawable.battery_50);
                } else if (percent <= 80) {
                    batteryIcon.setImageResource(R.drawable.battery_80);
                } else if (percent <= 100) {
                    batteryIcon.setImageResource(R.drawable.battery_100);
                }
                batteryText.setText(percent + "%");
            }
        }
    };
    private String openedVideoUrl = "";

    /**
     * The intent uses the static activity as its context, so this must run after onCreate assigns
     * it. initListeners calls it only outside diagnosis mode, which matches the unbindService call
     * in onDestroy.
     */
    private void bindUpnpService() {
        Intent bindIntent = new Intent(activity,
                ClingUpnpService.class);
        bindService(bindIntent, clingServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns the static instance assigned in onCreate, or null before any instance has been
     * created.
     */
    public static HorizonPlayActivity getActivity() {
        return activity;
    }

    /**
     * Builds a description of the caller from a fresh stack trace. Element 0 is getTraceInfo
     * itself, so element 1 is the method that called it. The result only goes into log messages,
     * for example from handleMovieSwitch, playTeleplay, isSameMovie and stopProjectScreen, and the
     * source position may be negative when the build lacks debug info.
     */
    public static String getTraceInfo() {
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        int stacksLen = stacks.length;
        sb.append("class: ").append(stacks[1].getClassName());
        sb.append("; method: ").append(stacks[1].getMethodName());
        sb.append("; number: ").append(stacks[1].getLineNumber());
        return sb.toString();
    }

    /**
     * The steps keep a set order. The window flags come before setContentView. activity is
     * assigned before initViews, which hands it to the controller. initViews runs before
     * initListeners, which attaches to the views it found. readIntentExtras fills entryFrom,
     * movieDetail and fromCache before the playback source is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cn.telbero.cinema.utils.Log.d(TAG, "xiaoming onCreate() ");
        // 全屏，并且隐藏通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideBottomUIMenu();
        if (AppUtil.isValidExtDisplayId(HorizonPlayActivity.this)) {
            AppUtil.requestFullScreen(this);
        }
        // contentView
        setContentView(R.layout.activity_horizon_play);
        // FLAG_KEEP_SCREEN_ON keeps the display on only while this window is visible.
        // keepScreenOn(false) in onPause only releases the separate static wake lock, and only if
        // one was acquired.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 注册Home键监听
        homeWatcherReceiver = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered here in every mode and unregistered first thing in onDestroy, so the Home-key
        // flag works during diagnosis as well.
        registerReceiver(homeWatcherReceiver, filter);
        activity = this;
        PumpkinGlobal.getInstance().isEnterPlay = true;

        mediaPlayerController = new MediaPlayerController();

        // 初始化控件
        initViews();

        // 初始化数据
        readIntentExtras();

        // 初始化广播
        initListeners();

        // 初始化预览图
        previewImageController = PreviewImageController.getInstance();

        // Both preferences are stored in ms and cut to whole seconds by integer division. Example:
        // 2500 ms gives 2 and 15000 ms gives 15. onVDVideoInfo and the watchdog tasks compare
        // stall lengths and tick counts against these values.
        bufferMinSeconds = SPUtils.getInstance().getLong("BUFFER_THRESHOLD_MIN") / 1000L;
        bufferMaxSeconds = SPUtils.getInstance().getLong("BUFFER_THRESHOLD_MAX") / 1000L;
        cn.telbero.cinema.utils.Log.e(TAG, "buffer_threshold_min:" + bufferMinSeconds + ";buffer_threshold_max:" + bufferMaxSeconds);

        // When opened from the home recommendation, no source is set here; readIntentExtras sets
        // it once the movie details arrive.
        if (!isFromHomeRecommend) {
            // 设置数据源
            if (TextUtils.isEmpty(entryFrom) || !entryFrom.equals("DIAGNOSIS")) {
                // Anything other than the exact extra DIAGNOSIS, including null, takes the normal
                // path. handleMovieSwitch returns without doing anything when readIntentExtras
                // left movieDetail null.
                isDiagnosisMode = false;
                // 设置非诊断界面的数据
                handleMovieSwitch(getTraceInfo());
            } else {
                // Diagnosis mode skips the URL request and opens the URL passed in the intent
                // directly. diagnosisSourceUrl keeps the raw value for the report, while openVideo
                // opens its signed form.
                isDiagnosisMode = true;
                if (!TextUtils.isEmpty(diagnosisPlayUrl)) {
                    diagnosisSourceUrl = diagnosisPlayUrl;
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.VISIBLE);
                    }
                    openVideo(diagnosisPlayUrl);
                    // 初始化所有控件
                    refreshVideoViewLayers();
                } else {
                    // With no diagnosis URL the screen closes at once, and no report is sent
                    // because submitPlayDiagnosis is never reached.
                    Toast.makeText(this, R.string.fail_get_diagnosis_play_url, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        // Created last. The presenter's getUserData callback can only arrive after
        // onResumeGetUserAndMovieData asks for it, and that runs from onResume, after onCreate.
        mSelfPresenter = new SelfPresenterImpl(this);
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu() {
        // API 12 to 18 passes View.GONE as the visibility flags. API 19 and up uses immersive
        // sticky mode, so bars that a swipe brings back hide again by themselves. API 11 and below
        // is left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    private RelativeLayout playerContainer;
    private VDVideoViewLayer videoLayer;
    private VDVideoRateTextView rateText;
    private VDVideoRelatedTextView relatedText;
    private VDVideoPlayGridView mPlayGridView;
    private TextView mTipText;
    private ImageView mBackImage;

    private int userId = 0;
    private ImageView coverView;
    private VDVideoDlnaGridview dlnaGridView;
    private String definition;
    /**
     * 0 streams online and 1 plays a downloaded file. It is set from the intent, by
     * getDownloadedPlayUrl for each episode, and by the recommend dialog. It picks the branch in
     * playMovie2, playTeleplay, the UI setup, the full-screen handler and the resume reload.
     */
    private int fromCache = 0;
    /**
     * When true, start and resume positions come from the history_length extra instead of the
     * local history database.
     */
    private Boolean mIsFromHistory;

    private Boolean mIsFromSpecialTopic;
    private boolean playStarted;
    private ImageView fullscreenIcon;
    /**
     * Holds the CATEGORY_ID extra. setMoviePlayerLog logs it as the view source, isSameMovie
     * compares it with the intent saved when projection started, and a recommended title sets it
     * to "-18".
     */
    private String clingDeviceName = "";
    private Boolean mIsFromSearch;
    /**
     * Read from IS_FROM_COUNTRY_ALL_SEARCH. Its only use is choosing view source "0" in
     * setMoviePlayerLog.
     */
    private boolean isDlnaPlaying;
    private String intentCategoryId;
    /**
     * Toggled by the full-screen button and passed to every controller.setVideoPath call.
     * MSG_SAVE_FULL_SCREEN writes it to the fullscreen_state preference, which onPause clears.
     */
    private boolean fullScreen;
    private String categoryId;
    private String pageCode = "XX"; //页面来源
    private String movieId;
    private LinearLayout carton_layout;
    private LinearLayout play_normal;//标清
    private LinearLayout play_carton;//高清
    private int resumeOffset = 0;
    /**
     * When true, the seek preview thumbnail and progress bar stay hidden. It is set for cached
     * playback, for a missing or failed preview download, and on low-RAM devices. It is cleared
     * when a thumbnail URL is present and the device is not blocked.
     */
    private boolean controlsHidden = false;
    /**
     * Set only on low-RAM devices and never cleared. It keeps setMovieUi, setTeleplayUi, the drag
     * listeners and loadMovieUrl from showing the preview again.
     */
    private boolean dragBlocked = false;

    /**
     * Fills the playback fields from the intent. For a home recommendation the details arrive
     * later from RequestManager.get_movie, and handleMovieSwitch runs from that callback. For
     * other normal entries movieDetail comes straight from the intent, and onCreate starts
     * playback afterwards. Diagnosis entries read only the diagnosis extras.
     */
    private void readIntentExtras() {
        // Last resolution saved by onVideoRateListItemClick under "rate", or "0" when nothing has
        // been saved. It becomes definition, which setupVideoRates tries to match first.
        SharedPreferences playRate = getSharedPreferences("PlayRate", 0);
        ProjectScreenStatusSaver projectScreenStatusSaver = ProjectScreenStatusSaver.getInstance();
        projectScreenStatusSaver.isProjectScreenDoing();

        // Extra keys are matched literally, spelling included, so they must stay identical to the
        // keys the calling screens use.
        movieId = this.getIntent().getStringExtra("MOVIE_ID");
        entryFrom = this.getIntent().getStringExtra("DIAGNOSIS");
        diagnosisPlayUrl = this.getIntent().getStringExtra("DIAFNOSIS_PLAY_URL");
        diagnosisResult = (UploadDiagnosisResult) this.getIntent().getSerializableExtra("DIAGNOSIS_RESULT");
        pageCode = this.getIntent().getStringExtra("FROM_PAGE_CODE");
        mIsFromHistory = this.getIntent().getBooleanExtra("isFromHistory", false);
        mIsFromSpecialTopic = this.getIntent().getBooleanExtra("IS_FROM_SPLASH", false);
        mIsFromSearch = this.getIntent().getBooleanExtra("IS_FROM_HOT_SEARCH", false);
        isDlnaPlaying = this.getIntent().getBooleanExtra("IS_FROM_COUNTRY_ALL_SEARCH", false);
        isFromHomeRecommend = this.getIntent().getBooleanExtra("IS_FROM_HOME_DARIL_RECOMMEND", false);
        homeRecommendMovieId = this.getIntent().getIntExtra("HOME_DARIL_RECOMMEND_MOVIE_ID", 0);
        intentCategoryId = this.getIntent().getStringExtra("SPLENDID_CATEGORY_ID");

        if (TextUtils.isEmpty(entryFrom) || !entryFrom.equals("DIAGNOSIS")) { //不是从诊断过来的
            this.userId = UserInfoGlobal.getInstance().getUserId();
            movieDetail = (MovieDetailEntity) getIntent().getSerializableExtra("VIDEO_PLAY_MOVIE_DETAIL");
            String isFromQuickStartPlayLog = this.getIntent().getStringExtra("IS_FROM_QUICK_PROJECT_SCREEN_BTN");

            // The quick projection button passes "1". The episode then comes from the saved
            // projection state rather than from VIDEO_PLAY_PLAY_NUM.
            if (null != isFromQuickStartPlayLog && isFromQuickStartPlayLog.equals("1")) {
                episodeIndex = ProjectScreenStatusSaver.getInstance().getProjectScreenTeleplayNumber();
            } else {
                episodeIndex = getIntent().getIntExtra("VIDEO_PLAY_PLAY_NUM", 0);
            }
            fromCache = getIntent().getIntExtra("VIDEO_PLAY_MOVIE_IS_CACHE", 0);
            clingDeviceName = getIntent().getStringExtra("CATEGORY_ID");
            if (!TextUtils.isEmpty(movieId)) {
                categoryId = clingDeviceName;
            }

            definition = playRate.getString("rate", "0");
            cn.telbero.cinema.utils.Log.i(TAG, "mFromCache is " + fromCache + ";mDefaultRate:" + definition);

            if (isFromHomeRecommend) { //从首页唤醒
                int movie_season_id = 0;
                if (homeRecommendMovieId == 0) {
                    ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                    finish();
                }

                // History stores one-based episode numbers, so 1 is subtracted: a saved index 3
                // resumes at episodeIndex 2. Movies keep movie_season_id at 0 and start at the
                // intent's episode value.
                History history = PumpkinGlobal.getInstance().mHistoryMovieOperator.getHistory(homeRecommendMovieId);
                cn.telbero.cinema.utils.Log.e(TAG, "history---->" + history);
                if (null != history) {
                    if (history.movie_type == 2) {//如果是电视剧
                        movie_season_id = history.movie_season_id;
                        episodeIndex = history.movie_season_series_index - 1;
                        cn.telbero.cinema.utils.Log.e(TAG, "history----> mTeleplayNumber:" + episodeIndex);
                    }
                }

                // The request is asynchronous. Until it returns, movieDetail is null, and onCreate
                // has already skipped starting playback because isFromHomeRecommend is set.
                RequestManager.get_movie(homeRecommendMovieId, movie_season_id, new ObserverCallback() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        handleMovieDetail((MovieDetailResult) entity);
                    }

                    public void handleMovieDetail(MovieDetailResult entity) {

                        if (entity == null) {
                            ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                            finish();
                            return;
                        }

                        movieDetail = entity.content;
                        cn.telbero.cinema.utils.Log.e(TAG, "mDetailEntity:" + movieDetail + ";mUserId:" + userId);
                        // A userId of 0 closes the screen with the same toast as missing details.
                        if (null == movieDetail || userId == 0) {
                            cn.telbero.cinema.utils.Log.i(TAG, "mDetailEntity.movie_url_list is null ");
                            ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);
                            dismissProgressDialog();
                            finish();
                        } else {
                            cn.telbero.cinema.utils.Log.e(TAG, "mDetailEntity.movie_type:" + movieDetail.movie_type);
                            if (movieDetail.movie_type == 2) {//如果是电视剧

                                if (null == movieDetail.movie_season_list || movieDetail.movie_season_list.size() == 0) {
                                    ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);
                                    dismissProgressDialog();
                                    finish();
                                    return;
                                }
                                // The loop keeps the last season that has at least one episode, so
                                // a later season wins over an earlier one. When none qualifies,
                                // movieSeason keeps its previous value.
                                for (MovieDetailEntity.MovieSeasonEntity entity1 : movieDetail.movie_season_list) {
                                    if (null != entity1 && null != entity1.movie_series_list && entity1.movie_series_list.size() > 0) {
                                        movieSeason = entity1;
                                        cn.telbero.cinema.utils.Log.e(TAG, "111111jkkk----llll");
                                    }
                                }
                                // The season is loaded only with a network connection and when
                                // fromCache is 1.
                                if (NetworkUtil.isNetworkAvailable(activity)) {
                                    if (fromCache == 1) {
                                        loadMovieSeason(movieSeason.movie_id);
                                    }
                                }

                            }

                            playStarted = false;
                            handleMovieSwitch(getTraceInfo()); //开始准备播放视频
                        }
                    }

                    @Override
                    public void onFailed(String statusCode) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        finish();
                    }
                });

            } else { //从非首页跳过来
                // Without details from the intent, or without a logged-in user, the screen closes.
                // Playback starts later from onCreate only when this check passes.
                if (null != movieDetail && userId != 0) {
                    if (movieDetail.movie_type == 2) {//如果是电视剧
                        if (null == movieDetail.movie_season_list || movieDetail.movie_season_list.size() == 0) {
                            ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);
                            dismissProgressDialog();
                            finish();
                            return;
                        }
                        for (MovieDetailEntity.MovieSeasonEntity entity : movieDetail.movie_season_list) {
                            if (null != entity && null != entity.movie_series_list && entity.movie_series_list.size() > 0) {
                                movieSeason = entity;
                            }
                        }
                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            if (fromCache == 1) {
                                loadMovieSeason(movieSeason.movie_id);
                            }
                        }

                    }

                } else {
                    cn.telbero.cinema.utils.Log.i(TAG, "mDetailEntity.movie_url_list is null ");
                    ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);
                    dismissProgressDialog();
                    finish();
                }
            }

        }
    }

    /**
     * Creates the VDVideoView in code, adds it full size to the container and gives it its layer
     * array, then looks up the controls by id. The diagnosis branch fills controlLayer, the result
     * buttons and loadingIndicator. The other branch fills every player control that initListeners
     * and the UI setters use.
     */
    private void initViews() {
        playerContainer = (RelativeLayout) this.findViewById(R.id.container);
        videoView = new VDVideoView(this);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        playerContainer.addView(videoView, textLp);
        videoView.setVDVideoViewContainer(playerContainer);
        // Obtained through the static activity, which onCreate assigns before calling initViews.
        // setContext then binds the shared controller to this screen.
        controller = VDVideoViewController.getInstance(activity);
        controller.setContext(activity);

        if (!TextUtils.isEmpty(entryFrom) && entryFrom.equals("DIAGNOSIS")) { //如果是从诊断中心过来的

            videoView.setLayers(R.array.empty_only_horizon);
            controlLayer = (VDVideoViewLayer) this
                    .findViewById(R.id.empty_video_view_layer);
            carton_layout = (LinearLayout) this.findViewById(R.id.carton_layout);
            play_normal = (LinearLayout) this.findViewById(R.id.play_normal);
            play_normal.setOnClickListener(this);
            play_carton = (LinearLayout) this.findViewById(R.id.play_carton);
            play_carton.setOnClickListener(this);
            endLayout = (LinearLayout) this.findViewById(R.id.layout_play_diagnosis_finish);
            endImageView = (ImageView) this.findViewById(R.id.play_diagnosis_bg);
            fullscreenIcon = (ImageView) this.findViewById(R.id.play_diagnosis_back);
            fullscreenIcon.setOnClickListener(this);
            loadingIndicator = (AVLoadingIndicatorView) this.findViewById(R.id.empty_video_view_loading);
        } else { //非诊断的视频播放
            // Created only in this branch. Code elsewhere checks mMobilePlayToast for null before
            // showing or dismissing it.
            mMobilePlayToast = new CustomMobilePlayToast(this, R.string.moblie_play_tip);


            videoView.setLayers(R.array.only_horizon);
            videoLayer = (VDVideoViewLayer) this
                    .findViewById(R.id.vdVideoViewLayer);
            backButton = (VDVideoBackButton) this
                    .findViewById(R.id.backbutton);
            batteryIcon = (ImageView) this
                    .findViewById(R.id.image_battery);
            batteryText = (TextView) this.findViewById(R.id.txt_battery);
            mBackImage = (ImageView) this
                    .findViewById(R.id.imag_horizon_next_episode);
            rateText = (VDVideoRateTextView) this.findViewById(R.id.videoRateTextView);
            relatedText = (VDVideoRelatedTextView) this.findViewById(R.id.listTextView);
            mTipText = (TextView) this.findViewById(R.id.txt_tips);
            mPlayGridView = (VDVideoPlayGridView) this.findViewById(R.id.play_glist_view);
            dlnaGridView = (VDVideoDlnaGridview) this.findViewById(R.id.vdvideodlnagridview);
            coverView = (ImageView) this.findViewById(R.id.imag_projectionscreen);
            cartonTipText = (TextView) this.findViewById(R.id.txt_carton_tip);
            cartonRepairIcon = (ImageView) this.findViewById(R.id.img_carton_repair);
            progressBar = (ProgressBar) this.findViewById(R.id.fastforward_progressbar);
            previewThumbnail = (ImageView) this.findViewById(R.id.iv_thumbnail);
            controlContainer = (VDVideoControlProgressContainer) this.findViewById(R.id.vDVideoControlProgressContainer);
            fullScreenButton = (ImageView) this.findViewById(R.id.img_full_screen);
            vipTipLayout = (RelativeLayout) this.findViewById(R.id.hotizon_vipremind_rl);
            retryButton = (Button) this.findViewById(R.id.hotizon_vipremind_rl_btn);
            backIcon = (ImageView) this.findViewById(R.id.hotizon_vipremind_rl_close);
            titleText = (TextView) this.findViewById(R.id.hotizon_vipremind_rl_msg);
            timeText = (TextView) this.findViewById(R.id.hotizon_vipremind_rl_txt);
            bufferLayout = (RelativeLayout) this.findViewById(R.id.loading_rl);
            internetSpeedText = (TextView) this.findViewById(R.id.loading_internetspeed_tv);
            internetSpeedBg = (ImageView) this.findViewById(R.id.loading_internetspeed_iv_bg);
            internetSpeedLogo = (ImageView) this.findViewById(R.id.loading_internetspeed_iv_logo);
            loadingBackButton = (ImageView) this.findViewById(R.id.loading_rl_left_button);
            mobileWarningLayout = (VDVideoMobileWarningLayout) this.findViewById(R.id.mobilewarn);
            // The callback writes to internetSpeedText, so that field is looked up before the
            // monitor starts. Each value is formatted with FormetFileSize.
            SystemInternetSpeedUtils.getInstance().start(activity, new SystemInternetSpeedUtils.InternetSpeedCallBack() {
                @Override
                public void returnSpeedValue(long value) {
                    internetSpeedText.setText(AppUtil.FormetFileSize(value));
                }
            });

            SPUtils.getInstance().getString("PAUSE_BACKGROUND_URL");

            // fullScreen only changes from the button handler, so at this point it is still false
            // and the button starts with the full-screen icon.
            if (fullScreen) {
                fullScreenButton.setBackgroundResource(R.drawable.normal_screen_icon);
            } else {
                fullScreenButton.setBackgroundResource(R.drawable.full_screen_icon);
            }

            // On low-RAM devices the seek preview is turned off for the rest of the session.
            // controlsHidden hides it now, and dragBlocked keeps later code from showing it again.
            if (AppUtil.isLowRamDevice(this)) {
                controlsHidden = true;
                progressBar.setVisibility(View.GONE);
                previewThumbnail.setVisibility(View.GONE);
                dragBlocked = true;
            }

        }

    }

    private String mediaName;
    /**
     * Last position in ms from the progress listener. After a switch to Wi-Fi, startPlayMovie and
     * startPlayTeleplay use it as the start position, and onVDVideoViewChangeWifiPlay seeks to it.
     */
    private long mCurMobilePlayPosition;
    private TextView headerTextView;
    private VDVideoRelatedTextView relatedTextView;
    private int currentMovieId = 0;
    private int selectedRecommendIndex = 0;
    private long dragStartPos = -1; //开始拖拽时的播放位置
    private long dragEndPos = -1;  //结束拖拽时的播放位置
    /**
     * Accumulates watched time in ms from progress ticks. savePlayerActionLog reports it as the
     * total play time, and it is never reset inside the screen.
     */
    private long lastBufferTime = 0;
    private int lastPlayerStatus = -1;//用来纪录上一次的播放状态
    /**
     * Starts at 1 and is set to -1 on back. The pause branch of onPlayStateChanged runs only while
     * it is 1, so a pause caused by leaving produces no pause log and no VIP tip.
     */
    private int defaultRateIndex = 1;
    private long mSavedPosition = 0;
    /**
     * Set to the current position on every tick and read by savePlayerActionLog as the start of
     * the segment being logged. It is reset to 0 after each log and by resetPlaybackState.
     */
    private long clingStartPosition = -1;
    /**
     * Drag target in ms from the latest onDragProgess call. syncProgressFromTv logs it, and
     * OnSeekBarStartDrag loads the preview image for it.
     */
    private long seekEndPos = -1;
    private boolean isEpisodeChanging = false;
    /**
     * Duration of the current episode taken from movie_duration. It is the second argument to
     * getPlayUrlByCDN for episodes, projection rate changes and projection re-signing.
     */
    private long bufferedPosition = 0;
    /**
     * Position in ms where the end credits start, taken from the download record or from the URL's
     * dot list. Reaching it opens the recommendation dialog. 0 means unknown and keeps the dialog
     * closed.
     */
    private long elapsedOffset = 0;
    /**
     * Lets the recommend dialog open once per pass. The tick that opens it clears this flag, and
     * the flag is set again when the position goes back before elapsedOffset.
     */
    private boolean isControlsVisible = true;
    /**
     * Set when the repair link in the stutter tip is tapped. From then on, pause transitions no
     * longer run the VIP tip, the pause log or the P2P pause.
     */
    private boolean isBufferingNotified = false;

    /**
     * Rate URL most recently passed to getPlayUrlByCDN. Projection and the episode-mismatch check
     * re-sign this source to get a fresh URL for the TV.
     */
    private String cdnKey = "";

    /**
     * Connects the player, controller, receivers and UPnP service to this activity. Diagnosis mode
     * gets only the four core player callbacks. Everything else, including the receivers and the
     * bound service, is set up only outside diagnosis mode, and onDestroy releases them under the
     * same condition.
     */
    private void initListeners() {

        videoView.setPreparedListener(this);
        videoView.setCompletionListener(this);
        videoView.setErrorListener(this);
        videoView.setInfoListener(this);
        if (TextUtils.isEmpty(entryFrom) || !entryFrom.equals("DIAGNOSIS")) {// 不是诊断模式
            backButton.setOnClickListener(this);
            videoView.setPlaylistListener(this);
            videoView.setVideoRateListener(this);
            videoView.setProScreenPlayListener(this);
            videoView.setDlnaPlaylistListner(this);
            coverView.setOnClickListener(this);
            mBackImage.setOnClickListener(this);
            cartonRepairIcon.setOnClickListener(this);
            fullScreenButton.setOnClickListener(this);

            vipTipLayout.setOnClickListener(this);
            retryButton.setOnClickListener(this);
            backIcon.setOnClickListener(this);
            titleText.setOnClickListener(this);
            loadingBackButton.setOnClickListener(this);
            mobileWarningLayout.setMobileContinuePlayListener(this);//设置流量提示布局点击继续播放回调通知控件
            controller.setVideoViewChangeMobilePlayListener(this);
            controller.setVideoViewChangeWifiPlay(this);
            controller.setVideoViewPlayErrorListener(this);
            controller.setVDVideoViewNetChangeListener(this);
            bindUpnpService();

            DLNA_TV_CallbackManager.getInstance().setTV_AIDL_StatusCallback(dlnaStatusCallBack);

            //初始化广播和注册接收器
            dlnaReceiver = new DlnaPlaybackReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zane.androidupnpdemo.action.playing");
            filter.addAction("com.zane.androidupnpdemo.action.paused_playback");
            filter.addAction("com.zane.androidupnpdemo.action.stopped");
            filter.addAction("com.zane.androidupnpdemo.action.change_device");
            filter.addAction("com.zane.androidupnpdemo.action.transitioning");
            filter.addAction("com.zane.androidupnpdemo.action.add_volume");
            filter.addAction("com.zane.androidupnpdemo.action.reduce_volume");
            filter.addAction("com.zane.androidupnpdemo.action.update_last_change");

            // dlnaReceiver listens for these UPnP action strings. DlnaPlaybackReceiver turns the
            // device change and the two volume actions into PlayHandler messages and ignores the
            // others.
            registerReceiver(dlnaReceiver, filter);

            registerPlayReceiver();

            // The battery broadcast is sticky, so the icon and text are set as soon as this call
            // returns.
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            controller.addOnProgressUpdateListener(new VDVideoViewListeners.OnProgressUpdateListener() {

                @Override
                public void onProgressUpdate(long timer, long duration) {
                    // Called with position and duration in ms on every progress tick. The position
                    // fields read by logging, Wi-Fi switching, drags and the recommend dialog all
                    // come from here.
                    mCurMobilePlayPosition = timer;
                    lastClickTime = timer;
                    clingStartPosition = timer;

                    dragStartPos = timer;//更新拖动的起始位置

                    // 非拖动时累加两次进度回调之间的播放时长
                    if (!mDragProgress && clingStartPosition != 0 && lastPosition != 0 && (clingStartPosition - lastPosition) < 10 * 1000 && (clingStartPosition - lastPosition) > 0) {
                        // Example: ticks at 61000 then 62000 add 1000. A jump from 62000 to 90000,
                        // which is 10 s or more, or any step backwards adds nothing, so seeks do
                        // not count as watched time.
                        lastBufferTime += (clingStartPosition - lastPosition);
                    }
                    lastPosition = clingStartPosition;//更新上次播放时间
                    mDuration = duration;
                    // The duration is copied into the current video info, which
                    // savePlayerActionLog reads as the end position for action 8.
                    controller.getCurrentVideo().mTotalTime = duration;
                    if (mSavedPosition < 0) {
                        mSavedPosition = 0;
                    }

                    if (timer < elapsedOffset && !isControlsVisible) {
                        isControlsVisible = true;
                    }

                    // After an automatic next-episode switch, the first tick uses 0 as its
                    // position. A leftover position from the previous episode therefore cannot
                    // trigger the credits check below.
                    if (isEpisodeChanging) {
                        isEpisodeChanging = false;
                        timer = 0;
                    }

                    // 电影,或者电视剧的最后一集
                    if ((movieDetail != null && movieDetail.movie_type == 1)
                            || (movieDetail != null && movieDetail.movie_type == 2 && movieSeason != null
                            && movieSeason.movie_series_list != null && movieSeason.movie_series_list.size() > 0
                            && episodeIndex == movieSeason.movie_series_list.size() - 1)) {

                        // The dialog opens only for a movie or the last episode, and only when
                        // elapsedOffset is known and lies inside the duration, the position has
                        // reached it, and the dialog is not already showing. Example: an offset of
                        // 5400000 with a duration of 5700000 opens it at the first tick at or
                        // after 5400000.
                        if (recommendDialog != null
                                && elapsedOffset > 0
                                && isControlsVisible
                                && duration > elapsedOffset
                                && timer >= elapsedOffset
                                && !recommendDialog.isShowing()
                                && timer <= duration
                                ) {
                            recommendDialog.show();
                            hideSystemUi(videoLayer);
                            isControlsVisible = false;
                        }
                    }

                    // The refresh is posted, and refreshVideoViewLayers waits a further 1500 ms,
                    // so the bars are hidden again shortly after each tick.
                    playHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshVideoViewLayers();
                        }
                    });
                }

                // progress and duration are in ms. seekEndPos stores the drag target and
                // dragEndPos stores the duration value, and OnSeekBarStartDrag and
                // onPlayStateChanged read both.
                @Override
                public void onDragProgess(long progress, long duration) {
                    vipTipLayout.setVisibility(View.GONE);
                    mDragProgress = true;
                    Log.i(TAG, "progress:" + progress + " duration:" + duration);

                    seekEndPos = progress;
                    dragEndPos = duration;

                    Log.i(TAG, "  mSeekEndPos:" + seekEndPos);
                    // mSavedPosition is the jump from the last tick. Example: dragging from 60000
                    // to 150000 gives 90000. A backward drag gives a negative value, which is
                    // clamped to 0.
                    mSavedPosition = seekEndPos - clingStartPosition;
                    if (mSavedPosition < 0) {
                        mSavedPosition = 0;
                    }
                    // The preview loads only when neither the low-RAM block nor controlsHidden has
                    // turned it off. The int casts hold positions up to about 24 days in ms.
                    if (!dragBlocked && !controlsHidden) {
                        progressBar.setMax((int) duration);
                        progressBar.setProgress((int) progress);
                        PreviewImageController.getInstance().loadPreview(previewThumbnail, seekEndPos, R.drawable.play_carton_img);
                    }
                }
            });
            controller.addOnPlayVideoListener(new VDVideoViewListeners.OnPlayVideoListener() {

                @Override
                public void onPlayStateChanged() {
                    // The status values come from VDVideoView. The branches below compare only
                    // against 4, 6 and 7, plus the previous value kept in lastPlayerStatus.
                    int playerStatus = videoView.getPlayerStatus();


                    if (playerStatus == 4) { //开始播放
                        // When this screen reaches status 4 while the same title is being
                        // projected, local playback pauses and the projection overlay appears
                        // instead. The saved device is also selected again in ClingManager so that
                        // controls reach it.
                        if (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() && isSameMovie(getTraceInfo())) {
                            bufferLayout.setVisibility(View.GONE);
                            ClingManager.getInstance()
                                    .setSelectedDevice(ProjectScreenStatusSaver.getInstance().getClingDevice());//同步投屏信息到ClingManager

                            controller.pause();
                            Log.i(TAG, getTraceInfo() + "line -- morgan 清晰度 按钮文字 预设 " + mediaName);
                            controller.notifyShowProjectionScreenRate(mediaName);

                            // The network type is compared as a string. "1" shows the playing
                            // overlay with the title and device name and restarts DLNA seek bar
                            // polling. "0" and every other value show the no-devices message.
                            switch (PumpkinNetObserved.getInstance().getNowNetType()) {
                                case "1":
                                    controller.notifyShowProjectionScreen(
                                            getResources().getString(R.string.projectioning_screen_success_playing),
                                            10,
                                            movieDetail.movie_type
                                    );
                                    controller.notifyShowProjectionScreen(
                                            getResources().getString(R.string.projectioning_screen_success_playing),
                                            6,
                                            movieDetail.movie_type
                                    );
                                    if (movieDetail.movie_type == 1) {
                                        Log.i(TAG, "robin setProjectScreenVideoName " + movieDetail.movie_name);
                                        controller.setProjectScreenVideoName(movieDetail.movie_name);
                                    } else {
                                        Log.i(TAG, "robin setProjectScreenVideoName " + movieDetail.movie_name + movieSeason.movie_season_now_number_str + "第" + (episodeIndex + 1) + "集");
                                        controller.setProjectScreenVideoName(movieDetail.movie_name + movieSeason.movie_season_now_number_str + "第" + (episodeIndex + 1) + "集");
                                    }

                                    if (null != mediaPlayerController) {
                                        mediaPlayerController.startUpdateSeekBar();
                                    }
                                    //显示已投屏的设备名字
                                    if (ProjectScreenStatusSaver.getInstance().getClingDevice() != null) {
                                        controller.notifyShowProScreenDeviceName(ProjectScreenStatusSaver.getInstance().getClingDevice().getDevice().getDetails().getFriendlyName());
                                    }

                                    break;
                                case "0":
                                    controller.notifyShowProjectionScreen(getResources().getString(R.string.no_mobile_devices), 10, movieDetail.movie_type);
                                    controller.notifyShowProjectionScreen(getResources().getString(R.string.no_mobile_devices), 12, movieDetail.movie_type);
                                    break;
                                default:
                                    controller.notifyShowProjectionScreen(getResources().getString(R.string.no_mobile_devices), 10, movieDetail.movie_type);
                                    controller.notifyShowProjectionScreen(getResources().getString(R.string.no_mobile_devices), 12, movieDetail.movie_type);
                                    break;
                            }

                            if (movieDetail.movie_type != 1) {
                                //此时的投屏集数
                                int projectTeleplayNumber = ProjectScreenStatusSaver.getInstance().getProjectScreenTeleplayNumber();
                                // If the TV is on a different episode than this screen, cdnKey is
                                // signed again with bufferedPosition and sent to the TV with
                                // playNewUrl at mPlayLength.
                                if (projectTeleplayNumber != episodeIndex) {
                                    Log.i(TAG, "morgan 对比 集数 " + projectTeleplayNumber + " " + episodeIndex);
                                    final String mUrl = PumpkinAppGlobal.getPlayUrlByCDN(cdnKey, bufferedPosition).get("play_url").toString();
                                    playNewUrl(mUrl, String.valueOf(currentMovieId), movieDetail.movie_name, String.valueOf(mDuration), (int) mPlayLength);
                                }
                            }
                        }
                    }
                    //由播放变为暂停
                    if (defaultRateIndex == 1
                            && lastPlayerStatus == 4
                            && playerStatus == 7
                            && !isBufferingNotified && mMovieStarted
                            && !VDVideoViewController.isDragScreenSeek
                            && !VDVideoViewController.isProjectionScreen) {//如果当前没有进行拖动进度和投屏动作
                        // This branch runs only on a change from 4 to 7 with no drag seek or
                        // projection in progress, no repair tap, and no back exit. It shows the
                        // VIP renewal tip for online playback, logs the pause unless a full-screen
                        // reload is pending, and pauses the VOD P2P session when that layer is on.
                        Log.i(TAG, "pause");
                        if (fromCache == 0) {
                            int playTime = SPUtils.getInstance().getInt("USER_VIP_RENEW_DAYS");
                            int isShowStatus = SPUtils.getInstance().getInt("USER_VIP_RENEW_STATUS");//弹框状态
                            // The tip appears only when a renewal day count is set and the
                            // remaining days are within it. Example: USER_VIP_RENEW_DAYS 7 with 3
                            // days left puts "3" in place of %s in VIP_SURPLUS_MSGLEFT. A
                            // USER_VIP_RENEW_STATUS of 0 keeps the tip hidden.
                            if (playTime != 0) {
                                if (currentPageIndex <= playTime && playTime >= 0) {
                                    if (isShowStatus == 0) {
                                        vipTipLayout.setVisibility(View.GONE);
                                    } else {
                                        if (!mChangeRate && !isPlayClicked) {
                                            vipTipLayout.setVisibility(View.VISIBLE);
                                        }
                                        String timerText = SPUtils.getInstance().getString("VIP_SURPLUS_MSG");
                                        timeText.setText(timerText);
                                        if (currentPageIndex == 0) {
                                            currentPageIndex = 1;
                                        }
                                        String str = SPUtils.getInstance().getString("VIP_SURPLUS_MSGLEFT");
                                        str = str.replace("%s", "" + currentPageIndex);
                                        titleText.setText(str);
                                    }
                                } else {
                                    vipTipLayout.setVisibility(View.GONE);
                                }
                            } else {
                                vipTipLayout.setVisibility(View.GONE);
                            }
                        }
                        if (!actionLogged) {
                            savePlayerActionLog("2", 0);
                            VCLogGlobal.getInstance().setActionLog("B26");//暂停播放按钮
                        }
                        if (PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1) {
                            VodController.getInstance().pause();
                        }
                    }

                    // Cleared on every state change, so one click only holds back the tip for the
                    // next transition. Any status other than 7 also hides the tip.
                    isPlayClicked = false;
                    if (playerStatus != 7) {
                        vipTipLayout.setVisibility(View.GONE);
                    }
                    // Resume: a change from 6 or 7 to 4 outside a drag seek hides the tip, logs
                    // play unless a full-screen reload is pending, and resumes the P2P session
                    // when that layer is on.
                    if (lastPlayerStatus != -1 && (lastPlayerStatus == 7 || lastPlayerStatus == 6)
                            && playerStatus == 4
                            && !VDVideoViewController.isDragScreenSeek) {//如果播放过程中没有拖动进度条
                        Log.i(TAG, "play");
                        vipTipLayout.setVisibility(View.GONE);
                        if (!actionLogged) {
                            savePlayerActionLog("3", 0);
                            VCLogGlobal.getInstance().setActionLog("B1");//播放行为
                        }
                        if (PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1) {
                            VodController.getInstance().resume();
                        }
                    }
                    lastPlayerStatus = playerStatus;

                    // After logging, both drag positions return to -1 and
                    // VDVideoViewController.isDragScreenSeek is cleared, so one drag produces one
                    // drag log entry.
                    if (lastPlayerStatus == 4 && dragStartPos != -1 && dragEndPos != -1 && !(dragEndPos == dragStartPos)) {
                        VDVideoViewController.isDragScreenSeek = false;
                        savePlayerActionLog("1", 0);//保存拖动动作
                        if (dragEndPos > dragStartPos) {
                            VCLogGlobal.getInstance().setActionLog("B27");
                            Log.d(TAG, "forward");
                        } else {
                            VCLogGlobal.getInstance().setActionLog("B28");
                            Log.d(TAG, "backward");
                        }

                        dragEndPos = dragStartPos = -1;
                    }


                }

                @Override
                public void onShowLoading(boolean arg0) {
                }

                @Override
                public void onVideoInfo(VDVideoInfo info) {
                }

                @Override
                public void onVideoPrepared(boolean arg0) {
                }
            });

            controller.addOnSeekBarControllerListener(new VDVideoViewListeners.OnSeekBarControllerListener() {

                @Override
                public void OnSeekBarEndDrag() {
                    Log.i(TAG, "addOnSeekBarControllerListener==========>结束拖动进度条");
                    // The preview container is shown at drag start only when dragBlocked is false.
                    // It is hidden at drag end in every case.
                    controlContainer.setVisibility(View.GONE);//隐藏进度条
                }

                @Override
                public void OnSeekBarStartDrag() {
                    Log.i(TAG, "addOnSeekBarControllerListener==========>开始拖动进度条");

                    mDragProgress = true;

                    if (mSavedPosition < 0) {
                        mSavedPosition = 0;
                    }
                    if (!dragBlocked) {
                        if (!controlsHidden) {
                            progressBar.setMax((int) seekEndPos);
                            progressBar.setProgress((int) dragEndPos);
                            PreviewImageController.getInstance().loadPreview(previewThumbnail, seekEndPos, R.drawable.play_carton_img);
                        }
                        controlContainer.setVisibility(View.VISIBLE);//显示进度条
                    }
                }
            });

            // Device events are posted with runOnUiThread before the popup is touched. They change
            // the Wi-Fi list only while the popup is showing, and events that arrive while it is
            // closed are dropped.
            browseRegistryListener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
                @Override
                public void onDeviceAdded(final IDevice device) {
                    Log.i(TAG, "onDeviceAdded");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ((projectScreenPopup != null) && projectScreenPopup.isShowing()) {
                                projectScreenPopup.insertNewWifiDevice((ClingDevice) device);
                            }
                        }
                    });

                }

                @Override
                public void onDeviceRemoved(final IDevice device) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ((projectScreenPopup != null) && projectScreenPopup.isShowing()) {
                                projectScreenPopup.removeWifiDevice((ClingDevice) device);
                            }
                        }
                    });
                }
            });
        }
    }

	/**
	 * Set by the full-screen button and never cleared in this class. From then on, every start in
	 * startPlayMovie and startPlayTeleplay uses lastPlayTime as its position.
	 */
	private boolean fullScreenRequested;

	private String mMoviePlayUrl;

	/**
	 * Id most recently passed to loadMovieUrl. The Wi-Fi switch, the full-screen button and
	 * onResumeGetUserAndMovieData reload the URL for this id.
	 */
	private int lastUrlMovieId;


	/**
	 * Position in ms captured by the full-screen button. Once fullScreenRequested is set, starts
	 * and MSG_SAVE_FULL_SCREEN resume from it.
	 */
	private long lastPlayTime;


	private boolean mIsPastMovie;//电影是否已过期

	private boolean isChangingWifi;//正在切换wifi

	/**
	 * Server timestamp from the latest URL response plus the real time that has passed since.
	 * mLastStartTime is the elapsedRealtime at which that response arrived. Example: timestamp
	 * 1000000 and a start 2500 ms later gives 1002500.
	 */
	private long accumulatedTime = 0L;

	private long mLastStartTime = 0L;

	private long localCurrentTime = 0L;

	private int mLastRate = 0;

	private long movieDuration = 0L;


	/**
	 * Set by the VOD onLoaded callback. The 10 s fallback runnables read it to decide whether to
	 * play the original URL, and clear it when the VOD URL already won.
	 */
	private boolean isVodUrlLoaded = false;

	private long mLastPosition = 0L;

	private long elapsedTime = 0L;


	/**
	 * Set once a URL response has been handled. After that, setMovieUi and setTeleplayUi no longer
	 * show the buffer layout, and onResumeGetUserAndMovieData reloads the URL for online playback.
	 */
	private boolean isBackPressed = false;

	/**
	 * onDestroy passes this to XYLiveSDK.playStreamStop and clears the forward URL when
	 * XUNLEI_P2P_ENABLED is 1. An empty value skips the stop call.
	 */
	private String xunleiSourceUrl = "";


	/**
	 * Hides the buffer layout, preview thumbnail, progress bar and rate selector together. The
	 * callers set controlsHidden to true before calling it.
	 */
	private void hideMovieControls() {
		bufferLayout.setVisibility(View.GONE);
		previewThumbnail.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		rateText.setVisibility(View.GONE);
	}

	/**
	 * Sets control visibility for a movie. Online playback, or a cached copy that has expired,
	 * keeps the seek preview in step with controlsHidden and shows the rate selector when movieUrl
	 * has rates. A valid cached copy hides all of them.
	 */
	private void setMovieUi() {
		mBackImage.setVisibility(View.GONE);
		relatedText.setVisibility(View.GONE);
		Log.e(TAG, "setMovieUI--->mIsPastMovie:" + mIsPastMovie);
		if (fromCache == 0 || mIsPastMovie) {
			if (!actionLogged) {
				if (!isBackPressed) {
					bufferLayout.setVisibility(View.VISIBLE);
				}
			}
			// While dragBlocked is set, the preview thumbnail and progress bar keep their current
			// visibility. Otherwise they follow controlsHidden.
			if (!dragBlocked) {
				// Both branches leave controlsHidden as it was and set the two views to match it.
				if (controlsHidden) {
					controlsHidden = true;
					previewThumbnail.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
				} else {
					controlsHidden = false;
					previewThumbnail.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
				}
			}

			if (movieUrl.movie_url_list != null && movieUrl.movie_url_list.size() > 0) {
				rateText.setVisibility(View.VISIBLE);
			} else {
				rateText.setVisibility(View.GONE);
			}
		} else {
			controlsHidden = true;
			hideMovieControls();
		}
	}

	/**
	 * The episode counterpart of setMovieUi. It also shows the next-episode button except on the
	 * last episode and always shows the episode list button. A valid cached copy hides the rate
	 * selector, the preview and the buffer layout.
	 */
	private void setTeleplayUi() {
		if (episodeIndex < movieSeason.movie_series_list.size() - 1) {
			mBackImage.setVisibility(View.VISIBLE);
		} else {
			mBackImage.setVisibility(View.GONE);
		}
		relatedText.setVisibility(View.VISIBLE);
		Log.e(TAG, "setTeleplayUi----->mIsPastMovie:" + mIsPastMovie);
		// A fromCache of 1 with an unexpired copy hides every control, including the rate
		// selector.
		if ((fromCache == 1 && !mIsPastMovie)) {
			rateText.setVisibility(View.GONE);
			controlsHidden = true;
			previewThumbnail.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			bufferLayout.setVisibility(View.GONE);
		} else {
			Log.i(TAG, "mFromCache101 is " + fromCache);
			if (!actionLogged) {
				if (!isBackPressed) {
					bufferLayout.setVisibility(View.VISIBLE);
				}
			}
			if (!dragBlocked) {
				if (controlsHidden) {
					controlsHidden = true;
					previewThumbnail.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
				} else {
					controlsHidden = false;
					previewThumbnail.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
				}
			}

			if (movieUrl != null && movieUrl.movie_url_list.size() > 0) {
				rateText.setVisibility(View.VISIBLE);
			} else {
				rateText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Picks playUrl, mediaName and mediaSize from movieUrl in three passes: the entry whose
	 * resolution equals definition, else the default_rate 1 entry, else the first entry. Example:
	 * definition "HD" with SD as default picks HD, while "4K" with no match picks SD. Within a
	 * pass, later matches overwrite earlier ones. The controller's rate list is built in reverse
	 * order.
	 */
	private void setupVideoRates() {
		if (movieUrl != null && movieUrl.movie_url_list != null && movieUrl.movie_url_list.size() > 0) {
			for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
				if (definition == null || "".equals(definition)) {
					if (entity.default_rate == 1) {
						definition = entity.media_resolution;
						playUrl = entity.media_url;
						mediaName = entity.media_name;
						mediaSize = entity.media_size;
					}
				} else {
					if (definition.equals(entity.media_resolution)) {
						playUrl = entity.media_url;
						mediaName = entity.media_name;
						mediaSize = entity.media_size;
					}
				}
			}
			if (playUrl == null || "".equals(playUrl)) {
				for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
					if (entity.default_rate == 1) {
						definition = entity.media_resolution;
						playUrl = entity.media_url;
						mediaName = entity.media_name;
						mediaSize = entity.media_size;
					}
				}
			}
			if (playUrl == null || "".equals(playUrl)) {
				definition = movieUrl.movie_url_list.get(0).media_resolution;
				playUrl = movieUrl.movie_url_list.get(0).media_url;
				mediaName = movieUrl.movie_url_list.get(0).media_name;
				mediaSize = movieUrl.movie_url_list.get(0).media_size;
			}
			List<VDVideoRateInfo> rateList = new ArrayList<VDVideoRateInfo>();
			for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
				VDVideoRateInfo rate = new VDVideoRateInfo(entity.movie_id, entity.media_name,entity.media_resolution, entity.media_url, entity.media_size);
				rateList.add(0,rate);
			}
			if (playUrl != null && !"".equals(playUrl)) {
				// currentRate is the index of playUrl in the reversed list. Example: entries SD,
				// HD, FHD become FHD, HD, SD, and an HD playUrl gives 1.
				for (int j = 0; j < rateList.size(); j++) {
					if (playUrl.equals(rateList.get(j).media_url)) {
						currentRate = j;
					}
				}
			}

			if (rateList != null && rateList.size() > 0 ) {
				controller.setVideoRateList(rateList,definition);
			}
		}
	}
    /**
     * Episode version of setupVideoRates. Resolution matching ignores case and copies the entry's
     * own spelling into definition, and currentRate is left unchanged. An empty list clears
     * playUrl and mediaName and shows a no-data toast, so loadPlayUrlByCdn takes its empty-URL
     * exit.
     */
    private void setupVideoRatesOrToast() {
		if (movieUrl != null && movieUrl.movie_url_list != null && movieUrl.movie_url_list.size() > 0) {
			for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
				if (definition == null || "".equals(definition)) {
					if (entity.default_rate == 1) {
						definition = entity.media_resolution;
						playUrl = entity.media_url;
						mediaName = entity.media_name;
						mediaSize = entity.media_size;
					}
				} else {
					if (definition.equalsIgnoreCase(entity.media_resolution)) {
						playUrl = entity.media_url;
						definition = entity.media_resolution;
						mediaName = entity.media_name;
						mediaSize = entity.media_size;
					}
				}
			}
			if (playUrl == null || "".equals(playUrl)) {
				for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
					if (entity.default_rate == 1) {
						definition = entity.media_resolution;
						playUrl = entity.media_url;
						mediaName = entity.media_name;
						mediaSize = entity.media_size;
					}
				}
			}
			if (playUrl == null || "".equals(playUrl)) {
				definition = movieUrl.movie_url_list.get(0).media_resolution;
				playUrl = movieUrl.movie_url_list.get(0).media_url;
				mediaName = movieUrl.movie_url_list.get(0).media_name;
				mediaSize = movieUrl.movie_url_list.get(0).media_size;
			}
			List<VDVideoRateInfo> rateList = new ArrayList<VDVideoRateInfo>();
			for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
				VDVideoRateInfo rate = new VDVideoRateInfo(entity.movie_id, entity.media_name,entity.media_resolution, entity.media_url, entity.media_size);
				rateList.add(0,rate);
			}

			if (rateList != null && rateList.size() > 0 ) {
				controller.setVideoRateList(rateList,definition);
			}
		} else {
			playUrl = "";
			mediaName = "";

			ToastUtil.showToast(R.string.text_no_data, 2000);
		}
	}

	/**
	 * Only movie_type 1 is handled. A fromCache of 0 fetches the online URL, and any other
	 * value tries the downloaded copy.
	 */
	private void playMovie2() {
		Log.i(TAG, "playMovie:");
		if (movieDetail != null) {
			switch(movieDetail.movie_type){
				case 1:
					if (fromCache == 0) {
						Log.i(TAG, "getplayMovieUrl");
						loadMovieUrl(movieDetail.movie_id);
						lastUrlMovieId = movieDetail.movie_id;
					} else {
						// A cached movie with no download record closes the screen with a
						// missing-URL toast.
						final VideoDownloadInfo videoDownloadInfo = PumpkinGlobal.getInstance().mloadOperator.getVideoDownloadInfo(movieDetail.movie_id);
						if (videoDownloadInfo == null) {
							ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
							dismissProgressDialog();
							finish();
							break;
						}
						try {
							long downloadCompletedTime = videoDownloadInfo.movie_download_complete_time;
							Log.e(TAG, "downloadCompletedTime:" + downloadCompletedTime);
							// A completion time of 0 plays the local file. A non-zero time in the
							// past marks the copy as expired, sets mIsPastMovie and streams the
							// online URL instead. A time still in the future plays the file.
							if (downloadCompletedTime == 0) {
								Log.e(TAG, "播放缓存的电影");
								mIsPastMovie = false;
								if (videoDownloadInfo != null) {
									if (videoDownloadInfo.movie_end_subtitles_start_position != 0) {
										// The credits position is stored in seconds and converted
										// to ms, so 5400 becomes 5400000. Sending
										// MSG_LOAD_END_RECOMMEND then fetches the recommendations.
										elapsedOffset = videoDownloadInfo.movie_end_subtitles_start_position * 1000L;
										playHandler.sendEmptyMessage(MSG_LOAD_END_RECOMMEND);
									}
								}
								dismissProgressDialog();
								coverView.setVisibility(View.GONE);
								String cachePath = PumpkinGlobal.getInstance().mloadOperator.getCachePath(movieDetail.movie_id);
								PumpkinGlobal.getInstance().mloadOperator.updateMovieSaw(movieDetail.movie_id);

								// Local files use no P2P layer, so P2P_ENABLED is reset before the
								// start. setMoviePlayerLog records this value.
								PumpkinAppGlobal.P2P_ENABLED = 0;
								startPlayMovie(cachePath);

							} else {
								if (downloadCompletedTime < System.currentTimeMillis()) {
									Log.e(TAG, "播放线上的电影");
									loadMovieUrl(movieDetail.movie_id);
									lastUrlMovieId = movieDetail.movie_id;
									mIsPastMovie = true;
								} else {
									Log.e(TAG, "播放缓存的电影");
									mIsPastMovie = false;
									if (videoDownloadInfo != null) {
										if (videoDownloadInfo.movie_end_subtitles_start_position != 0) {
											elapsedOffset = videoDownloadInfo.movie_end_subtitles_start_position * 1000L;
											playHandler.sendEmptyMessage(MSG_LOAD_END_RECOMMEND);
										}
									}
									dismissProgressDialog();
									coverView.setVisibility(View.GONE);
									String cachePath = PumpkinGlobal.getInstance().mloadOperator.getCachePath(movieDetail.movie_id);
									PumpkinGlobal.getInstance().mloadOperator.updateMovieSaw(movieDetail.movie_id);

									PumpkinAppGlobal.P2P_ENABLED = 0;
									startPlayMovie(cachePath);
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
			}
		} else {
			// Without details nothing can play. A failure is logged with movie id 0 and flag 6,
			// and the screen closes.
			Log.i(TAG, "1111111");
			setMoviePlayerLog(playUrl, 0, 6);
			dismissProgressDialog();
			this.finish();
		}}

	/**
	 * Starts online movie playback once loadMovieUrl has set movieUrl. It picks the rate, signs
	 * the URL, then routes it by play_type through the PCDN, QCLOUD_P2P or XUNLEI_P2P layer or
	 * plays it directly. Any exception shows the missing-URL toast, logs flag 6 and closes the
	 * screen.
	 */
	private void startNotCacheMovie() {
		Log.i(TAG, "startNotCacheMovie");
		try {
			setupVideoRates();
			controller.setPlayFlow(mediaSize);
			if (playUrl == null || "".equals(playUrl)) {
				setMoviePlayerLog(playUrl, movieDetail.movie_id, 6);
				ToastUtil.cancelToast();
				ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
				// With no URL, a new thread sleeps 1000 ms before calling finish, which leaves the
				// toast visible for that time.
				new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							sleep(1000);
							HorizonPlayActivity.this.finish();
						} catch (InterruptedException e) {
							ExceptionErrorCollectManager.getInstance().collectError(e);
							e.printStackTrace();
						}
					}
				}.start();
			} else {
				Log.i(TAG, "mPlayUrl:" + playUrl);
				String moviePlayUrl;
				localCurrentTime = SystemClock.elapsedRealtime();
				Log.i(TAG, "startNotCacheMovie timestamp:" + accumulatedTime);
				// Example: a timestamp of 1000000 from the response and a start 2500 ms after it
				// arrived gives 1002500.
				accumulatedTime += (localCurrentTime - mLastStartTime);
				Map map;
				movieDuration = movieDetail.movie_duration;
				Log.i(TAG, "startNotCacheMovie (localCureentTime - localGetServiceTime):" + (localCurrentTime - mLastStartTime));
				cdnKey = playUrl;
				// The returned map gives the signed URL under play_url and the delivery path under
				// play_type. The movie's duration is passed as the second argument.
				map = PumpkinAppGlobal.getPlayUrlByCDN(playUrl, movieDuration);
				moviePlayUrl = map.get("play_url").toString();
				Log.i(TAG, "startNotCacheMovie timestamp1:" + accumulatedTime);

				Log.i(TAG, "startNotCacheMovie moviePlayUrl1111:" + moviePlayUrl);

				handleNetworkChange();
				mMoviePlayUrl = moviePlayUrl;
				Log.i(TAG, "chenmo p2p 重定向前======>" + moviePlayUrl);
				Log.i(TAG, "得到的cdn " + map.get("play_type"));
				if (map.get("play_type") != null &&
						map.get("play_type").equals(PlayType.ALI_PCDN) &&
						PumpkinAppGlobal.P2P_ENABLED == 1) {
					Log.i(TAG, "startNotCacheMovie map.get(Constants.MPVIE_PLAY_URL_TYPE)11:" + map.get("play_type"));
					String pcdnUrl = PcdnManager.PCDNAddress("vod", moviePlayUrl);
					if (pcdnUrl.contains("http://127.0.0.1")) {
						PumpkinAppGlobal.P2P_ENABLED = 1;
					} else {
						PumpkinAppGlobal.P2P_ENABLED = 0;
					}
					startPlayMovie(pcdnUrl);
				} else if (map.get("play_type") != null &&
						map.get("play_type").equals(PlayType.QCLOUD_P2P) &&
						PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1) {
					PumpkinAppGlobal.P2P_ENABLED = 0;
					// The Tencent path starts the movie after 10000 ms unless isVodUrlLoaded was set
					// in the meantime. In that case the start is skipped and the flag is reset for
					// the next attempt.
					loadVodUrl(moviePlayUrl, 0);
					final String finalMoviePlayUrl = moviePlayUrl;
					playHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Log.i(TAG, "startNotCacheMovie mTencentChangeRate:" + isVodUrlLoaded);
							if (!isVodUrlLoaded) {
								startPlayMovie(finalMoviePlayUrl);
							} else {
								//重置标志位
								isVodUrlLoaded = false;
							}
						}
					}, 10000);
				} else if (map.get("play_type") != null &&
						map.get("play_type").equals(PlayType.XUNLEI_P2P) &&
						PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {
					// xunleiSourceUrl keeps the URL from before the Xunlei rewrite.
					xunleiSourceUrl = moviePlayUrl;
					String url=XyliveSDKManger.getInstance().playUrlRewrite(moviePlayUrl);
					if (url.contains("http://127.0.0.1")) {
						PumpkinAppGlobal.P2P_ENABLED = 1;
					} else {
						PumpkinAppGlobal.P2P_ENABLED = 0;
					}
					startPlayMovie(url);
				} else {
					// Every other play_type, or a path whose switch flag is off, plays the signed
					// URL directly with P2P marked off.
					PumpkinAppGlobal.P2P_ENABLED = 0;
					Log.i(TAG, "startNotCacheMovie pcdn moviePlayUrl:" + moviePlayUrl);
					startPlayMovie(moviePlayUrl);
				}


			}
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
			ToastUtil.cancelToast();
			ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
			setMoviePlayerLog(playUrl, movieDetail.movie_id, 6);
			this.finish();
		}
	}

	/**
	 * Opens one VDVideoInfo for the movie and starts it at a resume position. The position is
	 * chosen in order: the history extra or local history, then lastPlayTime after a full-screen
	 * toggle, then the mobile position after a Wi-Fi switch. Later rules override earlier ones. A
	 * stored -1, which means finished, becomes 0.
	 */
	private void startPlayMovie(String mPlayUrl) {
		Log.e(TAG, "startPlayMovie");
		Log.i(TAG, "chenmo p2p 重定向后======>" + mPlayUrl);
		setMovieUi();
		if (mPlayUrl == null || "".equals(mPlayUrl)) {
			ToastUtil.cancelToast();
			ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
			setMoviePlayerLog(playUrl, movieDetail.movie_id, 6);
			this.finish();
		} else {
			Log.i(TAG, "startPlayMovie moviePlayUrl:" + playUrl);
			VDVideoInfo info = new VDVideoInfo();
			info.mIsPurchased = true;
			if (fromCache == 0) {
				info.isCache = false;
			} else {
				info.isCache = true;
			}
			info.vipStatu = PumpkinGlobal.getInstance().vipStatus;
			info.mTitle = String.valueOf(movieDetail.movie_name);
			info.mVideoId = String.valueOf(movieDetail.movie_id);
			info.mSourceType = String.valueOf(0);
			info.mIsParsed = false;
			info.mPlayUrl = mPlayUrl;
			videoView.open(activity, info);

			if (mIsFromHistory) {
				mPlayLength = getIntent().getLongExtra("history_length", 0);
			} else {
				mPlayLength = PumpkinGlobal.getInstance().mHistoryMovieOperator.getMoviePlayLength(movieDetail.movie_id);
			}

			if (fullScreenRequested) {
				mPlayLength = lastPlayTime;
			}

			Log.e(TAG, "startPlayMovie----mIsChangeWifiPlay:" + isChangingWifi + ";mCurMobilePlayPosition:" + mCurMobilePlayPosition);
			if (isChangingWifi) {
				mPlayLength = mCurMobilePlayPosition;
				isChangingWifi = false;
			}

			Log.i(TAG, "startPlayMovie mPlayLength:" + mPlayLength);
			if (mPlayLength == -1) {
				mPlayLength = 0;
			}
			lastPosition = mPlayLength;
			elapsedTime = mPlayLength;
			mLastPosition = elapsedTime;

			currentMovieId = movieDetail.movie_id;
			// Online playback logs the unsigned playUrl. Cached playback logs the file path that
			// was actually opened.
			setMoviePlayerLog(fromCache == 0 ? playUrl : mPlayUrl, movieDetail.movie_id, 0);

			clingPlayUrl = mPlayUrl;
			if (actionLogged) {
				playHandler.sendEmptyMessage(MSG_SAVE_FULL_SCREEN);
			}
			Log.e(TAG, "startPlayMovie mFromCache:" + fromCache);
			// On a mobile-only connection, the first online start hands message 92000 to the
			// controller and returns without playing. Later starts only hide the warning and show
			// a toast, which MSG_HIDE_MOBILE_TOAST clears after 3000 ms.
			if (fromCache == 0 && AndroidUtil.isOnlyMobileType(activity)) {
				Log.e(TAG, "startPlayMovie 电影---》PumpkinStaticManager.isShowMobileTip：" + PumpkinStaticManager.isShowMobileTip);
				if (!PumpkinStaticManager.isShowMobileTip) {
					final Message message = controller.mMessageHandler.obtainMessage();
					message.what = 92000;
					message.obj = mediaSize;
					controller.mMessageHandler.sendMessage(message);
					return;
				} else {//已经展示过提示，则只展示土司
					controller.notifyHideMobileWarning();
					playHandler.removeMessages(MSG_HIDE_MOBILE_TOAST);
					if (mMobilePlayToast != null) {
						mMobilePlayToast.show();
						playHandler.sendEmptyMessageDelayed(MSG_HIDE_MOBILE_TOAST, 3000);
					}
				}
			}
			Log.i(TAG, "startPlayMovie sunyi playlength 播放之前 " + mPlayLength);
			// play(0, position) starts list entry 0 at mPlayLength ms. onVDVideoPrepared seeks to
			// mPlayLength once more when the source is ready.
			videoView.play(0, mPlayLength);
			// mMQTTSendTime is in seconds. For example, 30 schedules MSG_SAVE_PLAY_TRACK after
			// 30000 ms.
			playHandler.sendEmptyMessageDelayed(MSG_SAVE_PLAY_TRACK, PumpkinAppGlobal.getInstance().mMQTTSendTime * 1000L);
		}
	}


    /**
     * Set when the user changes episode. startPlayTeleplay then starts at 0 instead of the saved
     * history and clears the flag.
     */
    private boolean episodeSwitching;


    private boolean isMovieCompleted;

    private ImageView iconImage;

    private ImageView actionImage;

    private TextView tipText;

    private ImageView extraImage;
    /**
     * Id of the episode now playing: the download record's teleplay_episode_id for a cached file,
     * or the series movie_id online. Logs, the full-screen flow and stored progress use it.
     */
    private int mCurrentPlayTeleplayId = 0;

    private long lastUpdateTime = 0;
    private long clingStopPosition = -1;
    private long bufferStartTimestamp = 0;
    private long bufferEndTimestamp = 0;
    private long loadingStartTime = 0;

    /**
     * 设置连续播放器
     */
    private void openTeleplayEpisodes() {
        // 电视剧
        if (movieDetail.movie_type == 2) {
            // Builds the full episode list from movieSeason and opens it in videoView before
            // playTeleplay, which needs an entry at episodeIndex. Titles add the season name only
            // when movie_season_is_show is 1. Any type other than 2 returns without doing
            // anything.
            VDVideoListInfo sohuListInfo = new VDVideoListInfo();
            if (movieSeason == null || movieSeason.movie_series_list == null || movieSeason.movie_series_list.size() <= 0) {
                Log.e(TAG, "setTeleplayEpiosdeDataToVideoPlayer mMovieSeasonEntity 数据有误");
                ToastUtil.showToast(R.string.text_wrong_data, 2000);
                dismissProgressDialog();
                finish();
                return;
            } else {
                Log.e(TAG, "setTeleplayEpiosdeDataToVideoPlayer mMovieSeasonEntity 数据正常");
                for (MovieDetailEntity.MovieSeriesEntity entity : movieSeason.movie_series_list) {
                    VDVideoInfo vdoinfo = new VDVideoInfo();
                    vdoinfo.mIsPurchased = true;
                    vdoinfo.mVideoId = entity.movie_id + "";
                    vdoinfo.vipStatu = PumpkinGlobal.getInstance().vipStatus;
                    String title = movieDetail.movie_name + entity.movie_number_str;
                    if (movieDetail.movie_season_is_show == 1) {
                        title = movieDetail.movie_name + movieSeason.movie_name + entity.movie_number_str;
                    }
                    vdoinfo.mTitle = title;
                    vdoinfo.mSourceType = String.valueOf(0);
                    vdoinfo.mTeleplayIndex = entity.movie_number;
                    vdoinfo.mIsParsed = false;
                    sohuListInfo.addVideoInfo(vdoinfo);
                }

                videoView.open(activity, sohuListInfo);

                playTeleplay(getTraceInfo());
            }
        }
    }

    /**
     * Clears the position and log state of the previous source, so the first tick of the new one
     * starts fresh. lastPlayerStatus -1 keeps the first status change from counting as a resume.
     * mPlayLength is not touched.
     */
    private void resetPlaybackState() {
        lastPlayerStatus = -1;
        mMovieStarted = false;
        mDragProgress = false;
        dragEndPos = -1;
        dragStartPos = -1;
        lastUpdateTime = 0;
        lastPlayerStatus = -1;
        mDuration = 0;
        mSavedPosition = 0;
        lastPosition = 0;
        clingStartPosition = 0;
        clingStopPosition = 0;
        bufferStartTimestamp = 0;
        bufferEndTimestamp = 0;
        loadingStartTime = 0;
    }



    /**
     * Starts the episode at episodeIndex. The argument is only logged. For cached series, the
     * download record decides between the local file, played at once, and an online reload when
     * the copy has expired. Online series request the URL, and loadPlayUrlByCdn continues from the
     * response. Nothing happens when videoView has no entry at episodeIndex.
     */
    private void playTeleplay(String functionInvoke) {
        Log.e(TAG, "xiaoming 调用 playTeleplay 方法的位置在 " + functionInvoke + " 行 ");
        if (movieDetail != null) {
            Log.e(TAG, "mDetailEntity not null---mTeleplayNumber:" + episodeIndex);
            if (videoView.getListInfo() != null && videoView.getListInfo().getVideoInfo(episodeIndex) != null) {
                Log.i(TAG, "mMovieSeasonEntity.movie_id is "+ movieSeason.movie_id + "  mTeleplayNumber+1:"+(episodeIndex+1));
                // The lookup also sets fromCache to 1 or 0, and may set currentMovieId. The
                // fromCache check below therefore tells whether this episode's file is on disk,
                // whatever the intent said.
                String cachedUrl = getDownloadedPlayUrl(movieSeason.movie_id, (episodeIndex + 1));
                
                Log.i(TAG, "mFromCache11 is " + fromCache);
                Log.i(TAG, "mMovieSeasonEntity.movie_season_now_number1:" + movieSeason.movie_season_now_number);
                Log.i(TAG, "mMovieSeasonEntity:" + (movieSeason.movie_series_list == null ? 0 : movieSeason.movie_series_list.size()));
                
                if (fromCache == 1) {
                	dismissProgressDialog();
                	// 缓存的电影处理
                    mCurrentPlayTeleplayId = PumpkinGlobal.getInstance().mloadOperator.getTeleplayDownloadInfo(String.valueOf(movieSeason.movie_id), String.valueOf((episodeIndex + 1))).teleplay_episode_id;
                    VideoDownloadInfo teleplayEpisodeDownloadInfo = PumpkinGlobal.getInstance().mloadOperator.getTeleplayEpisodeDownloadInfo(mCurrentPlayTeleplayId);
                    try{
                        long downloadCompletedTime = teleplayEpisodeDownloadInfo.movie_download_complete_time;
                        Log.e(TAG,"downloadCompletedTime:"+downloadCompletedTime);
                        if(downloadCompletedTime!=0){
                            if(downloadCompletedTime<System.currentTimeMillis()){
                                Log.e(TAG, "播放线上的电视剧");

                                // Streaming an expired copy needs a valid episode entry with a
                                // non-zero movie_id and a network. Otherwise the network toast
                                // shows and the screen closes.
                                if (movieSeason == null || movieSeason.movie_series_list == null || episodeIndex>=movieSeason.movie_series_list.size() || movieSeason.movie_series_list.get(episodeIndex) == null || movieSeason.movie_series_list.get(episodeIndex).movie_id == 0) {
                                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                    finish();
                                } else if (NetworkUtil.isNetworkAvailable(activity)) {


                                    if (AndroidUtil.isOnlyMobileType(HorizonPlayActivity.this)&&PumpkinStaticManager.isShowMobileTip) {
                                        // Pending MSG_HIDE_MOBILE_TOAST messages are dropped
                                        // before the toast shows, so only one is queued, 3000 ms
                                        // after the latest show.
                                        playHandler.removeMessages(MSG_HIDE_MOBILE_TOAST);

                                        if(mMobilePlayToast!=null){
                                            mMobilePlayToast.show();
                                            playHandler.sendEmptyMessageDelayed(MSG_HIDE_MOBILE_TOAST, 3000);
                                        }

                                    }
                                    loadMovieUrl(movieSeason.movie_series_list.get(episodeIndex).movie_id);
                                    currentMovieId = movieSeason.movie_series_list.get(episodeIndex).movie_id;
                                    isMovieCompleted = true;
                                } else {
                                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                    finish();
                                }
                            }else{
                                Log.e(TAG, "播放缓存的电视剧");
                                isMovieCompleted = false;
                                // 跳出片尾
                                if(teleplayEpisodeDownloadInfo.movie_end_subtitles_start_position !=0&&episodeIndex==movieSeason.movie_series_list.size()-1) {
                                	// The credits position applies only to the last episode and is
                                	// converted from seconds to ms, so 2400 becomes 2400000.
                                	elapsedOffset = teleplayEpisodeDownloadInfo.movie_end_subtitles_start_position;
                                	elapsedOffset = elapsedOffset * 1000;
                                	playHandler.sendEmptyMessage(MSG_LOAD_END_RECOMMEND);
                                }
                                playUrl = cachedUrl;
                                coverView.setVisibility(View.GONE);
                                Log.i(TAG, "mProScreenmovieId:" + mCurrentPlayTeleplayId);
                                PumpkinGlobal.getInstance().mloadOperator.updateTeleplaySaw(mCurrentPlayTeleplayId);
                                PumpkinAppGlobal.P2P_ENABLED = 0;
                                startPlayTeleplay(cachedUrl);
                            }
                        }else{
                            Log.e(TAG, "播放缓存的电视剧");
                            isMovieCompleted = false;
                            // 跳出片尾
                            if(teleplayEpisodeDownloadInfo.movie_end_subtitles_start_position !=0&&episodeIndex==movieSeason.movie_series_list.size()-1) {
                            	elapsedOffset = teleplayEpisodeDownloadInfo.movie_end_subtitles_start_position;
                            	elapsedOffset = elapsedOffset * 1000;
                            	playHandler.sendEmptyMessage(MSG_LOAD_END_RECOMMEND);
                            }
                            playUrl = cachedUrl;
                            coverView.setVisibility(View.GONE);
                            Log.i(TAG, "mProScreenmovieId:" + mCurrentPlayTeleplayId);
                            PumpkinGlobal.getInstance().mloadOperator.updateTeleplaySaw(mCurrentPlayTeleplayId);
                            PumpkinAppGlobal.P2P_ENABLED = 0;
                            startPlayTeleplay(cachedUrl);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    if (movieSeason == null || movieSeason.movie_series_list == null || episodeIndex>=movieSeason.movie_series_list.size() || movieSeason.movie_series_list.get(episodeIndex) == null || movieSeason.movie_series_list.get(episodeIndex).movie_id == 0) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        finish();
                    } else if (NetworkUtil.isNetworkAvailable(activity)) {
                    	// 直接播放并加载url
                    	if (AndroidUtil.isOnlyMobileType(this)&&PumpkinStaticManager.isShowMobileTip) {
                            playHandler.removeMessages(MSG_HIDE_MOBILE_TOAST);
                            // isDestroyed needs API 17, which is why the SDK check comes first in
                            // this branch.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mMobilePlayToast != null && !isFinishing()&&!isDestroyed()) {
                                mMobilePlayToast.show();
                                playHandler.sendEmptyMessageDelayed(MSG_HIDE_MOBILE_TOAST, 3000);
                            }
                        }
                        loadMovieUrl(movieSeason.movie_series_list.get(episodeIndex).movie_id);
                        currentMovieId = movieSeason.movie_series_list.get(episodeIndex).movie_id;
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        finish();
                    }
                }
            } else {
                Log.e(TAG, "mVDVideoView.getListInfo() is null");
            }
        } else {
            Log.e(TAG, "mDetailEntity is null");
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
            Log.i(TAG,"5555555555");
            setMoviePlayerLog(playUrl, 0, 6);
            dismissProgressDialog();
            finish();
        }
    }

    /**
     * 在wifi环境下显示封面，其他网络下隐藏
     */
    private void handleNetworkChange() {
        // The cover shows only when getNetWorkType returns exactly "WIFI". Any other value hides
        // it. It runs at each online start and from netChange, nowNetIsMobile and nowNetIsWifi.
        if (NetworkUtils.getNetWorkType(this).equals("WIFI")) {
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据CDN类型解析播放地址并开始播放
     */
    private void loadPlayUrlByCdn() {
        // Episode counterpart of startNotCacheMovie. The chosen rate is signed with the episode's
        // movie_duration, routed by play_type, and played with startPlayTeleplay. It runs from the
        // loadMovieUrl callback, after movieUrl has been set.
        try {
            setupVideoRatesOrToast();
            controller.setPlayFlow(mediaSize);
            if (playUrl == null || "".equals(playUrl)) {
                Log.i(TAG, "6666666");
                setMoviePlayerLog(playUrl, movieSeason.movie_series_list.get(episodeIndex).movie_id, 6);
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
                finish();
            } else {
                handleNetworkChange();
                mCurrentPlayTeleplayId = movieSeason.movie_series_list.get(episodeIndex).movie_id;

                // bufferStartTime takes the current real time here, so the gap since the URL
                // response can be added to accumulatedTime.
                bufferStartTime = SystemClock.elapsedRealtime();

                accumulatedTime += (bufferStartTime - mLastStartTime);

                // The episode's duration is kept for later re-signing during projection and rate
                // changes.
                bufferedPosition = movieSeason.movie_series_list.get(episodeIndex).movie_duration;

                Log.e(TAG, "aaaaaaaaaaamPlayUrl:" + playUrl);

                cdnKey = playUrl;
                Map map = PumpkinAppGlobal.getPlayUrlByCDN(playUrl, bufferedPosition);
                String moviePlayUrl = map.get("play_url").toString();
                Log.i(TAG, "moviePlayUrl:" + moviePlayUrl);
                mMoviePlayUrl = moviePlayUrl;
                Log.i(TAG, "map.get(Constants.MPVIE_PLAY_URL_TYPE)12:" + moviePlayUrl);
                Log.i(TAG, "xiaohong p2p 重定向前======>" + moviePlayUrl);
                if (map.get("play_type") != null && map.get("play_type").equals(PlayType.ALI_PCDN) && PumpkinAppGlobal.P2P_ENABLED == 1) {
                    Log.i(TAG, "map.get(Constants.MPVIE_PLAY_URL_TYPE)11:" + map.get("play_type"));

                    String redirectUrl = PcdnManager.PCDNAddress("vod", moviePlayUrl);
                    // 阿里是否重定向
                    if (redirectUrl.contains("http://127.0.0.1")) {
                        PumpkinAppGlobal.P2P_ENABLED = 1;
                    } else {
                        PumpkinAppGlobal.P2P_ENABLED = 0;
                    }

                    Log.i(TAG, "teleplay moviePlayUrl:" + redirectUrl);
                    startPlayTeleplay(redirectUrl);
                } else if (map.get("play_type") != null && map.get("play_type").equals(PlayType.QCLOUD_P2P) && PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1) {
                    PumpkinAppGlobal.P2P_ENABLED = 0;
                    loadVodUrl(moviePlayUrl, 0);
                    playHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "mTencentChangeRate1:" + isVodUrlLoaded);
                            if (!isVodUrlLoaded) {
                                startPlayTeleplay(moviePlayUrl);
                            } else {
                                isVodUrlLoaded = false;
                            }
                        }
                    }, 10000);

                } else if (map.get("play_type") != null && map.get("play_type").equals(PlayType.XUNLEI_P2P) && PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {
                    xunleiSourceUrl = moviePlayUrl;
                    String redirectUrl = XyliveSDKManger.getInstance().playUrlRewrite(moviePlayUrl);
                    // 迅雷是否重定向
                    if (redirectUrl.contains("http://127.0.0.1")) {
                        PumpkinAppGlobal.P2P_ENABLED = 1;
                    } else {
                        PumpkinAppGlobal.P2P_ENABLED = 0;
                    }
                    startPlayTeleplay(redirectUrl);
                } else {
                    PumpkinAppGlobal.P2P_ENABLED = 0;
                    Log.i(TAG, "teleplay moviePlayUrl:" + moviePlayUrl);
                    startPlayTeleplay(moviePlayUrl);
                }
            }
        } catch (Exception e) {
        	ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            Log.i(TAG, "777777");
            setMoviePlayerLog(playUrl, mCurrentPlayTeleplayId, 6);
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
            dismissProgressDialog();
            finish();
        }

    }

    /**
     * 播放电视剧视频
     *
     * @param playUrl
     */
    private void startPlayTeleplay(String playUrl) {
        // Points list entry episodeIndex at the given URL and plays it from a resume position. The
        // position is 0 after a user episode switch, otherwise the history extra or the stored
        // progress for mCurrentPlayTeleplayId. lastPlayTime after a full-screen toggle, or the
        // mobile position after a Wi-Fi switch, overrides it. resetPlaybackState runs first, so
        // log state from the previous episode does not carry over.
        Log.e(TAG, "startPlayTeleplay");

        Log.i(TAG, "xiaohong p2p 重定向后======>" + playUrl);

        if (playUrl == null || "".equals(playUrl)) {
            Log.i(TAG, "888888");
            setMoviePlayerLog(this.playUrl, movieSeason.movie_series_list.get(episodeIndex).movie_id, 6);
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
            dismissProgressDialog();
            finish();
        } else {
            setTeleplayUi();
            Log.i(TAG, "playUrl:" + playUrl);
            Log.e(TAG, "----------->playUrl:" + playUrl);
            Log.i(TAG, "mTeleplayNumber：" + episodeIndex);
            resetPlaybackState();
            clingPlayUrl = playUrl;
            if (actionLogged) {
                playHandler.sendEmptyMessage(MSG_SAVE_FULL_SCREEN);
            }

            setMoviePlayerLog(fromCache == 0 ? this.playUrl : playUrl, mCurrentPlayTeleplayId, 0);
            // 初始化位置
            mPlayGridView.setCurrent(episodeIndex);
            dlnaGridView.setCurrentPosition(episodeIndex);
            // The URL and cache flag are written to the controller's list entry for this index
            // before play is called for that index.
            controller.getVideoList().getVideoInfo(episodeIndex).mPlayUrl = playUrl;
            if (fromCache == 0) {
                controller.getVideoList().getVideoInfo(episodeIndex).isCache = false;
            } else {
                controller.getVideoList().getVideoInfo(episodeIndex).isCache = true;
            }

            Log.i(TAG, "ID:" + mCurrentPlayTeleplayId);

            if (!episodeSwitching) {
                if (mIsFromHistory) {
                	// 如果是从历史记录输入
                    mPlayLength = getIntent().getLongExtra("history_length", 0);
                } else {
                	// 从数据库里获取历史记录
                    mPlayLength = PumpkinGlobal.getInstance().mHistoryMovieOperator.getTeleplayPlayLength(mCurrentPlayTeleplayId);
                    Log.i(TAG, "从数据库 获取当前剧上次播放的剧集的位置: "+mPlayLength);
                }
            } else {
                mPlayLength = 0;
                episodeSwitching = false;
            }

            if (mPlayLength == -1) {
                mPlayLength = 0;
            }

            if (fullScreenRequested) {
                mPlayLength = lastPlayTime;
            }

            Log.e(TAG, "startPlayTeleplay----mIsChangeWifiPlay:" + isChangingWifi + ";mCurMobilePlayPosition:" + mCurMobilePlayPosition);
            if (isChangingWifi) {
                mPlayLength = mCurMobilePlayPosition;
                isChangingWifi = false;
            }

            Log.i(TAG, "历史时长:" + mPlayLength);
            
            lastPosition = mPlayLength;
            elapsedTime = mPlayLength;
            mLastPosition = elapsedTime;

            Log.i(TAG, "mTeleplayNumber:" + episodeIndex + " mPlayLength:" + mPlayLength);
            Log.i(TAG, "mFromCache:" + fromCache);
            // Streaming over mobile data with the tip flag off hands message 92000 to the player
            // and returns without calling play. The MSG_SAVE_PLAY_TRACK report below is then not
            // scheduled either.
            if (fromCache == 0 && AndroidUtil.isOnlyMobileType(activity)) {
                if (!PumpkinStaticManager.isShowMobileTip) {
                    // 交给播放器显示移动网络播放提示
                    Message msg = controller.mMessageHandler.obtainMessage();
                    msg.what = 92000;
                    msg.obj = mediaSize;
                    controller.mMessageHandler.sendMessage(msg);
                    return;
                }else{
                    controller.notifyHideMobileWarning();

                    playHandler.removeMessages(MSG_HIDE_MOBILE_TOAST);

                    if(mMobilePlayToast!=null){
                        mMobilePlayToast.show();
                        playHandler.sendEmptyMessageDelayed(MSG_HIDE_MOBILE_TOAST, 3000);
                    }
                }
            }
            Log.i(TAG, "播放之前 length "+mPlayLength);
            // play(index, position) starts this list entry at mPlayLength ms, and
            // MSG_SAVE_PLAY_TRACK starts the periodic history upload for it.
            videoView.play(episodeIndex, mPlayLength);
            Log.i(TAG, "播放之后 length "+mPlayLength);
            playHandler.sendEmptyMessageDelayed(MSG_SAVE_PLAY_TRACK, PumpkinAppGlobal.getInstance().mMQTTSendTime * 1000L);
        }
    }

	/**
	 * List index of the rate picked in onVideoRateListItemClick. The lower-rate watchdog runs only
	 * while this is below the last index of movie_url_list.
	 */
	private int mRetryCount = 0;
	/**
	 * TV track length in seconds, set by updateProgress. onProScreenStopScroll multiplies it by
	 * the drag fraction.
	 */
	private int lastDurationSeconds = 0;
	/**
	 * Last TV position in seconds from updateProgress. playProjectScreenUrl resets it to 0 before
	 * sending a new source.
	 */
	private int bufferPercent = 0;
	private int previousRateIndex = 0;
	/**
	 * Passed as the overlay state value in startPlayAction and stopPlayback. A rate change during
	 * projection sets it to 6.
	 */
	private int maxRetry = 6;
	private boolean isStarted = false;
	private String selectedRateName = "";
	/**
	 * Set when MSG_SLOW_NET_TIP is handled and cleared by episode changes and non-SD rate picks.
	 * It moves the stall handling from the slow-network tip to the stutter timeout.
	 */
	private boolean episodeLoaded = false;
	/**
	 * onPause sets it to the player position. resumePlayback then replaces it with the history
	 * position and seeks there, and the first buffer end after a pause seeks to it again.
	 */
	private long lastPausePosition = 0;


	/**
	 * The argument is only logged. It clears old recommendations so the next title loads its own,
	 * then sends movie_type 1 to playMovie2 and any other type to openTeleplayEpisodes. When
	 * movieDetail is null it does nothing.
	 */
	private void handleMovieSwitch(String movieId) {
        cn.telbero.cinema.utils.Log.e(TAG, movieId);
        if (movieDetail != null) {
            if (recommendList != null) {
                recommendList = null;
            }
            cn.telbero.cinema.utils.Log.e(TAG, "movie_id:" + movieDetail.movie_id);
            // 1 表示电影，其余按剧集处理
            if (movieDetail.movie_type == 1) {
                playMovie2();
            } else {
                openTeleplayEpisodes();
            }
        }
    }

	/**
	 * Hands a URL to the VodController P2P layer. Any earlier load is unloaded, the generator
	 * wraps URLs unchanged in SecurityUrl, and onLoaded sends the final URL to playHandler.
	 * Callers post a 10 s fallback that plays the original URL unless onLoaded has set
	 * isVodUrlLoaded. Exceptions are only collected.
	 */
	private void loadVodUrl(String url, final int type) {
		try {
			VodController.getInstance().unload();
			cn.telbero.cinema.utils.Log.i(TAG, "onLoaded.makeUrl1 : " + url);
			VodController.getInstance().setUrlGenerator(new UrlGenerator() {
				@Override
				public SecurityUrl createSecurityUrl(String url) {
					return new SecurityUrl(url);
				}
			});
			VodController.getInstance().load(url, "UHD", new OnLoadedListener() {
				@Override
				public void onLoaded(final Uri uri) {
					//用VODSDK接管后的最终播放url
					cn.telbero.cinema.utils.Log.i(TAG, "onLoaded.makeUrl : " + uri.toString());
					isVodUrlLoaded = true;
					Message localmessage = playHandler.obtainMessage();
					// type 0 posts MSG_PLAY_VOD_URL and any other type posts MSG_SWITCH_VOD_URL;
					// the resolved url string travels as obj.
					if (type == 0) {
						localmessage.what = MSG_PLAY_VOD_URL;
					} else {
						localmessage.what = MSG_SWITCH_VOD_URL;
					}
					localmessage.obj = uri.toString();
					playHandler.sendMessage(localmessage);
				}
			});
		} catch (Exception ex) {
			ExceptionErrorCollectManager.getInstance().collectError(ex);
			ex.printStackTrace();
		}
	}


	/**
	 * Switches to the tapped episode. It logs the switch, saves the current position, stops the
	 * player and clears the URL fields, so playTeleplay fetches fresh rates for the new episode.
	 * Tapping the current episode does nothing.
	 */
	@Override
	public void onPlaylistClick(VDVideoInfo info, int p) {
		if (p != episodeIndex) {
			if (info != null) {
				VCLogGlobal.getInstance().setActionLog("B2", info.getVideoId());
				savePlayerActionLog(String.valueOf(4), 0);
				savePlayPosition(false, String.valueOf(4));
				controller.notifyHideProjectionScreen();
				// episodeSwitching makes startPlayTeleplay start the new episode at 0, and
				// episodeLoaded with resetBufferCounters restarts the stall handling from its
				// first stage.
				if (movieSeason != null && movieSeason.movie_series_list != null && movieSeason.movie_series_list.get(p) != null && p < movieSeason.movie_series_list.size()) {
					episodeIndex = p;
					videoView.stop();
					playUrl="";
					mediaName = "";
					movieUrl = null;
					episodeLoaded = false;
					episodeSwitching = true;
					resetBufferCounters();
					playTeleplay(HorizonPlayActivity.getTraceInfo());
				} else {
					videoView.onPause();
					ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);  // 无法找到相关影片
				}
			}
		}
	}

	/**
	 * Same switch from the DLNA list, but videoView is not stopped and episodeSwitching stays
	 * unset. The new episode therefore resumes from its saved history position.
	 */
	@Override
	public void onDlnaPlaylistClick(int p) {
		cn.telbero.cinema.utils.Log.i(TAG, "p:" + p);
		if (p != episodeIndex) {
			VCLogGlobal.getInstance().setActionLog("B2");
			savePlayerActionLog(String.valueOf(4), 0);
			savePlayPosition(false, String.valueOf(4));
			if (movieSeason.movie_series_list.get(p) != null && p < movieSeason.movie_series_list.size()) {
				episodeIndex = p;
				playUrl = "";
				mediaName = "";
				movieUrl = null;
				playTeleplay(HorizonPlayActivity.getTraceInfo());
			} else {
				videoView.onPause();
				ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);  // 无法找到相关影片
			}
		}
	}

	/**
	 * Moves to the next episode when one exists. The position is not saved first, unlike in
	 * onDlnaPlaylistClick. With no next entry, the player pauses and a no-result toast appears.
	 */
	@Override
	public void onDlnaNextEpisode() {
		int p = episodeIndex + 1;
		if (movieSeason.movie_series_list != null && p < movieSeason.movie_series_list.size() && movieSeason.movie_series_list.get(p) != null) {
			VCLogGlobal.getInstance().setActionLog("B2");
			savePlayerActionLog(String.valueOf(4), 0);
			episodeIndex = p;
			playUrl = "";
			mediaName = "";
            movieUrl=null;
			playTeleplay(HorizonPlayActivity.getTraceInfo());
		}else{
			videoView.onPause();
			ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);  // 无法找到相关影片
		}
	}


	@Override
	public void onProScreenDevicesClick() {
		VCLogGlobal.getInstance().setActionLog("B12");
		if (NetworkUtil.isNetworkAvailable(HorizonPlayActivity.activity)) {
			showProjectScreenPanel();
		} else {
			ToastUtil.showToast(R.string.net_error_check_net, 2000);
		}
	}

	/**
	 * Toggles the TV transport: PLAYING pauses, while PAUSED_PLAYBACK or STOPPED resumes. Other
	 * states, such as TRANSITIONING, are ignored. The local UI changes only in the success
	 * callbacks.
	 */
	@Override
	public void onProScreenPlayButtonClick(ImageView playPauseButton) {
		TransportState state = mediaPlayerController.getCurrentState();
		cn.telbero.cinema.utils.Log.i(TAG, "onProScreenPlayButtonClick: " + state.getValue());
		if (state == TransportState.PLAYING) {
			pauseProjection();
		} else if (state == TransportState.PAUSED_PLAYBACK || state == TransportState.STOPPED) {
			resumeProjection();
		}
	}

	@Override
	public void onProScreenStartTrackingTouch(SeekBar seekBar) {
		cn.telbero.cinema.utils.Log.i(TAG, "onProScreenStartTrackingTouch:");
		mediaPlayerController.pauseUpdateSeekBar();
	}

	/**
	 * seekToSecond is the bar fraction of mDuration in whole seconds. Example: progress 300 of max
	 * 1000 with mDuration 5400000 gives 0.3 × 5400000 / 1000 = 1620. A bar dragged to the end also
	 * shows the completion overlay.
	 */
	@Override
	public void onProScreenStopTrackingTouch(SeekBar seekBar) {
		cn.telbero.cinema.utils.Log.i(TAG, "onProScreenStopTrackingTouch:");

		float percent = (float) seekBar.getProgress() / (float) seekBar.getMax();
		int seekToSecond = (int) (mDuration * percent) / 1000;
		cn.telbero.cinema.utils.Log.i(TAG, "Seek to second  seekToSecond:" + seekToSecond);
		cn.telbero.cinema.utils.Log.i(TAG, "Seek to second:" + Utils.getStringTime(seekToSecond));
		if (percent == 1) {
			// 表示拖到最后完全结束了
			controller.notifyShowProjectionScreen(getResources().getString(R.string.projection_screen_complete), 11, movieDetail.movie_type);
		}
		postPlayProjectScreen(seekToSecond * 1000);
	}


	@Override
	public void onProScreenStartScroll() {
		mediaPlayerController.pauseUpdateSeekBar();
	}

	/**
	 * downX / downY is used as the fraction of the track. Example: lastDurationSeconds 3600 with a
	 * fraction of 0.25 gives seekToSecond 900.
	 */
	@Override
	public void onProScreenStopScroll(long downX, long downY) {
		float percent = (float) downX / (float) downY;
		cn.telbero.cinema.utils.Log.i(TAG, "percent:" + percent + "  mTrackDurationSeconds:" + lastDurationSeconds);
		int seekToSecond = (int) (lastDurationSeconds * percent);
		cn.telbero.cinema.utils.Log.i(TAG, "Seek to second2  seekToSecond:" + seekToSecond);
		cn.telbero.cinema.utils.Log.i(TAG, "Seek to second2:" + ModelUtil.toTimeString(seekToSecond));
		postPlayProjectScreen(seekToSecond * 1000);

	}

	@Override
	public void onProScreenAddVolume() {
		adjustVolume(DLNA_SetVolumeManager.TYPE_ADD_VOLUME);
	}

	@Override
	public void onProScreenReduceVolume() {
		adjustVolume(DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME);

	}

	/**
	 * Closes the projection overlay only. The TV session keeps running, and the action is logged
	 * as B15.
	 */
	@Override
	public void onProScreenCancal() {
		controller.notifyHideProjectionScreen();
		VCLogGlobal.getInstance().setActionLog("B15");

	}

	@Override
	public void onProScreenExit() {
		cn.telbero.cinema.utils.Log.e(TAG," onProScreenExit");
		stopProjectScreen(getTraceInfo());
	}

	/**
	 * Retries the same-account device stored in device. B16 is logged whether or not a network is
	 * available.
	 */
	@Override
	public void onProScreenTryAgain() {
		if (NetworkUtil.isNetworkAvailable(HorizonPlayActivity.activity)) {
			startProjectionScreen(device);
		} else {
			ToastUtil.showToast(R.string.net_error_check_net, 2000);
		}
		VCLogGlobal.getInstance().setActionLog("B16");

	}

	@Override
	public void onProScreenCodeStream() {
		controller.notifyToogleVideoRateList();
	}

	@Override
	public void onVideoRateButtonClick() {
		VCLogGlobal.getInstance().setActionLog("B20");
	}

	/**
	 * Handles a rate pick in two modes. While this title is projected, the new rate is signed and
	 * sent to the TV at the TV's current position. Otherwise the local player switches: the choice
	 * is saved to the PlayRate preference, the tip text is set, and the signed URL follows the
	 * same play_type routing as startNotCacheMovie before seeking back.
	 */
	@Override
	public void onVideoRateListItemClick(VDVideoRateInfo rateInfo, int which) {
		try {
			if (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() && isSameMovie(getTraceInfo())) {
				bufferStartTime = SystemClock.elapsedRealtime();
				accumulatedTime += bufferStartTime - mLastStartTime;
				cdnKey = rateInfo.media_url;
				Map mapToCDN=PumpkinAppGlobal.getPlayUrlByCDN(rateInfo.media_url, bufferedPosition);
				String url=mapToCDN.get("play_url").toString();
				cn.telbero.cinema.utils.Log.i(TAG, "vpath:" + url);
				// 投屏时切换码率
				previousRateIndex = bufferPercent;
				if (url != null && !"".equals(url)) {
					isStarted = false;
					int projectScreenPosition;
					if (ProjectScreenStatusSaver.getInstance().getClingPositionResponse() != null) {
						// The TV position comes from the last saved progress report, converted by
						// Utils.getIntTime. When no report has arrived, lastPausePosition is used.
						projectScreenPosition = Utils.getIntTime(ProjectScreenStatusSaver.getInstance().getClingPositionResponse().getResponse().getRelTime());
					} else {
						cn.telbero.cinema.utils.Log.i(TAG, "alex length pausePosition" + mPlayLength);
						projectScreenPosition = (int) lastPausePosition;
					}
					cn.telbero.cinema.utils.Log.i(TAG, "alex length projectScreenPosition " + projectScreenPosition);
					playNewUrl(url, String.valueOf(currentMovieId),
							movieDetail.movie_name,
							String.valueOf(mDuration),
							projectScreenPosition);
					maxRetry = 6;
				}
				// 码率投屏文案显示
				controller.notifyShowProjectionScreenRate(rateInfo.media_name);
				VCLogGlobal.getInstance().setActionLog("B17", "t" + rateInfo.media_resolution);
			} else {
				VCLogGlobal.getInstance().setActionLog("B30", rateInfo.media_resolution);
				savePlayerActionLog(String.valueOf(11),0);
				selectedRateName = rateInfo.media_name;
				ColorStateList defaultColor;
				defaultColor = ColorStateList.valueOf(0xFFF42C2C);
				SpannableString msp = new SpannableString(getString(R.string.video_detail_sharpness_switchover, selectedRateName));
				// The first two characters of the tip are colored with 0xFFF42C2C. The text itself
				// comes from the rate name through the string resource.
				msp.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, defaultColor, null), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTipText.setText(msp);
				controller.notifyTicket();
				definition = rateInfo.media_resolution;
				cn.telbero.cinema.utils.Log.e(TAG,"rateInfo.media_resolution:"+ rateInfo.media_resolution);
				// A non-SD pick restarts the stall handling at its first stage. Picking SD leaves
				// episodeLoaded and the counters as they were.
				if (!rateInfo.media_resolution.equals("SD")) {
					episodeLoaded = false;
					resetBufferCounters();
				}
				mediaName = rateInfo.media_name;
				SharedPreferences share = getSharedPreferences("PlayRate", 0);
				SharedPreferences.Editor ed = share.edit();
				ed.putString("rate", definition);
				ed.commit();
				// An empty media_url sends a second ticket notice to the controller 1000 ms later.
				if (rateInfo.media_url == null || "".equals(rateInfo.media_url)) {  // cdn 为空，再报码率切换一次
					playHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							controller.notifyTicketEcho();
						}
					}, 1000);
				}

				// mChangeRate holds back the VIP tip on pause and both stall watchdogs until the
				// next buffer end clears it.
				mChangeRate = true;

				// 码率切换之前把时间记录下
				bufferStartTime = SystemClock.elapsedRealtime();
				accumulatedTime += bufferStartTime - mLastStartTime;

				cdnKey = rateInfo.media_url;
				Map mapToCDN = PumpkinAppGlobal.getPlayUrlByCDN(rateInfo.media_url, bufferedPosition);
				String url = "";
				if (mapToCDN != null) {
					url = mapToCDN.get("play_url").toString();
				}
				cn.telbero.cinema.utils.Log.i(TAG, "url:" + url);
				cn.telbero.cinema.utils.Log.i(TAG, "robin p2p 重定向前======>" + url);
				// Unlike startNotCacheMovie, this PCDN path does not need P2P_ENABLED to be 1
				// beforehand and only ever sets it to 1. The QCLOUD_P2P path here does not check
				// TENCENT_P2P_ENABLED.
				if (mapToCDN.get("play_type") != null
						&& mapToCDN.get("play_type").equals(PlayType.ALI_PCDN)) {
					cn.telbero.cinema.utils.Log.i(TAG, "map.get(Constants.MPVIE_PLAY_URL_TYPE)11:" + mapToCDN.get("play_type"));
					url = PcdnManager.PCDNAddress("vod", url);
					if (url.contains("http://127.0.0.1")) {
						PumpkinAppGlobal.P2P_ENABLED = 1;
					}
					cn.telbero.cinema.utils.Log.i(TAG, "url:" + url);
					clingPlayUrl = url;
					controller.setVideoPath(url, fullScreen);
					// The new source resumes at the current entry's mVideoPosition, so a rate
					// change keeps the playback position.
					mPlayLength = videoView.getListInfo().getCurrInfo().mVideoPosition;
					controller.seekTo(mPlayLength);
				} else if (mapToCDN.get("play_type") != null
						&& mapToCDN.get("play_type").equals(PlayType.QCLOUD_P2P)) {
					// Type 1 makes the SDK post MSG_SWITCH_VOD_URL once it resolves the url.
					loadVodUrl(url, 1);
					final String p2pUrl = url;
					// 10 秒内 VOD 未接管则直接播放原地址
					playHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							cn.telbero.cinema.utils.Log.i(TAG, "mTencentChangeRate2:" + isVodUrlLoaded);
							if (!isVodUrlLoaded) {
								controller.setVideoPath(p2pUrl, fullScreen);
								long curLen = videoView.getListInfo().getCurrInfo().mVideoPosition;
								mPlayLength = curLen;
								controller.seekTo(mPlayLength);
							} else {
								isVodUrlLoaded = false;
							}
						}
					}, 10 * 1000);
				} else if (mapToCDN.get("play_type") != null
						&& mapToCDN.get("play_type").equals(PlayType.XUNLEI_P2P)
						&& PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {
					xunleiSourceUrl = url;
					url = XyliveSDKManger.getInstance().playUrlRewrite(url);
					if (url.contains("http://127.0.0.1")) {
						PumpkinAppGlobal.P2P_ENABLED = 1;
					} else {
						PumpkinAppGlobal.P2P_ENABLED = 0;
					}
					clingPlayUrl = url;
					controller.setVideoPath(url, fullScreen);
					mPlayLength = videoView.getListInfo().getCurrInfo().mVideoPosition;
					controller.seekTo(mPlayLength);
				} else {
					controller.setVideoPath(url, fullScreen);
					mPlayLength = videoView.getListInfo().getCurrInfo().mVideoPosition;
					controller.seekTo(mPlayLength);
				}
				// mRetryCount takes the list index of the picked rate, which the lower-rate
				// watchdog compares against the last index.
				mRetryCount = which;
				if (AndroidUtil.isOnlyMobileType(HorizonPlayActivity.this) && PumpkinStaticManager.isShowMobileTip) {
					// Pending MSG_HIDE_MOBILE_TOAST messages are removed first, so repeated
					// switches never leave more than one timer queued.
					playHandler.removeMessages(MSG_HIDE_MOBILE_TOAST);
					if (mMobilePlayToast != null) {
						mMobilePlayToast.show();
						playHandler.sendEmptyMessageDelayed(MSG_HIDE_MOBILE_TOAST, 3000);
					}
				}
			}
		} catch (Exception ex) {
			ExceptionErrorCollectManager.getInstance().collectError(ex);
			ex.printStackTrace();
		}
	}
    /**
     * 是否播放结束完成
     */
    private boolean isCompleted = false;
    /**
     * 网络变化了没有
     */
    private boolean isNetworkChanged;
    /**
     * 离开当前页面类型
     */
    private String backReason;
    /**
     * Source duration from onVDVideoPrepared, sent as the duration in the diagnosis report.
     */
    private long playDuration = 0;
    /**
     * 累计的buffer时长（秒）
     */
    private int bufferCounter = 0;
    /**
     * bufferstart计数
     */
    private int bufferStartCount = 0;
    /**
     * buffer开始时间
     */
    private long bufferStartTime2 = 0;
    /**
     * 播放错误代码
     */
    private String errorCodeText = "";
    /**
     * bufferstart与bufferend之间时长
     */
    private long lastBufferDuration = 0;
    /**
     * Set on every switch to mobile data and cleared once a Wi-Fi switch has been handled. Only
     * one Wi-Fi reload therefore runs per mobile period.
     */
    private boolean isSoundEnabled = true;

    /**
     * In normal mode it logs completion and marks history as finished (-1). It then either moves
     * to the next episode or, after a movie or the last episode, opens RecommendActivity when
     * recommendations exist and closes this screen. In diagnosis mode it stops the player and
     * shows the end layout, which waits for the user's verdict.
     */
    @Override
    public void onVDVideoCompletion(VDVideoInfo info, int error) {
        Log.e(TAG, "播放完成");
        if (!isDiagnosisMode) {
            isCompleted = true;
            savePlayerActionLog(String.valueOf(8), 0);
            savePlayPosition(true, String.valueOf(8));
            // 电视剧
            if (movieDetail.movie_type == 2) {
                // Before the last episode the toast shows and the code below continues with the
                // next one. The last episode leaves through the recommendations and finish.
                if (episodeIndex < movieSeason.movie_series_list.size() - 1) {
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_teleplay_play_finished), 2000);
                } else {
                    if (movieDetail != null) {
                        if (recommendDialog != null && recommendDialog.isShowing()) {
                            recommendDialog.dismiss();
                        }
                        if (recommendList == null || recommendList.content == null || recommendList.content.size() <= 0) {
                            Log.e(TAG, "片尾电影推荐数据有误，不能跳转到电影推荐页面");
                            ToastUtil.cancelToast();
                            ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_movie_play_finished), 2000);
                        } else {
                            Intent intent = new Intent(this, RecommendActivity.class);
                            intent.putExtra("RECOMMEND_MOVIE_DETAIL", recommendList);
                            startActivity(intent);
                        }
                    }
                    finish();
                    return;
                }
                // 播放完成之后，自动播放下一集
                if (episodeIndex + 1 < movieSeason.movie_series_list.size()) {
                    // isEpisodeChanging makes the next progress tick treat its position as 0.
                    isEpisodeChanging = true;
                    episodeIndex = episodeIndex + 1;
                    videoView.stop();
                    playUrl = "";
                    mediaName = "";
                    movieUrl = null;
                    mPlayLength = 0;
                    playTeleplay(getTraceInfo());
                    episodeLoaded = false;
                    resetBufferCounters();
                }
            } else {
                if (movieDetail != null) {
                    if (recommendDialog != null && recommendDialog.isShowing()) {
                        recommendDialog.dismiss();
                    }
                    if (recommendList == null || recommendList.content == null || recommendList.content.size() <= 0) {
                        Log.e(TAG, "片尾电影推荐数据有误，不能跳转到电影推荐页面");
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_movie_play_finished), 2000);
                    } else {
                        Intent intent = new Intent(this, RecommendActivity.class);
                        intent.putExtra("RECOMMEND_MOVIE_DETAIL", recommendList);
                        startActivity(intent);
                    }
                }
                finish();
            }
        } else {
            Log.d(TAG, "zjd else ");
            isCartonPlay = true;
            this.controller.stop();
            endLayout.setVisibility(View.VISIBLE);
            endImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the error code for the diagnosis reason, so what 100 gives backReason
     * "user_other_100". It also logs action 6 with that code.
     */
    @Override
    public void onVDVideoError(VDVideoInfo info, int what, int extra) {
        errorCodeText = "" + what;
        backReason = "user_other_" + errorCodeText;
        Log.i(TAG, "onVDVideoError " + info.toString() + "  &&& " + backReason);
        savePlayerActionLog("6", what);
    }

    /**
     * Handles 701 and 702, MediaPlayer's buffering start and end codes. At buffer start in normal
     * mode it first checks the previous stall against the thresholds, which may show the
     * slow-network or stutter tip. It then records the start time and posts a watchdog for the new
     * stall. At buffer end it logs the stall, clears the drag and rate flags and stores the stall
     * length.
     */
    @Override
    public void onVDVideoInfo(VDVideoInfo info, int arg1) {
        // 701: buffer开始
        if (arg1 == 701) {
            Log.e(TAG, "buffer start");
            if (!isDiagnosisMode && NetworkUtils.isNetworkConnected(this)) {
                // lastBufferDuration is the length in seconds of the previous stall, and only
                // stalls of at least bufferMinSeconds are added. Example: min 3 and max 10 with
                // stalls of 4 s and 7 s gives bufferCounter 11, which reaches the limit on the
                // second check.
                if (!mDragProgress && bufferMinSeconds > 0 && bufferMaxSeconds > 0 && lastBufferDuration >= bufferMinSeconds) {
                    bufferCounter += lastBufferDuration;
                    if (lastBufferDuration >= bufferMaxSeconds || bufferCounter >= bufferMaxSeconds) {
                        //多码流情况
                        if (movieUrl != null && movieUrl.movie_url_list != null && movieUrl.movie_url_list.size() > 1 && mRetryCount < movieUrl.movie_url_list.size() - 1 && mRetryCount != movieUrl.movie_url_list.size() - 1 && !mDragProgress && !mChangeRate && !definition.equals("SD")) {
                            // After this reset both values are 0, so the check below cannot pass
                            // in the same call. Only one of MSG_SLOW_NET_TIP or
                            // MSG_BUFFER_TIMEOUT goes out per buffer start.
                            if (!episodeLoaded) {
                                playHandler.sendEmptyMessage(MSG_SLOW_NET_TIP);
                                bufferCounter = 0;
                                lastBufferDuration = 0;
                            }
                            if (lastBufferDuration >= bufferMaxSeconds || bufferCounter >= bufferMaxSeconds) {
                                if (episodeLoaded && !isTimeoutNotified) {
                                    playHandler.sendEmptyMessage(MSG_BUFFER_TIMEOUT);
                                }
                            }
                        }
                        //标清
                        if (definition.equals("SD") && !mDragProgress && !mChangeRate && (lastBufferDuration >= bufferMaxSeconds || bufferCounter >= bufferMaxSeconds)) {
                            if (!isTimeoutNotified) {
                                playHandler.sendEmptyMessage(MSG_BUFFER_TIMEOUT);
                            }
                        }
                    }
                }
                bufferStartTimestamp = VCLogGlobal.getInstance().getServerTimeStamp();
                bufferStartTime2 = System.currentTimeMillis();
                playHandler.removeCallbacks(multiRateBufferTask);
                playHandler.removeCallbacks(bufferTimeoutTask);
                // Without URL data there is no rate list, so no watchdog is posted for this stall.
                if (movieUrl == null || movieUrl.movie_url_list == null) {
                    return;
                }
                Log.e(TAG, "buffer start");
                bufferStartCount = 0;
                //多码流情况
                if (movieUrl.movie_url_list != null && movieUrl.movie_url_list.size() > 1 && mRetryCount < movieUrl.movie_url_list.size() - 1 && mRetryCount != movieUrl.movie_url_list.size() - 1 && !mDragProgress && !mChangeRate && !definition.equals("SD")) {
                    Log.e(TAG, "bufferstart中多码流情况:");
                    Log.e(TAG, "bufferstart中开始bufferstart计时");
                    playHandler.postDelayed(multiRateBufferTask, 1000);
                }
                //标清
                bufferSeconds = 0;
                if (definition.equals("SD") && !mDragProgress && !mChangeRate) {
                    Log.e(TAG, "bufferstart中标清情况:");
                    Log.e(TAG, "bufferstart中开始bufferstart计时");
                    playHandler.postDelayed(bufferTimeoutTask, 1000);
                }
            } else {
                // Diagnosis mode, or a missing connection, only shows the loading indicator and
                // hides the bars again.
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                }
                hideBottomUIMenu();
                refreshVideoViewLayers();
            }
        } else if (arg1 == 702) {
            // 702: buffer结束
            Log.e(TAG, "buffer end");
            if (!isDiagnosisMode) {
                Log.e(TAG, "buffer end");
                if (NetworkUtils.isNetworkConnected(this)) {
                    bufferEndTime = System.currentTimeMillis();
                    playHandler.removeCallbacks(multiRateBufferTask);
                    playHandler.removeCallbacks(bufferTimeoutTask);
                    String playingVideoRate = selectedRateName;
                    SpannableString ss = new SpannableString(getString(R.string.video_detail_sharpness_switchover_finish, playingVideoRate));
                    ColorStateList precipColorList = ColorStateList.valueOf(0xFFF42C2C);
                    // The length check keeps setSpan inside the text: characters 6 and 7 are
                    // colored only when the text has at least 8 characters.
                    if (!"".equals(ss) && ss.length() >= 8) {
                        ss.setSpan(new TextAppearanceSpan(null, 0, 0, precipColorList, null), 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mTipText.setText(ss);

                    // 3秒后通知控制面板
                    playHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            controller.notifyTicketEcho();
                        }
                    }, 3000);

                    bufferEndTimestamp = VCLogGlobal.getInstance().getServerTimeStamp();
                    // A stall is logged as action 5 only when the server timestamps give a
                    // positive span.
                    if (bufferEndTimestamp - bufferStartTimestamp > 0) {
                        savePlayerActionLog("5", 0);
                    }
                    // If the screen went to the background during the stall, the player is paused
                    // again once data arrives.
                    if (isPaused && mMovieStarted && videoView != null) {
                        Log.i(TAG, "zhang mVDVideoView.onPause()");
                        videoView.onPause();
                    }
                    // Stored in whole seconds for the next buffer start, so 4800 ms becomes 4.
                    lastBufferDuration = (bufferEndTime - bufferStartTime2) / 1000;
                    mDragProgress = false;
                    mChangeRate = false;
                    isPlayed = true;
                    bufferLayout.setVisibility(View.GONE);
                    actionLogged = false;
                    SystemInternetSpeedUtils.getInstance().end();
                    Log.d(TAG, "--------playing");
                }
                mMovieStarted = true;
                // onPause sets isNetworkChanged, so the first buffer end after a pause seeks back
                // to lastPausePosition and then clears the flag.
                if (isNetworkChanged) {
                    Log.e(TAG, "ppppppp--->" + lastPausePosition);
                    controller.seekTo(lastPausePosition);
                    isNetworkChanged = false;
                }
            } else {
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(View.GONE);
                }
                if (bufferLayout != null) {
                    bufferLayout.setVisibility(View.GONE);
                }
                hideBottomUIMenu();
                refreshVideoViewLayers();
            }
        }
    }

    /**
     * Records the prepare time and duration for the diagnosis report, then seeks to the start
     * position chosen when the source was opened.
     */
    @Override
    public void onVDVideoPrepared(VDVideoInfo info) {
        //正式播放
        prepareTime = DateTools.getSystemTimeMillis();
        playDuration = info.mVideoDuration;
        controller.seekTo(mPlayLength);
    }

    /**
     * Presenter callback after onResumeGetUserAndMovieData asks for user data. It stores the user
     * and sets currentPageIndex to the VIP day difference plus one, so a difference of 4 gives 5.
     */
    @Override
    public void getUserData(UserResult userResult) {
        if (userResult != null && userResult.content != null) {
            UserInfo userInfo = userResult.content;
            Log.i(TAG, "userInfo.user_date_of_birth:" + ((userInfo.user_date_of_birth == null) ? 0 : userInfo.user_date_of_birth));
            Log.i(TAG, "userInfo.user_photo:" + ((userInfo.user_photo == null) ? 0 : userInfo.user_photo));
            PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(userInfo);
            //更新管理对象当中的用户信息
            LoginUserManager.getInstance().setUserInfo(userInfo);
            int year_count = DateTools.getDataDayDiffCount(userInfo.user_vip_end_date);
            currentPageIndex = year_count + 1;
        } else {
            Log.i(TAG, "userResult:" + ((userResult == null) ? 0 : 1));
        }
    }

    /**
     * Maps international_user_type onto the domestic fields. NEW_USER gives type 0 and state 3,
     * VIP gives type 1 and state 2, and PAST_DUE gives state 3 with the type unchanged. Any other
     * value keeps both as received.
     */
    @Override
    public void getInternationalUserDataSuccess(UserResult userResult) {
        if (userResult.content != null) {
            vipTipLayout.setVisibility(View.GONE);
            UserInfo userInfo = userResult.content;
            userInfo.user_vip_start_date = userInfo.international_user_start_date;
            userInfo.user_vip_end_date = userInfo.international_user_end_date;

            if ("NEW_USER".equals(userInfo.international_user_type)) {
                userInfo.user_type_int = 0;
                userInfo.user_vip_state = 3;
            } else if ("VIP".equals(userInfo.international_user_type)) {
                userInfo.user_type_int = 1;
                userInfo.user_vip_state = 2;
            } else if ("PAST_DUE".equals(userInfo.international_user_type)) {
                userInfo.user_vip_state = 3;
            }
            PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(userInfo);
            //更新管理对象当中的用户信息
            LoginUserManager.getInstance().setUserInfo(userInfo);

        }
    }

    /**
     * 播放器功能的各种监听
     **/
    @Override
    public void onVDVideoMobileContinuePlay() {
        Log.e(TAG, "onVDVideoMobileContinuePlay");
        // Any pending MSG_HIDE_MOBILE_TOAST is removed before resending, so only one delayed
        // message is pending.
        playHandler.removeMessages(MSG_HIDE_MOBILE_TOAST);
        if (NetworkUtil.isConnectNetwork(this)) {
            if (mMobilePlayToast != null) {
                mMobilePlayToast.show();
                playHandler.sendEmptyMessageDelayed(MSG_HIDE_MOBILE_TOAST, 3000);
            }
            // Once the global flag is set, later starts on mobile data show only the toast instead
            // of the warning layout.
            PumpkinStaticManager.isShowMobileTip = true;
        } else {
            controller.stop();
            controller.notifyMobileWarning(getResources().getString(R.string.play_no_network), "");
        }
    }

    /**
     * Called when the connection moves to mobile data. It re-arms isSoundEnabled for the next
     * Wi-Fi switch. It then shows the warning with mediaSize or, if mobile playback was already
     * confirmed, shows the toast and seeks to the last progress position.
     */
    @Override
    public void onVDVideoViewChangeMobilePlay(long arg0) {
        Log.e(TAG, "播放页--onVDVideoViewChangeMobilePlay-----PumpkinStaticManager.isShowMobileTip：" + PumpkinStaticManager.isShowMobileTip);
        isSoundEnabled = true;
        if (NetworkUtil.isConnectNetwork(this)) {
            if (!PumpkinStaticManager.isShowMobileTip) {
                controller.notifyMobileWarning(getResources().getString(R.string.moblie_play_tip), mediaSize);
            } else {
                playHandler.removeMessages(MSG_HIDE_MOBILE_TOAST);
                if (mMobilePlayToast != null) {
                    mMobilePlayToast.show();
                    playHandler.sendEmptyMessageDelayed(MSG_HIDE_MOBILE_TOAST, 3000);
                }
                Log.e(TAG, "onVDVideoViewChangeMobilePlay---curPosition:" + lastClickTime);
                controller.seekTo(lastClickTime);
            }
        } else {
            controller.notifyMobileWarning(getResources().getString(R.string.play_no_network), "");
        }
    }

    @Override
    public void onVDVideoViewChangeWifiPlay(long curPosition) {
        Log.e("VDVideoView", "onVDVideoViewChangeWifiPlay");
        // Runs only while isSoundEnabled is true; a switch to mobile sets it again. Callbacks
        // arriving too close together are dropped by NoFastClickUtils.
        if (isSoundEnabled && NoFastClickUtils.noFastClick()) {
            Log.e("VDVideoView", "change wifi play");
            isChangingWifi = true;
            if (controller != null) {
                controller.notifyHideMobileWarning();
                controller.seekTo(mCurMobilePlayPosition);
            }
            // The URL is reloaded only when fromCache is 0.
            if (fromCache == 0) {
                loadMovieUrl(lastUrlMovieId);
            }
            isSoundEnabled = false;
        }
    }

    /**
     * backKeyPressed is set by the Back and Home keys, so an error that arrives while the screen
     * is being left shows no tip.
     */
    @Override
    public void onVdVideoViewPlayErrorListener() {
        Log.e(TAG, "onVdVideoViewPlayErrorListener:mIsHomeKey-->" + backKeyPressed);
        if (!backKeyPressed) {
            this.controller.notifyPlayErrorTip();
        }
    }

    /**
     * wifiConnected and mobileConnected only write logs. The actual switching work happens in
     * onVDVideoViewChangeWifiPlay and onVDVideoViewChangeMobilePlay.
     */
    @Override
    public void wifiConnected() {
        Log.e(TAG, "wifiConnected----current:" + lastClickTime);
    }

    @Override
    public void mobileConnected() {
        Log.e(TAG, "mobileConnected----current:" + mCurMobilePlayPosition);
    }

    /**
     * 重置buffer计数器
     */
    private void resetBufferCounters() {
        // Clears all three stall counters. lastBufferDuration and episodeLoaded are not touched,
        // and callers set them themselves where needed.
        bufferStartCount = 0;
        bufferCounter = 0;
        bufferSeconds = 0;
    }


    /**
     * 模块1   界面控件
     */
    private ImageView siv_layout_loading;
    private TextView tv_top_subTitle_userName2;
    private VDVideoViewLayer secondVideoLayer;
    private ProgressBar loadingProgressBar;

    /**
     * Time of the last device-list request. The refresh action ignores taps that come within 3000
     * ms of it.
     */
    private long lastRefreshTime = 0L;
    private long refreshClickTime = 0L;

    /**
     * 每秒累加一次播放计时，达到上限时发送通知，否则继续计时
     */
    class PlayTimerTask implements Runnable {
        @Override
        public void run() {
            // Shares bufferSeconds with BufferTimeoutTask. The counter is reset only at buffer
            // start in onVDVideoInfo and by resetBufferCounters.
            HorizonPlayActivity.this.bufferSeconds++;
            // A limit of zero or less never ends the count, and the task reposts itself every
            // second. Once the limit is reached it is no longer reposted, so counting stops.
            // MSG_BUFFER_TIMEOUT is skipped if isTimeoutNotified is already set.
            if (HorizonPlayActivity.this.bufferMaxSeconds > 0L && HorizonPlayActivity.this.bufferSeconds >= HorizonPlayActivity.this.bufferMaxSeconds) {
                if (!HorizonPlayActivity.this.isTimeoutNotified) {
                    HorizonPlayActivity.this.playHandler.sendEmptyMessage(MSG_BUFFER_TIMEOUT);
                }
            } else {
                HorizonPlayActivity.this.playHandler.postDelayed(this, 1000L);
            }
        }
    }

    /**
     * Dispatches on the view id. Ids from the diagnosis layout and from the player layout share
     * this one switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_normal:      //流畅播放
                // Diagnosis verdict: play_normal reports smooth playback and play_carton reports
                // stutter. Both stop the player and record the end time, then submitPlayDiagnosis
                // uploads the report and closes the screen.
                isPlayNormal = true;
                controller.stop();
                //记录停止诊断的时间
                durationCheckTime = DateTools.getSystemTimeMillis();
                submitPlayDiagnosis();
                VCLogGlobal.getInstance().setActionLog("ND6", pageCode);
                break;
            case R.id.play_carton:      //卡顿播放
                if (isCartonPlay) {
                    if (!TextUtils.isEmpty(errorCodeText)) {
                        backReason = "user_select_back||" + backReason;
                    } else {
                        backReason = "user_select_back";
                    }
                }
                isPlayNormal = false;
                controller.stop();
                //记录停止诊断的时间
                durationCheckTime = DateTools.getSystemTimeMillis();
                submitPlayDiagnosis();
                VCLogGlobal.getInstance().setActionLog("ND5", pageCode);
                break;
            case R.id.play_diagnosis_back:
                if (!isCartonPlay) {
                    finish();
                }
                break;
            case R.id.loading_rl_left_button:
                finish();
                break;
            case R.id.backbutton:
                /**
                 * 返回的 ，点击事件
                 * actionlog B0
                 */
                if (!TextUtils.isEmpty(movieId)) {
                    Intent intent = new Intent(this, SplendidPreviewActivity.class);
                    cn.telbero.cinema.utils.Log.e(TAG, "mMovieId:22222222222---->" + movieId + ";mCategoryId:" + categoryId);
                    intent.putExtra("MOVIE_ID", movieId);
                    intent.putExtra("CATEGORY_ID", intentCategoryId);
                    this.startActivity(intent);
                }
                defaultRateIndex = -1;
                VCLogGlobal.getInstance().setActionLog("B0", pageCode);
                finish();
                break;
            case R.id.img_full_screen://【全屏】按钮
                // 更新标识
                fullScreenRequested = true;
                actionLogged = true;
                if (fullScreen) {
                    /**
                     * 取消全屏
                     * actionlog:B21
                     */
                    VCLogGlobal.getInstance().setActionLog("B21");
                    fullScreen = false;
                    fullScreenButton.setBackgroundResource(R.drawable.full_screen_icon);
                } else {
                    /**
                     * 全屏显示
                     * actionlog:B19
                     */
                    VCLogGlobal.getInstance().setActionLog("B19");
                    fullScreen = true;
                    fullScreenButton.setBackgroundResource(R.drawable.normal_screen_icon);
                }
                //记录当前的播放位置
                lastPlayTime = videoView.getListInfo().getCurrInfo().mVideoPosition;
                // fromCache 0 reloads the address from lastUrlMovieId. Any other value goes
                // through MSG_SAVE_FULL_SCREEN.
                if (fromCache == 0) {
                    loadMovieUrl(lastUrlMovieId);
                } else {
                    playHandler.sendEmptyMessage(MSG_SAVE_FULL_SCREEN);
                }
                break;
            case R.id.img_carton_repair:
                // 卡顿诊断，跳转到卡顿修复页面
                Intent intentPlayReplair = new Intent(this, PlayRepairActivity.class);
                intentPlayReplair.putExtra("playUrl", playUrl);
                intentPlayReplair.putExtra("definition", definition);
                intentPlayReplair.putExtra("FROM_PAGE_CODE", "X25");
                this.startActivity(intentPlayReplair);
                VCLogGlobal.getInstance().setActionLog("ND2");
                finish();
                break;
            case R.id.imag_projectionscreen:
                /**
                 * 投屏，点击事件
                 * actionlog B5
                 */
                VCLogGlobal.getInstance().setActionLog("B5");
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    controller.pause();
                    showProjectScreenPanel();
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            case R.id.imag_horizon_next_episode:
                /**
                 * actionlog B18    下一集，点击事件
                 */
                episodeSwitching = true;
                VCLogGlobal.getInstance().setActionLog("B18");
                savePlayerActionLog(String.valueOf(4), 0);
                savePlayPosition(false, String.valueOf(4));
                final int num = episodeIndex + 1;

                // The next episode must exist in movieSeason. Otherwise the player pauses and a
                // no-result toast appears.
                if (movieSeason.movie_series_list == null || num >= movieSeason.movie_series_list.size() || movieSeason.movie_series_list.get(num) == null) {
                    videoView.onPause();
                    ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);
                    break;
                }
                episodeIndex++;
                videoView.stop();
                playUrl = "";
                mediaName = "";
                movieUrl = null;
                episodeLoaded = false;
                resetBufferCounters();
                playTeleplay(getTraceInfo());
                break;
            case R.id.hotizon_vipremind_rl_btn:
                /**
                 * 打开支付的界面
                 */
                String url = null;
                // The pay page opens only when H5_ANDROID_NEW_PAY_URL is set. X27 is then stored
                // as the pay source and B31 is logged.
                if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null) {
                    Intent intent_view = new Intent(activity, PayWebActivity.class);
                    url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                    if (url != null) {
                        intent_view.putExtra("PAY_H5_URL", url);
                        intent_view.putExtra("FROM_PAGE_CODE", "X11");
                        startActivity(intent_view);
                        SPUtils.getInstance().saveString("PAY_FROM_CODE", "X27");
                        VCLogGlobal.getInstance().setActionLog("B31");
                    } else {
                        PumpkinAppGlobal.getInstance().getConfig();
                    }
                }
                break;
            case R.id.hotizon_vipremind_rl_close:
                //关闭支付的提示界面
                VCLogGlobal.getInstance().setActionLog("B22");
                vipTipLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * API 19 and up applies the immersive sticky flags to the given view. Older APIs apply only
     * FULLSCREEN, and apply it to videoLayer rather than to the argument once the argument is
     * non-null.
     */
    private void hideSystemUi(View view) {
        if (Build.VERSION.SDK_INT > 18) {
            if (view != null) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } else {
            if (view != null) {
                videoLayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Runs hideSystemUi after delayTime ms on playHandler, so onDestroy's
     * removeCallbacksAndMessages also cancels it.
     */
    private void postHideSystemUi(final View view, long delayTime) {

        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSystemUi(view);
            }
        }, delayTime);
    }

    /**
     * 显示投屏面板
     */
    public void showProjectScreenActionWindow() {
        // Creates a new popup on each call, anchored to playerContainer. postShow requests the
        // device list, and refresh repeats the request at most once per 3000 ms. A same-account
        // pick sends start_tv_screen over MQTT, while a same-Wi-Fi pick saves the device and sends
        // the source 1200 ms later. dismiss reloads user data if the screen had been paused.
        projectScreenPopup = new ProjectScreenActionPopupWindow(HorizonPlayActivity.activity);

        projectScreenPopup.show(playerContainer);
        projectScreenPopup.setOnActionListener(new ProjectScreenActionPopupWindow.OnActionListener() {
            @Override
            public void refresh() {
                /**
                 * 投屏  点击刷新，点击事件
                 * actionlog B8
                 */
                VCLogGlobal.getInstance().setActionLog("B8");
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    // Example: taps at 10000 and 12000 ms send one request, and a tap at 13500 ms
                    // sends another.
                    refreshClickTime = System.currentTimeMillis();
                    //3秒内只刷新一次
                    if (refreshClickTime - lastRefreshTime > 3000) {
                        lastRefreshTime = refreshClickTime;
                        requestScreenDeviceList();
                    }
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
            }

            @Override
            public void dismiss() {
                if (isPaused) {
                    isPaused = false;
                    onResumeGetUserAndMovieData();
                }
            }

            @Override
            public void onSameAccountItemSelect(AccountProjectScreen device, DeviceEntity deviceEntity) {
                if (NetworkUtil.isNetworkAvailable(HorizonPlayActivity.activity)) {
                    HorizonPlayActivity.this.device = deviceEntity;
                    startProjectionScreen(deviceEntity);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                /**
                 * 账号下的投屏设备，点击事件
                 * actionlog B13
                 */
                VCLogGlobal.getInstance().setActionLog("B13");
            }

            @Override
            public void onSameWifiItemSelect(ClingDevice clingDevice) {
                controller.notifyShowProjectionScreen(getResources().getString(R.string.projectioning_screen_start), 10, movieDetail.movie_type);
                controller.notifyShowProScreenDeviceName(clingDevice.getDevice().getDetails().getFriendlyName());
                ProjectScreenStatusSaver.getInstance().setClingDevice(clingDevice);
                // After 1200 ms, playProjectScreenUrl sends the current source and position to the
                // saved device.
                postPlayProjectScreen(1200);
                /**
                 * 相同wifi下的投屏设备，点击事件
                 * actionlog B14
                 */
                VCLogGlobal.getInstance().setActionLog("B14");
            }

            @Override
            public void postShow() {
                Log.i(TAG, " postShow() ");
                requestScreenDeviceList();
            }
        });
    }

    /**
     * 展示投屏操作面板
     */
    private void showProjectScreenPanel() {
        // The system bars are hidden 1500 ms later, after the controller bars have already been
        // hidden.
        postHideSystemUi(videoLayer, 1500L);
        controller.notifyHideBottomControllerBar();
        controller.notifyHideTopControllerBar();

        showProjectScreenActionWindow();
    }

    /**
     * Marks the TV as playing in both controllers, switches the play button, and shows the playing
     * overlay with maxRetry as its state value. The title is the movie name, or for a series the
     * name plus the season label and the one-based episode. Seek bar polling then restarts.
     */
    private void startPlayAction() {
        Log.i(TAG, "dong 调用 playAction() ");

        mediaPlayerController.setCurrentState(TransportState.PLAYING);
        clingPlayControl.setCurrentState(1);
        controller.notifyShowPlayButtonUI(0);
        controller.notifyShowProjectionScreen(getResources().getString(R.string.projectioning_screen_success_playing), maxRetry, movieDetail.movie_type);

        //当前视频的类型
        if (movieDetail.movie_type == 1) {
            Log.i(TAG, "dong setProjectScreenVideoName " + movieDetail.movie_name);
            controller.setProjectScreenVideoName(movieDetail.movie_name);
        } else {
            Log.i(TAG, "dong setProjectScreenVideoName " + movieDetail.movie_name + movieSeason.movie_season_now_number_str + "第" + (episodeIndex + 1) + "集");
            controller.setProjectScreenVideoName(movieDetail.movie_name + movieSeason.movie_season_now_number_str + "第" + (episodeIndex + 1) + "集");
        }
        mediaPlayerController.startUpdateSeekBar();
    }

    /**
     * Handles a TV progress report. It is ignored while a seek is in flight or when empty.
     * Otherwise it saves the report for syncing, converts getRelTime to seconds and updates the
     * local bar, and for movies it stops projection within 3 s of the end. Example: 01:29:58 on a
     * 5400000 ms movie gives 5398 of 5400 s, which is under 3 s from the end.
     */
    private void updateProgress(ClingPositionResponse clingPositionResponse) {
        if (isDlnaStarted) {
            return;
        }
        if (null == clingPositionResponse) {
            return;
        }
        if (clingPositionResponse.getResponse() == null)
            return;

        ProjectScreenStatusSaver.getInstance().setClingPositionResponse(clingPositionResponse);

        String duration = clingPositionResponse.getResponse().getRelTime();
        int currentPosition = Utils.getIntTime(duration) / 1000;    //转换为秒
        int totalDuration = (int) mDuration / 1000;
        controller.notifyDurationTimeAndRealTime(duration, Utils.getStringTime((int) mDuration));

        //重新设置当前的进度
        controller.notifyShowSeekChange(currentPosition, totalDuration);
        if (currentPosition == totalDuration || totalDuration - currentPosition < 3) {   // 接近播放结束
            if (movieDetail.movie_type == 1) {
                controller.notifyShowProjectionScreen(getResources().getString(R.string.projection_screen_complete), 11, movieDetail.movie_type);
                stopProjectScreen(getTraceInfo());
            }

        }
        bufferPercent = currentPosition;
        if (currentPosition > 0) {
            isStarted = true;
        }
        //全局赋值
        lastDurationSeconds = totalDuration;

    }

    /**
     * Mirrors a TV pause: both controllers take the paused state, the play button shows, the local
     * player pauses, and seek bar polling stops.
     */
    private void pausePlayback() {
        mediaPlayerController.setCurrentState(TransportState.PAUSED_PLAYBACK);
        clingPlayControl.setCurrentState(2);
        controller.notifyShowPlayButtonUI(1);
        videoView.onPause();
        mediaPlayerController.pauseUpdateSeekBar();
    }

    /**
     * Mirrors a TV stop. The overlay still uses the playing text with maxRetry as its state, and
     * seek bar polling stops.
     */
    private void stopPlayback() {
        mediaPlayerController.setCurrentState(TransportState.STOPPED);
        clingPlayControl.setCurrentState(3);
        controller.notifyShowPlayButtonUI(1);
        controller.notifyShowProjectionScreen(getResources().getString(R.string.projectioning_screen_success_playing), maxRetry, movieDetail.movie_type);
        mediaPlayerController.pauseUpdateSeekBar();
    }

    /**
     * Sends a new source to the TV. On success it waits 1500 ms and then seeks to progress, which
     * is skipped for 0, and opens the session with startProjectScreenSession. Example: a progress
     * of 1620000 seeks 1500 ms after success. Failures are ignored here.
     */
    private void playNewUrl(String url, String movieId, String movieName, final String duration, final int progress) {
        Log.i(TAG, "zhang playNew url = " + url);
        clingPlayControl.playNew(url, movieId, movieName, duration, new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e(TAG, "重新播放成功progress " + progress + " duration " + duration);
                if (progress != 0) {
                    playHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            seekProjection(progress);
                        }
                    }, 1500);
                }
                startProjectScreenSession();
            }

            @Override
            public void fail(IResponse response) {
            }
        });
    }

    private void resumeProjection() {
        clingPlayControl.play(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                startPlayAction();
            }

            @Override
            public void fail(IResponse response) {
            }
        });
    }

    private void pauseProjection() {
        clingPlayControl.pause(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                pausePlayback();
            }

            @Override
            public void fail(IResponse response) {
            }
        });
    }

    /**
     * isDlnaStarted makes updateProgress ignore reports while the seek runs, so stale positions do
     * not move the bar. Both success and failure clear it and restart polling.
     */
    private void seekProjection(int currentProgress) {
        Log.e(TAG, "调整播放进度 " + currentProgress);
        isDlnaStarted = true;
        clingPlayControl.seek(currentProgress, new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e(TAG, "调整播放进度 成功");
                isDlnaStarted = false;
                mediaPlayerController.startUpdateSeekBar();
            }

            @Override
            public void fail(IResponse response) {
                isDlnaStarted = false;
                Log.e(TAG, "调整播放进度 失败");
                mediaPlayerController.startUpdateSeekBar();
            }
        });
    }

    /**
     * Does nothing unless projection is active. It sends stop to the TV without waiting for the
     * result, hides the overlay, moves local playback to the TV's last position, and then clears
     * the global projection flags.
     */
    private void stopProjectScreen(String traceInfo) {
        Log.e(TAG, " 调用 stopDLNA() 方法 在 " + traceInfo + " 行");
        if (!ProjectScreenStatusSaver.getInstance().isProjectScreenDoing()) {
            return;
        }
        clingPlayControl.stop(new ControlCallback() {
            @Override
            public void success(IResponse response) {
            }

            @Override
            public void fail(IResponse response) {
            }
        });

        hideProjectionScreen();
        syncProgressFromTv();
        // 设置状态为不投屏
        ProjectScreenStatusSaver.getInstance().setProjectScreenDoing(false);
        VDVideoViewController.isProjectionScreen = false;
        VDVideoViewController.isDLNAProScreen = false;
        if (null != mediaPlayerController) {
            mediaPlayerController.pauseUpdateSeekBar();
        }
        //结束投屏
        VCLogGlobal.getInstance().setActionLog("B11");
    }

    /**
     * 取消投屏，同步进度
     */
    private void syncProgressFromTv() {
        // Uses the last saved TV position in ms, or mPlayLength when no report has arrived, then
        // seeks and starts local playback.
        ClingPositionResponse response = ProjectScreenStatusSaver.getInstance().getClingPositionResponse();
        long seekPosition;
        if (null != response) {
            int elapsed = Utils.getIntTime(response.getResponse().getRelTime());
            int totalDuration = (int) mDuration;
            seekPosition = elapsed;

            Log.e(TAG, "sync tv progress elapsedSeconds: " +
                    elapsed + " -- durationSeconds: " +
                    totalDuration + " -- mSeekEndPos: " +
                    seekEndPos + " -- mDragEndPos: " + dragEndPos);
        } else {
            seekPosition = mPlayLength;
        }
        controller.seekTo(seekPosition);
        controller.start();
    }

    /**
     *            开始投屏，并开始播放视频
     */
    private void startProjectScreenSession() {
        //注册AVT和RC
        ClingManager.getInstance().registerAVTransport(activity);
        ClingManager.getInstance().registerRenderingControl(activity);

        // The saved intent, details and episode let isSameMovie and onPlayStateChanged recognise
        // this title later, including from a newly created screen.
        ProjectScreenStatusSaver.getInstance().setProjectScreenDoing(true);
        ProjectScreenStatusSaver.getInstance().setIntent(getIntent());
        ProjectScreenStatusSaver.getInstance().setDetailEntity(movieDetail);
        startPlayAction();

        ProjectScreenStatusSaver.getInstance().setProjectScreenTeleplayNumber(episodeIndex);
        playHandler.sendEmptyMessageDelayed(66669, 3000);
    }

    /**
     * Shows the failure overlay with state 9. It is used when there is no URL to send to the TV.
     */
    private void showProjectionFailed() {
        controller.notifyShowProjectionScreen(getResources().getString(R.string.projectioning_screen_failed), 9, movieDetail.movie_type);
    }

    private void hideProjectionScreen() {
        controller.notifyHideProjectionScreen();
    }

    /**
     * Sends the current title to the selected DLNA device. An empty mMoviePlayUrl counts as
     * failure. Otherwise cdnKey is signed again and sent with the local position, and the overlay
     * shows the current rate name.
     */
    private void playProjectScreenUrl() {
        bufferPercent = 0;
        String moviePlayUrl = mMoviePlayUrl;
        Log.i(TAG, "proPlayUrl:" + moviePlayUrl);
        if (moviePlayUrl == null || "".equals(moviePlayUrl)) {
            // 获取播放地址为空，判断为投屏失败
            showProjectionFailed();
            return;
        }

        isStarted = false;
        /**
         * 播放视频的来源地址
         */
        try {
            String vpath = PumpkinAppGlobal.getPlayUrlByCDN(cdnKey, bufferedPosition).get("play_url").toString();
            Log.i(TAG, "vpath:" + vpath);
            playNewUrl(vpath, String.valueOf(currentMovieId), movieDetail.movie_name, String.valueOf(mDuration), (int) controller.getCurrentPosition());
            controller.notifyShowProjectionScreenRate(mediaName);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
    }

    /**
     * Runs playProjectScreenUrl after delayTime ms on playHandler.
     */
    private void postPlayProjectScreen(long delayTime) {
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playProjectScreenUrl();
            }
        }, delayTime);
    }

	private int playStatus = 0;



	/**
	 * 设置选集数据
	 */
	private void setSeasonVideoList(MovieDetailEntity.MovieSeasonEntity entity) {
		// Rebuilds the episode grid from a freshly loaded season, with the same title rule as
		// openTeleplayEpisodes. An empty season leaves the grid unchanged. Only the grid changes,
		// not videoView's list.
		VDVideoListInfo listInfo = new VDVideoListInfo();
		if (entity == null || entity.movie_series_list == null || entity.movie_series_list.size() <= 0) {
			return;
		}
		for (MovieDetailEntity.MovieSeriesEntity episode : entity.movie_series_list) {
			VDVideoInfo videoInfo = new VDVideoInfo();
			videoInfo.mIsPurchased = true;
			videoInfo.vipStatu = PumpkinGlobal.getInstance().vipStatus;
			String mediaName = this.movieDetail.movie_name + episode.movie_number_str;
			if (this.movieDetail.movie_season_is_show == 1) {
				mediaName = this.movieDetail.movie_name + this.movieSeason.movie_name + episode.movie_number_str;
			}
			videoInfo.mTitle = mediaName;
			videoInfo.mVideoId = String.valueOf(episode.movie_id);
			videoInfo.mSourceType = String.valueOf(0);
			videoInfo.mTeleplayIndex = episode.movie_number;
			videoInfo.mIsParsed = false;
			listInfo.addVideoInfo(videoInfo);
		}
		mPlayGridView.onVideoList(listInfo);

	}

	/**
	 * 发起投屏
	 * 请求一确定哪一个屏幕投屏
	 */
	private void requestScreenDeviceList() {
		// Asks over MQTT for devices on this account, with only user_id filled in. Replies arrive
		// in mReceiveListener. After 3000 ms the popup shows the no-device message unless a reply
		// has set hasSameAccountDevice.
		try {
			hasSameAccountDevice = false;
			ProjectionScreenRequest request = new ProjectionScreenRequest();
			DeviceEntity entity = new DeviceEntity();
			entity.user_id = UserInfoGlobal.getInstance().getUserId();
			request.content = entity;
			request.device_id = UserInfoGlobal.getInstance().getmDeviceId();
			request.msg_type = "get_screen_device_list";
			request.timestamp = System.currentTimeMillis();
			String searchingMessage = MqttMessageFormat.startTvScreen(
					String.valueOf(entity.user_id),
					String.valueOf(entity.device_id),
					String.valueOf(entity.device_name),
					String.valueOf(entity.movie_id),
					String.valueOf(entity.movie_season_id),
					String.valueOf(entity.movie_season_index),
					String.valueOf(entity.movie_season_series_id),
					String.valueOf(entity.movie_season_series_index),
					String.valueOf(request.timestamp)
			);
			PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(searchingMessage, MQTT.message_type.SCREEN, mReceiveListener);
			playHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (projectScreenPopup != null) {
						if (!hasSameAccountDevice) {
							projectScreenPopup.setSameAccountDeviceListNoDataUI(getResources().getString(R.string.please_check_device_account_is_open_and_same));
						}
					}
				}
			}, 3000);
			Log.i(TAG, "projectionScreenMessage:" + searchingMessage);
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		}
		vipTipLayout.setVisibility(View.GONE);
	}

	/**
	 * 点击投屏列表的名称之后下发的消息
	 */
	private void startProjectionScreen(DeviceEntity device) {
		// Sends start_tv_screen with the movie, and for a series also the season, episode id and
		// one-based episode number, together with the current position in ms. Movies leave the
		// season fields at their defaults.
		try {
			// Cleared before sending, so the 3000 ms check sends MSG_PROJECTION_FAILED unless
			// success is flagged within that window.
			projectScreenSucceeded = false;
			ProjectionScreenRequest request = new ProjectionScreenRequest();
			DeviceEntity playEntity = new DeviceEntity();
			playEntity.user_id = UserInfoGlobal.getInstance().getUserId();
			playEntity.device_id = device.device_id;
			playEntity.device_name = device.device_name;
			playEntity.movie_id = movieDetail.movie_id;
			if (movieDetail.movie_type == 2) {
				playEntity.movie_season_id = movieSeason.movie_id;
				playEntity.movie_season_index = movieSeason.movie_season_now_number;
				playEntity.movie_season_series_id = currentMovieId;
				playEntity.movie_season_series_index = episodeIndex + 1;
			}
			playEntity.play_length = videoView.getListInfo().getCurrInfo().mVideoPosition;
			request.content = playEntity;
			request.device_id = UserInfoGlobal.getInstance().getmDeviceId();
			request.msg_type = "start_tv_screen";
			request.timestamp = System.currentTimeMillis();
			String startPlayMessage = MqttMessageFormat.startTvScreen(
					String.valueOf(playEntity.user_id),
					String.valueOf(playEntity.device_id),
					String.valueOf(playEntity.device_name),
					String.valueOf(playEntity.movie_id),
					String.valueOf(playEntity.movie_season_id),
					String.valueOf(playEntity.movie_season_index),
					String.valueOf(playEntity.movie_season_series_id),
					String.valueOf(playEntity.movie_season_series_index),
					String.valueOf(request.timestamp)
			);
			PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(startPlayMessage, MQTT.message_type.SCREEN, mReceiveListener);
			// MSG_PROJECTION_CONNECTING is posted at once, before any reply can arrive.
			playHandler.sendEmptyMessage(MSG_PROJECTION_CONNECTING);
			playHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!projectScreenSucceeded) {
						playHandler.sendEmptyMessage(MSG_PROJECTION_FAILED);
					}
				}
			}, 3000);
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();

		}
	}

	/**
	 * 获取电影季数据
	 */
	private void loadMovieSeason(int playMovieId) {
		// Fetches the full season for the given id. On success MSG_SEASON_LOADED refreshes the
		// episode grid.
		RequestManager.get_movie_season(playMovieId, new ObserverCallback() {
			@Override
			public void onSuccess(BaseEntity o) {
				handleSeasonResult((MovieSeasonResult) o);
			}

			public void handleSeasonResult(MovieSeasonResult entity) {
				// Season data is stored and MSG_SEASON_LOADED sent only for a non-null content.
				// onFailed does nothing, so movieSeason keeps its old value.
				if (entity != null && entity.content != null) {
					movieSeason = entity.content;
					Log.i(TAG, "mMovieSeasonEntity is " + (movieSeason == null ? 0 : movieSeason.movie_id));
					Log.i(TAG, "mMovieSeasonEntity is " + (movieSeason == null ? 0
							: movieSeason.movie_series_list == null ? "a"
							: movieSeason.movie_series_list.size()));
					Log.i(TAG, "mMovieSeasonEntity.movie_season_now_number is " + movieSeason.movie_season_now_number);
					playHandler.sendEmptyMessage(MSG_SEASON_LOADED);
				}
			}

			@Override
			public void onFailed(String error) {

			}
		});
	}

	/**
	 * 获取视频url
	 */
	private void loadMovieUrl(int movieId) {
		// Fetches the rate URLs for one movie or episode id. On success it records the server
		// time, sets movieUrl, decides whether the seek preview can be used, reads the end-credits
		// mark, and hands off to startNotCacheMovie or loadPlayUrlByCdn. A null response or a
		// failed request closes the screen.
		Log.i(TAG, "alex 调用 getMovieUrl() " + movieId);
		// lastUrlMovieId receives the requested movie id, not a position.
		lastUrlMovieId = movieId;
		RequestManager.get_movie_url(movieId, new ObserverCallback() {
			@Override
			public void onSuccess(BaseEntity o) {
				handleMovieUrlResult((MovieUrlResult) o);
			}
			public void handleMovieUrlResult(MovieUrlResult entity) {
				if (entity != null) {
					accumulatedTime = entity.timestamp;
					mLastStartTime = SystemClock.elapsedRealtime();
					movieUrl = entity.content;
					if (movieUrl != null) {
						if (movieUrl.movie_url_list == null || movieUrl.movie_url_list.size() == 0) {
						} else {
							String mediaImageUrl = movieUrl.movie_url_list.get(0).media_thumbnail;
							// A missing thumbnail url hides the preview thumbnail and progress bar,
							// the same as a failed preview download below.
							if (null == mediaImageUrl || mediaImageUrl.equals("")) {
								controlsHidden = true;
								previewThumbnail.setVisibility(View.GONE);
								progressBar.setVisibility(View.GONE);
							} else {
								if (!dragBlocked) {
									controlsHidden = false;
									previewImageController.startPreviewImage(HorizonPlayActivity.this, mediaImageUrl, new PreviewCallBack() {
										@Override
										public void processPreview(boolean download) {
											if (download) {
												controlsHidden = false;
											} else {
												controlsHidden = true;
												previewThumbnail.setVisibility(View.GONE);
												progressBar.setVisibility(View.GONE);
											}
										}
									});
								}
							}

						}

							/* 添加获取片尾推荐位置 */
						List<MovieUrlResult.MovieDotEntity> movieDotList = movieUrl.movie_url_dot;
						// Only the last dot entry is checked. If it is
						// end_subtitles_start_position, its time in seconds becomes elapsedOffset
						// in ms, so 5400 gives 5400000.
						if (movieDotList != null && movieDotList.size() > 0) {
							MovieUrlResult.MovieDotEntity dotEntity = movieDotList.get(movieDotList.size() - 1);
							if (dotEntity != null) {
								String dotName = dotEntity.movie_url_dot_name;
								if (dotName != null && "end_subtitles_start_position".equals(dotName)) {
									elapsedOffset = dotEntity.movie_url_dot_time * 1000L;
									playHandler.sendEmptyMessage(MSG_LOAD_END_RECOMMEND);
									Log.i(TAG, "推荐------》getMovieUrl");
								}
								Log.e(TAG, "mEndSubtitlesStartPosition:" + elapsedOffset);

							}
						}

					}

					isBackPressed = true;
					if (null != movieDetail) {
						if (1 == movieDetail.movie_type) {
							startNotCacheMovie();
						} else {
							loadPlayUrlByCdn();
						}
					} else {
						ToastUtil.showToast(R.string.text_wrong_data, 2000);
						finish();
					}
				} else {
					ToastUtil.showToast(R.string.text_wrong_data, 2000);
					finish();
				}
				HorizonPlayActivity.this.dismissProgressDialog();
			}

			@Override
			public void onFailed(String error) {
				ToastUtil.showToast(R.string.text_wrong_data, 2000);
				HorizonPlayActivity.this.dismissProgressDialog();
				HorizonPlayActivity.this.finish();
			}
		});
	}

	/**
	 * 获取循环播放推荐数据
	 */
	private void loadRecommendMovies(int movieId) {
		// Fetches the end-of-play recommendations. MSG_PLAY_END_RECOMMEND_MOVIES builds the
		// dialog, and a failure only shows a toast.
		Log.e(TAG, "getRecommendMovieData");
		RequestManager.get_play_end_recommend_movies(movieId,new ObserverCallback() {
			@Override
			public void onFailed(String error) {
				Log.e(TAG, "mRecommendMovieList onFailed:" + error);
				ToastUtil.showToast(R.string.text_wrong_data, 2000);
			}

			@Override
			public void onSuccess(BaseEntity o) {
				handleRecommendList((RecommendMovieList) o);
			}

			public void handleRecommendList(RecommendMovieList entity) {
				if (entity != null) {
					recommendList = entity;
					Log.e(TAG, "mRecommendMovieList:" + recommendList);
					playHandler.sendEmptyMessage(MSG_PLAY_END_RECOMMEND_MOVIES);
				} else {
					ToastUtil.showToast(R.string.text_wrong_data, 2000);
				}
			}
		});
	}

	/**
	 * Completion handling similar to onVDVideoCompletion, except that the recommendation screen
	 * opens whenever recommendList is non-null, even with empty content, and the finished toast
	 * shows before leaving after the last episode.
	 */
	private void onPlayFinished() {
		isCompleted = true;
		savePlayerActionLog(String.valueOf(8), 0);
		savePlayPosition(true, String.valueOf(8));
		//播放结束后，如果是电视剧，则直接跳转到下一集，如果已经最后一集了，则结束当前页面
		if (movieDetail.movie_type == 2) {
			//判断当前的集数和数据总长度的关系
			if (episodeIndex < movieSeason.movie_series_list.size() - 1) {//当前集数是否是电视剧的最后一集
				ToastUtil.cancelToast();
				ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_teleplay_play_finished), 2000);
				if (episodeIndex + 1 < movieSeason.movie_series_list.size()) {//加载当前集数++的下一集
					episodeIndex++;
					videoView.stop();
					playUrl = "";
					mediaName = "";
					movieUrl = null;
					mPlayLength = 0;
					playTeleplay(getTraceInfo());
				}
			} else {
				ToastUtil.cancelToast();
				ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_movie_play_finished), 2000);
				if (null != movieDetail) {
					if (null != recommendDialog && recommendDialog.isShowing()) {
						recommendDialog.dismiss();
					}
					if (null != recommendList) {
						Intent intent = new Intent(this, RecommendActivity.class);
						intent.putExtra("RECOMMEND_MOVIE_DETAIL", recommendList);
						startActivity(intent);
					} else {
						Log.e(TAG, "片尾电影推荐数据有误，不能跳转到电影推荐页面");
					}
				}

				finish();
			}
		} else {
			ToastUtil.cancelToast();
			ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_movie_play_finished), 2000);
			if (null != movieDetail) {
				if (null != recommendDialog && recommendDialog.isShowing()) {
					recommendDialog.dismiss();
				}
				if (null != recommendList) {
					Intent intent = new Intent(this, RecommendActivity.class);
					intent.putExtra("RECOMMEND_MOVIE_DETAIL", recommendList);
					startActivity(intent);
				} else {
					Log.e(TAG, "片尾电影推荐数据有误，不能跳转到电影推荐页面");
				}
			}

			finish();
		}
	}


    //广播接收器是否已注册
    private boolean isPlayReceiverRegistered = false;

    /**
     * Records one player log entry with the operator, local IPv4, network type (0 for non-mobile,
     * 1 for mobile only, 2 for no valid network), view source, movie id and URL. pcdnFlag 0
     * records the current P2P_ENABLED, and any other value records 0. DNS lookup of the CDN host
     * runs on a new thread, because network calls may not run on the main thread.
     */
    public void setMoviePlayerLog(final String url, int movieId, final int pcdnFlag) {
        final MoviePlayerLogCollect playerLogCollect = new MoviePlayerLogCollect("1");
        playerLogCollect.ispName_a_2 = DeviceUtils.getOperatorName(activity);
        playerLogCollect.ip_a_3 = NetworkUtil.getLocalIPV4Address();
        int ntype = NetworkUtil.isNetworkValidate(activity) ?
                (NetworkUtil.isOnlyMobileType(activity) ? 1 : 0)
                : 2;
        playerLogCollect.networkType_a_4 = ntype + "";
        playerLogCollect.viewMode_a_5 = "0";
        if (mIsFromSpecialTopic) {          //专题
            playerLogCollect.viewSource_a_6 = "-21";
        } else if (mIsFromSearch) {         //搜索
            playerLogCollect.viewSource_a_6 = "-2";
        } else if (isDlnaPlaying) {         //Dlna 投屏播放
            playerLogCollect.viewSource_a_6 = "0";
        } else {
            playerLogCollect.viewSource_a_6 = clingDeviceName + "";
        }
        Log.i(TAG, "mCategoryId:" + clingDeviceName);
        Log.i(TAG, "playerLogCollect.viewSource_a_6---->:" + playerLogCollect.viewSource_a_6);
        playerLogCollect.movieId_a_7 = String.valueOf(movieId);
        playerLogCollect.movieUrl_a_8 = url;
        if (pcdnFlag == 0) {
            Log.i(TAG, "playerLogCollect.aliPcdn_a_9");
            playerLogCollect.aliPcdn_a_9 = "" + PumpkinAppGlobal.P2P_ENABLED;
        } else {
            playerLogCollect.aliPcdn_a_9 = "0";
        }
        Log.i(TAG, "playerLogCollect.aliPcdn_a_9:  " + playerLogCollect.aliPcdn_a_9);
        Log.i(TAG, "playerLogCollect.ispName_a_2:" + playerLogCollect.ispName_a_2);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (url != null && !"".equals(url)) {
                    if (url.startsWith("file:")) {
                        playerLogCollect.cdnIp_a_1 = "localhost";
                    } else {
                        try {
                            URL ipUrl = new URL(url);
                            String ipHost = ipUrl.getHost();
                            InetAddress ip = InetAddress.getByName(ipHost);
                            playerLogCollect.cdnIp_a_1 = ip.getHostAddress();
                        } catch (Exception e) {
                            ExceptionErrorCollectManager.getInstance().collectError(e);
                            e.printStackTrace();
                            playerLogCollect.cdnIp_a_1 = "";
                        }
                        android.util.Log.i(TAG, "playerLogCollect.cdnIp_a_1:" + playerLogCollect.cdnIp_a_1);
                    }
                }
                playerLogCollect.save();
                // A start (action 0) is logged only before isPlayed turns true at the first buffer
                // end. After a full-screen toggle it also needs lastPlayTime to be 0. An empty URL
                // or a non-zero flag logs action 6 instead.
                if (url != null && !"".equals(url) && pcdnFlag == 0) {
                    if (actionLogged) {
                        if (lastPlayTime == 0 && !isPlayed) {
                            savePlayerActionLog("0", 0);
                        }
                    } else {
                        if (!isPlayed) {
                            savePlayerActionLog("0", 0);
                        }
                    }
                } else {
                    savePlayerActionLog("6", 0);
                }
            }
        }).start();
    }

    /**
     * Closes the current play segment and writes one action log. The segment ends at
     * clingStopPosition when that lies beyond clingStartPosition, otherwise at clingStartPosition.
     * The time since lastPosition, minus any jump, goes into lastUpdateTime. Example: start
     * 120000, stop 0 and lastPosition 100000 add 20000.
     */
    public void savePlayerActionLog(String action, int errorCode) {
        Log.i(TAG, "action:" + action);
        if (controller != null && controller.getCurrentVideo() != null) {
            controller.getCurrentPosition();
            //seek的结束位置
            long seekStop;
            if (clingStopPosition > 0 && clingStopPosition > clingStartPosition) {
                seekStop = clingStopPosition;
            } else {
                seekStop = clingStartPosition;
            }
            mSavedPosition = clingStopPosition - clingStartPosition;
            if (mSavedPosition < 0) {
                mSavedPosition = 0;
            }
            //播放时长计算
            Log.i(TAG, "mSeekEndPos:" + clingStopPosition + "  mSeekBeginPos:" + clingStartPosition);
            if ((seekStop - lastPosition) > 0) {
                lastUpdateTime += (seekStop - lastPosition) - mSavedPosition;
            }
            Log.i(TAG, "mPlayTotalTime:" + lastUpdateTime + "  mSeekPosition:" + mSavedPosition);
            if (lastUpdateTime < 0) {
                lastUpdateTime = 0;
            }
            //本节点最后播放位置
            if (seekStop > 0) {
                lastPosition = seekStop;
            }
            clingStartPosition = clingStopPosition = mSavedPosition = 0;
        }
        PlayerActionLogCollect playerActionLogCollect = new PlayerActionLogCollect();
        playerActionLogCollect.decodeType_p_1 = "0";
        playerActionLogCollect.operateType_p_2 = action;
        // isPlayStatus is 1 only for non-error actions when details and a URL are present.
        if (!action.equals("6") && movieDetail != null && playUrl != null && !"".equals(playUrl)) {
            playerActionLogCollect.isPlayStatus_p_3 = "1";
        } else {
            playerActionLogCollect.isPlayStatus_p_3 = "0";
        }
        if (action.equals("5")) {
            playerActionLogCollect.bufferStartTime_p_4 = bufferStartTimestamp + "";
            playerActionLogCollect.bufferEndTime_p_5 = bufferEndTimestamp + "";
        } else {
            playerActionLogCollect.bufferStartTime_p_4 = 0 + "";
            playerActionLogCollect.bufferEndTime_p_5 = 0 + "";
        }
        if (action.equals("1")) {
            playerActionLogCollect.startPosition_p_6 = clingStartPosition + "";
            playerActionLogCollect.endPosition_p_7 = clingStopPosition + "";
        } else {
            if (controller != null && controller.getCurrentVideo() != null) {
                loadingStartTime = controller.getCurrentPosition();
            }
            if (action.equals("8")) {
                if (controller != null && controller.getCurrentVideo() != null) {
                    loadingStartTime = controller.getCurrentVideo().mTotalTime;
                }
            }
            playerActionLogCollect.startPosition_p_6 = loadingStartTime + "";
            playerActionLogCollect.endPosition_p_7 = loadingStartTime + "";
        }
        playerActionLogCollect.playTotalTime_p_8 = lastBufferTime + "";
        Log.d(TAG, "日志时长：" + TimeUtil.formatTimeToColon(lastBufferTime));
        playerActionLogCollect.errorCode_p_9 = errorCode + "";
        playerActionLogCollect.save();
    }

    /**
     * 保存播放记录到本地
     *
     * @param closePlayer 是否关闭播放，关闭时播放记录为-1
     */
    private void savePlayPosition(boolean closePlayer, String action) {
        // Writes local history for the current title and, with a network, sends it over MQTT. It
        // runs only outside diagnosis mode and after playback has started. closePlayer stores -1
        // for finished and stops further saves. Otherwise the position is stored, or -1 when 7 s
        // or less remain, so 5394000 of 5400000 counts as finished.
        Log.e(TAG, "liu savePlayPosition mIsPlayDiagnosisMovie:" + isDiagnosisMode);
        if (!isDiagnosisMode) {
            Log.e(TAG, "liu savePlayPosition mMovieStarted:" + mMovieStarted);
            if (mMovieStarted) {
                History userHistory = new History();        //本地历史记录类
                userHistory.user_id = userId;
                userHistory.movie_id = movieDetail.movie_id;
                if (movieDetail.movie_type == 2) {
                    userHistory.movie_season_index = movieSeason.movie_season_now_number;
                    userHistory.movie_season_id = movieSeason.movie_id;
                    userHistory.movie_season_series_id = currentMovieId;
                    userHistory.movie_season_series_index = episodeIndex + 1;
                    userHistory.movie_total_number = movieSeason.movie_total_number;
                    userHistory.movie_update_number = movieSeason.movie_update_number;
                    userHistory.movie_season_index_str = movieSeason.movie_name;
                    userHistory.movie_season_series_index_str = movieSeason.movie_series_list.get(episodeIndex).movie_number_str;
                }
                userHistory.movie_duration = mDuration / 1000;        //总时长
                userHistory.movie_name = movieDetail.movie_name;
                userHistory.movie_image_url = movieDetail.movie_image_url;
                userHistory.movie_cover_image_url = movieDetail.movie_cover_image_url;
                userHistory.movie_type = movieDetail.movie_type;
                userHistory.movie_country = movieDetail.movie_country;
                userHistory.movie_year = movieDetail.movie_year;
                userHistory.play_time = System.currentTimeMillis() + "";
                long currentPosition = 0;       //当前播放位置
                if (videoView.getListInfo() != null && videoView.getListInfo().getCurrInfo() != null) {
                    currentPosition = videoView.getListInfo().getCurrInfo().mVideoPosition;
                    if (closePlayer) {              //如果是关闭史记录为-1
                        userHistory.play_length = -1;
                        currentPosition = -1;
                        mMovieStarted = false;
                    } else {
                        userHistory.play_length = currentPosition;
                        //距结尾不足7秒视为已看完
                        if (mDuration > 0 && (mDuration - currentPosition) <= 7 * 1000) {
                            userHistory.play_length = -1;
                            currentPosition = -1;
                        }
                    }
                    if (NetworkUtil.isNetworkValidate(activity)) {
                        userHistory.isNeedUpload = 1;
                    } else {
                        userHistory.isNeedUpload = 0;
                    }
                    Log.e(TAG, "liu savePlayPosition playlength-->" + userHistory.play_length);
                    PumpkinGlobal.getInstance().mHistoryMovieOperator.saveOrUpdateHistoryInfo(userHistory);
                    if (NetworkUtil.isNetworkValidate(activity)) {
                        saveUserHistory(currentPosition);
                    }
                    if (action.equals("4") || action.equals("6") ||
                            action.equals("8")) {
                        mMovieStarted = false;
                    }
                }
            }
        }
    }

    /**
     * Sends a play_record message over MQTT with the current episode, URL, start time and
     * position, where -1 means finished. Movie id 0 is skipped, and errors are only collected.
     */
    private void saveUserHistory(long currentPosition) {
        try {
            if (movieDetail.movie_id == 0) {
                return;
            }
            UserHistoryEntity historyRequest = new UserHistoryEntity();
            UserHistory userHistory = new UserHistory();
            userHistory.movie_id = movieDetail.movie_id;
            if (movieDetail.movie_type == 2) {
                userHistory.movie_season_id = movieSeason.movie_id;
                userHistory.movie_season_index = movieSeason.movie_season_now_number;
                userHistory.movie_season_series_id = movieSeason.movie_series_list.get(episodeIndex).movie_id;
                userHistory.movie_season_series_index = episodeIndex + 1;
            }
            userHistory.user_id = userId;
            userHistory.movie_duration = mDuration;
            userHistory.state = 1;
            userHistory.play_length = currentPosition + "";
            userHistory.movie_url = playUrl;
            userHistory.start_time = System.currentTimeMillis() + "";
            Log.i(TAG, "userHistory.movie_season_index:" + userHistory.movie_season_index);
            historyRequest.content = userHistory;
            historyRequest.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            historyRequest.msg_type = "play_record";

            //通过MQTT发送播放记录
            String historyMessage = MqttMessageFormat.playMovieRecord(String.valueOf(userHistory.user_id),
                    String.valueOf(historyRequest.device_id), String.valueOf(userHistory.movie_id),
                    String.valueOf(userHistory.movie_season_id), String.valueOf(userHistory.movie_season_index),
                    String.valueOf(userHistory.movie_season_series_id), String.valueOf(userHistory.movie_season_series_index),
                    String.valueOf(userHistory.movie_url), String.valueOf(userHistory.start_time), String.valueOf(userHistory.play_length),
                    String.valueOf(userHistory.state));
            PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(historyMessage, MQTT.message_type.OPERATE, mReceiveListener);
            Log.i(TAG, "historyMessage:" + historyMessage);

        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
    }

    private String getDownloadedPlayUrl(int mMovieId, int mSeriesId) {
        List<VideoDownloadInfo> downloadList = PumpkinGlobal.getInstance().mloadOperator.getFinishedTeleplayList(mMovieId);
        if (downloadList != null && downloadList.size() != 0) {
            Log.i(TAG, "finishDownloadList.size() is " + downloadList.size());
            for (VideoDownloadInfo downloadInfo : downloadList) {
                if (downloadInfo.season_id == mMovieId && downloadInfo.teleplayIndex == mSeriesId) {
                    if (downloadInfo.state == 4) {
                        if ((downloadInfo.saveFile != null) && downloadInfo.saveFile.exists()) {
                            // fromCache 1 marks local playback. onResumeGetUserAndMovieData
                            // skips reloading the URL in that case.
                            fromCache = 1;
                            currentMovieId = downloadInfo.teleplay_episode_id;
                            Log.i(TAG, "downloadInfo.getFullDir() is " + downloadInfo.getFullDir());
                            return "file://" + downloadInfo.getFullDir();
                        }
                    } else {
                        fromCache = 0;
                        return "";
                    }
                }
            }
        } else {
            Log.i(TAG, "download is null");
        }
        fromCache = 0;
        return "";

    }

    private void registerPlayReceiver() {
        if (!isPlayReceiverRegistered) {
            // This flag tracks whether actionReceiver is registered. It guards against
            // registering twice, and unregister clears it.
            isPlayReceiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("PLAYMOVIE");
            intentFilter.addAction("ClICK_PLAY_MOVIE");
            intentFilter.addAction("FINISH_CUREENT_ACTIVITY");
            intentFilter.addAction("JUMP_TO_EXPLAIN");
            intentFilter.addAction("LOCK_BUTTON_CLICK");
            registerReceiver(actionReceiver, intentFilter);
        }
    }

    /**
     * Unregisters actionReceiver once and drops the reference, so the receiver cannot be
     * registered again after this.
     */
    private void unregisterPlayReceiver() {
        if (isPlayReceiverRegistered) {
            isPlayReceiverRegistered = false;
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
    }

    /**
     * 延迟1.5s刷新layer
     */
    private void refreshVideoViewLayers() {
        // Both layers are hidden, because diagnosis mode uses controlLayer and normal mode uses
        // videoLayer. hideSystemUi skips a null view.
        playHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                hideSystemUi(videoLayer);
                hideSystemUi(controlLayer);
            }
        }, 1500);
    }

    /**
     * 判断影片否一致
     *
     * @return
     */
    private boolean isSameMovie(String methodPath) {
        // Compares this screen's CATEGORY_ID, held in clingDeviceName, and its movie id with the
        // intent saved when projection started. Both must match, and episodes are not compared.
        // The argument is only logged.
        Log.e(TAG, "liu isSameMovie()方法 调用位置 " + methodPath + "行 ");
        boolean isSameMovie = false;
        Intent lastIntent = ProjectScreenStatusSaver.getInstance().getIntent();
        if (lastIntent != null) {
            String lastCategoryId = lastIntent.getStringExtra("CATEGORY_ID");
            MovieDetailEntity lastMovieDetailEntity = (MovieDetailEntity) lastIntent.getSerializableExtra("VIDEO_PLAY_MOVIE_DETAIL");
            if (lastMovieDetailEntity != null && movieDetail != null) {
                String lastMovieId = String.valueOf(lastMovieDetailEntity.movie_id);
                if (lastCategoryId != null && lastCategoryId.equals(clingDeviceName) && lastMovieId.equals(String.valueOf(movieDetail.movie_id))) {
                    isSameMovie = true;
                }
            }
        }
        return isSameMovie;
    }

    /**
     * Starts the local player unless this same title is being projected.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() || (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() && !isSameMovie(getTraceInfo()))) {
            videoView.onStart();
        }
    }

    /**
     * Restores the saved brightness, hides the bars again after 1500 ms and seeks to the history
     * position. Playback resumes only if the screen had been paused, this title is not projected,
     * and none of the controller's blocking flags is set. isPaused stays set while the projection
     * popup is showing, so its dismissal can reload data.
     */
    private void resumePlayback()  {
        Log.i(TAG, "liu onResume " + "mPlayUrl--------》" + playUrl);
        //设置屏幕亮度
        SharedPreferences sharedPreferences = getSharedPreferences("play_lighting", MODE_PRIVATE);
        float currentLighting = sharedPreferences.getFloat("current_lighting", 0);
        // A value of 0 means no brightness was saved. Any other value replaces the window
        // brightness.
        if (currentLighting != 0) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = currentLighting;
            this.getWindow().setAttributes(lp);
        }
        if (!isDiagnosisMode) {
            playHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "mVDVideoViewLayer:" + String.valueOf(videoLayer) + ";mEmptyVideoViewLayer:" + String.valueOf(controlLayer));
                    hideSystemUi(videoLayer);
                    hideSystemUi(controlLayer);
                }
            }, 1500);
            //添加播放记录对应的历史记录时间
            if (controller != null) {
                Log.e(TAG, "liu onResume ----isFromHistory:" + mIsFromHistory);
                if (mIsFromHistory) {
                    lastPausePosition = getIntent().getLongExtra("history_length", 0);
                } else {
                    if (movieDetail != null) {
                        lastPausePosition = PumpkinGlobal.getInstance().mHistoryMovieOperator.getMoviePlayLength(movieDetail.movie_id);
                    }
                }
                Log.e(TAG, "liu onResume----mPausePosition:" + lastPausePosition);
                Log.e(TAG, "liu onresume--------22122222222222222");
                //隐藏移动网络提示
                controller.notifyHideMobileWarning();
                controller.seekTo(lastPausePosition);
            }
        }
        VDVideoViewController.isInVideoPlay = true;
        //切回当前页面时恢复播放
        if (isPaused &&
                (!ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() || (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() && !isSameMovie(getTraceInfo())))
                && !VDVideoViewController.noNetWorks && !VDVideoViewController.netWrong &&
                !VDVideoViewController.isVip && !VDVideoViewController.befor_play_mobile_net && !VDVideoViewController.isRevisit) {
            videoView.onResume();
            controller.resume();
            controller.start();
            controller.notifyHideTopControllerBar();
            controller.notifyHideProjectionScreen();
            if ((projectScreenPopup != null && !projectScreenPopup.isShowing()) || projectScreenPopup == null) {
                isPaused = false;
            }
        }

    }

    /**
     * Refreshes the user and, for online playback after the first URL response, reloads the URL
     * for lastUrlMovieId. Offline it does nothing.
     */
    private void onResumeGetUserAndMovieData() {
        Log.i(TAG, "liu onResumeGetUserAndMoviceData--------》");
        if (NetworkUtil.isNetworkAvailable(activity)) {
            mSelfPresenter.getUserData();
            if (isBackPressed && (fromCache == 0)) {
                loadMovieUrl(lastUrlMovieId);
            }
        }
    }

    /**
     * Forces sensor landscape and resumes playback, then refreshes data unless the projection
     * popup is open or this title is being projected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        Log.d(TAG, "liuxiaoming onResume() ");
        //恢复播放视频
        resumePlayback();
        //获取用户状态
        if ((projectScreenPopup != null && !projectScreenPopup.isShowing()) || projectScreenPopup == null) {
            if (!ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() ||
                    (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() && !isSameMovie(getTraceInfo()))) {
                onResumeGetUserAndMovieData();
            }
        }

    }

	private static PowerManager.WakeLock screenWakeLock;
	private String extraInfo;

	private String defaultText = "";

	private boolean isAutoPlay = true;

	/**
	 * Forces portrait, keeps the position, saves progress with action 7 and pauses the player.
	 * isNetworkChanged makes the next buffer end seek back to lastPausePosition. The static wake
	 * lock is released, and the fullscreen_state preference is cleared on every pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "tomwalker onPause() ");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		isNetworkChanged = true;
		lastPausePosition = controller.getCurrentPosition();// 获取最后一次暂停播放位置
		Log.e(TAG, "walker onPause controller.getCurrentPosition ------>" + lastPausePosition + "--mIsPlayDiagnosisMovie-->" + isDiagnosisMode);
		if (!isDiagnosisMode) { // 仅仅对影片才做统计
			Log.e(TAG, "walker mMovieStarted:" + mMovieStarted);
			if (mMovieStarted) {// 点击的是影片才做统计分析
				// Action 7 is logged only when the screen is being left some other way than
				// through onBackPressed.
				if(!isNetworkAvailable){
					savePlayerActionLog(String.valueOf(7),0);
				}

				savePlayPosition(false,String.valueOf(7));
			}
		}
		videoView.onPause();

		// 标记所有页面的播放开关
		VDVideoViewController.isInVideoPlay = false;
		isPaused = true;
		keepScreenOn(this,false);
		SharedPreferences sp = HorizonPlayActivity.this.getSharedPreferences(
				"fullscreen_state", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Acquires or releases the static screen wake lock. Passing false with no lock held does
	 * nothing.
	 */
	public static void keepScreenOn(Context activity,boolean keepScreenOn) {
		if (keepScreenOn) {
			PowerManager pManager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
			screenWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE,
					TAG);
			screenWakeLock.acquire();
		} else {
			if (screenWakeLock != null) {
				screenWakeLock.release();
				screenWakeLock = null;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Changes the TV volume through clingPlayControl and logs B9 or B10 only when the device
	 * reports success.
	 */
	private void adjustVolume(final int type) {
		clingPlayControl.setVolume(type, new ControlCallback() {
			@Override
			public void success(IResponse response) {
				if (type == DLNA_SetVolumeManager.TYPE_ADD_VOLUME) {//增加音量
					VCLogGlobal.getInstance().setActionLog("B9");
				} else if (type == DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME) {//降低音量
					VCLogGlobal.getInstance().setActionLog("B10");
				}
			}

			@Override
			public void fail(IResponse response) {

			}
		});
	}

	/**
	 * Home sets backKeyPressed and any other key clears it. While this title is being projected,
	 * the volume keys change the TV volume and are consumed. Otherwise keys go to the player first
	 * and then to the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e(TAG, "onKeyDown----keyCode:" + keyCode);
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			backKeyPressed = true;
		} else {
			backKeyPressed = false;
		}

		if (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing()
				&& (!ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() || isSameMovie(getTraceInfo()))) {

			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//增加音量
				adjustVolume(DLNA_SetVolumeManager.TYPE_ADD_VOLUME);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//降低音量
				adjustVolume(DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME);
				return true;
			}

			return super.onKeyDown(keyCode, event);

		} else {
			if (!videoView.onVDKeyDown(keyCode, event)) {
				return super.onKeyDown(keyCode, event);
			} else {
				return true;
			}
		}

	}

	/**
	 * Losing the connection updates the cover and stops any projection, which moves playback back
	 * to this device.
	 */
	@Override
	public void netChange(boolean isConnected) {
		super.netChange(isConnected);
		if (!isConnected) { // 网络断开，网络已经不能正常工作
			handleNetworkChange();

			stopProjectScreen(getTraceInfo());
		}
	}

	@Override
	public void nowNetIsMobile() {
		super.nowNetIsMobile();
		handleNetworkChange();
		if (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing()) {
			controller.notifyShowProjectionScreen(
					getResources().getString(R.string.no_mobile_devices), 12,
					movieDetail.movie_type);
		}
	}

	@Override
	public void nowNetIsWifi() {
		super.nowNetIsWifi();
		handleNetworkChange();
	}

	/**
	 * Builds the stutter tip with characters 9 to 12 clickable. Tapping them hides the tip, opens
	 * PlayRepairActivity with the current URL and rate, and closes this screen. Texts shorter than
	 * 13 characters get no link.
	 */
	private SpannableString createRepairTipText() {
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBufferingNotified = true;
				if (cartonTipText != null && cartonTipText.getVisibility() ==
						View.VISIBLE){
					cartonTipText.setVisibility(View.GONE);
				}
				Intent intent = new Intent(HorizonPlayActivity.this, PlayRepairActivity.class);
				intent.putExtra("playUrl", playUrl);
				intent.putExtra("definition", definition);
				intent.putExtra("FROM_PAGE_CODE","X25");
				VCLogGlobal.getInstance().setActionLog("ND2");
				startActivity(intent);
				HorizonPlayActivity.this.finish();
			}
		};
		SpannableString spannableString = new SpannableString(
				activity.getResources().getString(
						R.string.pla_video_caton_repair_tip));
		if (!"".equals(spannableString)){
			if (spannableString.length() >= 13){
				spannableString.setSpan(new Clickable(clickListener), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	/**
	 * An open projection popup takes the back press. In diagnosis mode, back reports a failed run
	 * with backReason user_onclick_back, or only warns once playback has finished. Otherwise it
	 * returns to the preview screen when a MOVIE_ID was given and logs B0.
	 */
	@Override
	public void onBackPressed() {
		if ((projectScreenPopup != null) && projectScreenPopup.isShowing()) {
			//切屏状态下
			projectScreenPopup.dismiss();
			return;
		}
		isNetworkAvailable = true;
		if (isDiagnosisMode) {

			if (!TextUtils.isEmpty(errorCodeText)) {//诊断原因
				backReason = "user_onclick_back" + "||" + backReason;
			} else {
				backReason = "user_onclick_back";
			}
			if (isCartonPlay) {
				// 卡顿，不走退出
				Toast.makeText(this, R.string.choose_play_is_ok_tip,
						Toast.LENGTH_LONG).show();
				return;
			}
			isPlayNormal = false;
			controller.stop();
			durationCheckTime = DateTools.getSystemTimeMillis();

			submitPlayDiagnosis();
		} else {
			if (!TextUtils.isEmpty(movieId)) {
				Intent intent = new Intent(this, SplendidPreviewActivity.class);
				Log.e(TAG, "mMovieId:1111111111---->" + movieId + ";mCategoryId:" + categoryId);
				intent.putExtra("MOVIE_ID", movieId);
				intent.putExtra("CATEGORY_ID",
						intentCategoryId);
				startActivity(intent);
				finish();
			}
			defaultRateIndex = -1;

			VCLogGlobal.getInstance().setActionLog("B0",pageCode);//本地后退键

			super.onBackPressed();
		}


	}

	/**
	 * videoView.onStop pairs with the videoView.onStart call in onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "tomwalker onStop() ");
		videoView.onStop();
	}

	/**
	 * In every mode it unregisters the Home receiver, stops preview downloads and releases the
	 * player. Outside diagnosis mode it also stops speed monitoring and the watchdogs, saves
	 * progress, unloads the P2P layers, and tears down DLNA, the receivers and all handler
	 * messages, matching what initListeners set up.
	 */
	@Override
	protected void onDestroy() {
		Log.i(TAG, "tomwalker onDestroy() ");

		if (homeWatcherReceiver != null) {
			unregisterReceiver(homeWatcherReceiver);
		}
		// 删除预览图
		if (previewImageController != null) {
			previewImageController.cancelDownloadPreviewImage();
		}

		if (!isDiagnosisMode) {
			SystemInternetSpeedUtils.getInstance().end();
			playHandler.removeCallbacks(multiRateBufferTask);
			playHandler.removeCallbacks(bufferTimeoutTask);

			if (mMovieStarted) {
				savePlayerActionLog(String.valueOf(4), 0);
				savePlayPosition(false,String.valueOf(4));
			}

			if (PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1) {// 腾讯p2p unload
				VodController.getInstance().unload();
			}
			if (PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {//关闭p2p

				Log.i(TAG, "kevin p2p 结束===111===>" + xunleiSourceUrl);
				if (!TextUtils.isEmpty(xunleiSourceUrl)) {
					XYLiveSDK.playStreamStop(xunleiSourceUrl);
					XyliveSDKManger.getInstance().setForwardUrl("");
				}
			}

			// mediaPlayerController is set to null, so later callers that check it for null skip
			// it.
			mediaPlayerController.destroy();
			mediaPlayerController = null;

			unregisterPlayReceiver();
			playHandler.removeCallbacksAndMessages(null);
			unbindService(clingServiceConnection);
			unregisterReceiver(dlnaReceiver);
			if (ClingManager.getInstance() != null && ClingManager.getInstance().getControlPoint() != null){
				Registry registry = ClingManager.getInstance().getRegistry();
				if (registry != null){
					registry.removeListener(browseRegistryListener);
				}
				ClingManager.getInstance().destroy();
				ClingDeviceList.getInstance().destroy();
			}

			unregisterReceiver(batteryReceiver);
		}

		try {
			this.videoView.release(true);
			playerContainer.removeView(videoView);
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		}
		isPlayed = false;
		super.onDestroy();
	}

	/**
	 * Diagnosis playback signs the URL with 120000 as the second argument and plays entry 0 from
	 * the start. An empty signed URL shows a toast and nothing plays.
	 */
	private void openVideo(String selectedRateUrl) {
		Log.e(TAG, "url:" + selectedRateUrl);

		try {
			long timeStamp = DateTools.getServerVerifyTimeMillis();
			Log.e(TAG, "timeStamp:" + timeStamp);
			cdnKey = selectedRateUrl;
			// CDN地址鉴权,并获取url
			String moviePlayUrl = PumpkinAppGlobal.getPlayUrlByCDN(selectedRateUrl, 2 * 60 * 1000L).get("play_url").toString();

			if (TextUtils.isEmpty(moviePlayUrl)) {
				Toast.makeText(this, R.string.fail_get_diagnosis_play_url,
						Toast.LENGTH_SHORT).show();
				return;
			}
			Log.e(TAG, "moviePlayUrl:" + moviePlayUrl);
			if (loadingIndicator != null) {
				if (loadingIndicator.getVisibility() == View.VISIBLE) {
					loadingIndicator.setVisibility(View.GONE);
				}

			}
			VDVideoInfo videoInfo = new VDVideoInfo();
			videoInfo.mIsPurchased = true;
			videoInfo.isCache = false;
			videoInfo.vipStatu = PumpkinGlobal.getInstance().vipStatus;
			videoInfo.mSourceType = String.valueOf(0);
			videoInfo.mIsParsed = false;
			videoInfo.mPlayUrl = moviePlayUrl;
			videoView.open(this, videoInfo);
			diagnosisStartTime = DateTools.getSystemTimeMillis();
			videoView.play(0);

		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		}
	}

	// 上报诊断结果
	private void submitPlayDiagnosis() {
		// Runs once per screen, guarded by isAutoPlay. It builds the report from the diagnosis
		// intent data, backReason, the times and the duration, converts it to JSON with Gson, and
		// uploads it with an AsyncTask. It opens a repair result screen unless leaving through
		// back, then closes this screen.
		if (isAutoPlay) {
			isAutoPlay = false;

			String devBrand = "";
			String devModel = "";
			String devSystemVersion = "";
			String deviceID = "";

			UploadDiagnosisResult.EnvInfoBean envInfoBean = diagnosisResult.getEnvInfo();

			if (envInfoBean != null) {
				devBrand = envInfoBean.getDevBrand();
				Log.e(TAG, "devBrand:" + devBrand);
				devModel = envInfoBean.getDevModel();
				devSystemVersion = envInfoBean.getDevSystemVersion();
				deviceID = envInfoBean.getDeviceID();
			}

			UploadDiagnosisPlayResult diagnosisPlayResult = new UploadDiagnosisPlayResult();
			UploadDiagnosisPlayResult.DevInfoBean devInfo = new UploadDiagnosisPlayResult.DevInfoBean();
			devInfo.setDevBrand(devBrand);
			devInfo.setDevModel(devModel);
			devInfo.setDevSystemVersion(devSystemVersion);
			devInfo.setDeviceID(deviceID);
			devInfo.setDeviceResolution("");
			diagnosisPlayResult.setDevInfo(devInfo);

			// 用户信息
			String userID = diagnosisResult.getUserID();
			String userPhone = diagnosisResult.getUserPhone();
			UploadDiagnosisPlayResult.UserInfoBean userInfo =
					new UploadDiagnosisPlayResult.UserInfoBean();
			userInfo.setUserID(userID);
			userInfo.setUserPhone(userPhone);
			diagnosisPlayResult.setUserInfo(userInfo);

			// 播放信息
			UploadDiagnosisResult.PlayInfoBean playInfoBean2 = diagnosisResult
					.getPlayInfo();
			String decodeType = "";
			String definionText = "";
			if (playInfoBean2 != null) {
				decodeType = playInfoBean2.getDecodeType();
				definionText = playInfoBean2.getDefinition();
			}
			UploadDiagnosisPlayResult.PlayInfoBean playInfoBean = new UploadDiagnosisPlayResult.PlayInfoBean();
			playInfoBean.setCauseOfFailure(backReason);
			playInfoBean.setDecodeType(decodeType);
			playInfoBean.setDefinition(definionText);
			playInfoBean.setDuration(playDuration);
			playInfoBean.setEndTime(durationCheckTime);
			playInfoBean.setIsPlayOK(isPlayNormal);
			playInfoBean.setPlayUrl(diagnosisSourceUrl);
			playInfoBean.setPrepareTime(prepareTime);
			playInfoBean.setStartTime(diagnosisStartTime);

			Log.e(TAG, "mCauseOfFailure:" + backReason + ";prepareTime:"
					+ prepareTime + ";duration:" + playDuration + ";startTime:"
					+ diagnosisStartTime + ";endTime:" + durationCheckTime
					+ ";isPlayOK:" + isPlayNormal);
			diagnosisPlayResult.setPlayInfo(playInfoBean);
			Gson gson = new Gson();
			diagnosisPlayJson = gson.toJson(diagnosisPlayResult);
			Log.e(TAG, "diagnosisPlayResult:" + diagnosisPlayJson);

			SubmitDiagnosisLogTask diagnosisLogTask = new SubmitDiagnosisLogTask();
			diagnosisLogTask.execute();

			if (!isNetworkAvailable) {
				if (isPlayNormal) {
					Intent intent = new Intent(this, RepairSuccessActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, RepairFailActivity.class);
					startActivity(intent);
				}
			}

			finish();

		}
	}

	/**
	 * A Back key-down sets backKeyPressed before normal dispatch, so error tips raised while
	 * closing stay hidden.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		int keyCode = event.getKeyCode();
		Log.e(TAG, "dispatchKeyEvent--->keyCode:" + keyCode);

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				backKeyPressed = true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Returns true for the quick-click listening hook and false for the projection-in-progress
	 * button hook of the base class.
	 */
	@Override
	protected boolean isNeedListenerQuickClick() {
		return true;
	}

	@Override
	protected boolean isNeedProjectScreenDoingBtn() {
		return false;
	}

	@Override
	public void loadingError() {
	}

	@Override
	public void nothingConnected() {
	}

	@Override
	public void submitTvLoginSuccess() {
	}

	/**
	 * Encodes diagnosisPlayJson as UTF-8, compresses it with gzip, encrypts it, and calls execute
	 * on the upload request with token, device id and user id, all inside doInBackground. Errors
	 * are only collected.
	 */
	public class SubmitDiagnosisLogTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			String token = Token.getToken();
			String mUuid = UserInfoGlobal.getInstance().getmDeviceId();
			String userId = "" + UserInfoGlobal.getInstance().getUserId();
			Log.e(TAG, "uuid:" + mUuid);

			try {
				byte[] resultBytes = diagnosisPlayJson.getBytes("UTF-8");
				byte[] gyzBytes = Gzip.compressByByte(resultBytes);
				byte[] aseBytes = Encrypt.encryptionLogInfoByByte(gyzBytes);

				RequestManage.getRequestLog().submitDiagnosisLog(token,
						mUuid, userId, "doras", aseBytes).execute();
			} catch (Exception e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				e.printStackTrace();
			}

			return null;
		}
	}

	/**
	 * The playing, paused and stopped actions are ignored here. change_device asks for the volume
	 * through playHandler. The volume up and down actions become messages 66672 and 66673, with
	 * currentVolume as arg1.
	 */
	private class DlnaPlaybackReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "Receive playback intent:" + intent.getAction());
			if (!"com.zane.androidupnpdemo.action.playing".equals(intent.getAction()) && !"com.zane.androidupnpdemo.action.paused_playback".equals(intent.getAction()) && !"com.zane.androidupnpdemo.action.stopped".equals(intent.getAction())) {
				if ("com.zane.androidupnpdemo.action.change_device".equals(intent.getAction())) {
					DLNAControl.getVolume(playHandler);
				} else if ("com.zane.androidupnpdemo.action.update_last_change".equals(intent.getAction())) {

				} else if ("com.zane.androidupnpdemo.action.add_volume".equals(intent.getAction())) {
					Message msg = Message.obtain(playHandler,
							66672, intent.getIntExtra("currentVolume", 0), 0);
					msg.sendToTarget();
				} else if ("com.zane.androidupnpdemo.action.reduce_volume".equals(intent.getAction())) {
					Message msg = Message.obtain(playHandler,
							66673, intent.getIntExtra("currentVolume", 0), 0);
					msg.sendToTarget();
				}
			}
		}
	}

	/**
	 * Runs the posted work for the activity. Each message is skipped once the activity is
	 * finishing, and an exception in any case is collected instead of crashing.
	 */
	private class PlayHandler extends Handler {
		private WeakReference<HorizonPlayActivity> activityRef;

		public PlayHandler(HorizonPlayActivity activity) {
			activityRef = new WeakReference<HorizonPlayActivity>(activity);
		}

        @Override
        public void handleMessage(Message paramMessage) {
            final HorizonPlayActivity activity = activityRef.get();

            if ((activity == null) || (activity.isFinishing())) {
                return;
            }
            try {
                switch (paramMessage.what) {
                    // 同一影片已在投屏：暂停本地播放并显示投屏状态
                    case 136:
                        Log.e(TAG, "同一个影片 暂停播放 显示投屏状态 ");
                        // Pauses local playback and shows the projection overlay with state 6.
                        videoView.onPause();
                        controller.notifyShowProjectionScreen(
                                HorizonPlayActivity.this.getResources().getString(R.string.projectioning_screen_success_playing)
                                , 6, movieDetail.movie_type);
                        break;
                    // 跳转至选集
                    case MSG_SEASON_LOADED:
                        // Most cases call removeMessages for their own code first, so queued
                        // duplicates are dropped and a burst runs once.
                        playHandler.removeMessages(MSG_SEASON_LOADED);
                        setSeasonVideoList(movieSeason);
                        break;
                    case 66672: {
                        playHandler.removeMessages(66672);

                        DLNAControl.setVolume(DLNA_SetVolumeManager.TYPE_ADD_VOLUME);
                        break;
                    }
                    case 66673: {
                        playHandler.removeMessages(66673);
                        DLNAControl.setVolume(DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME);
                        break;
                    }
                    case 66663: {
                        playHandler.removeMessages(66663);

                        MediaInfo mediaInfo = (MediaInfo) paramMessage.obj;
                        if (mediaInfo != null) {
                            Log.i(TAG, "Execute GET_MEDIA_INFO_ACTION:" + mediaInfo);
                        }
                        break;
                    }
                    case 66664: {
                        playHandler.removeMessages(66664);

                        PositionInfo positionInfo = (PositionInfo) paramMessage.obj;
                        break;
                    }
                    case 66666: {
                        playHandler.removeMessages(66666);
                        ClingManager.getInstance().setmDeviceVolume(paramMessage.arg1);
                        break;
                    }
                    case 66668:
                        playHandler.removeMessages(66668);
                        break;
                    // 开启投放服务成功
                    case MSG_PROJECTION_SUCCESS:
                        playHandler.removeMessages(MSG_PROJECTION_SUCCESS);

                        controller.notifyShowProjectionScreen(
                                activity.getResources().getString(R.string.projection_screen_success)
                                , 2, movieDetail.movie_type);
                        break;
                    // 开启投放服务失败
                    case MSG_PROJECTION_FAILED:
                        playHandler.removeMessages(MSG_PROJECTION_FAILED);
                        controller.notifyShowProjectionScreen(
                                activity.getResources().getString(R.string.projection_screen_failed)
                                , 3, movieDetail.movie_type);
                        break;
                    case MSG_JUMP_EXPLAIN:
                        playHandler.removeMessages(MSG_JUMP_EXPLAIN);
                        VCLogGlobal.getInstance().setActionLog("B7");
                        final Intent _web_view_intent = new Intent(activity, WebViewActivity.class);
                        _web_view_intent.putExtra("WEB_H5", SPUtils.getInstance().
                                getString("SCREEN_PROJECTION_STR"));
                        HorizonPlayActivity.this.startActivity(_web_view_intent);
                        break;
                    case MSG_PLAY_VOD_URL: {
                        playHandler.removeMessages(MSG_PLAY_VOD_URL);
                        PumpkinAppGlobal.P2P_ENABLED = 1;
                        // Marks P2P_ENABLED as 1 for logging. A movie starts at once with the
                        // resolved URL.
                        String tencentPlayUrl = (String) paramMessage.obj;
                        Log.i(TAG, "tencentPlayUrl : " + tencentPlayUrl);
                        if (movieDetail.movie_type == 2) {
                            HorizonPlayActivity.this.playTeleplay(tencentPlayUrl);
                        } else {
                            HorizonPlayActivity.this.startPlayMovie(tencentPlayUrl);
                        }
                        break;
                    }
                    case MSG_SWITCH_VOD_URL: {
                        playHandler.removeMessages(MSG_SWITCH_VOD_URL);
                        String tencentPlayUrl = (String) paramMessage.obj;

                        // Rate change through the VOD layer: the resolved URL replaces the current
                        // source and playback seeks back to the current entry's position.
                        clingPlayUrl = tencentPlayUrl;
                        controller.setVideoPath(tencentPlayUrl, fullScreen);
                        mPlayLength = videoView.getListInfo().getCurrInfo()
                                .mVideoPosition;
                        controller.seekTo(mPlayLength);
                        break;
                    }
                    case MSG_PLAY_MOVIE:
                        playHandler.removeMessages(MSG_PLAY_MOVIE);
                        VCLogGlobal.getInstance().setActionLog("B23");
                        if (NetworkUtil.isConnectNetwork(HorizonPlayActivity.this)) {
                            handleMovieSwitch(getTraceInfo());
                            Log.i("==============isclick", "click");
                            vipTipLayout.setVisibility(View.GONE);
                        } else {
                            controller.notifyHideMobileWarning();
                            controller.notifyMobileWarning(HorizonPlayActivity.this.getResources().getString(R.string
                                    .play_no_network), "");
                        }
                        break;
                    case MSG_PLAY_END_RECOMMEND_MOVIES:
                        playHandler.removeMessages(MSG_PLAY_END_RECOMMEND_MOVIES);
                        if (recommendList == null || recommendList.content == null ||
                                recommendList.content.size() == 0) {
                            return;
                        }
                        Log.e(TAG, "PLAY_END_RECOMMEND_MOVIES mRecommendMovieList.content.get(0):" + recommendList.content.get(0).movie_name);
                        Log.e(TAG, "PLAY_END_RECOMMEND_MOVIES mRecommendMovieList.size():" + recommendList.content.size());
                        // Only the first recommendation is offered in the dialog. Choosing it
                        // saves progress, resets state and plays that title in this screen,
                        // checking downloads to set fromCache.
                        recommendDialog = new RecommendDialog(
                                HorizonPlayActivity.this, recommendList.content.get(0));
                        recommendDialog
                                .setClicklistener(new RecommendDialog.OnRecommendMovieListener() {
                                    @Override
                                    public void playMovie(MovieDetailEntity param) {
                                        if (param == null) {
                                            ToastUtil.showToast(R.string.text_wrong_data, 2000);
                                            return;
                                        }
                                        Log.i(TAG, "playMovie recommend");
                                        savePlayerActionLog(String.valueOf(4), 0);
                                        savePlayPosition(false, String.valueOf(4));
                                        // stops playing
                                        videoView.stop();
                                        clingDeviceName = "-18";
                                        resetPlaybackState();
                                        movieDetail = param;
                                        episodeIndex = 0;
                                        fromCache = 0;
                                        // fromCache 1 marks that a locally cached copy
                                        // exists. This is the only value for which
                                        // MSG_SAVE_FULL_SCREEN restarts playback from lastPlayTime.
                                        if (param.movie_type == 1) {
                                            VideoDownloadInfo localVideoUrl = DataUtils.isCacheMovie(param
                                                    .movie_id);
                                            if (localVideoUrl != null) {
                                                fromCache = 1;
                                            }
                                        } else if (param.movie_type == 2) {
                                            if (param.movie_season_list != null) {
                                                for (MovieDetailEntity.MovieSeasonEntity season:
                                                        param
                                                                .movie_season_list) {
                                                    if (season.movie_series_list != null && season
                                                            .movie_series_list.size() > 0) {
                                                        movieSeason = season;
                                                    }
                                                }
                                                // For a series, the first episode of the last
                                                // non-empty season decides whether fromCache becomes
                                                // 1.
                                                VideoDownloadInfo localVideoUrl = DataUtils.isCacheTelePlay
                                                        (movieSeason.movie_id, movieSeason
                                                                .movie_series_list.get(0).movie_id);
                                                if (localVideoUrl != null) {
                                                    fromCache = 1;
                                                }
                                            }
                                        }
                                        handleMovieSwitch(getTraceInfo());
                                    }
                                });
                        break;
                    case MSG_LOAD_END_RECOMMEND:  // 片尾位置已知：检查网络是否可用 后获取片尾推荐
                        playHandler.removeMessages(MSG_LOAD_END_RECOMMEND);
                        // Without a usable network the recommendations are skipped silently, with
                        // no retry from this case.
                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            loadRecommendMovies(movieDetail.movie_id);
                        }
                        break;
                    case MSG_SAVE_PLAY_TRACK:
                        playHandler.removeMessages(MSG_SAVE_PLAY_TRACK);
                        // 按 mMQTTSendTime 秒的间隔循环记录播放轨迹
                        playHandler.sendEmptyMessageDelayed(MSG_SAVE_PLAY_TRACK, PumpkinAppGlobal.getInstance()
                                .mMQTTSendTime * 1000L);
                        if (videoView.getListInfo() != null && videoView
                                .getListInfo().getCurrInfo() != null) {

                            elapsedTime = videoView.getListInfo().getCurrInfo
                                    ().mVideoPosition;
                            if (mLastPosition != elapsedTime) {
                                mLastPosition = elapsedTime;
                                // 记录播放轨迹
                                saveUserHistory(elapsedTime);
                            }
                        } else {
                            return;
                        }
                        break;
                    case MSG_PROJECTION_CONNECTING:
                        playHandler.removeMessages(MSG_PROJECTION_CONNECTING);
                        controller.notifyShowProjectionScreen(
                                activity.getResources().getString(R.string.projectioning_screen_reminder)
                                , 1, movieDetail.movie_type);
                        break;
                    case MSG_BUFFER_TIMEOUT:
                        playHandler.removeMessages(MSG_BUFFER_TIMEOUT);
                        Log.e(TAG, "本次应用启动内是否已经显示过卡顿提醒：" + PumpkinAppGlobal.IS_SHOW_CATON_TIP);
                        // The tip is made visible and logged only once per app launch through the
                        // global flag. The text and the 8 s auto-hide are still refreshed on every
                        // MSG_BUFFER_TIMEOUT.
                        if (PumpkinAppGlobal.IS_SHOW_CATON_TIP) {
                            Log.e(TAG, "卡顿提示显示");
                            isTimeoutNotified = true;
                            cartonTipText.setVisibility(View.VISIBLE);
                            savePlayerActionLog("14", 0);
                            PumpkinAppGlobal.IS_SHOW_CATON_TIP = false;
                        }
                        cartonTipText.setText(createRepairTipText());
                        cartonTipText.setHighlightColor(activity.getResources()
                                .getColor(R.color.color_b3_000000));
                        cartonTipText.setMovementMethod(LinkMovementMethod.getInstance());
                        playHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cartonTipText.setVisibility(View.GONE);
                            }
                        }, 8000L);
                        break;

                    case MSG_SLOW_NET_TIP:
                        playHandler.removeMessages(MSG_SLOW_NET_TIP);
                        Log.e(TAG, "显示切换清晰度");
                        // episodeLoaded moves both watchdogs to the stutter-timeout stage for the
                        // current source.
                        episodeLoaded = true;
                        ToastUtil.showToast(R.string.video_detail_current_net_slowly,
                                3000);
                        savePlayerActionLog("13", 0);
                        break;
                    // 保存全屏状态，并在需要时从当前位置重新播放
                    case MSG_SAVE_FULL_SCREEN:
                        playHandler.removeMessages(MSG_SAVE_FULL_SCREEN);
                        Log.e(TAG, "满屏-------------->mCurrentPlayPosition:" + lastPlayTime
                                + ";mCurrentUrl:" + clingPlayUrl + ";controller:" + controller
                                + ";mVDVideoView:" + String.valueOf(videoView));
                        if (!TextUtils.isEmpty(clingPlayUrl) && controller != null && videoView != null) {
                            Log.e(TAG, "满屏-------------->" + fullScreen);
                            SharedPreferences.Editor editor = HorizonPlayActivity.this
                                    .getSharedPreferences("fullscreen_state", 0).edit();
                            editor.putBoolean("isFullScreen", fullScreen);
                            editor.commit();
                            // Only cached playback reloads here. Online playback reloads through
                            // loadMovieUrl from the full-screen button instead.
                            if (fromCache == 1) {
                                controller.setVideoPath(clingPlayUrl, fullScreen);
                                mPlayLength = lastPlayTime;
                                controller.seekTo(mPlayLength);
                            }
                        }
                        break;
                    case MSG_CLICK_PLAY:
                        vipTipLayout.setVisibility(View.GONE);
                        break;
                    case MSG_HIDE_MOBILE_TOAST:
                        playHandler.removeMessages(MSG_HIDE_MOBILE_TOAST);
                        if (mMobilePlayToast != null) {
                            mMobilePlayToast.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }

        }
	}

    private int resumeIndex = 0;

    /**
     * 每秒累计缓冲时长，达到阈值时提示网速慢，之后再提示卡顿
     **/
    class DelayedTask implements Runnable {

        public void run() {
            // Example with bufferMaxSeconds 5: ticks 1 to 4 repost, and tick 5 sends
            // MSG_SLOW_NET_TIP, resets the count and reposts. Once the tip is handled, each tick
            // from 5 to 9 reposts and sends MSG_BUFFER_TIMEOUT while isTimeoutNotified is false.
            // Tick 10 sends the timeout once more and does not repost.
            bufferStartCount = bufferStartCount + 1;
            // episodeLoaded is set only when MSG_SLOW_NET_TIP is handled. That message is queued on
            // the same looper, so this run still sees the old value and the next tick sees the new
            // one.
            // With bufferMaxSeconds at 0 or below, the task runs once and does not reschedule.
            if (bufferStartCount >= bufferMaxSeconds && bufferStartCount < bufferMaxSeconds *
                    2L) {
                if (!episodeLoaded) {
                    playHandler.sendEmptyMessage(MSG_SLOW_NET_TIP);
                    bufferStartCount = 0;
                    // bufferStartTime2 moves to now, so the stall length measured at buffer end
                    // starts after the tip.
                    bufferStartTime2 = System.currentTimeMillis();
                } else {
                    playHandler.postDelayed(DelayedTask.this, 1000L);
                }
            }
            if (bufferStartCount >= bufferMaxSeconds) {
                if (episodeLoaded) {
                    if (!isTimeoutNotified) {
                        playHandler.sendEmptyMessage(MSG_BUFFER_TIMEOUT);
                    }
                }
            } else {
                playHandler.postDelayed(DelayedTask.this, 1000L);
            }
        }

    }
}
