/*
 * Process-wide holder for the Cling ControlPoint, created on the first getInstance call. destroy
 * clears both the stored control point and the singleton. The next getInstance then returns a new
 * holder whose control point is null until setControlPoint is called again.
 */
package com.library.upnpdlna.entity;

import org.fourthline.cling.controlpoint.ControlPoint;

public class ClingControlPoint implements IControlPoint<ControlPoint>{
    private ControlPoint controlPoint;
    private static ClingControlPoint instance;

    private ClingControlPoint(){

    }

    public static ClingControlPoint getInstance(){
        if(instance == null){
            instance = new ClingControlPoint();
        }
        return instance;
    }


    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public void setControlPoint(ControlPoint t) {
        controlPoint = t;
    }

    @Override
    public void destroy() {
        controlPoint = null;
        instance = null;
    }
}
