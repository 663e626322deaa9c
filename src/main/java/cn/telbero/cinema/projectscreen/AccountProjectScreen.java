/*
 * Finds the TV devices on the current user's account and asks a chosen one to start playback, both
 * over MQTT. A search publishes a get_screen_device_list message and starts a 5-second countdown.
 * A my_screen_device reply addressed to this phone clears the searching flag and reports that
 * device. If no such reply arrives in time, the countdown reports a null list. A connect request
 * publishes the start_tv_screen text, and a go_screen_device_success reply is reported as
 * connected. The shared receiveListener handles replies to both requests. Every callback goes
 * through one main-looper Handler by message code, so listeners run on the main thread whatever
 * thread MQTT calls back on.
 */
package cn.telbero.cinema.projectscreen;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.entity.projectionscreen.DevicesResult;
import cn.telbero.cinema.entity.projectionscreen.ProjectionScreenRequest;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.alibaba.fastjson.JSON;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * @类描述：同一账号下的设备列表
 */

public class AccountProjectScreen {

    private static final String TAG = AccountProjectScreen.class.getSimpleName();
    private OnFindSameAccountDeviceListener resultListener;
    private CountDownTimer timer;
    /**
     * Starts true and is cleared only when a matching device reply arrives. Each new search sets it
     * back to true.
     */
    private boolean searching = true;

    /**
     * Cancelling the previous timer keeps only one timeout pending per instance. The timer runs
     * 5000 ms with unused ticks. When it finishes it posts code 0 with a null list, but only if no
     * matching reply has cleared searching.
     */
    private void startTimeout() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (searching) {
                    handler.obtainMessage(0, null).sendToTarget();
                }
            }
        };
        timer.start();
    }

    /**
     * 向MQTT发送消息
     */
    private void sendSearchRequest() {
        try {
            // The timeout starts before the message is built. If building or sending throws, the
            // catch only logs, and the search still ends with a null result after 5 seconds.
            startTimeout();
            Log.d(TAG, " 搜索电视  mqtt ");
            Map<String, Object> keyMap = new HashMap();
            keyMap.put("user_id", String.valueOf(UserInfoGlobal.getInstance().getUserId()));
            Map<String, Object> messageKeyMap = new HashMap();
            messageKeyMap.put("msg_type", "get_screen_device_list");
            messageKeyMap.put("timestamp", System.currentTimeMillis() + "");
            messageKeyMap.put("device_id", UserInfoGlobal.getInstance().getmDeviceId());
            messageKeyMap.put("content", keyMap);
            String jsonString = JSON.toJSONString(messageKeyMap);
            // Passing receiveListener routes the replies to this request through the shared
            // listener below.
            PumpkinGlobal.mMQTT.sendMqttMessage(jsonString, MQTT.message_type.SCREEN, receiveListener);
            Log.i(TAG, "projectionScreenMessage:" + jsonString);
        } catch (Exception ex) {
            ExceptionErrorCollectManager.getInstance().collectError(ex);
            ex.printStackTrace();
        }
    }

    private OnConnectDeviceListener connectListener;
    /**
     * Decodes each payload with the platform default charset and reads its type through DataUtils.
     * A null type, or any type other than the two checked here, is ignored.
     */
    private MQTTClient.MQTTReceiveListener receiveListener = new MQTTClient.MQTTReceiveListener() {
        @Override
        public void receiveMessage(String s, MqttMessage mqttMessage) {
            String strMessage = new String(mqttMessage.getPayload());
            String msgType = DataUtils.getMQTTMessageType(strMessage);
            if (msgType != null){
                if (msgType.equals("my_screen_device")) {
                    Log.d(TAG, " 搜索电视 mqtt receiveMessage = " + new String(mqttMessage.getPayload()));
                    ProjectionScreenRequest response = DataUtils.getProjectionScreenRequest(strMessage);
                    // A reply counts only if it has a non-empty device_name and its
                    // phone_device_id equals this phone's device id. Replies meant for other
                    // phones are dropped.
                    if (response != null && response.content != null && response.content.device_name != null && !"".equals(response.content.device_name)) {
                        if (response.msg_type != null && response.msg_type.equals("my_screen_device")) {
                            if (response.content.phone_device_id.equals(UserInfoGlobal.getInstance().getmDeviceId())) {
                                DevicesResult result = new DevicesResult();
                                result.content = new ArrayList<>();
                                result.content.add(response.content);
                                // Clearing the flag before posting stops the timer's onFinish from
                                // also reporting a null result. Each matching reply posts its own
                                // one-device list, and the lists are not merged.
                                searching = false;
                                handler.obtainMessage(0, result.content).sendToTarget();
                            }
                        }
                    }
                } else if (msgType.equals("go_screen_device_success")){
                    Log.d(TAG, " 连接电视 mqtt receiveMessage = " + new String(mqttMessage.getPayload()));
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }

        @Override
        public void sendMessageSuccess(int i, MQTT.message_type message_type) {
        }
    };

    /**
     * 搜索同一账号下的电视设备
     */
    public void searchSameAccountDevice(OnFindSameAccountDeviceListener listener) {
        // Storing the listener replaces any earlier one, so only the latest caller receives
        // results. Resetting searching lets this search's timeout report a null result again.
        resultListener = listener;
        searching = true;
        sendSearchRequest();
    }

    /**
     * 连接电视播放
     */
    public void connectDevicePlaySeries(DeviceEntity deviceEntity, int movieID, int seriesID, int seriesIndex, int avID
            , int videoIndex, long currentPlayPosition, OnConnectDeviceListener listener) {
        connectListener = listener;
        // Code 2 is queued before the request is sent. On the same looper, onStart is therefore
        // delivered before onConnected or onFailed.
        handler.obtainMessage(2).sendToTarget();
        try {
            ProjectionScreenRequest request = new ProjectionScreenRequest();
            DeviceEntity device = new DeviceEntity();
            device.user_id = UserInfoGlobal.getInstance().getUserId();
            device.device_id = deviceEntity.device_id;
            device.device_name = deviceEntity.device_name;
            device.movie_id = movieID;
            // The season fields are filled only for a nonzero seriesID. Otherwise they keep
            // DeviceEntity's defaults, which are still stringified into the outgoing message.
            if (seriesID != 0) {
                device.movie_season_id = seriesID;
                device.movie_season_index = seriesIndex;
                device.movie_season_series_id = avID;
                device.movie_season_series_index = videoIndex;
            }
            device.play_length = currentPlayPosition;
            request.content = device;
            request.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            request.msg_type = "start_tv_screen";
            request.timestamp = System.currentTimeMillis();
            // Only this formatted string is sent over MQTT.
            String str = MqttMessageFormat.startTvScreen(String.valueOf(device.user_id), String.valueOf(device.device_id), String.valueOf(device.device_name)
                    , String.valueOf(device.movie_id), String.valueOf(device.movie_season_id), String.valueOf(device.movie_season_index), String.valueOf(device.movie_season_series_id), String.valueOf(device.movie_season_series_index)
                    , String.valueOf(currentPlayPosition));
            PumpkinGlobal.mMQTT.sendMqttMessage(str, MQTT.message_type.SCREEN, receiveListener);
        } catch (Exception e) {
            // Any exception while building or sending is reported as code 3, which leads to
            // onFailed.
            handler.obtainMessage(3).sendToTarget();
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
    }

    /**
     * Message codes are: 0 for the search result (a list, or null on timeout), 1 for connected, 2
     * for started, and 3 for failed. Each case checks for a null listener, so messages that arrive
     * with no listener set are dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //搜索到的设备列表，超时为空
                    if (resultListener != null) {
                        // On timeout the listener receives null, not an empty list, so onResult
                        // implementations must handle null.
                        List<DeviceEntity> deviceList = null;
                        if (msg.obj != null) {
                            deviceList = (List<DeviceEntity>) msg.obj;
                        }
                        resultListener.onResult(deviceList);
                    }
                    break;
                case 1:
                    if (connectListener != null) {
                        connectListener.onConnected();
                    }
                    break;
                case 2:
                    if (connectListener != null) {
                        connectListener.onStart();
                    }
                    break;
                case 3:
                    if (connectListener != null) {
                        connectListener.onFailed();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public interface OnConnectDeviceListener {
        void onStart();

        void onConnected();

        void onFailed();
    }

    public interface OnFindSameAccountDeviceListener {
        void onResult(List<DeviceEntity> list);
    }
}
