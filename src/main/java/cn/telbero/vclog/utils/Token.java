package cn.telbero.vclog.utils;

import cn.belrafen.terminal.security.Encrypt;

import java.security.MessageDigest;

/**
 * Token of the log server requests: the lowercase hex MD5 of the time in whole seconds followed by
 * the log key, e.g. MD5("1700000000" + key). The server checks it against the seconds around its
 * own clock.
 */
public class Token {

    /**
     * Token for the device clock.
     */
    public static String getToken() {
        return getToken(System.currentTimeMillis());
    }

    /**
     * @param serverTime time in milliseconds
     */
    public static String getToken(long serverTime) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((serverTime / 1000 + Encrypt.LOG_KEY).getBytes("UTF-8"));
            StringBuilder token = new StringBuilder();
            for (byte b : md5) {
                token.append(String.format("%02x", b & 0xff));
            }
            return token.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
