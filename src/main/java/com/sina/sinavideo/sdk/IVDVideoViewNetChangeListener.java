package com.sina.sinavideo.sdk;

/**
 * 网络切换通知
 */
public interface IVDVideoViewNetChangeListener {

    /**
     * 手机网络情况下通知
     */
    void mobileConnected();

    /**
     * Wifi情况下通知
     */
    void wifiConnected();

    /**
     * 无网络通知，处于中断状态
     */
    void nothingConnected();
}
