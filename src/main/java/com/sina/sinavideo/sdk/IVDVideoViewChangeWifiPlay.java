package com.sina.sinavideo.sdk;

/**
 * <p>
 * 播视频过程中转WIFI播放监听接口
 */
public interface IVDVideoViewChangeWifiPlay {

    /**
     * 获取系统从4G转为WiFi时的播放进度，以方便切换WiFi播放
     */
    void onVDVideoViewChangeWifiPlay(long playDuration);
}
