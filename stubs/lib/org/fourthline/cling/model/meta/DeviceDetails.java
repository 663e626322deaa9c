// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: a device's description.
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** The in-process renderer publishes no UPC. */
    public String getUpc() {
        return null;
    }

    public String getSerialNumber() {
        return null;
    }
}
