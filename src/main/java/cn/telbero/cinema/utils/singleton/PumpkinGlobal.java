/*
 * Holds app-wide state in one shared instance and sets it up when init runs with the application
 * context. init opens the database operators, restores a stored login into LoginUserManager and
 * UserInfoGlobal, and picks the run mode and host indexes. It then picks phone and SD storage
 * paths, reads the channel and device id, and in the main process only starts log collection with
 * a common log and a startup log. It also registers this object as a network observer, so each
 * switch to wifi or mobile rebuilds the MQTT notice link; a notice callback then calls syncRemind,
 * which fetches the reminder count into NoticeManager. Static helpers do hex encoding, file MD5,
 * and a due-date check that reports each key at most once per day through SPUtils.
 */
package cn.telbero.cinema.utils.singleton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import cn.telbero.cinema.database.operator.FavoriteMovieOperator;
import cn.telbero.cinema.database.operator.HistoryMovieOperator;
import cn.telbero.cinema.database.operator.ImageOperator;
import cn.telbero.cinema.database.operator.SearchHistoryOperator;
import cn.telbero.cinema.database.operator.UserInfoOperator;
import cn.telbero.cinema.database.operator.VideoDownloadOperator;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.moviedownload.DownloadManager;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.AphUidManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NetworkMonitorUtil;
import cn.telbero.cinema.utils.SDCardMonitorUtil;
import cn.telbero.vclog.VCLogGlobal;
import cn.telbero.vclog.logCollect.CommonLogCollect;
import cn.telbero.vclog.logCollect.DownloadLogCollect;
import cn.telbero.vclog.logCollect.StartUpLogCollect;
import cn.belrafen.terminal.RunMode;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.notice.bean.NoticeCountBean;
import com.belrafen.vcinemalibrary.notice.control.NoticeManager;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.request.OkHttpRequestClient;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Application 级别的全局变量管理
 */
public class PumpkinGlobal implements NetObserver {

    /**
     * Static so the static getDueDate can log with it.
     */
    private static final String logTag = PumpkinGlobal.class.getName();

    /**
     * Assigned only by init. Methods that read it fail or do nothing while it is still null.
     */
    public Context mContext = null;
    public MqttThread mqttThread;
    public Context mActivity = null;

    public int vipStatus = 0;
    // 该变量用于判断是否用户vip有所变化
    public int tmpVipStatus = 0;

    /**
     * Set to true in init once the application info lookup succeeds; init then uses it to choose
     * mRunMode and the host indexes.
     */
    public boolean mReleaseMode = false;    //是否是发布版本

    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object.
     */
    private static PumpkinGlobal instance = new PumpkinGlobal();

    public boolean mIsAutoLighting = true;
    public boolean mIsMobileNetDownload = false;
    /**
     * The four path fields stay empty strings until the storage scan in init fills them.
     */
    public String movieSavePath = "";
    public String cacheSavePath = "";
    public String movieSDSavePath = "";
    public String cacheSDSavePath = "";
    /**
     * Installed package names joined with "|", filled by init only when the
     * LOG_SEND_PACKAGEL_NAMES preference is true.
     */
    public String packageNames = "";

    /**
     * 判断当前是否为海外版本，true 为海外 false 为国内
     */
    public boolean isOverseas = false;

    /**
     * 判断 是否为 海外用户 是否 是 从续费页 进入的充值页面
     */
    public boolean isFromInternationalRenewPager = false;

    /**
     * 判断 是否为 海外用户，是否 是 国际 用户，显示不同的加提示 玩法
     */
    public boolean isInternationalVip = false;

    private PumpkinGlobal() {

    }

    /**
     * All operators are built in init from mContext and stay null before init runs.
     */
    public UserInfoOperator userInfoOperator;
    public VideoDownloadOperator mloadOperator;
    public ImageOperator imageOperator;
    public HistoryMovieOperator mHistoryMovieOperator;
    public FavoriteMovieOperator mFavoriteMovieOperator;
    public SearchHistoryOperator mSearchHistoryOperator;
    public DownloadLogCollect downloadLogCollect = null;

    /**
     * Chosen in init and passed to every MQTTClient, so init must run before connectMqtt or any
     * reconnect.
     */
    public RunMode mRunMode;
    /**
     * Holds the numeric code that the most recent setStartUpLog call wrote into the startup log.
     */
    public int Start_kinds;
    public boolean wifiDownloadTag = false;
    /**
     * Static and shared by MqttThread, which always replaces it, and by reconnectMqtt, which
     * builds one only when it is null.
     */
    public static MQTTClient mMQTT;
    public HashMap<String, String> cdnIpsMap = new HashMap<>();

    /**
     * Called through PumpkinNetObserved, which knows this object only after init registers it.
     */
    @Override
    public void nowNetIsWifi() {
        Log.d("NoticeManager", "WIFI --- MQTT 重连");
        reconnectMqtt();
    }

    @Override
    public void nowNetIsMobile() {
        Log.d("NoticeManager", "MOBILE --- MQTT 重连");
        reconnectMqtt();
    }

    /**
     * Reuses an existing client as is, so its device and user ids are the ones that were current
     * when it was first built. It then hands the client to NoticeManager again and re-registers
     * the callback. Failures are only logged, so a network switch never throws out of here.
     */
    private void reconnectMqtt() {

        int userId = UserInfoGlobal.getInstance().getUserId();
        try {
            if (mMQTT == null) {
                mMQTT = new MQTTClient(mRunMode,
                        UserInfoGlobal.getInstance().getmDeviceId(),
                        String.valueOf(userId));
            }
            NoticeManager.getInstance().init(mMQTT);
            NoticeManager.getInstance().setGetOtherTypeNoticeData(new NoticeManager.GetOtherTypeNoticeData() {
                @Override
                public void getNoticeData() {
                    //监听MQTT推送通信条数变化
                    syncRemind();
                }
            });
            // Reads the static MQTTClient.mqtt field; if that is null, the resulting exception is
            // caught and logged below.
            Log.i("NoticeManager", "getClientId:" +
                    MQTTClient.mqtt.getClientId());
        } catch (Exception e) {
            Log.i("NoticeManager", "createMqtt():" + e);
        }
    }

    /**
     * Runs the client setup off the calling thread. Unlike reconnectMqtt, it always builds a new
     * client and overwrites mMQTT.
     */
    public class MqttThread extends Thread {
        @Override
        public void run() {
            super.run();
            int userId = UserInfoGlobal.getInstance().getUserId();
            try {
                mMQTT = new MQTTClient(mRunMode,
                        UserInfoGlobal.getInstance().getmDeviceId(),
                        String.valueOf(userId));
                NoticeManager.getInstance().init(mMQTT);
                NoticeManager.getInstance().setGetOtherTypeNoticeData(new NoticeManager.GetOtherTypeNoticeData() {
                    @Override
                    public void getNoticeData() {
                        //监听MQTT推送通信条数变化
                        syncRemind();
                    }
                });
                Log.i("NoticeManager", "getClientId:" +
                        MQTTClient.mqtt.getClientId());
            } catch (Exception e) {
                // Errors end the thread quietly; mMQTT keeps whatever value it had before,
                // possibly null.
                e.printStackTrace();
            }
        }
    }

    /**
     * The eager field makes the null check false in practice, so this simply returns the shared
     * instance.
     */
    public static PumpkinGlobal getInstance() {
        if (instance == null) {
            synchronized (PumpkinGlobal.class) {
                if (instance == null) {
                    instance = new PumpkinGlobal();
                }
            }
        }
        return instance;
    }

    /**
     * setStartUpLog maps these to codes: MAIN and UNKNOWN to 0, BACKGROUND to 1, PUSH to 300.
     */
    public enum STARTUP_KIND {
        UNKNOWN,
        MAIN,
        BACKGROUND,
        PUSH
    }

    /**
     * 应用模块初始化
     *
     * @param context application上下文
     */
    public void init(Context context) {
        // Java assertions are disabled by default, so a null context usually fails later at its
        // first use.
        assert context != null;
        // Must be assigned before the brightness read and the operator constructors below, which
        // all use mContext.
        mContext = context;

        // 是否设置了自动亮度调节
        mIsAutoLighting = getIsAutoLightingSetting();

        userInfoOperator = new UserInfoOperator(mContext);
        mloadOperator = new VideoDownloadOperator(mContext);
        imageOperator = new ImageOperator(mContext);
        mHistoryMovieOperator = new HistoryMovieOperator(mContext);
        mFavoriteMovieOperator = new FavoriteMovieOperator(mContext);
        mSearchHistoryOperator = new SearchHistoryOperator(mContext);

        // A stored user counts as logged in only when its user_id is nonzero; otherwise the user
        // globals and vipStatus keep their defaults.
        UserInfo userInfo = userInfoOperator.getUserInfo();
        if (userInfo != null && userInfo.user_id != 0) {
            LoginUserManager.getInstance().setUserInfo(userInfo);
            UserInfoGlobal.getInstance().setUserId(userInfo.user_id);
            UserInfoGlobal.getInstance().setPhone(userInfo.user_phone);
            UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo.getUser_seed_int());
            vipStatus = userInfo.user_vip_state;
        }

        // Any exception in this block skips all later configuration, including log setup. The
        // monitors after the block still start.
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            mReleaseMode = true;

            String versionName = AppUtil.getVersion(context);
            boolean isbetaVersion = false;
            //check beta version
            String BUILD_TYPE = "release";
            // BUILD_TYPE is fixed to "release", so only the version name decides: a name such as
            // "2.1.0-Beta" contains "beta" once lowercased and selects host index 2.
            if (versionName.toLowerCase().contains("beta") || (BUILD_TYPE.equals("beta"))) {
                isbetaVersion = true;
            }

            if (mReleaseMode) {
                mRunMode = RunMode.PRODUCTION;
                if (isbetaVersion) {
                    OkHttpRequestClient.HOST = 2;
                } else {
                    OkHttpRequestClient.HOST = 1;
                }
                // In production Network always uses index 1, whatever the beta check found; only
                // OkHttpRequestClient switches between 1 and 2.
                Network.HOST = 1;
            } else {
                mRunMode = RunMode.DEVELOPMENT;
                OkHttpRequestClient.HOST = 0;
                Network.HOST = 0;
            }
            Log.d(logTag, "Release mode is  " + mReleaseMode);
            //手机默认下载路径
            LoginUserManager.getInstance().moviePathType = SPUtils.getInstance().getInt("MOVIE_CACHE_PATH");

            ArrayList<StorageBean> list = StorageUtils.getStorageData(PumpkinGlobal.getInstance().mContext);
            Log.i(logTag, "  storageData:" + list.size());
            // Skips any volume whose path contains "usb" in any letter case. A removable volume
            // with nonzero size always sets cacheSDSavePath but sets movieSDSavePath only if
            // mounted. A non-removable volume must be both mounted and nonzero in size to set the
            // phone paths. Later matches overwrite earlier ones, so the last qualifying volume of
            // each kind wins.
            if (list != null && list.size() > 0) {
                for (StorageBean _bean : list) {
                    if (!_bean.getPath().toLowerCase().contains("usb".toLowerCase()) && !_bean.getPath().contains("Usb")) {
                        if (_bean.getRemovable()) {
                            if (StorageUtils.getTotalSize(_bean.getPath()) > 0) {
                                //选择sd卡
                                if (_bean.getMounted().equals(Environment.MEDIA_MOUNTED)) {
                                    movieSDSavePath = _bean.getPath();
                                }
                                cacheSDSavePath = _bean.getPath();
                                Log.i(logTag, "  movieSDSavePath:" + movieSDSavePath);
                            }
                        }
                        if (!_bean.getRemovable()) {
                            if (_bean.getMounted().equals(Environment.MEDIA_MOUNTED)) {
                                if (StorageUtils.getTotalSize(_bean.getPath()) > 0) {
                                    //选择手机
                                    movieSavePath = _bean.getPath();
                                    cacheSavePath = _bean.getPath();
                                    Log.i(logTag, "" +
                                            "" +
                                            "movieSavePath:" + movieSavePath);
                                }
                            }
                        }
                    }
                }
            }
            // Without a mounted SD movie path, the stored preference is reset to 0 so a remembered
            // SD choice is not used.
            if (movieSDSavePath == null || "".equals(movieSDSavePath)) {
                LoginUserManager.getInstance().moviePathType = 0;
            }

            // Reads UMENG_CHANNEL from the manifest meta-data; if there is no meta-data bundle,
            // the exception jumps to the outer catch.
            String CHANNEL = appInfo.metaData.getString("UMENG_CHANNEL");
            Log.d(logTag, " CHANNEL == " + CHANNEL);
            LoginUserManager.getInstance().channel = CHANNEL;
            // 读取设备信息
            String imei = DeviceUtils.getIMEI(context);
            String mac = DeviceUtils.getMac();
            if (StringUtils.isNull(imei) && (StringUtils.isNull(mac) || mac.contains("00:00:00"))) {
                UUID uuid = DeviceUtils.getUUID(VCLogGlobal.getInstance().mContext);
                String str = uuid.toString();
                if (StringUtils.isNull(str)) {
                }
            }
            // The device id must be in UserInfoGlobal before any MQTTClient is built and before
            // setCommonLog runs, since both read it.
            String UID = AphUidManager.getInstance().getUid();
            UserInfoGlobal.getInstance().setmDeviceId(UID);
            Log.i(logTag, "deviceUUID:" + UID);

            // Drops every package whose name contains "com.android", then joins the rest with "|".
            // For example, a.b, com.android.x and c.d give "a.b|c.d".
            if (SPUtils.getInstance().getBoolean("LOG_SEND_PACKAGEL_NAMES")) {
                List<PackageInfo> pak = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
                List<PackageInfo> list_android = new ArrayList<>();
                for (PackageInfo pinfo : pak) {
                    if (pinfo.packageName.contains("com.android")) {
                        list_android.add(pinfo);
                    }
                }
                // 移除android开头的package
                if (list_android != null && list_android.size() > 0) {
                    pak.removeAll(list_android);
                }
                StringBuilder sb = new StringBuilder();
                for (PackageInfo p : pak) {
                    sb.append(p.packageName + "|");
                }
                // Removes the trailing "|" left by the append loop.
                packageNames = sb.toString().substring(0, sb.toString().length() - 1);
            }
            /**
             * 只有当前进程为主进程时，
             */
            String curProcessName = AppUtil.getCurProcessName(context);
            String packageName = context.getPackageName();
            Log.i(logTag, "packageName:" + packageName);
            // Log collection starts only when the current process name equals the package name, so
            // secondary processes skip it.
            if (curProcessName.equals(packageName)) {
                int count = SPUtils.getInstance().getInt("LOG_SEND_NUM");
                int time = SPUtils.getInstance().getInt("LOG_SEND_TIME");
                // If either preference is unset (0), both fall back together: count 30 and time
                // 60*1000*10 = 600000 ms, ten minutes.
                if (count == 0 || time == 0) {
                    count = 30;
                    time = 60 * 1000 * 10;
                }
                // The device clock is passed as the server timestamp; setStartUpLog later reads
                // this value back as the start time.
                long serverTimeStamp = System.currentTimeMillis();
                VCLogGlobal.getInstance().init(context, count, time, serverTimeStamp);
                // Fallback values sent when no user is logged in.
                int vipState = 4;
                String userPhone = "0";
                if (LoginUserManager.getInstance().getUserInfo() != null) {
                    vipState = LoginUserManager.getInstance().getUserInfo().user_vip_state;
                    userPhone = LoginUserManager.getInstance().getUserInfo().user_phone;
                }
                // Both log calls must come after VCLogGlobal.init above.
                setCommonLog(context, vipState, userPhone);
                setStartUpLog(STARTUP_KIND.MAIN, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 初始化SDCard监听
        SDCardMonitorUtil.init();

        // 初始化网络监听
        NetworkMonitorUtil.init();

        // Registered right after NetworkMonitorUtil.init, outside the try, so download handling
        // still hears network changes even when configuration failed.
        NetworkMonitorUtil.addListener(DownloadManager.getInstance());

        // From here on, network switches reach nowNetIsWifi and nowNetIsMobile, which rebuild the
        // MQTT link.
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    /**
     * Reads the version through mContext but builds the collector with the context argument. The
     * user id and device id come from UserInfoGlobal, so they must already be set.
     */
    public void setCommonLog(Context context, int vipStatus, String userPhone) {

        String versionName = AppUtil.getVersion(mContext);
        Log.i(logTag, "userId = " + UserInfoGlobal.getInstance().getUserId());
        new CommonLogCollect(context, "3", LoginUserManager.getInstance().channel
                , userPhone, String.valueOf(vipStatus), versionName, UserInfoGlobal.getInstance().getmDeviceId()
                , UserInfoGlobal.getInstance().getUserId() + "").save(true);
    }

    /**
     * 设置app启动日志
     *
     * @param startKind 启动方式
     */
    public void setStartUpLog(STARTUP_KIND startKind, String PushId_a_3) {
        // Stores the code in Start_kinds as well as in the log, so the field keeps the most recent
        // startup kind.
        switch (startKind) {
            case BACKGROUND:
                Start_kinds = 1;
                break;
            case MAIN:
                Start_kinds = 0;
                break;
            case PUSH:
                Start_kinds = 300;
                break;
            default:
                Start_kinds = 0;
                break;
        }

        String Gps_a_6 = SPUtils.getInstance().getString("LOCATION_CITY");
        StartUpLogCollect startUpLogCollect = new StartUpLogCollect();
        startUpLogCollect.startKind_a_1 = String.valueOf(Start_kinds);
        // Uses the timestamp that init gave VCLogGlobal, so this must run after VCLogGlobal.init.
        startUpLogCollect.startTime_a_2 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        startUpLogCollect.pushId_a_3 = PushId_a_3;
        startUpLogCollect.gps_a_6 = Gps_a_6;
        // Always sent empty; the packageNames field built in init is not used here.
        startUpLogCollect.packageNames_a_10 = "";
        startUpLogCollect.save();
    }

    /**
     * Stops both monitors and interrupts the MQTT thread. mMQTT, NoticeManager and the net
     * observer registration are left as they are.
     */
    public void release() {
        SDCardMonitorUtil.release();
        NetworkMonitorUtil.release();
        if (mqttThread != null) {
            mqttThread.interrupt();
            mqttThread = null;
        }
    }

    public InputMethodManager getInputMethodManager() {
        // Throws IllegalArgumentException when init has not run.
        checkInitialized();
        return (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    private void checkInitialized() {
        if (mContext == null) throw new IllegalArgumentException("未初始化PumpkinGlobal类");
    }

    /**
     * Writes each byte as two lowercase hex digits, high half first; masking avoids sign trouble,
     * so byte 0x3A gives "3a" and byte -1 gives "ff".
     */
    public static String toHexString(byte[] b) {  //二进制转16进制
        char[]hexChar={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        StringBuffer sb=new StringBuffer(b.length*2);
        for(int i=0;i<b.length;i++){
            sb.append(hexChar[(b[i]&0xf0)>>>4]);
            sb.append(hexChar[b[i]&0x0f]);
        }
        return sb.toString();
    }

    //MQTT启动
    public void connectMqtt() {
        // Each call starts a new thread and overwrites the reference, so release can interrupt
        // only the latest one.
        mqttThread = new MqttThread();
        mqttThread.start();
    }

    /**
     * Asks for the reminder list of the current user id and hands the result to NoticeManager.
     * Failures are ignored, so the last count stays in place.
     */
    public void syncRemind() {
        //小喇叭提示消息数目查询接口
        int userId = UserInfoGlobal.getInstance().getUserId();
        RequestManager.get_remind_list(userId, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // Assumes get_remind_list always returns a NoticeCountBean; any other type would
                // throw ClassCastException here.
                NoticeCountBean noticeCountBean = (NoticeCountBean) baseEntity;
                saveNoticeCount(noticeCountBean);
            }

            @Override
            public void onFailed(String resultMsg) {
            }

            /**
             * 保存提示消息数量
             */
            public void saveNoticeCount(NoticeCountBean noticeCountBean) {
                NoticeManager.getInstance().setNoticeCountBean(noticeCountBean);
            }
        });
    }
    /**
     * 计算文件md5
     */
    public static  String md5sum(File file){
        // Reads the file in 1024-byte chunks until read returns 0 or -1. It returns a 32-character
        // lowercase hex digest, or null on any error such as a missing file.
        int len = -1;
        byte[]buffer = new byte[1024];
        InputStream fis = null;
        MessageDigest md5;
        try {
            fis = new FileInputStream(file);
            md5 =MessageDigest.getInstance("MD5");
            while ((len =fis.read(buffer)) > 0) {
                md5.update(buffer,0,len);
            }
            fis.close();
            return toHexString(md5.digest());
        } catch (Exception e){
            System.out.println("error");
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 判断是否设置了自动亮度调节
     *
     * @return true 设置了
     */
    public boolean getIsAutoLightingSetting() {
        // Returns false when the setting cannot be read or is manual. It needs mContext, so init
        // must have assigned it first.
        boolean ret = false;
        try {
            int alMode = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (alMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 设置自动/手动亮度调节
     *
     * @param isAuto true 自动 false 手动
     */
    public void setAutoLighting(boolean isAuto) {
        // Writing system settings needs the WRITE_SETTINGS permission; without it the exception is
        // printed and nothing changes.
        try {
            if (isAuto) {
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wifi and mobile switches are handled by the two callbacks above; this one does nothing.
     */
    @Override
    public void netChange(boolean mobileNet) {

    }

    /**
     * Does nothing before init; the receiver is registered on the application context, so it must
     * be unregistered through unregisterReceiver.
     */
    public void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (mContext != null) {
            mContext.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Android throws IllegalArgumentException for a receiver that was never registered; that is
     * not caught here.
     */
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (mContext != null) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 用于记录是否是进入播放页(从有截屏进入到没有截屏的转变)
     */
    public boolean isEnterPlay = false;
    /**
     * 用于记录是否点了收藏
     */
    public boolean isClickCollect = false;
    /**
     * 用于记录是否删除了收藏
     */
    public boolean isDeleteCollect = false;
    /**
     * 用于记录是否删除了打开过记录
     */
    public boolean isDeletePlay = false;
    /**
     * 刷新首页入口——点击某一条apk的时候(播放页进入其他页返回更新的问题)
     */
    public boolean isClickUpdateApk = false;

    public long mCallbackCurrentTime = 0L;
    public long mCallbackLastTime = 0L;

    /**
     * @return 1.监视这个值是否是今天第一次被查看 2.返回到期时间  -1 代表过期 , -2 代表今天已查询过 -3 代表时间校验失败
     */
    public static int getDueDate(String key, String endTime) {
        // Returns -3 for an empty key, an empty endTime or a parse failure. It returns -2 if the
        // key was already reported today, -1 if expired, and otherwise the day count. endTime must
        // use the yyyy.MM.dd pattern, and SimpleDateFormat is lenient by default, so out-of-range
        // fields roll over instead of failing.
        if (TextUtils.isEmpty(key)) {
            Log.i(logTag, "getDueDate key is null!");
            return -3;
        }
        if (TextUtils.isEmpty(endTime)) {
            Log.i(logTag, "getDueDate endTime is null!");
            return -3;
        }
        /*
         * 1.首先检查时间格式是否合法
         */
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date date = null;
        Date currDate = null;
        String todayStr = "";
        try {
            date = formatter.parse(endTime);
            // Today comes from the server-verified time rather than the device clock, cut down to
            // day precision so the stored string compares by day.
            currDate = DateTools.longToDate(DateTools.getServerVerifyTimeMillis(), "yyyy.MM.dd");
            todayStr = DateTools.dateToString(currDate, "yyyy.MM.dd");
            Log.i(logTag + "---getDueDate", "---" + todayStr);
        } catch (Exception exception) {
            Log.i(logTag, "getDueDate endTime format is error!");
            return -3;
        }
        /*
         * 2.检查这条数据今天是否被查看过
         */
        String localVal = SPUtils.getInstance().getString(key);
        Log.i(logTag, "localVal   ======>    " + localVal);
        // The key stores the last day it was reported. Only a nonnegative count records today, so
        // an expired item returns -1 on every call while a valid one returns its count once and
        // then -2 for the rest of that day.
        if (TextUtils.isEmpty(localVal) || !localVal.equals(todayStr)) {
            if (date == null || currDate == null)
                return -2;
            /*
                 * 3.计算date与当前日期的天数差
                 *天数差小于0则为过期，返回 -1
                 */
            int dueDateCount = DateTools.getDataDayDiffCount(currDate, date);
            Log.i(logTag, "dueDateCount ====== " + dueDateCount);
            if (dueDateCount < 0)
                return -1;
            else {
                SPUtils.getInstance().saveString(key, todayStr);
                return dueDateCount;
            }
        } else {
            return -2;
        }
    }
}
