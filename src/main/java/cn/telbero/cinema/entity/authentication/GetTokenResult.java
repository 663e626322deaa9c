/*
 * Models a token response: the common BaseEntity fields plus a nested ContentBean holding the
 * user's profile and session data, reached through getContent. ContentBean is a plain bean of
 * private fields, each with one getter and one setter. Nothing is derived or checked, so every
 * value is exactly what deserialization or a setter last stored.
 */
package cn.telbero.cinema.entity.authentication;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class GetTokenResult extends BaseEntity {

    /**
     * Defaults to null, and nothing here creates a ContentBean. So getContent returns null until
     * setContent or deserialization fills it, and callers must check it before using the nested
     * getters.
     */
    private ContentBean content;

    /**
     * Returns the stored reference itself, so changes made through it show up in this result.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static nested, so a ContentBean can be created and used on its own without any enclosing
     * GetTokenResult instance.
     */
    public static class ContentBean {

        /**
         * Primitive int fields start at 0 when never set, so an unset value cannot be told apart
         * from a real 0.
         */
        private int user_id;
        private String user_photo;
        private int user_seed_int;
        private int user_now_level;
        /**
         * Held as a double although the name ends in _str. Its getter and setter also take and
         * return double, so changing the type means changing all three together.
         */
        private double user_level_progress_str;
        private int device_switch_int;
        private int new_user_status;
        /**
         * The String fields from here to user_session_id_str stay null until set. The bean does no
         * formatting, so their text is returned exactly as stored.
         */
        private String new_user_desc_str;
        private String pass_day_str;
        private String login_day_str;
        private String watch_movie_total_desc_str;
        private String collection_movie_total_desc_str;
        private String like_catg_desc_str;
        private String renew_plan_fir_str;
        private String user_session_id_str;
        /**
         * This is the only camelCase field here. A mapper that matches by field name would look
         * for the key userMaybeLikeStatus, not a snake_case form.
         */
        private int userMaybeLikeStatus;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public int getUser_seed_int() {
            return user_seed_int;
        }

        public void setUser_seed_int(int user_seed_int) {
            this.user_seed_int = user_seed_int;
        }

        public int getUser_now_level() {
            return user_now_level;
        }

        public void setUser_now_level(int user_now_level) {
            this.user_now_level = user_now_level;
        }

        public double getUser_level_progress_str() {
            return user_level_progress_str;
        }

        public void setUser_level_progress_str(double user_level_progress_str) {
            this.user_level_progress_str = user_level_progress_str;
        }

        public int getDevice_switch_int() {
            return device_switch_int;
        }

        public void setDevice_switch_int(int device_switch_int) {
            this.device_switch_int = device_switch_int;
        }

        public int getUserMaybeLikeStatus() {
            return userMaybeLikeStatus;
        }

        public void setUserMaybeLikeStatus(int userMaybeLikeStatus) {
            this.userMaybeLikeStatus = userMaybeLikeStatus;
        }

        public int getNew_user_status() {
            return new_user_status;
        }

        public void setNew_user_status(int new_user_status) {
            this.new_user_status = new_user_status;
        }

        public String getNew_user_desc_str() {
            return new_user_desc_str;
        }

        public void setNew_user_desc_str(String new_user_desc_str) {
            this.new_user_desc_str = new_user_desc_str;
        }

        public String getPass_day_str() {
            return pass_day_str;
        }

        public void setPass_day_str(String pass_day_str) {
            this.pass_day_str = pass_day_str;
        }

        public String getLogin_day_str() {
            return login_day_str;
        }

        public void setLogin_day_str(String login_day_str) {
            this.login_day_str = login_day_str;
        }

        public String getWatch_movie_total_desc_str() {
            return watch_movie_total_desc_str;
        }

        public void setWatch_movie_total_desc_str(String watch_movie_total_desc_str) {
            this.watch_movie_total_desc_str = watch_movie_total_desc_str;
        }

        public String getCollection_movie_total_desc_str() {
            return collection_movie_total_desc_str;
        }

        public void setCollection_movie_total_desc_str(String collection_movie_total_desc_str) {
            this.collection_movie_total_desc_str = collection_movie_total_desc_str;
        }

        public String getLike_catg_desc_str() {
            return like_catg_desc_str;
        }

        public void setLike_catg_desc_str(String like_catg_desc_str) {
            this.like_catg_desc_str = like_catg_desc_str;
        }

        public String getRenew_plan_fir_str() {
            return renew_plan_fir_str;
        }

        public void setRenew_plan_fir_str(String renew_plan_fir_str) {
            this.renew_plan_fir_str = renew_plan_fir_str;
        }

        public String getUser_session_id_str() {
            return user_session_id_str;
        }

        public void setUser_session_id_str(String user_session_id_str) {
            this.user_session_id_str = user_session_id_str;
        }
    }
}
