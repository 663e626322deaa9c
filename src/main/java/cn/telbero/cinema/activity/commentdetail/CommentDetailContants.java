/*
 * Integer codes that tell apart the comment-detail operations: fetch, delete, report, follow, add
 * and delete-comment.
 */
package cn.telbero.cinema.activity.commentdetail;

/**
 * 与评论详情界面有关的一些常量
 */
public class CommentDetailContants {
    public static final int GET_ADD_COMMENT = 0;//获取某条评论
    public static final int GET_DEL_COMMENT = 1;//获取删除某条评论接口
    public static final int REPORT_COMMENT = 2;//举报某条评论
    public static final int ATTENTION = 3;//关注,取消关注
    /**
     * Code for adding a comment.
     */
    public static final int ADD_COMMENT = 4;
    public static final int DEL_COMMENT = 5;//删除评论

}
