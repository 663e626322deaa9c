/*
 * One trailer listing entry: cover image, name, title, description, duration, reservation status,
 * date, count and description, and the viewer's last watch position.
 */
package cn.telbero.cinema.entity.prevuemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 预告片信息
 */
public class PrevueMovie extends BaseEntity {
    public String movie_cover_image_url;
    public int movie_duration;
    public int movie_id;
    public int movie_reservation_status;
    public String movie_reservation_desc;
    public String movie_name;
    public int item_type;
    public String movie_reservation_date;
    /**
     * The reservation count is a string, while movie_reservation_status is an int.
     */
    public String movie_reservation_num;
    public int movie_type;
    public String movie_desc;
    public String prevue_id;
    public String prevue_pic_str;
    /**
     * watchHistory is a long and watchPosition an int, and both read as 0 until set.
     */
    public long watchHistory;
    public int watchPosition;
    public String movie_title;
    public String movie_index;
}
