// Stand-in for the Sina video SDK's DLNAController: only the flag that says a DLNA cast is on.
package com.sina.sinavideo.sdk.dlna;

public class DLNAController {
    public static boolean mIsDLNA;
}
