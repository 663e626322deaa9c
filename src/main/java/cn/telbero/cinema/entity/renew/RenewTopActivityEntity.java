/*
 * Carries a list of activity records, each with an id, status, link, description, picture link,
 * share text, a start and end time, a default flag and a type. The outer object only holds the
 * list; each ContentBean is a plain holder whose getters and setters store and return values with
 * no checks or conversion, so null strings and any int or long pass through unchanged.
 */
package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class RenewTopActivityEntity extends BaseEntity {
    /**
     * Null until setContent runs or the object is filled some other way, so callers should check
     * it before iterating.
     */
    private List<ContentBean> content;

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * entity.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested class, so instances can be created without an outer RenewTopActivityEntity.
     */
    public static class ContentBean {

        private String activity_id_str;
        private int activity_status_int;
        private String activity_url_str;
        private String activity_desc_str;
        private String activity_pic_url_str;
        private String share_desc_str;
        /**
         * Start and end times are kept as raw long values; no unit and no ordering between them is
         * checked here.
         */
        private long start_time_long;
        private long end_time_long;
        /**
         * default_activity_int and activity_status_int are plain ints with no range enforced, and
         * 0 is what an unset field holds.
         */
        private int default_activity_int;
        private String activity_type_str;

        public String getActivity_id_str() {
            return activity_id_str;
        }

        public void setActivity_id_str(String activity_id_str) {
            this.activity_id_str = activity_id_str;
        }

        public int getActivity_status_int() {
            return activity_status_int;
        }

        public void setActivity_status_int(int activity_status_int) {
            this.activity_status_int = activity_status_int;
        }

        public String getActivity_url_str() {
            return activity_url_str;
        }

        public void setActivity_url_str(String activity_url_str) {
            this.activity_url_str = activity_url_str;
        }

        public String getActivity_desc_str() {
            return activity_desc_str;
        }

        public void setActivity_desc_str(String activity_desc_str) {
            this.activity_desc_str = activity_desc_str;
        }

        public String getActivity_pic_url_str() {
            return activity_pic_url_str;
        }

        public void setActivity_pic_url_str(String activity_pic_url_str) {
            this.activity_pic_url_str = activity_pic_url_str;
        }

        public String getShare_desc_str() {
            return share_desc_str;
        }

        public void setShare_desc_str(String share_desc_str) {
            this.share_desc_str = share_desc_str;
        }

        public long getStart_time_long() {
            return start_time_long;
        }

        public void setStart_time_long(long start_time_long) {
            this.start_time_long = start_time_long;
        }

        public long getEnd_time_long() {
            return end_time_long;
        }

        public void setEnd_time_long(long end_time_long) {
            this.end_time_long = end_time_long;
        }

        public int getDefault_activity_int() {
            return default_activity_int;
        }

        public void setDefault_activity_int(int default_activity_int) {
            this.default_activity_int = default_activity_int;
        }

        public String getActivity_type_str() {
            return activity_type_str;
        }

        public void setActivity_type_str(String activity_type_str) {
            this.activity_type_str = activity_type_str;
        }
    }
}
