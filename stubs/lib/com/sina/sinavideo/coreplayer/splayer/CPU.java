// Stand-in for the Sina video SDK's CPU: reports a feature mask its callers accept, since nothing is decoded here.
package com.sina.sinavideo.coreplayer.splayer;

public class CPU {
    /** One of the bits FindListFragment accepts as a supported CPU. */
    private static final int SUPPORTED_FEATURE = 0x20;

    public static int getFeature() {
        return SUPPORTED_FEATURE;
    }
}
