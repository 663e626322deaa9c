/*
 * Owns the shared playback engine and the threads that drive it, turning an available surface into
 * a prepared, rendering player. Preparation is queued as a release followed by a prepare message
 * on a dedicated HandlerThread. The prepare step hands the current URL to a PcdnHandler. Its
 * success callback loads the delivered URL into the engine and, once prepare is reported, wraps
 * the saved SurfaceTexture in a Surface on the main thread and attaches it. Each failure posts
 * error (6, -1) to the current view.
 */
package cn.welrafen.vd;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import cn.welrafen.service.IVideoInfoManager;
import cn.welrafen.service.PcdnHandler;

import com.welnora.xylive.XYLiveSDK;
import com.belrafen.vcinemalibrary.utils.Log;

/**
 * 管理MediaPlayer操作
 */
public class PumpkinMediaManager implements TextureView.SurfaceTextureListener {
    public static final String TAG = "HorizontalActivity - " + PumpkinMediaManager.class.getSimpleName();
    public PumpkinMediaInterface pumpkinMediaInterface;
    /**
     * Message codes for MediaHandler. Its single thread runs messages in the order sent, so a
     * release queued before a prepare always finishes first.
     */
    public static final int HANDLER_PREPARE = 0;
    public static final int HANDLER_RELEASE = 2;
    public static final String PLAYER_EXO = "PLAYER_EXO";
    public static final String PLAYER_SYSTEM = "PLAYER_SYSTEM";
    public static final String PLAYER_IJK = "PLAYER_IJK";

    /**
     * Injected after construction; without a pcdnHandler no URL is ever prepared.
     */
    private  IVideoInfoManager videoInfoManager;
    private  PcdnHandler pcdnHandler;
    public HandlerThread mMediaHandlerThread;
    public MediaHandler mMediaHandler;
    public Handler mainThreadHandler;

    /**
     * volatile so the media handler thread sees the latest value passed to setDataSource.
     */
    private volatile PumpkinDataSource dataSource;
    public int positionInList = -1;
    /**
     * Reset to 0 at every prepare and filled in by the engine's size-change callback.
     */
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;
    /**
     * Static so the surface state survives when release() drops the singleton. The saved texture
     * is kept across view changes so playback can be reattached without preparing again.
     */
    @SuppressLint("StaticFieldLeak")
    public static PumpkinTextureView textureView;
    public static SurfaceTexture savedSurfaceTexture;
    public static Surface surface;
    /**
     * Receives the PcdnHandler's result; on success the URL it delivers, not the data source's own
     * URL, is what the engine plays.
     */
    private PcdnHandler.OnHandleListener handleListener = new PcdnHandler.OnHandleListener() {
        @Override
        public void success(String url) {
            Log.d(TAG, "setDataSource " + url);
            pumpkinMediaInterface.setDataSource(url);
            pumpkinMediaInterface.prepare(new OnPrepareListener() {
                @Override
                public void prepareComplete() {
                    // Surface work runs on the main thread. Any earlier Surface is released before
                    // a new one wraps the saved texture, and nothing is attached while no texture
                    // has been saved.
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (savedSurfaceTexture != null) {
                                if (surface != null) {
                                    surface.release();
                                }
                                surface = new Surface(savedSurfaceTexture);
                                pumpkinMediaInterface.setSurface(surface);
                                // The info manager is given the data source's current URL, not the
                                // URL the PcdnHandler delivered.
                                if(videoInfoManager != null){
                                    if(getCurrentUrl()!= null){
                                        videoInfoManager.setListenerUrl(getCurrentUrl().toString());
                                    }
                                }
                            }
                        }
                    });
                }
                @Override
                public void prepareFail(int errorCode) {
                    Log.d(TAG, "prepare - prepareFail " + errorCode);
                    reportPlayError();
                }
            });
        }

        @Override
        public void fail(String errorMsg) {
            Log.d(TAG, "setDataSource " + errorMsg);
            reportPlayError();
        }
    };

    public static PumpkinMediaManager pumpkinMediaManager;

    /**
     * Lazily creates the shared manager with the default ExoPlayer engine; after release() clears
     * it, the next call builds a new manager, engine and handler thread.
     */
    public static PumpkinMediaManager instance() {
        if (pumpkinMediaManager == null) {
            pumpkinMediaManager = new PumpkinMediaManager();
        }
        return pumpkinMediaManager;
    }

    public void addVideoInfoManager(IVideoInfoManager videoInfoManager){
        this.videoInfoManager = videoInfoManager;
    }
    public IVideoInfoManager getVideoInfoManager(){
        return  videoInfoManager;
    }
    public void addPcdnHandler(PcdnHandler pcdnHandler){
        this.pcdnHandler = pcdnHandler;
    }
    public PumpkinMediaManager() {
        this(PLAYER_EXO);
    }

    /**
     * An empty or unrecognised player name falls back to ExoPlayer.
     */
    public PumpkinMediaManager(String player) {
        if (pumpkinMediaInterface == null) {
            if (TextUtils.isEmpty(player)) {
                player = PLAYER_EXO;
            }
            switch (player) {
                case PLAYER_SYSTEM:
                    pumpkinMediaInterface = new PumpkinMediaSystem();
                    break;
                case PLAYER_IJK:
                    pumpkinMediaInterface = new PumpkinMediaIjkplayer();
                    break;
                case PLAYER_EXO:
                    pumpkinMediaInterface = new PumpkinExoPlayer();
                    break;
                default:
                    pumpkinMediaInterface = new PumpkinExoPlayer();
            }
        }

        mMediaHandlerThread = new HandlerThread(TAG);
        mMediaHandlerThread.start();
        mMediaHandler = new MediaHandler(mMediaHandlerThread.getLooper());
        // Bound to the looper of the thread that constructs the manager; the ijk engine and this
        // class post view callbacks through it.
        mainThreadHandler = new Handler();
    }

    public void setDataSource(PumpkinDataSource dataSource) {
        Log.d(TAG, "setDataSource ");
        this.dataSource = dataSource;
    }


    public PumpkinDataSource getPumpkinDataSource() {
        return dataSource;
    }

    public Object getCurrentUrl() {
        if (dataSource == null) {
            return null;
        }
        return dataSource.getCurrentUrl();
    }

    /**
     * Each delegate goes through instance(), so it acts on the singleton's engine even when called
     * on another manager object.
     */
    public long getCurrentPosition() {
        return instance().pumpkinMediaInterface.getCurrentPosition();
    }

    public long getDuration() {
        return instance().pumpkinMediaInterface.getDuration();
    }

    public void seekTo(long time) {
        instance().pumpkinMediaInterface.seekTo(time);
    }

    public void pause() {
        instance().pumpkinMediaInterface.pause();
    }

    public void start() {
        instance().pumpkinMediaInterface.start();
    }

    public boolean isPlaying() {
        return instance().pumpkinMediaInterface.isPlaying();
    }

    public void setSpeed(float speed) {
        instance().pumpkinMediaInterface.setSpeed(speed);
    }

    public void releaseMediaPlayer() {
        if (instance().pumpkinMediaInterface.getDataSource() != null) {
            XYLiveSDK.playStreamStop(instance().pumpkinMediaInterface.getDataSource());
        }
        // Dropping pending messages first means a prepare queued by an earlier call never runs
        // after this release.
        mMediaHandler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.what = HANDLER_RELEASE;
        mMediaHandler.sendMessage(msg);
    }

    public void prepare() {
        Log.d(TAG, "--- prepare ---");
        // The release is queued ahead of the prepare, so the old playback is torn down on the
        // handler thread before the new URL is resolved.
        releaseMediaPlayer();
        Message msg = new Message();
        msg.what = HANDLER_PREPARE;
        mMediaHandler.sendMessage(msg);
    }

    //mediaHandler
    public class MediaHandler extends Handler {
        private MediaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_PREPARE:
                    Log.d(TAG, "prepare - handler");
                    currentVideoWidth = 0;
                    currentVideoHeight = 0;
                    // Read once into a local so a concurrent setDataSource cannot change it
                    // between the null check and the URL lookup.
                    PumpkinDataSource source = dataSource;
                    Object currentUrl = source != null ? source.getCurrentUrl() : null;
                    if (currentUrl != null && !TextUtils.isEmpty(currentUrl.toString())) {
                        String url = currentUrl.toString();
                        // With no PcdnHandler the URL is only stored on the engine, not prepared,
                        // and the view receives error (6, -1).
                        if (pcdnHandler != null) {
                            pcdnHandler.handle(url, handleListener);
                        } else {
                            instance().pumpkinMediaInterface.setDataSource(url);
                            reportPlayError();
                        }

                    }
                    break;
                case HANDLER_RELEASE:
                    pumpkinMediaInterface.release();
                    break;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture mSurface, int width, int height) {
        // Ignored when no view is current. The first texture is saved and triggers a full prepare.
        // Later ones are swapped for the saved texture on the static textureView, keeping the
        // existing player and Surface.
        if (PumpkinVideoViewManager.getCurrentJzvd() == null) return;
        Log.i(TAG, "onSurfaceTextureAvailable [" + PumpkinVideoViewManager.getCurrentJzvd().hashCode() + "] ");
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = mSurface;
            prepare();
        } else {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false while a texture is saved tells TextureView not to release it, which
        // keeps it usable for reattachment.
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }



    /**
     * Sends the view error (6, -1) on the main thread, only if a view is current.
     */
    private void reportPlayError(){
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                    PumpkinVideoViewManager.getCurrentJzvd().onError(6, -1);
                }
            }
        });
    }


    /**
     * Clears the source, lets the handler thread finish messages already queued before quitting,
     * and drops the singleton so instance() builds a fresh one; the static surface fields are left
     * as they are.
     */
    public void release() {
        dataSource = null;
        mMediaHandlerThread.quitSafely();
        pumpkinMediaManager = null;
    }
}
