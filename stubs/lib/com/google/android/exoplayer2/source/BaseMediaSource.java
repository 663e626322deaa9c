// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/** A medium at a URI, read through data sources of a factory. */
public abstract class BaseMediaSource {

    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    protected BaseMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    /** Reads the medium on the calling thread; see {@link MediaProbe}. */
    public MediaProbe.Result load(MediaProbe.Progress progress) throws IOException {
        return MediaProbe.read(dataSourceFactory, uri, progress);
    }
}
