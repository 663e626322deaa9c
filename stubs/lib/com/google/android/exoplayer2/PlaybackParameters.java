// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2;

/** Playback speed and pitch, 1 being normal. */
public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
