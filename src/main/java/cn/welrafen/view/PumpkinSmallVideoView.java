/*
 * Small list player driven by its base class through the onState hooks, onInfo, onProgress and
 * setBufferProgress. The thumbnail shows in the normal and error states and hides once playing,
 * while the loading circle shows from preparing until playing, an error or the end of buffering.
 * The bottom seek bar works as a percentage, and a drag is turned into a seekTo only when the
 * finger lifts. Taps on the video area toggle the bottom bar, and taps on the thumbnail go to the
 * listener set with setOnClickThumbListener.
 */
package cn.welrafen.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.R;
import cn.welrafen.vd.BaseMobileWarningView;
import cn.welrafen.vd.BaseVideoView;

/**
 * 列表里的小播放器：缩略图、加载圈、底部进度条。拖动进度条时不让外层列表和 ViewPager 抢走手势。
 */
public class PumpkinSmallVideoView extends BaseVideoView implements SeekBar.OnSeekBarChangeListener {

    public ImageView thumbImageView;
    public LoadingCircleProgressBar loadingProgressBar;
    public BottomControlLinearLayout bottomContainer;

    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar progressBar;
    private NormalSmallVideoMobileWarningLayout mobileWarningLayout;

    /**
     * Bound by the owner and optional; while null, the seek bar's touch handling skips them.
     */
    private DispatchTouchRecyclerView touchingControlRecyclerView;
    private ScrollViewPager touchingControlViewPager;
    /**
     * While true, a change of network may stop the player; a new request opens it again.
     */
    private boolean netObserverOpen = true;
    private OnClickThumbListener onClickThumbListener;

    public PumpkinSmallVideoView(Context context) {
        super(context);
    }

    public PumpkinSmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.pumpkin_small_video_view, this);
        textureViewContainer = findViewById(R.id.surface_container);
        thumbImageView = findViewById(R.id.thumb);
        loadingProgressBar = findViewById(R.id.loading);
        bottomContainer = findViewById(R.id.layout_bottom);
        currentTimeView = findViewById(R.id.current);
        totalTimeView = findViewById(R.id.total);
        progressBar = findViewById(R.id.bottom_seek_progress);
        mobileWarningLayout = findViewById(R.id.mobile_warning);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each bound container gets true for DOWN and MOVE and false for any other action,
                // such as UP or CANCEL, so the flag is reset when the drag ends.
                boolean dragging = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
                if (touchingControlRecyclerView != null) {
                    touchingControlRecyclerView.setNeedInterceptOnTouch(dragging);
                }
                if (touchingControlViewPager != null) {
                    touchingControlViewPager.setNeedInterceptOnTouch(dragging);
                }
                // Returning false leaves the event to the SeekBar itself, so dragging and its
                // change listener keep working.
                return false;
            }
        });
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickThumbListener != null) {
                    onClickThumbListener.clickThumb();
                }
            }
        });
        textureViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other state, such as preparing or error, a tap on the video does nothing.
                if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                    if (bottomContainer.getVisibility() == VISIBLE) {
                        bottomContainer.hide();
                    } else {
                        bottomContainer.show();
                    }
                }
            }
        });
    }

    public void setOnClickThumbListener(OnClickThumbListener onClickThumbListener) {
        this.onClickThumbListener = onClickThumbListener;
    }

    public void bindTouchingControlRecyclerView(DispatchTouchRecyclerView recyclerView) {
        this.touchingControlRecyclerView = recyclerView;
    }

    public void bindTouchingControlViewPager(ScrollViewPager viewPager) {
        this.touchingControlViewPager = viewPager;
    }

    public void openNetObserver(boolean open) {
        this.netObserverOpen = open;
    }

    public boolean isNetObserverOpen() {
        return netObserverOpen;
    }

    /**
     * Stops reacting to network changes, as before a release; a new request opens it again.
     */
    public void removeNetListener() {
        this.netObserverOpen = false;
    }

    public BaseMobileWarningView getDefaultMobileWarningView() {
        return mobileWarningLayout;
    }

    public void dismissProgressBar() {
        loadingProgressBar.hide();
    }

    @Override
    protected void onStateNormal() {
        super.onStateNormal();
        thumbImageView.setVisibility(VISIBLE);
        loadingProgressBar.hide();
        // Both the played and the buffered parts are cleared, so a view back in the normal state
        // starts with an empty bar.
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
    }

    @Override
    protected void onStatePreparing() {
        super.onStatePreparing();
        loadingProgressBar.show();
    }

    @Override
    protected void onStatePlaying() {
        super.onStatePlaying();
        thumbImageView.setVisibility(GONE);
        loadingProgressBar.hide();
    }

    @Override
    protected void onStateError() {
        super.onStateError();
        loadingProgressBar.hide();
        thumbImageView.setVisibility(VISIBLE);
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // Buffering start and end during playback toggle the loading circle, after the base class
        // has handled the event.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            loadingProgressBar.show();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            loadingProgressBar.hide();
        }
    }

    @Override
    protected void onProgress(int progress, long position, long duration) {
        // While the bar is pressed, playback updates leave its thumb alone so they do not fight
        // the drag; the time labels are still updated.
        if (!progressBar.isPressed()) {
            progressBar.setProgress(progress);
        }
        currentTimeView.setText(PumpkinVideoView.stringForTime(position));
        totalTimeView.setText(PumpkinVideoView.stringForTime(duration));
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        // Buffering percent goes to the secondary progress, on the same percentage scale as the
        // played part.
        progressBar.setSecondaryProgress(bufferProgress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only the label changes while dragging: at 25 on a 200000 ms video it shows 25 *
            // 200000 / 100 = 50000 ms.
            currentTimeView.setText(PumpkinVideoView.stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            // Applied only while playing or paused; a drag in any other state moves the bar but
            // seeks nowhere.
            seekTo(seekBar.getProgress() * getDuration() / 100);
        }
    }

    /**
     * Without a listener set, a tap on the thumbnail is ignored.
     */
    public interface OnClickThumbListener {
        void clickThumb();
    }
}
