/*
 * Nests the answer twice: the outer content is a ContentBean whose own boolean content is the
 * status. Readers call getContent().isContent() and must null-check the outer object first.
 */
package cn.telbero.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Whether the current user has put the other user on the blacklist.
 */
public class GetUserBlackStatusBean extends BaseEntity {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * As a primitive it reads false until set.
         */
        private boolean content;

        public boolean isContent() {
            return content;
        }

        public void setContent(boolean content) {
            this.content = content;
        }
    }
}
