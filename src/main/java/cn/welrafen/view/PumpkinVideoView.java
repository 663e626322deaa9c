/*
 * Drives the controls of a full-screen video player on top of the inherited playback engine. init
 * inflates the layout and routes every tap and seek-bar event into onClick and the SeekBar
 * callbacks. The onState* overrides switch the loading circle and the play button, and onProgress
 * keeps the bar and the time labels in step with playback. The episode and quality pop-ups are
 * each built on first use, and their selections come back into saveProgress, changeUrl and the
 * host's listeners. Every On*Listener is optional and is checked for null before use, and
 * actionLog, when non-null, is told of user actions first.
 */
package cn.welrafen.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import cn.jzvd.R;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.vd.BaseVideoView;

/**
 * 横屏全屏播放器：顶部返回、标题、投屏；底部播放/暂停、进度、选集、下一集、清晰度；锁屏、加载圈，
 * 以及盖在播放器上的投屏界面（addFrontView）。
 */
public class PumpkinVideoView extends BaseVideoView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Public so the host can reach the loading circle and both control bars directly;
     * isLoadingViewShowing reads this circle's visibility.
     */
    public LoadingCircleProgressBar loadingProgressBar;
    public TopControlRelativeLayout topContainer;
    public BottomControlLinearLayout bottomContainer;

    private TextView titleView;
    private TextView projectScreenView;
    private PlayPauseAnimView startButton;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar progressBar;
    private TextView nextSeriesView;
    private TextView selectSeriesView;
    private TextView clarityView;
    private ImageView progressThumbView;
    private LockScreenAnimView lockScreenView;
    private MobileWarningLayout mobileWarningLayout;
    private FrameLayout frontContainer;

    private boolean openHorizontalMode;
    /**
     * These default to true, and each setter also shows or hides the matching button, so the flag
     * and the button stay in step.
     */
    private boolean supportProjectScreen = true;
    private boolean supportChipRateMode = true;
    private boolean supportLockScreen = true;
    private boolean supportThumb;
    /**
     * While true the top and bottom bars stay hidden and taps on the video surface do nothing; the
     * lock button toggles it and resetState clears it.
     */
    private boolean lockState;

    /**
     * Together with changeSeriesWindow this decides isLastSeries; outside series mode every
     * episode counts as the last.
     */
    private boolean seriesMode;
    private ChangeSeriesWindow changeSeriesWindow;
    private SelectChipRateWindow selectChipRateWindow;

    private OnClickProjectScreenBtnListener onClickProjectScreenBtnListener;
    private OnProgressChangeListener onProgressChangeListener;
    private OnProgressDialogShowListener onProgressDialogShowListener;
    private OnChipRateChangeListener onChipRateChangeListener;
    private OnInfoListener onInfoListener;
    private OnSeriesChangeListener onSeriesChangeListener;
    private OnLoadingFrameBackListener onLoadingFrameBackListener;
    private OnBackListener onBackListener;
    private OnBottomControlVisibilityListener onBottomControlVisibilityListener;
    private OnFirstPlayNoNetWork onFirstPlayNoNetWork;
    private OnMobileTipViewBackListener onMobileTipViewBackListener;

    public PumpkinVideoView(Context context) {
        super(context);
    }

    public PumpkinVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The layout must be inflated before any findViewById below, or every lookup would return
        // null.
        inflate(context, R.layout.pumpkin_video_view, this);
        // textureViewContainer is inherited; it is also the tap target that shows or hides the
        // control bars.
        textureViewContainer = findViewById(R.id.surface_container);
        topContainer = findViewById(R.id.layout_top);
        bottomContainer = findViewById(R.id.layout_bottom);
        titleView = findViewById(R.id.title);
        projectScreenView = findViewById(R.id.project_screen);
        startButton = findViewById(R.id.start);
        currentTimeView = findViewById(R.id.current);
        totalTimeView = findViewById(R.id.total);
        progressBar = findViewById(R.id.bottom_seek_progress);
        nextSeriesView = findViewById(R.id.next_series);
        selectSeriesView = findViewById(R.id.select_series);
        clarityView = findViewById(R.id.clarity);
        progressThumbView = findViewById(R.id.progress_thumb);
        lockScreenView = findViewById(R.id.lock_screen);
        loadingProgressBar = findViewById(R.id.loading);
        mobileWarningLayout = findViewById(R.id.mobile_warning);
        frontContainer = findViewById(R.id.front_container);

        findViewById(R.id.back).setOnClickListener(this);
        projectScreenView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        nextSeriesView.setOnClickListener(this);
        selectSeriesView.setOnClickListener(this);
        clarityView.setOnClickListener(this);
        lockScreenView.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        // The mobile-data warning's cancel/back view shares the same click handler as the other
        // buttons.
        mobileWarningLayout.getCancelOrBackView().setOnClickListener(this);
    }

    // ---------------------------------------------------------------- settings

    public void setOpenHorizontalMode(boolean openHorizontalMode) {
        this.openHorizontalMode = openHorizontalMode;
    }

    public void setSupportProjectScreen(boolean supportProjectScreen) {
        this.supportProjectScreen = supportProjectScreen;
        projectScreenView.setVisibility(supportProjectScreen ? VISIBLE : GONE);
    }

    public void setSupportChipRateMode(boolean supportChipRateMode) {
        this.supportChipRateMode = supportChipRateMode;
        clarityView.setVisibility(supportChipRateMode ? VISIBLE : GONE);
    }

    public void setSupportLockScreen(boolean supportLockScreen) {
        this.supportLockScreen = supportLockScreen;
        lockScreenView.setVisibility(supportLockScreen ? VISIBLE : GONE);
    }

    public void setSupportThumb(boolean supportThumb) {
        this.supportThumb = supportThumb;
        // Turning support on shows nothing yet; the thumb appears only while the user drags the
        // bar, in onProgressChanged.
        if (!supportThumb) {
            progressThumbView.setVisibility(GONE);
        }
    }

    /**
     * Series mode shows the episode list and the next-episode button; seriesNo is the episode that
     * is about to play.
     */
    public void setSeriesMode(boolean seriesMode, List<PumpkinSeries> seriesList, int seriesNo) {
        this.seriesMode = seriesMode;
        selectSeriesView.setVisibility(seriesMode ? VISIBLE : GONE);
        nextSeriesView.setVisibility(seriesMode ? VISIBLE : GONE);
        if (!seriesMode) {
            return;
        }
        // The window is built once, on the first call in series mode, and the context must then be
        // an Activity; later calls only hand it fresh data.
        if (changeSeriesWindow == null) {
            changeSeriesWindow = new ChangeSeriesWindow((Activity) getContext());
            changeSeriesWindow.getSeriesGridView().setOnSelectListener(new SeriesGridView.OnSelectListener() {
                @Override
                public void onSelected(PumpkinSeries info) {
                    if (actionLog != null) {
                        actionLog.changeSeries(info.getsNo());
                    }
                    // Saving before notifying stores the position of the episode being left,
                    // before the host loads the chosen one.
                    saveProgress();
                    if (onSeriesChangeListener != null) {
                        onSeriesChangeListener.onSeriesChanged(info);
                    }
                }

                @Override
                public void onItemClick(PumpkinSeries info) {
                    changeSeriesWindow.dismiss();
                }

                @Override
                public void onSelectNoCacheNoNetwork(PumpkinSeries pumpkinSeries) {
                    if (onSeriesChangeListener != null) {
                        onSeriesChangeListener.onSeriesChangedNoCacheNoNetwork();
                    }
                }
            });
        }
        // Runs on every call in series mode, so the grid always reflects the latest list and the
        // episode about to play.
        changeSeriesWindow.setData(seriesList, seriesNo);
    }

    public boolean isLastSeries() {
        // Reports true outside series mode or before a window exists, so playNextSeries then tells
        // the listener the film is over.
        return !seriesMode || changeSeriesWindow == null || changeSeriesWindow.getSeriesGridView().isLastSeries();
    }

    /**
     * Moves to the next episode; after the last one the listener hears that the whole film is over.
     *
     * @param isAuto true when the current episode finished, false for a tap on the button
     */
    public void playNextSeries(boolean isAuto) {
        // Only taps are logged; an automatic move after an episode ends is not.
        if (!isAuto && actionLog != null) {
            actionLog.clickNextSeriesBtn();
        }
        if (isLastSeries()) {
            if (onSeriesChangeListener != null) {
                onSeriesChangeListener.playNextSeriesOk(true);
            }
            return;
        }
        // Moves the grid's selection forward; the listener is then told, with false, that the film
        // goes on.
        changeSeriesWindow.getSeriesGridView().next();
        if (onSeriesChangeListener != null) {
            onSeriesChangeListener.playNextSeriesOk(false);
        }
    }

    public void resetSeriesViewPosition() {
        if (changeSeriesWindow != null) {
            changeSeriesWindow.getSeriesGridView().resetSeriesPosition();
        }
    }

    public void clearSeriesPlayRecord(int seriesId) {
        if (playerRecorder != null) {
            playerRecorder.clearSavedProgress(seriesId);
        }
    }

    public boolean isLoadingViewShowing() {
        return loadingProgressBar.getVisibility() == VISIBLE;
    }

    // ---------------------------------------------------------------- front view (casting)

    public void addFrontView(View view) {
        // Any earlier front view is dropped first, so the container holds at most one overlay.
        removeFrontView();
        // A view can have only one parent, so it is detached from its old container before being
        // added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frontContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frontContainer.setVisibility(VISIBLE);
    }

    public void removeFrontView() {
        frontContainer.removeAllViews();
        frontContainer.setVisibility(GONE);
    }

    /**
     * Back to the look of a player that has not started: controls shown, nothing loading.
     */
    public void resetState() {
        // Visibility is set directly rather than through setControlsVisible, so
        // onBottomControlVisibilityListener is not told of this change.
        onStateNormal();
        loadingProgressBar.hide();
        lockState = false;
        topContainer.setVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        mobileWarningLayout.hide();
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeView.setText(stringForTime(0));
        totalTimeView.setText(stringForTime(0));
    }

    // ---------------------------------------------------------------- state look

    @Override
    public void startVideo() {
        super.startVideo();
        if (pumpkinDataSource != null) {
            titleView.setText(pumpkinDataSource.title);
            // The clarity label is the part of the current source key before the first underscore,
            // for example "a_b" gives "a"; a key without an underscore shows whole, and a null key
            // shows an empty label.
            String key = pumpkinDataSource.getKeyFromDataSource(pumpkinDataSource.currentUrlIndex);
            clarityView.setText(key != null ? key.split("_")[0] : "");
        }
    }

    @Override
    protected void onStatePreparing() {
        super.onStatePreparing();
        loadingProgressBar.show();
    }

    @Override
    protected void onStatePlaying() {
        super.onStatePlaying();
        loadingProgressBar.hide();
        startButton.pauseAnim();
    }

    @Override
    protected void onStatePause() {
        super.onStatePause();
        startButton.playAnim();
    }

    @Override
    protected void onStateError() {
        super.onStateError();
        loadingProgressBar.hide();
    }

    @Override
    protected void onStateAutoComplete() {
        super.onStateAutoComplete();
        startButton.playAnim();
        // The bar runs from 0 to 100, as the seek math divides by 100, so 100 marks the end; the
        // current-time label copies the total so both read the same.
        progressBar.setProgress(100);
        currentTimeView.setText(totalTimeView.getText());
    }

    @Override
    protected void onProgress(int progress, long position, long duration) {
        // While the user presses the bar its thumb is not moved, so playback updates don't fight
        // the drag; the time labels still update.
        if (!progressBar.isPressed()) {
            progressBar.setProgress(progress);
        }
        currentTimeView.setText(stringForTime(position));
        totalTimeView.setText(stringForTime(duration));
        if (onProgressChangeListener != null) {
            onProgressChangeListener.onProgress(progress, position, duration);
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        progressBar.setSecondaryProgress(bufferProgress);
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // Buffering start and end show and hide the loading circle; every info event, buffering or
        // not, is then passed on to onInfoListener.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            loadingProgressBar.show();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            loadingProgressBar.hide();
        }
        if (onInfoListener != null) {
            onInfoListener.info(what, extra);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (onInfoListener != null) {
            onInfoListener.error();
        }
    }

    /**
     * Plays the quality at position from where the film is now.
     */
    public void changeChipRate(int position, String definition) {
        if (actionLog != null) {
            actionLog.changeChipRate(definition);
        }
        if (onChipRateChangeListener != null) {
            // The host hears the switch with the present position before the source changes, so it
            // can note where playback resumes.
            onChipRateChangeListener.chipRateStart((int) getCurrentPositionWhenPlaying(), definition);
        }
        if (playerAction != null) {
            playerAction.onChangeChipRate(0, currentState, getCurrentPositionWhenPlaying(), getDuration());
        }
        // The circle stays up until onStatePlaying or a buffering-end info hides it;
        // onChangeUrlComplete refreshes the clarity label once the switch is done.
        loadingProgressBar.show();
        changeUrl(position);
    }

    @Override
    protected void onChangeUrlComplete() {
        String key = pumpkinDataSource.getKeyFromDataSource(pumpkinDataSource.currentUrlIndex);
        // Same key parsing as in startVideo: the label is the text before the first underscore, or
        // empty for a null key.
        String chipRate = key != null ? key.split("_")[0] : "";
        clarityView.setText(chipRate);
        if (onChipRateChangeListener != null) {
            onChipRateChangeListener.onChipRateComplete(chipRate);
        }
    }

    @Override
    protected boolean onBackPress() {
        // Returns true only when a listener took the back press; otherwise the caller handles it.
        if (onBackListener != null) {
            onBackListener.backClick();
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- clicks

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // While preparing with the loading circle up, back goes only to the loading listener;
            // if that listener is null the tap does nothing rather than falling back to backClick.
            if (isLoadingViewShowing() && currentState == CURRENT_STATE_PREPARING) {
                if (onLoadingFrameBackListener != null) {
                    onLoadingFrameBackListener.loadingBackClick();
                }
            } else if (onBackListener != null) {
                onBackListener.backClick();
            }
        } else if (id == R.id.layout_back) {
            if (onMobileTipViewBackListener != null) {
                onMobileTipViewBackListener.tipBackClick();
            }
        } else if (id == R.id.project_screen) {
            if (actionLog != null) {
                actionLog.clickProjectScreenBtn();
            }
            if (onClickProjectScreenBtnListener != null) {
                onClickProjectScreenBtnListener.clickProjectScreenBtn();
            }
        } else if (id == R.id.start) {
            // Playing pauses, paused resumes, and normal, error or finished starts over; taps in
            // any other state, such as preparing, are ignored.
            if (currentState == CURRENT_STATE_PLAYING) {
                if (actionLog != null) {
                    actionLog.clickPause();
                }
                onPause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                if (actionLog != null) {
                    actionLog.clickPlay();
                }
                onResume();
            } else if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR
                    || currentState == CURRENT_STATE_AUTO_COMPLETE) {
                // With no data source yet, the host is told instead of starting, provided it set a
                // listener; without one startVideo runs anyway.
                if (pumpkinDataSource == null && onFirstPlayNoNetWork != null) {
                    onFirstPlayNoNetWork.action();
                    return;
                }
                startVideo();
            }
        } else if (id == R.id.next_series) {
            playNextSeries(false);
        } else if (id == R.id.select_series) {
            // The window exists only after setSeriesMode has run once in series mode, so before
            // that the button does nothing.
            if (changeSeriesWindow != null) {
                if (actionLog != null) {
                    actionLog.clickChangeSeries();
                }
                changeSeriesWindow.show(this);
            }
        } else if (id == R.id.clarity) {
            showChipRateWindow();
        } else if (id == R.id.lock_screen) {
            // Locking hides both bars and unlocking shows them, and the listener hears the new
            // visibility through setControlsVisible.
            lockState = !lockState;
            if (actionLog != null) {
                actionLog.clickVideoViewLockScreenBtn(lockState);
            }
            setControlsVisible(!lockState);
        } else if (id == R.id.surface_container) {
            // Each tap on the video flips both bars, using the bottom bar's visibility as the
            // current state.
            if (!lockState) {
                setControlsVisible(bottomContainer.getVisibility() != VISIBLE);
            }
        }
    }

    private void showChipRateWindow() {
        // Does nothing when quality switching is off, no source is loaded, or the context cannot
        // host the pop-up window, which needs an Activity.
        if (!supportChipRateMode || pumpkinDataSource == null || !(getContext() instanceof Activity)) {
            return;
        }
        if (actionLog != null) {
            actionLog.clickChangeChipRateBtn();
        }
        // Built once; its listener closes the window before switching, so the loading circle is
        // not hidden behind it.
        if (selectChipRateWindow == null) {
            selectChipRateWindow = new SelectChipRateWindow((Activity) getContext());
            selectChipRateWindow.setOnChangeChipRateSelectListener(new SelectChipRateWindow.OnChangeChipRateSelectListener() {
                @Override
                public void onChanged(int position, String chipInfo) {
                    selectChipRateWindow.dismiss();
                    changeChipRate(position, chipInfo);
                }
            });
        }
        // Data is set again on every show so the list matches the source currently loaded.
        selectChipRateWindow.setData(pumpkinDataSource);
        selectChipRateWindow.show(this);
    }

    private void setControlsVisible(boolean visible) {
        if (visible) {
            topContainer.show();
            bottomContainer.show();
        } else {
            topContainer.hide();
            bottomContainer.hide();
        }
        // The listener hears both showing and hiding, whether the change came from the lock button
        // or from a tap on the video.
        if (onBottomControlVisibilityListener != null) {
            onBottomControlVisibilityListener.isVisible(visible);
        }
    }

    // ---------------------------------------------------------------- seek bar

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user update the preview here; programmatic moves from onProgress are
        // ignored.
        if (fromUser) {
            // The bar position is a percentage of the duration: at 30 on a 600000 ms film, time is
            // 180000 ms, shown as "03:00".
            long time = progress * getDuration() / 100;
            currentTimeView.setText(stringForTime(time));
            // The thumb's visibility is changed only when a preview listener is set; without one
            // it stays as it was.
            if (onProgressDialogShowListener != null) {
                onProgressDialogShowListener.progressShowDialog(progressThumbView, time);
                progressThumbView.setVisibility(supportThumb ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        progressThumbView.setVisibility(GONE);
        // A drag released in any state other than playing or paused does not seek; the bar is left
        // where it was dropped until the next onProgress.
        if (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE) {
            return;
        }
        // Same percentage math as in onProgressChanged, taken from the final bar position.
        long time = seekBar.getProgress() * getDuration() / 100;
        if (actionLog != null) {
            // A target equal to the present position is logged as a backward seek.
            if (time > getCurrentPositionWhenPlaying()) {
                actionLog.happenSeekGoIn();
            } else {
                actionLog.happenSeekGoBack();
            }
        }
        seekTo(time);
    }

    /**
     * 01:05 for 65 s, 1:01:05 from an hour on.
     */
    public static String stringForTime(long timeMs) {
        // Negative times clamp to zero and show as "00:00"; 3725000 ms gives 3725 s, so 1 hour,
        // (3725 / 60) % 60 = 2 minutes and 5 seconds, shown as "1:02:05".
        long totalSeconds = Math.max(timeMs, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // ---------------------------------------------------------------- listeners

    public void setOnClickProjectScreenBtnListener(OnClickProjectScreenBtnListener listener) {
        this.onClickProjectScreenBtnListener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.onProgressChangeListener = listener;
    }

    public void setOnProgressDialogShowListener(OnProgressDialogShowListener listener) {
        this.onProgressDialogShowListener = listener;
    }

    public void setOnChipRateChangeListener(OnChipRateChangeListener listener) {
        this.onChipRateChangeListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnSeriesChangeListener(OnSeriesChangeListener listener) {
        this.onSeriesChangeListener = listener;
    }

    public void setOnLoadingFrameBackListener(OnLoadingFrameBackListener listener) {
        this.onLoadingFrameBackListener = listener;
    }

    public void setOnBackListener(OnBackListener listener) {
        this.onBackListener = listener;
    }

    public void setOnBottomControlVisibilityListener(OnBottomControlVisibilityListener listener) {
        this.onBottomControlVisibilityListener = listener;
    }

    public void setOnFirstPlayNoNetWork(OnFirstPlayNoNetWork listener) {
        this.onFirstPlayNoNetWork = listener;
    }

    public void setOnMobileTipViewBackListener(OnMobileTipViewBackListener listener) {
        this.onMobileTipViewBackListener = listener;
    }

    public interface OnClickProjectScreenBtnListener {
        void clickProjectScreenBtn();
    }

    public interface OnProgressChangeListener {
        void onProgress(int progress, long currentPosition, long duration);
    }

    public interface OnProgressDialogShowListener {
        void progressShowDialog(ImageView mProgressImg, long time);
    }

    public interface OnChipRateChangeListener {
        /**
         * The position is the playback position at the moment the switch starts, cast to int.
         */
        void chipRateStart(int currentPosition, String definition);

        void onChipRateComplete(String chipRate);
    }

    public interface OnInfoListener {
        void info(int what, int extra);

        void error();
    }

    public interface OnSeriesChangeListener {
        void onSeriesChanged(PumpkinSeries pumpkinSeries);

        void onSeriesChangedNoCacheNoNetwork();

        /**
         * True when playNextSeries found no later episode, false after the grid moved on to the
         * next one.
         */
        void playNextSeriesOk(boolean isMovieOver);
    }

    public interface OnLoadingFrameBackListener {
        /**
         * Called instead of backClick when back is tapped while preparing with the loading circle
         * shown.
         */
        void loadingBackClick();
    }

    public interface OnBackListener {
        void backClick();
    }

    public interface OnBottomControlVisibilityListener {
        /**
         * Called from setControlsVisible with the new state of both bars.
         */
        void isVisible(boolean visible);
    }

    public interface OnFirstPlayNoNetWork {
        /**
         * Called instead of starting playback when start is tapped with no data source.
         */
        void action();
    }

    public interface OnMobileTipViewBackListener {
        void tipBackClick();
    }
}
