// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: the GetPositionInfo action.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

public abstract class GetPositionInfo extends ActionCallback {
    public GetPositionInfo(Service service) {
        super(new ActionInvocation(service, "GetPositionInfo"));
        getActionInvocation().setInput("InstanceID", 0L);
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Only four outputs are read; Cling's PositionInfo also carries track number, absolute
        // time and counters.
        received(invocation, new PositionInfo((String) invocation.getOutput("TrackURI"),
                (String) invocation.getOutput("TrackMetaData"), (String) invocation.getOutput("TrackDuration"),
                (String) invocation.getOutput("RelTime")));
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
