// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2;

/** The structure of what is playing; the stand-in player reports none. */
public abstract class Timeline {
}
