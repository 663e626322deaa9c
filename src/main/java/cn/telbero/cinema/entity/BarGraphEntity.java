/*
 * Holds a list of date and viewing-time points for a bar graph, each time stored as an int.
 */
package cn.telbero.cinema.entity;

import java.util.ArrayList;
import java.util.List;

public class BarGraphEntity {

    private List<ContentBean> data;

    public List<ContentBean> getData() {
        // A missing list reads as a new empty list, so callers can iterate without a null check,
        // but items added to that list are not kept.
        if (data == null) return new ArrayList<>();
        return data;
    }

    public void setData(List<ContentBean> data) {
        this.data = data;
    }


    public static class ContentBean {
        String date;
        int seetime;

        public String getDate() {
            // With exactly one hyphen the two parts are joined again, e.g. 12-21 stays 12-21.
            // Other strings, such as 2019-12-21, are returned as stored.
            if (date.contains("-")) {
                String[] str = date.split("-");
                if (str.length == 2) {
                    return str[0] + "-" + str[1];
                }
                return date;
            }
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getSeetime() {
            return seetime;
        }

        public void setSeetime(int seetime) {
            this.seetime = seetime;
        }
    }


}
