// Stand-in for the crash reporting client (com.welrorio), which no registry serves.
package com.welrorio.config;

import com.welrorio.dsn.Dsn;

/** Finds a setting: the system property "welrorio.KEY" first, then the DSN's query option. */
public class Lookup {

    public static String lookup(String key, Dsn dsn) {
        String value = System.getProperty("welrorio." + key);
        if (value == null && dsn != null) {
            value = dsn.getOptions().get(key);
        }
        return value;
    }
}
