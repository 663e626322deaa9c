// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.upstream;

/** Estimates bandwidth for track selection; the stand-in player has one track, so none is measured. */
public class DefaultBandwidthMeter {
}
