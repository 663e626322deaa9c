// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Reads a raw resource named by its id as the last path segment, as in "rawresource:///123". */
public class RawResourceDataSource extends StreamDataSource {

    private final Context context;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    @Override
    protected InputStream openStream(DataSpec dataSpec) throws IOException {
        String segment = dataSpec.uri.getLastPathSegment();
        int id;
        try {
            id = Integer.parseInt(segment);
        } catch (NumberFormatException e) {
            throw new IOException("not a raw resource id: " + dataSpec.uri);
        }
        return context.getResources().openRawResource(id);
    }
}
