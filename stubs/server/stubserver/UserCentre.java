// Stands in for the app's backend API: a user's seeds, level, medals and privacy switches, computed from what the user did.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Seeds: a posted review earns REVIEW_SEEDS, the first play of a film WATCH_SEEDS; each earning is
 * one ledger row. Level n (1..LEVELS) needs (n - 1) * DAYS_PER_LEVEL sign-in days and
 * (n - 1) * HOURS_PER_LEVEL hours played. Medals are steps of reviews written, films played and fans.
 * Privacy: "collection", "history" and "like" are shown to others only while their switch is 1.
 */
public class UserCentre implements StubBackend.Part {

    static final int REVIEW_SEEDS = 10;
    static final int WATCH_SEEDS = 2;
    static final int LEVELS = 9;
    static final int DAYS_PER_LEVEL = 3;
    static final int HOURS_PER_LEVEL = 5;

    @Override
    public void register(Router r) {
        r.get("/user/get_user_seed/{user_id}", c -> Reply.ok(seeds(c.requireUser())));
        r.get("/user/get_user_seed_inc/{user_id}", UserCentre::seedsByDay);
        r.get("/user/get_user_seed_list/{user_id}/{page}/{size}", UserCentre::ledger);
        r.get("/user/get_user_level/{user_id}", UserCentre::level);
        r.get("/medal/get_all_medal/{user_id}", c -> Reply.ok(medals(c, UserApi.other(c, c.num(0, "user_id")))));
        r.get("/user/get_user_setting/{user_id}", c -> Reply.ok(settings(c.requireUser())));
        r.post("/user/add_or_remove_user_setting", c -> {
            State.User u = c.requireUser();
            String key = c.str("", "key");
            if (!key.equals("collection") && !key.equals("history") && !key.equals("like")) {
                throw new Call.Refused("10005", "No such setting: " + key);
            }
            synchronized (c.state) {
                u.settings.put(key, c.num(0, "status"));
            }
            return Reply.ok(settings(u));
        });
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** Adds a ledger row; detail is the review a review row points at, or null. */
    static void earn(State.User u, String type, int seeds, State.Comment detail) {
        Map<String, Object> row = Reply.map("businessType", type, "seedNum", seeds,
                "businessDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()),
                "day", today());
        if (detail != null) {
            row.put("commentId", detail.id);
            row.put("movieId", detail.movieId);
        }
        u.seedLog.add(row);
    }

    /** Called when a film enters the user's play history; only its first play earns seeds. */
    static void played(State.User u, int movieId) {
        if (u.seededFilms.add(movieId)) {
            earn(u, "Watched a film", WATCH_SEEDS, null);
        }
    }

    static int seeds(State.User u) {
        int n = 0;
        for (Map<String, Object> row : u.seedLog) {
            n += (Integer) row.get("seedNum");
        }
        return n;
    }

    /** The last seven days, oldest first, with what was earned on each. */
    static Object seedsByDay(Call c) {
        State.User u = c.requireUser();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (c.state) {
            for (int i = 6; i >= 0; i--) {
                String d = day.format(new Date(now - i * 86400000L));
                int sum = 0;
                for (Map<String, Object> row : u.seedLog) {
                    if (d.equals(row.get("day"))) {
                        sum += (Integer) row.get("seedNum");
                    }
                }
                out.add(Reply.map("businessDate", d.substring(5), "seedNum", sum));
            }
        }
        return Reply.ok(out);
    }

    /** The caller's ledger, newest first; a review row carries the review while it exists. */
    static Object ledger(Call c) {
        State.User u = c.requireUser();
        List<Object> out = new ArrayList<>();
        synchronized (c.state) {
            for (Map<String, Object> row : u.seedLog) {
                Map<String, Object> o = Reply.map("businessType", row.get("businessType"),
                        "businessDate", row.get("businessDate"), "seedNum", "+" + row.get("seedNum"));
                if (row.containsKey("commentId")) {
                    State.Comment cm = c.state.comment((String) row.get("commentId"));
                    o.put("businessDetail", Reply.map("_id", row.get("commentId"), "movieId", row.get("movieId"),
                            "userId", u.id, "commentContent", cm == null ? "" : cm.text));
                }
                out.add(o);
            }
        }
        Collections.reverse(out);
        return Reply.page(out, c.num(0, "page"), c.num(20, "size"));
    }

    static long playedMillis(State.User u) {
        long ms = 0;
        for (Map<String, Object> h : u.history.values()) {
            Object v = h.get("play_length");
            if (v instanceof Number) {
                ms += ((Number) v).longValue();
            }
        }
        return ms;
    }

    static int levelOf(State.User u) {
        int days = u.loginDays.size();
        long hours = playedMillis(u) / 3600000L;
        int level = 1;
        while (level < LEVELS && days >= level * DAYS_PER_LEVEL && hours >= (long) level * HOURS_PER_LEVEL) {
            level++;
        }
        return level;
    }

    static Object level(Call c) {
        State.User u = UserApi.other(c, c.num(0, "user_id"));
        int days = u.loginDays.size();
        double hours = playedMillis(u) / 3600000.0;
        int level = levelOf(u);
        List<Object> next = new ArrayList<>();
        for (int n = level + 1; n <= LEVELS; n++) {
            int needDays = (n - 1) * DAYS_PER_LEVEL;
            int needHours = (n - 1) * HOURS_PER_LEVEL;
            float dayPart = Math.min(1f, days / (float) needDays);
            float hourPart = (float) Math.min(1.0, hours / needHours);
            next.add(Reply.map("level", n, "nowLevel", "LV" + n, "levelName", levelName(n),
                    "countLoginday", days, "movieTime", (int) hours,
                    "loginDays", Math.max(0, needDays - days), "watchHours", (int) Math.max(0, Math.ceil(needHours - hours)),
                    "loginDaysProportion", dayPart, "watchHoursProportion", hourPart,
                    "levelProportion", Math.min(dayPart, hourPart)));
        }
        float toNext = next.isEmpty() ? 0f : (Float) ((Map<?, ?>) next.get(0)).get("levelProportion");
        return Reply.ok(Reply.map("user_photo", u.photo == null ? "" : u.photo, "user_seed_int", seeds(u),
                "user_level_str", "LV" + level, "total_level_str", String.valueOf(LEVELS),
                "user_now_level_str", String.valueOf(level), "user_level_progress_str", level + toNext,
                "user_all_next_level", next));
    }

    static String levelName(int n) {
        String[] names = {"Newcomer", "Viewer", "Regular", "Film fan", "Buff", "Critic", "Connoisseur", "Expert", "Master"};
        return names[Math.min(names.length, n) - 1];
    }

    /** Medal groups: each step is got once the user's count reaches it. */
    static Map<String, Object> medals(Call c, State.User u) {
        int reviews = 0;
        synchronized (c.state) {
            for (State.Comment cm : c.state.comments) {
                if (cm.userId == u.id) {
                    reviews++;
                }
            }
        }
        int[][] steps = {{1, 5, 20}, {1, 10, 50}, {1, 10, 100}};
        String[] groups = {"Reviews", "Films played", "Fans"};
        String[] keys = {"comment", "play", "fans"};
        int[] counts = {reviews, u.seededFilms.size(), c.state.followers(u.id)};
        List<Object> out = new ArrayList<>();
        int got = 0;
        for (int g = 0; g < groups.length; g++) {
            List<Object> items = new ArrayList<>();
            int groupGot = 0;
            for (int step : steps[g]) {
                boolean has = counts[g] >= step;
                groupGot += has ? 1 : 0;
                items.add(Reply.map("collectionKey", keys[g], "hasCount", String.valueOf(counts[g]),
                        "honorName", groups[g] + " " + step, "honorImg", medalImage(c, keys[g], step),
                        "honorType", keys[g], "honorConditions", step + " " + groups[g].toLowerCase(Locale.ROOT),
                        "get", has, "honorMatch", String.valueOf(step), "honorUri", ""));
            }
            got += groupGot;
            out.add(Reply.map("medalCatgName", groups[g], "medalCatgType", keys[g], "medalCatgPic", medalImage(c, keys[g], 0),
                    "medalList", items, "movieHonorsCount", String.valueOf(groupGot),
                    "movieHonorsTotal", String.valueOf(steps[g].length)));
        }
        return Reply.map("honorsCount", String.valueOf(got), "medalCatgEntityList", out);
    }

    static String medalImage(Call c, String key, int step) {
        return c.backend.baseUrl() + "/media/poster.png?medal=" + key + step;
    }

    /** The medals got, as the profile lists them. */
    static List<Object> medalsGot(Call c, State.User u) {
        List<Object> out = new ArrayList<>();
        for (Object group : (List<?>) medals(c, u).get("medalCatgEntityList")) {
            for (Object item : (List<?>) ((Map<?, ?>) group).get("medalList")) {
                Map<?, ?> m = (Map<?, ?>) item;
                if (Boolean.TRUE.equals(m.get("get"))) {
                    out.add(Reply.map("honorName", m.get("honorName"), "honorImg", m.get("honorImg"),
                            "honorType", m.get("honorType"), "honorConditions", m.get("honorConditions"), "get", true));
                }
            }
        }
        return out;
    }

    static Map<String, Object> settings(State.User u) {
        return Reply.map("collection_status", setting(u, "collection"), "history_status", setting(u, "history"),
                "like_status", setting(u, "like"));
    }

    static int setting(State.User u, String key) {
        Integer v = u.settings.get(key);
        return v == null ? 0 : v;
    }

    /** Whether the viewer may see that list of the owner's. */
    static boolean shown(State.User owner, State.User viewer, String key) {
        return viewer != null && viewer.id == owner.id || setting(owner, key) == 1;
    }

    /**
     * The films on a user's page: "user" gives each list the owner lets the viewer see with its
     * first page; "like", "collection" or "play_record" gives a further page of that one list.
     */
    static Object userFilms(Call c, int ownerId, String next) {
        State.User owner = UserApi.other(c, ownerId);
        State.User viewer = c.user();
        String[][] lists = {{"like", "like", "Liked films"}, {"collection", "collection", "Favourites"},
                {"play_record", "history", "Play history"}};
        List<Object> out = new ArrayList<>();
        for (String[] l : lists) {
            if (!(next.equals("user") || next.equals(l[0])) || !shown(owner, viewer, l[1])) {
                continue;
            }
            List<Integer> ids = new ArrayList<>();
            synchronized (c.state) {
                if (l[0].equals("like")) {
                    for (Map.Entry<Integer, Integer> e : owner.movieLikes.entrySet()) {
                        if (e.getValue() == 1) {
                            ids.add(e.getKey());
                        }
                    }
                } else {
                    ids.addAll(l[0].equals("collection") ? owner.favourites.keySet() : owner.history.keySet());
                }
            }
            Collections.reverse(ids);
            List<Object> films = new ArrayList<>();
            for (Integer id : Reply.slice(ids, next.equals("user") ? 0 : c.num(0, "page"), c.num(20, "size"))) {
                Catalogue.Movie m = c.catalogue.movie(id);
                if (m != null) {
                    films.add(c.catalogue.summary(m));
                }
            }
            if (next.equals("user") && films.isEmpty()) {
                continue;
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("category_id", l[0]);
            group.put("category_name", l[2]);
            group.put("category_type", 1);
            group.put("classification_type", 0);
            group.put("contents", films);
            out.add(group);
        }
        return Reply.ok(out);
    }
}
