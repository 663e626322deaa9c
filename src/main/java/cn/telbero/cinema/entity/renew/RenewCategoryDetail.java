/*
 * One movie item in a category listing: ids, titles, texts, images, actor and director, a
 * favourite marker, trailer id, category, watch progress and a background colour string. All
 * fields are public with no logic.
 */
package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class RenewCategoryDetail extends BaseEntity {
    public int movie_id;
    public int item_type;
    public String movie_title;
    public String movie_cover_image_url;
    public String movie_name;
    public String movie_desc;
    public int movie_duration;
    public int movie_type;
    /**
     * is_user_favorite is an int rather than a boolean.
     */
    public int is_user_favorite;
    public String movie_actor;
    public String movie_director;
    public String movie_category;
    public String movie_index;
    public String trailler_id;
    /**
     * watchHistory is a long and watchPosition an int, and both read as 0 until set.
     */
    public long watchHistory;
    public int watchPosition;
    public int movie_status_int;
    public String prevue_title_pic_str;
    public String pic_backgroud_color;
}
