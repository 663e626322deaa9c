/*
 * Runs a full-screen network diagnosis and then opens a diagnosis playback page. It takes a play
 * URL and definition from the intent, or a movie id from the first history entry, and fetches a
 * CDN test list. It then runs NetDiagUtils, uploads the compressed, encrypted result in the
 * background and sends the parsed result for analysis to get a play URL. ProcessHandler sequences
 * the steps through MSG_START_DIAGNOSIS and MSG_OPEN_PLAY while the progress image moves through
 * its 30, 50, 95 and 100 stages. A one-second ticker runs alongside, and failed CDN or analysis
 * requests show a toast and finish the page.
 */
package cn.telbero.cinema.activity.unfluencyrepair;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinNoSwipBaseActivity;
import cn.telbero.cinema.activity.videoplay.DiagnosisProcessPlayActivity;
import cn.telbero.cinema.entity.cdndata.MoviceInfo;
import cn.telbero.cinema.entity.cdndata.NewCdnInfoEntity;
import cn.telbero.cinema.entity.cdndata.TestCdnEntity;
import cn.telbero.cinema.entity.cdndata.TestCdnResult;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.netdiagnosis.DiagnosisPlayEntity;
import cn.telbero.cinema.netdiagnosis.DiagnosisPlayInfo;
import cn.telbero.cinema.netdiagnosis.NetDiagUtils;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;
import cn.telbero.vclog.request.RequestManage;
import cn.telbero.vclog.utils.Token;
import cn.belrafen.terminal.compress.Gzip;
import cn.belrafen.terminal.security.Encrypt;

import com.alibaba.fastjson.JSON;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Response;

/**
 * 修复诊断过程
 */

public class DiagnosisProcessActivity extends PumpkinNoSwipBaseActivity implements View.OnClickListener {

    private static final String TAG = "DiagnosisProcessActivity";
    private ImageView mBackButton;
    private ImageView mProcessImage;
    private GifImageView mProcessGif;
    private TextView mTipTextView;
    private RelativeLayout mRootLayout;

    /**
     * Set from the intent in initMovieInfo, where a missing extra becomes an empty string before
     * it goes into mMoviceInfo.
     */
    private String mPlayUrl = "";
    private String mDefinition = "";
    /**
     * Never reassigned in this class, so the movie info always carries decode type 0.
     */
    private int mDecodeType = 0;
    /**
     * Stays "0" unless the play URL is empty and a history entry exists.
     */
    private String mSourceMovieId = "0";
    /**
     * CDN test list from the config response; it stays null until that response arrives and is
     * passed as-is to NetDiagUtils.
     */
    private List<NewCdnInfoEntity> mCdnInfoEntities;
    /**
     * Built once in onCreate and handed to the diagnosis run.
     */
    private MoviceInfo mMoviceInfo;

    /**
     * Handler message codes: start diagnosis once the CDN list is stored, and open playback once
     * the analysis play URL is stored.
     */
    private static final int MSG_START_DIAGNOSIS = 2000;
    private static final int MSG_OPEN_PLAY = 2001;
    /**
     * Created by a field initializer, before onCreate, so it uses the looper of the thread
     * constructing the activity.
     */
    private ProcessHandler mHandler = new ProcessHandler(this);
    /**
     * Play URL from the analysis response, sent on to the playback page.
     */
    private String mDiagnosisPlayUrl;
    /**
     * Parsed diagnosis JSON; it goes both to the analysis request and, as an intent extra, to the
     * playback page.
     */
    private UploadDiagnosisResult mDiagnosisResult;
    /**
     * Set in MSG_START_DIAGNOSIS and read later by SubmitDiagnosisLogTask for the upload.
     */
    private String mUserId;
    /**
     * Raw diagnosis JSON; it must be set before SubmitDiagnosisLogTask starts, because the task
     * reads it from the background thread.
     */
    private String mDiagnosisJson;
    /**
     * Limits the no-network toast to one per page: it is set after the first warning and never
     * cleared.
     */
    private boolean mIsNetworkWaring;

    //存放历史记录
    private ArrayList<History> mHistoryInfoList = new ArrayList<>();
    //来源页面
    private String mFromPageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_diagnosis_process);
        // Keeps the screen awake while this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBackButton = (ImageView) findViewById(R.id.diagnosis_process_back);
        mBackButton.setOnClickListener(this);

        mProcessImage = (ImageView) findViewById(R.id.image_process);

        mProcessGif = (GifImageView) findViewById(R.id.diagnosis_process_image);
        // The GIF set in the layout is read back as a GifDrawable so it can be started here and
        // stopped in onDestroy; the cast fails if the view holds another drawable type.
        mGifDrawable = (GifDrawable) mProcessGif.getDrawable();
        mGifDrawable.start();
        // Caps the animation at 100 loops.
        mGifDrawable.setLoopCount(100);


        mTipTextView = (TextView) findViewById(R.id.diagnosis_tip);

        mRootLayout = (RelativeLayout) findViewById(R.id.layout_diagnosis_process);
        // initMovieInfo must run before requestCdnConfig, because MSG_START_DIAGNOSIS passes
        // the mMoviceInfo that it builds.
        initMovieInfo();
        // Starts the chain: a CDN config response with content sends MSG_START_DIAGNOSIS.
        requestCdnConfig();
        // First tick of the one-second ticker; every tick reposts itself until onDestroy removes
        // it.
        mHandler.postDelayed(mCountDiagnosisTimerTask, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SDK_INT > 18 means API 19 and up, where immersive sticky hiding of both bars exists;
        // older versions only hide the status bar. The flags are applied on every resume so the
        // bars hide again when the user returns.
        if (Build.VERSION.SDK_INT > 18) {
            mRootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            mRootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void initMovieInfo() {
        Intent intent = getIntent();
        // Any of these extras may be absent, in which case getStringExtra gives null.
        mPlayUrl = intent.getStringExtra("playUrl");
        mDefinition = intent.getStringExtra("definition");
        mFromPageCode = intent.getStringExtra("FROM_PAGE_CODE");

        //如果播放地址为空则取出最新一条历史记录中的影片ID
        if (TextUtils.isEmpty(mPlayUrl)) {
            // With no play URL, the diagnosis identifies the movie by a history entry instead.
            loadLatestHistory();
        }

        //播放地址和清晰度为空时置为空字符串，防止空指针异常
        if (mPlayUrl == null) {
            mPlayUrl = "";
        }

        if (mDefinition == null) {
            mDefinition = "";
        }

        // Example: no extras and no history give play URL "", definition "", source id "0" and
        // decode type 0.
        mMoviceInfo = new MoviceInfo();
        mMoviceInfo.setDecodeType(mDecodeType);
        mMoviceInfo.setDefinition(mDefinition);
        mMoviceInfo.setPlayUrl(mPlayUrl);
        mMoviceInfo.setSourceMovieId(mSourceMovieId);
    }

    @Override
    public void onClick(View v) {
        // The back arrow logs the same action as the system back key before closing.
        if (v.getId() == R.id.diagnosis_process_back){
            Log.e(TAG, "mFromPageCode:" + mFromPageCode);
            VCLogGlobal.getInstance().setActionLog("ND9", mFromPageCode);
            DiagnosisProcessActivity.this.finish();
        }
    }

    /**
     * Ticks counted by CountDiagnosisTimerTask; at 30 the tip text appears.
     */
    private int mCountDiagnosisTime = 0;
    /**
     * Kept as a field so onDestroy can stop the animation.
     */
    private GifDrawable mGifDrawable;

    ///////////////////////////////////////////
    //             获取CDN配置信息
    //////////////////////////////////////////
    private void requestCdnConfig() {
        RequestManager.get_new_network_test_conf_info(new ObserverCallback<TestCdnResult>() {
            @Override
            public void onSuccess(TestCdnResult entity) {
                handleTestCdnResult(entity);
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(DiagnosisProcessActivity.this, R.string.no_new_cdn_data, Toast.LENGTH_SHORT).show();
                // After finish, ProcessHandler ignores any later message because it checks
                // isFinishing.
                DiagnosisProcessActivity.this.finish();
            }

            public void handleTestCdnResult(TestCdnResult entity) {
                // The 30 stage is shown for any response, even an empty one, before its content is
                // checked.
                mProcessImage.setImageResource(R.drawable.diagnosis_process_30);
                // A null response or null content only shows the toast; no diagnosis starts, and
                // the page stays open with the ticker running.
                if (entity == null || entity.content == null) {
                    Toast.makeText(DiagnosisProcessActivity.this, R.string.no_new_cdn_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                TestCdnEntity testCdnEntity = entity.content;
                if (testCdnEntity != null) {
                    mCdnInfoEntities = testCdnEntity.network_test_url_list;
                    // Sending through the handler puts the diagnosis start behind ProcessHandler's
                    // finishing check.
                    mHandler.sendEmptyMessage(MSG_START_DIAGNOSIS);
                } else {
                    Toast.makeText(DiagnosisProcessActivity.this, R.string.no_new_cdn_data, Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        });
    }

    ///////////////////////////////////////////
    //             获取诊断播放地址
    //////////////////////////////////////////
    private void startNetworkAnalysis(UploadDiagnosisResult result) {
        // Sends the parsed diagnosis result and expects a play URL in the response content.
        RequestManager.network_analysis_info(result, new ObserverCallback<DiagnosisPlayInfo>() {
            @Override
            public void onSuccess(DiagnosisPlayInfo entity) {
                handleAnalysisInfo(entity);
            }

            @Override
            public void onFailed(String error) {
                Log.e(TAG, "netWorkAnalysisInfo onFailed:");
                Toast.makeText(DiagnosisProcessActivity.this, R.string.fail_get_diagnosis_play_url,
                        Toast.LENGTH_SHORT).show();
                DiagnosisProcessActivity.this.finish();
            }

            public void handleAnalysisInfo(DiagnosisPlayInfo entity) {
                Log.e(TAG, "netWorkAnalysisInfo onSuccess:");
                // Any analysis response moves the image to the 95 stage before its content is
                // checked.
                mProcessImage.setImageResource(R.drawable.diagnosis_process_95);
                // A null response and null content end the page the same way, with the same toast.
                if (entity == null) {
                    Toast.makeText(DiagnosisProcessActivity.this, R.string.fail_get_diagnosis_play_url,
                            Toast.LENGTH_SHORT).show();
                    DiagnosisProcessActivity.this.finish();
                    return;
                }

                DiagnosisPlayEntity diagnosisPlayEntity = entity.content;
                if (diagnosisPlayEntity == null) {
                    Toast.makeText(DiagnosisProcessActivity.this, R.string.fail_get_diagnosis_play_url,
                            Toast.LENGTH_SHORT).show();
                    DiagnosisProcessActivity.this.finish();
                } else {
                    // Whatever play_url holds, including null, is stored before MSG_OPEN_PLAY is
                    // sent.
                    mDiagnosisPlayUrl = diagnosisPlayEntity.play_url;
                    mHandler.sendEmptyMessage(MSG_OPEN_PLAY);
                }
            }
        });
    }

    /**
     * 读取最新一条历史记录的影片ID
     */

    private void loadLatestHistory() {
        //播放地址为空时，从数据库中取最近一条历史记录
        mHistoryInfoList = PumpkinGlobal.getInstance().mHistoryMovieOperator.getHistoryInfoList();
        // No history leaves mSourceMovieId at "0".
        if (mHistoryInfoList == null || mHistoryInfoList.size() == 0) {
            return;
        }
        // Only the first entry in the returned list is used.
        History historyInfo = mHistoryInfoList.get(0);
        if (historyInfo != null) {
            // Example: movie_type 1 with movie_id 42 gives "42"; any other type with
            // movie_season_series_id 7 gives "7".
            if (historyInfo.movie_type == 1) {
                mSourceMovieId = "" + historyInfo.movie_id;
            } else {
                mSourceMovieId = "" + historyInfo.movie_season_series_id;
            }
            Log.e(TAG, "mSourceMovieId:" + mSourceMovieId + ";name:" + historyInfo.movie_name);
        }
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "mFromPageCode:" + mFromPageCode);
        // Logs ND9 with the source page code, matching the back arrow in onClick.
        VCLogGlobal.getInstance().setActionLog("ND9", mFromPageCode);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the ticker would keep reposting itself every second after the page is gone.
        mHandler.removeCallbacks(mCountDiagnosisTimerTask);
        // Stops the NetDiagUtils run in case the page closes before it completes.
        NetDiagUtils.getInstance().stopDiag();
        mGifDrawable.stop();
    }

    /**
     * Runs once a second on the handler's thread with no upper limit on ticks.
     */
    class CountDiagnosisTimerTask implements Runnable {

        @Override
        public void run() {
            mCountDiagnosisTime++;
            Log.e(TAG, "mCountDiagnosisTime:" + mCountDiagnosisTime);
            // Example: about 30 seconds after onCreate the count reaches 30 and the tip shows;
            // later ticks set it visible again with no further effect.
            if (mCountDiagnosisTime >= 30) {
                mTipTextView.setVisibility(View.VISIBLE);
            }
            // The flag check means later ticks with no network stay silent after the first toast.
            if (!NetworkUtil.isNetworkAvailable(DiagnosisProcessActivity.this) &&
                    !DiagnosisProcessActivity.this.mIsNetworkWaring) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                DiagnosisProcessActivity.this.mIsNetworkWaring = true;
            }
            // Reposting from inside run keeps the one-second cycle going.
            mHandler.postDelayed(this, 1000);
        }
    }

    private CountDiagnosisTimerTask mCountDiagnosisTimerTask = new CountDiagnosisTimerTask();

    /**
     * The weak reference lets the handler skip messages that arrive after the activity is gone or
     * finishing.
     */
    private class ProcessHandler extends Handler {

        private WeakReference<DiagnosisProcessActivity> mActivityWeakReference;

        public ProcessHandler(DiagnosisProcessActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DiagnosisProcessActivity activity = mActivityWeakReference.get();
            // Drops messages once finish has been called, so a late response cannot start
            // diagnosis or open playback from a closing page.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_DIAGNOSIS:
                    // Stored in a field because SubmitDiagnosisLogTask sends it with the upload
                    // later.
                    mUserId = "" + UserInfoGlobal.getInstance().getUserId();
                    String mPhoneNumber = UserInfoGlobal.getInstance().getPhone();
                    // Runs with the CDN list from the config response and the movie info built in
                    // initMovieInfo.
                    NetDiagUtils.getInstance().startDiag(DiagnosisProcessActivity.this, mUserId, mPhoneNumber,
                            mCdnInfoEntities, mMoviceInfo, new NetDiagUtils.Callback() {
                                @Override
                                public void completeDiag(String jsonStr, boolean isSuccess) {
                                    mProcessImage.setImageResource(R.drawable.diagnosis_process_50);
                                    Log.e(TAG, "jsonStr:" + jsonStr);
                                    // Must be assigned before the task below starts, since
                                    // doInBackground reads this field.
                                    mDiagnosisJson = jsonStr;
                                    // The upload runs in the background alongside the analysis
                                    // request; its outcome does not change the flow.
                                    new SubmitDiagnosisLogTask().execute();
                                    // The JSON is parsed and sent for analysis whatever isSuccess
                                    // says.
                                    mDiagnosisResult = JSON.parseObject(jsonStr, UploadDiagnosisResult.class);
                                    Log.e(TAG, " mDiagnosisResult.getUserID():" + mDiagnosisResult.getUserID());
                                    startNetworkAnalysis(mDiagnosisResult);
                                }
                            });
                    break;
                case MSG_OPEN_PLAY:
                    mProcessImage.setImageResource(R.drawable.diagnosis_process_100);
                    // These extra keys, including the spelling DIAFNOSIS_PLAY_URL, must match the
                    // keys the playback page reads.
                    Intent intent = new Intent(DiagnosisProcessActivity.this, DiagnosisProcessPlayActivity.class);
                    intent.putExtra("DIAGNOSIS", "DIAGNOSIS");
                    intent.putExtra("DIAFNOSIS_PLAY_URL", mDiagnosisPlayUrl);
                    // Passing the result object as an extra requires UploadDiagnosisResult to be
                    // Serializable or Parcelable.
                    intent.putExtra("DIAGNOSIS_RESULT", mDiagnosisResult);
                    intent.putExtra("FROM_PAGE_CODE", mFromPageCode);
                    startActivity(intent);
                    // Finishing here removes the diagnosis screen, so going back from playback
                    // does not return to it.
                    DiagnosisProcessActivity.this.finish();
                    break;
            }
        }
    }

    /**
     * Uploads the raw diagnosis JSON: the UTF-8 bytes are gzip-compressed, then encrypted, then
     * posted with the token, device id and user id.
     */
    public class SubmitDiagnosisLogTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            String token = Token.getToken();
            String deviceID = UserInfoGlobal.getInstance().getmDeviceId();
            try {
                byte[] jsonBytes = mDiagnosisJson.getBytes("UTF-8");
                jsonBytes = Gzip.compressByByte(jsonBytes);
                jsonBytes = Encrypt.encryptionLogInfoByByte(jsonBytes);
                // execute makes the request synchronously, which is why it runs in doInBackground
                // and not on the main thread.
                Response response = RequestManage.getRequestLog()
                        .submitDiagnosisLog(token, deviceID, mUserId, "doras", jsonBytes).execute();
                // The response is only logged; neither outcome changes what the page does.
                if (response.isSuccessful()) {
                    Log.e(TAG, "response.isSuccessful()");
                } else {
                    Log.e(TAG, "fail:" + response.code());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Sets the same 95 stage image as the analysis response, whichever of the two finishes
            // first.
            mProcessImage.setImageResource(R.drawable.diagnosis_process_95);
        }

    }
}
