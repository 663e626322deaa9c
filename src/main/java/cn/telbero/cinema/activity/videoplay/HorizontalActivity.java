package cn.telbero.cinema.activity.videoplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BasePlayerActivity;
import cn.telbero.cinema.activity.commentchoosemovie.CommentChooseMovieActivity;
import cn.telbero.cinema.activity.recommend.RecommendActivity;
import cn.telbero.cinema.activity.renew.Renew461Activity;
import cn.telbero.cinema.activity.renew.view.GetPumpkinSeedTypeDialog;
import cn.telbero.cinema.activity.setting.PlayRepairActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.entity.renew.ExchangeMsgEntity;
import cn.telbero.cinema.entity.renew.PumpkinSeedGetMovieRequestBody;
import cn.telbero.cinema.entity.renew.PumpkinSeedGetMovieResponseEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.listener.Clickable;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.projectscreen.AccountProjectScreen;
import cn.telbero.cinema.projectscreen.AccountProjectScreenView;
import cn.telbero.cinema.projectscreen.ProjectScreenView;
import cn.telbero.cinema.projectscreen.entity.ProjectScreenParams;
import cn.telbero.cinema.pumpkincling.ProjectScreenManager;
import cn.telbero.cinema.pumpkinplayer.entity.CopyrightTipMessage;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.telbero.cinema.pumpkinplayer.service.DataManager;
import cn.telbero.cinema.pumpkinplayer.service.DataTransferStation;
import cn.telbero.cinema.pumpkinplayer.service.PlayRecordManager;
import cn.telbero.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.telbero.cinema.pumpkinplayer.service.UserActionLog;
import cn.telbero.cinema.pumpkinplayer.service.VideoInfoManager;
import cn.telbero.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.telbero.cinema.pumpkinplayer.view.CopyrightTipDialog;
import cn.telbero.cinema.pumpkinplayer.view.CopyrightTipLayout;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.utils.thumbnail.PreviewImageController;
import cn.telbero.cinema.view.customdialog.RecommendDialog;
import cn.telbero.cinema.view.popup_window.ProjectScreenActionPopupWindow;
import cn.telbero.vclog.VCLogGlobal;
import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.service.ChipRateManager;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.welrafen.view.PumpkinVideoView;

import com.library.upnpdlna.control.DLNA_SetVolumeManager;
import com.library.upnpdlna.entity.ClingDevice;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.List;

/**
 * 启播页-横屏状态下
 */
public class HorizontalActivity extends BasePlayerActivity implements
        BaseVideoView.OnFirstRenderOkListener, View.OnClickListener,
        BaseVideoView.OnCompleteListener, ProjectScreenView.OnProjectScreenProgressDialogShowListener,
        PumpkinVideoView.OnClickProjectScreenBtnListener,
        PumpkinVideoView.OnProgressChangeListener,
        PumpkinVideoView.OnProgressDialogShowListener,
        PumpkinVideoView.OnChipRateChangeListener,
        PumpkinVideoView.OnInfoListener,
        PumpkinVideoView.OnSeriesChangeListener, PumpkinVideoView.OnLoadingFrameBackListener,
        PumpkinVideoView.OnBackListener, PumpkinVideoView.OnBottomControlVisibilityListener,
        PumpkinVideoView.OnFirstPlayNoNetWork, ProjectScreenView.OnBackListener,
        AccountProjectScreenView.OnAccountProjectScreenBackClick, PumpkinVideoView.OnMobileTipViewBackListener,
        ProjectScreenView.OnExitProjectScreenListener {
    private static final String TAG = "HorizontalActivity";

    /**
     * Set at the start of onDestroy and used only to log how long teardown took.
     */
    long destroyTimeMillis;

    private RelativeLayout parentLayout; //父布局
    private RelativeLayout mbLayout; //包含在线版标志布局
    private PumpkinVideoView videoView; //横屏视频播放器
    private ProjectScreenView projectScreenView; //投屏页
    private AccountProjectScreenView accountProjectScreenView; //同账号投屏提示布局
    private ProjectScreenActionPopupWindow projectScreenActionPopup; //投屏弹框
    private RecommendDialog recommendDialog; //推荐页
    private TextView cartonTipView; //卡顿/清晰度
    private TextView smallVideoTipView; //小视频点数次数提示
    private CopyrightTipLayout copyrightLayout;// 版权提示页面
    /**
     * Taken from the launch bundle only while it is null. The recommendation flow edits its movie
     * id, and onExitProjectScreen replaces it before calling loadPlayData again, so those values
     * survive the reload.
     */
    private InitParams initParams;
    /**
     * Read once in onCreate to seed categoryId before the first loadPlayData.
     */
    private Bundle playerBundle ;
    /**
     * Hides the preview seed tip after a delay. At most one timer is kept, because
     * showSmallVideoTip cancels the old one before creating another.
     */
    private CountDownTimer countDownTimer; //小视频计时器
    private GetPumpkinSeedTypeDialog pumpkinSeedDialog;
    private CopyrightTipDialog copyrightTipDialog;
    private String fromPageCode; //页面源
    private boolean isFromSplash; //是否来自于闪屏页（包括普通运营的广告页）
    private boolean isFromHotSearch; //是否来自热搜
    private boolean isFromCountryAllSearch; //是否来自本地搜索
    /**
     * Built by updateViewSource from the three source flags and categoryId, and shared with both
     * the logger and the player.
     */
    private String viewSource = ""; //页面源
    /**
     * Starts from the bundle. updateLogTypeAndSource may overwrite it depending on membership
     * status, and the recommendation flow sets it to "-18" before replaying.
     */
    private String categoryId; //目录类型id

    //评论发布成功后释放资源并关闭页面
    private BroadcastReceiver issueCommentReceiver = new BroadcastReceiver() {
        // Ignores intents with no action. Only the comment-published action tears down playback
        // and closes the screen. Every other action falls through the switch unchanged.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "issue_comment_success": // 更新评论状态
                    releaseResources();
                    finish();
                    break;
            }
        }
    };

    //注册issue广播
    private void registerIssueReceiver() {
        // Called from onCreate and paired with unregisterReceiver in onDestroy. The receiver stays
        // live for the whole lifetime of the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("issue_comment_success");
        registerReceiver(issueCommentReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation, full-screen flag and navigation hiding are applied before setContentView.
        // initViews must run before loadPlayData, because the async callbacks use videoView and
        // the other views it looks up.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); //横屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏
        hideNavigationBar();
        setContentView(R.layout.activity_horizontal);
        registerIssueReceiver(); //注册广播
        initViews();
        // The same bundle key is read again inside loadPlayData. Setting categoryId first means
        // loadPlayData's null check keeps this value instead of reading it a second time.
        playerBundle = getIntent().getBundleExtra("PLAYER_BUNDLE_PARAMS");
        setCategoryId(playerBundle.getString("CATEGORY_ID"));
        loadPlayData();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Looks up every view used later, attaches the logging, play-record and action-log helpers
        // to the player, builds the cast views, and then registers the listeners.
        parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
        mbLayout = (RelativeLayout) findViewById(R.id.layout_mb);
        cartonTipView = (TextView) findViewById(R.id.tv_tip_carton);
        smallVideoTipView = (TextView) findViewById(R.id.tv_tip_small_video);
        copyrightLayout = (CopyrightTipLayout) findViewById(R.id.copyright_layout);
        videoView = (PumpkinVideoView) findViewById(R.id.video_view);
        // Puts the player into its horizontal, full-screen mode before any data source is set on
        // it.
        videoView.setOpenHorizontalMode(true); //是否打开横屏，全屏
        videoView.addActionLog(new UserActionLog());// 添加日志记录
        videoView.addPlayRecorder(PlayRecordManager.getInstance()); // 播放记录
        videoView.addPlayerActionManager(PlayerActionLogger.getInstance()); // 添加视频播放过程中的日志存储功能
        // 初始化投屏相关的View
        initProjectScreenViews();
        bindVideoListeners();
    }

    /**
     * 绑定播放器相关的监听器
     */
    private void bindVideoListeners() {
        // This activity implements every listener interface itself, so all player events arrive as
        // methods of this class.
        videoView.setOnClickProjectScreenBtnListener(this); //投屏点击事件
        videoView.setOnProgressDialogShowListener(this); //显示图片缩略图进度
        videoView.setOnCompleteListener(this); //播放完成
        videoView.setOnSeriesChangeListener(this); //切换分集
        videoView.setOnLoadingFrameBackListener(this); // 加载界面返回键点击事件
        videoView.setOnBackListener(this); //播放器返回
        videoView.setOnChipRateChangeListener(this); //清晰度切换
        videoView.setOnProgressChangeListener(this); //播放器进度监听
        videoView.setOnInfoListener(this); //监听播放的缓存事件
        videoView.setOnMobileTipViewBackListener(this); //非wifi环境再次播放点击了返回按钮
        videoView.setOnBottomControlVisibilityListener(this); //切换短视频点数提示的显示与隐藏
        videoView.setOnFirstPlayNoNetWork(this); //当前点播片源不存在，且当前无网，（切换分集时会回调）
        videoView.setOnFirstRenderOkListener(this); //短视频第一帧渲染完成
        // VideoInfoManager receives the player's info codes through info() and reports stalls back
        // through the listener set in loadPlayData.
        videoView.addVideoInfoManager(VideoInfoManager.getInstance()); //卡顿时提示切换清晰度、提示修复播放
        videoView.addPcdnHandler(PumpkinPcdnManager.getInstance()); //添加PCDN管理器

        smallVideoTipView.setOnClickListener(this);
    }


    /**
     * Plain setter. It is used from onCreate and from the recommendation flow, which runs before
     * loadPlayData.
     */
    private void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 更新日志属性类别
     */
    private void updateLogTypeAndSource(boolean isSmallVideo, boolean has_movie) {
        // Overrides categoryId and, for preview clips, the logger's log_type according to
        // vipStatus, then always rebuilds the view source. Example: status 2 with a non-clip that
        // has a movie gives "-43". Status 2 with a non-clip and no movie leaves categoryId as it
        // was. Any status other than 2 or 3 changes nothing but the view source.
        if (isSeedVipMember()) {//种子用户
            if (isSmallVideo) {
                PlayerActionLogger.getInstance().log_type = "5";
                categoryId = "-42";
            } else {
                if (has_movie) {
                    categoryId = "-43";
                }
            }
        } else if (isVipMember()) { //会员
            if (isSmallVideo) {
                PlayerActionLogger.getInstance().log_type = "5";
                categoryId = "-37";
            } else {
                categoryId = "-40";
            }
        }
        // Called last so the view source is built from the categoryId just decided above.
        updateViewSource();
    }

    /**
     * 更新来源
     */
    private void updateViewSource() {
        // 保存事件源
        viewSource = PlayerActionLogger.getInstance().createViewSources(isFromSplash,
                isFromHotSearch, isFromCountryAllSearch, categoryId);
        PlayerActionLogger.getInstance().bindViewSource(viewSource);
        videoView.fromSource = viewSource;
    }

    /**
     * 是否是会员
     *
     * @return
     */
    private boolean isVipMember() {
        // vipStatus 3 is the value this class treats as a paying member. handleVipClick and
        // onClick test the same numbers directly.
        return PumpkinGlobal.getInstance().vipStatus == 3;
    }

    /**
     * 是否是种子会员
     *
     * @return
     */
    private boolean isSeedVipMember() {
        // vipStatus 2 is the value this class treats as a seed member.
        return PumpkinGlobal.getInstance().vipStatus == 2;
    }


    /**
     * Re-entrant entry point for starting playback. It is called from onCreate, after choosing a
     * recommendation, after a successful seed exchange and after casting ends. Each call re-reads
     * the same intent bundle, but categoryId and initParams are only filled from it while they are
     * null.
     */
    private void loadPlayData() {
        // 正在进入播放页
        PumpkinGlobal.getInstance().isEnterPlay = true;
        Bundle bundle =  getIntent().getBundleExtra("PLAYER_BUNDLE_PARAMS");
        fromPageCode = bundle.getString("FROM_PAGE_CODE"); //当前页面来源 ;
        isFromSplash = bundle.getBoolean("IS_FROM_SPLASH", false); //是否来自闪屏页
        isFromHotSearch = bundle.getBoolean("IS_FROM_HOT_SEARCH", false); //是否来自热搜页面
        isFromCountryAllSearch = bundle.getBoolean("IS_FROM_COUNTRY_ALL_SEARCH", false); //是否来自本地搜索页面
        if (categoryId == null) {
            categoryId = bundle.getString("CATEGORY_ID"); //页面目录Id
        }


        // The source is bound once with the launch flags before the async init.
        // updateLogTypeAndSource rebuilds it after the data type is known.
        updateViewSource();
        if (initParams == null){
            initParams = (InitParams) bundle.get("PLAYER_PARAMS"); //播放器参数  ;
        }

        //异步初始化
        DataManager.getInstance().asyncInit(initParams, this, new DataManager.AbstractGetPlaySourceCallback() {
            @Override
            public void onPlaySourceReady(final PumpkinDataInterface dataInterface) {
                // Stored in DataTransferStation because info(), onComplete(), isVisible(),
                // onFirstRender() and onClick() later read the clip flag from there, not from this
                // callback.
                boolean smallVideoData = dataInterface.isSmallVideoData();
                DataTransferStation.getInstance().setSmallVideoData(smallVideoData);
                Log.d(TAG, "asyncInit isSmallVideo = " + smallVideoData);
                // A true value here switches off casting, clarity choice, screen lock and play
                // records for preview clips.
                setPlayerFeaturesEnabled(smallVideoData);
                updateLogTypeAndSource(smallVideoData, dataInterface.isSmallVideoDataAndHasMovie()); //设置正在播放的资源类型，影片 or 小视频
                if(smallVideoData){ //小视频
                    // Clips play at once. The on-line label and the seed tip appear later, from
                    // onFirstRender.
                    videoView.setUp(dataInterface.getPumpkinDataSource(), 2);
                    videoView.playVideo();
                }else {//影片
                    mbLayout.setVisibility(View.GONE); //影片隐藏右上角 "仅供MB在线版"
                    if(dataInterface.isSeries()){ //是否是电视剧
                        PumpkinSeries pumpkinSeries = DataTransferStation.getInstance().getNowPlaySeries();
                        // 0 acts as "no current episode known". That makes the series callback
                        // below take the episode from the list position instead.
                        int initSeries = 0;
                        if(pumpkinSeries != null){
                            // When an episode is already current, the detail screen is told via
                            // broadcast which episode id to select.
                            initSeries = DataTransferStation.getInstance().getNowPlaySeries().getsNo() ;
                            //发送广播，更新选集信息
                            sendBroadcast(new Intent("reload_movie_detail_data")
                                    .putExtra("castSeriesId", pumpkinSeries.getsId())
                            );
                        }
                        // A final copy so the anonymous callback below can read the starting
                        // episode number.
                        final int defaultSeriesNo = initSeries;
                        // Playback of a series waits for this list. The player is only set up
                        // inside the callback, after series mode has been configured.
                        DataManager.getInstance().instancePumpkinSeriesList(new DataManager.PumpkinSeriesCallback() {
                            @Override
                            public void onSeriesDataCallback(List<PumpkinSeries> pumpkinSeriesList, int nowSeriesPosition) {
                                // An empty or missing list shows a toast and starts no playback.
                                // The loading state is left to the player.
                                if (pumpkinSeriesList == null || pumpkinSeriesList.size() == 0) {
                                    ToastUtil.showToast(getResources().getString(R.string.text_wrong_data), 2000);
                                    return;
                                }
                                // Example: if no current episode was found (0) and
                                // nowSeriesPosition is 3, the number comes from list element 3. If
                                // episode 5 was current, 5 is used directly.
                                int seriesNum =defaultSeriesNo;
                                if (defaultSeriesNo == 0){
                                    seriesNum = pumpkinSeriesList.get(nowSeriesPosition).getsNo();
                                }
                                Log.d(TAG, "instancePumpkinSeriesList - onSeriesDataCallback - " + (pumpkinSeriesList != null ? pumpkinSeriesList.size() : 0) + "default - seriesNum = "+seriesNum);
                                // Series mode is set before setUp, so the player knows the list
                                // and the current episode when the source loads.
                                videoView.setSeriesMode(true,pumpkinSeriesList, seriesNum);
                                videoView.setUp(dataInterface.getPumpkinDataSource(), 2);
                                videoView.playVideo();
                            }
                        });
                    }else{ //电影
                        videoView.setUp(dataInterface.getPumpkinDataSource(), 2);
                        videoView.playVideo();
                    }
                }
            }


            @Override
            public void onError(int retCode, String msg, int type) {
                Log.d(TAG, "播放器资源初始化失败... " + type);
                // Only error types 2 and 4 produce a toast. Every other type is logged here and
                // otherwise ignored.
                showLoadError(type);
            }

            @Override
            public void projectScreening() {
                Log.d(TAG, "有相同的影片正在投屏中... ");
                videoView.addFrontView(projectScreenView); //展示投屏View
                projectScreenView.reloadData(HorizontalActivity.this);
            }

        });

        //获取推荐影片
        DataManager.getInstance().setOnProgressServiceListener(new DataManager.OnProgressServiceListener() {
            @Override
            public void onPlayingRecommend(final RecommendMovieList recommendMovieList) {
                recommendDialog = new RecommendDialog(HorizontalActivity.this, recommendMovieList.content.get(0));
                recommendDialog.show();
                recommendDialog.setClicklistener(new RecommendDialog.OnRecommendMovieListener() {
                    @Override
                    public void playMovie(MovieDetailEntity entity) {
                        // A null entity shows a toast and keeps the current playback.
                        if (entity == null) {
                            ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        } else {
                            // Stops the current title and logs its exit with the media position
                            // and duration. The new movie id is then written into the existing
                            // initParams, so the replay uses it.
                            videoView.release();
                            PlayerActionLogger.getInstance().onBack(0, 0,
                                    PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),
                                    PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration()); // 播放退出
                            initParams.setMovieId(entity.movie_id);
                            // Set before loadPlayData so that its null check leaves "-18" in place
                            // when the view source is built.
                            setCategoryId("-18");//点击推荐列表内容开播，统计目录ID=-18
                            loadPlayData();
                        }
                    }
                });
            }
        });

        //卡顿类型回调接口
        VideoInfoManager.getInstance().setOnPlayInfoListener(new VideoInfoManager.OnPlayInfoListener() {
            @Override
            public void onOftenCartonHappen(boolean isNetStill) {
                Log.d(TAG, "===== 提示切换清晰度 =====");
                ToastUtil.showToast(R.string.video_detail_current_net_slowly, 3000);
                PlayerActionLogger.getInstance().onChangeChipRateTip(0, 0,
                        videoView.getCurrentPositionWhenPlaying(),
                        PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }

            @Override
            public void onSingleCartonHappen(boolean isNetStill) {
                Log.d(TAG, "===== 提示播放修复 =====");
                PlayerActionLogger.getInstance().onCartonTip(0, 0,
                        videoView.getCurrentPositionWhenPlaying(),
                        PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration()
                );
                // Hidden first while text, highlight colour and movement method are set.
                // showCartonTipDelayed then makes it visible.
                cartonTipView.setVisibility(View.GONE);
                cartonTipView.setText(createCartonRepairTip()); //设置文字
                cartonTipView.setHighlightColor(getResources().getColor(R.color.color_b3_000000)); //设置点击后高亮
                // LinkMovementMethod lets taps on the span inside the text reach the span's click
                // handler, which opens the repair screen.
                cartonTipView.setMovementMethod(LinkMovementMethod.getInstance()); //设置超链接
                // 5 × 1000 = 5000 ms, so the repair tip stays up for five seconds.
                showCartonTipDelayed(5 * 1000);
            }
        });


    }

    /**
     * 展示获取影片Url错误提示
     *
     * @param type
     */
    private void showLoadError(int type) {
        // Maps the error type from DataManager to a toast: 2 for no network and 4 for a bad movie
        // address. Other types are silent.
        switch (type) {
            case 2: //无网络
                ToastUtil.showToast(getResources().getString(R.string.net_error_check_net), 2000);
                break;
            case 4: //影片地址错误
                ToastUtil.showToast(getResources().getString(R.string.get_movie_url_error), 2000);
                break;
        }
    }

    /**
     * 取消计时器
     */
    private void cancelCountDown() {
        // The field is nulled after cancel, so calling this again, or from releaseResources, does
        // nothing extra.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 小视频显示及倒计时
     */
    private void showSmallVideoTip() {
        // Cancels any running timer first, so a repeated first render does not leave two timers
        // that both rewrite the tip.
        cancelCountDown(); //取消计时器
        String tip = getResources().getString(R.string.bottom_pumpkin_seed_tip) + getResources().getString(R.string.pumpkin_dot_vod);
        ColorStateList colors = ColorStateList.valueOf(0xfff42c2c);
        SpannableString spannableStringB = new SpannableString(tip);
        TextAppearanceSpan colorSpanB = new TextAppearanceSpan(null, 0, 0, colors, null);
        // The colour span starts where the first string ends and runs for the length of the
        // second. Example: lengths 10 and 4 give span 10 to 14, so only the second string is
        // coloured.
        spannableStringB.setSpan(colorSpanB,
                getResources().getString(R.string.bottom_pumpkin_seed_tip).length(),
                (getResources().getString(R.string.bottom_pumpkin_seed_tip).length() + getResources().getString(R.string.pumpkin_dot_vod).length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        smallVideoTipView.setText(spannableStringB);

        // The total time comes from the global renew_play_vod_tip_time, with a 1000 ms tick.
        // onTick is empty, so only onFinish has an effect.
        countDownTimer = new CountDownTimer(PumpkinAppGlobal.getInstance().renew_play_vod_tip_time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // When the timer ends, the tip shrinks to just the second string, in the red
                // colour resource, right-aligned with a 7 dp margin. onClick compares against this
                // shortened text to tell the two tip states apart.
                smallVideoTipView.setText(getResources().getString(R.string.pumpkin_dot_vod));
                smallVideoTipView.setTextColor(ContextCompat.getColor(HorizontalActivity.this, R.color.color_f42c2c));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) smallVideoTipView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = AppUtil.dp2px(HorizontalActivity.this, 7);
                smallVideoTipView.setLayoutParams(layoutParams);
            }
        };
        countDownTimer.start();
    }

    /**
     * 设置播放器功能，是否支持设置
     *
     * @param enable true:小视频，不可设置，false:可设置
     */
    private void setPlayerFeaturesEnabled(boolean enable) {
        // The flag is inverted for each feature. true means preview clip, so every feature here is
        // turned off.
        videoView.setSupportProjectScreen(!enable); //是否支持投屏设置
        videoView.setSupportChipRateMode(!enable); //是否支持多种清晰度设置
        videoView.setSupportLockScreen(!enable); //锁屏是否显示
        videoView.setSupportPlayerRecord(!enable); //记录播放记录
    }


    @Override
    public void onSeriesChanged(final PumpkinSeries pumpkinSeries) {
        Log.d(TAG, "切换电视剧... " + pumpkinSeries.toString());
        //发送广播，更新选集信息
        sendBroadcast(new Intent("reload_movie_detail_data")
                        .putExtra("castSeriesId", pumpkinSeries.getsId())
        );

        DataManager.getInstance().getMoviePlayUrl(pumpkinSeries, HorizontalActivity.this, new DataManager.AbstractGetPlaySourceCallback() {
            @Override
            public void onPlaySourceReady(PumpkinDataInterface dataInterface) {
                videoView.release(); //释放旧资源
                // The play record of the newly chosen episode is cleared before playback, so it
                // starts from the point the player decides, not a saved position.
                videoView.clearSeriesPlayRecord(pumpkinSeries.getsId()); //切换分集成功后清空之前的播放记录
                Log.d(TAG, "切换电视剧... dataInterface = " + dataInterface.getClass());
                videoView.setUp(dataInterface.getPumpkinDataSource(), 2);
                videoView.playVideo();
            }

            @Override
            public void onError(int retCode, String msg, int type) {
                // On failure the episode selector goes back to its previous position, so the list
                // matches what is still playing.
                videoView.resetSeriesViewPosition();
                showLoadError(type);
                Log.d(TAG, "切换电视剧 集 失败... " + type);
            }
        }, false);
    }

    @Override
    public void onSeriesChangedNoCacheNoNetwork() {
        ToastUtil.showToast(R.string.net_error_check_net, 2000);
        finish();
    }

    @Override
    public void playNextSeriesOk(boolean isMovieOver) {// 播放完全部集 & 播放完一整部电影
        if (isMovieOver) {
            ToastUtil.showToast("过影：" + getResources().getString(R.string.video_detail_teleplay_play_finished), 2000);
        }
    }

    /**
     * 项目投屏返回操作
     */
    @Override
    public void onProjectScreenBack() {
        // These back callbacks from the cast views and the loading view just finish. Cleanup
        // happens in onDestroy.
        finish();
    }

    /**
     * 账号投屏时返回键触发
     */
    @Override
    public void onAccountProjectScreenBackClick() {
        finish();
    }

    /**
     * 加载界面返回点击事件
     */
    @Override
    public void loadingBackClick() {
        finish();
    }

    /**
     * 播放页返回键触发
     */
    @Override
    public void backClick() {
        // Logs the app-back click with the entry page code. An exit record with position and
        // duration is written only when the loading view is not showing.
        if (videoView.getActionLog() != null) {
            videoView.getActionLog().clickAppBack(fromPageCode);
        }
        if (!videoView.isLoadingViewShowing()) {
            PlayerActionLogger.getInstance().onBack(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),
                    PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        }
        releaseResources();
        finish();
    }

    @Override
    public void tipBackClick() {
        releaseResources();
        finish();
    }

    /**
     * 初始化投屏界面
     */
    private void initProjectScreenViews() {
        //扫码投屏控制页面
        projectScreenView = new ProjectScreenView(this);
        projectScreenView.setOnExitProjectScreenListener(this);
        projectScreenView.setOnProjectScreenProgressDialogShowListener(this);
        projectScreenView.setOnBackListener(this);
        //账号投屏页面
        accountProjectScreenView = new AccountProjectScreenView(this);
        accountProjectScreenView.setOnAccountProjectScreenBackClick(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new orientation. The activity keeps its views and playback through the
        // change.
        super.onConfigurationChanged(newConfig);

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "jdoe onConfigurationChanged 当前为横屏");
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "jdoe onConfigurationChanged 当前为竖屏");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView.getActionLog() != null) {
                videoView.getActionLog().clickPhoneBack(fromPageCode);
            }

            if (!videoView.isLoadingViewShowing()) {
                PlayerActionLogger.getInstance().onBack(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
            //释放资源并关闭页面
            releaseResources();
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回
            if (projectScreenActionPopup != null && projectScreenActionPopup.isShowing()) {
                projectScreenActionPopup.dismiss();
                return true;
            }
            if (copyrightTipDialog != null && copyrightTipDialog.isShowing()) {
                copyrightTipDialog.dismiss();
                return true;
            }
            if (videoView.getActionLog() != null) {
                videoView.getActionLog().clickPhoneBack(fromPageCode);
            }

            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) { //调高音量
            // Volume keys adjust the remote device's volume only while the cast view is showing
            // and a cast is active. In that case a log code is set and the key is consumed.
            // Otherwise the default local volume handling applies.
            if (projectScreenView.isShowing() && ProjectScreenManager.getInstance().isProjectScreenDoing() && projectScreenView != null) {
                VCLogGlobal.getInstance().setActionLog("B9");
                projectScreenView.setVolumeAction(DLNA_SetVolumeManager.TYPE_ADD_VOLUME);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) { //调低音量
            if (projectScreenView.isShowing() && ProjectScreenManager.getInstance().isProjectScreenDoing() && projectScreenView != null) {
                VCLogGlobal.getInstance().setActionLog("B10");
                projectScreenView.setVolumeAction(DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void info(int what, int extra) {
        Log.d(TAG, "INFO ... " + what);
        if (DataTransferStation.getInstance().isSmallVideoData()) { //小视频不处理
            return;
        }
        VideoInfoManager.getInstance().onInfo(what);
    }


    @Override
    public void error() {
        VideoInfoManager.getInstance().playerError = true;
    }

    @Override
    public void action() {
        releaseResources();
        finish();
    }

    /**
     * 监听播放器进度
     *
     * @param progress        播放进度
     * @param currentPosition 当前位置
     * @param duration        总时长
     */
    @Override
    public void onProgress(int progress, long currentPosition, long duration) {
        try {
            if (DataTransferStation.getInstance().isMovie()) {
                DataManager.getInstance().listenerPlayProgress(currentPosition, initParams.getMovieId(), false);
            } else {
                // 如果当前是电视剧并且是最后一集，则需要记录播放进度
                if (videoView.isLastSeries()) {
                    DataManager.getInstance().listenerPlayProgress(currentPosition, initParams.getMovieId(), false);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onComplete() {
        if (DataTransferStation.getInstance().isSmallVideoData()) {
            videoView.seekToInAdvance = 0;
            MovieDetailEntity movieDetail = DataTransferStation.getInstance().getMovieDetail();
            if (movieDetail != null) {
                CopyrightTipMessage message = new CopyrightTipMessage();
                try {
                    // If need_seed_number_str does not parse, the exception is logged and the
                    // layout is not shown. The button listeners below are still attached.
                    message.setPumpkinCount(UserInfoGlobal.getInstance().getPumpkinSeedNum());
                    message.setPumpkinNeedCount(Integer.parseInt(movieDetail.need_seed_number_str));
                    copyrightLayout.show(message);
                } catch (Exception e) {
                    Log.d(TAG,String.valueOf(e));
                }
            }

            // The layout's cancel or back button releases playback and closes the screen.
            copyrightLayout.getCancelOrBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    releaseResources();
                    finish();
                }
            });
            copyrightLayout.getGoOnPlayView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // canPlay chooses between pausing and offering the exchange
                                // dialog, or going to the seed-earning path in handleVipClick.
                                // Each branch writes its own action code along with the trailer
                                // id.
                                if (copyrightLayout.canPlay()) {
                                    Log.d(TAG, "过期 & B37|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
                                    VCLogGlobal.getInstance().setActionLog("B37|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
                                    videoView.onPause();
                                    showCopyrightDialog();
                                } else {
                                    Log.d(TAG, "全屏获取积分 & B38|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
                                    VCLogGlobal.getInstance().setActionLog("B38|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
                                    handleVipClick();
                                }
                            }
            });
        } else {
            if (DataTransferStation.getInstance().isMovie()) { //展示影片
                showMovieFinished();
            } else {
                if (videoView.isLastSeries()) {
                    showMovieFinished();
                } else {
                    videoView.playNextSeries(true);
                }
            }
        }
    }

    private void handleVipClick() {
        // vipStatus 2 opens the rule web page from the stored URL. Status 3 pauses and shows the
        // seed dialog. Any other status does nothing.
        if (PumpkinGlobal.getInstance().vipStatus == 2) {
            startActivity(new Intent(HorizontalActivity.this, WebViewActivity.class)
                    .putExtra("WEB_H5", SPUtils.getInstance().getString("PUMPKIN_RULE_URL"))
                    .putExtra("fromActivity", HorizontalActivity.class.getSimpleName()));
        } else if (PumpkinGlobal.getInstance().vipStatus == 3) {
            videoView.onPause();
            showPumpkinSeedDialog();
        }
    }

    private void showPumpkinSeedDialog() {
        // The dialog is created lazily and reused, and cannot be cancelled by touching outside. If
        // the needed seed count does not parse, the method returns before showing it, and the
        // player stays paused.
        if (pumpkinSeedDialog == null) {
            pumpkinSeedDialog = new GetPumpkinSeedTypeDialog(this, R.style.pumpkin_vod_dialog_style);
        }
        pumpkinSeedDialog.setCancelable(false);
        try {
            int need_seed_number = Integer.parseInt(DataTransferStation.getInstance().getMovieDetail().need_seed_number_str);
            String pumpkin_seed_count_little = getResources().getString(R.string.pumpkin_seed_count_little);
            String the_move_need = getResources().getString(R.string.the_move_need);
            String pumpkin_seed = getResources().getString(R.string.pumpkin_seed);
            String vod = getResources().getString(R.string.vod);
            // The title is the concatenation of four string resources with the needed count
            // inserted after the second. Example: a need of 8 puts "8" between the-movie-needs
            // text and the seed word.
            pumpkinSeedDialog.setTitle(pumpkin_seed_count_little + the_move_need + need_seed_number + pumpkin_seed + vod);
        } catch (Exception e) {
            return;
        }
        //内容
        pumpkinSeedDialog.setData(PumpkinAppGlobal.getInstance().getPumpkinSeedTypeBgContentList);
        pumpkinSeedDialog.show();
        pumpkinSeedDialog.setOnclickListener(new GetPumpkinSeedTypeDialog.OnClickListener() {
            @Override
            public void enter(String status) {
                // "pay" opens the payment web page, "criticism" opens the film review list, and
                // "movie" clears back to the renew home screen and closes this one. Unknown status
                // strings are ignored.
                switch (status) {
                    case "pay":
                        VCLogGlobal.getInstance().setActionLog("B43");
                        String pumpkin_seed_url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                        startActivity(new Intent(HorizontalActivity.this, PayWebActivity.class)
                                .putExtra("PAY_H5_URL", pumpkin_seed_url)); //购买南瓜籽

                        break;
                    case "criticism": //参与评选
                        VCLogGlobal.getInstance().setActionLog("B44");
                        startActivity(new Intent(HorizontalActivity.this, CommentChooseMovieActivity.class)); //影片评选列表页
                        break;
                    case "movie": //去PC版
                        VCLogGlobal.getInstance().setActionLog("B45");
                        HorizontalActivity.this.startActivity(new Intent(HorizontalActivity.this, Renew461Activity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)); //去PC版 首页
                        releaseResources();
                        finish();
                        break;
                }
            }

            @Override
            public void cancel() {
                pumpkinSeedDialog.dismiss();
                // Closing the dialog resumes playback only if the player is in the paused state.
                resumePlayerIfPaused(); //如果播放器处于暂停状态恢复播放
            }
        });
    }

    /**
     * 如果播放器是暂停状态下恢复播放
     */
    private void resumePlayerIfPaused() {
        // State 5 is the value this method treats as paused. In any other state, playback is left
        // as it is.
        if (videoView.currentState == 5) {
            BaseVideoView.goOnPlayOnResume();
        }
    }

    /**
     * 版权弹框
     */
    private void showCopyrightDialog() {
        // The dialog is reused across calls and cannot be cancelled by touching outside. A failed
        // parse of the needed seed count returns before anything is shown or logged.
        if (copyrightTipDialog == null) {
            copyrightTipDialog = new CopyrightTipDialog(this, R.style.pumpkin_vod_dialog_style);
        }
        copyrightTipDialog.setCancelable(false);
        CopyrightTipDialog.MovieCopyrightTipMessage message = new CopyrightTipDialog.MovieCopyrightTipMessage();
        //南瓜籽参数
        message.setPumpkinCount(UserInfoGlobal.getInstance().getPumpkinSeedNum());
        int need_seed_number;
        try {
            need_seed_number = Integer.parseInt(DataTransferStation.getInstance().getMovieDetail().need_seed_number_str);
            message.setPumpkinNeedCount(need_seed_number);
        } catch (Exception e) {
            return;
        }
        //可观看
        message.setMovieName(DataTransferStation.getInstance().getMovieDetail().movie_name);
        message.setCanPlayTime(DataTransferStation.getInstance().getMovieDetail().effect_time_desc);

        copyrightTipDialog.show(message);
        // A pause event is logged as the dialog opens, with the current media position and
        // duration.
        PlayerActionLogger.getInstance().onPause(false, 0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),
                PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        copyrightTipDialog.setOnclickListener(new CopyrightTipDialog.OnClickListener() {
            @Override
            public void enter() { //确定 版权弹框
                // When playback is allowed, the exchange is requested for the current title.
                // Otherwise the user is sent to the purchase or seed path through handleVipClick.
                if (copyrightTipDialog.canPlay()) {
                    Log.d(TAG, "B39");
                    VCLogGlobal.getInstance().setActionLog("B39|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
                    copyrightTipDialog.dismiss();
                    MovieDetailEntity movieDetail = DataTransferStation.getInstance().getMovieDetail();
                    MovieDetailEntity.MovieSeasonEntity season = DataTransferStation.getInstance().getNowServicePlaySeason();
                    MovieDetailEntity.MovieSeriesEntity series = DataTransferStation.getInstance().getNowServicePlaySeries();
                    if (movieDetail == null) {
                        ToastUtil.showToast(getResources().getString(R.string.get_movie_url_error), 2000);
                        return;
                    }
                    // For movie_type 1 both ids stay 0. Any other type needs the current season
                    // and episode from DataTransferStation, or it shows an address-error toast and
                    // stops.
                    int seasonId = 0, seriesId = 0;
                    if (movieDetail.movie_type != 1) {
                        if (season == null || series == null) {
                            ToastUtil.showToast(getResources().getString(R.string.get_movie_url_error), 2000);
                            return;
                        } else {
                            seasonId = season.movie_id;
                            seriesId = series.movie_id;
                        }
                    }
                    requestPumpkinExchange(movieDetail.movie_id, movieDetail.movie_name, movieDetail.movie_type,
                            seasonId, seriesId, need_seed_number);
                } else {  //去购买
                    VCLogGlobal.getInstance().setActionLog("B41|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
                    handleVipClick();
                }
            }

            @Override
            public void cancel() { //取消 版权弹框
                // Logs which cancel variant was shown, then resumes playback if it is paused.
                if (copyrightTipDialog.canPlay()) {
                    VCLogGlobal.getInstance().setActionLog("B40");
                } else {
                    VCLogGlobal.getInstance().setActionLog("B42");
                }
                copyrightTipDialog.dismiss();
                resumePlayerIfPaused(); //如果播放器处于暂停状态恢复播放
            }
        });
    }

    /**
     * 版权弹框点击 走兑换请求
     *
     * @param movieId
     * @param movieName
     * @param movieType
     * @param movieSeasonId
     * @param movieSeriesId
     * @param costSeedNum
     */
    private void requestPumpkinExchange(final int movieId, final String movieName, final int movieType, final int movieSeasonId,
                                        final int movieSeriesId, final int costSeedNum) {
        ((PumpkinVideoView) videoView).loadingProgressBar.show(); //展示 loading圈
        RequestManager.get_exchange_msg(movieId, new ObserverCallback(this) {
            @Override
            public void onSuccess(BaseEntity entity) {
                ExchangeMsgEntity exchangeMsgEntity = (ExchangeMsgEntity) entity;
                handleExchangeMsg(exchangeMsgEntity);
            }

            //进行兑换
            private void handleExchangeMsg(ExchangeMsgEntity exchangeMsgEntity) {
                // No content in the info response hides the spinner and stops, without an exchange
                // or a message.
                if (exchangeMsgEntity.getContent() == null) {
                    ((PumpkinVideoView) videoView).loadingProgressBar.hide(); //隐藏 loading圈
                    return;
                }
                //版权时间
                String star_date = exchangeMsgEntity.getContent().getStar_date();
                String end_date = exchangeMsgEntity.getContent().getEnd_date();
                PumpkinSeedGetMovieRequestBody pumpkinSeedGetMovieRequestBody = new PumpkinSeedGetMovieRequestBody();
                pumpkinSeedGetMovieRequestBody.setExchange_start_time(star_date);
                pumpkinSeedGetMovieRequestBody.setExchange_end_time(end_date);
                pumpkinSeedGetMovieRequestBody.setMovie_id(movieId);
                pumpkinSeedGetMovieRequestBody.setMovie_name(movieName);
                pumpkinSeedGetMovieRequestBody.setMovie_type(movieType);
                pumpkinSeedGetMovieRequestBody.setMovie_season_id(movieSeasonId);
                pumpkinSeedGetMovieRequestBody.setMovie_serious_id(movieSeriesId);
                pumpkinSeedGetMovieRequestBody.setUser_id(UserInfoGlobal.getInstance().getUserId());
                pumpkinSeedGetMovieRequestBody.setCost_seed_num(costSeedNum);
                //开始兑换
                addUserExchange(pumpkinSeedGetMovieRequestBody);

            }

            @Override
            public void onFailed(String error) {
                ((PumpkinVideoView) videoView).loadingProgressBar.hide(); //隐藏 loading圈
                dismissProgressDialog();
            }
        });
    }

    //兑换
    private void addUserExchange(PumpkinSeedGetMovieRequestBody pumpkinSeedGetMovieRequestBody) {
        RequestManager.add_user_exchange(pumpkinSeedGetMovieRequestBody, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                PumpkinSeedGetMovieResponseEntity pumpkinSeedGetMovieResponseEntity = (PumpkinSeedGetMovieResponseEntity) entity;
                handleAddExchange(pumpkinSeedGetMovieResponseEntity);
            }

            private void handleAddExchange(PumpkinSeedGetMovieResponseEntity pumpkinSeedGetMovieResponseEntity) {
                ((PumpkinVideoView) videoView).loadingProgressBar.hide(); //隐藏 loading圈
                if (pumpkinSeedGetMovieResponseEntity.isContent()) { //兑换成功
                    if (copyrightLayout != null) {
                        copyrightLayout.setVisibility(View.GONE); //隐藏版权提示
                    }
                    PlayerActionLogger.getInstance().log_type = "1";
                    sendBroadcast(new Intent("ACTION_REFRESH_TEXT"));//	|--(ACTION_REFRESH_TEXT)广播 - 刷新爱心、评论、选集信息
                    PlayerActionLogger.getInstance().onBack(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),
                            PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
                    // firstStart true and a start position of 0 make the reload behave like a
                    // fresh start from the beginning, not a resume.
                    videoView.firstStart = true;
                    videoView.seekToInAdvance = 0;
                    loadPlayData();
                } else {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);//播放页兑换失败
                    releaseResources();
                    finish();
                }
            }

            @Override
            public void onFailed(String error) {
                ((PumpkinVideoView) videoView).loadingProgressBar.hide(); //隐藏 loading圈
                dismissProgressDialog();
            }
        });
    }

    /**
     * 展示影片播放结束
     */
    private void showMovieFinished() {
        // Always shows the finished toast and closes. The recommendation screen opens first only
        // when the list exists and has at least one entry.
        ToastUtil.showToast(getResources().getString(R.string.video_detail_movie_play_finished), 2000);
        RecommendMovieList recommendMovieList =  DataTransferStation.getInstance().getRecommendMovieList();
        if(recommendMovieList != null && recommendMovieList.content != null && recommendMovieList.content.size() > 0 ){
            //跳转推荐影片列表
            Intent intent = new Intent(this, RecommendActivity.class);
            intent.putExtra("RECOMMEND_MOVIE_DETAIL", DataTransferStation.getInstance().getRecommendMovieList());
            startActivity(intent);
        }
        releaseResources();
        finish();
    }

    /**
     * 拖动进度条 获取缩略图
     *
     * @param mProgressImg 拖动缩略图
     * @param time         拖动时间
     */
    @Override
    public void progressShowDialog(ImageView mProgressImg, long time) {
        // Thumbnails appear only when all of these hold: the current source is not a cached file,
        // the network is up, thumbs exist and DataManager has processed them. Every other case
        // turns thumbnail support off. Example: an online title with thumbs still unprocessed gets
        // no preview.
        boolean isCacheDownloadOk;
        if (PumpkinVideoViewManager.getCurrentJzvd() != null && PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource != null) {
            isCacheDownloadOk = PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource.isCacheFilm;
        } else {
            isCacheDownloadOk = false;
        }
        if (isCacheDownloadOk) { //缓存影片，不走切片截图
            videoView.setSupportThumb(false);
        } else {
            if (PumpkinNetObserved.getInstance().netWorkIsAvailable()) { //网络可用
                if (DataTransferStation.getInstance().hasThumb()) { //有缩略图
                    if (DataManager.getInstance().isProcessThumb) { //缩略图已处理
                        videoView.setSupportThumb(true);
                        PreviewImageController.getInstance().loadPreview(mProgressImg, time, 0);
                    } else {
                        videoView.setSupportThumb(false);
                    }
                } else {//没有缩略图
                    videoView.setSupportThumb(false);
                }
            } else { //网络不可用
                videoView.setSupportThumb(false);
            }
        }
    }

    @Override
    public void projectScreenProgressShowDialog(ImageView imageView, long time) {

    }

    /**
     * 点击投屏 展示投屏弹窗
     */
    @Override
    public void clickProjectScreenBtn() { //投屏点击事件
        // Pauses local playback. A new popup is created on every click and anchored to the parent
        // layout. Its dismiss callback resumes playback and drops the reference.
        BaseVideoView.goOnPlayOnPause();

        //创建投屏操作页面
        projectScreenActionPopup = new ProjectScreenActionPopupWindow(this);
        //展示投屏操作面板，搜索设备
        projectScreenActionPopup.show(parentLayout);

        projectScreenActionPopup.setOnActionListener(new ProjectScreenActionPopupWindow.OnActionListener() {

            @Override
            public void postShow() {

            }

            //同账号投屏
            @Override
            public void onSameAccountItemSelect(final AccountProjectScreen accountProjectScreen, DeviceEntity lelinkServiceInfo) {

                if (videoView.getActionLog() != null) {
                    //统计投屏点击数据
                    videoView.getActionLog().clickSameAccountDevice();
                }
                if (accountProjectScreen == null)
                    return;
                final int movieId = initParams.getMovieId();
                int seasonId = 0;
                int seasonNumber = 0;
                int seriesId = 0;
                int seriesNumber = 0;

                if (DataTransferStation.getInstance().getNowPlaySeason() != null) {
                    seasonId = DataTransferStation.getInstance().getNowPlaySeason().getsEid();
                    seasonNumber = DataTransferStation.getInstance().getNowPlaySeason().getsEno();
                    seriesId = DataTransferStation.getInstance().getNowPlaySeries().getsId();
                    seriesNumber = DataTransferStation.getInstance().getNowPlaySeries().getsNo();
                }

                // Connects with the current playing position. The callbacks update the account
                // cast view as connecting, connected or failed, all labelled with the movie name
                // for movieId.
                accountProjectScreen.connectDevicePlaySeries(lelinkServiceInfo, movieId, seasonId, seasonNumber,
                        seriesId, seriesNumber, videoView.getCurrentPositionWhenPlaying(),
                        new AccountProjectScreen.OnConnectDeviceListener() {
                            @Override
                            public void onStart() {
                                videoView.addFrontView(accountProjectScreenView);
                                accountProjectScreenView.setData(DataTransferStation.getInstance().getPumpkinDataInterface(
                                        movieId).getMovieName(), 0, "正在连接");

                            }

                            @Override
                            public void onConnected() {
                                accountProjectScreenView.setData(DataTransferStation.getInstance().getPumpkinDataInterface(
                                        movieId).getMovieName(), R.drawable.img_same_account_project_screen_ok, getResources().getString(R.string.projection_screen_success));
                            }

                            @Override
                            public void onFailed() {
                                accountProjectScreenView.setData(DataTransferStation.getInstance().getPumpkinDataInterface(
                                        movieId).getMovieName(), 0, getResources().getString(R.string.projection_screen_failed));
                            }
                        });
                // Local playback is released right after the connect request starts, not after it
                // succeeds.
                videoView.release();

            }

            //同网络投屏
            @Override
            public void onSameWifiItemSelect(final ClingDevice device) {

                // Any exception while reading the device's friendly name is logged as "none"
                // instead.
                if (videoView.getActionLog() != null) {
                    try {
                        videoView.getActionLog().clickSameWifiTitleDevice(device.getDevice().getDetails().getFriendlyName());
                    } catch (Exception e) {
                        videoView.getActionLog().clickSameWifiTitleDevice("none");
                    }

                }

                // The data source, cache flag, duration and data interface are all read before
                // release() below and used after it.
                boolean isCacheDownloadOk = false;
                PumpkinDataSource pumpkinDataSource = null;
                if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                    if (PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource != null) {
                        pumpkinDataSource = PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource;
                        isCacheDownloadOk = PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource.isCacheFilm;
                    }
                }


                final long movieDuration = videoView.getDuration();
                final PumpkinDataInterface dataInterface = DataTransferStation.getInstance().getPumpkinDataInterface(
                        initParams.getMovieId());
                videoView.release();
                videoView.addFrontView(projectScreenView);
                // Without a data source, the screen shows an error toast and closes, leaving the
                // cast view it just added.
                if (pumpkinDataSource == null) {
                    ToastUtil.showToast("数据错误", 2000);
                    releaseResources();
                    finish();
                    return;
                }
                // A cached film has its online play URL fetched by idFlag before casting. A
                // streaming film is cast with its current URL and the player's duration straight
                // away. transferProjectScreenData is called before startProjectScreen in both
                // branches.
                if (isCacheDownloadOk) { //缓存
                    Log.d(TAG, "准备投屏缓存文件");
                    DataManager.getInstance().getMoviePlayUrl(pumpkinDataSource.idFlag, HorizontalActivity.this, new DataManager.AbstractGetPlaySourceCallback() {
                        @Override
                        public void onPlaySourceReady(PumpkinDataInterface df) {
                            //设置投屏类型，存放正在投屏的影片数据
                            DataManager.getInstance().transferProjectScreenData();
                            Log.d(TAG, "缓存文件 投屏 获取在线播放地址 " + df.getPumpkinDataSource().getCurrentUrl().toString());
                            startProjectScreen(df.getPumpkinDataSource().idFlag, false, df.getPumpkinDataSource().getCurrentUrl().toString(), true, df.getMovieName(), df.getMovieDuration(), device);
                        }

                        @Override
                        public void onError(int retCode, String msg, int type) {
                            ToastUtil.showToast("test : 投屏兑换地址失败...", 2000);
                        }
                    }, false, true);
                } else { //在线
                    //设置投屏类型，存放正在投屏的影片数据
                    DataManager.getInstance().transferProjectScreenData();
                    Log.d(TAG, "准备投屏在线文件" + pumpkinDataSource.idFlag + " " + pumpkinDataSource.getCurrentUrl().toString());
                    startProjectScreen(pumpkinDataSource.idFlag, false, pumpkinDataSource.getCurrentUrl().toString(), false, dataInterface.getMovieName(), movieDuration, device);
                }
            }

            @Override
            public void refresh() {
            }

            @Override
            public void dismiss() {
                // On close, the popup decides whether to unbind its service. The field is then
                // cleared and playback resumes, so the next click builds a fresh popup.
                if (projectScreenActionPopup != null) {
                    //关闭时断开连接 未连接的继续连接
                    projectScreenActionPopup.isDismissNeedUnbindService();
                }
                if (projectScreenActionPopup != null) {
                    projectScreenActionPopup = null;
                }
                BaseVideoView.goOnPlayOnResume();
            }
        });
    }

    /**
     * 本地投屏
     */
    private void startProjectScreen(final int movieId, final boolean isMovieSeries, final String url, boolean isCacheFilm, final String movieName, final long movieDuration, final ClingDevice device) {

        //验证连接过时
        PumpkinPcdnManager.getInstance().getHandleSafetyChainUrl(url, isCacheFilm, true, movieDuration, new PumpkinPcdnManager.OnHandleUrlResultListener() {
            @Override
            public void success(String newUrl) {
                Log.d(TAG, "onSameWifiItemSelect - getHandleSafetyChainUrl - success - " + newUrl);
                Log.d(TAG, "投屏 参数 movieDuration = " + movieDuration);
                //组织投屏需要的参数
                ProjectScreenParams params = new ProjectScreenParams(DataManager.getInstance().getInitParams(), String.valueOf(System.currentTimeMillis()), movieName, newUrl, String.valueOf(movieDuration), device,
                        (int) PlayRecordManager.getInstance().getSavedProgress(movieId, isMovieSeries));
                projectScreenView.setData(params, HorizontalActivity.this, false);
            }

            @Override
            public void fail(String error) {
                Log.d(TAG, "onSameWifiItemSelect - getHandleSafetyChainUrl - fail - " + error);
                ToastUtil.showToast("播放地址错误", 2000);
            }
        });
    }

    @Override
    public void chipRateStart(int currentPosition, String definition) {
        new ChipRateManager().updateDefaultChipRate(definition); //记录默认清晰度
        ColorStateList colors = ColorStateList.valueOf(0xfff42c2c);
        SpannableString moreText = new SpannableString(getString(R.string.video_detail_sharpness_switchover, definition));
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, 0, colors, null);
        moreText.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cartonTipView.setText(moreText);
        showCartonTipDelayed(2 * 1000);
    }

    /**
     * 切换清晰度后，回调
     *
     * @param chipRate 清晰度
     */
    @Override
    public void onChipRateComplete(String chipRate) {
        SpannableString msp = new SpannableString(getString(R.string.video_detail_sharpness_switchover_finish, chipRate));
        ColorStateList colors = ColorStateList.valueOf(0xfff42c2c);
        if (TextUtils.isEmpty(msp) || msp.length() < 8) {
            return;
        }
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, 0, colors, null);
        msp.setSpan(span, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cartonTipView.setText(msp);
        showCartonTipDelayed(2 * 1000);
    }

    /**
     * The first onResume follows onCreate, where loadPlayData already starts playback, so resuming
     * the player is skipped that one time.
     */
    private boolean isFirstResume = true; //防止首次进入调用

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResume) {
            if (copyrightLayout != null && !copyrightLayout.isShowing()) {
                videoView.onResume(); //返回后继续播放
            }
        }
        isFirstResume = false;
        // Landscape is requested again on each resume, because onPause and onStop switch the
        // request to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player before the portrait request, so nothing plays while the screen is
        // hidden.
        videoView.onPause();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the comment receiver registered in onCreate and releases resources, so the
        // paths that only call finish still get cleanup.
        super.onDestroy();
        destroyTimeMillis = System.currentTimeMillis();
        Log.d(TAG, "rsmith onDestroy start..." + destroyTimeMillis);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        unregisterReceiver(issueCommentReceiver);
        releaseResources();
        Log.d(TAG, "rsmith onDestroy end..." + (System.currentTimeMillis() - destroyTimeMillis));
    }

    @Override
    public void onExitProjectScreen(int movieId, InitParams initParams) {
        projectScreenView.reset(); //投屏结束时重置投屏页面
        videoView.removeFrontView(); //移除投屏View
        videoView.resetState(); //还原原始状态
        // 恢复播放
        this.initParams = initParams;
        ProjectScreenManager.getInstance().release();
        loadPlayData();
    }

    /**
     * 释放播放相关资源
     */
    private void releaseResources() {
        // Closes the recommendation dialog, stops the tip timer and the player, resets the cast
        // view, and releases the three shared managers. It can run more than once for one exit,
        // for example from backClick and then onDestroy.
        if (recommendDialog != null) {
            recommendDialog.dismiss();
        }
        cancelCountDown();
        videoView.release();
        if (projectScreenView != null) {
            projectScreenView.reset();
        }
        DataManager.getInstance().release();
        VideoInfoManager.getInstance().release();
        PlayerActionLogger.getInstance().release();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tip_small_video) { //小视频点数提示
            if (smallVideoTipView.getText().equals(getResources().getString(R.string.pumpkin_dot_vod))) {
                //倒计时之后点数
                VCLogGlobal.getInstance().setActionLog("B36|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
            } else { //开播短时间内提示
                VCLogGlobal.getInstance().setActionLog("B35|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
            }
            videoView.onPause();
            switch (PumpkinGlobal.getInstance().vipStatus) {
                case 2: //种子用户 直接弹版权框
                    showCopyrightDialog(); //版权提示
                    break;
                case 3: //会员
                    int point = UserInfoGlobal.getInstance().getPumpkinSeedNum(); //用户南瓜籽数量

                    int need_seed_number = 0;
                    try {
                        need_seed_number = Integer.parseInt(DataTransferStation.getInstance().getMovieDetail().need_seed_number_str);
                    } catch (Exception e) {
                        // An unparsable need shows a toast and resumes playback if it is paused,
                        // with no dialog.
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        resumePlayerIfPaused(); //如果播放器处于暂停状态恢复播放
                        break;
                    }
                    // Exchange is offered only when both counts are positive and the owned count
                    // covers the need. Example: owning 5 against a need of 8 leads to the seed
                    // dialog, and so does 0 against 0.
                    if (point >= need_seed_number && point > 0 && need_seed_number > 0) { //点数充足走兑换
                        showCopyrightDialog(); //版权提示
                    } else { //点数不够走南瓜籽获取
                        showPumpkinSeedDialog();

                    }
                    break;
            }
        }
    }

    @Override
    public void isVisible(boolean visible) {
        boolean isSmallVideo = DataTransferStation.getInstance().isSmallVideoData();
        Log.d(TAG, "isVisible() visible = " + visible + " & isSmallVideo = " + isSmallVideo);
        if (isSmallVideo) {
            mbLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 首帧渲染完成，小视频时显示在线版标志及点数提示
     */
    @Override
    public void onFirstRender() {
        boolean isSmallVideo = DataTransferStation.getInstance().isSmallVideoData();
        Log.d(TAG, "onFirstRender() isSmallVideo = " + isSmallVideo);
        mbLayout.setVisibility(isSmallVideo ? View.VISIBLE : View.GONE);
        if (isSmallVideo) {
            showSmallVideoTip();
        }
    }

    // 显示卡顿提示（切换清晰度、播放修复），延时后隐藏
    private void showCartonTipDelayed(long delay_time) {
        // Shows the tip at once and posts a hide on the main looper after delay_time milliseconds.
        // The hide is posted unconditionally on each call.
        cartonTipView.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                cartonTipView.setVisibility(View.GONE);
            }
        }, delay_time);
    }

    /**
     * 生成用于卡顿的点击跳转的Span.
     */
    private SpannableString createCartonRepairTip() {
        // The tap on the span hides the tip, opens the repair screen with the current URL, the
        // saved default definition and page code X25, logs ND2, and finishes. Release of the
        // player is left to onDestroy.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (cartonTipView != null && cartonTipView.getVisibility() == View.VISIBLE) {
                    cartonTipView.setVisibility(View.GONE);
                }

                Intent intent = new Intent(HorizontalActivity.this, PlayRepairActivity.class);
                intent.putExtra("playUrl", PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource.getCurrentUrl().toString());
                intent.putExtra("definition", new ChipRateManager().getDefaultChipRate());
                intent.putExtra("FROM_PAGE_CODE", "X25");
                VCLogGlobal.getInstance().setActionLog("ND2"); //统计
                startActivity(intent);
                // 释放当前界面
                finish();
            }
        };
        String mSource = getResources().getString(R.string.pla_video_caton_repair_tip);
        SpannableString ss = new SpannableString(mSource);
        // Texts shorter than 13 characters are returned without a clickable span.
        if ("".equals(ss) || ss.length() < 13) {
            return ss;
        }
        // Span 9 to 13 makes the four characters at indices 9, 10, 11 and 12 tappable.
        int start = 9, end = 13;
        ss.setSpan(new Clickable(listener), start, end,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    protected boolean isNeedListenerQuickClick() {
        return true;
    }

    @Override
    protected String getLogType() {
        return "1";
    }
}
