/*
 * Subscription to the renderer's AVTransport service that passes each LastChange string, unparsed,
 * to the DLNA_TV_CallbackManager singleton; the base class extracts the string and drops events
 * without one.
 */
package com.library.upnpdlna.service.callback;

import android.content.Context;

import com.library.upnpdlna.control.DLNA_TV_CallbackManager;

import org.fourthline.cling.model.meta.Service;

/**
 * Hands the renderer's transport events to DLNA_TV_CallbackManager, which tells the screen.
 */
public class AVTransportSubscriptionCallback extends BaseSubscriptionCallback {

    public AVTransportSubscriptionCallback(Service service, Context context) {
        super(service, context);
    }

    @Override
    protected void onLastChange(String lastChange) {
        DLNA_TV_CallbackManager.getInstance().received(lastChange);
    }
}
