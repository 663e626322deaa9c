/*
 * Abstract base with no state, giving message payloads such as Volume a common type.
 */
package com.library.upnpdlna.entity;

public abstract class MessageInfo {

    public MessageInfo() {
    }
}
