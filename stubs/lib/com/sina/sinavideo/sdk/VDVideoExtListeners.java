// Stand-in for the Sina video SDK's VDVideoExtListeners: the listeners an app hands to the player, and their dispatch.
package com.sina.sinavideo.sdk;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.widgets.videorate.VDVideoRateInfo;

public class VDVideoExtListeners {
    public interface OnVDVideoCompletionListener { void onVDVideoCompletion(VDVideoInfo info, int status); }

    public interface OnVDVideoErrorListener { void onVDVideoError(VDVideoInfo info, int what, int extra); }

    public interface OnVDVideoInfoListener { void onVDVideoInfo(VDVideoInfo info, int what); }

    public interface OnVDVideoPreparedListener { void onVDVideoPrepared(VDVideoInfo info); }

    public interface OnVDVideoPlaylistListener { void onPlaylistClick(VDVideoInfo info, int position); }

    public interface OnVDVideoDlnaPlaylistListener {
        void onDlnaPlaylistClick(int position);

        void onDlnaNextEpisode();
    }

    public interface OnVideoRateListener {
        void onVideoRateButtonClick();

        void onVideoRateListItemClick(VDVideoRateInfo rateInfo, int which);
    }

    public interface OnVDVideoProScreenPlayListener {
        void onProScreenDevicesClick();

        void onProScreenPlayButtonClick(ImageView playPauseButton);

        void onProScreenStartTrackingTouch(SeekBar seekBar);

        void onProScreenStopTrackingTouch(SeekBar seekBar);

        void onProScreenStartScroll();

        void onProScreenStopScroll(long position, long duration);

        void onProScreenAddVolume();

        void onProScreenReduceVolume();

        void onProScreenCancal();

        void onProScreenExit();

        void onProScreenTryAgain();

        void onProScreenCodeStream();
    }

    OnVDVideoCompletionListener completionListener;
    OnVDVideoErrorListener errorListener;
    OnVDVideoInfoListener infoListener;
    OnVDVideoPreparedListener preparedListener;
    OnVDVideoPlaylistListener playlistListener;
    OnVDVideoDlnaPlaylistListener dlnaPlaylistListener;
    OnVideoRateListener rateListener;
    OnVDVideoProScreenPlayListener proScreenListener;

    void notifyCompletion(VDVideoInfo info) {
        if (completionListener != null) completionListener.onVDVideoCompletion(info, 0);
    }

    void notifyError(VDVideoInfo info, int what, int extra) {
        if (errorListener != null) errorListener.onVDVideoError(info, what, extra);
    }

    void notifyInfo(VDVideoInfo info, int what) {
        if (infoListener != null) infoListener.onVDVideoInfo(info, what);
    }

    void notifyPrepared(VDVideoInfo info) {
        if (preparedListener != null) preparedListener.onVDVideoPrepared(info);
    }

    public void notifyPlaylistListner(VDVideoInfo info, int position) {
        if (playlistListener != null) playlistListener.onPlaylistClick(info, position);
    }

    public void notifyDlnaPlaylistListner(int position) {
        if (dlnaPlaylistListener != null) dlnaPlaylistListener.onDlnaPlaylistClick(position);
    }

    public void notifyDlnaNextEpisode() {
        if (dlnaPlaylistListener != null) dlnaPlaylistListener.onDlnaNextEpisode();
    }

    public void notifyOnRateButton() {
        if (rateListener != null) rateListener.onVideoRateButtonClick();
    }

    public void notifyOnRateListItem(VDVideoRateInfo rateInfo, int which) {
        if (rateListener != null) rateListener.onVideoRateListItemClick(rateInfo, which);
    }

    public void notifyProScreenDevicesListener() {
        if (proScreenListener != null) proScreenListener.onProScreenDevicesClick();
    }

    public void notifyProScreenPlayButtonListener(ImageView button) {
        if (proScreenListener != null) proScreenListener.onProScreenPlayButtonClick(button);
    }

    public void notifyProScreenStartTrackingTouch(SeekBar seekBar) {
        if (proScreenListener != null) proScreenListener.onProScreenStartTrackingTouch(seekBar);
    }

    public void notifyProScreenStopTrackingTouch(SeekBar seekBar) {
        if (proScreenListener != null) proScreenListener.onProScreenStopTrackingTouch(seekBar);
    }

    public void notifyProScreenStartScroll() {
        if (proScreenListener != null) proScreenListener.onProScreenStartScroll();
    }

    public void notifyProScreenStopScroll(long position, long duration) {
        if (proScreenListener != null) proScreenListener.onProScreenStopScroll(position, duration);
    }

    public void notifyProScreenAddVolume() {
        if (proScreenListener != null) proScreenListener.onProScreenAddVolume();
    }

    public void notifyProScreenReduceVolume() {
        if (proScreenListener != null) proScreenListener.onProScreenReduceVolume();
    }

    public void notifyProScreenCancel() {
        if (proScreenListener != null) proScreenListener.onProScreenCancal();
    }

    public void notifyProScreenExit() {
        if (proScreenListener != null) proScreenListener.onProScreenExit();
    }

    public void notifyProScreenCodeStream() {
        if (proScreenListener != null) proScreenListener.onProScreenCodeStream();
    }
}
