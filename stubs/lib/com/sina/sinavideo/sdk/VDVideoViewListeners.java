// Stand-in for the Sina video SDK's VDVideoViewListeners: the controller's listener interfaces.
package com.sina.sinavideo.sdk;

import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.widgets.videorate.VDVideoRateInfo;

import java.util.List;

public class VDVideoViewListeners {
    public interface OnPreparedListener { void onPrepared(); }

    public interface OnCompletionListener { void onCompletion(); }

    public interface OnInfoListener { boolean onInfo(int what, int extra); }

    public interface OnErrorListener { boolean onError(int what, int extra); }

    public interface OnSeekCompleteListener { void onSeekComplete(); }

    public interface OnFullScreenListener { void onFullScreen(boolean isFullScreen, boolean isFromHand); }

    public interface OnLoadingListener {
        void showLoading();

        void hideLoading();
    }

    public interface OnProgressUpdateListener {
        void onProgressUpdate(long position, long duration);

        void onDragProgess(long progress, long duration);
    }

    public interface OnPlayVideoListener {
        void onVideoInfo(VDVideoInfo info);

        void onShowLoading(boolean isShowLoading);

        void onVideoPrepared(boolean isPrepared);

        void onPlayStateChanged();
    }

    public interface OnSeekBarControllerListener {
        void OnSeekBarStartDrag();

        void OnSeekBarEndDrag();
    }

    public interface OnVideoTicketListener {
        void onVideoTicketBegin();

        void onVideoTicketEnd();
    }

    public interface OnWarningMsgListener {
        void onWarningMsgBegin(int count);

        void onWarningMsgEnd(int count);
    }

    public interface OnVideoRateButtonListener { void onRateButtonChanged(String resolution); }

    public interface OnVideoRateListVisibleChangeListener {
        void addMovieRateList(List<VDVideoRateInfo> videoRateList, String currentResolution);

        void toogle();

        void showVideoRateList();

        void hideVideoRateList();

        void removeAndHideDelay();
    }

    public interface OnVideoDlnaListVisibleChangeListener {
        void toogle();

        void showPlayList();

        void hidePlayList();

        void removeAndHideDelay();
    }

    public interface OnProjectionScreenListener {
        void showProjectionScreen(String warning, int tag, int videoInfoNum);

        void showProScreenDeviceName(String deviceName);

        void showProjectionScreenRate(String rate);

        void onShowPlayButtonUI(int tag);

        void onDurationTimeAndRealTime(String duration, String realTime);

        void onShowSeekChange(int progress, int max);

        void hideProjectionScreen();

        void setVideoName(String videoName);
    }
}
