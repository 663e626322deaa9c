/*
 * Notifies a video-info component of seeks and of the URL to track.
 */
package cn.welrafen.service;

public interface IVideoInfoManager {
    void onSeekHappen();

    void setListenerUrl(String listenerUrl);
}
