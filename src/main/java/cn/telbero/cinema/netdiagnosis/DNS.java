/*
 * Gathers DNS diagnostic data in two ways. check() fetches the text served at
 * PumpkinAppGlobal.DNS_DIAG through Util.fetchText and returns it trimmed. local() lists the
 * device's configured DNS servers. It first reads the net.dns1 to net.dns4 system properties by
 * reflection on android.os.SystemProperties, and parses the output of the getprop shell command
 * only when that yields nothing or fails. Both lookups return null rather than an empty array when
 * no server is found, and local() turns that into an empty array. I/O failures are reported to
 * ExceptionErrorCollectManager and logged instead of being thrown.
 */
package cn.telbero.cinema.netdiagnosis;

import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 探测DNS **/
public final class DNS {

    /**DNS探测前缀**/
    private static final String IFRAME_PREFIX = "<iframe src='";

    /**DNS探测后缀**/
    private static final String DOMAIN_SUFFIX = ".com/";

    /**换行符**/
    private static final String BR_TAG = "<br>";

    /**换行符**/
    private static final String BR_TAG_2 = "<br>";

    /**
     * DNS诊断地址 {@link PumpkinAppGlobal#DNS_DIAG}
     */
    private static String fetchDiagnosisText() throws IOException {
        String content = Util.fetchText(PumpkinAppGlobal.DNS_DIAG);
        if (content == null) {
            return null;
        }

        return content;

    }

    /**
     * 获取DNS诊断结果
     *
     * @return String
     */
    public static String check() {
        String text = "";
        try {
            text = fetchDiagnosisText();
        } catch (IOException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        // This is reached with "" after an IOException, or with null when Util.fetchText returns
        // null. Both cases give an empty result.
        if (null == text) {
            return "";
        }

        return text.trim();

    }

    /**
     * 通过getprop命令探测DNS服务
     *
     * @return InetAddress[]
     */
    private static InetAddress[] findDnsByExec() {
        Process process = null;
        LineNumberReader lr = null;
        try {
            // getprop with no arguments prints every system property, one per line in the form
            // "[name]: [value]".
            process = Runtime.getRuntime().exec("getprop");
            InputStream in = process.getInputStream();
            lr = new LineNumberReader(new InputStreamReader(in));
            ArrayList<InetAddress> ret = new ArrayList<InetAddress>(5);
            String line;
            InetAddress addr;
            String name;
            String propValue;
            int pos;
            // Example: for "[net.dns1]: [x]", pos is 9, name is substring(1, 9) = "net.dns1", and
            // the value is substring(13, 14) = "x". Lines without "]: [" are skipped.
            while ((line = lr.readLine()) != null) {
                pos = line.indexOf("]: [");
                if (pos == -1) continue;
                name = line.substring(1, pos);
                propValue = line.substring(pos + 4, line.length() - 1);
                // The suffix test matches any property ending in .dns or .dns1 to .dns4, not only
                // the net.* ones. Unlike the reflection path, duplicates are not removed here.
                if (name.endsWith(".dns") ||
                        name.endsWith(".dns1") ||
                        name.endsWith(".dns2") ||
                        name.endsWith(".dns3") ||
                        name.endsWith(".dns4")) {
                    // An UnknownHostException from any value ends the whole scan through the catch
                    // below. The method then returns null and drops any addresses already
                    // collected.
                    addr = InetAddress.getByName(propValue);
                    if (addr == null) continue;
                    propValue = addr.getHostAddress();
                    if (propValue == null || propValue.length() == 0) continue;
                    ret.add(addr);
                }
            }


            if (ret.size() > 0) {
                return ret.toArray(new InetAddress[ret.size()]);
            }
        } catch (IOException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            Logger.getLogger("AndroidDnsServer")
                    .log(Level.WARNING, "Exception in findDNSByExec", e);
        } finally {
            if (lr != null) {
                try {
                    lr.close();
                } catch (IOException ignored) {
                }
            }
            // The child process is destroyed on every path, after its reader is closed.
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * 反射探测DNS
     *
     * @return InetAddress[]
     */
    private static InetAddress[] findDnsByReflection() {
        try {
            Class SysProperties = Class.forName("android.os.SystemProperties");
            Method method = SysProperties.getMethod("get", new Class[]{String.class});
            ArrayList<InetAddress> ret = new ArrayList<InetAddress>(5);
            String propValue;
            InetAddress addr;
            String hostAddress;
            // Only these four fixed property names are read. Empty values are skipped.
            for (String propName : new String[]{"net.dns1", "net.dns2", "net.dns3", "net.dns4"}) {
                propValue = (String) method.invoke(null, new Object[]{propName});
                if (propValue != null && propValue.length() != 0) {
                    addr = InetAddress.getByName(propValue);
                    if (addr == null) continue;

                    hostAddress = addr.getHostAddress();
                    if (hostAddress == null || hostAddress.length() == 0) continue;

                    // Removes duplicates, so the same server listed under two properties appears
                    // once.
                    if (ret.contains(addr)) continue;

                    ret.add(addr);
                }
            }
            if (ret.size() > 0) {

                return ret.toArray(new InetAddress[ret.size()]);
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            Logger.getLogger("AndroidDnsServer")
                    .log(Level.WARNING, "Exception in findDNSByReflection", e);
        }

        return null;
    }

    /**
     * 返回本机探测到的DNS
     *
     * @return String[]
     */
    public static String[] local() {
        String[] result;
        // Reflection is tried first; the getprop process is started only when reflection gives
        // null.
        InetAddress[] servers = findDnsByReflection();
        if (servers == null) {
            servers = findDnsByExec();
            if (servers == null)
                return new String[0];
        }


        result = new String[servers.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = servers[i].toString();
            // Character 47 is '/'. InetAddress.toString() gives "hostname/address", so an address
            // with no host name starts with '/', and that slash is stripped. An entry that carries
            // a host name is kept whole.
            if (result[i].indexOf(47) == 0) {
                result[i] = result[i].substring(1);
            }
        }
        return result;
    }

}
