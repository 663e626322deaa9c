/*
 * Play-history record for one movie or series episode, held in public mutable fields with a fixed
 * serialVersionUID. It stores playback progress as play_length against movie_duration, season and
 * episode ids and indices with their string forms, display data, and an isNeedUpload flag.
 * toString renders most fields for logging. Two constructors create either an empty record or one
 * with only a name.
 */
package cn.telbero.cinema.entity.history;

import com.belrafen.vcinemalibrary.base.BaseEntity;

@SuppressWarnings("unused")
public class History extends BaseEntity {
    private static final long serialVersionUID = 4365629319037645194L;

    public int _id;
    public int user_id;

    public int movie_id;

    /**
     * Progress position kept as a long beside movie_duration, so a fraction is play_length divided
     * by movie_duration, e.g. 1800 of 3600 gives one half.
     */
    public long play_length;

    public long movie_duration;

    public int movie_season_index;

    public int movie_season_id;
    public String movie_name;
    public String movie_image_url;
    public String movie_cover_image_url;
    public int movie_season_series_id;

    public int movie_season_series_index;

    public int movie_type;
    public String movie_country;
    public String movie_year;
    public int movie_total_number;
    public int movie_update_number ;
    public String movie_index ;
    public String need_seed_number_str; // 解锁所需种子数
    public String need_seed_desc_str;   // 解锁描述

    /**
     * Int flag, not boolean; the code here does not fix which values mean that an upload is
     * pending.
     */
    public int isNeedUpload ;  // 是否需要上传播放历史

    public String play_time;
    public String movie_season_index_str;
    public String movie_season_series_index_str;
    public int movie_season_is_show; // 是否是整季

    /**
     * Prints every declared field except need_seed_number_str and need_seed_desc_str, in its own
     * order, and no BaseEntity fields; quoted strings show a null as 'null'.
     */
    @Override
    public String toString() {
        return "History{" +
                "_id=" + _id +
                ", user_id=" + user_id +
                ", movie_id=" + movie_id +
                ", play_length=" + play_length +
                ", movie_duration=" + movie_duration +
                ", movie_season_index=" + movie_season_index +
                ", movie_season_id=" + movie_season_id +
                ", movie_season_series_id=" + movie_season_series_id +
                ", movie_season_series_index=" + movie_season_series_index +
                ", movie_name='" + movie_name + '\'' +
                ", movie_image_url='" + movie_image_url + '\'' +
                ", movie_cover_image_url='" + movie_cover_image_url + '\'' +
                ", movie_type=" + movie_type +
                ", movie_country='" + movie_country + '\'' +
                ", movie_year='" + movie_year + '\'' +
                ", movie_total_number=" + movie_total_number +
                ", movie_update_number=" + movie_update_number +
                ", movie_index='" + movie_index + '\'' +
                ", isNeedUpload=" + isNeedUpload +
                ", play_time='" + play_time + '\'' +
                ", movie_season_index_str='" + movie_season_index_str + '\'' +
                ", movie_season_series_index_str='" + movie_season_series_index_str + '\'' +
                ", movie_season_is_show=" + movie_season_is_show +
                '}';
    }

    /**
     * Sets only the name, so ids, counts and progress stay 0 and the other strings stay null.
     */
    public History(String movie_name) {
        this.movie_name = movie_name;
    }

    /**
     * Needed because declaring the one-argument constructor removes Java's implicit no-argument
     * one.
     */
    public History() {
    }
}
