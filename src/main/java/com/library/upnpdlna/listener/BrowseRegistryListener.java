/*
 * Receives registry callbacks, keeps only media renderers, and makes sure each renderer has one
 * ClingDevice wrapper in ClingDeviceList before forwarding the change to
 * DeviceListChangedListener. Removal looks up the existing wrapper, so only devices that were
 * added ever produce a removal notice.
 */
package com.library.upnpdlna.listener;

import android.util.Log;

import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.entity.ClingDeviceList;
import com.library.upnpdlna.service.manager.ClingManager;
import com.library.upnpdlna.util.Utils;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * Keeps ClingDeviceList in step with the renderers the registry finds, and passes each change
 * on to the listener set last.
 */
public class BrowseRegistryListener extends DefaultRegistryListener {
    private static final String TAG = BrowseRegistryListener.class.getSimpleName();
    /**
     * One listener at a time: setting another replaces it, and null silences notifications while
     * the list is still kept up to date.
     */
    private DeviceListChangedListener mOnDeviceListChangedListener;

    public void setOnDeviceListChangedListener(DeviceListChangedListener listener) {
        mOnDeviceListChangedListener = listener;
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        Log.d(TAG, "deviceAdded " + device.getDisplayString());
        // Only media renderers can play a cast.
        if (!device.getType().equals(ClingManager.DMR_DEVICE_TYPE)) {
            return;
        }
        // Reuses an existing wrapper, which ClingManager.getDmrDevices may already have created,
        // so the listener and the selection flags set by DeviceManager work on the same object.
        ClingDevice clingDevice = ClingDeviceList.getInstance().getClingDevice(device);
        if (clingDevice == null) {
            clingDevice = new ClingDevice(device);
            ClingDeviceList.getInstance().addDevice(clingDevice);
        }
        if (Utils.isNotNull(mOnDeviceListChangedListener)) {
            mOnDeviceListChangedListener.onDeviceAdded(clingDevice);
        }
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        Log.d(TAG, "deviceRemoved " + device.getDisplayString());
        // No type check is needed here: a device that was never added as a renderer has no
        // wrapper, so it returns without notifying.
        ClingDevice clingDevice = ClingDeviceList.getInstance().getClingDevice(device);
        if (clingDevice == null) {
            return;
        }
        ClingDeviceList.getInstance().removeDevice(clingDevice);
        if (Utils.isNotNull(mOnDeviceListChangedListener)) {
            mOnDeviceListChangedListener.onDeviceRemoved(clingDevice);
        }
    }
}
