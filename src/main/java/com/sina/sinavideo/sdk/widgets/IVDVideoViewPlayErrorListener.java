/*
 * Callback interface with one no-argument method; it passes no details about the error.
 */
package com.sina.sinavideo.sdk.widgets;

/**
 * 手机或Pad视频播放错误监听器
 */
public interface IVDVideoViewPlayErrorListener {

    void onVdVideoViewPlayErrorListener();
}
