// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: time string helpers.
package org.fourthline.cling.model;

public class ModelUtil {
    /** Seconds as "HH:MM:SS", e.g. 3723 gives "01:02:03". */
    public static String toTimeString(long seconds) {
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /** "H:MM:SS" (fractions of a second dropped) as seconds. */
    public static long fromTimeString(String s) {
        if (s.lastIndexOf('.') != -1) s = s.substring(0, s.lastIndexOf('.'));
        String[] parts = s.split(":");
        if (parts.length != 3) throw new IllegalArgumentException("Can't parse time string: " + s);
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }
}
