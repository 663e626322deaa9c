// Stands in for the app's backend API: the home page, banners, categories, upcoming films, trailers and short videos.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Home sections are computed from the catalogue's categories and the caller's own records. */
public class HomeApi implements StubBackend.Part {

    @Override
    public void register(Router r) {
        r.get("/home/get_home_banner", HomeApi::banners);
        r.get("/home/get_daily_and_prevue", HomeApi::dailyAndPrevue);
        r.get("/home/{page}/{size}", HomeApi::home);
        r.get("/movie/get_movie_list/{category}/{page}/{size}/{classification?}/{word?}", HomeApi::movieList);
        r.get("/movie/get_exit_prevue_list", HomeApi::upcoming);
        r.get("/movie/get_prevue_list", HomeApi::prevueList);
        r.get("/movie/get_prevue_play_url/{movie_id}", c -> trailerUrls(c, "prevue"));
        r.get("/trailler/get_trailler_play_url/{movie_id}", c -> trailerUrls(c, "trailler"));
        r.get("/trailler/get_category_by_type/{type}", c -> Reply.ok(categories(c)));
        r.get("/trailler/get_category_value_by_id/{type}/{id}/{page}/{size}/{play_count}", HomeApi::categoryValues);
        r.post("/movie/add_or_del_reservation", HomeApi::reserve);
        r.post("/category/get_category/{page}/{size}", c -> Reply.page(categories(c), c.num(0, "page"), c.num(20, "size")));
        r.post("/category/get_phone_category", HomeApi::phoneCategories);
        r.get("/category/get_phone_category_movie_list/{category}/{page}/{size}", HomeApi::categoryMovies);
        r.get("/short_video/get_short_video/{page}/{size}", HomeApi::shortVideos);
        r.post("/short_video/add_short_video_play_log", HomeApi::playLog);
    }

    static Object banners(Call c) {
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (JsonObject b : c.catalogue.banners) {
            Catalogue.Movie m = c.catalogue.movie(b.get("movie").getAsInt());
            out.add(Reply.map("banner_id", b.get("id").getAsString(), "banner_index", String.valueOf(++i),
                    "banner_name", m.name, "banner_title", b.get("title").getAsString(), "banner_type", 1,
                    "banner_image_url", c.catalogue.poster(m.id), "banner_logo_image_url", c.catalogue.poster(m.id),
                    "banner_ad_type", "movie", "banner_ad_url", String.valueOf(m.id), "movie_id", m.id));
        }
        return Reply.ok(out);
    }

    static Map<String, Object> section(String id, String name, int type, List<?> contents) {
        return Reply.map("category_id", id, "category_name", name, "category_type", type, "category_index", id,
                "classification_type", 0, "category_page_code", id, "pageNum", 0, "contents", contents);
    }

    /** Sections: the caller's history and favourites, one per category, then the upcoming films. */
    static Object home(Call c) {
        List<Object> sections = new ArrayList<>();
        State.User u = c.user();
        if (u != null && !u.history.isEmpty()) {
            Map<String, Object> s = section("history", "Continue watching", 10, new ArrayList<>());
            s.put("historyList", RecordApi.historyList(c, u));
            sections.add(s);
        }
        if (u != null && !u.favourites.isEmpty()) {
            Map<String, Object> s = section("favorite", "My favourites", 20, new ArrayList<>());
            s.put("favoriteList", RecordApi.favouriteList(c, u));
            sections.add(s);
        }
        for (Map.Entry<String, String> e : c.catalogue.categories.entrySet()) {
            List<Catalogue.Movie> movies = c.catalogue.inCategory(e.getKey());
            sections.add(section(e.getKey(), e.getValue(), 1, rows(c, movies, e.getKey(), 0, 20)));
        }
        List<Object> upcoming = upcomingList(c, u);
        if (!upcoming.isEmpty()) {
            sections.add(section("upcoming", "Coming soon", 5, upcoming));
        }
        return Reply.ok(Reply.slice(sections, c.num(0, "page"), c.num(20, "size")));
    }

    static List<Map<String, Object>> rows(Call c, List<Catalogue.Movie> movies, String categoryId, int page, int size) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalogue.Movie m : Reply.slice(movies, page, size)) {
            Map<String, Object> o = c.catalogue.summary(m);
            o.put("category_id", categoryId);
            o.put("category_name", c.catalogue.categories.getOrDefault(categoryId, ""));
            o.put("category_type", 1);
            o.put("category_image_url", c.catalogue.poster(m.id));
            o.put("banner_image_url", c.catalogue.poster(m.id));
            out.add(o);
        }
        return out;
    }

    /** One category's films a page at a time (none for an id that is no category: the app shows an
     *  empty list, or its error page when a push named it), in the order asked: classification 1
     *  newest first, 2 most kept first, 3 best rated first. */
    static Object movieList(Call c) {
        String category = c.str("", "category");
        List<Catalogue.Movie> movies = c.catalogue.inCategory(category);
        int order = c.num(0, "classification");
        if (order == 1) {
            movies.sort((a, b) -> b.year.compareTo(a.year));
        } else if (order == 2) {
            List<Catalogue.Movie> hot = SearchApi.hot(c);
            movies.sort((a, b) -> hot.indexOf(a) - hot.indexOf(b));
        } else if (order == 3) {
            movies.sort((a, b) -> b.degree.compareTo(a.degree));
        }
        return Reply.ok(rows(c, movies, category, c.num(0, "page"), c.num(20, "size")));
    }

    static List<Object> upcomingList(Call c, State.User u) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Movie m : c.catalogue.all()) {
            if (m.upcoming != null) {
                Map<String, Object> o = c.catalogue.summary(m);
                o.put("movie_reservation_date_desc", m.upcoming);
                o.put("movie_reservation_date", m.upcoming);
                o.put("movie_reservation_desc", m.upcoming);
                o.put("movie_reservation_status", u != null && u.reservations.contains(m.id) ? 1 : 0);
                o.put("movie_reservation_num", String.valueOf(reservations(c, m.id)));
                o.put("prevue_id", "t" + m.id);
                o.put("preview_button_desc", "Watch on release");
                out.add(o);
            }
        }
        return out;
    }

    static int reservations(Call c, int movieId) {
        int n = 0;
        for (State.User u : c.state.users()) {
            if (u.reservations.contains(movieId)) {
                n++;
            }
        }
        return n;
    }

    /** HomeResult with one "Coming soon" section of the upcoming films, paged; the word names the
     *  asking page ("renew_page"), not a film. */
    static Object upcoming(Call c) {
        List<Object> list = upcomingList(c, c.user());
        List<Object> out = new ArrayList<>();
        out.add(section("upcoming", "Coming soon", 5, Reply.slice(list, c.num(0, "page"), c.num(0, "pagesize", "page_size"))));
        return Reply.ok(out);
    }

    static Object prevueList(Call c) {
        List<Object> out = new ArrayList<>();
        State.User u = c.user();
        for (Catalogue.Movie m : c.catalogue.all()) {
            if (m.trailer || m.upcoming != null) {
                Map<String, Object> o = c.catalogue.summary(m);
                o.put("prevue_id", "t" + m.id);
                o.put("prevue_pic_str", c.catalogue.poster(m.id));
                o.put("item_type", m.upcoming != null ? 1 : 0);
                o.put("movie_reservation_status", u != null && u.reservations.contains(m.id) ? 1 : 0);
                o.put("movie_reservation_date", m.upcoming == null ? "" : m.upcoming);
                o.put("movie_reservation_num", String.valueOf(reservations(c, m.id)));
                o.put("movie_duration", 90);
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    /** The film a trailer id ("t" + movie id, as handed out) or a movie id names. */
    static Catalogue.Movie byTrailerId(Call c) {
        return c.catalogue.require(Integer.parseInt(c.str("0", "movie_id").replaceFirst("^t", "")));
    }

    static Object trailerUrls(Call c, String kind) {
        Catalogue.Movie m = byTrailerId(c);
        List<Object> urls = new ArrayList<>();
        for (Map<String, Object> media : c.catalogue.mediaList(m, 0, 0)) {
            media.put("player_type", "1");
            urls.add(media);
        }
        List<Object> out = new ArrayList<>();
        out.add(Reply.map("movie_id", m.id, kind + "_id", "t" + m.id, "movie_duration", 90, kind + "_play_url", urls));
        return Reply.ok(out);
    }

    /** A category's films, each with its trailer id; "prevue" (the home page's trailers) lists the films with trailers. */
    static Object categoryValues(Call c) {
        boolean trailers = c.str("", "id").equals("prevue");
        List<Object> out = new ArrayList<>();
        for (Catalogue.Movie m : trailers ? c.catalogue.all() : c.catalogue.inCategory(c.str("", "id"))) {
            if (m.trailer || !trailers) {
                Map<String, Object> o = c.catalogue.summary(m);
                o.put("trailler_id", m.trailer ? "t" + m.id : "");
                out.add(o);
            }
        }
        return Reply.page(out, c.num(0, "page"), c.num(20, "size"));
    }

    static Object reserve(Call c) {
        State.User u = c.requireUser();
        int movie = byTrailerId(c).id;
        boolean add = c.num(1, "type") == 1;
        if (add) {
            u.reservations.add(movie);
        } else {
            u.reservations.remove(movie);
        }
        // the app's codes: "0" reserved, "666" reservation cancelled
        return Reply.ok(Reply.map("result_code", add ? "0" : "666", "result_desc", add ? "Reserved" : "Reservation cancelled"));
    }

    /** The daily pick (turning with the date) and the films that have trailers. */
    static Object dailyAndPrevue(Call c) {
        State.User u = c.user();
        List<Catalogue.Movie> all = c.catalogue.all();
        int day = LocalDate.now().getDayOfYear();
        List<Object> daily = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            daily.add(dailyEntry(c, all.get((day + i) % all.size()), u));
        }
        List<Object> trailers = new ArrayList<>();
        for (Catalogue.Movie m : all) {
            if (m.trailer) {
                trailers.add(dailyEntry(c, m, u));
            }
        }
        List<Object> out = new ArrayList<>();
        out.add(Reply.map("category_id", "daily", "category_name", "Today's pick", "category_type", 6,
                "daily_recommend_index_str", "1", "classification_type", 0, "contents", daily));
        out.add(Reply.map("category_id", "prevue", "category_name", "Trailers", "category_type", 7,
                "daily_recommend_index_str", "2", "classification_type", 0, "contents", trailers));
        return Reply.ok(out);
    }

    static Map<String, Object> dailyEntry(Call c, Catalogue.Movie m, State.User u) {
        Map<String, Object> o = c.catalogue.summary(m);
        o.put("movie_name", c.url("/media/title.png?movie=" + m.id)); // the home page loads it as the title picture
        o.put("movie_duration", String.valueOf(m.duration));
        o.put("trailler_movieId", m.trailer ? "t" + m.id : "");
        o.put("movie_category", c.catalogue.categoryNames(m).replace(" / ", "/")); // the home page splits it on "/"
        o.put("pic_backgroud_color", "#303040");
        o.put("is_user_favorite", u != null && u.favourites.containsKey(m.id) ? 1 : 0);
        return o;
    }

    static List<Object> categories(Call c) {
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, String> e : c.catalogue.categories.entrySet()) {
            List<Catalogue.Movie> movies = c.catalogue.inCategory(e.getKey());
            out.add(Reply.map("category_id", e.getKey(), "category_name", e.getValue(), "category_type", 1,
                    "category_index", String.valueOf(++i), "category_page_code", e.getKey(), "category_page_type", "1",
                    "movie_count", movies.size(), "movie_update_count", movies.size(),
                    "category_image_url", movies.isEmpty() ? "" : c.catalogue.poster(movies.get(0).id)));
        }
        return out;
    }

    static Object phoneCategories(Call c) {
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, String> e : c.catalogue.categories.entrySet()) {
            List<Catalogue.Movie> movies = c.catalogue.inCategory(e.getKey());
            out.add(Reply.map("category_id", e.getKey(), "category_name", e.getValue(), "category_index", String.valueOf(++i),
                    "category_image_url", movies.isEmpty() ? "" : c.catalogue.poster(movies.get(0).id),
                    "category_view_button_id", e.getKey(), "category_view_button_name", e.getValue(),
                    "category_view_button_show", "1"));
        }
        return Reply.ok(out);
    }

    /** A known category: that category with a page of its films; otherwise every category with its first films. */
    static Object categoryMovies(Call c) {
        String category = c.str("", "category");
        int page = c.num(0, "page");
        int size = c.num(20, "size");
        List<Object> out = new ArrayList<>();
        if (c.catalogue.categories.containsKey(category)) {
            Map<String, Object> s = section(category, c.catalogue.categories.get(category), 1,
                    rows(c, c.catalogue.inCategory(category), category, page, size));
            s.put("pageNum", page);
            out.add(s);
            return Reply.ok(out);
        }
        for (Map.Entry<String, String> e : c.catalogue.categories.entrySet()) {
            out.add(section(e.getKey(), e.getValue(), 1, rows(c, c.catalogue.inCategory(e.getKey()), e.getKey(), 0, size)));
        }
        return Reply.ok(Reply.slice(out, page, size));
    }

    static Object shortVideos(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject v : c.catalogue.shortVideos) {
            int id = v.get("id").getAsInt();
            Catalogue.Movie m = c.catalogue.movie(v.get("movie").getAsInt());
            int initial = v.get("plays").getAsInt();
            int plays;
            synchronized (c.state) {
                plays = initial + c.state.shortVideoPlays.getOrDefault(id, 0);
            }
            out.add(Reply.map("short_video_id", id, "short_video_name", v.get("name").getAsString(),
                    "short_video_index", m.degree, "short_video_image", c.catalogue.poster(m.id),
                    "country", m.country, "movie_degree", m.degree, "movie_type", m.type, "movie_id", m.id, "movie_name", m.name,
                    "short_video_play_count", plays, "initial_play_count", initial,
                    "short_video_duration", v.get("duration").getAsString(), "desc_button", "Watch " + m.name,
                    "short_video_size", "32", "short_video_play_url", c.catalogue.media(m.id, 0, 0, "720"),
                    "movie_horizontal_pic_str", c.catalogue.poster(m.id), "movie_status_int", 1));
        }
        return Reply.page(out, c.num(0, "page"), c.num(20, "size"));
    }

    static Object playLog(Call c) {
        int id = c.num(0, "short_video_id");
        synchronized (c.state) {
            c.state.shortVideoPlays.merge(id, 1, Integer::sum);
        }
        return Reply.ok("logged");
    }
}
