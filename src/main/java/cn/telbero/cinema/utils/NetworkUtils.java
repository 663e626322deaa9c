/*
 * Answers questions about the device's network from several sources: the active network of the
 * ConnectivityManager for connection state and a type label, the WifiManager for the Wi-Fi address
 * and gateway, the interface list for an IPv4 address, the getprop command for DNS, and a timed
 * resolver lookup for a domain. The two private helpers are shared: activeNetwork feeds both
 * connection checks, and intToIp turns the WifiManager's packed addresses into dotted text. Most
 * lookups answer a failure with "", "NONE" or a null array instead of throwing. getPrintSize and
 * delUrlHttpOrHttpsTag are plain string helpers.
 */
package cn.telbero.cinema.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Network facts for the player and the network diagnosis.
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        // A null from activeNetwork, whether there is no manager or no active network, counts as
        // not connected.
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "2G", "3G", "4G", "MOBILE" for another mobile network, "NONE" when not connected.
     */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is still connecting is reported as "NONE" before any type is looked at.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any type that is neither Wi-Fi nor mobile, such as Ethernet, is also labelled "MOBILE".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // The subtype is the radio technology of the mobile link; any subtype not listed below
        // falls to the default "MOBILE".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "MOBILE";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may give null, so both helpers' callers must treat a null result as no
        // network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** The Wi-Fi address of this device in dotted form. */
    public static String getLocalIpByWifi(Context context) {
        // The WifiManager is looked up on the application context rather than on the caller's
        // context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) {
            return "";
        }
        return intToIp(wifi.getConnectionInfo().getIpAddress());
    }

    /** The gateway of the Wi-Fi network in dotted form. */
    public static String pingGateWayInWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        return dhcp == null ? "" : intToIp(dhcp.gateway);
    }

    /** The first IPv4 address of a non-loopback interface, as on a mobile network. */
    public static String getLocalIpBy3G() {
        try {
            // The first match in enumeration order wins, so this may be the Wi-Fi interface's
            // address when it is up. A null interface list makes Collections.list throw, and the
            // catch then returns "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The system property net.&lt;dns&gt; ("dns1", "dns2"), or "" when it cannot be read. */
    public static String getLocalDns(String dns) {
        Process process = null;
        try {
            // Runs the shell command getprop with a name such as "net.dns1" and keeps only the
            // first line of its output.
            process = Runtime.getRuntime().exec(new String[]{"getprop", "net." + dns});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            reader.close();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            // The finally block destroys the process on every path, including the early return and
            // the catch.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Resolves domain. "domainUsetime" holds the lookup time in whole milliseconds as a string,
     * "domainIp" the addresses found, or null when the lookup failed.
     */
    public static Map<String, Object> getDomainIp(String domain) {
        Map<String, Object> result = new HashMap<String, Object>();
        InetAddress[] addresses = null;
        // Wall-clock time, so the measured span also covers a lookup that fails.
        long start = System.currentTimeMillis();
        try {
            // Blocks until the resolver answers, so callers should run this off the main thread.
            addresses = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
            // Only UnknownHostException is caught; any other exception from the lookup reaches the
            // caller.
            addresses = null;
        }
        // A lookup that takes 35 ms stores "35".
        result.put("domainUsetime", String.valueOf(System.currentTimeMillis() - start));
        result.put("domainIp", addresses);
        return result;
    }

    /** Drops a leading "http://" or "https://", so "https://a.example/x" gives "a.example/x". */
    public static String delUrlHttpOrHttpsTag(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http://")) {
            return url.substring("http://".length());
        }
        if (url.startsWith("https://")) {
            return url.substring("https://".length());
        }
        return url;
    }

    /** A byte count for reading: 512 gives "512B", 1536 gives "1.50KB", then MB and GB. */
    public static String getPrintSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Boundaries use 1024 steps: 1023 gives "1023B", 1024 gives "1.00KB", 1048576 gives
        // "1.00MB". The decimal separator follows the default locale.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        // Everything from 1 GiB up stays in GB, so 5 GiB gives "5.00GB".
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
