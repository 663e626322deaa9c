package cn.telbero.cinema.activity.videoplay;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.activity.setting.PlayRepairActivity;
import cn.telbero.cinema.activity.splendidpreview.SplendidPreviewActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.projectscreen.AccountProjectScreen;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.project_screen.ProjectScreenStatusSaver;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.view.popup_window.ProjectScreenActionPopupWindow;
import cn.telbero.vclog.VCLogGlobal;
import com.library.upnpdlna.MediaPlayerController;
import com.library.upnpdlna.control.ClingPlayControl;
import com.library.upnpdlna.control.callback.ControlCallback;
import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.entity.ClingPositionResponse;
import com.library.upnpdlna.entity.IResponse;
import com.library.upnpdlna.service.manager.ClingManager;
import com.library.upnpdlna.util.Utils;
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
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import org.fourthline.cling.support.model.TransportState;

/**
 * @Description: 视频播放页面
 */
@Deprecated
public class HorizonPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener,
        IVDVideoMobileContinuePlay,
        IVDVideoViewChangeMobilePlay,
        IVDVideoViewChangeWifiPlay,
        IVDVideoViewNetChangeListener,
        VDVideoExtListeners.OnVDVideoCompletionListener,
        VDVideoExtListeners.OnVDVideoDlnaPlaylistListener,
        VDVideoExtListeners.OnVDVideoErrorListener,
        VDVideoExtListeners.OnVDVideoInfoListener,
        VDVideoExtListeners.OnVDVideoPlaylistListener,
        VDVideoExtListeners.OnVDVideoPreparedListener,
        VDVideoExtListeners.OnVDVideoProScreenPlayListener,
        VDVideoExtListeners.OnVideoRateListener,
        IVDVideoViewPlayErrorListener, SelfPageView {

    private static final String TAG = "HorizonPlayActivity";
    /**
     * Static reference used for network checks and as the popup's context.
     */
    public static HorizonPlayActivity activity = null;

    /**
     * 模块1   界面控件
     */
    private ImageView siv_layout_loading;
    private RelativeLayout rl_horizon_vipremind;
    private TextView tv_top_subTitle_userName2;
    private RelativeLayout mainBodyLayout;
    private VDVideoViewLayer videoLayer;
    private VDVideoViewLayer secondVideoLayer;
    private ProgressBar loadingProgressBar;
    private VDVideoControlProgressContainer progressContainer;

    /**
     * 模块2    视频播放的控制模块
     */
    private boolean isCartonPlay;   //是否卡顿
    private String backReason;
    private String errorCodeText = "";
    private boolean isPlayNormal = false;
    private long durationCheckTime = 0L;
    private String playUrl;     //播放地址
    private String definition;
    private String cachedUrl;
    private String mediaName;
    private ImageView backIcon2;
    private ImageView fullscreenBtn;

    private String movieId;
    private String categoryId;
    private String intentCategoryId;

    private ProjectScreenActionPopupWindow mProjectScreenActionWindow;
    private VDVideoView videoView = null;
    public VDVideoViewController controller;
    public long mDuration;
    public long mPlayLength;

    private MediaPlayerController mediaPlayerController;

    private int currentState = 0;
    private int currentRateIndex = 0;
    private int defaultRateIndex = 1;

    //影片详情
    private MovieDetailEntity data;
    //连续剧集对象
    private MovieDetailEntity.MovieSeasonEntity seasonEntity;
    //播放地址实体类
    private MovieUrlResult.MovieUrlEntity urlEntity;

    //推荐影片列表
    private RecommendMovieList recommendMovieList;

    private String pageCode = "XX";
    private boolean isPaused = false;

    private int currentMovieId = 0;

    private long loadStartTime = 0L;
    private long bufferStartTime = 0L;
    private long bufferTotalTime = 0L;

    //当前剧集的下标
    private int episodeIndex = 0;
    private boolean episodeSwitching;
    private boolean episodeLoaded = false;

    private boolean fullScreen;
    private boolean fullScreenRequested;
    private boolean actionLogged;
    private int lastPlayProgress;
    private long lastPlayTime;

    private int bufferPercent = 0;
    private int lastDurationSeconds = 0;
    private int maxRetry = 6;
    private boolean isStarted = false;
    private long dragEndPos = -1L;
    private long seekEndPos = -1L;

    /*** 模块详述：   视频推屏相关的模块*/
    private DeviceEntity device;
    /**
     * Static, so every instance of this page shares one control object.
     */
    private static ClingPlayControl clingPlayControl = new ClingPlayControl();

    private long lastDlnaPosition = 0L;
    private long lastDlnaDuration = 0L;
    private long bufferedPosition = 0L;

    private String mMoviePlayUrl;       //当前的播放地址
    private String cdnKey = "";

    private PlayHandler playHandler = new PlayHandler(this);

    /**
     * 每秒累加一次播放计时，达到上限时发送通知，否则继续计时
     */
    class PlayTimerTask implements Runnable {
        @Override
        public void run() {
            HorizonPlayActivity.this.playTimeCounter++;
            // A limit of zero or less never ends the count, and the task reposts itself every
            // second. Once the limit is reached it is no longer reposted, so counting stops.
            // Message 90019 is skipped if timeLimitReached is already set.
            if (HorizonPlayActivity.this.playTimeLimit > 0L && HorizonPlayActivity.this.playTimeCounter >= HorizonPlayActivity.this.playTimeLimit) {
                if (!HorizonPlayActivity.this.timeLimitReached) {
                    HorizonPlayActivity.this.playHandler.sendEmptyMessage(90019);
                }
            } else {
                HorizonPlayActivity.this.playHandler.postDelayed(this, 1000L);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_normal:      //流畅播放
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
                        // When an error code text exists, the earlier reason is kept after the
                        // user marker.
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
                // Ignored while isCartonPlay is true, so the diagnosis page cannot be left this
                // way during a stall.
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
                    fullscreenBtn.setBackgroundResource(R.drawable.full_screen_icon);
                } else {
                    /**
                     * 全屏显示
                     * actionlog:B19
                     */
                    VCLogGlobal.getInstance().setActionLog("B19");
                    fullScreen = true;
                    fullscreenBtn.setBackgroundResource(R.drawable.normal_screen_icon);
                }
                //记录当前的播放位置
                lastPlayTime = videoView.getListInfo().getCurrInfo().mVideoPosition;
                // Rate index 0 reloads the address from lastPlayProgress. Any other rate goes
                // through message 90023.
                if (currentRateIndex == 0) {
                    loadMovieUrl(lastPlayProgress);
                } else {
                    playHandler.sendEmptyMessage(90023);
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
                // The action log and saved position are written before the bounds check, so they
                // also run when there is no next episode.
                savePlayerActionLog(String.valueOf(4), 0);
                savePlayPosition(false, String.valueOf(4));
                final int num = episodeIndex + 1;

                // With no list, no index past the end, or a null entry, playback pauses, a toast
                // shows, and episodeIndex is left unchanged. seasonEntity itself must be non-null.
                if (seasonEntity.movie_series_list == null || num >= seasonEntity.movie_series_list.size() || seasonEntity.movie_series_list.get(num) == null) {
                    videoView.onPause();
                    ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);
                    break;
                }
                episodeIndex++;
                // The old episode's address, name, URL entity, loaded flag and buffer counters are
                // cleared before playTeleplay, so none carry over.
                videoView.stop();
                playUrl = "";
                mediaName = "";
                urlEntity = null;
                episodeLoaded = false;
                resetBufferCounters();
                playTeleplay(getTraceInfo());
                break;
            case R.id.hotizon_vipremind_rl_btn:
                /**
                 * 打开支付的界面
                 */
                String url = null;
                // The pay page opens only when the stored pay address is non-null.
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
                rl_horizon_vipremind.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void hideSystemUi(View view) {
        // IMMERSIVE_STICKY exists from API 19, hence the check against 18. Older versions set only
        // the fullscreen flag, on videoLayer.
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

    private void postHideSystemUi(final View view, long delayTime) {

        // Runs through playHandler after the delay, on the handler's thread.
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
        mProjectScreenActionWindow = new ProjectScreenActionPopupWindow(HorizonPlayActivity.activity);

        mProjectScreenActionWindow.show(mainBodyLayout);
        mProjectScreenActionWindow.setOnActionListener(new ProjectScreenActionPopupWindow.OnActionListener() {
            @Override
            public void refresh() {
                /**
                 * 投屏  点击刷新，点击事件
                 * actionlog B8
                 */
                VCLogGlobal.getInstance().setActionLog("B8");
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    lastDlnaDuration = System.currentTimeMillis();
                    //3秒内只刷新一次
                    if (lastDlnaDuration - lastDlnaPosition > 3000) {
                        lastDlnaPosition = lastDlnaDuration;
                        requestScreenDeviceList();
                    }
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
            }

            @Override
            public void dismiss() {
                // Reloads data only if the page was marked paused, and clears the mark so the
                // reload happens once per pause.
                if (isPaused) {
                    isPaused = false;
                    onResumeGetUserAndMovieData();
                }
            }

            @Override
            public void onSameAccountItemSelect(AccountProjectScreen device, DeviceEntity deviceEntity) {
                if (NetworkUtil.isNetworkAvailable(HorizonPlayActivity.activity)) {
                    // The device is remembered only when the network is available.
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
                controller.notifyShowProjectionScreen(getResources().getString(R.string.projectioning_screen_start), 10, data.movie_type);
                controller.notifyShowProScreenDeviceName(clingDevice.getDevice().getDetails().getFriendlyName());
                ProjectScreenStatusSaver.getInstance().setClingDevice(clingDevice);
                // The device is stored first. Projection starts 1200 ms later, reading
                // mMoviePlayUrl at that moment.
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
        // System bars are hidden 1.5 s later, after the panel has been shown.
        postHideSystemUi(videoLayer, 1500L);
        controller.notifyHideBottomControllerBar();
        controller.notifyHideTopControllerBar();

        showProjectScreenActionWindow();
    }

    private void startPlayAction() {
        Log.i(TAG, "dong 调用 playAction() ");

        // State codes stay paired with the transport state. PLAYING is 1 here, PAUSED_PLAYBACK is
        // 2 in pausePlayback, and STOPPED is 3 in stopPlayback.
        mediaPlayerController.setCurrentState(TransportState.PLAYING);
        clingPlayControl.setCurrentState(1);
        controller.notifyShowPlayButtonUI(0);
        controller.notifyShowProjectionScreen(getResources().getString(R.string.projectioning_screen_success_playing), maxRetry, data.movie_type);

        //当前视频的类型
        if (data.movie_type == 1) {
            Log.i(TAG, "dong setProjectScreenVideoName " + data.movie_name);
            controller.setProjectScreenVideoName(data.movie_name);
        } else {
            Log.i(TAG, "dong setProjectScreenVideoName " + data.movie_name + seasonEntity.movie_season_now_number_str + "第" + (episodeIndex + 1) + "集");
            controller.setProjectScreenVideoName(data.movie_name + seasonEntity.movie_season_now_number_str + "第" + (episodeIndex + 1) + "集");
        }
        mediaPlayerController.startUpdateSeekBar();
    }

    private void updateProgress(ClingPositionResponse clingPositionResponse) {
        // Position reports are dropped while a seek is in flight, because isDlnaStarted stays true
        // from seekProjection until its callback. A pre-seek position therefore cannot overwrite
        // the bar.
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
        // The comment says this converts to seconds. mDuration is divided by 1000 the same way, so
        // 5,400,000 becomes 5400 and both values share one unit.
        int currentPosition = Utils.getIntTime(duration) / 1000;    //转换为秒
        int totalDuration = (int) mDuration / 1000;
        controller.notifyDurationTimeAndRealTime(duration, Utils.getStringTime((int) mDuration));

        //重新设置当前的进度
        controller.notifyShowSeekChange(currentPosition, totalDuration);
        // Treated as the end once fewer than 3 seconds remain: with 5400 s total, 5398 s ends the
        // session, and so does any position past the total. Only movie_type 1 stops projection
        // here; other types keep going.
        if (currentPosition == totalDuration || totalDuration - currentPosition < 3) {   // 接近播放结束
            if (data.movie_type == 1) {
                controller.notifyShowProjectionScreen(getResources().getString(R.string.projection_screen_complete), 11, data.movie_type);
                stopProjectScreen(getTraceInfo());
            }

        }
        // bufferPercent receives the position in seconds here, not a percentage.
        bufferPercent = currentPosition;
        if (currentPosition > 0) {
            // isStarted turns true only after the receiver reports a position above zero.
            // playProjectScreenUrl resets it to false.
            isStarted = true;
        }
        //全局赋值
        lastDurationSeconds = totalDuration;

    }

    private void pausePlayback() {
        mediaPlayerController.setCurrentState(TransportState.PAUSED_PLAYBACK);
        clingPlayControl.setCurrentState(2);
        controller.notifyShowPlayButtonUI(1);
        videoView.onPause();
        mediaPlayerController.pauseUpdateSeekBar();
    }

    private void stopPlayback() {
        mediaPlayerController.setCurrentState(TransportState.STOPPED);
        clingPlayControl.setCurrentState(3);
        controller.notifyShowPlayButtonUI(1);
        controller.notifyShowProjectionScreen(getResources().getString(R.string.projectioning_screen_success_playing), maxRetry, data.movie_type);
        mediaPlayerController.pauseUpdateSeekBar();
    }

    private void playNewUrl(String url, String movieId, String movieName, final String duration, final int progress) {
        Log.i(TAG, "zhang playNew url = " + url);
        clingPlayControl.playNew(url, movieId, movieName, duration, new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e(TAG, "重新播放成功progress " + progress + " duration " + duration);
                // A nonzero start point is applied 1500 ms after playNew succeeds.
                // startProjectScreenSession runs at once and does not wait for that seek. On
                // failure nothing happens, so the session is never started.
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

    private void resumePlayback2() {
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
     * True only between a seek request and its callback.
     */
    private boolean isDlnaStarted = false;

    private void seekProjection(int currentProgress) {
        Log.e(TAG, "调整播放进度 " + currentProgress);
        // Both the success and the failure callback clear the flag and restart seek-bar updates.
        // Either outcome resumes position reports.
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

    private void stopProjectScreen(String traceInfo) {
        Log.e(TAG, " 调用 stopDLNA() 方法 在 " + traceInfo + " 行");
        // This is a no-op unless a projection is active, so B11 is logged and the local player
        // resynced only once per session.
        if (!ProjectScreenStatusSaver.getInstance().isProjectScreenDoing()) {
            return;
        }
        // The stop command is not awaited. Local state below is reset immediately whatever the
        // receiver answers.
        clingPlayControl.stop(new ControlCallback() {
            @Override
            public void success(IResponse response) {
            }

            @Override
            public void fail(IResponse response) {
            }
        });

        hideProjectionScreen();
        // Must run before the doing flag is cleared. It reads the last position saved by
        // updateProgress and resumes local playback from it.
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
        ClingPositionResponse response = ProjectScreenStatusSaver.getInstance().getClingPositionResponse();
        long seekPosition;
        // updateProgress only stores responses whose getResponse() is non-null. Without a saved
        // response, playback falls back to mPlayLength.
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

        // The doing flag must be set here, because stopProjectScreen ignores calls while it is
        // false.
        ProjectScreenStatusSaver.getInstance().setProjectScreenDoing(true);
        ProjectScreenStatusSaver.getInstance().setIntent(getIntent());
        ProjectScreenStatusSaver.getInstance().setDetailEntity(data);
        startPlayAction();

        ProjectScreenStatusSaver.getInstance().setProjectScreenTeleplayNumber(episodeIndex);
        // Message 66669 is sent 3000 ms after the session starts.
        playHandler.sendEmptyMessageDelayed(66669, 3000);
    }

    private void showProjectionFailed() {
        controller.notifyShowProjectionScreen(getResources().getString(R.string.projectioning_screen_failed), 9, data.movie_type);
    }

    private void hideProjectionScreen() {
        controller.notifyHideProjectionScreen();
    }

    private void playProjectScreenUrl() {
        bufferPercent = 0;
        String moviePlayUrl = mMoviePlayUrl;
        Log.i(TAG, "proPlayUrl:" + moviePlayUrl);
        // A null or empty address is reported as a projection failure, and nothing is sent to the
        // device.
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
            // The address comes from cdnKey and bufferedPosition. A missing "play_url" entry
            // throws, and the error is collected without starting projection. The start point is
            // the local player's current position.
            String vpath = PumpkinAppGlobal.getPlayUrlByCDN(cdnKey, bufferedPosition).get("play_url").toString();
            Log.i(TAG, "vpath:" + vpath);
            playNewUrl(vpath, String.valueOf(currentMovieId), data.movie_name, String.valueOf(mDuration), (int) controller.getCurrentPosition());
            controller.notifyShowProjectionScreenRate(mediaName);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
    }

    private void postPlayProjectScreen(long delayTime) {
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playProjectScreenUrl();
            }
        }, delayTime);
    }

}
