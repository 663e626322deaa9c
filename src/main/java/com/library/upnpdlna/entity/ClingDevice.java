/*
 * Wraps a Cling Device with a selected flag, so a chosen renderer can be marked while getDevice
 * passes the Device itself on unchanged.
 */
package com.library.upnpdlna.entity;

import org.fourthline.cling.model.meta.Device;

/**
 * @description: 自己封装的device实现类
 */
public class ClingDevice implements IDevice<Device>{
    private Device device;
    private boolean selected;

    public ClingDevice(Device device){
        this.device = device;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
