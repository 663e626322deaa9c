/*
 * Shows the unfinished video downloads and runs them as a queue in which one item is meant to
 * download at a time. Download progress and state changes arrive as broadcasts. The receiver
 * copies the values into the adapter item with the same download URL and turns each state code
 * into a message for DownloadHandler. On the main thread, the handler starts the next waiting item
 * through DownloadManager, saves state codes through mloadOperator and switches the bottom bar
 * between pause-all and start-all. User taps either cancel the active download with a target state
 * code, which comes back as a broadcast, or set that state directly and post the same message when
 * nothing is downloading. The list is reloaded from storage on create and on each resume after a
 * pause, and the screen finishes once the list is empty.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.moviecache.adapter.DownloadMoviesAdapter;
import cn.telbero.cinema.moviedownload.DownloadManager;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.utils.FileUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CacheConfirmDialog;
import cn.telbero.cinema.view.customdialog.ConfirmDialog;
import cn.telbero.cinema.view.customdialog.WarnDialog;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 缓存管理页面
 */
public class DownloadingMoviesActivity extends PumpkinBaseActivity implements View.OnClickListener {

	/**
	 * Broadcast action whose "download" extra carries the latest file size, downloaded size, speed
	 * and state for one URL; the receiver turns it into MSG_UPDATE_PROGRESS for each matching row.
	 */
	public static final String DOWNLOAD_SET_PROGRESS = "DOWNLOAD_SET_PROGRESS";// 设置进度

	/**
	 * Every state change from the download side arrives under this action, not only completion;
	 * the receiver branches on the state code in the "download" extra to choose the handler
	 * message.
	 */
	public static final String DOWNLOAD_DOWNLOAD_FINISHED = "DOWNLOAD_DOWNLOAD_FINISHED";// 下载完成

	/**
	 * Broadcast action whose boolean extra "ISDOWNLOADING" chooses between MSG_NET_CHANGE_TO_WIFI
	 * (nothing downloading) and MSG_NET_CHANGE_DOWNLOADING (a download is running).
	 */
	public static final String DOWNLOAD_NET_CHANGE_TO_WIFI = "DOWNLOAD_NET_CHANGE_TO_WIFI";// wifi网络变更
	private static final String TAG = "DownloadingActivity";

	/**
	 * Static handle to the live instance, set in onCreate and onResume and cleared in onDestroy
	 * only while it still points at this instance, so destroying an older instance does not wipe a
	 * newer one.
	 */
	public static DownloadingMoviesActivity activity;
	public static DownloadingMoviesActivity getActivity() {
		return activity;
	}
	/**
	 * 加载数据
	 */
	private final static int MSG_LOAD_LIST = 81000;

	/**
	 * 更新进度
	 */
	private static final int MSG_UPDATE_PROGRESS = 81001;

	/**
	 * 下载暂停
	 */
	private static final int MSG_DOWNLOAD_PAUSED = 81002;

	/**
	 * 下载等待
	 */
	private static final int MSG_DOWNLOAD_WAITING = 81003;

	/**
	 * 下载失败
	 */
	private static final int MSG_DOWNLOAD_ERROR = 81004;

	/**
	 * 删除内容
	 */
	private static final int MSG_FILE_DELETED = 81005;

	/**
	 * wifi to mobile
	 */
	private static final int MSG_WIFI_TO_MOBILE = 81006;

	/**
	 * sapce_not enough
	 */
	private static final int MSG_SPACE_NOT_ENOUGH = 81007;

	/**
	 * 下载完成
	 */
	private static final int MSG_DOWNLOAD_FINISH = 81008;

	/**
	 * 非wifi网络开始下载
	 */
	private static final int MSG_MOBILE_DOWNLOAD = 81009;

	/**
	 * 非wifi网络确认
	 */
	private static final int MSG_MOBILE_DOWNLOAD_CONFIRM = 81010;

	/**
	 * 网络切换到wifi
	 */
	private static final int MSG_NET_CHANGE_TO_WIFI = 81011;



	/**
	 * 网络重新切换wifi，接着下载
	 */
	private static final int MSG_NET_CHANGE_DOWNLOADING = 810012;

	/**
	 * 下载中删除暂停等待的
	 */
	private static final int MSG_DELETE_DOWNLOADING = 81013;

	/**
	 * MSG_DELETE_ALL
	 */
	private static final int MSG_DELETE_ALL = 81014;

	/**
	 * 全部暂停
	 */
	private static final int MSG_ALL_PAUSE = 81015;
	/**
	 * 未使用到的msg
	 */
	private static final int MSG_UNUSED = 88004;

	private ImageView backButton;// 返回

	private TextView titleText;// title


	private TextView redactButton;// 编辑

	private RecyclerView recyclerView;

	private LinearLayout redactLayout;// 编辑栏
	private TextView allChoiceText;// 全选

	private TextView deleteText;// 删除

	private LinearLayout downloadControlLayout;// 下载控制栏
	private ImageView downloadIcon;

	private TextView downloadRemindText; // 下载状态提示文字

	/**
	 * Filled from storage by getDownloadData, copied into the adapter by MSG_LOAD_LIST and then
	 * emptied there; after loading, the adapter's list is the working copy every other method
	 * reads and changes.
	 */
	private List<VideoDownloadInfo> noFinishedList = new ArrayList<VideoDownloadInfo>();// 未完成的列表

	/**
	 * Rows marked for deletion in edit mode; the item click, select-all, cancel and back paths
	 * keep it in step with each item's isDelete flag, and it must be cleared whenever those flags
	 * are reset.
	 */
	private List<VideoDownloadInfo> selectedList = new ArrayList<VideoDownloadInfo>();// 选中的列表

	/**
	 * Index of the row the user last asked to start while another was downloading;
	 * MSG_DOWNLOAD_WAITING and MSG_MOBILE_DOWNLOAD start the row at this index once the running
	 * download has been moved aside. -1 means none, and both handlers skip an index that is out of
	 * range.
	 */
	private int downloadingPosition = -1;
	private DownloadMoviesAdapter adapter = null;

	/**
	 * True between tapping the edit button and cancelling, deleting or pressing back; while true,
	 * item taps toggle selection instead of starting or pausing downloads.
	 */
	private boolean redacting = false;// 判断正在编辑

	/**
	 * Decides what the delete button does: true asks for confirmation and posts MSG_DELETE_ALL,
	 * false deletes only the rows in selectedList at once.
	 */
	private boolean allChosen = false;// 判断是否全选
	/**
	 * Picks the meaning of a tap on the bottom control bar: false pauses everything, true starts
	 * downloading again; every branch that changes it also swaps the bar's icon and text to match.
	 */
	private boolean allPaused = false;// 是否所有任务都已经暂停，默认未暂停
	/**
	 * Bytes per megabyte, used for whole-megabyte size text through integer division, e.g.
	 * 5,242,880 / 1048576 = 5, while 1,000,000 bytes shows as 0.
	 */
	private int unitSize = 1048576;//1024 * 1024单位

	/**
	 * Every UI update from broadcasts and taps goes through this handler; it is created during
	 * field initialisation on the main thread, so its messages run on the main looper and touch
	 * views safely.
	 */
	private DownloadHandler uiHandler = new DownloadHandler(this);//handler

	/**
	 * Set by MSG_WIFI_TO_MOBILE to whether only mobile data is connected; the runnable it posts
	 * reads it two seconds later so the no-network toast is skipped on mobile data.
	 */
	private boolean onlyMobileNet = false;
	/**
	 * Reset to 0 each time a download is started; the first MSG_UPDATE_PROGRESS after that moves
	 * any other row still in state 1 back to waiting, then raises the counter so later progress
	 * updates skip that sweep.
	 */
	private int progressCounter = 0;

	private TextView movieSizeText = null;

	private ProgressBar downloadProgressBar = null;

	private TextView speedText = null;

	/**
	 * Shared by swipe delete, item tap and the control bar, so any two of these within 1500 ms of
	 * each other count as one tap; only accepted taps move this time forward.
	 */
	private long lastClickTime = 0;// 视频列表上一次被点击时的系统时间
	private long currentClickTime = 0;// 视频列表当前一次被点击时的系统时间
	/**
	 * Set in onPause and consumed in onResume, so the list is reloaded when the user comes back
	 * but not on the first resume after onCreate, which has already loaded it.
	 */
	private boolean needRefresh = false;// 判断是否需要刷新数据


	/**
	 * Public handler for other code to post to; a message with what 50000 is forwarded to
	 * uiHandler as MSG_MOBILE_DOWNLOAD_CONFIRM, and returning false lets the base handleMessage
	 * run afterwards, which is empty here.
	 */
	public Handler handler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			// Any other message code posted to this handler is ignored.
			if(msg.what == 50000){
				uiHandler.sendEmptyMessage(MSG_MOBILE_DOWNLOAD_CONFIRM);
			}
			return false;
		}
	});

	private int selectedPosition;//选中的条目
	private VideoDownloadInfo selectedInfo;//选中的下载信息
	private LinearLayoutManager layoutManager;
	/**
	 * Updated only from the scroll listener; MSG_UPDATE_PROGRESS subtracts it from a row index to
	 * find the on-screen child view, and it stays 0 until the list is first scrolled.
	 */
	private int firstVisiblePosition;//RecyclerView第一个可见位置
	private int lastVisiblePosition;//RecyclerView最后一个可见位置
	private int childCount;//RecyclerView屏幕中可见子条目个数
	
	/**
	 * Registered in onCreate and removed in onDestroy. It changes the matching adapter items in
	 * place, so the rows already hold the new values when the posted message is handled.
	 */
	private  BroadcastReceiver downloadReceiver = new BroadcastReceiver() {//广播接收者 设置进度、下载完成、网络变换

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			VideoDownloadInfo info = (VideoDownloadInfo) intent.getSerializableExtra("download");
			// Every row whose URL matches is updated and gets its own MSG_UPDATE_PROGRESS with its
			// index in arg1; the handler drops queued duplicates first, so a burst is drawn once.
			if (action.equals(DOWNLOAD_SET_PROGRESS)) {
				for(int i = 0;i< adapter.getDataList().size();i++){
					if(adapter.getDataList().get(i).getDownloadUrl().equals(info.getDownloadUrl())){
						adapter.getDataList().get(i).setFileSize(info.getFileSize());
						adapter.getDataList().get(i).setDownloadSize(info.getDownloadSize());
						adapter.getDataList().get(i).setSpeed(info.getSpeed());
						adapter.getDataList().get(i).setState(info.getState());
						Message messsage = uiHandler.obtainMessage();
						messsage.what = MSG_UPDATE_PROGRESS;
						if (i != -1) {
							messsage.arg1 = i;
						}
						uiHandler.sendMessage(messsage);
					}
				}
				
			} else if (action.equals(DOWNLOAD_DOWNLOAD_FINISHED)) {
				// Remembers the last row with the broadcast URL; when no row matches it stays -1
				// and arg1 is left at the message default.
				int downloadingIndex = -1;
				for(int i = 0;i< adapter.getDataList().size();i++){
					if(adapter.getDataList().get(i).getDownloadUrl().equals(info.getDownloadUrl())){
						adapter.getDataList().get(i).setFileSize(info.getFileSize());
						adapter.getDataList().get(i).setDownloadSize(info.getDownloadSize());
						adapter.getDataList().get(i).setSpeed(info.getSpeed());
						adapter.getDataList().get(i).setState(info.getState());
						downloadingIndex = i;
					}
				}
				// Each known state code maps to one handler message, and codes not listed here
				// post nothing. Most are delayed by 300 ms, while file-deleted, space-not-enough
				// and delete are sent at once; e.g. state 4 for the row at index 2 posts
				// MSG_DOWNLOAD_FINISH with arg1 2 after 300 ms.
				Message msg = uiHandler.obtainMessage();
				if (info.getState() == 2) {// 暂停
					Log.e("moyun", "DOWNLOAD_DOWNLOAD_FINISHED-----111111111");
					msg.what = MSG_DOWNLOAD_PAUSED;
					uiHandler.sendMessageDelayed(msg,300);
				} else if (info.getState() == 0) {// 等待
					Log.e("moyun", "DOWNLOAD_DOWNLOAD_FINISHED-----2222222222");
					msg.what = MSG_DOWNLOAD_WAITING;
					uiHandler.sendMessageDelayed(msg,300);
				}else if (info.getState() == 8) {
					Log.e("moyun", "DOWNLOAD_DOWNLOAD_FINISHED-----33333333333");
					// Code 8 is the mobile-only waiting state that the item-tap and start paths
					// use when only mobile data is available.
					msg.what = MSG_MOBILE_DOWNLOAD;
					uiHandler.sendMessageDelayed(msg,300);
					
				} else if (info.getState() == 3) {// 下载失败
					Log.e("moyun", "DOWNLOAD_DOWNLOAD_FINISHED-----44444444444444");
					msg.what = MSG_DOWNLOAD_ERROR;
					uiHandler.sendMessageDelayed(msg,300);
				} else if (info.getState() == 5) {// 文件已删除
					Log.e("moyun", "DOWNLOAD_DOWNLOAD_FINISHED-----555555555");
					msg.what = MSG_FILE_DELETED;
					uiHandler.sendMessage(msg);
				} else if (info.getState() == 6) {// wifi切换为流量或无网
					Log.e("moyun", "DOWNLOAD_DOWNLOAD_FINISHED-----6666666666");
					msg.what = MSG_WIFI_TO_MOBILE;
					uiHandler.sendMessageDelayed(msg,300);
				} else if(info.getState() == 7){// 空间不足
					Log.e("moyun", "DOWNLOAD_DOWNLOAD_FINISHED-----777777777777");
					msg.what = MSG_SPACE_NOT_ENOUGH;
					uiHandler.sendMessage(msg);
				} else if (info.getState() == 4) {// 下载完成
					Log.e("moyun", "DOWNLOAD_DOWNLOAD_FINISHED-----88888888888");
					msg.what = MSG_DOWNLOAD_FINISH;
					if (downloadingIndex != -1) {
						msg.arg1 = downloadingIndex;
					}
					uiHandler.sendMessageDelayed(msg,300);
				} else if (info.getState() == 9) {// 删除
					Log.e("moyun", "DOWNLOAD_DOWNLOAD_FINISHED-----9999999999");
					msg.what = MSG_DELETE_DOWNLOADING;
					if (downloadingIndex != -1) {
						msg.arg1 = downloadingIndex;
					}
					uiHandler.sendMessage(msg);
				}else if (info.getState() == 12) {// 全部暂停
					Log.e("moyun", "DOWNLOAD_DOWNLOAD_FINISHED-----000000000");
					msg.what = MSG_ALL_PAUSE;
					uiHandler.sendMessageDelayed(msg,300);
				}

			}else if (action.equals(DOWNLOAD_NET_CHANGE_TO_WIFI)) {
				
				// Defaults to false when the extra is missing, which selects the path that may
				// start a download.
				boolean isDownloading = intent.getBooleanExtra("ISDOWNLOADING", false);
				Message messsage = uiHandler.obtainMessage();
				if(!isDownloading){
					messsage.what = MSG_NET_CHANGE_TO_WIFI;
				}else{
					messsage.what = MSG_NET_CHANGE_DOWNLOADING;
				}
				
				uiHandler.sendMessage(messsage);
			}
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {//创建
		// Order matters: the layout must be set before initView looks up views, and initView loads
		// the data, so the receiver is registered only after the list exists. Broadcasts sent
		// before registration are not received.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloading);
		activity = DownloadingMoviesActivity.this;
		initView();
		registerBoradcastReceiver();
	}

	@Override
	protected void onResume() {//重新获取资焦点
		super.onResume();
		activity = this;
		// Reloads from storage after any pause, because other screens or the download side may
		// have changed states or removed entries while this screen was hidden.
		if (needRefresh) {
			needRefresh = false;
			getDownloadData();
		}
	}

	/**
	 * 方法说明：初始化控件
	 */
	private void initView() {
		// Looks up the view fields that the later handlers and click paths use; each later use
		// depends on these lookups having run.
		backButton = (ImageView) findViewById(R.id.left_button);
		titleText = (TextView) findViewById(R.id.top_title_content);

		redactButton = (TextView) findViewById(R.id.txt_right);
		recyclerView = (RecyclerView) findViewById(R.id.downloadListview);
		redactLayout = (LinearLayout) findViewById(R.id.ll_redact);
		allChoiceText = (TextView) findViewById(R.id.txt_allchoice);
		deleteText = (TextView) findViewById(R.id.txt_delete);
		downloadControlLayout = (LinearLayout) findViewById(R.id.ll_download_control);
		downloadIcon = (ImageView) findViewById(R.id.img_download_icon);
		downloadRemindText = (TextView) findViewById(R.id.txt_download_remind);
		backButton.setVisibility(View.VISIBLE);
		titleText.setText(R.string.video_cache_title);
		redactButton.setText(R.string.redact);
		redactButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		redactButton.setOnClickListener(this);
		allChoiceText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		downloadControlLayout.setOnClickListener(this);
		// The adapter must exist before getDownloadData runs at the end of this method, because
		// that method clears the adapter's list and MSG_LOAD_LIST fills it.
		adapter = new DownloadMoviesAdapter(this);
		recyclerView.setAdapter(adapter);
		// Kept final so the scroll listener can read first and last visible positions from the
		// same manager that lays out the list.
		final LinearLayoutManager manager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(manager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// These positions are cached on each scroll and used later by MSG_UPDATE_PROGRESS
				// to map a row index to its child view.
				firstVisiblePosition = manager.findFirstVisibleItemPosition();
				lastVisiblePosition = manager.findLastVisibleItemPosition();
				childCount = manager.getChildCount();
				int itemCount = manager.getItemCount();
			}
		});

		// Item callbacks from the adapter: onDelete comes from the row's delete action and
		// onDownloadItemView from a tap on the row.
		adapter.setOnItemClickListener(new DownloadMoviesAdapter.onSwipeListener() {
			@Override
			public void onDelete(int pos) {//停止、删除
				currentClickTime = System.currentTimeMillis();
				Log.i("DDDDD", "(currentClickTime - lastClickTime <= 1500):" + ((currentClickTime - lastClickTime <= 1500) ? true : false));
				// Returns when pos is past the end, or when less than or equal to 1500 ms has
				// passed since the last accepted tap; lastClickTime is moved forward only after
				// this check, so rejected taps do not extend the wait.
				if (pos >= adapter.getDataList().size() || currentClickTime - lastClickTime <= 1500)
					return;
				// Logs the video id for rows with is_type 1 and the episode id for every other
				// type.
				if (adapter.getDataList().get(pos).is_type == 1) {//电影
					VCLogGlobal.getInstance().setActionLog("M8",adapter.getDataList().get(pos).video_id+"");
				} else{
					VCLogGlobal.getInstance().setActionLog("M8",adapter.getDataList().get(pos).teleplay_episode_id+"");
				}

				lastClickTime = currentClickTime;
				Log.i("DDDDD", "(lastClickTime:" + lastClickTime);

				// Deleting the running row: when DownloadManager is active it is cancelled with
				// code 9, and the receiver turns the state 9 report into MSG_DELETE_DOWNLOADING,
				// which removes the row and starts the next waiting one.
				if (adapter.getDataList().get(pos).getState() == 1) {//正在下载
					if (DownloadManager.getInstance().isDownloading()) {
						DownloadManager.getInstance().cancel(9);
					} else {
						// With no active transfer, the row is marked 9 in memory and in storage,
						// and the same delete message is posted directly with the row index.
						adapter.getDataList().get(pos).setState(9);
						PumpkinGlobal.getInstance().mloadOperator.updateState(adapter.getDataList().get(pos).getDownloadUrl(),9); // 更新状态

						Message messsage = uiHandler.obtainMessage();
						messsage.what = MSG_DELETE_DOWNLOADING;
						messsage.arg1 = pos;
						uiHandler.sendMessage(messsage);
					}
				} else {
					// Rows that are not downloading are removed at once: the saved file, the
					// stored record and the row. The screen finishes when no rows remain.
					File saveFile = adapter.getDataList().get(pos).saveFile;
					if (saveFile != null && saveFile.exists()) {
						saveFile.delete();
					}
					PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(adapter.getDataList().get(pos).downloadUrl);
					adapter.getDataList().remove(pos);
					adapter.notifyItemRemoved(pos);

					if (adapter.getDataList().size() == 0) {
						finish();
					}
					refreshAdapter();
				}
			}

			@Override
			public void onDownloadItemView(VideoDownloadInfo videoDownloadInfo, int pos) {//点击监听
				Log.i("DDDDD", "(lastClickTime:" + lastClickTime);
				Log.e("moyun","fileSize======>"+videoDownloadInfo.fileSize);
				if (pos >= adapter.getDataList().size())
					return;
				VCLogGlobal.getInstance().setActionLog("M14");
				// In edit mode a tap toggles the row's isDelete flag and keeps selectedList in
				// step.
				if (redacting) {//正在编辑选中
					if (adapter.getDataList().get(pos).isDelete) {
						adapter.getDataList().get(pos).isDelete = false;
						selectedList.remove(adapter.getDataList().get(pos));
					} else {
						adapter.getDataList().get(pos).isDelete = true;
						selectedList.add(adapter.getDataList().get(pos));
					}

					// Compares the selected count with the row count, e.g. 3 of 3 selected sets
					// allChosen and the cancel-all text, so the delete button takes the
					// confirm-all path.
					if (selectedList.size() >= adapter.getDataList().size()) {
						allChosen = true;
						allChoiceText.setText(R.string.cancel_all_choice);
					} else {
						allChosen = false;
						allChoiceText.setText(R.string.all_choice);
					}

					// The delete text turns red only while at least one row is selected.
					if (selectedList != null && selectedList.size() > 0) {
						deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
					} else {
						deleteText.setTextColor(getResources().getColor(R.color.color_333333));
					}
					refreshAdapter();
				} else {
					// Outside edit mode a tap starts or pauses a download, so it needs a network
					// connection; without one only a toast is shown.
					if (NetworkUtil.isNetworkValidate(DownloadingMoviesActivity.this)) {//网络是否连接
						currentClickTime = System.currentTimeMillis();
						if (currentClickTime - lastClickTime < 1500) {
							return;
						}
						selectedPosition = pos;
						selectedInfo = videoDownloadInfo;
						lastClickTime = currentClickTime;
						Log.e("moyun","videoDownloadInfo.getState():"+selectedInfo.getState());
						// Tapping the running row pauses it with state 2. When the manager is
						// active, the cancel comes back as state 2 and MSG_DOWNLOAD_PAUSED, which
						// then starts the first waiting row.
						if (selectedInfo.getState() == 1) {//正在下载
							if (DownloadManager.getInstance().isDownloading()) {
								DownloadManager.getInstance().cancel(2);//停止
							} else {
								selectedInfo.setState(2);
								PumpkinGlobal.getInstance().mloadOperator.updateState(selectedInfo.getDownloadUrl(),2);
								uiHandler.sendEmptyMessage(MSG_DOWNLOAD_PAUSED);
							}
						} else {
							Log.e("moyun", "4444444444");

							// Before starting a download, cached entries are counted by type:
							// finished entries and unfinished entries, each read from storage.
							List<VideoDownloadInfo> downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();
							List<VideoDownloadInfo> downloadNofinishedInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();

							int downloadCacheMovieNum = 0;//完成的电影缓存个数
							int downloadCacheTeleplayNum = 0;//完成的电视剧缓存个数
							if(downloadCacheInfos != null){
								Log.e("DownloadingActivity", "downloadCacheInfos--size:"+downloadCacheInfos.size());
								for(int i=0;i<downloadCacheInfos.size();i++){
									if(downloadCacheInfos.get(i).is_type == 1){//电影
										downloadCacheMovieNum++;
									}
								}
								// Every entry whose is_type is not 1 counts as a teleplay.
								downloadCacheTeleplayNum = downloadCacheInfos.size() - downloadCacheMovieNum;

								Log.e("DownloadingActivity","downloadCacheMovieNum:"+downloadCacheMovieNum+";"
										+"downloadCacheTeleplayNum："+downloadCacheTeleplayNum);
							}

							int noFinishDownloadCacheMovieNum = 0;//未完成的电影缓存个数
							int noFinishDownloadCacheTeleplayNum = 0;//未完成的电视剧缓存个数
							if(downloadNofinishedInfos != null){
								Log.e("DownloadingActivity", "downloadNofinishedInfos---size"+downloadNofinishedInfos.size());
								for(int i=0;i<downloadNofinishedInfos.size();i++){
									if(downloadNofinishedInfos.get(i).is_type == 1){//电影
										noFinishDownloadCacheMovieNum++;
									}
								}
								noFinishDownloadCacheTeleplayNum = downloadNofinishedInfos.size() - noFinishDownloadCacheMovieNum;


							    // For each unfinished entry with is_type 2, one is subtracted for
							    // each finished entry with the same video_id, so a series that is
							    // already cached is not counted twice. E.g. finished holds series
							    // A and unfinished holds A and B: unfinished teleplays are 2 − 1 =
							    // 1, and the total is 1 + 1 = 2.
							    for(int i=0;i<downloadNofinishedInfos.size();i++){//utils表是未完成电影的数据，因此要把已经存在的电视剧的剧集排除掉
							    	if(downloadNofinishedInfos.get(i).is_type == 2){//电视剧
							    		for(int j=0;downloadCacheInfos != null && j<downloadCacheInfos.size();j++){
								    		if(downloadNofinishedInfos.get(i).video_id == downloadCacheInfos.get(j).video_id){
                                                noFinishDownloadCacheTeleplayNum -- ;
											}
										}
									}
								}

								Log.e("DownloadingActivity","noFinishDownloadCacheMovieNum:"+noFinishDownloadCacheMovieNum+";"
										+"noFinishDownloadCacheTeleplayNum："+noFinishDownloadCacheTeleplayNum);
							}

							int totalDownloadMovieNum = downloadCacheMovieNum + noFinishDownloadCacheMovieNum;//总的电影缓存个数
							int totalDownloadTeleplayNum = downloadCacheTeleplayNum + noFinishDownloadCacheTeleplayNum;//总的电视剧缓存个数

							Log.e("DownloadingActivity","totalDownloadMovieNum:"+totalDownloadMovieNum+";"
									+"totalDownloadTeleplayNum:"+totalDownloadTeleplayNum);

							// The limits are more than 30 movies or more than 4 teleplays; e.g. 31
							// movies blocks the start while 30 is still allowed. When blocked, a
							// dialog offers to open CacheMoviesActivity instead, and no download
							// starts.
							if (totalDownloadMovieNum > 30 || totalDownloadTeleplayNum > 4) {
								final CacheConfirmDialog dialog = new CacheConfirmDialog(DownloadingMoviesActivity.this, R.string.download_num_tip, R.string.delete_cache_movie_tip, R.string.cancel);
								dialog.show();
								dialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
										@Override
									public void onBack() {
										dialog.dismiss();
									}

									@Override
									public void doConfirm() {
										VCLogGlobal.getInstance().setActionLog("M24");
										Intent intent = new Intent(DownloadingMoviesActivity.this,CacheMoviesActivity.class);
										intent.putExtra("FROM_PAGE_CODE", "X25");
										startActivity(intent);
									}

									@Override
									public void doCancel() {
										VCLogGlobal.getInstance().setActionLog("M23");
										dialog.dismiss();
									}
								});
							} else {
								Log.e("moyun", "555555555");
								// Saved so that MSG_DOWNLOAD_WAITING or MSG_MOBILE_DOWNLOAD can
								// start the tapped row once the running row has been moved aside.
								downloadingPosition = selectedPosition;
								boolean isDownloading = false;
								// Each row in state 1 is moved aside: to waiting (0) on wifi or to
								// 8 on mobile-only data. This goes through cancel when the manager
								// is active and through direct state changes otherwise; on wifi
								// without an active manager, MSG_DOWNLOAD_WAITING is posted to
								// start the tapped row.
								for (VideoDownloadInfo videoInfo : adapter.getDataList()) {
									if (videoInfo.getState() == 1) {//正在下载
										Log.e("moyun", "666666666");
										isDownloading = true;
										if (DownloadManager.getInstance().isDownloading()) {
											Log.e("moyun", "777777777");
											if (AndroidUtil.isNetworkConnectedByWifi(DownloadingMoviesActivity.this)) {//wifi连接
												Log.i("KKKK", "cancel is DOWNLOAD_WAITTING");
												Log.e("moyun", "kkkkkkkkkkk");
												DownloadManager.getInstance().cancel(0);//等待
											} else if (NetworkUtil.isOnlyMobileType(DownloadingMoviesActivity.this)) {//仅流量网
												DownloadManager.getInstance().cancel(8);
											}
										} else {
											Log.e("moyun", "88888888");
											if (AndroidUtil.isNetworkConnectedByWifi(DownloadingMoviesActivity.this)) {//wifi连接
												videoInfo.setState(0);//等待
												PumpkinGlobal.getInstance().mloadOperator.updateState(videoInfo.getDownloadUrl(),0);
												uiHandler.sendEmptyMessage(MSG_DOWNLOAD_WAITING);
											} else if (NetworkUtil.isOnlyMobileType(DownloadingMoviesActivity.this)) {//仅流量网
												videoInfo.setState(8);
												PumpkinGlobal.getInstance().mloadOperator.updateState(videoInfo.getDownloadUrl(),8);
											}
										}
									}
								}
								Log.e("moyun", "isDownloading:"+isDownloading);
								// With no row downloading, the tapped row is started here directly
								// instead of through the handler.
								if (!isDownloading) {//没有正在下载的条目
									Log.e("moyun", "9999999");
									if (AndroidUtil.isNetworkConnectedByWifi(DownloadingMoviesActivity.this)) {//wifi连接
										Log.e("moyun", "aaaaaaaaaa");
										adapter.getDataList().get(selectedPosition).setState(1);//状态改为下载中
										Log.e("moyun", "==========1111111111=========" + adapter.getDataList().get(selectedPosition));
										DownloadManager.getInstance().download(adapter.getDataList().get(selectedPosition));//下载
										// Resetting the counter lets the first progress update for
										// this row demote any other row still marked downloading.
										progressCounter = 0;
										allPaused = false;
										downloadIcon.setImageResource(R.drawable.icon_all_pause);
										downloadRemindText.setText(R.string.all_pause_download);
										refreshAdapter();
									} else if (NetworkUtil.isOnlyMobileType(DownloadingMoviesActivity.this)) {
										// mIsMobileNetDownload is a global flag that remembers the
										// user already agreed to use mobile data. Without it a
										// dialog asks first, and confirming sets the flag and
										// posts MSG_MOBILE_DOWNLOAD, which starts the row at
										// downloadingPosition.
										if (PumpkinGlobal.getInstance().mIsMobileNetDownload) {
											adapter.getDataList().get(selectedPosition).setState(1);// 更改状态 正在下载
											Log.e("moyun","==========2222222222=========");
											DownloadManager.getInstance().download(adapter.getDataList().get(selectedPosition));
											progressCounter = 0;
											allPaused = false;
											downloadIcon.setImageResource(R.drawable.icon_all_pause);
											downloadRemindText.setText(R.string.all_pause_download);
											refreshAdapter();

										} else {
											final ConfirmDialog dialog = new ConfirmDialog(DownloadingMoviesActivity.this, R.string.case_mobile_network_remind,R.string.continue_operate, R.string.cancel);
											dialog.show();
											dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
												@Override
												public void onBack() {
													dialog.dismiss();
												}
												@Override
												public void doConfirm() {
													VCLogGlobal.getInstance().setActionLog("M12");
													PumpkinGlobal.getInstance().mIsMobileNetDownload = true;
													uiHandler.sendEmptyMessage(MSG_MOBILE_DOWNLOAD);
												}
												@Override
												public void doCancel() {
													VCLogGlobal.getInstance().setActionLog("M13");
													PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
												}

											});
										}
									}
								}
							}
						}
					} else {
						ToastUtil.showToast(R.string.net_error_check_net, 2000);
					}

				}

			}
		});
		// First load; any later reload happens in onResume after a pause.
		getDownloadData();
	}

	/**
	 * 方法说明：重新获取未完成的下载数据
	 */
	private void getDownloadData() {
		Log.e("moyun", "getDownloadData-----1111111");
		// Both lists are emptied and the remembered position is reset before reloading, so no
		// index into the old list survives the reload.
		if (noFinishedList != null) {
			Log.e("moyun", "getDownloadData-----222222222");
			noFinishedList.clear();
			downloadingPosition = -1;
		}
		if (adapter.getDataList() != null) {
			Log.e("moyun", "getDownloadData-----3333333");
			adapter.getDataList().clear();
		}
		// getNoFinishedTaskList replaces the field's list object; an empty or null result finishes
		// the screen without posting MSG_LOAD_LIST.
		noFinishedList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
		// 未完成的条目为0时
		if (noFinishedList == null || noFinishedList.size() == 0) {
			Log.e("moyun", "getDownloadData-----44444444");
			finish();
		} else {
			// The bar shows pause-all if any row is downloading (1) or waiting (0), and start-all
			// otherwise; e.g. rows in states 2 and 0 show pause-all.
			boolean isAllPause = true;
			for (VideoDownloadInfo videoDownloadInfo : noFinishedList) {
				if (videoDownloadInfo.getState() == 1 || videoDownloadInfo.getState() == 0) {
					// 存在一个未完成的条目在下载中或等待中
					isAllPause = false;
					break;
				}
			}
			if (!isAllPause) {
				Log.e("moyun", "getDownloadData-----55555555");
				allPaused = false;
				downloadIcon.setImageResource(R.drawable.icon_all_pause);
				downloadRemindText.setText(R.string.all_pause_download);
			} else {
				Log.e("moyun", "getDownloadData-----666666666");
				allPaused = true;
				downloadIcon.setImageResource(R.drawable.icon_all_start);
				downloadRemindText.setText(R.string.all_start_download);
			}
			// The rows reach the adapter only when MSG_LOAD_LIST is handled, on a later pass of
			// the main looper.
			uiHandler.sendEmptyMessage(MSG_LOAD_LIST);

		}

	}

	/**
	 * 方法说明：刷新适配器
	 */
	private void refreshAdapter() {
		// Rebinds every row, including the isRedact and isDelete flags the click handlers change.
		adapter.notifyDataSetChanged();
	}


	/**
	 * 方法说明：添加列表
	 *
	 * @param cacheInfos
	 */
	private void addDownloadList(List<VideoDownloadInfo> cacheInfos) {
		adapter.addAll(cacheInfos);
	}



	/**
	 * 方法说明：具体的操作
	 */
	@Override
	public void onClick(View v) {
		// The control bar and the item callbacks share lastClickTime, so a bar tap within 1500 ms
		// of an item action is ignored.
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.txt_right:
				// 编辑
				if (!redacting) {
					redacting = true;
					redactButton.setText(R.string.cancel);

					downloadControlLayout.setVisibility(View.GONE);
					redactLayout.setVisibility(View.VISIBLE);
					for (VideoDownloadInfo videoDownloadInfo : adapter.getDataList()) {
						videoDownloadInfo.isRedact = true;
					}
					if (selectedList != null) {
						selectedList.clear();
					}
				} else {
					// 取消
					redacting = false;
					allChosen = false;
					for (VideoDownloadInfo videoDownloadInfo : adapter.getDataList()) {
						videoDownloadInfo.isRedact = false;
						videoDownloadInfo.isDelete = false;
					}
					if (selectedList != null) {
						selectedList.clear();
					}
					allChoiceText.setText(R.string.all_choice);
					deleteText.setTextColor(getResources().getColor(R.color.color_333333));
					redactButton.setText(R.string.redact);

					downloadControlLayout.setVisibility(View.VISIBLE);
					redactLayout.setVisibility(View.GONE);
				}
				refreshAdapter();
				break;
			case R.id.txt_allchoice:
				// 全选
				if (!allChosen) {
					// 尚未全选，可以全选
					allChosen = true;
					// Selecting all rebuilds the selection from the whole list after clearing it,
					// so no row is held twice.
					if (selectedList != null && selectedList.size() > 0) {
						selectedList.clear();
					}
					for (VideoDownloadInfo videoDownloadInfo : adapter.getDataList()) {
						videoDownloadInfo.isDelete = true;
						selectedList.add(videoDownloadInfo);
					}
					allChoiceText.setText(R.string.cancel_all_choice);
					deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
				} else {
					// 已经全选，进行取消全选
					allChosen = false;
					for (VideoDownloadInfo videoDownloadInfo : adapter.getDataList()) {
						videoDownloadInfo.isDelete = false;
					}
					if (selectedList != null) {
						selectedList.clear();
					}
					allChoiceText.setText(R.string.all_choice);
					deleteText.setTextColor(getResources().getColor(R.color.color_333333));
				}
				refreshAdapter();

				VCLogGlobal.getInstance().setActionLog("M7");
				break;

			case R.id.txt_delete:// 中间删除栏
				// Deleting everything needs confirmation; confirming also clears the mobile-data
				// consent flag before posting MSG_DELETE_ALL.
				if (allChosen) {
					// 全选删除
					final ConfirmDialog dialog = new ConfirmDialog(DownloadingMoviesActivity.this, R.string.case_delete_all_reminder,R.string.continue_operate, R.string.cancel);
					dialog.show();
					dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

						@Override
						public void onBack() {
							dialog.dismiss();
						}

						@Override
						public void doConfirm() {
							VCLogGlobal.getInstance().setActionLog("M18");
							PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
							uiHandler.sendEmptyMessage(MSG_DELETE_ALL);
						}

						@Override
						public void doCancel() {
							VCLogGlobal.getInstance().setActionLog("M19");
						}
					});

				} else {
					// 部分删除
					if (selectedList != null && selectedList.size() > 0) {
						// Partial delete runs two passes: rows that are not downloading are
						// removed with their files and records first, so the index search in the
						// second pass uses the shortened list.
						for (VideoDownloadInfo videoDownloadInfo : selectedList) {
							if (videoDownloadInfo.state != 1) {
								adapter.getDataList().remove(videoDownloadInfo);
								File saveFile = videoDownloadInfo.saveFile;
								if (saveFile != null && saveFile.exists()) {
									saveFile.delete();
								}
								PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(videoDownloadInfo.downloadUrl);
							}
						}

						for (VideoDownloadInfo videoDownloadInfo : selectedList) {
							if (videoDownloadInfo.state == 1) {//正在下载
								PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
								if (DownloadManager.getInstance().isDownloading()) {
									DownloadManager.getInstance().cancel(9);
								} else {
									int pos = 0;
									// Finds the last row with the same URL; the index stays 0 if
									// none matches.
									for (int i = 0; i < adapter.getDataList().size(); i++) {
										if(videoDownloadInfo.getDownloadUrl()
												.equals(adapter.getDataList().get(i).getDownloadUrl())){
											pos = i;
										}
									}
									videoDownloadInfo.setState(9);
									PumpkinGlobal.getInstance().mloadOperator.updateState(videoDownloadInfo.getDownloadUrl(),9);
									Message messsage = uiHandler.obtainMessage();
									messsage.what = MSG_DELETE_DOWNLOADING;
									messsage.arg1 = pos;
									uiHandler.sendMessage(messsage);
								}
							}
						}
						selectedList.clear();

						// After a partial delete, edit mode is left exactly as the cancel path
						// leaves it.
						redacting = false;
						allChosen = false;
						for (VideoDownloadInfo videoDownloadInfo : adapter.getDataList()) {
							videoDownloadInfo.isRedact = false;
							videoDownloadInfo.isDelete = false;
						}
						if (selectedList != null) {
							selectedList.clear();
						}
						allChoiceText.setText(R.string.all_choice);
						deleteText.setTextColor(getResources().getColor(R.color.color_333333));
						redactButton.setText(R.string.redact);

						downloadControlLayout.setVisibility(View.VISIBLE);
						redactLayout.setVisibility(View.GONE);
						refreshAdapter();
					}
				}
				VCLogGlobal.getInstance().setActionLog("M17");
				break;

			case R.id.ll_download_control:
				// Same 1500 ms tap guard as the item callbacks, sharing the same timestamps.
				currentClickTime = System.currentTimeMillis();
				if (currentClickTime - lastClickTime < 1500) {
					return;
				}
				lastClickTime = currentClickTime;
				// Pause-all: a running row is cancelled with code 12, which comes back as
				// MSG_ALL_PAUSE and sets every row to 2. With no active manager the same message
				// is posted directly, and with no running row every row is set to 2 at once.
				if (!allPaused) {
					// M10:全部暂停按钮
					VCLogGlobal.getInstance().setActionLog("M10");
					allPaused = true;
					downloadIcon.setImageResource(R.drawable.icon_all_start);
					downloadRemindText.setText(R.string.all_start_download);
					PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
					//有片源正在下载
					boolean hadDownload = false;

					for (VideoDownloadInfo videoDownloadInfo : adapter.getDataList()) {
						if (videoDownloadInfo.getState() == 1) {//正在下载
							if (DownloadManager.getInstance().isDownloading()) {
								DownloadManager.getInstance().cancel(12);
							} else {
								videoDownloadInfo.setState(12);
								PumpkinGlobal.getInstance().mloadOperator.updateState(videoDownloadInfo.getDownloadUrl(),12); // 更新状态
								uiHandler.sendEmptyMessage(MSG_ALL_PAUSE);
							}
							hadDownload = true;
						}
					}

					if (!hadDownload) {
						for (VideoDownloadInfo videoDownloadInfo : adapter.getDataList()) {
							videoDownloadInfo.state = 2;
							PumpkinGlobal.getInstance().mloadOperator.updateState(videoDownloadInfo.downloadUrl,2); // 更新状态
						}
						refreshAdapter();
					}

				} else {
					// Start-all repeats the item-tap quota check (more than 30 movies or more than
					// 4 teleplays) before anything is started.
					if (AndroidUtil.isNetworkConnected(DownloadingMoviesActivity.this)) {
						List<VideoDownloadInfo> downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();
						List<VideoDownloadInfo> downloadNofinishedInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();

						int downloadCacheMovieNum = 0;//完成的电影缓存个数
						int downloadCacheTeleplayNum = 0;//完成的电视剧缓存个数
						if(downloadCacheInfos != null){
							for(int i=0;i<downloadCacheInfos.size();i++){
								if(downloadCacheInfos.get(i).is_type == 1){//电影
									downloadCacheMovieNum++;
								}
							}
							downloadCacheTeleplayNum = downloadCacheInfos.size() - downloadCacheMovieNum;
						}

						int noFinishDownloadCacheMovieNum = 0;//未完成的电影缓存个数
						int noFinishDownloadCacheTeleplayNum = 0;//未完成的电视剧缓存个数
						if(downloadNofinishedInfos != null){
							for(int i=0;i<downloadNofinishedInfos.size();i++){
								if(downloadNofinishedInfos.get(i).is_type == 1){//电影
									noFinishDownloadCacheMovieNum++;
								}
							}
							noFinishDownloadCacheTeleplayNum = downloadNofinishedInfos.size() - noFinishDownloadCacheMovieNum;


							for(int i=0;i<downloadNofinishedInfos.size();i++){//utils表是未完成电影的数据，因此要把已经存在的电视剧的剧集排除掉
								if(downloadNofinishedInfos.get(i).is_type == 2){//电视剧
									for(int j=0;downloadCacheInfos != null && j<downloadCacheInfos.size();j++){
										if(downloadNofinishedInfos.get(i).video_id == downloadCacheInfos.get(j).video_id){
											noFinishDownloadCacheTeleplayNum -- ;
										}
									}
								}
							}
						}

						int totalDownloadMovieNum = downloadCacheMovieNum + noFinishDownloadCacheMovieNum;//总的电影缓存个数
						int totalDownloadTeleplayNum = downloadCacheTeleplayNum + noFinishDownloadCacheTeleplayNum;//总的电视剧缓存个数

						if (totalDownloadMovieNum > 30 || totalDownloadTeleplayNum > 4) {
							final CacheConfirmDialog dialog = new CacheConfirmDialog(DownloadingMoviesActivity.this, R.string.download_num_tip, R.string.delete_cache_movie_tip, R.string.cancel);
							dialog.show();
							dialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {

								@Override
								public void onBack() {
									dialog.dismiss();
								}

								@Override
								public void doConfirm() {
									VCLogGlobal.getInstance().setActionLog("M24");
									Intent intent = new Intent(DownloadingMoviesActivity.this,CacheMoviesActivity.class);
									intent.putExtra("FROM_PAGE_CODE", "X25");
									startActivity(intent);
								}

								@Override
								public void doCancel() {
									VCLogGlobal.getInstance().setActionLog("M23");
									dialog.dismiss();
								}
							});
						} else {
							// On wifi the first row is started and every other row is set to
							// waiting, both saved to storage; e.g. with 3 rows, row 0 becomes 1
							// and rows 1 and 2 become 0, and the handler moves on to them as each
							// one finishes, fails or is paused.
							if (AndroidUtil.isNetworkConnectedByWifi(DownloadingMoviesActivity.this)) {// wifi连接
								allPaused = false;
								downloadIcon.setImageResource(R.drawable.icon_all_pause);
								downloadRemindText.setText(R.string.all_pause_download);
								if (adapter.getDataList().size() > 0) {
									adapter.getDataList().get(0).state = 1; // 更改状态 正在下载
									PumpkinGlobal.getInstance().mloadOperator.updateState(adapter.getDataList().get(0).downloadUrl,1); // 更新状态

									DownloadManager.getInstance().download(adapter.getDataList().get(0));
									progressCounter = 0;
									for (int i = 1; i < adapter.getDataList().size(); i++) {
										adapter.getDataList().get(i).state = 0; // 更改状态 等待
										PumpkinGlobal.getInstance().mloadOperator.updateState(adapter.getDataList().get(i).downloadUrl,0); // 更新状态
									}
									refreshAdapter();
								}

							} else if (NetworkUtil.isOnlyMobileType(DownloadingMoviesActivity.this)) {// 仅流量网
								// On mobile-only data, confirming starts the first row only and
								// leaves the states of the other rows unchanged.
								final ConfirmDialog dialog = new ConfirmDialog(DownloadingMoviesActivity.this,
										R.string.case_mobile_network_remind, R.string.continue_operate,
										R.string.cancel);
								dialog.show();
								dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

									@Override
									public void onBack() {
										dialog.dismiss();
									}

									@Override
									public void doConfirm() {
										PumpkinGlobal.getInstance().mIsMobileNetDownload = true;

										allPaused = false;
										downloadIcon.setImageResource(R.drawable.icon_all_pause);
										downloadRemindText.setText(R.string.all_pause_download);
										if (adapter.getDataList().size() > 0) {
											adapter.getDataList().get(0).state = 1; // 更改状态 正在下载
											PumpkinGlobal.getInstance().mloadOperator.updateState(adapter.getDataList().get(0).downloadUrl,1); // 更新状态

											DownloadManager.getInstance().download(adapter.getDataList().get(0));
											progressCounter = 0;
											refreshAdapter();
										}
										VCLogGlobal.getInstance().setActionLog("M12");
									}

									@Override
									public void doCancel() {
										PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
										VCLogGlobal.getInstance().setActionLog("M13");
									}
								});
							}
						}
					} else {
						ToastUtil.cancelToast();
						ToastUtil.showToast(R.string.text_no_network, 2000);
					}
					// Logged on every start-all attempt, whether or not it was blocked or had no
					// network.
					VCLogGlobal.getInstance().setActionLog("M11");
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Marks the list for a reload in onResume.
		needRefresh = true;
	}

	/**
	 * Handles every UI message; it stops once the activity is gone or finishing. As an inner class
	 * it reads the outer fields such as adapter and uiHandler directly.
	 */
	private class DownloadHandler extends Handler {
		private WeakReference<DownloadingMoviesActivity> activityRef;

		DownloadHandler(DownloadingMoviesActivity activity) {
			this.activityRef = new WeakReference<DownloadingMoviesActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final DownloadingMoviesActivity activity = activityRef.get();
			// Late delayed messages (up to 300 ms) can arrive after finish(), so they are dropped
			// here.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case MSG_DOWNLOAD_PAUSED: {
				// Each case first removes queued copies of its own code, so a burst of the same
				// message is handled once.
				uiHandler.removeMessages(MSG_DOWNLOAD_PAUSED);
				Log.i("KKKK", "DOWNLOADING_PAUSE");
				// 先判断下一个是否存在待下载的
				boolean isBegin = false;

				// After a pause, the waiting row with the lowest index is started and its index
				// saved; if no row is waiting, the bar switches to start-all.
				for (int i = 0; i < adapter.getDataList().size(); i++) {
					if (adapter.getDataList().get(i).getState() == 0) {//等待中
						adapter.getDataList().get(i).setState(1);// 正在下载
						Log.e("moyun", "==========33333333333=========");
						DownloadManager.getInstance().download(adapter.getDataList().get(i));// 下载
						downloadingPosition = i;
						progressCounter = 0;
						isBegin = true;
						break;
					}
				}

				if (isBegin) {
					allPaused = false;
					downloadIcon.setImageResource(R.drawable.icon_all_pause);
					downloadRemindText.setText(R.string.all_pause_download);
				} else {
					allPaused = true;
					downloadIcon.setImageResource(R.drawable.icon_all_start);
					downloadRemindText.setText(R.string.all_start_download);
				}

				refreshAdapter();

				break;
			}
			case MSG_DOWNLOAD_WAITING: {
				uiHandler.removeMessages(MSG_DOWNLOAD_WAITING);
				Log.i("KKKK", "DOWNLOADING_WAITTING");
				// Starts the row the user tapped, saved before the running one was moved to
				// waiting; an index of -1 or one past the end is ignored.
				if (downloadingPosition > -1 && downloadingPosition < adapter.getDataList().size()) {
					adapter.getDataList().get(downloadingPosition).setState(1);// 更新状态
					Log.e("moyun","==========444444444444=========");
					DownloadManager.getInstance().download(adapter.getDataList().get(downloadingPosition));
					progressCounter = 0;
					refreshAdapter();
				}

				break;
			}
			case MSG_DOWNLOAD_ERROR: {
				uiHandler.removeMessages(MSG_DOWNLOAD_ERROR);
				Log.i("KKKK", "DOWNLOADING_ERROR");

				boolean isBegin = false;

				// After a failure, the first waiting row is started; unlike the pause case,
				// downloadingPosition is not updated.
				for (VideoDownloadInfo cacheInfo : adapter.getDataList()) {
					if (cacheInfo.getState() == 0) {
						cacheInfo.setState(1);// 正在下载
						Log.e("moyun","==========666666666666=========");
						DownloadManager.getInstance().download(cacheInfo);
						progressCounter = 0;
						isBegin = true;
						break;
					}
				}

				if (isBegin) {
					allPaused = false;
					downloadIcon.setImageResource(R.drawable.icon_all_pause);
					downloadRemindText.setText(R.string.all_pause_download);
				} else {
					allPaused = true;
					downloadIcon.setImageResource(R.drawable.icon_all_start);
					downloadRemindText.setText(R.string.all_start_download);
				}

				refreshAdapter();
				break;
			}
				case MSG_FILE_DELETED://文件已经删除，
				uiHandler.removeMessages(MSG_FILE_DELETED);
				Log.i("KKKK", "DOWNLOADING_FILE_DELETE");

				boolean isSuccess = false;

				// When the file was deleted, the queue moves on to the first waiting row, the same
				// way as after a failure.
				for (VideoDownloadInfo cacheInfo : adapter.getDataList()) {
					if (cacheInfo.getState() == 0) {
						cacheInfo.setState(1);// 正在下载
						Log.e("moyun","==========77777777777=========");
						DownloadManager.getInstance().download(cacheInfo);
						progressCounter = 0;
						isSuccess = true;
						break;
					}
				}

				if (isSuccess) {
					allPaused = false;
					downloadIcon.setImageResource(R.drawable.icon_all_pause);
					downloadRemindText.setText(R.string.all_pause_download);
				} else {
					allPaused = true;
					downloadIcon.setImageResource(R.drawable.icon_all_start);
					downloadRemindText.setText(R.string.all_start_download);
				}

				refreshAdapter();

				break;
			case MSG_SPACE_NOT_ENOUGH://系统空间不足
				uiHandler.removeMessages(MSG_SPACE_NOT_ENOUGH);
				Log.i("KKKK", "DOWNLOAD_SPACE_NOT_ENOUGH");

				// The first waiting row whose remaining bytes (fileSize − downloadSize) fit on
				// storage is started, and the handler returns with no dialog. Waiting rows before
				// it that do not fit become 8. E.g. waiting rows needing 500 MB and 100 MB with
				// 200 MB free: the first becomes 8 and the second starts.
				for (VideoDownloadInfo cacheInfo : adapter.getDataList()) {
					if (cacheInfo.getState() == 0
							&& FileUtils.isSdcardAvailable(cacheInfo.getFullDir(), cacheInfo.fileSize - (cacheInfo.downloadSize))) {
						cacheInfo.setState(1);
						Log.e("moyun", "==========88888888888=========");
						DownloadManager.getInstance().download(cacheInfo);// 下载
						progressCounter = 0;
						refreshAdapter();
						return;
					}else if(cacheInfo.getState() == 0
							&& !FileUtils.isSdcardAvailable(cacheInfo.getFullDir(), cacheInfo.fileSize - (cacheInfo.downloadSize))) {
						cacheInfo.setState(8);
						PumpkinGlobal.getInstance().mloadOperator.updateState(cacheInfo.getDownloadUrl(),8);
					}
				}
			
			
				// Reached only when no waiting row fits: the bar switches to start-all and a
				// warning dialog is shown.
				allPaused = true;
				downloadIcon.setImageResource(R.drawable.icon_all_start);
				downloadRemindText.setText(R.string.all_start_download);
				Log.i("FFFF", "DownloadingMoviesActivity  SYSTEM_SPACE_NOT_ENOUGH");
				WarnDialog dialog = new WarnDialog(activity, R.string.memory_not_enough, R.string.ok);
				dialog.show();
				
				refreshAdapter();
				
				break;
			
			case MSG_WIFI_TO_MOBILE://wifi切换为流量，暂停所有
				uiHandler.removeMessages(MSG_WIFI_TO_MOBILE);
				Log.i("KKKK", "WIFI_TO_MOBILE_OR_NONET");
				// Leaving wifi moves every waiting row to 8 and clears the mobile-data consent, so
				// the next start on mobile data asks again.
				for (VideoDownloadInfo videoDownloadInfo : adapter.getDataList()) {
					if (videoDownloadInfo.getState() == 0) {//等待下载
						videoDownloadInfo.setState(8);
						PumpkinGlobal.getInstance().mloadOperator.updateState(videoDownloadInfo.getDownloadUrl(),8);
					}
				}

				refreshAdapter();

				allPaused = true;
				downloadIcon.setImageResource(R.drawable.icon_all_start);
				downloadRemindText.setText(R.string.all_start_download);
				PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
				onlyMobileNet = false;
				if (NetworkUtil.isOnlyMobileType(activity)) {// 如果切换至流量网络
					onlyMobileNet = true;
				}

				// Checked two seconds later, presumably after the connection state has settled;
				// the toast appears only when neither mobile data nor any other network is
				// connected.
				uiHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!onlyMobileNet && !NetworkUtil.isNetworkValidate(activity)) {
							ToastUtil.showToast(R.string.net_error_check_net, 2000);
						}

					}
				}, 2000);

				break;
			case MSG_DOWNLOAD_FINISH://一个文件下载完成,下载下一个
				uiHandler.removeMessages(MSG_DOWNLOAD_FINISH);
				Log.i("KKKK", "DOWNLOADING_FINISH");
				// arg1 holds the finished row's index from the receiver; an index past the end is
				// ignored.
				int index = msg.arg1;
				if (index >= adapter.getDataList().size()) {
					return;
				}
				adapter.getDataList().remove(index);
				adapter.notifyItemRemoved(index);// 将下载完成的任务从界面删除
				refreshAdapter();
				boolean hasNext = false;

				// The screen finishes once the last unfinished row has completed; otherwise the
				// first waiting row starts next.
				if (adapter.getDataList().size() == 0) {
					finish();
					return;
				}

				for (VideoDownloadInfo cacheInfo : adapter.getDataList()) {
					if (cacheInfo.state == 0) {
						cacheInfo.setState(1);
						Log.e("moyun", "==========9999999999=========");
						DownloadManager.getInstance().download(cacheInfo);// 下载
						progressCounter = 0;
						hasNext = true;
						break;
					}
				}
				if (hasNext) {
					allPaused = false;
					downloadIcon.setImageResource(R.drawable.icon_all_pause);
					downloadRemindText.setText(R.string.all_pause_download);
				} else {
					allPaused = true;
					downloadIcon.setImageResource(R.drawable.icon_all_start);
					downloadRemindText.setText(R.string.all_start_download);
				}

				refreshAdapter();
				break;
			case MSG_UPDATE_PROGRESS: {//更新进度
				uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
				Log.i("KKKK", "SET_PROGRESS");
				int position = msg.arg1;
				// Runs once per started download: every other row still in state 1 is set back to
				// waiting, keeping a single row in the downloading state.
				if(progressCounter < 1){
					progressCounter++;
					for(VideoDownloadInfo videoDownloadInfo : adapter.getDataList()){
						if(!videoDownloadInfo.getDownloadUrl().equals(adapter.getDataList().get(position).getDownloadUrl())){
							if(videoDownloadInfo.getState() == 1){
								videoDownloadInfo.setState(0);//等待
								PumpkinGlobal.getInstance().mloadOperator.updateState(videoDownloadInfo.getDownloadUrl(),0);
							}
						}
					}
					refreshAdapter();
				}
				
				// Converts the row index to a child index on screen, e.g. row 5 with first visible
				// row 3 gives child 2; off-screen rows get no child view, so they are not redrawn
				// until they are rebound.
				int visibleItem = position - (firstVisiblePosition);

				if (position >= 0 && position < adapter.getDataList().size()) {
					View mView = recyclerView.getChildAt(visibleItem);
					if (mView != null) {
						movieSizeText = (TextView) mView.findViewById(R.id.txt_movie_size);// 动态设置下载条目的显示内容
						downloadProgressBar = (ProgressBar) mView.findViewById(R.id.pb_download);
						speedText = (TextView) mView.findViewById(R.id.txt_speed);


						if (movieSizeText != null) {
							// While the speed view is visible, the size view shows the speed and
							// the speed view shows downloaded and total megabytes.
							if (speedText.getVisibility() == View.VISIBLE) {
								movieSizeText.setText(getResources().getString(R.string.cache_speed,adapter.getDataList().get(position).getSpeed() + ""));
							} else {
								movieSizeText.setText(getResources().getString(R.string.cache_download_size,adapter.getDataList().get(position).getDownloadSize() / unitSize + "",adapter.getDataList().get(position).getFileSize() / unitSize + ""));
							}
						}
						if (downloadProgressBar != null) {
							// ProgressBar takes int values, so files larger than Integer.MAX_VALUE
							// are scaled by 1024 for both max and progress, keeping the ratio;
							// e.g. 3,221,225,472 bytes gives a max of 3,145,728.
							int unit = adapter.getDataList().get(position).getFileSize() > Integer.MAX_VALUE ? 1024 : 1;
							downloadProgressBar.setMax((int) (adapter.getDataList().get(position).getFileSize() / unit));
							downloadProgressBar.setProgress((int) (adapter.getDataList().get(position).getDownloadSize() / unit));
						}
						if (speedText != null) {
							speedText.setText(getResources().getString(R.string.cache_download_size,
									adapter.getDataList().get(position).getDownloadSize() / unitSize + "",
									adapter.getDataList().get(position).getFileSize() / unitSize + ""));
						}
					}
				}
				break;
			}
			// Back on wifi: rows in 8 go back to waiting and are saved. Every row in 6 or 13 is
			// restarted, and this loop does not stop after the first.
			case MSG_NET_CHANGE_TO_WIFI://切换为wifi，判断是否要开始下载
				uiHandler.removeMessages(MSG_NET_CHANGE_TO_WIFI);
				Log.i("KKKK", "NET_CHANGE_TO_WIFI_CODE");
				boolean isSuccess5 = false;

					for (VideoDownloadInfo cacheInfo : adapter.getDataList()) {
					if(cacheInfo.getState() == 8){
						cacheInfo.setState(0);//等待下载
						PumpkinGlobal.getInstance().mloadOperator.updateState(cacheInfo.getDownloadUrl(),0);
					}
					if ((cacheInfo.getState() == 6 || cacheInfo.getState() == 13)) {
						cacheInfo.setState(1);
						Log.e("moyun", "==========bbbbbbbb=========");
						DownloadManager.getInstance().download(cacheInfo);
						progressCounter = 0;
						isSuccess5 = true;
					}
				}


				// If no row was resumed, the first waiting row starts instead.
				if (!isSuccess5) {
					for (VideoDownloadInfo cacheInfo : adapter.getDataList()) {
						if (cacheInfo.getState() == 0) {
							cacheInfo.setState(1);
							Log.e("moyun", "==========ccccccccc=========");
							DownloadManager.getInstance().download(cacheInfo);
							progressCounter = 0;
							isSuccess5 = true;
							break;
						}
					}
				}

				if (isSuccess5) {
					allPaused = false;
					downloadIcon.setImageResource(R.drawable.icon_all_pause);
					downloadRemindText.setText(R.string.all_pause_download);
				} else {
					allPaused = true;
					downloadIcon.setImageResource(R.drawable.icon_all_start);
					downloadRemindText.setText(R.string.all_start_download);
				}

				refreshAdapter();

				break;
			case MSG_NET_CHANGE_DOWNLOADING://切换为wifi且有下载中的任务
				uiHandler.removeMessages(MSG_NET_CHANGE_DOWNLOADING);
				// 空间足够的才恢复为等待
				for (VideoDownloadInfo cacheInfo : adapter.getDataList()) {
					// A download is already running, so rows in 8 are only returned to waiting,
					// and only when their remaining bytes fit on storage; nothing is started here.
					if (cacheInfo.getState() == 8 && FileUtils.isSdcardAvailable(cacheInfo.getFullDir(), cacheInfo.getFileSize() - cacheInfo.getDownloadSize())) { 
						cacheInfo.setState(0);//等待下载
						PumpkinGlobal.getInstance().mloadOperator.updateState(cacheInfo.getDownloadUrl(),0);
					}
				}
				refreshAdapter();

				break;
			case MSG_MOBILE_DOWNLOAD_CONFIRM://流量下载确认，继续下载
				uiHandler.removeMessages(MSG_MOBILE_DOWNLOAD_CONFIRM);
				Log.i("KKKK", "MOBILE_NETWORK_DOWNLOAD_AFFIRM");
				boolean isSuccess2Confirm = false;

				// After mobile-data consent, the first row in state 6 is started.
				for (VideoDownloadInfo cacheInfo : adapter.getDataList()) {
					if (cacheInfo.getState() == 6) {
						cacheInfo.setState(1);
						Log.e("moyun", "==========aaaaaaaaaaaaaaaa=========");
						DownloadManager.getInstance().download(cacheInfo);
						progressCounter = 0;
						isSuccess2Confirm = true;
						break;
					}
				}

				if (isSuccess2Confirm) {
					allPaused = false;
					downloadIcon.setImageResource(R.drawable.icon_all_pause);
					downloadRemindText.setText(R.string.all_pause_download);
				} else {
					allPaused = true;
					downloadIcon.setImageResource(R.drawable.icon_all_start);
					downloadRemindText.setText(R.string.all_start_download);
				}
				refreshAdapter();

				break;
			case MSG_MOBILE_DOWNLOAD:// 流量下载
				uiHandler.removeMessages(MSG_MOBILE_DOWNLOAD);
				Log.i("KKKK", "MOBILE_NETWORK_DOWNLOAD_CODE");
				// Needs the row saved by an earlier tap; without a valid one the list is only
				// redrawn.
				if (downloadingPosition == -1 || downloadingPosition >= adapter.getDataList().size()) {
					refreshAdapter();
					return;
				}
				adapter.getDataList().get(downloadingPosition).setState(1);// 更新状态
				Log.e("moyun","==========555555555=========");
				DownloadManager.getInstance().download(adapter.getDataList().get(downloadingPosition));
				progressCounter = 0;
				allPaused = false;
				downloadIcon.setImageResource(R.drawable.icon_all_pause);
				downloadRemindText.setText(R.string.all_pause_download);

				refreshAdapter();

				break;

			case MSG_DELETE_DOWNLOADING://删除下载中的条目
				uiHandler.removeMessages(MSG_DELETE_DOWNLOADING);
				Log.i("KKKK", "DELETE_DOWNLOADING_CODE");
				int pos = msg.arg1;
				// arg1 is the row index chosen by the sender. The row's file, stored record and
				// view are removed, then the first waiting row is started, or the screen finishes
				// when no rows remain.
				if (pos >= 0 && pos < adapter.getDataList().size()) {
					File saveFile = adapter.getDataList().get(pos).saveFile;
					if (saveFile != null && saveFile.exists()) {
						saveFile.delete();
					}
					PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(adapter.getDataList().get(pos).downloadUrl);
					adapter.getDataList().remove(pos);
					adapter.notifyItemRemoved(pos);

					refreshAdapter();

					if (adapter.getDataList().size() != 0) {
						for (VideoDownloadInfo videoInfo : adapter.getDataList()) {
							if (videoInfo.getState() == 0) {
								videoInfo.setState(1);
								Log.e("moyun","==========ddddddddddd=========");
								DownloadManager.getInstance().download(videoInfo);
								progressCounter = 0;
								break;
							}
						}
					} else {
						finish();
					}

					refreshAdapter();
				}

				break;
			case MSG_DELETE_ALL:
				uiHandler.removeMessages(MSG_DELETE_ALL);
				Log.i("KKKK", "DELETE_ALL_DATA_CODE");

				// The running row is deleted through the same MSG_DELETE_DOWNLOADING path as a
				// single delete; its position is found by URL when the manager is not active.
				for (VideoDownloadInfo videoDownloadInfo : selectedList) {
					if (videoDownloadInfo.getState() == 1) {
						if (DownloadManager.getInstance().isDownloading()) {
							DownloadManager.getInstance().cancel(9);

							Message messsage1 = uiHandler.obtainMessage();
							messsage1.what = MSG_DELETE_DOWNLOADING;
							uiHandler.sendMessage(messsage1);
						} else {
							int pos1 = 0;
							for (int i = 0; i < adapter.getDataList().size(); i++) {
								if(videoDownloadInfo.getDownloadUrl()
										.equals(adapter.getDataList().get(i).getDownloadUrl())){
									pos1 = i;
								}
							}

							videoDownloadInfo.setState(9);
							PumpkinGlobal.getInstance().mloadOperator.updateState(videoDownloadInfo.getDownloadUrl(),9);
							Message messsage1 = uiHandler.obtainMessage();
							messsage1.what = MSG_DELETE_DOWNLOADING;
							messsage1.arg1 = pos1;
							uiHandler.sendMessage(messsage1);
						}
					}
				}

				// Every selected row that is not downloading is removed together with its file and
				// stored record; the screen finishes if nothing is left.
				for (VideoDownloadInfo videoDownloadInfo : selectedList) {
					if (videoDownloadInfo.getState() != 1) {
						adapter.getDataList().remove(videoDownloadInfo);
						File saveFile = videoDownloadInfo.saveFile;
						if (saveFile != null && saveFile.exists()) {
							saveFile.delete();
						}
						PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(videoDownloadInfo.downloadUrl);
					}
				}

				refreshAdapter();

				if (adapter.getDataList().size() == 0) {
					finish();
				}

				break;

			case MSG_ALL_PAUSE:// 暂停全部
				uiHandler.removeMessages(MSG_ALL_PAUSE);
				Log.i("KKKK", "DOWNLOADING_ALL_PAUSE");
				// Every row is set to paused (2) and saved, including rows that were waiting.
				for (VideoDownloadInfo videoInfo : adapter.getDataList()) {
					videoInfo.state = 2;
					PumpkinGlobal.getInstance().mloadOperator.updateState(videoInfo.downloadUrl,2); // 更新状态
				}
				refreshAdapter();
				break;
			case MSG_LOAD_LIST:
				uiHandler.removeMessages(MSG_LOAD_LIST);
				
				
				// Copies the freshly loaded rows into the adapter, then empties the loaded list so
				// only the adapter holds them.
				activity.addDownloadList(noFinishedList);
				noFinishedList.clear();
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Frees Glide's in-memory image cache and removes the receiver that onCreate registered;
		// the static handle is cleared only if it still points here.
		Glide.get(this).clearMemory();
		VCLogGlobal.getInstance().setActionLog("M9", "X29");
		// 取消广播监听
		unregisterBoradcastReceiver();
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// In edit mode, back only leaves edit mode, resetting the same flags and bars as the
		// cancel button; otherwise it closes the screen.
		if (redacting) {
			// 在执行编辑功能时，按返回键，只取消编辑功能
			redacting = false;
			allChosen = false;
			for (int i = 0; i < adapter.getDataList().size(); i++) {
				adapter.getDataList().get(i).isRedact = false;
				adapter.getDataList().get(i).isDelete = false;
			}
			if (selectedList != null) {
				selectedList.clear();
			}

			allChoiceText.setText(R.string.all_choice);
			deleteText.setTextColor(getResources().getColor(R.color.color_333333));
			redactButton.setText(R.string.redact);

			downloadControlLayout.setVisibility(View.VISIBLE);
			redactLayout.setVisibility(View.GONE);
			refreshAdapter();
		} else {
			finish();
		}
	}

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		// Listens for exactly the three actions defined at the top of this class.
		IntentFilter filter = new IntentFilter();
		filter.addAction(DOWNLOAD_SET_PROGRESS);
		filter.addAction(DOWNLOAD_DOWNLOAD_FINISHED);
		filter.addAction(DOWNLOAD_NET_CHANGE_TO_WIFI);
		registerReceiver(downloadReceiver, filter);
	}

	/**
	 * 取消广播
	 */
	public void unregisterBoradcastReceiver() {
		// Must pair with registerBoradcastReceiver; the field is then set to null, so this runs at
		// most once per instance.
		unregisterReceiver(downloadReceiver);
		downloadReceiver = null;
	}
}
