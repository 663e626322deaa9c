/*
 * Data holder for one category row, with its identity, type and paging fields plus lists of movie
 * entries, favorites and history. HomeDetailEntity describes each entry in contents and repeats
 * the category fields next to movie and banner details.
 */
package cn.telbero.cinema.activity.main.fragment.classify.entity;

import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.history.History;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CategoryEntity extends BaseEntity {
        public String category_id;
        public String category_name;
        /**
         * Starts at 0 and nothing here advances it, so whoever fills or reads this object keeps
         * the page count.
         */
        public int pageNum = 0;
        public String category_page_code;
        public int category_type;
        public String category_index;
        public int classification_type;
        /**
         * No default list is assigned, so contents, favoriteList and historyList stay null unless
         * set, unlike pageNum.
         */
        public List<HomeDetailEntity> contents;
        public List<Favorite> favoriteList;
        public List<History> historyList;

        /**
         * A non-static inner class, so by the language rules each instance needs an enclosing
         * CategoryEntity.
         */
        public class HomeDetailEntity extends BaseEntity {
                public String category_id;
                public String category_name;
                public int category_type;
                public String category_index;
                public String category_image_url;
                public String banner_index;
                public String movie_index;
                public String category_page_code;
                public int movie_id;
                public String movie_name;
                public int movie_total_number;
                public int movie_type;
                public int movie_update_number;
                public String movie_image_url;
                public String need_seed_number_str;
                public String need_seed_desc_str;
                public String movie_title;
                public String banner_image_url;
        }
}
