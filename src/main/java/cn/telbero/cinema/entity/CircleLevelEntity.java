/*
 * Holds a list of entries, each pairing an hour value and its text with a day value and its text.
 */
package cn.telbero.cinema.entity;

import java.util.ArrayList;
import java.util.List;

public class CircleLevelEntity {

    private List<ContentBean> data;

    public List<ContentBean> getData() {
        // A missing list reads as a new empty list, so items added to the returned list are not
        // kept.
        if (data == null) return new ArrayList<>();
        return data;
    }

    public void setData(List<ContentBean> data) {
        this.data = data;
    }

    public static class ContentBean {
        /**
         * The float values default to 0 when the source never sets them.
         */
        private float hourProcess;

        public float getHourProcess() {
            return hourProcess;
        }

        public void setHourProcess(float hourProcess) {
            this.hourProcess = hourProcess;
        }

        private String hourContentText;

        public String getHourContentText() {
            // Both text getters return an empty string in place of null, so callers can use the
            // text without a null check.
            return hourContentText == null ? "" : hourContentText;
        }

        public void setHourContentText(String hourContentText) {
            this.hourContentText = hourContentText;
        }

        private float dayProcess;

        public float getDayProcess() {
            return dayProcess;
        }

        public void setDayProcess(float dayProcess) {
            this.dayProcess = dayProcess;
        }

        private String dayContentText;

        public String getDayContentText() {
            return dayContentText == null ? "" : dayContentText;
        }

        public void setDayContentText(String dayContentText) {
            this.dayContentText = dayContentText;
        }
    }
}
