/*
 * Reports the outcome of a playback diagnosis to the log service. upload merges the device, user
 * and playback settings from an UploadDiagnosisResult with the measured timings, failure cause and
 * URL into an UploadDiagnosisPlayResult, serializes it to JSON, and sends it from a new background
 * thread. The payload is gzip-compressed, then encrypted, and sent in a blocking request. The
 * outcome is only logged, so callers get no result and nothing is retried.
 */
package cn.telbero.cinema.pumpkinplayer.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisPlayResult;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.telbero.cinema.utils.Log;
import cn.telbero.vclog.request.RequestManage;
import cn.telbero.vclog.utils.Token;
import cn.belrafen.terminal.compress.Gzip;
import cn.belrafen.terminal.security.Encrypt;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import retrofit2.Response;

/**
 * 诊断过程进行中 handler
 */

public class DiagnosisProcessHandler{

    private final static String TAG = "DiagnosisProcessHandler";

    /**
     * Tied to the main looper; its handleMessage only defers to the default, so it adds no message
     * handling of its own.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * diagnosisResult must be non-null; missing environment or play info leaves the matching
     * fields as empty strings, and the device resolution is always sent empty.
     */
    private static String buildDiagnosisJson(UploadDiagnosisResult diagnosisResult, String causeOfFailure, long duration, long startTime, long endTime,
                                             long prepareTime, String playUrl, boolean isPlayOK) {
        String devBrand = "";
        String devModel = "";
        String devSystemVersion = "";
        String devid = "";
        UploadDiagnosisResult.EnvInfoBean envInfoBean = diagnosisResult.getEnvInfo();
        if (envInfoBean != null) {
            devBrand = envInfoBean.getDevBrand();
            devModel = envInfoBean.getDevModel();
            devSystemVersion = envInfoBean.getDevSystemVersion();
            devid = envInfoBean.getDeviceID();
        }
        UploadDiagnosisPlayResult mUploadDiagnosisResult = new UploadDiagnosisPlayResult();
        //设备信息
        UploadDiagnosisPlayResult.DevInfoBean devInfoBean = new UploadDiagnosisPlayResult.DevInfoBean();
        devInfoBean.setDevBrand(devBrand);
        devInfoBean.setDevModel(devModel);
        devInfoBean.setDevSystemVersion(devSystemVersion);
        devInfoBean.setDeviceID(devid);
        devInfoBean.setDeviceResolution("");
        mUploadDiagnosisResult.setDevInfo(devInfoBean);

        // User id and phone are copied as given, null included.
        String userID = diagnosisResult.getUserID();
        String userPhone = diagnosisResult.getUserPhone();
        //用户信息
        UploadDiagnosisPlayResult.UserInfoBean userInfoBean = new UploadDiagnosisPlayResult.UserInfoBean();
        userInfoBean.setUserID(userID);
        userInfoBean.setUserPhone(userPhone);
        mUploadDiagnosisResult.setUserInfo(userInfoBean);

        UploadDiagnosisResult.PlayInfoBean playInfoBean = diagnosisResult.getPlayInfo();
        String plDecodeType = "";
        String plDefinition = "";
        if (playInfoBean != null) {
            plDecodeType = playInfoBean.getDecodeType();
            plDefinition = playInfoBean.getDefinition();
        }
        //诊断上报信息
        UploadDiagnosisPlayResult.PlayInfoBean uploadPlayInfoBean = new UploadDiagnosisPlayResult.PlayInfoBean();
        uploadPlayInfoBean.setCauseOfFailure(causeOfFailure);
        uploadPlayInfoBean.setDecodeType(plDecodeType);
        uploadPlayInfoBean.setDefinition(plDefinition);
        uploadPlayInfoBean.setDuration(duration);
        uploadPlayInfoBean.setEndTime(endTime);
        uploadPlayInfoBean.setIsPlayOK(isPlayOK);
        uploadPlayInfoBean.setPlayUrl(playUrl);
        uploadPlayInfoBean.setPrepareTime(prepareTime);
        uploadPlayInfoBean.setStartTime(startTime);
        mUploadDiagnosisResult.setPlayInfo(uploadPlayInfoBean);
        // A default Gson instance leaves null fields out of the output.
        Gson gson = new Gson();
        return gson.toJson(mUploadDiagnosisResult);
    }

    /**
     * 作用:执行上传诊断日志操作
     */
    public static void upload(UploadDiagnosisResult diagnosisResult, String causeOfFailure, long duration,
                              long startTime, long endTime, long prepareTime,
                              String playUrl, boolean isPlayOK){
        // The JSON is built on the caller's thread, so the beans are read before the worker
        // starts.
        final String value = buildDiagnosisJson(diagnosisResult, causeOfFailure, duration, startTime, endTime, prepareTime, playUrl, isPlayOK);
        // The network call below uses execute, which blocks, so it runs on its own thread rather
        // than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // UTF-8 bytes are compressed first and the compressed bytes then encrypted, so
                    // the receiver must decrypt before decompressing.
                    byte[] b = Encrypt.encryptionLogInfoByByte(Gzip.compressByByte(value.getBytes("UTF-8")));
                    // Sends the token, the device id and the user id, converted to text, with the
                    // payload.
                    Response response = RequestManage.getRequestLog().submitDiagnosisLog(Token.getToken(), UserInfoGlobal.getInstance().getmDeviceId(), "" + UserInfoGlobal.getInstance().getUserId(), "doras", b).execute();
                    // Any HTTP status outside 2xx is logged with its code; either way the caller
                    // is not told.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()");
                    } else {
                        Log.e(TAG, "fail:" + response.code());
                    }
                } catch (Exception e) {
                    Log.d(TAG, String.valueOf(e));
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
