/*
 * Wraps the Wasabi DRM runtime to turn a content URL into a URL that a local PlaylistProxy serves.
 * The constructor initializes the runtime once per process, tracked by a static flag. startVideo
 * chooses the single-file or HLS path from the URL extension. Each path starts a fresh proxy and
 * asks it to build the play URL; the MP4 path first resolves the CDN host through HTTPDNS and a
 * shared cache. The last proxy is kept in a field so stopVideo can stop it, and proxy error events
 * arrive through the listener method, which only logs them.
 */
package cn.telbero.cinema.service;

import android.content.Context;
import android.os.Handler;

import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.intertrust.wasabi.ErrorCodeException;
import com.intertrust.wasabi.media.PlaylistProxy;
import com.intertrust.wasabi.media.PlaylistProxyListener;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.net.URL;
import java.util.EnumSet;

public class DrmManager implements PlaylistProxyListener {
    private String tag = DrmManager.class.getName();
    private PlaylistProxy playlistProxy;
    /**
     * Static, so one successful initialization covers every later instance; a failed attempt
     * leaves it false, so the next constructor tries again.
     */
    private static boolean sInitialized;

    public DrmManager(Context con) {
        if (!sInitialized) {
            sInitialized = initRuntime(con);
        }
    }

    /**
     * 初始化运行时
     */
    private boolean initRuntime(Context con) {
        try {
            // The runtime keeps its data in a private app directory named wasabi. A null Context
            // throws NullPointerException here, which is caught below and reported as failure.
            String wasabiDirname = con.getDir("wasabi", Context.MODE_PRIVATE).getAbsolutePath();
            com.intertrust.wasabi.Runtime.initialize(wasabiDirname);
        } catch (NullPointerException nextNullPointerException) {

            Log.e(tag, "NullPointerException: " + nextNullPointerException.getLocalizedMessage());

            return false;
        } catch (ErrorCodeException e) {
            Log.e(tag, "runtime initialization or personalization error: " + e.getLocalizedMessage());
            // Only runtime errors reach the error collector; the null-pointer branch above is just
            // logged.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            return false;
        }
        return true;
    }

    public String startVideo(String streamUrl, String explicitContentId,
                             String explicitContentKey, int isDownloadVideo) {
        if (streamUrl == null) {
            return null;
        }
        // The extension is everything after the last dot, compared case-insensitively below. For
        // example, movie.MP4 gives MP4 (single-file path), and list.m3u8 gives HLS. A URL with no
        // dot yields the whole string, and movie.mp4?t=1 gives mp4?t=1, which also goes to HLS.
        String urlExtension = streamUrl.substring(streamUrl.lastIndexOf(".") + 1).trim();
        Log.d(tag, "url is " + streamUrl + " extension is " + urlExtension);

        // if the url ends with mp4, mlv or m4f then we will play it as mp4
        if (urlExtension.toLowerCase().equals("mp4") ||
                urlExtension.toLowerCase().equals("mlv") || urlExtension.toLowerCase().equals("m4f")) {
            // The download flag is passed only on the HLS branch.
            String streamPlayUrl = startVideo_Mp4(streamUrl, explicitContentId, explicitContentKey);
            return streamPlayUrl;
        } else {
            // otherwise we will play it as hls.
            String streamPlayUrl = startVideo_M3u8(streamUrl, explicitContentId, explicitContentKey, isDownloadVideo);
            return streamPlayUrl;
        }
    }

    /**
     * Starts video playback.
     *
     * @param mContentUrl        the M3U8 playlist of the media content to play
     * @param explicitContentKey the key of the media content to play
     */
    public String startVideo_M3u8(String mContentUrl, String explicitContentId, String explicitContentKey, int isDownloadVideo) {
        // Returns null without creating a proxy if the runtime never initialized, so callers must
        // treat null as failure.
        if (!sInitialized) {
            return null;
        }
        String streamPlayUrl = null;
        Log.e(tag, "before startVideo");

        Log.i("httpdns", "mContentUrl:" + mContentUrl);
        Log.i("httpdns", "mContentUrl:" + mContentUrl);
        try {
            EnumSet<PlaylistProxy.Flags> flags = EnumSet.noneOf(PlaylistProxy.Flags.class);
            // Each call creates and starts a new proxy and overwrites the field, so stopVideo only
            // reaches the most recent one. The no-argument Handler binds to the calling thread's
            // Looper, so this must run on a thread that has one.
            playlistProxy = new PlaylistProxy(flags, this, new Handler());

            playlistProxy.start();

        } catch (ErrorCodeException e) {
            Log.e(tag, "playlist proxy error: " + e.getLocalizedMessage());
            String playUrl = null;
            return playUrl;
        }

        ContentTypes contentType = ContentTypes.HLS;
        PlaylistProxy.MediaSourceParams mediaSourceParams = new PlaylistProxy.MediaSourceParams();
        mediaSourceParams.explicitContentId = explicitContentId;
        mediaSourceParams.explicitContentKey = explicitContentKey;
        // The HLS path sends an empty CDN IP; only the MP4 path supplies a resolved address.
        mediaSourceParams.cdnIP = "";
        mediaSourceParams.contentKeyFormat = 1;
        mediaSourceParams.sourceContentType = contentType.getMediaSourceParamsContentType();

        try {
            // Any exception from makeUrl, not only ErrorCodeException, is logged and turned into a
            // null result, while the started proxy stays in the field.
            streamPlayUrl = playlistProxy.makeUrl(mContentUrl, PlaylistProxy.MediaSourceType.HLS,
                    mediaSourceParams);
        } catch (Exception ex) {
            Log.e(tag, "playback error: " + ex.getLocalizedMessage());
            ex.printStackTrace();
            return null;
        }
        Log.e(tag, "after startVideo");
        return streamPlayUrl;
    }

    /**
     * 启动视频播放。
     *
     * @param mContentUrl        要播放的媒体内容的地址
     * @param explicitContentKey 要播放的媒体内容的 key
     */
    public String startVideo_Mp4(String mContentUrl, String explicitContentId, String explicitContentKey) {
        if (!sInitialized) {
            return null;
        }
        String ips = "";
        Log.i("httpdns", "mContentUrl:" + mContentUrl);


        // Host resolution is skipped for local file URLs and for the fixed CDN host; in those
        // cases ips stays empty.
        if (!mContentUrl.contains("file:/") && !mContentUrl.toString().contains("http://cdn.mediahost.example")) {
            try {

                URL imageUrl = new URL(mContentUrl);

                String originalHost = imageUrl.getHost();
                Log.i("DNDNS", "originalHost:" + originalHost);

                // The shared cdnIpsMap acts as a cache keyed by host. A null or empty entry
                // triggers an HTTPDNS lookup, and only a non-empty answer is stored, so an empty
                // answer is retried on the next call. Example: the first call for host a.example
                // misses, resolves and stores; the second call reads the map.
                if(PumpkinGlobal.getInstance().cdnIpsMap.get(originalHost) == null
                        || "".equals(PumpkinGlobal.getInstance().cdnIpsMap.get(originalHost))){

                    ips = PumpkinApplication.getInstance().httpdns.getIpByHostAsync(imageUrl.getHost());
                    if(ips != null
                            && !"".equals(ips))
                        PumpkinGlobal.getInstance().cdnIpsMap.put(originalHost, ips);
                    Log.i("DNDNS", "ips is from ali");

                } else {

                    ips = PumpkinGlobal.getInstance().cdnIpsMap.get(originalHost);

                    Log.i("DNDNS", "ips is from map");
                }

                Log.i("DNDNS", "ips:" + ips);

            } catch (Exception e) {
                // A malformed URL or lookup error is swallowed, and playback continues with
                // whatever value ips had reached, often empty.
                e.printStackTrace();
            }
        }

        String streamPlayUrl = null;
        Log.e(tag, "before startVideo");

        try {
            EnumSet<PlaylistProxy.Flags> flags = EnumSet.noneOf(PlaylistProxy.Flags.class);
            playlistProxy = new PlaylistProxy(flags, this, new Handler());

            playlistProxy.start();
        } catch (ErrorCodeException e) {
            Log.e(tag, "playlist proxy error: " + e.getLocalizedMessage());
            String playUrl = null;
            return playUrl;
        }

        ContentTypes contentType = ContentTypes.M4F;
        PlaylistProxy.MediaSourceParams mediaSourceParams = new PlaylistProxy.MediaSourceParams();
        mediaSourceParams.explicitContentId = explicitContentId;
        mediaSourceParams.explicitContentKey = explicitContentKey;
        // The resolved address, or an empty string, goes to the proxy along with the single-file
        // source type.
        mediaSourceParams.cdnIP = ips;
        mediaSourceParams.contentKeyFormat = 1;
        mediaSourceParams.sourceContentType = contentType.getMediaSourceParamsContentType();

        try {
            streamPlayUrl = playlistProxy.makeUrl(mContentUrl, PlaylistProxy.MediaSourceType.SINGLE_FILE,
                    mediaSourceParams);
        } catch (Exception ex) {
            Log.e(tag, "playback error: " + ex.getLocalizedMessage());
            ex.printStackTrace();
            return null;
        }
        Log.e(tag, "after startVideo");
        return streamPlayUrl;
    }

    /**
     * Stops video playback.
     */
    public void stopVideo() {
        Log.e(tag, "before stopped");

        try {
            if (playlistProxy != null) {
                playlistProxy.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag,  "Error Stopping Video Playback: " + e.getLocalizedMessage());


        }
        // The field is cleared even if stop threw, so a second stopVideo does nothing until a new
        // start.
        playlistProxy = null;
        Log.e(tag, "after stopped");
    }

    @Override
    public void onErrorNotification(int value, String str) {
        // Proxy errors are only logged and never reach the caller of startVideo.
        Log.e(tag, "PlaylistProxy Event: Error Notification, error code = " + Integer.toString(value) + ", error string = " + str);
    }
}
