/*
 * Static helpers for control calls: one finds a service type on the renderer chosen through
 * ClingManager, the other returns the control point that ClingManager.setUpnpService stored in
 * ClingControlPoint.
 */
package com.library.upnpdlna.util;

import com.library.upnpdlna.entity.ClingControlPoint;
import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.service.manager.ClingManager;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;

public class ClingUtils {

    /**
     * The service of this type on the chosen renderer; null with no renderer chosen.
     */
    public static Service findServiceFromSelectedDevice(ServiceType serviceType) {
        ClingDevice selectedDevice = ClingManager.getInstance().getSelectedDevice();
        if (Utils.isNull(selectedDevice)) {
            return null;
        }
        // Also null when the chosen renderer has no service of this type, so callers must check
        // before invoking actions on it.
        return selectedDevice.getDevice().findService(serviceType);
    }

    public static ControlPoint getControlPoint() {
        return ClingControlPoint.getInstance().getControlPoint();
    }
}
