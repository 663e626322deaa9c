/*
 * Holds app-wide startup state in a lazily created singleton. init(Context) stores the context
 * and, when a network is available, starts three requests for remote config, the activity list and
 * log settings; their callbacks write results into static fields, instance fields and SPUtils
 * keys. The config response raises the P2P flags, which getPlayUrlByCDN later reads, and a raised
 * TENCENT_P2P_ENABLED also posts a message to the internal handler to create VbyteP2PModule. Play
 * history goes out over PumpkinGlobal's MQTT connection. After payment, the user endpoint is
 * queried so a pay-success page can be built from fields callers set beforehand.
 */
package cn.telbero.cinema.utils.singleton;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.entity.config.ActivityListEntity;
import cn.telbero.cinema.entity.config.ConfigEntity;
import cn.telbero.cinema.entity.config.ConfigResult;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.history.UserHistory;
import cn.telbero.cinema.entity.history.UserHistoryEntity;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.telbero.cinema.utils.AphUidManager;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.vclog.VCLogGlobal;
import cn.telbero.vclog.request.LogSetResult;
import cn.telbero.vclog.request.RequestManage;
import cn.telbero.vclog.utils.Token;
import cn.vbyte.p2p.VbyteP2PModule;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.cache.Play;
import cn.belrafen.terminal.net.MQTT;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.edge.pcdn.PcdnManager;
import com.welnora.xylive.XYLiveSDK;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PumpkinAppGlobal {
    private static PumpkinAppGlobal instance = null;
    /**
     * Set by init and read by the handler cases, the log-settings fetch and the location client;
     * it stays null until init runs.
     */
    private Context context;
    private static final String logTag = PumpkinAppGlobal.class.getName();
    public static boolean IS_SHOW_CATON_TIP = true;//是否显示卡顿提示


    /**
     * Only ever raised to 1, by applyConfig when pcdn_state is 1; nothing in this class sets it
     * back to 0, so a later config with state 0 keeps the earlier value.
     */
    public static int P2P_ENABLED = 0;
    /**
     * Overwritten with cdn_test_tool on every config response that has content, with no null or
     * empty check.
     */
    public static String DNS_DIAG = "";

    /**
     * Follows the same one-way rule as P2P_ENABLED, and getPlayUrlByCDN passes it to
     * Play.getPlayUrl as a boolean.
     */
    public static int TENCENT_P2P_ENABLED = 0;//控制是否开启QCloud P2P DNS
    public static int XUNLEI_P2P_ENABLED = 0;//控制是否开启XunLei P2P DNS

    public boolean isStartupByPush;//是否是推送消息启动app
    public String pushId;

    /**
     * Any value other than "0" adds movie_id to the pay-success URL; it is reset to "0" after each
     * user response with content, so it serves one payment page.
     */
    public String payWebMovieId = "0";
    /**
     * Appended as movie_url only when non-empty, and reset to null together with payWebMovieId.
     */
    public String payWebMovieImageUrl;

    /**
     * Codes dispatched by the handler's switch on msg.what, so they only need to differ from each
     * other.
     */
    private static final int MSG_START_PCDN = 90000;
    private static final int MSG_INIT_VBYTE = 90001;
    private static final int MSG_INIT_XYLIVE = 90002;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private PumpkinAppGlobal() {

    }

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock keeps two threads racing on the first call from each building their own instance.
     */
    public static PumpkinAppGlobal getInstance() {
        if (instance == null) {
            synchronized (PumpkinAppGlobal.class) {
                if (instance == null) {
                    instance = new PumpkinAppGlobal();
                }
            }
        }
        return instance;
    }

    /**
     * Handler(Callback) without a Looper binds to the Looper of the thread that builds the
     * singleton, so the first getInstance call must come from a thread that has one; messages are
     * then handled on that thread, and returning true marks each one as consumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_PCDN:
                    // The flag is read when the message is handled, not when it is sent.
                    if (P2P_ENABLED == 1) {
                        PcdnManager.start(context, "vod", "YOUR_PCDN_TOKEN", null, null, null);

                    }
                    break;
                case MSG_INIT_VBYTE:
                    // Drops init requests still queued, so several requests queued together lead
                    // to a single create call.
                    handler.removeMessages(MSG_INIT_VBYTE);
                    // A failure is only printed; TENCENT_P2P_ENABLED and the PumpkinPcdnManager
                    // status stay raised.
                    try {
                        VbyteP2PModule.create(context, "YOUR_VBYTE_APP_ID", "YOUR_VBYTE_APP_KEY", "YOUR_VBYTE_APP_SECRET");
                        VbyteP2PModule.enableDebug();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case MSG_INIT_XYLIVE:
                    // Uses the application context's files directory rather than the stored
                    // context, then runs loadsdk, init and setLogEnable in that order.
                    XYLiveSDK.loadsdk(PumpkinApplication.getContext().getFilesDir().getAbsolutePath());
                    XYLiveSDK.init();
                    XYLiveSDK.setLogEnable(1);
                    break;

            }
            
            return true;
        }
    });
    /**
     * Created in initLocation and set back to null by destroyLocation; startLocation and
     * stopLocation dereference it without a check, so they only work between those two calls.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Stores the context first, because the handler and the request callbacks read it later. Only
     * when NetworkUtil reports a network does it seed VIP_SURPLUS_MSG with the bundled string and
     * start the requests. The seed is written before getConfig, so a config response with content
     * can replace it with server text. Without a network nothing is fetched, and nothing here
     * retries.
     */
    public void init(Context context) {
        this.context = context;

        Log.i("6666", "getConfig");

        if (NetworkUtil.isNetworkAvailable(this.context)) {

            Log.i("6666", "getConfig");
            SPUtils.getInstance().saveString("VIP_SURPLUS_MSG", context.getResources().getString(R.string.vip_surplus_rightmsg));
            getConfig();
            getActivityList();
            //拉取日志参数
            fetchLogSettings();
        } else {
            Log.i(logTag, "How TO DO!!!");
        }

    }

    /**
     * Makes sure a device id exists before asking for log settings. If UserInfoGlobal has none
     * (null or empty), the id always comes from AphUidManager, whatever the IMEI and MAC lookups
     * return. It is stored back so later calls reuse it, and the request is keyed on that id plus
     * Token.getToken().
     */
    private void fetchLogSettings() {
        String uuid = UserInfoGlobal.getInstance().getmDeviceId();
        String imei;
        String mac;
        if (uuid == null || "".equals(uuid.toString())) {
            imei = DeviceUtils.getIMEI(context);
            mac = DeviceUtils.getMac();
            if (StringUtils.isNull(imei)) {
                if (StringUtils.isNull(mac) || mac.contains("00:00:00")) {
                    StringUtils.isNull(DeviceUtils.getUUID(VCLogGlobal.getInstance().mContext).toString());
                } else {
                    imei = "";
                }
            }
            Log.d(logTag, "imei = " + imei);

            uuid = AphUidManager.getInstance().getUid();
            UserInfoGlobal.getInstance().setmDeviceId(uuid);

        }
        String token = Token.getToken();
        // enqueue runs the Retrofit call asynchronously and delivers the result to the callback
        // below.
        RequestManage.getRequestLog().getLogSetModel(token, uuid.toString()).enqueue(new Callback<LogSetResult>() {
            @Override
            public void onResponse(Call<LogSetResult> call, Response<LogSetResult> response) {
                // Only a successful HTTP status with a non-null body and result is applied;
                // anything else leaves the stored values and fields as they were.
                if (response.isSuccessful()) {
                    LogSetResult mode = response.body();
                    if (mode != null) {
                        if (mode.result != null) {
                            // Each value goes three ways: saved under the LOG_SEND_* keys, copied
                            // into the fields below, and passed to VCLogGlobal.configure along
                            // with the server's current_time.
                            SPUtils.getInstance().saveInt("LOG_SEND_NUM", mode.result.push_interval_number);
                            SPUtils.getInstance().saveInt("LOG_SEND_TIME", mode.result.push_interval_time);
                            SPUtils.getInstance().saveBoolean("LOG_SEND_PACKAGEL_NAMES", mode.result.collect_app_package);

                            Log.i("7777", "  mode.result.collect_app_packagel:" + mode.result.collect_app_package);

                            pushIntervalNumber = mode.result.push_interval_number;
                            pushIntervalTime = mode.result.push_interval_time;
                            currentTime = mode.result.current_time;

                            sendPackages = mode.result.collect_app_package;

                            VCLogGlobal.getInstance().configure(mode.result.push_interval_number, mode.result.push_interval_time, mode.result.current_time);

                        }
                    }

                }
            }

            // A network failure is dropped; nothing is stored and nothing is retried.
            @Override
            public void onFailure(Call<LogSetResult> call, Throwable t) {

            }
        });

    }

    /**
     * Null until the first successful activity request; each success replaces it, and a failure
     * keeps the previous value.
     */
    public static ActivityListEntity activityListEntity;
    /**
     * onSuccess casts the delivered entity to ActivityListEntity, so it relies on
     * RequestManager.getActivity delivering that type.
     */
    public void getActivityList() {
        RequestManager.getActivity(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity data) {
                ActivityListEntity activityListEntity = (ActivityListEntity) data;
                saveActivityList(activityListEntity);

            }

            @Override
            public void onFailed(String errorMsg) {

            }

            // The parameter shadows the static field, so the class-qualified name is needed to
            // write the field.
            public void saveActivityList(ActivityListEntity activityListEntity) {
                PumpkinAppGlobal.activityListEntity = activityListEntity;
            }
        });
    }

    /**
     * These stay 0 until a log-settings response with a result arrives.
     */
    private int pushIntervalNumber = 0;
    private int pushIntervalTime = 0;
    private long currentTime = 0;
    /**
     * Public copy of collect_app_package, which is also saved as LOG_SEND_PACKAGEL_NAMES.
     */
    public boolean sendPackages = false;
    /**
     * Starts at 30. applyConfig sets it back to 30 whenever play_mqtt_send_interval is 0, so a
     * server 0 never reaches readers.
     */
    public long mMQTTSendTime = 30L;

    /**
     * Success runs applyConfig; failure changes nothing, so flags and preferences keep their last
     * values.
     */
    public void getConfig() {
        RequestManager.conf(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity data) {
                ConfigResult configResult = (ConfigResult) data;
                applyConfig(configResult);
            }

            @Override
            public void onFailed(String errorMsg) {
            }

            // isOverseas is decided from error_code before the content check, so a response with
            // code 19908 and no content still sets it. Everything else needs non-null content.
            public void applyConfig(ConfigResult config) {
                Log.i("4444", "configResult.error_code:" + config.error_code);
                Log.i("4444", "conf 接口 返回数据 " + (config.content != null ? config.content.toString() : "content == null"));
                // 19908: 海外访问
                if ("19908".equals(config.error_code)) {
                    PumpkinGlobal.getInstance().isOverseas = true;
                } else {
                    // Any other error_code, null included, sets it back to false.
                    PumpkinGlobal.getInstance().isOverseas = false;
                }

                ConfigEntity configEntity = config.content;
                if (null != configEntity) {
                    // Each P2P state is one-way: a 1 raises the static flag and informs
                    // PumpkinPcdnManager, and any other value leaves both alone. For example,
                    // responses with tencent_p2p_state 1 and then 0 leave TENCENT_P2P_ENABLED at
                    // 1.
                    if (configEntity.pcdn_state == 1) {
                        P2P_ENABLED = 1;
                        PumpkinPcdnManager.getInstance().setAliyunP2pStatus(true);
                    }
                    if (configEntity.tencent_p2p_state == 1) {
                        TENCENT_P2P_ENABLED = 1;
                        PumpkinPcdnManager.getInstance().setQcloudP2pStatus(true);
                        // Each response with state 1 posts another init message; the handler only
                        // merges messages that are still queued together.
                        handler.sendEmptyMessage(MSG_INIT_VBYTE);
                    }
                    if (configEntity.xunlei_p2p_state == 1) {
                        XUNLEI_P2P_ENABLED = 1;
                        PumpkinPcdnManager.getInstance().setXunleiP2pStatus(true);
                    }

                    Log.d(logTag + " 查看PCDN 服务器返回的状态 ", "alipcdn_state " + configEntity.pcdn_state + " %%% tencent_p2p_state = " + configEntity.tencent_p2p_state + " %%% xunlei_p2p_state = " + configEntity.xunlei_p2p_state);

                    // These four are saved without the null or empty checks used further down.
                    SPUtils.getInstance().saveString("VIP_SURPLUS_MSG", configEntity.user_vip_renew_str_vip);
                    SPUtils.getInstance().saveString("SCREEN_PROJECTION_STR", configEntity.screen_projection_str);
                    SPUtils.getInstance().saveString("VIP_SURPLUS_MSGLEFT", configEntity.user_vip_renew_str);
                    SPUtils.getInstance().saveInt("USER_VIP_RENEW_DAYS", configEntity.user_vip_renew_days);

                    // Kept in the static field and handed to DateTools.verifyServerTime. DateTools
                    // also supplies the verified time that getPlayUrlByCDN passes to
                    // Play.getPlayUrl.
                    TIMESTAMP = configEntity.timestamp;
                    DateTools.verifyServerTime(TIMESTAMP);
                    Log.e("CCCCCCC", "configEntity.buffer_threshold_min:" + configEntity.buffer_threshold_min + ";" + "configEntity.buffer_threshold_max:" + configEntity.buffer_threshold_max);

                    //兑换背景
                    getPumpkinSeedTypeBgContentList = configEntity.exchange_background;

                    // A zero from the server keeps the current value (8000 by default) instead of
                    // clearing it.
                    if (configEntity.trailer_disppear_time_long != 0) {
                        renew_play_vod_tip_time = configEntity.trailer_disppear_time_long;
                    }

                    // Both thresholds are saved as they arrive, zero included.
                    SPUtils.getInstance().saveLong("BUFFER_THRESHOLD_MIN", configEntity.buffer_threshold_min);
                    SPUtils.getInstance().saveLong("BUFFER_THRESHOLD_MAX", configEntity.buffer_threshold_max);

                    Log.e("GGGGGG", "configEntity.user_renew_desc:" + configEntity.user_renew_desc);
                    //根据配置修改续费描述语句
                    SPUtils.getInstance().saveString("USER_RENEW_DESC", configEntity.user_renew_desc);


                    //一些配置
                    DNS_DIAG = configEntity.cdn_test_tool;
                    // From here on, string values are saved only when non-empty, so a missing
                    // field keeps whatever was stored under its key before.
                    if (!TextUtils.isEmpty(configEntity.pumpkin_seed_rule_url)) {
                        SPUtils.getInstance().saveString("PUMPKIN_RULE_URL", configEntity.pumpkin_seed_rule_url);
                    }

                    if (!TextUtils.isEmpty(configEntity.pay_success_url)) {
                        SPUtils.getInstance().saveString("PAY_SUCCESS_URL", configEntity.pay_success_url);
                    }

                    if (configEntity.weibo != null && !"".equals(configEntity.weibo)) {
                        SPUtils.getInstance().saveString("SINA_URL_KEY", configEntity.weibo);
                    }

                    if (configEntity.share_movie_url != null && !"".equals(configEntity.share_movie_url)) {
                        SPUtils.getInstance().saveString("DETAIL_MOVIE_URL_KEY", configEntity.share_movie_url);
                    }

                    if (configEntity.share_short_video_url != null && !"".equals(configEntity.share_short_video_url)) {
                        SPUtils.getInstance().saveString("SHORT_MOVIE_URL_KEY", configEntity.share_short_video_url);
                    }

                    if (configEntity.share_comment_url_str != null && !"".equals(configEntity.share_comment_url_str)) {
                        SPUtils.getInstance().saveString("SHARE_COMMENT_URL_STR_KEY", configEntity.share_comment_url_str);
                    }


                    Log.e("GGGGGG", "pay_url_str-------->" + configEntity.pay_url_str);
                    if (configEntity.pay_url_str != null && !"".equals(configEntity.pay_url_str)) {
                        SPUtils.getInstance().saveString("INTERNATION_PAY_TIP_URL", configEntity.pay_url_str);
                    }

                    Log.e("GGGGGG", "INTERNATION_PAY_URL-------->" + configEntity.pay_url_desc_page);
                    if (configEntity.pay_url_desc_page != null && !"".equals(configEntity.pay_url_desc_page)) {
                        SPUtils.getInstance().saveString("INTERNATION_PAY_URL", configEntity.pay_url_desc_page);
                    }

                    if (configEntity.android_new_pay_url != null && !"".equals(configEntity.android_new_pay_url)) {
                        SPUtils.getInstance().saveString("H5_ANDROID_NEW_PAY_URL", configEntity.android_new_pay_url);
                    }

                    if (configEntity.like_movie_url != null && !"".equals(configEntity.like_movie_url)) {
                        SPUtils.getInstance().saveString("CHOICE_LIKE_MOVIES", configEntity.like_movie_url);
                    }

                    if (configEntity.login_background_image_url != null && !"".equals(configEntity.login_background_image_url)) {
                        SPUtils.getInstance().saveString("PRE_LOGIN_BACKGROUND_IAMGE_URL", configEntity.login_background_image_url);
                    }

                    if (configEntity.user_vip_background_image_url != null && !"".equals(configEntity.user_vip_background_image_url)) {
                        SPUtils.getInstance().saveString("RENEW_BACKGROUND_IMAGE_URL", configEntity.user_vip_background_image_url);
                    }

                    //闪屏
                    Log.e("GGGGGG", "configEntity.splash_wait_time:" + configEntity.splash_wait_time);
                    // A zero keeps the earlier SPLASH_WAIT_TIME.
                    if (configEntity.splash_wait_time != 0) {
                        SPUtils.getInstance().saveInt("SPLASH_WAIT_TIME", configEntity.splash_wait_time);
                    }

                    //暂停背投图片
                    if (configEntity.pause_background != null && !"".equals(configEntity.pause_background)) {
                        SPUtils.getInstance().saveString("PAUSE_BACKGROUND_URL", configEntity.pause_background);
                    }

                    //收集调试日志开关
                    if (configEntity != null && !TextUtils.isEmpty(configEntity.collect_error_status)) {
                        // The text is saved first and then parsed for
                        // ExceptionErrorCollectManager. A non-numeric value such as "on" is still
                        // saved, but its parse error is passed to collectError and setCollect is
                        // not called.
                        SPUtils.getInstance().saveString("collect_error_status", configEntity.collect_error_status);
                        try {
                            int switchState = Integer.parseInt(configEntity.collect_error_status);
                            ExceptionErrorCollectManager.getInstance().setCollect(switchState);
                        } catch (Exception e) {
                            ExceptionErrorCollectManager.getInstance().collectError(e);
                        }

                    }
                    // Example: a server value of 0 gives 30, and 15 gives 15.
                    if (configEntity.play_mqtt_send_interval == 0) {
                        mMQTTSendTime = 30;
                    } else {
                        mMQTTSendTime = configEntity.play_mqtt_send_interval;
                    }
                }
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(context);
        // 设置定位参数
        locationOption = createLocationOption();
        // The same option object is set again in startLocation.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // Starts a single fix at once; the listener tears the client down after the first
        // successful result.
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption createLocationOption() {
        // Address lookup is needed because the listener reads province and city. Once-location
        // with the latest fix makes the client deliver one result, and mock locations are turned
        // off.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        option.setMockEnable(false);
        return option;
    }

    /**
     * Re-applies locationOption, which destroyLocation sets to null.
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Needs a live client; after destroyLocation this would dereference null.
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * The null check makes a second call do nothing. Because both fields are cleared, locating
     * again requires initLocation to build a new client and option.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * An error code of 0 counts as success. Province and city are saved under LOCATION_PROVINCE
     * and LOCATION_CITY, then the client is stopped and destroyed, so only one successful fix is
     * stored. On failure the client is kept and nothing is saved.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                DataUtils.getLocationStr(amapLocation);
                String province = amapLocation.getProvince().toString();
                String city = amapLocation.getCity().toString();
                Log.i("HHHH", "city:" + city.toString());

                SPUtils.getInstance().saveString("LOCATION_PROVINCE", province);
                SPUtils.getInstance().saveString("LOCATION_CITY", city);

                /**
                 * 一次定位成功后停止定位
                 */

                stopLocation();
                // Runs after stopLocation because stopLocation dereferences the client that this
                // call sets to null.
                destroyLocation();

            } else {
                Log.i("HHHH", "定位失败");

            }
        }
    };

    /**
     * Turns a local History into a play_record message and sends it on PumpkinGlobal's MQTT
     * connection. Season and episode fields are copied only for movie_type 2; otherwise they keep
     * UserHistory's defaults, and String.valueOf still writes them into the body. Any exception,
     * such as from a null playDtl or mMQTT, is printed and swallowed, so the caller can't tell
     * whether the record was sent.
     */
    public void sendNeedSubmitHistoryMovie(History playDtl) {
        try {
            UserHistoryEntity entity = new UserHistoryEntity();
            UserHistory  userHistory = new UserHistory();
            userHistory.movie_id = playDtl.movie_id;
            // 剧集类型影片带上季和集信息
            if (playDtl.movie_type == 2) {
                userHistory.movie_season_id = playDtl.movie_season_id;
                userHistory.movie_season_index = playDtl.movie_season_index;
                userHistory.movie_season_series_id = playDtl.movie_season_series_id;
                userHistory.movie_season_series_index = playDtl.movie_season_series_index;
            }
            userHistory.user_id = UserInfoGlobal.getInstance().getUserId();
            userHistory.state = 1;
            // Numbers are turned into text by concatenating them with an empty string.
            userHistory.play_length = playDtl.play_length+"";
            userHistory.start_time = playDtl.play_time+"";
            Log.i("IIII", "userHistory.movie_season_index:" + userHistory.movie_season_index);

            entity.content = userHistory;
            entity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            // Only device_id from entity reaches the message; playMovieRecord builds the body from
            // the individual fields.
            entity.msg_type = "play_record";

            String mqttBody = MqttMessageFormat.playMovieRecord(String.valueOf(userHistory.user_id),
                    String.valueOf(entity.device_id),
                    String.valueOf(userHistory.movie_id),
                    String.valueOf(userHistory.movie_season_id),
                    String.valueOf(userHistory.movie_season_index),
                    String.valueOf(userHistory.movie_season_series_id),
                    String.valueOf(userHistory.movie_season_series_index),
                    String.valueOf(userHistory.movie_url),
                    String.valueOf(userHistory.start_time),
                    String.valueOf(userHistory.play_length),
                    String.valueOf(userHistory.state));

            // The listener only logs the topic of received messages, and send success is ignored.
            PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(mqttBody, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                @Override
                public void receiveMessage(String receivedTopic, MqttMessage message) {
                    Log.i(logTag, "topic:" + receivedTopic);
                }

                @Override
                public void sendMessageSuccess(int reason_code, MQTT.message_type send_message_type) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static, so it works without init. It passes the three flags as booleans (1 gives true) plus
     * the server-verified time. Any exception returns null, so callers must handle null.
     */
    public static Map getPlayUrlByCDN(String reqRealUrl, long startSecond) {
        long verifyServerTime = DateTools.getServerVerifyTimeMillis();
        Map map = null;
        try {
            map = Play.getPlayUrl(reqRealUrl, startSecond, verifyServerTime,
                    P2P_ENABLED == 1,
                    TENCENT_P2P_ENABLED == 1,
                    XUNLEI_P2P_ENABLED == 1
            );
        } catch (Exception e) {
            // 获取失败时返回 null
        }

        return map;
    }

    /**
     * 1000 * 8 = 8000. It is replaced by trailer_disppear_time_long when that value is non-zero.
     */
    public long renew_play_vod_tip_time = 1000 * 8;//续费提示在影片试看剩余可见时间
    /**
     * Empty until a config response with content arrives.
     */
    public static String TIMESTAMP = "";
    /**
     * Replaced by exchange_background on each config response that has content.
     */
    public List<ConfigEntity.GetPumpkinSeedTypeBgContent> getPumpkinSeedTypeBgContentList;

    /**
     * Appended as the price parameter. It is reset to "" after every user response, on success or
     * failure, so callers must set it before each call.
     */
    public String total_fee; //支付的总费用
    /**
     * Always appended to the pay-success URL, as 0 if never set.
     */
    public int movie_reservation_status;
    public String productDescription;
    public int movieId;
    //支付成功后打开支付成功页面
    public void startActivityPaySuccessWeb(Context context) {
        openPaySuccessWeb(context);
    }

//根据user接口返回的content中的user_phone和user_vip_end_date取得到结果拼接好的url来调用打开web支付成功页面
    public int movie_type;
    /**
     * The context is captured for the callback and must still be able to start an activity when
     * the response arrives.
     */
    private void openPaySuccessWeb(final Context context) {
        RequestManager.user(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                UserResult userResult = (UserResult) entity;
                openPaySuccessPage(userResult);
            }

            @Override
            public void onFailed(String errorMsg) {
                // Failure clears only total_fee; payWebMovieId and the image URL are kept for the
                // next attempt.
                total_fee = "";
            }

            public void openPaySuccessPage(UserResult userResult) {
                // A response without content changes nothing, not even the per-payment fields.
                if (null != userResult && null != userResult.content) {
                    String onlineH5 = SPUtils.getInstance().getString("PAY_SUCCESS_URL");
                    // Ensures the base ends in "?" so every parameter can be appended as
                    // "&name=value". For example, base "page" with movie id 12 and fee 30 gives
                    // "page?&movie_id=12&price=30&end_time=…&movie_reservation_status=0".
                    if (!TextUtils.isEmpty(onlineH5) && !onlineH5.endsWith("?")) {
                        onlineH5 += "?";
                    }
                    // With no stored PAY_SUCCESS_URL no page opens, but the per-payment fields are
                    // still reset below.
                    if (!TextUtils.isEmpty(onlineH5)) {
                        if (!payWebMovieId.equals("0")) {
                            onlineH5 += "&movie_id=" + payWebMovieId;
                        }
                        if (!TextUtils.isEmpty(payWebMovieImageUrl)) {
                            onlineH5 += "&movie_url=" + payWebMovieImageUrl;
                        }
                        String phoneNo = userResult.content.user_phone;
                        // The phone number is added only when it is exactly 11 characters long.
                        if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() == 11) {
                            onlineH5 += "&phone=" + phoneNo;
                        }
                        onlineH5 += "&price=" + total_fee;
                        onlineH5 += "&end_time=" + userResult.content.user_vip_end_date;
                        // movie_type 为 5 时携带 user_id
                        if (movie_type != 0) {
                            if (movie_type == 5) {
                                onlineH5 += "&user_id=" + UserInfoGlobal.getInstance().getUserId();
                            }
                            onlineH5 += "&movie_type=" + movie_type;
                        }
                        onlineH5 += "&movie_reservation_status=" + movie_reservation_status;
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("WEB_H5", onlineH5);
                        intent.putExtra("PAY_COMPLETE", true);
                        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be
                        // an Activity.
                        context.startActivity(intent);
                    }
                    // These resets run whether or not a page was opened.
                    payWebMovieId = "0";
                    payWebMovieImageUrl = null;
                    total_fee = "";
                }
            }
        });
    }
}
