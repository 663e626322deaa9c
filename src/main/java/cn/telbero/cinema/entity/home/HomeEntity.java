/*
 * Home-page category section that carries its metadata and several lists: server items in
 * contents, plus history, favorite and upcoming lists, and a pageNum that starts at 0.
 * HomeDetailEntity adapts each item to the BaseRenewVideoEntity getter contract. Most of its
 * getters return inherited fields unchanged, but some remap: the image URL comes from the
 * horizontal picture string, the seed description from the preview button text, and the trailer id
 * from prevue_id. Paired getters such as getMovie_id and getMovieId return the same field.
 */
package cn.telbero.cinema.entity.home;

import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.renew.BaseRenewVideoEntity;
import cn.telbero.cinema.entity.upcoming.UpComing;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HomeEntity extends BaseEntity {

    public String category_id;
    public String category_name;
    public int category_type;
    public String category_index;
    public int classification_type;
    public String category_page_code;

    /**
     * Defaults to 0 on each new instance.
     */
    public int              pageNum = 0 ;
    public List<HomeDetailEntity> contents;
    public List<History> historyList;
    public List<Favorite> favoriteList;

    public List<UpComing> upComings;

    /**
     * Non-static inner class, so each instance is tied to an enclosing HomeEntity; its category
     * fields shadow the outer fields of the same names.
     */
    public class HomeDetailEntity extends BaseRenewVideoEntity {

        public String category_id;
        public String category_name;
        public String category_index;
        public int category_type;
        public String category_page_code;

        public int movie_total_number;
        public int movie_type;
        public int movie_update_number;

        public String banner_image_url;

        public String banner_index;
        public String movie_reservation_date_desc;
        public int movie_reservation_status;
        public String movie_title;

        public String prevue_id; //  预告片id

        public String preview_button_desc; // 解锁描述

        public String media_size;
        public String category_image_url;

        @Override
        public int getMovie_id() {
            return movie_id;
        }

        @Override
        public String getMovie_name() {
            return movie_name;
        }

        @Override
        public String getMovie_image_url() {
            // Returns the horizontal picture string, not banner_image_url or category_image_url,
            // as the image URL.
            return movie_horizontal_pic_str;
        }

        @Override
        public String getMovie_country() {
            return movie_country;
        }

        @Override
        public String getMovie_year() {
            return movie_year;
        }

        @Override
        public String getMovie_desc() {
            return movie_desc;
        }

        @Override
        public String getMovie_degree() {
            return movie_degree;
        }

        @Override
        public int getMovie_status_int() {
            return movie_status_int;
        }

        @Override
        public String getNeed_seed_number_str() {
            return need_seed_number_str;
        }

        @Override
        public String getNeed_seed_desc_str() {
            // Reads preview_button_desc rather than any seed-description field, so a null button
            // text yields a null description.
            return preview_button_desc;
        }

        @Override
        public int getSeed_movie_status_int() {
            return seed_movie_status_int;
        }

        @Override
        public int getExchange_status_int() {
            return exchange_status_int;
        }

        @Override
        public String getTrailler_id() {
            // The trailer id comes from prevue_id, so a null prevue_id gives null.
            return prevue_id;
        }

        @Override
        public String getMovie_category() {
            return movie_category;
        }

        @Override
        public int getMovieType() {
            // Reads the movie_type declared in this class.
            return movie_type;
        }

        @Override
        public String getMovieName() {
            return movie_name;
        }

        /**
         * Same value as getMovie_id, since both read movie_id.
         */
        @Override
        public int getMovieId() {
            return movie_id;
        }

        @Override
        public String getMediaSizeStr() {
            // Passes the raw media_size string through unchanged.
            return media_size;
        }

        @Override
        public long getMovieDuration() {
            // Returns the literal 0, so callers get no duration from a home item.
            return 0;
        }
    }

}
