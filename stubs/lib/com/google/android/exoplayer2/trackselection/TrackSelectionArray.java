// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.trackselection;

/** The tracks chosen for playing; the stand-in player reads none. */
public final class TrackSelectionArray {
}
