package com.sina.sinavideo.sdk;

/**
 * <p>
 * 播视频过程中转4G网络下播放监听接口
 */
public interface IVDVideoViewChangeMobilePlay {

    /**
     * 获取系统从WiFi转为4G时的播放进度，以方便切换4G播放
     */
    void onVDVideoViewChangeMobilePlay(long playDuration);
}
