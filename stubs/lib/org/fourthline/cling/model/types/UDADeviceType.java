// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: device type of the UPnP forum.
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {
    public UDADeviceType(String type) {
        super("schemas-upnp-org", type, 1);
    }
}
