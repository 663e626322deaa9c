/*
 * Does the same job as DrmManager, turning a content URL into a Wasabi PlaylistProxy play URL, but
 * moves the HTTPDNS step. Here the HLS path resolves the CDN host and passes its address, while
 * the single-file path passes an empty one. Every proxy it starts carries the
 * ALLOW_EXTERNAL_CLIENT flag, and startVideo takes no download flag. Runtime setup uses a static
 * flag separate from DrmManager's, so each class calls Runtime.initialize on its own. stopVideo
 * stops only the proxy started last.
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

import java.net.URL;
import java.util.EnumSet;

public class DrmManagerPro implements PlaylistProxyListener {
    /**
     * Uses DrmManager's class name, so log lines from both classes share one tag.
     */
    private String tag = DrmManager.class.getName();
    private PlaylistProxy playlistProxy;
    /**
     * Independent of DrmManager's flag of the same name; a failed attempt leaves it false, so the
     * next constructor retries.
     */
    private static boolean sInitialized;

    public DrmManagerPro(Context con) {
        if (!sInitialized) {
            sInitialized = initRuntime(con);
        }
    }

    /**
     * 初始化运行时
     */
    private boolean initRuntime(Context con) {
        try {
            // A null Context throws NullPointerException on this call, which is caught below. The
            // directory is the same private wasabi directory that DrmManager uses.
            final String wasabiDirname = con
                    .getDir("wasabi", Context.MODE_PRIVATE).getAbsolutePath();
            com.intertrust.wasabi.Runtime.initialize(wasabiDirname);
        } catch (final NullPointerException nextNullPointerException) {

            Log.e(tag, "NullPointerException: "
                    + nextNullPointerException.getLocalizedMessage());

            return false;
        } catch (final ErrorCodeException ex) {
            Log.e(tag,
                    "runtime initialization or personalization error: "
                            + ex.getLocalizedMessage());

            // Unlike DrmManager, a runtime error here is only logged and not sent to the error
            // collector.
            return false;

        }
        return true;
    }


    public String startVideo(String streamUrl, String explicitContentId,
                             String explicitContentKey) {
        if (streamUrl == null)
            return null;
        String streamPlayUrl = null;
        // Same rule as DrmManager: the text after the last dot, compared case-insensitively. For
        // example, a.M4F plays as a single file, while list.m3u8, or any URL without a listed
        // extension, goes to HLS.
        String urlExtension = streamUrl.substring(streamUrl.lastIndexOf(".") + 1)
                .trim();
        Log.d(tag, "url is " + streamUrl + " extension is " + urlExtension);

        // if the url ends with mp4, mlv or m4f then we will play it as mp4
        if (urlExtension.toLowerCase().equals("mp4") ||
                urlExtension.toLowerCase().equals("mlv") || urlExtension.toLowerCase().equals("m4f")) {
            streamPlayUrl = startVideo_Mp4(streamUrl, explicitContentId, explicitContentKey);
            return streamPlayUrl;
        } else {
            // otherwise we will play it as hls.
            streamPlayUrl = startVideo_M3u8(streamUrl, explicitContentId, explicitContentKey);
            return streamPlayUrl;
        }
    }

    /**
     * Starts video playback.
     *
     * @param mContentUrl        the M3U8 playlist of the media content to play
     * @param explicitContentKey the key of the media content to play
     */
    public String startVideo_M3u8(String mContentUrl, String explicitContentId, String explicitContentKey) {
        // Returns null before any DNS work or proxy creation if the runtime never initialized.
        if (!sInitialized) {
            return null;
        }
        String streamPlayUrl = null;
        Log.e(tag, "before startVideo");

        String ips = "";
        Log.i("httpdns", "mContentUrl:" + mContentUrl);

        // Local file URLs and the fixed CDN host skip resolution, which leaves ips empty.
        if (!mContentUrl.contains("file:/") && !mContentUrl.toString().contains("http://cdn.mediahost.example")) {

            try {

                URL imageUrl = new URL(mContentUrl);

                String originalHost = imageUrl.getHost();
                Log.i("DNDNS", "originalHost:" + originalHost);

                // The host is looked up in the shared cdnIpsMap first. A null or empty entry
                // triggers an HTTPDNS lookup, and only a non-empty answer is cached, so an empty
                // answer is retried next time.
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
                // URL parsing or lookup errors are swallowed, and playback goes on with ips as it
                // stood, often empty.
                e.printStackTrace();
            }
        }


        Log.i("httpdns", "mContentUrl:" + mContentUrl);
        try {
            final EnumSet<PlaylistProxy.Flags> flags = EnumSet.noneOf(PlaylistProxy.Flags.class); // "Consequently EnumSet has no public constructors."
            // The flag set would otherwise be empty; DrmManager starts its proxies with no flags
            // at all.
            flags.add(PlaylistProxy.Flags.ALLOW_EXTERNAL_CLIENT);
            // Each call starts a new proxy and overwrites the field, so stopVideo only reaches the
            // latest one. The Handler needs a Looper on the calling thread.
            playlistProxy = new PlaylistProxy(flags, this, new Handler());
            playlistProxy.start();
        } catch (final ErrorCodeException e) {
            Log.e(tag, "playlist proxy error: " + e.getLocalizedMessage());
            String playUrl = null;
            return playUrl;
        }

        ContentTypes contentType = ContentTypes.HLS;
        final PlaylistProxy.MediaSourceParams mediaSourceParams = new PlaylistProxy.MediaSourceParams();
        mediaSourceParams.explicitContentId = explicitContentId;
        mediaSourceParams.explicitContentKey = explicitContentKey;
        // Unlike DrmManager, the HLS request carries the resolved address, which is empty when the
        // lookup was skipped or failed.
        mediaSourceParams.cdnIP = ips;
        mediaSourceParams.contentKeyFormat = 1;
        mediaSourceParams.sourceContentType = contentType.getMediaSourceParamsContentType();

        try {
            // Any exception from makeUrl becomes a null result after logging, and the started
            // proxy stays in the field.
            streamPlayUrl = playlistProxy.makeUrl(mContentUrl,PlaylistProxy.MediaSourceType.HLS,mediaSourceParams);
        } catch (final Exception ex) {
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

        String streamPlayUrl = null;
        Log.e(tag, "before startVideo");
        try {
            final EnumSet<PlaylistProxy.Flags> flags = EnumSet.noneOf(PlaylistProxy.Flags.class);
            flags.add(PlaylistProxy.Flags.ALLOW_EXTERNAL_CLIENT);
            playlistProxy = new PlaylistProxy(flags, this, new Handler());

            playlistProxy.start();
        } catch (final ErrorCodeException e) {
            Log.e(tag, "playlist proxy error: " + e.getLocalizedMessage());
            String playUrl = null;
            return playUrl;
        }

        ContentTypes contentType = ContentTypes.M4F;
        final PlaylistProxy.MediaSourceParams mediaSourceParams = new PlaylistProxy.MediaSourceParams();
        mediaSourceParams.explicitContentId = explicitContentId;
        mediaSourceParams.explicitContentKey = explicitContentKey;
        // The single-file path always sends an empty CDN IP here, the reverse of DrmManager.
        mediaSourceParams.cdnIP = "";
        mediaSourceParams.contentKeyFormat = 1;
        mediaSourceParams.sourceContentType = contentType.getMediaSourceParamsContentType();

        try {
            streamPlayUrl = playlistProxy.makeUrl(mContentUrl,PlaylistProxy.MediaSourceType.SINGLE_FILE,mediaSourceParams);
        } catch (final Exception ex) {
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
        // Cleared even when stop throws, so repeated calls are harmless until a new proxy is
        // started.
        playlistProxy = null;
        Log.e(tag, "after stopped");
    }

    @Override
    public void onErrorNotification(int value, String str) {
        // Error events are only logged under the shared tag and do not reach startVideo's caller.
        Log.e(tag, "PlaylistProxy Event: Error Notification, error code = " + Integer.toString(value) + ", error string = " + str);
    }
}
