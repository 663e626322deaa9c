// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaProbe;
import com.google.android.exoplayer2.util.PlaybackClock;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player that decodes nothing. Preparing reads the whole medium on a thread of its own (the
 * buffered percentage follows the bytes read), then the player is ready; while ready and meant to
 * play, the position advances with time until the duration, where the player ends. A seek goes
 * through buffering back to ready. A medium that can't be read is reported as an error and leaves
 * the player idle. Events arrive on the looper of the thread that made the player.
 */
public class SimpleExoPlayer implements Player {

    private final Handler handler;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final PlaybackClock clock;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private volatile int bufferedPercentage;
    private long pendingSeekMs = -1;
    /** Changes on every prepare and release, so results of an older load are dropped. */
    private volatile int generation;
    private Surface surface;
    private float volume = 1f;

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        clock = new PlaybackClock(handler, new Runnable() {
            @Override
            public void run() {
                state = STATE_ENDED;
                dispatchState();
            }
        });
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    /**
     * This stub reports only state changes, seeks and errors; ExoPlayer also reports timeline,
     * track and loading changes while it prepares.
     */
    public void prepare(BaseMediaSource mediaSource) {
        final int loadGeneration = ++generation;
        clock.reset();
        pendingSeekMs = -1;
        bufferedPercentage = 0;
        state = STATE_BUFFERING;
        postState();
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final MediaProbe.Result result = mediaSource.load(new MediaProbe.Progress() {
                        @Override
                        public void onLoaded(int percent) {
                            if (loadGeneration == generation) {
                                bufferedPercentage = percent;
                            }
                        }
                    });
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadGeneration == generation) {
                                onLoaded(result);
                            }
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadGeneration == generation) {
                                onLoadFailed(e);
                            }
                        }
                    });
                }
            }
        }, "SimpleExoPlayer-load");
        loader.setDaemon(true);
        loader.start();
    }

    private void onLoaded(MediaProbe.Result result) {
        clock.setDuration(result.durationMs);
        if (pendingSeekMs >= 0) {
            clock.seekTo(pendingSeekMs);
            pendingSeekMs = -1;
        }
        bufferedPercentage = 100;
        state = STATE_READY;
        dispatchState();
        updateClock();
    }

    private void onLoadFailed(Exception e) {
        state = STATE_IDLE;
        ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, e);
        for (Player.EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        dispatchState();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        updateClock();
        postState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (state == STATE_READY || state == STATE_ENDED) {
            final int seekGeneration = generation;
            clock.pause();
            clock.seekTo(positionMs);
            state = STATE_BUFFERING;
            postState();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (seekGeneration != generation) {
                        return;
                    }
                    for (Player.EventListener listener : listeners) {
                        listener.onSeekProcessed();
                    }
                    state = STATE_READY;
                    dispatchState();
                    updateClock();
                }
            });
        } else {
            pendingSeekMs = Math.max(0, positionMs);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Player.EventListener listener : listeners) {
                        listener.onSeekProcessed();
                    }
                }
            });
        }
    }

    public long getCurrentPosition() {
        return pendingSeekMs >= 0 ? pendingSeekMs : clock.getPosition();
    }

    /** 0 until the medium is loaded. */
    public long getDuration() {
        // This stub gives 0 while the duration is unknown; ExoPlayer gives C.TIME_UNSET.
        return clock.getDuration();
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public void setVideoSurface(Surface surface) {
        // This stub only keeps the surface and never draws on it; ExoPlayer renders decoded video
        // frames onto it.
        this.surface = surface;
    }

    public void setVolume(float volume) {
        // This stub only stores the volume and produces no sound; ExoPlayer scales its audio
        // output by it.
        this.volume = volume;
    }

    public void setPlaybackParameters(final PlaybackParameters parameters) {
        // Only the speed reaches the clock, and the pitch is ignored; ExoPlayer applies both to
        // playback.
        clock.setSpeed(parameters.speed);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onPlaybackParametersChanged(parameters);
                }
            }
        });
    }

    public void release() {
        generation++;
        clock.reset();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        state = STATE_IDLE;
    }

    private void updateClock() {
        if (state == STATE_READY && playWhenReady) {
            clock.start();
        } else {
            clock.pause();
        }
    }

    private void postState() {
        final boolean when = playWhenReady;
        final int now = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(when, now);
                }
            }
        });
    }

    private void dispatchState() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
