// Stands in for the account's TV app: answers the phone's cast messages on the screen topics as the TV would.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One TV app is signed in to every user of the state. A device-list request on "screen/up/U" is
 * answered on "screen/down/U" with a "my_screen_device" message naming the TV and the asking
 * phone; "start_tv_screen" aimed at that TV is answered with "go_screen_device_success", and the
 * TV then holds the film and position it was asked to play. A "scan_login" on "operate/up/U" naming
 * the TV (the code the phone scanned) signs the TV in as U, answered with "scan_login_success".
 */
public class TvApp {
    public static final String DEVICE_ID = "tv-app-1";
    public static final String DEVICE_NAME = "TV app (living room)";
    private static final String UP = "screen/up/";

    /** Phone device id that last asked for the list, per user. */
    private final Map<Integer, String> phones = new ConcurrentHashMap<>();
    /** What the TV plays, per user: movie id and position. */
    private final Map<Integer, long[]> playing = new ConcurrentHashMap<>();

    /** Answers a screen message; false when the message is not one for the TV. */
    public boolean answer(MqttBroker broker, State state, String topic, String payload) {
        if (topic == null || !topic.startsWith(UP)) {
            return false;
        }
        int userId = Integer.parseInt(topic.substring(UP.length()));
        if (state.user(userId) == null) {
            return true;
        }
        JsonObject msg = JsonParser.parseString(payload).getAsJsonObject();
        String type = msg.has("msg_type") ? msg.get("msg_type").getAsString() : "";
        JsonElement ce = msg.get("content");
        JsonObject content = ce == null ? new JsonObject()
                : ce.isJsonPrimitive() ? JsonParser.parseString(ce.getAsString()).getAsJsonObject() : ce.getAsJsonObject();
        String down = "screen/down/" + userId;
        if ("get_screen_device_list".equals(type)) {
            String phone = msg.has("device_id") ? msg.get("device_id").getAsString() : "";
            phones.put(userId, phone);
            broker.publish(down, reply("my_screen_device", device(userId, phone)));
        } else if ("start_tv_screen".equals(type)) {
            if (!content.has("device_id") || !DEVICE_ID.equals(content.get("device_id").getAsString())) {
                return true;
            }
            int movieId = num(content, "movie_id");
            playing.put(userId, new long[]{movieId, num(content, "play_length")});
            Map<String, Object> device = device(userId, phones.getOrDefault(userId, ""));
            device.put("movie_id", movieId);
            broker.publish(down, reply("go_screen_device_success", device));
        }
        return true;
    }

    /** Users the TV was signed in as by a scanned login code. */
    private final Set<Integer> scanned = ConcurrentHashMap.newKeySet();

    /** A phone (MQTT client phoneId) sends "scan_login" with the code it scanned on the TV; when the
     *  code names this TV, the TV signs in as that user and says so on "operate/down/U". */
    public void scanLogin(MqttBroker broker, State state, String phoneId, String topic, String payload) {
        if (topic == null || !topic.startsWith("operate/up/") || !payload.contains("\"scan_login\"")) {
            return;
        }
        int userId = Integer.parseInt(topic.substring("operate/up/".length()));
        JsonObject content = JsonParser.parseString(payload).getAsJsonObject().getAsJsonObject("content");
        if (state.user(userId) == null || content == null || !content.has("device_id")
                || !DEVICE_ID.equals(content.get("device_id").getAsString())) {
            return;
        }
        scanned.add(userId);
        broker.publish("operate/down/" + userId, reply("scan_login_success", device(userId, phoneId)));
    }

    public boolean signedInByScan(int userId) {
        return scanned.contains(userId);
    }

    /** Movie id and position the TV of this user was last asked to play, or null. */
    public long[] playing(int userId) {
        return playing.get(userId);
    }

    private static Map<String, Object> device(int userId, String phone) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("device_id", DEVICE_ID);
        d.put("device_name", DEVICE_NAME);
        d.put("user_id", userId);
        d.put("phone_device_id", phone);
        return d;
    }

    private static Map<String, Object> reply(String type, Object content) {
        Map<String, Object> m = MqttBroker.envelope(type, content);
        m.put("device_id", DEVICE_ID);
        return m;
    }

    private static int num(JsonObject o, String key) {
        try {
            return o.has(key) ? (int) Double.parseDouble(o.get(key).getAsString()) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
