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
import android.util.Log;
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
        private static final String EXTRA_REASON = "reason";
        private static final String HOME_KEY_VALUE = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Pressing Home is seen as a close-system-dialogs broadcast whose reason extra is
            // "homekey". Other reasons, such as opening the recent apps list, leave the flag
            // alone.
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(EXTRA_REASON);
                if (TextUtils.equals(HOME_KEY_VALUE, reason)) {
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
            bufferSeconds++;
            // The counter grows by one per run and the task re-posts itself every 1000 ms until
            // the limit is hit, so bufferSeconds is roughly seconds spent buffering. With
            // bufferMaxSeconds = 8 the timeout message goes out on the 8th run and the task stops
            // re-posting. A limit of 0 or below never times out and keeps ticking every second.
            if (bufferMaxSeconds > 0L && bufferSeconds >= bufferMaxSeconds) {
                // Once the limit is reached the task stops re-posting whether or not the message
                // is sent. With bufferCheckStopped set, the run ends silently.
                if (!bufferCheckStopped) {
                    handler.sendEmptyMessage(MSG_BUFFER_TIMEOUT);
                }
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    }

    private static final String TAG = "HorizonPlayActivity";
    /**
     * This is set in onCreate and read through getActivity(). It points at the latest created
     * instance.
     */
    public static HorizonPlayActivity activity;
    private static final int HIDE_CONTROLS_DELAY = 3000;
    private static final int MSG_CODE_90023 = 90023;
    private static final int MSG_CLICK_PLAY = 90024;
    private static final int MSG_CODE_90025 = 90025;
    private static PowerManager.WakeLock wakeLock;
    private static final int MSG_CODE_90003 = 90003;
    private static final int MSG_PROJECTION_SUCCESS = 90004;
    private static final int MSG_CODE_90005 = 90005;
    private static final int MSG_JUMP_EXPLAIN = 90006;
    private static final int MSG_NET_CHANGED = 90008;
    private static final int MSG_PLAY_MOVIE = 90013;
    private static final int MSG_CODE_90014 = 90014;
    private static final int MSG_CODE_90015 = 90015;
    private static final int MSG_CODE_90016 = 90016;
    private static final int MSG_CODE_90017 = 90017;
    private static final int MSG_BUFFER_TIMEOUT = 90019;
    private static final int MSG_CODE_90020 = 90020;
    private static final int MSG_CODE_90022 = 90022;
    /**
     * This is static, so all instances of this screen share one play control.
     */
    private static ClingPlayControl clingPlayControl = new ClingPlayControl();
    private String movieTitle;
    private String episodeTitle;
    private String playUrl;
    private String clingPlayUrl;
    private String cachedUrl;
    private MediaPlayerController mediaPlayerController;
    private BroadcastReceiver dlnaReceiver;
    private DeviceEntity device;
    private RecommendDialog recommendDialog;
    private LinearLayout volumeLayout;
    private LinearLayout brightnessLayout;
    private LinearLayout endLayout;
    private LinearLayout bottomLayout;
    private ImageView endImageView;
    private ImageView lockIcon;
    private AVLoadingIndicatorView loadingIndicator;
    private ImageView fullScreenButton;
    private RelativeLayout vipTipLayout;
    private Button retryButton;
    private ImageView playIcon;
    private TextView titleText;
    private TextView clockText;
    private RelativeLayout bufferLayout;
    private TextView durationText;
    private ImageView backIcon;
    private ImageView pauseIcon;
    private ImageView moreIcon;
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
    private boolean isActivityRestored;
    private int currentPageIndex;
    private boolean actionLogged;
    private PreviewImageController previewImageController;
    private String explainUrl;
    private boolean isExplainPlaying;
    private int currentPlayState;
    private long seekPosition;
    private boolean isSeeking;
    private boolean isPlayComplete;
    private boolean isPlayClicked;
    private int retryCount;
    private int networkType;
    // 判断是点击了back键退出当前界面的，还是点击了Home键来退出当前的
    private boolean backKeyPressed;
    private SelfPresenterImpl mSelfPresenter;
    private CustomMobilePlayToast mMobilePlayToast;
    private boolean isLocked;
    private String diagnosisPlayJson;
    // 当前页面是诊断接口的或者非诊断接口的
    private boolean isDiagnosisMode;
    private boolean isCartonPlay;
    private boolean isNetworkAvailable;
    private String sessionId;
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
    private ProjectScreenActionPopupWindow projectScreenPopupWindow;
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
    public long mDuration;
    public long mPlayLength;
    private VDVideoPlayGridView grdView;
    private VDVideoDlnaGridview dlnaView;
    private ImageView thumbnailImage;
    private ProgressBar progressBar;
    private ImageView previewImage;
    private VDVideoControlProgressContainer progressContainer;
    private VDVideoViewLayer bottomLayer;
    private MovieDetailEntity movieDetailEntity;
    private MovieDetailEntity.MovieSeasonEntity seasonEntity;
    private MovieUrlResult.MovieUrlEntity movieUrlEntity;
    private RecommendMovieList recommendMovieList;
    private VDVideoView videoView = null;
    private int playIndex = 0;
    private long startPosition = 0L;
    private long playPosition = 0L;
    private long lastPosition = 0L;
    private int seasonIndex = 0;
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
    private long sessionEndTime = 0L;
    private boolean bufferTimerStarted = false;
    private boolean bufferCheckStopped = false;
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
    private BufferCountTask bufferCountTask = new BufferCountTask();
    private BufferTimeoutTask bufferTimeoutTask = new BufferTimeoutTask();
    private boolean isProjectScreenClicked = false;
    private boolean isProjectScreenShowing = false;
    public boolean isPlayed = false;
    private boolean isFirstResume = true;
    private String projectDeviceId = "";
    private BrowseRegistryListener browseRegistryListener = new BrowseRegistryListener();
    private ServiceConnection clingServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.e(TAG, "mUpnpServiceConnection onServiceConnected");
            ClingUpnpService service = ((ClingUpnpService.LocalBinder) binder).getService();
            ClingManager clingManager = ClingManager.getInstance();
            clingManager.setUpnpService(service);
            clingManager.setDeviceManager(new DeviceManager());
            clingManager.getRegistry().addListener(browseRegistryListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "mUpnpServiceConnection onServiceDisconnected");
            // On disconnect only the service reference is cleared. The DeviceManager and the
            // registry listener are not touched here.
            ClingManager.getInstance().setUpnpService(null);
        }
    };
    private PlayHandler handler = new PlayHandler(this);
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

        // The shared projection flags are cleared before stopPlayback runs, so that code sees
        // projection as already ended.
        @Override
        public void stopped() {
            ProjectScreenStatusSaver.getInstance().setProjectScreenDoing(false);
            VDVideoViewController.isProjectionScreen = false;
            VDVideoViewController.isDLNAProScreen = false;
            stopPlayback();
        }

        @Override
        public void progressCallback(ClingPositionResponse response) {
            updateProgress(response);
        }

        // Buffer and error callbacks from the TV are ignored. Only play, pause, stop and progress
        // drive this screen.
        @Override
        public void buffer() {}

        @Override
        public void error(TV_DLNA_StatusCallBack.Error e) {}
    };
    public MQTTClient.MQTTReceiveListener mReceiveListener = new MQTTClient.MQTTReceiveListener() {
        @Override
        public void receiveMessage(String topic, MqttMessage message) {
            cn.telbero.cinema.utils.Log.i(TAG,
                    "receiveMessage:" + topic + "------" + new String(message.getPayload()));
            String payload = new String(message.getPayload());
            String mqttMessageType = DataUtils.getMQTTMessageType(payload);
            // A null or empty message type is ignored, as is any type other than the two handled
            // here.
            if (mqttMessageType != null && !"".equals(mqttMessageType)) {
                if (mqttMessageType.equals("my_screen_device")) {
                    // 同账号下可投屏的设备
                    ProjectionScreenRequest projectionScreenRequest = DataUtils.getProjectionScreenRequest(payload);
                    cn.telbero.cinema.utils.Log.i(TAG,
                            "projectionScreenRequest:" + (projectionScreenRequest != null ? 1 : 0));
                    // A same-account device is taken only when its name is non-empty, the inner
                    // msg_type repeats the outer type, and the phone device id is this device's
                    // id. Every other message is dropped without touching the popup.
                    if (projectionScreenRequest != null && projectionScreenRequest.content != null
                            && projectionScreenRequest.content.device_name != null
                            && !"".equals(projectionScreenRequest.content.device_name)
                            && projectionScreenRequest.msg_type != null
                            && projectionScreenRequest.msg_type.equals("my_screen_device")
                            && projectionScreenRequest.content.phone_device_id.equals(UserInfoGlobal.getInstance()
                            .getmDeviceId())) {
                        hasSameAccountDevice = true;
                        DevicesResult devicesResult = new DevicesResult();
                        devicesResult.content = new ArrayList<>();
                        devicesResult.content.add(projectionScreenRequest.content);
                        // MQTT messages are handled off the main thread, so the popup list is set
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                projectScreenPopupWindow.setSameAccountDeviceList(devicesResult.content);
                            }
                        });
                    }
                } else if (mqttMessageType.equals("go_screen_device_success")) {
                    // 投屏成功，确认是当前设备、当前用户和当前影片
                    ProjectionScreenRequest projectionScreenRequest = DataUtils.getProjectionScreenRequest(payload);
                    cn.telbero.cinema.utils.Log.i(TAG,
                            "projectionScreenRequest1:" + (projectionScreenRequest != null ? 1 : 0));
                    // projectScreenSucceeded is set for any success message with a device id. The
                    // success message to the handler needs a full match on this phone, the chosen
                    // device's id and name, the user id and the current movie id.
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
                                && projectionScreenRequest.content.movie_id.intValue() == movieDetailEntity.movie_id) {
                            handler.sendEmptyMessage(MSG_PROJECTION_SUCCESS);
                        }
                    }
                }
            }
        }

        @Override
        public void sendMessageSuccess(int messageId, MQTT.message_type messageType) {}
    };
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Actions are matched by exact string, so senders must use these spellings as they
            // stand.
            if (action.equals("FINISH_CUREENT_ACTIVITY")) {
                // The B0 action log is written before finish() so the exit is recorded for this
                // movie.
                VCLogGlobal.getInstance().setActionLog("B0", movieIdForLog);
                finish();
            } else if (action.equals("JUMP_TO_EXPLAIN")) {
                handler.sendEmptyMessage(MSG_JUMP_EXPLAIN);
            } else if (action.equals("LOCK_BUTTON_CLICK")) {
                // Only a lock state of 1 logs B24. A missing extra defaults to 0 and logs B25.
                int lockState = intent.getIntExtra("LOCK_BUTTON_LOCK", 0);
                cn.telbero.cinema.utils.Log.i(TAG, "lockState:" + lockState);
                if (lockState == 1) {
                    VCLogGlobal.getInstance().setActionLog("B24");
                } else {
                    VCLogGlobal.getInstance().setActionLog("B25");
                }
            } else if (action.equals("PLAYMOVIE")) {
                handler.sendEmptyMessage(MSG_PLAY_MOVIE);
            } else if (action.equals("ClICK_PLAY_MOVIE")) {
                // The flag is set before the message is queued, so the handler already sees it
                // when MSG_CLICK_PLAY arrives.
                isPlayClicked = true;
                handler.sendEmptyMessage(MSG_CLICK_PLAY);
            }
        }
    };
    // 电量显示
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("status", 1);
            // Status 2 and 5 are the platform's charging and full battery states. The default of 1
            // is the unknown state, which falls through to the level-based icons.
            if (status == 2) {
                // 充电中
                batteryIcon.setImageResource(R.drawable.battery_charging);
                // Charge percent is level divided by scale, computed in float so the fraction
                // survives before scaling. For example, level 45 and scale 100 give 45.
                int percent = (int) ((float) intent.getIntExtra("level", 0) / intent.getIntExtra("scale", 0) * 100.0F);
                batteryText.setText(percent + "%");
            } else if (status == 5) {
                // 已充满
                batteryIcon.setImageResource(R.drawable.battery_full);
                batteryText.setText("100%");
            } else {
                int percent = (int) ((float) intent.getIntExtra("level", 0) / intent.getIntExtra("scale", 0) * 100.0F);
                // The icon is picked by the first upper bound the percent fits under. For example,
                // 15 shows the 20 icon and 51 shows the 80 icon.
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

    private void bindUpnpService() {
        // This uses the static activity reference as the context, so it must run after onCreate
        // has assigned it. BIND_AUTO_CREATE starts the service if it is not running yet.
        Intent bindIntent = new Intent(activity,
                ClingUpnpService.class);
        bindService(bindIntent, clingServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    public static HorizonPlayActivity getActivity() {
        return activity;
    }

    public static String getTraceInfo() {
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        int stacksLen = stacks.length;
        // Index 0 is getTraceInfo itself, so index 1 is its caller. Called from onCreate, it
        // reports onCreate as the origin of the movie switch.
        sb.append("class: ").append(stacks[1].getClassName());
        sb.append("; method: ").append(stacks[1].getMethodName());
        sb.append("; number: ").append(stacks[1].getLineNumber());
        return sb.toString();
    }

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
        // The screen is kept on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 注册Home键监听
        homeWatcherReceiver = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The Home watcher is registered before the rest of the setup, so a Home press during
        // startup is already caught.
        registerReceiver(homeWatcherReceiver, filter);
        // Assigned before the views, data and listeners are set up, so code reached from those
        // steps through getActivity() sees this instance.
        activity = this;
        PumpkinGlobal.getInstance().isEnterPlay = true;

        mediaPlayerController = new MediaPlayerController();

        // 初始化控件
        initVideoViews();

        // 初始化数据
        initData();

        // 初始化广播
        initListeners();

        // 初始化预览图
        previewImageController = PreviewImageController.getInstance();

        // The stored thresholds are in milliseconds and are turned into whole seconds to match the
        // per-second counter. Integer division truncates, so 8500 ms becomes 8 s and anything
        // under 1000 ms becomes 0.
        bufferMinSeconds = SPUtils.getInstance().getLong("BUFFER_THRESHOLD_MIN") / 1000L;
        bufferMaxSeconds = SPUtils.getInstance().getLong("BUFFER_THRESHOLD_MAX") / 1000L;
        cn.telbero.cinema.utils.Log.e(TAG, "buffer_threshold_min:" + bufferMinSeconds + ";buffer_threshold_max:" + bufferMaxSeconds);

        // When the activity is rebuilt from saved state, no source is set here.
        if (!isActivityRestored) {
            // 设置数据源
            if (TextUtils.isEmpty(entryFrom) || !entryFrom.equals("DIAGNOSIS")) {
                isDiagnosisMode = false;
                // 设置非诊断界面的数据
                handleMovieSwitch(getTraceInfo());
            } else {
                isDiagnosisMode = true;
                if (!TextUtils.isEmpty(diagnosisPlayUrl)) {
                    // The source URL is kept before opening so diagnosis reports name the URL that
                    // was played.
                    diagnosisSourceUrl = diagnosisPlayUrl;
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.VISIBLE);
                    }
                    openVideo(diagnosisPlayUrl);
                    // 初始化所有控件
                    refreshVideoViewLayers();
                } else {
                    // Without a diagnosis URL there is nothing to play, so the screen closes.
                    // finish() does not end onCreate, so the presenter below is still created.
                    Toast.makeText(this, R.string.fail_get_diagnosis_play_url, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        // The presenter is created last, after the source is chosen.
        mSelfPresenter = new SelfPresenterImpl(this);
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu() {
        // API levels 12 to 18 get only a visibility call on the decor view. Level 11 and below get
        // nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From API 19 the sticky immersive flag lets a swipe bring the bars back briefly,
            // after which they hide again on their own.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
