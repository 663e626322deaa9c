// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads a content:// URI through the content resolver. */
public class ContentDataSource extends StreamDataSource {

    private final Context context;
    private AssetFileDescriptor descriptor;

    public ContentDataSource(Context context) {
        this.context = context;
    }

    @Override
    protected InputStream openStream(DataSpec dataSpec) throws IOException {
        descriptor = context.getContentResolver().openAssetFileDescriptor(dataSpec.uri, "r");
        if (descriptor == null) {
            throw new FileNotFoundException("no content at " + dataSpec.uri);
        }
        return descriptor.createInputStream();
    }

    @Override
    protected long totalLength() {
        return descriptor.getLength();
    }

    @Override
    protected void closeSource() {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // the stream is already closed
            }
            descriptor = null;
        }
    }
}
