/*
 * Shows and controls a video being cast to a DLNA renderer through the Cling-based control
 * classes. setData, or reloadData once the service connects, fills in the title, device name and
 * quality label, loads the episode list and sends playNew. After playNew succeeds, AV transport
 * and rendering control are registered and a seek is issued if the params carry a start position.
 * Renderer state arrives through statusCallback, and a Timer polls the position every second,
 * handing PositionInfo to messageHandler on the main thread, which updates the time text, seek
 * bar, currentPosition and duration. Quality changes, device switches and episode picks each build
 * a new ProjectScreenParams and call setData again, with ProjectScreenManager holding the shared
 * params, device, quality index and doing flag.
 */
package cn.telbero.cinema.projectscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.projectscreen.entity.ProjectScreenParams;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.pumpkincling.ProjectScreenManager;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.telbero.cinema.pumpkinplayer.service.DataManager;
import cn.telbero.cinema.pumpkinplayer.service.PlayRecordManager;
import cn.telbero.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.view.popup_window.ProjectScreenActionPopupWindow;
import cn.telbero.vclog.VCLogGlobal;
import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.service.IActionLog;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.view.ChangeSeriesWindow;
import cn.welrafen.view.SelectChipRateWindow;
import cn.welrafen.view.SeriesGridView;

import com.library.upnpdlna.control.ClingPlayControl;
import com.library.upnpdlna.control.DLNA_SetVolumeManager;
import com.library.upnpdlna.control.DLNA_TV_CallbackManager;
import com.library.upnpdlna.control.callback.ControlCallback;
import com.library.upnpdlna.control.callback.ControlReceiveCallback;
import com.library.upnpdlna.control.callback.TV_DLNA_StatusCallBack;
import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.entity.ClingPositionResponse;
import com.library.upnpdlna.entity.IResponse;
import com.library.upnpdlna.service.manager.ClingManager;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;

/**
 * 投屏视图
 */
public class ProjectScreenView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        NetObserver, View.OnTouchListener {

    /**
     * Joins the simple names of HorizontalActivity and this class with a dash, so log lines from
     * this view can be filtered together with that activity's.
     */
    private static final String logTag = HorizontalActivity.class.getSimpleName() + "-" + ProjectScreenView.class.getSimpleName();
    protected float mDownX;
    protected float mDownY;
    protected boolean mChangePosition;
    protected long mGestureDownPosition;
    protected long mSeekTimePosition;
    /**
     * Display width in pixels, read once in initView.
     */
    protected int mScreenWidth;
    /**
     * Built lazily by showProgressDialog and then reused; dismissProgressDialog hides it but keeps
     * the instance.
     */
    protected Dialog mProgressDialog;
    /**
     * This and the next three views live inside the progress dialog's layout and are bound only
     * when that dialog is first created.
     */
    protected ProgressBar mDialogProgressBar;
    protected TextView mDialogSeekTime;
    protected TextView mDialogTotalTime;
    protected ImageView mDialogIcon;
    /**
     * 1、SUCCESS：投屏成功
     * 2、FAIL：投屏失败
     * 3、PAUSE：暂停
     * 4、COMPLETE：投屏完全结束
     * 5、NET_ERROR：网络出错
     * 6、NET_MOBILE：手机网络
     */
    public static final int DOING = 0, SUCCESS = 1, FAIL = 2, PAUSE = 3, COMPLETE = 4, NET_ERROR = 5, NET_MOBILE = 6;
    /**
     * Chooses between pause and resume when img_play is tapped. It is set true by the playing
     * push, by a PLAYING transport state and by a successful play command, and set false by pause,
     * stop and buffer events.
     */
    private boolean isPlaying;
    /**
     * Elapsed seconds on the renderer, parsed from the relTime of the last poll and reset to 0 if
     * parsing fails. Callers multiply it by 1000 before saving a play position.
     */
    private int currentPosition = 0;
    /**
     * Stays 0 while the renderer reports no track duration, and onStopTrackingTouch sends no seek
     * in that case.
     */
    private long duration = 0; //时长 单位s

    /**
     * The params from the latest setData call; loadSeriesList copies them into
     * ProjectScreenManager before asking for the episode list.
     */
    private ProjectScreenParams screenParams;

    /**
     * Each of these three listeners is set through its public setter and checked for null before
     * every use.
     */
    private OnExitProjectScreenListener exitListener;
    private OnBackListener backListener;
    private OnProjectScreenProgressDialogShowListener progressDialogListener;

    private LinearLayout rootView;
    private RelativeLayout backLayout;
    private TextView videoNameText;
    private TextView wifiNameText;
    private TextView tipMsgText;
    private TextView playTimeText;
    private TextView changeStreamText;
    protected ImageView imgSmallThumb;
    private TextView changeSeriesText;
    private TextView servicePhoneText;
    private TextView leftText;
    private TextView rightText;
    private ImageView tipImage;
    private ImageView playImage;
    private ImageView nextEpisodeImage;
    private ImageView volumeAddImage;
    private ImageView volumeReduceImage;
    private LinearLayout centerControlLayout;
    private LinearLayout tipLayout;
    private LinearLayout bottomControlLayout;
    private RelativeLayout volumeLayout;
    private SeekBar seekBar;
    /**
     * Built in initView with the context cast to Activity; episodes picked in its grid go to the
     * listener installed by setSeriesMode.
     */
    protected ChangeSeriesWindow changeSeriesWindow;
    protected SeriesGridView seriesGridView;



    /**
     * Created on first use; it is dismissed and nulled right after a quality is picked, so the
     * next open builds a new window.
     */
    private SelectChipRateWindow chipRateWindow;
    /**
     * Carries every transport command in this view: playNew, play, pause, stop, seek, volume and
     * the transport and position queries.
     */
    private ClingPlayControl playControl;
    /**
     * restartProgressTimer cancels any running timer before making a new one, so at most one
     * position poll runs at a time.
     */
    private Timer progressTimer;

    /**
     * Non-null only while the device chooser is open; it is cleared by the popup's dismiss
     * callback or by the back key.
     */
    private ProjectScreenActionPopupWindow actionPopupWindow;

    /**
     * Passed to the device popup and to DataManager. It is set by setData and reloadData and
     * nulled when the view is detached.
     */
    private BaseProjectScreenActivity activity;
    /**
     * Stays null until an episode switch builds it; it is passed to the exit listener so the
     * caller learns which episode was playing.
     */
    private InitParams seriesInitParams;

    /**
     * Stores the logger that statusCallback.playing uses to report a successful same-Wi-Fi cast
     * together with the device UPC.
     */
    public void addActionLog(IActionLog actionLogs) {
        actionLog = actionLogs;
    }

    private IActionLog actionLog;

    /**
     * Both constructors do all their setup in initView.
     */
    public ProjectScreenView(Context context) {
        super(context);
        initView(context);
    }

    public ProjectScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this view as root attaches the layout, and the returned root is this
     * LinearLayout itself. The context must be an Activity, because ChangeSeriesWindow is built
     * with a cast to Activity and any other context throws ClassCastException.
     */
    private void initView(Context context) {
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_project_screen, this);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.layout_back);
        videoNameText = (TextView) rootView.findViewById(R.id.tv_video_name);
        wifiNameText = (TextView) rootView.findViewById(R.id.tv_connect_wifi_name);
        tipMsgText = (TextView) rootView.findViewById(R.id.tv_tip_msg);
        playTimeText = (TextView) rootView.findViewById(R.id.tv_play_time);
        changeStreamText = (TextView) rootView.findViewById(R.id.tv_change_stream);
        changeSeriesText = (TextView) rootView.findViewById(R.id.tv_change_series);
        servicePhoneText = (TextView) rootView.findViewById(R.id.tv_service_phone);
        leftText = (TextView) rootView.findViewById(R.id.tv_left);
        rightText = (TextView) rootView.findViewById(R.id.tv_right);
        tipImage = (ImageView) rootView.findViewById(R.id.img_tip);
        playImage = (ImageView) rootView.findViewById(R.id.img_play);
        nextEpisodeImage = (ImageView) rootView.findViewById(R.id.img_next_episode);
        volumeAddImage = (ImageView) rootView.findViewById(R.id.img_volume_add);
        volumeReduceImage = (ImageView) rootView.findViewById(R.id.img_volume_reduce);
        centerControlLayout = (LinearLayout) rootView.findViewById(R.id.layout_center_control);
        tipLayout = (LinearLayout) rootView.findViewById(R.id.layout_tip);
        bottomControlLayout = (LinearLayout) rootView.findViewById(R.id.layout_bottom_control);
        volumeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_volume);

        //剧集选择弹框
        changeSeriesWindow = new ChangeSeriesWindow((Activity) getContext());
        // The grid belongs to the episode window, so a pick in that window reaches the select
        // listener that setSeriesMode sets on this grid.
        seriesGridView = changeSeriesWindow.getSeriesGridView();

        seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        // Besides the click and seek listeners, this registers the network observer;
        // onDetachedFromWindow removes it again.
        bindListeners();
        playControl = new ClingPlayControl();
        // Registered again in onAttachedToWindow and cleared in onDetachedFromWindow.
        DLNA_TV_CallbackManager.getInstance().setTV_AIDL_StatusCallback(statusCallback);
    }

    /**
     * Routes every button to onClick and seek bar events to the SeekBar callbacks. It also
     * installs onTouch on the root, which consumes every touch that reaches it.
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        playImage.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        volumeAddImage.setOnClickListener(this);
        volumeReduceImage.setOnClickListener(this);
        changeSeriesText.setOnClickListener(this);
        nextEpisodeImage.setOnClickListener(this);
        changeStreamText.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        PumpkinNetObserved.getInstance().addNetObserver(this);
        rootView.setOnTouchListener(this);
    }

    /*
    * 投屏设置接口数据
    * 1、考虑剧集的问题
    * 1.1、更新视频名称以及url地址
    * 1.2、是否启动播放
    * 2、清晰度的问题
    *
    * */
    public void setData(ProjectScreenParams params, BaseProjectScreenActivity context, boolean isChange) {
        /**
         * 1、先创建URL，完成播放操作
         * 2、如果当前播放的是剧集，需要更换到当前需要投屏剧的url地址并且进行播放操作
         *
         */
        Log.d(logTag, "setData " + params.toString());
        // Both fields are stored first, because loadSeriesList reads screenParams and later
        // callbacks pass activity on to new setData calls.
        this.activity = context;
        screenParams = params;
        // For a series the title is built only when both the current season and the current
        // episode are set; otherwise the title text is left unchanged. With name "A", season "S2"
        // and episode "E5", the title is "AS2E5" when movie_season_is_show is 1 and "AE5" when it
        // is not.
        if (ProjectScreenManager.getInstance().getProjectScreenData().isSeries()) { //是剧集
            if (ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeason() != null) {
                String seasonName = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeason().getName();
                if (ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries() != null) {
                    String seriesName = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries().getName();
                    Log.d(logTag, "setData seriesName " + ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries().toString());
                    // Takes the flag from the movie detail when it exists, otherwise from the
                    // cache data, and uses 0 when neither is available.
                    int movieSeasonIsShow = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() == null ?
                            ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinCacheData() != null ?
                                    ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinCacheData().getMovie_season_is_show() : 0
                            : ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail().movie_season_is_show;
                    if (movieSeasonIsShow == 1) {
                        videoNameText.setText(String.valueOf(params.getName() + seasonName + seriesName));
                    } else {
                        videoNameText.setText(String.valueOf(params.getName() + seriesName));
                    }

                }
            }
        } else { //是单独的点播影视
            videoNameText.setText(String.valueOf(params.getName()));
        }
        // Shows the renderer's UPnP friendly name as the connected device.
        wifiNameText.setText(params.getClingDevice().getDevice().getDetails().getFriendlyName());
        PumpkinDataSource pumpkinDataSource =
                ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface(params.getInitParams().getMovieId()).getPumpkinDataSource();
        // A manager index of -1 means no quality has been picked in this cast session, so the data
        // source's own currentUrlIndex is used. stopAndExit sets the index back to -1.
        int currentIndexs = ProjectScreenManager.getInstance().getCurrentChipRateIndex();
        if (currentIndexs == -1) {
            currentIndexs = pumpkinDataSource.currentUrlIndex;
        }
        Log.d(logTag, "=== 投屏 setData 清晰度 " + currentIndexs);
        // The label is the part of the data source key before its first underscore; for key
        // "abc_def" it shows "abc", and a key without an underscore is shown whole.
        changeStreamText.setText(pumpkinDataSource.getKeyFromDataSource(currentIndexs).split("_")[0]);
        changeStreamText.setVisibility(VISIBLE);

        //投屏电视剧
        loadSeriesList();
        playScreen(params, isChange);
    }

    /**
     * 重新加载数据
     *
     * @param projectScreenActivity 投屏页面
     */
    public void reloadData(BaseProjectScreenActivity projectScreenActivity) {
        // Restores this screen for a cast that is already running; unlike setData, it never sends
        // playNew. When the network is down it shows NET_ERROR, and on any net type other than "1"
        // it shows NET_MOBILE; either way it returns without touching the device.
        this.activity = projectScreenActivity;
        if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
            setViewStatus(NET_ERROR);
            return;
        } else {
            if (!PumpkinNetObserved.getInstance().getNowNetType().equals("1")) {
                setViewStatus(NET_MOBILE);
                return;
            }
        }
        // All remaining work waits until ProjectScreenManager reports that its service is
        // connected.
        ProjectScreenManager.getInstance().setOnServiceConnected(new ProjectScreenManager.OnServiceConnected() {
            @Override
            public void serviceConnected() {
                Log.d(logTag, "reloadData() setSelectedDevice 在setOnServiceConnected之后执行");
                PumpkinDataInterface pdi = ProjectScreenManager.getInstance().
                        getProjectScreenData().getPumpkinDataInterface(
                        ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId());
                // Without data for the current movie id, the view asks its owner to exit, passing
                // the last polled position.
                if (pdi == null) {
                    if (exitListener != null) {
                        exitListener.onExitProjectScreen(getSeekBarPosition(), seriesInitParams);
                    }
                    return;
                }
                String movieName = pdi.getMovieName();
                Log.d(logTag, " reload data MOVIE NAME = " + movieName);
                // Follows the same title rule as setData, but takes the base name from the data
                // interface instead of from params.
                if (ProjectScreenManager.getInstance().getProjectScreenData().isSeries()) { //是剧集
                    if (ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeason() != null) {
                        String seasonName = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeason().getName();
                        if (ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries() != null) {
                            String seriesName = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries().getName();
                            int movieSeasonIsShow = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() == null ?
                                    ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinCacheData() != null ?
                                            ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinCacheData().getMovie_season_is_show() : 0
                                    : ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail().movie_season_is_show;
                            if (movieSeasonIsShow == 1) {
                                videoNameText.setText(String.valueOf(movieName + seasonName + seriesName));
                            } else {
                                videoNameText.setText(String.valueOf(movieName + seriesName));
                            }
                        }
                    }
                } else { //是单独的点播影视
                    videoNameText.setText(String.valueOf(movieName));
                }
                wifiNameText.setText(ProjectScreenManager.getInstance().getProjectScreenParams().getClingDevice().
                        getDevice().getDetails().getFriendlyName());
                PumpkinDataSource pumpkinDataSource =
                        ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface(
                                ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId()).getPumpkinDataSource();
                Log.d(logTag, "=== 投屏 reloadData 清晰度 " + ProjectScreenManager.getInstance().getCurrentChipRateIndex());
                int currentIndexs = ProjectScreenManager.getInstance().getCurrentChipRateIndex();
                if (currentIndexs == -1) {
                    currentIndexs = pumpkinDataSource.currentUrlIndex;
                }
                // The label is derived the same way as in setData, from the manager index or the
                // data source's fallback index.
                changeStreamText.setText(pumpkinDataSource.getKeyFromDataSource(currentIndexs).split("_")[0]);
                changeStreamText.setVisibility(VISIBLE);
                //还原列表数据
                loadSeriesList();
                // The device is selected again before the services are registered. The transport
                // state is then requested so the play icon and tip match the renderer, and
                // position polling restarts.
                ClingManager.getInstance().setSelectedDevice(ProjectScreenManager.getInstance().getClingDevice());
                registerClingServices();
                requestTransportInfo();
                startProgressTimer();
            }
        });

    }

    /**
     * Takes the episode number before the asynchronous call; 0 means no episode is current. In
     * that case the callback uses the list item at selectPosition: with no current episode and
     * selectPosition 2, the default is the sNo of the third item.
     */
    private void loadSeriesList() {
        final boolean isSeries = ProjectScreenManager.getInstance().getProjectScreenData().isSeries();
        PumpkinSeries pumpkinSeries = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries();
        final int initialSeriesNo = pumpkinSeries != null ? pumpkinSeries.getsNo() : 0;
        if (screenParams != null) {
            ProjectScreenManager.getInstance().setProjectScreenParams(screenParams);
        }
        ProjectScreenManager.getInstance().instancePumpkinSeriesList(new ProjectScreenManager.PumpkinSeriesCallback() {
            @Override
            public void onSeriesDataCallback(List<PumpkinSeries> series, int selectPosition) {
                // An empty or null list returns without changes, so the episode buttons keep
                // whatever visibility they had.
                if (series == null || series.size() == 0) {
                    return;
                }
                int defaultSelectNo = initialSeriesNo == 0 ? series.get(selectPosition).getsNo() : initialSeriesNo;
                setSeriesMode(isSeries, series, defaultSelectNo);
            }
        });
    }

    /**
     * 注册AVTransport等服务
     */
    private void registerClingServices() {
        // Runs after every successful playNew and in reloadData; the manager is handed this view's
        // context for both registrations.
        ClingManager.getInstance().registerAVTransport(getContext());
        ClingManager.getInstance().registerRenderingControl(getContext());
    }

    /**
     * 调用播放命令
     *
     * @param params
     * @param isChange
     */
    private void playScreen(final ProjectScreenParams params, final boolean isChange) {
        // Sends the URL, id, name and duration of params to the renderer; the view state changes
        // only in these callbacks.
        playControl.playNew(params.getUrl(), params.getId(), params.getName(), params.getDuration(), new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.d(logTag, "playNew - success() " + params.toString());
                // The doing flag and the stored params are updated only after the renderer accepts
                // the new media.
                ProjectScreenManager.getInstance().setProjectScreenDoing(true);
                ProjectScreenManager.getInstance().setProjectScreenParams(params);
                // This flag is the isChange value from setData. It is true only on an episode
                // switch, which records position 0 so the new episode is not resumed at the old
                // offset. duration still holds the last value polled for the previous
                // item; * 1000 turns seconds into milliseconds.
                if (isChange) {
                    PlayRecordManager.getInstance().savePlayPosition(0, duration * 1000, true);
                }
                // Services are registered only after playback starts, so status pushes refer to
                // the new media.
                registerClingServices();
                Log.d(logTag, "第一次投屏 ### percent :  - 当前秒数 : " + params.getPosition() + " - text : " + ModelUtil.toTimeString(params.getPosition()));
                // A non-zero start position is sent as a seek, and that seek's success restarts
                // polling. At position 0, polling is restarted by the playing push instead.
                if (params.getPosition() != 0) seekTo(params.getPosition());
            }

            @Override
            public void fail(IResponse response) {
                Log.d(logTag, "playNew - fail() " + response.getResponse());
                // A rejected playNew shows the failure tip, which is the only status that also
                // shows tipImage.
                setViewStatus(FAIL);
            }
        });

    }

    /**
     * 显示清晰度选择列表
     */
    private void showChipRateWindow() {
        // Uses the data source of the movie held in the manager's init params; one window instance
        // is kept and only its data and listener are refreshed.
        final PumpkinDataSource pumpkinDataSource =
                ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface
                        (ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId()).getPumpkinDataSource();
        if (chipRateWindow == null) {
            chipRateWindow = new SelectChipRateWindow((Activity) getContext());
        }
        chipRateWindow.setData(pumpkinDataSource);
        chipRateWindow.setOnChangeChipRateSelectListener(new SelectChipRateWindow.OnChangeChipRateSelectListener() {
            @Override
            public void onChanged(final int position, final String key) {
                // The choice is logged as an action code joined to the selected key.
                VCLogGlobal.getInstance().setActionLog("B17|" + key);
                // Resolves the chosen stream URL through PumpkinPcdnManager first; a failed lookup
                // runs the empty fail callback, so the current stream keeps playing.
                PumpkinPcdnManager.getInstance().getHandleSafetyChainUrl(pumpkinDataSource.getValueFromLinkedMap(position).toString(),
                        pumpkinDataSource.isCacheFilm,
                        true, 0, new PumpkinPcdnManager.OnHandleUrlResultListener() {
                            @Override //修改清晰度,需要重新确定一个时间戳
                            public void success(final String url) {
                                Log.d(logTag, "=== 投屏切换清晰度URL AFTER === " + url);
                                // The new index is written both to the manager and to the data
                                // source, so later setData, reloadData and episode switches pick
                                // the same quality.
                                ProjectScreenManager.getInstance().setProjectScreenChipRateIndex(position);
                                ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface(
                                        ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId()).getPumpkinDataSource().currentUrlIndex = position;
                                // Seconds become milliseconds here; 95 s of a 1800 s item are
                                // saved as 95000 and 1800000. getSavedProgress then gives the new
                                // params' start position.
                                PlayRecordManager.getInstance().savePlayPosition(getSeekBarPosition() * 1000, duration * 1000, true);
                                ProjectScreenParams chipRateParams = new ProjectScreenParams(ProjectScreenManager.getInstance().getProjectScreenInitParams(),
                                        String.valueOf(System.currentTimeMillis()),
                                        ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface(
                                                ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId()).getMovieName(), url, String.valueOf
                                        (ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface(
                                                ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId()).getMovieDuration()),
                                        ProjectScreenManager.getInstance().getClingDevice(), (int) PlayRecordManager.getInstance().getSavedProgress(0, true));
                                // Passing false keeps setData from recording position 0, so the
                                // new stream continues from the saved point.
                                setData(chipRateParams, activity, false);
                                // Runs after setData, so the selected key replaces the
                                // underscore-trimmed label that setData wrote.
                                changeStreamText.setText(key);
                            }

                            @Override
                            public void fail(String url) {

                            }
                        });

                // The window closes as soon as the URL request is sent, without waiting for it to
                // succeed.
                if (chipRateWindow != null && chipRateWindow.isShowing()) {
                    chipRateWindow.dismiss();
                    chipRateWindow = null;
                }


            }

        });
        chipRateWindow.show(this);
    }

    /**
     * 显示投屏设备选择弹框
     */
    private void showActionPopup() {
        // leftText stays disabled while the popup is open, so repeated taps cannot stack popups;
        // the popup's dismiss callback enables it again.
        leftText.setClickable(false);
        actionPopupWindow = new ProjectScreenActionPopupWindow(activity);
        actionPopupWindow.show(this);
        actionPopupWindow.setOnActionListener(new ProjectScreenActionPopupWindow.OnActionListener() {
            @Override
            public void onSameAccountItemSelect(AccountProjectScreen screen, DeviceEntity entity) {

            }

            @Override
            public void refresh() {

            }

            @Override
            public void onSameWifiItemSelect(final ClingDevice entity) {
                // The position is saved before the URL is resolved, so the params built for the
                // new device start from it.
                PlayRecordManager.getInstance().savePlayPosition(getSeekBarPosition() * 1000, duration * 1000, true);
                final PumpkinDataInterface dataInterface = ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId());
                // The movie's current URL is resolved again, and the new device entity goes into
                // fresh params; setData then casts to that device.
                PumpkinPcdnManager.getInstance().getHandleSafetyChainUrl(dataInterface.getPumpkinDataSource().getCurrentUrl().toString(),
                        dataInterface.getPumpkinDataSource().isCacheFilm, true, 0, new PumpkinPcdnManager.OnHandleUrlResultListener() {
                            @Override
                            public void success(final String url) {
                                Log.d(logTag, "onSameWifiItemSelect - getHandleSafetyChainUrl - success - " + url);
                                final ProjectScreenParams params = new ProjectScreenParams(ProjectScreenManager.getInstance().getProjectScreenInitParams(),
                                        String.valueOf(System.currentTimeMillis()), dataInterface.getMovieName(),
                                        url, String.valueOf(dataInterface.getMovieDuration()), entity, (int) PlayRecordManager.getInstance().getSavedProgress(0, true));
                                setData(params, activity, false);
                            }

                            @Override
                            public void fail(String url) {
                                Log.d(logTag, "onSameWifiItemSelect - getHandleSafetyChainUrl - fail - " + url);
                            }
                        });

            }

            @Override
            public void dismiss() {
                //弹框关闭
                leftText.setClickable(true);
                // Clears the reference so that onKeyDown and the next tap on leftText see no
                // popup.
                if (actionPopupWindow != null) {
                    actionPopupWindow = null;
                }
            }

            @Override
            public void postShow() {

            }

        });
    }

    /**
     * The back key is always consumed here: it closes the device popup if one exists and never
     * passes back further. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (actionPopupWindow != null) {
                if (actionPopupWindow.isShowing()) {
                    actionPopupWindow.dismiss();
                }
                actionPopupWindow = null;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any poll already running is dropped and polling starts again at once.
     */
    private void startProgressTimer() {
        Log.d(logTag, "startProgressTimer...");
        restartProgressTimer();
    }

    /**
     * Only the receive callback updates state; a null response or a null TransportInfo is ignored.
     */
    private void requestTransportInfo() {
        playControl.getTransportInfo(new ControlReceiveCallback() {
            @Override
            public void receive(IResponse response) {
                if (response == null) {
                    return;
                }
                TransportInfo transportInfo = (TransportInfo) response.getResponse();
                if (transportInfo == null) return;
                Log.d(logTag, "getTransportInfo : receive()" + transportInfo.getCurrentSpeed() + " - " + transportInfo.getCurrentTransportState() + " - " + transportInfo.getCurrentTransportStatus());
                String status = transportInfo.getCurrentTransportState().getValue();
                updateTransportState(status);
            }

            @Override
            public void success(IResponse response) {
                Log.d(logTag, "getTransportInfo : success()");
            }

            @Override
            public void fail(IResponse response) {
                Log.d(logTag, "getTransportInfo : fail()");
            }
        });
    }

    /**
     * PLAYING maps to SUCCESS, PAUSED_PLAYBACK to PAUSE and STOPPED to COMPLETE. Any other state,
     * such as TRANSITIONING, leaves isPlaying and the view unchanged.
     */
    private void updateTransportState(String status) {
        if (status == null) return;
        if (status.equals(TransportState.PLAYING.getValue())) {
            isPlaying = true;
            setViewStatus(SUCCESS);
        } else if (status.equals(TransportState.PAUSED_PLAYBACK.getValue())) {
            isPlaying = false;
            setViewStatus(PAUSE);
        } else if (status.equals(TransportState.STOPPED.getValue())) {
            isPlaying = false;
            setViewStatus(COMPLETE);
        }
    }

    /**
     * 根据状态分别显示视图
     */
    private void setViewStatus(int type) {
        // Each branch posts its view update through messageHandler, so this can be called from
        // callback or timer threads. showNetChangedStatus and showNoMobileTip are called directly,
        // not through this switch.
        switch (type) {
            case SUCCESS:
                showSuccessStatus();
                break;
            case FAIL:
                showFailStatus();
                break;
            case PAUSE:
                showPauseStatus();
                break;
            case COMPLETE:
                showCompleteStatus();
                break;
            case NET_MOBILE:
                showNoMobileStatus();
                break;
            case NET_ERROR:
                showNoWifiStatus();
                break;
            case DOING:
                showDoingStatus();
                break;
            default:

                break;
        }
    }

    private void showDoingStatus() {
        Log.d(logTag, "viewDoing()");
        // The buffering tip is skipped while the window lacks focus; the other statuses are shown
        // regardless.
        if (!hasWindowFocus()) return;
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(INVISIBLE);
                tipMsgText.setText(getResources().getString(R.string.projectioning_screen_start));
            }
        });
    }

    private void showSuccessStatus() {
        Log.d(logTag, "viewSuccess()");
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                // During playback the button shows the pause icon, because a tap will pause.
                playImage.setImageResource(R.drawable.icon_pause_normal);
                tipImage.setVisibility(INVISIBLE);
                tipMsgText.setText(getResources().getString(R.string.projectioning_screen_success_playing));
            }
        });
    }

    private void showFailStatus() {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(VISIBLE);
                tipMsgText.setText(getResources().getString(R.string.projectioning_screen_failed));
            }
        });
    }

    private void showPauseStatus() {
        Log.d(logTag, "viewPause()");
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                // While paused the button shows the play icon, because a tap will resume.
                playImage.setImageResource(R.drawable.icon_play_nomal);
                tipImage.setVisibility(INVISIBLE);
                tipMsgText.setText(getResources().getString(R.string.projectioning_screen_success_pause));
            }
        });
    }

    private void showCompleteStatus() {
        Log.d(logTag, "viewComplete()");
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(INVISIBLE);
                tipMsgText.setText(getResources().getString(R.string.projection_screen_complete));
            }
        });
    }

    private void showNoWifiStatus() {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(INVISIBLE);
                tipMsgText.setText(getResources().getString(R.string.no_wifi_devices));
            }
        });
    }

    private void showNoMobileStatus() {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(INVISIBLE);
                tipMsgText.setText(getResources().getString(R.string.no_mobile_devices));
            }
        });
    }

    /**
     * Shown by netChange when the connection drops.
     */
    private void showNetChangedStatus() {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(INVISIBLE);
                tipMsgText.setText(getResources().getString(R.string.projection_screen_net_changed_error));
            }
        });
    }

    /**
     * Shows the same text as showNoMobileStatus; nowNetIsMobile calls it when the device switches
     * to a mobile network.
     */
    private void showNoMobileTip() {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(INVISIBLE);
                tipMsgText.setText(getResources().getString(R.string.no_mobile_devices));
            }
        });
    }

    /**
     * 增加减少音量
     *
     * @param type
     */
    public void setVolumeAction(final int type) {
        // type is one of the DLNA_SetVolumeManager constants. A successful change logs B9 or B10,
        // and onClick also logs the same code before its network check.
        playControl.setVolume(type, new ControlCallback() {
            @Override
            public void success(IResponse response) {
                if (type == DLNA_SetVolumeManager.TYPE_ADD_VOLUME) {
                    VCLogGlobal.getInstance().setActionLog("B9");
                } else if (type == DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME) {
                    VCLogGlobal.getInstance().setActionLog("B10");
                }
            }

            @Override
            public void fail(IResponse response) {

            }
        });
    }

    /**
     * isPlaying and the icon change only when the renderer confirms, so a failed play leaves both
     * as they were.
     */
    private void resumePlay() {
        playControl.play(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.d(logTag, "playAction success ");
                isPlaying = true;
                setViewStatus(SUCCESS);
            }

            @Override
            public void fail(IResponse response) {
                Log.d(logTag, "playAction fail ");
            }
        });
    }

    /**
     * As with resumePlay, the state changes only after the renderer confirms the pause.
     */
    private void pausePlayback() {
        playControl.pause(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.d(logTag, "pauseAction success ");
                isPlaying = false;
                setViewStatus(PAUSE);
            }

            @Override
            public void fail(IResponse response) {
                Log.d(logTag, "pauseAction failed ");
            }
        });
    }

    /**
     * stop is sent asynchronously, and the cleanup below runs right away without waiting for its
     * result.
     */
    private void stopAndExit() {
        playControl.stop(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.d(logTag, "stopAction success ");
                isPlaying = false;
                setViewStatus(COMPLETE);
            }

            @Override
            public void fail(IResponse response) {
                Log.d(logTag, "stopAction failed ");
            }
        });
        cancelTimer();
        // The doing flag, the quality reset and the position save all happen only when an exit
        // listener is set.
        if (exitListener != null) {
            ProjectScreenManager.getInstance().setProjectScreenDoing(false);
            ProjectScreenManager.getInstance().setProjectScreenChipRateIndex(-1);
            Log.d(logTag, "退出投屏 ### percent :  - 当前秒数 : " + getSeekBarPosition() + " - text : " + ModelUtil.toTimeString(getSeekBarPosition()));
            // Seconds are converted to milliseconds for the record; 95 s of an 1800 s item are
            // stored as 95000 and 1800000.
            PlayRecordManager.getInstance().savePlayPosition(getSeekBarPosition() * 1000, duration * 1000, true);
            exitListener.onExitProjectScreen(getSeekBarPosition(), seriesInitParams);
        }
    }

    /**
     * @param desiredPosition 毫秒单位
     */
    private void seekTo(int desiredPosition) {
        // A successful seek restarts polling on the main thread. Because dragging cancels the
        // timer, a failed seek leaves polling stopped until something else restarts it.
        playControl.seek(desiredPosition,
                new ControlCallback() {
                    @Override
                    public void success(IResponse response) {
                        Log.d(logTag, "seekAction success");
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                startProgressTimer();
                            }
                        });
                    }

                    @Override
                    public void fail(IResponse response) {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The net type is read once per click. Play, next episode, quality, episode list and
        // volume do nothing unless it is "1", while back, full cast and end cast work on any
        // network.
        String netType = PumpkinNetObserved.getInstance().getNowNetType();
        switch (v.getId()) {
            case R.id.layout_back: //返回
                // The position is saved before the owner hears about the back press, so it can
                // resume locally from the cast point.
                PlayRecordManager.getInstance().savePlayPosition(getSeekBarPosition() * 1000, duration * 1000, true);
                if (backListener != null) {
                    backListener.onProjectScreenBack();
                }
                break;
            case R.id.tv_left: //完整投屏
                VCLogGlobal.getInstance().setActionLog("B12");
                showActionPopup();
                break;
            case R.id.tv_right: //结束投屏
                VCLogGlobal.getInstance().setActionLog("B11");
                stopAndExit();
                break;
            case R.id.img_play:
                if (!netType.equals("1")) return;
                if (isPlaying) {
                    pausePlayback();
                } else {
                    resumePlay();
                }
                break;
            case R.id.img_next_episode: //下一集
                // The action is logged before the network check, so it is recorded even when the
                // click does nothing.
                VCLogGlobal.getInstance().setActionLog("B2");
                if (!netType.equals("1")) return;
                playNextSeries();
                break;
            case R.id.tv_change_stream: //切换清晰度
                if (!netType.equals("1")) return;
                showChipRateWindow();
                break;
            case R.id.tv_change_series: //开启剧集选择列表
                if (!netType.equals("1")) return;
                changeSeriesWindow.show(this);
                break;
            case R.id.img_volume_add:
                VCLogGlobal.getInstance().setActionLog("B9");
                if (!netType.equals("1")) return;
                setVolumeAction(DLNA_SetVolumeManager.TYPE_ADD_VOLUME);
                break;
            case R.id.img_volume_reduce:
                VCLogGlobal.getInstance().setActionLog("B10");
                if (!netType.equals("1")) return;
                setVolumeAction(DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME);
                break;
            default:

                break;
        }
    }

    /**
     * ------ 同Gridview相关  -------
     */

    /**
     * 设置多剧集模式
     *
     * @param isSeries
     * @param series
     * @param initialSeriesNo
     */
    public void setSeriesMode(boolean isSeries, List<PumpkinSeries> series, int initialSeriesNo) {
        // Outside series mode, and for an empty list, both episode controls are hidden. Otherwise
        // the grid is filled and the next-episode button follows whether the selection is the last
        // episode.
        if (isSeries) {
            if (series == null || series.size() == 0) {
                nextEpisodeImage.setVisibility(GONE);
                changeSeriesText.setVisibility(GONE);
            } else {
                changeSeriesText.setVisibility(VISIBLE);
                setSeriesData(series, initialSeriesNo);
                updateNextEpisodeButton();
            }
            //设置选择的回调
            seriesGridView.setOnSelectListener(new SeriesGridView.OnSelectListener() {
                @Override
                public void onSelected(final PumpkinSeries pumpkinSeries) {

                    // The next button is updated at once, before the new episode's play source has
                    // loaded.
                    VCLogGlobal.getInstance().setActionLog("B2");
                    //更新下一集按钮状态
                    updateNextEpisodeButton();
                    // Fetches the play source for the selected episode id; the onError callback is
                    // empty, so a failed fetch changes nothing.
                    DataManager.getInstance().getMoviePlayUrl(pumpkinSeries.getsId(), activity, new DataManager.AbstractGetPlaySourceCallback() {
                        @Override
                        public void onPlaySourceReady(PumpkinDataInterface pdi) {
                            Log.d(logTag, "投屏切换电视剧... " + pumpkinSeries.toString() + " && movieName " + pdi.getMovieName());
                            String urlNow;
                            // A cached film uses its current URL. Otherwise the quality index
                            // comes from the manager, falling back to the current movie's
                            // currentUrlIndex. An episode with a single URL uses index 0 whatever
                            // the index: with index 2, a three-URL map gives its third URL, and a
                            // one-URL map gives its only URL.
                            if (pdi.getPumpkinDataSource().isCacheFilm) {
                                urlNow = pdi.getPumpkinDataSource().getCurrentUrl().toString();
                            } else {
                                int currentIndex = ProjectScreenManager.getInstance().getCurrentChipRateIndex();
                                if (currentIndex == -1) {
                                    currentIndex = ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface(
                                            ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId()).getPumpkinDataSource().currentUrlIndex;
                                }
                                Log.d(logTag, "投屏切换电视剧... onSelected 清晰度 = " + currentIndex);
                                PumpkinDataSource pumpkinDataSource = pdi.getPumpkinDataSource();
                                if (pumpkinDataSource.urlsMap.size() == 1) {
                                    urlNow = pumpkinDataSource.getValueFromLinkedMap(0).toString();
                                } else {
                                    urlNow = pumpkinDataSource.getValueFromLinkedMap(currentIndex).toString();
                                }
                            }
                            // The chosen URL goes through PumpkinPcdnManager before it is cast;
                            // the fail callback is empty.
                            PumpkinPcdnManager.getInstance().getHandleSafetyChainUrl(urlNow, pdi.getPumpkinDataSource().isCacheFilm,
                                    true, 0, new PumpkinPcdnManager.OnHandleUrlResultListener() {
                                        @Override
                                        public void success(String url) {
                                            // Movie id, download state, season id and type are
                                            // copied from the manager's init params, while the
                                            // episode number and series id come from the picked
                                            // episode.
                                            seriesInitParams = new InitParams();
                                            seriesInitParams.setMovieId(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId());
                                            seriesInitParams.setMovieDownloadState(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieDownloadState());
                                            seriesInitParams.setMovieNum(pumpkinSeries.getsNo());
                                            seriesInitParams.setMovieSeasonId(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieSeasonId());
                                            seriesInitParams.setMovieSeriesId(pumpkinSeries.getsId());
                                            seriesInitParams.setMovieType(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieType());
                                            // The start position is 0, so the new episode plays
                                            // from the beginning.
                                            ProjectScreenParams params = new ProjectScreenParams(seriesInitParams, String.valueOf(System.currentTimeMillis()),
                                                    pdi.getMovieName(), url, String.valueOf(pdi.getMovieDuration()), ProjectScreenManager.getInstance().getClingDevice(), 0);
                                            Log.d(logTag, "投屏切换电视剧 查看新的params " + seriesInitParams.toString());
                                            // The episode is set as current before setData, so the
                                            // title and the episode default use the new episode.
                                            ProjectScreenManager.getInstance().getProjectScreenData().setNowPlaySeries(pumpkinSeries);
                                            //利用新参数投屏
                                            setData(params, activity, true);
                                        }

                                        @Override
                                        public void fail(String s) {

                                        }
                                    });


                            // The window closes once the play source is ready, before the URL
                            // lookup finishes.
                            if (changeSeriesWindow != null && changeSeriesWindow.isShowing()) {
                                changeSeriesWindow.dismiss();
                            }
                        }

                        @Override
                        public void onError(int i, String s, int movieId) {

                        }

                    }, true, false);
                }

                @Override
                public void onItemClick(PumpkinSeries pumpkinSeries) {

                }


                @Override
                public void onSelectNoCacheNoNetwork(PumpkinSeries pumpkinSeries) {
                }
            });

        } else {
            changeSeriesText.setVisibility(GONE);
            nextEpisodeImage.setVisibility(GONE);
        }
    }

    /**
     * Selects the default by episode number rather than list index.
     */
    public void setSeriesData(List<PumpkinSeries> series, int initialSeriesNo) {
        seriesGridView.loadSeriesData(series);
        seriesGridView.setDefaultSelect(initialSeriesNo);
    }

    /**
     * Delegates to the grid, which holds the current selection.
     */
    public boolean isLastSeries() {
        return seriesGridView.isLastSeries();
    }

    /**
     * The next button is shown only while the grid's selection is not the last episode.
     */
    private void updateNextEpisodeButton() {
        if (seriesGridView.isLastSeries()) {
            nextEpisodeImage.setVisibility(GONE);
        } else {
            nextEpisodeImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Moves the grid to its next episode and then refreshes the next button.
     */
    public void playNextSeries() {
        seriesGridView.next();
        updateNextEpisodeButton();
    }

    /**
     * Switching to Wi-Fi changes nothing in the view.
     */
    @Override
    public void nowNetIsWifi() { //4g切换wifi
        //不做处理
    }

    /**
     * Only the tip text changes; the cast keeps running.
     */
    @Override
    public void nowNetIsMobile() {
        showNoMobileTip();
    }

    /**
     * Only a lost connection is shown; a restored connection leaves the last tip in place.
     */
    @Override
    public void netChange(boolean netWorkState) {
        if (!netWorkState) { //网络断开
            showNetChangedStatus();
        }
    }

    /**
     * Returns the elapsed seconds from the last poll, not the seek bar's progress.
     */
    private int getSeekBarPosition() {
        return currentPosition;
    }

    /**
     * Only logs; the time text changes only when a poll arrives.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d(logTag, seekBar.getProgress() + " - " + progress + " - " + fromUser);
    }

    /**
     * Polling stops during the drag, so incoming positions do not move the thumb under the user's
     * finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d(logTag, "开始拖动");
        cancelTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(logTag, "结束拖动");
        // The fraction of the bar is applied to the duration in seconds and then converted to
        // milliseconds: progress 25 of max 100 with a 3600 s duration gives 900 s, sent as 900000.
        // With duration 0 no seek is sent, and the cancelled timer stays stopped.
        float percent = (float) seekBar.getProgress() / seekBar.getMax();
        if (duration != 0) {
            Log.d(logTag, "结束拖动 ### percent : " + percent + " - 当前秒数 : " + (int) (duration * percent) + " - text : " + ModelUtil.toTimeString(getSeekBarPosition()));
            seekTo((int) (percent * duration) * 1000);
        }
    }

    /**
     * Receives renderer state pushes after being registered with DLNA_TV_CallbackManager in
     * initView and onAttachedToWindow; it is unregistered on detach.
     */
    private TV_DLNA_StatusCallBack statusCallback = new TV_DLNA_StatusCallBack() {
        @Override
        public void playing() {
            Log.d(logTag, "TV_DLNA_StatusCallBack - playing()");
            Log.d(logTag, "TV_DLNA_StatusCallBack - 查找一下mac地址 " + ProjectScreenManager.getInstance().getClingDevice().getDevice().getDetails().getUpc());
            Log.d(logTag, "TV_DLNA_StatusCallBack - 查找一下mac地址 " + ProjectScreenManager.getInstance().getClingDevice().getDevice().getIdentity().getUdn().getIdentifierString());
            Log.d(logTag, "TV_DLNA_StatusCallBack - 查找一下mac地址 " + ProjectScreenManager.getInstance().getClingDevice().getDevice().getDetails().getSerialNumber());
            Log.d(logTag, "TV_DLNA_StatusCallBack - 查找一下mac地址 " + ProjectScreenManager.getInstance().getClingDevice().getDevice().getDisplayString());
            // A playing push marks the view as playing, restarts polling and asks for the
            // transport state to confirm it.
            isPlaying = true;
            setViewStatus(SUCCESS);
            startProgressTimer();
            requestTransportInfo();
            if (actionLog != null) {
                // If reading the UPC throws, the success is reported with "none" in place of the
                // UPC.
                try {
                    actionLog.sameWifiProjectScreenSuccess(ProjectScreenManager.getInstance().getClingDevice().getDevice().getDetails().getUpc());
                } catch (Exception e) {
                    actionLog.sameWifiProjectScreenSuccess("none");
                }
            }
        }

        @Override
        public void pausePlayBack() {
            Log.d(logTag, "TV_DLNA_StatusCallBack - pausePlayBack()");
            isPlaying = false;
            setViewStatus(PAUSE);
        }

        @Override
        public void stopped() {
            Log.d(logTag, "TV_DLNA_StatusCallBack - stopped()");
            isPlaying = false;
            // Clears the manager's doing flag, but polling and the device selection stay as they
            // are.
            ProjectScreenManager.getInstance().setProjectScreenDoing(false);
            setViewStatus(COMPLETE);
        }

        @Override
        public void buffer() {
            Log.d(logTag, "TV_DLNA_StatusCallBack - buffer()");
            // Buffering counts as not playing, so a tap on img_play during buffering sends play.
            isPlaying = false;
            setViewStatus(DOING);
        }

        @Override
        public void progressCallback(ClingPositionResponse positionResponse) {
            Log.d(logTag, "TV_DLNA_StatusCallBack - progressCallback() " + positionResponse.getResponse().toString());
        }

        // Set to true only when the delayed retry runs, and never cleared in the shown code. After
        // the first retry, later null-string errors are ignored; errors that arrive before it runs
        // each schedule another retry.
        private boolean isRetrying;

        @Override
        public void error(Error error) {
            Log.e(logTag, "TV_DLNA_StatusCallBack - error() " + error.getErrorMsg());
            switch (error.getStatus()) {
                case Error.STATUS_TV_CALL_BACK_STRING_IS_NULL: //设备返回为null
                    if (isRetrying) return;
                    // The transport state is asked for again after 1500 ms on the main looper,
                    // instead of trusting an empty status from the device.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(logTag, "TV_DLNA_StatusCallBack - 重新拉取TV状态中... ");
                            isRetrying = true;
                            requestTransportInfo();
                        }
                    }, 1500);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Bound to the main looper, so view changes from timer and callback threads happen on the UI
     * thread. Message what 0 carries a PositionInfo from the poll; other what values fall through
     * to the superclass.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        PositionInfo positionInfo = (PositionInfo) msg.obj;
                        if (positionInfo == null) return;
                        String relTime = positionInfo.getRelTime();
                        String durationTime = positionInfo.getTrackDuration();
                        //设备未返回时长时按0处理
                        if (durationTime == null || durationTime.equals("NOT_IMPLEMENTED") ||
                                (durationTime.contains("NOT_IMPLEMENTED"))) {
                            durationTime = "00:00:00";
                        }
                        // Shows "elapsed/total" and uses "00:00:00" for either part when it is
                        // empty.
                        playTimeText.setText(String.valueOf((TextUtils.isEmpty(relTime) ? "00:00:00" : relTime)) + "/" + (TextUtils.isEmpty(durationTime) ? "00:00:00" : durationTime));
                        seekBar.setProgress(positionInfo.getElapsedPercent());
                        // fromTimeString gives seconds; "00:01:35" becomes 95.
                        currentPosition = (int) ModelUtil.fromTimeString(relTime);
                        duration = ModelUtil.fromTimeString(durationTime);
                    } catch (Exception e) {
                        currentPosition = 0;
                        duration = 0;
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled and restartProgressTimer
     * makes a new one.
     */
    private void cancelTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    private void restartProgressTimer() {
        cancelTimer();
        progressTimer = new Timer();
        // The task starts with no delay and repeats every 1000 ms on the Timer's own thread. Each
        // run asks for the position, and receive forwards the payload to messageHandler as what 0.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                playControl.getPositionInfo(new ControlReceiveCallback() {
                    @Override
                    public void receive(IResponse response) {
                        messageHandler.obtainMessage(0, response.getResponse()).sendToTarget();
                    }

                    @Override
                    public void success(IResponse response) {

                    }

                    @Override
                    public void fail(IResponse response) {

                    }
                });
            }
        }, 0, 1000); //1秒刷新一次
    }

    /**
     * Checks visibility only; it says nothing about whether a cast is active.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The status callback is registered again on each attach because onDetachedFromWindow
        // clears it.
        DLNA_TV_CallbackManager.getInstance().setTV_AIDL_StatusCallback(statusCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops polling, device status pushes and network updates once the view leaves the
        // window, and drops the activity reference.
        super.onDetachedFromWindow();
        activity = null;
        cancelTimer();
        DLNA_TV_CallbackManager.getInstance().setTV_AIDL_StatusCallback(null);
        PumpkinNetObserved.getInstance().removeNetObserver(this);
    }

    public void setOnExitProjectScreenListener(OnExitProjectScreenListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * sec is the last polled position in seconds. params is null unless an episode was switched
     * during this cast.
     */
    public interface OnExitProjectScreenListener {
        void onExitProjectScreen(int sec, InitParams params);
    }


    public void setOnBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Called after the current position has been saved.
     */
    public interface OnBackListener {
        void onProjectScreenBack();
    }


    /**
     * Consumes every touch that reaches the root, so touches on empty parts of this view do not
     * reach the views behind it in the parent.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Hides the dialog but keeps it, so showProgressDialog can reuse the same instance and views.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The flags make the dialog unfocusable and untouchable, so it only displays while touches and
     * keys go to the window behind it. It wraps its content and is centered. With no window, the
     * dialog is returned without these settings.
     */
    public Dialog createDialogWithView(View localView) {
        Dialog dialog = new Dialog(getContext(), R.style.jz_style_dialog_progress);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        if (window == null) {
            return dialog;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return dialog;
    }

    public static final int THRESHOLD = 80;

    /**
     * The dialog is created on first call and reused after that. The bar shows seekTimePosition as
     * a percentage of totalTimeDuration: 30000 of 120000 gives 25, and a zero or negative total
     * gives 0. deltaX above 0 shows the forward icon, and 0 or below shows the backward icon.
     */
    private void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        Log.d(logTag, " ---- ONTOUCH showProgressDialog ---- ");
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_progress, null);
            mDialogProgressBar = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
            mDialogSeekTime = (TextView) localView.findViewById(R.id.tv_current);
            mDialogTotalTime = (TextView) localView.findViewById(R.id.tv_duration);
            imgSmallThumb = (ImageView) localView.findViewById(R.id.img_thumb);
            mDialogIcon = (ImageView) localView.findViewById(R.id.duration_image_tip);
            mProgressDialog = createDialogWithView(localView);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        mDialogSeekTime.setText(seekTime);
        mDialogTotalTime.setText(" / " + totalTime);
        mDialogProgressBar.setProgress(totalTimeDuration <= 0 ? 0 : (int) (seekTimePosition * 100 / totalTimeDuration));
        if (deltaX > 0) {
            mDialogIcon.setBackgroundResource(R.drawable.jz_forward_icon);
        } else {
            mDialogIcon.setBackgroundResource(R.drawable.jz_backward_icon);
        }

        if (progressDialogListener != null) {
            // The listener gets the thumbnail view and the seek position, so it can load a preview
            // frame for that point.
            progressDialogListener.projectScreenProgressShowDialog(imgSmallThumb, seekTimePosition);
        }
    }


    /**
     * 清空此View显示的内容并停止进度计时
     */
    public void reset() {
        // Clears only the four texts and stops polling; the seek bar, buttons, stored params and
        // device callbacks keep their state.
        tipMsgText.setText("");
        playTimeText.setText("");
        wifiNameText.setText("");
        videoNameText.setText("");
        cancelTimer();
    }


    public void setOnProjectScreenProgressDialogShowListener(OnProjectScreenProgressDialogShowListener listener) {
        this.progressDialogListener = listener;
    }

    /**
     * muLv is the dialog's thumbnail ImageView, and time is the seek position passed to
     * showProgressDialog.
     */
    public interface OnProjectScreenProgressDialogShowListener {
        void projectScreenProgressShowDialog(ImageView muLv, long time);
    }
}
