// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: evented AVTransport variables.
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.EventedValue;

public class AVTransportVariable {

    public static class TransportState extends EventedValue<org.fourthline.cling.support.model.TransportState> {
        public TransportState(String value) {
            super(org.fourthline.cling.support.model.TransportState.valueOrCustomOf(value));
        }
    }

    public static class RelativeTimePosition extends EventedValue<String> {
        public RelativeTimePosition(String value) {
            super(value);
        }
    }
}
