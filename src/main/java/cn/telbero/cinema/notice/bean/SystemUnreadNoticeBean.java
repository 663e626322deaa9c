/*
 * Holds unread counts as a list of ContentBeans, each pairing a notify type string with its count.
 * A caller looking for one type's count has to scan the list and compare notifyType.
 */
package cn.telbero.cinema.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * Unread counts per notice type (PRAISE, COMMENT, SYSTEM, CUSTOM).
 */
public class SystemUnreadNoticeBean extends BaseEntity {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String notifyType;
        /**
         * As a primitive it reads 0 until set and can never be null, unlike the text count in the
         * recent-chat bean.
         */
        private int unreadNum;

        public String getNotifyType() {
            return notifyType;
        }

        public void setNotifyType(String notifyType) {
            this.notifyType = notifyType;
        }

        public int getUnreadNum() {
            return unreadNum;
        }

        public void setUnreadNum(int unreadNum) {
            this.unreadNum = unreadNum;
        }
    }
}
