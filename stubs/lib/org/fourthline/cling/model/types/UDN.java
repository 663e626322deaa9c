// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: unique device name.
package org.fourthline.cling.model.types;

public class UDN {
    private final String value;

    public UDN(String value) {
        this.value = value.startsWith("uuid:") ? value.substring(5) : value;
    }

    public String getIdentifierString() {
        return value;
    }

    @Override
    public String toString() {
        return "uuid:" + value;
    }
}
