/*
 * Collects user-action and player logs, stores them per tag in local database tables, and uploads
 * them to a log server. The single shared instance must be given init first: it builds the table
 * operators, pins a server timestamp to the boot clock, starts one forced send, and arms a daemon
 * timer that repeats every CFG_MAX_WAIT_TIME milliseconds. Each send runs on its own LogThread.
 * The thread flushes the pending common log, builds one frame per tag, turns it into JSON, gzips
 * and encrypts it, uploads it, and records the tag's status. It then deletes the removable tags
 * and restarts the timer. IS_SENDING is checked and set under the class lock, so a LogThread that
 * finds a send already running returns without doing anything.
 */
package cn.telbero.vclog;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import cn.telbero.vclog.database.operator.ADLogOperator;
import cn.telbero.vclog.database.operator.CommonLogOperator;
import cn.telbero.vclog.database.operator.DownloadLogOperator;
import cn.telbero.vclog.database.operator.MoviePlayerLogOperator;
import cn.telbero.vclog.database.operator.PlayerActionLogOperator;
import cn.telbero.vclog.database.operator.StartUpLogOperator;
import cn.telbero.vclog.database.operator.UserActionLogOperator;
import cn.telbero.vclog.logCollect.CommonLogCollect;
import cn.telbero.vclog.logCollect.MoviePlayerLogCollect;
import cn.telbero.vclog.logCollect.UserActionLogCollect;
import cn.telbero.vclog.request.RequestManage;
import cn.telbero.vclog.utils.Token;
import cn.belrafen.log.model.terminal.ActionLog;
import cn.belrafen.log.model.terminal.CommonLog;
import cn.belrafen.log.model.terminal.LogFrame;
import cn.belrafen.log.model.terminal.LogJSON;
import cn.belrafen.log.model.terminal.PlayLog;
import cn.belrafen.terminal.compress.Gzip;
import cn.belrafen.terminal.security.Encrypt;

import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class VCLogGlobal {

    private static final String TAG = VCLogGlobal.class.getName();
    /**
     * The in-progress common log. The timer task and LogThread write it out with save(true) when
     * it is non-null, and init clears it to null.
     */
    public static CommonLogCollect commonLogCollect = null;
    public static MoviePlayerLogCollect moviePlayerLogCollect = null;
    /**
     * Marked volatile so the value cleared at the end of LogThread.run is seen by the next timer
     * thread. Setting it happens inside a synchronized block on VCLogGlobal.class.
     */
    public static volatile boolean IS_SENDING = false;
    /**
     * Pending-entry counter, reset to 0 by init. The timer only flushes commonLogCollect when it
     * is above zero, and a non-forced LogThread flushes once it reaches CFG_MAX_LOG_NUM.
     */
    public static int LOG_NUMBER = 0;
    public static int CFG_MAX_LOG_NUM; /* 日志记录最大条数 */
    /**
     * Used as both the first delay and the period of every Timer.schedule call here, so it must be
     * positive or schedule throws IllegalArgumentException.
     */
    public static int CFG_MAX_WAIT_TIME; /* 检测日志超时时间 毫秒 */
    /**
     * Created eagerly and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static VCLogGlobal instance = new VCLogGlobal();
    public static String CDNpassword = "CDN_PASSWORD_PLACEHOLDER";
    private List<String> recordSendTags = new ArrayList<String>();
    private static Timer logTimer;
    private static TimerTask logTimerTask;
    /**
     * Set by release and cleared by init. While true, resetSendTime does not re-arm the timer.
     */
    private boolean isRelease = false;
    public static long CFG_SERVER_TIMESTAMP;  /* 从服务器获取的最新时间 */
    public static long CFG_CLIENT_CUR_ELAPSETIME;  /* 设置服务器时间时的开机经过时间 */
    public CommonLogOperator commonLogOperator = null;
    public ADLogOperator adLogOperator = null;
    public DownloadLogOperator downloadLogOperator = null;
    public MoviePlayerLogOperator moviePlayerLogOperator = null;
    public PlayerActionLogOperator playerActionLogOperator = null;
    public StartUpLogOperator startUpLogOperator = null;
    public UserActionLogOperator userActionLogOperator = null;
    private LogThread logThread = null;
    public Context mContext = null;

    private VCLogGlobal() {
    }

    public  void setContext(Context context){
        mContext = context;
    }

    public static VCLogGlobal getInstance() {
        return instance;
    }

    public static class LOG_STATUS {
        public static final String NEW = "0";// 新建
        public static final String NEEDSEND = "1";// 待发送
        public static final String SENT = "2";// 已发送
        public static final String FAILTOSEND = "3";// 发送失败
    }

    public static class LOG_TYPE {
        public static final String STARTUP = "0";// 启动
        public static final String MOVIEPLAY = "1";// 播放
        public static final String USERACTION = "2";// 用户行为
        public static final String DOWNLOAD = "3";// 下载
        public static final String ADVERTISE = "4";// 广告
        public static final String TRAILERPLAY = "5";
    }

    /**
     * Advances the stored server time by the boot-clock time passed since it was recorded.
     * Example: server stamp 1,000,000 recorded at elapsedRealtime 5,000, and now elapsedRealtime
     * is 8,000, so the result is 1,003,000. Changing the device wall clock does not affect it.
     */
    public long getServerTimeStamp() {
        long curTimeStamp = 0;
        curTimeStamp = (SystemClock.elapsedRealtime() - CFG_CLIENT_CUR_ELAPSETIME)
                + CFG_SERVER_TIMESTAMP;
        return curTimeStamp;/* 服务器的时间 */
    }


    /**
     * For each tag the common operator reports as removable, deletes that tag's rows from all
     * seven tables, with the common table last. An empty list deletes nothing.
     */
    public void removeAllSentLog() {
        List<String> tagList = commonLogOperator
                .getAllTagsToRemove();
        for (String removeTag : tagList) {
            adLogOperator.deleteByTag(removeTag);
            downloadLogOperator.deleteByTag(removeTag);
            startUpLogOperator
                    .deleteByTag(removeTag);
            userActionLogOperator
                    .deleteByTag(removeTag);
            moviePlayerLogOperator
                    .deleteByTag(removeTag);
            playerActionLogOperator
                    .deleteByTag(removeTag);
            commonLogOperator
                    .deleteByTag(removeTag);
        }
    }

    /**
     * Same per-tag delete over all seven tables, but for tags whose upload failed. LogThread calls
     * it when 50 or more tags are pending.
     */
    public void removeAllSendFailedLog() {
        List<String> tagList = commonLogOperator
                .getAllTagsSendFailed();
        for (String removeTag : tagList) {
            adLogOperator.deleteByTag(removeTag);
            downloadLogOperator.deleteByTag(removeTag);
            startUpLogOperator
                    .deleteByTag(removeTag);
            userActionLogOperator
                    .deleteByTag(removeTag);
            moviePlayerLogOperator
                    .deleteByTag(removeTag);
            playerActionLogOperator
                    .deleteByTag(removeTag);
            commonLogOperator
                    .deleteByTag(removeTag);
        }
    }

    /**
     * Returns at once, and the work runs on a new thread. Only the latest thread is kept in
     * logThread, so stopThread reaches only that one.
     */
    public void checkAndSend(boolean forceSend) {
        logThread = new LogThread(forceSend);
        logThread.start();
    }

    /**
     * Blocks on call.execute, so it must run off the main thread, as LogThread does. The token is
     * derived from server time rather than the device clock. Returns true and marks the tag SENT
     * only on a 2xx response. Any other code, or any exception, marks it FAILTOSEND and returns
     * false.
     */
    public boolean sendToServer(String tag, byte[] content) {
        Log.i("PlayerActionLogger", "sendToServer tag:" + tag);
        Network.getLogBaseUrl();
        String token = Token.getToken(getServerTimeStamp());
        Call<ResponseBody> call = RequestManage.getRequestLog().submitLog(token, content, "v1");
        try {
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                Log.i("PlayerActionLogger", "发送到服务器成功:");
                commonLogOperator.updateStatus(tag,
                        LOG_STATUS.SENT);
                return true;
            } else {
                Log.i("PlayerActionLogger", "发送到服务器失败 :" + response.code());
                commonLogOperator.updateStatus(tag,
                        LOG_STATUS.FAILTOSEND);
            }
        } catch (Exception e) {
            // Exceptions are reported and swallowed here, so the caller only sees the false
            // result.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            Log.i("PlayerActionLogger", "发送到服务器异常:");
            commonLogOperator.updateStatus(tag,
                    LOG_STATUS.FAILTOSEND);
        }
        return false;
    }

    /* 传入 配置 服务器时间戳 */
    public void init(Context context, int maxLogNum, int maxWaitTime,
                     long serverTimestamp) {
        mContext = context;
        LOG_NUMBER = 0;
        IS_SENDING = false;
        isRelease = false;
        CFG_MAX_LOG_NUM = maxLogNum;
        CFG_MAX_WAIT_TIME = maxWaitTime;
        CFG_SERVER_TIMESTAMP = serverTimestamp;
        // Pairs the boot clock with serverTimestamp. getServerTimeStamp measures from this
        // instant.
        CFG_CLIENT_CUR_ELAPSETIME = SystemClock.elapsedRealtime();

        // A fresh operator for each log table is built on every init. Each one is opened with the
        // stored context.
        commonLogOperator = new CommonLogOperator(mContext);
        adLogOperator = new ADLogOperator(mContext);
        downloadLogOperator = new DownloadLogOperator(mContext);
        moviePlayerLogOperator = new MoviePlayerLogOperator(mContext);
        playerActionLogOperator = new PlayerActionLogOperator(mContext);
        startUpLogOperator = new StartUpLogOperator(mContext);
        userActionLogOperator = new UserActionLogOperator(mContext);

        // Drops any in-progress collector from an earlier session.
        commonLogCollect = null;
        moviePlayerLogCollect = null;

        Log.i("HHHH", "init:");
        // A forced send picks up every tag not yet sent, whatever LOG_NUMBER is.
        checkAndSend(true);

        // Daemon timer, so it does not keep the process alive. Its first run comes one
        // CFG_MAX_WAIT_TIME after init.
        logTimer = new Timer(true);
        logTimerTask = new TimerTask() {

            @Override
            public void run() {
                try {
                    // Flushes the pending common log only when it exists and has counted entries.
                    // A non-forced send that follows only takes tags already marked to send.
                    if (null != commonLogCollect && LOG_NUMBER > 0) {
                        commonLogCollect.save(true);
                    }
                    Log.i("2222", "init:");
                    checkAndSend(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        logTimer.schedule(logTimerTask, CFG_MAX_WAIT_TIME, CFG_MAX_WAIT_TIME);
    }

    /**
     * Same as the three-argument form with empty x and status.
     */
    public void setActionLog(String actionName) {
        setActionLog(actionName, "", "");
    }

    public void setActionLog(String actionName, String x) {
        setActionLog(actionName, x, "");
    }

    /**
     * The detail is "name|x" when x is non-empty, for example ("play","42") gives "play|42".
     * Otherwise it is just the name. Start and end both read the current server time, so the
     * action has zero duration. a_4 is always "0".
     */
    public void setActionLog(String actionName, String x, String status) {
        UserActionLogCollect userActionLogCollect = new UserActionLogCollect();
        Log.i("PlayerActionLogger", "actionName:" + actionName + " & x = " + x);
        if (null != x && !"".equals(x)) {
            userActionLogCollect.actionDetail_a_1 = actionName + "|" + x;
        } else {
            userActionLogCollect.actionDetail_a_1 = actionName;
        }
        userActionLogCollect.actionStartTime_a_2 = ""
                + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionEndTime_a_3 = ""
                + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionStatus_a_4 = "0";
        userActionLogCollect.actionStatus_a_5 = status;
        userActionLogCollect.save();
    }

    //用户行为列表-点击一个额外参数
    public void setActionToPlayLog(String actionTag, String actionName, String actionDetail, String time, String x, String status) {
        UserActionLogCollect userActionLogCollect = new UserActionLogCollect();
        String action_type = "";
        if (actionDetail.contains("forward") || actionDetail.contains("backward")) {
            action_type = "drag";
        } else if (actionDetail.contains("psfailed")) {
            action_type = "tag";
        } else {
            action_type = "click";
        }

        if (null != x && !"".equals(x)) {
            userActionLogCollect.actionDetail_a_1 = actionTag + "|" + actionName + "|" + action_type + "|" + actionDetail + "|" + time + "|" + x;
        } else {
            userActionLogCollect.actionDetail_a_1 = actionTag + "|" + actionName + "|" + action_type + "|" + actionDetail + "|" + time;
        }
        userActionLogCollect.actionStartTime_a_2 = ""
                + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionEndTime_a_3 = ""
                + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionStatus_a_4 = "0";
        userActionLogCollect.actionStatus_a_5 = status;
        userActionLogCollect.save();
    }
    //用户行为列表-点击
    public void setActionLog(String actionTag, String actionName, String actionDetail, String time) {
        UserActionLogCollect userActionLogCollect = new UserActionLogCollect();
        String action_type = "";

        if (actionDetail.contains("forward") || actionDetail.contains("backward")) {
            action_type = "drag";
        } else if (actionDetail.contains("psfailed")) {
            action_type = "tag";
        } else {
            action_type = "click";
        }
        userActionLogCollect.actionDetail_a_1 = actionTag + "|" + actionName + "|" + action_type + "|" + actionDetail + "|" + time;
        userActionLogCollect.actionStartTime_a_2 = ""
                + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionEndTime_a_3 = ""
                + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionStatus_a_4 = "0";
        userActionLogCollect.actionStatus_a_5 = "";
        userActionLogCollect.save();
    }

    /**
     * Always updates the count threshold and re-pins server time to the boot clock. The timer is
     * rebuilt only when the wait time actually changes, so an unchanged value keeps the current
     * schedule.
     */
    public void configure(int maxLogNum, int maxWaitTime, long serverTimestamp) {
        CFG_MAX_LOG_NUM = maxLogNum;
        CFG_SERVER_TIMESTAMP = serverTimestamp;
        CFG_CLIENT_CUR_ELAPSETIME = SystemClock.elapsedRealtime();
        if (maxWaitTime != CFG_MAX_WAIT_TIME) {
            CFG_MAX_WAIT_TIME = maxWaitTime;
            // Both the task and the timer are cancelled. A cancelled Timer cannot schedule again,
            // which is why a new one is created below.
            if (null != logTimerTask) {
                logTimerTask.cancel();
            }

            if (null != logTimer) {
                logTimer.cancel();
            }

            logTimer = new Timer(true);
            logTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (null != commonLogCollect && LOG_NUMBER > 0) {
                            commonLogCollect.save(true);
                        }
                        Log.i("2222", "configure:");
                        checkAndSend(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            logTimer.schedule(logTimerTask, CFG_MAX_WAIT_TIME,
                    CFG_MAX_WAIT_TIME);
        }
    }

    /**
     * Restarts the period, so the next timer run comes a full CFG_MAX_WAIT_TIME after the last
     * send. It shares the instance lock with release, so the two don't interleave, and it does
     * nothing once released.
     */
    private synchronized void resetSendTime() {
        if (isRelease) {
            return;
        }
        if (null != logTimerTask) {
            logTimerTask.cancel();
        }

        if (null != logTimer) {
            logTimer.cancel();
        }

        logTimer = new Timer(true);
        logTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (null != commonLogCollect && LOG_NUMBER > 0) {
                        commonLogCollect.save(true);
                    }
                    Log.i("2222", "resetSendTime:");
                    checkAndSend(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        logTimer.schedule(logTimerTask, CFG_MAX_WAIT_TIME,
                CFG_MAX_WAIT_TIME);
    }

    /**
     * Stops the periodic sends. A LogThread that has already started keeps running, and until the
     * next init it marks tags without actions as sent.
     */
    public synchronized void release(Context context) {
        // Set before cancelling, so a resetSendTime that runs after this returns without
        // re-arming.
        isRelease = true;
        if (null != logTimerTask) {
            logTimerTask.cancel();
        }

        if (null != logTimer) {
            logTimer.cancel();
        }

        // Only a log line. The pending in-memory entries counted in LOG_NUMBER are not saved here.
        if (LOG_NUMBER > 0) {
            Log.i(TAG, "How TO DO!!!");
        }
        Log.i("HHHH", "release");
    }

    /**
     * Interrupts only the most recently started LogThread. run does not check the interrupt flag
     * in its loop, so an interrupt during the final sleep just ends that sleep with a printed
     * exception.
     */
    public void stopThread() {
        if (logThread != null) {
            logThread.interrupt();
            logThread = null;
        }
    }

    private class LogThread extends Thread {
        /**
         * When true, flushes regardless of LOG_NUMBER and selects every unsent tag instead of only
         * the tags marked to send.
         */
        private boolean forced;

        /**
         * forceSend:是否强制发送日志，true：忽略日志条数的限制条件
         */
        public LogThread(boolean forceSend) {
            forced = forceSend;
        }

        @Override
        public void run() {
            super.run();
            // The check and the set happen under one lock, so two threads cannot both see false
            // and start sending.
            synchronized (VCLogGlobal.class) {
                if (IS_SENDING) {
                    return;
                }

                IS_SENDING = true;
            }
            // Writes the in-progress common log to the database before tags are read, so its
            // entries are included in this round.
            if ((LOG_NUMBER >= CFG_MAX_LOG_NUM || forced)) {
                Log.i("XXXX",
                        "commonLogCollect:"
                                + (commonLogCollect == null ? "null" : "has"));
                if (commonLogCollect != null) {
                    Log.i("XXXX", "commonLogCollect._tag:"
                            + commonLogCollect._tag);
                    commonLogCollect.save(true);
                }
            }

            if (commonLogOperator != null) {
                //获取待发送log的tag
                ArrayList<String> tagArrayList;
                if (forced) {
                    tagArrayList = commonLogOperator
                            .getAllTagsWithoutSent();
                } else {
                    tagArrayList = commonLogOperator.getAllTagsToSend();
                }
                if (tagArrayList != null && tagArrayList.size() > 0) {
                    // Fewer than 50 tags are uploaded one by one. With 50 or more, nothing is
                    // uploaded this round and the failed tags are deleted instead. For example, 49
                    // tags are all sent, while 50 trigger removeAllSendFailedLog.
                    if (tagArrayList.size() < 50) {
                        for (int i = 0; i < tagArrayList.size(); i++) {
                            String tag = tagArrayList.get(i);

                            LogFrame logFrame = new LogFrame();
                            ArrayList wholeActions = new ArrayList();  //所有单元log
                            ArrayList<CommonLog> commonLogs = commonLogOperator
                                    .getLogListByTag(tag);
                            if (commonLogs != null && commonLogs.size() != 0) {
                                // Only the first common log of the tag becomes the frame header.
                                CommonLog log = commonLogs.get(0);
                                logFrame.setT(log);

                                // Startup, ad, download and user-action logs for the tag are
                                // merged into a single action list.
                                wholeActions.addAll(startUpLogOperator.getAllLogByTag(tag));
                                wholeActions.addAll(adLogOperator.getAllLogByTag(tag));
                                wholeActions.addAll(downloadLogOperator.getAllLogByTag(tag));
                                wholeActions.addAll(userActionLogOperator.getAllLogByTag(tag));

                                ArrayList<String> movieTags = moviePlayerLogOperator
                                        .getAllMovieTagsToSend(tag);
                                // For each movie, the first sequence record carries that movie's
                                // play-status logs. A movie with no sequence record or no status
                                // logs adds nothing.
                                for (String movieTag : movieTags) {
                                    ArrayList<ActionLog> squenceActions = moviePlayerLogOperator.getAllLogByMovieTag(tag, movieTag);
                                    if (squenceActions == null || squenceActions.size() == 0) {
                                        continue;
                                    }
                                    ActionLog squenceAction = squenceActions.get(0);
                                    ArrayList<PlayLog> statusActions = playerActionLogOperator.getAllLogByMovieTag(tag, movieTag);
                                    if (statusActions != null && statusActions.size() > 0) {
                                        squenceAction.setP(statusActions);
                                        wholeActions.add(squenceAction);
                                    }
                                }

                                // The frame is uploaded only if the tag has at least one action.
                                if (wholeActions != null && wholeActions.size() > 0) {
                                    Log.i("OOOO", "wholeActions:"
                                            + wholeActions);
                                    logFrame.setA(wholeActions);

                                    try {
                                        // With no network the tag is marked FAILTOSEND, and no
                                        // data is built.
                                        if (NetworkUtil
                                                .isNetworkAvailable(mContext)) {
                                            Log.i("PlayerActionLogger",
                                                    "准备发送到服务器 :"
                                                            + LogJSON
                                                            .generateJSON(logFrame));
                                            // Pipeline: JSON, then UTF-8 bytes, then gzip, then
                                            // encryption of the compressed bytes, then upload. The
                                            // JSON is generated a second time here after the log
                                            // line above.
                                            byte[] data = Gzip
                                                    .compressByByte(LogJSON
                                                            .generateJSON(
                                                                    logFrame)
                                                            .getBytes(
                                                                    "UTF-8"));
                                            if (null != data && data.length > 0) {
                                                Log.i("CCCC",
                                                        "data:" + data.length);
                                                byte[] compressData = Encrypt
                                                        .encryptionLogInfoByByte(data);
                                                if (compressData == null
                                                        || compressData.length == 0) {
                                                    // An empty encryption result skips this tag and
                                                    // leaves its status unchanged.
                                                    continue;
                                                }
                                                Log.i("CCCC", "compress data length:" + compressData.length);
                                                boolean statusFlag = sendToServer(
                                                        tag, compressData);
                                                Log.i("PlayerActionLogger",
                                                        "发送结果: " + statusFlag);
                                            }

                                        } else {
                                            commonLogOperator.updateStatus(tag,
                                                    LOG_STATUS.FAILTOSEND);
                                            Log.i("PlayerActionLogger",
                                                    "没有网络无法发送日志");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        commonLogOperator.updateStatus(tag,
                                                LOG_STATUS.FAILTOSEND);
                                        Log.i("PlayerActionLogger",
                                                "发送日志动作 出现异常");
                                    }
                                } else {
                                    // With no actions, the tag is marked SENT only after release.
                                    // Otherwise its status is left as it was.
                                    if (isRelease) {
                                        commonLogOperator.updateStatus(tag,
                                                LOG_STATUS.SENT);
                                        Log.i("PlayerActionLogger",
                                                "发送日志动作 isRelease");
                                    }
                                }
                            }
                        }
                    } else {
                        removeAllSendFailedLog();
                    }
                }

                // Cleanup runs after the uploads, so tags marked SENT in this round are deleted
                // now.
                removeAllSentLog();
                resetSendTime();

                // Cleared before the sleep, so a new send can start while this thread is still
                // pausing.
                IS_SENDING = false;
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
