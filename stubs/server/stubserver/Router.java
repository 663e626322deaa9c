// Stands in for the app's backend API: the router that finds an endpoint's handler by method and path.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Each part of the API registers its handlers here in a class of its own. A pattern is a path
 * like "/movie/get_movie/{viewer}/{movie_id}/{season_id}"; a segment "{name?}" may be missing at the
 * end. "*" as method matches any method.
 */
public class Router {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    public void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    public void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    public void any(String pattern, Handler handler) {
        routes.add(new Route("*", pattern, handler));
    }

    /**
     * Finds the handler for the call and fills its path variables; null when none matches. Of
     * several matching patterns the one with the most fixed segments wins, so
     * "/user/get_user_seed/{id}" is chosen over "/user/{a}/{b}" whoever registered first.
     */
    public Handler find(Call call) {
        String[] path = split(call.path);
        Route best = null;
        int bestLiterals = -1;
        for (Route route : routes) {
            if (!route.method.equals("*") && !route.method.equals(call.method)) {
                continue;
            }
            int literals = matches(route.segments, path);
            if (literals > bestLiterals) {
                best = route;
                bestLiterals = literals;
            }
        }
        if (best == null) {
            return null;
        }
        for (int i = 0; i < best.segments.length; i++) {
            String p = best.segments[i];
            if (p.startsWith("{")) {
                call.pathVars.put(p.substring(1, p.length() - 1).replace("?", ""), i < path.length ? path[i] : "");
            }
        }
        return best.handler;
    }

    /** The number of fixed segments when the path fits the pattern, else -1. */
    private static int matches(String[] pattern, String[] path) {
        if (path.length > pattern.length) {
            return -1;
        }
        int literals = 0;
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            boolean variable = p.startsWith("{");
            if (i >= path.length) {
                if (!(variable && p.endsWith("?}"))) {
                    return -1;
                }
            } else if (!variable) {
                if (!p.equals(path[i])) {
                    return -1;
                }
                literals++;
            }
        }
        return literals;
    }

    /** Splits a path into its segments, keeping empty ones inside but none at either end. */
    static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/", -1);
    }
}
