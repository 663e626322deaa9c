/*
 * Contract for subscribing to a chosen device's AVTransport and RenderingControl events, with T
 * the stack's device type; DeviceManager.destroy calls destroy on teardown.
 */
package com.library.upnpdlna.control;

import android.content.Context;
import android.support.annotation.NonNull;

import com.library.upnpdlna.entity.IDevice;

/**
 * Subscriptions to a device's AVTransport and RenderingControl events.
 */
public interface ISubscriptionControl<T> {
    void registerAVTransport(@NonNull IDevice<T> device, @NonNull Context context);

    void registerRenderingControl(@NonNull IDevice<T> device, @NonNull Context context);

    void destroy();
}
