/*
 * Serializable bean for a message made of a device id, a message type and a nested content record
 * describing a playback: device id and name, movie, season and series ids and indexes, a phone
 * device id, a play length and a user id. The outer class and ContentBean both implement
 * Serializable because Java serialization of the outer object also writes the content field, and
 * it would fail with a non-serializable field value. Getters and setters only copy values in and
 * out, with no checks or conversion.
 */
package cn.telbero.cinema.projectscreen.entity;

import java.io.Serializable;

public class AccountProjectScreenResponse implements Serializable {

    /**
     * Nested payload; stays null until setContent is called.
     */
    private ContentBean content;
    private String device_id;
    private String msg_type;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer instance.
     */
    public static class ContentBean implements Serializable {

        private String device_id;
        private String device_name;
        /**
         * Unset int fields read as 0, so a missing movie, season or series value cannot be told
         * apart from an explicit 0.
         */
        private int movie_id;
        private int movie_season_id;
        private int movie_season_index;
        private int movie_season_series_id;
        private int movie_season_series_index;
        /**
         * Kept separate from device_id, so the content carries two device identifiers besides the
         * outer one.
         */
        private String phone_device_id;
        private int play_length;
        private int user_id;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public int getMovie_season_id() {
            return movie_season_id;
        }

        public void setMovie_season_id(int movie_season_id) {
            this.movie_season_id = movie_season_id;
        }

        public int getMovie_season_index() {
            return movie_season_index;
        }

        public void setMovie_season_index(int movie_season_index) {
            this.movie_season_index = movie_season_index;
        }

        public int getMovie_season_series_id() {
            return movie_season_series_id;
        }

        public void setMovie_season_series_id(int movie_season_series_id) {
            this.movie_season_series_id = movie_season_series_id;
        }

        public int getMovie_season_series_index() {
            return movie_season_series_index;
        }

        public void setMovie_season_series_index(int movie_season_series_index) {
            this.movie_season_series_index = movie_season_series_index;
        }

        public String getPhone_device_id() {
            return phone_device_id;
        }

        public void setPhone_device_id(String phone_device_id) {
            this.phone_device_id = phone_device_id;
        }

        public int getPlay_length() {
            return play_length;
        }

        public void setPlay_length(int play_length) {
            this.play_length = play_length;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
