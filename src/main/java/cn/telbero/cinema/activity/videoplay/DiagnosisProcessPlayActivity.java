/*
 * Plays a test video for a stutter-repair diagnosis, uploads the result, and opens a success or
 * fail screen. initData reads the intent extras and asks PumpkinPcdnManager for a playable
 * address. On success it starts playback; on failure it reports right away. The player callbacks
 * record prepare time, duration, error code and completion, and completion shows the choice
 * layout. Every way out of this screen that reports goes through uploadDiagnosisResult: choosing
 * normal or stutter, the back key before completion, or the address failure. The failReason string
 * is built up from the error code and the user's action.
 */
package cn.telbero.cinema.activity.videoplay;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.unfluencyrepair.RepairFailActivity;
import cn.telbero.cinema.activity.unfluencyrepair.RepairSuccessActivity;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.pumpkinplayer.service.DiagnosisProcessHandler;
import cn.telbero.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.DateTools;

/**
 * The fields below are filled in as playback proceeds and are only read together when
 * uploadDiagnosisResult sends them.
 */
public class DiagnosisProcessPlayActivity extends BaseProjectScreenActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener, View.OnClickListener {

    private DiagnosisProcessVideoView videoView;

    private ImageView backButton;

    private LinearLayout cartonLayout;

    /**
     * 播放选择正常时布局
     */
    private LinearLayout playNormalLayout;

    /**
     * 播放选择卡时布局
     */
    private LinearLayout playCartonLayout;

    /**
     * 播放结束选择开始时布局
     */
    private LinearLayout finishLayout;

    /**
     * 播放选择开始时，背景图片
     */
    private ImageView diagnosisBgView;

    /**
     * 播放链接
     */
    private String playUrl;

    /**
     * 播放地址来源页
     */
    private String fromPageCode;

    /**
     * 开始播放时间
     */
    private long playStartTime;

    /**
     * 实际退出时间
     */
    private long exitTime;

    /**
     * 准备完成时间
     */
    private long prepareTime;

    /**
     * 视频时长
     */
    private long videoDuration;

    /**
     * 是否点击正常，默认点击卡顿
     */
    private boolean isPlaySuccess;

    /**
     * 播放失败的详情
     */
    private String failReason = "";

    /**
     * 错误码
     */
    private String errorCode = "";

    /**
     * 是否播放完成
     */
    private boolean isPlayCompleted;

    /**
     * 传递过来的卡顿修复数据
     */
    private UploadDiagnosisResult diagnosisResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_diagnosis_process_play);
        initView();

        // initData needs the views from initView, because setListeners attaches to them and the
        // address callback drives videoView.
        initData();
    }

    private void initView() {
        videoView = findViewById(R.id.video_view);
        backButton = findViewById(R.id.back);
        cartonLayout = findViewById(R.id.carton_layout);
        playNormalLayout = findViewById(R.id.play_normal);
        playCartonLayout = findViewById(R.id.play_carton);
        finishLayout = findViewById(R.id.layout_play_diagnosis_finish);
        diagnosisBgView = findViewById(R.id.play_diagnosis_bg);

    }

    private void initData() {
        setListeners();
        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        playUrl = getIntent().getStringExtra("DIAFNOSIS_PLAY_URL");
        diagnosisResult = (UploadDiagnosisResult) getIntent().getSerializableExtra("DIAGNOSIS_RESULT");
        // The raw address from the extra is not played directly; only the address handed back to
        // success is loaded.
        PumpkinPcdnManager.getInstance().getHandleSafetyChainUrl(playUrl, false, true, 0, new PumpkinPcdnManager.OnHandleUrlResultListener() {
            @Override
            public void success(String safetyUrl) {
                // 加载视频播放地址，开始播放
                videoView.setVideoPath(safetyUrl);
                videoView.start();
                // The start time is taken after start() returns, so it marks the playback request,
                // not the first frame; onPrepared sets prepareTime later.
                playStartTime = DateTools.getSystemTimeMillis();
            }

            @Override
            public void fail(String playUrl) {
                // 获取播放地址失败，按播放失败处理
                failReason = "safety_url_fail";
                isPlaySuccess = false;
                exitTime = DateTools.getSystemTimeMillis();
                uploadDiagnosisResult();
            }
        });
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        playNormalLayout.setOnClickListener(this);
        playCartonLayout.setOnClickListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //如果播放完成，返回无效
                if (!isPlayCompleted) {
                    finish();
                }

                break;
            case R.id.play_normal: {
                // Whatever failReason holds at this point is uploaded with the success, e.g.
                // "user_other_1" after an earlier error.
                isPlaySuccess = true;
                exitTime = DateTools.getSystemTimeMillis();
                videoView.stopPlayback();
                VCLogGlobal.getInstance().setActionLog("ND6", fromPageCode);
                uploadDiagnosisResult();

                break;
            }
            case R.id.play_carton: {
                //播放完成后选择卡顿
                if (isPlayCompleted) {
                    // After completion, an earlier error keeps its reason behind the user's
                    // choice. For example, error what=1 gives "user_select_back||user_other_1";
                    // without an error it is just "user_select_back". Before completion,
                    // failReason is uploaded unchanged.
                    if (!TextUtils.isEmpty(errorCode)) {
                        failReason = "user_select_back||" + failReason;
                    } else {
                        failReason = "user_select_back";
                    }

                }
                isPlaySuccess = false;
                videoView.stopPlayback();
                exitTime = DateTools.getSystemTimeMillis();
                uploadDiagnosisResult();

                //点击播放失败日志
                VCLogGlobal.getInstance().setActionLog("ND5", fromPageCode);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 上传服务器卡顿修复数据
     */
    private void uploadDiagnosisResult() {
        // Sends every collected field at once; times that were never set are still 0.
        DiagnosisProcessHandler.upload(diagnosisResult, failReason, videoDuration, playStartTime, exitTime, prepareTime, playUrl, isPlaySuccess);
        //根据播放的结果来做相应跳转
        if (isPlaySuccess) {
            startActivity(new Intent(this, RepairSuccessActivity.class));
        } else {
            startActivity(new Intent(this, RepairFailActivity.class));
        }
        // Finishes after starting the result screen, so back from the result screen does not
        // return here.
        finish();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        isPlayCompleted = true;
        // Stopping releases the player, so the choice layout cannot be dismissed by playing again.
        videoView.stopPlayback();
        //显示播放结束后的选择布局
        finishLayout.setVisibility(View.VISIBLE);
        diagnosisBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // failReason is rewritten even when the back press is refused. A later stutter choice then
        // builds on it, e.g. error 1 gives "user_select_back||user_onclick_back||user_other_1".
        if (!TextUtils.isEmpty(errorCode)) {
            failReason = "user_onclick_back||" + failReason;
        } else {
            failReason = "user_onclick_back";
        }
        //如果播放已经完成，点击返回无效
        if (isPlayCompleted) {
            Toast.makeText(this, R.string.choose_play_is_ok_tip, Toast.LENGTH_LONG).show();
        } else {
            // super finishes the activity first; the upload and the jump to the fail screen still
            // run afterwards in this same call.
            super.onBackPressed();
            isPlaySuccess = false;
            videoView.stopPlayback();
            exitTime = DateTools.getSystemTimeMillis();
            uploadDiagnosisResult();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only the 'what' code is kept; 'extra' is dropped.
        errorCode = String.valueOf(what);
        //播放出错
        failReason = "user_other_" + errorCode;
        // Returning false leaves the error to VideoView's default handling.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepareTime = DateTools.getSystemTimeMillis();
        //设置视频时长，上传服务器
        videoDuration = mp.getDuration();
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }
}
