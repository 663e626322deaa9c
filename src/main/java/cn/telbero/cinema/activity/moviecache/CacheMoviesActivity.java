/*
 * Shows the user's cached videos in one list, with an unfinished download placed at row 0 above
 * the finished movies and series, and lets the user play, open, select and delete them.
 * loadCacheData reads the download records into finishedList, which is only a staging list:
 * MSG_REFRESH_DATA on CacheHandler moves it into the adapter and empties it, so each load must be
 * followed by that message. Download progress and state changes arrive as broadcasts.
 * downloadReceiver turns them into CacheHandler messages, which redraw row 0, start the next
 * waiting task through DownloadManager, or delete records and files. Edit mode lives in
 * isEditMode, isAllSelected, selectedList and isDeletingDownloading, and the item callbacks,
 * onClick, onBackPressed and the handler must keep these four in step.
 */
package cn.telbero.cinema.activity.moviecache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.moviecache.adapter.CacheMoviesAdapter;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.moviedownload.DownloadManager;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.FileUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CacheConfirmDialog;
import cn.telbero.cinema.view.MarqueeTextView;
import cn.telbero.cinema.view.customdialog.ConfirmDialog;
import cn.telbero.cinema.view.customdialog.WarnDialog;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.sina.sinavideo.sdk.utils.VDUtility;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 电影缓存页面
 */
public class CacheMoviesActivity extends PumpkinBaseActivity implements View.OnClickListener {
    /**
     * 缓存界面的标题栏（标题和编辑）
     */
    private ImageView leftButton;
    private TextView titleText, rightText;
    private RelativeLayout contentLayout;
    /**
     * 缓存电影列表和标题栏间距的视图
     */
    private View cacheStubView;
    /**
     * Handles the SHOW_CACHE_MOVIE_VIEW and HIDE_CACHE_MOVIE_VIEW broadcasts; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private CacheViewReceiver viewReceiver;
    /**
     * 缓存电影列表
     */
    private RecyclerView movieList;
    private CacheMoviesAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * 列表可见项位置
     */
    private int firstVisiblePos;
    private int lastVisiblePos;
    private int visibleCount;
    /**
     * 编辑页内容布局（全选和删除按钮）
     */
    private TextView allChoiceText, deleteText;
    private LinearLayout redactLayout;
    /**
     * 内存显示布局
     */
    private RelativeLayout memoryLayout;
    private ProgressBar memoryProgress;
    private TextView memoryRemindText;
    /**
     * 空界面布局
     */
    private View emptyView = null;
    private ImageView noNetImage;
    /**
     * 没有互联网时的显示文本
     */
    private TextView noNetText;
    /**
     * 删除缓存提示跑马灯
     */
    private LinearLayout deleteTipLayout;
    private MarqueeTextView deleteTipText;
    private ImageView closeDeleteTipButton;
    /**
     * 当前类实例，保证在其他页面能够getActivity实例
     */
    public static CacheMoviesActivity activity = null;
    private static final String TAG = "CacheMoviesActivity";
    /**
     * 当前是否处于编辑状态，默认false
     */
    private boolean isEditMode = false;
    /**
     * 当前是否处于全选状态，默认false
     */
    private boolean isAllSelected = false;
    /**
     * 已经缓存下来的视频列表
     */
    private List<VideoDownloadInfo> finishedList = new ArrayList<>();
    /**
     * 没下载完成的视频列表
     */
    private List<VideoDownloadInfo> unfinishedList = new ArrayList<>();
    /**
     * 删除中视频列表
     */
    private ArrayList<VideoDownloadInfo> selectedList = new ArrayList<>();
    /**
     * 未下载完成的个数
     */
    private int unfinishedCount = 0;
    /**
     * 监听Home键
     */
    private HomeKeyReceiver homeKeyReceiver = null;
    /**
     * 当前是否按了Home键
     */
    private boolean isHomeKeyPressed;
    /**
     * 换算下载的单位
     */
    private int BYTES_PER_MB = 1048576;
    /**
     * Filled from the FROM_PAGE_CODE intent extra in onCreate. The value "X11" triggers
     * checkDownloadLimit, and onDestroy sends the value with action log M2.
     */
    private String fromPageCode = "";

    /**
     * 新增data到adapter
     */
    private static final int MSG_REFRESH_DATA = 80000;
    /**
     * 更新下载进度
     */
    private static final int MSG_UPDATE_PROGRESS = 80001;
    /**
     * 此时下载暂停
     */
    private static final int MSG_DOWNLOAD_PAUSED = 80002;
    /**
     * 下载出错
     */
    private static final int MSG_DOWNLOAD_ERROR = 80003;
    /**
     * 下载开始
     */
    private static final int MSG_DOWNLOAD_STARTED = 80004;
    /**
     * 无网络连接
     */
    private static final int MSG_NET_DISCONNECTED = 8000515;
    /**
     * 存储空间满
     */
    private static final int MSG_STORAGE_FULL = 800046;
    /**
     * 下载已完成
     */
    private static final int MSG_DOWNLOAD_FINISHED = 80007;
    /**
     * 开始下载列表第一个任务
     */
    private static final int MSG_RESUME_DOWNLOAD = 80008;
    /**
     * 显示空界面
     */
    private static final int MSG_SHOW_EMPTY = 80009;
    /**
     * 删除所有
     */
    private static final int MSG_DELETE_ALL = 80010;
    /**
     * wifi改变
     */
    private static final int MSG_WIFI_CHANGED = 80011;
    /**
     * 网络从2g/3g切换为wifi，检查任务
     */
    private static final int MSG_NET_TO_WIFI_CHECK = 80012;
    /**
     * 保存在本地无网络时，需要删除第一个没下载完成的
     */
    private static final int MSG_DELETE_FIRST_ITEM = 80013;
    /**
     * 保存在本地清空所有缓存
     */
    private static final int MSG_CLEAR_ALL_CACHE = 80014;
    /**
     * 首次进入缓存界面的提示code
     */
    private static final int MSG_FIRST_ENTER_TIP = 80015;

    /**
     * The broadcast for this action carries a boolean ISDOWNLOADING extra, which decides between
     * MSG_WIFI_CHANGED and MSG_NET_TO_WIFI_CHECK in downloadReceiver.
     */
    public static final String NET_CHANGE_TO_WIFI = "NET_CHANGE_TO_WIFI";

    /**
     * The broadcast for this action carries the task as the serializable "download" extra, and its
     * state picks the CacheHandler message to send.
     */
    public static final String CACHE_DOWNLOAD_FINISHED = "CACHE_DOWNLOAD_FINISHED";
    /**
     * 下载进度更新
     */
    public static final String CACHE_SET_PROGRESS = "CACHE_SET_PROGRESS";

    /**
     * Created during field initialisation, so it is bound to the main thread's looper and every
     * message it gets is handled on the UI thread. It holds the activity only through a
     * WeakReference.
     */
    private CacheHandler uiHandler = new CacheHandler(this);

    /**
     * 是否在跳转
     */
    private boolean isJumpPending = false;
    /**
     * 删除下载中的
     */
    private boolean isDeletingDownloading = false;
    /**
     * 下载中的view
     */
    private View downloadingItemView = null;
    /**
     * downloadSizeText, downloadProgress and downloadSpeedText are looked up again inside row 0's
     * view on each MSG_UPDATE_PROGRESS, so progress updates can change those views directly
     * without rebinding the whole list.
     */
    private TextView downloadSizeText = null;
    private ProgressBar downloadProgress = null;
    private TextView downloadSpeedText = null;

    /**
     * 是否在移动网络允许下载
     */
    private boolean isMobileNetAllowed = false;
    /**
     * 下载进度刷新列表的次数
     */
    private int refreshCount = 0;
    /**
     * 防连点
     */
    private long lastClickTime = 0;
    /**
     * lastClickTime and currentClickTime are shared by the item callbacks. A tap less than 1500 ms
     * after the last accepted tap is ignored: taps at 10000 ms and 11200 ms differ by 1200, so the
     * second one is dropped. Selection taps on cached rows in edit mode skip this check.
     */
    private long currentClickTime = 0;

    /**
     * 收到下载网络检查消息（40000）后开始下载
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Only message code 40000 is acted on. It is relayed as MSG_RESUME_DOWNLOAD, so the
            // actual start of row 0 runs inside CacheHandler and not in this callback.
            if (message.what == 40000) {
                uiHandler.sendEmptyMessage(MSG_RESUME_DOWNLOAD);
            }
            return false;
        }
    });

    /**
     * May return null before any instance has run onCreate, or after the current instance has been
     * destroyed.
     */
    public static CacheMoviesActivity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id and
        // would get null references otherwise.
        setContentView(R.layout.activity_cache2);
        activity = this;
        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        initView();
        // downloadReceiver must be registered in this method so progress broadcasts are received
        // while the screen exists; onDestroy unregisters it through unregisterBoradcastReceiver.
        registerBoradcastReceiver();
        viewReceiver = new CacheViewReceiver();
        IntentFilter viewFilter = new IntentFilter();
        viewFilter.addAction("SHOW_CACHE_MOVIE_VIEW");
        viewFilter.addAction("HIDE_CACHE_MOVIE_VIEW");
        // onResume sends SHOW_CACHE_MOVIE_VIEW itself, and this receiver handles it by hiding
        // cacheStubView, so the spacer is hidden each time the screen resumes.
        registerReceiver(viewReceiver, viewFilter);
        homeKeyReceiver = new HomeKeyReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The home key is reported as ACTION_CLOSE_SYSTEM_DIALOGS with a reason extra;
        // HomeKeyReceiver filters that extra and sets isHomeKeyPressed.
        registerReceiver(homeKeyReceiver, homeFilter);
        // The delete-cache marquee is shown at most once per stored flag. It appears when
        // DELETE_DOWNLOAD_DATA_BEFORE_456 is true, and the flag is saved as false right away, so
        // later launches skip it.
        boolean isFirstDeleteCache = SPUtils.getInstance().getBoolean("DELETE_DOWNLOAD_DATA_BEFORE_456");
        if (isFirstDeleteCache) {
            deleteTipLayout.setVisibility(View.VISIBLE);
            SPUtils.getInstance().saveBoolean("DELETE_DOWNLOAD_DATA_BEFORE_456", false);
        }

        /**
         * 缓存电影此处是否弹框处理
         */
        if (fromPageCode.equals("X11")) {
            // The limit dialog runs only when the screen is opened with page code "X11".
            checkDownloadLimit();
        }
    }

    /**
     * 缓存电影时判断是否需要弹框
     */
    private void checkDownloadLimit() {
        // Counts cached titles by type, with is_type 1 as movies and every other type counted as
        // series, over both the finished list and the unfinished task list. It then shows a dialog
        // when the combined totals pass the limits below. The dialog only logs and dismisses; it
        // deletes nothing.
        List<VideoDownloadInfo> downloadCacheInfos = null;
        int downloadCacheMovieNum = 0;
        int downloadCacheTeleplayNum = 0;
        int noFinishDownloadCacheMovieNum = 0;
        int noFinishDownloadCacheTeleplayNum = 0;
        downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();
        List<VideoDownloadInfo> downloadNofinishedInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();
        if (downloadCacheInfos != null) {
            Log.e(TAG, "downloadCacheInfos--size:" + downloadCacheInfos.size());
            for (int i = 0; i < downloadCacheInfos.size(); i++) {
                if (downloadCacheInfos.get(i).is_type == 1) {
                    downloadCacheMovieNum++;
                }
            }
            // Everything that is not a movie counts as a series. For example, 5 distinct finished
            // entries with 3 movies give 2 series.
            downloadCacheTeleplayNum = downloadCacheInfos.size() - downloadCacheMovieNum;
            Log.e(TAG, "downloadCacheMovieNum:" + downloadCacheMovieNum + ";downloadCacheTeleplayNum：" + downloadCacheTeleplayNum);
        }
        if (downloadNofinishedInfos != null) {
            Log.e(TAG, "downloadNofinishedInfos---size" + downloadNofinishedInfos.size());
            for (int j = 0; j < downloadNofinishedInfos.size(); j++) {
                if (downloadNofinishedInfos.get(j).is_type == 1) {
                    noFinishDownloadCacheMovieNum++;
                }
            }
            // Starts from the unfinished entries that are not movies. The loop below then removes
            // series that are already counted on the finished side.
            noFinishDownloadCacheTeleplayNum = downloadNofinishedInfos.size() - noFinishDownloadCacheMovieNum;
            for (int j = 0; j < downloadNofinishedInfos.size(); j++) {
                if (downloadNofinishedInfos.get(j).is_type == 2) {
                    for (int x = 0; downloadCacheInfos != null && x < downloadCacheInfos.size(); x++) {
                        // Each unfinished is_type 2 entry whose video_id matches a finished entry
                        // lowers the count, so a series that is partly downloaded is not counted
                        // twice. For example, 3 finished series and 2 unfinished series, one of
                        // them sharing an id, give 3 + (2 − 1) = 4.
                        if (downloadNofinishedInfos.get(j).video_id == downloadCacheInfos.get(x).video_id) {
                            noFinishDownloadCacheTeleplayNum--;
                        }
                    }
                }
            }
            Log.e(TAG, "noFinishDownloadCacheMovieNum:" + noFinishDownloadCacheMovieNum + ";noFinishDownloadCacheTeleplayNum：" + noFinishDownloadCacheTeleplayNum);
        }
        int totalDownloadMovieNum = downloadCacheMovieNum + noFinishDownloadCacheMovieNum;
        int totalDownloadTeleplayNum = downloadCacheTeleplayNum + noFinishDownloadCacheTeleplayNum;
        Log.e(TAG, "totalDownloadMovieNum:" + totalDownloadMovieNum + ";totalDownloadTeleplayNum:" + totalDownloadTeleplayNum);
        // The limits are more than 30 movies or more than 4 series in total. With the 4 series
        // from the example above and 10 movies, no dialog is shown; one more distinct series makes
        // 5 and shows it.
        if (totalDownloadMovieNum > 30 || totalDownloadTeleplayNum > 4) {
            CacheConfirmDialog dialog = new CacheConfirmDialog(CacheMoviesActivity.getActivity(), R.string.download_num_tip, R.string.delete_cache_movie_tip, R.string.cancel);
            dialog.show();
            // Confirm is logged as M24 and cancel as M23. Each button only dismisses the dialog.
            dialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
                @Override
                public void onBack() {
                    dialog.dismiss();
                }

                @Override
                public void doConfirm() {
                    VCLogGlobal.getInstance().setActionLog("M24");
                    dialog.dismiss();
                }

                @Override
                public void doCancel() {
                    VCLogGlobal.getInstance().setActionLog("M23");
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned here as well as in onCreate, so the static reference points back to this
        // screen after another instance may have taken it over while this one was in the
        // background.
        activity = this;
        // On Meizu devices the bottom bar is also asked to show through the SHOW_BOTTOM_BAR
        // broadcast.
        if (VDUtility.getBrand().toString().equals("Meizu")) {
            Intent titleIntent = new Intent("SHOW_BOTTOM_BAR");
            sendBroadcast(titleIntent);
        }
        Intent titleIntent = new Intent("SHOW_CACHE_MOVIE_VIEW");
        sendBroadcast(titleIntent);
        cn.telbero.cinema.utils.Log.e("kjhg", "CacheMoviesActivity-----onResume---->mIsHomeKey:" + isHomeKeyPressed + ";;;isJump:" + isJumpPending);
        // Both branches reload when isJumpPending is set, and onPause always sets it, so any
        // return after a pause rebuilds the list. The only difference is that refreshCount and
        // progressUpdateCount are reset when the home key flag is false. That reset lets the next
        // progress broadcast replace row 0 and the next two progress messages do a full list
        // refresh.
        if (!isHomeKeyPressed) {
            refreshCount = 0;
            progressUpdateCount = 0;
            if (isJumpPending) {
                isJumpPending = false;
                // The order matters. loadCacheData stages the rows in finishedList, and
                // MSG_REFRESH_DATA then moves them into the adapter on the handler; sending the
                // message before loading would append an empty list.
                loadCacheData();
                updateMemoryInfo();
                uiHandler.sendEmptyMessage(MSG_REFRESH_DATA);
            }
        } else if (isJumpPending) {
            isJumpPending = false;
            loadCacheData();
            updateMemoryInfo();
            uiHandler.sendEmptyMessage(MSG_REFRESH_DATA);
        }
    }

    /**
     * 初始化视图和列表
     */
    private void initView() {
        deleteTipLayout = (LinearLayout) findViewById(R.id.layout_delete_cache_tip);
        deleteTipText = (MarqueeTextView) findViewById(R.id.delete_cache_tip);
        // The marquee text, colour and size are set in code. The size is passed as a pixel
        // dimension from resources to setTextSize, and how that is interpreted depends on
        // MarqueeTextView.
        deleteTipText.setText(getResources().getString(R.string.delete_cache_tip));
        deleteTipText.setTextColor(getResources().getColor(R.color.color_efefef));
        deleteTipText.setTextSize(getResources().getDimension(R.dimen.text_12));
        closeDeleteTipButton = (ImageView) findViewById(R.id.close_delete_cache);
        cacheStubView = findViewById(R.id.cache_movie_stub);

        leftButton = (ImageView) findViewById(R.id.left_button);
        titleText = (TextView) findViewById(R.id.top_title_content);
        rightText = (TextView) findViewById(R.id.txt_right);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        movieList = (RecyclerView) findViewById(R.id.movieListview);
        redactLayout = (LinearLayout) findViewById(R.id.ll_redact);
        allChoiceText = (TextView) findViewById(R.id.txt_allchoice);
        deleteText = (TextView) findViewById(R.id.txt_delete);
        memoryLayout = (RelativeLayout) findViewById(R.id.rl_show_memory);
        memoryProgress = (ProgressBar) findViewById(R.id.memory_progressBar);
        memoryRemindText = (TextView) findViewById(R.id.txt_memory_remind);
        emptyView = findViewById(R.id.empty_view);
        noNetImage = (ImageView) findViewById(R.id.no_net_imageView);
        noNetText = (TextView) findViewById(R.id.no_net_fillView);

        // The title bar shows the back button and the edit toggle, both handled in onClick by view
        // id.
        leftButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.movie_cache_title);
        rightText.setText(R.string.redact);
        rightText.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        allChoiceText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        closeDeleteTipButton.setOnClickListener(this);

        updateMemoryInfo();
        // The adapter must exist before loadCacheData runs, because loadCacheData clears the
        // adapter's data list.
        adapter = new CacheMoviesAdapter(this);
        movieList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        movieList.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new CacheMoviesAdapter.onSwipeListener() {

            @Override
            public void onDownloadingDelete(int position) {
                // Deletes the unfinished download shown at row 0. Taps within 1500 ms of the last
                // accepted tap and stale positions beyond the list size are ignored.
                currentClickTime = System.currentTimeMillis();
                if (position < adapter.getDataList().size() && currentClickTime - lastClickTime > 1500) {
                    VCLogGlobal.getInstance().setActionLog("M1", adapter.getDataList().get(0).video_id + "");
                    lastClickTime = currentClickTime;
                    // While row 0 is in state 1 and DownloadManager is downloading, the running
                    // download is only cancelled with code 10. The receiver maps a finished
                    // broadcast in state 10 to MSG_DELETE_FIRST_ITEM, which removes the row and
                    // the unfinished files.
                    if ((adapter.getDataList().get(position).getState() == 1) && DownloadManager.getInstance().isDownloading()) {
                        DownloadManager.getInstance().cancel(10);
                    } else {
                        // With nothing running, the cleanup happens here at once. Row 0 is
                        // removed, and then every task not in state 4 has its file and record
                        // deleted, not just the one on that row, because the pinned row stands for
                        // the whole unfinished queue.
                        adapter.getDataList().remove(0);
                        adapter.notifyItemRemoved(0);
                        List<VideoDownloadInfo> downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                        for (VideoDownloadInfo taskInfo : downloadCacheInfos) {
                            if (taskInfo.state != 4) {
                                File file = taskInfo.saveFile;
                                if (file != null && file.exists()) {
                                    cn.telbero.cinema.utils.Log.i(TAG, "localFile:" + file.getName());
                                    file.delete();
                                }
                                PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(taskInfo.downloadUrl);
                            }
                        }
                        updateMemoryInfo();
                        if (adapter.getDataList().size() == 0) {
                            uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                        }
                    }
                    // The saved DOWNLOAD_MOVIE_TAG is dropped after the delete, so loadCacheData
                    // no longer prefers that URL when it picks the next row 0.
                    SPUtils.getInstance().deleteData("DOWNLOAD_MOVIE_TAG");
                    notifyAdapter();
                }
            }

            @Override
            public void onDownloadingItemView(VideoDownloadInfo downloadInfo, int position) {
                // A tap on the unfinished row at row 0 either toggles its selection in edit mode
                // or opens DownloadingMoviesActivity.
                currentClickTime = System.currentTimeMillis();
                if (position >= adapter.getDataList().size()) {
                    return;
                }
                if (currentClickTime - lastClickTime > 1500) {
                    lastClickTime = currentClickTime;
                    if (isEditMode) {
                        // The downloading row is tracked by isDeletingDownloading and not by
                        // selectedList. All-selected is therefore judged as selectedList.size() +
                        // 1 equal to the row count: with 3 rows and 2 cached rows already
                        // selected, 2 + 1 == 3 switches the button to cancel-all.
                        if (!downloadInfo.isDelete) {
                            downloadInfo.isDelete = true;
                            isDeletingDownloading = true;
                        } else {
                            downloadInfo.isDelete = false;
                            isDeletingDownloading = false;
                        }
                        if (isDeletingDownloading) {
                            if (selectedList != null) {
                                if (selectedList.size() + 1 == adapter.getDataList().size()) {
                                    allChoiceText.setText(R.string.cancel_all_choice);
                                    isAllSelected = true;
                                } else {
                                    allChoiceText.setText(R.string.all_choice);
                                    isAllSelected = false;
                                }
                            } else {
                                if (adapter.getDataList().size() == 1) {
                                    allChoiceText.setText(R.string.cancel_all_choice);
                                    isAllSelected = true;
                                } else {
                                    allChoiceText.setText(R.string.all_choice);
                                    isAllSelected = false;
                                }
                            }
                            deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                        } else {
                            allChoiceText.setText(R.string.all_choice);
                            if (selectedList != null && selectedList.size() > 0) {
                                deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                            } else {
                                deleteText.setTextColor(getResources().getColor(R.color.color_333333));
                            }
                            isAllSelected = false;
                        }
                        notifyAdapter();
                    } else {
                        //下载中页面
                        isJumpPending = true;
                        notifyAdapter();
                        Intent intent = new Intent(CacheMoviesActivity.this, DownloadingMoviesActivity.class);
                        startActivity(intent);
                        isHomeKeyPressed = false;
                    }
                    VCLogGlobal.getInstance().setActionLog("M3");
                }
            }

            @Override
            public void onCacheDelete(VideoDownloadInfo downloadInfo, int position) {
                // Removes a finished row and deletes its data. Movies lose only the file and
                // record of this entry's URL; a series loses every finished (state 4) episode with
                // the same video_id.
                currentClickTime = System.currentTimeMillis();
                if (position < adapter.getDataList().size() && currentClickTime - lastClickTime > 1500) {
                    lastClickTime = currentClickTime;
                    adapter.getDataList().remove(position);
                    adapter.notifyItemRemoved(position);
                    // The action log tells expired entries apart. movie_download_complete_time is
                    // compared with the current time as an expiry, so a past nonzero time logs
                    // M25, and a future or zero time logs M1.
                    if (downloadInfo.is_type == 1) {
                        // 1 为是电影
                        long downloadCompletedTime = downloadInfo.movie_download_complete_time;
                        if (downloadCompletedTime != 0) {
                            if (downloadCompletedTime < System.currentTimeMillis()) {
                                VCLogGlobal.getInstance().setActionLog("M25", downloadInfo.video_id + "");
                            } else {
                                VCLogGlobal.getInstance().setActionLog("M1", downloadInfo.video_id + "");
                            }
                        } else {
                            VCLogGlobal.getInstance().setActionLog("M1", downloadInfo.video_id + "");
                        }
                        File file = downloadInfo.saveFile;
                        if (file != null && file.exists()) {
                            cn.telbero.cinema.utils.Log.i(TAG, "localFile:" + file.getName());
                            file.delete();
                        }
                        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(downloadInfo.downloadUrl);
                    } else {
                        // For a series, M25 is logged only when every finished episode's time is
                        // before now. For example, 3 episodes with 2 past times count 2, which is
                        // not 3, so M1 is logged.
                        List<VideoDownloadInfo> mFinishedList = PumpkinGlobal.getInstance().mloadOperator.getFinishedList(downloadInfo.video_id);
                        long downloadCompletedTime = 0;
                        if (mFinishedList != null && mFinishedList.size() > 0) {
                            int downloadFinish = 0;
                            for (int i = 0; i < mFinishedList.size(); i++) {
                                try {
                                    downloadCompletedTime = mFinishedList.get(i).movie_download_complete_time;
                                    if (downloadCompletedTime < System.currentTimeMillis()) {
                                        downloadFinish++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (downloadFinish == mFinishedList.size()) {
                                VCLogGlobal.getInstance().setActionLog("M25", downloadInfo.video_id + "");
                            } else {
                                VCLogGlobal.getInstance().setActionLog("M1", downloadInfo.video_id + "");
                            }
                        } else {
                            VCLogGlobal.getInstance().setActionLog("M1", downloadInfo.video_id + "");
                        }
                        // Deletion here matches on video_id and state 4 across all download
                        // records, so unfinished episodes of the same series stay queued.
                        List<VideoDownloadInfo> downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                        for (VideoDownloadInfo taskInfo : downloadCacheInfos) {
                            if (taskInfo.state == 4 && taskInfo.video_id == downloadInfo.video_id) {
                                File file = taskInfo.saveFile;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }

                                PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(taskInfo.downloadUrl);
                            }
                        }
                    }
                    // Removing the last row switches to the empty view through the handler and not
                    // inline.
                    if (adapter.getDataList().size() == 0) {
                        uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                    }
                    updateMemoryInfo();
                    notifyAdapter();
                }
            }

            @Override
            public void onCacheItemView(VideoDownloadInfo downloadInfo, int position) {
                // Stale positions are ignored. This protects the adapter lookups below when a row
                // was removed between bind and tap.
                if (position >= adapter.getDataList().size()) {
                    return;
                }
                if (downloadInfo.is_type == 1) {
                    VCLogGlobal.getInstance().setActionLog("M6", downloadInfo.video_id + "");
                }
                // Edit-mode selection has no tap debounce, unlike the other paths. Each tap adds
                // or removes this row in selectedList and updates isDelete, which the adapter
                // renders.
                if (isEditMode) {
                    if (!downloadInfo.isDelete) {
                        downloadInfo.isDelete = true;
                        selectedList.add(downloadInfo);
                    } else {
                        downloadInfo.isDelete = false;
                        selectedList.remove(downloadInfo);
                    }
                    if (selectedList != null) {
                        if (!isDeletingDownloading) {
                            if (selectedList.size() == adapter.getDataList().size()) {
                                allChoiceText.setText(R.string.cancel_all_choice);
                                isAllSelected = true;
                            } else {
                                allChoiceText.setText(R.string.all_choice);
                                isAllSelected = false;
                            }
                            if (selectedList.size() > 0) {
                                deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                            } else {
                                deleteText.setTextColor(getResources().getColor(R.color.color_333333));
                            }

                        } else {
                            // When the downloading row is also selected it counts as one extra row
                            // in the all-selected check, and the delete button stays red whatever
                            // selectedList holds.
                            if (selectedList.size() + 1 == adapter.getDataList().size()) {
                                allChoiceText.setText(R.string.cancel_all_choice);
                                isAllSelected = true;
                            } else {
                                allChoiceText.setText(R.string.all_choice);
                                isAllSelected = false;
                            }
                            deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                        }
                    } else {
                        if (isDeletingDownloading) {
                            deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                        } else {
                            deleteText.setTextColor(getResources().getColor(R.color.color_333333));
                        }
                    }
                    notifyAdapter();
                } else {
                    //播放页面
                    currentClickTime = System.currentTimeMillis();
                    if (currentClickTime - lastClickTime >= 1500) {
                        lastClickTime = currentClickTime;
                        // A series opens its episode screen unless every finished episode has a
                        // nonzero expiry in the past, which shows the expired toast instead. If
                        // getFinishedList returns nothing, the tap does nothing.
                        if (downloadInfo.is_type == 2) {
                            List<VideoDownloadInfo> mFinishedList = PumpkinGlobal.getInstance().mloadOperator.getFinishedList(downloadInfo.video_id);
                            long downloadCompletedTime = 0;
                            if (mFinishedList != null && mFinishedList.size() > 0) {
                                int downloadFinish = 0;
                                for (int i = 0; i < mFinishedList.size(); i++) {
                                    try {
                                        downloadCompletedTime = mFinishedList.get(i).movie_download_complete_time;
                                        if (downloadCompletedTime != 0 && downloadCompletedTime < System.currentTimeMillis()) {
                                            downloadFinish++;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (downloadFinish == mFinishedList.size()) {
                                    ToastUtil.showToast(R.string.click_past_cache_movie_tip, 2000);
                                } else {
                                    isJumpPending = true;
                                    Intent intent = new Intent(CacheMoviesActivity.this, TeleplayCacheSwipActivity.class);
                                    intent.putExtra("TELEPLAY_ID", downloadInfo.video_id);
                                    intent.putExtra("SEASON_NAME", downloadInfo.name);
                                    CacheMoviesActivity.this.startActivity(intent);
                                }
                            }
                        } else {
                            try {
                                long downloadCompletedTime = downloadInfo.movie_download_complete_time;
                                File mFile = null;
                                cn.telbero.cinema.utils.Log.e("CacheMoviesActivity", "1111111downloadCompletedTime:" + downloadCompletedTime);
                                // A zero expiry marks entries without an expiry time; they skip
                                // the expiry check and go straight to the file checks below.
                                if (downloadCompletedTime != 0) {
                                    //新版本有过期时间
                                    if (downloadCompletedTime < System.currentTimeMillis()) {
                                        // 已过期
                                        ToastUtil.showToast(R.string.click_past_cache_movie_tip, 2000);
                                        notifyAdapter();
                                    } else {
                                        List<VideoDownloadInfo> downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                                        // The file is found by matching downloadUrl over all
                                        // records; if several match, the last one wins. A missing
                                        // record or a missing file shows the deleted-cache toast.
                                        for (VideoDownloadInfo taskInfo : downloadCacheInfos) {
                                            if (taskInfo.downloadUrl.equals(downloadInfo.downloadUrl)) {
                                                mFile = taskInfo.saveFile;
                                            }
                                        }
                                        if (mFile == null || !mFile.exists()) {
                                            // 文件的不存在，可能已经被删除
                                            ToastUtil.cancelToast();
                                            ToastUtil.showToast(R.string.cache_delete, 2000);
                                            return;
                                        } else {
                                            // A file whose record shows fewer bytes downloaded
                                            // than the file size is treated as incomplete and is
                                            // not played.
                                            if (downloadInfo.fileSize > downloadInfo.downloadSize) {
                                                ToastUtil.cancelToast();
                                                ToastUtil.showToast(R.string.cache_download_error, 2000);
                                                return;
                                            } else {
                                                // The row is marked watched before playback starts.
                                                // The player gets InitParams built from this row
                                                // with source value 4, plus CATEGORY_ID "-4" and
                                                // FROM_PAGE_CODE "X29" in the bundle.
                                                adapter.getDataList().get(position).isWatch = true;
                                                notifyAdapter();
                                                isJumpPending = true;
                                                MovieDetailEntity data = DataUtils.getMovieDetailEntity(downloadInfo);
                                                InitParams playerParams = new InitParams(data.movie_id, adapter.getDataList().get(position).season_id, adapter.getDataList().get(position).teleplay_episode_id, adapter.getDataList().get(position).is_type, adapter.getDataList().get(position).teleplayIndex, 4);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("PLAYER_PARAMS", playerParams);
                                                bundle.putString("CATEGORY_ID", "-4");
                                                bundle.putString("FROM_PAGE_CODE", "X29");
                                                Intent intent = new Intent(CacheMoviesActivity.this, HorizontalActivity.class);
                                                intent.putExtra("PLAYER_BUNDLE_PARAMS", bundle);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                } else {
                                    //老版本可以直接播放
                                    cn.telbero.cinema.utils.Log.e("CacheMoviesActivity", "老版本");
                                    List<VideoDownloadInfo> downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                                    for (VideoDownloadInfo taskInfo : downloadCacheInfos) {
                                        if (taskInfo.downloadUrl.equals(downloadInfo.downloadUrl)) {
                                            mFile = taskInfo.saveFile;
                                        }
                                    }
                                    if (mFile == null || !mFile.exists()) {
                                        // 文件的不存在，可能已经被删除
                                        ToastUtil.cancelToast();
                                        ToastUtil.showToast(R.string.cache_delete, 2000);
                                        return;
                                    } else {
                                        if (downloadInfo.fileSize > downloadInfo.downloadSize) {
                                            ToastUtil.cancelToast();
                                            ToastUtil.showToast(R.string.cache_download_error, 2000);
                                            return;
                                        } else {
                                            adapter.getDataList().get(position).isWatch = true;
                                            notifyAdapter();
                                            isJumpPending = true;
                                            MovieDetailEntity data = DataUtils.getMovieDetailEntity(downloadInfo);
                                            InitParams playerParams = new InitParams(data.movie_id, adapter.getDataList().get(position).season_id, adapter.getDataList().get(position).teleplay_episode_id, adapter.getDataList().get(position).is_type, adapter.getDataList().get(position).teleplayIndex, 4);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("CATEGORY_ID", "-4");
                                            bundle.putString("FROM_PAGE_CODE", "X29");
                                            bundle.putSerializable("PLAYER_PARAMS", playerParams);
                                            Intent intent = new Intent(CacheMoviesActivity.this, HorizontalActivity.class);
                                            intent.putExtra("PLAYER_BUNDLE_PARAMS", bundle);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        movieList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only firstVisiblePos is read elsewhere: MSG_UPDATE_PROGRESS uses it to find the
                // on-screen view of row 0.
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                visibleCount = layoutManager.getChildCount();
            }
        });

        // The first load is staged and then posted. The rows appear only once the handler runs
        // MSG_REFRESH_DATA, after onCreate returns.
        loadCacheData();
        uiHandler.sendEmptyMessage(MSG_REFRESH_DATA);

    }

    /**
     * 更新内存信息
     */
    private void updateMemoryInfo() {

        // Storage entries whose path contains "usb" in any letter case are dropped from the
        // device's storage list. The lower-case check already covers "Usb".
        ArrayList<StorageBean> data = StorageUtils.getStorageData(this);
        List<StorageBean> removeList = new ArrayList<StorageBean>();
        boolean hasSdcardPath = false;
        if (data != null && data.size() > 0) {
            for (StorageBean storageBean : data) {
                if (storageBean.getPath().toLowerCase().contains("usb".toLowerCase()) || storageBean.getPath().contains("Usb")) {
                    removeList.add(storageBean);
                }
            }
            data.removeAll(removeList);

            for (StorageBean storageBean : data) {
                if (storageBean.getRemovable()) {
                    hasSdcardPath = true;
                }
            }
        }
        long totalSize = 0;
        long availableSize = 0;
        // moviePathType 0 measures the internal movie save path, and any other value measures the
        // SD card path.
        if (LoginUserManager.getInstance().moviePathType == 0) {
            //内存
            totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSavePath);
            availableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSavePath);
        } else {
            //SD卡
            totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSDSavePath);
            availableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSDSavePath);
        }
        long useSize = totalSize - availableSize;
        // The used percentage is truncated to an int. For example, 64 GB total and 8 GB available
        // give 56/64 = 87.5%, shown as 87. A zero total gives NaN, which the int cast turns into
        // 0.
        float progressNum = ((float) useSize / totalSize) * 100;
        int progressPercent = (int) progressNum;
        // Up to 90 percent uses the normal bar drawable; 91 and above switch to the other drawable
        // as a warning.
        if (progressPercent <= 90) {
            memoryProgress.setProgressDrawable(getResources().getDrawable(R.drawable.memory_show_progress_bg));
        } else {
            memoryProgress.setProgressDrawable(getResources().getDrawable(R.drawable.play_seekbar_background));
        }
        memoryProgress.setProgress(progressPercent);
        memoryRemindText.setText(getResources().getString(R.string.memory_reminder, StorageUtils.fmtSpace(useSize), StorageUtils.fmtSpace(availableSize)));
    }

    /**
     * Rebuilds finishedList as the full row list: finished titles with duplicates removed, plus
     * one or more unfinished tasks inserted at index 0. It clears the adapter and selection first,
     * so it must be followed by MSG_REFRESH_DATA to show anything.
     */
    private void loadCacheData() {
        if (finishedList != null) {
            finishedList.clear();
        }

        if (adapter.getDataList() != null) {
            adapter.getDataList().clear();
        }

        if (selectedList != null) {
            selectedList.clear();
        }

        finishedList = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();
        unfinishedList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
        // With no finished and no unfinished records, only the empty view is requested and
        // finishedList is left as returned.
        if ((finishedList == null || finishedList.size() == 0) && (unfinishedList == null || unfinishedList.size() == 0)) {
            uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
            return;
        }

        // unfinishedCount is the number of unfinished tasks. It is shown on row 0 through
        // isNotFinishNum here and again on each progress broadcast.
        unfinishedCount = unfinishedList.size();
        if (finishedList != null && finishedList.size() > 0) {
            //去除同一个ID的重复
            if (finishedList != null && finishedList.size() > 0) {
                finishedList = removeDuplicateFinished(finishedList);
            }
            //电视剧在设置里面显示的已下载个数
            for (VideoDownloadInfo finish : finishedList) {
                // Each finished title gets its finished-episode count, finished size and watch
                // state looked up by video_id. For a movie these come from the same per-id
                // queries.
                finish.isDownloadTeleplayNum = PumpkinGlobal.getInstance().mloadOperator.getFinishedCounts(finish.video_id);
            }
            //电视剧在设置里面显示的已下载大小
            for (VideoDownloadInfo finish : finishedList) {
                finish.isDownloadTeleplaySize = PumpkinGlobal.getInstance().mloadOperator.getFinishedSize(finish.video_id);
            }
            for (VideoDownloadInfo finish : finishedList) {
                finish.isWatch = PumpkinGlobal.getInstance().mloadOperator.getWatchState(finish.video_id);
            }
        }

        if (unfinishedList != null && unfinishedList.size() > 0) {
            boolean isInsert = false;
            // Picking row 0 goes in priority order. First come tasks in state 1 while
            // DownloadManager is downloading; each of them is inserted at index 0, so with two,
            // the later one in the list ends up first.
            boolean isCancel = DownloadManager.getInstance().isDownloading();
            if (isCancel) {
                for (VideoDownloadInfo info : unfinishedList) {
                    if (info.getState() == 1) {
                        finishedList.add(0, info);
                        isInsert = true;
                    }
                }
            }
            if (!isInsert) {

                // Next comes the task whose URL matches the saved DOWNLOAD_MOVIE_TAG, as long as
                // it is not in state 4. The first match wins.
                String tag = SPUtils.getInstance().getString("DOWNLOAD_MOVIE_TAG");
                if (tag != null && !"".equals(tag)) {
                    for (VideoDownloadInfo info : unfinishedList) {
                        if (info.downloadUrl.equals(tag) && info.getState() != 4) {
                            finishedList.add(0, info);
                            isInsert = true;
                            break;
                        }
                    }
                }
            }
            // Then the first task in state 6, then state 0, then state 8. Each pass runs only when
            // the earlier passes inserted nothing, and each stops at its first match.
            if (!isInsert) {

                for (VideoDownloadInfo info : unfinishedList) {
                    if (info.state == 6) {
                        finishedList.add(0, info);
                        isInsert = true;
                        break;
                    }
                }
            }

            if (!isInsert) {

                for (VideoDownloadInfo info : unfinishedList) {
                    if (info.state == 0) {
                        finishedList.add(0, info);
                        isInsert = true;
                        break;
                    }
                }
            }

            if (!isInsert) {

                for (VideoDownloadInfo info : unfinishedList) {
                    if (info.state == 8) {
                        finishedList.add(0, info);
                        isInsert = true;
                        break;
                    }
                }
            }

            // The last fallback takes the first task that is not in state 4. isInsert is not
            // needed after this pass.
            if (!isInsert) {

                for (VideoDownloadInfo info : unfinishedList) {
                    if (info.state != 4) {
                        finishedList.add(0, info);
                        break;
                    }
                }
            }
        }

        // The unfinished count is attached only when row 0 really is an unfinished task, so a
        // finished row 0 never shows it.
        if (finishedList != null && finishedList.size() > 0) {
            if (finishedList.get(0).getState() != 4) {
                finishedList.get(0).isNotFinishNum = unfinishedCount;
            }
        }
    }

    /**
     * 去除相同id的已经完成的视频
     */
    private ArrayList<VideoDownloadInfo> removeDuplicateFinished(List<VideoDownloadInfo> finishedList2) {
        // Keeps the first state-4 entry for each video_id and every entry that is not in state 4,
        // in input order. For example, [A(4), A(4), B(1), A(1)] becomes [A(4), B(1), A(1)]. The
        // scan is quadratic in the list size.
        ArrayList<VideoDownloadInfo> finishedLists = new ArrayList<VideoDownloadInfo>();
        boolean isData = false;
        for (VideoDownloadInfo finished : finishedList2) {
            if (finished.state == 4) {
                isData = false;
                for (VideoDownloadInfo videFish : finishedLists) {
                    if (videFish.video_id == finished.video_id && videFish.state == 4) {
                        isData = true;
                        break;
                    }
                }
                if (!isData) {
                    finishedLists.add(finished);
                }
            } else {
                finishedLists.add(finished);
            }

        }
        return finishedLists;
    }

    /**
     * 刷新适配器数据
     */
    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加多条数据
     */
    private void appendData(List<VideoDownloadInfo> dataList) {
        // Appends the staged rows to whatever the adapter already holds. Callers clear the adapter
        // list first, through loadCacheData, to avoid duplicates.
        adapter.addAll(dataList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_allchoice:
                // Select-all marks every row for deletion. Rows not in state 4 set
                // isDeletingDownloading instead of going into selectedList, matching how single
                // taps track the downloading row.
                if (!isAllSelected) {
                    isAllSelected = true;
                    selectedList.clear();
                    for (VideoDownloadInfo finish : adapter.getDataList()) {
                        finish.isDelete = true;
                        if (finish.getState() != 4) {
                            isDeletingDownloading = true;
                        } else {
                            selectedList.add(finish);
                        }
                    }
                    allChoiceText.setText(R.string.cancel_all_choice);
                    deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                } else {
                    // Cancel-all clears isDelete on every row along with both selection trackers.
                    isAllSelected = false;
                    isDeletingDownloading = false;
                    for (VideoDownloadInfo finish : adapter.getDataList()) {
                        finish.isDelete = false;
                    }
                    if (selectedList != null) {
                        selectedList.clear();
                    }
                    allChoiceText.setText(R.string.all_choice);
                    deleteText.setTextColor(getResources().getColor(R.color.color_333333));
                }
                notifyAdapter();
                VCLogGlobal.getInstance().setActionLog("M16");
                break;
            case R.id.txt_delete:
                // With everything selected, deletion goes through a confirmation dialog, and only
                // a confirm posts MSG_DELETE_ALL, which wipes all records and files.
                if (isAllSelected) {
                    final ConfirmDialog dialog = new ConfirmDialog(this, R.string.case_delete_all_reminder, R.string.continue_operate, R.string.cancel);
                    dialog.show();
                    dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void onBack() {
                            dialog.dismiss();
                        }

                        @Override
                        public void doConfirm() {
                            VCLogGlobal.getInstance().setActionLog("M5");
                            uiHandler.sendEmptyMessage(MSG_DELETE_ALL);
                        }

                        @Override
                        public void doCancel() {
                            VCLogGlobal.getInstance().setActionLog("M4");
                        }
                    });
                } else {
                    // Nothing selected means nothing to delete, and the M15 log below is skipped
                    // as well.
                    if ((selectedList == null || selectedList.size() == 0) && !isDeletingDownloading) {
                        return;
                    }
                    showProgressDialog(CacheMoviesActivity.this);
                    // A selected downloading row leads only to cancel(10) here. The receiver maps
                    // a finished broadcast in state 10 to MSG_DELETE_FIRST_ITEM, which does that
                    // row's cleanup.
                    if (isDeletingDownloading) {
                        DownloadManager.getInstance().cancel(10);
                    }
                    List<VideoDownloadInfo> downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    // Both branches delete by video_id across every state-4 record. So a movie
                    // with several finished records under one id loses all of them, and a series
                    // loses all its finished episodes.
                    for (VideoDownloadInfo select : selectedList) {
                        if (select.is_type == 2) {
                            for (VideoDownloadInfo taskInfo : downloadCacheInfos) {
                                if (select.video_id == taskInfo.video_id && taskInfo.state == 4) {
                                    File file = taskInfo.saveFile;
                                    if (file != null && file.exists()) {
                                        file.delete();
                                    }
                                    PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(taskInfo.downloadUrl);
                                }
                            }
                        } else {
                            for (VideoDownloadInfo taskInfo : downloadCacheInfos) {
                                if (select.video_id == taskInfo.video_id && taskInfo.state == 4) {
                                    File file = taskInfo.saveFile;
                                    if (file != null && file.exists()) {
                                        file.delete();
                                    }
                                    PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(taskInfo.downloadUrl);
                                }
                            }
                        }
                    }

                    // Only rows in selectedList are removed here. The downloading row is never
                    // added to selectedList, so the only handling it gets in this branch is the
                    // cancel above.
                    for (VideoDownloadInfo select : selectedList) {
                        adapter.getDataList().remove(select);
                    }
                    isEditMode = false;
                    isAllSelected = false;
                    for (VideoDownloadInfo delete : adapter.getDataList()) {
                        delete.isRedact = false;
                        delete.isDelete = false;
                    }
                    selectedList.clear();
                    allChoiceText.setText(R.string.all_choice);
                    deleteText.setTextColor(getResources().getColor(R.color.color_444444));
                    rightText.setText(R.string.redact);
                    memoryLayout.setVisibility(View.VISIBLE);
                    redactLayout.setVisibility(View.GONE);
                    notifyAdapter();
                    updateMemoryInfo();
                    dismissProgressDialog();
                }
                VCLogGlobal.getInstance().setActionLog("M15");
                break;
            case R.id.close_delete_cache:
                deleteTipLayout.setVisibility(View.GONE);
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.txt_right:
                // Entering edit mode hides the memory bar, shows the select-all/delete bar and
                // sets isRedact on every row so the adapter draws checkboxes. Leaving it resets
                // all four selection fields and the row flags.
                if (!isEditMode) {
                    isEditMode = true;
                    rightText.setText(R.string.cancel);
                    memoryLayout.setVisibility(View.GONE);
                    redactLayout.setVisibility(View.VISIBLE);
                    isDeletingDownloading = false;
                    for (VideoDownloadInfo redact : adapter.getDataList()) {
                        redact.isRedact = true;
                    }
                } else {
                    isEditMode = false;
                    isAllSelected = false;
                    isDeletingDownloading = false;
                    if (selectedList != null) {
                        selectedList.clear();
                    }
                    allChoiceText.setText(R.string.all_choice);
                    deleteText.setTextColor(getResources().getColor(R.color.color_444444));
                    rightText.setText(R.string.redact);
                    memoryLayout.setVisibility(View.VISIBLE);
                    redactLayout.setVisibility(View.GONE);
                    for (VideoDownloadInfo redact : adapter.getDataList()) {
                        redact.isRedact = false;
                        redact.isDelete = false;
                    }
                }
                notifyAdapter();
                break;
        }
    }

    /**
     * Covers the three download-related actions that downloadReceiver handles.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(CACHE_SET_PROGRESS);
        myIntentFilter.addAction(CACHE_DOWNLOAD_FINISHED);
        myIntentFilter.addAction(NET_CHANGE_TO_WIFI);
        // 注册广播
        registerReceiver(downloadReceiver, myIntentFilter);
    }

    public void unregisterBoradcastReceiver() {
        unregisterReceiver(downloadReceiver);
        // The field is cleared after unregistering, so this method can run only once per instance;
        // a second call would pass null to unregisterReceiver.
        downloadReceiver = null;
    }

    /**
     * Counts progress broadcasts since the last onResume reset. Only the first one replaces row 0
     * outright.
     */
    private int progressUpdateCount = 0;
    /**
     * 接收下载进度、下载状态和网络切换的广播
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            String action = intent.getAction();
            // The task snapshot is read before the action is checked. The NET_CHANGE_TO_WIFI
            // broadcast does not use it.
            VideoDownloadInfo info = (VideoDownloadInfo) intent.getSerializableExtra("download");
            if (action.equals(CACHE_SET_PROGRESS)) {
                if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                    // After each reset, the first progress broadcast replaces row 0 with the
                    // broadcast task whatever its URL, so row 0 follows the task that is actually
                    // running. Later broadcasts update row 0 only when its URL matches.
                    if (progressUpdateCount < 1) {
                        progressUpdateCount++;
                        adapter.getDataList().set(0, info);
                    }
                    if (adapter.getDataList().get(0).downloadUrl.equals(info.downloadUrl)) {
                        // Only the display fields are copied into the existing row object, so
                        // flags set on it, such as isRedact or isDelete, survive progress updates.
                        adapter.getDataList().get(0).isNotFinishNum = unfinishedCount;
                        adapter.getDataList().get(0).setFileSize(info.getFileSize());
                        adapter.getDataList().get(0).setDownloadSize(info.getDownloadSize());
                        adapter.getDataList().get(0).setSpeed(info.getSpeed());
                        adapter.getDataList().get(0).setState(info.getState());
                        Message msg = uiHandler.obtainMessage();
                        msg.what = MSG_UPDATE_PROGRESS;
                        uiHandler.sendMessage(msg);
                    }
                }
            } else if (action.equals(CACHE_DOWNLOAD_FINISHED)) {
                // State changes are handled only for the task shown at row 0, matched by URL.
                // Broadcasts for other tasks are ignored.
                if (adapter.getDataList() != null && adapter.getDataList().size() > 0 &&
                        adapter.getDataList().get(0).downloadUrl.equals(info.downloadUrl)) {

                    adapter.getDataList().get(0).setFileSize(info.getFileSize());
                    adapter.getDataList().get(0).setDownloadSize(info.getDownloadSize());
                    adapter.getDataList().get(0).setSpeed(info.getSpeed());
                    adapter.getDataList().get(0).setState(info.getState());
                    Message msg = uiHandler.obtainMessage();
                    // Maps the broadcast state to a handler message: 2 error, 3 paused, 5 started,
                    // 6 no network, 7 storage full, 4 finished, 10 delete first item, 11 clear
                    // all. Any other state leaves what at 0, which no case handles.
                    if (info.getState() == 2) {

                        msg.what = MSG_DOWNLOAD_ERROR;
                    } else if (info.getState() == 3) {

                        msg.what = MSG_DOWNLOAD_PAUSED;
                    } else if (info.getState() == 5) {
                        // For the started state the downloaded size shown on row 0 is reset to 0.
                        adapter.getDataList().get(0).setDownloadSize(0);
                        msg.what = MSG_DOWNLOAD_STARTED;
                    } else if (info.getState() == 6) {
                        //当前无可用网络
                        msg.what = MSG_NET_DISCONNECTED;
                    } else if (info.getState() == 7) {
                        //SD卡内存已满
                        msg.what = MSG_STORAGE_FULL;
                    } else if (info.getState() == 4) {

                        msg.what = MSG_DOWNLOAD_FINISHED;
                    } else if (info.getState() == 10) {
                        msg.what = MSG_DELETE_FIRST_ITEM;
                    } else if (info.getState() == 11) {
                        msg.what = MSG_CLEAR_ALL_CACHE;
                    }
                    uiHandler.sendMessage(msg);
                }
            } else if (action.equals(NET_CHANGE_TO_WIFI)) {
                // If a download is already running when Wi-Fi returns, tasks are only made ready;
                // otherwise waiting tasks are also started.
                boolean isHasDownloading = intent.getBooleanExtra("ISDOWNLOADING", false);
                Message msg = uiHandler.obtainMessage();
                if (!isHasDownloading) {
                    msg.what = MSG_WIFI_CHANGED;
                } else {
                    msg.what = MSG_NET_TO_WIFI_CHECK;
                }
                uiHandler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause marks the screen for a reload in onResume, because downloads or deletions may
        // change while it is hidden.
        isJumpPending = true;
    }

    @Override
    public void onBackPressed() {
        cn.telbero.cinema.utils.Log.e(TAG, "isRedact:" + isEditMode);
        // Back first leaves edit mode and clears every selection flag; only a second back press
        // leaves the screen.
        if (isEditMode) {
            isEditMode = false;
            isAllSelected = false;
            isDeletingDownloading = false;
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                adapter.getDataList().get(i).isRedact = false;
                adapter.getDataList().get(i).isDelete = false;
            }
            allChoiceText.setText(R.string.all_choice);
            deleteText.setTextColor(getResources().getColor(R.color.color_444444));
            rightText.setText(R.string.redact);
            memoryLayout.setVisibility(View.VISIBLE);
            redactLayout.setVisibility(View.GONE);
            selectedList.clear();
            notifyAdapter();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // homeKeyReceiver is checked for null, but viewReceiver and downloadReceiver are
        // unregistered without a check, relying on onCreate having registered both.
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        unregisterBoradcastReceiver();
        // Clears Glide's in-memory image cache as the screen closes.
        Glide.get(this).clearMemory();
        VCLogGlobal.getInstance().setActionLog("M2", fromPageCode);
        unregisterReceiver(viewReceiver);
        // The static reference is cleared only if no newer instance has replaced it.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * 获取按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        cn.telbero.cinema.utils.Log.e(TAG, "dispatchKeyEvent--->keyCode:" + keyCode);
        // A back key press also sets isHomeKeyPressed. If the screen is resumed afterwards,
        // onResume then skips resetting the progress counters.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                isHomeKeyPressed = true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 广播接收者监听Home键
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        private static final String KEY_REASON = "reason";
        private static final String REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_CLOSE_SYSTEM_DIALOGS broadcasts whose reason extra is "homekey" set the
            // flag; other reasons are ignored.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(KEY_REASON);
                if (TextUtils.equals(reason, REASON_HOME_KEY)) {
                    isHomeKeyPressed = true;
                }
            }
        }
    }

    private class CacheViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than SHOW_CACHE_MOVIE_VIEW, meaning HIDE_CACHE_MOVIE_VIEW with the
            // registered filter, shows the spacer again.
            if (intent.getAction().equals("SHOW_CACHE_MOVIE_VIEW")) {
                // 显示
                cacheStubView.setVisibility(View.GONE);
            } else {
                cacheStubView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class CacheHandler extends Handler {
        /**
         * The weak reference keeps queued and delayed messages from holding the activity alive
         * after it closes.
         */
        private WeakReference<CacheMoviesActivity> activityRef;

        CacheHandler(CacheMoviesActivity activity) {
            activityRef = new WeakReference<CacheMoviesActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            CacheMoviesActivity cacheActivity = activityRef.get();
            // Messages that arrive after the activity is collected or finishing are dropped, so no
            // view is touched on a dying screen.
            if (cacheActivity == null || cacheActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_DATA:
                    // Most cases first remove pending messages with the same code. A burst of
                    // identical messages then collapses into the one being handled.
                    uiHandler.removeMessages(MSG_REFRESH_DATA);
                    if (finishedList != null) {

                        // If a reload happens while in edit mode, the new rows get isRedact and
                        // the edit bar is shown again, so the list stays in edit mode. Any
                        // downloading-row selection is reset.
                        if (isEditMode) {
                            cn.telbero.cinema.utils.Log.e(TAG, "ADD_UI_DATA----更新编辑状态");
                            isEditMode = true;
                            rightText.setText(R.string.cancel);
                            memoryLayout.setVisibility(View.GONE);
                            redactLayout.setVisibility(View.VISIBLE);
                            isDeletingDownloading = false;
                            for (VideoDownloadInfo redact : finishedList) {
                                redact.isRedact = true;
                            }
                        }
                        // The staged rows are moved into the adapter, and finishedList is emptied
                        // as soon as they are appended.
                        appendData(finishedList);
                        finishedList.clear();
                        notifyAdapter();
                    }
                    break;
                case MSG_UPDATE_PROGRESS:
                    uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
                    // Only the first two progress messages after each onResume reset rebuild the
                    // whole list. Later ones update the row 0 views directly to avoid rebinding
                    // every row.
                    if (refreshCount < 2) {
                        refreshCount++;
                        notifyAdapter();
                    }
                    // Row 0's child index is its adapter position minus the first visible
                    // position. When the list is scrolled so row 0 is off screen the index is
                    // negative, getChildAt returns null, and the views are not touched.
                    int line = 0 - firstVisiblePos;
                    downloadingItemView = movieList.getChildAt(line);
                    if (downloadingItemView != null) {
                        downloadSizeText = (TextView) downloadingItemView.findViewById(R.id.txt_filesize);
                        downloadProgress = (ProgressBar) downloadingItemView.findViewById(R.id.progressBar);
                        downloadSpeedText = (TextView) downloadingItemView.findViewById(R.id.txt_speed);
                        if (adapter.getDataList().size() > 0) {
                            if (downloadSizeText != null) {
                                if (adapter.getDataList().get(0).getFileSize() != 0) {
                                    // Once the speed line is visible, the size line shows the
                                    // speed and the speed line shows the sizes. Sizes are whole
                                    // MB, truncated: 52428800 of 734003200 bytes shows as 50 and
                                    // 700.
                                    if (downloadSpeedText.getVisibility() == View.VISIBLE) {
                                        downloadSizeText.setText(getResources().getString(R.string.cache_speed, adapter.getDataList().get(0).getSpeed() + ""));
                                    } else {
                                        downloadSizeText.setText(getResources().getString(R.string.cache_download_size, adapter.getDataList().get(0).getDownloadSize() / BYTES_PER_MB + "", adapter.getDataList().get(0).getFileSize() / BYTES_PER_MB + ""));
                                    }

                                }
                            }

                            if (downloadProgress != null) {
                                // ProgressBar takes int values, so sizes above Integer.MAX_VALUE
                                // are scaled down by 1024. A file of 3221225472 bytes gets a max
                                // of 3145728, and a 1 GB file stays in bytes.
                                int unit = adapter.getDataList().get(0).getFileSize() > Integer.MAX_VALUE ? 1024 : 1;
                                downloadProgress.setMax((int) (adapter.getDataList().get(0).getFileSize() / unit));
                                downloadProgress.setProgress((int) (adapter.getDataList().get(0).getDownloadSize() / unit));
                                downloadProgress.setVisibility(View.VISIBLE);
                            }

                            if (downloadSpeedText != null) {
                                downloadSpeedText.setText(getResources().getString(R.string.cache_download_size, adapter.getDataList().get(0).getDownloadSize() / BYTES_PER_MB + "", adapter.getDataList().get(0).getFileSize() / BYTES_PER_MB + ""));
                                downloadSpeedText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    updateMemoryInfo();
                    break;
                // Error and paused fall through to the started case, so all three refresh the list
                // and start the next waiting task.
                case MSG_DOWNLOAD_ERROR:
                    uiHandler.removeMessages(MSG_DOWNLOAD_ERROR);
                case MSG_DOWNLOAD_PAUSED:
                    uiHandler.removeMessages(MSG_DOWNLOAD_PAUSED);
                    // 继续执行下载开始的处理
                case MSG_DOWNLOAD_STARTED:
                    uiHandler.removeMessages(MSG_DOWNLOAD_STARTED);
                    notifyAdapter();
                    // The first record in state 0 replaces row 0 and is handed to DownloadManager;
                    // only one task is started per message.
                    List<VideoDownloadInfo> downloadInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    for (VideoDownloadInfo info : downloadInfos) {
                        if (info.getState() == 0 && adapter.getDataList().size() > 0) {

                            adapter.getDataList().set(0, info);
                            adapter.notifyItemChanged(0);
                            DownloadManager.getInstance().download(info);
                            break;
                        }
                    }
                    break;
                case MSG_NET_DISCONNECTED:
                    uiHandler.removeMessages(MSG_NET_DISCONNECTED);
                    // With no network, each waiting task in state 0 is moved to state 8, both in
                    // memory and in the stored record, so it is not started automatically.
                    List<VideoDownloadInfo> downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    for (VideoDownloadInfo taskInfo : downloadCacheInfos) {
                        if (taskInfo.getState() == 0) {
                            taskInfo.setState(8);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(taskInfo.getDownloadUrl(), 8);
                        }
                    }
                    notifyAdapter();
                    PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
                    isMobileNetAllowed = false;
                    // After one second the screen checks whether only a mobile network is present.
                    // After two seconds the no-network toast is shown only if that check failed
                    // and no network is valid.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (NetworkUtil.isOnlyMobileType(cacheActivity)) {
                                isMobileNetAllowed = true;
                            }
                        }
                    }, 1000);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isMobileNetAllowed) {
                                if (!NetworkUtil.isNetworkValidate(cacheActivity)) {
                                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                }
                            }
                        }
                    }, 2000);
                    break;
                case MSG_STORAGE_FULL:
                    uiHandler.removeMessages(MSG_STORAGE_FULL);
                    // Starts the first waiting task whose remaining bytes, file size minus
                    // downloaded size, fit on its target storage, and returns without the warning.
                    // Waiting tasks that do not fit are moved to state 8.
                    List<VideoDownloadInfo> downloadCacheInfo = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    for (VideoDownloadInfo taskInfo : downloadCacheInfo) {
                        if (taskInfo.getState() == 0 && FileUtils.isSdcardAvailable(taskInfo.getFullDir(), taskInfo.fileSize - taskInfo.downloadSize)) {
                            taskInfo.setState(1);
                            DownloadManager.getInstance().download(taskInfo);
                            notifyAdapter();
                            return;
                        } else {
                            if (taskInfo.getState() == 0 && !FileUtils.isSdcardAvailable(taskInfo.getFullDir(), taskInfo.fileSize - taskInfo.downloadSize)) {
                                taskInfo.setState(8);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(taskInfo.getDownloadUrl(), 8);
                            }
                        }
                    }
                    // The storage warning is shown only when no waiting task could be started.
                    WarnDialog warnDialog = new WarnDialog(cacheActivity, R.string.memory_not_enough, R.string.ok);
                    warnDialog.show();
                    notifyAdapter();
                    break;
                case MSG_DOWNLOAD_FINISHED:
                    uiHandler.removeMessages(MSG_DOWNLOAD_FINISHED);
                    // The list is rebuilt from storage after a finish. If the new row 0 is waiting
                    // in state 0 it is started first, and then the refresh message moves the rows
                    // into the adapter.
                    if (adapter.getDataList() != null) {
                        adapter.getDataList().clear();
                    }
                    loadCacheData();
                    if (finishedList.get(0).getState() == 0) {
                        finishedList.get(0).setState(1);
                        DownloadManager.getInstance().download(finishedList.get(0));
                    }

                    cn.telbero.cinema.utils.Log.e("CacheMoviesActivity", "DOWNLOAD_FINISH--------isRedact:" + isEditMode);
                    uiHandler.sendEmptyMessage(MSG_REFRESH_DATA);
                    break;
                case MSG_RESUME_DOWNLOAD:
                    uiHandler.removeMessages(MSG_RESUME_DOWNLOAD);
                    // Assumes a row 0 exists; it is marked state 1 before being handed to
                    // DownloadManager, matching how other start paths set the state.
                    adapter.getDataList().get(0).setState(1);
                    DownloadManager.getInstance().download(adapter.getDataList().get(0));
                    cacheActivity.notifyAdapter();
                    break;
                case MSG_SHOW_EMPTY:
                    uiHandler.removeMessages(MSG_SHOW_EMPTY);
                    // 显示空界面
                    rightText.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    isEditMode = false;
                    noNetImage.setImageResource(R.drawable.icon_cache_empty);
                    noNetText.setText(R.string.case_file_null);
                    movieList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                case MSG_DELETE_ALL:
                    uiHandler.removeMessages(MSG_DELETE_ALL);
                    if (adapter.getDataList().size() == 0) {
                        updateMemoryInfo();
                        return;
                    }
                    // If row 0 is actively downloading, deletion is left to cancel(11). The
                    // receiver maps a finished broadcast in state 11 to MSG_CLEAR_ALL_CACHE.
                    if ((adapter.getDataList().get(0).getState() == 1) && DownloadManager.getInstance().isDownloading()) {
                        DownloadManager.getInstance().cancel(11);
                    } else {
                        // With nothing running, every record's file and record are deleted here,
                        // then the whole table is cleared and the empty view is shown.
                        List<VideoDownloadInfo> downloadCacheListInfo = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                        for (VideoDownloadInfo taskInfo : downloadCacheListInfo) {
                            File file = taskInfo.saveFile;
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(taskInfo.downloadUrl);
                        }
                        PumpkinGlobal.getInstance().mloadOperator.deleteAllInfo();
                        adapter.getDataList().clear();
                        adapter.notifyDataSetChanged();
                        uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                    }
                    updateMemoryInfo();
                    break;
                case MSG_WIFI_CHANGED:
                    //网络切换至wifi下，继续下载
                    uiHandler.removeMessages(MSG_WIFI_CHANGED);
                    // Tasks in state 8 are set back to 0 and saved. Tasks in state 6 or 13 are
                    // restarted directly, and every such task is started, not just the first.
                    List<VideoDownloadInfo> downloadNetInfo = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    boolean isStartDown = false;
                    for (VideoDownloadInfo downInfo : downloadNetInfo) {
                        if (downInfo.getState() == 8) {
                            downInfo.setState(0);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(downInfo.getDownloadUrl(), 0);
                        }

                        if ((downInfo.getState() == 6) || (downInfo.getState() == 13)) {
                            downInfo.setState(1);
                            DownloadManager.getInstance().download(downInfo);
                            isStartDown = true;
                        }
                    }
                    // Only if nothing was restarted above, the first state-0 task is started. This
                    // includes tasks just moved from state 8 to 0 in the first loop.
                    if (!isStartDown) {
                        for (VideoDownloadInfo downInfo : downloadNetInfo) {
                            if (downInfo.getState() == 0) {
                                downInfo.setState(1);
                                DownloadManager.getInstance().download(downInfo);
                                break;
                            }
                        }
                    }
                    notifyAdapter();
                    break;
                case MSG_NET_TO_WIFI_CHECK:
                    uiHandler.removeMessages(MSG_NET_TO_WIFI_CHECK);
                    // A download is already running, so state-8 tasks are only moved back to 0
                    // when their remaining bytes fit on their storage. Nothing is started here.
                    List<VideoDownloadInfo> downloadInfo = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    if (downloadInfo != null && downloadInfo.size() > 0) {
                        for (VideoDownloadInfo info : downloadInfo) {
                            if (info.getState() == 8) {
                                boolean isEnoughSpace = FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize());
                                if (isEnoughSpace) {
                                    info.setState(0);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);
                                }
                            }
                        }
                    }
                    notifyAdapter();
                    break;
                case MSG_DELETE_FIRST_ITEM:
                    //删除正在下载的数据
                    uiHandler.removeMessages(MSG_DELETE_FIRST_ITEM);
                    // Assumes row 0 exists. It removes that row and then deletes the file and
                    // record of every task not in state 4, the same cleanup as a direct delete of
                    // the downloading row.
                    adapter.getDataList().remove(0);
                    adapter.notifyItemRemoved(0);
                    List<VideoDownloadInfo> deleteInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    for (VideoDownloadInfo taskInfo : deleteInfos) {
                        if (taskInfo.state != 4) {
                            File file = taskInfo.saveFile;
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(taskInfo.downloadUrl);
                        }
                    }
                    updateMemoryInfo();
                    if (adapter.getDataList().size() == 0) {
                        uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                    }
                    break;
                case MSG_CLEAR_ALL_CACHE:
                    uiHandler.removeMessages(MSG_CLEAR_ALL_CACHE);
                    List<VideoDownloadInfo> downloadList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    // Wipes every record and file, clears the adapter and the saved
                    // DOWNLOAD_MOVIE_TAG, and then shows the empty view.
                    for (VideoDownloadInfo taskInfo : downloadList) {
                        File file = taskInfo.saveFile;
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(taskInfo.downloadUrl);
                    }
                    PumpkinGlobal.getInstance().mloadOperator.deleteAllInfo();
                    adapter.getDataList().clear();
                    SPUtils.getInstance().deleteData("DOWNLOAD_MOVIE_TAG");
                    adapter.notifyDataSetChanged();
                    updateMemoryInfo();
                    uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                    break;
                case MSG_FIRST_ENTER_TIP:
                    uiHandler.removeMessages(MSG_FIRST_ENTER_TIP);
                    // The first-visit tip is shown once. After showing it,
                    // FIRST_ENTER_CACHE_TIP_CODE is saved as true, so later messages do nothing.
                    if (!SPUtils.getInstance().getBoolean("FIRST_ENTER_CACHE_TIP_CODE")) {
                        ToastUtil.showToast(R.string.case_enter_first_tip, 3000);
                        SPUtils.getInstance().saveBoolean("FIRST_ENTER_CACHE_TIP_CODE", true);
                    }
                    break;
            }
        }
    }
}
