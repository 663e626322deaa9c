// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: a parsed LastChange event.
package org.fourthline.cling.support.lastchange;

import java.util.Map;

public class LastChange {
    private final Map<Integer, Map<String, String>> instances;

    public LastChange(LastChangeParser parser, String xml) throws Exception {
        instances = parser.parse(xml);
    }

    /** The value named like the type's simple name, built from its text; null when absent. */
    public <T extends EventedValue> T getEventedValue(int instanceID, Class<T> type) {
        Map<String, String> values = instances.get(instanceID);
        if (values == null || !values.containsKey(type.getSimpleName())) return null;
        try {
            return type.getConstructor(String.class).newInstance(values.get(type.getSimpleName()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
