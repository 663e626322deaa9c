// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: a subscription's current evented values.
package org.fourthline.cling.model.gena;

import org.fourthline.cling.model.state.StateVariableValue;

import java.util.Collections;
import java.util.Map;

public class GENASubscription {
    private final Map<String, StateVariableValue> currentValues;

    /** An event carrying one LastChange document. */
    public GENASubscription(String lastChange) {
        currentValues = Collections.singletonMap("LastChange", new StateVariableValue("LastChange", lastChange));
    }

    public Map<String, StateVariableValue> getCurrentValues() {
        return currentValues;
    }
}
