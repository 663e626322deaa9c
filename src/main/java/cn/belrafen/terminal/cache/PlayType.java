/*
 * Delivery channels that the play and download result maps are typed with.
 */
package cn.belrafen.terminal.cache;

/**
 * 播放方式
 */
public enum PlayType {
    CDN,
    ALI_PCDN,
    QCLOUD_P2P,
    XUNLEI_P2P
}
