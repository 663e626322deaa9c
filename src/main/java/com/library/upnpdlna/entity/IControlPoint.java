package com.library.upnpdlna.entity;

/**
 * Holder of the stack's control point.
 */
public interface IControlPoint<T> {
    T getControlPoint();

    void setControlPoint(T t);

    void destroy();
}
