// Stand-in for the ViewPagerHelper library (com.zhengsr.viewpagerlib), which no registry serves.
package com.zhengsr.viewpagerlib.bean;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The pages of a banner (one data object each) and the indicator that follows them. */
public class PageBean<T> {

    public final List<T> datas;
    public final View indicator;

    private PageBean(Builder<T> builder) {
        this.datas = builder.datas == null ? new ArrayList<T>() : builder.datas;
        this.indicator = builder.indicator;
    }

    public static class Builder<T> {
        private List<T> datas;
        private View indicator;

        @SuppressWarnings("unchecked")
        public Builder<T> setDataObjects(List<? extends T> datas) {
            this.datas = (List<T>) datas;
            return this;
        }

        public Builder<T> setIndicator(View indicator) {
            this.indicator = indicator;
            return this;
        }

        public PageBean<T> builder() {
            return new PageBean<>(this);
        }
    }
}
