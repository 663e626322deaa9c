// Stand-in for the Wasabi DRM SDK (com.intertrust.wasabi), which no registry serves.
package com.intertrust.wasabi.media;

/** Receives errors of a playlist proxy. */
public interface PlaylistProxyListener {
    void onErrorNotification(int errorCode, String errorString);
}
