/*
 * Wraps the send outcome two levels deep: getContent().getCode() gives the code and
 * getContent().getContent().getPosition() the echoed position, and each level can be null when the
 * server leaves it out.
 */
package com.belrafen.vcinemalibrary.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The answer to sending a message: a code ("0000" sent, "1101"/"1102" blacklisted) and the list
 * position that was sent along with the message.
 */
public class SendMessageResult extends BaseEntity {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String code;
        private MessageBean content;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public MessageBean getContent() {
            return content;
        }

        public void setContent(MessageBean content) {
            this.content = content;
        }
    }

    public static class MessageBean {
        /**
         * An int that defaults to 0 when absent, so a missing position reads the same as the first
         * row.
         */
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
