/*
 * Builds Retrofit instances on two lazily created OkHttp clients that share one disk cache. The
 * API client's interceptor adds a phone query parameter and identity headers to each request. The
 * log client trusts only the certificate in R.raw.certificate. Base URLs come from fixed arrays
 * indexed by HOST, and the cinema.server system property can redirect them to another server. Each
 * getRetrofit call first makes sure its client exists, then wraps it in a new Retrofit with Gson
 * conversion and RxJava2 call adaptation. PumpkinManager's context must be set before the first
 * call, because the cache directory, channel, version and certificate are all read through it.
 */
package com.belrafen.vcinemalibrary.request;

import android.content.Context;

import com.belrafen.vcinemalibrary.R;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.File;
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
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @实现内容 使用java OKHttp 作为网络框架的封装
 */
public class Network {


    /**
     * API roots indexed by HOST: slot 0 for test and slot 1 for production, per the inline notes.
     * Every root in the three arrays ends in '/', which Retrofit requires of a base URL.
     */
    private static final String[] appBaseUrls = {
            "http://dev.api.service-one.example:8720/software/rest/",//测试server
            "https://update.api.service-two.example:8722/software/rest/"//正式server
    };
    /**
     * Log-server roots, used only by getRetrofitLog; the index means the same as in appBaseUrls.
     */
    private static final String[] logBaseUrls = {
            "http://dev.log.service-two.example:8888/",//测试log
            "http://log.service-two.example/"//正式log
    };

    /**
     * Web page roots, handed out as strings by getH5BaseUrl and not used to build a Retrofit here.
     */
    private static final String[] h5BaseUrls = {
            "http://192.168.16.184:8281/",//测试H5
            "https://pay.service-one.example/"//正式H5
    };
    /**
     * One index shared by all three arrays. Each getter reads it at call time, so a change applies
     * to URLs fetched afterwards. Any value other than 0 or 1 makes the getters throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int HOST;  //1 是正式，0是测试

    /**
     * The system property cinema.server (e.g. "http://127.0.0.1:8080"), when set, takes the place
     * of the scheme, host and port of a base URL; the path (e.g. "/v5.0/") stays.
     */
    static String server(String baseUrl) {
        // The property is read on every call, so setting it later still affects URLs fetched after
        // that. A Retrofit that was already built keeps its old URL.
        String server = System.getProperty("cinema.server");
        return server == null ? baseUrl : server + HttpUrl.parse(baseUrl).encodedPath();
    }

    public static String getH5BaseUrl() {
        return server(h5BaseUrls[HOST]);
    }

    public static String getAppBaseUrl() {
        // Callers pass this result to getRetrofit(String).
        return server(appBaseUrls[HOST]);
    }



    public static String getLogBaseUrl(){
        return server(logBaseUrls[HOST]);
    }

    /**
     * Created once by initClient. It stays null if building it threw.
     */
    private static OkHttpClient client;
    /**
     * Created once by initLogClient, and trusts only the bundled certificate.
     */
    private static OkHttpClient logClient;
    /**
     * These factory instances are reused by getRetrofitLog; getRetrofit creates fresh factories on
     * each call instead.
     */
    private static Converter.Factory converterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory callAdapterFactory = RxJava2CallAdapterFactory.create();
    /**
     * Also handed to OkHttpRequestClient, so clients of both classes use this one Cache.
     */
    private static Cache sharedCache;

    /**
     * The one cache on the "chache" directory, shared by every client built on it.
     */
    static synchronized Cache getSharedCache() {
        // A static synchronized method locks Network.class, the same monitor the client builders
        // hold. The nested call from inside those blocks reenters the lock, and the cache is
        // created only once even when both classes build clients at the same time.
        if (sharedCache == null) {
            File cacheFile = new File(PumpkinManager.getInstance().mContext.getCacheDir().getAbsolutePath(), "chache");
            // 200 * 1024 * 1024 = 209,715,200 bytes is the most the cache may hold on disk before
            // older entries are evicted.
            sharedCache = new Cache(cacheFile, 200 * 1024 * 1024);
        }
        return sharedCache;
    }


    /**
     * 获取自定义的retrofit 并添加Gson转换器和配置okHttp
     *
     * @return
     */
    public static Retrofit getRetrofit(String baseURL) {
        // If building failed, client stays null, and Retrofit.Builder.client rejects a null client
        // with a NullPointerException.
        initClient();
         // Each call makes a new Retrofit for the caller's URL, but all of them share the single
         // client and its cache.
         return new Retrofit.Builder().client(client)
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }

    /**
     * 获取打印日志的Retrofit
     *
     * @return
     */
    public static Retrofit getRetrofitLog() {
        // Any failure inside is recorded and swallowed. On a first call that leaves logClient
        // null, which the builder below then rejects.
        initLogClient();
        return new Retrofit.Builder().client(logClient)
                .baseUrl(getLogBaseUrl())
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build();

    }

    private static void initLogClient() {
        try {

            // The socket factory is built on every call, before the null check, so the certificate
            // resource is read each time. If reading or parsing throws, the catch records it and
            // logClient keeps its previous value.
            SSLSocketFactory sslSocketFactory = createSslSocketFactory(PumpkinManager.getInstance().mContext,"BKS", R.raw.certificate);
            // The outer test skips locking once the client exists. The inner test stops a thread
            // that was waiting on the lock from building a second client.
            if (logClient == null) {
                synchronized (Network.class) {
                    if (logClient == null) {
                        Cache myCache = getSharedCache();
                        // Added as a network interceptor, so it runs only for requests that go to
                        // the network, after the cache; responses served from the cache never
                        // reach it.
                        NetworkInterceptor cacheInterception = new NetworkInterceptor();
                        logClient = new OkHttpClient.Builder()
                                .cache(myCache)//设置的缓存
                                .sslSocketFactory(sslSocketFactory)
                                .addInterceptor(new Interceptor() {//设置一些请求参数
                                    @Override
                                    public Response intercept(Chain chain) throws IOException {
                                        Request originalRequest = chain.request();
                                        // The URL is rebuilt with its own scheme and host, so it
                                        // reaches the server unchanged. The only change to the
                                        // request is the added gzip Content-Encoding header.
                                        HttpUrl.Builder HttpUrlBuilder = originalRequest.url().newBuilder()
                                                .scheme(originalRequest.url().scheme()).host(originalRequest.url().host());
                                        Request request = originalRequest.newBuilder()
                                                .method(originalRequest.method(), originalRequest.body())
                                                .url(HttpUrlBuilder.build())
                                                .addHeader("Content-Encoding", "gzip")
                                                .build();
                                        return chain.proceed(request);
                                    }
                                })
                                .addNetworkInterceptor(cacheInterception)//添加拦截器，设置缓存
                                .retryOnConnectionFailure(true)//是否重连
                                .connectTimeout(15, TimeUnit.SECONDS)//超时时间
                                .build();
                    }
                }


            }
        } catch (Exception e) {
            // The error is recorded and printed, not rethrown.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
    }


    private static void initClient() {
        try {
            if (client == null) {
                synchronized (Network.class) {
                    if (client == null) {
                        // Both this client and the log client use the same Cache object.
                        Cache myCache = getSharedCache();
                        NetworkInterceptor cacheInterception = new NetworkInterceptor();
                        // Channel and version are read once, when the client is built, so
                        // later changes to them never reach requests. The phone and user id below
                        // are read again on every request.
                        String channelNo = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
                        String version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
                        // Unlike the log client, no sslSocketFactory is set, so this client relies
                        // on the platform's default certificate trust.
                        client = new OkHttpClient.Builder()
                                .cache(myCache)//设置的缓存
                                .addInterceptor(new Interceptor() {//设置一些请求参数
                                    @Override
                                    public Response intercept(Chain chain) throws IOException {
                                        Request originalRequest = chain.request();
                                        // phone is appended as a new query parameter after any the
                                        // caller already set. It is read from UserInfoGlobal on
                                        // every request, so a login change shows up on the next
                                        // call.
                                        HttpUrl.Builder HttpUrlBuilder = originalRequest.url().newBuilder()
                                                .scheme(originalRequest.url().scheme()).host(originalRequest.url().host()).addQueryParameter("phone", UserInfoGlobal.getInstance().getPhone());
                                        // addHeader appends rather than replaces, so a same-named
                                        // header set on the call gets a second value instead of
                                        // being overwritten. OkHttp rejects null header values, so
                                        // channelNo and version must be non-null by the time a
                                        // request runs.
                                        Request request = originalRequest.newBuilder()
                                                .method(originalRequest.method(), originalRequest.body())
                                                .url(HttpUrlBuilder.build())
                                                .addHeader("Content-Encoding", "gzip")
                                                .addHeader("channel", channelNo)
                                                .addHeader("format", "JSON")
                                                .addHeader("user_id", UserInfoGlobal.getInstance().getUserId() + "")
                                                .addHeader("app_version", version)
                                                .addHeader("platform", String.valueOf(PumpkinParameters.platform))
                                                .addHeader("platform_name", "APH")
                                                .addHeader("api_version", "5.1.0")
                                                .build();
                                        return chain.proceed(request);
                                    }
                                })
                                .addNetworkInterceptor(cacheInterception)//添加拦截器，设置缓存
                                .retryOnConnectionFailure(true)//是否重连
                                .connectTimeout(15, TimeUnit.SECONDS)//超时时间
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
        // Only the first trust manager from the factory is wrapped. It must be an
        // X509TrustManager, or the cast throws ClassCastException.
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        // The wrapper passes every check to the delegate unchanged and only adds error reporting.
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
                            // Rethrowing keeps the handshake failing; catching without rethrowing
                            // would accept a certificate the delegate refused.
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
                        // The accepted issuers are the delegate's, so only the bundled
                        // certificate.
                        return originalTrustManager.getAcceptedIssuers();
                    }
                }
        };
    }

    private static SSLSocketFactory createSslSocketFactory(Context context,String type, int rawRes) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        // 转化为证书
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // Reads exactly one certificate from the resource.
        InputStream cert = context.getResources().openRawResource(rawRes); //rawRes为证书的id，raw和assets文件夹下的文件不会被压缩，rawRes形式为"R.raw.cer"
        Certificate ca = certificateFactory.generateCertificate(cert);
        cert.close();
        //创建一个默认类型的keystore
        if (type == null || type.length() == 0) {
            // A null or empty type falls back to the platform's default keystore type; the callers
            // here pass "BKS".
            type = KeyStore.getDefaultType();
        }
        KeyStore keyStore = KeyStore.getInstance(type);
        // Loading with a null stream and null password gives an empty keystore, so the "ca" entry
        // added next is its only certificate.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs inputStream our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        // The trust managers from this factory accept only chains that lead to that one
        // certificate.
        tmf.init(keyStore);

        TrustManager[] wrappedTrustManagers = wrapTrustManagers(tmf.getTrustManagers());

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered. A null random source
        // lets the provider use its default.
        sslContext.init(null, wrappedTrustManagers, null);
        return sslContext.getSocketFactory();
    }

}
