package cn.telbero.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A trailer player. A horizontal video is fitted inside the view's space at its own aspect ratio;
 * a vertical one fills the whole space. The video's size comes from setVideoSize once the player
 * knows it.
 */
public class FullScreenVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;
    private boolean horizontal = true;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void isHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        requestLayout();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (horizontal && videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
