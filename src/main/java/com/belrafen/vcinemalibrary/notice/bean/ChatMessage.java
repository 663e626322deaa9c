package com.belrafen.vcinemalibrary.notice.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One row of a chat. Item types: -1 received, 1 sent, -100 and -101 system rows.
 */
public class ChatMessage implements MultiItemEntity, Serializable {
    private ChatMessageBody content;
    private ChatUser sendUser;
    private ChatUser receiveUser;
    /**
     * Milliseconds since the epoch.
     */
    private long messageTime;
    /**
     * 0 means not given; then a message without a receiver is a system row and any other is a
     * received one.
     */
    private int itemType;
    /**
     * 1 sent, 2 failed, 3 read by the receiver; 0 while still on its way.
     */
    private int messageStatus;

    public ChatMessageBody getContent() {
        return content;
    }

    public void setContent(ChatMessageBody content) {
        this.content = content;
    }

    public ChatUser getSendUser() {
        return sendUser;
    }

    public void setSendUser(ChatUser sendUser) {
        this.sendUser = sendUser;
    }

    public ChatUser getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(ChatUser receiveUser) {
        this.receiveUser = receiveUser;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    @Override
    public int getItemType() {
        if (itemType != 0) {
            return itemType;
        }
        return receiveUser == null ? -100 : -1;
    }

    public ChatMessage setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    /**
     * Marks the message as sent (status 1) once the server has taken it.
     */
    public void setSend(boolean send) {
        this.messageStatus = send ? 1 : 0;
    }

    /**
     * Marks the message as failed (status 2).
     */
    public void setIs_fail(boolean is_fail) {
        this.messageStatus = is_fail ? 2 : 0;
    }

    public int getMessageStatus() {
        return messageStatus;
    }
}
