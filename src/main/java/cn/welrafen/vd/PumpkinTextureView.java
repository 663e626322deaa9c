/*
 * Sizes itself to the video's aspect ratio within the space the parent offers; setVideoSize asks
 * for a new layout only when the size really changes.
 */
package cn.welrafen.vd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 显示视频画面的 TextureView，按视频宽高比缩放，居中显示
 */
public class PumpkinTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public PumpkinTextureView(Context context) {
        super(context);
    }

    public PumpkinTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the parent's size for EXACTLY and AT_MOST specs, and the video size
        // only for UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Fits inside the parent: the side that would overflow is shortened.
            if (videoWidth * height > width * videoHeight) {
                // For a 1920x1080 video in a 1080x1080 space, 1920*1080 > 1080*1080, so height
                // becomes 1080*1080/1920 = 607.
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
