package cn.telbero.cinema.activity.videoplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.activity.setting.PlayRepairActivity;
import cn.telbero.cinema.activity.splendidpreview.SplendidPreviewActivity;
import cn.telbero.cinema.activity.unfluencyrepair.RepairFailActivity;
import cn.telbero.cinema.activity.unfluencyrepair.RepairSuccessActivity;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisPlayResult;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.listener.Clickable;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.XyliveSDKManger;
import cn.telbero.cinema.utils.project_screen.ProjectScreenStatusSaver;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.utils.thumbnail.PreviewImageController;
import cn.telbero.cinema.view.popup_window.ProjectScreenActionPopupWindow;
import cn.telbero.vclog.VCLogGlobal;
import cn.telbero.vclog.request.RequestManage;
import cn.telbero.vclog.utils.Token;
import cn.vbyte.p2p.VodController;
import cn.belrafen.terminal.compress.Gzip;
import cn.belrafen.terminal.security.Encrypt;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.google.gson.Gson;
import com.library.upnpdlna.DLNAControl;
import com.library.upnpdlna.MediaPlayerController;
import com.library.upnpdlna.control.ClingPlayControl;
import com.library.upnpdlna.control.DLNA_SetVolumeManager;
import com.library.upnpdlna.control.callback.ControlCallback;
import com.library.upnpdlna.entity.ClingDeviceList;
import com.library.upnpdlna.entity.IResponse;
import com.library.upnpdlna.listener.BrowseRegistryListener;
import com.library.upnpdlna.service.manager.ClingManager;
import com.welnora.xylive.XYLiveSDK;
import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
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
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import org.fourthline.cling.registry.Registry;

@Deprecated
@SuppressWarnings("ALL")
public class HorizonPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener, SelfPageView,
		IVDVideoMobileContinuePlay,IVDVideoViewChangeMobilePlay, IVDVideoViewChangeWifiPlay, IVDVideoViewNetChangeListener, VDVideoExtListeners.OnVDVideoCompletionListener,
		VDVideoExtListeners.OnVDVideoDlnaPlaylistListener,VDVideoExtListeners.OnVDVideoErrorListener,VDVideoExtListeners.OnVDVideoInfoListener,VDVideoExtListeners.OnVDVideoPlaylistListener,VDVideoExtListeners.OnVDVideoPreparedListener,VDVideoExtListeners.OnVDVideoProScreenPlayListener,VDVideoExtListeners.OnVideoRateListener,// 视频基本播放事件监听
		IVDVideoViewPlayErrorListener { // 播放错误监听
	public static HorizonPlayActivity activity;
	private static final String TAG = "HorizonPlayActivity";
	private static PowerManager.WakeLock screenWakeLock;

	private VDVideoView videoView = null;

	/**
	 * Static, so one control object is shared by every instance of this activity.
	 */
	private static ClingPlayControl clingPlayControl = new ClingPlayControl();//投放

	private PlayHandler mHandler = new PlayHandler(this);
	private BroadcastReceiver dlnaReceiver;
	private String playUrl;
	private String definition;
	private String extraInfo;

	private boolean isPaused = false;

	private int playStatus = 0;

	public VDVideoViewController controller;

	private VDVideoViewLayer videoLayer;
	private VDVideoBackButton backButton;
	private TextView titleText;
	private ImageView iconImage;
	private TextView clockText;
	private AVLoadingIndicatorView loadingIndicator;
	private PreviewImageController previewImageController;

	public boolean mMovieStarted = false;
	public boolean isPlayed = false;
	private String movieId;
	private String categoryId;
	private String intentCategoryId;
	private int defaultRateIndex = 1;

	private String defaultText = "";
	private String clingDeviceId = "";
	private MovieDetailEntity movieDetail;

	private MediaPlayerController mediaPlayerController;

	private boolean isNetworkChanged = false;
	private long lastPausePosition;

	private ProjectScreenActionPopupWindow projectScreenPopup;

	private HomeWatcherReceiver homeWatcher = null;

	private UploadDiagnosisResult diagnosisResult;

	private long playDuration = 0;
	private long durationCheckTime = 0;

	private boolean isPlayNormal = false;

	private String diagnosisSourceUrl = "";

	// 诊断结果上报
	private String diagnosisPlayJson;

	private long prepareTime = 0;
	private long sessionEndTime = 0;
	private long bufferStartTime2 = 0l;

	private boolean backKeyPressed;

	private boolean isDiagnosisMode;

	private boolean isNetworkAvailable;

	private String backReason;

	private boolean isAutoPlay = true;
	private String errorCodeText = "";

	private boolean isCartonPlay;

	private boolean isBufferingNotified = false;

	// VCLog行为日志采集
	private String pageCode = "XX";

	private RelativeLayout playerContainer;

	private MultiRateBufferTask multiRateBufferTask = new MultiRateBufferTask();
	private BufferTimeoutTask bufferTimeoutTask = new BufferTimeoutTask();

	private BrowseRegistryListener browseListener = new BrowseRegistryListener();

	private String cdnKey = "";

	/**
	 * Polls once a second while buffering. The message is sent only when bufferMaxSeconds is
	 * positive and bufferSeconds reaches it; after that the task stops rescheduling itself. With
	 * bufferMaxSeconds 5, the fifth run fires it, about four seconds after the first run. With a
	 * limit of zero or less it keeps ticking until removed from mHandler.
	 */
	class BufferTimeoutTask implements Runnable {

		@Override
		public void run() {
			// The counter is not reset here, so a restarted wait continues from the previous count
			// unless reset elsewhere.
			bufferSeconds ++;
			if ((bufferMaxSeconds > 0) && (bufferSeconds >= bufferMaxSeconds)) {
				if (!isTimeoutNotified){
					mHandler.sendEmptyMessage(90019);
				}
			}else {
				mHandler.postDelayed(this, 1 * 1000);
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "tomwalker onPause() ");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		isNetworkChanged = true;
		// Read before videoView.onPause() so the position is taken while the player is still
		// active.
		lastPausePosition = controller.getCurrentPosition();// 获取最后一次暂停播放位置
		Log.e(TAG, "walker onPause controller.getCurrentPosition ------>" + lastPausePosition + "--mIsPlayDiagnosisMovie-->" + isDiagnosisMode);
		if (!isDiagnosisMode) { // 仅仅对影片才做统计
			Log.e(TAG, "walker mMovieStarted:" + mMovieStarted);
			if (mMovieStarted) {// 点击的是影片才做统计分析
				if(!isNetworkAvailable){
					savePlayerActionLog(String.valueOf(7),0);
				}

				savePlayPosition(false,String.valueOf(7));
			}
		}
		videoView.onPause();

		// 标记所有页面的播放开关
		VDVideoViewController.isInVideoPlay = false;
		isPaused = true;
		keepScreenOn(this,false);
		// The whole "fullscreen_state" file is cleared, not a single key.
		SharedPreferences sp = HorizonPlayActivity.this.getSharedPreferences(
				"fullscreen_state", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * The lock is static, so it is shared by every instance. Releasing clears the field, so a
	 * second release call does nothing.
	 */
	public static void keepScreenOn(Context activity,boolean keepScreenOn) {
		if (keepScreenOn) {
			PowerManager pManager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
			screenWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE,
					TAG);
			screenWakeLock.acquire();
		} else {
			if (screenWakeLock != null) {
				screenWakeLock.release();
				screenWakeLock = null;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void adjustVolume(final int type) {
		// Action logs are written only when the device confirms the change; failures are ignored.
		clingPlayControl.setVolume(type, new ControlCallback() {
			@Override
			public void success(IResponse response) {
				if (type == DLNA_SetVolumeManager.TYPE_ADD_VOLUME) {//增加音量
					VCLogGlobal.getInstance().setActionLog("B9");
				} else if (type == DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME) {//降低音量
					VCLogGlobal.getInstance().setActionLog("B10");
				}
			}

			@Override
			public void fail(IResponse response) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e(TAG, "onKeyDown----keyCode:" + keyCode);
		// dispatchKeyEvent runs before this and sets the flag for BACK. Here every key other than
		// HOME clears it again.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			backKeyPressed = true;
		} else {
			backKeyPressed = false;
		}

		// The condition amounts to "casting is in progress and the cast is this movie". Only then
		// do the volume keys go to the remote device, and they are consumed so the local volume
		// does not change.
		if (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing()
				&& (!ProjectScreenStatusSaver.getInstance().isProjectScreenDoing() || isSameMovie2(getTraceInfo()))) {

			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//增加音量
				adjustVolume(DLNA_SetVolumeManager.TYPE_ADD_VOLUME);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//降低音量
				adjustVolume(DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME);
				return true;
			}

			return super.onKeyDown(keyCode, event);

		} else {
			// Otherwise the player view gets the key first; the activity handles it only if the
			// player declines.
			if (!videoView.onVDKeyDown(keyCode, event)) {
				return super.onKeyDown(keyCode, event);
			} else {
				return true;
			}
		}

	}

	@Override
	public void netChange(boolean isConnected) {
		super.netChange(isConnected);
		if (!isConnected) { // 网络断开，网络已经不能正常工作
			handleNetworkChange();

			// Losing the network also ends any cast of the current movie.
			stopProjectScreen(getTraceInfo());
		}
	}

	@Override
	public void nowNetIsMobile() {
		super.nowNetIsMobile();
		handleNetworkChange();
		if (ProjectScreenStatusSaver.getInstance().isProjectScreenDoing()) {
			// Casting is not offered on mobile data, so an active cast is reported to the
			// controller.
			controller.notifyShowProjectionScreen(
					getResources().getString(R.string.no_mobile_devices), 12,
					movieDetail.movie_type);
		}
	}

	@Override
	public void nowNetIsWifi() {
		super.nowNetIsWifi();
		handleNetworkChange();
	}

	private SpannableString createRepairTipText() {
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBufferingNotified = true;
				if (clockText != null && clockText.getVisibility() ==
						View.VISIBLE){
					clockText.setVisibility(View.GONE);
				}
				Intent intent = new Intent(HorizonPlayActivity.this, PlayRepairActivity.class);
				intent.putExtra("playUrl", playUrl);
				intent.putExtra("definition", definition);
				intent.putExtra("FROM_PAGE_CODE","X25");
				VCLogGlobal.getInstance().setActionLog("ND2");
				startActivity(intent);
				HorizonPlayActivity.this.finish();
			}
		};
		// Uses the static activity field, not this, so that field must be assigned before this
		// runs.
		SpannableString spannableString = new SpannableString(
				activity.getResources().getString(
						R.string.pla_video_caton_repair_tip));
		if (!"".equals(spannableString)){
			// Chars 9 to 12 (end exclusive) become the clickable repair link. A shorter tip text
			// is returned with no link.
			if (spannableString.length() >= 13){
				spannableString.setSpan(new Clickable(clickListener), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	@Override
	public void onBackPressed() {
		// A visible cast popup takes the back press, and nothing else runs.
		if ((projectScreenPopup != null) && projectScreenPopup.isShowing()) {
			//切屏状态下
			projectScreenPopup.dismiss();
			return;
		}
		// With this set, a submitPlayDiagnosis call reached from here skips opening the success or
		// failure page and only finishes.
		isNetworkAvailable = true;
		if (isDiagnosisMode) {

			// An existing reason keeps its place after the prefix. Previous reason "X" becomes
			// "user_onclick_back||X".
			if (!TextUtils.isEmpty(errorCodeText)) {//诊断原因
				backReason = "user_onclick_back" + "||" + backReason;
			} else {
				backReason = "user_onclick_back";
			}
			// While stalled playback is being judged, back shows a tip and stays, but backReason
			// has already been rewritten above.
			if (isCartonPlay) {
				// 卡顿，不走退出
				Toast.makeText(this, R.string.choose_play_is_ok_tip,
						Toast.LENGTH_LONG).show();
				return;
			}
			isPlayNormal = false;
			controller.stop();
			// Taken after stop() and reported as the diagnosis end time.
			durationCheckTime = DateTools.getSystemTimeMillis();

			submitPlayDiagnosis();
		} else {
			if (!TextUtils.isEmpty(movieId)) {
				Intent intent = new Intent(this, SplendidPreviewActivity.class);
				Log.e(TAG, "mMovieId:1111111111---->" + movieId + ";mCategoryId:" + categoryId);
				intent.putExtra("MOVIE_ID", movieId);
				intent.putExtra("CATEGORY_ID",
						intentCategoryId);
				startActivity(intent);
				finish();
			}
			// Set before super.onBackPressed(), which may finish the activity.
			defaultRateIndex = -1;

			VCLogGlobal.getInstance().setActionLog("B0",pageCode);//本地后退键

			super.onBackPressed();
		}


	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "tomwalker onStop() ");
		videoView.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "tomwalker onDestroy() ");

		if (homeWatcher != null) {
			unregisterReceiver(homeWatcher);
		}
		// 删除预览图
		if (previewImageController != null) {
			previewImageController.cancelDownloadPreviewImage();
		}

		// Player, P2P, DLNA and receiver teardown runs only outside diagnosis mode. The unregister
		// and unbind calls rely on those receivers and the service having been registered and
		// bound, since Android throws IllegalArgumentException otherwise.
		if (!isDiagnosisMode) {
			mHandler.removeCallbacks(multiRateBufferTask);
			mHandler.removeCallbacks(bufferTimeoutTask);

			if (mMovieStarted) {
				savePlayerActionLog(String.valueOf(4), 0);
				savePlayPosition(false,String.valueOf(4));
			}

			if (PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1) {// 腾讯p2p unload
				VodController.getInstance().unload();
			}
			if (PumpkinAppGlobal.XUNLEI_P2P_ENABLED == 1) {//关闭p2p

				Log.i(TAG, "kevin p2p 结束===111===>" + clingDeviceId);
				if (!TextUtils.isEmpty(clingDeviceId)) {
					XYLiveSDK.playStreamStop(clingDeviceId);
					XyliveSDKManger.getInstance().setForwardUrl("");
				}
			}

			mediaPlayerController.destroy();
			mediaPlayerController = null;

			unregisterPlayReceiver();
			// A null token removes every pending message and runnable, including anything the
			// receivers posted.
			mHandler.removeCallbacksAndMessages(null);
			unbindService(clingServiceConnection);
			unregisterReceiver(dlnaReceiver);
			// The registry listener is removed before the manager is destroyed, while the registry
			// can still be reached.
			if (ClingManager.getInstance() != null && ClingManager.getInstance().getControlPoint() != null){
				Registry registry = ClingManager.getInstance().getRegistry();
				if (registry != null){
					registry.removeListener(browseListener);
				}
				ClingManager.getInstance().destroy();
				ClingDeviceList.getInstance().destroy();
			}

			unregisterReceiver(batteryReceiver);
		}

		// Wrapped so a failing release cannot stop super.onDestroy() from running.
		try {
			this.videoView.release(true);
			playerContainer.removeView(videoView);
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		}
		isPlayed = false;
		super.onDestroy();
	}

	private void openVideo(String selectedRateUrl) {
		Log.e(TAG, "url:" + selectedRateUrl);

		try {
			long timeStamp = DateTools.getServerVerifyTimeMillis();
			Log.e(TAG, "timeStamp:" + timeStamp);
			// Keeps the URL as passed in, before CDN signing.
			cdnKey = selectedRateUrl;
			// CDN地址鉴权,并获取url
			String moviePlayUrl = PumpkinAppGlobal.getPlayUrlByCDN(selectedRateUrl, 2 * 60 * 1000L).get("play_url").toString();

			// No playable URL: show a tip and leave the view unopened.
			if (TextUtils.isEmpty(moviePlayUrl)) {
				Toast.makeText(this, R.string.fail_get_diagnosis_play_url,
						Toast.LENGTH_SHORT).show();
				return;
			}
			Log.e(TAG, "moviePlayUrl:" + moviePlayUrl);
			if (loadingIndicator != null) {
				if (loadingIndicator.getVisibility() == View.VISIBLE) {
					loadingIndicator.setVisibility(View.GONE);
				}

			}
			VDVideoInfo videoInfo = new VDVideoInfo();
			videoInfo.mIsPurchased = true;
			videoInfo.isCache = false;
			videoInfo.vipStatu = PumpkinGlobal.getInstance().vipStatus;
			videoInfo.mSourceType = String.valueOf(0);
			videoInfo.mIsParsed = false;
			videoInfo.mPlayUrl = moviePlayUrl;
			videoView.open(this, videoInfo);
			// Recorded just before play(0); the diagnosis report uses it as the start time.
			sessionEndTime = DateTools.getSystemTimeMillis();
			videoView.play(0);

		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		}
	}

	// 上报诊断结果
	private void submitPlayDiagnosis() {
		// isAutoPlay is cleared on the first call, so the report is built and sent at most once
		// per activity.
		if (isAutoPlay) {
			isAutoPlay = false;

			String devBrand = "";
			String devModel = "";
			String devSystemVersion = "";
			String deviceID = "";

			UploadDiagnosisResult.EnvInfoBean envInfoBean = diagnosisResult.getEnvInfo();

			// If environment or play info is missing, the fields are sent as empty strings.
			if (envInfoBean != null) {
				devBrand = envInfoBean.getDevBrand();
				Log.e(TAG, "devBrand:" + devBrand);
				devModel = envInfoBean.getDevModel();
				devSystemVersion = envInfoBean.getDevSystemVersion();
				deviceID = envInfoBean.getDeviceID();
			}

			UploadDiagnosisPlayResult diagnosisPlayResult = new UploadDiagnosisPlayResult();
			UploadDiagnosisPlayResult.DevInfoBean devInfo = new UploadDiagnosisPlayResult.DevInfoBean();
			devInfo.setDevBrand(devBrand);
			devInfo.setDevModel(devModel);
			devInfo.setDevSystemVersion(devSystemVersion);
			devInfo.setDeviceID(deviceID);
			devInfo.setDeviceResolution("");
			diagnosisPlayResult.setDevInfo(devInfo);

			// 用户信息
			String userID = diagnosisResult.getUserID();
			String userPhone = diagnosisResult.getUserPhone();
			UploadDiagnosisPlayResult.UserInfoBean userInfo =
					new UploadDiagnosisPlayResult.UserInfoBean();
			userInfo.setUserID(userID);
			userInfo.setUserPhone(userPhone);
			diagnosisPlayResult.setUserInfo(userInfo);

			// 播放信息
			UploadDiagnosisResult.PlayInfoBean playInfoBean2 = diagnosisResult
					.getPlayInfo();
			String decodeType = "";
			String definionText = "";
			if (playInfoBean2 != null) {
				decodeType = playInfoBean2.getDecodeType();
				definionText = playInfoBean2.getDefinition();
			}
			UploadDiagnosisPlayResult.PlayInfoBean playInfoBean = new UploadDiagnosisPlayResult.PlayInfoBean();
			playInfoBean.setCauseOfFailure(backReason);
			playInfoBean.setDecodeType(decodeType);
			playInfoBean.setDefinition(definionText);
			playInfoBean.setDuration(playDuration);
			playInfoBean.setEndTime(durationCheckTime);
			playInfoBean.setIsPlayOK(isPlayNormal);
			playInfoBean.setPlayUrl(diagnosisSourceUrl);
			playInfoBean.setPrepareTime(prepareTime);
			playInfoBean.setStartTime(sessionEndTime);

			Log.e(TAG, "mCauseOfFailure:" + backReason + ";prepareTime:"
					+ prepareTime + ";duration:" + playDuration + ";startTime:"
					+ sessionEndTime + ";endTime:" + durationCheckTime
					+ ";isPlayOK:" + isPlayNormal);
			diagnosisPlayResult.setPlayInfo(playInfoBean);
			Gson gson = new Gson();
			// The upload task reads this field, so it must be set before execute().
			diagnosisPlayJson = gson.toJson(diagnosisPlayResult);
			Log.e(TAG, "diagnosisPlayResult:" + diagnosisPlayJson);

			SubmitDiagnosisLogTask diagnosisLogTask = new SubmitDiagnosisLogTask();
			diagnosisLogTask.execute();

			if (!isNetworkAvailable) {
				if (isPlayNormal) {
					Intent intent = new Intent(this, RepairSuccessActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, RepairFailActivity.class);
					startActivity(intent);
				}
			}

			// Finishes whether or not the upload has completed. The task runs on its own and is
			// not awaited.
			finish();

		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		int keyCode = event.getKeyCode();
		Log.e(TAG, "dispatchKeyEvent--->keyCode:" + keyCode);

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				backKeyPressed = true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected boolean isNeedListenerQuickClick() {
		return true;
	}

	@Override
	protected boolean isNeedProjectScreenDoingBtn() {
		return false;
	}

	@Override
	public void loadingError() {
	}

	@Override
	public void nothingConnected() {
	}

	@Override
	public void submitTvLoginSuccess() {
	}

	public class HomeWatcherReceiver extends BroadcastReceiver {
		private static final String EXTRA_REASON = "reason";
		private static final String HOME_KEY_VALUE = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A home press arrives as a close-system-dialogs broadcast whose "reason" extra is
			// "homekey".
			if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(EXTRA_REASON);
				if (TextUtils.equals(reason, HOME_KEY_VALUE)) {
					backKeyPressed = true;
				}
			}
		}
	}

	public class SubmitDiagnosisLogTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			String token = Token.getToken();
			String mUuid = UserInfoGlobal.getInstance().getmDeviceId();
			String userId = "" + UserInfoGlobal.getInstance().getUserId();
			Log.e(TAG, "uuid:" + mUuid);

			try {
				// Order matters: UTF-8 bytes, then gzip, then encryption. Compressing after
				// encrypting would gain little.
				byte[] resultBytes = diagnosisPlayJson.getBytes("UTF-8");
				byte[] gyzBytes = Gzip.compressByByte(resultBytes);
				byte[] aseBytes = Encrypt.encryptionLogInfoByByte(gyzBytes);

				// execute() makes the call synchronously on this background thread. Failures are
				// only collected, with no retry.
				RequestManage.getRequestLog().submitDiagnosisLog(token,
						mUuid, userId, "doras", aseBytes).execute();
			} catch (Exception e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				e.printStackTrace();
			}

			return null;
		}
	}

	private class DlnaPlaybackReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "Receive playback intent:" + intent.getAction());
			// Playing, paused and stopped actions are ignored. Volume actions pass the current
			// volume in arg1, defaulting to 0.
			if (!"com.zane.androidupnpdemo.action.playing".equals(intent.getAction()) && !"com.zane.androidupnpdemo.action.paused_playback".equals(intent.getAction()) && !"com.zane.androidupnpdemo.action.stopped".equals(intent.getAction())) {
				if ("com.zane.androidupnpdemo.action.change_device".equals(intent.getAction())) {
					DLNAControl.getVolume(mHandler);
				} else if ("com.zane.androidupnpdemo.action.update_last_change".equals(intent.getAction())) {

				} else if ("com.zane.androidupnpdemo.action.add_volume".equals(intent.getAction())) {
					Message msg = Message.obtain(mHandler,
							66672, intent.getIntExtra("currentVolume", 0), 0);
					msg.sendToTarget();
				} else if ("com.zane.androidupnpdemo.action.reduce_volume".equals(intent.getAction())) {
					Message msg = Message.obtain(mHandler,
							66673, intent.getIntExtra("currentVolume", 0), 0);
					msg.sendToTarget();
				}
			}
		}
	}

	/**
	 * Holds the activity weakly so queued messages do not keep a destroyed activity alive.
	 */
	private class PlayHandler extends Handler {
		private WeakReference<HorizonPlayActivity> activityRef;

		public PlayHandler(HorizonPlayActivity activity) {
			activityRef = new WeakReference<HorizonPlayActivity>(activity);
		}
	}

}
