/*
 * Base for GENA subscriptions: Cling calls established, eventReceived and ended. Only
 * eventReceived does real work: it pulls the LastChange state variable and hands its text to the
 * subclass.
 */
package com.library.upnpdlna.service.callback;

import android.content.Context;
import android.util.Log;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

/**
 * A subscription to one service of the renderer; each event's LastChange document goes to
 * onLastChange.
 */
public abstract class BaseSubscriptionCallback extends SubscriptionCallback {
    private static final String TAG = BaseSubscriptionCallback.class.getSimpleName();
    protected Context mContext;

    protected BaseSubscriptionCallback(Service service, Context context) {
        super(service);
        mContext = context;
    }

    @Override
    protected void established() {
        Log.d(TAG, "established " + service.getServiceType());
    }

    @Override
    protected void ended(String reason) {
        Log.d(TAG, "ended " + service.getServiceType());
        // Drops the context once the subscription ends so it is no longer held; subclasses that
        // use mContext must allow for null after this.
        mContext = null;
    }

    @Override
    protected void eventReceived(GENASubscription subscription) {
        StateVariableValue lastChange = subscription.getCurrentValues().get("LastChange");
        // Events that carry no LastChange variable are ignored rather than passed on as null.
        if (lastChange == null) {
            return;
        }
        onLastChange(lastChange.toString());
    }

    protected abstract void onLastChange(String lastChange);
}
