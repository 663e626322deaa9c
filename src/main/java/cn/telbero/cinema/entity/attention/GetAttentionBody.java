/*
 * Serializable request fields for one follow or unfollow action between two user IDs.
 */
package cn.telbero.cinema.entity.attention;

import java.io.Serializable;

public class GetAttentionBody implements Serializable{
    public int be_followed_user_id;//被关注用户ID
    public int follow_user_id;//关注用户ID
    public int type;//1：关注  2：取消关注
}
