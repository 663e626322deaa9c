// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2;

/** A playback failure; {@link #type} says where it came from. */
public final class ExoPlaybackException extends Exception {

    /** The medium could not be loaded. */
    public static final int TYPE_SOURCE = 0;

    public final int type;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
