/*
 * Holds a list of per-day entries, each a date string and an integer count. getBarGraphList turns
 * them into chart data by copying the date and count of each entry, in list order, into a new
 * chart item.
 */
package cn.telbero.cinema.user.bean;

import cn.telbero.cinema.entity.BarGraphEntity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class MyPumpkinSpeedIncBean extends BaseEntity {


    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    // 将每日数据转换为柱状图数据
    public BarGraphEntity getBarGraphList() {
        BarGraphEntity barGraphEntity = new BarGraphEntity();
        List<BarGraphEntity.ContentBean> list = new ArrayList<>();
        // A null content list is treated as empty, which gives a chart whose data list has no
        // items instead of failing.
        for (int i = 0; i < (content == null ? 0 : content.size()); i++) {
            BarGraphEntity.ContentBean bean = new BarGraphEntity.ContentBean();
            bean.setDate(content.get(i).getBusinessDate());
            // The count goes in unchanged: an entry with a seedNum of 3 yields a chart item whose
            // seetime is 3.
            bean.setSeetime(content.get(i).getSeedNum());
            list.add(bean);
        }
        barGraphEntity.setData(list);
        return barGraphEntity;
    }

    public static class ContentBean {
        /**
         * businessDate : 1499970105798
         * seedNum : 0
         */

        private String businessDate;
        private int seedNum;

        public String getBusinessDate() {
            return businessDate;
        }

        public void setBusinessDate(String businessDate) {
            this.businessDate = businessDate;
        }

        public int getSeedNum() {
            return seedNum;
        }

        public void setSeedNum(int seedNum) {
            this.seedNum = seedNum;
        }
    }
}
