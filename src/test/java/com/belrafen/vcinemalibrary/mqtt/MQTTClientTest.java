package com.belrafen.vcinemalibrary.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.belrafen.terminal.RunMode;
import cn.belrafen.terminal.net.MQTT;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MQTTClientTest {

    private final Server broker = new Server();
    private MqttClient peer;
    private MQTTClient client;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("cinema.mqtt");
        if (client != null) client.disConnectMqtt();
        if (peer != null && peer.isConnected()) peer.disconnect();
        broker.stopServer();
    }

    @Test
    public void operateMessageReachesTheBrokerAndTheReplyReachesTheListener() throws Exception {
        int port = freePort();
        startBroker(port);
        String url = "tcp://127.0.0.1:" + port;

        // The other side: it hears user 7's operate messages.
        BlockingQueue<String> atServer = new LinkedBlockingQueue<>();
        peer = new MqttClient(url, "peer", new MemoryPersistence());
        peer.connect();
        peer.subscribe("operate/up/7", (topic, message) -> atServer.add(new String(message.getPayload(), "UTF-8")));

        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        System.setProperty("cinema.mqtt", url);
        client = new MQTTClient(RunMode.PRODUCTION, "phone-1", "7");
        for (int i = 0; i < 100 && !MQTTClient.mqtt.isConnected(); i++) Thread.sleep(50);
        client.sendMqttMessage("{\"msg_type\":\"scan_login\"}", MQTT.message_type.OPERATE,
                new MQTTClient.MQTTReceiveListener() {
                    @Override
                    public void receiveMessage(String topic, MqttMessage message) {
                        heard.add(topic + " " + new String(message.getPayload()));
                    }

                    @Override
                    public void sendMessageSuccess(int messageId, MQTT.message_type type) {
                        heard.add("sent " + type + " " + (messageId > 0));
                    }
                });

        assertEquals("{\"msg_type\":\"scan_login\"}", atServer.poll(10, TimeUnit.SECONDS));
        assertEquals("sent OPERATE true", heard.poll(10, TimeUnit.SECONDS));
        peer.publish("operate/down/7", "{\"msg_type\":\"scan_login_success\"}".getBytes("UTF-8"), 1, false);
        assertEquals("operate/down/7 {\"msg_type\":\"scan_login_success\"}", heard.poll(10, TimeUnit.SECONDS));
        assertEquals("phone-1", MQTTClient.mqtt.getClientId());
    }

    @Test
    public void clientStartedBeforeTheBrokerIsUpConnectsOnceItIs() throws Exception {
        int port = freePort();
        System.setProperty("cinema.mqtt", "tcp://127.0.0.1:" + port);
        client = new MQTTClient(RunMode.PRODUCTION, "phone-1", "7");
        Thread.sleep(500);
        startBroker(port);

        for (int i = 0; i < 300 && !MQTTClient.mqtt.isConnected(); i++) Thread.sleep(50);
        assertTrue("never connected", MQTTClient.mqtt.isConnected());
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private void startBroker(int port) throws Exception {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        broker.startServer(new MemoryConfig(config));
    }
}
