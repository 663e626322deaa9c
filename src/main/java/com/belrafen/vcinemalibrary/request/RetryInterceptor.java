/*
 * Repeats the same request while the response is not 2xx, so maxRetry 2 means up to three calls,
 * and maxRetry 0 or less means one.
 */
package com.belrafen.vcinemalibrary.request;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求不成功（非 2xx）时重试，最多 maxRetry 次
 */
public class RetryInterceptor implements Interceptor {

    private final int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int retryNum = 0;
        while (!response.isSuccessful() && retryNum < maxRetry) {
            retryNum++;
            // Each discarded response is closed to free its connection; an IOException from
            // proceed ends the loop without a retry.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
