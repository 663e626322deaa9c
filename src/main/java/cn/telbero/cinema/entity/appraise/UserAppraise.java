package cn.telbero.cinema.entity.appraise;

import java.io.Serializable;

/**
 * Absent keys leave the ints at 0, which state reads as no appraisal.
 */
public class UserAppraise implements Serializable{
    public int user_id;//用户ID
    public int movie_id;//电影ID
    public int state;//当前用户对电影的评价  0：无评价  1：喜欢  2：踩
}
