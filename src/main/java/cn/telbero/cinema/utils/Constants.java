package cn.telbero.cinema.utils;

import com.belrafen.vcinemalibrary.request.OkHttpRequestClient;

import okhttp3.HttpUrl;

/**
 * Addresses of the terms of service and privacy policy pages, served at the root of the API
 * host, so they follow the base URL chosen for the API.
 */
public class Constants {

    public static final String TERMOFSERVICEURL = HttpUrl.parse(OkHttpRequestClient.getBaseUrl()).resolve("/terms_of_service.html").toString();

    public static final String PRIVACYPOLICYURL = HttpUrl.parse(OkHttpRequestClient.getBaseUrl()).resolve("/privacy_policy.html").toString();
}
