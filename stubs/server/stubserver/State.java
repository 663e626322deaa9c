// Stands in for the app's backend API: what the server remembers (users, sessions, codes, records, comments, messages).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

/** In-memory state; every method locks the whole state, which is plenty for one app at a time. */
public class State {

    public static class User {
        public int id;
        public String phone;
        public String nickname;
        public String gender = "1";
        public String birthday = "";
        public String photo;
        public String session;
        /** Only tests set this, through StubBackend.setPaidForTest. */
        public boolean paid;
        /** The day (yyyy-MM-dd) setPaidForTest made the user paid. */
        public String paidSince;
        public final Map<Integer, Long> favourites = new LinkedHashMap<>();
        public final Map<Integer, Map<String, Object>> history = new LinkedHashMap<>();
        public final Set<Integer> reservations = new LinkedHashSet<>();
        public final Map<Integer, Integer> movieLikes = new HashMap<>();
        public final Set<Integer> follows = new LinkedHashSet<>();
        public final Set<Integer> blacklist = new LinkedHashSet<>();
        public final Map<String, Integer> settings = new HashMap<>();
        /** Seeds earned, one row each (UserCentre.earn); the films whose first play earned some. */
        public final List<Map<String, Object>> seedLog = new ArrayList<>();
        public final Set<Integer> seededFilms = new LinkedHashSet<>();
        /** Days (yyyy-MM-dd) the user signed in on. */
        public final Set<String> loginDays = new LinkedHashSet<>();
        public final List<Map<String, Object>> payments = new ArrayList<>();
        public final List<Map<String, Object>> notices = new ArrayList<>();
    }

    public static class Reply {
        public String id;
        public String commentId;
        public int userId;
        public String text;
        public long time;
        public final Set<Integer> likes = new LinkedHashSet<>();
        public int informs;
    }

    public static class Comment {
        public String id;
        public int userId;
        public int movieId;
        public String text;
        public long time;
        public int seedLikes;
        public int shares;
        public int informs;
        public List<String> images = new ArrayList<>();
        public final Set<Integer> likes = new LinkedHashSet<>();
        public final List<Reply> replies = new ArrayList<>();

        public int likeCount() {
            return seedLikes + likes.size();
        }
    }

    public static class Message {
        public long id;
        public int sender;
        public int receiver;
        public String content;
        public String extra;
        public long time;
        public boolean read;
    }

    /** Where notices are pushed; set while the backend's broker runs. */
    public volatile MqttBroker broker;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> wishes = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final Map<Integer, Integer> shortVideoPlays = new HashMap<>();
    /** Uploaded files (review pictures, profile photos) by their name under /media/. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final AtomicInteger nextUser = new AtomicInteger(10001);
    private final AtomicInteger nextId = new AtomicInteger(1);

    public String newId(String prefix) {
        return prefix + nextId.getAndIncrement();
    }

    /** A title a user wants to watch (add_movie_wish). */
    public synchronized void addWish(String title) {
        wishes.add(title);
    }

    public synchronized List<String> wishes() {
        return new ArrayList<>(wishes);
    }

    /** Keeps the bytes, served as /media/NAME, under a new name made from the prefix; returns the name. */
    public synchronized String upload(String prefix, byte[] bytes) {
        String name = newId(prefix) + ".png";
        uploads.put(name, bytes);
        return name;
    }

    public synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    /** A fresh six-digit code for the phone, kept until a sign-in uses it. */
    public synchronized String makeCode(String phone) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The user of that phone with a new session, or null when the code is not the one sent. */
    public synchronized User signIn(String phone, String code) {
        String expected = codes.get(phone);
        if (expected == null || !expected.equals(code)) {
            return null;
        }
        codes.remove(phone);
        User u = byPhone(phone);
        if (u == null) {
            u = addUser(nextUser.getAndIncrement(), phone, "User" + phone.substring(Math.max(0, phone.length() - 4)));
        }
        u.session = newSession();
        return u;
    }

    public String newSession() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public synchronized User addUser(int id, String phone, String nickname) {
        User u = new User();
        u.id = id;
        u.phone = phone;
        u.nickname = nickname;
        users.put(id, u);
        return u;
    }

    public synchronized User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User userBySession(String session) {
        if (session == null || session.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (session.equals(u.session)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Comment comment(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public synchronized Reply reply(String id) {
        for (Comment c : comments) {
            for (Reply r : c.replies) {
                if (r.id.equals(id)) {
                    return r;
                }
            }
        }
        return null;
    }

    public synchronized int followers(int userId) {
        int n = 0;
        for (User u : users.values()) {
            if (u.follows.contains(userId)) {
                n++;
            }
        }
        return n;
    }
}
