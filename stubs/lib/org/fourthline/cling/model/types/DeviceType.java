// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: device type.
package org.fourthline.cling.model.types;

public class DeviceType extends UrnType {
    public DeviceType(String namespace, String type, int version) {
        super(namespace, "device", type, version);
    }
}
