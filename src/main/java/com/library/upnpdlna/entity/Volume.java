/*
 * Pairs a volume level with the ControlCallback that goes with it. Both setters return this, so a
 * level and a callback can be filled in one chained expression.
 */
package com.library.upnpdlna.entity;

import com.library.upnpdlna.control.callback.ControlCallback;

public class Volume extends MessageInfo{

    private int volumeValue;

    private ControlCallback callback;

    public int getVolumeValue() {
        return volumeValue;
    }

    public Volume setVolumeValue(int volumeValue) {
        this.volumeValue = volumeValue;
        return this;
    }

    public ControlCallback getCallback() {
        return callback;
    }

    public Volume setCallback(ControlCallback callback) {
        this.callback = callback;
        return this;
    }
}
