// Stands in for the app's backend API: each user's play history, favourites and liked films.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The same records change through these endpoints and through the MQTT operate messages. */
public class RecordApi implements StubBackend.Part {

    @Override
    public void register(Router r) {
        r.post("/user/user_movie_play_record", RecordApi::addHistory);
        r.get("/user/user_movie_play_record/{user_id}/{page}/{size}", c -> Reply.page(historyList(c, c.user()), c.num(0, "page"), c.num(50, "size")));
        r.delete("/user/user_movie_play_record", c -> {
            State.User u = c.requireUser();
            synchronized (c.state) {
                u.history.remove(c.num(0, "movie_id"));
            }
            return Reply.ok("deleted");
        });
        r.delete("/user/user_movie_play_record/{user_id}/delete_all", c -> {
            State.User u = c.requireUser();
            synchronized (c.state) {
                u.history.clear();
            }
            return Reply.ok("deleted");
        });
        r.post("/user/user_movie_favorite", c -> {
            State.User u = c.requireUser();
            int movie = c.catalogue.require(c.num(0, "movie_id")).id;
            synchronized (c.state) {
                setFavourite(u, movie, c.num(1, "state") != 0);
            }
            return Reply.ok(u.favourites.containsKey(movie) ? "saved" : "removed");
        });
        r.get("/user/user_movie_favorite/{user_id}/{page}/{size}", c -> Reply.page(favouriteList(c, c.user()), c.num(0, "page"), c.num(100, "size")));
        r.delete("/user/user_movie_favorite", c -> {
            State.User u = c.requireUser();
            synchronized (c.state) {
                setFavourite(u, c.num(0, "movie_id"), false);
            }
            return Reply.ok("removed");
        });
        r.delete("/user/user_movie_favorite/{user_id}/delete_all", c -> {
            State.User u = c.requireUser();
            synchronized (c.state) {
                u.favourites.clear();
            }
            return Reply.ok("removed");
        });
        r.post("/user/user_movie_like", c -> {
            State.User u = c.requireUser();
            int movie = c.catalogue.require(c.num(0, "movie_id")).id;
            synchronized (c.state) {
                u.movieLikes.put(movie, c.num(1, "state"));
            }
            return Reply.ok(String.valueOf(likes(c, movie)));
        });
        r.get("/movie/get_like_movie_list/{user_id}/{page}/{size}", RecordApi::liked);
    }

    static void setFavourite(State.User u, int movieId, boolean on) {
        if (on) {
            u.favourites.put(movieId, System.currentTimeMillis());
        } else {
            u.favourites.remove(movieId);
        }
    }

    /** Remembers where the user got to in a film or episode; the newest record comes first in lists. */
    static void record(Catalogue cat, State.User u, int movieId, int seasonIndex, int episodeIndex, long playLength,
                       int seasonId, int episodeId) {
        Catalogue.Movie m = cat.require(movieId);
        Map<String, Object> h = cat.summary(m);
        h.put("user_id", u.id);
        h.put("play_length", playLength);
        h.put("movie_season_index", seasonIndex);
        h.put("movie_season_series_index", episodeIndex);
        h.put("movie_season_id", seasonId);
        h.put("movie_season_series_id", episodeId);
        h.put("movie_season_index_str", "第" + seasonIndex + "季");
        h.put("movie_season_series_index_str", "第" + episodeIndex + "集");
        h.put("movie_season_is_show", m.isSeries() ? 1 : 0);
        h.put("play_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        h.put("time", System.nanoTime());
        u.history.remove(movieId);
        u.history.put(movieId, h);
        UserCentre.played(u, movieId);
    }

    static Object addHistory(Call c) {
        State.User u = c.requireUser();
        synchronized (c.state) {
            record(c.catalogue, u, c.num(0, "movie_id"), c.num(0, "movie_season_index"),
                    c.num(0, "movie_season_series_index"), c.num(0, "play_length"), c.num(0, "movie_season_id"),
                    c.num(0, "movie_season_series_id"));
        }
        return Reply.ok("saved");
    }

    static List<Object> historyList(Call c, State.User u) {
        List<Object> out = new ArrayList<>();
        if (u != null) {
            synchronized (c.state) {
                out.addAll(u.history.values());
            }
            Collections.reverse(out);
        }
        return out;
    }

    static List<Object> favouriteList(Call c, State.User u) {
        List<Object> out = new ArrayList<>();
        if (u != null) {
            synchronized (c.state) {
                for (Integer id : u.favourites.keySet()) {
                    Catalogue.Movie m = c.catalogue.movie(id);
                    if (m != null) {
                        out.add(c.catalogue.summary(m));
                    }
                }
            }
            Collections.reverse(out);
        }
        return out;
    }

    static int likes(Call c, int movieId) {
        int n = 0;
        for (State.User u : c.state.users()) {
            if (u.movieLikes.getOrDefault(movieId, 0) == 1) {
                n++;
            }
        }
        return n;
    }

    static Object liked(Call c) {
        State.User u = c.requireUser();
        List<Object> out = new ArrayList<>();
        synchronized (c.state) {
            for (Map.Entry<Integer, Integer> e : u.movieLikes.entrySet()) {
                Catalogue.Movie m = c.catalogue.movie(e.getKey());
                if (m != null && e.getValue() == 1) {
                    Map<String, Object> o = c.catalogue.summary(m);
                    o.put("like_count", likes(c, m.id));
                    out.add(o);
                }
            }
        }
        return Reply.page(out, c.num(0, "page"), c.num(20, "size"));
    }
}
