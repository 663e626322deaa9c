/*
 * Builds time-limited playback URLs for several CDN lines. getPlayUrl picks a line by the
 * address's host prefix, cuts out the file path and the encrypted key after "?auth_key=", decrypts
 * the key with decrypt (Base64 input, AES/CBC), derives an expiry in epoch seconds from the
 * server-supplied millisecond time, and rebuilds the URL with a line-specific signature from
 * string2MD5 and, on one line, toHex. The result map holds "play_url", "invalid_time" and a
 * PlayType under "play_type". Addresses matching no line pass through, typed by a query flag from
 * getQueryParams; Download reuses the same helpers.
 */
package cn.belrafen.terminal.cache;

import cn.belrafen.terminal.basic.Base64;


import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 播放模块
 */
public class Play {

    /**
     * 返回播放信息及相关属性信息
     */
    public static Map getPlayUrl(String play_url, long time_delay, long current_system_time, boolean ali_pcdn_enable, boolean qcloud_p2p_enable, boolean xunlei_p2p_enable) {
        // A zero time is rejected because every expiry below is computed from it.
        if(play_url == null || "".equalsIgnoreCase(play_url) || current_system_time == 0){
            return null;
        }

        // Each branch fills this map and returns it, so exactly one line's rules apply to any
        // address.
        Map resultMap = new HashMap();

        //s1 线路播放凭证
        if (play_url.startsWith("") || play_url.startsWith("")
                || play_url.startsWith("http://dev.s1.cdn.") || play_url.startsWith("https://dev.s1.cdn.")
                || play_url.startsWith("http://trailer.s1.cdn") || play_url.startsWith("https://trailer.s1.cdn")
                || play_url.startsWith("http://dev.trailer.s1.cdn") || play_url.startsWith("https://dev.trailer.s1.cdn")){
            //分割字符串获得文件全名
            String path = play_url.substring(play_url.indexOf("")+14, play_url.indexOf("?"));
            //获得密钥
            String secretKey = play_url.substring(play_url.indexOf("?auth_key=")+10);
            // On any decryption failure decrypt returns null instead of throwing, and that result
            // is still used to build the signature.
            secretKey = decrypt(secretKey,"");

            //接口返回的时间秒 + 1小时+延时
            long invalid_time = current_system_time/1000 + 3600 + time_delay;

            // Stored as a Long holding epoch seconds; time_delay is added only on the s1, s3, s5
            // and s6 lines.
            resultMap.put("invalid_time",invalid_time);

            // The auth value is "expiry-0-0-digest", where the digest covers path, expiry, the two
            // zeros and the key joined the same way; with path /a.mp4 and expiry 1700003600 the
            // hashed text is "/a.mp4-1700003600-0-0-" plus the key.
            resultMap.put("play_url",play_url.substring(0, play_url.indexOf("")+14)+path
                    +"?auth_key="+invalid_time+"-0-0-"+string2MD5(path+"-"+invalid_time+"-0-0-"+secretKey));


            // Among the signed lines, only this one can report ALI_PCDN.
            if(ali_pcdn_enable){
                resultMap.put("play_type",PlayType.ALI_PCDN);
            }else {
                resultMap.put("play_type",PlayType.CDN);
            }

            return resultMap;
        }

        //s2 线路播放凭证
        else if (play_url.startsWith("") || play_url.startsWith("")
                || play_url.startsWith("http://dev.s2.cdn.") || play_url.startsWith("https://dev.s2.cdn.")
                || play_url.startsWith("http://trailer.s2.cdn") || play_url.startsWith("https://trailer.s2.cdn")
                || play_url.startsWith("http://dev.trailer.s2.cdn") || play_url.startsWith("https://dev.trailer.s2.cdn")){
            //分割字符串获得文件全名
            String path = play_url.substring(play_url.indexOf("")+14, play_url.indexOf("?"));
            //获得密钥
            String secretKey = play_url.substring(play_url.indexOf("?auth_key=")+10);
            // The path must be followed by a "?", otherwise the path substring above throws before
            // this point.
            secretKey = decrypt(secretKey,"");

            //接口返回的时间秒 + 1小时
            long invalid_time = current_system_time/1000 + 3600;

            resultMap.put("invalid_time",invalid_time);
//获得加密后的播放地址
            String temp = play_url.substring(0, play_url.indexOf("")+14);
            String encodedPath = URLEncoder.encode(path);
            // The same sign scheme as the encrypted download in Download: digest of key,
            // URL-encoded path and int hex expiry, followed by the hex expiry again.
            resultMap.put("play_url",temp+path
                    +"?sign="+Play.string2MD5((secretKey + encodedPath + Integer.toHexString((int)invalid_time)).replace("", "/"))
                    +""+Integer.toHexString((int)invalid_time));

            resultMap.put("play_type",PlayType.CDN);

            return resultMap;
        }

        //s7 线路播放凭证
        else if (play_url.startsWith("") || play_url.startsWith("")
                || play_url.startsWith("http://dev.s7.cdn.") || play_url.startsWith("https://dev.s7.cdn.")
                || play_url.startsWith("http://trailer.s7.cdn") || play_url.startsWith("https://trailer.s7.cdn")
                || play_url.startsWith("http://dev.trailer.s7.cdn") || play_url.startsWith("https://dev.trailer.s7.cdn")){
            //分割字符串获得文件全名
            String path = play_url.substring(play_url.indexOf("")+14, play_url.indexOf("?"));
            //获得密钥
            String secretKey = play_url.substring(play_url.indexOf("?auth_key=")+10);
            secretKey = decrypt(secretKey,"");

            //接口返回的时间秒 + 短时延时
            long invalid_time = current_system_time/1000 + 15;

            resultMap.put("invalid_time",invalid_time);

            // Same auth_key layout as the s1 line, differing only in the shorter expiry.
            resultMap.put("play_url",play_url.substring(0, play_url.indexOf("")+14)+path
                    +"?auth_key="+invalid_time+"-0-0-"+string2MD5(path+"-"+invalid_time+"-0-0-"+secretKey));

            resultMap.put("play_type",PlayType.CDN);

            return resultMap;
        }

        //s9 线路播放凭证
        else if (play_url.startsWith("") || play_url.startsWith("")
                || play_url.startsWith("http://dev.s9.cdn.") || play_url.startsWith("https://dev.s9.cdn.")
                || play_url.startsWith("http://trailer.s9.cdn") || play_url.startsWith("https://trailer.s9.cdn")
                || play_url.startsWith("http://dev.trailer.s9.cdn") || play_url.startsWith("https://dev.trailer.s9.cdn")){
            //分割字符串获得文件全名
            String path = play_url.substring(play_url.indexOf("")+14, play_url.indexOf("?"));
            //获得密钥
            String secretKey = play_url.substring(play_url.indexOf("?auth_key=")+10);
            secretKey = decrypt(secretKey,"");

            //接口返回的时间秒 + 延时
            long invalid_time = current_system_time/1000 + 15;

            resultMap.put("invalid_time",invalid_time);

            //获取播放地址
            resultMap.put("play_url",play_url.substring(0, play_url.indexOf("")+14)+path+""+
                    string2MD5((secretKey+"&"+invalid_time+"&"+path)).substring(12,20) + invalid_time);

            resultMap.put("play_type",PlayType.CDN);

            return resultMap;
        }

        //s11 线路播放凭证
        else if (play_url.startsWith("") || play_url.startsWith("")
                || play_url.startsWith("http://dev.s11.cdn.") || play_url.startsWith("https://dev.s11.cdn.")
                || play_url.startsWith("http://trailer.s11.cdn.") || play_url.startsWith("https://trailer.s11.cdn.")
                || play_url.startsWith("http://dev.trailer.s11.cdn.") || play_url.startsWith("https://dev.trailer.s11.cdn.")){
            //分割字符串获得文件全名
            String path = play_url.substring(play_url.indexOf("")+14, play_url.indexOf("?"));
            //获得密钥
            String secretKey = play_url.substring(play_url.indexOf("?auth_key=")+10);
            secretKey = decrypt(secretKey,"");

            //接口返回的时间秒 + 短时延时
            long invalid_time = current_system_time/1000 + 15;

            resultMap.put("invalid_time",invalid_time);

            // Signed exactly like s2, but with the 15-second expiry.
            String temp = play_url.substring(0, play_url.indexOf("")+14);
            String encodedPath = URLEncoder.encode(path);
            resultMap.put("play_url",temp+path+"?sign="+Play.string2MD5((secretKey +
                    encodedPath + Integer.toHexString((int)invalid_time)).replace("", "/"))+"" +
                    Integer.toHexString((int)invalid_time));

            // The only signed line that can report XUNLEI_P2P.
            if(xunlei_p2p_enable){
                resultMap.put("play_type",PlayType.XUNLEI_P2P);
            }else {
                resultMap.put("play_type",PlayType.CDN);
            }

            return resultMap;
        }

        //s3 线路播放凭证
        else if (play_url.startsWith("") || play_url.startsWith("")
                || play_url.startsWith("http://dev.s3.cdn.") || play_url.startsWith("https://dev.s3.cdn.")
                || play_url.startsWith("http://trailer.s3.cdn") || play_url.startsWith("https://trailer.s3.cdn")
                || play_url.startsWith("http://dev.trailer.s3.cdn") || play_url.startsWith("https://dev.trailer.s3.cdn")){
            //分割字符串获得文件全名
            String path = play_url.substring(play_url.indexOf("")+14, play_url.indexOf("?"));
            //获得密钥
            String secretKey = play_url.substring(play_url.indexOf("?auth_key=")+10);
            secretKey = decrypt(secretKey,"");

            //接口返回的时间秒 + 1小时+延时
            long invalid_time = current_system_time/1000 + 3600 + time_delay;

            resultMap.put("invalid_time",invalid_time);

            //获取播放地址
            resultMap.put("play_url",play_url.substring(0, play_url.indexOf("")+14)+path+
                    ""+string2MD5((secretKey+path+invalid_time))+""+invalid_time);

            resultMap.put("play_type",PlayType.CDN);

            return resultMap;
        }

        //s5 线路播放凭证
        else if (play_url.startsWith("") || play_url.startsWith("")
                || play_url.startsWith("http://dev.s5.cdn.") || play_url.startsWith("https://dev.s5.cdn.")
                || play_url.startsWith("http://trailer.s5.cdn") || play_url.startsWith("https://trailer.s5.cdn")
                || play_url.startsWith("http://dev.trailer.s5.cdn") || play_url.startsWith("https://dev.trailer.s5.cdn")){
            //分割字符串获得文件全名
            String path = play_url.substring(play_url.indexOf("")+14, play_url.indexOf("?"));
            //获得密钥
            String secretKey = play_url.substring(play_url.indexOf("?auth_key=")+10);
            secretKey = decrypt(secretKey,"");

            //接口返回的时间秒 + 1小时+延时
            long invalid_time = current_system_time/1000 + 3600 + time_delay;

            resultMap.put("invalid_time",invalid_time);

            //获得播放地址
            resultMap.put("play_url",play_url.substring(0, play_url.indexOf("")+14)+path+
                    "?token="+string2MD5(path+ Play.toHex(""+invalid_time)+secretKey)+
                    "&txTime="+toHex(""+invalid_time));

            // The only signed line that can report QCLOUD_P2P.
            if(qcloud_p2p_enable){
                resultMap.put("play_type",PlayType.QCLOUD_P2P);
            }else {
                resultMap.put("play_type",PlayType.CDN);
            }

            return resultMap;
        }

        //s6 线路播放凭证
        else if (play_url.startsWith("") || play_url.startsWith("")
                || play_url.startsWith("http://dev.s6.cdn.") || play_url.startsWith("https://dev.s6.cdn.")
                || play_url.startsWith("http://trailer.s6.cdn") || play_url.startsWith("https://trailer.s6.cdn")
                || play_url.startsWith("http://dev.trailer.s6.cdn") || play_url.startsWith("https://dev.trailer.s6.cdn")){
            //分割字符串获得文件全名
            String path = play_url.substring(play_url.indexOf("")+14, play_url.indexOf("?"));
            //获得密钥
            String secretKey = play_url.substring(play_url.indexOf("?auth_key=")+10);
            secretKey = decrypt(secretKey,"");

            //接口返回的时间秒 + 1小时+延时
            long invalid_time = current_system_time/1000 + 3600 + time_delay;

            resultMap.put("invalid_time",invalid_time);

            //获得播放地址
            resultMap.put("play_url",play_url.substring(0, play_url.indexOf("")+14)+path+
                    ""+invalid_time+""+
                    string2MD5(secretKey+path+invalid_time));

            resultMap.put("play_type",PlayType.CDN);

            return resultMap;
        }

        //普通CDN播放地址
        else {
            //读取地址中的标识参数并返回结果
            String p2pFlag = Play.getQueryParams(play_url).get("");
            //普通CDN地址,无其他标识符
            if(p2pFlag==null || "".equalsIgnoreCase(p2pFlag)) {
                resultMap.put("play_type",PlayType.CDN);
                resultMap.put("play_url",play_url);
                resultMap.put("invalid_time",current_system_time);
            }
            //可切换阿里云PCDN
            else if("".equalsIgnoreCase(p2pFlag)){
                // When its enable switch is off, a switchable address is reported as CDN, and the
                // URL is kept unchanged either way.
                if(ali_pcdn_enable){
                    resultMap.put("play_type",PlayType.ALI_PCDN);
                }else {
                    resultMap.put("play_type",PlayType.CDN);
                }

                resultMap.put("play_url",play_url);
                resultMap.put("invalid_time",current_system_time);
            }
            //可切换腾讯云p2p
            else if("".equalsIgnoreCase(p2pFlag)){
                if(qcloud_p2p_enable){
                    resultMap.put("play_type",PlayType.QCLOUD_P2P);
                }else {
                    resultMap.put("play_type",PlayType.CDN);
                }

                resultMap.put("play_url",play_url);
                resultMap.put("invalid_time",current_system_time);
            }
            //可切换迅雷p2p
            else if("".equalsIgnoreCase(p2pFlag)){
                if(xunlei_p2p_enable){
                    resultMap.put("play_type",PlayType.XUNLEI_P2P);
                }else {
                    resultMap.put("play_type",PlayType.CDN);
                }

                resultMap.put("play_url",play_url);
                resultMap.put("invalid_time",current_system_time);
            }
            else {
                // An unrecognised flag value is handled like a plain CDN address.
                resultMap.put("play_type",PlayType.CDN);
                resultMap.put("play_url",play_url);
                resultMap.put("invalid_time",current_system_time);
            }

            return resultMap;
        }
    }


    /**
     * MD5加密
     */
    protected static String string2MD5(String plainText) {
        MessageDigest md;
        try {
            // If the digest algorithm cannot be obtained, the stack trace is printed and null is
            // returned in place of a hash.
            md = MessageDigest.getInstance("");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // UTF-8 bytes, as the query is decoded here; an ASCII text gives the same bytes as before
        byte[] srcByte = plainText.getBytes(StandardCharsets.UTF_8);
        byte[] resultByte = md.digest(srcByte);

        StringBuilder sb = new StringBuilder();
        // Each byte is masked to 0..255 and written as two lower-case hex digits, with a leading
        // zero added below 16 (0x0a gives "0a"), so the text is twice the digest length.
        for (int i = 0; i < resultByte.length; i++) {
            int theByte = 0xff & resultByte[i];
            if (theByte < 16){
                sb.append("0");
            }
            sb.append(Long.toHexString(theByte));
        }
        return sb.toString();
    }

    /**
     * base64 AES解密
     */
    protected static String decrypt(String secretKey, String encryptedKey) {
        try {
            // The key text must be exactly 16 characters, used as ASCII bytes for an AES key;
            // anything else returns null without decrypting.
            if (encryptedKey == null || encryptedKey.length() != 16){
                return null;
            }

            byte[] raw = encryptedKey.getBytes("ASCII");
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(IV);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);

            Base64 mBase64 = new Base64();
            // The secretKey argument is the Base64 ciphertext; it is decoded and then decrypted,
            // with PKCS5 padding removed by doFinal.
            byte[] base64Key = mBase64.decode(secretKey);
            byte[] original = cipher.doFinal(base64Key);

            // The plaintext bytes are turned into text with the platform default charset.
            return new String(original);
        } catch (Exception ex) {
            // Bad Base64, a wrong key or bad padding all end here: the trace is printed and null
            // is returned.
            ex.printStackTrace();
            return null;
        }
    }

    private static final byte[] IV = {};
    /**
     * Upper-case digits, so toHex output is upper-case while string2MD5 output is lower-case.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    private static String toHex(String input){
        StringBuilder builder = new StringBuilder();
        // Uses the default charset; for digit text this gives ASCII codes, so "0" becomes byte
        // 0x30 and is written as "30".
        byte[] bytes = input.getBytes();
        for(int i = 0; i < bytes.length; ++i){
            // High nibble first, then low nibble, so every byte yields exactly two characters.
            builder.append(HEX_DIGITS[(bytes[i] & 0xff) >> 4]).append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return builder.toString().trim();
    }

    /**
     * 解析url，返回get参数
     * @param url 要解析的url
     * @return  Map<String, String>格式，键值对保存
     */
    public static Map<String, String> getQueryParams(String url) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            // Only the text between the first and second "?" is read as the query.
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                for (String param : query.split("&")) {
                    // A value containing "=" is cut at its first "="; "a=" or a bare "a" gives no
                    // value and is skipped; a repeated key keeps its last value.
                    String[] pair = param.split("=");
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    if(pair.length>1){
                        String value = URLDecoder.decode(pair[1], "UTF-8");
                        params.put(key, value);
                    }
                }
            }
            return params;
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 support is required of every Java platform, so this path is not expected to
            // run.
            throw new AssertionError(ex);
        }
    }

    //一小时秒数
    private static final int HOUR_SECONDS = 3600;

    //短时间凭证延时秒数
    private static final int SHORT_EXPIRY_SECONDS = 15;


}
