package com.belrafen.vcinemalibrary.mqtt;

import android.util.Log;

import cn.belrafen.terminal.RunMode;
import cn.belrafen.terminal.net.MQTT;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.EnumMap;
import java.util.Map;

/**
 * MQTT connection of the app, one per process: a new client closes the previous one, and the
 * static {@link #mqtt} is always the latest.
 *
 * Topics, for user id U: messages are published to "operate/up/U" or "screen/up/U" by type, and
 * the client subscribes to "operate/down/U" and "screen/down/U". Every device of one account
 * shares the down topics, so listeners check the device ids in the message content. What arrives
 * on a type's down topic goes to the listener of the last sendMqttMessage of that type.
 */
public class MQTTClient {

    private static final String TAG = "MQTTClient";

    /**
     * Broker per run mode; the system property "cinema.mqtt" (e.g. "tcp://127.0.0.1:1883")
     * overrides both.
     */
    private static final String PRODUCTION_BROKER = "tcp://mqtt.service-two.example:1883";
    private static final String DEVELOPMENT_BROKER = "tcp://dev.mqtt.service-two.example:1883";
    private static final int QOS = 1;

    public static MqttAsyncClient mqtt;

    private final MqttAsyncClient client;
    private final String userId;
    private final Map<MQTT.message_type, MQTTReceiveListener> receiveListeners =
            new EnumMap<>(MQTT.message_type.class);

    public interface MQTTReceiveListener {
        /**
         * Called on the MQTT thread for each message on a down topic.
         */
        void receiveMessage(String topic, MqttMessage message);

        /**
         * Called on the MQTT thread once the broker has acknowledged a sent message.
         */
        void sendMessageSuccess(int messageId, MQTT.message_type type);
    }

    /**
     * Starts connecting and returns at once; messages sent before the connection is up are lost.
     */
    public MQTTClient(RunMode runMode, String deviceId, String userId) throws MqttException {
        this.userId = userId;
        String broker = System.getProperty("cinema.mqtt",
                runMode == RunMode.DEVELOPMENT ? DEVELOPMENT_BROKER : PRODUCTION_BROKER);
        client = new MqttAsyncClient(broker, deviceId, new MemoryPersistence());
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                try {
                    client.subscribe(new String[]{topic(MQTT.message_type.OPERATE, "down"),
                            topic(MQTT.message_type.SCREEN, "down")}, new int[]{QOS, QOS});
                } catch (MqttException e) {
                    Log.e(TAG, "subscribe: " + e);
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                Log.i(TAG, "connectionLost: " + cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                MQTT.message_type type = topic.equals(topic(MQTT.message_type.SCREEN, "down"))
                        ? MQTT.message_type.SCREEN : MQTT.message_type.OPERATE;
                MQTTReceiveListener listener;
                synchronized (receiveListeners) {
                    listener = receiveListeners.get(type);
                }
                // An exception thrown back to Paho would drop the connection; so in onSuccess below.
                try {
                    if (listener != null) {
                        listener.receiveMessage(topic, message);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "receiveMessage: " + e);
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });

        MqttAsyncClient previous = mqtt;
        mqtt = client;
        if (previous != null) {
            try {
                previous.disconnectForcibly(0, 1000);
            } catch (MqttException ignored) {
            }
            try {
                previous.close();
            } catch (MqttException e) {
                Log.e(TAG, "close: " + e);
            }
        }

        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        client.connect(options, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.i(TAG, "connected to " + broker);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.e(TAG, "connect " + broker + ": " + exception);
                // Automatic reconnect only covers a lost connection, so retry the first connect.
                try {
                    client.reconnect();
                } catch (MqttException e) {
                    Log.e(TAG, "reconnect: " + e);
                }
            }
        });
    }

    private String topic(MQTT.message_type type, String direction) {
        return type.name().toLowerCase() + "/" + direction + "/" + userId;
    }

    /**
     * Sends the message, and makes the listener (when not null) the receiver of what arrives on
     * the down topic of this type.
     */
    public void sendMqttMessage(String message, MQTT.message_type type, MQTTReceiveListener listener) {
        if (listener != null) {
            synchronized (receiveListeners) {
                receiveListeners.put(type, listener);
            }
        }
        publish(message, type, listener);
    }

    public void sendMessage(String message, MQTT.message_type type) {
        publish(message, type, null);
    }

    private void publish(String message, final MQTT.message_type type, final MQTTReceiveListener listener) {
        try {
            client.publish(topic(type, "up"), message.getBytes("UTF-8"), QOS, false, null,
                    new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            try {
                                if (listener != null) {
                                    listener.sendMessageSuccess(asyncActionToken.getMessageId(), type);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "sendMessageSuccess: " + e);
                            }
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            Log.e(TAG, "publish: " + exception);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "publish: " + e);
        }
    }

    public void disConnectMqtt() {
        try {
            client.disconnect();
        } catch (MqttException e) {
            Log.e(TAG, "disconnect: " + e);
        }
    }
}
