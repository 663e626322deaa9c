/*
 * Contract for saving, reading and clearing playback progress, which is kept per video index.
 */
package cn.welrafen.service;

/**
 * 记录播放器播放的历史记录
 * 这里主要记得是电影已经播放到的时间，和剧集已经播放到的时间；
 */
public interface IPlayerRecorder {
    long getSavedProgress(int curVideosIndex, boolean haveRemotePosition);

    void clearSavedProgress(int curVideosIndex);

    void saveProgress(long progress, long duration);
}
