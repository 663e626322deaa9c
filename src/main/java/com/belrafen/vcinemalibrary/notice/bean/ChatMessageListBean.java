package com.belrafen.vcinemalibrary.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * One page of the messages between two users, oldest first.
 */
public class ChatMessageListBean extends BaseEntity {
    private List<ChatMessage> content;

    public List<ChatMessage> getContent() {
        return content;
    }

    public void setContent(List<ChatMessage> content) {
        this.content = content;
    }
}
