/*
 * Holds the result of one Cling action invocation. It keeps the invocation together with either a
 * typed payload or, as in Cling's failure callback arguments, the UPnP response and a default
 * message, depending on the constructor used. getResponse and setResponse read and replace only
 * the payload, so after the other constructors getResponse returns null until a payload is set.
 */
package com.library.upnpdlna.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public class BaseClingResponse<T> implements IResponse<T> {
    protected ActionInvocation mActionInvocation;
    protected UpnpResponse operation;
    protected String defaultMsg;
    protected T info;

    public BaseClingResponse(ActionInvocation mActionInvocation) {
        this.mActionInvocation = mActionInvocation;
    }

    public BaseClingResponse(ActionInvocation mActionInvocation,UpnpResponse operation,String defaultMsg){
        this.mActionInvocation = mActionInvocation;
        this.operation = operation;
        this.defaultMsg = defaultMsg;
    }

    /**
     * Use this constructor to return a typed payload, for example a parsed position or volume,
     * with its invocation.
     */
    public BaseClingResponse(ActionInvocation mActionInvocation,T info){
        this.mActionInvocation = mActionInvocation;
        this.info = info;
    }

    @Override
    public T getResponse() {
        return this.info;
    }

    @Override
    public void setResponse(T t) {
        this.info = t;
    }
}
