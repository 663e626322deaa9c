/*
 * Counterpart of BaseClingResponse whose payload is the ActionInvocation itself: getResponse and
 * setResponse read and replace the invocation. The UPnP response and default message from the
 * three-argument constructor are stored, but no method here reads them.
 */
package com.library.upnpdlna.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * @description: 返回结果类
 */
public class ClingResponse implements IResponse<ActionInvocation> {
    private ActionInvocation actionInvocation;
    private String defaultMsg;
    private UpnpResponse operation;


    public ClingResponse(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ClingResponse(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg){
        this.actionInvocation = actionInvocation;
        this.operation = operation;
        this.defaultMsg = defaultMsg;
    }

    @Override
    public void setResponse(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    @Override
    public ActionInvocation getResponse() {
        return actionInvocation;
    }
}
