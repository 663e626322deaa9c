/*
 * Detects playback stalls from MediaPlayer buffering info and reports them to one listener. A
 * counted buffering start arms a 15-second CountDownTimer. A buffering end of at least 3 seconds
 * adds its whole seconds to a running total for the current URL. A single stall reaching 15
 * seconds, or a total reaching 15, goes to handleCarton: outside standard definition it reports an
 * accumulated stall once per URL, and otherwise a single stall. The next buffer event after a seek
 * or a network change is dropped, and a URL change clears the timer and counters.
 */
package cn.telbero.cinema.pumpkinplayer.service;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.utils.Log;
import cn.welrafen.service.IVideoInfoManager;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinVideoViewManager;

import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

/**
 * 功能：视频卡顿判断
 * 要求：卡顿条件：视频加载超过 15秒
 */
public class VideoInfoManager implements IVideoInfoManager, NetObserver {
    private static final String TAG = HorizontalActivity.class.getSimpleName() + " - " + VideoInfoManager.class.getSimpleName();


    /**
     * 当前播放链接
     */
    private String currentUrl;

    /**
     * 上一次链接
     */
    private String lastUrl;


    /**
     * 是否正在发生缓冲
     */
    private boolean buffering;


    /**
     * 卡顿回调
     */
    private OnPlayInfoListener listener;

    private static VideoInfoManager instance;

    /**
     * 当前链接是否已上报累计卡顿
     */
    private boolean oftenCartonReported;

    /**
     * 记录开始缓存时间
     */
    private long bufferStartMillis;

    /**
     * 是否已上报单次卡顿
     */
    private static boolean singleCartonReported;

    /**
     * 播放器内部错误时候，不保存卡顿日志
     */
    public boolean playerError;

    /**
     * 设置播放链接监听
     */
    @Override
    public void setListenerUrl(String url) {
        // url must not be null, because url.equals would throw a NullPointerException. Passing the
        // same URL again keeps the running total and the timer.
        Log.d(TAG, "setListenerUrl " + url);
        currentUrl = url;
        boolean isDifferentUrl = !url.equals(lastUrl);
        if (isDifferentUrl) {
            cancelTimer();
            resetBufferState();
            oftenCartonReported = false;
            bufferRecovered = false;
            lastUrl = url;
        }
    }

    private VideoInfoManager() {
        // Registers for network callbacks so a buffer event caused by a network switch can be
        // ignored; release() unregisters.
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    /**
     * 获取单例
     */
    public static VideoInfoManager getInstance() {
        if (instance == null) {
            instance = new VideoInfoManager();
        }
        return instance;
    }

    /**
     * 是否发生seek
     */
    private boolean seekHappened;

    @Override
    public void onSeekHappen() {
        Log.d(TAG, "onSeekHappen() ...... ");
        seekHappened = true;
        bufferRecovered = false;
    }

    /**
     * 是否网络发生改变
     */
    private boolean netChanged;

    @Override
    public void netChange(boolean network) {
        // Every network callback sets the same flag, and the next buffer start or end clears it
        // and is dropped.
        netChanged = true;
    }

    @Override
    public void nowNetIsWifi() {
        netChanged = true;
    }

    @Override
    public void nowNetIsMobile() {
        netChanged = true;
    }

    /**
     * 卡顿倒计时
     */

    private CountDownTimer cartonTimer;


    /**
     * 累计卡顿时间(秒)
     */
    private long accumulatedCartonTime;


    /**
     * 缓冲是否已结束
     */
    private boolean bufferRecovered;

    /**
     * 重置一些状态
     */
    private void resetBufferState() {
        accumulatedCartonTime = 0;
        buffering = false;
    }

    private void cancelTimer() {
        if (cartonTimer != null) {
            cartonTimer.cancel();
            cartonTimer = null;
        }
    }

    private final long cartonTimeoutMillis = 15 * 1000;

    public void onInfo(int what) {

        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                //因为seek而触发的缓冲开始 直接舍弃掉
                if (this.seekHappened) {
                    seekHappened = false;
                    return;
                }
                if (netChanged) {
                    netChanged = false;
                    return;
                }
                buffering = true;
                bufferRecovered = false;
                bufferStartMillis = System.currentTimeMillis();
                Log.d(TAG, "===== buffer start 当前时间戳(毫秒) " + TimeUtil.getHMS(bufferStartMillis));
                cancelTimer();
                // Ticks about once a second. The stall so far is the stored total plus the seconds
                // elapsed in this buffer. For example, with 12 seconds already stored, a tick
                // showing 12 seconds left gives 12 + 15 - 12 = 15, which reports at once.
                cartonTimer = new CountDownTimer(cartonTimeoutMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        final long seconds = millisUntilFinished / 1000;
                        // A buffer end in the meantime makes the timer stop itself on the next
                        // tick without reporting.
                        if(bufferRecovered){
                            bufferRecovered = false;
                            cancel();
                            cartonTimer = null;
                            return;
                        }

                        final long curT = accumulatedCartonTime;
                        final long cartonTime = curT + cartonTimeoutMillis / 1000 - seconds;

                        //卡顿超过15秒
                        if (cartonTime >= 15) {
                            handleCarton();
                            bufferRecovered = false;

                            cancel();
                            cartonTimer = null;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Covers a stall that lasted the full 15 seconds without any tick reaching
                        // the limit first.
                        if (bufferRecovered) {
                            bufferRecovered = false;
                            cartonTimer = null;
                            return;
                        }
                        Log.d(TAG, " === 单次卡顿了 15 秒 === ");
                        handleCarton();
                        cartonTimer = null;
                    }
                };
                cartonTimer.start();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                //buffering发出来之前未进入缓冲状态，直接舍弃
                if (!buffering) {
                    return;
                }

                //因为seek而触发的缓冲开始 直接舍弃掉
                if (this.seekHappened) {
                    seekHappened = false;
                    return;
                }
                if (netChanged) {
                    netChanged = false;
                    return;
                }

                bufferRecovered = true;
                buffering = false;
                Log.d(TAG, "===== buffer end   当前时间戳(毫秒) " + TimeUtil.getHMS(System.currentTimeMillis()));
                Log.d(TAG, "===== buffer 过程持续时间段 (秒) " + (System.currentTimeMillis() - bufferStartMillis) / 1000);
                //至少3秒的缓冲才计入累计卡顿
                final long cartonSeconds = (System.currentTimeMillis() - bufferStartMillis) / 1000;
                if (cartonSeconds >= 3) {
                    accumulatedCartonTime += cartonSeconds;
                    if (accumulatedCartonTime >= 15) {
                        handleCarton();
                    }
                }
                Log.d(TAG, "播放当前影片累计卡顿时间(秒) " + accumulatedCartonTime);
                Log.i(TAG, "############################ 分割线 #########################" + "\n\n");
                break;
        }
    }

    /**
     * 处理卡顿：标清或已上报累计卡顿时上报单次卡顿，否则上报累计卡顿
     */
    private void handleCarton() {

        BaseVideoView jzvd = PumpkinVideoViewManager.getCurrentJzvd();
        // The check reads the current view's data source key up to the first "_". A prefix of "标清"
        // always gives a single report. Otherwise the accumulated report is sent once per URL
        // unless playerError is set, and a single report is sent after that. With no current view,
        // the first branch is skipped.
        if ((jzvd != null ? jzvd.pumpkinDataSource.getCurrentKey().toString().split("_")[0].equals("标清") : false) ? true : false) {
            reportSingleCarton();
        } else if (!oftenCartonReported && !playerError) {
            reportOftenCarton();
        } else {
            reportSingleCarton();
        }

        // Clearing buffering here means the buffer end of a stall that was already reported by the
        // timer is ignored, so it is not counted twice.
        resetBufferState();
    }

    /**
     * 累计卡顿
     */
    private void reportOftenCarton() {
        // With no listener, nothing is sent and the flag stays false, so a later stall can still
        // be reported once a listener is set.
        if (listener != null) {
            //只上报一次
            oftenCartonReported = true;
            listener.onOftenCartonHappen(false);
        }
    }

    /**
     * 单次 卡顿 并设置状态
     */
    private void reportSingleCarton() {
        if (listener != null && !singleCartonReported && !playerError) {
            singleCartonReported = true;
            listener.onSingleCartonHappen(false);
        }
    }

    /**
     * Clears the total, stops the timer, unregisters from network callbacks and drops the shared
     * instance. The listener and the other flags stay on the old object.
     */
    public void release() {
        accumulatedCartonTime = 0;
        if (cartonTimer != null) {
            cartonTimer.cancel();
        }
        if (instance != null) {
            PumpkinNetObserved.getInstance().removeNetObserver(this);
            instance = null;
        }
    }

    public void setOnPlayInfoListener(OnPlayInfoListener listener) {
        this.listener = listener;
    }

    /**
     * This class always passes false to both callbacks.
     */
    public interface OnPlayInfoListener {
        /**
         * 多次 卡顿 回调
         *
         * @param oftenCarton
         */
        void onOftenCartonHappen(boolean oftenCarton);

        /**
         * 单次 卡顿 回调
         */
        void onSingleCartonHappen(boolean singleCarton);
    }

}
