// Stand-in for the vbyte P2P SDK (com.vbyte.p2p), which no registry serves.
package com.vbyte.p2p;

import android.net.Uri;

/** Receives the address to play once a load is ready. */
public interface OnLoadedListener {
    void onLoaded(Uri uri);
}
