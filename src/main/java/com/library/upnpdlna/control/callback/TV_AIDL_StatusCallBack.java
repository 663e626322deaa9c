/*
 * Declares an interface with no methods, so it carries no behavior of its own.
 */
package com.library.upnpdlna.control.callback;

public interface TV_AIDL_StatusCallBack {
}
