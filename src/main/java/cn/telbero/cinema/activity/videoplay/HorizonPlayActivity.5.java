package cn.telbero.cinema.activity.videoplay;

import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NetworkUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.XyliveSDKManger;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CustomMobilePlayToast;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.terminal.cache.PlayType;
import com.edge.pcdn.PcdnManager;
import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.sina.sinavideo.sdk.IVDVideoViewChangeMobilePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeWifiPlay;
import com.sina.sinavideo.sdk.IVDVideoViewNetChangeListener;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.sdk.widgets.IVDVideoViewPlayErrorListener;
import com.sina.sinavideo.sdk.widgets.dlnaplaylist.VDVideoDlnaGridview;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayGridView;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import java.util.Map;

@Deprecated
public class HorizonPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener, SelfPageView,
        IVDVideoMobileContinuePlay, IVDVideoViewChangeMobilePlay, IVDVideoViewChangeWifiPlay, IVDVideoViewNetChangeListener,
        VDVideoExtListeners.OnVDVideoCompletionListener, VDVideoExtListeners.OnVDVideoDlnaPlaylistListener,
        VDVideoExtListeners.OnVDVideoErrorListener, VDVideoExtListeners.OnVDVideoInfoListener,
        VDVideoExtListeners.OnVDVideoPlaylistListener, VDVideoExtListeners.OnVDVideoPreparedListener,
        VDVideoExtListeners.OnVDVideoProScreenPlayListener, VDVideoExtListeners.OnVideoRateListener,
        IVDVideoViewPlayErrorListener {

    private static final String TAG = "HorizonPlayActivity";

    /**
     * The current instance is kept here and used as the Context for opening the list and for
     * network checks.
     */
    public static HorizonPlayActivity activity;

    private String playUrl;

    private String playFlow;

    private String mMoviePlayUrl;

    private boolean episodeSwitching;

    private String clingPlayUrl;

    private long lastPlayTime;

    private boolean isMovieChangeProScreen;

    private boolean actionLogged;

    private int currentMovieId;// 当前影片ID

    private CustomMobilePlayToast mMobilePlayToast;

    private boolean isMovieCompleted;

    private Boolean mIsFromHistory;

    private boolean isChangingWifi;

    private long mCurMobilePlayPosition;

    public VDVideoViewController controller;

    private ImageView iconImage;

    private TextView titleText;

    private ImageView actionImage;

    private TextView tipText;

    public long mDuration;

    public long mPlayLength;

    private VDVideoPlayGridView mPlayGridView;

    private VDVideoDlnaGridview dlnaGridView;

    private ImageView coverView;

    private ImageView extraImage;

    // 当前的电影详情
    private MovieDetailEntity movieDetail;

    private MovieDetailEntity.MovieSeasonEntity movieSeason;

    private VDVideoView videoView = null;

    long accumulatedTime = 0;

    long mLastStartTime = 0;

    long bufferStartTime = 0;

    private int mTeleplayNumber = 0;// 连续剧下标
    private int mFromCache = 0;
    private int mCurrentPlayTeleplayId = 0;
    private int retryCount = 0;
    private long dragStartPos = -1;
    private long dragEndPos = -1;
    public boolean mMovieStarted = false;
    public boolean mDragProgress = false;

    private long lastUpdateTime = 0;
    private int lastPlayerStatus = -1;
    private long mSavedPosition = 0;
    private long lastPosition = 0;
    private long clingStartPosition = -1;
    private long clingStopPosition = -1;
    private long bufferStartTimestamp = 0;
    private long bufferEndTimestamp = 0;
    private long loadingStartTime = 0;
    private long bufferedPosition = 0;
    private boolean isUserPaused = false;
    private long mLastPosition = 0;
    private long elapsedTime = 0;
    private long mTeleplayEndTime = 0;

    private String clingDeviceId = "";

    // 主线程handler
    private PlayHandler playHandler = new PlayHandler(this);

    private String cdnKey = "";

    /**
     * 每秒累加缓冲秒数，超过缓冲超时时间后发出缓冲超时消息
     */
    class BufferTimeoutTask implements Runnable {
        @Override
        public void run() {
            bufferSeconds++;
            // The timeout message is posted only once the count reaches the limit and no timeout
            // was reported yet; after that the task stops rescheduling itself. With a limit of
            // zero or less it keeps counting every 1000 ms until it is removed from the handler.
            if (bufferMaxSeconds > 0 && bufferSeconds >= bufferMaxSeconds) {
                if (!isTimeoutNotified) {
                    playHandler.sendEmptyMessage(90019);
                }
            } else {
                playHandler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * 设置连续播放器
     */
    private void openTeleplayEpisodes() {
        // 电视剧
        if (movieDetail.movie_type == 2) {
            VDVideoListInfo sohuListInfo = new VDVideoListInfo();
            // A missing or empty episode list ends the activity after a toast.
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
                    // The title is the show name plus the episode label, with the season name
                    // between them when movie_season_is_show is 1.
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

                // The list must be opened before playTeleplay, which checks that the list has an
                // entry at mTeleplayNumber.
                videoView.open(activity, sohuListInfo);

                playTeleplay(getTraceInfo());
            }
        }
    }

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



    private void playTeleplay(String functionInvoke) {
        Log.e(TAG, "xiaoming 调用 playTeleplay 方法的位置在 " + functionInvoke + " 行 ");
        if (movieDetail != null) {
            Log.e(TAG, "mDetailEntity not null---mTeleplayNumber:" + mTeleplayNumber);
            // Nothing happens when the player list is absent or has no entry at the current index;
            // only a log line is written.
            if (videoView.getListInfo() != null && videoView.getListInfo().getVideoInfo(mTeleplayNumber) != null) {
                Log.i(TAG, "mMovieSeasonEntity.movie_id is "+ movieSeason.movie_id + "  mTeleplayNumber+1:"+(mTeleplayNumber+1));
                // mTeleplayNumber is a zero-based list index while downloads are keyed by episode
                // number, so index 0 looks up episode 1.
                String cachedUrl = getDownloadedPlayUrl(movieSeason.movie_id, (mTeleplayNumber + 1));
                
                Log.i(TAG, "mFromCache11 is " + mFromCache);
                Log.i(TAG, "mMovieSeasonEntity.movie_season_now_number1:" + movieSeason.movie_season_now_number);
                Log.i(TAG, "mMovieSeasonEntity:" + (movieSeason.movie_series_list == null ? 0 : movieSeason.movie_series_list.size()));
                
                if (mFromCache == 1) {
                	dismissProgressDialog();
                	// 缓存的电影处理
                    mCurrentPlayTeleplayId = PumpkinGlobal.getInstance().mloadOperator.getTeleplayDownloadInfo(String.valueOf(movieSeason.movie_id), String.valueOf((mTeleplayNumber + 1))).teleplay_episode_id;
                    VideoDownloadInfo teleplayEpisodeDownloadInfo = PumpkinGlobal.getInstance().mloadOperator.getTeleplayEpisodeDownloadInfo(mCurrentPlayTeleplayId);
                    try{
                        long downloadCompletedTime = teleplayEpisodeDownloadInfo.movie_download_complete_time;
                        Log.e(TAG,"downloadCompletedTime:"+downloadCompletedTime);
                        // A zero completion time plays the cached file. A nonzero time earlier
                        // than the current clock loads the episode online instead.
                        if(downloadCompletedTime!=0){
                            if(downloadCompletedTime<System.currentTimeMillis()){
                                Log.e(TAG, "播放线上的电视剧");

                                // The index must fall inside the episode list and the entry must
                                // carry a nonzero movie id, otherwise the activity finishes.
                                if (movieSeason == null || movieSeason.movie_series_list == null || mTeleplayNumber>=movieSeason.movie_series_list.size() || movieSeason.movie_series_list.get(mTeleplayNumber) == null || movieSeason.movie_series_list.get(mTeleplayNumber).movie_id == 0) {
                                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                    finish();
                                } else if (NetworkUtil.isNetworkAvailable(activity)) {


                                    if (AndroidUtil.isOnlyMobileType(HorizonPlayActivity.this)&&PumpkinStaticManager.isShowMobileTip) {
                                        // Pending 90025 messages are dropped before the toast
                                        // shows, so only one is queued, 3000 ms after the latest
                                        // show.
                                        playHandler.removeMessages(90025);

                                        if(mMobilePlayToast!=null){
                                            mMobilePlayToast.show();
                                            playHandler.sendEmptyMessageDelayed(90025, 3000);
                                        }

                                    }
                                    loadMovieUrl(movieSeason.movie_series_list.get(mTeleplayNumber).movie_id);
                                    currentMovieId = movieSeason.movie_series_list.get(mTeleplayNumber).movie_id;
                                    // isMovieCompleted is true when the episode is loaded online
                                    // and false when it is played from the cache.
                                    isMovieCompleted = true;
                                } else {
                                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                    finish();
                                }
                            }else{
                                Log.e(TAG, "播放缓存的电视剧");
                                isMovieCompleted = false;
                                // 跳出片尾
                                if(teleplayEpisodeDownloadInfo.movie_end_subtitles_start_position !=0&&mTeleplayNumber==movieSeason.movie_series_list.size()-1) {
                                	mTeleplayEndTime = teleplayEpisodeDownloadInfo.movie_end_subtitles_start_position;
                                	// The end-credits start arrives in seconds and is scaled to
                                	// milliseconds, e.g. 2580 becomes 2580000. It is only used for
                                	// the last episode of the season.
                                	mTeleplayEndTime = mTeleplayEndTime * 1000;
                                	playHandler.sendEmptyMessage(90020);
                                }
                                playUrl = cachedUrl;
                                coverView.setVisibility(View.GONE);
                                Log.i(TAG, "mProScreenmovieId:" + mCurrentPlayTeleplayId);
                                PumpkinGlobal.getInstance().mloadOperator.updateTeleplaySaw(mCurrentPlayTeleplayId);
                                // Cached files are played directly, so the P2P flag is cleared for
                                // them.
                                PumpkinAppGlobal.P2P_ENABLED = 0;
                                startPlayTeleplay(cachedUrl);
                            }
                        }else{
                            Log.e(TAG, "播放缓存的电视剧");
                            isMovieCompleted = false;
                            // 跳出片尾
                            if(teleplayEpisodeDownloadInfo.movie_end_subtitles_start_position !=0&&mTeleplayNumber==movieSeason.movie_series_list.size()-1) {
                            	mTeleplayEndTime = teleplayEpisodeDownloadInfo.movie_end_subtitles_start_position;
                            	mTeleplayEndTime = mTeleplayEndTime * 1000;
                            	playHandler.sendEmptyMessage(90020);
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
                    if (movieSeason == null || movieSeason.movie_series_list == null || mTeleplayNumber>=movieSeason.movie_series_list.size() || movieSeason.movie_series_list.get(mTeleplayNumber) == null || movieSeason.movie_series_list.get(mTeleplayNumber).movie_id == 0) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        finish();
                    } else if (NetworkUtil.isNetworkAvailable(activity)) {
                    	// 直接播放并加载url
                    	if (AndroidUtil.isOnlyMobileType(this)&&PumpkinStaticManager.isShowMobileTip) {
                            playHandler.removeMessages(90025);
                            // isDestroyed() exists only from API 17 on, so the version check must
                            // come before it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mMobilePlayToast != null && !isFinishing()&&!isDestroyed()) {
                                mMobilePlayToast.show();
                                playHandler.sendEmptyMessageDelayed(90025, 3000);
                            }
                        }
                        loadMovieUrl(movieSeason.movie_series_list.get(mTeleplayNumber).movie_id);
                        currentMovieId = movieSeason.movie_series_list.get(mTeleplayNumber).movie_id;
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
        // Covers stay visible only on Wi-Fi.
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
        try {
            setupVideoRatesOrToast();
            controller.setPlayFlow(playFlow);
            // An empty or null URL logs code 6, toasts and finishes instead of playing.
            if (playUrl == null || "".equals(playUrl)) {
                Log.i(TAG, "6666666");
                setMoviePlayerLog(playUrl, movieSeason.movie_series_list.get(mTeleplayNumber).movie_id, 6);
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
                finish();
            } else {
                handleNetworkChange();
                mCurrentPlayTeleplayId = movieSeason.movie_series_list.get(mTeleplayNumber).movie_id;

                bufferStartTime = SystemClock.elapsedRealtime();

                accumulatedTime += (bufferStartTime - mLastStartTime);

                // The episode duration is passed to the CDN lookup as the buffered position.
                bufferedPosition = movieSeason.movie_series_list.get(mTeleplayNumber).movie_duration;

                Log.e(TAG, "aaaaaaaaaaamPlayUrl:" + playUrl);

                cdnKey = playUrl;
                // The returned map must hold "play_url". If it is missing, the exception lands in
                // the catch below, which logs, toasts and finishes.
                Map map = PumpkinAppGlobal.getPlayUrlByCDN(playUrl, bufferedPosition);
                String moviePlayUrl = map.get("play_url").toString();
                Log.i(TAG, "moviePlayUrl:" + moviePlayUrl);
                mMoviePlayUrl = moviePlayUrl;
                Log.i(TAG, "map.get(Constants.MPVIE_PLAY_URL_TYPE)12:" + moviePlayUrl);
                Log.i(TAG, "xiaohong p2p 重定向前======>" + moviePlayUrl);
                // The PCDN branch is only taken while P2P is already enabled. The flag then stays
                // 1 only if the rewritten address points at the local proxy on 127.0.0.1.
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
                    getDownloadedPlayUrl(moviePlayUrl, 0);
                    playHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "mTencentChangeRate1:" + isUserPaused);
                            if (!isUserPaused) {
                                startPlayTeleplay(moviePlayUrl);
                            } else {
                                isUserPaused = false;
                            }
                        }
                    }, 10000);

                } else if (map.get("play_type") != null && map.get("play_type").equals(PlayType.XUNLEI_P2P) && PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {
                    clingDeviceId = moviePlayUrl;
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
        Log.e(TAG, "startPlayTeleplay");

        Log.i(TAG, "xiaohong p2p 重定向后======>" + playUrl);

        // The URL can be empty here after a P2P rewrite; the same logging and finish path applies.
        if (playUrl == null || "".equals(playUrl)) {
            Log.i(TAG, "888888");
            setMoviePlayerLog(this.playUrl, movieSeason.movie_series_list.get(mTeleplayNumber).movie_id, 6);
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
            dismissProgressDialog();
            finish();
        } else {
            setTeleplayUi();
            Log.i(TAG, "playUrl:" + playUrl);
            Log.e(TAG, "----------->playUrl:" + playUrl);
            Log.i(TAG, "mTeleplayNumber：" + mTeleplayNumber);
            // The previous episode's drag, status and timing values are cleared before the new URL
            // is set up.
            resetPlaybackState();
            clingPlayUrl = playUrl;
            if (actionLogged) {
                playHandler.sendEmptyMessage(90023);
            }

            // The online source URL is logged when streaming, the local path when playing from
            // cache.
            setMoviePlayerLog(mFromCache == 0 ? this.playUrl : playUrl, mCurrentPlayTeleplayId, 0);
            // 初始化位置
            mPlayGridView.setCurrent(mTeleplayNumber);
            dlnaGridView.setCurrentPosition(mTeleplayNumber);
            // The resolved URL and cache flag are written into the controller's list entry at the
            // current index before play reads it.
            controller.getVideoList().getVideoInfo(mTeleplayNumber).mPlayUrl = playUrl;
            if (mFromCache == 0) {
                controller.getVideoList().getVideoInfo(mTeleplayNumber).isCache = false;
            } else {
                controller.getVideoList().getVideoInfo(mTeleplayNumber).isCache = true;
            }

            Log.i(TAG, "ID:" + mCurrentPlayTeleplayId);

            // The start offset is decided in order and later steps override earlier ones. An
            // episode switch starts at 0 and clears the flag; otherwise the offset comes from the
            // intent or the history table. A projection change then replaces it, and a Wi-Fi
            // handover replaces that.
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

            // The history table reports -1 when there is no saved position, which means starting
            // from the beginning.
            if (mPlayLength == -1) {
                mPlayLength = 0;
            }

            if (isMovieChangeProScreen) {
                mPlayLength = lastPlayTime;
            }

            Log.e(TAG, "startPlayTeleplay----mIsChangeWifiPlay:" + isChangingWifi + ";mCurMobilePlayPosition:" + mCurMobilePlayPosition);
            if (isChangingWifi) {
                mPlayLength = mCurMobilePlayPosition;
                isChangingWifi = false;
            }

            Log.i(TAG, "历史时长:" + mPlayLength);
            
            // The three position trackers all start from the chosen start offset.
            lastPosition = mPlayLength;
            elapsedTime = mPlayLength;
            mLastPosition = elapsedTime;

            Log.i(TAG, "mTeleplayNumber:" + mTeleplayNumber + " mPlayLength:" + mPlayLength);
            Log.i(TAG, "mFromCache:" + mFromCache);
            // Streaming over mobile data with the tip flag off hands message 92000 to the player
            // and returns without calling play. The 90016 report below is then not scheduled
            // either.
            if (mFromCache == 0 && AndroidUtil.isOnlyMobileType(activity)) {
                if (!PumpkinStaticManager.isShowMobileTip) {
                    // 交给播放器显示移动网络播放提示
                    Message msg = controller.mMessageHandler.obtainMessage();
                    msg.what = 92000;
                    msg.obj = playFlow;
                    controller.mMessageHandler.sendMessage(msg);
                    return;
                }else{
                    controller.notifyHideMobileWarning();

                    playHandler.removeMessages(90025);

                    if(mMobilePlayToast!=null){
                        mMobilePlayToast.show();
                        playHandler.sendEmptyMessageDelayed(90025, 3000);
                    }
                }
            }
            Log.i(TAG, "播放之前 length "+mPlayLength);
            // Playback starts at the chosen index and offset.
            videoView.play(mTeleplayNumber, mPlayLength);
            Log.i(TAG, "播放之后 length "+mPlayLength);
            // The send interval is kept in seconds; 1000L makes the product a long, e.g. 30 gives
            // 30000 ms.
            playHandler.sendEmptyMessageDelayed(90016, PumpkinAppGlobal.getInstance().mMQTTSendTime * 1000L);
        }
    }

}
