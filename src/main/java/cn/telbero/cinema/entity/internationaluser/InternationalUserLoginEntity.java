/*
 * Login response user payload that repeats every field of InternationalUserEntity without sharing
 * a type. It then adds a movie-choice status, the initial VIP state, a gift flag, a session id, a
 * user type, a level, level progress and a renewal description. A change to one of the two classes
 * does not carry over to the other.
 */
package cn.telbero.cinema.entity.internationaluser;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class InternationalUserLoginEntity extends BaseEntity {
    public int user_id;
    public String user_phone;
    // 用户昵称
    public String user_nickname;
    // 用户生日
    public String user_date_of_birth;
    // 用户性别
    public String user_gender;
    // 用户头像url
    public String user_photo;
    // vip状态
    public int user_vip_state;
    public int user_seed_int; // 用户拥有的种子
    public String user_vip_start_date;
    public String user_vip_end_date;
    // 用户首次启动
    public int user_is_first_start;
    // 流量会员 开始时间
    public String international_user_start_date;
    // 流量会员 结束时间
    public String international_user_end_date;
    // 流量会员 类型
    public String international_user_type;

    public int user_choose_movie_status_int ; // 是否选择过电影

    public int user_old_vip_state ; //  初始vip状态

    public int user_give_vip ; //  是否赠送会员
    public String user_session_id_str ; //  用户的 session id


    public int user_type_int ;
    public int user_now_level ;
    /**
     * Holds an int even though its name ends in _str.
     */
    public int user_level_progress_str ;
    public String user_renew_desc ;

}
