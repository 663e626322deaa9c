package com.library.upnpdlna.entity;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The renderers found so far, each wrapped once, so the same device always maps to the same
 * ClingDevice.
 */
public class ClingDeviceList {
    private static ClingDeviceList instance;
    private final Collection<ClingDevice> clingDeviceList = new ArrayList<>();

    private ClingDeviceList() {
    }

    public static ClingDeviceList getInstance() {
        if (instance == null) {
            instance = new ClingDeviceList();
        }
        return instance;
    }

    public synchronized void addDevice(ClingDevice device) {
        clingDeviceList.add(device);
    }

    public synchronized void removeDevice(ClingDevice device) {
        clingDeviceList.remove(device);
    }

    /**
     * The wrapper of this device, or null when it has not been added.
     */
    public synchronized ClingDevice getClingDevice(Device device) {
        for (ClingDevice clingDevice : clingDeviceList) {
            if (clingDevice.getDevice().equals(device)) {
                return clingDevice;
            }
        }
        return null;
    }

    public synchronized Collection<ClingDevice> getClingDeviceList() {
        return new ArrayList<>(clingDeviceList);
    }

    /**
     * Drops all devices and the singleton.
     */
    public synchronized void destroy() {
        clingDeviceList.clear();
        instance = null;
    }
}
