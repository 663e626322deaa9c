package com.library.upnpdlna;

/**
 * Process-wide facts learnt about the renderer during a cast.
 */
public class Config {
    private static Config instance;

    /**
     * True once the renderer has sent a relative time position in a LastChange event.
     */
    private boolean hasRelTimePosCallback;

    private Config() {
    }

    public static Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public void setHasRelTimePosCallback(boolean hasRelTimePosCallback) {
        this.hasRelTimePosCallback = hasRelTimePosCallback;
    }
}
