package cn.telbero.cinema.activity.videoplay;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.activity.main.fragment.self.presenter.SelfPresenterImpl;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.history.UserHistory;
import cn.telbero.cinema.entity.history.UserHistoryEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.project_screen.ProjectScreenStatusSaver;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.popup_window.ProjectScreenActionPopupWindow;
import cn.telbero.vclog.logCollect.MoviePlayerLogCollect;
import cn.telbero.vclog.logCollect.PlayerActionLogCollect;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;
import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeMobilePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeWifiPlay;
import com.sina.sinavideo.sdk.IVDVideoViewNetChangeListener;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewLayer;
import com.sina.sinavideo.sdk.widgets.IVDVideoViewPlayErrorListener;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoRelatedTextView;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.TimeUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import java.net.InetAddress;
import java.net.URL;
import java.util.List;

/**
 * Landscape player activity that receives player SDK callbacks and writes playback and action logs
 * and local and remote play history.
 */
@Deprecated
public class HorizonPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener, SelfPageView,
        IVDVideoMobileContinuePlay, IVDVideoViewChangeMobilePlay, IVDVideoViewChangeWifiPlay, IVDVideoViewNetChangeListener,
        VDVideoExtListeners.OnVDVideoCompletionListener, VDVideoExtListeners.OnVDVideoDlnaPlaylistListener,
        VDVideoExtListeners.OnVDVideoErrorListener, VDVideoExtListeners.OnVDVideoInfoListener, VDVideoExtListeners.OnVDVideoPlaylistListener,
        VDVideoExtListeners.OnVDVideoPreparedListener, VDVideoExtListeners.OnVDVideoProScreenPlayListener, VDVideoExtListeners.OnVideoRateListener,
        IVDVideoViewPlayErrorListener {

    private static final String TAG = "HorizonPlayActivity";
    private ProjectScreenActionPopupWindow projectScreenPopup;
    private int currentState = 0;
    /**
     * Static reference used as the Context for network and operator lookups in the log methods. It
     * must be set before setMoviePlayerLog runs.
     */
    public static HorizonPlayActivity activity;
    /**
     *           定义一些变量
     */
    private String playUrl;                 //记录视频的链接
    public long mDuration;                //记录视频的总时长
    private String definition;              //记录视频的清晰度
    private boolean isDlnaPlaying;          //记录是否是dlna的播放
    private TextView titleText2;            //顶部的标题
    private Boolean mIsFromHistory;         //是否从历史记录进入
    private boolean isDiagnosisMode;        //诊断模式
    private Boolean mIsFromSpecialTopic;    //是否是专题播放
    private SelfPresenterImpl mSelfPresenter;    //获取用户信息
    private MovieDetailEntity movieDetail;       //当前影片详情
    private Boolean mIsFromSearch;                  //判断是从搜索页播放影片点击判断
    private MovieDetailEntity.MovieSeasonEntity movieSeason;      //点击获取剧集当前选中集
    /**
     *           定义View 相关的
     */
    private ImageView backIcon2;           //返回按钮
    public VDVideoViewController controller;    //控制器

    private VDVideoRelatedTextView relatedText;

    /** 带有VDVideoView的view layer */
    private VDVideoViewLayer videoLayer;

    /** 空白的VDVideoViewLayer */
    private VDVideoViewLayer controlLayer;

    private VDVideoView videoView = null;
    private int currentRate;                    //当前的清晰度
    private int episodeIndex = 0;
    private int currentRateIndex = 0;
    private String clingDeviceName = "";
    private String pageCode = "XX";
    private int mRetryCount = 0;
    private boolean isPaused = false;
    private int currentMovieId = 0;
    public boolean mMovieStarted = false;

    /**
     * 日志收集相关变量
     */
    private long lastUpdateTime = 0;
    private long lastBufferTime = 0;
    private long mSavedPosition = 0;
    private long lastPosition = 0;
    private long clingStartPosition = -1;              //seek的起始位置
    private long clingStopPosition = -1;
    //缓冲开始事件点
    private long bufferStartTimestamp = 0;
    //缓冲结束事件点
    private long bufferEndTimestamp = 0;
    private long loadingStartTime = 0;
    private long lastPlayTime;
    private long lastPausePosition;
    private boolean actionLogged;
    //广播接收器是否已注册
    private boolean isDestroyed = false;
    private boolean isBackPressed = false;

    public boolean isPlayed = false;

    private PlayHandler playHandler = new PlayHandler(this);

    //缓冲超时计时器任务
    class BufferTimeoutTask implements Runnable {
        @Override
        public void run() {
            bufferSeconds++;
            //缓冲未超时，继续计时
            if (bufferMaxSeconds <= 0 || bufferSeconds < bufferMaxSeconds) {
                playHandler.postDelayed(this, 1000);
            } else {
                //缓冲超时，通知错误
                if (!isTimeoutNotified) {
                    playHandler.sendEmptyMessage(90019);
                }
            }
        }
    }

    public void setMoviePlayerLog(final String url, int movieId, final int pcdnFlag) {
        final MoviePlayerLogCollect playerLogCollect = new MoviePlayerLogCollect("1");
        playerLogCollect.ispName_a_2 = DeviceUtils.getOperatorName(activity);
        playerLogCollect.ip_a_3 = NetworkUtil.getLocalIPV4Address();
        // Network type: 0 means a valid network that is not mobile-only, 1 means mobile only, and
        // 2 means no valid network.
        int ntype = NetworkUtil.isNetworkValidate(activity) ?
                (NetworkUtil.isOnlyMobileType(activity) ? 1 : 0)
                : 2;
        playerLogCollect.networkType_a_4 = ntype + "";
        playerLogCollect.viewMode_a_5 = "0";
        // Precedence is special topic, then search, then DLNA, then the device name. These Boolean
        // fields are unboxed, so they must be non-null before this runs.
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
        // The P2P flag is reported only when pcdnFlag is 0. Otherwise "0" is recorded.
        if (pcdnFlag == 0) {
            Log.i(TAG, "playerLogCollect.aliPcdn_a_9");
            playerLogCollect.aliPcdn_a_9 = "" + PumpkinAppGlobal.P2P_ENABLED;
        } else {
            playerLogCollect.aliPcdn_a_9 = "0";
        }
        Log.i(TAG, "playerLogCollect.aliPcdn_a_9:  " + playerLogCollect.aliPcdn_a_9);
        Log.i(TAG, "playerLogCollect.ispName_a_2:" + playerLogCollect.ispName_a_2);
        // Host lookup does network I/O, which Android does not allow on the main thread. The
        // record is saved here after the lookup so the CDN IP is filled in first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (url != null && !"".equals(url)) {
                    // Local files have no host to resolve, so they are logged as localhost.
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
                // Action "0" is logged only for a non-empty URL with pcdnFlag 0 that has not
                // played yet. Anything else is logged as "6".
                if (url != null && !"".equals(url) && pcdnFlag == 0) {
                    if (actionLogged) {
                        // Once actionLogged is set, an extra lastPlayTime == 0 check is needed
                        // before logging "0" again.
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

    public void savePlayerActionLog(String action, int errorCode) {
        Log.i(TAG, "action:" + action);
        if (controller != null && controller.getCurrentVideo() != null) {
            controller.getCurrentPosition();
            //seek的结束位置
            long seekStop;
            // The seek end is the stop position only when it is positive and past the start.
            // Otherwise the start position stands in for the end of this node.
            if (clingStopPosition > 0 && clingStopPosition > clingStartPosition) {
                seekStop = clingStopPosition;
            } else {
                seekStop = clingStartPosition;
            }
            // A backward seek or an unset stop would make this negative, so it is clamped to 0
            // below.
            mSavedPosition = clingStopPosition - clingStartPosition;
            if (mSavedPosition < 0) {
                mSavedPosition = 0;
            }
            //播放时长计算
            Log.i(TAG, "mSeekEndPos:" + clingStopPosition + "  mSeekBeginPos:" + clingStartPosition);
            if ((seekStop - lastPosition) > 0) {
                // Adds only the distance actually played since the last node, not the jump made by
                // a seek. For example, with lastPosition 10000, seek start 30000 and seek stop
                // 50000: seekStop is 50000, the seek distance is 20000, and the total grows by
                // 40000 - 20000 = 20000.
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
            // Resets both seek marks and the seek distance so the next call measures only seeks
            // made after this one.
            clingStartPosition = clingStopPosition = mSavedPosition = 0;
        }
        PlayerActionLogCollect playerActionLogCollect = new PlayerActionLogCollect();
        playerActionLogCollect.decodeType_p_1 = "0";
        playerActionLogCollect.operateType_p_2 = action;
        // Play status is "1" only when the action is not "6" and both the movie detail and a
        // non-empty URL exist.
        if (!action.equals("6") && movieDetail != null && playUrl != null && !"".equals(playUrl)) {
            playerActionLogCollect.isPlayStatus_p_3 = "1";
        } else {
            playerActionLogCollect.isPlayStatus_p_3 = "0";
        }
        // Buffer timestamps are reported only for action "5". All other actions send 0.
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
            // For action "8", both start and end positions become the total time of the current
            // video instead of the current position.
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
        Log.e(TAG, "liu savePlayPosition mIsPlayDiagnosisMovie:" + isDiagnosisMode);
        if (!isDiagnosisMode) {
            Log.e(TAG, "liu savePlayPosition mMovieStarted:" + mMovieStarted);
            // Nothing is saved until playback has started. From then on, movieDetail must be
            // non-null. For movie_type 2, movieSeason must be set and episodeIndex must be a valid
            // index into movie_series_list.
            if (mMovieStarted) {
                History userHistory = new History();        //本地历史记录类
                userHistory.user_id = currentState;
                userHistory.movie_id = movieDetail.movie_id;
                if (movieDetail.movie_type == 2) {
                    userHistory.movie_season_index = movieSeason.movie_season_now_number;
                    userHistory.movie_season_id = movieSeason.movie_id;
                    userHistory.movie_season_series_id = currentMovieId;
                    // episodeIndex is 0-based and the record is 1-based, so index 0 is stored as
                    // 1.
                    userHistory.movie_season_series_index = episodeIndex + 1;
                    userHistory.movie_total_number = movieSeason.movie_total_number;
                    userHistory.movie_update_number = movieSeason.movie_update_number;
                    userHistory.movie_season_index_str = movieSeason.movie_name;
                    userHistory.movie_season_series_index_str = movieSeason.movie_series_list.get(episodeIndex).movie_number_str;
                }
                // mDuration is in milliseconds. The local record stores seconds (5400000 becomes
                // 5400), while the remote record keeps milliseconds.
                userHistory.movie_duration = mDuration / 1000;        //总时长
                userHistory.movie_name = movieDetail.movie_name;
                userHistory.movie_image_url = movieDetail.movie_image_url;
                userHistory.movie_cover_image_url = movieDetail.movie_cover_image_url;
                userHistory.movie_type = movieDetail.movie_type;
                userHistory.movie_country = movieDetail.movie_country;
                userHistory.movie_year = movieDetail.movie_year;
                userHistory.play_time = System.currentTimeMillis() + "";
                long currentPosition = 0;       //当前播放位置
                // Without current list info, no local or remote record is written at all.
                if (videoView.getListInfo() != null && videoView.getListInfo().getCurrInfo() != null) {
                    currentPosition = videoView.getListInfo().getCurrInfo().mVideoPosition;
                    // Closing stores -1 and clears mMovieStarted, so a later call does not save
                    // this movie again.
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
                    // The upload flag reflects the network at save time. The network is checked
                    // again before the MQTT send, so the two results can differ.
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
                    // Actions "4", "6" and "8" end the started state, so later saves are skipped
                    // until playback starts again.
                    if (action.equals("4") || action.equals("6") ||
                            action.equals("8")) {
                        mMovieStarted = false;
                    }
                }
            }
        }
    }

    private void saveUserHistory(long currentPosition) {
        try {
            // Movie id 0 is never sent remotely, but the local record was already written.
            if (movieDetail.movie_id == 0) {
                return;
            }
            UserHistoryEntity historyRequest = new UserHistoryEntity();
            UserHistory userHistory = new UserHistory();
            userHistory.movie_id = movieDetail.movie_id;
            if (movieDetail.movie_type == 2) {
                userHistory.movie_season_id = movieSeason.movie_id;
                userHistory.movie_season_index = movieSeason.movie_season_now_number;
                // The remote series id comes from the series list entry, while the local record
                // uses currentMovieId.
                userHistory.movie_season_series_id = movieSeason.movie_series_list.get(episodeIndex).movie_id;
                userHistory.movie_season_series_index = episodeIndex + 1;
            }
            userHistory.user_id = currentState;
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
                            // currentRateIndex 1 marks local playback. onResumeGetUserAndMovieData
                            // skips reloading the URL in that case.
                            currentRateIndex = 1;
                            currentMovieId = downloadInfo.teleplay_episode_id;
                            Log.i(TAG, "downloadInfo.getFullDir() is " + downloadInfo.getFullDir());
                            return "file://" + downloadInfo.getFullDir();
                        }
                    } else {
                        currentRateIndex = 0;
                        return "";
                    }
                }
            }
        } else {
            Log.i(TAG, "download is null");
        }
        currentRateIndex = 0;
        return "";

    }

    private void registerPlayReceiver() {
        if (!isDestroyed) {
            // This flag tracks whether controlReceiver is registered. It guards against
            // registering twice, and unregister clears it.
            isDestroyed = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("PLAYMOVIE");
            intentFilter.addAction("ClICK_PLAY_MOVIE");
            intentFilter.addAction("FINISH_CUREENT_ACTIVITY");
            intentFilter.addAction("JUMP_TO_EXPLAIN");
            intentFilter.addAction("LOCK_BUTTON_CLICK");
            registerReceiver(controlReceiver, intentFilter);
        }
    }

    private void unregisterPlayReceiver() {
        if (isDestroyed) {
            isDestroyed = false;
            unregisterReceiver(controlReceiver);
            controlReceiver = null;
        }
    }

    /**
     * 延迟1.5s刷新layer
     */
    private void refreshVideoViewLayers() {
        // The 1.5 s delay lets the layers settle before they are refreshed.
        playHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshLayer(videoLayer);
                refreshLayer(controlLayer);
            }
        }, 1500);
    }

    /**
     * 判断影片否一致
     *
     * @return
     */
    private boolean isSameMovie2(String methodPath) {
        Log.e(TAG, "liu isSameMovie()方法 调用位置 " + methodPath + "行 ");
        boolean isSameMovie = false;
        Intent lastIntent = ProjectScreenStatusSaver.getInstance().getIntent();
        if (lastIntent != null) {
            String lastCategoryId = lastIntent.getStringExtra("CATEGORY_ID");
            MovieDetailEntity lastMovieDetailEntity = (MovieDetailEntity) lastIntent.getSerializableExtra("VIDEO_PLAY_MOVIE_DETAIL");
            if (lastMovieDetailEntity != null && movieDetail != null) {
                String lastMovieId = String.valueOf(lastMovieDetailEntity.movie_id);
                // Counts as the same movie only when the saved category id equals clingDeviceName
                // and the movie ids match. If either detail is null, the result is false.
                if (lastCategoryId != null && lastCategoryId.equals(clingDeviceName) && lastMovieId.equals(String.valueOf(movieDetail.movie_id))) {
                    isSameMovie = true;
                }
            }
        }
        return isSameMovie;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The local player is started unless a projection of this same movie is in progress.
        if (!ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() || (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() && !isSameMovie2(getTraceInfo()))) {
            videoView.onStart();
        }
    }

    private void resumePlayback()  {
        Log.i(TAG, "liu onResume " + "mPlayUrl--------》" + playUrl);
        //设置屏幕亮度
        SharedPreferences sharedPreferences = getSharedPreferences("play_lighting", MODE_PRIVATE);
        // A stored 0 means no brightness was saved, so the window keeps its default.
        float currentLighting = sharedPreferences.getFloat("current_lighting", 0);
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
                    refreshLayer(videoLayer);
                    refreshLayer(controlLayer);
                }
            }, 1500);
            //添加播放记录对应的历史记录时间
            if (controller != null) {
                Log.e(TAG, "liu onResume ----isFromHistory:" + mIsFromHistory);
                // From history, the resume point comes from the intent. Otherwise it comes from
                // the local history store. mIsFromHistory must be non-null here.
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
                (!ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() || (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() && !isSameMovie2(getTraceInfo())))
                && !VDVideoViewController.noNetWorks && !VDVideoViewController.netWrong &&
                !VDVideoViewController.isVip && !VDVideoViewController.befor_play_mobile_net && !VDVideoViewController.isRevisit) {
            videoView.onResume();
            controller.resume();
            controller.start();
            controller.notifyHideTopControllerBar();
            controller.notifyHideProjectionScreen();
            // While the projection popup is showing, isPaused stays true so the next resume tries
            // again.
            if ((projectScreenPopup != null && !projectScreenPopup.isShowing()) || projectScreenPopup == null) {
                isPaused = false;
            }
        }

    }

    private void onResumeGetUserAndMovieData() {
        Log.i(TAG, "liu onResumeGetUserAndMoviceData--------》");
        if (NetworkUtil.isNetworkAvailable(activity)) {
            mSelfPresenter.getUserData();
            // The URL is reloaded only after a back press and only when not playing a downloaded
            // file.
            if (isBackPressed && (currentRateIndex == 0)) {
                loadMovieUrl(currentRate);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces sensor landscape on every resume, even if another screen changed the orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        Log.d(TAG, "liuxiaoming onResume() ");
        //恢复播放视频
        resumePlayback();
        //获取用户状态
        if ((projectScreenPopup != null && !projectScreenPopup.isShowing()) || projectScreenPopup == null) {
            if (!ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() ||
                    (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() && !isSameMovie2(getTraceInfo()))) {
                onResumeGetUserAndMovieData();
            }
        }

    }

}
