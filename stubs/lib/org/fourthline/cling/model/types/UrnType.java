// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: what device and service types share.
package org.fourthline.cling.model.types;

/** A type named by urn:namespace:kind:type:version, equal to another of the same kind and fields. */
abstract class UrnType {
    private final String namespace;
    private final String kind;
    private final String type;
    private final int version;

    UrnType(String namespace, String kind, String type, int version) {
        this.namespace = namespace;
        this.kind = kind;
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UrnType)) return false;
        UrnType t = (UrnType) o;
        return kind.equals(t.kind) && namespace.equals(t.namespace) && type.equals(t.type) && version == t.version;
    }

    @Override
    public int hashCode() {
        return namespace.hashCode() * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":" + kind + ":" + type + ":" + version;
    }
}
