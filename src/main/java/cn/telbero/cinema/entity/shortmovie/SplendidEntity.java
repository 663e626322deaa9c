/*
 * Maps a short-video record onto the BaseRenewVideoEntity getters, so it can be shown wherever a
 * renew video is expected. Short-video fields stand in for several movie values, while the other
 * getters return the inherited base fields unchanged.
 */
package cn.telbero.cinema.entity.shortmovie;

import android.text.TextUtils;

import cn.telbero.cinema.entity.renew.BaseRenewVideoEntity;

public class SplendidEntity extends BaseRenewVideoEntity {
    public int short_video_id;
    public String short_video_name;
    public String short_video_index;
    public String short_video_image;
    public String country;
    public int movie_type;
    public int short_video_play_count;
    public int initial_play_count;
    public String short_video_duration;
    public String desc_button;
    public String short_video_size;

    public long playLength;
    /**
     * Local display state that starts visible, with netTag at 0.
     */
    public boolean isShow = true;
    public int netTag = 0;

    /**
     * Uses the short video's id as the trailer id, so 42 becomes "42".
     */
    @Override
    public String getTrailler_id() {
        return String.valueOf(short_video_id);
    }

    @Override
    public int getMovie_id() {
        return movie_id;
    }

    @Override
    public String getMovie_name() {
        return movie_name;
    }

    /**
     * TextUtils.isEmpty is true for null or "", so an empty movie_image_url falls back to
     * short_video_image.
     */
    @Override
    public String getMovie_image_url() {
        return TextUtils.isEmpty(movie_image_url) ? short_video_image : movie_image_url;
    }

    @Override
    public String getMovie_country() {
        return country;
    }

    @Override
    public String getMovie_year() {
        return movie_year;
    }

    /**
     * The description shown is the short video's own name.
     */
    @Override
    public String getMovie_desc() {
        return short_video_name;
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
        return desc_button;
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
    public String getMovie_category() {
        return movie_category;
    }

    @Override
    public String getMovieName() {
        return movie_name;
    }

    @Override
    public int getMovieId() {
        return movie_id;
    }

    /**
     * Appends a unit suffix to the raw size string, so "12.5" becomes "12.5M".
     */
    @Override
    public String getMediaSizeStr() {
        return short_video_size + "M";
    }

    /**
     * Duration and type are fixed at 0 for every short video, whatever its fields hold.
     */
    @Override
    public long getMovieDuration() {
        return 0;
    }

    @Override
    public int getMovieType() {
        return 0;
    }
}
