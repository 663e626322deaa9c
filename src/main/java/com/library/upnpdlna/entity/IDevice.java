package com.library.upnpdlna.entity;

/**
 * A device found on the network, wrapping the stack's device object.
 */
public interface IDevice<T> {
    T getDevice();
}
