// Stands in for the app's backend API: a film's details, seasons, play and download addresses and recommendations.
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Play and download addresses point at the small media file this server serves. A film marked
 * vip in the catalogue answers "99999" (needs membership) unless a test made the caller paid.
 */
public class MovieApi implements StubBackend.Part {

    @Override
    public void register(Router r) {
        r.get("/movie/get_movie/{viewer}/{movie_id}/{season_id}", MovieApi::detail);
        r.get("/movie/get_movie_season/{movie_id}", MovieApi::season);
        r.get("/movie/get_movie_url/{movie_id}", MovieApi::playUrl);
        r.post("/movie/get_download_url", MovieApi::downloadUrl);
        r.get("/movie/get_basic_movie_info/{movie_id}", c -> {
            Catalogue.Movie m = c.catalogue.require(c.num(0, "movie_id"));
            return Reply.ok(c.catalogue.summary(m));
        });
        r.get("/movie/get_movie_recommend/{viewer}/{movie_id}", c -> Reply.ok(c.catalogue.summaries(related(c))));
        r.get("/movie/get_play_end_recommend_movies/{viewer}/{movie_id}", c -> {
            List<Object> out = new ArrayList<>();
            for (Catalogue.Movie m : related(c)) {
                out.add(details(c, m, c.user()));
            }
            return Reply.ok(out);
        });
        r.get("/movie/get_movie_list_by_actor/{actor_id}", MovieApi::byActor);
        r.get("/movie/get_choose_content_movie_page/{director}/{next}/{page}/{size}", MovieApi::chooseForComment);
    }

    /** The episode an id names: a film (season 0, episode 0) or a series episode (season id * 100 + number). */
    static int[] episode(Catalogue c, int id) {
        Catalogue.Movie m = c.movie(id);
        if (m != null) {
            return m.isSeries() ? new int[]{m.id, 1, 1} : new int[]{m.id, 0, 0};
        }
        for (Catalogue.Movie s : c.all()) {
            for (Catalogue.Season season : s.seasons) {
                if (season.id == id) {
                    return new int[]{s.id, season.index, 1};
                }
                if (id / 100 == season.id && id % 100 >= 1 && id % 100 <= season.episodes) {
                    return new int[]{s.id, season.index, id % 100};
                }
            }
        }
        throw new Call.Refused("40004", "No such film: " + id);
    }

    static void checkMembership(Call c, Catalogue.Movie m) {
        State.User u = c.user();
        if (m.vip && (u == null || !u.paid)) {
            throw new Call.Refused(Reply.NEEDS_MEMBERSHIP, "This film is for members");
        }
    }

    static Map<String, Object> details(Call c, Catalogue.Movie m, State.User u) {
        Map<String, Object> o = c.catalogue.summary(m);
        o.put("movie_horizontal_pic_str", c.catalogue.poster(m.id));
        o.put("movie_download_image_url", c.catalogue.poster(m.id));
        o.put("movie_thumbnail", c.catalogue.poster(m.id));
        o.put("movie_name_english", m.name);
        o.put("movie_number", m.isSeries() ? m.episodeCount() : 1);
        o.put("movie_download_state", 1);
        o.put("movie_download_url_list", m.isSeries() ? new ArrayList<>() : c.catalogue.mediaList(m, 0, 0));
        o.put("is_user_favorite", u != null && u.favourites.containsKey(m.id) ? 1 : 0);
        o.put("user_movie_like", u == null ? 0 : u.movieLikes.getOrDefault(m.id, 0));
        o.put("movie_reservation_status", u != null && u.reservations.contains(m.id) ? 1 : 0);
        o.put("movie_reservation_date", m.upcoming == null ? "" : m.upcoming);
        o.put("movie_reservation_desc", m.upcoming == null ? "" : m.upcoming);
        o.put("movie_reservation_num", String.valueOf(HomeApi.reservations(c, m.id)));
        o.put("trailler_id", m.trailer ? "t" + m.id : "");
        o.put("effect_time_desc", "");
        // a film for seeds plays its trailer until unlocked (only a paid user's is); other
        // members' films answer 99999 when played
        o.put("seed_movie_status_int", PayApi.forSeeds(m) ? 1 : 0);
        o.put("exchange_status_int", PayApi.forSeeds(m) && u != null && u.paid ? 1 : 0);
        if (PayApi.forSeeds(m)) {
            o.put("need_seed_number_str", String.valueOf(PayApi.EXCHANGE_SEEDS));
            o.put("need_seed_desc_str", PayApi.EXCHANGE_SEEDS + " seeds");
        }
        o.put("movie_url_dot", new ArrayList<>());
        o.put("isShowPlayIcon", m.upcoming == null);
        List<Object> seasons = new ArrayList<>();
        for (Catalogue.Season s : m.seasons) {
            seasons.add(c.catalogue.season(m, s));
        }
        o.put("movie_season_is_show", m.isSeries() ? 1 : 0);
        o.put("movie_season_list", seasons);
        o.put("movie_season_number", String.valueOf(m.seasons.size()));
        o.put("movie_season_number_str", String.valueOf(m.seasons.size()));
        return o;
    }

    /** A series lists all its seasons, but only the season asked for (0: the first) carries its episodes. */
    @SuppressWarnings("unchecked")
    static Object detail(Call c) {
        Catalogue.Movie m = c.catalogue.require(c.num(0, "movie_id"));
        Map<String, Object> o = details(c, m, c.user());
        if (m.isSeries()) {
            int wanted = m.seasons.get(0).id;
            for (Catalogue.Season s : m.seasons) {
                if (s.id == c.num(0, "season_id")) {
                    wanted = s.id;
                }
            }
            for (Object season : (List<Object>) o.get("movie_season_list")) {
                Map<String, Object> s = (Map<String, Object>) season;
                if (!Integer.valueOf(wanted).equals(s.get("movie_id"))) {
                    s.put("movie_series_list", new ArrayList<>());
                }
            }
        }
        return Reply.ok(o);
    }

    static Object season(Call c) {
        int id = c.num(0, "movie_id");
        int[] ep = episode(c.catalogue, id);
        Catalogue.Movie m = c.catalogue.movie(ep[0]);
        if (!m.isSeries()) {
            throw new Call.Refused("40004", m.name + " has no seasons");
        }
        return Reply.ok(c.catalogue.season(m, m.seasons.get(ep[1] - 1)));
    }

    static Object playUrl(Call c) {
        int id = c.num(0, "movie_id");
        int[] ep = episode(c.catalogue, id);
        Catalogue.Movie m = c.catalogue.movie(ep[0]);
        if (m.upcoming != null) {
            throw new Call.Refused("40005", m.name + " is not out yet");
        }
        checkMembership(c, m);
        List<Object> rates = new ArrayList<>();
        for (Map<String, Object> media : c.catalogue.mediaList(m, ep[1], ep[2])) {
            media.put("movie_id", id);
            rates.add(media);
        }
        return Reply.ok(Reply.map("movie_id", String.valueOf(id), "movie_url_list", rates, "movie_url_dot", new ArrayList<>()));
    }

    static Object downloadUrl(Call c) {
        int id = c.num(0, "movie_id");
        int[] ep = episode(c.catalogue, id);
        Catalogue.Movie m = c.catalogue.movie(ep[0]);
        checkMembership(c, m);
        return Reply.ok(Reply.map("movie_id", String.valueOf(id), "movie_download_url", c.catalogue.mediaList(m, ep[1], ep[2])));
    }

    /** Other films sharing a category with the film, best rated first. */
    static List<Catalogue.Movie> related(Call c) {
        Catalogue.Movie m = c.catalogue.require(c.num(0, "movie_id"));
        List<Catalogue.Movie> out = new ArrayList<>();
        for (Catalogue.Movie o : c.catalogue.all()) {
            if (o.id != m.id && o.categories.stream().anyMatch(m.categories::contains)) {
                out.add(o);
            }
        }
        out.sort((a, b) -> b.degree.compareTo(a.degree));
        return out;
    }

    static Object byActor(Call c) {
        // the app puts the actor's name, spaces and all, into the path
        String actor = URLDecoder.decode(c.str("", "actor_id"), StandardCharsets.UTF_8);
        List<Object> out = new ArrayList<>();
        for (Catalogue.Movie m : c.catalogue.all()) {
            if (m.actors.contains(actor) || c.catalogue.actorNames(m).contains(actor)) {
                out.add(c.catalogue.summary(m));
            }
        }
        return Reply.ok(out);
    }

    /** Films to pick when writing a review: per category, a page of its films; a user page's lists
     *  ("user", "like", "collection", "play_record") come from UserCentre. */
    static Object chooseForComment(Call c) {
        String next = c.str("", "next");
        if (next.equals("user") || next.equals("like") || next.equals("collection") || next.equals("play_record")) {
            return UserCentre.userFilms(c, c.num(0, "director"), next);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> e : c.catalogue.categories.entrySet()) {
            out.add(Reply.map("category_id", e.getKey(), "category_name", e.getValue(), "category_type", 1,
                    "classification_type", 0, "contents", c.catalogue.summaries(
                            Reply.slice(c.catalogue.inCategory(e.getKey()), c.num(0, "page"), c.num(20, "size")))));
        }
        return Reply.ok(out);
    }
}
