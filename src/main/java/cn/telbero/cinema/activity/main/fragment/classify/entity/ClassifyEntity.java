/*
 * One classification entry with identity, type, page code and page type, image URL, and two
 * counts, movie_count and movie_update_count.
 */
package cn.telbero.cinema.activity.main.fragment.classify.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ClassifyEntity extends BaseEntity {
        public String category_id;
        public String category_name;
        public int category_type;
        public String category_index;
        public String category_page_code;
        public String category_page_type;
        public int movie_count;
        public int movie_update_count;
        public String category_image_url;
}
