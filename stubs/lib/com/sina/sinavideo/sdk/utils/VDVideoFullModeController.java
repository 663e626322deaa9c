// Stand-in for the Sina video SDK's VDVideoFullModeController: the player screen is always landscape here.
package com.sina.sinavideo.sdk.utils;

public class VDVideoFullModeController {
    private static final VDVideoFullModeController INSTANCE = new VDVideoFullModeController();

    public static VDVideoFullModeController getInstance() {
        return INSTANCE;
    }

    public boolean getIsPortrait() {
        return false;
    }
}
