/*
 * Runs notice traffic for the signed-in user on top of MQTTClient: call getInstance().init with a
 * new MQTTClient after its constructor has set MQTTClient.mqtt. Incoming notices flow from the
 * Paho thread through receive, which parses them with Gson and posts them to the main thread for
 * NoticeObserved. Read receipts go the other way, formatted by MqttMessageFormat and published
 * with sendMessage on the OPERATE up topic. The shared state is the client kept by init and the
 * callback set through setGetOtherTypeNoticeData.
 */
package com.belrafen.vcinemalibrary.notice.control;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.bean.NoticeCountBean;
import com.belrafen.vcinemalibrary.notice.observed.NoticeObserved;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.nio.charset.StandardCharsets;

import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

/**
 * 通知管理：从MQTT接收通知（notice/down/用户id），交给NoticeObserved分发；发送各类消息的已读回执。
 * Each notice is a NoticeBean in JSON. Observers are called on the main thread, and every notice
 * also asks the app (GetOtherTypeNoticeData) to fetch the unread counts again.
 */
public class NoticeManager {

    private static final String TAG = "NoticeManager";

    /** How long init waits for the client's connection before giving up on the subscription. */
    private static final long CONNECT_WAIT_MS = 30000;

    /**
     * Created lazily under the class lock, so there is one per process.
     */
    private static NoticeManager instance;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread receive is
     * called on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Null until init runs, and send does nothing while it is.
     */
    private MQTTClient mqttClient;
    private GetOtherTypeNoticeData getOtherTypeNoticeData;

    /**
     * 获取其它类型通知数据（未读数）
     */
    public interface GetOtherTypeNoticeData {
        void getNoticeData();
    }

    private NoticeManager() {
    }

    public static synchronized NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * Subscribes the user's notice topic on the client's connection once it is up. The client
     * connects in the background, so the subscription is made from a thread of its own.
     */
    public void init(MQTTClient client) {
        mqttClient = client;
        // The connection comes from the static field, which holds the latest client built, and the
        // subscription is made on it.
        final MqttAsyncClient connection = MQTTClient.mqtt;
        // The user id is read once here, so a later change of user needs init to run again.
        final String topic = "notice/down/" + UserInfoGlobal.getInstance().getUserId();
        if (connection == null) {
            return;
        }
        Thread subscriber = new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + CONNECT_WAIT_MS;
                try {
                    // Polls every 100 ms for up to 30 s; the subscribe call below runs whether or
                    // not the connection came up, and any exception it throws is only logged.
                    while (!connection.isConnected() && System.currentTimeMillis() < end) {
                        Thread.sleep(100);
                    }
                    connection.subscribe(topic, 1, null, null, new IMqttMessageListener() {
                        @Override
                        public void messageArrived(String topic, MqttMessage message) {
                            receive(new String(message.getPayload(), StandardCharsets.UTF_8));
                        }
                    });
                    Log.d(TAG, "subscribed " + topic);
                } catch (Exception e) {
                    Log.e(TAG, "subscribe " + topic + ": " + e);
                }
            }
        }, "NoticeManager");
        // A daemon thread, so a wait still in progress does not keep the process alive.
        subscriber.setDaemon(true);
        subscriber.start();
    }

    /**
     * 接收一条通知
     */
    private void receive(String json) {
        final NoticeBean noticeBean;
        try {
            // Malformed JSON throws a Gson exception and is dropped here; empty input yields null
            // and is dropped below.
            noticeBean = gson.fromJson(json, NoticeBean.class);
        } catch (RuntimeException e) {
            Log.e(TAG, "not a notice: " + json);
            return;
        }
        if (noticeBean == null || noticeBean.getContent() == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NoticeObserved.getInstance().update(noticeBean);
                // The callback is read on the main thread when the post runs, so whichever one is
                // set at that moment is called.
                if (getOtherTypeNoticeData != null) {
                    getOtherTypeNoticeData.getNoticeData();
                }
            }
        });
    }

    public void setGetOtherTypeNoticeData(GetOtherTypeNoticeData getOtherTypeNoticeData) {
        this.getOtherTypeNoticeData = getOtherTypeNoticeData;
    }

    /**
     * 把总未读数通知给观察者（我的页面的红点）
     */
    public void setNoticeCountBean(NoticeCountBean noticeCountBean) {
        // Unlike receive, this calls observers on the caller's thread without posting to the main
        // handler.
        if (noticeCountBean == null || noticeCountBean.getContent() == null) {
            return;
        }
        NoticeBean.ContentBean content = new NoticeBean.ContentBean();
        content.setUnread_message_number(noticeCountBean.getContent().getTotal());
        NoticeBean noticeBean = new NoticeBean();
        noticeBean.setContent(content);
        NoticeObserved.getInstance().update(noticeBean);
    }

    /**
     * 私信已读：receiveUserId 读了 sendUserId 发来的消息
     */
    public void setP2PMessageIsRead(String receiveUserId, String sendUserId) {
        // deviceId is read at each call, so the current device id goes into every receipt.
        send(MqttMessageFormat.pointToPointMessageReadReceipt(receiveUserId, deviceId(), sendUserId));
    }

    public void setCommentMeMessageIsRead(String userId) {
        send(MqttMessageFormat.commentMessageReadReceipt(userId, deviceId()));
    }

    public void setSupportMeMessageIsRead(String userId) {
        send(MqttMessageFormat.likeCommentMessageReadReceipt(userId, deviceId()));
    }

    public void setSystemMessageIsRead(String userId) {
        send(MqttMessageFormat.systemMessageReadReceipt(userId, deviceId()));
    }

    private String deviceId() {
        return UserInfoGlobal.getInstance().getmDeviceId();
    }

    private void send(String message) {
        // The formats answer "" when an id is missing; nothing is sent then.
        if (mqttClient == null || message == null || message.isEmpty()) {
            return;
        }
        // Sent without a listener, so nothing is registered for replies on the OPERATE down topic.
        mqttClient.sendMessage(message, MQTT.message_type.OPERATE);
    }
}
