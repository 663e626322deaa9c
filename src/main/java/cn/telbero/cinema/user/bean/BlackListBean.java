/*
 * Holds one page of blacklisted users: a content list of ContentBeans, each holding a user's
 * numeric id, nickname and head value through plain getters and setters.
 */
package cn.telbero.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * One page of the users on the blacklist.
 */
public class BlackListBean extends BaseEntity {
    /**
     * Null until set; check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * A primitive, so it reads 0 until set and is never null.
         */
        private int userId;
        private String userNickname;
        private String userHead;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }
    }
}
