// Stand-in for the Sina video SDK's VDVideoView: plays a list of URLs by reporting prepared, playing, position and completion as time passes, without decoding.
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;

/**
 * A URL is "played" on a clock: it is prepared {@link #PREPARE_DELAY} ms after play, then its
 * position grows by one second per second until {@link #DEFAULT_DURATION} (the item's own
 * duration when it has one), where it completes. Status codes: 1 preparing, 4 playing, 7 paused,
 * 8 completed, 0 stopped. Info 701 and 702 mark the buffering before the first frame.
 */
public class VDVideoView extends RelativeLayout {
    public static final int STATUS_STOPPED = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_PLAYING = 4;
    public static final int STATUS_PAUSED = 7;
    public static final int STATUS_COMPLETED = 8;
    public static final int INFO_BUFFERING_START = 701;
    public static final int INFO_BUFFERING_END = 702;
    public static final long PREPARE_DELAY = 500L;
    public static final long DEFAULT_DURATION = 60 * 60 * 1000L;
    private static final long TICK = 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final VDVideoViewController mController;
    private VDVideoListInfo mListInfo = new VDVideoListInfo();
    private ViewGroup mContainer;
    private int mStatus = STATUS_STOPPED;
    private long mPendingSeek = -1L;

    private final Runnable mPrepared = new Runnable() {
        @Override
        public void run() {
            onPrepared();
        }
    };
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public VDVideoView(Context context) {
        this(context, null);
    }

    public VDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mController = VDVideoViewController.getInstance(context);
        mController.setVideoView(this);
    }

    public void setVDVideoViewContainer(ViewGroup container) {
        mContainer = container;
    }

    /** Inflates each layout of the array resource into this view, then resets its widgets. */
    public void setLayers(int arrayResId) {
        TypedArray layers = getResources().obtainTypedArray(arrayResId);
        for (int i = 0; i < layers.length(); i++) {
            LayoutInflater.from(getContext()).inflate(layers.getResourceId(i, 0), this, true);
        }
        layers.recycle();
        resetWidgets(this);
    }

    private void resetWidgets(View view) {
        if (view instanceof VDBaseWidget) {
            ((VDBaseWidget) view).reset();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) resetWidgets(group.getChildAt(i));
        }
    }

    // ---- listeners of the app
    public void setPreparedListener(VDVideoExtListeners.OnVDVideoPreparedListener l) {
        mController.getExtListener().preparedListener = l;
    }

    public void setCompletionListener(VDVideoExtListeners.OnVDVideoCompletionListener l) {
        mController.getExtListener().completionListener = l;
    }

    public void setErrorListener(VDVideoExtListeners.OnVDVideoErrorListener l) {
        mController.getExtListener().errorListener = l;
    }

    public void setInfoListener(VDVideoExtListeners.OnVDVideoInfoListener l) {
        mController.getExtListener().infoListener = l;
    }

    public void setPlaylistListener(VDVideoExtListeners.OnVDVideoPlaylistListener l) {
        mController.getExtListener().playlistListener = l;
    }

    public void setDlnaPlaylistListner(VDVideoExtListeners.OnVDVideoDlnaPlaylistListener l) {
        mController.getExtListener().dlnaPlaylistListener = l;
    }

    public void setVideoRateListener(VDVideoExtListeners.OnVideoRateListener l) {
        mController.getExtListener().rateListener = l;
    }

    public void setProScreenPlayListener(VDVideoExtListeners.OnVDVideoProScreenPlayListener l) {
        mController.getExtListener().proScreenListener = l;
    }

    public void setIsFullScreen(boolean fullScreen) {
        mController.setIsFullScreen(fullScreen);
    }

    // ---- playing
    public void open(Context context, VDVideoInfo info) {
        VDVideoListInfo list = new VDVideoListInfo();
        list.addVideoInfo(info);
        open(context, list);
    }

    public void open(Context context, VDVideoListInfo list) {
        stop();
        mListInfo = list;
        mController.setVideoView(this);
    }

    /** The opened list; empty, never null, before anything is opened. */
    public VDVideoListInfo getListInfo() {
        return mListInfo;
    }

    public int getPlayerStatus() {
        return mStatus;
    }

    public void play(int index) {
        play(index, 0L);
    }

    /** Starts item index at position (ms); the item needs a non-empty URL, or error 1 is reported. */
    public void play(int index, long position) {
        mHandler.removeCallbacks(mPrepared);
        mHandler.removeCallbacks(mTick);
        if (mListInfo.getVideoInfo(index) == null) {
            return;
        }
        mListInfo.setCurrIndex(index);
        VDVideoInfo info = mListInfo.getCurrInfo();
        if (info.mPlayUrl == null || info.mPlayUrl.length() == 0) {
            mStatus = STATUS_STOPPED;
            mController.getExtListener().notifyError(info, 1, 0);
            for (VDVideoViewListeners.OnErrorListener l : mController.errorListeners) l.onError(1, 0);
            return;
        }
        info.mVideoPosition = Math.max(0L, position);
        mPendingSeek = -1L;
        mStatus = STATUS_PREPARING;
        mController.notifyLoading(true);
        sendInfo(info, INFO_BUFFERING_START);
        mHandler.postDelayed(mPrepared, PREPARE_DELAY);
    }

    private void onPrepared() {
        VDVideoInfo info = mListInfo.getCurrInfo();
        if (info.mVideoDuration <= 0) {
            info.mVideoDuration = DEFAULT_DURATION;
        }
        info.mTotalTime = info.mVideoDuration;
        mController.getExtListener().notifyPrepared(info);
        for (VDVideoViewListeners.OnPreparedListener l : mController.preparedListeners) l.onPrepared();
        for (VDVideoViewListeners.OnPlayVideoListener l : mController.playVideoListeners) {
            l.onVideoInfo(info);
            l.onVideoPrepared(true);
        }
        if (mPendingSeek >= 0) {
            info.mVideoPosition = Math.min(mPendingSeek, info.mVideoDuration);
            mPendingSeek = -1L;
        }
        mController.notifyLoading(false);
        mStatus = STATUS_PLAYING;
        mController.notifyStateChanged();
        sendInfo(info, INFO_BUFFERING_END);
        mController.notifyProgress(info.mVideoPosition, info.mVideoDuration);
        mHandler.postDelayed(mTick, TICK);
    }

    private void tick() {
        if (mStatus != STATUS_PLAYING) {
            return;
        }
        VDVideoInfo info = mListInfo.getCurrInfo();
        info.mVideoPosition = Math.min(info.mVideoPosition + TICK, info.mVideoDuration);
        mController.notifyProgress(info.mVideoPosition, info.mVideoDuration);
        if (info.mVideoPosition >= info.mVideoDuration) {
            mStatus = STATUS_COMPLETED;
            mController.notifyStateChanged();
            for (VDVideoViewListeners.OnCompletionListener l : mController.completionListeners) l.onCompletion();
            mController.getExtListener().notifyCompletion(info);
            return;
        }
        mHandler.postDelayed(mTick, TICK);
    }

    private void sendInfo(VDVideoInfo info, int what) {
        mController.getExtListener().notifyInfo(info, what);
        for (VDVideoViewListeners.OnInfoListener l : mController.infoListeners) l.onInfo(what, 0);
    }

    void seekTo(long position) {
        VDVideoInfo info = mListInfo.getCurrInfo();
        if (info == null) {
            return;
        }
        if (mStatus == STATUS_PREPARING) {
            mPendingSeek = position;
            return;
        }
        long duration = info.mVideoDuration > 0 ? info.mVideoDuration : Long.MAX_VALUE;
        info.mVideoPosition = Math.max(0L, Math.min(position, duration));
        for (VDVideoViewListeners.OnSeekCompleteListener l : mController.seekCompleteListeners) l.onSeekComplete();
        mController.notifyProgress(info.mVideoPosition, info.mVideoDuration);
    }

    void replaceUrl(String url) {
        VDVideoInfo info = mListInfo.getCurrInfo();
        if (info != null) {
            info.mPlayUrl = url;
            for (int i = 0; i < mListInfo.getRealVideoListSize(); i++) {
                if (mListInfo.getVideoInfo(i) == info) {
                    play(i, 0L);
                }
            }
        }
    }

    /** Resumes a paused item, or starts the current one when nothing plays (after the mobile-data warning). */
    void startPlay() {
        if (mStatus == STATUS_STOPPED && mListInfo.getCurrInfo() != null) {
            play(mListInfo.getCurrIndex(), mListInfo.getCurrInfo().mVideoPosition);
        } else if (mStatus == STATUS_PAUSED) {
            mStatus = STATUS_PLAYING;
            mController.notifyStateChanged();
            mHandler.postDelayed(mTick, TICK);
        }
    }

    public void onPause() {
        if (mStatus == STATUS_PLAYING) {
            mHandler.removeCallbacks(mTick);
            mStatus = STATUS_PAUSED;
            mController.notifyStateChanged();
        }
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
        onPause();
    }

    public void stop() {
        mHandler.removeCallbacks(mPrepared);
        mHandler.removeCallbacks(mTick);
        if (mStatus != STATUS_STOPPED) {
            mStatus = STATUS_STOPPED;
            mController.notifyStateChanged();
        }
    }

    public void release(boolean clear) {
        stop();
        if (clear) {
            mListInfo = new VDVideoListInfo();
        }
    }

    /** The stand-in takes no keys, so the activity handles them. */
    public boolean onVDKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
