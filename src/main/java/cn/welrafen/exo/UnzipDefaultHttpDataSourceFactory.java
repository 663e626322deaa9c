/*
 * A factory whose sources share one user agent and an optional transfer listener. Each source gets
 * 8000 ms connect and read timeouts, no cross-protocol redirects and no default request
 * properties.
 */
package cn.welrafen.exo;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Makes {@link UnzipDefaultHttpDataSource}s with 8000 ms timeouts.
 */
public class UnzipDefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;
    @Nullable
    private final TransferListener listener;

    public UnzipDefaultHttpDataSourceFactory(String userAgent, @Nullable TransferListener listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        // Every call builds a fresh source, so one source's zipped state is never seen by another.
        return new UnzipDefaultHttpDataSource(userAgent, listener, 8000, 8000, false, null);
    }
}
