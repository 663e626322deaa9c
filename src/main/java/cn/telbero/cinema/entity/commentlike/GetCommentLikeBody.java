/*
 * Request body identifying a comment, a reply, their authors, the praising user and a type.
 */
package cn.telbero.cinema.entity.commentlike;

/**
 * 获取弹幕点赞状态
 */

public class GetCommentLikeBody {
    public String movie_comment_id;
    public int movie_comment_user_id;
    public String comment_response_id;
    public int comment_response_user_id;
    public int praise_user_id;
    public int type;
}
