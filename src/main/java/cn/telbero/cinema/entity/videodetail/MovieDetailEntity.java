/*
 * Holds one video's detail record, plus nested types for seasons, episodes, download media and
 * resolution choices. Through BasePumpkinData it exposes the type, name, duration and id by plain
 * getters. It also exposes two playback checks worked out only from seed_movie_status_int and
 * exchange_status_int. A season holds its episode list and resolution list, and each episode holds
 * its own media list and dot markers typed from MovieUrlResult. Every field is public, so any
 * holder can change a record in place.
 */
package cn.telbero.cinema.entity.videodetail;

import cn.welrafen.entity.BasePumpkinData;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：视频详情</p>
 */
public class MovieDetailEntity extends BasePumpkinData implements Serializable {


    /**
     * is_user_favorite : 1
     * movie_actor : 三上悠亚
     * movie_category : 剧情2,战争
     * movie_country : 中国
     * movie_cover_image_url :
     * movie_degree : 17
     * movie_desc : 关于网站源代码的详细介绍
     * movie_director : 导演A
     * movie_download_state : 1
     * movie_download_url_list : [{"media_resolution":"1920X1080","media_type":1,"media_name":"超清","movie_id":123,"media_url":""}]
     * movie_duration : 7200
     * movie_horizontal_pic_str : claw.jpg
     * movie_id : 123
     * movie_image_url :
     * movie_name : 间谍过家家
     * movie_name_english : spy x family
     * movie_number : 0
     * movie_reservation_date :
     * movie_reservation_desc : 佐藤隆太斗转星移
     * movie_reservation_num : 1
     * movie_reservation_status : 0
     * movie_season_is_show : 是否有分季 1：不包含 2：包含
     * movie_season_list : [{"movie_series_list":[{"movie_id":1,"movie_number":2,"movie_number_str":"第2季","movie_image_url":"","movie_download_state":1,"movie_download_url_list":[{"media_resolution":"1920X1080","media_cid":"","media_type":1,"media_name":"超清","movie_id":123,"media_url":"","media_ckey":"","cdn_key":""}],"movie_duration":7200,"movie_url_dot":[{"movie_url_dot_name":"点名字","movie_url_dot_time":876}]}],"movie_total_number":12,"movie_total_number_str":"全12集","movie_update_number":0,"movie_update_number_str":"更新至12集","movie_name":"守护甜心","movie_id":1,"movie_season_now_number":2,"movie_season_now_number_str":"当前第2季","movie_download_resolution_list":[{"media_name":"超清","media_resolution":"1920X1080"}]}]
     * movie_season_number : 2
     * movie_season_number_str : 第N季
     * movie_year : 2017
     * movie_dark : 暗黑模式
     * movie_title : 双城杀手
     * movie_name_english:movie_name_english
     * movie_type : 1 电影 2 电视剧
     * need_seed_desc_str :  需要种子
     * need_seed_number_str : 0000 需要种子
     * seed_movie_status_int : 1 1 存在种子 2 不需要种子
     * exchange_status_int : 0 1 已经兑换 0 未兑换
     * trailler_id: 预告片片ID
     * user_movie_like : 1  是否点赞电影 0 未点  1 已点赞
     */

    public String effect_time_desc;
    /**
     * An int flag rather than a boolean; the sample value is 1.
     */
    public int is_user_favorite;
    public String movie_actor;
    public String movie_category;
    public String movie_country;
    public String movie_cover_image_url;
    /**
     * Kept as a String even though the sample shows the number 17, so callers must parse it
     * themselves.
     */
    public String movie_degree;
    public String movie_desc;
    public String movie_director;
    public String movie_download_image_url;
    /**
     * Sample value 1; each MovieSeriesEntity carries its own copy, where 0 marks the episode as
     * not clickable.
     */
    public int movie_download_state;
    /**
     * media_resolution : 1920X1080
     * media_type : 1
     * media_name : 超清
     * movie_id : 123
     * media_url :
     */

    public List<MovieDownloadEntity> movie_download_url_list;
    /**
     * A long, so getMovieDuration returns it without a cast; the sample value is 7200.
     */
    public long movie_duration;
    public String movie_horizontal_pic_str;
    /**
     * An int here, while the comment bodies and MovieDownloadUrlEntity keep the movie id as a
     * String.
     */
    public int movie_id;
    public String movie_image_url;
    public String movie_name;
    public String movie_name_english;
    public int movie_number;
    public String movie_reservation_date;
    public String movie_reservation_desc;
    /**
     * A String even though the sample value is the number 1.
     */
    public String movie_reservation_num;
    public int movie_reservation_status;
    public int movie_season_is_show;
    /**
     * movie_series_list : [{"movie_id":1,"movie_number":2,"movie_number_str":"第2季","movie_image_url":"","movie_download_state":1,"movie_download_url_list":[{"media_resolution":"1920X1080","media_cid":"","media_type":1,"media_name":"超清","movie_id":123,"media_url":"","media_ckey":"","cdn_key":""}],"movie_duration":7200,"movie_url_dot":[{"movie_url_dot_name":"点名字","movie_url_dot_time":876}]}]
     * movie_total_number : 12
     * movie_total_number_str : 全12集
     * movie_update_number : 0
     * movie_update_number_str : 更新至12集
     * movie_name : 守护甜心
     * movie_id : 1
     * movie_season_now_number : 2
     * movie_season_now_number_str : 当前第2季
     * movie_download_resolution_list : [{"media_name":"超清","media_resolution":"1920X1080"}]
     */

    public List<MovieSeasonEntity> movie_season_list;
    /**
     * Kept as a String with a sample value of 2; movie_season_number_str beside it holds the
     * display text.
     */
    public String movie_season_number;
    public String movie_season_number_str;
    public String movie_thumbnail;
    public String movie_year;
    public String movie_dark;
    public String movie_title;
    /**
     * Returned unchanged by getMovieType.
     */
    public int movie_type;
    public String need_seed_desc_str;
    public String need_seed_number_str;
    /**
     * Any non-zero value makes exactly one of the two playback checks below true, depending on
     * exchange_status_int; 0 makes both false.
     */
    public int seed_movie_status_int;
    /**
     * The checks below treat only 1 as exchanged; every other value, including the default 0,
     * counts as not exchanged.
     */
    public int exchange_status_int;
    public String trailler_id;
    public int user_movie_like;
    /**
     * Each element is MovieUrlResult's inner MovieDotEntity, holding a name and a long time.
     */
    public List<MovieUrlResult.MovieDotEntity> movie_url_dot;//点数

    /**
     * Builds a new MovieSeasonEntity on each call, with every field at its default; it reads
     * nothing from this object.
     */
    public MovieSeasonEntity getMovieSeasonEntity() {
        MovieSeasonEntity entity = new MovieSeasonEntity();
        return entity;
    }

    // true未兑换种子,false已兑换种子
    // 是否应该播放小视频
    @Override
    public boolean isSmallVideoData() {
        // With seed status 1 and exchange status 0 this returns true. With exchange status 1 it
        // returns false, and the method below returns true instead.
        return (seed_movie_status_int != 0 && exchange_status_int != 1);
    }
    // 是否播放小视频加正片
    @Override
    public boolean isSmallVideoDataAndHasMovie() {
        // Mirror of the check above: the two are never both true, and for any non-zero seed status
        // exactly one of them is.
        return (seed_movie_status_int != 0 && exchange_status_int == 1);
    }

    /**
     * Not among the sample keys; it starts false and no method in this class reads or sets it.
     */
    public boolean isShowPlayIcon = false;


    /**
     * These four overrides return the raw fields with no conversion or fallback, so an unset name
     * comes back null and unset numbers come back as 0.
     */
    @Override
    public int getMovieType() {
        return movie_type;
    }

    @Override
    public String getMovieName() {
        return movie_name;
    }

    @Override
    public long getMovieDuration() {
        return movie_duration;
    }

    @Override
    public int getMovieId() {
        return movie_id;
    }


    /**
     * A static nested class, so it can stand alone as the content of MovieSeasonResult without an
     * enclosing MovieDetailEntity.
     */
    public static class MovieSeasonEntity implements Serializable {

        public int movie_id;
        public String movie_total_number_str;
        /**
         * Paired with movie_total_number_str (sample 12 and 全12集); no code here keeps the number
         * and the text in step.
         */
        public int movie_total_number;
        public String movie_update_number_str;
        /**
         * Sample value 0, while movie_update_number_str shows 更新至12集, so the number and the text
         * are set independently.
         */
        public int movie_update_number;
        public String movie_name;
        /**
         * Sample value 2, matching the second season shown in movie_series_list.
         */
        public int movie_season_now_number;
        public String movie_season_now_number_str;
        /**
         * movie_id : 1
         * movie_number : 2
         * movie_number_str : 第2季
         * movie_image_url :
         * movie_download_state : 1
         * movie_download_url_list : [{"media_resolution":"1920X1080","media_cid":"","media_type":1,"media_name":"超清","movie_id":123,"media_url":"","media_ckey":"","cdn_key":""}]
         * movie_duration : 7200
         * movie_url_dot : [{"movie_url_dot_name":"点名字","movie_url_dot_time":876}]
         */

        public List<MovieSeriesEntity> movie_series_list;
        /**
         * media_name : 超清
         * media_resolution : 1920X1080
         */

        public List<MovieDownloadRate> movie_download_resolution_list;

        /**
         * Builds a new MovieSeriesEntity on each call, with every field at its default; it reads
         * nothing from this season.
         */
        public MovieSeriesEntity getMovieSeriesEntity() {
            MovieSeriesEntity entity = new MovieSeriesEntity();

            return entity;
        }
    }

    /**
     * One episode of a season, declared static so it can be built without any enclosing object.
     */
    public static class MovieSeriesEntity implements Serializable {

        public int movie_id;
        public int movie_number;
        public String movie_number_str;
        public String movie_image_url;
        public int movie_download_state;//0不可点击
        /**
         * A long like the parent's duration; the sample value is 7200.
         */
        public long movie_duration;

        /**
         * Not among the sample keys, so it starts false until a caller sets it.
         */
        public boolean isPlay;//是否正在播放

        /**
         * media_resolution : 1920X1080
         * media_cid :
         * media_type : 1
         * media_name : 超清
         * movie_id : 123
         * media_url :
         * media_ckey :
         * cdn_key :
         */

        public List<MovieDownloadEntity> movie_download_url_list;
        /**
         * movie_url_dot_name : 点名字
         * movie_url_dot_time : 876
         */

        public List<MovieUrlResult.MovieDotEntity> movie_url_dot;

        @Override
        public String toString() {
            // Lists are appended through their own toString. MovieDownloadEntity and
            // MovieDotEntity define none, so their elements print as class name and hash code.
            return "MovieSeriesEntity{" +
                    "movie_id=" + movie_id +
                    ", movie_image_url='" + movie_image_url + '\'' +
                    ", movie_number=" + movie_number +
                    ", movie_download_state=" + movie_download_state +
                    ", movie_duration=" + movie_duration +
                    ", movie_number_str='" + movie_number_str + '\'' +
                    ", movie_download_url_list=" + movie_download_url_list +
                    ", movie_url_dot=" + movie_url_dot +
                    ", isPlay=" + isPlay +
                    '}';
        }
    }

    /**
     * An inner (non-static) class, so every instance is tied to an enclosing MovieDetailEntity,
     * and Java serialization of it also writes out that outer object.
     */
    public class MovieDownloadRate implements Serializable {
        public String media_name;
        public String media_resolution;
    }

    /**
     * Also an inner class, so creating one needs an enclosing MovieDetailEntity instance.
     */
    public class MovieDownloadEntity implements Serializable {
        public String media_resolution;
        public int media_type;
        public String media_name;
        /**
         * Not among the sample keys shown for download entries.
         */
        public String media_rate;
        public int movie_id;
        public String media_url;

        /**
         * media_title : 标题
         * cdn_key :
         * default_rate : 1
         * media_cid :
         * media_ckey :
         */

        public String media_title;
        public String cdn_key;
        /**
         * Sample value 1.
         */
        public int default_rate; //默认码率
        public String media_cid;
        public String media_ckey;

    }
}
