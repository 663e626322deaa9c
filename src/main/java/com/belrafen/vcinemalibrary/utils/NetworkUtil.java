/*
 * Answers questions about the active network through ConnectivityManager and sends blocking HTTP
 * requests through HttpURLConnection. Each check reads the active NetworkInfo again through
 * activeInfo and treats a missing manager or no active network as false. The four execute* entry
 * points all call execute. It checks availability, sends an optional UTF-8 body and reads a 2xx
 * response as UTF-8 text; any other outcome gives null. Connecting and reading can each take up to
 * TIMEOUT, so callers must keep requests off the main thread.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

/**
 * 网络状态判断，以及阻塞式的 HTTP 请求（须在子线程调用）
 */
public class NetworkUtil {

    /**
     * Milliseconds, used for both the connect and the read timeout, so a stalled request can wait
     * about 15 s in each phase.
     */
    private static final int TIMEOUT = 15000;

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager yields null info, so each caller's single null check covers both a
        // missing service and no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isAvailable();
    }

    public static boolean isConnectNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 已连接且可用
     */
    public static boolean isNetworkValidate(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.isAvailable();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // Only the active network is compared, so with wifi and mobile both up, only the active
        // one counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 当前只有移动网络（没有 wifi）
     */
    public static boolean isOnlyMobileType(Context context) {
        // True exactly when the active network is a connected mobile one; no other network is
        // examined.
        return isMobileConnected(context);
    }

    /**
     * 本机 IPv4 地址，同 getLocalIpAddress
     */
    public static String getLocalIPV4Address() {
        return getLocalIpAddress();
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有时为 ""
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, and
            // the first address that qualifies is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Loopback addresses and IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached both when no address qualifies and when listing failed, so "" does not
        // distinguish the two.
        return "";
    }

    public static String executeGet(Context context, String url) {
        return execute(context, "GET", url, null, null);
    }

    public static String executePost(Context context, String url, String body) {
        // The body is sent exactly as given, so it must already be form-encoded, for example
        // "a=1&b=2".
        return execute(context, "POST", url, body, "application/x-www-form-urlencoded;charset=UTF-8");
    }

    public static String executePostJson(Context context, String url, String body) {
        return execute(context, "POST", url, body, "application/json;charset=UTF-8");
    }

    public static String executeDelete(Context context, String url) {
        return execute(context, "DELETE", url, null, null);
    }

    /**
     * 返回响应体；无网络、出错或状态码不是 2xx 时返回 null
     */
    private static String execute(Context context, String method, String url, String body, String contentType) {
        // With a null context the availability check is skipped and the request is attempted
        // anyway.
        if (context != null && !isNetworkAvailable(context)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // GET and DELETE pass a null body, so only the POST variants set doOutput and a
            // Content-Type.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                // The body is written and the stream closed before getResponseCode, which sends
                // the request and waits for the reply.
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // A status such as 404 or 500 returns null without reading the error body.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Data is copied in 4 KB chunks into memory and decoded only once at the end, so a
            // multibyte UTF-8 character split across two chunks is still decoded correctly.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            // Malformed URLs, timeouts and I/O errors are all printed and turned into null.
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs on every exit, including the early null return after a
            // non-2xx code, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
