// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A data source that reads from an input stream opened for each data spec, skipping to its
 * position and stopping after its length.
 */
abstract class StreamDataSource implements DataSource {

    private final List<TransferListener> listeners = new ArrayList<>();
    private InputStream stream;
    private Uri uri;
    private long bytesRemaining;

    /** Opens the stream at the start of the data. */
    protected abstract InputStream openStream(DataSpec dataSpec) throws IOException;

    /** The length of the whole data, or -1 when unknown; asked after {@link #openStream}. */
    protected long totalLength() {
        return -1;
    }

    /** Whether the opened stream already starts at the spec's position. */
    protected boolean streamStartsAtPosition() {
        return false;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        listeners.add(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        stream = openStream(dataSpec);
        long total = totalLength();
        if (!streamStartsAtPosition()) {
            long toSkip = dataSpec.position;
            while (toSkip > 0) {
                long skipped = stream.skip(toSkip);
                if (skipped <= 0) {
                    throw new IOException("data ends before position " + dataSpec.position);
                }
                toSkip -= skipped;
            }
            if (total >= 0) {
                total -= dataSpec.position;
            }
        }
        bytesRemaining = dataSpec.length >= 0 ? dataSpec.length : total;
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return -1;
        }
        int toRead = bytesRemaining < 0 ? readLength : (int) Math.min(bytesRemaining, readLength);
        int read = stream.read(buffer, offset, toRead);
        if (read > 0 && bytesRemaining > 0) {
            bytesRemaining -= read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
            closeSource();
        }
    }

    /** Frees what {@link #openStream} held besides the stream. */
    protected void closeSource() {
    }
}
