package cn.telbero.cinema.activity.prevuemovie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.prevuemovie.presenter.IPrevueMoviePresenter;
import cn.telbero.cinema.activity.prevuemovie.presenter.PrevueMoviePresenter;
import cn.telbero.cinema.activity.prevuemovie.view.IPrevueMovieView;
import cn.telbero.cinema.entity.home.OrderEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevueMovie;
import cn.telbero.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevuePlayUrlBean;
import cn.telbero.cinema.entity.prevuemovie.PrevuePlayUrlEntity;
import cn.telbero.cinema.listener.OnViewPagerListener;
import cn.telbero.cinema.listener.PrevueObservable;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NetworkConnectChangedReceiver;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.manager.ViewPagerLayoutManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.view.CacheConfirmDialog;
import cn.telbero.cinema.view.FullScreenVideoView;
import cn.telbero.cinema.view.MarqueeTextView;
import cn.telbero.vclog.VCLogGlobal;
import cn.telbero.vclog.logCollect.MoviePlayerLogCollect;
import cn.telbero.vclog.logCollect.PlayerActionLogCollect;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.vbyte.p2p.VodController;
import cn.belrafen.terminal.cache.PlayType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.edge.pcdn.PcdnManager;
import com.sina.sinavideo.sdk.utils.VDUtility;
import com.vbyte.p2p.OnLoadedListener;
import com.vbyte.p2p.SecurityUrl;
import com.vbyte.p2p.UrlGenerator;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements IPrevueMovieView so the presenter created in onCreate reports back through
 * getMovieDetailSuccess, getPrevuePlayUrlSuccess, getOrderSuccess and onFailed; every callback
 * touches views, so they are expected on the main thread.
 */
public class PrevueActivity extends PumpkinBaseActivity implements IPrevueMovieView {
    private RecyclerView recyclerView;
    private ViewPagerLayoutManager layoutManager;
    private PrevueMovieAdapter adapter;
    private ImageView closeButton;
    private AVLoadingIndicatorView loadingIndicator;
    private FullScreenVideoView videoView;
    private ProgressBar progressBar;
    /**
     * Index into movieList of the page being played; set from the MOVIE_ID match in
     * getMovieDetailSuccess and from onPageSelected, and read by getPrevuePlayUrlSuccess for the
     * movie duration and by onPrepared for logging.
     */
    private int currentIndex;
    private RelativeLayout pageLayout;
    private ImageView playIcon;
    private NetworkConnectChangedReceiver networkReceiver;
    private CacheConfirmDialog confirmDialog;
    private List<PrevueMovie> movieList = new ArrayList<>();
    /**
     * Candidate URLs from the latest play URL response; being non-null is one condition for
     * logging isPlayStatus "1" in savePlayerActionLog.
     */
    private List<PrevuePlayUrlBean> playUrlBeans;
    /**
     * Created in onCreate before any listener can post to it; both the progress tick and the
     * volume-overlay hide run through it, and onPause, onDestroy and the network callbacks clear
     * all of its messages at once.
     */
    private PlayerHandler handler;
    private LinearLayout volumeLayout;
    private ImageView volumeIcon;
    private SeekBar volumeSeekBar;
    private AudioManager audioManager;
    private VolumeChangeReceiver volumeReceiver;
    private IPrevueMoviePresenter presenter;

    /**
     * Stays true until the user confirms mobile playback in the onCreate dialog or a trailer list
     * has loaded; mobileConnected does nothing while it is true, so a mobile switch before
     * anything is shown raises no second prompt.
     */
    private boolean mobilePlayPending = true;

    private List<PrevueMovie> cachedMovies;
    private int videoWidth;
    private int videoHeight;
    private boolean horizontalVideo;
    private String movieId;
    private String orderMovieId;


    private View emptyView;
    private Button refreshButton;

    /**
     * SystemClock.elapsedRealtime() taken when the detail response arrives;
     * getPrevuePlayUrlSuccess adds the time elapsed since then to serverTimestamp, e.g. a response
     * at elapsed 50000 and a URL reply at 62000 add 12000 ms.
     */
    private long detailElapsedTime;
    /**
     * Starts as the timestamp of the detail response and is advanced on each play URL reply by the
     * elapsed interval, so repeated replies keep adding from the same baseline detailElapsedTime.
     */
    private long serverTimestamp;
    private static final int MSG_UPDATE_PROGRESS = 10001;
    private static final int MSG_HIDE_VOLUME = 10002;
    private static final int VOLUME_HIDE_DELAY_MS = 3000;


    /**
     * Address actually handed to the VideoView, after CDN lookup and possible PCDN rewriting; an
     * empty value makes onResume request a new URL instead of resuming.
     */
    private String playUrl;
    /**
     * The media_url chosen from the response before any rewriting; onPrepared sends it as the
     * movie URL in the player log.
     */
    private String mediaUrl;

    /**
     * Set when a loop completes; onPageRelease logs action "9" only while it is still false, and
     * nothing shown sets it back to false once it is true.
     */
    private boolean playbackCompleted;

    private String categoryId;
    private long bufferStartTime = 0;
    private long bufferEndTime = 0;
    private long playPosition = 0;
    private long playTotalTime = 0;
    private CacheConfirmDialog mobileTipDialog;
    /**
     * error_code copied from the detail response; "99999" stops onResume, onInitComplete and
     * onPageSelected from requesting play URLs, and onPause resets it to an empty string.
     */
    private String errorCode;
    /**
     * Position from lastPosition captured in onPrepared; savePlayerActionLog subtracts it from
     * currentPlayPosition so the logged play time counts only from the latest prepare.
     */
    private long startPosition;
    private long currentPlayPosition;
    /**
     * Last known playback position in milliseconds, refreshed each tick and by nothingConnected;
     * every resume path seeks here, and refresh uses 0 to mean nothing has played yet and reloads
     * the list.
     */
    private int lastPosition;

    /**
     * Main-thread handler that reaches the activity through a weak reference and drops messages
     * once the activity is gone or finishing; its cases read the outer fields videoView,
     * progressBar and volumeLayout directly.
     */
    private class PlayerHandler extends Handler {
        private WeakReference<PrevueActivity> activityRef;
        public PlayerHandler(PrevueActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrevueActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        // Removing any queued tick before rescheduling keeps a single one-second
                        // loop, so the extra MSG_UPDATE_PROGRESS sent by each onPrepared does not
                        // start a second loop.
                        handler.removeMessages(MSG_UPDATE_PROGRESS);
                        if (videoView == null || progressBar == null) {
                            return;
                        }
                        // One read feeds both lastPosition, the resume target, and
                        // currentPlayPosition, the end point of the logged play time; the progress
                        // bar max is the duration in ms, so the value maps directly.
                        int position = videoView.getCurrentPosition();
                        lastPosition = position;
                        currentPlayPosition=position;
                        progressBar.setProgress(position);
                        // isDestroyed needs API 17, so below that the loop does not reschedule and
                        // the bar is updated only once per prepare.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
                            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                        }
                        break;
                    case MSG_HIDE_VOLUME:
                        // Runs VOLUME_HIDE_DELAY_MS after a volume change; it restores the
                        // progress bar that the volume code made invisible and removes any other
                        // queued hide messages, so the first one to fire ends the overlay.
                        handler.removeMessages(MSG_HIDE_VOLUME);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        volumeLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private static final String TAG = "PrevueActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window flag is set unless the VDUtility device check matches; the
        // orientation is then locked to portrait whatever the trailer's shape.
        if (!VDUtility.isMeizuM351()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_prevue_movie);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        movieId = getIntent().getStringExtra("MOVIE_ID");
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        // The presenter and handler must exist before initViews and the network branches below,
        // which request data and post messages.
        presenter = new PrevueMoviePresenter(this);
        handler = new PlayerHandler(this);
        // audioManager has to be set before initViews, which reads the music stream's max and
        // current volume into the seek bar.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initViews();
        // Three paths: no network shows the empty view; mobile data without the tip accepted shows
        // a confirmation dialog; any other connection, or mobile with the tip accepted, loads the
        // trailer list at once.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (NetworkUtil.isMobileConnected(this)) {
                if (!PumpkinStaticManager.isShowMobileTip) {
                    // PumpkinStaticManager.isShowMobileTip is a static flag set by confirming, so
                    // once accepted later visits skip this dialog and only show the toast.
                    mobileTipDialog = new CacheConfirmDialog(this, R.string.dialog_moblie_play_tip,
                            R.string.renew_continue_play, R.string.renew_pause_play);
                    mobileTipDialog.show();
                    mobileTipDialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void onBack() {
                            finish();
                        }

                        @Override
                        public void doConfirm() {
                            // Connectivity is rechecked because the network may drop while the
                            // dialog is open; without it the list request would go out with no
                            // connection.
                            if (NetworkUtil.isConnectNetwork(PrevueActivity.this)) {
                                if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                                presenter.getPrevueMovieDetail();
                                if (TextUtils.isEmpty(movieId)) {
                                    ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                                    finish();
                                }
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                closeButton.setVisibility(View.VISIBLE);
                                // Clearing mobilePlayPending lets mobileConnected react to later
                                // network changes now that the user has agreed to mobile playback.
                                mobilePlayPending = false;
                                ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                if (loadingIndicator != null) { loadingIndicator.setVisibility(View.GONE); }
                            }
                            VCLogGlobal.getInstance().setActionLog("RD7");
                            PumpkinStaticManager.isShowMobileTip = true;
                        }
                        // Cancelling logs action "RD6" and closes the screen without loading
                        // anything.
                        public void doCancel() {
                            VCLogGlobal.getInstance().setActionLog("RD6");
                            finish();
                        }
                    });
                } else {
                    Log.e(TAG, "oncreate---mobile_toast");
                    ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                    if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                    presenter.getPrevueMovieDetail();
                    if (TextUtils.isEmpty(movieId)) {
                        ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                        finish();
                    }
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                presenter.getPrevueMovieDetail();
                if (TextUtils.isEmpty(movieId)) {
                    ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                    finish();
                }
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            dismissProgressDialog();
        }
        // A second confirmation dialog, separate from mobileTipDialog, reused by the refresh
        // button and mobileConnected; its click listener is attached in initListeners.
        confirmDialog = new CacheConfirmDialog(this, R.string.dialog_moblie_play_tip,
                R.string.renew_continue_play, R.string.renew_pause_play);
        // Both receivers registered here are unregistered in onDestroy, so the two must stay
        // paired to avoid leaking a registered receiver.
        networkReceiver = new NetworkConnectChangedReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        networkFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(networkReceiver, networkFilter);
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);
        // Must run after the receivers and confirmDialog are created, because it attaches
        // listeners to networkReceiver and confirmDialog.
        initListeners();
    }

    /**
     * Binds playback to the views of recyclerView's first attached child, loads playUrl and starts
     * at once; listeners are replaced on every call, and onCompletion calls it again to loop the
     * trailer.
     */
    private void setupVideoView(int cpos) {
        View itemView = recyclerView.getChildAt(0);
        videoView = itemView.findViewById(R.id.prevue_video_view);
        // Orientation from the chosen URL entry is passed to the view before the URI so the
        // full-screen view can size itself for a vertical or horizontal trailer.
        videoView.isHorizontal(horizontalVideo);
        videoView.setVideoURI(Uri.parse(playUrl));
        playIcon = itemView.findViewById(R.id.icon_play);
        progressBar = itemView.findViewById(R.id.prevue_seekbar);
        ImageView imgPoster = itemView.findViewById(R.id.prevue_img_poster);
        // A one-element array lets the anonymous prepared listener store the MediaPlayer, since
        // Java only lets inner classes capture effectively final locals.
        MediaPlayer[] mMediaPlayer = new MediaPlayer[1];
        videoView.start();
        // Action "0" is logged when playback starts, and bufferStartTime marks the moment
        // onPrepared later measures against.
        savePlayerActionLog("0", 0);
        bufferStartTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The info callbacks used here exist only from API 17, so older devices get no
            // buffering spinner updates from the player.
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            // Once the first frame renders, the view background goes transparent
                            // so the video shows instead of the placeholder color.
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            if (loadingIndicator != null) { loadingIndicator.setVisibility(View.GONE);}
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mMediaPlayer[0] = mediaPlayer;
                // Fading the poster over 200 ms reveals the video; releaseVideo fades it back to
                // full opacity when the page is left.
                imgPoster.animate().alpha(0).setDuration(200).start();
                if (loadingIndicator != null && loadingIndicator.getVisibility() == View.VISIBLE) { loadingIndicator.setVisibility(View.GONE); }
                // Later size changes are pushed into the custom view so it can recompute its
                // layout from the real video dimensions.
                mediaPlayer.setOnVideoSizeChangedListener(
                        new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                videoWidth = mp.getVideoWidth();
                                videoHeight = mp.getVideoHeight();
                                videoView.setVideoSize(videoWidth, videoHeight);
                            }
                        });
                Log.e(TAG, "videoH:" + mediaPlayer.getVideoHeight() + ";videoW:" + mediaPlayer.getVideoWidth());
                Log.e(TAG, "videoViewH:" + videoView.getHeight() + ";videoViewW:" + videoView.getWidth());
                progressBar.setVisibility(View.VISIBLE);
                // Max is the duration in milliseconds, matching the positions the tick loop
                // writes, e.g. a 90000 ms trailer at 45000 shows half full.
                progressBar.setMax(mediaPlayer.getDuration());
                // Resets the start of the logged play window to the position before this prepare,
                // so playTotalTime never includes earlier loops or pages.
                startPosition=lastPosition;
                // Bounds and null checks guard the movieList lookup because a prepare can finish
                // after the list was replaced or the index moved.
                if(movieList!=null && movieList.size()>0 && currentIndex< movieList.size()){
                    if(movieList.get(currentIndex)!=null){
                        setMoviePlayerLog(mediaUrl,movieList.get(currentIndex).prevue_id,0);
                    }
                }
                bufferEndTime = System.currentTimeMillis();
                Log.e("CCCC","mBufferingEndTime:"+bufferEndTime+";mBufferingStartTime:"+bufferStartTime);
                // Prepare time in milliseconds since setupVideoView started; only a positive value
                // logs action "5", which is the one action that carries the buffer start and end
                // times.
                long bufferTime=bufferEndTime-bufferStartTime;
                if(bufferTime > 0){
                    savePlayerActionLog("5", 0);
                }
                // Starts the once-a-second progress loop; PlayerHandler removes duplicates, so
                // repeated prepares still leave a single loop.
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            /**
             * 循环播放
             */
            @Override
            public void onCompletion(MediaPlayer mp) {
                playbackCompleted=true;
                // Restarting through setupVideoView reloads playUrl into the first child's view
                // and registers all listeners again, so the trailer loops instead of stopping.
                setupVideoView(0);//重新设置PlayVideo 的播放状态
                savePlayerActionLog("8", 0);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Action "6" is logged for every player error; the empty view is shown only when
                // the connection is gone, otherwise a toast reports the URL as unplayable.
                savePlayerActionLog("6", 0);
                if (!NetworkUtil.isConnectNetwork(PrevueActivity.this)) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (loadingIndicator != null) { loadingIndicator.setVisibility(View.GONE); }
                } else {
                    if (loadingIndicator != null) { loadingIndicator.setVisibility(View.GONE); }
                    ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
                }
                // Returning false leaves the error to VideoView's own handling after this listener
                // runs.
                return false;
            }
        });
        // Tapping the play icon starts the video only when it is paused; starting an already
        // playing video is skipped.
        playIcon.setOnClickListener(new View.OnClickListener() {
            boolean playStarted = true;
            @Override
            public void onClick(View v) {
                if (!videoView.isPlaying()) {
                    playIcon.animate().alpha(0).start();
                    videoView.start();
                    playStarted = true;
                    playIcon.setVisibility(View.GONE);
                }
            }
        });
        // On ACTION_UP a tap toggles pause and play, logging "2" for pause and "3" for resume;
        // returning true consumes all touch events on the video.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.e(TAG, "onTouch");
                    if (videoView.isPlaying()) {
                        playIcon.setVisibility(View.VISIBLE);
                        playIcon.animate().alpha(1).start();
                        videoView.pause();
                        savePlayerActionLog("2", 0);
                    } else {
                        videoView.start();
                        playIcon.setVisibility(View.GONE);
                        savePlayerActionLog("3", 0);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent("SHOW_RENEW_VIEW"));
        Log.e(TAG, "-------onResume------------" + playUrl);
        if (TextUtils.isEmpty(playUrl)) {
            Log.e(TAG, "-------111111onResume------------" + errorCode+";mCurrentPosition:"+currentIndex);
            // Because onPause clears errorCode, after any pause this gate passes even if the
            // detail response had returned "99999".
            if (!"99999".equals(errorCode)
                    && presenter != null && movieList != null
                    && movieList.size() > 0 && movieList.get(currentIndex)!=null) {
                presenter.getPrevuePlayUrl(movieList.get(currentIndex).prevue_id);
            }
        } else {
            if (videoView != null) {
                Log.e(TAG, "-------onResume------------" + lastPosition);
                if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                // resume() is needed because onPause called stopPlayback, which frees the player;
                // seekTo then restores the position the tick loop saved.
                videoView.resume();
                videoView.start();
                videoView.seekTo(lastPosition);
                if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) { playIcon.setVisibility(View.GONE); }
            }
        }
    }

    @Override
    protected void onPause() {
        // Pausing clears errorCode, removes every handler message (progress tick, volume hide,
        // delayed empty view) and stops playback, so the resume paths must rebuild the player.
        Log.e(TAG, "-------1111111111onPause------------");
        errorCode="";
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            if (loadingIndicator != null) { loadingIndicator.setVisibility(View.GONE); }
            Log.e(TAG, "-------onPause------------" + lastPosition);
            videoView.pause();
            videoView.stopPlayback();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Repeats the pause and stop from onPause in case playback was restarted in between; both
        // calls tolerate an already stopped view.
        Log.e(TAG, "-------111111111111onStop------------");
        if (videoView != null) {
            if (loadingIndicator != null) { loadingIndicator.setVisibility(View.GONE); }
            videoView.pause();
            videoView.stopPlayback();
        }
        super.onStop();
    }

    /**
     * Builds and saves one action log entry. Play time is currentPlayPosition minus startPosition,
     * floored at 0, e.g. 12000 − 5000 gives 7000. Called on the main thread and from the
     * background thread in setMoviePlayerLog.
     */
    public void savePlayerActionLog(String action, int errorCode) {
        Log.i("CCCC", "savePlayerActionLog-----》action:" + action);
        playTotalTime = currentPlayPosition-startPosition;
        if(playTotalTime <0){
            playTotalTime=0;
        }
        PlayerActionLogCollect actionLogCollect = new PlayerActionLogCollect();
        actionLogCollect.decodeType_p_1="0";

        actionLogCollect.operateType_p_2 = action;

        // Status is "1" only for non-"6" actions once a URL response and a non-empty playUrl
        // exist, otherwise "0".
        if (!action.equals(String.valueOf(6)) && playUrlBeans != null && playUrl != null && !"".equals(playUrl)) {
            actionLogCollect.isPlayStatus_p_3 = "1";
        } else {
            actionLogCollect.isPlayStatus_p_3 = "0";
        }

        Log.e("CCCC", "mBufferingStartTime:" + bufferStartTime);
        // Buffer times are filled only for action "5" (sent from onPrepared); every other action
        // logs "0" for both.
        if (action.equals(String.valueOf(5))) {
            actionLogCollect.bufferStartTime_p_4 = "" + bufferStartTime;
            actionLogCollect.bufferEndTime_p_5 = "" + bufferEndTime;
        } else {
            actionLogCollect.bufferStartTime_p_4 = "0";
            actionLogCollect.bufferEndTime_p_5 = "0";
        }

        if (videoView != null) {
            playPosition = videoView.getCurrentPosition();
        }
        // For action "8", sent on completion, the logged position is the full duration instead of
        // the current position; start and end position fields always get the same value.
        if (action.equals(String.valueOf(8)) && videoView != null) {
            playPosition = videoView.getDuration();
        }

        actionLogCollect.startPosition_p_6 = "" + playPosition;
        actionLogCollect.endPosition_p_7 = "" + playPosition;
        Log.i("CCCC", "mPlayTotalTime:" + playTotalTime);
        actionLogCollect.playTotalTime_p_8 = "" + playTotalTime;

        actionLogCollect.errorCode_p_9 = "" + errorCode;
        actionLogCollect.save();

    }

    /**
     * Fills a player log with operator, local IP, network type, source category, movie id and URL,
     * then resolves the CDN IP on a new thread before saving. Network type is 1 for mobile-only, 0
     * for another valid network, 2 when the network is not valid.
     */
    public void setMoviePlayerLog(String movieUrl, String movieId, final int aliPcdn) {
        Log.e("CCCC", "发送播放日志");
        final String url = movieUrl;
        final MoviePlayerLogCollect playerLogCollect = new MoviePlayerLogCollect("5");
        playerLogCollect.ispName_a_2 = DeviceUtils.getOperatorName(this);
        playerLogCollect.ip_a_3 = NetworkUtil.getLocalIPV4Address();
        playerLogCollect.networkType_a_4 = "" + (NetworkUtil.isNetworkValidate(this) ? (NetworkUtil.isOnlyMobileType(this) ? 1 : 0) : 2);
        playerLogCollect.viewMode_a_5 = "0";
        playerLogCollect.viewSource_a_6 = "" + categoryId;
        Log.i("CCCC", "mCategoryId:" + categoryId);
        playerLogCollect.movieId_a_7 = movieId;
        playerLogCollect.movieUrl_a_8 = url;
        // With aliPcdn 0, the only value passed in this class, the current
        // PumpkinAppGlobal.P2P_ENABLED flag is logged; any other value logs "0".
        if (aliPcdn == 0) {
            Log.i("CCCC", "playerLogCollect.aliPcdn_a_9");
            playerLogCollect.aliPcdn_a_9 = PumpkinAppGlobal.P2P_ENABLED + "";
        } else {
            playerLogCollect.aliPcdn_a_9 = "0";
        }

        Log.i("CCCC", "playerLogCollect.aliPcdn_a_9:  " + playerLogCollect.aliPcdn_a_9);

        Log.i("CCCC", "playerLogCollect.ispName_a_2:" + playerLogCollect.ispName_a_2);
        // The DNS lookup blocks and Android forbids network work on the main thread, so resolution
        // and saving run on a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (url != null && !"".equals(url)) {
                    // file: URLs log "localhost"; other URLs resolve their host to an address, and
                    // any failure, such as a bad URL or DNS error, logs an empty string.
                    if (url.startsWith("file:")) {
                        playerLogCollect.cdnIp_a_1 = "localhost";
                    } else {
                        try {
                            URL mUrl = new URL(url);
                            InetAddress address = InetAddress.getByName(mUrl.getHost());
                            playerLogCollect.cdnIp_a_1 = address.getHostAddress();
                        } catch (Exception e) {
                            ExceptionErrorCollectManager.getInstance().collectError(e);
                            e.printStackTrace();
                            playerLogCollect.cdnIp_a_1 = "";
                        }
                        android.util.Log.i("CCCC", "playerLogCollect.cdnIp_a_1:" + playerLogCollect.cdnIp_a_1);
                    }

                }
                playerLogCollect.save();
                // After saving, action "0" is logged when a URL was present and aliPcdn is 0,
                // otherwise action "6".
                if (url != null && !"".equals(url) && aliPcdn == 0
                ) {
                    savePlayerActionLog("0", 0);
                } else {
                    savePlayerActionLog("6", 0);
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        // Action "4" is logged before teardown while videoView is still referenced; handler
        // messages are then cleared so no tick runs against a destroyed activity.
        savePlayerActionLog("4", 0);
        VCLogGlobal.getInstance().setActionLog("RD1");
        sendBroadcast(new Intent("HIDE_RENEW_VIEW"));
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(volumeReceiver);
        super.onDestroy();
    }

    /**
     * API 12 to 18 pass View.GONE as the visibility value; API 19 and later hide navigation and
     * status bars in sticky immersive mode, so they reappear only briefly on a swipe.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * The argument is a child index in the RecyclerView, not an adapter position; it stops that
     * child's video, brings back its poster and fades out its play icon, and does nothing when no
     * such child is attached.
     */
    private void releaseVideo(int position) {
        Log.e(TAG, "releaseVideo");
        if (recyclerView != null) {
            View itemView2 = recyclerView.getChildAt(position);
            if (itemView2 != null) {
                Log.e(TAG, "releaseVideo------------》stop play");
                VideoView videoView2 = itemView2.findViewById(R.id.prevue_video_view);
                ImageView imgPoster2 = itemView2.findViewById(R.id.prevue_img_poster);
                ImageView playIcon2 = itemView2.findViewById(R.id.icon_play);
                videoView2.stopPlayback();
                imgPoster2.animate().alpha(1).start();
                playIcon2.animate().alpha(0).start();
            }
        }
    }

    /**
     * Requires setContentView and audioManager to be set first; the volume seek bar range becomes
     * 0 to the music stream's max, starting at the current volume.
     */
    private void initViews() {
        emptyView = findViewById(R.id.empty_view);
        refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setVisibility(View.VISIBLE);
        loadingIndicator = (AVLoadingIndicatorView) (findViewById(R.id.prevue_loading));
        closeButton = findViewById(R.id.icon_close_prevue);
        recyclerView = (RecyclerView) findViewById(R.id.prevue_recyclerview);
        // The pager is horizontal, so each trailer is a full page and swipes trigger the release
        // and select callbacks set in initListeners.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        volumeLayout = (LinearLayout) findViewById(R.id.layout_prevue_voice);
        volumeIcon = (ImageView) findViewById(R.id.image_prevue_voice);
        volumeSeekBar = (SeekBar) findViewById(R.id.prevue_voice_seekBar);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(max);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(current);
        // The adapter is created here but attached only in getMovieDetailSuccess, once movieList
        // holds data.
        adapter = new PrevueMovieAdapter();
    }

    private void initListeners() {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the volume; the stream value is read back so the bar
                // shows what the system actually applied, and each change shows the overlay and
                // queues a hide after 3000 ms.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeSeekBar.setProgress(current);
                    volumeLayout.setVisibility(View.VISIBLE);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, VOLUME_HIDE_DELAY_MS);
                    if (current == 0) { volumeIcon.setImageResource(R.drawable.icon_no_voice); } else { volumeIcon.setImageResource(R.drawable.icon_voice); }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Refresh repeats the onCreate decision: no network keeps the empty view; mobile without
        // the accepted tip shows confirmDialog; otherwise it reloads the list when nothing is
        // loaded, or resumes the existing player at lastPosition.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(PrevueActivity.this)) {
                    emptyView.setVisibility(View.GONE);
                    if (NetworkUtil.isMobileConnected(PrevueActivity.this)) {
                        if (!PumpkinStaticManager.isShowMobileTip) {
                            if (confirmDialog != null) { confirmDialog.show(); }
                        } else {
                            Log.e(TAG, "mBtnRefresh---mobile_toast");
                            ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                            emptyView.setVisibility(View.GONE);
                            if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                            if (movieList == null || movieList.size() == 0) {
                                Log.e(TAG, "mBtnRefresh11111111111");
                                presenter.getPrevueMovieDetail();
                            } else {
                                Log.e(TAG, "mBtnRefresh222222222");
                                if (videoView != null) {
                                    videoView.resume();
                                    videoView.start();
                                    videoView.seekTo(lastPosition);
                                    if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) { playIcon.setVisibility(View.GONE); }
                                }
                            }
                        }
                    } else {
                        if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                        // lastPosition 0 is taken to mean nothing has played yet, so the whole
                        // list is reloaded instead of resuming a player.
                        if (lastPosition == 0) {
                            presenter.getPrevueMovieDetail();
                            if (TextUtils.isEmpty(movieId)) {
                                ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                                finish();
                            }
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            closeButton.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            if (videoView != null) {
                                videoView.resume();
                                videoView.start();
                                videoView.seekTo(lastPosition);
                                if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) { playIcon.setVisibility(View.GONE); }
                            }
                        }
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    dismissProgressDialog();
                }
            }
        });
        // Callbacks from ViewPagerLayoutManager drive which trailer plays: initialisation and page
        // selection request play URLs, and page release stops the previous child.
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            /**
             * 初始化完成
             */
            @Override
            public void onInitComplete() {
                Log.e(TAG, "onInitComplete");
                Log.e(TAG, "onInitComplete--------mPrevueDetailErrorCode:" + errorCode);
                // Requests the URL for currentIndex, set earlier from the MOVIE_ID match, unless
                // the detail response returned "99999"; it indexes movieList without a size check,
                // so it relies on the list being loaded.
                if (!"99999".equals(errorCode)) {
                    if (loadingIndicator != null && loadingIndicator.getVisibility() == View.GONE) { loadingIndicator.setVisibility(View.VISIBLE); }
                    presenter.getPrevuePlayUrl(movieList.get(currentIndex).prevue_id);
                }
            }

            /**
             * 释放的位置回调
             */
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext+";mCurrentPosition:"+currentIndex);
                // Only the release of the playing page counts; the child index is 0 when moving
                // forward and 1 when moving back, as the outgoing page sits on that side of the
                // attached children.
                if (position == currentIndex) {
                    int releasePosition;
                    if (isNext) {
                        VCLogGlobal.getInstance().setActionLog("RD4");
                        releasePosition = 0;
                    } else {
                        releasePosition = 1;
                        VCLogGlobal.getInstance().setActionLog("RD5");
                    }

                    releaseVideo(releasePosition);
                    // Action "9" is logged only while playbackCompleted is false, meaning the page
                    // was left before any loop had finished.
                    if(!playbackCompleted){//正播放时切换至下一个
                        savePlayerActionLog("9", 0);
                        playbackCompleted=false;
                    }
                }
            }

            /**
             * 选中回调
             */
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选中位置:" + position + "  " + "是否是滑动到底部:" + isBottom+";mCurrentPosition:"+currentIndex);
                Log.e(TAG, "onPageSelected--------mPrevueDetailErrorCode:" + errorCode);
                // Re-selecting the same page is ignored; currentIndex is updated before the
                // request so getPrevuePlayUrlSuccess reads the new page's duration.
                if (currentIndex != position) {
                    if (!"99999".equals(errorCode)) {
                        currentIndex = position;
                        if (loadingIndicator != null && loadingIndicator.getVisibility() == View.GONE) { loadingIndicator.setVisibility(View.VISIBLE); }
                        presenter.getPrevuePlayUrl(movieList.get(position).prevue_id);
                    }
                }
            }
        });

        // Reacts to NetworkConnectChangedReceiver: wifi resumes freely, mobile asks or toasts
        // first, and loss stops playback and shows the empty view after a delay.
        networkReceiver.setNetworkNotifyListener(new NetworkConnectChangedReceiver.NetworkNotifyListener() {
            @Override
            public void wifiConnected() {
                // On wifi both mobile prompts are dismissed; with no list it loads the details,
                // otherwise it clears queued messages, including a pending empty-view runnable
                // from nothingConnected, and resumes at lastPosition.
                Log.e(TAG, "wifiConnected00000000000");
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                if (mobileTipDialog != null) {
                    mobileTipDialog.dismiss();
                }
                if (movieList == null || movieList.size() == 0) {
                    if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                    Log.e(TAG, "wifiConnected00000000000------mPrevueMovieList is null");
                    presenter.getPrevueMovieDetail();
                    if (TextUtils.isEmpty(movieId)) {
                        ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                        finish();
                    }
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    handler.removeCallbacksAndMessages(null);
                    if (videoView != null) {
                        if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                        videoView.resume();
                        videoView.start();
                        videoView.seekTo(lastPosition);
                        if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) { playIcon.setVisibility(View.GONE); }
                    }
                }
            }

            @Override
            public void mobileConnected() {
                Log.e(TAG, "mobileConnected");
                // A loaded list counts as consent to go on, so a mobile switch during playback
                // either shows confirmDialog or, with the tip accepted, toasts and resumes.
                if (movieList != null && movieList.size() > 0) { mobilePlayPending = false; }
                if (!mobilePlayPending) {
                    emptyView.setVisibility(View.GONE);
                    handler.removeCallbacksAndMessages(null);
                    if (!PumpkinStaticManager.isShowMobileTip) {
                        if (confirmDialog != null) { confirmDialog.show(); }
                    } else {
                        Log.e(TAG, "mobileConnected---mobile_toast");
                        ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                        emptyView.setVisibility(View.GONE);
                        if (videoView != null) {
                            if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                            videoView.resume();
                            videoView.start();
                            videoView.seekTo(lastPosition);
                            if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) { playIcon.setVisibility(View.GONE); }
                        }
                    }
                }
            }

            @Override
            public void nothingConnected() {
                Log.e(TAG, "nothingConnected");
                if (videoView != null) {
                    handler.removeCallbacksAndMessages(null);
                    if (loadingIndicator != null) { loadingIndicator.setVisibility(View.GONE); }
                    // The position is saved before stopPlayback so the resume paths can seek back
                    // to it.
                    lastPosition = videoView.getCurrentPosition();
                    videoView.stopPlayback();
                }
                // The empty view appears after 2000 ms; a reconnect inside that window calls
                // removeCallbacksAndMessages and cancels it, so brief drops do not flash the error
                // screen.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emptyView.setVisibility(View.VISIBLE);
                        if (loadingIndicator != null) { loadingIndicator.setVisibility(View.GONE); }
                    }
                }, 2000);
            }
        });
        // Confirming sets the static tip flag before resuming, so later mobile switches only
        // toast; it resumes only an existing player and does not load the list.
        confirmDialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void doConfirm() {
                VCLogGlobal.getInstance().setActionLog("RD7");
                PumpkinStaticManager.isShowMobileTip = true;
                if (NetworkUtil.isConnectNetwork(PrevueActivity.this)) {
                    emptyView.setVisibility(View.GONE);
                    if (videoView != null) {
                        if (loadingIndicator != null) { loadingIndicator.setVisibility(View.VISIBLE); }
                        videoView.resume();
                        videoView.start();
                        videoView.seekTo(lastPosition);
                        if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) { playIcon.setVisibility(View.GONE); }
                        Log.e(TAG, "doConfirm---mobile_toast");
                        ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    if (loadingIndicator != null) { loadingIndicator.setVisibility(View.GONE); }
                }
            }
            public void doCancel() {
                VCLogGlobal.getInstance().setActionLog("RD6");
                finish();
            }
        });
    }

    @Override
    public void getPrevuePlayUrlSuccess(PrevuePlayUrlEntity result) {
        if (result != null && result.content != null
                && result.content.size() != 0 && result.content.get(0) != null
                && result.content.get(0).prevue_play_url != null && !result.content.get(0).prevue_play_url.isEmpty()) {
            String moviePlayUrl="";
            playUrlBeans = result.content.get(0).prevue_play_url;
            for (int i = 0; i < playUrlBeans.size(); i++) {
                //优先选取高清
                if ("TRAILER-HD".equals(playUrlBeans.get(i).media_resolution)){
                    Log.e(TAG, "播放高清地址");
                    moviePlayUrl = playUrlBeans.get(i).media_url;
                    Log.e(TAG, "高清地址：" + moviePlayUrl);
                    if("vertical".equals(playUrlBeans.get(i).player_type)){
                        horizontalVideo=false;
                    }else{
                        horizontalVideo=true;
                    }
                    break;
                }
            }
            if (TextUtils.isEmpty(moviePlayUrl)) {
                moviePlayUrl = playUrlBeans.get(0).media_url;
                Log.e(TAG, "播放标清地址");
                if("vertical".equals(playUrlBeans.get(0).player_type)){
                    horizontalVideo=false;
                }else{
                    horizontalVideo=true;
                }
            }
            if(TextUtils.isEmpty(moviePlayUrl)){
                ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
                return;
            }
            mediaUrl=moviePlayUrl;
            try {
                // Adds the milliseconds since the detail response arrived, so serverTimestamp
                // tracks server time at the moment of this reply.
                serverTimestamp += SystemClock.elapsedRealtime() - detailElapsedTime;
                long chargeTimestamp=movieList.get(currentIndex).movie_duration;
                Log.e(TAG, "未解密："+moviePlayUrl);
                // The current page's movie_duration is passed with the raw URL to the CDN lookup;
                // a null map means the raw URL is played unchanged.
                Map map=PumpkinAppGlobal.getPlayUrlByCDN(moviePlayUrl,chargeTimestamp);
                if(map!=null){
                    playUrl=map.get("play_url").toString();
                }else{
                    playUrl=moviePlayUrl;
                }
                Log.e(TAG, "moviePlayUrl>:" +playUrl);
                if(map!=null && map.get("play_type")!=null && map.get("play_type").equals(PlayType.ALI_PCDN) && PumpkinAppGlobal.P2P_ENABLED==1){
                    Log.i(TAG,"map.get(Constants.MPVIE_PLAY_URL_TYPE)11:"+playUrl);
                    playUrl= PcdnManager.PCDNAddress("vod",playUrl);
                    if(playUrl.contains("http://127.0.0.1")){ //pcdn 本地播放地址
                        PumpkinAppGlobal.P2P_ENABLED=1;
                    }else{
                        PumpkinAppGlobal.P2P_ENABLED=0;
                    }
                    Log.i("JJJJ", "pcdn moviePlayUrl:" +playUrl);
                    Log.i("JJJJ", "pcdn PumpkinAppGlobal.P2P_ENABLED:"+PumpkinAppGlobal.P2P_ENABLED);
                    setupVideoView(0);
                }else if(map!=null && map.get("play_type")!=null && map.get("play_type").equals(PlayType.QCLOUD_P2P) && PumpkinAppGlobal.TENCENT_P2P_ENABLED==1){
                    PumpkinAppGlobal.P2P_ENABLED=0;
                    startP2pLoad(playUrl,0);
                    setupVideoView(0);
                }else{
                    PumpkinAppGlobal.P2P_ENABLED=0;
                    Log.i("JJJJ", "pcdn moviePlayUrl:" +playUrl);
                    Log.i("JJJJ", "pcdn PumpkinAppGlobal.P2P_ENABLED:"+PumpkinAppGlobal.P2P_ENABLED);
                    setupVideoView(0);
                }
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }

        } else {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
        }
    }

    @Override
    public void getOrderSuccess(OrderEntity result) {

    }

    /**
     * A null result closes the screen. Otherwise it stores errorCode, the server timestamp and its
     * elapsed-time baseline, and the list, then attaches the adapter; play URLs are requested
     * later by the pager callbacks.
     */
    @Override
    public void getMovieDetailSuccess(PrevueMovieEntity result) {
        Log.e(TAG, "getMovieDetailSuccess");
        if (result == null) {
            ToastUtil.showToast(R.string.movie_id_no_data, 2000);
            finish();
            return;
        }
        errorCode = result.error_code;
        serverTimestamp = result.timestamp;
        detailElapsedTime = SystemClock.elapsedRealtime();
        movieList = result.content;
        recyclerView.setAdapter(adapter);
        // The loop does not stop at a match, so with duplicate ids the last one wins, e.g. ids [a,
        // b, a] and MOVIE_ID a give currentIndex 2.
        for (int i = 0; movieList != null && i < movieList.size(); i++) {
            if (movieId != null && movieId.equals(movieList.get(i).prevue_id)) {
                currentIndex = i;
                recyclerView.scrollToPosition(i);
            }
        }
    }

    @Override
    public void onFailed(String errStr) {
        // Any presenter failure shows the same no-data toast; the screen stays open and its
        // current views keep their state.
        ToastUtil.showToast(R.string.movie_id_no_data, 2000);
    }

    /**
     * Adapter over the activity's movieList, so replacing that field in getMovieDetailSuccess
     * changes what it binds and counts.
     */
    class PrevueMovieAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindMovieItem((MovieViewHolder) viewHolder, i);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return createMovieViewHolder(viewGroup, i);
        }

        public MovieViewHolder createMovieViewHolder(ViewGroup viewGroup, int i) {
            MovieViewHolder holder = new MovieViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_prevue_movie, viewGroup, false));
            return holder;
        }

        /**
         * Fills one page from movieList; the cover URL's <width> and <height> placeholders become
         * the screen size in pixels, e.g. 1080 and 1920, before Glide loads it fit-centered over a
         * default placeholder.
         */
        public void bindMovieItem(final MovieViewHolder holder, final int position) {
            final PrevueMovie movie = movieList.get(position);
            Log.e(TAG, "movie_cover_image_url:" + movie.movie_cover_image_url);
            if (!TextUtils.isEmpty(movie.movie_cover_image_url)) {
                String imageurl = movie.movie_cover_image_url.replace("<width>", String.valueOf(ScreenUtils.getScreenWidth(PrevueActivity.this)))
                        .replace("<height>", String.valueOf(ScreenUtils.getScreenHeight(PrevueActivity.this)));
                Log.e(TAG, "imageurl:" + imageurl);
                RequestOptions poster_options = new RequestOptions()
                        .placeholder(R.drawable.vertical_full_defult_bg)
                        .fitCenter();
                Glide.with(PrevueActivity.this)
                        .load(imageurl)
                        .apply(poster_options)
                        .into(holder.posterImage);
            }
            holder.nameText.setText(movie.movie_name);
            holder.infoText.setText(movie.movie_title);
            holder.infoText.setTextColor(getResources().getColor(R.color.color_efefef));
            holder.infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_13));
            holder.showTimeText.setText(movie.movie_reservation_date);
            if (movie.movie_reservation_status == 0) {
                holder.orderButton.setText(R.string.order);
            } else {
                holder.orderButton.setText(R.string.ordered);
            }
            holder.orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status flips locally before the request, and that new value is what
                    // add_or_del_reservation sends: 1 to reserve, 0 to cancel.
                    if (movie.movie_reservation_status == 0) {
                        VCLogGlobal.getInstance().setActionLog("RD2", movieList.get(position).prevue_id);
                        movie.movie_reservation_status = 1;
                    } else {
                        VCLogGlobal.getInstance().setActionLog("RD3", movieList.get(position).prevue_id);
                        movie.movie_reservation_status = 0;
                    }
                    // handleOrderResult reads this activity-wide field, so it holds the id of the
                    // most recently tapped item when a response arrives.
                    orderMovieId = movie.prevue_id;

                    RequestManager.add_or_del_reservation(movie.prevue_id, movie.movie_reservation_status, new ObserverCallback() {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) {
                            handleOrderResult((OrderEntity) baseEntity);
                        }

                        @Override
                        public void onFailed(String errStr) {

                        }

                        public void handleOrderResult(OrderEntity result) {
                            if (result != null && result.content != null) {
                                PrevueObservable.PrevueMessageInfo info = new PrevueObservable.PrevueMessageInfo();

                                // "0" confirms a reservation and "666" a cancellation; both update
                                // the button text and notify PrevueObservable with status 0 or
                                // 666. "111" and "999" do nothing, and any other code shows the
                                // cancel-failed toast.
                                switch (result.content.result_code) {

                                    case "111":
                                    case "999":
                                        break;

                                    case "0":
                                        ToastUtil.showToast(R.string.order_inform, 2000);
                                        holder.orderButton.setText(R.string.ordered);
                                        info.setMovieID(orderMovieId);
                                        info.setStatus(0);
                                        PrevueObservable.getInstance().notificationMessage(info);
                                        break;
                                    case "666":
                                        ToastUtil.showToast(R.string.cancel_order_success, 2000);
                                        holder.orderButton.setText(R.string.order);
                                        info.setMovieID(orderMovieId);
                                        info.setStatus(666);
                                        PrevueObservable.getInstance().notificationMessage(info);
                                        break;
                                    default:
                                        ToastUtil.showToast(R.string.cancel_order_fail, 2000);
                                        break;
                                } //end switch

                            } //end if
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero pages, so the adapter is safe to attach before data exists.
            return movieList == null ? 0 : movieList.size();
        }

        /**
         * Holds each page's views; setupVideoView and releaseVideo look the same ids up again from
         * the attached child rather than through this holder.
         */
        class MovieViewHolder extends RecyclerView.ViewHolder {
            VideoView videoView;
            ImageView posterImage, playIcon;
            RelativeLayout detailLayout;
            TextView nameText, showTimeText;
            MarqueeTextView infoText;
            Button orderButton;
            ProgressBar itemProgressBar;

            public MovieViewHolder(@NonNull View itemView) {
                super(itemView);
                videoView = itemView.findViewById(R.id.prevue_video_view);
                posterImage = itemView.findViewById(R.id.prevue_img_poster);
                playIcon = itemView.findViewById(R.id.icon_play);
                detailLayout = itemView.findViewById(R.id.layout_prevue_movie_detail);
                nameText = itemView.findViewById(R.id.prevue_name);
                infoText = itemView.findViewById(R.id.prevue_information);
                showTimeText = itemView.findViewById(R.id.show_time);
                orderButton = itemView.findViewById(R.id.btn_order);
                itemProgressBar = itemView.findViewById(R.id.prevue_seekbar);
            }
        }
    }

    /**
     * Unloads any earlier P2P session first, then loads the URL at "UHD" with a generator that
     * wraps each string unchanged in a SecurityUrl; success sets TENCENT_P2P_ENABLED to 1 and
     * writes url into playUrl.
     */
    private void startP2pLoad(final String url, final int playVideoType) {
        try {
            VodController.getInstance().unload();
            String ret = url;
            Log.i("6666", "onLoaded.makeUrl1 : " + ret);

            VodController.getInstance().setUrlGenerator(new UrlGenerator() {
                @Override
                public SecurityUrl createSecurityUrl(String s) {
                    return new SecurityUrl(s);
                }
            });

            VodController.getInstance().load(ret, "UHD", new OnLoadedListener() {
                @Override
                public void onLoaded(final Uri uri) {
                    Log.i("6666", "onLoaded.makeUrl : " + uri.toString());
                    PumpkinAppGlobal.TENCENT_P2P_ENABLED = 1;
                    playUrl = url;

                }
            });
        }catch (Exception error) {
            ExceptionErrorCollectManager.getInstance().collectError(error);
            error.printStackTrace();
        }

    }

    /**
     * Receives the system volume broadcast, including changes made by dispatchKeyEvent, and shows
     * the same overlay as dragging the seek bar, with the bar synced and the icon muted at 0.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeLayout.setVisibility(View.VISIBLE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, VOLUME_HIDE_DELAY_MS);
                volumeSeekBar.setProgress(current);
                if (current == 0) { volumeIcon.setImageResource(R.drawable.icon_no_voice); } else { volumeIcon.setImageResource(R.drawable.icon_voice); }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Action "7" is logged when a HOME key event reaches the activity; the event is then
        // passed on unchanged.
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            savePlayerActionLog("7", 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Volume keys adjust the music stream with flags 0, so no system volume panel appears; the
     * in-app overlay is shown by VolumeChangeReceiver when the change is broadcast, and the keys
     * are consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 拦截音量加减按键
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
