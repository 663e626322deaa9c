// Stand-in for the crash reporting client (com.welrorio), which no registry serves.
package com.welrorio.dsn;

import com.welrorio.config.Lookup;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/** Where events go, parsed from a URI: scheme, host, path and query options. */
public class Dsn {

    /** Used when no DSN is given or configured: sends nowhere. */
    public static final String DEFAULT_DSN = "noop://localhost";

    private final String host;
    private final Map<String, String> options = new HashMap<>();

    /** @throws IllegalArgumentException for a null string or one that is not a URI with a scheme */
    public Dsn(String dsn) {
        if (dsn == null) {
            throw new IllegalArgumentException("no DSN");
        }
        URI uri = URI.create(dsn);
        if (uri.getScheme() == null) {
            throw new IllegalArgumentException("DSN has no scheme: " + dsn);
        }
        host = uri.getHost();
        String query = uri.getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    options.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
    }

    /** The configured DSN, or {@link #DEFAULT_DSN}. */
    public static String dsnLookup() {
        String dsn = Lookup.lookup("dsn", null);
        return dsn == null || dsn.isEmpty() ? DEFAULT_DSN : dsn;
    }

    public String getHost() {
        return host;
    }

    public Map<String, String> getOptions() {
        return options;
    }
}
