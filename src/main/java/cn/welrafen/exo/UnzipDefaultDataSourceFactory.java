/*
 * Builds UnzipDefaultDataSource objects on demand. Each createDataSource call asks the upstream
 * factory for a fresh base source, wraps it, and registers the optional transfer listener. The
 * user-agent constructors use an UnzipDefaultHttpDataSourceFactory, built from that user agent and
 * listener, as the upstream factory.
 */
package cn.welrafen.exo;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/** A {@link DataSource.Factory} that produces {@link UnzipDefaultDataSource} instances that delegate to
 * data sources created by the given upstream factory for non-asset, non-file URIs. */
public class UnzipDefaultDataSourceFactory implements DataSource.Factory {

  /**
   * Stored as the application context derived from whatever context was passed in, and handed to
   * every wrapper created.
   */
  private final Context appContext;
  @Nullable
  private final TransferListener transferListener;
  private final DataSource.Factory upstreamFactory;

  public UnzipDefaultDataSourceFactory(Context context, String userAgent) {
    this(context, userAgent, /* listener= */ null);
  }

  public UnzipDefaultDataSourceFactory(Context context, String userAgent, @Nullable TransferListener listener) {
    this(
        context,
        listener,
        new UnzipDefaultHttpDataSourceFactory(userAgent, listener));
  }

  public UnzipDefaultDataSourceFactory(Context context, DataSource.Factory baseDataSourceFactory) {
    this(context, /* listener= */ null, baseDataSourceFactory);
  }

  public UnzipDefaultDataSourceFactory(Context context, @Nullable TransferListener listener,
      DataSource.Factory baseDataSourceFactory) {
    appContext = context.getApplicationContext();
    transferListener = listener;
    upstreamFactory = baseDataSourceFactory;
  }

  @Override
  public UnzipDefaultDataSource createDataSource() {
    // A new wrapper and a new upstream source are made on each call, so no source is shared
    // between calls.
    UnzipDefaultDataSource dataSource =
        new UnzipDefaultDataSource(appContext, upstreamFactory.createDataSource());
    // Skipped when no listener was given, since several constructors pass a null listener through.
    if (transferListener != null) {
      dataSource.addTransferListener(transferListener);
    }
    return dataSource;
  }
}
