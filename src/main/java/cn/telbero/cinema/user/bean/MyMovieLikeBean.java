/*
 * Holds one page of liked movies as ContentBeans, each carrying the movie's numeric id and type
 * plus text fields for index, name, country, year, image url and the seed values. Fields and
 * accessors keep the same underscore names, so renaming a field changes the key that any
 * name-based mapping looks for.
 */
package cn.telbero.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * One page of the movies the user liked.
 */
public class MyMovieLikeBean extends BaseEntity {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * movie_id and movie_type are primitives, reading 0 until set and never null.
         */
        private int movie_id;
        private int movie_type;
        /**
         * The index and year are text, not numbers, and nothing here converts them.
         */
        private String movie_index;
        private String movie_name;
        private String movie_country;
        private String movie_year;
        /**
         * Holds &lt;width&gt; and &lt;height&gt; placeholders.
         */
        private String movie_image_url;
        /**
         * Both seed fields are kept as text and never converted to numbers here.
         */
        private String need_seed_number_str;
        private String need_seed_desc_str;

        public int getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public int getMovie_type() {
            return movie_type;
        }

        public void setMovie_type(int movie_type) {
            this.movie_type = movie_type;
        }

        public String getMovie_index() {
            return movie_index;
        }

        public void setMovie_index(String movie_index) {
            this.movie_index = movie_index;
        }

        public String getMovie_name() {
            return movie_name;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public String getMovie_country() {
            return movie_country;
        }

        public void setMovie_country(String movie_country) {
            this.movie_country = movie_country;
        }

        public String getMovie_year() {
            return movie_year;
        }

        public void setMovie_year(String movie_year) {
            this.movie_year = movie_year;
        }

        public String getMovie_image_url() {
            return movie_image_url;
        }

        public void setMovie_image_url(String movie_image_url) {
            this.movie_image_url = movie_image_url;
        }

        public String getNeed_seed_number_str() {
            return need_seed_number_str;
        }

        public void setNeed_seed_number_str(String need_seed_number_str) {
            this.need_seed_number_str = need_seed_number_str;
        }

        public String getNeed_seed_desc_str() {
            return need_seed_desc_str;
        }

        public void setNeed_seed_desc_str(String need_seed_desc_str) {
            this.need_seed_desc_str = need_seed_desc_str;
        }
    }
}
