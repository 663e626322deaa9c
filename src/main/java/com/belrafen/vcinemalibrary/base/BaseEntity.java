package com.belrafen.vcinemalibrary.base;

import java.io.Serializable;

/**
 * The envelope of every server answer: error_code "0" is success, other codes are handled in
 * ObserverCallback.
 */
public class BaseEntity implements Serializable {

    public String error_code;
    public String error_info;
    public String message;
    public String international_code;
    public String device_id;
    public String msg_type;
    public long timestamp;
}
