/*
 * Resolves one redirect step by reading the Location header of the first response instead of
 * following it.
 */
package com.belrafen.vcinemalibrary.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 链接处理
 */
public class UrlUtils {

    /**
     * 短链接跳转后的地址（Location），没有跳转时返回原地址。须在子线程调用
     */
    public static String getRedirectUrl(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        // Without this the connection would follow the redirect itself, and the first response's
        // Location header would not be seen.
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // getHeaderField sends the request. Connect or read failures, each with a 5 s timeout,
            // propagate as IOException. A chain of redirects is resolved only one hop.
            String location = connection.getHeaderField("Location");
            return location == null ? path : location;
        } finally {
            connection.disconnect();
        }
    }
}
