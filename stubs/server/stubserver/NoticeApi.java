// Stands in for the app's backend API: each user's notices, unread counts and chat with other users.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Notices come from what other users do (replies, likes, follows) and from
 * StubBackend.sendNotice; chat messages from send_message and StubBackend.sendChat. New ones are
 * also published on the receiver's MQTT topic.
 */
public class NoticeApi implements StubBackend.Part {

    @Override
    public void register(Router r) {
        // the app calls these with the user id where RequestManager names "type"; pages count from 1
        r.get("/notice/get_notice_list/{user_id}/{page}/{size}", NoticeApi::contacts);
        r.get("/notice/get_user_message_list/{user_id}/{target_id}/{page}/{size}", NoticeApi::chat);
        r.post("/notice/send_message", NoticeApi::send);
        r.get("/notice/get_notify_summary/{user_id}", NoticeApi::summary);
        r.get("/notice/get_notify_summary/{user_id}/{type}/{page}/{size}", NoticeApi::notices);
        r.get("/notice/get_remind_list/{user_id}", NoticeApi::remind);
        r.post("/notice/delete_contact_user", NoticeApi::deleteContact);
        r.get("/notice/get_send_status/{sender_id}/{receiver_id}", NoticeApi::canSend);
    }

    /**
     * Adds a notice of type (PRAISE, COMMENT, SYSTEM, CUSTOM) for the user: what actorId did
     * (action) to what (resource: a review or film, with its text and app address).
     */
    static Map<String, Object> addNotice(State state, int userId, String type, int actorId, String action,
                                         String resourceTitle, String resourceContent, String resourceUri) {
        synchronized (state) {
            State.User u = state.user(userId);
            Map<String, Object> event = Reply.map("actionUserId", actorId, "actionContent", action,
                    "actionImages", new ArrayList<>(), "resourceTitle", resourceTitle, "resourceContent", resourceContent,
                    "resourceImages", new ArrayList<>(), "resourceType", type, "resourceUri", resourceUri);
            Map<String, Object> n = Reply.map("id", state.newId("n"), "notifyType", type, "notifyEvent", event,
                    "notifyTime", System.currentTimeMillis(), "actionTime", System.currentTimeMillis(), "read", false);
            if (u != null) {
                u.notices.add(n);
            }
            return n;
        }
    }

    static State.Message addMessage(State state, int from, int to, String content, String extra) {
        synchronized (state) {
            State.Message m = new State.Message();
            m.id = state.messages.size() + 1;
            m.sender = from;
            m.receiver = to;
            m.content = content;
            m.extra = extra;
            m.time = System.currentTimeMillis();
            state.messages.add(m);
            return m;
        }
    }

    static Map<String, Object> message(State.Message m) {
        return Reply.map("id", m.id, "senderId", m.sender, "receiverId", m.receiver, "content", m.content,
                "extra", m.extra, "messageTime", m.time, "messageStatus", m.read ? 1 : 0);
    }

    /** Marks the user's received chat messages (or notices of the receipt's kind) as read. */
    static void markRead(State state, int userId, String receipt) {
        synchronized (state) {
            if (receipt.equals("message_read_receipt")) {
                for (State.Message m : state.messages) {
                    if (m.receiver == userId) {
                        m.read = true;
                    }
                }
                return;
            }
            State.User u = state.user(userId);
            String type = receipt.startsWith("like_comment") ? "PRAISE" : receipt.startsWith("comment") ? "COMMENT"
                    : receipt.startsWith("customer") ? "CUSTOM" : "SYSTEM";
            for (Map<String, Object> n : u.notices) {
                if (type.equals(n.get("notifyType"))) {
                    n.put("read", true);
                }
            }
        }
    }

    static Object chatUser(Call c, int id, State.User me) {
        State.User u = c.state.user(id);
        return u == null ? Reply.map("user_id", id) : UserApi.info(c, u, me);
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
                int unread = row == null ? 0 : (Integer) row.get("unreadNum");
                if (m.receiver == me.id && !m.read) {
                    unread++;
                }
                byContact.put(other, Reply.map("contactUser", chatUser(c, other, me), "lastMsgContent", m.content,
                        "messageTime", m.time, "unreadNum", unread));
            }
        }
        List<Object> out = new ArrayList<>(byContact.values());
        java.util.Collections.reverse(out);
        return Reply.page(out, c.num(1, "page") - 1, c.num(20, "size"));
    }

    /**
     * The conversation with target_id a page at a time from the newest (page 1), each page oldest
     * first; reading it marks the received messages read.
     */
    static Object chat(Call c) {
        State.User me = c.requireUser();
        int other = c.num(0, "target_id");
        List<Object> out = new ArrayList<>();
        synchronized (c.state) {
            for (State.Message m : c.state.messages) {
                if ((m.sender == me.id && m.receiver == other) || (m.sender == other && m.receiver == me.id)) {
                    Map<String, Object> o = message(m);
                    o.put("sendUser", chatUser(c, m.sender, me));
                    out.add(o);
                    if (m.receiver == me.id) {
                        m.read = true;
                    }
                }
            }
        }
        java.util.Collections.reverse(out);
        List<Object> page = Reply.slice(out, c.num(1, "page") - 1, c.num(20, "size"));
        java.util.Collections.reverse(page);
        return Reply.ok(page);
    }

    static String sendRefusal(Call c, State.User me, int to) {
        State.User u = c.state.user(to);
        if (u == null) {
            return "No such user";
        }
        if (u.blacklist.contains(me.id) || me.blacklist.contains(to)) {
            return "You cannot message this user";
        }
        return null;
    }

    static Object send(Call c) {
        State.User me = c.requireUser();
        int to = c.num(0, "receiverId", "receiver_id");
        String refusal = sendRefusal(c, me, to);
        if (refusal != null) {
            return Reply.ok(Reply.map("code", "0001", "message", refusal, "content", null));
        }
        String text = c.str("", "content");
        State.Message m = addMessage(c.state, me.id, to, text, c.str("", "extra"));
        c.backend.broker().publish(MqttBroker.userTopic(to), MqttBroker.envelope("chat_message", message(m)));
        Map<String, Object> sent = message(m);
        sent.put("position", c.num(0, "position", "status"));
        return Reply.ok(Reply.map("code", "0000", "message", "sent", "content", sent));
    }

    /** Unread notices per kind. */
    static Object summary(Call c) {
        State.User me = c.requireUser();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (String type : new String[]{"PRAISE", "COMMENT", "SYSTEM", "CUSTOM"}) {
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

    /** The caller's notices of one kind, newest first, pages from 1; reading them marks them read. */
    @SuppressWarnings("unchecked")
    static Object notices(Call c) {
        State.User me = c.requireUser();
        String type = c.str("SYSTEM", "type");
        List<Object> out = new ArrayList<>();
        synchronized (c.state) {
            for (Map<String, Object> n : me.notices) {
                if (type.equals(n.get("notifyType"))) {
                    Map<String, Object> copy = new LinkedHashMap<>(n);
                    Map<String, Object> event = new LinkedHashMap<>((Map<String, Object>) n.get("notifyEvent"));
                    Object actor = chatUser(c, (Integer) event.get("actionUserId"), me);
                    event.put("actionUser", actor);
                    copy.put("notifyEvent", event);
                    copy.put("actionUser", actor);
                    copy.put("sendUser", actor);
                    out.add(0, copy);
                    n.put("read", true);
                }
            }
        }
        return Reply.page(out, c.num(1, "page") - 1, c.num(20, "size"));
    }

    static Object remind(Call c) {
        State.User me = c.requireUser();
        int notices = 0;
        int messages = 0;
        synchronized (c.state) {
            for (Map<String, Object> n : me.notices) {
                if (!(Boolean) n.get("read")) {
                    notices++;
                }
            }
            for (State.Message m : c.state.messages) {
                if (m.receiver == me.id && !m.read) {
                    messages++;
                }
            }
        }
        return Reply.ok(Reply.map("notice_count", notices, "message_count", messages, "total", notices + messages));
    }

    static Object deleteContact(Call c) {
        State.User me = c.requireUser();
        int other = c.num(0, "receiverId", "senderId");
        if (other == me.id) {
            other = c.num(0, "senderId");
        }
        int contact = other;
        synchronized (c.state) {
            c.state.messages.removeIf(m -> (m.sender == me.id && m.receiver == contact) || (m.sender == contact && m.receiver == me.id));
        }
        return Reply.ok(Reply.map("code", "0000", "message", "deleted"));
    }

    static Object canSend(Call c) {
        State.User me = c.requireUser();
        String refusal = sendRefusal(c, me, c.num(0, "receiver_id"));
        return Reply.ok(Reply.map("code", refusal == null ? "0000" : "0001", "message", refusal == null ? "" : refusal));
    }
}
