/*
 * The base class for player views. It holds the source, the mode and the playback state. At most
 * one view at a time is current in PumpkinVideoViewManager, and that view drives the shared
 * PumpkinMediaManager and its static texture view. startVideo makes a view current, hands the
 * source over, attaches a fresh texture view and enters preparing; the manager then reports back
 * through onPrepared, onInfo, onError, onAutoCompletion and the other event methods. The state
 * setters also start and stop a one-second progress tick on the main thread, which feeds the
 * onProgress hook.
 */
package cn.welrafen.vd;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.welrafen.service.IActionLog;
import cn.welrafen.service.IPlayerRecorder;
import cn.welrafen.service.IVideoInfoManager;
import cn.welrafen.service.PcdnHandler;
import cn.welrafen.service.PlayerAction;

import android.util.Log;

/**
 * 播放器 View 的基类：持有片源和播放状态，接收 PumpkinMediaManager 的播放事件。
 * 同一时刻只有一个 View 持有播放器（PumpkinVideoViewManager.getCurrentJzvd()）。
 */
public abstract class BaseVideoView extends FrameLayout {

    public static final String TAG = "HorizontalActivity - BaseVideoView";

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PREPARING_CHANGING_URL = 2;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /**
     * 1: small player in a list, 2: full-screen player.
     */
    public static final int MODE_SMALL = 1;
    public static final int MODE_FULL_SCREEN = 2;

    /**
     * Milliseconds between progress ticks.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    public int currentState = CURRENT_STATE_NORMAL;
    public int playerMode = MODE_SMALL;
    /**
     * setUp compares it by identity, and currentUrlIndex picks which of its entries plays.
     */
    public PumpkinDataSource pumpkinDataSource;
    /**
     * Position to start from once the source is prepared; 0 starts from the saved progress.
     */
    public long seekToInAdvance = 0;
    /**
     * True until the first picture of the current source is up.
     */
    public boolean firstStart = true;
    public String fromSource;

    public ViewGroup textureViewContainer;

    /**
     * These optional services are null-checked at every use, so any of them may be missing or
     * added later.
     */
    protected IActionLog actionLog;
    protected IPlayerRecorder playerRecorder;
    protected PlayerAction playerAction;
    protected IVideoInfoManager videoInfoManager;
    protected PcdnHandler pcdnHandler;
    /**
     * When false, progress is neither restored on the first picture nor saved on pause, completion
     * or release.
     */
    protected boolean supportPlayerRecord = true;

    private OnCompleteListener onCompleteListener;
    private OnFirstRenderOkListener onFirstRenderOkListener;

    /**
     * Bound to the main looper, so ticks run on the UI thread no matter which thread changes the
     * state.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                long position = getCurrentPositionWhenPlaying();
                long duration = getDuration();
                // Position 30000 with duration 120000 gives 25. A duration of 0 gives 0 instead of
                // dividing by zero.
                int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
                onProgress(progress, position, duration);
            }
            // The tick reposts itself only while playing, so any other state ends the loop after
            // the current run.
            if (currentState == CURRENT_STATE_PLAYING) {
                progressHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public BaseVideoView(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The subclass inflates its layout here and sets textureViewContainer; without one the
     * picture goes into this view itself.
     */
    protected void init(Context context) {
        // This runs from the constructors, before subclass field initializers. A subclass field
        // with an initializer would overwrite anything init stored in it.
        textureViewContainer = this;
    }

    // ---------------------------------------------------------------- services

    public void addActionLog(IActionLog actionLog) {
        this.actionLog = actionLog;
    }

    public IActionLog getActionLog() {
        return actionLog;
    }

    public void addPlayRecorder(IPlayerRecorder playerRecorder) {
        this.playerRecorder = playerRecorder;
    }

    public void addPlayerActionManager(PlayerAction playerAction) {
        this.playerAction = playerAction;
    }

    public void addVideoInfoManager(IVideoInfoManager videoInfoManager) {
        this.videoInfoManager = videoInfoManager;
    }

    public void addPcdnHandler(PcdnHandler pcdnHandler) {
        this.pcdnHandler = pcdnHandler;
    }

    public void setSupportPlayerRecord(boolean supportPlayerRecord) {
        this.supportPlayerRecord = supportPlayerRecord;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void setOnFirstRenderOkListener(OnFirstRenderOkListener onFirstRenderOkListener) {
        this.onFirstRenderOkListener = onFirstRenderOkListener;
    }

    // ---------------------------------------------------------------- set up and start

    /**
     * Takes the source and the mode; playing starts with playVideo().
     */
    public void setUp(PumpkinDataSource dataSource, int playerMode) {
        // Calling setUp again with the same source object on the current view is ignored while it
        // is preparing, playing or paused, so playback is not reset. The comparison is by
        // identity, not equals.
        if (isCurrentPlay() && dataSource == pumpkinDataSource
                && currentState != CURRENT_STATE_NORMAL && currentState != CURRENT_STATE_ERROR) {
            return;
        }
        this.pumpkinDataSource = dataSource;
        this.playerMode = playerMode;
        // In every other case the state goes to normal and the tick stops; nothing is released
        // here.
        onStateNormal();
    }

    public void playVideo() {
        startVideo();
    }

    /**
     * Makes this view the current one, hands the source to the media manager and adds a fresh
     * texture view; the media manager prepares once the texture's surface is available.
     */
    public void startVideo() {
        if (pumpkinDataSource == null || pumpkinDataSource.getCurrentUrl() == null) {
            Log.d(TAG, "startVideo without a source");
            return;
        }
        // Set before anything else so that isCurrentPlay is already true when the manager starts
        // reporting events.
        PumpkinVideoViewManager.setCurrentJzvd(this);
        PumpkinMediaManager manager = PumpkinMediaManager.instance();
        manager.setDataSource(pumpkinDataSource);
        manager.addPcdnHandler(pcdnHandler);
        manager.addVideoInfoManager(videoInfoManager);
        // Makes the next onPrepared take the first-start branch, which applies seekToInAdvance or
        // the saved progress.
        firstStart = true;
        addTextureView();
        onStatePreparing();
    }

    /**
     * Plays the entry at urlIndex from the current position, on the same surface.
     */
    public void changeUrl(int urlIndex) {
        if (pumpkinDataSource == null) {
            return;
        }
        // The position is read before the state changes, because getCurrentPositionWhenPlaying
        // returns 0 in most other states. At 42000 ms, the new entry seeks to 42000 once it is
        // prepared.
        seekToInAdvance = getCurrentPositionWhenPlaying();
        pumpkinDataSource.currentUrlIndex = urlIndex;
        // This state sends the next onPrepared into the changing-URL branch. If changeUrl runs
        // before the first picture, firstStart is still true and the first-start branch handles
        // it.
        currentState = CURRENT_STATE_PREPARING_CHANGING_URL;
        // The tick stays off until onPrepared calls onStatePlaying again.
        progressHandler.removeCallbacks(progressRunnable);
        // The texture view is kept, so the new entry renders to the same surface.
        PumpkinMediaManager.instance().setDataSource(pumpkinDataSource);
        PumpkinMediaManager.instance().prepare();
    }

    protected void addTextureView() {
        removeTextureView();
        // The texture view lives in a static field, so it is built from the application context
        // and does not keep this view's activity context.
        PumpkinMediaManager.textureView = new PumpkinTextureView(getContext().getApplicationContext());
        PumpkinMediaManager.textureView.setSurfaceTextureListener(PumpkinMediaManager.instance());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 puts the picture beneath every other child of the container, so controls added
        // there draw above it.
        textureViewContainer.addView(PumpkinMediaManager.textureView, 0, layoutParams);
    }

    /**
     * Static because the texture view is shared. It clears the saved surface texture and detaches
     * the view from whichever container holds it.
     */
    protected static void removeTextureView() {
        PumpkinMediaManager.savedSurfaceTexture = null;
        PumpkinTextureView textureView = PumpkinMediaManager.textureView;
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
    }

    public boolean isCurrentPlay() {
        return PumpkinVideoViewManager.getCurrentJzvd() == this;
    }

    // ---------------------------------------------------------------- events from the engine

    /**
     * Engines report this when the picture is up, and again when playing goes on after a buffer
     * or a quality change.
     */
    public void onPrepared() {
        Log.d(TAG, "onPrepared state = " + currentState);
        boolean changingUrl = currentState == CURRENT_STATE_PREPARING_CHANGING_URL;
        if (firstStart) {
            firstStart = false;
            long position = seekToInAdvance;
            // Only a requested position of 0 falls back to the saved progress. A saved value of -1
            // or 0 fails the position > 0 check below, so playback starts at the beginning.
            if (position == 0 && supportPlayerRecord && playerRecorder != null && pumpkinDataSource != null) {
                position = playerRecorder.getSavedProgress(pumpkinDataSource.idFlag, false);
            }
            // PLAYING is set before the seek and the report, so playerAction receives the playing
            // state and the tick starts.
            onStatePlaying();
            if (position > 0) {
                PumpkinMediaManager.instance().seekTo(position);
            }
            if (playerAction != null) {
                playerAction.onFirstStart(0, currentState, position, getDuration());
            }
            if (onFirstRenderOkListener != null) {
                onFirstRenderOkListener.onFirstRender();
            }
        } else if (changingUrl) {
            onStatePlaying();
            if (seekToInAdvance > 0) {
                PumpkinMediaManager.instance().seekTo(seekToInAdvance);
            }
            // Cleared so that later prepared reports, after buffering for example, do not seek
            // again.
            seekToInAdvance = 0;
            onChangeUrlComplete();
        } else if (currentState == CURRENT_STATE_PREPARING) {
            onStatePlaying();
        }
    }

    public void onInfo(int what, int extra) {
        Log.d(TAG, "onInfo what = " + what + " extra = " + extra);
        if (playerAction != null) {
            // Only buffering start and end are forwarded; all other info codes are only logged.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                playerAction.onBufferStart(0, currentState, getCurrentPositionWhenPlaying(), getDuration());
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                playerAction.onBufferEnd(0, currentState, getCurrentPositionWhenPlaying(), getDuration());
            }
        }
    }

    public void onError(int what, int extra) {
        Log.d(TAG, "onError what = " + what + " extra = " + extra);
        if (playerAction != null) {
            playerAction.onError(what, currentState, (int) getCurrentPositionWhenPlaying(), getDuration(),
                    pumpkinDataSource != null ? pumpkinDataSource.currentUrlIndex : 0);
        }
        // The state goes to error first. The player is released only if this view holds it, so an
        // error on a view that is not current cannot stop another view's playback.
        onStateError();
        if (isCurrentPlay()) {
            PumpkinMediaManager.instance().releaseMediaPlayer();
        }
    }

    public void onAutoCompletion() {
        if (playerAction != null) {
            // Playback ended, so the duration is reported as the position.
            playerAction.onComplete(0, currentState, getDuration(), getDuration());
        }
        if (supportPlayerRecord && playerRecorder != null) {
            playerRecorder.saveProgress(-1, getDuration()); // played to its end: -1, which the history lists read as watched
        }
        // The state is set before the listener runs, so the listener sees AUTO_COMPLETE.
        onStateAutoComplete();
        if (onCompleteListener != null) {
            onCompleteListener.onComplete();
        }
    }

    public void onSeekComplete() {
        if (playerAction != null) {
            playerAction.onSeekEnd(0, currentState, getCurrentPositionWhenPlaying(), getDuration());
        }
    }

    public void onVideoSizeChanged() {
        // Copies the manager's decoded picture size to the texture view so it can size the
        // picture.
        if (PumpkinMediaManager.textureView != null) {
            PumpkinMediaManager.textureView.setVideoSize(PumpkinMediaManager.instance().currentVideoWidth,
                    PumpkinMediaManager.instance().currentVideoHeight);
        }
    }

    /**
     * Empty hook; subclasses override it to show the buffered share.
     */
    public void setBufferProgress(int bufferProgress) {
    }

    /**
     * This view has stopped holding the player: progress is saved and the view is back to normal.
     */
    public void onCompletion() {
        // saveProgress must run before onStateNormal, because it saves only in PLAYING or PAUSE
        // and only while this view is current.
        saveProgress();
        onStateNormal();
        removeTextureView();
        // Clears the size of the finished video in the shared manager.
        PumpkinMediaManager.instance().currentVideoWidth = 0;
        PumpkinMediaManager.instance().currentVideoHeight = 0;
    }

    // ---------------------------------------------------------------- pause, resume, release

    public void onPause() {
        // Only the current view, and only while playing, is paused. A second call sees PAUSE and
        // does nothing.
        if (currentState == CURRENT_STATE_PLAYING && isCurrentPlay()) {
            PumpkinMediaManager.instance().pause();
            if (playerAction != null) {
                playerAction.onPause(false, 0, currentState, getCurrentPositionWhenPlaying(), getDuration());
            }
            onStatePause();
            // Saving after onStatePause still works, since saveProgress accepts PAUSE.
            saveProgress();
        }
    }

    public void onResume() {
        // Resumes only from PAUSE; preparing, error and completed views are left as they are.
        if (currentState == CURRENT_STATE_PAUSE && isCurrentPlay()) {
            PumpkinMediaManager.instance().start();
            onStatePlaying();
            if (playerAction != null) {
                playerAction.onStart(0, currentState, getCurrentPositionWhenPlaying(), getDuration());
            }
        }
    }

    /**
     * These static helpers act on whichever view is current, and do nothing when there is none.
     */
    public static void goOnPlayOnPause() {
        if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
            PumpkinVideoViewManager.getCurrentJzvd().onPause();
        }
    }

    public static void goOnPlayOnResume() {
        if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
            PumpkinVideoViewManager.getCurrentJzvd().onResume();
        }
    }

    /**
     * Releases the player if this view holds it; otherwise only this view is reset.
     */
    public void release() {
        if (isCurrentPlay()) {
            releaseAllVideos();
        } else {
            onStateNormal();
        }
    }

    public static void releaseAllVideos() {
        // Does nothing when no view is current. Otherwise the manager-side completion runs before
        // the media player is released.
        if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
            PumpkinVideoViewManager.completeAll();
            PumpkinMediaManager.instance().releaseMediaPlayer();
        }
    }

    /**
     * @return true when the current player used the back key (for example to leave full screen)
     */
    public static boolean backPress() {
        return PumpkinVideoViewManager.getCurrentJzvd() != null && PumpkinVideoViewManager.getCurrentJzvd().onBackPress();
    }

    /**
     * The default is false; subclasses override it to consume BACK, for example to leave full
     * screen.
     */
    protected boolean onBackPress() {
        return false;
    }

    // ---------------------------------------------------------------- position

    public long getCurrentPositionWhenPlaying() {
        // The shared manager's position belongs to this view only when it is current and in one of
        // these states; every other case reports 0.
        if (isCurrentPlay() && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                || currentState == CURRENT_STATE_PREPARING_CHANGING_URL)) {
            return PumpkinMediaManager.instance().getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        // Returns 0 when this view does not hold the player or has no source.
        if (!isCurrentPlay() || pumpkinDataSource == null) {
            return 0;
        }
        return PumpkinMediaManager.instance().getDuration();
    }

    public boolean isPlaying() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    /**
     * The info manager and playerAction are notified before the seek, so the seek-start report
     * carries the position from before the jump; onSeekComplete reports the end.
     */
    public void seekTo(long position) {
        if (videoInfoManager != null) {
            videoInfoManager.onSeekHappen();
        }
        if (playerAction != null) {
            playerAction.onSeekStart(0, currentState, getCurrentPositionWhenPlaying(), getDuration());
        }
        PumpkinMediaManager.instance().seekTo(position);
    }

    protected void saveProgress() {
        if (supportPlayerRecord && playerRecorder != null && isCurrentPlay()
                && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            long position = getCurrentPositionWhenPlaying();
            // A position of 0 is not saved, so an earlier saved position is not overwritten with
            // 0.
            if (position > 0) {
                playerRecorder.saveProgress(position, getDuration());
            }
        }
    }

    // ---------------------------------------------------------------- states

    protected void onStateNormal() {
        // Every state setter except preparing cancels a pending tick, so ticks stop as soon as the
        // view leaves playing.
        currentState = CURRENT_STATE_NORMAL;
        progressHandler.removeCallbacks(progressRunnable);
    }

    protected void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
    }

    protected void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        // Removing before posting keeps at most one tick queued. The post runs a tick at once,
        // then one every second.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    protected void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        progressHandler.removeCallbacks(progressRunnable);
    }

    protected void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        progressHandler.removeCallbacks(progressRunnable);
    }

    protected void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        progressHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Called once a second while playing.
     */
    protected void onProgress(int progress, long position, long duration) {
    }

    /**
     * Called when the source chosen by changeUrl plays.
     */
    protected void onChangeUrlComplete() {
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnFirstRenderOkListener {
        void onFirstRender();
    }
}
