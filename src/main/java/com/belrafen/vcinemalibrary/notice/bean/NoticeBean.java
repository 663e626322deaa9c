/*
 * Describes one notice as NoticeManager parses it from JSON with Gson and passes it to
 * NoticeObserved; the field names match the JSON keys, and any key missing from the JSON leaves
 * its field null or 0.
 */
package com.belrafen.vcinemalibrary.notice.bean;

import java.io.Serializable;

/**
 * One pushed notice: its code (e.g. "30004" new private message, "30006" message read) and
 * the users and unread count it concerns. User ids come as strings.
 */
public class NoticeBean implements Serializable {
    /**
     * Null when NoticeManager.setNoticeCountBean builds the bean locally to pass on an unread
     * total, so observers must not assume a code is present.
     */
    private String msg_code;
    private ContentBean content;

    public String getMsg_code() {
        return msg_code;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        private String send_message_user_id;
        private String receive_message_user_id;
        /**
         * For a bean built by setNoticeCountBean this holds the total from NoticeCountBean, e.g. a
         * server total of 5 arrives here as 5.
         */
        private int unread_message_number;

        public String getSend_message_user_id() {
            return send_message_user_id;
        }

        public void setSend_message_user_id(String send_message_user_id) {
            this.send_message_user_id = send_message_user_id;
        }

        public String getReceive_message_user_id() {
            return receive_message_user_id;
        }

        public void setReceive_message_user_id(String receive_message_user_id) {
            this.receive_message_user_id = receive_message_user_id;
        }

        public int getUnread_message_number() {
            return unread_message_number;
        }

        public void setUnread_message_number(int unread_message_number) {
            this.unread_message_number = unread_message_number;
        }
    }
}
