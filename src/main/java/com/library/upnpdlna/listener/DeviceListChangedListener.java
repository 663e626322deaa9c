package com.library.upnpdlna.listener;

import com.library.upnpdlna.entity.IDevice;

/**
 * Told when a renderer appears on or leaves the network. Called on the stack's thread.
 */
public interface DeviceListChangedListener {
    void onDeviceAdded(IDevice device);

    void onDeviceRemoved(IDevice device);
}
