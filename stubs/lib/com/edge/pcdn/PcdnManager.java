// Stand-in for the PCDN SDK (com.edge.pcdn), which no registry serves.
package com.edge.pcdn;

import android.content.Context;

/** The PCDN acceleration service. There is none here: addresses come back unchanged. */
public class PcdnManager {

    public static void start(Context context, String type, String token, String arg1, String arg2, String arg3) {
    }

    public static String PCDNAddress(String type, String url) {
        return url;
    }

    public static void stop(String type) {
    }

    public static void exit(String type) {
    }
}
