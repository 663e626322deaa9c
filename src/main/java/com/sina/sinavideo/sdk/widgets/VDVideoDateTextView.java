/*
 * Text view that shows the current wall-clock time as hours and minutes, refreshed whenever the
 * controller reports playback progress or a drag. The position and duration it receives are
 * ignored; reset shows the time at once and subscribes, and hide unsubscribes.
 */
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.format.Time;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.video_playersdkv2.R;

/**
 * 播放器状态显示
 * 时间显示（00:12）
 */
public final class VDVideoDateTextView extends TextView implements
        VDVideoViewListeners.OnProgressUpdateListener, VDBaseWidget {

    public static final int DATE_FORMAT_HOUR_MINUTE = 0;

    private int mDateFormat = DATE_FORMAT_HOUR_MINUTE;

    public VDVideoDateTextView(Context context) {
        super(context);
        this.setTextColor(Color.WHITE);
    }

    public VDVideoDateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        if (a != null) {
            // The colour may be given as a resource or a literal value. When none is given, the
            // text defaults to white.
            boolean hasTextColor = a.hasValue(0);
            if (!hasTextColor) {
                this.setTextColor(Color.WHITE);
            }
            a.recycle();
        } else {
            this.setTextColor(Color.WHITE);
        }
        a = context.obtainStyledAttributes(attrs,
                R.styleable.DateTextView);
        mDateFormat = a.getInteger(R.styleable.DateTextView_DateFormat,
                DATE_FORMAT_HOUR_MINUTE);
        a.recycle();

    }

    public void onProgressUpdate(long positon, long duration) {
        // The zone is fixed to Asia/Hong_Kong, so the clock shows that zone's time whatever the
        // device zone; %H:%M gives 24-hour text such as 09:05 or 21:30.
        Time t = new Time("Asia/Hong_Kong");
        t.setToNow(); // 取得系统时间。
        setText(t.format("%H:%M"));
    }

    public void reset() {
        VDVideoViewController controller = VDVideoViewController
                .getInstance(getContext());
        if (controller == null) {
            return;
        }
        VDVideoInfo video = controller.getCurrentVideo();
        // The time is shown at once only when a current video exists; otherwise the old text stays
        // until the first progress callback.
        if (video != null) {
            onProgressUpdate(video.mVideoPosition, video.mVideoDuration);
        }

        controller.addOnProgressUpdateListener(this);
    }

    public void hide() {
        VDVideoViewController controller = VDVideoViewController
                .getInstance(getContext());
        if (controller != null) {
            controller.removeOnProgressUpdateListener(this);
        }
    }

    @Override
    public void onDragProgess(long position, long duration) {
        // Dragging refreshes the clock too, through the same path as a progress update.
        onProgressUpdate(position, duration);
    }
}
