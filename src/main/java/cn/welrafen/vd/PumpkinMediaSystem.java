/*
 * Wraps one android.media.MediaPlayer at a time: setDataSource only stores the address, prepare
 * builds and configures a new player and starts asynchronous preparation, and the control methods
 * forward to that player only while one exists. Player events arrive through the listener
 * interfaces this class implements and go through post, which replays them on the main thread
 * against whichever view PumpkinVideoViewManager reports as current when the task runs. After
 * release the field is null, so start, pause, seekTo and the setters do nothing, isPlaying is
 * false and both getters return 0.
 */
package cn.welrafen.vd;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import android.util.Log;

/**
 * Android MediaPlayer backend. Like the other backends, every callback reaches the current video
 * view on the main thread, and is dropped if no view is current.
 */
public class PumpkinMediaSystem extends PumpkinMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "HorizontalActivity - " + PumpkinMediaSystem.class.getSimpleName();

    private MediaPlayer mediaPlayer;
    private String dataSource;

    @Override
    public void prepare(OnPrepareListener onPrepareListener) {
        // TextUtils.isEmpty is true for null as well as for "", so a missing address fails at once
        // with code 1, the same code as a setup exception, and no player is created.
        if (TextUtils.isEmpty(dataSource)) {
            onPrepareListener.prepareFail(1);
            return;
        }
        try {
            // All listeners are attached before prepareAsync, so the prepared, error and size
            // events of this preparation reach this object.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepareAsync();
            // Queued, not ready: readiness reaches the view through onPrepared.
            onPrepareListener.prepareComplete();
        } catch (Exception e) {
            // setDataSource and prepareAsync can throw, for example on a bad address or a wrong
            // player state; the failure is logged and reported as code 1.
            Log.d(TAG, "prepare fail " + e);
            onPrepareListener.prepareFail(1);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            // The position in milliseconds is narrowed to int because MediaPlayer.seekTo takes an
            // int.
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field makes every later call skip the freed player instead of touching
            // it.
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // PlaybackParams exists only from API 23 (M), so on older systems the speed is left
        // unchanged; the current params are read and edited so their other settings are kept.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
        }
    }

    @Override
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts here in the callback itself, so it begins even when no view is current
        // by the time the posted notice runs.
        mp.start();
        post(() -> PumpkinVideoViewManager.getCurrentJzvd().onPrepared());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        post(() -> PumpkinVideoViewManager.getCurrentJzvd().onAutoCompletion());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        post(() -> PumpkinVideoViewManager.getCurrentJzvd().setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        post(() -> PumpkinVideoViewManager.getCurrentJzvd().onSeekComplete());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        post(() -> PumpkinVideoViewManager.getCurrentJzvd().onError(what, extra));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        post(() -> PumpkinVideoViewManager.getCurrentJzvd().onInfo(what, extra));
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is stored on the shared manager right away, not inside the posted task, so it
        // is recorded even when no view is current.
        PumpkinMediaManager.instance().currentVideoWidth = width;
        PumpkinMediaManager.instance().currentVideoHeight = height;
        post(() -> PumpkinVideoViewManager.getCurrentJzvd().onVideoSizeChanged());
    }

    private void post(Runnable toCurrentView) {
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            // The current view is looked up and checked when the task runs on the main thread, so
            // each event goes to the view current at that moment, not at the moment of the
            // callback.
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                toCurrentView.run();
            }
        });
    }
}
