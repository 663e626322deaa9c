package cn.welrafen.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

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
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mime)) {
                        support = true;
                    }
                }
            }
        } catch (RuntimeException e) {
            support = false;
        }
        listener.onResult(support);
    }
}
