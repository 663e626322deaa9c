package cn.telbero.cinema.activity.videoplay;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.XyliveSDKManger;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CustomMobilePlayToast;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.terminal.cache.PlayType;
import com.edge.pcdn.PcdnManager;
import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.sina.sinavideo.sdk.IVDVideoViewChangeMobilePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeWifiPlay;
import com.sina.sinavideo.sdk.IVDVideoViewNetChangeListener;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewLayer;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.widgets.IVDVideoViewPlayErrorListener;
import com.sina.sinavideo.sdk.widgets.VDVideoBackButton;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoRelatedTextView;
import com.sina.sinavideo.sdk.widgets.videorate.VDVideoRateInfo;
import com.sina.sinavideo.sdk.widgets.videorate.VDVideoRateTextView;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class HorizonPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener,
        SelfPageView,IVDVideoMobileContinuePlay,IVDVideoViewChangeMobilePlay,
		IVDVideoViewChangeWifiPlay,IVDVideoViewNetChangeListener,VDVideoExtListeners.OnVDVideoCompletionListener,
		VDVideoExtListeners.OnVDVideoDlnaPlaylistListener, VDVideoExtListeners.OnVDVideoErrorListener,
		VDVideoExtListeners.OnVDVideoInfoListener,VDVideoExtListeners.OnVDVideoPlaylistListener,
		VDVideoExtListeners.OnVDVideoPreparedListener,VDVideoExtListeners.OnVDVideoProScreenPlayListener,
		VDVideoExtListeners.OnVideoRateListener,IVDVideoViewPlayErrorListener{
	private static final String TAG = "HorizonPlayActivity";
    /**
     * Static reference used as the context for videoView.open and for the mobile-network check, so
     * it must be set before startPlayMovie runs.
     */
    public static HorizonPlayActivity activity;

	public VDVideoViewController controller;

	private VDVideoViewLayer videoLayer;

	private VDVideoBackButton backButton;

	private RelativeLayout bufferLayout;

	private ImageView batteryIcon;

	private TextView titleText2;

	private ImageView mBackImage;

	private VDVideoRateTextView rateText;

	private VDVideoRelatedTextView relatedText;

	private VDVideoView videoView = null;

	public long mPlayLength;

	private ImageView coverView;


	private ProgressBar progressBar;

	private boolean fullScreenRequested;

	private boolean actionLogged;

	private String playUrl;//播放地址

	private String definition;//播放清晰度

	private String mediaName;//播放名

	private String cachedUrl;//播放文件大小

	private String mMoviePlayUrl;

	private String clingPlayUrl;


    private int currentRate = 0;

	private int requestedMovieId;


	private long lastPlayTime;


	private CustomMobilePlayToast mMobilePlayToast;


	private boolean mIsPastMovie;//电影是否已过期

	private Boolean mIsFromHistory;//true 历史记录跳转播放

	private boolean isChangingWifi;//正在切换wifi
	private long mCurMobilePlayPosition;


	private ImageView backIcon2;

	private MovieDetailEntity movieDetail;

	private MovieDetailEntity.MovieSeasonEntity movieSeason;

	private MovieUrlResult.MovieUrlEntity movieUrl;

	private long accumulatedTime = 0L;

	private long mLastStartTime = 0L;

	private long localCurrentTime = 0L;


	private int episodeIndex = 0;


	private int currentRateIndex = 0;

	private int currentMovieId = 0;

	private int mLastRate = 0;

	private long lastPosition = 0L;

	private boolean controlsHidden = false;

	private long movieDuration = 0L;


	private boolean isUserPaused = false;

	private long mLastPosition = 0L;

	private long elapsedTime = 0L;
	private long elapsedOffset = 0L;

	private boolean dragBlocked = false;


	private boolean isBackPressed = false;

	private String clingDeviceId = "";

	private PlayHandler playHandler = new PlayHandler(this);

	private String cdnKey = "";


	/**
	 * Hides the buffer layout, back icon, progress bar and rate selector together. The callers set
	 * controlsHidden to true before calling it.
	 */
	private void hideMovieControls() {
		bufferLayout.setVisibility(View.GONE);
		backIcon2.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		rateText.setVisibility(View.GONE);
	}

	/**
	 * Full controls are shown for online play or for a cached movie whose copy has expired.
	 * Otherwise every control is hidden and controlsHidden is forced to true.
	 */
	private void setMovieUi() {
		mBackImage.setVisibility(View.GONE);
		relatedText.setVisibility(View.GONE);
		Log.e(TAG, "setMovieUI--->mIsPastMovie:" + mIsPastMovie);
		if (currentRateIndex == 0 || mIsPastMovie) {
			// The buffer layout appears only before actionLogged is set and only if back has not
			// been pressed.
			if (!actionLogged) {
				if (!isBackPressed) {
					bufferLayout.setVisibility(View.VISIBLE);
				}
			}
			// While dragBlocked is set, the back icon and progress bar keep their current
			// visibility. Otherwise they follow controlsHidden.
			if (!dragBlocked) {
				if (controlsHidden) {
					controlsHidden = true;
					backIcon2.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
				} else {
					controlsHidden = false;
					backIcon2.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
				}
			}

			// The rate selector is shown only when there is at least one stream to choose from.
			if (movieUrl.movie_url_list != null && movieUrl.movie_url_list.size() > 0) {
				rateText.setVisibility(View.VISIBLE);
			} else {
				rateText.setVisibility(View.GONE);
			}
		} else {
			controlsHidden = true;
			hideMovieControls();
		}
	}

	/**
	 * Episode variant of setMovieUi. It also toggles the next-episode button.
	 */
	private void setTeleplayUi() {
		// The button is hidden on the last episode. With 10 episodes, indexes 0 to 8 show it and
		// index 9 hides it.
		if (episodeIndex < movieSeason.movie_series_list.size() - 1) {
			mBackImage.setVisibility(View.VISIBLE);
		} else {
			mBackImage.setVisibility(View.GONE);
		}
		relatedText.setVisibility(View.VISIBLE);
		Log.e(TAG, "setTeleplayUi----->mIsPastMovie:" + mIsPastMovie);
		// A currentRateIndex of 1 with an unexpired copy hides every control, including the rate
		// selector.
		if ((currentRateIndex == 1 && !mIsPastMovie)) {
			rateText.setVisibility(View.GONE);
			controlsHidden = true;
			backIcon2.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			bufferLayout.setVisibility(View.GONE);
		} else {
			Log.i(TAG, "mFromCache101 is " + currentRateIndex);
			if (!actionLogged) {
				if (!isBackPressed) {
					bufferLayout.setVisibility(View.VISIBLE);
				}
			}
			if (!dragBlocked) {
				if (controlsHidden) {
					controlsHidden = true;
					backIcon2.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
				} else {
					controlsHidden = false;
					backIcon2.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
				}
			}

			if (movieUrl != null && movieUrl.movie_url_list.size() > 0) {
				rateText.setVisibility(View.VISIBLE);
			} else {
				rateText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Chooses the stream to play. The first choice is the entry whose resolution equals the
	 * remembered definition. Otherwise it is the entry flagged default_rate == 1, and failing that
	 * the first entry. Within a pass, the last matching entry wins.
	 */
	private void setupVideoRates() {
		if (movieUrl != null && movieUrl.movie_url_list != null && movieUrl.movie_url_list.size() > 0) {
			for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
				if (definition == null || "".equals(definition)) {
					if (entity.default_rate == 1) {
						definition = entity.media_resolution;
						playUrl = entity.media_url;
						mediaName = entity.media_name;
						cachedUrl = entity.media_size;
					}
				} else {
					if (definition.equals(entity.media_resolution)) {
						playUrl = entity.media_url;
						mediaName = entity.media_name;
						cachedUrl = entity.media_size;
					}
				}
			}
			if (playUrl == null || "".equals(playUrl)) {
				for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
					if (entity.default_rate == 1) {
						definition = entity.media_resolution;
						playUrl = entity.media_url;
						mediaName = entity.media_name;
						cachedUrl = entity.media_size;
					}
				}
			}
			if (playUrl == null || "".equals(playUrl)) {
				definition = movieUrl.movie_url_list.get(0).media_resolution;
				playUrl = movieUrl.movie_url_list.get(0).media_url;
				mediaName = movieUrl.movie_url_list.get(0).media_name;
				cachedUrl = movieUrl.movie_url_list.get(0).media_size;
			}
			// Inserting at index 0 reverses the server order, so currentRate indexes the reversed
			// list. With entries A, B and C, rateList is C, B, A, and playing A gives currentRate
			// = 2.
			List<VDVideoRateInfo> rateList = new ArrayList<VDVideoRateInfo>();
			for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
				VDVideoRateInfo rate = new VDVideoRateInfo(entity.movie_id, entity.media_name,entity.media_resolution, entity.media_url, entity.media_size);
				rateList.add(0,rate);
			}
			if (playUrl != null && !"".equals(playUrl)) {
				for (int j = 0; j < rateList.size(); j++) {
					if (playUrl.equals(rateList.get(j).media_url)) {
						currentRate = j;
					}
				}
			}

			if (rateList != null && rateList.size() > 0 ) {
				controller.setVideoRateList(rateList,definition);
			}
		}
	}
    /**
     * Same selection as setupVideoRates, except the definition match ignores case and stores the
     * server's spelling. An empty or missing list clears playUrl and mediaName and shows a no-data
     * toast.
     */
    private void setupVideoRatesOrToast() {
		if (movieUrl != null && movieUrl.movie_url_list != null && movieUrl.movie_url_list.size() > 0) {
			for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
				if (definition == null || "".equals(definition)) {
					if (entity.default_rate == 1) {
						definition = entity.media_resolution;
						playUrl = entity.media_url;
						mediaName = entity.media_name;
						cachedUrl = entity.media_size;
					}
				} else {
					if (definition.equalsIgnoreCase(entity.media_resolution)) {
						playUrl = entity.media_url;
						definition = entity.media_resolution;
						mediaName = entity.media_name;
						cachedUrl = entity.media_size;
					}
				}
			}
			if (playUrl == null || "".equals(playUrl)) {
				for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
					if (entity.default_rate == 1) {
						definition = entity.media_resolution;
						playUrl = entity.media_url;
						mediaName = entity.media_name;
						cachedUrl = entity.media_size;
					}
				}
			}
			if (playUrl == null || "".equals(playUrl)) {
				definition = movieUrl.movie_url_list.get(0).media_resolution;
				playUrl = movieUrl.movie_url_list.get(0).media_url;
				mediaName = movieUrl.movie_url_list.get(0).media_name;
				cachedUrl = movieUrl.movie_url_list.get(0).media_size;
			}
			List<VDVideoRateInfo> rateList = new ArrayList<VDVideoRateInfo>();
			for (MovieUrlResult.MovieChipRateEntity entity : movieUrl.movie_url_list) {
				VDVideoRateInfo rate = new VDVideoRateInfo(entity.movie_id, entity.media_name,entity.media_resolution, entity.media_url, entity.media_size);
				rateList.add(0,rate);
			}

			if (rateList != null && rateList.size() > 0 ) {
				controller.setVideoRateList(rateList,definition);
			}
		} else {
			playUrl = "";
			mediaName = "";

			ToastUtil.showToast(R.string.text_no_data, 2000);
		}
	}

	/**
	 * Only movie_type 1 is handled. A currentRateIndex of 0 fetches the online URL, and any other
	 * value tries the downloaded copy.
	 */
	private void playMovie2() {
		Log.i(TAG, "playMovie:");
		if (movieDetail != null) {
			switch(movieDetail.movie_type){
				case 1:
					if (currentRateIndex == 0) {
						Log.i(TAG, "getplayMovieUrl");
						loadMovieUrl(movieDetail.movie_id);
						requestedMovieId = movieDetail.movie_id;
					} else {
						final VideoDownloadInfo videoDownloadInfo = PumpkinGlobal.getInstance().mloadOperator.getVideoDownloadInfo(movieDetail.movie_id);
						try {
							long downloadCompletedTime = videoDownloadInfo.movie_download_complete_time;
							Log.e(TAG, "downloadCompletedTime:" + downloadCompletedTime);
							// A completion time of 0 plays the cache directly. A time before the
							// current wall-clock millis switches to the online URL and marks the
							// movie as past. A later time plays the cache.
							if (downloadCompletedTime == 0) {
								Log.e(TAG, "播放缓存的电影");
								mIsPastMovie = false;
								if (videoDownloadInfo != null) {
									if (videoDownloadInfo.movie_end_subtitles_start_position != 0) {
										// The stored start position is in seconds. For example,
										// 125 becomes an offset of 125000 ms.
										elapsedOffset = videoDownloadInfo.movie_end_subtitles_start_position * 1000L;
										playHandler.sendEmptyMessage(90020);
									}
								}
								dismissProgressDialog();
								coverView.setVisibility(View.GONE);
								String cachePath = PumpkinGlobal.getInstance().mloadOperator.getCachePath(movieDetail.movie_id);
								PumpkinGlobal.getInstance().mloadOperator.updateMovieSaw(movieDetail.movie_id);

								// Local files never go through P2P, so the flag is reset before
								// playback starts.
								PumpkinAppGlobal.P2P_ENABLED = 0;
								startPlayMovie(cachePath);

							} else {
								if (downloadCompletedTime < System.currentTimeMillis()) {
									Log.e(TAG, "播放线上的电影");
									loadMovieUrl(movieDetail.movie_id);
									requestedMovieId = movieDetail.movie_id;
									mIsPastMovie = true;
								} else {
									Log.e(TAG, "播放缓存的电影");
									mIsPastMovie = false;
									if (videoDownloadInfo != null) {
										if (videoDownloadInfo.movie_end_subtitles_start_position != 0) {
											elapsedOffset = videoDownloadInfo.movie_end_subtitles_start_position * 1000L;
											playHandler.sendEmptyMessage(90020);
										}
									}
									dismissProgressDialog();
									coverView.setVisibility(View.GONE);
									String cachePath = PumpkinGlobal.getInstance().mloadOperator.getCachePath(movieDetail.movie_id);
									PumpkinGlobal.getInstance().mloadOperator.updateMovieSaw(movieDetail.movie_id);

									PumpkinAppGlobal.P2P_ENABLED = 0;
									startPlayMovie(cachePath);
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
			}
		} else {
			Log.i(TAG, "1111111");
			setMoviePlayerLog(playUrl, 0, 6);
			dismissProgressDialog();
			this.finish();
		}}

	private void startNotCacheMovie() {
		Log.i(TAG, "startNotCacheMovie");
		try {
			setupVideoRates();
			controller.setPlayFlow(cachedUrl);
			if (playUrl == null || "".equals(playUrl)) {
				setMoviePlayerLog(playUrl, movieDetail.movie_id, 6);
				ToastUtil.cancelToast();
				ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
				// The activity closes from a background thread after 1000 ms, so the error toast
				// is visible before it goes.
				new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							sleep(1000);
							HorizonPlayActivity.this.finish();
						} catch (InterruptedException e) {
							ExceptionErrorCollectManager.getInstance().collectError(e);
							e.printStackTrace();
						}
					}
				}.start();
			} else {
				Log.i(TAG, "mPlayUrl:" + playUrl);
				String moviePlayUrl;
				localCurrentTime = SystemClock.elapsedRealtime();
				Log.i(TAG, "startNotCacheMovie timestamp:" + accumulatedTime);
				// Adds the elapsedRealtime delta since mLastStartTime, which is a monotonic clock
				// unaffected by wall-clock changes.
				accumulatedTime += (localCurrentTime - mLastStartTime);
				Map map;
				movieDuration = movieDetail.movie_duration;
				Log.i(TAG, "startNotCacheMovie (localCureentTime - localGetServiceTime):" + (localCurrentTime - mLastStartTime));
				// cdnKey keeps the server URL from before the CDN lookup rewrites it.
				cdnKey = playUrl;
				map = PumpkinAppGlobal.getPlayUrlByCDN(playUrl, movieDuration);
				moviePlayUrl = map.get("play_url").toString();
				Log.i(TAG, "startNotCacheMovie timestamp1:" + accumulatedTime);

				Log.i(TAG, "startNotCacheMovie moviePlayUrl1111:" + moviePlayUrl);

				handleNetworkChange();
				mMoviePlayUrl = moviePlayUrl;
				Log.i(TAG, "chenmo p2p 重定向前======>" + moviePlayUrl);
				Log.i(TAG, "得到的cdn " + map.get("play_type"));
				if (map.get("play_type") != null &&
						map.get("play_type").equals(PlayType.ALI_PCDN) &&
						PumpkinAppGlobal.P2P_ENABLED == 1) {
					Log.i(TAG, "startNotCacheMovie map.get(Constants.MPVIE_PLAY_URL_TYPE)11:" + map.get("play_type"));
					String pcdnUrl = PcdnManager.PCDNAddress("vod", moviePlayUrl);
					if (pcdnUrl.contains("http://127.0.0.1")) {
						PumpkinAppGlobal.P2P_ENABLED = 1;
					} else {
						PumpkinAppGlobal.P2P_ENABLED = 0;
					}
					startPlayMovie(pcdnUrl);
				} else if (map.get("play_type") != null &&
						map.get("play_type").equals(PlayType.QCLOUD_P2P) &&
						PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1) {
					PumpkinAppGlobal.P2P_ENABLED = 0;
					// The Tencent path starts the movie after 10000 ms unless isUserPaused was set
					// in the meantime. In that case the start is skipped and the flag is reset for
					// the next attempt.
					loadVodUrl(moviePlayUrl, 0);
					final String finalMoviePlayUrl = moviePlayUrl;
					playHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Log.i(TAG, "startNotCacheMovie mTencentChangeRate:" + isUserPaused);
							if (!isUserPaused) {
								startPlayMovie(finalMoviePlayUrl);
							} else {
								//重置标志位
								isUserPaused = false;
							}
						}
					}, 10000);
				} else if (map.get("play_type") != null &&
						map.get("play_type").equals(PlayType.XUNLEI_P2P) &&
						PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {
					// clingDeviceId keeps the URL from before the Xunlei rewrite.
					clingDeviceId = moviePlayUrl;
					String url=XyliveSDKManger.getInstance().playUrlRewrite(moviePlayUrl);
					if (url.contains("http://127.0.0.1")) {
						PumpkinAppGlobal.P2P_ENABLED = 1;
					} else {
						PumpkinAppGlobal.P2P_ENABLED = 0;
					}
					startPlayMovie(url);
				} else {
					PumpkinAppGlobal.P2P_ENABLED = 0;
					Log.i(TAG, "startNotCacheMovie pcdn moviePlayUrl:" + moviePlayUrl);
					startPlayMovie(moviePlayUrl);
				}


			}
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
			ToastUtil.cancelToast();
			ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
			setMoviePlayerLog(playUrl, movieDetail.movie_id, 6);
			this.finish();
		}
	}

	/**
	 * Shared start path for cached and online playback. The UI is refreshed before the URL check,
	 * so it is redrawn even when an empty URL ends the activity.
	 */
	private void startPlayMovie(String mPlayUrl) {
		Log.e(TAG, "startPlayMovie");
		Log.i(TAG, "chenmo p2p 重定向后======>" + mPlayUrl);
		setMovieUi();
		if (mPlayUrl == null || "".equals(mPlayUrl)) {
			ToastUtil.cancelToast();
			ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
			setMoviePlayerLog(playUrl, movieDetail.movie_id, 6);
			this.finish();
		} else {
			Log.i(TAG, "startPlayMovie moviePlayUrl:" + playUrl);
			VDVideoInfo info = new VDVideoInfo();
			info.mIsPurchased = true;
			if (currentRateIndex == 0) {
				info.isCache = false;
			} else {
				info.isCache = true;
			}
			info.vipStatu = PumpkinGlobal.getInstance().vipStatus;
			info.mTitle = String.valueOf(movieDetail.movie_name);
			info.mVideoId = String.valueOf(movieDetail.movie_id);
			info.mSourceType = String.valueOf(0);
			info.mIsParsed = false;
			info.mPlayUrl = mPlayUrl;
			videoView.open(activity, info);

			// The resume position is decided in order of precedence: the history extra or the
			// stored play length first, then the full-screen value, then the position saved on a
			// network switch. A later rule overrides an earlier one.
			if (mIsFromHistory) {
				mPlayLength = getIntent().getLongExtra("history_length", 0);
			} else {
				mPlayLength = PumpkinGlobal.getInstance().mHistoryMovieOperator.getMoviePlayLength(movieDetail.movie_id);
			}

			if (fullScreenRequested) {
				mPlayLength = lastPlayTime;
			}

			Log.e(TAG, "startPlayMovie----mIsChangeWifiPlay:" + isChangingWifi + ";mCurMobilePlayPosition:" + mCurMobilePlayPosition);
			// One-shot: the flag is cleared here, so only the first start after a Wi-Fi change
			// resumes from the mobile position.
			if (isChangingWifi) {
				mPlayLength = mCurMobilePlayPosition;
				isChangingWifi = false;
			}

			Log.i(TAG, "startPlayMovie mPlayLength:" + mPlayLength);
			// -1 is treated as "no saved position" and starts from the beginning.
			if (mPlayLength == -1) {
				mPlayLength = 0;
			}
			lastPosition = mPlayLength;
			elapsedTime = mPlayLength;
			mLastPosition = elapsedTime;

			currentMovieId = movieDetail.movie_id;
			// Online play logs the server URL from before the CDN or P2P rewrite, while cached
			// play logs the local path.
			setMoviePlayerLog(currentRateIndex == 0 ? playUrl : mPlayUrl, movieDetail.movie_id, 0);

			clingPlayUrl = mPlayUrl;
			if (actionLogged) {
				playHandler.sendEmptyMessage(90023);
			}
			Log.e(TAG, "startPlayMovie mFromCache:" + currentRateIndex);
			// On a mobile-only connection, the first online start hands message 92000 to the
			// controller and returns without playing. Later starts only hide the warning and show
			// a toast, which message 90025 clears after 3000 ms.
			if (currentRateIndex == 0 && AndroidUtil.isOnlyMobileType(activity)) {
				Log.e(TAG, "startPlayMovie 电影---》PumpkinStaticManager.isShowMobileTip：" + PumpkinStaticManager.isShowMobileTip);
				if (!PumpkinStaticManager.isShowMobileTip) {
					final Message message = controller.mMessageHandler.obtainMessage();
					message.what = 92000;
					message.obj = cachedUrl;
					controller.mMessageHandler.sendMessage(message);
					return;
				} else {//已经展示过提示，则只展示土司
					controller.notifyHideMobileWarning();
					playHandler.removeMessages(90025);
					if (mMobilePlayToast != null) {
						mMobilePlayToast.show();
						playHandler.sendEmptyMessageDelayed(90025, 3000);
					}
				}
			}
			Log.i(TAG, "startPlayMovie sunyi playlength 播放之前 " + mPlayLength);
			videoView.play(0, mPlayLength);
			// mMQTTSendTime is in seconds. For example, 30 schedules message 90016 after 30000 ms.
			playHandler.sendEmptyMessageDelayed(90016, PumpkinAppGlobal.getInstance().mMQTTSendTime * 1000L);
		}
	}

}
