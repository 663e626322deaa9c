/*
 * Serializable data for a scan login, linking a user and UserInfo to two device ids; user_id is a
 * boxed Integer and may be null.
 */
package cn.telbero.cinema.entity.scan;

import cn.telbero.cinema.entity.user.UserInfo;

import java.io.Serializable;

public class ScanLoginEntity implements Serializable {
    /* user id */
    public Integer user_id;
    /* 该用户的基本信息 （用户登录信息和用户会员信息） */
    public UserInfo user_info;
    /* 用户此次登录上看电影的设备ID */
    public String device_id;
    /* 当前手机端的device_id */
    public String phone_device_id;
}
