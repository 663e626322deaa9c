package cn.telbero.cinema.activity.videoplay;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.Config;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.project_screen.ProjectScreenStatusSaver;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CustomMobilePlayToast;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeMobilePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeWifiPlay;
import com.sina.sinavideo.sdk.IVDVideoViewNetChangeListener;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewLayer;
import com.sina.sinavideo.sdk.container.VDVideoControlProgressContainer;
import com.sina.sinavideo.sdk.widgets.IVDVideoViewPlayErrorListener;
import com.sina.sinavideo.sdk.widgets.VDVideoBackButton;
import com.sina.sinavideo.sdk.widgets.VDVideoMobileWarningLayout;
import com.sina.sinavideo.sdk.widgets.dlnaplaylist.VDVideoDlnaGridview;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayGridView;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoRelatedTextView;
import com.sina.sinavideo.sdk.widgets.videorate.VDVideoRateTextView;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils;

/**
 * Landscape player screen. The "DIAGNOSIS" extra picks one of two setups: plain diagnosis playback
 * with its own layer set, or normal playback with the full control layer.
 */
@Deprecated
public class HorizonPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener,
        IVDVideoMobileContinuePlay, IVDVideoViewChangeMobilePlay, IVDVideoViewChangeWifiPlay,
        IVDVideoViewNetChangeListener, VDVideoExtListeners.OnVDVideoCompletionListener,
        VDVideoExtListeners.OnVDVideoErrorListener, VDVideoExtListeners.OnVDVideoPreparedListener,
        VDVideoExtListeners.OnVDVideoInfoListener, VDVideoExtListeners.OnVDVideoDlnaPlaylistListener,
        VDVideoExtListeners.OnVDVideoPlaylistListener, VDVideoExtListeners.OnVDVideoProScreenPlayListener,
        VDVideoExtListeners.OnVideoRateListener, IVDVideoViewPlayErrorListener, SelfPageView {

    private static final String TAG = "HorizonPlayActivity";

    private VDVideoView videoView = null;
    /**
     * Static, and used as the context for the controller, the network check and the speed monitor.
     * It must be assigned before readIntentExtras and initViews run.
     */
    public static HorizonPlayActivity activity;
    private RelativeLayout playerContainer;
    public VDVideoViewController controller;
    private VDVideoViewLayer videoLayer;
    private VDVideoViewLayer controlLayer;
    private ImageView backIcon2;
    private VDVideoRateTextView rateText;
    private VDVideoRelatedTextView relatedText;
    private VDVideoPlayGridView mPlayGridView;
    private VDVideoBackButton backButton;
    private ImageView batteryIcon;
    private TextView titleText2;
    private TextView mTipText;
    private ImageView mBackImage;
    private ProgressBar progressBar;
    private VDVideoControlProgressContainer controlContainer;

    private ImageView moreIcon;
    private RelativeLayout bufferLayout;
    private ImageView playIcon;
    private ImageView pauseIcon;
    private TextView durationText;

    /**
     * Holds the user id read in readIntentExtras; 0 makes both loading paths close the screen.
     */
    private int currentState = 0;
    private ImageView coverView;
    private TextView clockText;
    private ImageView lockIcon;
    private VDVideoDlnaGridview dlnaGridView;

    private RelativeLayout vipTipLayout;
    private Button retryButton;
    private ImageView backIcon;
    private TextView titleText;
    private TextView timeText;

    /**
     * Zero-based episode position; history stores a one-based index, hence the minus one below.
     */
    private int episodeIndex = 0;
    private String definition;
    private int currentRateIndex = 0;
    private Boolean mIsFromHistory;

    private Boolean mIsFromSpecialTopic;
    private LinearLayout endLayout;
    private ImageView endImageView;
    private boolean playStarted;
    private UploadDiagnosisResult diagnosisResult;
    private String entryFrom;
    private String diagnosisPlayUrl;
    private ImageView fullscreenIcon;
    private String clingDeviceName = "";
    private Boolean mIsFromSearch;
    private boolean isDlnaPlaying;
    private boolean isActivityRestored;
    /**
     * Filled from "HOME_DARIL_RECOMMEND_MOVIE_ID" and passed as the movie id to the history lookup
     * and get_movie; 0 means the extra was absent.
     */
    private int retryCount;
    private String intentCategoryId;
    private boolean fullScreen;
    private String categoryId;
    private AVLoadingIndicatorView loadingIndicator;
    private String pageCode = "XX"; //页面来源
    private String movieId;
    private LinearLayout carton_layout;
    private ImageView fullScreenButton;
    private LinearLayout play_normal;//标清
    private LinearLayout play_carton;//高清
    private CustomMobilePlayToast mMobilePlayToast;
    private int resumeOffset = 0;
    private boolean controlsHidden = false;
    private boolean dragBlocked = false;

    private VDVideoMobileWarningLayout mobileWarningLayout;
    private MovieDetailEntity movieDetail;
    private MovieDetailEntity.MovieSeasonEntity movieSeason;

    private void readIntentExtras() {
        // Mode 0 is MODE_PRIVATE; "rate" below falls back to "0" when never stored.
        SharedPreferences playRate = getSharedPreferences("PlayRate", 0);
        ProjectScreenStatusSaver projectScreenStatusSaver = ProjectScreenStatusSaver.getInstance();
        projectScreenStatusSaver.isProjectScreenDoing();

        movieId = this.getIntent().getStringExtra("MOVIE_ID");
        entryFrom = this.getIntent().getStringExtra("DIAGNOSIS");
        diagnosisPlayUrl = this.getIntent().getStringExtra("DIAFNOSIS_PLAY_URL");
        diagnosisResult = (UploadDiagnosisResult) this.getIntent().getSerializableExtra("DIAGNOSIS_RESULT");
        // Replaces the "XX" default unconditionally, so this is null when the extra is missing.
        pageCode = this.getIntent().getStringExtra("FROM_PAGE_CODE");
        mIsFromHistory = this.getIntent().getBooleanExtra("isFromHistory", false);
        mIsFromSpecialTopic = this.getIntent().getBooleanExtra("IS_FROM_SPLASH", false);
        mIsFromSearch = this.getIntent().getBooleanExtra("IS_FROM_HOT_SEARCH", false);
        isDlnaPlaying = this.getIntent().getBooleanExtra("IS_FROM_COUNTRY_ALL_SEARCH", false);
        isActivityRestored = this.getIntent().getBooleanExtra("IS_FROM_HOME_DARIL_RECOMMEND", false);
        retryCount = this.getIntent().getIntExtra("HOME_DARIL_RECOMMEND_MOVIE_ID", 0);
        intentCategoryId = this.getIntent().getStringExtra("SPLENDID_CATEGORY_ID");

        // Anything other than exactly "DIAGNOSIS", including null or empty, counts as normal
        // playback. The diagnosis path uses only the diagnosis extras read above.
        if (TextUtils.isEmpty(entryFrom) || !entryFrom.equals("DIAGNOSIS")) { //不是从诊断过来的
            // Read once here; the asynchronous callback below checks this snapshot, not the
            // current login.
            this.currentState = UserInfoGlobal.getInstance().getUserId();
            movieDetail = (MovieDetailEntity) getIntent().getSerializableExtra("VIDEO_PLAY_MOVIE_DETAIL");
            String isFromQuickStartPlayLog = this.getIntent().getStringExtra("IS_FROM_QUICK_PROJECT_SCREEN_BTN");

            // The null check comes first because equals is called on the extra; "1" takes the
            // episode from the projection-screen saver instead of the intent.
            if (null != isFromQuickStartPlayLog && isFromQuickStartPlayLog.equals("1")) {
                episodeIndex = ProjectScreenStatusSaver.getInstance().getProjectScreenTeleplayNumber();
            } else {
                episodeIndex = getIntent().getIntExtra("VIDEO_PLAY_PLAY_NUM", 0);
            }
            currentRateIndex = getIntent().getIntExtra("VIDEO_PLAY_MOVIE_IS_CACHE", 0);
            clingDeviceName = getIntent().getStringExtra("CATEGORY_ID");
            // categoryId is copied only when a movie id came with the intent; otherwise it stays
            // null.
            if (!TextUtils.isEmpty(movieId)) {
                categoryId = clingDeviceName;
            }

            definition = playRate.getString("rate", "0");
            cn.telbero.cinema.utils.Log.i(TAG, "mFromCache is " + currentRateIndex + ";mDefaultRate:" + definition);

            // When woken from the home recommendation, details are fetched by id. The other path
            // relies on a detail object passed in the intent.
            if (isActivityRestored) { //从首页唤醒
                int movie_season_id = 0;
                if (retryCount == 0) {
                    ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                    finish();
                }

                History history = PumpkinGlobal.getInstance().mHistoryMovieOperator.getHistory(retryCount);
                cn.telbero.cinema.utils.Log.e(TAG, "history---->" + history);
                if (null != history) {
                    if (history.movie_type == 2) {//如果是电视剧
                        movie_season_id = history.movie_season_id;
                        // Example: a stored series index of 3 gives episodeIndex 2.
                        episodeIndex = history.movie_season_series_index - 1;
                        cn.telbero.cinema.utils.Log.e(TAG, "history----> mTeleplayNumber:" + episodeIndex);
                    }
                }

                // Runs asynchronously; movieDetail taken from the intent at line 156 is replaced
                // in onSuccess.
                RequestManager.get_movie(retryCount, movie_season_id, new ObserverCallback() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        handleMovieDetail((MovieDetailResult) entity);
                    }

                    public void handleMovieDetail(MovieDetailResult entity) {

                        if (entity == null) {
                            ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                            finish();
                            return;
                        }

                        movieDetail = entity.content;
                        cn.telbero.cinema.utils.Log.e(TAG, "mDetailEntity:" + movieDetail + ";mUserId:" + currentState);
                        // Both a missing detail body and a user id of 0 end the screen with the
                        // same "no result" toast.
                        if (null == movieDetail || currentState == 0) {
                            cn.telbero.cinema.utils.Log.i(TAG, "mDetailEntity.movie_url_list is null ");
                            ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);
                            dismissProgressDialog();
                            finish();
                        } else {
                            cn.telbero.cinema.utils.Log.e(TAG, "mDetailEntity.movie_type:" + movieDetail.movie_type);
                            if (movieDetail.movie_type == 2) {//如果是电视剧

                                // A TV series without any season cannot be played, so the screen
                                // closes before season selection.
                                if (null == movieDetail.movie_season_list || movieDetail.movie_season_list.size() == 0) {
                                    ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);
                                    dismissProgressDialog();
                                    finish();
                                    return;
                                }
                                // No break: the last season that has a non-empty series list wins.
                                // With seasons A(3 episodes), B(0), C(5), C is chosen.
                                for (MovieDetailEntity.MovieSeasonEntity entity1 : movieDetail.movie_season_list) {
                                    if (null != entity1 && null != entity1.movie_series_list && entity1.movie_series_list.size() > 0) {
                                        movieSeason = entity1;
                                        cn.telbero.cinema.utils.Log.e(TAG, "111111jkkk----llll");
                                    }
                                }
                                // The season is loaded only with a network connection and when
                                // currentRateIndex is 1.
                                if (NetworkUtil.isNetworkAvailable(activity)) {
                                    if (currentRateIndex == 1) {
                                        loadMovieSeason(movieSeason.movie_id);
                                    }
                                }

                            }

                            // Reset before handleMovieSwitch so the new playback is treated as not
                            // yet started.
                            playStarted = false;
                            handleMovieSwitch(getTraceInfo()); //开始准备播放视频
                        }
                    }

                    @Override
                    public void onFailed(String statusCode) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        finish();
                    }
                });

            } else { //从非首页跳过来
                // This path needs both a detail object from the intent and a non-zero user id;
                // otherwise the screen closes.
                if (null != movieDetail && currentState != 0) {
                    if (movieDetail.movie_type == 2) {//如果是电视剧
                        if (null == movieDetail.movie_season_list || movieDetail.movie_season_list.size() == 0) {
                            ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);
                            dismissProgressDialog();
                            finish();
                            return;
                        }
                        // Same selection rule as the home path: the last season with episodes
                        // wins.
                        for (MovieDetailEntity.MovieSeasonEntity entity : movieDetail.movie_season_list) {
                            if (null != entity && null != entity.movie_series_list && entity.movie_series_list.size() > 0) {
                                movieSeason = entity;
                            }
                        }
                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            if (currentRateIndex == 1) {
                                loadMovieSeason(movieSeason.movie_id);
                            }
                        }

                    }

                } else {
                    cn.telbero.cinema.utils.Log.i(TAG, "mDetailEntity.movie_url_list is null ");
                    ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);
                    dismissProgressDialog();
                    finish();
                }
            }

        }
    }

    private void initViews() {
        playerContainer = (RelativeLayout) this.findViewById(R.id.container);
        // The view is added to the container first, then told which container it lives in.
        videoView = new VDVideoView(this);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        playerContainer.addView(videoView, textLp);
        videoView.setVDVideoViewContainer(playerContainer);
        // Passes the static activity field, which must already be set at this point.
        controller = VDVideoViewController.getInstance(activity);
        controller.setContext(activity);

        // Each branch looks up only the ids of the layer set it chose. Fields used only by the
        // other branch stay null, so code touching them must check which mode is active.
        if (!TextUtils.isEmpty(entryFrom) && entryFrom.equals("DIAGNOSIS")) { //如果是从诊断中心过来的

            // The reduced layer set for diagnosis; the lookups below come after setLayers.
            videoView.setLayers(R.array.empty_only_horizon);
            controlLayer = (VDVideoViewLayer) this
                    .findViewById(R.id.empty_video_view_layer);
            carton_layout = (LinearLayout) this.findViewById(R.id.carton_layout);
            play_normal = (LinearLayout) this.findViewById(R.id.play_normal);
            play_normal.setOnClickListener(this);
            play_carton = (LinearLayout) this.findViewById(R.id.play_carton);
            play_carton.setOnClickListener(this);
            endLayout = (LinearLayout) this.findViewById(R.id.layout_play_diagnosis_finish);
            endImageView = (ImageView) this.findViewById(R.id.play_diagnosis_bg);
            fullscreenIcon = (ImageView) this.findViewById(R.id.play_diagnosis_back);
            fullscreenIcon.setOnClickListener(this);
            loadingIndicator = (AVLoadingIndicatorView) this.findViewById(R.id.empty_video_view_loading);
        } else { //非诊断的视频播放
            mMobilePlayToast = new CustomMobilePlayToast(this, R.string.moblie_play_tip);


            // The full control layer set for normal playback; the lookups below come after
            // setLayers.
            videoView.setLayers(R.array.only_horizon);
            videoLayer = (VDVideoViewLayer) this
                    .findViewById(R.id.vdVideoViewLayer);
            backButton = (VDVideoBackButton) this
                    .findViewById(R.id.backbutton);
            batteryIcon = (ImageView) this
                    .findViewById(R.id.image_battery);
            titleText2 = (TextView) this.findViewById(R.id.txt_battery);
            mBackImage = (ImageView) this
                    .findViewById(R.id.imag_horizon_next_episode);
            rateText = (VDVideoRateTextView) this.findViewById(R.id.videoRateTextView);
            relatedText = (VDVideoRelatedTextView) this.findViewById(R.id.listTextView);
            mTipText = (TextView) this.findViewById(R.id.txt_tips);
            mPlayGridView = (VDVideoPlayGridView) this.findViewById(R.id.play_glist_view);
            dlnaGridView = (VDVideoDlnaGridview) this.findViewById(R.id.vdvideodlnagridview);
            coverView = (ImageView) this.findViewById(R.id.imag_projectionscreen);
            clockText = (TextView) this.findViewById(R.id.txt_carton_tip);
            lockIcon = (ImageView) this.findViewById(R.id.img_carton_repair);
            progressBar = (ProgressBar) this.findViewById(R.id.fastforward_progressbar);
            backIcon2 = (ImageView) this.findViewById(R.id.iv_thumbnail);
            controlContainer = (VDVideoControlProgressContainer) this.findViewById(R.id.vDVideoControlProgressContainer);
            fullScreenButton = (ImageView) this.findViewById(R.id.img_full_screen);
            vipTipLayout = (RelativeLayout) this.findViewById(R.id.hotizon_vipremind_rl);
            retryButton = (Button) this.findViewById(R.id.hotizon_vipremind_rl_btn);
            backIcon = (ImageView) this.findViewById(R.id.hotizon_vipremind_rl_close);
            titleText = (TextView) this.findViewById(R.id.hotizon_vipremind_rl_msg);
            timeText = (TextView) this.findViewById(R.id.hotizon_vipremind_rl_txt);
            bufferLayout = (RelativeLayout) this.findViewById(R.id.loading_rl);
            durationText = (TextView) this.findViewById(R.id.loading_internetspeed_tv);
            playIcon = (ImageView) this.findViewById(R.id.loading_internetspeed_iv_bg);
            pauseIcon = (ImageView) this.findViewById(R.id.loading_internetspeed_iv_logo);
            moreIcon = (ImageView) this.findViewById(R.id.loading_rl_left_button);
            mobileWarningLayout = (VDVideoMobileWarningLayout) this.findViewById(R.id.mobilewarn);
            // The callback writes to durationText, so that field is looked up before the monitor
            // starts. Each value is formatted with FormetFileSize.
            SystemInternetSpeedUtils.getInstance().start(activity, new SystemInternetSpeedUtils.InternetSpeedCallBack() {
                @Override
                public void returnSpeedValue(long value) {
                    durationText.setText(AppUtil.FormetFileSize(value));
                }
            });

            SPUtils.getInstance().getString("PAUSE_BACKGROUND_URL");

            // The button shows the opposite state: the normal-screen icon while full screen, the
            // full-screen icon otherwise.
            if (fullScreen) {
                fullScreenButton.setBackgroundResource(R.drawable.normal_screen_icon);
            } else {
                fullScreenButton.setBackgroundResource(R.drawable.full_screen_icon);
            }

            // On low-RAM devices the fast-forward progress bar and the thumbnail are hidden, and
            // controlsHidden and dragBlocked are set.
            if (AppUtil.isLowRamDevice(this)) {
                controlsHidden = true;
                progressBar.setVisibility(View.GONE);
                backIcon2.setVisibility(View.GONE);
                dragBlocked = true;
            }

        }

    }


    /**
     * One-second tick while buffering. It counts seconds and sends 90019 when bufferMaxSeconds is
     * reached, then stops posting itself. With bufferMaxSeconds at 0 or below it never stops.
     */
    class BufferTimeoutTask implements Runnable {
        @Override
        public void run() {
            // Not reset here; whoever restarts the task must clear bufferSeconds, or the limit is
            // hit early.
            bufferSeconds++;
            // Example: with bufferMaxSeconds 10, the tenth run sends the message and is the last
            // run.
            if (bufferMaxSeconds > 0 && bufferSeconds >= bufferMaxSeconds) {
                // Once reached, the task stops re-posting whether or not the message is sent, so a
                // notified timeout ends the ticking silently.
                if (!isTimeoutNotified) {
                    playHandler.sendEmptyMessage(90019);
                }
            } else {
                playHandler.postDelayed(this, 1000);
            }
        }
    }

}
