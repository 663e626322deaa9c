package cn.telbero.cinema.activity.videoplay;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.activity.recommend.RecommendActivity;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.entity.projectionscreen.ProjectionScreenRequest;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieSeasonResult;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.utils.thumbnail.PreviewCallBack;
import cn.telbero.cinema.utils.thumbnail.PreviewImageController;
import cn.telbero.cinema.view.customdialog.RecommendDialog;
import cn.telbero.cinema.view.popup_window.ProjectScreenActionPopupWindow;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;
import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeMobilePlay;
import com.sina.sinavideo.sdk.IVDVideoViewChangeWifiPlay;
import com.sina.sinavideo.sdk.IVDVideoViewNetChangeListener;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.sdk.widgets.IVDVideoViewPlayErrorListener;
import com.sina.sinavideo.sdk.widgets.dlnaplaylist.VDVideoDlnaGridview;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayGridView;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoRelatedTextView;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import java.util.List;

/**
 * Landscape player that handles player SDK callbacks and sends screen projection requests over
 * MQTT.
 */
@Deprecated
public class HorizonPlayActivity extends BaseProjectScreenActivity
		implements View.OnClickListener,
		SelfPageView, VDVideoExtListeners.OnVDVideoDlnaPlaylistListener , IVDVideoMobileContinuePlay , IVDVideoViewChangeMobilePlay ,
		IVDVideoViewChangeWifiPlay, IVDVideoViewNetChangeListener, VDVideoExtListeners.OnVDVideoCompletionListener, VDVideoExtListeners.OnVDVideoErrorListener,
		VDVideoExtListeners.OnVDVideoInfoListener, VDVideoExtListeners.OnVDVideoPlaylistListener, VDVideoExtListeners.OnVDVideoPreparedListener,
		VDVideoExtListeners.OnVDVideoProScreenPlayListener, VDVideoExtListeners.OnVideoRateListener, IVDVideoViewPlayErrorListener {
	private static final String TAG = "HorizonPlayActivity";

	/**
	 * onPlayFinished reads resources through this field.
	 */
	public static HorizonPlayActivity activity;

	private String playUrl;
	private String mediaName;
	private int lastPlayProgress;
	private VDVideoDlnaGridview dlnaGridView;
	private PreviewImageController previewImageController;
	private VDVideoRelatedTextView relatedText;
	private ProjectScreenActionPopupWindow projectScreenPopup;
	private RelativeLayout vipTipLayout;
	private RelativeLayout playerContainer;
	private ImageView backIcon2;
	private TextView titleText2;

	private VDVideoView videoView = null;
	private long accumulatedTime = 0L;
	private long mLastStartTime = 0;
	private long bufferStartTime = 0;
	private int episodeIndex = 0;
	private int currentMovieId = 0;
	private int playStatus = 0;
	private boolean isCompleted = false;
	private boolean deviceListReceived = false;
	private boolean isProjectionSuccess = false;
	private long elapsedOffset = 0L;
	private boolean dragBlocked = false;
	private boolean isBackPressed = false;

	private ProgressBar progressBar;
	private VDVideoPlayGridView mPlayGridView;
	private MovieDetailEntity movieDetail;
	private MovieDetailEntity.MovieSeasonEntity movieSeason;
	private RecommendMovieList recommendList;
	public long mPlayLength;
	/** 根据当前的电影或电视剧 id 或集数查询得到的影片 url */
	private MovieUrlResult.MovieUrlEntity movieUrl;
	private boolean controlsHidden = false;

	/**
	 * Receives the 9000x message codes and runs the 3000 ms projection timeouts, so all of these
	 * execute on its thread.
	 */
	private PlayHandler playHandler = new PlayHandler(this);
	/**
	 * 推荐弹窗
	 */
	private RecommendDialog recommendDialog;



	/**
	 * 设置选集数据
	 */
	private void setSeasonVideoList(MovieDetailEntity.MovieSeasonEntity entity) {
		VDVideoListInfo listInfo = new VDVideoListInfo();
		// On null or empty input the grid keeps whatever list it had.
		if (entity == null || entity.movie_series_list == null || entity.movie_series_list.size() <= 0) {
			return;
		}
		for (MovieDetailEntity.MovieSeriesEntity episode : entity.movie_series_list) {
			VDVideoInfo videoInfo = new VDVideoInfo();
			// Every episode is marked purchased. VIP status is copied from the global at the time
			// the list is built.
			videoInfo.mIsPurchased = true;
			videoInfo.vipStatu = PumpkinGlobal.getInstance().vipStatus;
			String mediaName = this.movieDetail.movie_name + episode.movie_number_str;
			// This branch reads the movieSeason field rather than entity, so that field must be
			// set when movie_season_is_show is 1.
			if (this.movieDetail.movie_season_is_show == 1) {
				mediaName = this.movieDetail.movie_name + this.movieSeason.movie_name + episode.movie_number_str;
			}
			videoInfo.mTitle = mediaName;
			videoInfo.mVideoId = String.valueOf(episode.movie_id);
			videoInfo.mSourceType = String.valueOf(0);
			videoInfo.mTeleplayIndex = episode.movie_number;
			videoInfo.mIsParsed = false;
			listInfo.addVideoInfo(videoInfo);
		}
		mPlayGridView.onVideoList(listInfo);

	}

	/**
	 * 发起投屏
	 * 请求一确定哪一个屏幕投屏
	 */
	private void requestScreenDeviceList() {
		try {
			// Cleared before sending, so the 3000 ms check below shows the no-device message
			// unless the flag becomes true within that window for this request.
			deviceListReceived = false;
			ProjectionScreenRequest request = new ProjectionScreenRequest();
			DeviceEntity entity = new DeviceEntity();
			entity.user_id = UserInfoGlobal.getInstance().getUserId();
			request.content = entity;
			request.device_id = UserInfoGlobal.getInstance().getmDeviceId();
			request.msg_type = "get_screen_device_list";
			request.timestamp = System.currentTimeMillis();
			// Only user_id is set on entity, so every other field is sent as the DeviceEntity
			// default, turned into text by String.valueOf.
			String searchingMessage = MqttMessageFormat.startTvScreen(
					String.valueOf(entity.user_id),
					String.valueOf(entity.device_id),
					String.valueOf(entity.device_name),
					String.valueOf(entity.movie_id),
					String.valueOf(entity.movie_season_id),
					String.valueOf(entity.movie_season_index),
					String.valueOf(entity.movie_season_series_id),
					String.valueOf(entity.movie_season_series_index),
					String.valueOf(request.timestamp)
			);
			PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(searchingMessage, MQTT.message_type.SCREEN, mReceiveListener);
			playHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (projectScreenPopup != null) {
						if (!deviceListReceived) {
							projectScreenPopup.setSameAccountDeviceListNoDataUI(getResources().getString(R.string.please_check_device_account_is_open_and_same));
						}
					}
				}
			}, 3000);
			Log.i(TAG, "projectionScreenMessage:" + searchingMessage);
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		}
		// Runs after the try block, so the VIP tip is hidden even when building or sending the
		// message throws.
		vipTipLayout.setVisibility(View.GONE);
	}

	/**
	 * 点击投屏列表的名称之后下发的消息
	 */
	private void startProjectionScreen(DeviceEntity device) {
		try {
			// Cleared before sending, so the 3000 ms check sends 90005 unless success is flagged
			// within that window.
			isProjectionSuccess = false;
			ProjectionScreenRequest request = new ProjectionScreenRequest();
			DeviceEntity playEntity = new DeviceEntity();
			playEntity.user_id = UserInfoGlobal.getInstance().getUserId();
			playEntity.device_id = device.device_id;
			playEntity.device_name = device.device_name;
			playEntity.movie_id = movieDetail.movie_id;
			// Season and episode fields are only filled for movie_type 2. For other types they
			// keep the DeviceEntity defaults.
			if (movieDetail.movie_type == 2) {
				playEntity.movie_season_id = movieSeason.movie_id;
				playEntity.movie_season_index = movieSeason.movie_season_now_number;
				playEntity.movie_season_series_id = currentMovieId;
				// The episode index goes out 1-based: episodeIndex 0 is sent as 1.
				playEntity.movie_season_series_index = episodeIndex + 1;
			}
			playEntity.play_length = videoView.getListInfo().getCurrInfo().mVideoPosition;
			request.content = playEntity;
			request.device_id = UserInfoGlobal.getInstance().getmDeviceId();
			request.msg_type = "start_tv_screen";
			request.timestamp = System.currentTimeMillis();
			String startPlayMessage = MqttMessageFormat.startTvScreen(
					String.valueOf(playEntity.user_id),
					String.valueOf(playEntity.device_id),
					String.valueOf(playEntity.device_name),
					String.valueOf(playEntity.movie_id),
					String.valueOf(playEntity.movie_season_id),
					String.valueOf(playEntity.movie_season_index),
					String.valueOf(playEntity.movie_season_series_id),
					String.valueOf(playEntity.movie_season_series_index),
					String.valueOf(request.timestamp)
			);
			PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(startPlayMessage, MQTT.message_type.SCREEN, mReceiveListener);
			// 90003 is posted at once, before any reply can arrive.
			playHandler.sendEmptyMessage(90003);
			playHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isProjectionSuccess) {
						playHandler.sendEmptyMessage(90005);
					}
				}
			}, 3000);
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();

		}
	}

	/**
	 * 获取电影季数据
	 */
	private void loadMovieSeason(int playMovieId) {
		RequestManager.get_movie_season(playMovieId, new ObserverCallback() {
			@Override
			public void onSuccess(BaseEntity o) {
				handleSeasonResult((MovieSeasonResult) o);
			}

			public void handleSeasonResult(MovieSeasonResult entity) {
				// Season data is stored and 90008 sent only for a non-null content. onFailed does
				// nothing, so movieSeason keeps its old value.
				if (entity != null && entity.content != null) {
					movieSeason = entity.content;
					Log.i(TAG, "mMovieSeasonEntity is " + (movieSeason == null ? 0 : movieSeason.movie_id));
					Log.i(TAG, "mMovieSeasonEntity is " + (movieSeason == null ? 0
							: movieSeason.movie_series_list == null ? "a"
							: movieSeason.movie_series_list.size()));
					Log.i(TAG, "mMovieSeasonEntity.movie_season_now_number is " + movieSeason.movie_season_now_number);
					playHandler.sendEmptyMessage(90008);
				}
			}

			@Override
			public void onFailed(String error) {

			}
		});
	}

	/**
	 * 获取视频url
	 */
	private void loadMovieUrl(int movieId) {
		Log.i(TAG, "alex 调用 getMovieUrl() " + movieId);
		// lastPlayProgress receives the requested movie id, not a position.
		lastPlayProgress = movieId;
		RequestManager.get_movie_url(movieId, new ObserverCallback() {
			@Override
			public void onSuccess(BaseEntity o) {
				handleMovieUrlResult((MovieUrlResult) o);
			}
			public void handleMovieUrlResult(MovieUrlResult entity) {
				if (entity != null) {
					// Pairs the server timestamp with the local monotonic clock at the moment the
					// response arrived.
					accumulatedTime = entity.timestamp;
					mLastStartTime = SystemClock.elapsedRealtime();
					movieUrl = entity.content;
					if (movieUrl != null) {
						// With an empty URL list, thumbnail handling is skipped, but dots and
						// playback still proceed.
						if (movieUrl.movie_url_list == null || movieUrl.movie_url_list.size() == 0) {
						} else {
							String mediaImageUrl = movieUrl.movie_url_list.get(0).media_thumbnail;
							// A missing thumbnail hides the back icon and progress bar, the same
							// as a failed preview download below.
							if (null == mediaImageUrl || mediaImageUrl.equals("")) {
								controlsHidden = true;
								backIcon2.setVisibility(View.GONE);
								progressBar.setVisibility(View.GONE);
							} else {
								// While dragBlocked is set, no preview starts and controlsHidden
								// keeps its previous value.
								if (!dragBlocked) {
									controlsHidden = false;
									previewImageController.startPreviewImage(HorizonPlayActivity.this, mediaImageUrl, new PreviewCallBack() {
										@Override
										public void processPreview(boolean download) {
											if (download) {
												controlsHidden = false;
											} else {
												controlsHidden = true;
												backIcon2.setVisibility(View.GONE);
												progressBar.setVisibility(View.GONE);
											}
										}
									});
								}
							}

						}

							/* 添加获取片尾推荐位置 */
						List<MovieUrlResult.MovieDotEntity> movieDotList = movieUrl.movie_url_dot;
						// Only the last dot in the list is checked. Its time is in seconds and
						// becomes milliseconds, so a dot at 1500 gives 1500000. If that dot has
						// another name, elapsedOffset keeps its earlier value.
						if (movieDotList != null && movieDotList.size() > 0) {
							MovieUrlResult.MovieDotEntity dotEntity = movieDotList.get(movieDotList.size() - 1);
							if (dotEntity != null) {
								String dotName = dotEntity.movie_url_dot_name;
								if (dotName != null && "end_subtitles_start_position".equals(dotName)) {
									elapsedOffset = dotEntity.movie_url_dot_time * 1000L;
									playHandler.sendEmptyMessage(90020);
									Log.i(TAG, "推荐------》getMovieUrl");
								}
								Log.e(TAG, "mEndSubtitlesStartPosition:" + elapsedOffset);

							}
						}

					}

					// Set before playback starts, whether or not any URL came back.
					isBackPressed = true;
					if (null != movieDetail) {
						// Type 1 plays without cache. Every other type goes through the CDN path.
						if (1 == movieDetail.movie_type) {
							startNotCacheMovie();
						} else {
							loadPlayUrlByCdn();
						}
					} else {
						ToastUtil.showToast(R.string.text_wrong_data, 2000);
						finish();
					}
				} else {
					ToastUtil.showToast(R.string.text_wrong_data, 2000);
					finish();
				}
				// Reached on every non-exception path, including after finish().
				HorizonPlayActivity.this.dismissProgressDialog();
			}

			@Override
			public void onFailed(String error) {
				ToastUtil.showToast(R.string.text_wrong_data, 2000);
				HorizonPlayActivity.this.dismissProgressDialog();
				HorizonPlayActivity.this.finish();
			}
		});
	}

	/**
	 * 获取循环播放推荐数据
	 */
	private void loadRecommendMovies(int movieId) {
		Log.e(TAG, "getRecommendMovieData");
		RequestManager.get_play_end_recommend_movies(movieId,new ObserverCallback() {
			@Override
			public void onFailed(String error) {
				Log.e(TAG, "mRecommendMovieList onFailed:" + error);
				ToastUtil.showToast(R.string.text_wrong_data, 2000);
			}

			@Override
			public void onSuccess(BaseEntity o) {
				handleRecommendList((RecommendMovieList) o);
			}

			public void handleRecommendList(RecommendMovieList entity) {
				if (entity != null) {
					recommendList = entity;
					Log.e(TAG, "mRecommendMovieList:" + recommendList);
					playHandler.sendEmptyMessage(90017);
				} else {
					ToastUtil.showToast(R.string.text_wrong_data, 2000);
				}
			}
		});
	}

	private void onPlayFinished() {
		// Completion is flagged and position saved before any navigation, so the save happens even
		// when the page finishes.
		isCompleted = true;
		savePlayerActionLog(String.valueOf(8), 0);
		savePlayPosition(true, String.valueOf(8));
		//播放结束后，如果是电视剧，则直接跳转到下一集，如果已经最后一集了，则结束当前页面
		if (movieDetail.movie_type == 2) {
			//判断当前的集数和数据总长度的关系
			if (episodeIndex < movieSeason.movie_series_list.size() - 1) {//当前集数是否是电视剧的最后一集
				ToastUtil.cancelToast();
				// Resources are read through the static activity field, so it must be non-null
				// when playback ends.
				ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_teleplay_play_finished), 2000);
				if (episodeIndex + 1 < movieSeason.movie_series_list.size()) {//加载当前集数++的下一集
					episodeIndex++;
					videoView.stop();
					// Clears the finished episode's URL, name and length so playTeleplay does not
					// reuse them.
					playUrl = "";
					mediaName = "";
					movieUrl = null;
					mPlayLength = 0;
					playTeleplay(getTraceInfo());
				}
			} else {
				ToastUtil.cancelToast();
				ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_movie_play_finished), 2000);
				if (null != movieDetail) {
					if (null != recommendDialog && recommendDialog.isShowing()) {
						recommendDialog.dismiss();
					}
					// Without recommend data the page just finishes, without opening the recommend
					// page.
					if (null != recommendList) {
						Intent intent = new Intent(this, RecommendActivity.class);
						intent.putExtra("RECOMMEND_MOVIE_DETAIL", recommendList);
						startActivity(intent);
					} else {
						Log.e(TAG, "片尾电影推荐数据有误，不能跳转到电影推荐页面");
					}
				}

				finish();
			}
		} else {
			ToastUtil.cancelToast();
			ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_movie_play_finished), 2000);
			if (null != movieDetail) {
				if (null != recommendDialog && recommendDialog.isShowing()) {
					recommendDialog.dismiss();
				}
				if (null != recommendList) {
					Intent intent = new Intent(this, RecommendActivity.class);
					intent.putExtra("RECOMMEND_MOVIE_DETAIL", recommendList);
					startActivity(intent);
				} else {
					Log.e(TAG, "片尾电影推荐数据有误，不能跳转到电影推荐页面");
				}
			}

			finish();
		}
	}







	/**
	 * Ticks once per second by reposting itself on playHandler. With bufferMaxSeconds 10, the
	 * tenth run finds bufferSeconds at 10 and sends 90019 instead of reposting, so the chain
	 * stops. If bufferMaxSeconds is 0 or less, it keeps ticking and never sends 90019.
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
