package com.library.upnpdlna.entity;

/**
 * Result of a control call; getResponse gives its payload.
 */
public interface IResponse<T> {
    T getResponse();

    void setResponse(T t);
}
