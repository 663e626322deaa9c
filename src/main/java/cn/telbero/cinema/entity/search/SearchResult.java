/*
 * Holds a search reply grouped two ways. By movie type, it has one list of Favorite movies; by
 * country, it has a list of country groups, and each group carries a country name and its own
 * Favorite list. All fields are public and set directly, and the nested classes are static, so
 * each one can be built on its own.
 */
package cn.telbero.cinema.entity.search;

import cn.telbero.cinema.entity.favorite.Favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class SearchResult extends BaseEntity {

    public ContentBean content;

    public static class ContentBean {

        public String type_str;

        public MovieTypeEntityBean movie_type_entity;

        public CountryTypeEntityBean country_type_entity;

        public static class MovieTypeEntityBean {

            public String movie_type_str;

            public List<Favorite> movie_type_list;

            public static class MovieTypeListBean {

                public int movie_id;

                public String movie_name;

                public String movie_image_url;

                public String movie_index; //集数

                public String movie_country; //国家

                public String movie_year;

                public int movie_type;

            }
        }

        public static class CountryTypeEntityBean {

            public String country_type_str;

            public List<CountryMovieListBean> country_movie_list;

            /**
             * Static nested class, so it holds no reference to CountryTypeEntityBean; the country
             * name and its movie list travel together.
             */
            public static class CountryMovieListBean {

                public String country_name_str;

                public List<Favorite> movie_list;

                public static class MovieListBean {

                    public int movie_id;

                    public String movie_name;

                    public String movie_image_url;

                    public String movie_index; //集数

                    public int movie_type;

                }
            }
        }
    }
}
