/*
 * One recommended movie entry whose display values, duration included, are strings, with a trailer
 * id kept as a String.
 */
package cn.telbero.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class HomeDailyRecommendEntity extends BaseEntity{

    public int movie_id;
    public int movie_type;
    public String movie_year;
    public String movie_country;
    public String movie_category;
    public String movie_degree;
    public String movie_image_url;
    public String movie_name;
    public String movie_duration;
    public String movie_index;
    public String trailler_movieId;
    public String pic_backgroud_color;
    /**
     * Int rather than boolean; the values that mean favorited are not fixed here.
     */
    public int is_user_favorite;   // 是否收藏
}
