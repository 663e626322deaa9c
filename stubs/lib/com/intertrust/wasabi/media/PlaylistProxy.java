// Stand-in for the Wasabi DRM SDK (com.intertrust.wasabi), which no registry serves.
package com.intertrust.wasabi.media;

import android.os.Handler;

import com.intertrust.wasabi.ErrorCodeException;

import java.util.EnumSet;

/**
 * A local proxy that decrypts protected content for the player. Nothing is encrypted here: once
 * started, the proxy hands the content URL back as the URL to play.
 */
public class PlaylistProxy {

    public enum Flags {
        ALLOW_EXTERNAL_CLIENT
    }

    public enum MediaSourceType {
        HLS,
        SINGLE_FILE
    }

    /** What the proxy needs to know about one piece of content. */
    public static class MediaSourceParams {
        public String explicitContentId;
        public String explicitContentKey;
        public String cdnIP;
        public int contentKeyFormat;
        public String sourceContentType;
    }

    private final EnumSet<Flags> flags;
    private final PlaylistProxyListener listener;
    private final Handler handler;
    private boolean started;

    public PlaylistProxy(EnumSet<Flags> flags, PlaylistProxyListener listener, Handler handler) throws ErrorCodeException {
        this.flags = flags;
        this.listener = listener;
        this.handler = handler;
    }

    public void start() throws ErrorCodeException {
        started = true;
    }

    public String makeUrl(String contentUrl, MediaSourceType type, MediaSourceParams params) throws ErrorCodeException {
        if (!started) {
            throw new ErrorCodeException(-2, "playlist proxy not started");
        }
        return contentUrl;
    }

    public void stop() throws ErrorCodeException {
        started = false;
    }
}
