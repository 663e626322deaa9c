package cn.telbero.vclog.request;

import com.belrafen.vcinemalibrary.request.Network;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

public class RequestManage {

    private static Request mRequestLog = null;

    /**
     * The first call creates the service and later calls return that same instance.
     */
    public static Request getRequestLog() {
        if (mRequestLog == null) {
            Retrofit retrofit = Network.getRetrofitLog();
            // The setting "cinema.server" (e.g. "http://127.0.0.1:8080") replaces the log host.
            HttpUrl server = HttpUrl.parse(System.getProperty("cinema.server", ""));
            if (server != null) {
                retrofit = retrofit.newBuilder().baseUrl(retrofit.baseUrl().newBuilder().scheme(server.scheme())
                        .host(server.host()).port(server.port()).build()).build();
            }
            mRequestLog = retrofit.create(Request.class);
        }
        return mRequestLog;
    }
}
