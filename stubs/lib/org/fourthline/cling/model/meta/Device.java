// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: a device and its services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.List;

public class Device {
    private final DeviceIdentity identity;
    private final DeviceType type;
    private final DeviceDetails details;
    private final List<Service> services = new ArrayList<>();

    public Device(String udn, DeviceType type, String friendlyName, ServiceType... serviceTypes) {
        this.identity = new DeviceIdentity(new UDN(udn));
        this.type = type;
        this.details = new DeviceDetails(friendlyName);
        for (ServiceType t : serviceTypes) services.add(new Service(this, t));
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Service findService(ServiceType serviceType) {
        for (Service s : services) {
            if (s.getServiceType().equals(serviceType)) return s;
        }
        return null;
    }

    /**
     * Here the friendly name alone, unlike Cling, which builds the string from manufacturer and
     * model details.
     */
    public String getDisplayString() {
        return details.getFriendlyName();
    }
}
