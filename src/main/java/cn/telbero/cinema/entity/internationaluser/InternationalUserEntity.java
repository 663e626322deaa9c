/*
 * User profile payload holding id, phone, nickname, birth date, gender, photo, VIP state and
 * dates, seed count, a first-start flag, and traffic-membership start date, end date and type.
 * Every field is public and mutable, and all dates are kept as strings.
 */
package cn.telbero.cinema.entity.internationaluser;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class InternationalUserEntity extends BaseEntity{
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
}
