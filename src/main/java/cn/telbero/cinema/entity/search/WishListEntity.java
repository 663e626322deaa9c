package cn.telbero.cinema.entity.search;

import java.io.Serializable;

/**
 * Implements Serializable directly rather than extending BaseEntity.
 */
public class WishListEntity implements Serializable {

    /* user id */
    public int user_id;

    /* 接口操作平台1android  2ios  3web */
    public int platform;

    /* 渠道号 */
    public String channel;

    /* 版本号 */
    public String app_version;

    /* 电影名称 */
    public String movie_name;

    /* 用户手机号 */
    public String user_phone;
}
