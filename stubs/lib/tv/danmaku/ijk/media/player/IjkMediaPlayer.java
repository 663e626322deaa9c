// Stand-in for the ijkplayer engine (tv.danmaku.ijk.media.player), which no registry serves.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaProbe;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.util.PlaybackClock;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A player that decodes nothing. prepareAsync reads the whole medium (http(s) or a local file) on a
 * thread of its own, reporting buffering progress, then reports prepared. Started, its position
 * advances with time until the duration, where it reports completion; the first start of a
 * video reports that rendering started. A medium that can't be read is reported as an error.
 * Options are kept but change nothing. Events arrive on the looper of the thread that made the
 * player (the main looper if it has none). Reading goes through the ExoPlayer stand-in's data
 * sources and probe.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler;
    private final PlaybackClock clock;
    private final Map<String, Object> options = new HashMap<>();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnTimedTextListener onTimedTextListener;
    private String dataSource;
    private boolean prepared;
    private boolean audioOnly;
    private boolean renderingReported;
    private volatile int generation;
    private Surface surface;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        clock = new PlaybackClock(handler, new Runnable() {
            @Override
            public void run() {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void setOption(int category, String name, long value) {
        // Options are only stored and nothing here reads them back, whereas ijkplayer hands them
        // to its FFmpeg-based engine to change how the medium is opened and played.
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    /** @throws IOException for a null or empty path */
    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        dataSource = path;
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setSurface(Surface surface) {
        // The surface is only kept, and no picture is ever drawn to it, unlike ijkplayer, which
        // renders decoded video onto it.
        this.surface = surface;
    }

    public void prepareAsync() {
        final int loadGeneration = ++generation;
        prepared = false;
        renderingReported = false;
        clock.reset();
        // The whole medium is read before prepared is reported, and a failure always comes as
        // MEDIA_ERROR_IO with extra 0; ijkplayer opens the stream, reports prepared once playback
        // can begin, and uses its own error codes.
        final Uri uri = Uri.parse(dataSource);
        final String scheme = uri.getScheme();
        final DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return "http".equals(scheme) || "https".equals(scheme)
                        ? new DefaultHttpDataSource(null) : new FileDataSource();
            }
        };
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final MediaProbe.Result result = MediaProbe.read(factory, uri, new MediaProbe.Progress() {
                        @Override
                        public void onLoaded(final int percent) {
                            post(loadGeneration, new Runnable() {
                                @Override
                                public void run() {
                                    if (onBufferingUpdateListener != null) {
                                        onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, percent);
                                    }
                                }
                            });
                        }
                    });
                    post(loadGeneration, new Runnable() {
                        @Override
                        public void run() {
                            prepared = true;
                            audioOnly = result.audioOnly;
                            clock.setDuration(result.durationMs);
                            if (onPreparedListener != null) {
                                onPreparedListener.onPrepared(IjkMediaPlayer.this);
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    post(loadGeneration, new Runnable() {
                        @Override
                        public void run() {
                            boolean handled = onErrorListener != null
                                    && onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_IO, 0);
                            if (!handled && onCompletionListener != null) {
                                onCompletionListener.onCompletion(IjkMediaPlayer.this);
                            }
                        }
                    });
                }
            }
        }, "IjkMediaPlayer-load");
        loader.setDaemon(true);
        loader.start();
    }

    /** Ignored until prepared. */
    public void start() {
        if (!prepared) {
            return;
        }
        clock.start();
        if (!renderingReported && !audioOnly) {
            renderingReported = true;
            post(generation, new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        clock.pause();
    }

    public boolean isPlaying() {
        return clock.isRunning();
    }

    public void seekTo(long positionMs) {
        clock.seekTo(positionMs);
        post(generation, new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    public long getCurrentPosition() {
        return clock.getPosition();
    }

    /** 0 until prepared. */
    public long getDuration() {
        return clock.getDuration();
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setSpeed(float speed) {
        clock.setSpeed(speed);
    }

    /** 0: no picture is decoded. */
    @Override
    public int getVideoWidth() {
        // Always 0, and the video-size listener is never called, whereas ijkplayer reports the
        // decoded picture's size.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void release() {
        generation++;
        prepared = false;
        clock.reset();
        handler.removeCallbacksAndMessages(null);
    }

    /** Runs the event on the player's looper unless the player was prepared again or released since. */
    private void post(final int eventGeneration, final Runnable event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventGeneration == generation) {
                    event.run();
                }
            }
        });
    }
}
