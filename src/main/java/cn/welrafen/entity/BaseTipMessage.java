package cn.welrafen.entity;

/**
 * 描述：播放器的相关弹窗
 */
public abstract class BaseTipMessage {
}
