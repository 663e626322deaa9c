/*
 * Wraps a play-URL reply whose content holds the movie id, a list of MovieChipRateEntity streams
 * and the dot markers. MovieDotEntity is also the element type of the dot lists in
 * MovieDetailEntity and its episodes. All three nested classes are inner rather than static, so
 * each instance needs an enclosing MovieUrlResult.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：视频播放地址</p>
 */
public class MovieUrlResult extends BaseEntity {

    public MovieUrlEntity content;
    /**
     * The movie id is a String here, while each stream entry keeps movie_id as an int.
     */
    public class MovieUrlEntity implements Serializable{

        public String movie_id;

        public List<MovieChipRateEntity> movie_url_list;
        public List<MovieDotEntity> movie_url_dot;
    }

    public class MovieChipRateEntity implements Serializable{

        /**
         * cdn_key : url
         * media_ckey : url
         * media_cid : url
         * media_title : url
         */
        public String cdn_key;
        public String media_ckey;
        public String media_cid;
        public String media_title;

        public String media_url;
        public String media_resolution;
        public String media_name;
        /**
         * An int, matching default_rate in MovieDetailEntity.MovieDownloadEntity.
         */
        public int default_rate;
        public int movie_id;
        public int media_type;
        public String media_size;
        public String media_thumbnail;

    }
    public class MovieDotEntity implements Serializable{
        public String movie_url_dot_name;
        /**
         * A long; the sample value shown elsewhere is 876.
         */
        public long movie_url_dot_time;
    }

}
