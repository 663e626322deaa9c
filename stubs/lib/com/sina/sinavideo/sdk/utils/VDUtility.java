// Stand-in for the Sina video SDK's VDUtility: device brand, model and system flavour from android.os.Build.
package com.sina.sinavideo.sdk.utils;

import android.os.Build;

public class VDUtility {
    public enum eAndroidOS {
        MIUI, EmotionUI, Flyme, Other
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Picked from the maker: Xiaomi is MIUI, Huawei EmotionUI, Meizu Flyme. */
    public static eAndroidOS getOS() {
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase();
        if (maker.contains("xiaomi")) {
            return eAndroidOS.MIUI;
        } else if (maker.contains("huawei")) {
            return eAndroidOS.EmotionUI;
        } else if (maker.contains("meizu")) {
            return eAndroidOS.Flyme;
        }
        return eAndroidOS.Other;
    }

    public static boolean isMeizuM351() {
        return "M351".equalsIgnoreCase(Build.MODEL);
    }
}
