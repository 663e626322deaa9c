// Stands in for the app's backend API: each user's notices, unread counts and chat with other users.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Notices come from what other users do (replies, likes, follows) and from
 * StubBackend.sendNotice; chat messages from send_message and StubBackend.sendChat. Each new one,
 * and each read receipt that changes something, is pushed to the users concerned on their MQTT
 * topic as the app's NoticeBean: {msg_code, content: {send_message_user_id,
 * receive_message_user_id, unread_message_number}}, the count being the user's unread notices and
 * messages. Answers are shaped as the app's notice beans; pages count from 1.
 */
public class NoticeApi implements StubBackend.Part {

    /** Notice kinds as the app names them, with the code of their push. */
    static final String[] TYPES = {"PRAISE", "COMMENT", "SYSTEM", "CUSTOM"};
    static final String P2P = "30004";
    static final String READ = "30006";
    /** get_send_status and send_message: sent/allowed, the caller blocked the other, the other blocked the caller. */
    static final String SENT = "0000";
    static final String BLOCKED_BY_ME = "1101";
    static final String BLOCKED_ME = "1102";

    @Override
    public void register(Router r) {
        // the app calls these with the user id where RequestManager names "type"
        r.get("/notice/get_notice_list/{user_id}/{page}/{size}", NoticeApi::contacts);
        r.get("/notice/get_user_message_list/{user_id}/{target_id}/{page}/{size}", NoticeApi::chat);
        r.post("/notice/send_message", NoticeApi::send);
        r.get("/notice/get_notify_summary/{user_id}", NoticeApi::summary);
        r.get("/notice/get_notify_summary/{user_id}/{type}/{page}/{size}", NoticeApi::notices);
        r.get("/notice/get_remind_list/{user_id}", NoticeApi::remind);
        r.post("/notice/delete_contact_user", NoticeApi::deleteContact);
        r.get("/notice/get_send_status/{sender_id}/{receiver_id}", NoticeApi::canSend);
    }

    static String code(String type) {
        switch (type) {
            case "SYSTEM":
                return "30001";
            case "COMMENT":
                return "30002";
            case "PRAISE":
                return "30003";
            default:
                return "30005";
        }
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * Adds a notice of type (PRAISE, COMMENT, SYSTEM, CUSTOM) for the user: what actorId did
     * (action) to what (resource: a review or film, with its text and app address); pushes it.
     */
    static Map<String, Object> addNotice(State state, int userId, String type, int actorId, String action,
                                         String resourceTitle, String resourceContent, String resourceUri) {
        synchronized (state) {
            State.User u = state.user(userId);
            long now = System.currentTimeMillis();
            Map<String, Object> event = Reply.map("actionUserId", actorId, "actionContent", action,
                    "actionImages", new ArrayList<>(), "actionTime", date(now), "resourceType",
                    resourceUri.startsWith("movie") ? "MOVIE" : "", "resourceUri", resourceUri,
                    "resourceTitle", resourceTitle, "resourceContent", resourceContent,
                    "resourceImages", new ArrayList<>());
            Map<String, Object> n = Reply.map("id", state.newId("n"), "notifyType", type, "notifyEvent", event,
                    "notifyTime", date(now), "read", false);
            if (u != null) {
                u.notices.add(n);
                push(state, userId, code(type), actorId, userId);
            }
            return n;
        }
    }

    /** Stores a message from one user to another (type e.g. TEXT) and pushes it to the receiver. */
    static State.Message addMessage(State state, int from, int to, String text, String type) {
        synchronized (state) {
            State.Message m = new State.Message();
            m.id = state.messages.size() + 1;
            m.sender = from;
            m.receiver = to;
            m.content = text;
            m.extra = type;
            m.time = System.currentTimeMillis();
            state.messages.add(m);
            push(state, to, P2P, from, to);
            return m;
        }
    }

    /** The user's unread notices and received unread messages. */
    static int[] unread(State state, int userId) {
        synchronized (state) {
            int notices = 0;
            int messages = 0;
            State.User u = state.user(userId);
            if (u != null) {
                for (Map<String, Object> n : u.notices) {
                    if (!(Boolean) n.get("read")) {
                        notices++;
                    }
                }
            }
            for (State.Message m : state.messages) {
                if (m.receiver == userId && !m.read) {
                    messages++;
                }
            }
            return new int[]{notices, messages};
        }
    }

    /** Publishes a NoticeBean to the user's topic (nothing while no broker runs). */
    static void push(State state, int userId, String msgCode, int sender, int receiver) {
        MqttBroker broker = state.broker;
        if (broker == null) {
            return;
        }
        int[] unread = unread(state, userId);
        broker.publish(MqttBroker.userTopic(userId), Reply.map("msg_code", msgCode, "content",
                Reply.map("send_message_user_id", String.valueOf(sender),
                        "receive_message_user_id", String.valueOf(receiver),
                        "unread_message_number", unread[0] + unread[1])));
    }

    /**
     * Applies a read receipt of the user: message_read_receipt marks what sender sent them read
     * (then both are told, code 30006); the other receipts mark the user's notices of their kind.
     */
    static void markRead(State state, int userId, String receipt, int sender) {
        synchronized (state) {
            boolean changed = false;
            if (receipt.equals("message_read_receipt")) {
                for (State.Message m : state.messages) {
                    if (m.receiver == userId && m.sender == sender && !m.read) {
                        m.read = true;
                        changed = true;
                    }
                }
                if (changed) {
                    push(state, sender, READ, sender, userId);
                    push(state, userId, READ, sender, userId);
                }
                return;
            }
            State.User u = state.user(userId);
            String type = receipt.startsWith("like_comment") ? "PRAISE" : receipt.startsWith("comment") ? "COMMENT"
                    : receipt.startsWith("customer") ? "CUSTOM" : "SYSTEM";
            for (Map<String, Object> n : u.notices) {
                if (type.equals(n.get("notifyType")) && !(Boolean) n.get("read")) {
                    n.put("read", true);
                    changed = true;
                }
            }
            if (changed) {
                push(state, userId, code(type), 0, userId);
            }
        }
    }

    /** A user as the app's ChatUser. */
    static Map<String, Object> chatUser(Call c, int id) {
        State.User u = c.state.user(id);
        return Reply.map("user_id", id, "user_nickname", u == null ? "" : u.nickname,
                "user_photo", u == null || u.photo == null ? "" : u.photo,
                "user_gender", u == null ? "" : u.gender, "user_seed_int", 0);
    }

    /** The people the caller chatted with, latest conversation first, with the last message and unread count. */
    static Object contacts(Call c) {
        State.User me = c.requireUser();
        Map<Integer, Map<String, Object>> byContact = new LinkedHashMap<>();
        synchronized (c.state) {
            for (State.Message m : c.state.messages) {
                if (m.sender != me.id && m.receiver != me.id) {
                    continue;
                }
                int other = m.sender == me.id ? m.receiver : m.sender;
                Map<String, Object> row = byContact.remove(other);
                int unread = row == null ? 0 : Integer.parseInt((String) row.get("unreadNum"));
                if (m.receiver == me.id && !m.read) {
                    unread++;
                }
                byContact.put(other, Reply.map("contactUser", chatUser(c, other), "lastMsgContent", m.content,
                        "unreadNum", String.valueOf(unread)));
            }
        }
        List<Object> out = new ArrayList<>(byContact.values());
        Collections.reverse(out);
        return Reply.page(out, c.num(1, "page") - 1, c.num(20, "size"));
    }

    /** The conversation with target_id a page at a time from the newest (page 1), each page oldest first. */
    static Object chat(Call c) {
        State.User me = c.requireUser();
        int other = c.num(0, "target_id");
        List<Object> out = new ArrayList<>();
        synchronized (c.state) {
            for (State.Message m : c.state.messages) {
                if ((m.sender == me.id && m.receiver == other) || (m.sender == other && m.receiver == me.id)) {
                    boolean mine = m.sender == me.id;
                    out.add(Reply.map("content", Reply.map("resourceType", m.extra, "resourceContent", m.content),
                            "sendUser", chatUser(c, m.sender), "receiveUser", chatUser(c, m.receiver),
                            "messageTime", m.time, "itemType", mine ? 1 : -1, "messageStatus", m.read ? 3 : 1));
                }
            }
        }
        Collections.reverse(out);
        List<Object> page = Reply.slice(out, c.num(1, "page") - 1, c.num(20, "size"));
        Collections.reverse(page);
        return Reply.ok(page);
    }

    /** SENT, or why the caller may not message the user. */
    static String sendStatus(Call c, State.User me, int to) {
        State.User u = UserApi.other(c, to);
        synchronized (c.state) {
            if (me.blacklist.contains(to)) {
                return BLOCKED_BY_ME;
            }
            return u.blacklist.contains(me.id) ? BLOCKED_ME : SENT;
        }
    }

    /**
     * The app sends the message body ({resource_type, resource_content}) as JSON in one of its
     * two fields and the list position as status; the answer carries the position back.
     */
    static Object send(Call c) {
        State.User me = c.requireUser();
        int to = c.num(0, "receiverId");
        Map<String, Object> position = Reply.map("position", c.num(0, "status"));
        String status = sendStatus(c, me, to);
        if (!status.equals(SENT)) {
            return Reply.ok(Reply.map("code", status, "content", position));
        }
        JsonObject body = body(c.str("", "extra"));
        if (body == null) {
            body = body(c.str("", "content"));
        }
        String text = body == null ? c.str("", "content") : str(body, "resource_content");
        String type = body == null ? "TEXT" : str(body, "resource_type");
        if (text.trim().isEmpty()) {
            throw new Call.Refused("40001", "Write something first");
        }
        addMessage(c.state, me.id, to, text, type.isEmpty() ? "TEXT" : type);
        return Reply.ok(Reply.map("code", SENT, "content", position));
    }

    private static JsonObject body(String field) {
        if (!field.trim().startsWith("{")) {
            return null;
        }
        try {
            JsonObject o = JsonParser.parseString(field).getAsJsonObject();
            return o.has("resource_content") ? o : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Unread notices per kind. */
    static Object summary(Call c) {
        State.User me = c.requireUser();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (String type : TYPES) {
            unread.put(type, 0);
        }
        synchronized (c.state) {
            for (Map<String, Object> n : me.notices) {
                if (!(Boolean) n.get("read")) {
                    unread.merge((String) n.get("notifyType"), 1, Integer::sum);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : unread.entrySet()) {
            out.add(Reply.map("notifyType", e.getKey(), "unreadNum", e.getValue()));
        }
        return Reply.ok(out);
    }

    /** The caller's notices of one kind, newest first; the app marks them read by its receipt. */
    @SuppressWarnings("unchecked")
    static Object notices(Call c) {
        State.User me = c.requireUser();
        String type = c.str("SYSTEM", "type");
        List<Object> out = new ArrayList<>();
        synchronized (c.state) {
            for (Map<String, Object> n : me.notices) {
                if (type.equals(n.get("notifyType"))) {
                    Map<String, Object> event = new LinkedHashMap<>((Map<String, Object>) n.get("notifyEvent"));
                    int actor = (Integer) event.remove("actionUserId");
                    event.put("actionUser", actor == 0 ? null : chatUser(c, actor));
                    out.add(0, Reply.map("notifyTime", n.get("notifyTime"), "notifyEvent", event));
                }
            }
        }
        return Reply.page(out, c.num(1, "page") - 1, c.num(20, "size"));
    }

    static Object remind(Call c) {
        State.User me = c.requireUser();
        int[] unread = unread(c.state, me.id);
        return Reply.ok(Reply.map("notice_count", unread[0], "message_count", unread[1], "total", unread[0] + unread[1]));
    }

    /** Drops the conversation between the caller and the other of receiverId / senderId. */
    static Object deleteContact(Call c) {
        State.User me = c.requireUser();
        int other = c.num(0, "receiverId");
        if (other == me.id) {
            other = c.num(0, "senderId");
        }
        int contact = other;
        synchronized (c.state) {
            c.state.messages.removeIf(m -> (m.sender == me.id && m.receiver == contact) || (m.sender == contact && m.receiver == me.id));
        }
        return Reply.ok(null);
    }

    static Object canSend(Call c) {
        State.User me = c.requireUser();
        return Reply.ok(Reply.map("code", sendStatus(c, me, c.num(0, "receiver_id"))));
    }
}
