/*
 * Builds the Retrofit for the main API around one lazily created OkHttp client. The client trusts
 * only the certificate in R.raw.certificate, shares Network's disk cache and lock, and stamps
 * every request with app, user, session and device headers. getRetrofit first makes sure the
 * client exists, then wraps it with CustomConverterFactory and RxJava2 adaptation against the URL
 * chosen by HOST, which Network.server may redirect. On the way out, each request passes the
 * header interceptor, then RetryInterceptor, then the body logger, and finally NetworkInterceptor
 * before reaching the server.
 */
package com.belrafen.vcinemalibrary.request;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belrafen.vcinemalibrary.R;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.Log;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @实现内容 使用java OKHttp 作为网络框架的封装
 */
public class OkHttpRequestClient {

    //测试和正式、回归服务器配置
    private static final String[] baseUrls = {
            "http://dev.api.service-one.example:8888/v5.0/",//测试server
            "https://api.service-two.example/v5.0/",//正式server
            "http://beta.api.service-two.example/v5.0/",//回归server
    };

    //使用的服务器路径 1：正式服务器，0：测试服务器
    public static int HOST;
    /**
     * Built once by initClient. If building threw, it stays null and getRetrofit's
     * Retrofit.Builder.client call throws.
     */
    private static OkHttpClient client;

    public static String getBaseUrl() {
        // This HOST is a separate field from Network.HOST and may be 0, 1 or 2 for the three
        // roots. Any other value throws ArrayIndexOutOfBoundsException.
        return Network.server(baseUrls[HOST]);
    }

    /**
     * 获取自定义的retrofit 并添加Gson转换器和配置okHttp
     *
     * @return
     */
    public static Retrofit getRetrofit() {
        // Each call returns a new Retrofit, but all of them share the single client.
        initClient();
        return new Retrofit.Builder().client(client)
                .baseUrl(getBaseUrl())
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }

    private static void initClient() {
        try {
            // The certificate is read and a socket factory built on every call, even when the
            // client already exists. A failure there is caught below and leaves client unchanged.
            SSLSocketFactory sslSocketFactory = createSslSocketFactory(PumpkinManager.getInstance().mContext, "BKS", R.raw.certificate);
            if (client == null) {
                // Locks Network.class, the same monitor Network uses for its own clients and the
                // shared cache, so client creation across both classes happens one at a time.
                synchronized (Network.class) {
                    if (client == null) {
                        // Reusing Network's cache means both classes' clients read and write the
                        // same directory.
                        Cache myCache = Network.getSharedCache();
                        NetworkInterceptor cacheInterception = new NetworkInterceptor();
                        // Channel, version, device id and device info are read once here and stay
                        // fixed for the client's lifetime; only the user id and session_id are
                        // read again on each request. Because OkHttp rejects null header values,
                        // these must be non-null by the time a request runs.
                        String channelNo = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
                        String version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
                        String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
                        String deviceInfo = DeviceUtils.getDeviceInfo();
                        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
                        // BODY level logs request and response lines, headers and bodies, all sent
                        // through HttpLogger.
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                        // Application interceptors run in the order they are added, so
                        // RetryInterceptor and the logger see each request after its headers are
                        // set. The connect timeout is ten seconds, shorter than Network's 15; read
                        // and write timeouts keep OkHttp's defaults.
                        client = new OkHttpClient.Builder()
                                .cache(myCache)//设置的缓存
                                .sslSocketFactory(sslSocketFactory)
                                .addInterceptor(new Interceptor() {//设置一些请求参数
                                    @Override
                                    public Response intercept(Chain chain) throws IOException {
                                        // header() replaces any same-named value already on the
                                        // request, unlike Network's addHeader, so these values win
                                        // over ones set by the call. session_id is fetched from
                                        // SPUtils on each request, so a newly stored session is
                                        // sent on the next call.
                                        Request request = chain.request()
                                                .newBuilder()
                                                .header("channel", channelNo)
                                                .header("format", "JSON")
                                                .header("user_id", UserInfoGlobal.getInstance().getUserId() + "")
                                                .header("app_version", version)
                                                .header("platform", String.valueOf(PumpkinParameters.platform))
                                                .header("platform_name", "APH")
                                                .header("session_id", SPUtils.getInstance().getString("session_id"))//每次请求需要在头部携带SP中的session_id
                                                .header("device_id", deviceId)//设备ID
                                                .header("device_info", deviceInfo)//设备消息
                                                .header("Content-Encoding", "application/json")
                                                .header("api_version", "5.1.1")
                                                .build();
                                        return chain.proceed(request);
                                    }
                                })
                                .addNetworkInterceptor(cacheInterception)//添加拦截器，设置缓存
                                .addInterceptor(new RetryInterceptor(3))
                                .addInterceptor(loggingInterceptor) // 添加日志拦截器
                                .retryOnConnectionFailure(true)//是否重连
                                .connectTimeout(10, TimeUnit.SECONDS)//超时时间
                                .build();
                    }
                }


            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
    }

    private static TrustManager[] wrapTrustManagers(TrustManager[] trustManagers) {
        // Only the first trust manager is wrapped, and it must be an X509TrustManager or the cast
        // throws.
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain,
                                                   String authType) throws CertificateException {
                        try {
                            originalTrustManager.checkClientTrusted(chain, authType);
                        } catch (CertificateException e) {
                            ExceptionErrorCollectManager.getInstance().collectError(e);
                            e.printStackTrace();
                            // Rethrowing keeps the handshake failing after the error is recorded.
                            throw e;
                        }
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain,
                                                   String authType) throws CertificateException {
                        try {
                            originalTrustManager.checkServerTrusted(chain, authType);
                        } catch (CertificateException e) {
                            ExceptionErrorCollectManager.getInstance().collectError(e);
                            e.printStackTrace();
                            throw e;
                        }
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }
                }
        };
    }

    private static SSLSocketFactory createSslSocketFactory(Context context, String type, int rawRes) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        // 转化为证书
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream cert = context.getResources().openRawResource(rawRes); //rawRes为证书的id，raw和assets文件夹下的文件不会被压缩，rawRes形式为"R.raw.cer"
        Certificate ca = certificateFactory.generateCertificate(cert);
        cert.close();
        //创建一个默认类型的keystore
        if (type == null || type.length() == 0) {
            // A null or empty type falls back to the default keystore type; initClient passes
            // "BKS".
            type = KeyStore.getDefaultType();
        }
        KeyStore keyStore = KeyStore.getInstance(type);
        // Loading with null arguments gives an empty keystore, so the "ca" entry is its only
        // trusted certificate.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs inputStream our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        TrustManager[] wrappedTrustManagers = wrapTrustManagers(tmf.getTrustManagers());

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered.
        sslContext.init(null, wrappedTrustManagers, null);
        return sslContext.getSocketFactory();
    }

    /**
     * Routes every line from the logging interceptor to Log.v under a single tag.
     */
    static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(@NonNull String message) {
            Log.v("HTTP-LOG-----", message);
        }
    }

}
