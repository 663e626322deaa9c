// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: service type.
package org.fourthline.cling.model.types;

public class ServiceType extends UrnType {
    public ServiceType(String namespace, String type, int version) {
        super(namespace, "service", type, version);
    }
}
