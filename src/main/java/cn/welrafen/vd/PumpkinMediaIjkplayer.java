/*
 * Adapts an IjkMediaPlayer to the PumpkinMediaInterface contract and relays its callbacks to the
 * view. setDataSource stores a URL. prepare then builds a fresh player and asks VideoSupportUtil
 * whether h264 hardware decoding is available. Inside that callback it sets options and listeners
 * and starts asynchronous preparation. Each player callback except timed text is posted to the
 * manager's main-thread handler and forwarded to the current view from PumpkinVideoViewManager, if
 * one exists.
 */
package cn.welrafen.vd;

import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Surface;

import cn.welrafen.utils.VideoSupportUtil;

import com.belrafen.vcinemalibrary.utils.Log;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class PumpkinMediaIjkplayer extends PumpkinMediaInterface implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnTimedTextListener, IMediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "HorizontalActivity - " + PumpkinMediaIjkplayer.class.getSimpleName();

    /**
     * Null until the first prepare call, which replaces it with a new instance each time; release
     * is the only method here that checks for null, so the other control methods need prepare to
     * have run first.
     */
    private IjkMediaPlayer mediaPlayer;
    private String dataSource;
    /**
     * Created on the first prepare and reused for later codec checks.
     */
    private VideoSupportUtil videoSupportUtil;

    @Override
    public void prepare(final OnPrepareListener onPrepareListener) {
        // An empty or null URL fails at once with code 1, the same code used when the player
        // rejects the data source.
        if (TextUtils.isEmpty(dataSource)) {
            onPrepareListener.prepareFail(1);
            return;
        }

        if (videoSupportUtil == null) {
            videoSupportUtil = new VideoSupportUtil();
        }

        // The player is created before the codec check so it already exists when the asynchronous
        // callback configures it.
        mediaPlayer = new IjkMediaPlayer();
        videoSupportUtil.isSupportCodec("h264", new VideoSupportUtil.OnFindResultListener() {
            @Override
            public void onResult(boolean isSupport) {

                // MediaCodec hardware decoding, with handling of mid-stream resolution changes, is
                // switched on only when the check reports h264 support; otherwise the player keeps
                // its default decoding.
                if (isSupport) {
                    Log.d(TAG, "\u652f\u6301 h264 \u7c7b\u578b\u7684\u786c\u89e3\u7801");
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
                } else {
                    Log.d(TAG, "\u4e0d\u652f\u6301 h264 \u7c7b\u578b\u7684\u786c\u89e3\u7801");
                }

                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1); // 开启精确seek
                // 1024 * 10 = 10240 bytes are probed, which limits how much of the stream is read
                // before the format is decided.
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024 * 10);   //设置探测流的大小
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");

                mediaPlayer.setOnPreparedListener(PumpkinMediaIjkplayer.this);
                mediaPlayer.setOnVideoSizeChangedListener(PumpkinMediaIjkplayer.this);
                mediaPlayer.setOnCompletionListener(PumpkinMediaIjkplayer.this);
                mediaPlayer.setOnErrorListener(PumpkinMediaIjkplayer.this);
                mediaPlayer.setOnInfoListener(PumpkinMediaIjkplayer.this);
                mediaPlayer.setOnBufferingUpdateListener(PumpkinMediaIjkplayer.this);
                mediaPlayer.setOnSeekCompleteListener(PumpkinMediaIjkplayer.this);
                mediaPlayer.setOnTimedTextListener(PumpkinMediaIjkplayer.this);

                try {
                    mediaPlayer.setDataSource(dataSource);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    // prepareComplete is reported as soon as prepareAsync has been queued, not
                    // when the player is ready. The manager uses it to attach the surface, and
                    // readiness reaches the view later through onPrepared and onInfo.
                    mediaPlayer.prepareAsync();
                    onPrepareListener.prepareComplete();

                } catch (IOException e) {
                    onPrepareListener.prepareFail(1);
                }
            }
        });

    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // Targets below one second are raised to 1000 ms, so seekTo(0), seekTo(500) and negative
        // values all land at 1000.
        if (time < 1000) {
            Log.d(TAG, "IJK SEEK TIME = " + time);
            time = 1000;
        }
        mediaPlayer.seekTo(time);
    }

    @Override
    public void release() {
        // Skipped when prepare never ran; a later prepare builds a new player rather than reusing
        // this one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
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
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Posted to the manager's main-thread handler so the view is touched only on that thread.
        // The view is looked up when the task runs, so if no view is current by then, nothing
        // happens.
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().onAutoCompletion();
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().onError(what, extra);
            }
        });

        // Returning true marks the error as handled, so the player does not follow it with a
        // completion callback.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                // The view learns that playback is prepared when video rendering starts; all other
                // info codes pass through unchanged.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    PumpkinVideoViewManager.getCurrentJzvd().onPrepared();
                } else {
                    PumpkinVideoViewManager.getCurrentJzvd().onInfo(what, extra);
                }
            }
        });
        return false;
    }

    @Override
    public void onPrepared(final IMediaPlayer iMediaPlayer) {
        mediaPlayer.start();

        // A URL containing mp3 in any letter case is treated as audio, and the view is told now.
        // Other sources reach the view's onPrepared through onInfo when rendering starts.
        if (getDataSource().toLowerCase().contains("mp3")) { //audio

            PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
                if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                    PumpkinVideoViewManager.getCurrentJzvd().onPrepared();
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        // The size is read from the player and stored on the manager before posting, so it is in
        // place when the view handles the change; the callback's own size arguments are not used.
        PumpkinMediaManager.instance().currentVideoWidth = iMediaPlayer.getVideoWidth();
        PumpkinMediaManager.instance().currentVideoHeight = iMediaPlayer.getVideoHeight();
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().onVideoSizeChanged();
            }
        });
    }

    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().onSeekComplete();
            }
        });
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().setBufferProgress(percent);
            }
        });
    }
}
