// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: service type of the UPnP forum.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type) {
        super("schemas-upnp-org", type, 1);
    }
}
