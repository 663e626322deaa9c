/*
 * Carries a position query's outcome as PositionInfo, handing each case to BaseClingResponse: the
 * invocation alone, a failure with the UPnP response and a fallback message, or a success with the
 * info.
 */
package com.library.upnpdlna.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * Answer of a position query; getResponse gives the renderer's PositionInfo.
 */
public class ClingPositionResponse extends BaseClingResponse<PositionInfo> {

    public ClingPositionResponse(ActionInvocation actionInvocation) {
        super(actionInvocation);
    }

    public ClingPositionResponse(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
        super(actionInvocation, operation, defaultMsg);
    }

    public ClingPositionResponse(ActionInvocation actionInvocation, PositionInfo info) {
        super(actionInvocation, info);
    }
}
