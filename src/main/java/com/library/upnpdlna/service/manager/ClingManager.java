/*
 * Process-wide singleton in front of ClingUpnpService and DeviceManager: the host sets the bound
 * service and a DeviceManager, then searches, lists renderers, selects one and subscribes through
 * it. Each call checks for a missing service or manager and then does nothing or returns null
 * instead of throwing, so calls made before binding or after destroy are silent. setUpnpService
 * also feeds ClingControlPoint, which ClingUtils reads for control calls.
 */
package com.library.upnpdlna.service.manager;

import android.content.Context;

import com.library.upnpdlna.entity.ClingControlPoint;
import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.entity.ClingDeviceList;
import com.library.upnpdlna.service.ClingUpnpService;
import com.library.upnpdlna.util.Utils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Entry point to the bound UPnP service: searching renderers, choosing one and subscribing to
 * its events.
 */
public class ClingManager {
    /**
     * UDA types; DMR_DEVICE_TYPE is also the filter BrowseRegistryListener applies to added
     * devices.
     */
    public static final ServiceType AV_TRANSPORT_SERVICE = new UDAServiceType("AVTransport");
    public static final ServiceType RENDERING_CONTROL_SERVICE = new UDAServiceType("RenderingControl");
    public static final DeviceType DMR_DEVICE_TYPE = new UDADeviceType("MediaRenderer");

    private static ClingManager instance;
    private ClingUpnpService mUpnpService;
    private DeviceManager mDeviceManager;
    /**
     * Last volume the renderer reported.
     */
    private int mDeviceVolume;

    private ClingManager() {
    }

    /**
     * Lazily created; after destroy the next call builds a fresh manager with no service or
     * DeviceManager set, so both must be set again.
     */
    public static ClingManager getInstance() {
        if (instance == null) {
            instance = new ClingManager();
        }
        return instance;
    }

    /**
     * Also hands the service's control point to ClingControlPoint; null clears it.
     */
    public void setUpnpService(ClingUpnpService upnpService) {
        mUpnpService = upnpService;
        // The control point is taken from the service at this moment; after a rebind, call this
        // again so ClingControlPoint does not keep the old one.
        ClingControlPoint.getInstance().setControlPoint(upnpService == null ? null : upnpService.getControlPoint());
    }

    public void setDeviceManager(DeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }

    public Registry getRegistry() {
        return Utils.isNull(mUpnpService) ? null : mUpnpService.getRegistry();
    }

    public ControlPoint getControlPoint() {
        return Utils.isNull(mUpnpService) ? null : mUpnpService.getControlPoint();
    }

    /**
     * Renderers found answer later through the registry's listeners.
     */
    public void searchDevices() {
        ControlPoint controlPoint = getControlPoint();
        if (Utils.isNotNull(controlPoint)) {
            // Only sends the search request; results arrive later through the registry listeners,
            // not through the return value.
            controlPoint.search();
        }
    }

    /**
     * The media renderers in the registry, or null without a service.
     */
    public Collection<ClingDevice> getDmrDevices() {
        Registry registry = getRegistry();
        if (Utils.isNull(registry)) {
            return null;
        }
        Collection<ClingDevice> devices = new ArrayList<>();
        // Reads the registry's current contents synchronously, unlike searchDevices. Wrappers are
        // shared with BrowseRegistryListener through ClingDeviceList, so a device already seen
        // there comes back as the same ClingDevice with its selection flag.
        for (Device device : registry.getDevices(DMR_DEVICE_TYPE)) {
            ClingDevice clingDevice = ClingDeviceList.getInstance().getClingDevice(device);
            if (clingDevice == null) {
                clingDevice = new ClingDevice(device);
                ClingDeviceList.getInstance().addDevice(clingDevice);
            }
            devices.add(clingDevice);
        }
        return devices;
    }

    public ClingDevice getSelectedDevice() {
        return Utils.isNull(mDeviceManager) ? null : mDeviceManager.getSelectedDevice();
    }

    public void setSelectedDevice(ClingDevice device) {
        if (Utils.isNotNull(mDeviceManager)) {
            // Selection lives in DeviceManager, which also clears the flag on every other wrapper
            // in ClingDeviceList.
            mDeviceManager.setSelectedDevice(device);
        }
    }

    public void registerAVTransport(Context context) {
        if (Utils.isNotNull(mDeviceManager)) {
            // Subscribes to the device selected at this moment; with nothing selected,
            // DeviceManager returns without subscribing.
            mDeviceManager.registerAVTransport(context);
        }
    }

    public void registerRenderingControl(Context context) {
        if (Utils.isNotNull(mDeviceManager)) {
            mDeviceManager.registerRenderingControl(context);
        }
    }

    public void setmDeviceVolume(int deviceVolume) {
        mDeviceVolume = deviceVolume;
    }

    /**
     * Ends the subscriptions, forgets the service and the control point, and drops the singleton.
     */
    public void destroy() {
        if (Utils.isNotNull(mDeviceManager)) {
            mDeviceManager.destroy();
        }
        ClingControlPoint.getInstance().destroy();
        // The DeviceManager reference stays on this instance, but nothing can reach it once
        // instance is nulled.
        mUpnpService = null;
        instance = null;
    }
}
