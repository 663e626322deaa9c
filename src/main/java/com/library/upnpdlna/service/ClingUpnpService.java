/*
 * Android Service that owns a Cling UpnpService for its whole lifetime: the stack is created in
 * onCreate and shut down in onDestroy. In-process clients bind and get this instance from
 * LocalBinder.getService to reach the registry and control point.
 */
package com.library.upnpdlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Runs the UPnP stack while it is bound; activities reach it through LocalBinder.
 */
public class ClingUpnpService extends Service {
    private UpnpService upnpService;
    private final LocalBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Built in onCreate rather than onBind, so every binding shares one stack.
        upnpService = new UpnpServiceImpl();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    public Registry getRegistry() {
        return upnpService.getRegistry();
    }

    public ControlPoint getControlPoint() {
        return upnpService.getControlPoint();
    }

    public class LocalBinder extends Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }
}
