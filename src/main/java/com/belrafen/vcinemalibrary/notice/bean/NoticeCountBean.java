/*
 * Server answer wrapping three unread counters; NoticeManager.setNoticeCountBean reads only total
 * and republishes it as a NoticeBean's unread number.
 */
package com.belrafen.vcinemalibrary.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * A user's unread notices and private messages, fetched when the app starts.
 */
public class NoticeCountBean extends BaseEntity {
    /**
     * Null when the answer carries no content, in which case setNoticeCountBean does nothing.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private int notice_count;
        private int message_count;
        /**
         * Taken as given and not recomputed from the two counts above; a missing key reads as 0.
         */
        private int total;

        public int getNotice_count() {
            return notice_count;
        }

        public void setNotice_count(int notice_count) {
            this.notice_count = notice_count;
        }

        public int getMessage_count() {
            return message_count;
        }

        public void setMessage_count(int message_count) {
            this.message_count = message_count;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
