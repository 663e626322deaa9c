// Stand-in for the Sina video SDK's VDVideoViewController: the one controller the player widgets and the app talk to.
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.sdk.widgets.IVDVideoViewPlayErrorListener;
import com.sina.sinavideo.sdk.widgets.VDVideoMobileWarningLayout;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayGridView;
import com.sina.sinavideo.sdk.widgets.videorate.VDVideoRateInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards play commands to the current {@link VDVideoView} and fans the notify* calls out to the
 * widgets that registered with it. It has no receivers of its own, so network changes are never
 * reported to the net and mobile listeners.
 */
public class VDVideoViewController {
    /** Message that asks for the mobile-data warning before play; obj is the stream size text. */
    public static final int MSG_MOBILE_WARNING = 92000;
    /** How long rate and playlist panels stay open, in milliseconds. */
    public static final long DEFAULT_DELAY = 5000L;

    public static boolean isInVideoPlay;
    public static boolean isProjectionScreen;
    public static boolean isDLNAProScreen;
    public static boolean isDragScreenSeek;
    public static boolean isVip;
    public static boolean isRevisit;
    public static boolean isShortMovieMobile;
    public static boolean befor_play_mobile_net;
    public static boolean netWrong;
    public static boolean noNetWorks;
    public static int proScreenTag;

    private static VDVideoViewController sInstance;

    public int mProScreenDuration;
    public long mProScreenCurrent;
    public final Handler mMessageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_MOBILE_WARNING) {
                befor_play_mobile_net = true;
                notifyMobileWarning("", msg.obj == null ? "" : String.valueOf(msg.obj));
            }
        }
    };

    private Context mContext;
    private VDVideoView mVideoView;
    private String mPlayFlow;
    private boolean mFullScreen;
    private List<VDVideoRateInfo> mRateList;
    private final VDVideoExtListeners mExtListeners = new VDVideoExtListeners();
    private VDVideoPlayGridView mPlayGrid;
    IVDVideoViewChangeMobilePlay mChangeMobilePlay;
    IVDVideoViewChangeWifiPlay mChangeWifiPlay;
    IVDVideoViewPlayErrorListener mPlayErrorListener;
    IVDVideoViewNetChangeListener mNetChangeListener;

    final List<VDVideoViewListeners.OnPreparedListener> preparedListeners = new CopyOnWriteArrayList<>();
    final List<VDVideoViewListeners.OnCompletionListener> completionListeners = new CopyOnWriteArrayList<>();
    final List<VDVideoViewListeners.OnInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    final List<VDVideoViewListeners.OnErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    final List<VDVideoViewListeners.OnSeekCompleteListener> seekCompleteListeners = new CopyOnWriteArrayList<>();
    final List<VDVideoViewListeners.OnFullScreenListener> fullScreenListeners = new CopyOnWriteArrayList<>();
    final List<VDVideoViewListeners.OnLoadingListener> loadingListeners = new CopyOnWriteArrayList<>();
    final List<VDVideoViewListeners.OnProgressUpdateListener> progressListeners = new CopyOnWriteArrayList<>();
    final List<VDVideoViewListeners.OnPlayVideoListener> playVideoListeners = new CopyOnWriteArrayList<>();
    final List<VDVideoViewListeners.OnSeekBarControllerListener> seekBarListeners = new CopyOnWriteArrayList<>();
    private final List<VDVideoViewListeners.OnVideoTicketListener> ticketListeners = new CopyOnWriteArrayList<>();
    private final List<VDVideoViewListeners.OnWarningMsgListener> warningListeners = new CopyOnWriteArrayList<>();
    private final List<VDVideoViewListeners.OnVideoRateButtonListener> rateButtonListeners = new CopyOnWriteArrayList<>();
    private final List<VDVideoViewListeners.OnVideoRateListVisibleChangeListener> rateListListeners = new CopyOnWriteArrayList<>();
    private final List<VDVideoViewListeners.OnVideoDlnaListVisibleChangeListener> dlnaListListeners = new CopyOnWriteArrayList<>();
    private final List<VDVideoViewListeners.OnProjectionScreenListener> projectionListeners = new CopyOnWriteArrayList<>();
    private final List<VDVideoMobileWarningLayout> mobileWarnings = new CopyOnWriteArrayList<>();

    private VDVideoViewController(Context context) {
        mContext = context;
    }

    /** One controller for the process, made with the first context passed in; setContext changes its context. */
    public static synchronized VDVideoViewController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VDVideoViewController(context);
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    void setVideoView(VDVideoView view) {
        mVideoView = view;
    }

    public void setPlayGrid(VDVideoPlayGridView grid) {
        mPlayGrid = grid;
    }

    public void addMobileWarning(VDVideoMobileWarningLayout layout) {
        if (!mobileWarnings.contains(layout)) mobileWarnings.add(layout);
    }

    public VDVideoExtListeners getExtListener() {
        return mExtListeners;
    }

    // ---- play commands, forwarded to the current view
    public void start() {
        if (mVideoView != null) mVideoView.startPlay();
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (mVideoView != null) mVideoView.onPause();
    }

    public void stop() {
        if (mVideoView != null) mVideoView.stop();
    }

    public void seekTo(long position) {
        if (mVideoView != null) mVideoView.seekTo(position);
    }

    /** Plays another address for the current item, from the start; callers seek afterwards. */
    public void setVideoPath(String url, boolean fullScreen) {
        mFullScreen = fullScreen;
        if (mVideoView != null) mVideoView.replaceUrl(url);
    }

    public long getCurrentPosition() {
        VDVideoInfo info = getCurrentVideo();
        return info == null ? 0L : info.mVideoPosition;
    }

    public VDVideoInfo getCurrentVideo() {
        return getVideoList().getCurrInfo();
    }

    /** The current view's list; an empty list when there is no view yet. */
    public VDVideoListInfo getVideoList() {
        return mVideoView == null ? new VDVideoListInfo() : mVideoView.getListInfo();
    }

    public int getVideoInfoNum() {
        return getVideoList().getRealVideoListSize();
    }

    public int[] getScreen() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public void setIsFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        for (VDVideoViewListeners.OnFullScreenListener l : fullScreenListeners) l.onFullScreen(fullScreen, false);
    }

    public void setPlayFlow(String playFlow) {
        mPlayFlow = playFlow;
    }

    public void releaseReciver() {
        // The stand-in registers no receivers.
    }

    // ---- settings from the app
    public void setVideoViewChangeMobilePlayListener(IVDVideoViewChangeMobilePlay l) {
        mChangeMobilePlay = l;
    }

    public void setVideoViewChangeWifiPlay(IVDVideoViewChangeWifiPlay l) {
        mChangeWifiPlay = l;
    }

    public void setVideoViewPlayErrorListener(IVDVideoViewPlayErrorListener l) {
        mPlayErrorListener = l;
    }

    public void setVDVideoViewNetChangeListener(IVDVideoViewNetChangeListener l) {
        mNetChangeListener = l;
    }

    /** Hands the rate list to the rate panels and names the current rate on the rate buttons. */
    public void setVideoRateList(List<VDVideoRateInfo> rateList, String currentResolution) {
        mRateList = rateList;
        for (VDVideoViewListeners.OnVideoRateListVisibleChangeListener l : rateListListeners) {
            l.addMovieRateList(rateList, currentResolution);
        }
        for (VDVideoRateInfo rate : rateList) {
            if (rate.media_resolution != null && rate.media_resolution.equalsIgnoreCase(currentResolution)) {
                notifyVideoRateButton(rate.media_name);
            }
        }
    }

    // ---- listener registration
    public void addOnPreparedListener(VDVideoViewListeners.OnPreparedListener l) { preparedListeners.add(l); }

    public void addOnCompletionListener(VDVideoViewListeners.OnCompletionListener l) { completionListeners.add(l); }

    public void addOnInfoListener(VDVideoViewListeners.OnInfoListener l) { infoListeners.add(l); }

    public void addOnErrorListener(VDVideoViewListeners.OnErrorListener l) { errorListeners.add(l); }

    public void addOnSeekCompleteListener(VDVideoViewListeners.OnSeekCompleteListener l) { seekCompleteListeners.add(l); }

    public void addOnFullScreenListener(VDVideoViewListeners.OnFullScreenListener l) { fullScreenListeners.add(l); }

    public void addOnLoadingListener(VDVideoViewListeners.OnLoadingListener l) { loadingListeners.add(l); }

    public void addOnProgressUpdateListener(VDVideoViewListeners.OnProgressUpdateListener l) {
        if (!progressListeners.contains(l)) progressListeners.add(l);
    }

    public void removeOnProgressUpdateListener(VDVideoViewListeners.OnProgressUpdateListener l) { progressListeners.remove(l); }

    public void addOnPlayVideoListener(VDVideoViewListeners.OnPlayVideoListener l) { playVideoListeners.add(l); }

    public void addOnSeekBarControllerListener(VDVideoViewListeners.OnSeekBarControllerListener l) { seekBarListeners.add(l); }

    public void addOnVideoTicketListener(VDVideoViewListeners.OnVideoTicketListener l) {
        if (!ticketListeners.contains(l)) ticketListeners.add(l);
    }

    public void addOnWarningMsgListener(VDVideoViewListeners.OnWarningMsgListener l) {
        if (!warningListeners.contains(l)) warningListeners.add(l);
    }

    public void removeOnWarningMsgListener(VDVideoViewListeners.OnWarningMsgListener l) { warningListeners.remove(l); }

    public void addOnVideoRateButtonListener(VDVideoViewListeners.OnVideoRateButtonListener l) { rateButtonListeners.add(l); }

    public void addOnVideoRateListVisibleChangeListener(VDVideoViewListeners.OnVideoRateListVisibleChangeListener l) {
        if (!rateListListeners.contains(l)) rateListListeners.add(l);
    }

    public void addOnVideoDlnaListVisibleChangeListener(VDVideoViewListeners.OnVideoDlnaListVisibleChangeListener l) {
        if (!dlnaListListeners.contains(l)) dlnaListListeners.add(l);
    }

    public void addOnProjectionScreenListener(VDVideoViewListeners.OnProjectionScreenListener l) {
        if (!projectionListeners.contains(l)) projectionListeners.add(l);
    }

    // ---- notifications to the widgets
    public void notifyVideoRateButton(String name) {
        for (VDVideoViewListeners.OnVideoRateButtonListener l : rateButtonListeners) l.onRateButtonChanged(name);
    }

    public void notifyToogleVideoRateList() {
        for (VDVideoViewListeners.OnVideoRateListVisibleChangeListener l : rateListListeners) l.toogle();
    }

    public void notifyDlnaToogleVideoList() {
        for (VDVideoViewListeners.OnVideoDlnaListVisibleChangeListener l : dlnaListListeners) l.toogle();
    }

    public void notifyHideDlnaVideoList() {
        for (VDVideoViewListeners.OnVideoDlnaListVisibleChangeListener l : dlnaListListeners) l.hidePlayList();
    }

    public void notifyHideVideoList() {
        if (mPlayGrid != null) mPlayGrid.hide();
    }

    public void notifyDragTo(long position, long duration) {
        for (VDVideoViewListeners.OnProgressUpdateListener l : progressListeners) l.onDragProgess(position, duration);
    }

    public void notifyProgressViewVisible(boolean visible) {
        for (VDVideoViewListeners.OnSeekBarControllerListener l : seekBarListeners) {
            if (visible) {
                l.OnSeekBarStartDrag();
            } else {
                l.OnSeekBarEndDrag();
            }
        }
    }

    // The stand-in's layers have no auto-hiding bars, lock button or tips, so these change nothing.
    public void notifyHideControllerBar(long delay) {}

    public void notifyHideTopControllerBar() {}

    public void notifyHideBottomControllerBar() {}

    public void notifyNotHideControllerBar() {}

    public void notifyHideLockScreenbutton() {}

    public void notifyHideTip() {}

    public void notifyMobileWarning(String message, String flow) {
        for (VDVideoMobileWarningLayout w : mobileWarnings) w.showWarning(message, flow);
    }

    public void notifyHideMobileWarning() {
        for (VDVideoMobileWarningLayout w : mobileWarnings) w.hide();
    }

    public void notifyPlayErrorTip() {
        for (VDVideoViewListeners.OnWarningMsgListener l : warningListeners) l.onWarningMsgBegin(1);
    }

    public void notifyTicket() {
        for (VDVideoViewListeners.OnVideoTicketListener l : ticketListeners) l.onVideoTicketBegin();
    }

    public void notifyTicketEcho() {
        for (VDVideoViewListeners.OnVideoTicketListener l : ticketListeners) l.onVideoTicketEnd();
    }

    public void notifyShowProjectionScreen(String warning, int tag, int type) {
        for (VDVideoViewListeners.OnProjectionScreenListener l : projectionListeners) l.showProjectionScreen(warning, tag, type);
    }

    public void notifyShowProScreenDeviceName(String name) {
        for (VDVideoViewListeners.OnProjectionScreenListener l : projectionListeners) l.showProScreenDeviceName(name);
    }

    public void notifyShowProjectionScreenRate(String rate) {
        for (VDVideoViewListeners.OnProjectionScreenListener l : projectionListeners) l.showProjectionScreenRate(rate);
    }

    public void notifyShowPlayButtonUI(int tag) {
        for (VDVideoViewListeners.OnProjectionScreenListener l : projectionListeners) l.onShowPlayButtonUI(tag);
    }

    public void notifyDurationTimeAndRealTime(String duration, String realTime) {
        for (VDVideoViewListeners.OnProjectionScreenListener l : projectionListeners) l.onDurationTimeAndRealTime(duration, realTime);
    }

    public void notifyShowSeekChange(int progress, int max) {
        for (VDVideoViewListeners.OnProjectionScreenListener l : projectionListeners) l.onShowSeekChange(progress, max);
    }

    public void notifyHideProjectionScreen() {
        for (VDVideoViewListeners.OnProjectionScreenListener l : projectionListeners) l.hideProjectionScreen();
    }

    public void setProjectScreenVideoName(String name) {
        for (VDVideoViewListeners.OnProjectionScreenListener l : projectionListeners) l.setVideoName(name);
    }

    // ---- events from the view
    void notifyLoading(boolean show) {
        for (VDVideoViewListeners.OnLoadingListener l : loadingListeners) {
            if (show) {
                l.showLoading();
            } else {
                l.hideLoading();
            }
        }
        for (VDVideoViewListeners.OnPlayVideoListener l : playVideoListeners) l.onShowLoading(show);
    }

    void notifyProgress(long position, long duration) {
        for (VDVideoViewListeners.OnProgressUpdateListener l : progressListeners) l.onProgressUpdate(position, duration);
    }

    void notifyStateChanged() {
        for (VDVideoViewListeners.OnPlayVideoListener l : playVideoListeners) l.onPlayStateChanged();
    }
}
