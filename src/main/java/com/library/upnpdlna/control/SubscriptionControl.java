/*
 * Manages event subscriptions to a renderer's AVTransport and RenderingControl services through
 * the shared Cling ControlPoint. Each register call first ends the previous subscription of the
 * same kind, so at most one of each is live. It then builds a new subscription callback for the
 * service found on the device and hands it to the control point to run. destroy ends both but
 * leaves the fields set.
 */
package com.library.upnpdlna.control;

import android.content.Context;
import android.support.annotation.NonNull;

import com.library.upnpdlna.entity.IDevice;
import com.library.upnpdlna.service.callback.AVTransportSubscriptionCallback;
import com.library.upnpdlna.service.callback.RenderingControlSubscriptionCallback;
import com.library.upnpdlna.service.manager.ClingManager;
import com.library.upnpdlna.util.ClingUtils;
import com.library.upnpdlna.util.Utils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;

public class SubscriptionControl implements ISubscriptionControl<Device>{
    private AVTransportSubscriptionCallback avTransportCallback;
    private RenderingControlSubscriptionCallback renderingControlCallback;

    @Override
    public void registerAVTransport(@NonNull IDevice<Device> device, @NonNull Context context) {
        // Ending the old subscription before anything else keeps two AVTransport subscriptions
        // from feeding events at once when the user switches devices.
        if(Utils.isNotNull(avTransportCallback)){
            avTransportCallback.end();
        }
        ControlPoint controlPoint = ClingUtils.getControlPoint();
        // With no control point yet, the method returns after ending the old subscription, and the
        // field still holds that ended callback.
        if(Utils.isNull(controlPoint)){
            return;
        }
        // The service is looked up by its type on the wrapped Cling device, and the context is
        // passed on to the callback for its own use.
        avTransportCallback = new AVTransportSubscriptionCallback(
                device.getDevice().findService(ClingManager.AV_TRANSPORT_SERVICE),context);
        controlPoint.execute(avTransportCallback);
    }

    @Override
    public void registerRenderingControl(@NonNull IDevice<Device> device, @NonNull Context context) {
        if(Utils.isNotNull(renderingControlCallback)){
            renderingControlCallback.end();
        }
        ControlPoint controlPoint = ClingUtils.getControlPoint();
        if(Utils.isNull(controlPoint)){
            return;
        }
        renderingControlCallback = new RenderingControlSubscriptionCallback(
                device.getDevice().findService(ClingManager.RENDERING_CONTROL_SERVICE),context);
        controlPoint.execute(renderingControlCallback);
    }

    /**
     * Ends whichever subscriptions exist; calling register afterwards starts fresh ones, since
     * register ends any old callback first.
     */
    @Override
    public void destroy() {
        if(Utils.isNotNull(avTransportCallback)){
            avTransportCallback.end();
        }
        if(Utils.isNotNull(renderingControlCallback)){
            renderingControlCallback.end();
        }

    }
}
