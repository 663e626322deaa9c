package com.belrafen.vcinemalibrary.notice.bean;

import java.io.Serializable;

/**
 * The content of one chat message: its type (TEXT) and its text.
 */
public class ChatMessageBody implements Serializable {
    private String resourceType;
    private String resourceContent;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceContent() {
        return resourceContent;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }
}
