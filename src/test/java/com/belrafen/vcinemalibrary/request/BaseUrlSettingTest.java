/*
 * Checks that the cinema.server system property overrides the host picked by the static HOST
 * switches for every base URL, while each base keeps its own path.
 */
package com.belrafen.vcinemalibrary.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class BaseUrlSettingTest {

    @After
    public void clear() {
        System.clearProperty("cinema.server");
        Network.HOST = 0;
        OkHttpRequestClient.HOST = 0;
    }

    @Test
    public void settingPointsEveryBaseAtTheServerAndKeepsThePath() {
        // The HOST fields are static, so the test resets them and the property first, in case
        // another test left values set.
        clear();
        Network.HOST = 1;
        OkHttpRequestClient.HOST = 1;
        assertTrue(OkHttpRequestClient.getBaseUrl().startsWith("https://"));

        System.setProperty("cinema.server", "http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123/v5.0/", OkHttpRequestClient.getBaseUrl());
        assertEquals("http://127.0.0.1:8123/software/rest/", Network.getAppBaseUrl());
        assertEquals("http://127.0.0.1:8123/", Network.getLogBaseUrl());
        assertEquals("http://127.0.0.1:8123/", Network.getH5BaseUrl());
    }
}
