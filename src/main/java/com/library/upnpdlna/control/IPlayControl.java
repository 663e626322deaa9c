/*
 * Declares the commands a controller offers for a renderer: loading a new media URL with title,
 * cover and protocol, play, pause, stop, seek, volume and mute. Commands that change state report
 * through a nullable ControlCallback. The two queries, position and volume, report through a
 * nullable ControlReceiveCallback, so a caller may pass null to ignore the outcome.
 */
package com.library.upnpdlna.control;

import android.support.annotation.Nullable;

import com.library.upnpdlna.control.callback.ControlCallback;
import com.library.upnpdlna.control.callback.ControlReceiveCallback;

public interface IPlayControl{

    /**
     * 播放新视频
     */
    void playNew( String videoUrl,String videoTitle,String coverUrl,String protocol,
                  @Nullable ControlCallback callback);

    /**
     * 播放
     */
    void play(@Nullable ControlCallback callback);

    /**
     * 暂停
     */
    void pause(@Nullable ControlCallback callback);

    /**
     * 停止播放视频
     */
    void stop(@Nullable ControlCallback callback);

    /**
     * 获取播放进度
     */
    void getPositionInfo(@Nullable ControlReceiveCallback receiveCallback);

    /**
     * 设置播放进度
     */
    void seek(int seekTime, @Nullable ControlCallback callback);

    /**
     * 获取音量
     */
    void getVolume(@Nullable ControlReceiveCallback receiveCallback);

    /**
     * 设置音量
     */
    void setVolume(int volume, @Nullable ControlCallback callback);

    /**
     * 设置静音
     */
    void setMute(boolean desiredMute, @Nullable ControlCallback callback);
}
