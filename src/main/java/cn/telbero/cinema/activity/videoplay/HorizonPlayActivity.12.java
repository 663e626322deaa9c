package cn.telbero.cinema.activity.videoplay;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.view.CustomMobilePlayToast;
import cn.telbero.cinema.view.customdialog.RecommendDialog;
import cn.telbero.vclog.VCLogGlobal;
import com.library.upnpdlna.DLNAControl;
import com.library.upnpdlna.control.DLNA_SetVolumeManager;
import com.library.upnpdlna.service.manager.ClingManager;
import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeMobilePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeWifiPlay;
import com.sina.sinavideo.sdk.IVDVideoViewNetChangeListener;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.widgets.IVDVideoViewPlayErrorListener;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayGridView;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.lang.ref.WeakReference;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * A playback screen that receives the video SDK callbacks and DLNA casting results. UI work from
 * those sources is funnelled as messages through playHandler.
 */
@Deprecated
public class HorizonPlayActivity
        extends BaseProjectScreenActivity
        implements View.OnClickListener, SelfPageView, IVDVideoMobileContinuePlay, IVDVideoViewChangeMobilePlay, IVDVideoViewChangeWifiPlay, IVDVideoViewNetChangeListener, VDVideoExtListeners.OnVDVideoCompletionListener, VDVideoExtListeners.OnVDVideoDlnaPlaylistListener, VDVideoExtListeners.OnVDVideoErrorListener, VDVideoExtListeners.OnVDVideoInfoListener, VDVideoExtListeners.OnVDVideoPlaylistListener, VDVideoExtListeners.OnVDVideoPreparedListener, VDVideoExtListeners.OnVDVideoProScreenPlayListener, VDVideoExtListeners.OnVideoRateListener, IVDVideoViewPlayErrorListener {
    private static final String TAG = "HorizonPlayActivity";
    private RelativeLayout vipTipLayout;
    private TextView clockText;
    private RelativeLayout playerContainer;
    private TextView titleText2;
    public VDVideoViewController controller;
    private VDVideoView videoView = null;
    private int episodeIndex = 0;

    private int currentRateIndex = 0;
    private long lastPlayTime;
    private String clingPlayUrl;
    private String clingDeviceName = "";
    private int resumeIndex = 0;
    public long mPlayLength;
    private String playUrl;
    private MovieDetailEntity movieDetail;
    private MovieDetailEntity.MovieSeasonEntity movieSeason;
    private RecommendMovieList recommendList;
    private boolean fullScreen;
    private VDVideoPlayGridView mPlayGridView;
    private long mLastPosition = 0;
    private long elapsedTime = 0;
    /**
     * True after the slow-network toast has been shown. DelayedTask then moves on to the stall
     * tip.
     */
    private boolean episodeLoaded = false;
    /**
     * Once true, neither timer task sends another stall tip.
     */
    private boolean isTimeoutNotified = false;
    /**
     * Seconds counted by DelayedTask. It is reset to 0 when the slow-network toast fires.
     */
    private int bufferStartCount = 0;
    private int bufferSeconds = 0;
    private long bufferStartTime2 = 0;
    /**
     * Buffering limit in seconds, shared by both timer tasks. A value of 0 or below disables
     * BufferTimeoutTask.
     */
    private long bufferMaxSeconds;
    private CustomMobilePlayToast mMobilePlayToast;
    /**
     * Created during construction, so it binds to the looper of the thread building the activity.
     */
    private PlayHandler playHandler = new PlayHandler(HorizonPlayActivity.this);
    private RecommendDialog recommendDialog;

    private class PlayHandler extends Handler {
        private WeakReference<HorizonPlayActivity> activityRef;

        @Override
        public void handleMessage(Message paramMessage) {
            final HorizonPlayActivity activity = activityRef.get();

            // The activity is held weakly so queued or delayed messages do not keep it alive.
            // Messages that arrive after it is gone or finishing are dropped.
            if ((activity == null) || (activity.isFinishing())) {
                return;
            }
            // Any exception from a case is reported and swallowed so that one bad message does not
            // crash the main looper.
            try {
                switch (paramMessage.what) {
                    // 同一影片已在投屏：暂停本地播放并显示投屏状态
                    case 136:
                        Log.e(TAG, "同一个影片 暂停播放 显示投屏状态 ");
                        videoView.onPause();
                        controller.notifyShowProjectionScreen(
                                HorizonPlayActivity.this.getResources().getString(R.string.projectioning_screen_success_playing)
                                , 6, movieDetail.movie_type);
                        break;
                    // 跳转至选集
                    case 90008:
                        // Each case first clears other queued copies of its own code, so a burst
                        // of identical messages runs the action once.
                        playHandler.removeMessages(90008);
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
                        // arg1 carries the device volume reported for the casting device.
                        ClingManager.getInstance().setmDeviceVolume(paramMessage.arg1);
                        break;
                    }
                    case 66668:
                        playHandler.removeMessages(66668);
                        break;
                    // 开启投放服务成功
                    case 90004:
                        playHandler.removeMessages(90004);

                        controller.notifyShowProjectionScreen(
                                activity.getResources().getString(R.string.projection_screen_success)
                                , 2, movieDetail.movie_type);
                        break;
                    // 开启投放服务失败
                    case 90005:
                        playHandler.removeMessages(90005);
                        controller.notifyShowProjectionScreen(
                                activity.getResources().getString(R.string.projection_screen_failed)
                                , 3, movieDetail.movie_type);
                        break;
                    case 90006:
                        playHandler.removeMessages(90006);
                        VCLogGlobal.getInstance().setActionLog("B7");
                        final Intent _web_view_intent = new Intent(activity, WebViewActivity.class);
                        _web_view_intent.putExtra("WEB_H5", SPUtils.getInstance().
                                getString("SCREEN_PROJECTION_STR"));
                        HorizonPlayActivity.this.startActivity(_web_view_intent);
                        break;
                    case 90014: {
                        playHandler.removeMessages(90014);
                        // The flag is set before playback starts. movie_type 2 goes through the
                        // teleplay path and every other type through the movie path.
                        PumpkinAppGlobal.P2P_ENABLED = 1;
                        String tencentPlayUrl = (String) paramMessage.obj;
                        Log.i(TAG, "tencentPlayUrl : " + tencentPlayUrl);
                        if (movieDetail.movie_type == 2) {
                            HorizonPlayActivity.this.playTeleplay(tencentPlayUrl);
                        } else {
                            HorizonPlayActivity.this.playMovie(tencentPlayUrl);
                        }
                        break;
                    }
                    case 90015: {
                        playHandler.removeMessages(90015);
                        String tencentPlayUrl = (String) paramMessage.obj;

                        clingPlayUrl = tencentPlayUrl;
                        controller.setVideoPath(tencentPlayUrl, fullScreen);
                        // The new path is started at the position the current list entry already
                        // reached, so the stream switch keeps the viewer's place.
                        mPlayLength = videoView.getListInfo().getCurrInfo()
                                .mVideoPosition;
                        controller.seekTo(mPlayLength);
                        break;
                    }
                    case 90013:
                        playHandler.removeMessages(90013);
                        VCLogGlobal.getInstance().setActionLog("B23");
                        if (NetworkUtil.isConnectNetwork(HorizonPlayActivity.this)) {
                            handleMovieSwitch(getTraceInfo());
                            Log.i("==============isclick", "click");
                            vipTipLayout.setVisibility(View.GONE);
                        } else {
                            // Any existing warning is hidden first, so only the no-network warning
                            // remains.
                            controller.notifyHideMobileWarning();
                            controller.notifyMobileWarning(HorizonPlayActivity.this.getResources().getString(R.string
                                    .play_no_network), "");
                        }
                        break;
                    case 90017:
                        playHandler.removeMessages(90017);
                        // Without recommendations nothing is shown. Only the first entry is
                        // offered in the dialog.
                        if (recommendList == null || recommendList.content == null ||
                                recommendList.content.size() == 0) {
                            return;
                        }
                        Log.e(TAG, "PLAY_END_RECOMMEND_MOVIES mRecommendMovieList.content.get(0):" + recommendList.content.get(0).movie_name);
                        Log.e(TAG, "PLAY_END_RECOMMEND_MOVIES mRecommendMovieList.size():" + recommendList.content.size());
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
                                        // The action log and position are saved before stop(), so
                                        // they record the movie being left rather than the new
                                        // one.
                                        savePlayerActionLog(String.valueOf(4), 0);
                                        savePlayPosition(false, String.valueOf(4));
                                        // stops playing
                                        videoView.stop();
                                        clingDeviceName = "-18";
                                        resetPlaybackState();
                                        movieDetail = param;
                                        episodeIndex = 0;
                                        currentRateIndex = 0;
                                        // currentRateIndex 1 marks that a locally cached copy
                                        // exists. This is the only value for which 90023 restarts
                                        // playback from lastPlayTime.
                                        if (param.movie_type == 1) {
                                            String localVideoUrl = DataUtils.isCacheMovie(param
                                                    .movie_id);
                                            if (localVideoUrl != null) {
                                                currentRateIndex = 1;
                                            }
                                        } else if (param.movie_type == 2) {
                                            if (param.movie_season_list != null) {
                                                // The last season with a non-empty series list wins,
                                                // and its first episode is checked for a cached
                                                // copy. If no season has episodes, movieSeason keeps
                                                // its earlier value.
                                                for (MovieDetailEntity.MovieSeasonEntity season:
                                                        param
                                                                .movie_season_list) {
                                                    if (season.movie_series_list != null && season
                                                            .movie_series_list.size() > 0) {
                                                        movieSeason = season;
                                                    }
                                                }
                                                String localVideoUrl = DataUtils.isCacheTelePlay
                                                        (movieSeason.movie_id, movieSeason
                                                                .movie_series_list.get(0).movie_id);
                                                if (localVideoUrl != null) {
                                                    currentRateIndex = 1;
                                                }
                                            }
                                        }
                                        handleMovieSwitch(getTraceInfo());
                                    }
                                });
                        break;
                    case 90020:  // 检查网络是否可用 后播放视频
                        playHandler.removeMessages(90020);
                        // Without a usable network the switch is skipped silently, with no retry
                        // from this case.
                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            handleMovieSwitch(movieDetail.movie_id);
                        }
                        break;
                    case 90016:
                        playHandler.removeMessages(90016);
                        // 按 mMQTTSendTime 秒的间隔循环记录播放轨迹
                        playHandler.sendEmptyMessageDelayed(90016, PumpkinAppGlobal.getInstance()
                                .mMQTTSendTime * 1000L);
                        if (videoView.getListInfo() != null && videoView
                                .getListInfo().getCurrInfo() != null) {

                            elapsedTime = videoView.getListInfo().getCurrInfo
                                    ().mVideoPosition;
                            // History is written only when the position moved, so a paused player
                            // does not write the same entry repeatedly.
                            if (mLastPosition != elapsedTime) {
                                mLastPosition = elapsedTime;
                                // 记录播放轨迹
                                saveUserHistory(elapsedTime);
                            }
                        } else {
                            return;
                        }
                        break;
                    case 90003:
                        playHandler.removeMessages(90003);
                        controller.notifyShowProjectionScreen(
                                activity.getResources().getString(R.string.projectioning_screen_reminder)
                                , 1, movieDetail.movie_type);
                        break;
                    case 90019:
                        playHandler.removeMessages(90019);
                        Log.e(TAG, "本次应用启动内是否已经显示过卡顿提醒：" + PumpkinAppGlobal.IS_SHOW_CATON_TIP);
                        // The tip is made visible and logged only once per app launch through the
                        // global flag. The text and the 8 s auto-hide are still refreshed on every
                        // 90019.
                        if (PumpkinAppGlobal.IS_SHOW_CATON_TIP) {
                            Log.e(TAG, "卡顿提示显示");
                            isTimeoutNotified = true;
                            clockText.setVisibility(View.VISIBLE);
                            savePlayerActionLog("14", 0);
                            PumpkinAppGlobal.IS_SHOW_CATON_TIP = false;
                        }
                        clockText.setText(createRepairTipText());
                        clockText.setHighlightColor(activity.getResources()
                                .getColor(R.color.color_b3_000000));
                        clockText.setMovementMethod(LinkMovementMethod.getInstance());
                        playHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clockText.setVisibility(View.GONE);
                            }
                        }, 8000L);
                        break;

                    case 90022:
                        playHandler.removeMessages(90022);
                        Log.e(TAG, "显示切换清晰度");
                        // Marking the toast as shown moves DelayedTask from the slow-network phase
                        // to the stall-tip phase.
                        episodeLoaded = true;
                        ToastUtil.showToast(R.string.video_detail_current_net_slowly,
                                3000);
                        savePlayerActionLog("13", 0);
                        break;
                    // 保存全屏状态，并在需要时从当前位置重新播放
                    case 90023:
                        playHandler.removeMessages(90023);
                        Log.e(TAG, "满屏-------------->mCurrentPlayPosition:" + lastPlayTime
                                + ";mCurrentUrl:" + clingPlayUrl + ";controller:" + controller
                                + ";mVDVideoView:" + String.valueOf(videoView));
                        // All three must be present before the state is saved or playback is
                        // restarted. Otherwise the message is ignored.
                        if (!TextUtils.isEmpty(clingPlayUrl) && controller != null && videoView != null) {
                            Log.e(TAG, "满屏-------------->" + fullScreen);
                            SharedPreferences.Editor editor = HorizonPlayActivity.this
                                    .getSharedPreferences("fullscreen_state", 0).edit();
                            editor.putBoolean("isFullScreen", fullScreen);
                            // commit() writes synchronously, so the stored state is in place
                            // before the player is reset below.
                            editor.commit();
                            if (currentRateIndex == 1) {
                                controller.setVideoPath(clingPlayUrl, fullScreen);
                                mPlayLength = lastPlayTime;
                                controller.seekTo(mPlayLength);
                            }
                        }
                        break;
                    case 90024:
                        vipTipLayout.setVisibility(View.GONE);
                        break;
                    case 90025:
                        playHandler.removeMessages(90025);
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


    /**
     * 定时检测缓冲时间是否大于规定最大时间
     **/
    class BufferTimeoutTask implements Runnable {

        @Override
        public void run() {
            bufferSeconds = bufferSeconds + 1;
            // A bufferMaxSeconds of 0 or less disables the timeout, and the task ticks every
            // second. Otherwise, at tick bufferMaxSeconds (for example the 15th run for 15), it
            // sends 90019 at most once and stops rescheduling.
            if (bufferMaxSeconds > 0 && bufferSeconds >= bufferMaxSeconds) {
                if (!isTimeoutNotified) {
                    playHandler.sendEmptyMessage(90019);
                }
            } else {
                playHandler.postDelayed(BufferTimeoutTask.this, 1000L);
            }
        }

    }

    /**
     * 每秒累计缓冲时长，达到阈值时提示网速慢，之后再提示卡顿
     **/
    class DelayedTask implements Runnable {

        public void run() {
            bufferStartCount = bufferStartCount + 1;
            // episodeLoaded is set only when 90022 is handled. That message is queued on the same
            // looper, so this run still sees the old value and the next tick sees the new one.
            // With bufferMaxSeconds at 0 or below, the task runs once and does not reschedule.
            if (bufferStartCount >= bufferMaxSeconds && bufferStartCount < bufferMaxSeconds *
                    2L) {
                if (!episodeLoaded) {
                    playHandler.sendEmptyMessage(90022);
                    bufferStartCount = 0;
                    bufferStartTime2 = System.currentTimeMillis();
                }
                playHandler.postDelayed(DelayedTask.this, 1000L);
            }
            if (bufferStartCount >= bufferMaxSeconds) {
                if (episodeLoaded) {
                    if (!isTimeoutNotified) {
                        playHandler.sendEmptyMessage(90019);
                    }
                }
            } else {
                playHandler.postDelayed(DelayedTask.this, 1000L);
            }
        }

    }
}
