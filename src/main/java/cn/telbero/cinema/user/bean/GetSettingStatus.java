/*
 * Holds three integer status flags read under the content key of a settings response: history,
 * collection and like, as in the sample comment. The wrapper and the nested class hold no logic,
 * so any int value is stored and returned unchanged.
 */
package cn.telbero.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 关于隐私历史和喜欢的状态的bean
 */
public class GetSettingStatus extends BaseEntity {

    /**
     * content : {"history_status":0,"collection_status":0,"like_status":0}
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * content stays null when it is never set, so callers check getContent() before reading flags;
     * the int flags read 0 until set, the same as an explicit 0.
     */
    public static class ContentBean {
        /**
         * history_status : 0
         * collection_status : 0
         * like_status : 0
         */

        private int history_status;
        private int collection_status;
        private int like_status;

        public int getHistory_status() {
            return history_status;
        }

        public void setHistory_status(int history_status) {
            this.history_status = history_status;
        }

        public int getCollection_status() {
            return collection_status;
        }

        public void setCollection_status(int collection_status) {
            this.collection_status = collection_status;
        }

        public int getLike_status() {
            return like_status;
        }

        public void setLike_status(int like_status) {
            this.like_status = like_status;
        }
    }
}
