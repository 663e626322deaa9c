// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.upstream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a local file; the data spec's URI path is the file path. */
public class FileDataSource extends StreamDataSource {

    private long fileLength;

    @Override
    protected InputStream openStream(DataSpec dataSpec) throws IOException {
        File file = new File(dataSpec.uri.getPath());
        fileLength = file.length();
        return new FileInputStream(file);
    }

    @Override
    protected long totalLength() {
        return fileLength;
    }
}
