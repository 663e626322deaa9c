// Stand-in for the vbyte P2P SDK (cn.vbyte.p2p), which no registry serves.
package cn.vbyte.p2p;

import android.content.Context;

/** Starts the P2P module. There is no P2P network here; loads play from the source directly. */
public class VbyteP2PModule {

    public static void create(Context context, String appId, String appKey, String appSecret) {
    }

    public static void enableDebug() {
    }
}
