/*
 * Shows a bottom-anchored dialog that lists a series' episodes in a six-column grid and, when
 * showRates is set, adds resolution choices, storage usage and a download-all action. init runs
 * from onCreate and does the setup: it counts the episodes' download states, builds the resolution
 * row, reads storage figures for the global save path, wires the tap handlers and sizes the
 * window. The dialog and its inner EpisodeAdapter share one episodes list, the chosen resolution
 * and the downloadable flags. Episode and download-all taps go to the ClickListenerInterface from
 * setClicklistener, and nothing is forwarded while it is null.
 */
package cn.telbero.cinema.view.customdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.sina.sinavideo.sdk.utils.VDUtility;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class TeleplayEpisodeDialog extends Dialog {
	private static final String TAG = "TeleplayEpisodeDialog";
	/**
	 * Used to inflate views, resolve colours and strings, and show toasts; the adapter reaches it
	 * as TeleplayEpisodeDialog.this.context, because it has its own field of the same name.
	 */
	private Context context;
	/** 选择清晰度 */
	private List<MovieDetailEntity.MovieDownloadRate> rates;
	/** 选择剧集 */
	private List<MovieDetailEntity.MovieSeriesEntity> episodes;
	/**
	 * String resource id, resolved into the title text inside init.
	 */
	private int titleResId;
	private ClickListenerInterface listener;
	/**
	 * Pixels taken off the window height together with the status bar and 10 more; for example a
	 * 1920 screen, a 60 status bar and an offset of 600 give 1920-60-600-10=1250.
	 */
	private int offsetHeight;
	private ProgressBar memoryProgressBar;
	private TextView memoryRemindView;
	/** 是否显示清晰度选择与下载状态 */
	private boolean showRates;
	/**
	 * Badge that shows the number of unfinished download tasks; it is passed to the listener on
	 * each download call so the caller can update it.
	 */
	private TextView cacheCountView;
	/** 选择清晰度 */
	private String resolution = "";
	/** 是否全部下载 */
	private boolean allDownloaded = true;
	/** 是否有不可下载的剧集 */
	private boolean hasUndownloadable;
	/** 是否可以下载 若全部下载则不可点击 */
	private boolean downloadable = true;
	/** 是否点击了全部按钮 */
	private boolean allDownloadRequested;
	/**
	 * Tallied once in init from states 3 and 0; if either count equals the episode count,
	 * download-all and item taps are disabled.
	 */
	int finishedCount = 0;
	int unavailableCount = 0;

	/**
	 * Only stores the arguments, because the views are built later in onCreate; init calls
	 * infos.size() without a null check, so infos must not be null.
	 */
	public TeleplayEpisodeDialog(Context context, int title, int offsetHeight, List<MovieDetailEntity.MovieSeriesEntity> infos, boolean showRates, List<MovieDetailEntity.MovieDownloadRate> rates) {
		super(context, R.style.dialog_activity_style);
		this.context = context;
		this.titleResId = title;
		this.offsetHeight = offsetHeight;
		this.episodes = infos;
		this.showRates = showRates;
		this.rates = rates;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@SuppressLint("ResourceAsColor")
	public void init() {
		// Back is consumed with true after logging and dismissing, so the default back handling
		// does not run a second time; other keys return false and keep their normal handling.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					VCLogGlobal.getInstance().setActionLog("A10");
					dialog.dismiss();
					return true;
				} else {
					return false; //默认返回 false
				}
			}
		});
		// Inflated without a parent, so the window size is not taken from the layout root and is
		// set explicitly at the end of init.
		View view = LayoutInflater.from(context).inflate(R.layout.popul_teleplay_layout, null);
		setContentView(view);
		LinearLayout closeLayout = view.findViewById(R.id.ll_close);
		TextView titleTextView = view.findViewById(R.id.dialog_title);
		LinearLayout rateLayout = view.findViewById(R.id.ll_rate);
		RecyclerView episodeRecyclerView = view.findViewById(R.id.teleplay_episode_recyclerview);
		// Six columns, to match the item cells, which are sized to a sixth of the screen width in
		// onBindViewHolder.
		episodeRecyclerView.setLayoutManager(new GridLayoutManager(context, 6));
		EpisodeAdapter adapter = new EpisodeAdapter(context, episodes, showRates);
		episodeRecyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		LinearLayout memoryLayout = view.findViewById(R.id.ll_memory);
		LinearLayout downloadAllLayout = view.findViewById(R.id.ll_cache_movie);
		TextView availableMemoryTextView = view.findViewById(R.id.txt_memory);
		cacheCountView = view.findViewById(R.id.txt_cache_counts);
		memoryProgressBar = view.findViewById(R.id.download_memory_progressBar);
		memoryRemindView = view.findViewById(R.id.txt_download_memory_remind);
		TextView downloadAllTextView = view.findViewById(R.id.download_all);

		// Example: states [3,3,0,1] give finishedCount 2 and unavailableCount 1; neither equals 4,
		// so downloadable stays true.
		for (int i = 0; i < episodes.size(); i++) {
			if (episodes.get(i).movie_download_state == 3) {
				finishedCount++;
			} else if (episodes.get(i).movie_download_state == 0) {
				unavailableCount++;
			}
		}

		// When every episode is finished or every one is unavailable, the download-all text is
		// greyed and downloadable goes false, which also makes the adapter's item taps show the
		// not-downloadable toast.
		if (finishedCount == episodes.size() || unavailableCount == episodes.size()) {
			downloadable = false;
			downloadAllTextView.setTextColor(context.getResources().getColor(R.color.color_313131));
		}

		// Fetched before the branch but only read when showRates is true; a null or empty list
		// hides the badge.
		List<VideoDownloadInfo> noFinishedTaskList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
		if (showRates) {
			if (rates != null && rates.size() > 0) {
				// The first rate is the default choice and is drawn highlighted at index 0 below.
				resolution = rates.get(0).media_resolution;
				for (int i = 0; i < rates.size(); i++) {
					TextView rateTextView = new TextView(context);
					// The tag holds the rate index; the click handler reads it back to pick the
					// rate and assumes child j of rateLayout is the view for rate j.
					rateTextView.setTag(i);
					rateTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int tag = Integer.parseInt(String.valueOf(v.getTag()));
							// Tapping the rate already selected does nothing: no recolouring and
							// no log.
							if (!resolution.equalsIgnoreCase(rates.get(tag).media_resolution)) {
								for (int j = 0; j < rateLayout.getChildCount(); j++) {
									if (tag != j) {
										((TextView) rateLayout.getChildAt(j)).setTextColor(context.getResources().getColor(R.color.color_9f9f9f));
									} else {
										((TextView) rateLayout.getChildAt(j)).setTextColor(context.getResources().getColor(R.color.color_f42c2c));
									}
								}
								resolution = rates.get(tag).media_resolution;
								VCLogGlobal.getInstance().setActionLog("A20", rates.get(tag).media_resolution);
							}
						}
					});
					rateTextView.setTextColor(context.getResources().getColor(R.color.color_9f9f9f));
					rateTextView.setGravity(Gravity.CENTER);
					rateTextView.setTextSize(14);
					rateTextView.setText(rates.get(i).media_name);
					// Highlights the default entry; the log call passes the resolution only when
					// there is more than one rate to choose from.
					if (i == 0) {
						rateTextView.setTextColor(context.getResources().getColor(R.color.color_f42c2c));
						//添加埋点
						if (rates.size() > 1) {
							VCLogGlobal.getInstance().setActionLog("A20", rates.get(0).media_resolution);
						} else {
							VCLogGlobal.getInstance().setActionLog("A20");
						}
					}
					LinearLayout.LayoutParams rateLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
					// A 15dp gap before every entry except the first.
					rateLayoutParams.leftMargin = (i == 0) ? 0 : DipUtil.dip2px(context, 15);
					rateLayout.addView(rateTextView, rateLayoutParams);
				}
			}
			memoryLayout.setVisibility(View.VISIBLE);
			if (noFinishedTaskList != null && noFinishedTaskList.size() > 0) {
				int cachedCount = noFinishedTaskList.size();
				cacheCountView.setText(cachedCount + "");
				cacheCountView.setVisibility(View.VISIBLE);
			} else {
				cacheCountView.setVisibility(View.GONE);
			}
		} else {
			// With showRates false, resolution stays "" and that empty string is what the listener
			// receives.
			rateLayout.setVisibility(View.GONE);
			memoryLayout.setVisibility(View.GONE);
		}

		//手机判断内存存储卡存储路径
		String movieSDSavePath = "";
		// Looks for a mounted, removable volume with a nonzero total size, skipping any path that
		// contains "usb" in any letter case.
		ArrayList<StorageBean> storageData = StorageUtils.getStorageData(PumpkinGlobal.getInstance().mContext);
		Log.i("HHHH", "  storageData:" + storageData.size());

		if (storageData != null && storageData.size() > 0) {
			for (StorageBean item : storageData) {
				if (item.getPath().toLowerCase().contains("usb".toLowerCase()) || item.getPath().contains("Usb")) {
					continue;   //不需要usb
				}

				// If several volumes match, each later one overwrites the earlier, so the last
				// match in the list is kept.
				if (item.getRemovable() && item.getMounted().equals("mounted")
						&& StorageUtils.getTotalSize(item.getPath()) > 0) {
					movieSDSavePath = item.getPath();
					Log.i("HHHH", "  movieSDSavePath:" + movieSDSavePath);

				}
				// Mounted non-removable volumes are only logged here.
				if (!item.getRemovable() && item.getMounted().equals("mounted")
						&& StorageUtils.getTotalSize(item.getPath()) > 0) {
					Log.i("HHHH", "movieSavePath:" + item.getPath());
				}
			}
		}
		// With no removable card found, the global card path is cleared and the path type is reset
		// to 0, so every size lookup after this uses movieSavePath. When a card is found, the
		// globals are left as they were.
		if (movieSDSavePath == null || "".equals(movieSDSavePath)) {
			//不存在外置SD卡
			PumpkinGlobal.getInstance().movieSDSavePath = "";
			LoginUserManager.getInstance().moviePathType = 0;
		}
		// Path type 0 selects movieSavePath; any other value selects movieSDSavePath.
		long availableMemorySize = StorageUtils.getAvailableSize((LoginUserManager.getInstance().moviePathType == 0) ? PumpkinGlobal.getInstance().movieSavePath : PumpkinGlobal.getInstance().movieSDSavePath);
		availableMemoryTextView.setText(context.getResources().getString(R.string.available_memory, StorageUtils.fmtSpace(availableMemorySize)));
		// Must run after memoryProgressBar and memoryRemindView are looked up above, because it
		// writes to both.
		refreshMemoryInfo();
		titleTextView.setText(context.getString(titleResId));
		// Calls doConfirm if a listener is set and always dismisses, even when there is none.
		downloadAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.doConfirm();
				}
				dismiss();
			}
		});
		// Logs a different action code depending on showRates, then dismisses.
		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showRates) {
					//添加埋点
					VCLogGlobal.getInstance().setActionLog("A18");
				} else {
					VCLogGlobal.getInstance().setActionLog("A10");
				}

				dismiss();
			}
		});
		// The checks run in a fixed order: network, all finished, any unavailable or not
		// downloadable, storage nearly full, then the count of episodes still to download. Only
		// the last step opens the confirmation.
		downloadAllTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//添加埋点
				VCLogGlobal.getInstance().setActionLog("A23");
				if (episodes == null) {
					return;
				}

				if (NetworkUtil.isConnectNetwork(context)) {

					// Counts the episodes in state 3; if that equals the list size, the
					// already-downloading toast is shown.
					int doneList = 0;

					for (MovieDetailEntity.MovieSeriesEntity movieSeriesEntity : episodes) {
						Log.e(TAG, "movieSeriesEntity.movie_download_state:" + movieSeriesEntity.movie_download_state);

						if (movieSeriesEntity.movie_download_state == 2 && movieSeriesEntity.movie_download_state == 3) {
						} else {
							//如果有一条可以下载，则全部可以下载
							allDownloaded = false;
						}

						// Once set, this field stays true for the life of the dialog, so it also
						// blocks item taps in the adapter after this press.
						if (movieSeriesEntity.movie_download_state == 0) {
							hasUndownloadable = true;
						}

						if (movieSeriesEntity.movie_download_state == 3) {
							doneList++;
						}
					}

					if (doneList == episodes.size()) {
						//全部已经缓存
						Toast.makeText(context, R.string.video_already_downloading_tip, Toast.LENGTH_SHORT).show();
					} else if (hasUndownloadable || !downloadable) {
						Toast.makeText(context, R.string.video_has_not_downloading_tip, Toast.LENGTH_SHORT).show();
					} else {
						// Stops here when at least 98% of the chosen storage is in use.
						if (isMemoryNearlyFull()) {
							ToastUtil.showToast(R.string.memory_not_enough, 2000);
							return;
						}
						Log.e(TAG, "mIsAllDownload:" + allDownloaded);
						if (allDownloaded) {
							Toast.makeText(context, R.string.video_already_downloading_tip, Toast.LENGTH_SHORT).show();
						} else {
							Log.e(TAG, "list.size():" + episodes.size());
							int size = episodes.size();
							if (size > 0) {
								int finishCount = 0;
								int loadingCount = 0;
								// This local shadows the field of the same name; the field keeps
								// its value from init.
								int unavailableCount = 0;

								for (int i = 0; i < episodes.size(); i++) {
									if (episodes.get(i).movie_download_state == 3) {
										finishCount++;
									} else if (episodes.get(i).movie_download_state == 0) {
										unavailableCount++;
									} else if (episodes.get(i).movie_download_state == 2) {
										loadingCount++;
									}
								}
								// Episodes in none of states 3, 0 or 2. For example, 10 episodes
								// with 3 finished and 2 in state 2 give 5, which goes into the
								// confirmation title. Unavailable ones are already excluded by the
								// earlier check.
								int count = size - finishCount - loadingCount - unavailableCount;
								if (count == 0) {
									//全部已经缓存
									allDownloaded = true;
									Toast.makeText(context, R.string.video_already_downloading_tip, Toast.LENGTH_SHORT).show();
								} else {
									//弹窗确认对话框
									String title = context.getResources().getString(R.string.confirm_download_video_num, String.valueOf(count));
									// Shown before its listener is attached; the callbacks only
									// fire on user taps, which come later.
									final ConfirmDialog dialog = new ConfirmDialog(context, title, R.string.sure_all_download, R.string.cancel_all_download);
									dialog.show();
									dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
										@Override
										public void onBack() {
											//添加埋点
											VCLogGlobal.getInstance().setActionLog("A25");
											dialog.dismiss();
										}

										@Override
										public void doConfirm() {
											//添加埋点
											VCLogGlobal.getInstance().setActionLog("A24");
											Log.e(TAG, "doConfirm");
											// Passes the caller the full shared list, the current
											// resolution and the badge view.
											if (listener != null) {
												listener.doDownloadAllVideo(episodes, resolution, cacheCountView);
											}
											// Moves state 1 episodes to state 2 in the shared
											// list, so the grid shows the started icon at once;
											// states 0 and 3 are left unchanged.
											for (int i = 0; i < episodes.size(); i++) {
												if (episodes.get(i).movie_download_state == 1) {
													episodes.get(i).movie_download_state = 2;
												}
											}
											downloadAllTextView.setTextColor(context.getResources().getColor(R.color.color_313131));
											// Makes the adapter apply the status icons even when
											// showDownloadStatus is false.
											allDownloadRequested = true;
											adapter.notifyDataSetChanged();
										}

										@Override
										public void doCancel() {
											//添加埋点
											VCLogGlobal.getInstance().setActionLog("A25");
											Log.e(TAG, "doCancel");
										}
									});
								}
							}
						}
					}
				} else {
					ToastUtil.showToast(R.string.text_no_network, 2000);
				}
			}
		});
		// The window spans the full display width, sits at the bottom, and takes the screen height
		// minus the status bar, offsetHeight and 10.
		int statusBarHeight = ScreenUtils.getStatusHeight(context);
		int popViewHeight = ScreenUtils.getScreenHeight(context) - statusBarHeight - offsetHeight - 10;
		// On the device model this check matches, the bottom bar height is also subtracted.
		if (VDUtility.isMeizuM351()) {
			int bottomNavBar = DeviceUtils.getSmartBarHeight(context);
			popViewHeight = popViewHeight - bottomNavBar;
		}
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
		layoutParams.height = popViewHeight;
		layoutParams.gravity = Gravity.BOTTOM; // dialog显示在底部
		window.setAttributes(layoutParams);
	}

	/**
	 * Handlers read the listener field at tap time, so it can be set before or after the dialog is
	 * shown.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		listener = clickListenerInterface;
	}

	/**
	 * 刷新存储空间信息
	 */
	private void refreshMemoryInfo() {
		// Fills the storage bar from the total and free size of the path picked by moviePathType,
		// as set during init.
		ArrayList<StorageBean> storageData = StorageUtils.getStorageData(context);
		List<StorageBean> arrayList = new ArrayList<StorageBean>();

		if (storageData != null && storageData.size() > 0) {
			//过滤U盘信息
			for (StorageBean item : storageData) {
				if (item.getPath().toLowerCase().contains("usb".toLowerCase()) || item.getPath().contains("Usb")) {
					arrayList.add(item);
				}
			}
			storageData.removeAll(arrayList);

			/**检查有可移动的存储器**/
			for (StorageBean item : storageData) {
				boolean removable = item.getRemovable();
			}
		}

		long totalSize = 0, availableSize = 0;
		if (LoginUserManager.getInstance().moviePathType == 0) {
			totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSavePath);
			availableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSavePath);
		} else {
			totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSDSavePath);
			availableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSDSavePath);
		}
		long useSize = totalSize - availableSize;
		// Float division then truncation; for example 57.6 used of 64 gives 90, which still uses
		// the normal drawable, while 91 or more switches to the other one.
		int percent = (int) ((float) useSize / (float) totalSize * 100);
		if (percent <= 90) {
			memoryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.memory_show_progress_bg));
		} else {
			memoryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.play_seekbar_background));
		}
		memoryProgressBar.setProgress(percent);
		memoryRemindView.setText(context.getResources().getString(R.string.memory_reminder, StorageUtils.fmtSpace(useSize), StorageUtils.fmtSpace(availableSize)));
	}

	/**
	 * 判断内存是否将满了
	 */
	private boolean isMemoryNearlyFull() {
		// Uses the same size calculation as refreshMemoryInfo but only returns a flag; for example
		// 63 used of 64 gives 98.4, truncated to 98, which returns true.
		ArrayList<StorageBean> storageData = StorageUtils.getStorageData(context);
		List<StorageBean> arrayList = new ArrayList<StorageBean>();

		if (storageData != null && storageData.size() > 0) {
			//过滤U盘信息
			for (StorageBean item : storageData) {
				if (item.getPath().toLowerCase().contains("usb".toLowerCase()) || item.getPath().contains("Usb")) {
					arrayList.add(item);
				}
			}
			storageData.removeAll(arrayList);

			/**检查有可移动的存储器**/
			for (StorageBean item : storageData) {
				boolean removable = item.getRemovable();
			}
		}

		long totalSize = 0, availableSize = 0;
		if (LoginUserManager.getInstance().moviePathType == 0) {
			totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSavePath);
			availableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSavePath);
		} else {
			totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSDSavePath);
			availableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSDSavePath);
		}
		long useSize = totalSize - availableSize;
		int percent = (int) ((float) useSize / (float) totalSize * 100);
		return percent >= 98;
	}

	/**
	 * doDownloadAllVideo fires when the download-all confirmation is accepted, doConfirm fires on
	 * the download-all layout tap, and doOnItemClick fires on an episode tap.
	 */
	public interface ClickListenerInterface {

		public void doDownloadAllVideo(List<MovieDetailEntity.MovieSeriesEntity> list, String resolution, TextView tv);

		public void doConfirm();

		public void doOnItemClick(MovieDetailEntity.MovieSeriesEntity info, String resolution, TextView tv);
	}

	/**
	 * Holds the same list object as the dialog, so state changes made in the confirm callback
	 * appear after notifyDataSetChanged.
	 */
	private class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private Context context;
		private List<MovieDetailEntity.MovieSeriesEntity> episodes;
		private LayoutInflater inflater;
		private boolean showDownloadStatus;

		public EpisodeAdapter(Context context, List<MovieDetailEntity.MovieSeriesEntity> episodes, boolean showDownloadStatus) {
			this.context = context;
			this.episodes = episodes;
			this.showDownloadStatus = showDownloadStatus;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getItemCount() {
			// A null list gives an empty grid instead of an exception.
			return episodes == null ? 0 : episodes.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new EpisodeViewHolder(inflater.inflate(R.layout.dialog_teleplay_episode_item, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
			final MovieDetailEntity.MovieSeriesEntity episode = episodes.get(position);
			// Captured as final so the click handler can compare it against each episode's
			// position.
			final int index = position;
			// Labels are 1-based: position 0 shows "1".
			episodeViewHolder.numberText.setText(String.valueOf(index + 1));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Square cells a sixth of the screen wide; for example 1080 pixels gives 180.
			params.width = params.height = ScreenUtils.getScreenWidth(TeleplayEpisodeDialog.this.context) / 6;
			params.gravity = Gravity.CENTER;
			episodeViewHolder.container.setLayoutParams(params);

			// The episode flagged isPlay is drawn in red on the selected background.
			if (episode.isPlay) {
				episodeViewHolder.numberText.setTextColor(TeleplayEpisodeDialog.this.context.getResources().getColor(R.color.color_f42c2c));
				episodeViewHolder.container.setBackgroundResource(R.drawable.teleplay_text_select_bg);
			} else {
				episodeViewHolder.numberText.setTextColor(TeleplayEpisodeDialog.this.context.getResources().getColor(R.color.color_cccccc));
				episodeViewHolder.container.setBackgroundResource(R.drawable.teleplay_text_normal_bg);
			}

			//查看是否显示电影的下载状态
			if (showDownloadStatus) {
				if (episode.movie_download_state == 0) {
					episodeViewHolder.statusIcon.setImageResource(R.drawable.icon_canot_cache);
					episodeViewHolder.statusIcon.setVisibility(View.VISIBLE);
				} else if (episode.movie_download_state == 1) {
					if (episode.movie_download_url_list == null || episode.movie_download_url_list.size() == 0) {
						episodeViewHolder.statusIcon.setImageResource(R.drawable.icon_canot_cache);
						episodeViewHolder.statusIcon.setVisibility(View.VISIBLE);
					} else {
						episodeViewHolder.statusIcon.setVisibility(View.GONE);
					}
				} else if (episode.movie_download_state == 2) {
					episodeViewHolder.statusIcon.setImageResource(R.drawable.icon_cache_start);
					episodeViewHolder.statusIcon.setVisibility(View.VISIBLE);
				} else if (episode.movie_download_state == 3) {
					episodeViewHolder.statusIcon.setImageResource(R.drawable.icon_cache_finish);
					episodeViewHolder.statusIcon.setVisibility(View.VISIBLE);
				}
			} else {
				episodeViewHolder.statusIcon.setVisibility(View.GONE);
			}

			// The VIP marker is hidden on every cell.
			episodeViewHolder.vipIcon.setVisibility(View.GONE);

			// Applies the same state-to-icon mapping again after a confirmed download-all, so
			// icons appear even in the mode without status.
			if (allDownloadRequested) {
				if (episode.movie_download_state == 0) {
					episodeViewHolder.statusIcon.setImageResource(R.drawable.icon_canot_cache);
					episodeViewHolder.statusIcon.setVisibility(View.VISIBLE);
				} else if (episode.movie_download_state == 1) {
					if (episode.movie_download_url_list == null || episode.movie_download_url_list.size() == 0) {
						episodeViewHolder.statusIcon.setImageResource(R.drawable.icon_canot_cache);
						episodeViewHolder.statusIcon.setVisibility(View.VISIBLE);
					} else {
						episodeViewHolder.statusIcon.setVisibility(View.GONE);
					}
				} else if (episode.movie_download_state == 2) {
					episodeViewHolder.statusIcon.setImageResource(R.drawable.icon_cache_start);
					episodeViewHolder.statusIcon.setVisibility(View.VISIBLE);
				} else if (episode.movie_download_state == 3) {
					episodeViewHolder.statusIcon.setImageResource(R.drawable.icon_cache_finish);
					episodeViewHolder.statusIcon.setVisibility(View.VISIBLE);
				}
			}
			// Taps are refused with a toast while hasUndownloadable is true or downloadable is
			// false. In the mode without status, the tapped episode becomes the only one with
			// isPlay set and the dialog closes; in the status mode the grid is only redrawn and
			// state changes are left to the listener.
			episodeViewHolder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasUndownloadable && downloadable) {
						if (listener != null) {
							listener.doOnItemClick(episode, resolution, cacheCountView);
						}

						if (!showDownloadStatus) {
							for (int i = 0; i < episodes.size(); i++) {
								if (i == index) {
									episodes.get(i).isPlay = true;
								} else {
									episodes.get(i).isPlay = false;
								}
							}
							notifyDataSetChanged();
							dismiss();
						} else {
							notifyDataSetChanged();
						}
					} else {
						Toast.makeText(TeleplayEpisodeDialog.this.context, R.string.video_has_not_downloading_tip, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		/**
		 * Caches the cell's views, looked up once for each inflated item.
		 */
		private class EpisodeViewHolder extends RecyclerView.ViewHolder {

			FrameLayout container;
			TextView numberText;
			ImageView statusIcon;
			ImageView vipIcon;
			View rightView;

			public EpisodeViewHolder(View itemView) {
				super(itemView);
				container = itemView.findViewById(R.id.fl_teleplay_num);
				numberText = itemView.findViewById(R.id.text_teleplay_num);
				statusIcon = itemView.findViewById(R.id.img_is_load);
				vipIcon = itemView.findViewById(R.id.img_vip);
				rightView = itemView.findViewById(R.id.rightView);
			}
		}
	}
}
