// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.upstream;

/**
 * Follows the transfers of data sources. Nothing in the app listens to transfers, so sources only
 * keep the listeners they are given.
 */
public interface TransferListener {
}
