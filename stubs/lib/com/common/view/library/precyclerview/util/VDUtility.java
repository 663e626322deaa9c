// Stand-in for the LRecyclerView part of the com.common.view.library UI library, which no registry serves.
package com.common.view.library.precyclerview.util;

import android.os.Build;

import java.lang.reflect.Method;

/** Tells which vendor system and device the app runs on. */
public final class VDUtility {

    public enum eAndroidOS {
        MIUI, EmotionUI, Flyme, Other
    }

    private VDUtility() {
    }

    public static eAndroidOS getOS() {
        if (!systemProperty("ro.miui.ui.version.name").isEmpty()) {
            return eAndroidOS.MIUI;
        }
        if (!systemProperty("ro.build.version.emui").isEmpty()) {
            return eAndroidOS.EmotionUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.contains("Flyme")) {
            return eAndroidOS.Flyme;
        }
        return eAndroidOS.Other;
    }

    /** True on the Meizu M351 model. */
    public static boolean isMeizuM351() {
        return "M351".equals(Build.MODEL);
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
