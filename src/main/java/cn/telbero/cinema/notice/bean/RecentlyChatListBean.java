/*
 * Holds one parsed recent-chat answer: a BaseEntity whose content list has one ContentBean per
 * conversation, each pairing the contact as a ChatUser with the last message text and the unread
 * count. Both classes only store values through plain getters and setters, with no logic of their
 * own.
 */
package cn.telbero.cinema.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;

import java.util.List;

/**
 * One page of the recent chats: the other user, the last message and its unread count.
 */
public class RecentlyChatListBean extends BaseEntity {
    /**
     * Stays null until set, so readers should check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private ChatUser contactUser;
        private String lastMsgContent;
        /**
         * A number as text.
         */
        private String unreadNum;

        public ChatUser getContactUser() {
            return contactUser;
        }

        public void setContactUser(ChatUser contactUser) {
            this.contactUser = contactUser;
        }

        public String getLastMsgContent() {
            return lastMsgContent;
        }

        public void setLastMsgContent(String lastMsgContent) {
            this.lastMsgContent = lastMsgContent;
        }

        public String getUnreadNum() {
            return unreadNum;
        }

        public void setUnreadNum(String unreadNum) {
            this.unreadNum = unreadNum;
        }
    }
}
