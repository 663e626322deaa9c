// Stands in for the app's MQTT server: a moquette broker in the same process whose operate messages change the state.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The app sends its operate messages ({msg_type, device_id, timestamp, content}, see the app's
 * MqttMessageFormat) on whatever topic its client uses; the broker hands every published message
 * to {@link #apply}, which changes the state as the matching HTTP endpoint would. Notices (new
 * ones, chat messages, read changes) go out on {@link #userTopic}.
 */
public class MqttBroker {

    private final StubBackend backend;
    private final Server server = new Server();
    public final TvApp tv = new TvApp();
    private int port;

    MqttBroker(StubBackend backend) {
        this.backend = backend;
    }

    /** The topic a user's notices (new ones, chat messages, read changes) are pushed on. */
    public static String userTopic(int userId) {
        return "notice/down/" + userId;
    }

    public static Map<String, Object> envelope(String msgType, Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg_type", msgType);
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("content", content);
        return m;
    }

    void start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("netty.epoll", "false");
        server.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "stub-server";
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                try {
                    String payload = msg.getPayload().toString(StandardCharsets.UTF_8);
                    tv.scanLogin(MqttBroker.this, backend.state(), msg.getClientID(), msg.getTopicName(), payload);
                    apply(msg.getTopicName(), payload);
                } catch (RuntimeException e) {
                    StubBackend.log("MQTT message not applied: " + e);
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                StubBackend.log("MQTT: " + error);
            }
        }));
    }

    void stop() {
        server.stopServer();
    }

    /** Ends every client's connection, as a lost network does; the clients may connect again. */
    public void dropClients() {
        for (ClientDescriptor client : server.listConnectedClients()) {
            server.disconnectClient(client.getClientID());
        }
    }

    public String url() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Publishes a JSON message to the app's subscribers of the topic. */
    public void publish(String topic, Object message) {
        byte[] bytes = StubBackend.json(message).getBytes(StandardCharsets.UTF_8);
        MqttPublishMessage m = new MqttPublishMessage(
                new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_LEAST_ONCE, false, 0),
                new MqttPublishVariableHeader(topic, 1), Unpooled.wrappedBuffer(bytes));
        server.internalPublish(m, "stub-server");
    }

    /** Applies one operate message to the state. */
    public void apply(String topic, String payload) {
        if (payload == null || !payload.trim().startsWith("{") || topic.startsWith("notice/down/")) {
            return;
        }
        if (tv.answer(this, backend.state(), topic, payload)) return;
        JsonObject msg = JsonParser.parseString(payload).getAsJsonObject();
        String type = msg.has("msg_type") ? msg.get("msg_type").getAsString() : "";
        JsonElement ce = msg.get("content");
        JsonObject content;
        if (ce != null && ce.isJsonPrimitive()) {
            content = JsonParser.parseString(ce.getAsString()).getAsJsonObject();
        } else if (ce != null && ce.isJsonObject()) {
            content = ce.getAsJsonObject();
        } else {
            content = new JsonObject();
        }
        State state = backend.state();
        State.User user = state.user(num(content, "user_id", num(content, "receive_message_user_id", 0)));
        StubBackend.log("MQTT " + topic + " " + type + (user == null ? " (no such user)" : " from user " + user.id));
        if (user == null) {
            return;
        }
        int movieId = num(content, "movie_id", 0);
        int st = num(content, "state", 1);
        synchronized (state) {
            switch (type) {
                case "collection_movie":
                    RecordApi.setFavourite(user, movieId, st != 0);
                    break;
                case "delete_all_collection_movie":
                    user.favourites.clear();
                    break;
                case "play_record":
                    RecordApi.record(backend.catalogue(), user, movieId, num(content, "movie_season_index", 0),
                            num(content, "movie_seasonSeries_index", num(content, "movie_season_series_index", 0)),
                            num(content, "play_length", 0), num(content, "movie_season_id", 0),
                            num(content, "movie_season_series_id", 0));
                    break;
                case "delete_play_record":
                    user.history.remove(movieId);
                    break;
                case "delete_all_play_record":
                    user.history.clear();
                    break;
                case "like_movie":
                    if (content.has("movie_comment_id")) {
                        CommentApi.like(state, user, str(content, "movie_comment_id"), null, st != 0);
                    } else if (content.has("comment_reply_id")) {
                        CommentApi.like(state, user, null, str(content, "comment_reply_id"), st != 0);
                    } else {
                        user.movieLikes.put(movieId, st);
                    }
                    break;
                case "message_read_receipt":
                case "customer_message_read_receipt":
                case "system_message_read_receipt":
                case "comment_message_read_receipt":
                case "like_comment_message_read_receipt":
                    NoticeApi.markRead(state, user.id, type, num(content, "send_message_user_id", 0));
                    break;
                default:
                    break;
            }
        }
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return o.has(key) ? (int) Double.parseDouble(o.get(key).getAsString()) : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }
}
