/*
 * Video view for the stutter-repair test playback. It fills exactly the space its parent gives it,
 * instead of keeping the video's aspect ratio.
 */
package cn.telbero.cinema.activity.videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 修复卡顿播放测算视频预览
 */
public class DiagnosisProcessVideoView extends VideoView {
    public DiagnosisProcessVideoView(Context context) {
        super(context);
    }

    public DiagnosisProcessVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first for VideoView's own measuring; its aspect-ratio size is then
        // overwritten below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 按父布局给定的尺寸铺满，不保持视频宽高比
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
