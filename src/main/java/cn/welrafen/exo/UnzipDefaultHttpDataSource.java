/*
 * Extends ExoPlayer's HTTP source. After the parent opens the connection, openStream scans the
 * response headers for a gzip Content-Encoding and, if it finds one, wraps the stream in
 * GZIPInputStream. The zipped flag connects openStream to totalLength, so a zipped body reports an
 * unknown length instead of its compressed size.
 */
package cn.welrafen.exo;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

/**
 * HTTP source that unzips a gzip-encoded answer, so the player reads the media bytes themselves.
 */
public class UnzipDefaultHttpDataSource extends DefaultHttpDataSource {

    /**
     * Set on every openStream and read by totalLength, so it always describes the most recent
     * open.
     */
    private boolean zipped;

    public UnzipDefaultHttpDataSource(String userAgent, @Nullable TransferListener listener,
                                      int connectTimeoutMillis, int readTimeoutMillis,
                                      boolean allowCrossProtocolRedirects,
                                      @Nullable Map<String, String> defaultRequestProperties) {
        this(userAgent, null, listener, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects,
                defaultRequestProperties);
    }

    /**
     * Passes the user agent and the timeouts to the parent, and registers the transfer listener
     * only when one is given.
     */
    public UnzipDefaultHttpDataSource(String userAgent, @Nullable Predicate<String> contentTypePredicate,
                                      @Nullable TransferListener listener, int connectTimeoutMillis,
                                      int readTimeoutMillis, boolean allowCrossProtocolRedirects,
                                      @Nullable Map<String, String> defaultRequestProperties) {
        super(userAgent, connectTimeoutMillis, readTimeoutMillis);
        if (listener != null) {
            addTransferListener(listener);
        }
    }

    @Override
    protected InputStream openStream(DataSpec dataSpec) throws IOException {
        InputStream stream = super.openStream(dataSpec);
        // Reset before the scan so that a previous gzip answer does not mark a plain one as
        // zipped.
        zipped = false;
        for (Map.Entry<String, List<String>> header : getResponseHeaders().entrySet()) {
            // The header name is compared ignoring case. The value list must hold an element equal
            // to "gzip".
            if ("Content-Encoding".equalsIgnoreCase(header.getKey()) && header.getValue().contains("gzip")) {
                zipped = true;
            }
        }
        // GZIPInputStream reads the gzip header when it is constructed, so a body that is not
        // valid gzip fails here with an IOException.
        return zipped ? new GZIPInputStream(stream) : stream;
    }

    /**
     * An unzipped answer's length is unknown until it has been read.
     */
    @Override
    protected long totalLength() {
        // -1 is ExoPlayer's unset length, so the player reads until the end of the stream.
        return zipped ? -1 : super.totalLength();
    }
}
