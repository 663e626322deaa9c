/*
 * Serializable paging request for one comment's details. Its int fields default to 0 when left
 * unset.
 */
package cn.telbero.cinema.entity.commentdetail;

import java.io.Serializable;

public class GetCommentDetailBody implements Serializable{
    public int user_id;//用户id
    public String comment_id;//评论ID
    public int page_count; //	每次访问的数据量
    public int page_number;//数据的页码
}
