/*
 * Sends the request on unchanged and rewrites only the response headers, replacing any
 * Cache-Control the server sent.
 */
package com.belrafen.vcinemalibrary.request;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 缓存拦截器（网络层）：服务器的响应都存入缓存，下次请求先向服务器确认是否有更新
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=0")
                .build();
    }
}
