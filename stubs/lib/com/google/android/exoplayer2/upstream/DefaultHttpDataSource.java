// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads http(s) URIs through HttpURLConnection, asking for the spec's range. A response outside
 * 2xx fails the open.
 */
public class DefaultHttpDataSource extends StreamDataSource {

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private HttpURLConnection connection;
    private long contentLength;
    private boolean partial;

    public DefaultHttpDataSource(String userAgent) {
        this(userAgent, 8000, 8000);
    }

    public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    @Override
    protected InputStream openStream(DataSpec dataSpec) throws IOException {
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(readTimeoutMillis);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        if (dataSpec.position > 0 || dataSpec.length >= 0) {
            String end = dataSpec.length >= 0 ? String.valueOf(dataSpec.position + dataSpec.length - 1) : "";
            connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-" + end);
        }
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            connection.disconnect();
            connection = null;
            // This stub throws a plain IOException, where ExoPlayer's DefaultHttpDataSource throws
            // its InvalidResponseCodeException, which carries the response code and headers.
            throw new IOException("HTTP " + code + " for " + dataSpec.uri);
        }
        partial = code == HttpURLConnection.HTTP_PARTIAL;
        contentLength = connection.getContentLengthLong();
        return connection.getInputStream();
    }

    @Override
    protected boolean streamStartsAtPosition() {
        return partial;
    }

    @Override
    protected long totalLength() {
        return contentLength;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection == null ? Collections.<String, List<String>>emptyMap() : connection.getHeaderFields();
    }

    @Override
    protected void closeSource() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
