package com.library.upnpdlna.control.callback;

import com.library.upnpdlna.entity.IResponse;

/**
 * Outcome of a control call sent to the renderer. Called on the control point's thread.
 */
public interface ControlCallback {
    void success(IResponse response);

    void fail(IResponse response);
}
