package cn.telbero.cinema.activity.videoplay;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.project_screen.ProjectScreenStatusSaver;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.thumbnail.PreviewImageController;
import cn.telbero.cinema.view.customdialog.RecommendDialog;
import cn.telbero.cinema.view.popup_window.ProjectScreenActionPopupWindow;
import cn.telbero.vclog.VCLogGlobal;
import cn.vbyte.p2p.VodController;
import com.library.upnpdlna.MediaPlayerController;
import com.library.upnpdlna.control.DLNA_TV_CallbackManager;
import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.entity.IDevice;
import com.library.upnpdlna.listener.BrowseRegistryListener;
import com.library.upnpdlna.listener.DeviceListChangedListener;
import com.library.upnpdlna.service.manager.ClingManager;
import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeMobilePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeWifiPlay;
import com.sina.sinavideo.sdk.IVDVideoViewNetChangeListener;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewLayer;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.container.VDVideoControlProgressContainer;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.widgets.IVDVideoViewPlayErrorListener;
import com.sina.sinavideo.sdk.widgets.VDVideoBackButton;
import com.sina.sinavideo.sdk.widgets.VDVideoMobileWarningLayout;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoRelatedTextView;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * 播放 电影和电视剧
 */
@Deprecated
public class HorizonPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener, SelfPageView,
        IVDVideoMobileContinuePlay, IVDVideoViewChangeMobilePlay, IVDVideoViewChangeWifiPlay, IVDVideoViewNetChangeListener,
        VDVideoExtListeners.OnVDVideoCompletionListener,
        VDVideoExtListeners.OnVDVideoDlnaPlaylistListener, VDVideoExtListeners.OnVDVideoErrorListener,
        VDVideoExtListeners.OnVDVideoInfoListener, VDVideoExtListeners.OnVDVideoPlaylistListener,
        VDVideoExtListeners.OnVDVideoPreparedListener, VDVideoExtListeners.OnVDVideoProScreenPlayListener,
        VDVideoExtListeners.OnVideoRateListener, IVDVideoViewPlayErrorListener {
    private static final String TAG = "HorizonPlayActivity";
    private String mediaName;
    private MediaPlayerController mediaPlayerController;
    private BroadcastReceiver dlnaReceiver;
    private RecommendDialog recommendDialog;
    private ImageView fullScreenButton;
    private RelativeLayout vipTipLayout;
    private Button retryButton;
    private ImageView backIcon;
    private TextView titleText;
    private TextView timeText;
    private RelativeLayout bufferLayout;
    private ImageView moreIcon;
    private VDVideoMobileWarningLayout mobileWarningLayout;
    private ImageView lockIcon;
    private int vipSurplusDays;
    private long mCurMobilePlayPosition;
    private long lastClickTime;
    private ProjectScreenActionPopupWindow projectScreenPopup;
    public VDVideoViewController controller;
    private RelativeLayout rootLayout;
    private VDVideoViewLayer videoLayer;
    private VDVideoBackButton backButton;
    private TextView headerTextView;
    private ImageView mBackImage;
    private VDVideoRelatedTextView relatedTextView;
    private ImageView coverView;
    private ProgressBar progressBar;
    private ImageView previewImage;
    private VDVideoControlProgressContainer controlContainer;
    private MovieDetailEntity movieDetail;
    private MovieDetailEntity.MovieSeasonEntity movieSeason;

    private VDVideoView videoView = null; // 播放器
    private int episodeIndex = 0; // 当前选中的剧集
    private int currentRateIndex = 0; // 当前选中的清晰度
    private String pageCode = "XX";
    private int currentMovieId = 0;
    private int selectedRecommendIndex = 0;

    public long mDuration;//影片总时长
    public long mPlayLength;
    private long dragStartPos = -1; //开始拖拽时的播放位置
    private long dragEndPos = -1;  //结束拖拽时的播放位置

    public boolean mMovieStarted = false;
    public boolean mDragProgress = false; // 判断是否在拖拽进度条
    public boolean mChangeRate = false;// 判断是否换了清晰度
    private long lastBufferTime = 0;
    private int lastPlayerStatus = -1;//用来纪录上一次的播放状态
    private int defaultRateIndex = 1;
    private long mSavedPosition = 0;
    private long lastPosition = 0;
    private long clingStartPosition = -1;
    private long seekEndPos = -1;
    private boolean isEpisodeChanging = false;
    private boolean controlsHidden = false;
    private long bufferedPosition = 0;
    private long elapsedOffset = 0;
    private boolean isControlsVisible = true;
    private boolean isBufferingNotified = false;
    private String entryFrom;
    private boolean actionLogged;
    private boolean isPlayClicked;
    private boolean dragBlocked = false;
    private BrowseRegistryListener browseListener = new BrowseRegistryListener();
    private PlayHandler playHandler = new PlayHandler(this);

    private String cdnKey = "";

    /**
     * Player callbacks are always set. Everything else, including receivers and the cling service,
     * is set up only outside "DIAGNOSIS" mode.
     */
    private void initListeners() {

        videoView.setPreparedListener(this);
        videoView.setCompletionListener(this);
        videoView.setErrorListener(this);
        videoView.setInfoListener(this);
        // Checking for empty first means a null entryFrom counts as normal mode, and equals is
        // never called on null.
        if (TextUtils.isEmpty(entryFrom) || !entryFrom.equals("DIAGNOSIS")) {// 不是诊断模式
            backButton.setOnClickListener(this);
            videoView.setPlaylistListener(this);
            videoView.setVideoRateListener(this);
            videoView.setProScreenPlayListener(this);
            videoView.setDlnaPlaylistListner(this);
            coverView.setOnClickListener(this);
            mBackImage.setOnClickListener(this);
            lockIcon.setOnClickListener(this);
            fullScreenButton.setOnClickListener(this);

            vipTipLayout.setOnClickListener(this);
            retryButton.setOnClickListener(this);
            backIcon.setOnClickListener(this);
            titleText.setOnClickListener(this);
            moreIcon.setOnClickListener(this);
            mobileWarningLayout.setMobileContinuePlayListener(this);//设置流量提示布局点击继续播放回调通知控件
            controller.setVideoViewChangeMobilePlayListener(this);
            controller.setVideoViewChangeWifiPlay(this);
            controller.setVideoViewPlayErrorListener(this);
            controller.setVDVideoViewNetChangeListener(this);
            bindClingService();

            DLNA_TV_CallbackManager.getInstance().setTV_AIDL_StatusCallback(dlnaStatusCallBack);

            //初始化广播和注册接收器
            dlnaReceiver = new DlnaPlaybackReceiver();
            // The receiver gets only these eight DLNA actions; any other action string is not
            // delivered to it.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zane.androidupnpdemo.action.playing");
            filter.addAction("com.zane.androidupnpdemo.action.paused_playback");
            filter.addAction("com.zane.androidupnpdemo.action.stopped");
            filter.addAction("com.zane.androidupnpdemo.action.change_device");
            filter.addAction("com.zane.androidupnpdemo.action.transitioning");
            filter.addAction("com.zane.androidupnpdemo.action.add_volume");
            filter.addAction("com.zane.androidupnpdemo.action.reduce_volume");
            filter.addAction("com.zane.androidupnpdemo.action.update_last_change");

            // Each receiver registered here must be unregistered before the activity is destroyed,
            // or Android reports a leaked receiver.
            registerReceiver(dlnaReceiver, filter);

            registerPlayReceiver();

            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // right away.
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            controller.addOnProgressUpdateListener(new VDVideoViewListeners.OnProgressUpdateListener() {

                @Override
                public void onProgressUpdate(long timer, long duration) {
                    mCurMobilePlayPosition = timer;
                    lastClickTime = timer;
                    clingStartPosition = timer;

                    // Updated on every tick, so a drag starts from the last reported position.
                    dragStartPos = timer;//更新拖动的起始位置

                    // 非拖动时累加两次进度回调之间的播放时长
                    if (!mDragProgress && clingStartPosition != 0 && lastPosition != 0 && (clingStartPosition - lastPosition) < 10 * 1000 && (clingStartPosition - lastPosition) > 0) {
                        // Time is added only when the gap between two ticks is between 0 and 10000
                        // ms, so a jump counts as a seek, not as watching. For example, 60000 then
                        // 61000 adds 1000, while 60000 then 90000 or 60000 then 50000 adds
                        // nothing; a zero on either side is skipped.
                        lastBufferTime += (clingStartPosition - lastPosition);
                    }
                    // Always updated, even when nothing was added, so the next gap is measured
                    // from this tick.
                    lastPosition = clingStartPosition;//更新上次播放时间
                    mDuration = duration;
                    // getCurrentVideo() must be non-null whenever progress is reported.
                    controller.getCurrentVideo().mTotalTime = duration;
                    if (mSavedPosition < 0) {
                        mSavedPosition = 0;
                    }

                    // Moving back before elapsedOffset sets isControlsVisible again, so the
                    // recommend dialog can show again on a later pass.
                    if (timer < elapsedOffset && !isControlsVisible) {
                        isControlsVisible = true;
                    }

                    // The first tick after an episode change is treated as position 0, so the
                    // dialog check below cannot fire on the old episode's position. Only the local
                    // timer is reset; the fields above already hold the original value.
                    if (isEpisodeChanging) {
                        isEpisodeChanging = false;
                        timer = 0;
                    }

                    // 电影,或者电视剧的最后一集
                    if ((movieDetail != null && movieDetail.movie_type == 1)
                            || (movieDetail != null && movieDetail.movie_type == 2 && movieSeason != null
                            && movieSeason.movie_series_list != null && movieSeason.movie_series_list.size() > 0
                            && episodeIndex == movieSeason.movie_series_list.size() - 1)) {

                        // The dialog is off while elapsedOffset is 0, and it shows at most once
                        // per arming because isControlsVisible is cleared. For example, with
                        // duration 5400000 and elapsedOffset 5100000, it opens on the first tick
                        // from 5100000 up to the end.
                        if (recommendDialog != null
                                && elapsedOffset > 0
                                && isControlsVisible
                                && duration > elapsedOffset
                                && timer >= elapsedOffset
                                && !recommendDialog.isShowing()
                                && timer <= duration
                                ) {
                            recommendDialog.show();
                            hideLayer(videoLayer);
                            isControlsVisible = false;
                        }
                    }

                    playHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshVideoViewLayers();
                        }
                    });
                }

                @Override
                public void onDragProgess(long progress, long duration) {
                    // Dragging hides the VIP tip and marks that a drag is in progress.
                    vipTipLayout.setVisibility(View.GONE);
                    mDragProgress = true;
                    Log.i(TAG, "progress:" + progress + " duration:" + duration);

                    seekEndPos = progress;
                    dragEndPos = duration;

                    Log.i(TAG, "  mSeekEndPos:" + seekEndPos);
                    // Only a forward jump is kept. At 60000, dragging to 90000 stores 30000;
                    // dragging back to 30000 stores 0.
                    mSavedPosition = seekEndPos - clingStartPosition;
                    if (mSavedPosition < 0) {
                        mSavedPosition = 0;
                    }
                    if (!dragBlocked && !controlsHidden) {
                        // The int casts hold for millisecond values up to about 24.8 days.
                        progressBar.setMax((int) duration);
                        progressBar.setProgress((int) progress);
                        PreviewImageController.getInstance().loadPreview(previewImage, seekEndPos, R.drawable.play_carton_img);
                    }
                }
            });
            controller.addOnPlayVideoListener(new VDVideoViewListeners.OnPlayVideoListener() {

                @Override
                public void onPlayStateChanged() {
                    int playerStatus = videoView.getPlayerStatus();


                    // Status 4 means playback started. If a projection of this same movie is
                    // running, the local player is paused and the screen switches to show the
                    // projection state. This branch needs movieDetail to be non-null.
                    if (playerStatus == 4) { //开始播放
                        if (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() && isSameMovie(getTraceInfo())) {
                            bufferLayout.setVisibility(View.GONE);
                            ClingManager.getInstance()
                                    .setSelectedDevice(ProjectScreenStatusSaver.getInstance().getClingDevice());//同步投屏信息到ClingManager

                            controller.pause();
                            Log.i(TAG, getTraceInfo() + "line -- morgan 清晰度 按钮文字 预设 " + mediaName);
                            controller.notifyShowProjectionScreenRate(mediaName);

                            // Only net type "1" shows the success text, device name and seek bar
                            // updates; "0" and any other value show the no-devices text.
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
                                        // episodeIndex is zero-based, so index 0 is shown as 第1集.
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

                            // For a series, if the episode on the TV differs from episodeIndex, a
                            // new URL built from cdnKey and bufferedPosition is sent to the
                            // device. The lookup expects a "play_url" entry in the map.
                            if (movieDetail.movie_type != 1) {
                                //此时的投屏集数
                                int projectTeleplayNumber = ProjectScreenStatusSaver.getInstance().getProjectScreenTeleplayNumber();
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
                        // Reached only on a change from 4 to 7 with defaultRateIndex 1, after the
                        // movie has started, and with no drag or projection going on.
                        Log.i(TAG, "pause");
                        if (currentRateIndex == 0) {
                            int playTime = SPUtils.getInstance().getInt("USER_VIP_RENEW_DAYS");
                            int isShowStatus = SPUtils.getInstance().getInt("USER_VIP_RENEW_STATUS");//弹框状态
                            // A stored value of 0 hides the tip. Otherwise the tip shows only when
                            // the remaining days are at most playTime and the stored status is not
                            // 0.
                            if (playTime != 0) {
                                if (vipSurplusDays <= playTime && playTime >= 0) {
                                    if (isShowStatus == 0) {
                                        vipTipLayout.setVisibility(View.GONE);
                                    } else {
                                        if (!mChangeRate && !isPlayClicked) {
                                            vipTipLayout.setVisibility(View.VISIBLE);
                                        }
                                        String timerText = SPUtils.getInstance().getString("VIP_SURPLUS_MSG");
                                        timeText.setText(timerText);
                                        // Zero remaining days is shown as 1, and the field itself
                                        // is changed.
                                        if (vipSurplusDays == 0) {
                                            vipSurplusDays = 1;
                                        }
                                        String str = SPUtils.getInstance().getString("VIP_SURPLUS_MSGLEFT");
                                        // This is a plain text replace of "%s", not a format call.
                                        str = str.replace("%s", "" + vipSurplusDays);
                                        titleText.setText(str);
                                    }
                                } else {
                                    vipTipLayout.setVisibility(View.GONE);
                                }
                            } else {
                                vipTipLayout.setVisibility(View.GONE);
                            }
                        }
                        // actionLogged turns off both the local action log and the VCLog entry.
                        if (!actionLogged) {
                            savePlayerActionLog("2", 0);
                            VCLogGlobal.getInstance().setActionLog("B26");//暂停播放按钮
                        }
                        // The P2P session is paused and resumed along with the local player only
                        // when TENCENT_P2P_ENABLED is 1.
                        if (PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1) {
                            VodController.getInstance().pause();
                        }
                    }

                    // Cleared on every state change, so a play click only blocks the VIP tip for
                    // the one change that follows it.
                    isPlayClicked = false;
                    // The VIP tip can stay visible only while the status is 7.
                    if (playerStatus != 7) {
                        vipTipLayout.setVisibility(View.GONE);
                    }
                    // Counts as a resume when the status goes from 7 or 6 back to 4 without a
                    // screen drag.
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
                    // Must run after both transition checks above, because they compare against
                    // the previous status.
                    lastPlayerStatus = playerStatus;

                    // A drag is logged once the player is back in status 4 with two different
                    // positions. Both are reset to -1 so the same drag is not logged twice. A
                    // larger end position counts as forward.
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
                    // The progress container is visible only between the start and end of a drag.
                    controlContainer.setVisibility(View.GONE);//隐藏进度条
                }

                @Override
                public void OnSeekBarStartDrag() {
                    Log.i(TAG, "addOnSeekBarControllerListener==========>开始拖动进度条");

                    mDragProgress = true;

                    if (mSavedPosition < 0) {
                        mSavedPosition = 0;
                    }
                    // While dragBlocked is set, the progress container stays hidden during a drag.
                    // controlsHidden only skips the preview update.
                    if (!dragBlocked) {
                        if (!controlsHidden) {
                            progressBar.setMax((int) seekEndPos);
                            progressBar.setProgress((int) dragEndPos);
                            PreviewImageController.getInstance().loadPreview(previewImage, seekEndPos, R.drawable.play_carton_img);
                        }
                        controlContainer.setVisibility(View.VISIBLE);//显示进度条
                    }
                }
            });

            browseListener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
                @Override
                public void onDeviceAdded(final IDevice device) {
                    Log.i(TAG, "onDeviceAdded");
                    // Device list callbacks are moved onto the UI thread before the popup is
                    // touched. A device is added only while the popup is showing, and it must be a
                    // ClingDevice.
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
                    // A device is removed only while the popup is showing; changes made while it
                    // is closed are not applied here.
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
}
