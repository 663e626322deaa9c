// Stands in for the app's backend API: one request as the handlers see it (path variables, parameters, caller).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters are looked up in the path variables first, then in the query string, a form body
 * and the top level of a JSON body, so a handler works however the client sends them.
 */
public class Call {

    /** Thrown by a handler to answer with an error code in the envelope. */
    public static class Refused extends RuntimeException {
        public final String code;

        public Refused(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> pathVars = new HashMap<>();
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, List<String>> headers;
    public final byte[] body;
    public final StubBackend backend;
    public final State state;
    public final Catalogue catalogue;
    private JsonObject json;

    Call(StubBackend backend, String method, String path, String query, Map<String, List<String>> headers,
         byte[] body, String contentType) {
        this.backend = backend;
        this.state = backend.state();
        this.catalogue = backend.catalogue();
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        parseForm(query);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (contentType != null && contentType.contains("form-urlencoded")) {
            parseForm(text);
        } else if (text.startsWith("{")) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonPrimitive()) {
                        params.putIfAbsent(e.getKey(), v.getAsString());
                    }
                }
            } catch (RuntimeException ignored) {
                json = null;
            }
        } else if (text.startsWith("[")) {
            json = new JsonObject();
            try {
                json.add("list", JsonParser.parseString(text));
            } catch (RuntimeException ignored) {
                json = null;
            }
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The first of the names that is given, or def. */
    public String str(String def, String... names) {
        for (String name : names) {
            String v = pathVars.get(name);
            if (v == null) {
                v = params.get(name);
            }
            if (v != null && !v.isEmpty() && !v.equals("null")) {
                return v;
            }
        }
        return def;
    }

    public int num(int def, String... names) {
        String v = str(null, names);
        if (v == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The JSON body (a top-level array is under "list"), or an empty object. */
    public JsonObject json() {
        return json == null ? new JsonObject() : json;
    }

    public JsonArray jsonArray(String name) {
        JsonElement e = json().get(name);
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        String v = params.get(name);
        if (v != null && v.trim().startsWith("[")) {
            return JsonParser.parseString(v).getAsJsonArray();
        }
        return new JsonArray();
    }

    /** The signed-in caller (session_id header, matching user_id header when one is sent), or null. */
    public State.User user() {
        State.User u = state.userBySession(header("session_id"));
        if (u == null) {
            return null;
        }
        String id = header("user_id");
        if (id != null && !id.isEmpty() && !id.equals("0") && !id.equals(String.valueOf(u.id))) {
            return null;
        }
        return u;
    }

    /** The signed-in caller; refuses with the app's "sign in again" code when there is none. */
    public State.User requireUser() {
        State.User u = user();
        if (u == null) {
            throw new Refused("25009", "Please sign in");
        }
        return u;
    }

    /** Absolute URL of a path on this server. */
    public String url(String path) {
        return backend.baseUrl() + path;
    }
}
