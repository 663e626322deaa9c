// Stands in for the app's backend API: search by keyword, search suggestions and hot searches.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Searches match a film's name, actors, director, country and categories (Catalogue.search). */
public class SearchApi implements StubBackend.Part {

    @Override
    public void register(Router r) {
        r.post("/movie/get_movie_search", c -> Reply.ok(c.catalogue.summaries(c.catalogue.search(c.str("", "word")))));
        r.post("/movie/get_new_movie_search", SearchApi::search);
        r.post("/movie/get_movie_search_words", c -> Reply.ok(names(c)));
        r.post("/movie/get_new_movie_search_words", SearchApi::words);
        r.get("/movie/get_movie_hot_search", c -> Reply.ok(c.catalogue.summaries(hot(c))));
        r.get("/movie/get_movie_search_like", c -> Reply.ok(c.catalogue.summaries(Reply.slice(hot(c), 0, 6))));
        r.get("/movie/get_hot_movies", SearchApi::hotMovies);
        r.post("/movie/get_search_all_movie", SearchApi::all);
    }

    static List<String> names(Call c) {
        List<String> out = new ArrayList<>();
        for (Catalogue.Movie m : c.catalogue.search(c.str("", "word"))) {
            out.add(m.name);
        }
        return out;
    }

    static Object words(Call c) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Movie m : c.catalogue.search(c.str("", "word"))) {
            out.add(Reply.map("type_str", "movie", "movie_name_str", m.name, "movie_id", m.id));
        }
        return Reply.ok(out);
    }

    /** Films matching the word, and per matching country the films from there. */
    static Object search(Call c) {
        String word = c.str("", "word");
        List<Catalogue.Movie> found = c.catalogue.search(word);
        Map<String, List<Map<String, Object>>> byCountry = new LinkedHashMap<>();
        String w = word.trim().toLowerCase(Locale.ROOT);
        for (Catalogue.Movie m : c.catalogue.all()) {
            if (!w.isEmpty() && m.country.toLowerCase(Locale.ROOT).contains(w)) {
                byCountry.computeIfAbsent(m.country, k -> new ArrayList<>()).add(c.catalogue.summary(m));
            }
        }
        List<Object> countries = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byCountry.entrySet()) {
            countries.add(Reply.map("country_name_str", e.getKey(), "movie_list", e.getValue()));
        }
        if (found.isEmpty() && countries.isEmpty()) {
            // Nothing found: "search_null", with the hot films to suggest instead.
            return Reply.ok(Reply.map("type_str", "search_null",
                    "movie_type_entity", Reply.map("movie_type_str", "Films", "movie_type_list",
                            c.catalogue.summaries(Reply.slice(hot(c), 0, 6))),
                    "country_type_entity", Reply.map("country_type_str", "Regions", "country_movie_list", countries)));
        }
        return Reply.ok(Reply.map("type_str", c.str("", "type"),
                "movie_type_entity", Reply.map("movie_type_str", "Films", "movie_type_list", c.catalogue.summaries(found)),
                "country_type_entity", Reply.map("country_type_str", "Regions", "country_movie_list", countries)));
    }

    /** Films by how many users keep them as favourites, then by rating. */
    static List<Catalogue.Movie> hot(Call c) {
        List<Catalogue.Movie> all = c.catalogue.all();
        Map<Integer, Integer> count = new LinkedHashMap<>();
        for (State.User u : c.state.users()) {
            for (Integer id : u.favourites.keySet()) {
                count.merge(id, 1, Integer::sum);
            }
        }
        all.sort((a, b) -> {
            int d = count.getOrDefault(b.id, 0) - count.getOrDefault(a.id, 0);
            return d != 0 ? d : b.degree.compareTo(a.degree);
        });
        return all;
    }

    static Object hotMovies(Call c) {
        List<Object> values = new ArrayList<>();
        for (Catalogue.Movie m : Reply.slice(hot(c), 0, 10)) {
            values.add(c.catalogue.summary(m));
        }
        List<Object> out = new ArrayList<>();
        out.add(Reply.map("title", "Hot now", "title_value", values));
        List<Object> words = new ArrayList<>();
        for (String w : c.catalogue.hotWords) {
            List<Catalogue.Movie> found = c.catalogue.search(w);
            if (!found.isEmpty()) {
                words.add(c.catalogue.summary(found.get(0)));
            }
        }
        out.add(Reply.map("title", "Searched often", "title_value", words));
        return Reply.ok(out);
    }

    /** Films whose category or country is the tag (all films for an empty tag), page "list" of size "type_one". */
    static Object all(Call c) {
        String tag = c.str("", "tag");
        List<Catalogue.Movie> out = new ArrayList<>();
        for (Catalogue.Movie m : c.catalogue.all()) {
            if (tag.isEmpty() || m.country.equalsIgnoreCase(tag) || m.categories.contains(tag)
                    || c.catalogue.categoryNames(m).toLowerCase(Locale.ROOT).contains(tag.toLowerCase(Locale.ROOT))) {
                out.add(m);
            }
        }
        return Reply.ok(Reply.map("type_str", c.str("", "type"), "type_desc_str", tag,
                "movie_list", c.catalogue.summaries(Reply.slice(out, c.num(0, "list"), c.num(0, "type_one")))));
    }
}
