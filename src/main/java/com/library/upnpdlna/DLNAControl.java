package com.library.upnpdlna;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.library.upnpdlna.control.DLNA_SetVolumeManager;
import com.library.upnpdlna.service.manager.ClingManager;
import com.library.upnpdlna.util.ClingUtils;
import com.library.upnpdlna.util.Utils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;

/**
 * Volume of the chosen renderer.
 */
public class DLNAControl {
    private static final String TAG = DLNAControl.class.getSimpleName();
    /**
     * Message sent to the handler with the renderer's volume in arg1.
     */
    public static final int GET_VOLUME_ACTION = 66666;

    /**
     * Asks the renderer for its volume and sends it to the handler as GET_VOLUME_ACTION.
     */
    public static void getVolume(final Handler handler) {
        Service service = ClingUtils.findServiceFromSelectedDevice(ClingManager.RENDERING_CONTROL_SERVICE);
        ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (Utils.isNull(service) || Utils.isNull(controlPoint)) {
            return;
        }
        controlPoint.execute(new GetVolume(service) {
            @Override
            public void received(ActionInvocation invocation, int currentVolume) {
                Message.obtain(handler, GET_VOLUME_ACTION, currentVolume, 0).sendToTarget();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                Log.e(TAG, "getVolume failure " + defaultMsg);
            }
        });
    }

    /**
     * One volume step: DLNA_SetVolumeManager.TYPE_ADD_VOLUME up, any other type down.
     */
    public static void setVolume(int type) {
        DLNA_SetVolumeManager.getInstance().executeSetVolume(type);
    }
}
