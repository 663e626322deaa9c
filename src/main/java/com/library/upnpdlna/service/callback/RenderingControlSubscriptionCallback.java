/*
 * Subscription to the RenderingControl service that writes each LastChange string to the debug log
 * under its own tag; nothing is parsed or stored from it.
 */
package com.library.upnpdlna.service.callback;

import android.content.Context;
import android.util.Log;

import org.fourthline.cling.model.meta.Service;

/**
 * Follows the renderer's volume events; they are only logged.
 */
public class RenderingControlSubscriptionCallback extends BaseSubscriptionCallback {
    private static final String TAG = RenderingControlSubscriptionCallback.class.getSimpleName();

    public RenderingControlSubscriptionCallback(Service service, Context context) {
        super(service, context);
    }

    @Override
    protected void onLastChange(String lastChange) {
        Log.d(TAG, "RenderingControl LastChange " + lastChange);
    }
}
