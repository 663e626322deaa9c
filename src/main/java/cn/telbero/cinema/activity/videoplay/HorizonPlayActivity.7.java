package cn.telbero.cinema.activity.videoplay;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.activity.recommend.RecommendActivity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NetworkUtils;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CustomMobilePlayToast;
import cn.telbero.cinema.view.customdialog.RecommendDialog;
import cn.telbero.vclog.VCLogGlobal;
import cn.welrafen.utils.PumpkinStaticManager;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeMobilePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeWifiPlay;
import com.sina.sinavideo.sdk.IVDVideoViewNetChangeListener;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.widgets.IVDVideoViewPlayErrorListener;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils;

/**
 * 功能：横屏播放界面
 */
@Deprecated
public class HorizonPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener, SelfPageView, IVDVideoMobileContinuePlay, IVDVideoViewChangeMobilePlay, IVDVideoViewChangeWifiPlay, IVDVideoViewNetChangeListener,
        VDVideoExtListeners.OnVDVideoCompletionListener,
        VDVideoExtListeners.OnVDVideoDlnaPlaylistListener,
        VDVideoExtListeners.OnVDVideoErrorListener,
        VDVideoExtListeners.OnVDVideoInfoListener,
        VDVideoExtListeners.OnVDVideoPlaylistListener,
        VDVideoExtListeners.OnVDVideoPreparedListener,
        VDVideoExtListeners.OnVDVideoProScreenPlayListener,
        VDVideoExtListeners.OnVideoRateListener,
        IVDVideoViewPlayErrorListener {
    /**
     * 日志标识
     */
    private static final String TAG = "HorizonPlayActivity";
    /**
     * 当前的播放窗口
     */
    public static HorizonPlayActivity activity;
    /**
     * 外层播放器容器
     */
    private RelativeLayout playerContainer;
    /**
     * 视频播放器
     */
    private VDVideoView videoView = null;

    /**
     * 播放片源的第几集
     */
    private int episodeIndex = 0;

    /**
     * 播放的码流级别
     */
    private String definition;
    /**
     * 当前选中的码流的索引
     */
    private int currentRateIndex = 0;

    /**
     * 播放的URL
     */
    private String playUrl;

    /**
     * Passed to the mobile-network warning on the first switch to mobile.
     */
    private String cachedUrl;

    /**
     * 码流名称
     */
    private String mediaName;
    /**
     * 骨架屏布局
     */
    private RelativeLayout bufferLayout;

    /**
     * 来源页面标识
     */
    private String pageCode = "XX";

    /**
     * 媒资详细信息
     */
    private MovieDetailEntity movieDetail;

    /**
     * 第n季的数据
     */
    private MovieDetailEntity.MovieSeasonEntity movieSeason;

    /**
     * 需要播放的媒资地址详细信息
     */
    private MovieUrlResult.MovieUrlEntity movieUrl;

    /**
     * 推荐视频列表
     */
    private RecommendMovieList recommendList;
    /**
     * 会员到期剩余天数加一
     */
    private int currentPageIndex;

    /**
     * 播放控制器
     */
    public VDVideoViewController controller;
    /**
     * 骨架屏加载动画
     */
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * 准备完成后跳转到的播放位置
     */
    public long mPlayLength;

    /**
     * 重试次数
     */

    private int mRetryCount = 0;

    /**
     * 网络变化后需要恢复的播放位置
     */
    private long lastPausePosition;
    /**
     * 是否处于暂停状态
     */
    private boolean isPaused = false;
    private int playIndex = 0;
    /**
     * 会员提示布局
     */
    private RelativeLayout vipTipLayout;
    /**
     * 码流切换提示信息
     */
    private TextView mTipText;
    /**
     * 是否播放结束完成
     */
    private boolean isCompleted = false;

    /**
     * 选中码流的索引
     */
    private int currentRate;
    /**
     * Set at the first buffer end; a pause made while buffering is re-applied only after this.
     */
    public boolean mMovieStarted = false;
    /**
     * While this or mChangeRate is set, stalls are not counted and no timers start. Both are
     * cleared at each connected buffer end.
     */
    public boolean mDragProgress = false;
    public boolean mChangeRate = false;
    private long bufferStartTimestamp = 0L;
    private long bufferEndTimestamp = 0L;
    private boolean actionLogged = false;
    /**
     * 判断是否切换剧集
     */
    private boolean isEpisodeChanging = false;
    /**
     * 切换完成后的码流名称
     */
    private String lastErrorText = "";

    /**
     * 是否按下了Home键
     */
    private boolean backKeyPressed;
    /**
     * 网络变化了没有
     */
    private boolean isNetworkChanged;

    /**
     * 视频片尾布局
     */
    private LinearLayout endLayout;
    /**
     * 视频片尾图片
     */
    private ImageView endImageView;
    /**
     * 标题
     */
    private TextView titleText2;
    private ImageView coverView;
    /**
     * 离开当前页面类型
     */
    private String backReason;

    /**
     * When true, completion and buffer events take the display-only paths.
     */
    private boolean isDiagnosisMode;
    private long playDuration = 0;
    private long prepareTime;
    private RecommendDialog recommendDialog;

    /**
     * False after an episode change; at the limit, multi-rate then sends 90022 instead of 90019.
     */
    private boolean episodeLoaded = false;
    /**
     * 是否已发出播放超时通知
     */
    private boolean isTimeoutNotified = false;
    /**
     * 累计的buffer时长（秒）
     */
    private int bufferCounter = 0;
    /**
     * bufferstart计数
     */
    private int bufferStartCount = 0;
    /**
     * buffer计时秒数
     */
    private int bufferSeconds = 0;
    /**
     * buffer开始时间
     */
    private long bufferStartTime2 = 0;
    /**
     * buffer结束时间
     */
    private long bufferEndTime = 0;
    /**
     * 播放错误代码
     */
    private String errorCodeText = "";
    /**
     * bufferstart与bufferend之间时长
     */
    private long lastBufferDuration = 0;
    /**
     * 切换码流buffer跑表
     */
    private DelayedTask multiRateBufferTask = new DelayedTask();
    /**
     * 标清buffer跑表
     */
    private BufferTimeoutTask bufferTimeoutTask = new BufferTimeoutTask();
    /**
     * 当前电影播放过没有
     */
    public boolean isPlayed = false;

    /**
     * Counts the seconds of a standard-definition stall, one run per second. It reposts itself
     * every 1000 ms until bufferSeconds reaches bufferMaxSeconds, then stops and posts 90019 if
     * isTimeoutNotified is still false. With bufferMaxSeconds at 0 or below it never stops by
     * itself; only the removeCallbacks calls at buffer start and end end it. Example: max 15,
     * first run 1 s after posting, message about 15 s into the stall.
     */
    class BufferTimeoutTask implements Runnable {

        @Override
        public void run() {
            bufferSeconds++;
            if (bufferMaxSeconds > 0 && bufferSeconds >= bufferMaxSeconds) {
                if (!isTimeoutNotified) {
                    playHandler.sendEmptyMessage(90019);
                }
            } else {
                playHandler.postDelayed(this, 1000);
            }
        }
    }

    private long lastClickTime;
    private boolean isSoundEnabled = true;
    private boolean isChangingWifi;
    private CustomMobilePlayToast mMobilePlayToast;
    private boolean isCartonPlay;
    /**
     * In seconds, compared with lastBufferDuration. A value of 0 or below turns off the stall
     * counting at buffer start.
     */
    private long bufferMinSeconds;
    private long bufferMaxSeconds;
    /**
     * 切换回wifi时恢复的播放位置
     */
    private long mCurMobilePlayPosition;


    /**
     * 播放器事件处理
     */
    private PlayHandler playHandler = new PlayHandler(this);

    @Override
    public void onVDVideoCompletion(VDVideoInfo info, int error) {
        Log.e(TAG, "播放完成");
        if (!isDiagnosisMode) {
            isCompleted = true;
            savePlayerActionLog(String.valueOf(8), 0);
            savePlayPosition(true, String.valueOf(8));
            // 电视剧
            if (movieDetail.movie_type == 2) {
                // Not the last episode: only a toast here, and the next episode starts below. Last
                // episode: the else branch leaves the page and returns, so auto-advance is never
                // reached.
                if (episodeIndex < movieSeason.movie_series_list.size() - 1) {
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_teleplay_play_finished), 2000);
                } else {
                    if (movieDetail != null) {
                        if (recommendDialog != null && recommendDialog.isShowing()) {
                            recommendDialog.dismiss();
                        }
                        // The recommendation page opens only with at least one item; otherwise a
                        // toast is shown. finish() runs either way.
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
                    isEpisodeChanging = true;
                    episodeIndex = episodeIndex + 1;
                    videoView.stop();
                    playUrl = "";
                    mediaName = "";
                    movieUrl = null;
                    mPlayLength = 0;
                    playTeleplay(getTraceInfo());
                    episodeLoaded = false;
                    // Stall time from the previous episode must not count toward the next one's
                    // limit.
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
            // Diagnosis mode: no logging, position save or navigation; playback stops on the end
            // image.
            Log.d(TAG, "zjd else ");
            isCartonPlay = true;
            this.controller.stop();
            endLayout.setVisibility(View.VISIBLE);
            endImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: what -38 gives backReason "user_other_-38". The raw code is logged with action "6".
     */
    @Override
    public void onVDVideoError(VDVideoInfo info, int what, int extra) {
        errorCodeText = "" + what;
        backReason = "user_other_" + errorCodeText;
        Log.i(TAG, "onVDVideoError " + info.toString() + "  &&& " + backReason);
        savePlayerActionLog("6", what);
    }

    @Override
    public void onVDVideoInfo(VDVideoInfo info, int arg1) {
        // 701: buffer开始
        if (arg1 == 701) {
            Log.e(TAG, "buffer start");
            if (!isDiagnosisMode && NetworkUtils.isNetworkConnected(this)) {
                // Only the previous stall counts here, because lastBufferDuration is set at buffer
                // end. It is added only when both bounds are positive, it lasted at least
                // bufferMinSeconds, and it did not come from dragging. Example: min 3, max 10,
                // earlier stalls of 4, 2 and 7 s give a counter of 4, then still 4, then 11, which
                // reaches the limit.
                if (!mDragProgress && bufferMinSeconds > 0 && bufferMaxSeconds > 0 && lastBufferDuration >= bufferMinSeconds) {
                    bufferCounter += lastBufferDuration;
                    if (lastBufferDuration >= bufferMaxSeconds || bufferCounter >= bufferMaxSeconds) {
                        //多码流情况
                        if (movieUrl != null && movieUrl.movie_url_list != null && movieUrl.movie_url_list.size() > 1 && mRetryCount < movieUrl.movie_url_list.size() - 1 && mRetryCount != movieUrl.movie_url_list.size() - 1 && !mDragProgress && !mChangeRate && !definition.equals("SD")) {
                            // After this reset both values are 0, so the check below cannot pass
                            // in the same call. Only one of 90022 or 90019 goes out per buffer
                            // start.
                            if (!episodeLoaded) {
                                playHandler.sendEmptyMessage(90022);
                                bufferCounter = 0;
                                lastBufferDuration = 0;
                            }
                            if (lastBufferDuration >= bufferMaxSeconds || bufferCounter >= bufferMaxSeconds) {
                                if (episodeLoaded && !isTimeoutNotified) {
                                    playHandler.sendEmptyMessage(90019);
                                }
                            }
                        }
                        //标清
                        if (definition.equals("SD") && !mDragProgress && !mChangeRate && (lastBufferDuration >= bufferMaxSeconds || bufferCounter >= bufferMaxSeconds)) {
                            if (!isTimeoutNotified) {
                                playHandler.sendEmptyMessage(90019);
                            }
                        }
                    }
                }
                bufferStartTimestamp = VCLogGlobal.getInstance().getServerTimeStamp();
                bufferStartTime2 = System.currentTimeMillis();
                // Both timers are removed before either is reposted. This keeps at most one of
                // each pending, even if two buffer starts arrive without a buffer end.
                playHandler.removeCallbacks(multiRateBufferTask);
                playHandler.removeCallbacks(bufferTimeoutTask);
                // Without URL data the timestamps are still recorded, but no timer starts.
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
                    String playingVideoRate = lastErrorText;
                    SpannableString ss = new SpannableString(getString(R.string.video_detail_sharpness_switchover_finish, playingVideoRate));
                    ColorStateList precipColorList = ColorStateList.valueOf(0xFFF42C2C);
                    // The span covers characters 6 and 7 (end exclusive). It is applied only when
                    // the text has at least 8 characters, so setSpan stays in range.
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
                    // Action "5" is logged only when the server clock moved forward between buffer
                    // start and end.
                    if (bufferEndTimestamp - bufferStartTimestamp > 0) {
                        savePlayerActionLog("5", 0);
                    }
                    // A pause made while buffering is applied again once the buffer ends, but only
                    // after playback has started.
                    if (isPaused && mMovieStarted && videoView != null) {
                        Log.i(TAG, "zhang mVDVideoView.onPause()");
                        videoView.onPause();
                    }
                    // Whole seconds, truncated: 3999 ms becomes 3. It is read at the next buffer
                    // start.
                    lastBufferDuration = (bufferEndTime - bufferStartTime2) / 1000;
                    mDragProgress = false;
                    mChangeRate = false;
                    isPlayed = true;
                    bufferLayout.setVisibility(View.GONE);
                    actionLogged = false;
                    SystemInternetSpeedUtils.getInstance().end();
                    Log.d(TAG, "--------playing");
                }
                // Set on every buffer end outside diagnosis mode, even without a network.
                mMovieStarted = true;
                // Seeks back to the saved position once after a network change, then clears the
                // flag.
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

    @Override
    public void onVDVideoPrepared(VDVideoInfo info) {
        //正式播放
        prepareTime = DateTools.getSystemTimeMillis();
        playDuration = info.mVideoDuration;
        // mPlayLength is 0 after an episode change, so the new episode starts at the beginning.
        controller.seekTo(mPlayLength);
    }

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
            // Example: 29 days left gives 30.
            currentPageIndex = year_count + 1;
        } else {
            Log.i(TAG, "userResult:" + ((userResult == null) ? 0 : 1));
        }
    }

    /**
     * userResult must be non-null here. Dates are copied before the type mapping: NEW_USER gives
     * type 0, state 3; VIP gives type 1, state 2; PAST_DUE sets only state 3; any other type keeps
     * existing values.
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
        // Any pending 90025 is removed before resending, so only one delayed message is pending.
        playHandler.removeMessages(90025);
        if (NetworkUtil.isConnectNetwork(this)) {
            if (mMobilePlayToast != null) {
                mMobilePlayToast.show();
                playHandler.sendEmptyMessageDelayed(90025, 3000);
            }
            // This static flag decides line 577: once it is set, later mobile switches show the
            // toast and seek instead of the warning.
            PumpkinStaticManager.isShowMobileTip = true;
        } else {
            controller.stop();
            controller.notifyMobileWarning(getResources().getString(R.string.play_no_network), "");
        }
    }

    @Override
    public void onVDVideoViewChangeMobilePlay(long arg0) {
        Log.e(TAG, "播放页--onVDVideoViewChangeMobilePlay-----PumpkinStaticManager.isShowMobileTip：" + PumpkinStaticManager.isShowMobileTip);
        if (NetworkUtil.isConnectNetwork(this)) {
            if (!PumpkinStaticManager.isShowMobileTip) {
                controller.notifyMobileWarning(getResources().getString(R.string.moblie_play_tip), cachedUrl);
            } else {
                playHandler.removeMessages(90025);
                if (mMobilePlayToast != null) {
                    mMobilePlayToast.show();
                    playHandler.sendEmptyMessageDelayed(90025, 3000);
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
        // Runs only while isSoundEnabled is false. Callbacks arriving too close together are
        // dropped by NoFastClickUtils.
        if (!isSoundEnabled && NoFastClickUtils.noFastClick()) {
            Log.e("VDVideoView", "change wifi play");
            isChangingWifi = true;
            if (controller != null) {
                controller.notifyHideMobileWarning();
                controller.seekTo(mCurMobilePlayPosition);
            }
            // The URL is reloaded only when currentRateIndex is 0.
            if (currentRateIndex == 0) {
                loadMovieUrl(currentRate);
            }
            isSoundEnabled = false;
        }
    }

    @Override
    public void onVdVideoViewPlayErrorListener() {
        Log.e(TAG, "onVdVideoViewPlayErrorListener:mIsHomeKey-->" + backKeyPressed);
        // No error tip is shown while backKeyPressed is set.
        if (!backKeyPressed) {
            this.controller.notifyPlayErrorTip();
        }
    }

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
        bufferStartCount = 0;
        bufferCounter = 0;
        bufferSeconds = 0;
    }

}
