/*
 * Adapts ExoPlayer to the PumpkinMediaInterface used by the video view. setDataSource must run
 * before prepare. prepare builds the player, picks an HLS or extractor source from the URL and
 * starts playback at once. start, isPlaying, seekTo, setSurface, setVolume and setSpeed use player
 * directly, so they need prepare to have run. Player and video callbacks are posted to the media
 * manager's main-thread handler, and each checks the current video view for null first. While
 * buffering, a runnable on the prepare-time Handler polls the buffered percentage.
 */
package cn.welrafen.vd;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import cn.jzvd.R;
import cn.welrafen.exo.UnzipDefaultDataSourceFactory;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;

public class PumpkinExoPlayer extends PumpkinMediaInterface implements Player.EventListener, VideoListener {

    private final String logTag = "HorizontalActivity - " + PumpkinExoPlayer.class.getSimpleName();

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void prepare(OnPrepareListener onPrepareListener) {
        Log.e(logTag, "prepare");
        // An empty or null source fails with code 1 and returns before any player or handler is
        // created.
        if (TextUtils.isEmpty(dataSource)) {
            onPrepareListener.prepareFail(1);
            return;
        }
        // Created on the calling thread, so that thread needs a Looper; the buffer poller runs
        // here and HLS events are delivered here.
        handler = new Handler();
        Context context = PumpkinVideoViewManager.getCurrentJzvd().getContext();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory vfactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(vfactory);
        // Allocator trims on reset and uses 64 KiB segments. The buffer minimum is 1000*60*6 =
        // 360000 ms (6 min) and the maximum is 600000 ms (10 min). Playback needs 1000 ms buffered
        // to start and 5000 ms to resume after a rebuffer. -1 lets the target byte size be derived
        // from the tracks, and size thresholds are not overridden by time.
        DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, 65536),
                1000 * 60 * 6,
                1000 * 60 * 10,
                1000,
                5000,
                -1,
                false);
        // Create the player
        DefaultRenderersFactory factory = new DefaultRenderersFactory(context);
        player = ExoPlayerFactory.newSimpleInstance(
                PumpkinVideoViewManager.getCurrentJzvd().getContext(),
                factory,
                trackSelector,
                loadControl);

        // The user agent is built from the app name resource and used for every request this
        // source makes.
        UnzipDefaultDataSourceFactory dataSourceFactory = new UnzipDefaultDataSourceFactory(
                context,
                Util.getUserAgent(context, context.getResources().getString(R.string.app_name)));
        BaseMediaSource videoSource;
        // A plain substring test: any URL containing .m3u8 anywhere, even in its query, goes to
        // HLS; an .mp4 URL, for example, goes through the extractor source.
        if (dataSource.contains(".m3u8")) {
            videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(dataSource), handler, null);
        } else {
            videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(dataSource));
        }
        player.addVideoListener(this);
        player.addListener(this);
        player.prepare(videoSource);

        // With playWhenReady already true, playback begins on reaching STATE_READY without a
        // separate start call.
        player.setPlayWhenReady(true);
        progressRunnable = new BufferProgressRunnable();
        // Signalled right after preparation is queued; actual readiness arrives later through
        // STATE_READY in onPlayerStateChanged.
        onPrepareListener.prepareComplete();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Size is written to the manager on the player's callback thread, and the view is then
        // told on the main thread.
        PumpkinMediaManager.instance().currentVideoWidth = width;
        PumpkinMediaManager.instance().currentVideoHeight = height;
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().onVideoSizeChanged();
            }
        });
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        // Returns the play-when-ready intent rather than frame progress, so it stays true while
        // buffering after start.
        return player.getPlayWhenReady();
    }

    private long lastSeekPosition = 0;

    @Override
    public void seekTo(long time) {
        // A seek equal to the last one sent is dropped. For example, seekTo(5000) twice seeks only
        // once. lastSeekPosition returns to 0 only in release.
        if (time != lastSeekPosition) {
            // A request for 0 is sent and recorded as 1 ms, so a later seekTo(0) differs from
            // lastSeekPosition and seeks again; seekTo(0) while lastSeekPosition is still 0 is
            // dropped by the check above.
            if (time == 0) {
                time = 1;
            }
            player.seekTo(time);
            lastSeekPosition = time;
            // The view receives the position actually sent, including the 0 to 1 change.
            PumpkinVideoViewManager.getCurrentJzvd().seekToInAdvance = time;
        }
    }

    @Override
    public void release() {
        // Reset so the first non-zero seek on the next player is not taken for a repeat.
        lastSeekPosition = 0;
        if (player != null)
            player.release();
        if (handler != null)
            handler.removeCallbacks(progressRunnable);
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 until prepare has created the player.
        if (player != null)
            return player.getCurrentPosition();
        return 0;
    }

    @Override
    public long getDuration() {
        // Returns 0 before prepare; ExoPlayer itself reports C.TIME_UNSET while the duration is
        // unknown.
        if (player != null)
            return player.getDuration();
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        player.setVideoSurface(surface);
        Log.e(logTag, "setSurface");
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // SimpleExoPlayer has a single volume, so the second call wins: (0.2f, 0.8f) ends at 0.8.
        player.setVolume(leftVolume);
        player.setVolume(rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        // Pitch stays at 1, so only tempo changes: 1.5f plays 50% faster at normal pitch.
        PlaybackParameters parameters = new PlaybackParameters(speed, 1);
        player.setPlaybackParameters(parameters);
    }

    private String dataSource;

    @Override
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    private SimpleExoPlayer player;
    private Handler handler;
    private Runnable progressRunnable;
    /**
     * Starts false and flips on every STATE_READY; see the READY branch below.
     */
    private boolean changingUrl;

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.e(logTag, "onPlayerStateChanged" + playbackState + "/ready=" + String.valueOf(playWhenReady));
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                // STATE_IDLE is not handled, so it reaches the view as nothing.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        // 701: 缓冲开始
                        PumpkinVideoViewManager.getCurrentJzvd().onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                        // Each buffering start posts another poll; polling continues until the
                        // buffer reports 100.
                        handler.post(progressRunnable);
                        break;

                    case Player.STATE_READY:
                        if (playWhenReady) {
                            // onPrepared is sent only when playback is wanted; READY while paused
                            // sends just the buffering-end info.
                            PumpkinVideoViewManager.getCurrentJzvd().onPrepared();
                        }
                        // 702: 缓冲结束
                        PumpkinVideoViewManager.getCurrentJzvd().onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                        // The flag alternates. The first READY finds it false, skips the
                        // rendering-start notice and sets it true. The second READY sends
                        // MEDIA_INFO_VIDEO_RENDERING_START and resets it to false, and the pattern
                        // repeats.
                        if (changingUrl) {
                            Log.d(logTag, "changeUrlOk~~~~~~~~~~~~~~~~");
                            // 3: 开始渲染视频
                            PumpkinVideoViewManager.getCurrentJzvd().onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                        }
                        changingUrl = !changingUrl;
                        break;

                    case Player.STATE_ENDED:
                        PumpkinVideoViewManager.getCurrentJzvd().onAutoCompletion();
                        break;
                }
            }
        });
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Delegates to the interface's default body.
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    /**
     * 异常
     *
     * @param error
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(logTag, "onPlayerError" + error.toString());
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                // The first argument is ExoPlaybackException.type. The extra is -1000 when the
                // network observer reports no connection and 1000 otherwise, so the view can tell
                // offline failures apart.
                if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                    PumpkinVideoViewManager.getCurrentJzvd().onError(error.type, -1000);
                } else {
                    PumpkinVideoViewManager.getCurrentJzvd().onError(error.type, 1000);
                }
            }
        });
    }

    /**
     * Reads the buffered percentage on the handler's thread and forwards it to the view on the
     * main thread.
     */
    private class BufferProgressRunnable implements Runnable {

        @Override
        public void run() {
            final int bufferedPercentage = player.getBufferedPercentage();
            PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
                if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                    PumpkinVideoViewManager.getCurrentJzvd().setBufferProgress(bufferedPercentage);
                }
            });
            // Example: at 40 it runs again in 300 ms. At 100 it stops and removes any queued
            // copies, including those posted by repeated buffering starts.
            if (bufferedPercentage < 100) {
                handler.postDelayed(progressRunnable, 300);
            } else {
                handler.removeCallbacks(progressRunnable);
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onSeekProcessed() {
        // Runs after ExoPlayer has processed a seek, letting the view finish its seek handling on
        // the main thread.
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().onSeekComplete();
            }
        });
    }
}
