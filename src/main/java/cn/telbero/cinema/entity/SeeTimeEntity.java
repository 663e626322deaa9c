/*
 * Holds a sequence of date and viewing-time points, with dates as month-day text such as 12-21 and
 * times as floats.
 */
package cn.telbero.cinema.entity;

import java.util.ArrayList;
import java.util.List;

public class SeeTimeEntity {
    /**
     * data : [{"date":"12-21","seetime":0},{"date":"12-22","seetime":0},{"date":"12-23","seetime":0},{"date":"12-24","seetime":0},{"date":"12-25","seetime":0},{"date":"12-26","seetime":0},{"date":"12-27","seetime":0},{"date":"12-28","seetime":0},{"date":"12-29","seetime":0},{"date":"12-30","seetime":0},{"date":"12-31","seetime":0},{"date":"1-1","seetime":0},{"date":"1-2","seetime":0},{"date":"1-3","seetime":0},{"date":"1-4","seetime":0},{"date":"1-5","seetime":0},{"date":"1-6","seetime":0},{"date":"1-7","seetime":0},{"date":"1-8","seetime":0},{"date":"1-9","seetime":0},{"date":"1-10","seetime":0},{"date":"1-11","seetime":0},{"date":"1-12","seetime":0},{"date":"1-13","seetime":0},{"date":"1-14","seetime":0},{"date":"1-15","seetime":0},{"date":"1-16","seetime":0},{"date":"1-17","seetime":0},{"date":"1-18","seetime":0},{"date":"1-19","seetime":0}]
     */

    private List<ContentBean> data;

    public List<ContentBean> getData() {
        // A missing list reads as a new empty list. The dates carry no year, so sorting them as
        // text would not reproduce the order in the sample above, where 12-31 comes before 1-1.
        if (data == null) return new ArrayList<>();
        return data;
    }

    public void setData(List<ContentBean> data) {
        this.data = data;
    }


    public static class ContentBean {

        /**
         * date : 12-21
         * seetime : 0
         */

        String date;
        /**
         * A float, unlike the int seetime in BarGraphEntity, so fractional times are kept.
         */
        float seetime;

        /**
         * Returns the date exactly as stored, with no reformatting; it is null if it was never
         * set.
         */
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getSeetime() {
            return seetime;
        }

        public void setSeetime(float seetime) {
            this.seetime = seetime;
        }
    }

}
