package com.belrafen.vcinemalibrary.notice.bean;

import java.io.Serializable;

/**
 * What is sent for one message; turned into JSON with Gson, so the field names are the JSON names.
 */
public class ChatMessageSendBody implements Serializable {
    private String resource_type;
    private String resource_content;

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public String getResource_content() {
        return resource_content;
    }

    public void setResource_content(String resource_content) {
        this.resource_content = resource_content;
    }
}
