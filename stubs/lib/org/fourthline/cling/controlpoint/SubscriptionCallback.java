// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: callback of one GENA subscription.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;

public abstract class SubscriptionCallback {
    protected final Service service;
    private ControlPoint controlPoint;
    private boolean ended;

    protected SubscriptionCallback(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    void setControlPoint(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    /** Hands an event to eventReceived unless the subscription has ended. */
    public void deliver(GENASubscription subscription) {
        if (!ended) eventReceived(subscription);
    }

    public synchronized void end() {
        if (ended || controlPoint == null) return;
        ended = true;
        controlPoint.end(this);
        ended(null);
    }

    protected abstract void established();

    protected abstract void ended(String reason);

    protected abstract void eventReceived(GENASubscription subscription);
}
