// Stand-in for the crash reporting client (com.welrorio), which no registry serves.
package com.welrorio.util;

public class Util {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
