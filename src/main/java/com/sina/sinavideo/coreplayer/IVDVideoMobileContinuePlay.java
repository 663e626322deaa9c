/*
 * Callback interface with one no-argument method, passing no playback state to the implementer.
 */
package com.sina.sinavideo.coreplayer;

/**
 * 视频3G网络时恢复播放监听
 */
public interface IVDVideoMobileContinuePlay {

    void onVDVideoMobileContinuePlay();
}
