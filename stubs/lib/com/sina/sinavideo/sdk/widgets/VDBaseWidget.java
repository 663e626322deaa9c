// Stand-in for the Sina video SDK's VDBaseWidget: a player widget the player view resets and hides.
package com.sina.sinavideo.sdk.widgets;

public interface VDBaseWidget {
    void reset();

    void hide();
}
