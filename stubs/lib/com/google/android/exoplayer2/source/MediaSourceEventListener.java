// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.source;

/** Follows the loading of a media source; nothing in the app listens, so it has no events. */
public interface MediaSourceEventListener {
}
