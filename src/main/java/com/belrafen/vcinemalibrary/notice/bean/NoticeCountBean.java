package com.belrafen.vcinemalibrary.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The unread count of a user's notices, fetched when the app starts.
 */
public class NoticeCountBean extends BaseEntity {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private int unread_message_number;

        public int getUnread_message_number() {
            return unread_message_number;
        }

        public void setUnread_message_number(int unread_message_number) {
            this.unread_message_number = unread_message_number;
        }
    }
}
