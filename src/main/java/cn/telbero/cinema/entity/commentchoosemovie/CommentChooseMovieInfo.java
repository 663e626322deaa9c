package cn.telbero.cinema.entity.commentchoosemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Missing keys leave movie_vip_state at 0, which reads as not watchable, and movie_type at 0,
 * outside its listed codes.
 */
public class CommentChooseMovieInfo extends BaseEntity {
    public int movie_id;
    public String movie_name;
    public String movie_image_url;
    public String movie_index;
    /**
     * movie_type  1：普通3D  2：SBS3D  3：TAB3D  4：flat3D    5,flat 2D
     */
    public int movie_type;
    /**
     * movie_vip_state 1,观影卷可看 2:VIP免费 0：代表VIP和电影观影卷均不可看
     */
    public int movie_vip_state;
    public int movie_status_int;
    //	电影的种子数
    public String need_seed_number_str;
    /**
     * 电影的种子数描述  免费类型 是“观影卷” 表示 “需要 1 张”,免费VIP是“免费领取” 表示“免费看”，VIP电影是“免费看”，种子电影是“观影卷”  表示“需要 N 张”
     */
    public String need_seed_desc_str;
}
