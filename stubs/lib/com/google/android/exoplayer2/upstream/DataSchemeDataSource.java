// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.upstream;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

/** Reads the data carried in a "data:[type][;base64],data" URI. */
public class DataSchemeDataSource extends StreamDataSource {

    public static final String SCHEME_DATA = "data";

    private long dataLength;

    @Override
    protected InputStream openStream(DataSpec dataSpec) throws IOException {
        String spec = dataSpec.uri.toString();
        int comma = spec.indexOf(',');
        if (!spec.startsWith(SCHEME_DATA + ":") || comma < 0) {
            // This stub throws a plain IOException, where ExoPlayer's source throws its
            // ParserException, an IOException subclass, for a wrong scheme, a missing comma or bad
            // Base64.
            throw new IOException("not a data URI: " + spec);
        }
        String header = spec.substring(SCHEME_DATA.length() + 1, comma);
        String body = spec.substring(comma + 1);
        byte[] data;
        try {
            data = header.endsWith(";base64")
                    ? Base64.decode(body, Base64.DEFAULT)
                    : URLDecoder.decode(body, "US-ASCII").getBytes("US-ASCII");
        } catch (IllegalArgumentException e) {
            throw new IOException("bad data URI: " + spec, e);
        }
        dataLength = data.length;
        return new ByteArrayInputStream(data);
    }

    @Override
    protected long totalLength() {
        return dataLength;
    }
}
