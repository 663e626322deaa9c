package com.library.upnpdlna.control.callback;

import com.library.upnpdlna.entity.IResponse;

/**
 * A control call that returns data: receive gets the answer.
 */
public interface ControlReceiveCallback extends ControlCallback {
    void receive(IResponse response);
}
