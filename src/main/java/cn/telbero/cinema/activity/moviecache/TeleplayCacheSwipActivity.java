/*
 * Lists the finished downloads of one teleplay, chosen by the id passed in the intent, and lets
 * the user play, delete or bulk-delete them while a bar shows storage use. Loading goes through
 * the handler: onRefresh clears the adapter and posts MSG_REFRESH, and the handler fetches the
 * finished list from mloadOperator, sorts it by season then episode index, and hands it to the
 * adapter. Edit mode is kept in isRedacting, isAllChoice, selectedList and each item's isRedact
 * and isDelete flags. Every way out of edit mode resets all of these together. Deletes remove the
 * saved file and then the download record, which is keyed by downloadUrl.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.moviecache.adapter.TeleplayAdapter;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.customdialog.ConfirmDialog;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 剧集缓存
 */

public class TeleplayCacheSwipActivity extends PumpkinBaseActivity implements View.OnClickListener {

    /**
     * Hidden when a SHOW_CACHE_VIEW broadcast arrives and shown on the other registered action,
     * HIDE_CACHE_VIEW.
     */
    private View cacheViewStub;
    private ImageView leftButton;
    private TextView topTitle;
    private TextView rightButton;
    private LRecyclerView recyclerView;
    private View emptyView = null;
    private ImageView noNetImage;
    private TextView noNetText;
    private RelativeLayout contentLayout;
    private LinearLayout redactLayout;
    private TextView allChoiceText;
    private TextView deleteText;
    private RelativeLayout memoryLayout;
    private ProgressBar memoryProgressBar;
    private TextView memoryRemindText;
    private CacheViewReceiver cacheReceiver;
    private LinearLayoutManager layoutManager;

    /**
     * While true, pull-to-refresh is ignored and tapping an item toggles its selection instead of
     * starting playback.
     */
    private boolean isRedacting = false;//当前是否在编辑状态
    /**
     * True only when selectedList holds every item in the adapter; it sends the delete button to
     * the confirmation dialog and the MSG_DELETE path instead of the per-item loop.
     */
    private boolean isAllChoice = false;//当前是否全选

    /**
     * A missing TELEPLAY_ID extra leaves this at 0, and that value is still passed to
     * getFinishedList.
     */
    private int teleplayId = 0;
    private String seasonName = "";
    /**
     * Staging list: sortDownloadList replaces it with a freshly loaded list, and the handler
     * empties it again once its contents have been passed to addToAdapter.
     */
    private List<VideoDownloadInfo> downloadList = new ArrayList<VideoDownloadInfo>();
    /**
     * Items the user marked for deletion in edit mode. Its size is compared with the adapter list
     * size to decide the select-all state and the delete button colour.
     */
    private ArrayList<VideoDownloadInfo> selectedList = new ArrayList<VideoDownloadInfo>();
    private TeleplayAdapter adapter = null;
    private LRecyclerViewAdapter lRecyclerViewAdapter = null;


    /**
     * Set when onRefresh posts a load and cleared by the handler after refreshComplete, so a
     * second pull cannot start an overlapping load.
     */
    private boolean isRefreshing = false;
    /**
     * Message codes handled by ActivityHandler. Each handler case removes any queued copies of its
     * own code first.
     */
    private static final int MSG_REFRESH = 82000;
    private static final int MSG_DELETE = 82001;
    private ActivityHandler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_swip);
        // Must run before initView, because initView puts seasonName into the title.
        readIntentExtras();

        initView();
    }

    private void readIntentExtras() {
        teleplayId = getIntent().getIntExtra("TELEPLAY_ID", 0);
        seasonName = getIntent().getStringExtra("SEASON_NAME");
    }


    /**
     * Binds the views, starts in normal mode with the edit button labelled, fills the storage bar,
     * and wraps TeleplayAdapter in LRecyclerViewAdapter. Later full redraws go through the wrapper
     * in notifyDataChanged.
     */
    private void initView() {

        cacheViewStub = findViewById(R.id.cache_view_stub);
        leftButton = (ImageView) findViewById(R.id.left_button);
        topTitle = (TextView) findViewById(R.id.top_title_content);
        rightButton = (TextView) findViewById(R.id.txt_right);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        recyclerView = (LRecyclerView) findViewById(R.id.movieListview);

        redactLayout = (LinearLayout) findViewById(R.id.ll_redact);
        allChoiceText = (TextView) findViewById(R.id.txt_allchoice);
        deleteText = (TextView) findViewById(R.id.txt_delete);

        memoryLayout = (RelativeLayout) findViewById(R.id.rl_show_memory);
        memoryProgressBar = (ProgressBar) findViewById(R.id.memory_progressBar);
        memoryRemindText = (TextView) findViewById(R.id.txt_memory_remind);

        emptyView = findViewById(R.id.empty_view);
        noNetImage = (ImageView) findViewById(R.id.no_net_imageView);
        noNetText = (TextView) findViewById(R.id.no_net_fillView);

        leftButton.setVisibility(View.VISIBLE);
        topTitle.setText("" + seasonName);
        rightButton.setText(R.string.redact);
        rightButton.setVisibility(View.VISIBLE);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        allChoiceText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        // Needs memoryProgressBar and memoryRemindText to be bound already, which the findViewById
        // calls above do.
        refreshMemoryInfo();

        adapter = new TeleplayAdapter(this);
        adapter.setDataList(downloadList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing in edit mode would clear the adapter and discard the selection flags,
                // so it is skipped, as is a pull while a load is still pending.
                if (isRefreshing || isRedacting)
                    return;
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                adapter.clear();
                lRecyclerViewAdapter.notifyDataSetChanged();
                isRefreshing = true;
                // The actual reload happens when the handler receives this message; until then the
                // list stays empty.
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        });
        adapter.setOnItemClickListener(new TeleplayAdapter.OnTeleplayItemListener() {
            @Override
            public void onDeleteClick(int position) {
                // position indexes the inner adapter's own list, which is the same list the remove
                // call below changes.
                VideoDownloadInfo info = adapter.getDataList().get(position);
                // Picks the action log code. A nonzero completion time earlier than now logs
                // "M25". A future completion time or zero logs "M1". For example, a completion
                // time of 1000 when the clock reads 2000 logs "M25".
                if (info.movie_download_complete_time != 0L) {
                    if (info.movie_download_complete_time < System.currentTimeMillis()) {
                        VCLogGlobal.getInstance().setActionLog("M25", info.teleplay_episode_id + "");
                    } else {
                        VCLogGlobal.getInstance().setActionLog("M1", info.teleplay_episode_id + "");
                    }
                } else {
                    VCLogGlobal.getInstance().setActionLog("M1", info.teleplay_episode_id + "");
                }

                // The file on disk is removed first, then the download record is deleted by its
                // downloadUrl tag, so the entry does not come back on the next load.
                File file = info.saveFile;
                if (file != null && file.exists()) {
                    file.delete();
                }
                PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(info.downloadUrl);
                adapter.getDataList().remove(position);
                adapter.notifyItemRemoved(position);
                // Rows after the removed one shift up and are rebound. For example, with 5 items,
                // removing position 1 leaves 4 items and rebinds the range (1, 3). Removing
                // position 4 leaves size 4, which equals position, so no range is rebound.
                if (position != adapter.getDataList().size()) { // 如果移除的是最后一个，忽略
                    adapter.notifyItemRangeChanged(position, adapter.getDataList().size() - position);
                }
                notifyDataChanged();
                // The storage bar is recomputed because deleting the file changed the free space.
                refreshMemoryInfo();
                // Deleting the last episode closes the screen, since there is nothing left to
                // show.
                if (adapter.getDataList().size() == 0) {
                    finish();
                }
            }

            @Override
            public void onItemViewClick(final VideoDownloadInfo info, int position) {
                VCLogGlobal.getInstance().setActionLog("M6", info.video_id + "|" + info.teleplay_episode_id);
                // In edit mode a tap toggles the item in and out of selectedList and flips its
                // isDelete flag, which the adapter can draw from.
                if (isRedacting) {
                    if (info.isDelete) {
                        info.isDelete = false;
                        selectedList.remove(info);
                    } else {
                        info.isDelete = true;
                        selectedList.add(info);
                    }
                    if (selectedList.size() > 0) {
                        // Red when at least one item is selected, grey when the selection is
                        // empty.
                        deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                    } else {
                        deleteText.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                    // For example, with 3 items, selecting the third one makes the sizes 3 and 3,
                    // so the button switches to cancel-all.
                    if (selectedList.size() == adapter.getDataList().size()) {
                        isAllChoice = true;
                        allChoiceText.setText(R.string.cancel_all_choice);
                    } else {
                        isAllChoice = false;
                        allChoiceText.setText(R.string.all_choice);
                    }
                    notifyDataChanged();
                } else {
                    try {
                        // A zero completion time counts as never expiring and goes the same way as
                        // an unexpired one, to the playback checks in the else branch.
                        if (info.movie_download_complete_time != 0L) {
                            if (info.movie_download_complete_time < System.currentTimeMillis()) {
                                //缓存已过期，仅提示
                                ToastUtil.showToast(R.string.click_past_cache_movie_tip, 2000);
                                notifyDataChanged();
                            } else {
                                // The record is fetched again by downloadUrl to get its current
                                // full directory. The file-exists check applies only when some
                                // bytes were downloaded, so an entry with downloadSize 0 skips it.
                                VideoDownloadInfo videoDownloadInfo = PumpkinGlobal.getInstance().mloadOperator.getSingleDownloadInfo(info.downloadUrl);
                                File saveFile = null;
                                if (videoDownloadInfo.getFullDir() != null) {
                                    saveFile = new File(videoDownloadInfo.getFullDir());
                                }
                                //判断视频文件是否存在
                                if (info.downloadSize > 0 && (saveFile == null || !saveFile.exists())) {//大于零才判断是不是被删除
                                    ToastUtil.showToast(R.string.cache_delete, 2000);
                                    return;
                                }

                                // A declared size larger than the downloaded size means the cache
                                // is incomplete, so playback is refused. For example, fileSize 500
                                // and downloadSize 400 shows the error toast.
                                if (info.fileSize > info.downloadSize) {
                                    ToastUtil.cancelToast();
                                    ToastUtil.showToast(R.string.cache_download_error, 2000);
                                    return;
                                }

                                // Episode fields are read from the adapter list at the tapped
                                // position, and the player receives them as a serialized
                                // InitParams inside the PLAYER_BUNDLE_PARAMS bundle.
                                MovieDetailEntity movieEntity = DataUtils.getMovieDetailEntity(info);
                                InitParams params = new InitParams(movieEntity.movie_id, adapter.getDataList().get(position).season_id, adapter.getDataList().get(position).teleplay_episode_id, adapter.getDataList().get(position).is_type, adapter.getDataList().get(position).teleplayIndex, 4);
                                Bundle bundle = new Bundle();
                                bundle.putString("CATEGORY_ID", "-4");
                                bundle.putString("FROM_PAGE_CODE", "X29");
                                bundle.putSerializable("PLAYER_PARAMS", params);
                                startActivity(new Intent(TeleplayCacheSwipActivity.this, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));
                                // Marks the episode as watched in memory and redraws the list so
                                // the row can reflect it.
                                info.hasSaw = 1;
                                notifyDataChanged();
                            }
                        } else {
                            // Same checks and launch as the unexpired branch above, for entries
                            // whose completion time is zero.
                            VideoDownloadInfo videoDownloadInfo = PumpkinGlobal.getInstance().mloadOperator.getSingleDownloadInfo(info.downloadUrl);
                            File saveFile = null;
                            if (videoDownloadInfo.getFullDir() != null) {
                                saveFile = new File(videoDownloadInfo.getFullDir());
                            }
                            //判断视频文件是否存在
                            if (info.downloadSize > 0 && (saveFile == null || !saveFile.exists())) {//大于零才判断是不是被删除
                                ToastUtil.showToast(R.string.cache_delete, 2000);
                                return;
                            }

                            if (info.fileSize > info.downloadSize) {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.cache_download_error, 2000);
                                return;
                            }

                            MovieDetailEntity movieEntity = DataUtils.getMovieDetailEntity(info);
                            InitParams params = new InitParams(movieEntity.movie_id, adapter.getDataList().get(position).season_id, adapter.getDataList().get(position).teleplay_episode_id, adapter.getDataList().get(position).is_type, adapter.getDataList().get(position).teleplayIndex, 4);
                            Bundle bundle = new Bundle();
                            bundle.putString("CATEGORY_ID", "-4");
                            bundle.putString("FROM_PAGE_CODE", "X29");
                            bundle.putSerializable("PLAYER_PARAMS", params);
                            startActivity(new Intent(TeleplayCacheSwipActivity.this, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));
                            info.hasSaw = 1;
                            notifyDataChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Shows the refresh indicator at startup. The list is filled only once MSG_REFRESH is
        // handled, and onRefresh is where that message is posted.
        recyclerView.setRefreshing(true);
        // Registered here and unregistered in onDestroy. It listens only for the two cache-view
        // actions.
        cacheReceiver = new CacheViewReceiver();
        IntentFilter f = new IntentFilter();
        f.addAction("SHOW_CACHE_VIEW");
        f.addAction("HIDE_CACHE_VIEW");
        registerReceiver(cacheReceiver, f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //发送缓存广播，隐藏缓存icon
        sendBroadcast(new Intent("SHOW_CACHE_VIEW"));
    }

    /**
     * 刷新内存信息
     */
    private void refreshMemoryInfo() {
        // Storage entries whose path contains "usb" in any letter case are dropped from the list.
        // The sizes shown come only from the save path chosen below.
        ArrayList<StorageBean> storageBeans = StorageUtils.getStorageData(this);
        List<StorageBean> removeList = new ArrayList();
        if (storageBeans != null && storageBeans.size() > 0) {//获取有效的sd卡信息
            for (StorageBean bean : storageBeans) { // 分类 usb和内置sd卡
                if (bean.getPath().toLowerCase().contains("usb".toLowerCase()) || bean.getPath().contains("Usb")) {
                    removeList.add(bean);
                }
            }
            storageBeans.removeAll(removeList);
            for (final StorageBean storageBean : storageBeans) {
                storageBean.getRemovable();
            }
        }
        // 根据当前状态设置使用 usb 还是nand
        long totleSize;
        long AvailableSize;
        // moviePathType 0 measures movieSavePath; any other value measures movieSDSavePath.
        if (LoginUserManager.getInstance().moviePathType == 0) {
            //固定目录下大小
            totleSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSavePath);
            AvailableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSavePath);
        } else {
            //固定目录下大小
            totleSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSDSavePath);
            AvailableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSDSavePath);
        }

        long usedSize = totleSize - AvailableSize;
        // The used share is truncated to an int percent. For example, a total of 100 and available
        // 8 give used 92 and progress 92. A total of 0 gives 0/0f, which is NaN, and casting NaN
        // to int gives 0.
        int progress = (int) ((usedSize / ((float) totleSize)) * 100);
        // Up to and including 90 percent uses the normal drawable; above that, the alternate one.
        if (progress <= 90) {
            memoryProgressBar.setProgressDrawable(getResources().getDrawable(
                    R.drawable.memory_show_progress_bg));
        } else {
            memoryProgressBar.setProgressDrawable(getResources().getDrawable(
                    R.drawable.play_seekbar_background));
        }

        memoryProgressBar.setProgress(progress);
        // Formats the reminder from the used and available byte counts through fmtSpace.
        memoryRemindText.setText(getResources().getString(R.string.memory_reminder, StorageUtils.fmtSpace(usedSize), StorageUtils.fmtSpace(AvailableSize)));
    }

    /**
     * 设置集数的顺序
     */
    private void sortDownloadList() {
        // Replaces downloadList with the finished list for teleplayId, then sorts it in place.
        downloadList = PumpkinGlobal.getInstance().mloadOperator.getFinishedList(teleplayId);
        Collections.sort(downloadList, new Comparator<VideoDownloadInfo>() {
            @Override
            public int compare(VideoDownloadInfo o1, VideoDownloadInfo o2) {//对数据进行升序排列，按照季和集的顺序进行排列
                return compareDownloadInfo(o1, o2);
            }

            public int compareDownloadInfo(VideoDownloadInfo o1, VideoDownloadInfo o2) {
                // Ascending by season_number, then by teleplayIndex within a season. For example,
                // seasons 2 and 1 give 1, and season 1 index 3 against season 1 index 5 gives -1.
                // Full ties give 0, and Collections.sort is stable, so tied entries keep their
                // loaded order.
                int sort = 0;
                int value1 = o1.season_number;
                int value2 = o2.season_number;

                sort = value1 > value2 ? 1 : sort;
                sort = value1 < value2 ? -1 : sort;

                if (value1 == value2) {//如果第一规则相同,按照第二项属性排序
                    int value3 = o1.teleplayIndex;
                    int value4 = o2.teleplayIndex;
                    sort = value3 > value4 ? 1 : sort;
                    sort = value3 < value4 ? -1 : sort;
                }
                return sort;
            }
        });
    }

    /**
     * Notifies the wrapper rather than the inner adapter, so the wrapper's rows and item rows are
     * redrawn together.
     */
    private void notifyDataChanged() {
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addToAdapter(List<VideoDownloadInfo> list) {
        adapter.addAll(list);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_allchoice:
                // Selecting all clears any partial selection first, so no item is added twice,
                // then marks and adds every item.
                if (!isAllChoice) {
                    isAllChoice = true;
                    if (selectedList != null && selectedList.size() > 0) {
                        selectedList.clear();
                    }
                    for (VideoDownloadInfo info : adapter.getDataList()) {
                        info.isDelete = true;
                        selectedList.add(info);
                    }
                    allChoiceText.setText(R.string.cancel_all_choice);
                    deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                } else {
                    // Deselecting all clears every item's flag and empties selectedList.
                    isAllChoice = false;
                    for (VideoDownloadInfo info : adapter.getDataList()) {
                        info.isDelete = false;
                        selectedList.remove(info);
                    }
                    if (selectedList != null && selectedList.size() > 0) {
                        selectedList.clear();
                    }
                    allChoiceText.setText(R.string.all_choice);
                    deleteText.setTextColor(getResources().getColor(R.color.color_333333));
                }
                notifyDataChanged();
                VCLogGlobal.getInstance().setActionLog("M16");
                break;
            case R.id.txt_delete:
                VCLogGlobal.getInstance().setActionLog("M15");
                // With everything selected, deletion waits for confirmation and runs in the
                // handler on MSG_DELETE. The early return skips the per-item loop and keeps edit
                // mode until the handler finishes the activity.
                if (isAllChoice) {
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
                            handler.sendEmptyMessage(MSG_DELETE);
                        }

                        @Override
                        public void doCancel() {
                            VCLogGlobal.getInstance().setActionLog("M4");
                        }
                    });
                    return;
                }

                // Deletes each selected file and its record, then removes the item from the
                // adapter list by equals. Any items left stay on screen.
                for (VideoDownloadInfo info : selectedList) {
                    File file = info.saveFile;
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(info.downloadUrl);
                    adapter.getDataList().remove(info);
                }
                // Leaves edit mode with the same resets as the cancel button, then brings the
                // storage bar back and recomputes it.
                isRedacting = false;
                isAllChoice = false;
                for (VideoDownloadInfo info : adapter.getDataList()) {
                    info.isRedact = false;
                    info.isDelete = false;
                }
                if (selectedList != null && selectedList.size() > 0) {
                    selectedList.clear();
                }
                allChoiceText.setText(R.string.all_choice);
                deleteText.setTextColor(getResources().getColor(R.color.color_444444));
                rightButton.setText(R.string.redact);
                memoryLayout.setVisibility(View.VISIBLE);
                redactLayout.setVisibility(View.GONE);
                refreshMemoryInfo();
                notifyDataChanged();
                break;
            case R.id.left_button://返回按钮
                finish();
                break;
            case R.id.txt_right://右侧标题文字
                // Entering edit mode sets isRedact on every item so the adapter can show selection
                // controls. The storage bar is swapped for the edit bar.
                if (!isRedacting) {
                    isRedacting = true;
                    for (VideoDownloadInfo info : adapter.getDataList()) {
                        info.isRedact = true;
                    }
                    rightButton.setText(R.string.cancel);
                    memoryLayout.setVisibility(View.GONE);
                    redactLayout.setVisibility(View.VISIBLE);
                } else {
                    // Cancelling clears both mode flags, every item flag and the selection, and
                    // restores the button labels.
                    isRedacting = false;
                    isAllChoice = false;
                    for (VideoDownloadInfo info : adapter.getDataList()) {
                        info.isRedact = false;
                        info.isDelete = false;
                    }
                    if (selectedList != null && selectedList.size() > 0) {
                        selectedList.clear();
                    }
                    allChoiceText.setText(R.string.all_choice);
                    deleteText.setTextColor(getResources().getColor(R.color.color_444444));
                    rightButton.setText(R.string.redact);
                    memoryLayout.setVisibility(View.VISIBLE);
                    redactLayout.setVisibility(View.GONE);
                }
                notifyDataChanged();
                break;
            default:
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //广播接收器，切换缓存入口的显示
    private class CacheViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter admits only two actions, so anything other than SHOW_CACHE_VIEW here is
            // HIDE_CACHE_VIEW.
            if (intent.getAction().equals("SHOW_CACHE_VIEW")) {
                cacheViewStub.setVisibility(View.GONE);
            } else {
                cacheViewStub.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Clears Glide's in-memory image cache, then unregisters the receiver that was registered
        // in initView.
        Glide.get(this).clearMemory();
        super.onDestroy();
        unregisterReceiver(cacheReceiver);
    }

    /**
     * Holds the activity only through a weak reference, and drops a message if the activity is
     * gone or finishing.
     */
    private class ActivityHandler extends Handler {
        private WeakReference<TeleplayCacheSwipActivity> activityRef;

        ActivityHandler(TeleplayCacheSwipActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final TeleplayCacheSwipActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH:
                    // Any other queued refresh is discarded, so back-to-back pulls load only once.
                    handler.removeMessages(MSG_REFRESH);
                    sortDownloadList();
                    if (activity.isRefreshing) {
                        activity.adapter.clear();
                    }
                    // The adapter is cleared again before adding only when this load came from
                    // onRefresh. downloadList is then emptied, since it only carries data into
                    // addToAdapter.
                    activity.addToAdapter(downloadList);
                    if (activity.isRefreshing) {
                        activity.isRefreshing = false;
                        activity.recyclerView.refreshComplete();
                    }
                    downloadList.clear();
                    RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataChanged();

                    break;
                case MSG_DELETE:
                    handler.removeMessages(MSG_DELETE);
                    // Confirmed delete-all: every item's file and record are removed, the list is
                    // cleared, the storage bar is recomputed, and the screen closes.
                    for (VideoDownloadInfo info : adapter.getDataList()) {
                        File f = info.saveFile;
                        if (f != null && f.exists()) {
                            f.delete();
                        }
                        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(info.downloadUrl);
                    }
                    adapter.getDataList().clear();
                    activity.notifyDataChanged();
                    refreshMemoryInfo();
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
