package cn.welrafen.exo;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSchemeDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A {@link DataSource} that supports multiple URI schemes.
*
* <p>{@link DataSource#open(DataSpec)} supports the following URI schemes:
*
* <ul>
*   <li>file (from {@link FileDataSource})
*   <li>asset (from {@link com.google.android.exoplayer2.upstream.AssetDataSource})
*   <li>content (from {@link ContentDataSource})
*   <li>rtmp (from <a href="https://github.com/google/ExoPlayer/tree/release-v2/extensions/rtmp">ExoPlayer
*       RTMP extension</a>, if available)
*   <li>{@link DataSchemeDataSource}
*   <li>{@link RawResourceDataSource}
*   <li>http(s) (from {@link UnzipDefaultHttpDataSource}, unless an alternative HTTP {@link
*       DataSource} is supplied using {@link #UnzipDefaultDataSource(Context, TransferListener, DataSource)})
* </ul>
*
* <p>{@link #read(byte[], int, int)}, {@link #getUri()} and {@link #close()} calls are delegated to
* the {@link DataSource} instance created for the current scheme.
*
* <p>For supporting other schemes or overriding the default schemes, use {@link
* #UnzipDefaultDataSource(Context, DataSource)}.
*/
public class UnzipDefaultDataSource implements DataSource {

  private static final String LOG_TAG = "DefaultDataSource";

  private static final String ASSET_SCHEME = "asset";
  private static final String CONTENT_SCHEME = "content";
  private static final String RTMP_SCHEME = "rtmp";
  private static final String RAW_RESOURCE_SCHEME = "rawresource";

  private final Context appContext;
  private final DataSource baseDataSource;
  private final List<TransferListener> transferListeners;

  @Nullable private DataSource fileDataSource;
  @Nullable private DataSource assetDataSource;
  @Nullable private DataSource contentDataSource;
  @Nullable private DataSource rtmpDataSource;
  @Nullable private DataSource dataSchemeDataSource;
  @Nullable private DataSource rawResourceDataSource;
  @Nullable private DataSource currentDataSource;

  /**
   * Uses 8000 ms for both the connect timeout and the read timeout.
   */
  public UnzipDefaultDataSource(Context context, String userAgent, boolean allowCrossProtocolRedirects) {
    this(context, userAgent, 8000, 8000, allowCrossProtocolRedirects);
  }

  /**
   * Constructs a unzipDefaultDataSource.
   *
   * @param context A context.
   * @param userAgent The User-Agent string that should be used when requesting remote data.
   * @param connectTimeoutMillis The connection timeout that should be used when requesting remote
   *     data, in milliseconds. A timeout of zero is interpreted as an infinite timeout.
   * @param readTimeoutMillis The read timeout that should be used when requesting remote data, in
   *     milliseconds. A timeout of zero is interpreted as an infinite timeout.
   * @param allowCrossProtocolRedirects Whether cross-protocol redirects (i.e. redirects from HTTP
   *     to HTTPS and vice versa) are enabled when fetching remote data.
   */
  public UnzipDefaultDataSource(
      Context context,
      String userAgent,
      int connectTimeoutMillis,
      int readTimeoutMillis,
      boolean allowCrossProtocolRedirects) {
    // The HTTP source gets no listener here. Listeners added later through addTransferListener
    // reach it through baseDataSource.
    this(
        context,
        new UnzipDefaultHttpDataSource(
            userAgent,
            /* httpTransferListener= */ null,
            connectTimeoutMillis,
            readTimeoutMillis,
            allowCrossProtocolRedirects,
            /* defaultRequestProperties= */ null));
  }

  /**
   * Constructs a unzipDefaultDataSource.
   *
   * @param context A context.
   * @param baseDataSource A {@link DataSource} to use for non-rtmp URIs.
   */
  public UnzipDefaultDataSource(Context context, DataSource baseDataSource) {
    // Holds the application context, so a long-lived source does not keep an Activity alive.
    this.appContext = context.getApplicationContext();
    this.baseDataSource = Assertions.checkNotNull(baseDataSource);
    this.transferListeners = new ArrayList<>();
  }

  /** @deprecated Use {@link #UnzipDefaultDataSource(Context, String, boolean)} instead. */
  @Deprecated
  public UnzipDefaultDataSource(Context context, @Nullable TransferListener listener, String userAgent,
                            boolean allowCrossProtocolRedirects) {
    this(context, listener, userAgent, 8000, 8000, allowCrossProtocolRedirects);
  }

  /** @deprecated Use {@link #UnzipDefaultDataSource(Context, String, int, int, boolean)} instead. */
  @Deprecated
  public UnzipDefaultDataSource(
      Context context,
      @Nullable TransferListener listener,
      String userAgent,
      int connectTimeoutMillis,
      int readTimeoutMillis,
      boolean allowCrossProtocolRedirects) {
    // The listener goes straight into the HTTP source and is also stored for the local sources
    // created later.
    this(context, listener,
        new UnzipDefaultHttpDataSource(
            userAgent,
            /* contentTypePredicate= */ null,
            listener,
            connectTimeoutMillis,
            readTimeoutMillis,
            allowCrossProtocolRedirects,
            /* defaultRequestProperties= */ null));
  }

  /** @deprecated Use {@link #UnzipDefaultDataSource(Context, DataSource)} instead. */
  @Deprecated
  public UnzipDefaultDataSource(
      Context context, @Nullable TransferListener listener, DataSource baseDataSource) {
    this(context, baseDataSource);
    // The listener is only stored, not passed to baseDataSource, so a base source built elsewhere
    // does not receive it here.
    if (listener != null) {
      transferListeners.add(listener);
    }
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    // The listener is stored before it is fanned out, so sources created later still get it.
    // Sources that already exist get it now.
    baseDataSource.addTransferListener(transferListener);
    transferListeners.add(transferListener);
    addListenerIfPresent(fileDataSource, transferListener);
    addListenerIfPresent(assetDataSource, transferListener);
    addListenerIfPresent(contentDataSource, transferListener);
    addListenerIfPresent(rtmpDataSource, transferListener);
    addListenerIfPresent(dataSchemeDataSource, transferListener);
    addListenerIfPresent(rawResourceDataSource, transferListener);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // open must not be called again until close has run. A second open without close fails this
    // check.
    Assertions.checkState(currentDataSource == null);
    // Choose the correct source for the scheme.
    String scheme = dataSpec.uri.getScheme();
    // Local file URIs, meaning a file scheme or no scheme, are checked before any scheme match.
    // Paths under /android_asset/ are read as assets.
    if (Util.isLocalFileUri(dataSpec.uri)) {
      String uriPath = dataSpec.uri.getPath();
      if (uriPath.startsWith("/android_asset/")) {
        currentDataSource = getAssetDataSource();
      } else {
        currentDataSource = getFileDataSource();
      }
    } else if (ASSET_SCHEME.equals(scheme)) {
      currentDataSource = getAssetDataSource();
    } else if (CONTENT_SCHEME.equals(scheme)) {
      currentDataSource = getContentDataSource();
    } else if (RTMP_SCHEME.equals(scheme)) {
      currentDataSource = getRtmpDataSource();
    } else if (DataSchemeDataSource.SCHEME_DATA.equals(scheme)) {
      currentDataSource = getDataSchemeDataSource();
    } else if (RAW_RESOURCE_SCHEME.equals(scheme)) {
      currentDataSource = getRawResourceDataSource();
    } else {
      // Any scheme not matched above, including http and https, goes to baseDataSource.
      currentDataSource = baseDataSource;
    }
    // Open the source and return.
    return currentDataSource.open(dataSpec);
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    // Calling read before open, or after close, fails this null check.
    return Assertions.checkNotNull(currentDataSource).read(buffer, offset, readLength);
  }

  @Override
  @Nullable
  public Uri getUri() {
    // Returns null before open and after close.
    return currentDataSource == null ? null : currentDataSource.getUri();
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    // Returns an empty map, not null, when no source is open.
    return currentDataSource == null ? Collections.emptyMap() : currentDataSource.getResponseHeaders();
  }

  @Override
  public void close() throws IOException {
    if (currentDataSource != null) {
      // currentDataSource is cleared even if close throws, so the next open passes its state
      // check.
      try {
        currentDataSource.close();
      } finally {
        currentDataSource = null;
      }
    }
  }

  /**
   * Each local source is created once, on first use. It gets every listener stored so far and is
   * reused by later opens.
   */
  private DataSource getFileDataSource() {
    if (fileDataSource == null) {
      fileDataSource = new FileDataSource();
      addTransferListenersTo(fileDataSource);
    }
    return fileDataSource;
  }

  private DataSource getAssetDataSource() {
    if (assetDataSource == null) {
      assetDataSource = new AssetDataSource(appContext);
      addTransferListenersTo(assetDataSource);
    }
    return assetDataSource;
  }

  private DataSource getContentDataSource() {
    if (contentDataSource == null) {
      contentDataSource = new ContentDataSource(appContext);
      addTransferListenersTo(contentDataSource);
    }
    return contentDataSource;
  }

  @SuppressWarnings("unchecked")
  private DataSource getRtmpDataSource() {
    if (rtmpDataSource == null) {
      try {
        // The RTMP class is loaded by reflection, so the app builds and runs without the
        // extension.
        Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.rtmp.RtmpDataSource");
        Constructor<DataSource> constructor = (Constructor<DataSource>) clazz.getConstructor();
        rtmpDataSource = constructor.newInstance();
        addTransferListenersTo(rtmpDataSource);
      } catch (ClassNotFoundException e) {
        // Expected if the app was built without the extension.
        Log.w(LOG_TAG, "Attempting to play RTMP stream without depending on the RTMP extension");
      } catch (Exception e) {
        // Only a missing class is tolerated. Any other failure while constructing the source is
        // rethrown.
        throw new RuntimeException("Error instantiating RTMP extension", e);
      }
      if (rtmpDataSource == null) {
        // Falls back to baseDataSource and keeps it, so the lookup is not retried. The base source
        // already gets listeners through addTransferListener, so none are added again here.
        rtmpDataSource = baseDataSource;
      }
    }
    return rtmpDataSource;
  }

  private DataSource getDataSchemeDataSource() {
    if (dataSchemeDataSource == null) {
      dataSchemeDataSource = new DataSchemeDataSource();
      addTransferListenersTo(dataSchemeDataSource);
    }
    return dataSchemeDataSource;
  }

  private DataSource getRawResourceDataSource() {
    if (rawResourceDataSource == null) {
      rawResourceDataSource = new RawResourceDataSource(appContext);
      addTransferListenersTo(rawResourceDataSource);
    }
    return rawResourceDataSource;
  }

  private void addTransferListenersTo(DataSource dataSource) {
    for (int i = 0; i < transferListeners.size(); i++) {
      dataSource.addTransferListener(transferListeners.get(i));
    }
  }

  private void addListenerIfPresent(@Nullable DataSource dataSource, TransferListener listener) {
    if (dataSource != null) {
      dataSource.addTransferListener(listener);
    }
  }
}
