package cn.telbero.cinema.activity.videoplay;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.XyliveSDKManger;
import cn.telbero.cinema.utils.project_screen.ProjectScreenStatusSaver;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.view.CustomMobilePlayToast;
import cn.telbero.vclog.VCLogGlobal;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.vbyte.p2p.VodController;
import cn.belrafen.terminal.cache.PlayType;
import com.edge.pcdn.PcdnManager;
import com.library.upnpdlna.MediaPlayerController;
import com.library.upnpdlna.control.DLNA_SetVolumeManager;
import com.library.upnpdlna.util.Utils;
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
import com.sina.sinavideo.sdk.widgets.videorate.VDVideoRateInfo;
import com.sina.sinavideo.sdk.widgets.videorate.VDVideoRateTextView;
import com.vbyte.p2p.OnLoadedListener;
import com.vbyte.p2p.SecurityUrl;
import com.vbyte.p2p.UrlGenerator;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import java.util.Map;
import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.support.model.TransportState;

/**
 * Landscape player that handles local playback on VDVideoView and casting over DLNA; it receives
 * the player, playlist, rate and casting callbacks listed below.
 */
@Deprecated
public class HorizonPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener, SelfPageView,
		IVDVideoMobileContinuePlay, // 流量播放时继续播放
		IVDVideoViewChangeMobilePlay, // 监听到将使用移动网络播放
		IVDVideoViewChangeWifiPlay, // 监听到将使用无线网络播放
		IVDVideoViewNetChangeListener, // 监听到网络改变
		VDVideoExtListeners.OnVDVideoCompletionListener, // 播放完成的回调
		VDVideoExtListeners.OnVDVideoDlnaPlaylistListener, // 投屏播放列表切换的Item回调
		VDVideoExtListeners.OnVDVideoErrorListener, // 错误回调
		VDVideoExtListeners.OnVDVideoInfoListener, // 信息的回调
		VDVideoExtListeners.OnVDVideoPlaylistListener, // 播放列表切换的Item回调
		VDVideoExtListeners.OnVDVideoPreparedListener, // 视频准备完成
		VDVideoExtListeners.OnVDVideoProScreenPlayListener, // 投屏操作的回调
		VDVideoExtListeners.OnVideoRateListener, // 码率变化及菜单显示的回调
		IVDVideoViewPlayErrorListener { // 播放报错的回调

	private static final String TAG = "HorizonPlayActivity";

	private VDVideoView videoView = null;

	private long accumulatedTime = 0;  // 累计播放时长
	private long mLastStartTime = 0; // 上一次开始播放的时间戳
	private long bufferStartTime = 0;

	public static HorizonPlayActivity activity;
	private String mediaName;
	private int episodeIndex = 0;
	private int mRetryCount = 0;
	private int currentMovieId = 0;
	private ImageView coverView;
	private ImageView backIcon2;
	private int trackDurationSeconds = 0;
	private int bufferPercent = 0;
	private String playUrl;
	private int previousRateIndex = 0;
	private int maxRetry = 6;
	private boolean hasStarted = false;
	public boolean mChangeRate = false;
	private String definition;
	private VDVideoRateTextView rateText;
	private RelativeLayout playerContainer;
	public long mPlayLength;
	private String lastErrorText = "";
	public long mDuration;
	private TextView mTipText, mLodingTipText;
	public VDVideoViewController controller;
	private VDVideoViewLayer videoLayer;
	private long bufferedPosition = 0;
	private boolean isUserPaused = false;
	private boolean episodeLoaded = false;
	private ProgressBar progressBar;
	private boolean episodeSwitching;
	private String clingPlayUrl;
	private String clingDeviceId = "";
	private boolean fullScreen;

	private MovieDetailEntity movieDetail;
	private MovieDetailEntity.MovieSeasonEntity movieSeason;
	private MovieUrlResult.MovieUrlEntity movieUrl;
	private RecommendMovieList recommendList;
	private long lastPausePosition = 0;
	private DeviceEntity device;

	private CustomMobilePlayToast mMobilePlayToast;
	/**
	 * Messages used in this file: 90014 and 90015 carry a url resolved by the VOD SDK, 90019
	 * reports a buffer timeout, and 90025 is posted 3 s after the mobile-data toast appears.
	 */
	private PlayHandler playHandler = new PlayHandler(this);
	private MediaPlayerController mediaPlayerController;
	private String cdnKey = "";


	/**
	 * movieId is only logged. With no movieDetail nothing happens; otherwise the recommend list is
	 * dropped before playback goes through the movie or episode path.
	 */
	private void handleMovieSwitch(String movieId) {
        cn.telbero.cinema.utils.Log.e(TAG, movieId);
        if (movieDetail != null) {
            if (recommendList != null) {
                recommendList = null;
            }
            cn.telbero.cinema.utils.Log.e(TAG, "movie_id:" + movieDetail.movie_id);
            // 1 表示电影，其余按剧集处理
            if (movieDetail.movie_type == 1) {
                playMovie2();
            } else {
                openTeleplayEpisodes();
            }
        }
    }

	/**
	 * Any earlier VOD session is unloaded first. The generator wraps the url unchanged, and
	 * exceptions are collected instead of thrown.
	 */
	private void loadVodUrl(String url, final int type) {
		try {
			VodController.getInstance().unload();
			cn.telbero.cinema.utils.Log.i(TAG, "onLoaded.makeUrl1 : " + url);
			VodController.getInstance().setUrlGenerator(new UrlGenerator() {
				@Override
				public SecurityUrl createSecurityUrl(String url) {
					return new SecurityUrl(url);
				}
			});
			VodController.getInstance().load(url, "UHD", new OnLoadedListener() {
				@Override
				public void onLoaded(final Uri uri) {
					//用VODSDK接管后的最终播放url
					cn.telbero.cinema.utils.Log.i(TAG, "onLoaded.makeUrl : " + uri.toString());
					// This flag tells the 10-second fallback in onVideoRateListItemClick that the
					// SDK has taken over, so that fallback skips the direct url.
					isUserPaused = true;
					Message localmessage = playHandler.obtainMessage();
					// type 0 posts 90014 and any other type posts 90015; the resolved url string
					// travels as obj.
					if (type == 0) {
						localmessage.what = 90014;
					} else {
						localmessage.what = 90015;
					}
					localmessage.obj = uri.toString();
					playHandler.sendMessage(localmessage);
				}
			});
		} catch (Exception ex) {
			ExceptionErrorCollectManager.getInstance().collectError(ex);
			ex.printStackTrace();
		}
	}


	@Override
	public void onPlaylistClick(VDVideoInfo info, int p) {
		// Choosing the episode that is already playing does nothing.
		if (p != episodeIndex) {
			if (info != null) {
				VCLogGlobal.getInstance().setActionLog("B2", info.getVideoId());
				// Logging and saving run before episodeIndex changes, while the old episode is
				// still current.
				savePlayerActionLog(String.valueOf(4), 0);
				savePlayPosition(false, String.valueOf(4));
				controller.notifyHideProjectionScreen();
				if (movieSeason != null && movieSeason.movie_series_list != null && movieSeason.movie_series_list.get(p) != null && p < movieSeason.movie_series_list.size()) {
					episodeIndex = p;
					videoView.stop();
					// The url, name and movieUrl are cleared and the loaded flag is reset, so
					// playTeleplay resolves everything again for the new index.
					playUrl="";
					mediaName = "";
					movieUrl = null;
					episodeLoaded = false;
					episodeSwitching = true;
					resetBufferCounters();
					playTeleplay(HorizonPlayActivity.getTraceInfo());
				} else {
					videoView.onPause();
					ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);  // 无法找到相关影片
				}
			}
		}
	}

	@Override
	public void onDlnaPlaylistClick(int p) {
		cn.telbero.cinema.utils.Log.i(TAG, "p:" + p);
		if (p != episodeIndex) {
			VCLogGlobal.getInstance().setActionLog("B2");
			savePlayerActionLog(String.valueOf(4), 0);
			savePlayPosition(false, String.valueOf(4));
			// Unlike onPlaylistClick, this cast path neither stops videoView nor resets the buffer
			// counters.
			if (movieSeason.movie_series_list.get(p) != null && p < movieSeason.movie_series_list.size()) {
				episodeIndex = p;
				playUrl = "";
				mediaName = "";
				movieUrl = null;
				playTeleplay(HorizonPlayActivity.getTraceInfo());
			} else {
				videoView.onPause();
				ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);  // 无法找到相关影片
			}
		}
	}

	@Override
	public void onDlnaNextEpisode() {
		// Moves forward by exactly one. On the last episode the local view is paused and a toast
		// is shown.
		int p = episodeIndex + 1;
		if (movieSeason.movie_series_list != null && p < movieSeason.movie_series_list.size() && movieSeason.movie_series_list.get(p) != null) {
			VCLogGlobal.getInstance().setActionLog("B2");
			savePlayerActionLog(String.valueOf(4), 0);
			episodeIndex = p;
			playUrl = "";
			mediaName = "";
            movieUrl=null;
			playTeleplay(HorizonPlayActivity.getTraceInfo());
		}else{
			videoView.onPause();
			ToastUtil.showToast(R.string.video_detail_search_no_result, 2000);  // 无法找到相关影片
		}
	}


	@Override
	public void onProScreenDevicesClick() {
		VCLogGlobal.getInstance().setActionLog("B12");
		if (NetworkUtil.isNetworkAvailable(HorizonPlayActivity.activity)) {
			showProjectScreenPanel();
		} else {
			ToastUtil.showToast(R.string.net_error_check_net, 2000);
		}
	}

	@Override
	public void onProScreenPlayButtonClick(ImageView playPauseButton) {
		TransportState state = mediaPlayerController.getCurrentState();
		cn.telbero.cinema.utils.Log.i(TAG, "onProScreenPlayButtonClick: " + state.getValue());
		// Only PLAYING toggles to pause, and only PAUSED_PLAYBACK or STOPPED toggles to resume;
		// every other renderer state is ignored.
		if (state == TransportState.PLAYING) {
			pauseProjection();
		} else if (state == TransportState.PAUSED_PLAYBACK || state == TransportState.STOPPED) {
			resumePlayback2();
		}
	}

	@Override
	public void onProScreenStartTrackingTouch(SeekBar seekBar) {
		cn.telbero.cinema.utils.Log.i(TAG, "onProScreenStartTrackingTouch:");
		// Seek bar updates stop during the drag, and the seek is sent when the drag ends.
		mediaPlayerController.pauseUpdateSeekBar();
	}

	@Override
	public void onProScreenStopTrackingTouch(SeekBar seekBar) {
		cn.telbero.cinema.utils.Log.i(TAG, "onProScreenStopTrackingTouch:");

		// Example: progress 250 of max 1000 with mDuration 3,600,000 ms gives 900,000 ms, which is
		// 900 s. The position is truncated to whole seconds before it is converted back to ms.
		float percent = (float) seekBar.getProgress() / (float) seekBar.getMax();
		int seekToSecond = (int) (mDuration * percent) / 1000;
		cn.telbero.cinema.utils.Log.i(TAG, "Seek to second  seekToSecond:" + seekToSecond);
		cn.telbero.cinema.utils.Log.i(TAG, "Seek to second:" + Utils.getStringTime(seekToSecond));
		// Only equals 1 when the thumb is at max.
		if (percent == 1) {
			// 表示拖到最后完全结束了
			controller.notifyShowProjectionScreen(getResources().getString(R.string.projection_screen_complete), 11, movieDetail.movie_type);
		}
		postPlayProjectScreen(seekToSecond * 1000);
	}


	@Override
	public void onProScreenStartScroll() {
		mediaPlayerController.pauseUpdateSeekBar();
	}

	@Override
	public void onProScreenStopScroll(long downX, long downY) {
		// downX/downY is used as a fraction of trackDurationSeconds. Example: 300/1200 = 0.25 of a
		// 2400 s track gives 600 s, sent as 600,000 ms.
		float percent = (float) downX / (float) downY;
		cn.telbero.cinema.utils.Log.i(TAG, "percent:" + percent + "  mTrackDurationSeconds:" + trackDurationSeconds);
		int seekToSecond = (int) (trackDurationSeconds * percent);
		cn.telbero.cinema.utils.Log.i(TAG, "Seek to second2  seekToSecond:" + seekToSecond);
		cn.telbero.cinema.utils.Log.i(TAG, "Seek to second2:" + ModelUtil.toTimeString(seekToSecond));
		postPlayProjectScreen(seekToSecond * 1000);

	}

	@Override
	public void onProScreenAddVolume() {
		adjustVolume(DLNA_SetVolumeManager.TYPE_ADD_VOLUME);
	}

	@Override
	public void onProScreenReduceVolume() {
		adjustVolume(DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME);

	}

	@Override
	public void onProScreenCancal() {
		controller.notifyHideProjectionScreen();
		VCLogGlobal.getInstance().setActionLog("B15");

	}

	@Override
	public void onProScreenExit() {
		cn.telbero.cinema.utils.Log.e(TAG," onProScreenExit");
		stopProjectScreen(getTraceInfo());
	}

	@Override
	public void onProScreenTryAgain() {
		if (NetworkUtil.isNetworkAvailable(HorizonPlayActivity.activity)) {
			startProjectionScreen(device);
		} else {
			ToastUtil.showToast(R.string.net_error_check_net, 2000);
		}
		VCLogGlobal.getInstance().setActionLog("B16");

	}

	@Override
	public void onProScreenCodeStream() {
		controller.notifyToogleVideoRateList();
	}

	@Override
	public void onVideoRateButtonClick() {
		VCLogGlobal.getInstance().setActionLog("B20");
	}

	@Override
	public void onVideoRateListItemClick(VDVideoRateInfo rateInfo, int which) {
		try {
			// When casting the same movie, the new rate goes to the renderer. Otherwise the local
			// player switches.
			if (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() && isSameMovie2(getTraceInfo())) {
				bufferStartTime = SystemClock.elapsedRealtime();
				// Adds the time played since the last start. Example: mLastStartTime 10,000 and
				// now 70,000 adds 60,000 ms.
				accumulatedTime += bufferStartTime - mLastStartTime;
				cdnKey = rateInfo.media_url;
				Map map2=PumpkinAppGlobal.getPlayUrlByCDN(rateInfo.media_url, bufferedPosition);
				String url=map2.get("play_url").toString();
				cn.telbero.cinema.utils.Log.i(TAG, "vpath:" + url);
				// 投屏时切换码率
				previousRateIndex = bufferPercent;
				if (url != null && !"".equals(url)) {
					hasStarted = false;
					int projectScreenPosition;
					// The renderer's reported RelTime is used when it exists; otherwise the cast
					// resumes from lastPausePosition.
					if (ProjectScreenStatusSaver.getInstance().getClingPositionResponse() != null) {
						projectScreenPosition = Utils.getIntTime(ProjectScreenStatusSaver.getInstance().getClingPositionResponse().getResponse().getRelTime());
					} else {
						cn.telbero.cinema.utils.Log.i(TAG, "alex length pausePosition" + mPlayLength);
						projectScreenPosition = (int) lastPausePosition;
					}
					cn.telbero.cinema.utils.Log.i(TAG, "alex length projectScreenPosition " + projectScreenPosition);
					playNewUrl(url, String.valueOf(currentMovieId),
							movieDetail.movie_name,
							String.valueOf(mDuration),
							projectScreenPosition);
					// Restores the initial retry budget of 6 for the new stream.
					maxRetry = 6;
				}
				// 码率投屏文案显示
				controller.notifyShowProjectionScreenRate(rateInfo.media_name);
				VCLogGlobal.getInstance().setActionLog("B17", "t" + rateInfo.media_resolution);
			} else {
				VCLogGlobal.getInstance().setActionLog("B30", rateInfo.media_resolution);
				savePlayerActionLog(String.valueOf(11),0);
				lastErrorText = rateInfo.media_name;
				ColorStateList defaultColor;
				defaultColor = ColorStateList.valueOf(0xFFF42C2C);
				SpannableString msp = new SpannableString(getString(R.string.video_detail_sharpness_switchover, lastErrorText));
				// Colours the first two characters red. The formatted string must be at least 2
				// characters long, or setSpan throws and the catch below swallows the rest of the
				// switch.
				msp.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, defaultColor, null), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTipText.setText(msp);
				controller.notifyTicket();
				definition = rateInfo.media_resolution;
				cn.telbero.cinema.utils.Log.e(TAG,"rateInfo.media_resolution:"+ rateInfo.media_resolution);
				// Only a non-SD choice resets the loaded flag and buffer counters.
				if (!rateInfo.media_resolution.equals("SD")) {
					episodeLoaded = false;
					resetBufferCounters();
				}
				mediaName = rateInfo.media_name;
				SharedPreferences share = getSharedPreferences("PlayRate", 0);
				SharedPreferences.Editor ed = share.edit();
				ed.putString("rate", definition);
				// commit writes synchronously; the choice is stored as "rate" in "PlayRate".
				ed.commit();
				// With no CDN url, the rate change is reported again after 1 s.
				if (rateInfo.media_url == null || "".equals(rateInfo.media_url)) {  // cdn 为空，再报码率切换一次
					playHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							controller.notifyTicketEcho();
						}
					}, 1000);
				}

				mChangeRate = true;

				// 码率切换之前把时间记录下
				bufferStartTime = SystemClock.elapsedRealtime();
				accumulatedTime += bufferStartTime - mLastStartTime;

				cdnKey = rateInfo.media_url;
				Map mapToCDN = PumpkinAppGlobal.getPlayUrlByCDN(rateInfo.media_url, bufferedPosition);
				String url = "";
				if (mapToCDN != null) {
					url = mapToCDN.get("play_url").toString();
				}
				cn.telbero.cinema.utils.Log.i(TAG, "url:" + url);
				cn.telbero.cinema.utils.Log.i(TAG, "robin p2p 重定向前======>" + url);
				// play_type picks the route: Ali PCDN, Tencent VOD, Xunlei P2P when
				// XUNLEI_P2P_ENABLED is 1, and the plain url otherwise.
				if (mapToCDN.get("play_type") != null
						&& mapToCDN.get("play_type").equals(PlayType.ALI_PCDN)) {
					cn.telbero.cinema.utils.Log.i(TAG, "map.get(Constants.MPVIE_PLAY_URL_TYPE)11:" + mapToCDN.get("play_type"));
					url = PcdnManager.PCDNAddress("vod", url);
					// A loopback address means the local P2P proxy serves the stream. This branch
					// only ever sets the flag to 1.
					if (url.contains("http://127.0.0.1")) {
						PumpkinAppGlobal.P2P_ENABLED = 1;
					}
					cn.telbero.cinema.utils.Log.i(TAG, "url:" + url);
					clingPlayUrl = url;
					controller.setVideoPath(url, fullScreen);
					// The new stream resumes at the position recorded in the current list info.
					mPlayLength = videoView.getListInfo().getCurrInfo().mVideoPosition;
					controller.seekTo(mPlayLength);
				} else if (mapToCDN.get("play_type") != null
						&& mapToCDN.get("play_type").equals(PlayType.QCLOUD_P2P)) {
					// Type 1 makes the SDK post 90015 once it resolves the url.
					loadVodUrl(url, 1);
					final String p2pUrl = url;
					// 10 秒内 VOD 未接管则直接播放原地址
					playHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							cn.telbero.cinema.utils.Log.i(TAG, "mTencentChangeRate2:" + isUserPaused);
							if (!isUserPaused) {
								controller.setVideoPath(p2pUrl, fullScreen);
								long curLen = videoView.getListInfo().getCurrInfo().mVideoPosition;
								mPlayLength = curLen;
								controller.seekTo(mPlayLength);
							} else {
								isUserPaused = false;
							}
						}
					}, 10 * 1000);
				} else if (mapToCDN.get("play_type") != null
						&& mapToCDN.get("play_type").equals(PlayType.XUNLEI_P2P)
						&& PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {
					// Keeps the url from before the Xunlei rewrite.
					clingDeviceId = url;
					url = XyliveSDKManger.getInstance().playUrlRewrite(url);
					if (url.contains("http://127.0.0.1")) {
						PumpkinAppGlobal.P2P_ENABLED = 1;
					} else {
						PumpkinAppGlobal.P2P_ENABLED = 0;
					}
					clingPlayUrl = url;
					controller.setVideoPath(url, fullScreen);
					mPlayLength = videoView.getListInfo().getCurrInfo().mVideoPosition;
					controller.seekTo(mPlayLength);
				} else {
					controller.setVideoPath(url, fullScreen);
					mPlayLength = videoView.getListInfo().getCurrInfo().mVideoPosition;
					controller.seekTo(mPlayLength);
				}
				// The retry counter takes the index of the chosen rate item.
				mRetryCount = which;
				if (AndroidUtil.isOnlyMobileType(HorizonPlayActivity.this) && PumpkinStaticManager.isShowMobileTip) {
					// Pending 90025 messages are removed first, so repeated switches never leave
					// more than one timer queued.
					playHandler.removeMessages(90025);
					if (mMobilePlayToast != null) {
						mMobilePlayToast.show();
						playHandler.sendEmptyMessageDelayed(90025, 3000);
					}
				}
			}
		} catch (Exception ex) {
			ExceptionErrorCollectManager.getInstance().collectError(ex);
			ex.printStackTrace();
		}
	}

	/**
	 * Ticks once per second while buffering. bufferMaxSeconds of 0 or less means no limit, and the
	 * task reschedules forever. Once the limit is reached it stops rescheduling, and 90019 is sent
	 * only if no timeout has been notified yet.
	 */
	class BufferTimeoutTask implements Runnable {
		@Override
		public void run() {
			bufferSeconds++;
			if (bufferMaxSeconds > 0 && bufferSeconds >= bufferMaxSeconds) {
				if (!isTimeoutNotified) {
					playHandler.sendEmptyMessage(90019);
				}
			} else {
				playHandler.postDelayed(this, 1000);
			}
		}
	}
}
