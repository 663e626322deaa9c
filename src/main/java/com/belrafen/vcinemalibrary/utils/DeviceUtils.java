/*
 * Reads hardware, display, network and telephony details from Android system services and Build
 * fields, and turns them into strings, flags and device identifiers. The identifier methods build
 * on each other: getUniqueIdentification hashes the model, getIMEI and getLocalMacAddress, and
 * getIMEI caches its value in SPUtils so later calls return the same ID. Most caught failures are
 * reported through ExceptionErrorCollectManager.collectError and answered with a fallback such as
 * null, an empty string, 0 or a generated value. Every method is static.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 获取设备信息 工具类
 */
public class DeviceUtils {

    /**
     * Directory and file name that getUUID1 joins into the path of its stored random ID.
     */
    public static final String UUID_FILE_PATH = "/data" + File.separator;
    public static final String UUID_FILE_NAME = "androiduuid.txt";

    /**
     * 获取屏幕尺寸
     *
     * @return
     */
    public static Point getScreenResolution(Context context) {
        // getSize fills the Point with the default display's width and height in pixels.
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * 判断GPS是否打开
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isOpenGps(Context context) {
        LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnable = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gpsEnable;
    }

    /**
     * 获取设备类型
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取设备系统号
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号及系统版本
     *
     * @return
     */
    public static String getDeviceInfo() {
        String deviceModel = DeviceUtils.getDeviceModel();
        String systemVersion = DeviceUtils.getSystemVersion();
        // Adds the prefix only when it is absent, so model "X1" with release "9" yields
        // "X1[Android_9]".
        if (!systemVersion.contains("Android_")) {
            systemVersion = "Android_" + systemVersion;
        }
        return deviceModel + "[" + systemVersion + "]";
    }

    /**
     * 获取用于请求接口的唯一ID
     *
     * @param context
     * @return
     */
    public static String getDeviceInfoOnlyId(Context context) {
        // The device_id falls back from the telephony device ID to the Wi-Fi MAC and then to
        // Settings.Secure.ANDROID_ID. Any exception is reported and the method returns null.
        try {
            JSONObject deviceJson = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            // org.json drops a key whose value is null, so a missing MAC leaves no mac entry in
            // the result.
            deviceJson.put("mac", mac);
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = mac;
            }
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = android.provider.Settings.Secure.getString(
                        context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
            deviceJson.put("device_id", deviceId);
            return deviceJson.toString();
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 获取当前手机的UUID
     *
     * @return UUID
     */
    public static UUID getUUID(Context context) {
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Concatenating with "" turns a null result into the text "null", so the hashCode calls
        // below never see null.
        final String tmDevice = "" + tm.getDeviceId();

        final String tmSerial = "" + tm.getSimSerialNumber();

        final String androidId = ""
                + android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The most significant half is the ANDROID_ID hash. The least significant half is the
        // device-ID hash shifted into the upper 32 bits, OR-ed with the sign-extended serial hash.
        // Equal inputs always give the same UUID.
        return new UUID(androidId.hashCode(), ((long) tmDevice.hashCode()
                << 32)
                | tmSerial.hashCode());

    }

    public static String getUUID1(Context context) {
        String uuidStr;
        // The path is /data/androiduuid.txt. The first call writes a random UUID string there and
        // later calls read it back, so the value lasts as long as the file does.
        final String uuidFileStr = UUID_FILE_PATH + UUID_FILE_NAME;

        if (FileUtils.isExistsFilePath(uuidFileStr)) {
            uuidStr = FileUtils.readFileToStr(uuidFileStr);
        } else {
            uuidStr = genRandomStr();
            FileUtils.saveFileToSdcard(uuidStr, uuidFileStr);
        }

        return uuidStr;
    }

    public static String genRandomStr() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取设备信息，显示效果 Android_4.4.4
     *
     * @param context
     * @return
     */
    public static String getDeviceVersion(Context context) {
        // The context argument is not used.
        return "Android_" + Build.VERSION.RELEASE;
    }

    /**
     * 获取mac
     *
     * @param context
     * @return
     */
    public static String getLocalMacAddress(Context context) {
        // The placeholder is returned only when a call throws; a null from getMacAddress is
        // returned as null.
        String macAddress = "XX:XX:XX:XX:XX:XX";// 如果没有取到，可以填些别的假值
        WifiManager wifi;
        try {
            wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
        return macAddress;
    }

    /**
     * 获取当前用户唯一唯一标识
     *
     * @param context
     * @return
     */
    public static String getUniqueIdentification(Context context) {
        // Joins a fixed prefix, the model, the IMEI, the MAC and a fixed suffix, then passes the
        // default-charset bytes to AppUtil.getMessageDigest. The result stays stable while those
        // inputs do, which getIMEI's caching helps.
        return AppUtil.getMessageDigest(("www." + getDeviceModel() + getIMEI(context) + getLocalMacAddress(context)
                + "media.example").getBytes());
    }


    /**
     * 获取手机号；如果有的话。
     *
     * @param context
     * @return
     */
    public static String getPhoneNo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // This may be null or empty when the SIM stores no number.
        String result = tm.getLine1Number();
        return result;
    }

    /**
     * 获取手机的iMei
     *
     * @return
     */
    public static String getIMEI(Context context) {
        // The cached ID is reused only when it has exactly 15 characters; a stored value of any
        // other length triggers a fresh lookup.
        String IMEI = SPUtils.getInstance().getString("device_imei");
        if (!TextUtils.isEmpty(IMEI) && IMEI.length() == 15) {
            return IMEI;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            IMEI = tm.getDeviceId();
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            // The empty string sends a failed lookup to the random fallback below.
            IMEI = "";
        }
        if (TextUtils.isEmpty(IMEI)) {
            // Generates 15 random digits, the length the cache check accepts, so the generated ID
            // is reused from then on.
            IMEI = genRandomDigitStr(15);
        }
        // Saved on every uncached path, so the first result sticks for later calls.
        SPUtils.getInstance().saveString("device_imei", IMEI);
        return IMEI;
    }

    /**
     * Each position is an independent digit from 0 to 9, so length 15 gives a 15-character numeric
     * string.
     */
    private static String genRandomDigitStr(int length) {
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++)
            sb.append(random.nextInt(10));
        return sb.toString();
    }

    /**
     * 得到自身的MAC
     *
     * @return
     */
    public static String getMac() {
        // Reads the wlan0 address from sysfs through a cat process and keeps the first line,
        // trimmed. Returns "" when the command fails or prints nothing.
        String macSerial = "";
        String str = "";
        Process pp = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // The loop stops after the first non-null line, or when readLine returns null at the
            // end of output.
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            ir.close();
        } catch (IOException ex) {
            ExceptionErrorCollectManager.getInstance().collectError(ex);
            ex.printStackTrace();
        } finally {
            // Closes the reader and the process streams and destroys the process, whether or not
            // reading succeeded; exceptions from closing are ignored.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
            if (pp != null) {
                try {
                    pp.getOutputStream().close();
                    pp.getErrorStream().close();
                } catch (IOException ignored) {
                }
                pp.destroy();
            }
        }
        return macSerial;
    }

    public static boolean isPad(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels divided by dpi gives inches per side. For example, 1200 px at 200 dpi is 6 in and
        // 1920 px at 240 dpi is 8 in, so the diagonal is sqrt(36+64)=10 and the device counts as a
        // pad.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

        double screenInches = Math.sqrt(x + y);// 屏幕尺寸;
        // The threshold of 7.0 inches is inclusive.
        return (screenInches >= 7.0);
    }

    /**
     * 是否是魅族
     *
     * @return
     */
    public static boolean isMeizu() {
        // This is an exact, case-sensitive match on Build.BRAND.
        if (Build.BRAND.equals("Meizu")) {
            return true;
        }
        return false;
    }

    /**
     * 获取魅族 三键导航键高度
     *
     * @param context
     * @return
     */
    public static int getSmartBarHeight(Context context) {
        try {
            // Looks up a dimen field in the platform's internal R class by reflection. The field's
            // value is a resource ID, which is converted to pixels with the app's resources. Any
            // failure, including a missing field, is reported and gives 0.
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("mz_action_button_min_height");
            int height = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        return 0;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the numeric MCC+MNC code. The listed codes map to fixed carrier
        // names; any other code, or null, gives an empty string.
        String IMSI = telephonyManager.getSimOperator();
        if (IMSI != null) {
            if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007")) {
                return "中国移动";
            } else if (IMSI.equals("46001")) {
                return "中国联通";
            } else if (IMSI.equals("46003")) {
                return "中国电信";
            }
        }
        return "";
    }


}
