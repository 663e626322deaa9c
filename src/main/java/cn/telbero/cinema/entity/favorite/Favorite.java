/*
 * Favorite-movie record whose public mutable fields carry listing, unlock and display data, plus a
 * local slide flag. It extends BaseEntity and pins serialVersionUID, which keeps Java-serialized
 * copies compatible while the field layout is unchanged. Two constructors build either an empty
 * record or one with only a name and image URL.
 */
package cn.telbero.cinema.entity.favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class Favorite extends BaseEntity {

    private static final long serialVersionUID = -2160473267612932390L;

    public int _id;
    public String movie_name;
    public long movie_duration;

    public String movie_image_url;

    public int movie_total_number ;
    public String movie_actor ;
    public int movie_type;

    public int movie_update_number ;
    public String movie_index ;
    public String need_seed_number_str; // 解锁所需种子数
    public String need_seed_desc_str;   // 解锁描述
    public String movie_cover_image_url ; // 电影封面地址
    public String movie_desc ; // 电影描述
    public String movie_logo_image_url ; // 电影logo地址

    public String movie_dark ;

    public String movie_name_english ;
    public String movie_title ;
    public String movie_year ;
    public String movie_country ;
    public String movie_director ;
    public int movie_id;

    /**
     * Boxed Boolean that starts as false, so it is non-null by default, but assigning null later
     * would make auto-unboxing throw.
     */
    public Boolean isLeftSlide = false ;

    public Favorite() {
    }
    /**
     * Sets only the name and image URL, so ids and counts stay 0 and every other string stays
     * null.
     */
    public Favorite(String movie_name, String movie_image_url) {
        this.movie_name = movie_name;
        this.movie_image_url = movie_image_url;
    }
}
