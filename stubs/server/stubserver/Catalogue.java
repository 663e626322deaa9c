// Stands in for the app's backend API: the film catalogue, read from stubs/server-data/stubserver/catalogue.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Films, series with seasons, categories, actors, short videos and banners, and how they look in answers. */
public class Catalogue {

    public static class Season {
        public int id;
        public int index;
        public String name;
        public int episodes;
    }

    public static class Movie {
        public int id;
        public String name;
        public int type;
        public String year;
        public String country;
        public List<String> categories = new ArrayList<>();
        public List<String> actors = new ArrayList<>();
        public String director;
        public long duration;
        public String degree;
        public boolean vip;
        public String desc;
        public String upcoming;
        public boolean trailer;
        public List<Season> seasons = new ArrayList<>();

        public boolean isSeries() {
            return type == 2;
        }

        public int episodeCount() {
            int n = 0;
            for (Season s : seasons) {
                n += s.episodes;
            }
            return n;
        }
    }

    public final Map<String, String> categories = new LinkedHashMap<>();
    public final Map<String, String> actors = new LinkedHashMap<>();
    public final Map<Integer, Movie> movies = new LinkedHashMap<>();
    public final List<JsonObject> shortVideos = new ArrayList<>();
    public final List<JsonObject> banners = new ArrayList<>();
    public final List<String> hotWords = new ArrayList<>();
    final JsonObject raw;
    private final StubBackend backend;

    Catalogue(StubBackend backend) {
        this.backend = backend;
        try (Reader r = new InputStreamReader(Catalogue.class.getResourceAsStream("/stubserver/catalogue.json"),
                StandardCharsets.UTF_8)) {
            raw = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("catalogue.json not readable", e);
        }
        for (JsonElement e : raw.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement e : raw.getAsJsonArray("actors")) {
            actors.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement e : raw.getAsJsonArray("movies")) {
            JsonObject o = e.getAsJsonObject();
            Movie m = new Movie();
            m.id = o.get("id").getAsInt();
            m.name = o.get("name").getAsString();
            m.type = o.get("type").getAsInt();
            m.year = o.get("year").getAsString();
            m.country = o.get("country").getAsString();
            o.getAsJsonArray("categories").forEach(c -> m.categories.add(c.getAsString()));
            o.getAsJsonArray("actors").forEach(c -> m.actors.add(c.getAsString()));
            m.director = o.get("director").getAsString();
            m.duration = o.get("duration").getAsLong();
            m.degree = o.get("degree").getAsString();
            m.vip = o.get("vip").getAsBoolean();
            m.desc = o.get("desc").getAsString();
            m.upcoming = o.has("upcoming") ? o.get("upcoming").getAsString() : null;
            m.trailer = o.get("trailer").getAsBoolean();
            int index = 1;
            for (JsonElement se : o.getAsJsonArray("seasons")) {
                Season s = new Season();
                s.id = se.getAsJsonObject().get("id").getAsInt();
                s.name = se.getAsJsonObject().get("name").getAsString();
                s.episodes = se.getAsJsonObject().get("episodes").getAsInt();
                s.index = index++;
                m.seasons.add(s);
            }
            movies.put(m.id, m);
        }
        raw.getAsJsonArray("short_videos").forEach(e -> shortVideos.add(e.getAsJsonObject()));
        raw.getAsJsonArray("banners").forEach(e -> banners.add(e.getAsJsonObject()));
        raw.getAsJsonArray("hot_words").forEach(e -> hotWords.add(e.getAsString()));
    }

    public Movie movie(int id) {
        return movies.get(id);
    }

    /** The film, or a refusal the app shows as a failure. */
    public Movie require(int id) {
        Movie m = movies.get(id);
        if (m == null) {
            throw new Call.Refused("40004", "No such film: " + id);
        }
        return m;
    }

    public List<Movie> all() {
        return new ArrayList<>(movies.values());
    }

    public List<Movie> inCategory(String categoryId) {
        List<Movie> out = new ArrayList<>();
        for (Movie m : movies.values()) {
            if (m.categories.contains(categoryId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** Adds n films to a category, each its first film again under a new id and a title of its own; gives their ids. */
    public List<Integer> addFilms(String categoryId, int n) {
        Movie from = inCategory(categoryId).get(0);
        List<Integer> ids = new ArrayList<>();
        for (int i = 2; i < n + 2; i++) {
            Movie m = new Gson().fromJson(new Gson().toJsonTree(from), Movie.class);
            m.id = Collections.max(movies.keySet()) + 1;
            m.name = from.name + " " + i;
            movies.put(m.id, m);
            ids.add(m.id);
        }
        return ids;
    }

    /** Films whose name, actors, director, country or categories contain the word (any case). */
    public List<Movie> search(String word) {
        List<Movie> out = new ArrayList<>();
        if (word == null || word.trim().isEmpty()) {
            return out;
        }
        String w = word.trim().toLowerCase(Locale.ROOT);
        for (Movie m : movies.values()) {
            StringBuilder text = new StringBuilder(m.name).append(' ').append(m.director).append(' ').append(m.country);
            for (String a : m.actors) {
                text.append(' ').append(actors.get(a));
            }
            for (String c : m.categories) {
                text.append(' ').append(categories.get(c));
            }
            if (text.toString().toLowerCase(Locale.ROOT).contains(w)) {
                out.add(m);
            }
        }
        return out;
    }

    public String poster(int movieId) {
        return backend.baseUrl() + "/media/poster.png?movie=" + movieId;
    }

    /** Where an episode (or the film, episode 0) is played or downloaded from: the small media file. */
    public String media(int movieId, int season, int episode, String resolution) {
        return backend.baseUrl() + "/media/sample.mp4?movie=" + movieId + "&season=" + season + "&episode=" + episode
                + "&rate=" + resolution;
    }

    public String actorNames(Movie m) {
        List<String> names = new ArrayList<>();
        for (String a : m.actors) {
            names.add(actors.get(a));
        }
        return String.join(" / ", names);
    }

    public String categoryNames(Movie m) {
        List<String> names = new ArrayList<>();
        for (String c : m.categories) {
            names.add(categories.get(c));
        }
        return String.join(" / ", names);
    }

    /** The fields every list entry of a film carries (home rows, favourites, search, history). */
    public Map<String, Object> summary(Movie m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("movie_id", m.id);
        o.put("movie_name", m.name);
        o.put("movie_type", m.type);
        o.put("movie_year", m.year);
        o.put("movie_country", m.country);
        o.put("movie_category", categoryNames(m));
        o.put("movie_degree", m.degree);
        o.put("movie_index", m.degree);
        o.put("movie_title", m.desc);
        o.put("movie_desc", m.desc);
        o.put("movie_actor", actorNames(m));
        o.put("movie_director", m.director);
        o.put("movie_duration", m.duration);
        o.put("movie_image_url", poster(m.id));
        o.put("movie_cover_image_url", poster(m.id));
        o.put("movie_logo_image_url", poster(m.id));
        o.put("movie_horizontal_pic_str", poster(m.id));
        o.put("movie_total_number", m.isSeries() ? m.episodeCount() : 1);
        o.put("movie_update_number", m.isSeries() ? m.episodeCount() : 1);
        o.put("movie_vip_state", m.vip ? 1 : 0);
        o.put("movie_status_int", m.upcoming == null ? 1 : 0);
        o.put("need_seed_number_str", "");
        o.put("need_seed_desc_str", "");
        return o;
    }

    public List<Map<String, Object>> summaries(List<Movie> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Movie m : list) {
            out.add(summary(m));
        }
        return out;
    }

    /** The download/play variants of one episode in two resolutions. */
    public List<Map<String, Object>> mediaList(Movie m, int season, int episode) {
        List<Map<String, Object>> out = new ArrayList<>();
        String[][] rates = {{"720", "HD"}, {"1080", "Full HD"}};
        for (int i = 0; i < rates.length; i++) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("movie_id", m.id);
            o.put("media_resolution", rates[i][0]);
            o.put("media_name", rates[i][1]);
            o.put("media_rate", rates[i][0]);
            o.put("media_type", 1);
            o.put("media_title", m.name);
            o.put("media_url", media(m.id, season, episode, rates[i][0]));
            o.put("media_size", "32");
            o.put("media_thumbnail", poster(m.id));
            o.put("default_rate", i == 0 ? 1 : 0);
            o.put("cdn_key", "");
            o.put("media_cid", m.id + "-" + season + "-" + episode);
            o.put("media_ckey", "");
            out.add(o);
        }
        return out;
    }

    /** A season with its episodes as MovieDetailEntity.MovieSeasonEntity has them. */
    public Map<String, Object> season(Movie m, Season s) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("movie_id", s.id);
        o.put("movie_name", s.name);
        o.put("movie_total_number", s.episodes);
        o.put("movie_total_number_str", String.valueOf(s.episodes));
        o.put("movie_update_number", s.episodes);
        o.put("movie_update_number_str", String.valueOf(s.episodes));
        o.put("movie_season_now_number", s.index);
        o.put("movie_season_now_number_str", "第" + s.index + "季");
        List<Map<String, Object>> episodes = new ArrayList<>();
        for (int e = 1; e <= s.episodes; e++) {
            Map<String, Object> ep = new LinkedHashMap<>();
            ep.put("movie_id", s.id * 100 + e);
            ep.put("movie_number", e);
            ep.put("movie_number_str", "第" + e + "集");
            ep.put("movie_image_url", poster(m.id));
            ep.put("movie_download_state", 1);
            ep.put("movie_duration", m.duration);
            ep.put("movie_download_url_list", mediaList(m, s.index, e));
            ep.put("movie_url_dot", new ArrayList<>());
            episodes.add(ep);
        }
        o.put("movie_series_list", episodes);
        List<Map<String, Object>> rates = new ArrayList<>();
        rates.add(Reply.map("media_name", "HD", "media_resolution", "720"));
        rates.add(Reply.map("media_name", "Full HD", "media_resolution", "1080"));
        o.put("movie_download_resolution_list", rates);
        return o;
    }
}
