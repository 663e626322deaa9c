/*
 * Looks for a hardware decoder of a given format. It maps the codec name to a MIME type, scans the
 * platform's regular codec list while skipping encoders and software decoders, and reports the
 * result to the listener.
 */
package cn.welrafen.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.util.Locale;

/**
 * 查询设备是否有某种格式的硬解码器
 */
public class VideoSupportUtil {

    public interface OnFindResultListener {
        void onResult(boolean isSupport);
    }

    /**
     * Answers at once, on the calling thread. "h264" and "h265" are looked up by their MIME types;
     * any other name is taken as a MIME type.
     */
    public void isSupportCodec(String codec, OnFindResultListener listener) {
        String mime;
        if ("h264".equalsIgnoreCase(codec)) {
            mime = "video/avc";
        } else if ("h265".equalsIgnoreCase(codec)) {
            mime = "video/hevc";
        } else {
            mime = codec;
        }
        boolean support = false;
        try {
            // A RuntimeException while listing codecs is reported as no support instead of being
            // thrown.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder() || isSoftwareDecoder(info)) {
                    continue;
                }
                // The scan goes on after a match; any single match makes the answer true.
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mime)) {
                        support = true;
                    }
                }
            }
        } catch (RuntimeException e) {
            support = false;
        }
        // The listener must not be null. It is called exactly once, before this method returns.
        listener.onResult(support);
    }

    private static boolean isSoftwareDecoder(MediaCodecInfo info) {
        // From Android 10 the platform's hardware flag decides. On older versions a name pattern
        // is used, so a decoder named "OMX.google.h264.decoder" is lowercased and counted as
        // software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return !info.isHardwareAccelerated();
        }
        String name = info.getName().toLowerCase(Locale.ROOT);
        return name.startsWith("omx.google.") || name.startsWith("c2.android.") || name.contains(".sw.");
    }
}
