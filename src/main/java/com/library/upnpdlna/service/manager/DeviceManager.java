package com.library.upnpdlna.service.manager;

import android.content.Context;

import com.library.upnpdlna.control.SubscriptionControl;
import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.entity.ClingDeviceList;
import com.library.upnpdlna.util.Utils;

/**
 * Holds the renderer chosen to cast to and its event subscriptions.
 */
public class DeviceManager {
    private ClingDevice mSelectedDevice;
    private SubscriptionControl mSubscriptionControl;

    public DeviceManager() {
        mSubscriptionControl = new SubscriptionControl();
    }

    public ClingDevice getSelectedDevice() {
        return mSelectedDevice;
    }

    /**
     * Marks this device as the only selected one in ClingDeviceList.
     */
    public void setSelectedDevice(ClingDevice selectedDevice) {
        for (ClingDevice device : ClingDeviceList.getInstance().getClingDeviceList()) {
            device.setSelected(false);
        }
        if (Utils.isNotNull(selectedDevice)) {
            selectedDevice.setSelected(true);
        }
        mSelectedDevice = selectedDevice;
    }

    /**
     * Subscribes to the selected device's transport events; does nothing with no device chosen.
     */
    public void registerAVTransport(Context context) {
        if (Utils.isNull(mSelectedDevice)) {
            return;
        }
        mSubscriptionControl.registerAVTransport(mSelectedDevice, context);
    }

    public void registerRenderingControl(Context context) {
        if (Utils.isNull(mSelectedDevice)) {
            return;
        }
        mSubscriptionControl.registerRenderingControl(mSelectedDevice, context);
    }

    public void destroy() {
        if (Utils.isNotNull(mSubscriptionControl)) {
            mSubscriptionControl.destroy();
        }
        mSelectedDevice = null;
    }
}
