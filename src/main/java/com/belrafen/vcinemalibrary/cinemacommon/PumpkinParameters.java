package com.belrafen.vcinemalibrary.cinemacommon;

/**
 * 公共参数
 */
public class PumpkinParameters {

    /**
     * 平台标识，Android 为 1
     */
    public static int platform = 1;
}
