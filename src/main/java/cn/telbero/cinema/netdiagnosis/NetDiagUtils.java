/*
 * Builds a network diagnosis report and passes it as JSON to a Callback. The report holds user
 * ids, play info, device environment, a DNS check and per-CDN DNS, ping and file-download
 * measurements. startDiag fills params and starts a NetDiagAsyncTask, whose result reaches
 * dnsCallback; that callback sets dnsValid, creates cdnResults and posts MSG_NEXT_CDN or
 * MSG_COMPLETE to handler. Each MSG_NEXT_CDN probes the CDN at cdnIndex through a chain of
 * asynchronous callbacks, and each chain ends by posting MSG_NEXT_CDN again. CDNs are therefore
 * probed one at a time until the list runs out or stopDiag sets stopped. All state lives in the
 * singleton, so calling startDiag during a run resets the fields that run is using.
 */
package cn.telbero.cinema.netdiagnosis;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.telbero.cinema.entity.NetDiagEntity;
import cn.telbero.cinema.entity.cdndata.MoviceInfo;
import cn.telbero.cinema.entity.cdndata.NewCdnInfoEntity;
import cn.telbero.cinema.utils.NetworkUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络诊断
 */
public class NetDiagUtils {
    private final String tag = NetDiagUtils.class.getSimpleName();
    private static NetDiagUtils instance;
    private Context context;
    private Callback callback;
    /**
     * Report map, reused across runs and cleared in startDiag; holds userID, userPhone, playInfo,
     * envInfo, dnsInfo and, at completion, cdnInfo.
     */
    private Map<String, Object> params;
    private NetDiagAsyncTask diagTask;
    private GetFileDownloadInfo downloadTask;
    /**
     * Holds the caller's list by reference and is read by index as the loop advances.
     */
    private List<NewCdnInfoEntity> cdnInfoList;
    /**
     * Replaced with a new list in dnsCallback; a CDN's map is added only once its download
     * finishes.
     */
    private List<Map<String, Object>> cdnResults;
    /**
     * Index of the next CDN to probe, advanced in diagNextCdn.
     */
    private int cdnIndex;
    /**
     * Set by stopDiag; it ends the CDN loop and keeps MSG_COMPLETE from calling the callback.
     */
    private boolean stopped;
    /**
     * Becomes true only when the DNS check returns status "1"; otherwise it stays false.
     */
    private boolean dnsValid;

    private final int MSG_NEXT_CDN = 1000;
    private final int MSG_COMPLETE = 1002;
    private final int PING_COUNT = 3;
    /**
     * Map for the CDN being probed; each DNS result replaces it, and the ping and download
     * callbacks add entries to it.
     */
    private Map<String, Object> currentCdnInfo = null;

    private NetDiagUtils() {
        cdnIndex = 0;
        stopped = false;
        dnsValid= false;
    }

    /**
     * The second null check inside the lock keeps two threads that both passed the first check
     * from each creating an instance.
     */
    public static NetDiagUtils getInstance() {
        if (instance == null) {
            synchronized (NetDiagUtils.class) {
                if (instance == null) {
                    instance = new NetDiagUtils();
                }
            }
        }

        return instance;
    }

    public interface Callback {
        /**
         * result is the JSON of params, or an empty string if serialization failed.
         */
        void completeDiag(String result, boolean dnsValid);
    }

    /**
     * Entry point. The DNS task runs first, and dnsCallback then starts the CDN loop. The result
     * is delivered to callback as JSON. cdnIndex is reset here so each run starts from the first
     * CDN.
     */
    public void startDiag(Context context, String userID, String userPhone, List<NewCdnInfoEntity> cdnInfos, MoviceInfo movieInfo, Callback callback) {
        // Clearing stopped lets a new run proceed after an earlier stopDiag.
        stopped = false;
        cdnIndex = 0;

        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        dnsValid= false;
        this.context = context;
        cdnInfoList = cdnInfos;
        this.callback = callback;

        params.put("userID", userID);
        params.put("userPhone", userPhone);
        // A default MoviceInfo stands in for null so that toMap can still be called.
        if (movieInfo == null) {
            movieInfo = new MoviceInfo();
        }
        params.put("playInfo", movieInfo.toMap());

        GetEnvInfo getEnvInfo = new GetEnvInfo();
        // The device environment is gathered on the calling thread before the DNS task starts.
        params.put("envInfo", getEnvInfo.getDevInfo(context).toMap());

        diagTask = new NetDiagAsyncTask(dnsCallback);
        diagTask.execute();
    }

    public void stopDiag() {
        // Set first, so that async callbacks still in flight post MSG_NEXT_CDN, fall through to
        // MSG_COMPLETE and are then suppressed.
        stopped = true;
        // Only a RUNNING task is cancelled; a PENDING one is left as is.
        if (diagTask != null && diagTask.getStatus() == AsyncTask.Status.RUNNING) {
            diagTask.cancel(true);
        }

        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }

        if (handler != null) {
            handler.removeMessages(MSG_NEXT_CDN);
            handler.removeMessages(MSG_COMPLETE);
        }
    }

    private void diagNextCdn() {
        // Completion is reached once the index passes the end; with two CDNs, indexes 0 and 1 are
        // probed, and the third call sees 2 >= 2 and posts MSG_COMPLETE.
        if (cdnInfoList == null || cdnInfoList.size() <= 0 || cdnInfoList.size() <= cdnIndex || stopped) {
            handler.sendEmptyMessage(MSG_COMPLETE);
        } else {
            diagCdn(cdnInfoList.get(cdnIndex));
            // diagCdn only starts async work, so the increment takes place before its chain posts
            // the next message.
            cdnIndex++;
        }
    }

    /**
     * Every skip path posts MSG_NEXT_CDN, so an empty play URL, a null DNS result, an empty
     * download URL or a null url map still advances the loop. Those CDNs never appear in
     * cdnResults.
     */
    private void diagCdn(NewCdnInfoEntity cdnInfo) {
        if (cdnResults == null) {
            handler.sendEmptyMessage(MSG_NEXT_CDN);
            return;
        }
        String host = cdnInfo.play_cnd_url;
        String downUrl = cdnInfo.download_cnd_url;
        if (TextUtils.isEmpty(host)) {
            handler.sendEmptyMessage(MSG_NEXT_CDN);
            return;
        }
        host = NetworkUtils.delUrlHttpOrHttpsTag(host);
        // Final copies are needed because the values are read inside the anonymous callbacks.
        final String fHost = host;
        final String dUrl = downUrl;
        GetDnsInfo dnsInfo = new GetDnsInfo();
        dnsInfo.parseDns(context, host, new GetDnsInfo.DnsDomainParseLisener() {
            @Override
            public void parseResult(GetDnsInfo.DnsInfo result) {
                if (result == null) {
                    handler.sendEmptyMessage(MSG_NEXT_CDN);
                } else {
                    // The CDN entry starts as the DNS result's map.
                    currentCdnInfo = result.toMap();

                    // ping
                    Ping.start(fHost, PING_COUNT, new MyOutput(), new Ping.Callback() {
                        @Override
                        public void complete(Ping.Result result) {
                            // A null ping result or empty ping text becomes an empty pingInfo
                            // list.
                            String pingInfo = "";
                            if (result != null && !TextUtils.isEmpty(result.result)) {
                                pingInfo = result.result;
                            }
                            Log.i(tag, "pingInfo:" + pingInfo.toString());
                            currentCdnInfo.put("pingInfo", splitLines(pingInfo));

                            // Without a download URL, the ping data collected so far is dropped,
                            // because the map is never added to cdnResults.
                            if (TextUtils.isEmpty(dUrl)) {
                                handler.sendEmptyMessage(MSG_NEXT_CDN);
                            } else {
                                // 文件下载
                                downloadTask = new GetFileDownloadInfo(context, new GetFileDownloadInfo.DownloadLisener() {
                                    @Override
                                    public void callback(GetFileDownloadInfo.FileDonwloadInfo info) {
                                        currentCdnInfo.put("fileDownloadInfo", info.toMap());
                                        Log.i(tag, "fileDownInfo:" + info.toString());
                                        // This is the only place a CDN entry enters the report.
                                        cdnResults.add(currentCdnInfo);
                                        handler.sendEmptyMessage(MSG_NEXT_CDN);
                                    }
                                });
                                Log.i(tag,"解析前："+dUrl);

                                Map<String,Object> urlMap = PumpkinAppGlobal.getPlayUrlByCDN(dUrl,180000L);
                                if (urlMap!=null) {
                                    // The download runs against the resolved play_url, not the raw
                                    // download URL.
                                    String playUrl = urlMap.get("play_url").toString();
                                    Log.i(tag,"解析后："+playUrl);
                                    downloadTask.execute(playUrl);
                                }else {
                                    // A null url map shows a toast and skips this CDN.
                                    ToastUtil.showToast("数据错误",2000);
                                    handler.sendEmptyMessage(MSG_NEXT_CDN);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The no-Looper Handler constructor binds to the thread that creates the singleton, so every
     * loop step and the completion run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEXT_CDN:
                    diagNextCdn();
                    break;
                case MSG_COMPLETE:
                    if (!stopped) {
                        // The list is stored by reference, so it serializes with every entry added
                        // up to this point.
                        params.put("cdnInfo", cdnResults);
                        Log.e("TTTTTT","iiiiii:"+params.get("userID"));
                        if (callback != null) {
                            // toJson yields an empty string if serialization fails.
                            callback.completeDiag(toJson(params), dnsValid);
                        }
                        // Resetting the index lets a later run start from the first CDN.
                        cdnIndex = 0;
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Runs in onPostExecute on the main thread. It starts the CDN phase only after the DNS result
     * has been recorded.
     */
    private NetDiagAsyncTask.NetDiagCallback dnsCallback = new NetDiagAsyncTask.NetDiagCallback() {
        @Override
        public void getNetDiag(NetDiagEntity netDiagEntity) {
            if (netDiagEntity == null) {
                netDiagEntity = new NetDiagEntity();
            }
            String dnsInfotmp = "";
            try {
                dnsInfotmp = netDiagEntity.getDns();
                Log.i(tag, "dnsInfo dns:" + netDiagEntity.getDns());
                Log.i(tag, "dnsInfo ip:" + netDiagEntity.getIp());
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }

            // dnsValid must be set here, before MSG_COMPLETE can read it.
            parseDnsResponse(dnsInfotmp);

            params.put("dnsInfo",netDiagEntity.getDns());

            // A fresh list keeps results from an earlier run out of this report.
            cdnResults = new ArrayList<>();
            // With no CDNs the report completes at once with an empty cdnInfo list.
            if (cdnInfoList == null || cdnInfoList.size() <= 0) {
                handler.sendEmptyMessage(MSG_COMPLETE);
            } else {
                handler.sendEmptyMessage(MSG_NEXT_CDN);
            }
        }
    };

    /**
     * JSON shape of the DNS check response; parseDnsResponse reads one object with fastjson, while
     * parseList reads an array with Gson.
     */
    private static class DnsResponse{
        private String code;
        private String msg;
        private String ip;
        private String dns;
        private String status;

        public static List<DnsResponse> parseList(String json){
            Type type = new TypeToken<ArrayList<DnsResponse>>() {}.getType();
            return new Gson().fromJson(json,type);
        }


        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getDns() {
            return dns;
        }

        public void setDns(String dns) {
            this.dns = dns;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Splits on newline and drops empty lines, so "a\n\nb" gives ["a", "b"]; null or empty input
     * gives an empty list.
     */
    private List<String> splitLines(String str) {
        List<String> resultsList = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return resultsList;
        }

        for (String s : str.split("\n")) {
            if (!TextUtils.isEmpty(s)) {
                resultsList.add(s);
            }
        }

        return resultsList;
    }

    /**
     * Gson serializes the nested maps and lists in params; on failure the exception is reported
     * and an empty string is returned.
     */
    private String toJson(Map<String, Object> params) {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(params);
        }catch (Exception e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Only a status of "1" sets dnsValid to true; {"status":"0"} leaves it as it was, which is
     * false after startDiag.
     */
    private void parseDnsResponse(String response) {
        if(TextUtils.isEmpty(response)){
            dnsValid = false;
            return;
        }
        try {
            DnsResponse dnsResponse = JSON.parseObject(response, DnsResponse.class);
            if(dnsResponse != null && !TextUtils.isEmpty(dnsResponse.getStatus())){
                if(dnsResponse.getStatus().equals(String.valueOf(1))){
                    dnsValid = true;
                }
            }
        }catch (Exception e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            dnsValid = false;
        }
    }
}
