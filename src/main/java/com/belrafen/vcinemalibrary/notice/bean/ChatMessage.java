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
    private boolean send;
    private boolean is_fail;
    private boolean is_read;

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

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public boolean isIs_fail() {
        return is_fail;
    }

    public void setIs_fail(boolean is_fail) {
        this.is_fail = is_fail;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    /**
     * 1 sent, 2 failed, 3 read by the receiver; 0 while still on its way.
     */
    public int getMessageStatus() {
        if (is_fail) {
            return 2;
        }
        if (is_read) {
            return 3;
        }
        if (send) {
            return 1;
        }
        return 0;
    }
}
