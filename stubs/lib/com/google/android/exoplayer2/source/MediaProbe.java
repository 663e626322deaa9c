// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads a medium through a data source without decoding it, to learn what a stand-in player
 * reports: how much is loaded, the duration and whether it is audio only. The duration comes from
 * an HLS playlist's segment lengths (following a master playlist's first variant) or an MP4 movie
 * header; otherwise it is {@link #DEFAULT_DURATION_MS}. Not part of the engine's API; the
 * stand-in players share it.
 */
public final class MediaProbe {

    /** Duration reported for media whose length can't be read without decoding. */
    public static final long DEFAULT_DURATION_MS = 60_000;

    /** Bytes kept for looking into; the rest is only counted. */
    private static final int KEEP_BYTES = 8 << 20;

    /** Told the loaded share, 0 to 100, as reading goes on (on the reading thread). */
    public interface Progress {
        void onLoaded(int percent);
    }

    /** What reading found. */
    public static final class Result {
        public final long durationMs;
        public final boolean audioOnly;

        Result(long durationMs, boolean audioOnly) {
            this.durationMs = durationMs;
            this.audioOnly = audioOnly;
        }
    }

    private MediaProbe() {
    }

    /** Reads the whole medium on the calling thread. */
    public static Result read(DataSource.Factory factory, Uri uri, Progress progress) throws IOException {
        byte[] head = readAll(factory, uri, progress);
        String text = head.length >= 7 ? new String(head, 0, 7, StandardCharsets.US_ASCII) : "";
        if (text.equals("#EXTM3U")) {
            String playlist = new String(head, StandardCharsets.UTF_8);
            String variant = firstVariant(playlist);
            if (variant != null) {
                playlist = new String(readAll(factory, resolve(uri, variant), null), StandardCharsets.UTF_8);
            }
            return new Result(playlistDuration(playlist), false);
        }
        if (isAudio(head)) {
            return new Result(DEFAULT_DURATION_MS, true);
        }
        long mp4 = movieHeaderDuration(head);
        return new Result(mp4 > 0 ? mp4 : DEFAULT_DURATION_MS, false);
    }

    private static byte[] readAll(DataSource.Factory factory, Uri uri, Progress progress) throws IOException {
        DataSource source = factory.createDataSource();
        ByteArrayOutputStream kept = new ByteArrayOutputStream();
        try {
            long length = source.open(new DataSpec(uri));
            byte[] buffer = new byte[64 * 1024];
            long total = 0;
            int lastPercent = -1;
            int read;
            while ((read = source.read(buffer, 0, buffer.length)) != -1) {
                if (kept.size() < KEEP_BYTES) {
                    kept.write(buffer, 0, Math.min(read, KEEP_BYTES - kept.size()));
                }
                total += read;
                int percent = length > 0 ? (int) Math.min(99, total * 100 / length) : 0;
                if (progress != null && percent != lastPercent) {
                    lastPercent = percent;
                    progress.onLoaded(percent);
                }
            }
        } finally {
            source.close();
        }
        if (progress != null) {
            progress.onLoaded(100);
        }
        return kept.toByteArray();
    }

    private static String firstVariant(String playlist) {
        boolean streamInfo = false;
        for (String line : playlist.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                streamInfo = true;
            } else if (streamInfo && !line.isEmpty() && !line.startsWith("#")) {
                return line;
            }
        }
        return null;
    }

    private static Uri resolve(Uri base, String reference) {
        Uri ref = Uri.parse(reference);
        if (ref.getScheme() != null) {
            return ref;
        }
        return Uri.parse(java.net.URI.create(base.toString()).resolve(reference).toString());
    }

    /** Sum of the "#EXTINF:seconds," lengths. */
    private static long playlistDuration(String playlist) {
        double seconds = 0;
        for (String line : playlist.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                try {
                    seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
                } catch (NumberFormatException ignored) {
                    // a segment without a readable length adds nothing
                }
            }
        }
        return (long) (seconds * 1000);
    }

    /** An MP3 with an ID3 tag or starting on a frame sync. */
    private static boolean isAudio(byte[] head) {
        if (head.length >= 3 && head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
            return true;
        }
        return head.length >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0;
    }

    /** Duration in ms from the first "mvhd" box, or 0 when there is none. */
    private static long movieHeaderDuration(byte[] data) {
        for (int i = 4; i + 4 <= data.length; i++) {
            if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                int p = i + 4;
                if (p + 1 > data.length) {
                    return 0;
                }
                int version = data[p] & 0xFF;
                p += 4;
                p += version == 1 ? 16 : 8;
                if (p + (version == 1 ? 12 : 8) > data.length) {
                    return 0;
                }
                long timescale = readUnsigned(data, p, 4);
                long duration = readUnsigned(data, p + 4, version == 1 ? 8 : 4);
                return timescale > 0 ? duration * 1000 / timescale : 0;
            }
        }
        return 0;
    }

    private static long readUnsigned(byte[] data, int offset, int bytes) {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }
}
