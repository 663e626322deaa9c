/*
 * Turns a raw download address into a map with the address to use under "download_url" and a
 * PlayType under "download_type", or returns null when the address is null or empty. Addresses on
 * the encrypted movie host are re-signed: the key after "?auth_key=" is decrypted with
 * Play.decrypt, and a sign made by Play.string2MD5 from that key, the URL-encoded path and an
 * expiry one hour ahead is appended. Any other address is returned unchanged, typed by a query
 * flag read through Play.getQueryParams and the three enable switches.
 */
package cn.belrafen.terminal.cache;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载模块
 */
public class Download {

    /**
     * 返回下载信息及相关属性信息
     */
    public Map getDownloadUrl (String download_url, boolean ali_pcdn_enable, boolean qcloud_p2p_enable, boolean xunlei_p2p_enable) {
        //下载地址为空
        if (download_url == null || "".equalsIgnoreCase(download_url)) {
            return null;
        }

        // A raw HashMap, so callers must read entries back by key name and cast them.
        Map resultMap = new HashMap();

        if(download_url.startsWith("http://d.encrypt.movie.") || download_url.startsWith("https://d.encrypt.movie.")) {
            String path = download_url.substring(download_url.indexOf("")+14, download_url.indexOf("?"));
            // The key is everything after "?auth_key=" (10 is that marker's length), so auth_key
            // must be the last thing in the address.
            String secretKey = download_url.substring(download_url.indexOf("?auth_key=")+10);
            secretKey = Play.decrypt(secretKey,"");

            //当前时间秒 + 1小时
            long invalid_time = System.currentTimeMillis()/1000+3600;

            //CDN
            resultMap.put("download_type",PlayType.CDN);
            String temp = download_url.substring(0, download_url.indexOf("")+14);
            String encodedPath = URLEncoder.encode(path);
            // The expiry is the current epoch second plus 3600, cast to int and written in
            // lower-case hex; for example 1700000000 gives 6553f100, which is placed inside the
            // hashed text and appended again after the sign.
            resultMap.put("download_url",temp+path+"?sign="+Play.string2MD5((secretKey + encodedPath
                            + Integer.toHexString((int)invalid_time)).replace("", "/"))
                    +""+Integer.toHexString((int)invalid_time));

            return resultMap;
        }

        //读取地址中的标识参数并返回结果
        String p2pFlag = Play.getQueryParams(download_url).get("");
        //普通CDN地址,无其他标识符
        if(p2pFlag==null || "".equalsIgnoreCase(p2pFlag)) {
            // No flag at all means a plain CDN address that is passed through as is.
            resultMap.put("download_type",PlayType.CDN);
            resultMap.put("download_url",download_url);
        }
        //可切换阿里云PCDN
        else if("".equalsIgnoreCase(p2pFlag)){
            // A switchable address falls back to CDN when its enable switch is false; the URL
            // itself is never rewritten on these paths.
            if(ali_pcdn_enable){
                resultMap.put("download_type",PlayType.ALI_PCDN);
            }else {
                resultMap.put("download_type",PlayType.CDN);
            }

            resultMap.put("download_url",download_url);
        }
        //可切换腾讯云p2p
        else if("".equalsIgnoreCase(p2pFlag)){
            if(qcloud_p2p_enable){
                resultMap.put("download_type",PlayType.QCLOUD_P2P);
            }else {
                resultMap.put("download_type",PlayType.CDN);
            }

            resultMap.put("download_url",download_url);
        }
        //可切换迅雷p2p
        else if("".equalsIgnoreCase(p2pFlag)){
            if(xunlei_p2p_enable){
                resultMap.put("download_type",PlayType.XUNLEI_P2P);
            }else {
                resultMap.put("download_type",PlayType.CDN);
            }

            resultMap.put("download_url",download_url);
        }
        //cdn
        else {
            // An unrecognised flag value is treated like a plain CDN address.
            resultMap.put("download_type",PlayType.CDN);
            resultMap.put("download_url",download_url);
        }

        return resultMap;
    }

}
