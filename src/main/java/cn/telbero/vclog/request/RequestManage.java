/*
 * Lazily creates and caches one Request proxy, built from Network's log Retrofit instance.
 */
package cn.telbero.vclog.request;

import com.belrafen.vcinemalibrary.request.Network;

public class RequestManage {

    private static Request mRequestLog = null;

    public static Request getRequestLog() {
        // The proxy is built on the first call only and reused afterwards.
        if (mRequestLog == null) {
            mRequestLog = Network.getRetrofitLog().create(Request.class);
        }
        return mRequestLog;
    }
}
